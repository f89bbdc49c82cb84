// Stand-in for the design library's CoordinatorLayout, which SmartRefreshLayout tests its parent against.
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Abstract here, unlike the library's concrete CoordinatorLayout.
 */
public abstract class CoordinatorLayout extends ViewGroup {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
