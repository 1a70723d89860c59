/*
 * Loads, shows and saves the user's share QR code for ShareView. loadQrcode stores the requested
 * width and, when the user is logged in, refreshes the user info from the API, stores it in
 * UserManager and then builds the QR bitmap from the share link on an io thread before handing it
 * to the view. saveQrcode draws that bitmap and the invite code onto a bundled background image
 * and writes it to the share directory. qrcodeBitmap is shared between the io-thread work, the
 * main-thread callbacks and onDestroy, and lastUserId lets a later visibility change detect a
 * different user.
 */
package share;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.manager.MediaFileSaver;
import com.android.tvremoteime.manager.StorageDirManager;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.result.UserInfoResult;
import com.yiqikan.tv.mobile.R;

import api.ApiService;

import app.prefs.AppPreferences;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.util.BitmapUtils;
import app.util.Logger;
import app.util.QrCodeUtils;
import app.util.StringUtils;

import java.io.File;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SharePresenter implements ShareViewPresenter {
    private ShareView view;
    private final ApiService repository;
    private CompositeDisposable pauseDisposables = new CompositeDisposable();
    private CompositeDisposable destroyDisposables = new CompositeDisposable();
    /**
     * Set by loadQrcode before any QR is generated, and used for both width and height of the
     * bitmap.
     */
    private int qrcodeWidth = -1;
    private Bitmap qrcodeBitmap = null;
    /**
     * Stays null until a QR has been shown once; onVisibilityChanged only checks for a user switch
     * after that.
     */
    private String lastUserId;
    private AppPreferences contextHolder;

    public SharePresenter(ShareView view, ApiService repository, AppPreferences contextHolder) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
        this.contextHolder = contextHolder;
    }

    /**
     * Every subscription here goes into destroyDisposables, so pausing does not cancel a load or a
     * save in progress.
     */
    private void addDisposable(Disposable disposable) {
        destroyDisposables.add(disposable);
    }

    private void logDebug(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    /**
     * Centres text horizontally across the bitmap width and vertically within startY..endY. The
     * baseline offset puts the font's top-to-bottom box in the middle: with top = -40 and bottom =
     * 10 the offset is 50/2 - 10 = 15, so the box spans centerY-25 to centerY+25.
     */
    private void drawCenteredText(Bitmap bitmap, Canvas canvas, int startY, int endY, String text, Paint paint) {
        RectF area = new RectF(0, startY, bitmap.getWidth(), endY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float baseline = (float) ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        canvas.drawText(text, area.centerX(), area.centerY() + baseline, paint);
    }

    private void fetchUserInfo() {
        UserManager instance = UserManager.getInstance();
        boolean isLoggedIn = instance.isLoggedIn();
        if (!isLoggedIn) {
            return;
        }
        Observable<BaseResult<UserInfoResult>> observable = repository.getUserInfo();
        // updateUserInfo runs on the io thread before the switch to the main thread, so
        // UserManager already holds the new share link and invite code when onNext starts the QR
        // rebuild.
        observable.subscribeOn(Schedulers.io()).doOnNext(SharePresenter::updateUserInfo).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<BaseResult<UserInfoResult>>() {
                    @Override
                    public void onSubscribe(Disposable value) {
                        SharePresenter.this.addDisposable(value);
                    }

                    @Override
                    public void onNext(BaseResult<UserInfoResult> t) {
                        boolean hasSuccessfulResult = StringUtils.hasSuccessData(t);
                        if (hasSuccessfulResult) {
                            // 验证用户登录后，重新加载二维码
                            loadQrcodeInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only logs; the view keeps whatever it was showing.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    /**
     * Only results that StringUtils.hasSuccessData accepts are stored; other responses leave the
     * cached user unchanged.
     */
    private static void updateUserInfo(BaseResult result) {
        boolean hasSuccessfulResult = StringUtils.hasSuccessData(result);
        if (hasSuccessfulResult) {
            UserInfoResult data = (UserInfoResult) result.getData();
            UserManager instance = UserManager.getInstance();
            instance.updateUserInfo(data);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        pauseDisposables.clear();
    }

    @Override
    public synchronized void onDestroy() {
        // synchronized with composeShareImage, so a save still running on the io thread finishes
        // with the bitmap before it is recycled here.
        destroyDisposables.clear();
        // The field is nulled after recycling so composeShareImage throws instead of
        // drawing a recycled bitmap.
        Bitmap bitmap = qrcodeBitmap;
        if (bitmap != null) {
            bitmap.recycle();
            this.qrcodeBitmap = null;
        }
    }

    /**
     * 保存二维码
     */
    @Override
    public void saveQrcode() {
        // A single dummy item drives the work onto an io thread. An exception from
        // composeShareImage turns into onError, so the success toast appears only after the image
        // is written.
        Observable<String> observable = Observable.just("");
        observable.subscribeOn(Schedulers.io()).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String s) {
                // 合成图片
                composeShareImage();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable value) {
                        SharePresenter.this.addDisposable(value);
                        // The loading dialog opens on subscription and is closed in either
                        // onComplete or onError.
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onNext(String t) {
                        view.showToastResource(R.string.tip_saved_qr_code);
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showToastResource(R.string.tip_saved_qr_code_error);
                        view.dismissLoadingDialog();
                    }
                }
        );
    }

    /**
     * 合成分享图片
     */
    public synchronized void composeShareImage() {
        // With no QR code yet (logged out, still loading, or after onDestroy), nothing is composed
        // or saved, and the save reports an error.
        if (qrcodeBitmap == null) {
            throw new IllegalStateException("QR code not loaded");
        }
        // Positions and sizes below are in the background image's own pixels, not screen pixels.
        Bitmap bg = BitmapUtils.loadAsset("qrcode_share_background.png");
        Logger.logArgs("ssss", bg.getWidth(), bg.getHeight());
        // A scaled copy is drawn so the generated qrcodeBitmap stays intact for the screen and
        // later saves.
        Bitmap qrcode = BitmapUtils.scaleBitmap(qrcodeBitmap, 449.0f, 449.0f);

        // Canvas needs a mutable bitmap, and a bitmap loaded from an asset may not be mutable, so
        // an ARGB_8888 copy is drawn on instead.
        Bitmap mutableBg = bg.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutableBg);
        // 叠加二维码
        canvas.drawBitmap(qrcode, 317, 868, new Paint());

        int codeStartY = (int) 1337.0f;
        // 叠加文字
        Resources resources = MyApplication.getAppContext().getResources();
        int textSizePx = resources.getDimensionPixelSize(R.dimen.text_invite_code_size);
        String inviteCode = StringUtils.emptyIfNull(UserManager.getInstance().getUser().getInviteCode());
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paint.setColor(MyApplication.getAppContext().getResources().getColor(R.color.text_content_level_1));
        // The text band is 1.5 text heights tall; for a 48 px size it spans y = 1337 to 1409.
        int endY = (int) (codeStartY + textSizePx * 1.5);
        drawCenteredText(bg, canvas, codeStartY, endY, inviteCode, paint);

        // 保存图片
        String id = System.currentTimeMillis() + "";
        String subPath = "share_" + id + ".jpg";
        StorageDirManager manager = StorageDirManager.getInstance();
        String dir = manager.getShareDir();
        File file = new File(dir, subPath);
        String filePath = file.getPath();
        BitmapUtils.saveBitmap(mutableBg, file);
        // 释放图片资源
        this.recycleBitmap(bg);
        this.recycleBitmap(qrcode);
        this.recycleBitmap(mutableBg);
        MediaFileSaver instance = MediaFileSaver.getInstance();
        instance.downloadAndSave(filePath, null);
    }

    /**
     * Skips null and already recycled bitmaps, so it can be called more than once on the same
     * bitmap.
     */
    public void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void loadQrcode(int qrcodeWidth) {
        // The width is stored even when logged out, so a later reload through onVisibilityChanged
        // uses it.
        this.qrcodeWidth = qrcodeWidth;
        boolean isLoggedIn = UserManager.getInstance().isLoggedIn();
        if (!isLoggedIn) {
            return;
        }
        fetchUserInfo();
    }

    public void loadQrcodeInfo() {
        // Checked again because this runs from a network callback, and the user may have logged
        // out since the request began.
        boolean isLoggedIn = UserManager.getInstance().isLoggedIn();
        if (!isLoggedIn) {
            return;
        }
        Observable<String> observable = Observable.just("");
        observable.subscribeOn(Schedulers.io()).map(
                s -> SharePresenter.this.createQrcode(s)
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable value) {
                        SharePresenter.this.addDisposable(value);
                    }

                    @Override
                    public void onNext(String t) {
                        UserManager instance = UserManager.getInstance();
                        lastUserId = instance.getUser().getUserId();
                        // The view gets the qrcodeBitmap field set during createQrcode; the
                        // emitted string carries no data.
                        view.showQrcode(qrcodeBitmap);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }
        );
    }

    /**
     * Runs on the io thread inside map; it sets qrcodeBitmap as a side effect and returns its
     * input unchanged so the chain can continue.
     */
    private String createQrcode(String value2) {
        logDebug("mQRCodeWidth", qrcodeWidth);
        UserManager instance = UserManager.getInstance();
        String shareLink = StringUtils.emptyIfNull(instance.getUser().getShareLink());
        this.qrcodeBitmap = QrCodeUtils.createQrCode(shareLink, qrcodeWidth, qrcodeWidth);
        return value2;
    }

    /**
     * 当前 Fragment 可见性发生变化
     *
     * @param hidden
     */
    @Override
    public void onVisibilityChanged(boolean hidden) {
        // Hiding the fragment needs no work; only becoming visible triggers the user check.
        if (hidden) {
            return;
        }
        if (!StringUtils.isEmptyText(lastUserId)) {
            UserManager instance = UserManager.getInstance();
            String userId = instance.getUser().getUserId();
            // When the current user differs from the one whose QR was last shown, the old code is
            // cleared and the whole user-info and QR chain runs again.
            if (!StringUtils.equalsString(lastUserId, userId)) {
                // 用户切换，需要重新显示二维码
                view.clearQrcode();
                this.fetchUserInfo();
                return;
            }
        }
    }
}
