/*
 * Orders area-code items by pinyin. Every item whose initials are '#' goes after all the others,
 * and those items are ordered among themselves by pinyin as well.
 */
package com.android.tvremoteime.manager;

import com.android.tvremoteime.mode.SelectAreaCodeItem;

import java.util.Comparator;

final class  PinyinComparator implements Comparator<SelectAreaCodeItem> {
    final AreaCodeManager areaCodeManager;
    PinyinComparator(AreaCodeManager areaCodeManager){
        this.areaCodeManager = areaCodeManager;
    }
    @Override
    public int compare(SelectAreaCodeItem item1, SelectAreaCodeItem item2) {
        // toAreaCodeItems also sets the pinyin of '#' items to '#', so they compare equal and
        // Collections.sort keeps their input order.
        if (item1.getPinyinInitials().equals("#")) {
            if (item2.getPinyinInitials().equals("#")) {
                return item1.getPinyin().compareTo(item2.getPinyin());
            }
            return 1;
        } else if (item2.getPinyinInitials().equals("#")) {
            return -1;
        } else {
            return item1.getPinyin().compareTo(item2.getPinyin());
        }
    }
}
