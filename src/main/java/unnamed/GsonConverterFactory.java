/*
 * Retrofit converter factory that writes request bodies and parses response bodies with Gson. For
 * each requested type, both methods fetch the Gson TypeAdapter for that type and hand it, with the
 * shared Gson instance, to a converter. Only the response converter also receives the date format.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {

    /**
     * gson must be non-null; dateFormat may be null, since it is stored and passed on without a
     * check.
     */
    public GsonConverterFactory(Gson gson, String dateFormat) {
        super();
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.gson = gson;
        this.dateFormat = dateFormat;
    }

    @Override
    public Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(parameterAnnotations, "parameterAnnotations");
        Intrinsics.checkNotNullParameter(methodAnnotations, "methodAnnotations");
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        // The adapter is resolved from the full Type through TypeToken, so generic arguments such
        // as List<Item> are kept.
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        Intrinsics.checkNotNullExpressionValue(adapter, "getAdapter(...)");
        return new GsonRequestBodyConverter(this.gson, adapter);
    }

    @Override
    public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        Intrinsics.checkNotNullExpressionValue(adapter, "getAdapter(...)");
        return new GsonResponseBodyConverter(this.gson, adapter, this.dateFormat);
    }

    private final Gson gson;
    private final String dateFormat;
}
