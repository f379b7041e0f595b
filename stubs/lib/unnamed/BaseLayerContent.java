package unnamed;

import android.graphics.Paint;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Stand-in for the base of Lottie's layer contents (not public under this name): the paint and
 * the bounds that a fill draws with.
 */
public abstract class BaseLayerContent {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Bounds rect = new Bounds();

    public BaseLayerContent(LottieDrawable lottieDrawable, BaseLayer layer) {
    }

    /** A rectangle read through calls. */
    public static class Bounds extends RectF {
        public float left() {
            return left;
        }

        public float top() {
            return top;
        }

        public float right() {
            return right;
        }

        public float bottom() {
            return bottom;
        }
    }
}
