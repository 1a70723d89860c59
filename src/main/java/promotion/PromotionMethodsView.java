/*
 * Receives the full list of promotion method items to display.
 */
package promotion;

import base.BaseView;

import com.android.tvremoteime.mode.PromotionMethodItem;

import java.util.List;

public interface PromotionMethodsView extends BaseView<PromotionMethodsPresenter> {
    void showMethods(List<PromotionMethodItem> items);
}
