package ad.playback;

import android.widget.ImageView;

import com.android.tvremoteime.MyApplication;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import l7.q_2;

import app.util.StringUtils;

/**
 * Static image helpers. Each one skips a null view, loads a null url as "", and logs any exception
 * instead of throwing.
 */
public class PosterLoader {
    public static void loadCover(SimpleDraweeView draweeView, String url) {
        if (draweeView == null) {
            return;
        }
        try {
            // A new hierarchy is built on every call and replaces whatever placeholder or rounding
            // the view had before.
            m7.b_2 genericHierarchyBuilder = m7.b_2.u(draweeView.getResources());
            genericHierarchyBuilder.z(R.color.gary_20);
            genericHierarchyBuilder.B(q_2.b_2.a);
            genericHierarchyBuilder.D(R.color.gary_20);
            genericHierarchyBuilder.F(q_2.b_2.a);
            genericHierarchyBuilder.v(q_2.b_2.a);
            draweeView.setHierarchy(genericHierarchyBuilder.a());
            draweeView.setController(d7.c_2.e()
                    .K(StringUtils.emptyIfNull(url))
                    .y(true)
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
            // getDimension returns pixels, so the corner radius already matches the screen
            // density.
            float corners = draweeView.getResources().getDimension(R.dimen.movie_cover_radius);
            m7.e_2 roundingParams = m7.e_2.b(corners);
            m7.b_2 genericHierarchyBuilder = m7.b_2.u(draweeView.getResources());
            genericHierarchyBuilder.z(R.color.gary_20);
            genericHierarchyBuilder.B(q_2.b_2.a);
            genericHierarchyBuilder.D(R.color.gary_20);
            genericHierarchyBuilder.F(q_2.b_2.a);
            genericHierarchyBuilder.v(q_2.b_2.a);
            genericHierarchyBuilder.L(roundingParams);
            draweeView.setHierarchy(genericHierarchyBuilder.a());
            draweeView.setController(d7.c_2.e()
                    .K(StringUtils.emptyIfNull(url))
                    .y(true)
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
            m7.b_2 genericHierarchyBuilder = m7.b_2.u(draweeView.getResources());
            genericHierarchyBuilder.z(R.drawable.ic_channel_item);
            genericHierarchyBuilder.B(q_2.b_2.i);
            genericHierarchyBuilder.D(R.drawable.ic_channel_item);
            genericHierarchyBuilder.F(q_2.b_2.i);
            genericHierarchyBuilder.v(q_2.b_2.i);
            draweeView.setHierarchy(genericHierarchyBuilder.a());
            draweeView.setController(d7.c_2.e()
                    .K(StringUtils.emptyIfNull(url))
                    .y(true)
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
            m7.b_2 genericHierarchyBuilder = m7.b_2.u(draweeView.getResources());
            genericHierarchyBuilder.B(q_2.b_2.i);
            genericHierarchyBuilder.D(R.drawable.ic_channel_load_filed);
            genericHierarchyBuilder.F(q_2.b_2.i);
            genericHierarchyBuilder.v(q_2.b_2.i);
            draweeView.setHierarchy(genericHierarchyBuilder.a());
            draweeView.setController(d7.c_2.e()
                    .K(StringUtils.emptyIfNull(url))
                    .y(true)
                    .build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the controller is replaced. The view keeps the hierarchy it already had, including any
     * placeholder or rounding set earlier.
     */
    public static void loadWithoutPlaceholder(SimpleDraweeView draweeView, String url) {
        if (draweeView == null) {
            return;
        }
        try {
            draweeView.setController(d7.c_2.e()
                    .K(StringUtils.emptyIfNull(url))
                    .y(true)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the channel image, but with the team default drawable and the rounding built by
     * e_2.a().
     */
    public static void loadWorldCupTeam(SimpleDraweeView draweeView, String url) {
        if (draweeView == null) {
            return;
        }
        try {
            m7.e_2 roundingParams= m7.e_2.a();
            m7.b_2 genericHierarchyBuilder = m7.b_2.u(draweeView.getResources());
            genericHierarchyBuilder.z(R.drawable.ic_world_cup_team_default);
            genericHierarchyBuilder.B(q_2.b_2.i);
            genericHierarchyBuilder.D(R.drawable.ic_world_cup_team_default);
            genericHierarchyBuilder.F(q_2.b_2.i);
            genericHierarchyBuilder.v(q_2.b_2.i);
            genericHierarchyBuilder.L(roundingParams);
            draweeView.setHierarchy(genericHierarchyBuilder.a());
            draweeView.setController(d7.c_2.e()
                    .K(StringUtils.emptyIfNull(url))
                    .y(true)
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
            m7.e_2.b(corners);
            m7.b_2 genericHierarchyBuilder = m7.b_2.u(draweeView.getResources());
            genericHierarchyBuilder.z(R.drawable.ic_load_icon_erro);
            genericHierarchyBuilder.B(q_2.b_2.i);
            genericHierarchyBuilder.D(R.drawable.ic_load_icon_erro);
            genericHierarchyBuilder.F(q_2.b_2.i);
            genericHierarchyBuilder.v(q_2.b_2.i);
            genericHierarchyBuilder.K(q_2.b_2.i);
            draweeView.setHierarchy(genericHierarchyBuilder.a());
            draweeView.setController(d7.c_2.e()
                    .K(StringUtils.emptyIfNull(url))
                    .y(true)
                    .build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view tag holds the last url loaded here. Calling again with an equal url returns without
     * rebuilding, which avoids reloading the same icon.
     */
    public static void loadErrorIconIfChanged(SimpleDraweeView draweeView, String url) {
        if (draweeView == null) {
            return;
        }
        if (draweeView.getTag() != null) {
            // The tag must be a String or null. Any other tag type throws here, outside the try.
            String oldUrl = (String) draweeView.getTag();
            if (StringUtils.equalsString(oldUrl, url)) {
                return;
            }
        }
        try {
            m7.b_2 genericHierarchyBuilder = m7.b_2.u(draweeView.getResources());
            genericHierarchyBuilder.z(R.drawable.ic_load_icon_erro);
            genericHierarchyBuilder.B(q_2.b_2.i);
            genericHierarchyBuilder.D(R.drawable.ic_load_icon_erro);
            genericHierarchyBuilder.F(q_2.b_2.i);
            genericHierarchyBuilder.v(q_2.b_2.i);
            draweeView.setHierarchy(genericHierarchyBuilder.a());
            draweeView.setController(d7.c_2.e()
                    .K(StringUtils.emptyIfNull(url))
                    .y(true)
                    .build());
            // The tag is written only after the controller is set. If that step throws, the next
            // call with the same url loads again.
            draweeView.setTag(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same caching rule as loadErrorIconIfChanged, with the sport background drawable. The view's
     * tag must likewise be reserved for this url.
     */
    public static void loadSportBackgroundIfChanged(SimpleDraweeView draweeView, String url) {
        if (draweeView == null) {
            return;
        }
        if (draweeView.getTag() != null) {
            // A non-String tag throws here, outside the try.
            String oldUrl = (String) draweeView.getTag();
            if (StringUtils.equalsString(oldUrl, url)) {
                return;
            }
        }
        try {
            m7.b_2 genericHierarchyBuilder = m7.b_2.u(draweeView.getResources());
            genericHierarchyBuilder.z(R.drawable.ic_sport_background);
            genericHierarchyBuilder.B(q_2.b_2.i);
            genericHierarchyBuilder.D(R.drawable.ic_sport_background);
            genericHierarchyBuilder.F(q_2.b_2.i);
            genericHierarchyBuilder.v(q_2.b_2.i);
            draweeView.setHierarchy(genericHierarchyBuilder.a());
            draweeView.setController(d7.c_2.e()
                    .K(StringUtils.emptyIfNull(url))
                    .y(true)
                    .build());
            // Written last, so a failed attempt is not remembered and the next call retries.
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
        // Loads through Glide with the application context, so it takes a plain ImageView rather
        // than a SimpleDraweeView.
        if (imageView == null) {
            return;
        }
        try {
            RequestBuilder thumbnailRequest = ((RequestBuilder) ((RequestBuilder) Glide
                    .t(MyApplication.getAppContext())
                    .m(StringUtils.emptyIfNull(url))
                    .g(R.drawable.head_default))
                    .V(R.drawable.head_default))
                    .a(v5.g_2.k0(new m5.k_2()));
            thumbnailRequest.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
