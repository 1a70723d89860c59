/*
 * Holds one segment of an animated value: its start and end values, its frame range and the
 * interpolators that shape it. The frame range is turned into start and end fractions of the
 * composition's duration, and containsProgress uses those fractions to test a progress value.
 * Those fractions and the unboxed float and int values are computed on first request and then kept
 * in the sentinel-marked fields. A keyframe without a composition always spans progress 0 to 1,
 * and one with no interpolator of any kind counts as static.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
  private final LottieComposition composition;
  public final T startValue;
  /**
   * endValue and endFrame are not final, so they can be assigned after construction; a null
   * endFrame makes the keyframe run to the end of the composition.
   */
  public T endValue;

  public PointF pathStartPoint;
  public PointF pathEndPoint;

  public final   Interpolator     interpolator;
  public final   Interpolator     xInterpolator;
  public final   Interpolator     yInterpolator;
  public final   float            startFrame;
  public         Float            endFrame;

  // Sentinel values mark cached fields that have not been computed yet.
  private float startValueFloat       = -3.9876458E6f;
  private float endValueFloat         = -3.9876458E6f;
  private int   startValueInt         = 784923401;
  private int   endValueInt           = 784923401;
  /**
   * Float.MIN_VALUE is the smallest positive float, not a negative one, so it cannot clash with a
   * start progress of 0.
   */
  private float startProgress         = Float.MIN_VALUE;
  private float endProgress           = Float.MIN_VALUE;

  public Keyframe(LottieComposition composition, T startValue, T endValue,
      Interpolator interpolator, float startFrame, Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  protected Keyframe(LottieComposition composition, T startValue, T endValue,
      Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator,
      float startFrame, Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Single-value form: with no composition, progress always spans 0 to 1 whatever the frame fields
   * hold, and with no interpolators isStatic returns true.
   */
  public Keyframe(T value) {
      composition = null;
      startValue = value;
      endValue = value;
      interpolator = null;
      xInterpolator = null;
      yInterpolator = null;
      startFrame = Float.MIN_VALUE;
      endFrame = Float.MAX_VALUE;
  }

  public Keyframe(LottieComposition composition, T startValue, T endValue,
      Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = null;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * The range is half-open: with start 0.2 and end 0.7, 0.2 is inside and 0.7 is not, so two
   * adjacent keyframes never both claim their shared boundary.
   */
  public boolean containsProgress(float progress) {
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  public float getEndProgress() {
    if (composition == null) {
      // Without a composition the keyframe ends at the end of the animation.
      return 1f;
    }
    // Computed once and cached, so endFrame and the composition's timing must already be final at
    // the first call.
    if (endProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        // Example: startProgress 0.25, a 50 frame span and getDurationFrames() returning 100 give 0.75.
        float startProgress = getStartProgress();
        float durationFrames = endFrame - startFrame;
        float durationProgress = durationFrames / composition.getDurationFrames();
        endProgress = startProgress + durationProgress;
      }
    }
    return endProgress;
  }

  public float getEndValueFloat() {
    if (endValueFloat == -3.9876458E6f) {
      // The cast unboxes endValue, so T must be Float and the value non-null, or a
      // ClassCastException or NullPointerException is thrown.
      endValueFloat = (Float) endValue;
    }
    return endValueFloat;
  }

  public int getEndValueInt() {
    if (endValueInt == 784923401) {
      // Same rule as the float getter: T must be Integer and endValue non-null.
      endValueInt = (Integer) endValue;
    }
    return endValueInt;
  }

  public float getStartProgress() {
    if (composition == null) {
      // Without a composition the keyframe starts at the beginning of the animation.
      return 0f;
    }
    if (startProgress == Float.MIN_VALUE) {
      // Example: startFrame 30, getStartFrame() 10 and getDurationFrames() 100 give 0.2.
      startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }
    return startProgress;
  }

  public float getStartValueFloat() {
    if (startValueFloat == -3.9876458E6f) {
      startValueFloat = (Float) startValue;
    }
    return startValueFloat;
  }

  public int getStartValueInt() {
    if (startValueInt == 784923401) {
      startValueInt = (Integer) startValue;
    }
    return startValueInt;
  }

  /**
   * True only when all three interpolators are null, as with the single-value constructor.
   */
  public boolean isStatic() {
    return interpolator == null && xInterpolator == null && yInterpolator == null;
  }

  @Override public String toString() {
    return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame="
        + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
  }
}
