package app.animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.LottieFrameInfo;

public class ValueCallback<T> {
  /**
   * Frame information that is filled in and handed to {@link #getValue(LottieFrameInfo)}.
   */
  private final LottieFrameInfo<T> frameInfo = new LottieFrameInfo<>();
  private BaseKeyframeAnimation<?, ?> animation;

  /**
   * Static value returned by {@link #getValue(LottieFrameInfo)} unless that method is overridden.
   */
  protected T value;

  /**
   * getValue returns null unless it is overridden.
   */
  public ValueCallback() {
    this.value = null;
  }

  public ValueCallback(T value) {
    this.value = value;
  }

  /**
   * Override this method to provide your own animated values. You can use the keyframe information
   * in {@link LottieFrameInfo} to determine what your value should be, or return a static value.
   * <p>
   * 用来覆盖方法 去提供自己的动画值
   */
  public T getValue(LottieFrameInfo<T> frameInfo) {
    return value;
  }

  /**
   * Fills in the frame information and returns the value for it.
   */
  @SuppressWarnings("unused")
  public final T getValueInternal(float startFrame, float endFrame, T startValue, T endValue,
      float linearKeyframeProgress, float overallProgress, float durationFrames) {
    // The single FrameInfo is reused, so each call overwrites what the previous getValue saw.
    frameInfo.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress,
        overallProgress, durationFrames);
    return getValue(frameInfo);
  }

  final public void setAnimation(@SuppressWarnings("NullableProblems") BaseKeyframeAnimation<?, ?> animation) {
    this.animation = animation;
  }
}
