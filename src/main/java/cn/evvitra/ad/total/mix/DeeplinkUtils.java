/*
 * Starts activities for ad landing targets: one helper fires a deep link parsed as an intent URI,
 * the other opens a URL in whatever app handles ACTION_VIEW. Both return true only after
 * startActivity returned without throwing, and false on a null context, an empty string or any
 * throwable.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public abstract class DeeplinkUtils {
  /**
   * 唤起deeplink
   */
  public static boolean openDeeplink(Context context, String deepLink) {
    try {
      if (context == null) {
        EvvitraLog.log("DeeplinkUtils openDeeplink: context is null ");
        return false;
      }
      if (TextUtils.isEmpty(deepLink)) {
        EvvitraLog.log("DeeplinkUtils openDeeplink: deepLink isEmpty ");
        return false;
      }
      // URI_INTENT_SCHEME accepts both intent: strings and ordinary URIs; a malformed string
      // throws URISyntaxException, which the catch turns into false.
      Intent intent = Intent.parseUri(deepLink, Intent.URI_INTENT_SCHEME);
      // NEW_TASK lets a non-Activity context start the intent, and together with CLEAR_TASK the
      // target's existing task is cleared before launch.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.addCategory(Intent.CATEGORY_BROWSABLE);
      // Dropping any component and selector named in the URI string leaves resolution to the
      // action, data and categories.
      intent.setComponent(null);
      intent.setSelector(null);
      context.startActivity(intent);
      return true;
    } catch (Throwable e) {
      CrashReporter.instance.report(e);
    }
    return false;
  }

  /**
   * 唤起浏览器
   */

  public static boolean openSystemWebview(Context context, String url) {
    try {
      if (TextUtils.isEmpty(url)) {
        return false;
      }
      Uri webpage = Uri.parse(url);
      boolean isSystemwebview = false;
      if (context != null) {
        try {
          // ActivityNotFoundException, raised when no app handles the URL, is caught here and
          // leaves the result false.
          Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
          EvvitraLog.log("DeeplinkUtils openSystemWebview:startActivity ");
          isSystemwebview = true;
        } catch (Throwable e) {
          CrashReporter.instance.report(e);
        }
      }

      return isSystemwebview;
    } catch (Throwable e) {
      CrashReporter.instance.report(e);
    }
    return false;
  }
}
