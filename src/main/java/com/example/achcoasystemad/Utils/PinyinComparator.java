package com.example.achcoasystemad.Utils;

import java.util.Comparator;

/**
 * 按首字母比较 SortModel，"#" 排在最前，"@" 排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

    /**
     * Equal letters compare equal; otherwise "@" is checked before "#" and both before plain
     * letter order, so they pin the ends; getLetters() must not be null.
     */
    @Override
    public int compare(SortModel o1, SortModel o2) {
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        } else if (o1.getLetters().equals("@") || o2.getLetters().equals("#")) {
            return 1;
        } else if (o1.getLetters().equals("#") || o2.getLetters().equals("@")) {
            return -1;
        } else {
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }

}
