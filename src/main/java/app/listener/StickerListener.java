/*
 * Reports a sticker selection as an index with its StickerCustom and a second index with its
 * StickerCustomChild.
 */
package app.listener;

import com.android.tvremoteime.mode.StickerCustom;
import com.android.tvremoteime.mode.StickerCustomChild;

public interface StickerListener {
    void onStickerSelected(int index,
                           StickerCustom stickerCustom,
                           int index2,
                           StickerCustomChild stickerCustomChild);
}
