// Stand-in for RxHttp's rxhttp.wrapper.utils.GsonUtil (its Gson, lenient about String and int fields).
package rxhttp.wrapper.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class GsonUtil {

    // A String field takes a primitive's text, or an object's/array's JSON text.
    private static final JsonDeserializer<String> STRING = (json, t, c) ->
            json.isJsonPrimitive() ? json.getAsString() : json.isJsonNull() ? null : json.toString();

    // An int field given as "" or "null" reads as 0.
    private static final JsonDeserializer<Integer> INT = (json, t, c) -> {
        String s = json.getAsString();
        if (s.isEmpty() || "null".equals(s)) return 0;
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new JsonParseException(e);
        }
    };

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(String.class, STRING)
            .registerTypeAdapter(int.class, INT)
            .registerTypeAdapter(Integer.class, INT)
            .disableHtmlEscaping()
            .create();

    /** Throws JsonSyntaxException when json is null, empty or reads as null. */
    public static <T> T fromJson(String json, Type type) {
        T t = json == null || json.trim().isEmpty() ? null : GSON.fromJson(json, type);
        if (t == null) throw new JsonSyntaxException("json is empty: " + json);
        return t;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
