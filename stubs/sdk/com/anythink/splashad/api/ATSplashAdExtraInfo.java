// Stand-in for TopOn's com.anythink.splashad.api.ATSplashAdExtraInfo (not served by any registry).
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
