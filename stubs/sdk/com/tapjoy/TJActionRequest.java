// Stand-in for Tapjoy's com.tapjoy.TJActionRequest (not served by any registry).
package com.tapjoy;

public class TJActionRequest {
}
