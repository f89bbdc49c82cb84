// Stand-in for RxHttp's rxhttp.wrapper.parse.AbstractParser (base of the app's net.ResponseParser).
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.utils.GsonUtil;

public abstract class AbstractParser<T> {
    protected Type mType;

    /** Takes T from the subclass's generic superclass. */
    protected AbstractParser() {
        Type s = getClass().getGenericSuperclass();
        // A superclass without a type argument gives Object here; RxHttp throws instead.
        mType = s instanceof ParameterizedType ? ((ParameterizedType) s).getActualTypeArguments()[0] : Object.class;
    }

    public AbstractParser(Type type) {
        mType = type;
    }

    public abstract T onParse(Response response) throws IOException;

    /** Reads the body as JSON of the given type. */
    protected <R> R convert(Response response, Type type) throws IOException {
        ResponseBody body = response.body();
        if (body == null) throw new IOException("empty body");
        return GsonUtil.fromJson(body.string(), type);
    }
}
