/*
 * Stand-in for io.atworkcommons.PinYinTransformer, which no package registry serves:
 * the pinyin of a text, lower case and without tones, through pinyin4j; other characters are kept.
 */
package io.atworkcommons;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinYinTransformer {

    public static String pinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder pinyin = new StringBuilder();
        for (char c : text.toCharArray()) {
            try {
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
                pinyin.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new IllegalStateException(e);
            }
        }
        return pinyin.toString();
    }

    private PinYinTransformer() {
    }
}
