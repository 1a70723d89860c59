package nickname;

import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.mode.db.TVLookDatabase;

import io.reactivex.Observer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.util.Logger;
import app.util.StringUtils;

import app.prefs.AppPreferences;
import api.ApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NicknamePresenterImpl implements NicknamePresenter{
    private NicknameView view;
    private final ApiService repository;
    private final AppPreferences contextHolder;
    private CompositeDisposable pauseSubscriptions = new CompositeDisposable();
    private CompositeDisposable destroySubscriptions = new CompositeDisposable();
    private String nickname;
    /**
     * Blocks overlapping saves. onComplete and onError clear it.
     */
    private boolean saving = false;
    public NicknamePresenterImpl(NicknameView view, ApiService repository, AppPreferences holder){
        this.view = view;
        this.repository = repository;
        this.contextHolder = holder;
        this.view.setPresenter(this);
    }
    private void addSubscription(Disposable disposable){
        // Save handles go into destroySubscriptions. onPause acts only on pauseSubscriptions.
        destroySubscriptions.add(disposable);
    }
    private void updateLocalNickname(String newName, BaseResult result){
        // Here nickname is the field, the user id the screen passed to setNickname, used as the
        // key, and newName is the one just sent. The local row changes only on a success code, the same check the view
        // callback uses.
        if(StringUtils.isSuccessCode(result)){
            TVLookDatabase.getInstance().getUserDAO().updateNickName(nickname, newName);
        }
    }
    @Override
    public void onPause() {
        pauseSubscriptions.clear();
    }

    @Override
    public void onDestroy() {
        destroySubscriptions.clear();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void saveNickname(String nickname) {
        // A tap during a running save is ignored rather than queued.
        if(saving){
            return;
        }
        // An empty new name or user id returns before saving is set. Nothing is sent and no
        // spinner shows.
        if(StringUtils.isEmptyText(nickname) || StringUtils.isEmptyText(this.nickname)){
            return;
        }
        saving = true;
        // Only setNickname changes the field, so the key for the local update stays the user id last
        // passed there, even after a successful save.
        repository.updateNickname(nickname)
                .subscribeOn(Schedulers.io())
                .doOnNext(r -> updateLocalNickname(nickname, r))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                        view.showLoading();
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        Logger.logObject(baseResult);
                        if(StringUtils.isSuccessCode(baseResult)){
                            // This passes the parameter, the new name, not the field.
                            view.onNicknameSaved(nickname);
                        }
                        else{
                            view.showErrorMessage(StringUtils.getResultMessage(baseResult));
                        }
                    }

                    @Override
                    public void onComplete() {
                        saving = false;
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        saving = false;
                        view.hideLoading();
                    }
                });
    }
}
