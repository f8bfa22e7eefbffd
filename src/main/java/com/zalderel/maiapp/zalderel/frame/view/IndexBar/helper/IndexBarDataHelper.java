package com.zalderel.maiapp.zalderel.frame.view.IndexBar.helper;

import com.zalderel.maiapp.zalderel.frame.bean.indexbar.BaseIndexPinyinBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders the items of an index-bar list by pinyin; items whose pinyin does not start with a
 * letter go last, under "#".
 */
public class IndexBarDataHelper {

    public static final String OTHER_TAG = "#";

    /** The index letter of an item: the first letter of its pinyin in upper case, or "#". */
    public static String getTag(BaseIndexPinyinBean bean) {
        String target = bean == null ? null : bean.getPinYin();
        if (target == null || target.length() == 0) {
            return OTHER_TAG;
        }
        // Only A to Z become tags. A digit or any other first character maps to "#".
        char c = Character.toUpperCase(target.charAt(0));
        return (c >= 'A' && c <= 'Z') ? String.valueOf(c) : OTHER_TAG;
    }

    public void sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // Sorts in place. The tags come from the same getTag used for the section titles and the
        // index bar, so all three agree.
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                String ta = getTag(a), tb = getTag(b);
                // When the tags differ, "#" goes after every letter and letters sort
                // alphabetically.
                if (!ta.equals(tb)) {
                    if (OTHER_TAG.equals(ta)) return 1;
                    if (OTHER_TAG.equals(tb)) return -1;
                    return ta.compareTo(tb);
                }
                // When the tags match, rows sort by full pinyin ignoring case. A null pinyin
                // counts as empty and comes first.
                String pa = a.getPinYin() == null ? "" : a.getPinYin();
                String pb = b.getPinYin() == null ? "" : b.getPinYin();
                return pa.compareToIgnoreCase(pb);
            }
        });
    }
}
