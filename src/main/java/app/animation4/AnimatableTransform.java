/*
 * Holds the nine optional animated properties of a layer transform as immutable references and
 * exposes each through a getter. createAnimation hands the whole model to a new
 * TransformKeyframeAnimation. Any property may be null, so readers of the getters must check each
 * one.
 */
package app.animation4;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatableScaleValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.layer.BaseLayer;

import app.animation2.TransformKeyframeAnimation;

import app.render.Content;

import app.model.ContentModel;

public class AnimatableTransform implements ContentModel {
    /**
     * Returns null rather than building a Content, so anything calling toContent on this model
     * must handle a null result.
     */
    @Override
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        return null;
    }

    /**
     * A raw AnimatableValue, unlike position, so getAnchorPoint carries no compile-time key or
     * value types.
     */
    private final AnimatableValue anchorPoint;
    private final AnimatableValue<PointF, PointF> position;
    private final AnimatableScaleValue scale;
    private final AnimatableFloatValue rotation;
    private final AnimatableIntegerValue opacity;
    private final AnimatableFloatValue startOpacity;
    private final AnimatableFloatValue endOpacity;
    private final AnimatableFloatValue skew;
    private final AnimatableFloatValue skewAngle;

    /**
     * Passes null for all nine properties, so every getter of an instance built this way returns
     * null.
     */
    public AnimatableTransform() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Each call builds a fresh TransformKeyframeAnimation over this model.
     */
    public TransformKeyframeAnimation createAnimation() {
        return new TransformKeyframeAnimation(this);
    }

    public AnimatableValue getAnchorPoint() {
        return anchorPoint;
    }

    public AnimatableFloatValue getEndOpacity() {
        return endOpacity;
    }

    public AnimatableIntegerValue getOpacity() {
        return opacity;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    public AnimatableFloatValue getRotation() {
        return rotation;
    }

    public AnimatableScaleValue getScale() {
        return scale;
    }

    public AnimatableFloatValue getSkew() {
        return skew;
    }

    public AnimatableFloatValue getSkewAngle() {
        return skewAngle;
    }

    public AnimatableFloatValue getStartOpacity() {
        return startOpacity;
    }

    /**
     * Stores each argument as given, with no null check. The fields are final, so the properties
     * cannot change after construction.
     */
    public AnimatableTransform(
            @Nullable AnimatableValue anchorPoint,
            @Nullable AnimatableValue<PointF, PointF>  position,
            @Nullable AnimatableScaleValue scale,
            @Nullable AnimatableFloatValue rotation,
            @Nullable AnimatableIntegerValue opacity,
            @Nullable AnimatableFloatValue startOpacity,
            @Nullable AnimatableFloatValue endOpacity,
            @Nullable AnimatableFloatValue skew,
            @Nullable AnimatableFloatValue skewAngle) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
    }
}
