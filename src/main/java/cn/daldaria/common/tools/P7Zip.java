package cn.daldaria.common.tools;

import cn.daldaria.common.util.Log;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class P7Zip {
    private static final String TAG = P7Zip.class.getSimpleName();

    /**
     * @return extracted size in bytes of the entries under dir (e.g. "lib/armeabi") of the archive, 0 if unreadable
     */
    public static long listSubDirSize(String archive, String dir) {
        String prefix = dir.endsWith("/") ? dir : dir + "/";
        long size = 0;
        try (ZipFile zip = new ZipFile(archive)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory() && entry.getName().startsWith(prefix) && entry.getSize() > 0) {
                    size += entry.getSize();
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "[listSubDirSize] " + archive + ": " + e);
        }
        return size;
    }
}
