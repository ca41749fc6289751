// Stand-in for TopOn's com.anythink.core.api.ATBiddingResult (not served by any registry).
package com.anythink.core.api;

public class ATBiddingResult {
    final boolean isSuccess;
    final double price;
    final String token;
    final ATBiddingNotice biddingNotice;
    final ATAdConst.CURRENCY currency;
    final String errorMsg;

    private ATBiddingResult(boolean isSuccess, double price, String token, ATBiddingNotice notice, ATAdConst.CURRENCY currency, String errorMsg) {
        this.isSuccess = isSuccess;
        this.price = price;
        this.token = token;
        this.biddingNotice = notice;
        this.currency = currency;
        this.errorMsg = errorMsg;
    }

    public static ATBiddingResult success(double price, String token, ATBiddingNotice notice, ATAdConst.CURRENCY currency) {
        return new ATBiddingResult(true, price, token, notice, currency, null);
    }

    public static ATBiddingResult fail(String errorMsg) {
        return new ATBiddingResult(false, 0, null, null, null, errorMsg);
    }
}
