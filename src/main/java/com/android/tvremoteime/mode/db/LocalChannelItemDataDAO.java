/*
 * Declares varargs insert returning ids, delete returning a count, and lookup by int id for
 * LocalChannelItemData rows.
 */
package com.android.tvremoteime.mode.db;

import java.util.List;

public interface LocalChannelItemDataDAO {

    List<Long> insertLocalChannelItemData(LocalChannelItemData... localChannelItemData);

    int deleteLocalChannelItemData(LocalChannelItemData... localChannelItemData);

    LocalChannelItemData loadLocalChannelItemDataById(int id);
}
