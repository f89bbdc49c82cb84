// Stand-in for the Android support library's ScrollingView, which SmartRefreshLayout tests its content against.
package android.support.v4.view;

/**
 * Declares no methods, unlike the library interface.
 */
public interface ScrollingView {
}
