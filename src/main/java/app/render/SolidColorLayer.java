/*
 * Builds a stroke layer from a ShapeStroke. Opacity, width, cap, join, miter limit and dash
 * settings go to BaseLayer, while this class owns the color animation and an optional color-filter
 * animation. Each animation is registered with the AnimationHost, which advances it, and reports
 * changes back to this object as its update listener. Every draw copies the current color, and the
 * filter if there is one, into the paint before BaseLayer draws. setValueCallback lets callers
 * override the stroke color or install a color filter.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import app.animation.ValueCallback;
import app.animation2.BaseKeyframeAnimation;
import app.animation2.ColorKeyframeAnimation;
import app.animation2.StaticKeyframeAnimation;
import app.host.AnimationHost;
import app.shape.ShapeStroke;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;

/**
 * Draws a stroke with an animated color and an optional color filter.
 */
public class SolidColorLayer extends BaseLayer {
    private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    private final boolean hidden;
    private final String name;
    private final AnimationHost owner;

    public SolidColorLayer(LottieDrawable composition, AnimationHost transform, ShapeStroke layerModel) {
        super(composition, transform,
                layerModel.getOpacity().createAnimation(),
                layerModel.getWidth().createAnimation(),
                layerModel.getCapType(), layerModel.getJoinType(),
                layerModel.getMiterLimit(), layerModel.getDashPattern(),
                layerModel.getDashOffset());
        this.owner = transform;
        this.name = layerModel.getName();
        this.hidden = layerModel.isHidden();
        this.colorAnimation = layerModel.getColor().createAnimation();
        // The listener makes value changes reach this layer, and registering with the host makes
        // the host advance the animation.
        this.colorAnimation.addUpdateListener(this);
        transform.addAnimation(this.colorAnimation);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden stroke returns before touching the paint, so BaseLayer draws nothing either.
        if (hidden) return;
        // The cast requires the color animation built from the model to be a
        // ColorKeyframeAnimation; its int value is the color given to Paint.
        this.paint.setColor(((ColorKeyframeAnimation) this.colorAnimation).getIntValue());
        if (this.colorFilterAnimation != null) {
            this.paint.setColorFilter(this.colorFilterAnimation.getValue());
        }
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public <T> void setValueCallback(T property, ValueCallback<T> callback) {
        // BaseLayer sees every property first; this class adds handling only for stroke color and
        // color filter.
        super.setValueCallback(property, callback);
        if (property == LottieProperty.STROKE_COLOR) {
            this.colorAnimation.setValueCallback((ValueCallback<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            if (this.colorFilterAnimation != null) {
                // The old filter animation is removed from the host before it is replaced, so the
                // host stops driving the discarded one.
                this.owner.removeAnimation(this.colorFilterAnimation);
            }
            if (callback != null) {
                // The filter animation takes its value from the callback and is registered like
                // the color animation.
                this.colorFilterAnimation = new StaticKeyframeAnimation<ColorFilter, ColorFilter>((ValueCallback<ColorFilter>) callback);
                this.colorFilterAnimation.addUpdateListener(this);
                this.owner.addAnimation(this.colorFilterAnimation);
            } else {
                // A null callback removes the override, so draw skips the setColorFilter call.
                this.colorFilterAnimation = null;
            }
        }
    }
}
