package cn.daldaria.common.util;

public class StringUtils {

    /** @return the words of text split on runs of whitespace, null for null */
    public static String[] splitWhitespace(String text) {
        return null == text ? null : text.trim().split("\\s+");
    }
}
