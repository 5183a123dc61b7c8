/*
 * Runs adb client commands against a device chosen by serial, each through CmdExecutor's su
 * execution from the root directory, and judges success by searching the captured output for known
 * text. Transfer helpers look for "bytes in", install and uninstall for "Success", and
 * startActivity for the absence of "Error"; null or empty output fails in each of them. The
 * shell-based helpers build on shell: getPackages sends one pm command and parses its lines into
 * ApkInfo objects, and getUserPackages filters that list. SuCmdBuilder joins several commands into
 * one su -c string for shellSu.
 */
package cn.daldaria.common.tools;

import android.text.TextUtils;

import cn.daldaria.common.tools.aapt.ApkInfo;
import cn.daldaria.common.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Adb {
    private static final String TAG = Adb.class.getSimpleName();

    private static final String TEMP_DIR = "/data/local/tmp/";

    public static boolean pull(String device, String src, String dest) {
        String pullResult = CmdExecutor.execSu("/", "adb", "-s", device, "pull", src, dest);
        // Success requires adb's transfer summary text "bytes in"; any other output, such as an
        // error message, counts as failure.
        if (TextUtils.isEmpty(pullResult) || !pullResult.contains("bytes in")) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean push(String device, String src, String dest) {
        String pResult = CmdExecutor.execSu("/", "adb", "-s", device, "push", src, dest);
        if (TextUtils.isEmpty(pResult) || !pResult.contains("bytes in")) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean pushFileToTmp(String device, String src) {
        //push file to /data/local/tmp/
        if (TextUtils.isEmpty(src)) {
            Log.e(TAG, "[pushFileToTmp] src path is null");
            return false;
        }

        // Only the file name is kept, so "/sdcard/a/b.apk" goes to "/data/local/tmp/b.apk", and
        // two sources with the same name overwrite each other on the device.
        String dest = getTempPath(new File(src).getName());
        return push(device, src, dest);
    }

    public static String getTempPath(String fileName) {
        return TEMP_DIR + fileName;
    }

    public static boolean install(String device, String apkPath) {
        // "-r" lets adb reinstall over an existing copy of the package.
        String pResult = CmdExecutor.execSu("/", "adb", "-s", device, "install", "-r", apkPath);
        Log.i("AdbUtils", "install serial:" + device + ", apkPath:" + apkPath + ",result:" + pResult);
        if (TextUtils.isEmpty(pResult) || !pResult.contains("Success")) {
            return false;
        } else {
            return true;
        }
    }

    //adb shell am start -n <package>/<activity>
    public static boolean startActivity(String serial, String component) {
        String result = Adb.shell(serial, "am start -n " + component);
        // Here the test is reversed: any non-empty output that lacks "Error" counts as started.
        if (TextUtils.isEmpty(result) || result.contains("Error")) {
            return false;
        } else {
            return true;
        }
    }

    //adb -s serial forward tcp:23333 tcp:23333
    public static boolean forward(String serial, int local, int remote) {
        String[] args = new String[]{"adb", "-s", serial, "forward", "tcp:" + local, "tcp:" + remote};
        String result = CmdExecutor.execSu("/", args);
        // adb forward prints nothing on success, so only exactly empty output counts; a null
        // result gives false because "".equals(null) is false.
        return "".equals(result);
    }

    public static boolean uninstall(String device, String pkgName) {
        String pResult = CmdExecutor.execSu("/", "adb", "-s", device, "uninstall", pkgName);
        if (TextUtils.isEmpty(pResult) || !pResult.contains("Success")) {
            return false;
        } else {
            return true;
        }
    }

    public static String shell(String device, String shell) {
        return CmdExecutor.execSu("/", "adb", "-s", device, "shell", shell);
    }

    public static Process shellProcess(String device, String shell) {
        return CmdExecutor.startSuProcess("/", "adb", "-s", device, "shell", shell);
    }

    public static String shellSu(String serial, String[] shells) {
        // Example: shells {"id", "ls /data"} produce the single command su -c 'id;ls /data;', sent
        // by one adb shell call.
        SuCmdBuilder builder = new SuCmdBuilder();
        for (String shell : shells) {
            builder.cmd(shell);
        }
        return Adb.shell(serial, builder.build());
    }

    public static void clearLogcat(String serial) {
        Adb.shell(serial, "logcat -c");
    }

    public static List<ApkInfo> getPackages(String serial) {
        // "-f" makes each line carry the APK path as package:<path>=<name>, the form parseApkInfo
        // splits.
        String result = Adb.shell(serial, "pm list package -f");
        return parsePackageInfos(result);
    }

    public static List<ApkInfo> getUserPackages(String serial) {
        List<ApkInfo> all = getPackages(serial);

        List<ApkInfo> userApkInfos = new ArrayList<ApkInfo>();
        for (ApkInfo apkInfo : all) {
            // Keeps only entries whose isSystemApp is false, in the order pm listed them.
            if (!apkInfo.isSystemApp()) {
                userApkInfos.add(apkInfo);
            }
        }
        return userApkInfos;
    }

    public static String getIpAddress() {
        // Runs ifconfig on the machine executing this code, not through adb, and returns its whole
        // eth0 output without extracting an address.
        String eth0Info = CmdExecutor.execSu("/", "ifconfig", "eth0");
        return eth0Info;

    }

    /**
     *
     * @param serial
     * @param file full path of file to execution
     * @param mainClass main class of execution file
     * @param argument  arguments of execution file
     */
    public static void executeDex(String serial, String file, String mainClass, String argument) {
        String cmd = "";
        // CLASSPATH points at the dex file and exec replaces the shell with app_process, which
        // starts mainClass from that file with /system/bin as its command directory; the output is
        // discarded.
        cmd += "export CLASSPATH=" + file + "; ";
        cmd += "exec app_process /system/bin " + mainClass + " " + argument;
        Adb.shell(serial, cmd);
    }

    private static List<ApkInfo> parsePackageInfos(String packageText) {
        List<ApkInfo> infos = new ArrayList<ApkInfo>();
        // Null or empty text yields an empty list; blank lines and lines parseApkInfo rejects are
        // skipped.
        if (TextUtils.isEmpty(packageText)) {
            return infos;
        }

        String[] lines = packageText.split("\n");
        for (String line : lines) {
            line = line.trim();
            if (TextUtils.isEmpty(line)) {
                continue;
            }

            ApkInfo info = parseApkInfo(line);
            if (null != info) {
                infos.add(info);
            }
        }

        return infos;
    }

    private static ApkInfo parseApkInfo(String line) {
        ApkInfo info = new ApkInfo();
        // Splits at the last '=', so '=' inside the path stays in the path:
        // "package:/data/app/com.a-1/base.apk=com.a" gives path "/data/app/com.a-1/base.apk" and
        // name "com.a"; a line without '=' returns null.
        int sep = line.lastIndexOf('=');
        String[] splits = sep < 0 ? new String[0] : new String[]{line.substring(0, sep), line.substring(sep + 1)};
        if (splits.length != 2) {
            return null;
        }
        String path = splits[0];
        path = path.replaceAll("package:", "");
        String pkgName = splits[1];

        info.setPackageName(pkgName);
        info.setPath(path);
        return info;
    }

    public static boolean hasRoot(String serial) {
        String cmd = "su -h";
        String result = Adb.shell(serial, cmd);
        // Output beginning with "Usage" is taken to mean su exists; any other output, such as a
        // "not found" message, means no root.
        return (!TextUtils.isEmpty(result) && result.startsWith("Usage"));
    }

    /**
     * Wraps commands in su -c '...' with each followed by ';'; build appends the closing quote
     * each time it runs, so a second call adds another quote.
     */
    public static class SuCmdBuilder {
        private StringBuilder mBuilder = new StringBuilder();

        public SuCmdBuilder() {
            mBuilder.append("su -c ");
            mBuilder.append("'");
        }

        public SuCmdBuilder cmd(String oneCmd) {
            mBuilder.append(oneCmd).append(";");
            return this;
        }

        public String build() {
            mBuilder.append("'");
            return mBuilder.toString();
        }
    }
}
