package app.aboutus;

import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.mode.result.AboutUsResult;
import com.google.common.reflect.TypeToken;

// Captures the generic result type for Gson deserialization.
class AboutUsResultToken extends TypeToken<BaseResult<AboutUsResult>> {
    /**
     * Must stay a concrete subclass, because TypeToken reads BaseResult<AboutUsResult> from the
     * declared superclass.
     */
    AboutUsResultToken(final AboutUsPresenterImpl presenter) {
    }
}
