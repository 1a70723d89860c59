/*
 * Binds TV category entries for a BaseQuickAdapter list. The selected flag picks the background,
 * the underline visibility and the title colour, and the title text depends on the show type.
 */
package app.adapter;

import androidx.annotation.NonNull;

import com.android.tvremoteime.bean.enums.TVCategoryShowType;
import com.android.tvremoteime.mode.db.TVCategory;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yiqikan.tv.mobile.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class TVCategoryAdapter extends BaseQuickAdapter<TVCategory, BaseViewHolder> {
    public TVCategoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TVCategory category) {
        // All three looks are set on each bind so that recycled rows do not keep an old selection.
        holder.setBackgroundResource(R.id.layout, category.isSelect() ? R.drawable.white_layout_click : R.drawable.movie_new_background_layout_click);
        holder.setVisible(R.id.select_line, category.isSelect());

        holder.setTextColorRes(com.youth.banner.R.id.title, category.isSelect() ? R.color.text_content_level_1 : R.color.main_title_text_normal_color);

        // A WebControl category shows the fixed custom source string instead of its own name;
        // every other type shows getName.
        if (category.getShowType() == TVCategoryShowType.WebControl) {
            holder.setText(com.youth.banner.R.id.title, R.string.custom_source);
        } else {
            holder.setText(com.youth.banner.R.id.title, category.getName());
        }
    }
}
