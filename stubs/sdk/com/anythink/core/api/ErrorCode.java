// Stand-in for TopOn's com.anythink.core.api.ErrorCode (not served by any registry).
package com.anythink.core.api;

public class ErrorCode {
    public static final String noADError = "4001";
    public static final String adShowError = "4006";

    public static AdError getErrorCode(String code, String platformCode, String platformMsg) {
        String desc = noADError.equals(code) ? "Return Ad is empty." : adShowError.equals(code) ? "Ad show failed." : "Ad error.";
        return new AdError(code, desc, platformCode, platformMsg);
    }
}
