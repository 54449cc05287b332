package com.syriria.property.utils;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtil {

    /**
     * Splits a list into consecutive pieces of at most quantity elements: 10 items by 8 give
     * pieces of 8 and 2. A null list or a quantity below 1 gives null.
     */
    public static <T> List<List<T>> splitByQuantity(List<T> list, int quantity) {
        if (list == null || quantity < 1) {
            return null;
        }
        List<List<T>> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i += quantity) {
            result.add(new ArrayList<>(list.subList(i, Math.min(i + quantity, list.size()))));
        }
        return result;
    }
}
