/*
 * Update-check reply built on Response, with version text, a numeric versionNo, url, desc and an
 * int isMustUpdate.
 */
package com.tornemex.friend.modle;

import com.tornemex.friend.base.Response;

public class UpdateBean extends Response {
 public  String version;
 public  String url;
 public  String desc;
 public  int isMustUpdate;
 public  int versionNo;
}
