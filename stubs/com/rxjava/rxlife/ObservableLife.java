// Stand-in for RxLife's com.rxjava.rxlife.ObservableLife (an Observable subscribed within a Scope).
package com.rxjava.rxlife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final Scope scope;
    private final boolean onMain;

    ObservableLife(Observable<T> upstream, Scope scope, boolean onMain) {
        this.upstream = upstream;
        this.scope = scope;
        this.onMain = onMain;
    }

    /** Errors without a handler go to RxJavaPlugins, as in plain RxJava. */
    public Disposable subscribe(Consumer<? super T> onNext) {
        return start(source().subscribe(onNext));
    }

    /** An exception thrown by onNext also reaches onError. */
    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return start(source().subscribe(onNext, onError));
    }

    private Observable<T> source() {
        Observable<T> o = onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream;
        return o.doFinally(scope::onScopeEnd);
    }

    private Disposable start(Disposable d) {
        scope.onScopeStart(d);
        return d;
    }
}
