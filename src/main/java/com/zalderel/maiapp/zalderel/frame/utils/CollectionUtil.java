/*
 * Splits a list into consecutive groups of a fixed size.
 */
package com.zalderel.maiapp.zalderel.frame.utils;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtil {
    /**
     * 将一个list按groupSize分成若干个list,最后一组可能不足groupSize,主要通过偏移量来实现的
     */
    public static <T> List<List<T>> splitList(List<T> source, int groupSize) {
        // Returns null, not an empty list, for a null or empty source or a group size below 1.
        if (source == null || source.size() == 0 || groupSize < 1)
            return null;
        List<List<T>> result = new ArrayList<List<T>>();
        int size = source.size();// 源集合的长度
        // 计算可以分成多少组
        int groupCount = (size + groupSize - 1) / groupSize;
        int offset = 0;// 偏移量
        while (offset < groupCount) {
            int toIndex = (offset + 1) * groupSize;
            if (toIndex > size) {
                toIndex = size;
            }
            // Each group is a subList view of source, so later structural changes to source make
            // the groups unusable.
            List<T> rs = source.subList(offset * groupSize,
                    toIndex);
            result.add(rs);
            offset++;
        }
        return result;
    }


}
