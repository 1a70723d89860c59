/*
 * Notifies service changes with old and new items and an init flag, search-state toggles, and
 * loaded configuration.
 */
package app.listener;

import com.android.tvremoteime.bean.ConfigBean;
import com.android.tvremoteime.mode.ServiceItem;

public interface ServiceListener {

    void onServiceChanged(boolean inited, ServiceItem oldItem, ServiceItem newItem);

    void onSearchStateChanged(boolean searching);

    void onConfigLoaded(ConfigBean config);
}
