package com.dorrezo.space.code;

import android.text.TextUtils;

import com.dorrezo.space.Dorrezo;

/**
 * Work after a successful init: a user id set before init is sent now.
 */
public class PostInitTasks {
    public static void run() {
        if (!TextUtils.isEmpty(Dorrezo.getUserId())) {
            ApiRequestBuilder.uploadCdidAsync();
        }
    }
}
