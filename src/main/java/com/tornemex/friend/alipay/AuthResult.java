package com.tornemex.friend.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map of an Alipay auth call. "9000" is the only success status; the auth code comes
 * from the "auth_code" entry of result, a key=value&key=value string.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            if (pair.startsWith("auth_code=")) {
                authCode = pair.substring("auth_code=".length());
                if (removeBrackets) {
                    authCode = authCode.replaceAll("^[\"{]+|[\"}]+$", "");
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getAuthCode() {
        return authCode;
    }
}
