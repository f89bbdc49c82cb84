// Stand-in for RxHttp's rxhttp.wrapper.entity.ParameterizedTypeImpl (builds e.g. Response<String> for Gson).
package rxhttp.wrapper.entity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Type rawType;
    private final Type[] args;

    private ParameterizedTypeImpl(Type rawType, Type[] args) {
        this.rawType = rawType;
        this.args = args.clone();
    }

    public static ParameterizedType get(Type rawType, Type... types) {
        return new ParameterizedTypeImpl(rawType, types);
    }

    @Override public Type[] getActualTypeArguments() { return args.clone(); }
    @Override public Type getRawType() { return rawType; }
    @Override public Type getOwnerType() { return null; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) return false;
        ParameterizedType p = (ParameterizedType) o;
        return rawType.equals(p.getRawType()) && p.getOwnerType() == null
                && Arrays.equals(args, p.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(args) ^ Objects.hashCode(rawType);
    }
}
