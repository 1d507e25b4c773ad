/*
 * An empty FileProvider subclass; all of its file-sharing behavior comes from the support library
 * class.
 */
package com.tornemex.friend.utils;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
