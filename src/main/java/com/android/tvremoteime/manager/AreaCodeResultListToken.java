/*
 * Gives Gson the full generic type List<SelectionAreaCodeResult> through getType(), which a plain
 * class literal would lose to erasure.
 */
package com.android.tvremoteime.manager;

import com.android.tvremoteime.mode.result.SelectionAreaCodeResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class  AreaCodeResultListToken extends TypeToken<List<SelectionAreaCodeResult>> {
    final AreaCodeManager areaCodeManager;
    AreaCodeResultListToken(AreaCodeManager areaCodeManager) {
        super();
        this.areaCodeManager = areaCodeManager;
    }
}
