// Stand-in for RxHttp's generated rxhttp.RxHttp (request builder run on OkHttp, answered as RxJava Observables).
package rxhttp;

import android.util.Log;

import com.zenroro.smartone.net.ResponseParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.utils.GsonUtil;

public class RxHttp {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final Param param;
    private long connectTimeoutMs = -1, readTimeoutMs = -1;

    private RxHttp(String url, Param.Method method) {
        param = new Param(url, method);
    }

    public static RxHttp get(String url) { return new RxHttp(url, Param.Method.GET); }

    /** Parameters become the keys of a JSON object body. */
    public static RxHttp postJson(String url) { return new RxHttp(url, Param.Method.POST_JSON); }

    /** Multipart form data. */
    public static RxHttp postForm(String url) { return new RxHttp(url, Param.Method.POST_FORM); }

    public RxHttp addAll(Map<String, ?> map) {
        if (map != null) param.getParams().putAll(map);
        return this;
    }

    public RxHttp addFile(String key, File file) {
        param.getFiles().add(new AbstractMap.SimpleEntry<>(key, file));
        return this;
    }

    public RxHttp addFiles(String key, List<? extends File> files) {
        for (File f : files) addFile(key, f);
        return this;
    }

    public RxHttp addHeader(String key, String value) {
        param.addHeader(key, value);
        return this;
    }

    /** false: the global onParamAssembly hook is skipped for this request. */
    public RxHttp setAssemblyEnabled(boolean enabled) {
        param.setAssemblyEnabled(enabled);
        return this;
    }

    public RxHttp connectTimeout(int millis) {
        connectTimeoutMs = millis;
        return this;
    }

    public RxHttp readTimeout(int millis) {
        readTimeoutMs = millis;
        return this;
    }

    /** The {code,msg,data} envelope's data, through the app's ResponseParser. */
    public <T> Observable<T> asResponse(Class<T> type) {
        ResponseParser<T> parser = new ResponseParser<>(type);
        return execute(parser::onParse);
    }

    /** The raw body; a non-2xx status fails with that status. */
    public Observable<String> asString() {
        return execute(response -> {
            checkStatus(response);
            ResponseBody body = response.body();
            return body == null ? "" : body.string();
        });
    }

    /**
     * Downloads to destPath, resuming after the bytes already there; progress goes to the consumer
     * on the given scheduler. Emits destPath when done.
     */
    public Observable<String> asAppendDownload(String destPath, Scheduler scheduler, Consumer<Progress> progressConsumer) {
        return Observable.<String>create(emitter -> {
            try {
                File file = new File(destPath);
                long offset = file.exists() ? file.length() : 0;
                if (offset > 0) param.addHeader("Range", "bytes=" + offset + "-");
                Call call = newCall();
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    if (response.code() != 416 || offset == 0) // 416: the file is already complete
                        download(response, file, offset, scheduler, progressConsumer);
                }
                emitter.onNext(destPath);
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    private static void download(Response response, File file, long offset, Scheduler scheduler,
                                 Consumer<Progress> consumer) throws IOException {
        checkStatus(response);
        boolean append = offset > 0 && response.code() == 206;
        if (!append) offset = 0;
        ResponseBody body = response.body();
        long length = body.contentLength();
        long total = length < 0 ? -1 : offset + length;
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        long current = offset;
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                Progress p = new Progress(current, total);
                if (p.getProgress() != lastPercent) {
                    lastPercent = p.getProgress();
                    reportProgress(scheduler, consumer, p);
                }
            }
        }
        if (total < 0) reportProgress(scheduler, consumer, new Progress(current, current));
    }

    private static void reportProgress(Scheduler scheduler, Consumer<Progress> consumer, Progress p) {
        scheduler.scheduleDirect(() -> {
            try {
                consumer.accept(p);
            } catch (Throwable e) {
                Log.w("RxHttp", "progress consumer failed", e);
            }
        });
    }

    private interface BodyParser<T> {
        T parse(Response response) throws IOException;
    }

    /** Sends the request on the IO scheduler when subscribed; disposing cancels the call. */
    private <T> Observable<T> execute(BodyParser<T> parser) {
        return Observable.<T>create(emitter -> {
            Call call = newCall();
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                emitter.onNext(parser.parse(response));
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    private static void checkStatus(Response response) throws ParseException {
        if (!response.isSuccessful())
            throw new ParseException(String.valueOf(response.code()), response.message(), response);
    }

    private Call newCall() throws Exception {
        Param p = RxHttpPlugins.onParamAssembly(param);
        OkHttpClient client = RxHttpPlugins.getOkHttpClient();
        if (connectTimeoutMs >= 0 || readTimeoutMs >= 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (connectTimeoutMs >= 0) b.connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS);
            if (readTimeoutMs >= 0) b.readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS);
            client = b.build();
        }
        Request request = buildRequest(p);
        if (RxHttpPlugins.isDebug()) Log.d("RxHttp", request.method() + " " + request.url());
        return client.newCall(request);
    }

    private static Request buildRequest(Param p) {
        Request.Builder rb = new Request.Builder().headers(p.getHeaders());
        switch (p.getMethod()) {
            case GET: {
                HttpUrl.Builder ub = HttpUrl.get(p.getUrl()).newBuilder();
                for (Map.Entry<String, Object> e : p.getParams().entrySet())
                    if (e.getValue() != null) ub.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                return rb.url(ub.build()).get().build();
            }
            case POST_JSON:
                return rb.url(p.getUrl()).post(RequestBody.create(GsonUtil.toJson(p.getParams()), JSON)).build();
            default: {
                // This always builds a multipart body, even with no files; RxHttp's postForm sends
                // form-urlencoded unless files or parts are added or multipart mode is set.
                MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, Object> e : p.getParams().entrySet())
                    if (e.getValue() != null) mb.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                for (Map.Entry<String, File> f : p.getFiles()) {
                    String type = URLConnection.guessContentTypeFromName(f.getValue().getName());
                    MediaType mt = MediaType.parse(type == null ? "application/octet-stream" : type);
                    mb.addFormDataPart(f.getKey(), f.getValue().getName(), RequestBody.create(f.getValue(), mt));
                }
                return rb.url(p.getUrl()).post(mb.build()).build();
            }
        }
    }
}
