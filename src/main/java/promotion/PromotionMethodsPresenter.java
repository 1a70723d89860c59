/*
 * Declares loadData, which fills the promotion methods view with items.
 */
package promotion;

import base.BasePresenter;

public interface PromotionMethodsPresenter extends BasePresenter {
    void loadData();
}
