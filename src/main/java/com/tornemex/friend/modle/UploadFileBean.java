/*
 * Upload reply with an int code, where data holds the returned file path as text, as in the sample
 * above.
 */
package com.tornemex.friend.modle;

/**
 * 上传图片bean
 */
public class UploadFileBean {

    /**
     * code : 100
     * data : group1/M00/00/0C/wKjI4lphEgOAfx20AAAe4OlXEk8303.jpg
     */

    public int code;
    public String data;

}
