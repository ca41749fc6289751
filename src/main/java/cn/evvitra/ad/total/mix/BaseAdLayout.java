/*
 * Abstract LinearLayout base whose only code passes the context to its superclass.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class BaseAdLayout extends LinearLayout {
   public BaseAdLayout(Context context) {
      super(context);
   }
}
