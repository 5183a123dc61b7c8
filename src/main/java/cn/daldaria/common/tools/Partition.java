/*
 * Reads partition sizes and mount state from a device over adb shell. getPartitionSize runs df on
 * a mount point and accepts two output layouts, a header plus one data row or a single summary
 * line, and converts size texts to bytes with FileSizeFormatter; other layouts leave both sizes at
 * zero. mountSystemRW reads the /system mount entry, remounts it read-write through su when
 * needed, and re-reads the entry to confirm. MountInfo holds one parsed mount line and builds the
 * remount command from its own device, type and directory.
 */
package cn.daldaria.common.tools;

import android.text.TextUtils;

import cn.daldaria.common.util.FileSizeFormatter;
import cn.daldaria.common.util.Log;
import cn.daldaria.common.util.StringUtils;

public class Partition {
    private static final String TAG = Partition.class.getSimpleName();

    public static final String SYSTEM = "/system";
    public static final String DATA = "/data";

    public static PartitionSize getSystemSize(String serial) {
        return getPartitionSize(serial, SYSTEM);
    }

    public static PartitionSize getData(String serial) {
        return getPartitionSize(serial, DATA);
    }

    public static PartitionSize getPartitionSize(String serial, String partition) {
        PartitionSize oSize = new PartitionSize();
        String result = Adb.shell(serial, "df " + partition);
        // Null output returns a size object with both fields at zero.
        if (null == result) {
            return oSize;
        }
        String[] lines = result.split("\r?\n");
        // Header plus one row, such as "/system 1.5G 1.2G 300M 4096" under a size/used/free
        // header: splits[1] "1.5G" is the total and splits[3] "300M" the free space.
        if (lines.length == 2) {
            String data = lines[1];
            // Matching one or more whitespace characters lets runs of spaces between columns count
            // as one separator.
            String xSeparator = "\\s{1,}";
            String[] splits = data.split(xSeparator); //space separator
            long total = FileSizeFormatter.formatTextSizeToByte(splits[1]);
            long available = FileSizeFormatter.formatTextSizeToByte(splits[3]);

            oSize.mTotal = total;
            oSize.mAvailable = available;
        } else if (lines.length == 1) {
            String data = lines[0];

            String path = partition + ":";
            data = data.replace(path, "").replace("total,", "").replace("used,", "").replace("available", "").replace("(", "").replace(")", "").replace("block size", "").trim();
            String xSeparator = "\\s{1,}";
            String[] splits = data.split(xSeparator); //space separator
            long total = FileSizeFormatter.formatTextSizeToByte(splits[0]);
            long available = FileSizeFormatter.formatTextSizeToByte(splits[2]);

            oSize.mTotal = total;
            oSize.mAvailable = available;
        }

        return oSize;
    }

    public static class PartitionSize {
        public long mTotal;
        public long mAvailable;
    }

    public static boolean mountSystemRW2(String serial, String superUser) {
        String result = AdbShell.execSu(serial, superUser, "mount -o remount,rw /system");
        // True only when the su remount prints nothing; unlike mountSystemRW, the mount table is
        // not checked afterwards.
        return null != result && result.length() == 0;
    }

    /**
     * @param serial adb device serial
     * @param su su path
     * @return
     */
    public static boolean mountSystemRW(String serial, String su) {
        MountInfo mountInfo = getSystemInfo(serial);
        // No /system entry, or empty mount output, means failure without trying a remount.
        if (null == mountInfo) {
            return false;
        }

        if (mountInfo.isMountRW()) {
            return true;
        } else {
            // The remount output is ignored; success is judged only by re-reading the mount entry.
            mountInfo.mountRW(serial, su);
        }

        MountInfo checkInfo = getSystemInfo(serial);
        if (null != checkInfo && checkInfo.isMountRW()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * get mount info for /system partition,
     * @return if not root or mount info not contains /system, return null
     */
    private static MountInfo getSystemInfo(String serial) {
        String cmd = "mount | grep ' /system '";
        //[root@linux ~]# mount | grep ' /system '
        //        /dev/block/vda5 on /system type ext4 (ro)

        String result = AdbShell.exec(serial, cmd);
        Log.v(TAG, "findMountSystemDev result:" + result);
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        String[] splits = StringUtils.splitWhitespace(result);
        // At least four fields are needed, because the options come from index 3 at the lowest.
        if (null == splits || splits.length <= 3) {
            return null;
        }
        // toybox: "dev on /system type ext4 (ro)"; toolbox and /proc/mounts: "dev /system ext4 ro 0 0"
        int skip = splits.length > 5 && "on".equals(splits[1]) ? 1 : 0;
        MountInfo oInfo = new MountInfo();
        oInfo.mDevice = splits[0];
        // Example: "/dev/block/vda5 on /system type ext4 (ro)" has six fields with "on", so skip
        // is 1 and directory, type and options come from indices 2, 4 and 5; "/dev/block/vda5
        // /system ext4 ro 0 0" has no "on", so they come from 1, 2 and 3.
        oInfo.mDirectory = splits[1 + skip];
        oInfo.mType = splits[2 + 2 * skip];
        oInfo.mOptions = splits[3 + 2 * skip].replace("(", "").replace(")", "");
        return oInfo;
    }

    public static class MountInfo {
        public String mDevice;
        public String mDirectory;
        public String mType;
        public String mOptions;

        public boolean isMountRW() {
            // True when the options begin with "rw", as in "rw,seclabel,relatime"; "ro" gives
            // false.
            return mOptions.startsWith("rw");
        }

        public String mountRW(String serial, String superUser) {
            return AdbShell.execSu(serial, superUser, mountCmd("remount,rw"));
        }

        public String mountRO(String serial, String superUser) {
            return AdbShell.execSu(serial, superUser, mountCmd("remount,ro"));
        }

        private String mountCmd(String option) {
            //mount -r -w -o remount,rw -t ext4 /dev/block/mtdblock3 /system
            String cmdFormat = "mount -r -w -o %s -t %s %s %s";
            // For device /dev/block/vda5, type ext4, directory /system and option "remount,ro"
            // this yields "mount -r -w -o remount,ro -t ext4 /dev/block/vda5 /system".
            String cmd = String.format(cmdFormat, option, mType, mDevice, mDirectory);
            return cmd;
        }
    }
}
