/*
 * Declares no members, so it carries exactly what Response defines.
 */
package com.tornemex.friend.modle;

import com.tornemex.friend.base.Response;

public class LebiBean extends Response {
}
