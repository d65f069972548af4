/*
 * Counts both null and "" as empty; a string of spaces is not empty.
 */
package com.prilelio.v20240815.utils;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
