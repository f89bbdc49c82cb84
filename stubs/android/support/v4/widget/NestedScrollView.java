// Stand-in for the Android support library's NestedScrollView, which SmartRefreshLayout flings when its content is one.
package android.support.v4.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Abstract here, unlike the library's concrete NestedScrollView.
 */
public abstract class NestedScrollView extends FrameLayout {
    public NestedScrollView(Context context) {
        super(context);
    }

    public abstract void fling(int velocityY);
}
