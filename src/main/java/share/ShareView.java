/*
 * Display callbacks the presenter uses to show or clear the QR code.
 */
package share;

import android.graphics.Bitmap;

import base.BaseView;

/**
 * 推荐、分享视图
 */
public interface ShareView extends BaseView<ShareViewPresenter> {
    void showQrcode(Bitmap qrcode);

    void clearQrcode();
}
