/*
 * Delivers a received published notice, or an error message on failure.
 */
package app.listener;

import com.android.tvremoteime.mode.result.PublishNotice;

public interface NoticeListener {
    void onNoticeReceived(PublishNotice data);

    void onNoticeError(String message);
}
