package com.dorrezo.space.code;

import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    public static String setQueryParam(String url, String paramName, String paramValue) {
        try {
            URI uri = new URI(url);
            String query = uri.getRawQuery();
            String newQueryParam;
            String encodedParamValue = URLEncoder.encode(paramValue, "UTF-8");
            if (TextUtils.isEmpty(query)) {
                newQueryParam = paramName + "=" + encodedParamValue;
                return withRawQuery(uri, newQueryParam);
            } else {
                String patternString = "(\\b" + paramName + "=)([^&]*)";
                Pattern pattern = Pattern.compile(patternString);
                Matcher matcher = pattern.matcher(query);

                if (matcher.find()) {
                    String newQuery = matcher.replaceFirst(matcher.group(1)+encodedParamValue);
                    return withRawQuery(uri, newQuery);
                } else {
                    newQueryParam = query + "&" + paramName + "=" + encodedParamValue;
                    return withRawQuery(uri, newQueryParam);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    private static String withRawQuery(URI uri, String rawQuery) throws URISyntaxException {
        String base = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null).toString();
        String fragment = uri.getRawFragment();
        return base + "?" + rawQuery + (fragment != null ? "#" + fragment : "");
    }

}
