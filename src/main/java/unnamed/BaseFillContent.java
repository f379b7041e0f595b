/*
 * Fills a path on a canvas for layer content, either with a solid color or with a drawable. From
 * API 18 up it clips the canvas to the path inside a save/restore pair. Below API 18, colors are
 * drawn through the inherited paint and drawables are refused with an exception.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

public abstract class BaseFillContent extends BaseLayerContent {

  public BaseFillContent(LottieDrawable lottieDrawable, BaseLayer layer) {
    super(lottieDrawable, layer);
  }

  private boolean isClipPathSupported() {
    return Utils.getApiLevel() >= Build.VERSION_CODES.JELLY_BEAN_MR2;
  }

  protected void fillPathWithColor(Canvas canvas, Path path, int color, int parentAlpha) {
    // Replaces the color's alpha byte with parentAlpha; e.g. color 0x80FF0000 with parentAlpha
    // 0x40 gives 0x40FF0000. parentAlpha is expected in the range 0–255.
    color = (parentAlpha << 24) | (color & 0xFFFFFF);
    if (isClipPathSupported()) {
      // The saved count lets restoreToCount drop the clip, so later drawing is not clipped to this
      // path.
      int clipRestoreCount = canvas.save();

      canvas.clipPath(path);
      canvas.drawColor(color);

      canvas.restoreToCount(clipRestoreCount);
    } else {
      // The shared paint's style and color are put back afterwards, so other users of the paint
      // keep their own settings.
      Paint.Style originalStyle = paint.getStyle();
      int originalColor = paint.getColor();

      paint.setStyle(Paint.Style.FILL);
      paint.setColor(color);
      canvas.drawPath(path, paint);

      paint.setColor(originalColor);
      paint.setStyle(originalStyle);
    }
  }

  protected void fillPathWithDrawable(Canvas canvas, Path path, Drawable drawable) {
    if (isClipPathSupported()) {
      int clipRestoreCount = canvas.save();

      canvas.clipPath(path);

      // The bounds are taken from the inherited rect as it stands when this method is called.
      drawable.setBounds((int) rect.left(), (int) rect.top(),
              (int) rect.right(), (int) rect.bottom());

      drawable.draw(canvas);

      canvas.restoreToCount(clipRestoreCount);
    } else {
      throw new RuntimeException("Fill-drawables not (yet) supported below API level 18, "
              + "this code was run on API level " + Utils.getApiLevel() + ".");
    }
  }
}
