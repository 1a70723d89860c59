// Stand-in for GSYVideoPlayer's GSYRenderView (com.shuyu.gsyvideoplayer.render): puts a TextureView, sized by MeasureHelper, into the player's surface container.
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class GSYRenderView {
    protected View mShowView;

    /** effect and customRender are GL slots; this render view draws through a TextureView only. */
    public void addView(Context context, ViewGroup textureViewContainer, int rotate,
                        final IGSYSurfaceListener surfaceListener,
                        final MeasureHelper.MeasureFormVideoParamsListener videoParamsListener,
                        Object effect, float[] transform, Object customRender, int renderMode) {
        // The view is always a TextureView here, and transform and renderMode go unused.
        // GSYVideoPlayer's GSYRenderView instead picks a SurfaceView, GL view or TextureView from
        // GSYVideoType's render type.
        TextureView view = new TextureView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int[] size = MeasureHelper.measure(widthMeasureSpec, heightMeasureSpec, videoParamsListener);
                setMeasuredDimension(size[0], size[1]);
            }
        };
        view.setRotation(rotate);
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            private Surface surface;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (surfaceListener != null) {
                    surfaceListener.onSurfaceAvailable(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                if (surfaceListener != null) {
                    surfaceListener.onSurfaceSizeChanged(surface, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                return surfaceListener == null || surfaceListener.onSurfaceDestroyed(surface);
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                if (surfaceListener != null) {
                    surfaceListener.onSurfaceUpdated(surface);
                }
            }
        });
        textureViewContainer.removeAllViews();
        ViewGroup.LayoutParams params;
        if (textureViewContainer instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        } else if (textureViewContainer instanceof RelativeLayout) {
            RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            relative.addRule(RelativeLayout.CENTER_IN_PARENT);
            params = relative;
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        textureViewContainer.addView(view, params);
        mShowView = view;
    }

    public View getShowView() {
        return mShowView;
    }

    public void requestLayout() {
        if (mShowView != null) {
            mShowView.requestLayout();
        }
    }
}
