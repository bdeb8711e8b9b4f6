/*
 * Wraps the given strings in a fixed-size list; adding or removing throws.
 */
package com.example.achcoasystemad.Utils;

import java.util.Arrays;
import java.util.List;

public class ItHqAddTitle {
    public static List<String> addTitle(String... args ) {
        return Arrays.asList(args);
    }
}
