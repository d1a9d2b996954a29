/*
 * null and zero-length text count as empty; text of only spaces does not.
 */
package cn.melrenia.qjm.util;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
