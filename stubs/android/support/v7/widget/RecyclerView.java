// Stand-in for the Android support library's RecyclerView, which SmartRefreshLayout flings when its content is one.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Abstract here, unlike the library's concrete RecyclerView.
 */
public abstract class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    public abstract boolean fling(int velocityX, int velocityY);
}
