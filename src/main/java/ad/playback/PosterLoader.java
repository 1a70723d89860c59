/*
 * Static helpers that load a remote image into a Fresco SimpleDraweeView, plus one deprecated
 * Glide helper for a plain ImageView. Most Fresco helpers build a fresh drawee hierarchy with
 * placeholder, failure image and scale types, install it, then set a controller for the URL with
 * animated images playing automatically. They differ only in drawables, scale types and rounding.
 * Two IfChanged variants remember the last URL in the view tag and skip the work when it repeats.
 * Every helper returns quietly on a null view, turns a null URL into an empty string, and only
 * prints exceptions thrown while setting up.
 */
package ad.playback;

import android.widget.ImageView;

import com.android.tvremoteime.MyApplication;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.facebook.drawee.drawable.ScalingUtils;

import app.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

public class PosterLoader {
    /**
     * Loads a grey-filled, stretched cover with no rounding; loadRoundedCover does the same and
     * adds rounded corners.
     */
    public static void loadCover(SimpleDraweeView draweeView, String url) {
        if (draweeView == null) {
            return;
        }
        try {
            // A new hierarchy is built on each call, replacing any rounding or drawables the view
            // had before. The grey colour resource fills both placeholder and failure, and FIT_XY
            // stretches every layer to the view without keeping its aspect ratio.
            GenericDraweeHierarchyBuilder genericHierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(draweeView.getResources());
            genericHierarchyBuilder.setFailureImage(R.color.gary_20);
            genericHierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            genericHierarchyBuilder.setPlaceholderImage(R.color.gary_20);
            genericHierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            genericHierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            draweeView.setHierarchy(genericHierarchyBuilder.build());
            draweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(StringUtils.emptyIfNull(url))
                    .setAutoPlayAnimations(true)
                    .build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadRoundedCover(SimpleDraweeView draweeView, String url) {
        if (draweeView == null) {
            return;
        }
        try {
            // getDimension returns the corner radius already converted to pixels, and
            // fromCornersRadius applies it to all four corners.
            float corners = draweeView.getResources().getDimension(R.dimen.movie_cover_radius);
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(corners);
            GenericDraweeHierarchyBuilder genericHierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(draweeView.getResources());
            genericHierarchyBuilder.setFailureImage(R.color.gary_20);
            genericHierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            genericHierarchyBuilder.setPlaceholderImage(R.color.gary_20);
            genericHierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            genericHierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            genericHierarchyBuilder.setRoundingParams(roundingParams);
            draweeView.setHierarchy(genericHierarchyBuilder.build());
            draweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(StringUtils.emptyIfNull(url))
                    .setAutoPlayAnimations(true)
                    .build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadChannelImage(SimpleDraweeView draweeView, String url) {
        if (draweeView == null) {
            return;
        }
        try {
            GenericDraweeHierarchyBuilder genericHierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(draweeView.getResources());
            // The channel drawable serves as both placeholder and failure image. CENTER_CROP fills
            // the view while keeping the aspect ratio and crops what overflows.
            genericHierarchyBuilder.setFailureImage(R.drawable.ic_channel_item);
            genericHierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            genericHierarchyBuilder.setPlaceholderImage(R.drawable.ic_channel_item);
            genericHierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            genericHierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            draweeView.setHierarchy(genericHierarchyBuilder.build());
            draweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(StringUtils.emptyIfNull(url))
                    .setAutoPlayAnimations(true)
                    .build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadFailedImage(SimpleDraweeView draweeView, String url) {
        if (draweeView == null) {
            return;
        }
        try {
            GenericDraweeHierarchyBuilder genericHierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(draweeView.getResources());
            // Only a placeholder drawable is given here; the failure layer gets a scale type but
            // no image of its own.
            genericHierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            genericHierarchyBuilder.setPlaceholderImage(R.drawable.ic_channel_load_filed);
            genericHierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            genericHierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            draweeView.setHierarchy(genericHierarchyBuilder.build());
            draweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(StringUtils.emptyIfNull(url))
                    .setAutoPlayAnimations(true)
                    .build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadWithoutPlaceholder(SimpleDraweeView draweeView, String url) {
        if (draweeView == null) {
            return;
        }
        try {
            // Only the controller changes. Whatever hierarchy the view already has, from its
            // layout or an earlier helper, keeps its placeholder, failure image and rounding.
            draweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(StringUtils.emptyIfNull(url))
                    .setAutoPlayAnimations(true)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the channel image, but with the team default drawable and the rounding built by
     * RoundingParams.asCircle().
     */
    public static void loadWorldCupTeam(SimpleDraweeView draweeView, String url) {
        if (draweeView == null) {
            return;
        }
        try {
            // The circle applies to every layer, so the default team drawable also appears round
            // while loading and after a failure.
            RoundingParams roundingParams= RoundingParams.asCircle();
            GenericDraweeHierarchyBuilder genericHierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(draweeView.getResources());
            genericHierarchyBuilder.setFailureImage(R.drawable.ic_world_cup_team_default);
            genericHierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            genericHierarchyBuilder.setPlaceholderImage(R.drawable.ic_world_cup_team_default);
            genericHierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            genericHierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            genericHierarchyBuilder.setRoundingParams(roundingParams);
            draweeView.setHierarchy(genericHierarchyBuilder.build());
            draweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(StringUtils.emptyIfNull(url))
                    .setAutoPlayAnimations(true)
                    .build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadErrorIcon(SimpleDraweeView draweeView, String url) {
        if (draweeView == null) {
            return;
        }
        try {
            float corners = draweeView.getResources().getDimension(R.dimen.movie_cover_radius);
            RoundingParams.fromCornersRadius(corners);
            GenericDraweeHierarchyBuilder genericHierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(draweeView.getResources());
            // The same error icon covers placeholder and failure, so the view shows it until the
            // image arrives and keeps it if the load fails.
            genericHierarchyBuilder.setFailureImage(R.drawable.ic_load_icon_erro);
            genericHierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            genericHierarchyBuilder.setPlaceholderImage(R.drawable.ic_load_icon_erro);
            genericHierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            genericHierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            genericHierarchyBuilder.setRetryImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            draweeView.setHierarchy(genericHierarchyBuilder.build());
            draweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(StringUtils.emptyIfNull(url))
                    .setAutoPlayAnimations(true)
                    .build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadErrorIconIfChanged(SimpleDraweeView draweeView, String url) {
        if (draweeView == null) {
            return;
        }
        // The tag holds the last URL this helper loaded, and it must be a String or null because
        // the cast sits outside the try. For example, loading a.png and then a.png again rebuilds
        // nothing the second time, while b.png reloads.
        if (draweeView.getTag() != null) {
            String oldUrl = (String) draweeView.getTag();
            if (StringUtils.equalsString(oldUrl, url)) {
                return;
            }
        }
        try {
            GenericDraweeHierarchyBuilder genericHierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(draweeView.getResources());
            genericHierarchyBuilder.setFailureImage(R.drawable.ic_load_icon_erro);
            genericHierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            genericHierarchyBuilder.setPlaceholderImage(R.drawable.ic_load_icon_erro);
            genericHierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            genericHierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            draweeView.setHierarchy(genericHierarchyBuilder.build());
            draweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(StringUtils.emptyIfNull(url))
                    .setAutoPlayAnimations(true)
                    .build());
            // The tag is written only after setup succeeds, so a call that threw is repeated in
            // full next time. A null URL stores a null tag, which turns off the check on the next
            // call.
            draweeView.setTag(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadSportBackgroundIfChanged(SimpleDraweeView draweeView, String url) {
        if (draweeView == null) {
            return;
        }
        // Uses the same last-URL check, and the same view tag, as loadErrorIconIfChanged. A view
        // switched between the two helpers with the same URL therefore skips the second load.
        if (draweeView.getTag() != null) {
            String oldUrl = (String) draweeView.getTag();
            if (StringUtils.equalsString(oldUrl, url)) {
                return;
            }
        }
        try {
            GenericDraweeHierarchyBuilder genericHierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(draweeView.getResources());
            // The sport background drawable serves as placeholder and failure image, cropped to
            // fill the view.
            genericHierarchyBuilder.setFailureImage(R.drawable.ic_sport_background);
            genericHierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            genericHierarchyBuilder.setPlaceholderImage(R.drawable.ic_sport_background);
            genericHierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            genericHierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            draweeView.setHierarchy(genericHierarchyBuilder.build());
            draweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(StringUtils.emptyIfNull(url))
                    .setAutoPlayAnimations(true)
                    .build());
            draweeView.setTag(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载头像
     * 已过期
     * @param imageView 头像控件
     * @param url       地址
     */
    @Deprecated
    public static void loadAvatar(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        try {
            // Glide is bound to the application context, so the request follows the app's
            // lifecycle rather than a screen's. head_default shows while loading and on error, and
            // CircleCrop crops the loaded bitmap to a circle.
            RequestBuilder thumbnailRequest = ((RequestBuilder) ((RequestBuilder) Glide
                    .with(MyApplication.getAppContext())
                    .load(StringUtils.emptyIfNull(url))
                    .error(R.drawable.head_default))
                    .placeholder(R.drawable.head_default))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()));
            // into starts the request for this view; a later request into the same view replaces
            // it.
            thumbnailRequest.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
