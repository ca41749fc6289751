package com.dorrezo.space.code;

import android.text.TextUtils;

import com.dorrezo.space.DorrezoError;
import com.dorrezo.space.common.util.http.HttpResponse;

public class ErrorFactory {

    public static DorrezoError fromInitResponse(HttpResponse response){
        String msg;
        if (response == null || response.getResponse() == null || response.getResponse().length == 0) {
            msg = "Init Failed: response is empty";
        } else {
            int code = response.getCode();
            if (code != 200) {
                msg = "Init Failed: " + code + ", " + response.getMsg();
            } else {
                msg = "";
            }
        }
        return !TextUtils.isEmpty(msg) ? new DorrezoError(103, msg) : null;
    }

    public static DorrezoError showFailure(String unitId, int adType){
        DorrezoError error = null;
        if(adType == 0) {
            error = new DorrezoError(301, String.format("Interactive %1s show failed ", unitId));
        } else if (adType == 1) {
            error = new DorrezoError(401, String.format("OfferWall %1s show failed ", unitId));
        }else if (adType == 2) {
            error = new DorrezoError(601, String.format("UserCenter %1s show failed ", unitId));
        }
        return error;
    }
}
