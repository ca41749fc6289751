// Stand-in for TopOn's com.anythink.core.api.BaseAd (not served by any registry): what a custom
// network hands back as a loaded ad.
package com.anythink.core.api;

public abstract class BaseAd {
}
