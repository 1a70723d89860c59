/*
 * Builds one optional keyframe animation per transform property from a transform model: anchor
 * point, position, scale, rotation, skew, skew angle, opacity, and start and end opacity. The host
 * layer registers them through addAnimationsTo and addListeners. setProgress pushes a progress
 * value into each one that exists. getMatrix and getMatrixForProgress then fold the current values
 * into a single reused Matrix. applyValueCallback lets a caller override a property, and it
 * creates a callback-driven animation when the model supplied none.
 */
package app.animation2;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.value.ScaleXY;

import java.util.Collections;

import app.animation4.AnimatableTransform;

public class TransformKeyframeAnimation{
    /**
     * Shared by getMatrix and getMatrixForProgress, and both reset it first. Callers receive this
     * same instance, so a matrix they keep is overwritten by the next call.
     */
    private final Matrix matrix = new Matrix();

    private BaseKeyframeAnimation<PointF, PointF> anchorPoint;
    private BaseKeyframeAnimation<?, PointF> position;
    private BaseKeyframeAnimation<ScaleXY, ScaleXY> scale;
    private BaseKeyframeAnimation<Float, Float> rotation;
    private FloatKeyframeAnimation skew;
    /**
     * The three skew matrices and matrixValues are allocated only when skew exists, either at
     * construction time or when a skew callback creates it. getMatrix touches them only inside its
     * skew != null branch.
     */
    private Matrix skewRotationMatrix;
    private Matrix skewMatrix;
    private Matrix skewInverseMatrix;
    private float[] matrixValues;
    private FloatKeyframeAnimation skewAngle;

    private BaseKeyframeAnimation<Integer, Integer> opacity;
    private BaseKeyframeAnimation<?, Float> startOpacity;
    private BaseKeyframeAnimation<?, Float> endOpacity;


    public TransformKeyframeAnimation(AnimatableTransform animatableTransform) {

        anchorPoint = animatableTransform.getAnchorPoint() == null ? null : animatableTransform.getAnchorPoint().createAnimation();
        position = animatableTransform.getPosition() == null ? null : animatableTransform.getPosition().createAnimation();
        scale = animatableTransform.getScale() == null ? null : animatableTransform.getScale().createAnimation();
        rotation = animatableTransform.getRotation() == null ? null : animatableTransform.getRotation().createAnimation();
        skew = animatableTransform.getSkew() == null? null : (FloatKeyframeAnimation) animatableTransform.getSkew().createAnimation();
        if(skew != null){
            skewRotationMatrix = new Matrix();
            skewMatrix = new Matrix();
            skewInverseMatrix = new Matrix();
            matrixValues = new float[9];
        }else{
            skewRotationMatrix = null;
            skewMatrix = null;
            skewInverseMatrix = null;
            matrixValues = null;
        }
        // Each field takes the result of the model getter of the same name.
        skewAngle = animatableTransform.getSkewAngle() == null ? null : (FloatKeyframeAnimation) animatableTransform.getSkewAngle().createAnimation();
        if (animatableTransform.getOpacity() != null) {
            opacity = animatableTransform.getOpacity().createAnimation();
        }
        if (animatableTransform.getStartOpacity() != null) {
            startOpacity = animatableTransform.getStartOpacity().createAnimation();
        } else {
            startOpacity = null;
        }

        if (animatableTransform.getEndOpacity() != null) {
            endOpacity = animatableTransform.getEndOpacity().createAnimation();
        } else {
            endOpacity = null;
        }
    }

    /**
     * Zeroes all nine entries so each matrix built in getMatrix starts clean. Only the entries
     * written afterwards are nonzero. It expects matrixValues to be allocated, which is true only
     * when skew exists.
     */
    private void resetMatrixValues(){
        for(int i = 0;i<9;++i){
            matrixValues[i] = 0f;
        }
    }

    /**
     * Hands all nine fields to the host as they are, null ones included. addListeners, by
     * contrast, checks each field for null.
     */
    public void addAnimationsTo(BaseLayer animationHost) {
        animationHost.addAnimation(opacity);
        animationHost.addAnimation(startOpacity);
        animationHost.addAnimation(endOpacity);
        animationHost.addAnimation(anchorPoint);
        animationHost.addAnimation(position);
        animationHost.addAnimation(scale);
        animationHost.addAnimation(rotation);
        animationHost.addAnimation(skew);
        animationHost.addAnimation(skewAngle);
    }

    /**
     * Attaches the listener to each animation that exists now. An animation that
     * applyValueCallback creates later gets no listener from an earlier call.
     */
    public void addListeners(BaseKeyframeAnimation.AnimationListener listener) {
        if (opacity != null) {
            opacity.addUpdateListener(listener);
        }
        if (startOpacity != null) {
            startOpacity.addUpdateListener(listener);
        }
        if (endOpacity != null) {
            endOpacity.addUpdateListener(listener);
        }
        if (anchorPoint != null) {
            anchorPoint.addUpdateListener(listener);
        }
        if (position != null) {
            position.addUpdateListener(listener);
        }
        if (scale != null) {
            scale.addUpdateListener(listener);
        }
        if (rotation != null) {
            rotation.addUpdateListener(listener);
        }
        if (skew != null) {
            skew.addUpdateListener(listener);
        }
        if (skewAngle != null) {
            skewAngle.addUpdateListener(listener);
        }
    }

