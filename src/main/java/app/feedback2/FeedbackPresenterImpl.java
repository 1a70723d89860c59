/*
 * Builds the list of feedback categories and, when one is clicked, writes that category's value
 * into the stored request and passes the request to the view to submit. The constructor registers
 * this object with the view through setPresenter. setRequest must be called before any click can
 * submit, because it both stores the request and fills the category list.
 */
package app.feedback2;

import com.android.tvremoteime.bean.enums.FeedbackCategoryType;
import com.android.tvremoteime.mode.FeedbackCategoryItem;
import com.android.tvremoteime.mode.request.FeedbackRequest;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import app.prefs.AppPreferences;
import io.reactivex.disposables.CompositeDisposable;
import app.util.StringUtils;

public class FeedbackPresenterImpl implements FeedbackView {
    private CompositeDisposable pendingLoad;
    private CompositeDisposable pendingSubmit;
    private final ApiService repository;
    private FeedbackRequest request;
    private FeedbackPresenter view;
    private AppPreferences tracker;
    private List<FeedbackCategoryItem> categories = new ArrayList<>();

    public FeedbackPresenterImpl(FeedbackPresenter view, ApiService repository, AppPreferences tracker) {
        this.pendingLoad = new CompositeDisposable();
        this.pendingSubmit = new CompositeDisposable();
        this.view = view;
        this.repository = repository;
        this.tracker = tracker;
        this.view.setPresenter(this);
    }

    private void loadCategories() {
        // Every FeedbackCategoryType except UrgeMore becomes a list item, in enum declaration
        // order, so a click index maps to that filtered order.
        for (FeedbackCategoryType type : FeedbackCategoryType.values()) {
            if (type != FeedbackCategoryType.UrgeMore) {
                categories.add(new FeedbackCategoryItem(type));
            }
        }
        view.showCategories(categories);
    }

    @Override
    public void setRequest(FeedbackRequest request) {
        this.request = request;
        loadCategories();
    }

    @Override
    public void onCategoryClicked(int index) {
        // Clicks are dropped while the view reports it is busy.
        if (view.isBusy()) {
            return;
        }
        if (!StringUtils.isValidIndex(index, this.categories)) {
            return;
        }
        FeedbackCategoryItem viewModel = this.categories.get(index);
        // With no request stored yet, the click is ignored and nothing is submitted.
        if (this.request == null) {
            return;
        }
        this.request.setFeedbackParentType(viewModel.getType().getValue());
        view.submitFeedback(this.request);
    }
}
