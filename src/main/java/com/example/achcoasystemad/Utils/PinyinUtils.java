/*
 * Converts Chinese text to lower-case pinyin without tones using pinyin4j, in two forms. One gives
 * full syllables and keeps other characters. The other gives one initial letter per character and
 * strips non-word characters. Both create a fresh output format per call and take only the first
 * reading of characters that have several.
 */
package com.example.achcoasystemad.Utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）：全拼用于排序取首字母，拼音首字母串用于搜索。
 */
public class PinyinUtils {

    /**
     * 将字符串中的中文转化为拼音（小写、无声调），其他字符不变
     *
     * @param inputString 原字符串
     * @return 拼音串
     */
    public static String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Leading and trailing whitespace is dropped before conversion; a null input throws here.
        char[] input = inputString.trim().toCharArray();
        StringBuilder output = new StringBuilder();
        try {
            for (char c : input) {
                // Only single characters in the range U+4E00 to U+9FA5 are looked up. Letters,
                // digits and punctuation pass through unchanged, so "张a" becomes "zhanga".
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(c, format);
                    // A character with no reading is appended unchanged rather than dropped.
                    if (temp != null && temp.length > 0) {
                        output.append(temp[0]);
                    } else {
                        output.append(c);
                    }
                } else {
                    output.append(c);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // The format exception ends the loop, so the method returns whatever was built up to
            // that point.
            e.printStackTrace();
        }
        return output.toString();
    }

    /**
     * 获取汉字串拼音首字母（小写），英文字符不变，例如 "张三" 得 "zs"
     *
     * @param chinese 汉字串
     * @return 拼音首字母串
     */
    public static String getFirstSpell(String chinese) {
        StringBuilder pybf = new StringBuilder();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char c : arr) {
            // Every char above 128 is looked up, not only the CJK range. Such a char with no
            // reading adds nothing to the result.
            if (c > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
                    if (temp != null && temp.length > 0) {
                        // Takes the first letter of the first reading, so "zhang" gives 'z'.
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(c);
            }
        }
        // \W removes everything except letters, digits and underscore, so spaces and punctuation
        // disappear: "张 三!" gives "zs".
        return pybf.toString().replaceAll("\\W", "").trim();
    }
}
