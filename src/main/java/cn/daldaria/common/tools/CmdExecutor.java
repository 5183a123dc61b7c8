package cn.daldaria.common.tools;

import cn.daldaria.common.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs host commands; the execSu forms run them as root through {@code su -c}.
 * Output is stdout and stderr together (adb prints its transfer summary on stderr).
 */
public class CmdExecutor {
    private static final String TAG = CmdExecutor.class.getSimpleName();

    /** @return the command's output, or null if it could not be run */
    public static String exec(String[] argv) {
        return exec(null, argv);
    }

    public static String execSu(String cmd) {
        return exec(null, new String[]{"su", "-c", cmd});
    }

    public static String execSu(String dir, String... argv) {
        return exec(dir, suArgv(argv));
    }

    public static Process startSuProcess(String dir, String... argv) {
        try {
            return start(dir, suArgv(argv));
        } catch (IOException e) {
            Log.e(TAG, "[startSuProcess] " + e);
            return null;
        }
    }

    /** Quotes one argument for sh, so that it reaches the program unchanged. */
    static String quote(String arg) {
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    private static String[] suArgv(String[] argv) {
        StringBuilder cmd = new StringBuilder();
        for (String arg : argv) {
            cmd.append(cmd.length() == 0 ? "" : " ").append(quote(arg));
        }
        return new String[]{"su", "-c", cmd.toString()};
    }

    private static Process start(String dir, String[] argv) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(argv).redirectErrorStream(true);
        // a setting (system property cmd.bin) names a directory whose programs (su, adb...) stand in for the host's
        String bin = System.getProperty("cmd.bin");
        if (null != bin) {
            builder.command().set(0, new File(bin, argv[0]).getPath());
            builder.environment().put("PATH", bin + File.pathSeparator + System.getenv("PATH"));
        }
        if (null != dir) {
            builder.directory(new File(dir));
        }
        return builder.start();
    }

    private static String exec(String dir, String[] argv) {
        try {
            Process process = start(dir, argv);
            process.getOutputStream().close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            process.waitFor();
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "[exec] " + e);
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
