/*
 * Builds one PromotionMethodItem per PromotionMethodType constant and hands the list to the view.
 * No request is made and no stored value is read.
 */
package promotion;

import com.android.tvremoteime.bean.enums.PromotionMethodType;
import com.android.tvremoteime.mode.PromotionMethodItem;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import app.prefs.AppPreferences;

/**
 * Lists every promotion method type, in declaration order.
 */
public class PromotionMethodsPresenterImpl implements PromotionMethodsPresenter {
    private PromotionMethodsView view;
    private final ApiService repository;
    private AppPreferences preferences;
    private List<PromotionMethodItem> methods = new ArrayList<>();

    public PromotionMethodsPresenterImpl(PromotionMethodsView view, ApiService repository, AppPreferences preferences) {
        this.view = view;
        this.repository = repository;
        this.preferences = preferences;
        view.setPresenter(this);
    }

    @Override
    public void loadData() {
        // Cleared first so a repeated call rebuilds the list instead of appending to it; the same
        // list object is passed to the view each time.
        methods.clear();
        for (PromotionMethodType type : PromotionMethodType.values()) {
            methods.add(new PromotionMethodItem(type));
        }
        view.showMethods(methods);
    }
}
