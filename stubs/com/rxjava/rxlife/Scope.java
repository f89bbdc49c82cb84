// Stand-in for RxLife's com.rxjava.rxlife.Scope (something that ends subscriptions when it ends).
package com.rxjava.rxlife;

import io.reactivex.rxjava3.disposables.Disposable;

public interface Scope {
    /** A subscription started in this scope; dispose it when the scope ends. */
    void onScopeStart(Disposable d);

    /** That subscription finished by itself. */
    void onScopeEnd();
}
