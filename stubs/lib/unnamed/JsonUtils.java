package unnamed;

import android.graphics.PointF;

import java.io.IOException;

/** Stand-in for Lottie's JSON helpers (not public in the served Lottie): a point as [x, y]. */
final class JsonUtils {
    static PointF jsonToPoint(JsonReader reader, float scale) throws IOException {
        reader.beginArray();
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return new PointF(x * scale, y * scale);
    }
}
