/*
 * Publishes the host's eth0 ifconfig text to an FTP server by writing it to ip.txt in the app's
 * files directory and uploading that file with a curl command run through su. updateIp uploads to
 * the server root and notifyTestFinished to a "/finished/" directory, and both regenerate the file
 * first. Connection settings come from FtpConfig, which asks BaseConfig for each key in
 * ftp_config.txt with a default supplied.
 */
package cn.daldaria.common.tools;

import android.text.TextUtils;

import cn.daldaria.common.app.BaseConfig;
import cn.daldaria.common.app.ResourcesManager;
import cn.daldaria.common.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Curl {
    private static final String TAG = Curl.class.getSimpleName();

    public static void updateIp() {
        File ipFile = generateBoxIpFile();
        // A null file means the ifconfig output was empty or the write failed; in either case
        // nothing is uploaded.
        if (null != ipFile && ipFile.exists()) {
            ftpUploadFile(ipFile.getAbsolutePath());
        } else {
            Log.e("updateIp", "not found ip.txt");
        }
    }

    public static void notifyTestFinished() {
        File ipFile = generateBoxIpFile();
        if (null != ipFile && ipFile.exists()) {
            ftpUploadFile(ipFile.getAbsolutePath(), "/finished/");
        } else {
            Log.e("notifyTestFinished", "not found ip.txt");
        }
    }

    private static File generateBoxIpFile() {
        String ip = Adb.getIpAddress();
        if (TextUtils.isEmpty(ip)) {
            return null;
        }
        // The file is overwritten on every call, so it holds only the latest output.
        File ipFile = new File(ResourcesManager.getAppContext().getFilesDir(), "ip.txt");
        try (FileWriter writer = new FileWriter(ipFile)) {
            writer.write(ip);
        } catch (IOException e) {
            Log.e(TAG, "[generateBoxIpFile] " + e);
            return null;
        }
        return ipFile;
    }

    private static void ftpUploadFile(String srcPath) {
        ftpUploadFile(srcPath, "/");
    }

    private static void ftpUploadFile(String srcPath, String dstPath) {
        FtpConfig ftpConfig = new FtpConfig();
        String cmd = "curl -u " + ftpConfig.getFtpUsername() + ":" + ftpConfig.getFtpPassword() + " -T " + srcPath + " ftp://" + ftpConfig.getFtpHostname() + ":" + ftpConfig.getFtpPort() + dstPath;
        String result = CmdExecutor.execSu(cmd);
        // the password is masked before logging
        String logCmd = "curl -u " + ftpConfig.getFtpUsername() + ":****" + " -T " + srcPath + " ftp://" + ftpConfig.getFtpHostname() + ":" + ftpConfig.getFtpPort() + dstPath;
        Log.v(TAG, "[uploadFile]shell cmd:" + logCmd + "\n" + "result:" + result);
    }

    /**
     * Supplies a default to getValue for every key it reads from ftp_config.txt in the app's files
     * directory.
     */
    private static class FtpConfig extends BaseConfig {
        private static final String KEY_FTP_USERNAME = "ftp_username";
        private static final String KEY_FTP_PASSWORD = "ftp_password";
        private static final String KEY_FTP_HOSTNAME = "ftp_hostname";
        private static final String KEY_FTP_PORT = "ftp_port";

        @Override
        protected File getConfigFile() {
            File dir = ResourcesManager.getAppContext().getFilesDir();
            return new File(dir, "ftp_config.txt");
        }

        public String getFtpUsername() {
            return getValue(KEY_FTP_USERNAME, "ftp");
        }

        public String getFtpPassword() {
            return getValue(KEY_FTP_PASSWORD, "ftp");
        }

        public String getFtpHostname() {
            // a setting (system property ftp.host) points the default address elsewhere
            return getValue(KEY_FTP_HOSTNAME, System.getProperty("ftp.host", "ftp.box.example"));
        }

        public int getFtpPort() {
            // Integer.getInteger returns 2121 when the ftp.port property is unset or not a valid
            // integer.
            return getValue(KEY_FTP_PORT, Integer.getInteger("ftp.port", 2121));
        }
    }
}
