// Stand-in for RxHttp's rxhttp.wrapper.param.Param: what one request carries (url, params, files, headers).
package rxhttp.wrapper.param;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class Param {
    public enum Method { GET, POST_JSON, POST_FORM }

    final String url;
    final Method method;
    final Map<String, Object> params = new LinkedHashMap<>();
    final List<Map.Entry<String, File>> files = new ArrayList<>();
    final Headers.Builder headers = new Headers.Builder();
    boolean assemblyEnabled = true;

    public Param(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public Param addHeader(String key, String value) {
        headers.add(key, value);
        return this;
    }

    public String getUrl() { return url; }
    public Method getMethod() { return method; }
    public Map<String, Object> getParams() { return params; }
    public List<Map.Entry<String, File>> getFiles() { return files; }
    public Headers getHeaders() { return headers.build(); }
    public boolean isAssemblyEnabled() { return assemblyEnabled; }
    public void setAssemblyEnabled(boolean enabled) { assemblyEnabled = enabled; }
}
