package app.listener;

import com.android.tvremoteime.mode.MovieSelectionItem;
import com.android.tvremoteime.mode.MovieSelectionTypeItem;

import java.util.List;

public interface MovieSelectionProvider {
    List<MovieSelectionItem> getSelectionItems();

    /**
     * Index into getSelectionItems(); the type index has a setter but no getter.
     */
    void setSelectionIndex(int index);

    int getSelectionIndex();

    List<MovieSelectionTypeItem> getSelectionTypeItems();

    void setSelectionTypeIndex(int index);
}
