// Stand-in for RxHttp's rxhttp.wrapper.callback.Function (the parameter-assembly hook type).
package rxhttp.wrapper.callback;

public interface Function<T, R> {
    R apply(T t) throws Exception;
}
