/*
 * Actions the share screen forwards to its presenter: loading and saving the QR code, and
 * visibility changes.
 */
package share;

import base.BasePresenter;

public interface ShareViewPresenter extends BasePresenter {
    void saveQrcode();

    void loadQrcode(int qrcodeWidth);

    /**
     * 当前 Fragment 可见性发生变化
     *
     * @param hidden
     */
    void onVisibilityChanged(boolean hidden);
}
