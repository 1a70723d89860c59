/*
 * Offers the feedback subtypes that belong to the request's parent category. When one is tapped,
 * it writes that subtype onto the request and hands the request back to the view to submit.
 * setRequest must come first, because it fills the item list the view shows. onTypeSelected then
 * indexes into that same list, so a position only means something relative to the list last shown.
 */
package app.feedback4;

import com.android.tvremoteime.bean.enums.FeedbackCategoryType;
import com.android.tvremoteime.bean.enums.FeedbackType;
import com.android.tvremoteime.mode.FeedbackTypeItem;
import com.android.tvremoteime.mode.request.FeedbackRequest;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import app.util.StringUtils;

import api.ApiService;

import app.prefs.AppPreferences;

public class FeedbackPresenterImpl implements FeedbackPresenter {
    private FeedbackView view;
    private final ApiService repository;
    private CompositeDisposable typeDisposables = new CompositeDisposable();
    private CompositeDisposable submitDisposables = new CompositeDisposable();
    private FeedbackRequest request;
    private List<FeedbackTypeItem> feedbackTypes = new ArrayList<>();
    private AppPreferences resourceHelper;

    public FeedbackPresenterImpl(
            FeedbackView view,
            ApiService repository,
            AppPreferences resourceHelper) {
        this.view = view;
        this.repository = repository;
        this.resourceHelper = resourceHelper;
        view.attachPresenter(this);
    }

    private void loadFeedbackTypes() {
        if (this.request == null) {
            return;
        }
        // Maps the request's stored parent value back to its category, then keeps every
        // FeedbackType whose parent is that category, in enum declaration order.
        FeedbackCategoryType ct = FeedbackCategoryType.valueOfValue(this.request.getFeedbackParentType());
        for (FeedbackType v : FeedbackType.values()) {
            if (v.getParent() == ct) {
                feedbackTypes.add(new FeedbackTypeItem(v));
            }
        }
        this.view.showFeedbackTypes(feedbackTypes);
    }

    @Override
    public void setRequest(FeedbackRequest request) {
        this.request = request;
        loadFeedbackTypes();
    }

    @Override
    public void onTypeSelected(int position) {
        // Taps made while the view reports it is loading are dropped.
        if(view.isLoading()){
            return;
        }
        // The position is checked against the list before get, which would otherwise throw for an
        // index outside it.
        if(!StringUtils.isValidIndex(position , feedbackTypes)){
            return;
        }
        FeedbackTypeItem type = feedbackTypes.get(position);
        if(this.request == null){
            return;
        }
        // The chosen type's value is written into the request object set by setRequest, so that
        // same object is what the view receives for submission.
        this.request.setFeedbackType(type.getType().getValue());
        this.view.submitFeedback(this.request);
    }

}
