// Stand-in for the Android support library's NestedScrollingParent, which SmartRefreshLayout (built before androidx) implements.
package android.support.v4.view;

/**
 * Declares no methods, unlike the library interface.
 */
public interface NestedScrollingParent {
}
