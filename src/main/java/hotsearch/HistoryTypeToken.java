/*
 * Gives Gson the full generic type BaseResult<List<HotMovieSearchResult>>, which erasure would
 * otherwise lose, so the presenter can read cached hot-search JSON.
 */
package hotsearch;

import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.mode.result.HotMovieSearchResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class HistoryTypeToken extends TypeToken<BaseResult<List<HotMovieSearchResult>>> {
    final HotSearchPresenterImpl presenter;
    HistoryTypeToken(HotSearchPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
