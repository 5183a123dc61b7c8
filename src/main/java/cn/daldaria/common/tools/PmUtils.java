/*
 * Installs and removes APKs in the /system partition of a rooted device over adb. Both paths find
 * the block device mounted at /system with findMountSystemDev, remount it read-write under su,
 * change files, remount it read-only, and then judge success by whether an ls of the APK path
 * echoes that path back. Before installing, the 7za and cp helpers are placed in the app's files
 * directory, then pushed with the APK to the device temp directory. The APK is copied into
 * /system/app and its lib/armeabi entries are extracted into /system/lib. getInstalledApkSize
 * estimates that footprint locally.
 */
package cn.daldaria.common.tools;

import android.text.TextUtils;

import cn.daldaria.common.app.ResourcesManager;
import cn.daldaria.common.tools.aapt.ApkInfo;
import cn.daldaria.common.util.Log;

import java.io.File;
import java.util.List;

public class PmUtils {
    private static final String TAG = PmUtils.class.getSimpleName();

    /**
     * A package missing from Adb.getPackages counts as already removed and returns true; system
     * apps need the remount path, others use a plain Adb.uninstall.
     */
    public static boolean uninstall(String device, String packageName) {
        List<ApkInfo> apkInfos = Adb.getPackages(device);
        ApkInfo targetApkInfo = null;
        for (ApkInfo apkInfo : apkInfos) {
            if (apkInfo.getPackageName().equals(packageName)) {
                targetApkInfo = apkInfo;
                break;
            }
        }
        if (null != targetApkInfo) {
            if (targetApkInfo.isSystemApp()) {
                return uninstallSystemApp(device, targetApkInfo);
            } else {
                return Adb.uninstall(device, packageName);
            }
        } else {
            return true;
        }
    }

    /**
     * Returns false when no /system mount line is found; the su command list keeps /system
     * writable only between the two remounts.
     */
    private static boolean uninstallSystemApp(String device, ApkInfo apkInfo) {
        String mountDev = findMountSystemDev(device);
        if (TextUtils.isEmpty(mountDev)) {
            return false;
        }

        Adb.shellSu(device, new String[]{
                "mount -o remount,rw -t " + mountDev + " /system",
                "rm " + apkInfo.getPath(),
                "mount -o remount,ro -t " + mountDev + " /system",
                "pm uninstall " + apkInfo.getPackageName() //最后清除data/app/xxx
        });
        // When the file is gone, ls prints an error instead of the path, so inequality means
        // removal succeeded; String.valueOf turns null output into "null" so trim cannot throw.
        return !apkInfo.getPath().equals(String.valueOf(Adb.shell(device, "ls " + apkInfo.getPath())).trim());
    }

    private static final String TOOLS = "tools/";
    private static final String P7ZIP = "7za";
    private static final String CP = "cp";

