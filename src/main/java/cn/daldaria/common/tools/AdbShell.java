package cn.daldaria.common.tools;

/**
 * adb shell on one device; execSu runs the command as root through the device's su.
 */
public class AdbShell {

    public static String exec(String serial, String cmd) {
        return Adb.shell(serial, cmd);
    }

    /**
     * @param su su path on the device
     */
    public static String execSu(String serial, String su, String cmd) {
        return Adb.shell(serial, su + " -c " + CmdExecutor.quote(cmd));
    }
}
