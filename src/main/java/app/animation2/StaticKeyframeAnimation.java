/*
 * Serves a value from its callback instead of from keyframes, and holds no keyframes itself. The
 * callback receives the fixed static value as both start and end, plus the current progress. End
 * progress is pinned at 1, and listeners are notified only once a callback is set.
 */
package app.animation2;

import androidx.annotation.Nullable;

import app.animation.Keyframe;
import app.animation.ValueCallback;

import java.util.Collections;

public class StaticKeyframeAnimation<K,A> extends BaseKeyframeAnimation<K,A> {

    private final A staticValue;

    public StaticKeyframeAnimation(ValueCallback<A> valueCallback) {
        this(valueCallback, null);
    }

    public StaticKeyframeAnimation(ValueCallback<A> valueCallback, @Nullable A staticValue) {
        super(Collections.<Keyframe<K>>emptyList());
        setValueCallback(valueCallback);
        this.staticValue = staticValue;
    }

    @Override
    float getEndProgress() {
        return 1f;
    }

    @Override
    A getValueAt(Keyframe<K> keyframe, float keyframeProgress) {
        return getValue();
    }

    @Override
    public A getValue() {
        //noinspection ConstantConditions
        return valueCallback.getValueInternal(0f, 0f, staticValue, staticValue, getProgress(), getProgress(), getProgress());
    }

    @Override
    public void notifyListeners() {
        if (valueCallback != null) {
            super.notifyListeners();
        }
    }

    /**
     * Stores the progress directly. The keyframe list is empty, so there is nothing to look up,
     * and no listener is notified here.
     */
    @Override
    public void setProgress(float progress) {
        this.progress = progress;
    }
}
