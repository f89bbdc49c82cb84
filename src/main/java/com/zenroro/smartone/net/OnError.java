/*
 * Lets error lambdas receive an ErrorInfo instead of a raw Throwable by wrapping the Throwable
 * inside accept.
 */
package com.zenroro.smartone.net;

import io.reactivex.rxjava3.functions.Consumer;

public interface OnError extends Consumer<Throwable> {

    @Override
    default void accept(Throwable throwable) throws Exception {
        onError(new ErrorInfo(throwable));
    }

    void onError(ErrorInfo error) throws Exception;
}
