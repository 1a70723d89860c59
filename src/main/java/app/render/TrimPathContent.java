/*
 * Creates the start, end and offset animations of a trim path from a ShapeTrimPath and registers
 * each one with the layer, which advances them. It also listens to all three, so a change in any
 * of them is relayed to every listener added through addListener. The getters expose the
 * animations and the trim type to code that applies the trim.
 */
package app.render;

import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Holds the start, end and offset animations of a trim path and forwards their updates to its listeners.
 */
public class TrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {
    private final BaseKeyframeAnimation<?, Float> end;
    private final boolean hidden;
    private final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();
    private final String name;
    private final BaseKeyframeAnimation<?, Float> offset;
    private final BaseKeyframeAnimation<?, Float> start;
    private final ShapeTrimPath.Type type;

    @Override
    public void onValueChanged() {
        // Listeners are called in the order they were added.
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onValueChanged();
        }
    }

    @Override
    public void resolveContents(List<Content> list, List<Content> list2) {
    }

    public TrimPathContent(BaseLayer transform, ShapeTrimPath layerModel) {
        this.name = layerModel.getName();
        this.hidden = layerModel.isHidden();
        this.type = layerModel.getType();
        this.start = layerModel.getStart().createAnimation();
        this.end = layerModel.getEnd().createAnimation();
        this.offset = layerModel.getOffset().createAnimation();
        transform.addAnimation(this.start);
        transform.addAnimation(this.end);
        transform.addAnimation(this.offset);
        this.start.addUpdateListener(this);
        this.end.addUpdateListener(this);
        this.offset.addUpdateListener(this);
    }

    /**
     * Package-private, so only classes in app.render can subscribe. Adding the same listener twice
     * makes it fire twice per change.
     */
    void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        this.listeners.add(listener);
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public BaseKeyframeAnimation<?, Float> getEnd() {
        return this.end;
    }

    public BaseKeyframeAnimation<?, Float> getOffset() {
        return this.offset;
    }

    public BaseKeyframeAnimation<?, Float> getStart() {
        return this.start;
    }

    ShapeTrimPath.Type getType() {
        return this.type;
    }
}
