/*
 * Reads one keyframe from a streaming JSON reader into a Keyframe. It chooses among three forms: a
 * plain value, a single bezier-eased keyframe, or a keyframe with separate x and y easing.
 * Property names are matched through the propertyNames options, whose index picks the field, and
 * unrecognised names are skipped. Easing curves come from createInterpolator, which clamps the
 * control points and shares built interpolators through a static cache keyed by a hash of the
 * points. The cache holds weak references under the class lock, so the garbage collector can drop
 * entries, which are then rebuilt on demand.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.collection.SparseArrayCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

abstract class KeyframeParser {
  /**
   * Maps a control-point hash to a WeakReference to an interpolator; getCache creates it lazily.
   */
  private static SparseArrayCompat interpolatorCache;
  /**
   * Shared instance used for hold keyframes and whenever no complete set of control points is
   * given.
   */
  private static final Interpolator linearInterpolator = new LinearInterpolator();

  private static SparseArrayCompat getCache() {
    if (interpolatorCache == null) {
      interpolatorCache = new SparseArrayCompat<>();
    }
    return interpolatorCache;
  }

  /**
   * Returns null when nothing is stored for the hash, and creates the cache on first use.
   */
  private static WeakReference  getCachedInterpolator(int hash) {
    synchronized (KeyframeParser.class) {
      return (WeakReference) getCache().get(hash);
    }
  }

  /**
   * Writes the field directly rather than through getCache. It therefore relies on
   * getCachedInterpolator having run first, as it does in createInterpolator.
   */
  private static void putCachedInterpolator(int hash, WeakReference interpolator) {
    synchronized (KeyframeParser.class) {
      interpolatorCache.put(hash, interpolator);
    }
  }

  /**
   * Order matters here: selectName returns the position of the matched name, and the case numbers
   * in both parse methods depend on that position.
   */
  static JsonReader.Options propertyNames = JsonReader.Options.of("", "", "", "", "", "", "", "");

  /**
   * In parseSplitKeyframe, position 0 fills the x pair and position 1 fills the y pair.
   */
  static JsonReader.Options pointNames = JsonReader.Options.of("", "");

  /**
   * Only path keyframes are read as objects with frame and easing data. hasSplitPath without
   * isPath has no effect, and the value is parsed directly.
   */
  static  Keyframe parseKeyframe(JsonReader parser, LottieComposition composition,
      float scale, ValueParser valueParser, boolean isPath,
      boolean hasSplitPath)
      throws IOException {
    if (isPath && hasSplitPath) {
      return parseSplitKeyframe(composition, parser, scale, valueParser);
    } else if (isPath) {

      return parseSingleKeyframe(composition, parser, scale, valueParser);
    } else {
      return parseValue(parser, scale, valueParser);
    }
  }

  /**
   * Fields absent from the object keep their defaults: start frame 0, null values and no control
   * points. The easing control points are read with scale 1, while the path tangents use scale.
   */
  private static  Keyframe parseSingleKeyframe(LottieComposition composition,
      JsonReader parser, float scale, ValueParser valueParser)
      throws IOException {
    PointF pathCp1 = null;
    PointF pathCp2 = null;
    Object startValue = null;
    Object endValue = null;
    float startFrame = 0;
    PointF cp1 = null;
    PointF cp2 = null;
    boolean hold = false;

    parser.beginObject();

    while (parser.hasNext()) {
      switch (parser.selectName(propertyNames)) {
        case 0:
          startFrame = (float) parser.nextDouble();
          break;
        case 1:
          startValue = valueParser.parse(parser, scale);
          break;
        case 2:
          endValue = valueParser.parse(parser, scale);
          break;
        case 3:
          cp1 = JsonUtils.jsonToPoint(parser, 1);
          break;
        case 4:
          cp2 = JsonUtils.jsonToPoint(parser, 1);
          break;
        case 5:
          // Any integer other than 1 means the keyframe is not held.
          hold = parser.nextInt() == 1;
          break;
        case 6:
          pathCp1 = JsonUtils.jsonToPoint(parser, scale);
          break;
        case 7:
          pathCp2 = JsonUtils.jsonToPoint(parser, scale);
          break;
        default:
          parser.skipValue();
      }
    }
    parser.endObject();

    Interpolator interpolator;
    // A held keyframe keeps its start value for the whole segment, so endValue is overwritten and
    // the linear easing has nothing to vary. E.g. start 10 and end 20 with hold 1 becomes 10 to
    // 10.
    if (hold) {
      interpolator = linearInterpolator;
      endValue = startValue;
    } else if (cp1 != null && cp2 != null) {
      interpolator = createInterpolator(cp1, cp2);
    } else {
      interpolator = linearInterpolator;
    }

    Keyframe keyframe =
        new Keyframe(composition, startValue, endValue, interpolator, startFrame, null);
    keyframe.pathCp1 = pathCp1;
    keyframe.pathCp2 = pathCp2;
    return keyframe;
  }

  /**
   * Works like parseSingleKeyframe, except that each easing control point may instead be an object
   * holding separate x and y components. That form gives independent easing curves for the two
   * axes.
   */
  private static  Keyframe parseSplitKeyframe(LottieComposition composition,
      JsonReader parser, float scale, ValueParser valueParser)
      throws IOException {
    PointF pathCp1 = null;
    PointF pathCp2 = null;
    Object startValue = null;
    Object endValue = null;
    float startFrame = 0;
    PointF cp1 = null;
    PointF cp2 = null;
    PointF xz0 = null;
    PointF xz1 = null;
    PointF yz0 = null;
    PointF yz1 = null;
    boolean hold = false;

    parser.beginObject();

    while (parser.hasNext()) {
      switch (parser.selectName(propertyNames)) {
        case 0:
          startFrame = (float) parser.nextDouble();
          break;
        case 1:
          startValue = valueParser.parse(parser, scale);
          break;
        case 2:
          endValue = valueParser.parse(parser, scale);
          break;
        case 3:
          // An object here carries per-axis values; any other token is read as one point into cp1.
          if (parser.peek() == JsonReader.Token.BEGIN_OBJECT) {
            parser.beginObject();
            float x1 = 0;
            float y1 = 0;
            float x2 = 0;
            float y2 = 0;
            while (parser.hasNext()) {
              switch (parser.selectName(pointNames)) {
                case 0:
                  // Each component is a number or an array of one or two numbers, and a single
                  // number applies to both axes. E.g. [0.3, 0.5] gives x1 = 0.3 and x2 = 0.5,
                  // while 0.3 or [0.3] gives 0.3 for both.
                  if (parser.peek() == JsonReader.Token.NUMBER) {
                    x1 = (float) parser.nextDouble();
                    x2 = x1;
                  } else {
                    parser.beginArray();
                    x1 = (float) parser.nextDouble();
                    if (parser.peek() == JsonReader.Token.NUMBER) {
                      x2 = (float) parser.nextDouble();
                    } else {
                      x2 = x1;
                    }
                    parser.endArray();
                  }
                  break;
                case 1:
                  if (parser.peek() == JsonReader.Token.NUMBER) {
                    y1 = (float) parser.nextDouble();
                    y2 = y1;
                  } else {
                    parser.beginArray();
                    y1 = (float) parser.nextDouble();
                    if (parser.peek() == JsonReader.Token.NUMBER) {
                      y2 = (float) parser.nextDouble();
                    } else {
                      y2 = y1;
                    }
                    parser.endArray();
                  }
                  break;
                default:
                  parser.skipValue();
                  break;
              }
            }
            // xz0 collects the first value of each component and xz1 the second. A component left
            // out of the object stays 0.
            xz0 = new PointF(x1, y1);
            xz1 = new PointF(x2, y2);

            parser.endObject();
          } else {
            cp1 = JsonUtils.jsonToPoint(parser, scale);
          }
          break;
        case 4:
          // Same layout as the block above, filling yz0 and yz1 for the second control point.
          if (parser.peek() == JsonReader.Token.BEGIN_OBJECT) {
            parser.beginObject();
            float x1 = 0;
            float y1 = 0;
            float x2 = 0;
            float y2 = 0;
            while (parser.hasNext()) {
              switch (parser.selectName(pointNames)) {
                case 0:
                  if (parser.peek() == JsonReader.Token.NUMBER) {
                    x1 = (float) parser.nextDouble();
                    x2 = x1;
                  } else {
                    parser.beginArray();
                    x1 = (float) parser.nextDouble();
                    if (parser.peek() == JsonReader.Token.NUMBER) {
                      x2 = (float) parser.nextDouble();
                    } else {
                      x2 = x1;
                    }
                    parser.endArray();
                  }
                  break;
                case 1:
                  if (parser.peek() == JsonReader.Token.NUMBER) {
                    y1 = (float) parser.nextDouble();
                    y2 = y1;
                  } else {
                    parser.beginArray();
                    y1 = (float) parser.nextDouble();
                    if (parser.peek() == JsonReader.Token.NUMBER) {
                      y2 = (float) parser.nextDouble();
                    } else {
                      y2 = y1;
                    }
                    parser.endArray();
                  }
                  break;
                default:
                  parser.skipValue();
                  break;
              }
            }
            yz0 = new PointF(x1, y1);
            yz1 = new PointF(x2, y2);

            parser.endObject();
          } else {
            cp2 = JsonUtils.jsonToPoint(parser, scale);
          }
          break;
        case 5:
          hold = parser.nextInt() == 1;
          break;
        case 6:
          pathCp1 = JsonUtils.jsonToPoint(parser, scale);
          break;
        case 7:
          pathCp2 = JsonUtils.jsonToPoint(parser, scale);
          break;
        default:
          parser.skipValue();
      }
    }
    parser.endObject();

    Interpolator interpolator = null;
    Interpolator xInterpolator = null;
    Interpolator yInterpolator = null;
    // The order of checks is hold, then a complete single pair, then all four split points, then
    // linear. A mix such as cp1 plus a split second point therefore ends up linear.
    if (hold) {
      interpolator = linearInterpolator;
      endValue = startValue;
    } else if (cp1 != null && cp2 != null) {
      interpolator = createInterpolator(cp1, cp2);
    } else if (xz0 != null
        && xz1 != null
        && yz0 != null
        && yz1 != null) {

      // The x-axis curve pairs the first values of both control points, and the y-axis curve pairs
      // the second values; e.g. xz0 (0.3, 0) with yz0 (0.7, 1).
      xInterpolator = createInterpolator(xz0, yz0);
      yInterpolator = createInterpolator(xz1, yz1);
    } else {
      interpolator = linearInterpolator;
    }

    Keyframe keyframe;
    // Only the split case leaves interpolator null, and only then is the constructor taking two
    // interpolators used.
    if (xInterpolator != null && yInterpolator != null) {
      // Add a new set of interpolators - interpolatorX, interpolatorY
      keyframe = new Keyframe(composition, startValue, endValue, xInterpolator, yInterpolator,
          startFrame, null);
    } else {
      keyframe =
          new Keyframe(composition, startValue, endValue, interpolator, startFrame, null);
    }
    keyframe.pathCp1 = pathCp1;
    keyframe.pathCp2 = pathCp2;
    return keyframe;
  }

  /**
   * Reads just the value at the reader's position; no start frame, end value or easing is passed
   * to the keyframe.
   */
  private static  Keyframe parseValue(JsonReader parser, float scale,
      ValueParser valueParser)
      throws IOException {
    return new Keyframe(
        valueParser.parse(parser, scale));
  }

  /**
   * Clamps the given points in place, x to [-1, 1] and y to [-100, 100]; e.g. (1.5, 200) becomes
   * (1, 100). Both the hash and the curve use the clamped values.
   */
  private static Interpolator createInterpolator(PointF controlPoint1, PointF controlPoint2) {

    controlPoint1.x = MiscUtils.clamp(controlPoint1.x, -1f, 1f);
    controlPoint1.y = MiscUtils.clamp(controlPoint1.y, -100f, 100f);
    controlPoint2.x = MiscUtils.clamp(controlPoint2.x, -1f, 1f);
    controlPoint2.y = MiscUtils.clamp(controlPoint2.y, -100f, 100f);

    int hash = Utils.hashFor(controlPoint1.x, controlPoint1.y, controlPoint2.x,
        controlPoint2.y);
    // A cached reference may have been cleared by the garbage collector. In that case get returns
    // null and the curve is rebuilt below.
    WeakReference  ref = getCachedInterpolator(hash);
    Interpolator interpolator = null;
    if (ref != null) {
      interpolator = (Interpolator) ref.get();
    }
    if (ref == null || interpolator == null) {
      try {
        interpolator = PathInterpolatorCompat.create(controlPoint1.x, controlPoint1.y,
            controlPoint2.x, controlPoint2.y);
      } catch (IllegalArgumentException e) {
        // For this exact message, the curve is retried with the first x at most 1 and the second x
        // at least 0; e.g. a second x of -0.4 becomes 0. Any other rejection falls back to a new
        // linear interpolator.
        if ("The Path cannot loop back on itself.".equals(e.getMessage())) {
          interpolator = PathInterpolatorCompat.create(Math.min(controlPoint1.x, 1f),
              controlPoint1.y, Math.max(controlPoint2.x, 0f), controlPoint2.y);
        } else {
          // Fal back to linear.
          interpolator = new LinearInterpolator();
        }
      }
      // A failed store is ignored; the interpolator is still returned, just not cached.
      try {
        putCachedInterpolator(hash, new WeakReference<>(interpolator));
      } catch (ArrayIndexOutOfBoundsException e) {

      }
    }
    return interpolator;
  }
}
