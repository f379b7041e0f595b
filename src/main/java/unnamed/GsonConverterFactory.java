package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {

    public GsonConverterFactory(Gson gson, String dateFormat) {
        super();
        KotlinChecks.checkNotNullParameter(gson, "gson");
        this.gson = gson;
        this.dateFormat = dateFormat;
    }

    @Override
    public Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        KotlinChecks.checkNotNullParameter(type, "type");
        KotlinChecks.checkNotNullParameter(parameterAnnotations, "parameterAnnotations");
        KotlinChecks.checkNotNullParameter(methodAnnotations, "methodAnnotations");
        KotlinChecks.checkNotNullParameter(retrofit, "retrofit");
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        KotlinChecks.checkNotNullExpressionValue(adapter, "getAdapter(...)");
        return new GsonRequestBodyConverter(this.gson, adapter);
    }

    @Override
    public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        KotlinChecks.checkNotNullParameter(type, "type");
        KotlinChecks.checkNotNullParameter(annotations, "annotations");
        KotlinChecks.checkNotNullParameter(retrofit, "retrofit");
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        KotlinChecks.checkNotNullExpressionValue(adapter, "getAdapter(...)");
        return new GsonResponseBodyConverter(this.gson, adapter, this.dateFormat);
    }

    private final Gson gson;
    private final String dateFormat;
}
