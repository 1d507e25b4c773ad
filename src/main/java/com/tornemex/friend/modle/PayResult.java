/*
 * Copies the resultStatus, result and memo entries of an Alipay payment result map into read-only
 * fields; a missing key leaves its field null.
 */
package com.tornemex.friend.modle;

import java.util.Map;

/**
 * The map Alipay's PayTask.payV2 answers. resultStatus "9000" is the only success.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null rather than throwing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
