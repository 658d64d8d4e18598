/*
 * Sends both fromJson forms through one Gson instance, and the Class form casts the Type form's
 * result. A JsonParseException, which Gson raises for malformed text or a shape that does not fit
 * the type, becomes null. Callers therefore treat null as a failed parse.
 */
package um.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Parses JSON with one shared Gson. Text that does not parse gives null.
 */
public class GsonHelper {
    private static final GsonHelper instance = new GsonHelper();
    private final Gson gson = new Gson();

    public static GsonHelper getInstance() {
        return instance;
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return (T) fromJson(json, (Type) classOfT);
    }

    public Object fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
