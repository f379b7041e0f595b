package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/**
 * Stand-in for Retrofit's Gson request converter (not public in converter-gson): writes a request
 * body as JSON.
 */
final class GsonRequestBodyConverter implements Converter<Object, RequestBody> {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");
    private final Gson gson;
    private final TypeAdapter adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(Object value) {
        return RequestBody.create(JSON, gson.toJson(adapter.toJsonTree(value)));
    }
}
