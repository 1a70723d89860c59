/*
 * Checks that PinyinComparator orders area-code items by pinyin and puts items whose pinyin is "#"
 * after all the others, in their input order.
 */
package com.android.tvremoteime.manager;

import static org.junit.Assert.assertEquals;

import com.android.tvremoteime.mode.SelectAreaCodeItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The area-code order: by pinyin, names without pinyin ("#") last and in their input order.
 */
public class PinyinComparatorTest {

    private static SelectAreaCodeItem item(String name, String pinyin) {
        SelectAreaCodeItem item = new SelectAreaCodeItem();
        item.setName(name);
        item.setPinyin(pinyin);
        // The initial is the first letter of the pinyin, or "#" for names that have no pinyin.
        item.setPinyinInitials(pinyin.substring(0, 1));
        return item;
    }

    @Test
    public void sortsByPinyinWithHashGroupLast() {
        List<SelectAreaCodeItem> items = new ArrayList<>(Arrays.asList(
                item("Zeta", "#"), item("中国", "zhongguo"), item("Alpha", "#"),
                item("阿根廷", "agenting"), item("美国", "meiguo")));

        // Collections.sort is stable, so the comparator must treat all "#" items as equal for Zeta
        // to stay before Alpha, even though A sorts before Z.
        Collections.sort(items, new PinyinComparator(null));

        List<String> names = new ArrayList<>();
        for (SelectAreaCodeItem item : items) {
            names.add(item.getName());
        }
        assertEquals(Arrays.asList("阿根廷", "美国", "中国", "Zeta", "Alpha"), names);
    }
}
