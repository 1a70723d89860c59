/*
 * Generic type of a BaseResult holding a SearchOption list, used when deserializing cached filter
 * options.
 */
package moviefilter;

import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.mode.result.SearchOption;
import com.google.common.reflect.TypeToken;

import java.util.List;

class SearchOptionListToken extends TypeToken<BaseResult<List<SearchOption>>> {
}
