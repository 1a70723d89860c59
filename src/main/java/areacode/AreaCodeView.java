package areacode;

import com.android.tvremoteime.mode.SelectAreaCodeItem;

import java.util.List;

import base.BaseView;

/**
 * View of the area-code picker: the grouped list, the search overlay and the chosen item.
 */
public interface AreaCodeView extends BaseView<AreaCodePresenter> {

    void showAreaCodes(List<SelectAreaCodeItem> list);

    void showSearchResults(List<SelectAreaCodeItem> list);

    void setSearchContentVisible(boolean visible);

    void onAreaCodeSelected(SelectAreaCodeItem data);
}