    /**
     * Each step stops at the first failure and returns false after logging it, so later pushes
     * never run once an earlier one fails.
     */
    public static boolean install(String device, String apkPath) {
        if (!Adb.hasRoot(device)) {
            Log.e(TAG, "phone not root,cant install apk to system");
            return false;
        }

        //ensure file is copied
        if (!ensureTools()) {
            Log.e(TAG, "copy tools to sdcard error!");
            return false;
        }

        //1，找到/system的dev 系统盘
        String mountDev = findMountSystemDev(device);
        if (TextUtils.isEmpty(mountDev)) {
            Log.e(TAG, "mount, not found /system/");
            return false;
        }

        //2，拷贝文件到手机端/data/local/tmp
        String p7zaPhonePath = Adb.pushFileToTmp(device, getPath(P7ZIP)) ? Adb.getTempPath(P7ZIP) : null;
        if (null == p7zaPhonePath) {
            Log.e(TAG, "push " + P7ZIP + " to " + Adb.getTempPath(P7ZIP) + " error");
            return false;
        }

        String cpPhonePath = Adb.pushFileToTmp(device, getPath(CP)) ? Adb.getTempPath(CP) : null;
        if (null == cpPhonePath) {
            Log.e(TAG, "push " + CP + " to " + Adb.getTempPath(CP) + " error");
            return false;
        }
        String apkFileName = new File(apkPath).getName();
        String apkPhonePath = Adb.pushFileToTmp(device, apkPath) ? Adb.getTempPath(apkFileName) : null;
        if (null == apkPhonePath) {
            Log.e(TAG, "push apk to /data/local/tmp/cp error, path:" + apkPath);
            return false;
        }


        //3，修改/system的rw，cp现在文件到/system下，7za到/system下，
        String targetApk = "/system/app/" + apkFileName.replaceAll("-", "_");
        String cpPath = Adb.getTempPath(CP);
        String p7zaPath = Adb.getTempPath(P7ZIP);

        // For 7za, "e" extracts without keeping folders, "-aoa" overwrites existing files and "-o"
        // sets /system/lib/ as the output, so the lib/armeabi libraries land flat in that folder.
        String text = Adb.shellSu(device, new String[]{
                "mount -o remount,rw -t " + mountDev + " /system",
                "." + cpPath + " " + apkPhonePath + " " + targetApk,
                "." + p7zaPath + " e " + targetApk + " -aoa -o/system/lib/ lib/armeabi/",//must add '.' in front of comand
                "mount -o remount,ro -t " + mountDev + " /system",
                "rm " + apkPhonePath,
                "rm " + p7zaPath,
                "rm " + cpPath
        });
        Log.i(TAG, "text:" + text);
        return targetApk.equals(String.valueOf(Adb.shell(device, "ls " + targetApk)).trim());
    }

    private static boolean ensureTools() {
        return ensureFileExe(P7ZIP) && ensureFileExe(CP);
    }

    /**
     * Copies tools/<name> from assets only when the local file is missing, then makes it
     * executable through a local su chmod whose result is ignored; an existing file returns true
     * unchecked.
     */
    private static boolean ensureFileExe(String assetsPath) {
        String path = getPath(assetsPath);
        boolean pathExist = new File(path).exists();
        boolean copyIfNeed = true;
        if (!pathExist) {
            copyIfNeed = ResourcesManager.copyAssetFile(TOOLS + assetsPath, path);
            CmdExecutor.exec(new String[]{
                    "su", "-c", "chmod 777 " + path
            });

        }
        return copyIfNeed;
    }

    private static String findMountSystemDev(String serial) {
        String cmd = "mount | grep ' /system '";
        //[root@linux ~]# mount | grep ' /system '
//        /dev/block/vda5 on /system type ext4 (ro)

        String result = Adb.shell(serial, cmd);
        Log.i(TAG, "findMountSystemDev result:" + result);
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        String str = " /system ";
        int index = result.indexOf(str);
        if (index < 0) {
            return null;
        }
        // Example: "/dev/block/vda5 on /system type ext4 (ro)" is cut before " /system " to
        // "/dev/block/vda5 on", and the trailing " on" is stripped to give "/dev/block/vda5".
        String devMount = result.substring(0, index).replaceFirst(" on$", "");
//        /dev/block/vda5
        return devMount;
    }

    /**
     * Resolves the name inside the app's private files directory, where ensureFileExe copies the
     * tools and install pushes them from.
     */
    private static String getPath(String fileName) {
        File dir = ResourcesManager.getAppContext().getFilesDir();
        File file = new File(dir, fileName);
        return file.getAbsolutePath();
    }

    /**
     * Returns -1 when the local APK is missing; otherwise it adds the APK length to the size P7Zip
     * reports for its lib/armeabi folder.
     */
    public static long getInstalledApkSize(String apkPath) {
        File file = new File(apkPath);
        if (!file.exists()) {
            return -1;
        }
        //包体大小+lib/armeabi
        String libDir = "lib/armeabi";
        return file.length() + P7Zip.listSubDirSize(apkPath, libDir);
    }
}
