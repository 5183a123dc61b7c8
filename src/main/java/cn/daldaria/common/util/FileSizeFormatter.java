package cn.daldaria.common.util;

import java.util.Locale;

public class FileSizeFormatter {
    private static final String UNITS = "BKMGTP";

    /**
     * "1.5G", "300M", "24K", "4096" (as printed by df) to bytes; 0 if not a size.
     */
    public static long formatTextSizeToByte(String text) {
        if (null == text) {
            return 0;
        }
        String size = text.trim().toUpperCase(Locale.US);
        if (size.endsWith("B") && size.length() > 1 && UNITS.indexOf(size.charAt(size.length() - 2)) > 0) {
            size = size.substring(0, size.length() - 1); //"1.5GB"
        }
        int unit = size.isEmpty() ? -1 : UNITS.indexOf(size.charAt(size.length() - 1));
        if (unit >= 0) {
            size = size.substring(0, size.length() - 1);
        }
        try {
            return (long) (Double.parseDouble(size) * Math.pow(1024, Math.max(unit, 0)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
