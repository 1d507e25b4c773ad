/*
 * Holds just a list of photo URL strings, which stays null until set.
 */
package com.tornemex.friend.modle;

import java.util.List;

public class GetAuditPhotoListBean {

    public List<String> auditPhotoUrl;
}
