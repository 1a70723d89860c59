package app.listener;

import com.android.tvremoteime.mode.StickerCustom;
import com.android.tvremoteime.mode.StickerCustomChild;

import java.util.List;

/**
 * Same selection signature as StickerListener, plus the cache-all and cache-detail clicks and the sticker list.
 */
public interface StickerProvider {
    void onCacheAllClick(int position);

    void onStickerSelected(int index,
                           StickerCustom stickerCustom,
                           int index2,
                           StickerCustomChild stickerCustomChild);

    List<StickerCustom> getStickers();

    void onCacheDetailClick();
}
