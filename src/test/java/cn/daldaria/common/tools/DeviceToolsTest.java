package cn.daldaria.common.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import cn.daldaria.common.app.SystemManager;
import cn.daldaria.common.test.InstrumentationTestRunner;
import cn.daldaria.common.tools.aapt.ApkInfo;

/**
 * The cn.daldaria tools against the box stand-in (stubs/daldaria/box.sh as su, adb, curl and ifconfig): a rooted
 * device "dev1" and one without root, "dev2", each a folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceToolsTest {
    private Path box, dev1;
    private File files;

    @Before
    public void start() throws Exception {
        box = Files.createTempDirectory("box");
        for (String tool : new String[]{"su", "adb", "curl", "ifconfig"}) {
            Files.createSymbolicLink(box.resolve(tool), new File("stubs/daldaria/box.sh").getAbsoluteFile().toPath());
        }
        for (String dev : new String[]{"dev1", "dev2"}) {
            for (String dir : new String[]{"system/app", "data/app", "data/local/tmp"}) {
                Files.createDirectories(box.resolve("device/" + dev + "/" + dir));
            }
        }
        dev1 = box.resolve("device/dev1");
        Files.createFile(dev1.resolve("su"));
        System.setProperty("cmd.bin", box.toString());
        System.setProperty("ftp.host", "127.0.0.1");
        SystemManager.init(RuntimeEnvironment.getApplication());
        files = RuntimeEnvironment.getApplication().getFilesDir();
    }

    private File file(String name, String text) throws Exception {
        File file = new File(files, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void adbJobs() throws Exception {
        File notes = file("notes.txt", "hello device");
        assertTrue(Adb.push("dev1", notes.getPath(), "/data/local/tmp/notes.txt"));
        File back = new File(files, "back.txt");
        assertTrue(Adb.pull("dev1", "/data/local/tmp/notes.txt", back.getPath()));
        assertEquals("hello device", new String(Files.readAllBytes(back.toPath()), StandardCharsets.UTF_8));
        assertFalse(Adb.pull("dev1", "/data/local/tmp/missing.txt", back.getPath()));
        assertFalse(Adb.push("dev9", notes.getPath(), "/data/local/tmp/notes.txt"));

        assertTrue(Adb.install("dev1", file("com.example.maps.apk", "apk").getPath()));
        List<ApkInfo> packages = Adb.getUserPackages("dev1");
        assertEquals("com.example.maps", packages.get(0).getPackageName());
        assertEquals("/data/app/com.example.maps.apk", packages.get(0).getPath());
        assertTrue(Adb.uninstall("dev1", "com.example.maps"));
        assertFalse(Adb.uninstall("dev1", "com.example.maps"));
        assertTrue(Adb.getPackages("dev1").isEmpty());

        assertTrue(Adb.shell("dev1", "am start -n com.example/.Main").startsWith("Starting"));
        assertTrue(Adb.forward("dev1", 23333, 23333));
        assertTrue(Adb.hasRoot("dev1"));
        assertFalse(Adb.hasRoot("dev2"));
    }

    @Test
    public void systemApps() throws Exception {
        file("7za", "tool");
        file("cp", "tool");
        assertFalse(PmUtils.install("dev2", file("clock.apk", "apk").getPath())); // no root
        Files.createFile(dev1.resolve("verity")); // a /system that won't remount read-write
        assertFalse(PmUtils.install("dev1", file("clock.apk", "apk").getPath()));
        Files.delete(dev1.resolve("verity"));
        assertTrue(PmUtils.install("dev1", file("clock.apk", "apk").getPath()));
        ApkInfo clock = Adb.getPackages("dev1").get(0);
        assertEquals("/system/app/clock.apk", clock.getPath());
        assertTrue(clock.isSystemApp());
        assertFalse(Files.exists(dev1.resolve("rw"))); // /system read-only again
        assertFalse(Files.exists(dev1.resolve("data/local/tmp/clock.apk")));
        Files.createFile(dev1.resolve("verity"));
        assertFalse(PmUtils.uninstall("dev1", "clock"));
        Files.delete(dev1.resolve("verity"));
        assertTrue(PmUtils.uninstall("dev1", "clock"));
        assertTrue(Adb.getPackages("dev1").isEmpty());
    }

    @Test
    public void partitions() throws Exception {
        Files.write(dev1.resolve("data/big.bin"), new byte[1 << 20]);
        Partition.PartitionSize data = Partition.getData("dev1");
        assertEquals(4L << 30, data.mTotal);
        assertTrue(data.mAvailable <= (4L << 30) - (1 << 20));
        assertEquals(1L << 30, Partition.getSystemSize("dev1").mTotal);
        assertFalse(Partition.mountSystemRW("dev2", "/system/xbin/su"));
        assertTrue(Partition.mountSystemRW("dev1", "/system/xbin/su"));
        assertTrue(Files.exists(dev1.resolve("rw")));
    }

    @Test
    public void ftpUpload() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        System.setProperty("ftp.port", String.valueOf(port));
        // an FTP server on this machine, with Curl's default user and password
        Process ftp = new ProcessBuilder("/usr/bin/python3", "-m", "pyftpdlib", "-i", "127.0.0.1", "-p", "" + port, "-w",
                "-u", "ftp", "-P", "ftp", "-d", Files.createDirectories(box.resolve("ftp/finished")).getParent().toString())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            for (int i = 0; !connects(port); i++) {
                assertTrue("FTP server not up", i < 100);
                Thread.sleep(100);
            }
            Curl.updateIp();
            Curl.notifyTestFinished();
            String ip = new String(Files.readAllBytes(box.resolve("ftp/finished/ip.txt")), StandardCharsets.UTF_8);
            assertTrue(ip.contains("inet addr:192.168.1.50"));
            assertTrue(Files.exists(box.resolve("ftp/ip.txt")));

            Files.delete(box.resolve("ftp/ip.txt"));
            System.setProperty("ftp.host", "nohost.invalid");
            Curl.updateIp();
            assertFalse(Files.exists(box.resolve("ftp/ip.txt")));
            assertTrue(ShadowLog.getLogsForTag("Curl").stream().anyMatch(log -> log.msg.contains("curl: (6) Could not resolve host")));
        } finally {
            ftp.destroy();
        }
    }

    private static boolean connects(int port) {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void junitReport() throws Exception {
        InstrumentationTestRunner runner = new InstrumentationTestRunner();
        runner.onCreate(new Bundle());
        runner.onStart();
        report(runner, InstrumentationTestRunner.REPORT_VALUE_RESULT_START, null);
        report(runner, InstrumentationTestRunner.REPORT_VALUE_RESULT_OK, null);
        report(runner, InstrumentationTestRunner.REPORT_VALUE_RESULT_START, null);
        report(runner, InstrumentationTestRunner.REPORT_VALUE_RESULT_FAILURE,
                "junit.framework.AssertionFailedError: expected:<1> but was:<2>\n\tat com.example.ClockTest.testTick(ClockTest.java:9)");
        report(runner, InstrumentationTestRunner.REPORT_VALUE_RESULT_START, null);
        report(runner, InstrumentationTestRunner.REPORT_VALUE_RESULT_ERROR,
                "java.lang.IllegalStateException: no clock\n\tat com.example.ClockTest.testTick(ClockTest.java:12)");
        runner.finish(0, new Bundle());
        String xml = new String(Files.readAllBytes(runner.getOutputFile().toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.contains("tests=\"3\"") && xml.contains("failures=\"1\"") && xml.contains("errors=\"1\""));
        assertTrue(xml, xml.contains("<error message=\" no clock\" type=\"java.lang.IllegalStateException\""));
        assertTrue(xml, xml.contains("type=\"junit.framework.AssertionFailedError\""));
        assertTrue(xml, xml.contains("message=\" expected:&lt;1&gt; but was:&lt;2&gt;\""));
    }

    private static void report(InstrumentationTestRunner runner, int code, String stack) {
        Bundle results = new Bundle();
        results.putString(InstrumentationTestRunner.REPORT_KEY_NAME_CLASS, "com.example.ClockTest");
        results.putString(InstrumentationTestRunner.REPORT_KEY_NAME_TEST, "testTick");
        results.putString(InstrumentationTestRunner.REPORT_KEY_STACK, stack);
        runner.sendStatus(code, results);
    }
}
