// Stand-in for the Android support library's ViewPager, which SmartRefreshLayout tests its content against.
package android.support.v4.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Abstract here, unlike the library's concrete ViewPager.
 */
public abstract class ViewPager extends ViewGroup {
    public ViewPager(Context context) {
        super(context);
    }
}
