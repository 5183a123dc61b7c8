package galsavan.voyolibrary.Helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Level-gated wrapper over android.util.Log. Also keeps a session log as one string in shared
 * preferences, plus an optional file log.
 */
public class MyLog {

    /**
     * Values match android.util.Log levels. A call logs only when logLevel is at or below its
     * level, so NO_LOGGING suppresses everything.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;
    public static final int NO_LOGGING = 8;

    private static FileOutputStream logFile;
    private static SimpleDateFormat timeFormat =
            new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    private static int sessionCount = 0;
    private static boolean stopped = false;

    private static SharedPreferences prefs;

    // Don't display any logs by default
    private static int logLevel = NO_LOGGING;

    /**
     * Setup shared preferences based on your applicationContext. Required for s().
     *
     * @param context
     */
    public static void initSharedPref(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Log.i("MyLog", "initSharedPref complete and prefManager is "
                + ((prefs != null) ? "not null" : "null"));
    }

    /**
     * Logging if needed
     *
     * @param tag
     * @param message
     */
    public static void v(String tag, String message) {
        if (logLevel <= VERBOSE) {
            Log.v(tag, message);
        }
    }

    /**
     * Logging if needed
     *
     * @param tag
     * @param message
     */
    public static void v(String tag, String message, Throwable throwable) {
        if (logLevel <= VERBOSE) {
            Log.v(tag, message, throwable);
        }
    }

    /**
     * Logging if needed
     *
     * @param tag
     * @param message
     */
    public static void d(String tag, String message) {
        if (logLevel <= DEBUG) {
            Log.d(tag, message);
        }
    }

    /**
     * Logging if needed
     *
     * @param tag
     * @param message
     */
    public static void d(String tag, String message, Throwable throwable) {
        if (logLevel <= DEBUG) {
            Log.d(tag, message, throwable);
        }
    }

    /**
     * Logging if needed
     *
     * @param tag
     * @param message
     */
    public static void i(String tag, String message) {
        if (logLevel <= INFO) {
            Log.i(tag, message);
        }
    }

    /**
     * Logging if needed
     *
     * @param tag
     * @param message
     */
    public static void i(String tag, String message, Throwable throwable) {
        if (logLevel <= INFO) {
            Log.i(tag, message, throwable);
        }
    }

    /**
     * Logging if needed
     *
     * @param tag
     * @param message
     */
    public static void w(String tag, String message) {
        if (logLevel <= WARN) {
            Log.w(tag, message);
        }
    }

    /**
     * Logging if needed
     *
     * @param tag
     * @param throwable
     */
    public static void w(String tag, Throwable throwable) {
        if (logLevel <= WARN) {
            Log.w(tag, throwable);
        }
    }

    /**
     * Logging if needed
     *
     * @param tag
     * @param message
     */
    public static void w(String tag, String message, Throwable throwable) {
        if (logLevel <= WARN) {
            Log.w(tag, message, throwable);
        }
    }

    /**
     * Logging if needed
     *
     * @param tag
     * @param message
     */
    public static void e(String tag, String message) {
        if (logLevel <= ERROR) {
            Log.e(tag, message);
        }
    }

    /**
     * Logging if needed
     *
     * @param tag
     * @param message
     */
    public static void e(String tag, String message, Throwable throwable) {
        if (logLevel <= ERROR) {
            Log.e(tag, message, throwable);
        }
    }

    /**
     * Enable logging to logcat
     *
     * @param enable
     */
    public static void enableLogging(boolean enable) {
        // Only two states are reachable here: every level or none.
        logLevel = (enable) ? VERBOSE : NO_LOGGING;
    }

    private static String timestamp() {
        // Unlike timeFormat, this includes the year. A new formatter is built per call, so callers
        // need no lock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"); // the format of your date
        return sdf.format(new Date());
    }

    // Appends a timestamped entry to the log kept in shared preferences
    public static void s(String TAG, String message) {
        // Dropped silently unless initSharedPref has run first.
        String logEntryStr = "" + timestamp() + " " + "galsavan.voyolibrary" + " " + TAG + ": " + message;

        writeToPrefs(logEntryStr);
    }

    private static void writeToPrefs(String message) {
        if (message.isEmpty() || (prefs == null)) {
            // IF MESSAGE IS EMPTY OR NO PREF MANAGER EXISTS
        } else if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            String fileName = getSharedPref();
            String lastLine;
            if (fileName.isEmpty() == true) {
                lastLine = "";
            } else {
                // The last line decides whether the stored log starts over.
                lastLine = fileName.split("\n")[fileName.split("\n").length - 1];
            }
            // The stored text is replaced by this message when it is empty or ends with "END: 7";
            // otherwise the message is appended. So up to seven sessions pile up before a reset.
            if (!fileName.isEmpty() && !lastLine.equals("END: 7")) {
                if (lastLine.contains("END:")) {
                    // Reads only the first digit after "END: ", so "END: 3" gives '3' - 48 = 3.
                    sessionCount = lastLine.split(" ")[1].charAt(0) - 48;
                }
                fileName += "\n" + message;
            } else {
                fileName = message;
            }

            // This key holds the whole log text. commit writes it synchronously.
            editor.putString("FILE_NAME", fileName);
            editor.commit();
        }
    }

    public static String getSharedPref() {
        if (prefs != null) {
            return prefs.getString("FILE_NAME", "");
        } else {
            return "";
        }
    }

    public static synchronized void setLogFile(FileOutputStream fos) {
        logFile = fos;
    }

    // Appends a timestamped line to the file given to setLogFile, if any
    public static synchronized void logToFile(String tag, String message) {
        // No-op until setLogFile has supplied a stream.
        if (logFile == null) return;
        try {
            // Write errors are logged, never thrown to the caller.
            logFile.write((timeFormat.format(new Date()) + " " + tag + ": " + message + "\n").getBytes());
        } catch (java.io.IOException e) {
            Log.w("MyLog", "logToFile failed", e);
        }
    }

    // Writes the session end marker once
    public static synchronized void onStop() {
        if (!stopped) {
            stopped = true;
            // One past the last END marker seen by writeToPrefs in this process. stopped is never
            // reset, so only the first call writes.
            String endFlag = "END: " + (sessionCount + 1);
            writeToPrefs(endFlag);
        }
    }
}
