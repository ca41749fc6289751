// Stand-in for TopOn's com.anythink.core.api.ATAdConst (not served by any registry).
package com.anythink.core.api;

public class ATAdConst {
    public enum CURRENCY {
        USD
    }
}
