package com.dorrezo.space.code;

import android.text.TextUtils;

import java.net.URI;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    public static String setQueryParam(String url, String paramName, String paramValue) {
        try {
            URI uri = new URI(url);
            String query = uri.getQuery();
            String newQueryParam;
            String encodedParamValue = URLEncoder.encode(paramValue, "UTF-8");
            if (TextUtils.isEmpty(query)) {
                newQueryParam = paramName + "=" + encodedParamValue;
                URI newUri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), newQueryParam, uri.getFragment());
                return newUri.toString();
            } else {
                String patternString = "(\\b" + paramName + "=)([^&]*)";
                Pattern pattern = Pattern.compile(patternString);
                Matcher matcher = pattern.matcher(query);

                if (matcher.find()) {
                    String newQuery = matcher.replaceFirst(matcher.group(1)+encodedParamValue);
                    URI newUri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), newQuery, uri.getFragment());
                    return newUri.toString();
                } else {
                    newQueryParam = query + "&" + paramName + "=" + encodedParamValue;
                    URI newUri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), newQueryParam, uri.getFragment());
                    return newUri.toString();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

}
