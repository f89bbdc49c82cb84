// Stand-in for RxHttp's rxhttp.RxHttpPlugins (the shared OkHttpClient and the param-assembly hook).
package rxhttp;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.callback.Function;
import rxhttp.wrapper.param.Param;

public class RxHttpPlugins {
    private static final RxHttpPlugins INSTANCE = new RxHttpPlugins();

    private OkHttpClient client;
    private boolean debug;
    private Function<? super Param, ? extends Param> onParamAssembly;

    public static RxHttpPlugins init(OkHttpClient okHttpClient) {
        INSTANCE.client = okHttpClient;
        return INSTANCE;
    }

    public RxHttpPlugins setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Runs on every request whose assembly is enabled, just before it is sent. */
    public RxHttpPlugins setOnParamAssembly(Function<? super Param, ? extends Param> onParamAssembly) {
        this.onParamAssembly = onParamAssembly;
        return this;
    }

    static synchronized OkHttpClient getOkHttpClient() {
        if (INSTANCE.client == null) INSTANCE.client = new OkHttpClient();
        return INSTANCE.client;
    }

    static boolean isDebug() {
        return INSTANCE.debug;
    }

    static Param onParamAssembly(Param p) throws Exception {
        Function<? super Param, ? extends Param> f = INSTANCE.onParamAssembly;
        return f == null || !p.isAssemblyEnabled() ? p : f.apply(p);
    }
}