    /**
     * Matches the property by identity against the LottieProperty constants and returns true when
     * one is handled. A missing animation is replaced by a callback animation with a default:
     * origin PointF, a fresh ScaleXY, rotation 0, or opacity 100. Position X and Y are handled
     * only when position is a SplitDimensionPathKeyframeAnimation. Otherwise no later branch
     * matches and the method returns false.
     */
    @SuppressWarnings({"ConstantConditions", "IfCanBeSwitch"})
    public <T> boolean applyValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
            if (anchorPoint == null) {
                //noinspection unchecked
                anchorPoint = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<PointF>) callback, new PointF());
            } else {
                //noinspection unchecked
                anchorPoint.setValueCallback((LottieValueCallback<PointF>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_POSITION) {
            if (position == null) {
                //noinspection unchecked
                position = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<PointF>) callback, new PointF());
            } else {
                //noinspection unchecked
                position.setValueCallback((LottieValueCallback<PointF>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_POSITION_X && position instanceof SplitDimensionPathKeyframeAnimation) {
            ((SplitDimensionPathKeyframeAnimation)position).setXValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.TRANSFORM_POSITION_Y && position instanceof SplitDimensionPathKeyframeAnimation) {
            ((SplitDimensionPathKeyframeAnimation)position).setYValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.TRANSFORM_SCALE) {
            if (scale == null) {
                //noinspection unchecked
                scale = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<ScaleXY>) callback, new ScaleXY());
            } else {
                //noinspection unchecked
                scale.setValueCallback((LottieValueCallback<ScaleXY>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_ROTATION) {
            if (rotation == null) {
                //noinspection unchecked
                rotation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<Float>) callback, 0f);
            } else {
                //noinspection unchecked
                rotation.setValueCallback((LottieValueCallback<Float>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_OPACITY) {
            if (opacity == null) {
                //noinspection unchecked
                opacity = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<Integer>) callback, 100);
            } else {
                //noinspection ConstantConditions
                opacity.setValueCallback((LottieValueCallback<Integer>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_START_OPACITY) {
            if (startOpacity == null) {
                //noinspection unchecked
                startOpacity = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<Float>) callback, 100f);
            } else {
                //noinspection ConstantConditions
                startOpacity.setValueCallback((LottieValueCallback<Float>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_END_OPACITY) {
            if (endOpacity == null) {
                //noinspection unchecked
                endOpacity = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<Float>) callback, 100f);
            } else {
                //noinspection ConstantConditions
                endOpacity.setValueCallback((LottieValueCallback<Float>) callback);
            }
        }else if (property == LottieProperty.TRANSFORM_SKEW) {
            // The field type is FloatKeyframeAnimation and getMatrix reads it through
            // getFloatValue, so skew gets a one-keyframe FloatKeyframeAnimation at 0 rather than a
            // ValueCallbackKeyframeAnimation. The scratch matrices are allocated alongside it.
            if (skew == null) {
                skew = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(0f)));
                skewRotationMatrix = new Matrix();
                skewMatrix = new Matrix();
                skewInverseMatrix = new Matrix();
                matrixValues = new float[9];
            }
            skew.setValueCallback((LottieValueCallback<Float>) callback);
        }else if (property == LottieProperty.TRANSFORM_SKEW_ANGLE) {
            // Creating skewAngle alone allocates no matrices. It affects the result only when skew
            // also exists.
            if (skewAngle == null) {
                skewAngle = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(0f)));
            }
            skewAngle.setValueCallback((LottieValueCallback<Float>) callback);
        } else {
            return false;
        }
        return true;
    }

    @Nullable
    public BaseKeyframeAnimation<?, Float> getEndOpacity() {
        return endOpacity;
    }

    /**
     * Each pre-call multiplies on the right, so a point passes through the steps in reverse call
     * order. It is shifted by minus the anchor, scaled, skewed, rotated and finally moved to
     * position. Steps at their identity value are skipped: zero offset, zero rotation and unit
     * scale.
     */
    public Matrix getMatrix() {
        matrix.reset();

        if(position != null){
            PointF position = this.position.getValue();
            if (position != null && (position.x != 0 || position.y != 0)) {
                matrix.preTranslate(position.x, position.y);
            }
        }

        if(rotation != null){
            float rotation;
            // Callback animations are read through getValue. Any other rotation animation is cast
            // to FloatKeyframeAnimation and read as a primitive float.
            if (this.rotation instanceof ValueCallbackKeyframeAnimation) {
                rotation = this.rotation.getValue();
            } else {
                rotation = ((FloatKeyframeAnimation) this.rotation).getFloatValue();
            }

            if (rotation != 0f) {
                matrix.preRotate(rotation);
            }
        }
        if (skew != null) {
            // With skew angle a in degrees, angle = cos(90 - a) and skewY = sin(90 - a). A null
            // skewAngle gives 0 and 1, the same as a = 0. For a = 90 they become 1 and 0.
            float angle = this.skewAngle == null ? 0 : (float) Math.cos(Math.toRadians(-this.skewAngle.getFloatValue() + 90));
            float skewY = skewAngle == null ? 1 : (float)Math.sin(Math.toRadians(-skewAngle.getFloatValue() + 90));
            float skewX = (float) Math.tan(Math.toRadians(skew.getFloatValue()));
            // The first array, read row-major, is [[angle, skewY], [-skewY, angle]]. The third is
            // its transpose, and because angle² + skewY² = 1 it is also its inverse. The middle
            // one is [[1, 0], [skewX, 1]], with skewX = tan(skew). For example, a skew of 45 gives
            // skewX 1, so y' = x + y.
            resetMatrixValues();
            matrixValues[0] = angle;
            matrixValues[1] = skewY;
            matrixValues[3] = -skewY;
            matrixValues[4] = angle;
            matrixValues[8] = 1;
            skewRotationMatrix.setValues(matrixValues);
            resetMatrixValues();
            matrixValues[0] = 1;
            matrixValues[3] = skewX;
            matrixValues[4] = 1;
            matrixValues[8] = 1;
            skewMatrix.setValues(matrixValues);
            resetMatrixValues();
            matrixValues[0] = angle;
            matrixValues[1] = -skewY;
            matrixValues[3] = skewY;
            matrixValues[4] = angle;
            matrixValues[8] = 1;
            skewInverseMatrix.setValues(matrixValues);
            // The result is inverse · shear · rotation. A point is rotated into the skew axis,
            // sheared, then rotated back, and the product is appended to matrix.
            skewMatrix.preConcat(skewRotationMatrix);
            skewInverseMatrix.preConcat(skewMatrix);
            matrix.preConcat(skewInverseMatrix);
        }
        if(scale != null){
            ScaleXY scaleValue = scale.getValue();
            if (scaleValue.getScaleX() != 1f || scaleValue.getScaleY() != 1f) {
                matrix.preScale(scaleValue.getScaleX(), scaleValue.getScaleY());
            }
        }
        if(anchorPoint != null){
            PointF anchorPoint = this.anchorPoint.getValue();
            if (anchorPoint.x != 0f || anchorPoint.y != 0f) {
                matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
            }
        }

        return matrix;
    }

    /**
     * Moves from identity toward the full transform by fraction progress. Translation scales
     * linearly. Scale uses pow, so scale 4 at progress 0.5 gives 2, and progress 0 gives 1.
     * Rotation scales linearly and pivots on the anchor point, which is not otherwise subtracted.
     * Skew and opacity are not used, and rotation is read through getValue whatever its type.
     */
    public Matrix getMatrixForProgress(float progress) {
        PointF position = this.position == null ? null : this.position.getValue();
        ScaleXY scale = this.scale == null ? null : this.scale.getValue();
        matrix.reset();
        if (position != null) {
            matrix.preTranslate(position.x * progress, position.y * progress);
        }
        if (scale != null) {
            matrix.preScale(
                    (float) Math.pow(scale.getScaleX(), progress),
                    (float) Math.pow(scale.getScaleY(), progress));
        }
        if (rotation != null) {
            float rotation = this.rotation.getValue();
            PointF anchorPoint = this.anchorPoint == null ? null : this.anchorPoint.getValue();
            matrix.preRotate(rotation * progress, anchorPoint == null ? 0 : anchorPoint.x, anchorPoint == null ? 0 : anchorPoint.y);
        }
        return matrix;
    }

    /**
     * Null when the model had no opacity and no opacity callback has been applied.
     */
    @Nullable
    public BaseKeyframeAnimation<?, Integer> getOpacity() {
        return opacity;
    }

    @Nullable
    public BaseKeyframeAnimation<?, Float> getStartOpacity() {
        return startOpacity;
    }

    /**
     * Forwards the same progress to every animation that exists, opacity ones included, so
     * getMatrix and the opacity getters reflect it afterwards.
     */
    public void setProgress(float progress) {
        if (opacity != null) {
            opacity.setProgress(progress);
        }
        if (startOpacity != null) {
            startOpacity.setProgress(progress);
        }
        if (endOpacity != null) {
            endOpacity.setProgress(progress);
        }
        if (anchorPoint != null) {
            anchorPoint.setProgress(progress);
        }
        if (position != null) {
            position.setProgress(progress);
        }
        if (scale != null) {
            scale.setProgress(progress);
        }
        if (rotation != null) {
            rotation.setProgress(progress);
        }
        if (skew != null) {
            skew.setProgress(progress);
        }
        if (skewAngle != null) {
            skewAngle.setProgress(progress);
        }
    }
}
