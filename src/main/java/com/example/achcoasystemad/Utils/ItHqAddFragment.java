/*
 * Wraps the given fragments in a fixed-size list backed by the argument array; adding or removing
 * throws.
 */
package com.example.achcoasystemad.Utils;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;

public class ItHqAddFragment {
    public static List<Fragment> addFragment(Fragment... args ) {
        return Arrays.asList(args);
    }
}
