// Replacement for PictureSelector's PictureFileUtils (no registry serves it): the stand-in picker writes no cache, so there is nothing to delete.
package com.luck.picture.lib.tools;

import android.content.Context;

public final class PictureFileUtils {

    public static void deleteCacheDirFile(Context context) {
    }
}
