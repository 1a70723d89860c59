package app.listener;

import com.android.tvremoteime.mode.StickerCustom;
import com.android.tvremoteime.mode.StickerCustomChild;

import java.util.List;

/**
 * Same selection signature as StickerListener, plus paging, the sticker list and refresh.
 */
public interface StickerProvider {
    void onStickerPageChanged(int position);

    void onStickerSelected(int index,
                           StickerCustom stickerCustom,
                           int index2,
                           StickerCustomChild stickerCustomChild);

    List<StickerCustom> getStickers();

    void refreshStickers();
}
