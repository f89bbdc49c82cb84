// Stand-in for RxLife's com.rxjava.rxlife.RxLife (ties an Observable's subscription to a lifecycle or scope).
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

public class RxLife {

    /** Delivers on the main thread; disposes at the owner's ON_DESTROY. */
    public static <T> RxConverter<T> toMain(LifecycleOwner owner) {
        return new RxConverter<>(new LifecycleScope(owner), true);
    }

    /** Delivers on the main thread; disposes when the scope (e.g. a ScopeViewModel) ends. */
    public static <T> RxConverter<T> toMain(Scope scope) {
        return new RxConverter<>(scope, true);
    }

    /** As toMain(scope), on whatever thread the upstream emits. */
    public static <T> RxConverter<T> to(Scope scope) {
        return new RxConverter<>(scope, false);
    }
}
