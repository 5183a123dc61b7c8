/*
 * Extends the Android instrumentation runner so that each test outcome it reports is also written
 * as a JUnit-style XML record. A single lazily created TestResultXmlEdit, bound to a file in the
 * target app's private files directory, is started in onStart before the superclass runs the
 * tests. sendStatus then hands it one test-case element per result, and finish completes it before
 * the superclass ends the instrumentation. The start time from the latest start report is kept in
 * a field and read when the matching result arrives.
 */
package cn.daldaria.common.test;

import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;

public class InstrumentationTestRunner extends android.test.InstrumentationTestRunner {
    private static final String TAG = InstrumentationTestRunner.class.getSimpleName();

    private static final String JUNIT_XML_FILE = "TEST-all.xml";

    /**
     * Wall-clock milliseconds taken at the most recent start report; each result computes its
     * duration from it, which assumes start and result reports alternate one test at a time.
     */
    private long mTestStarted;

    private TestResultXmlEdit mResultXmlEdit;

    /**
     * Creates the editor on first use only, so onStart, sendStatus and finish all share one
     * instance and one output file.
     */
    private TestResultXmlEdit getTestResultXmlEdit() {
        if (null == mResultXmlEdit) {
            File outputFile = getOutputFile();
            mResultXmlEdit = new TestResultXmlEdit(outputFile);
        }
        return mResultXmlEdit;
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.v(TAG, "onCreate");
    }

    @Override
    public void onStart() {
        Log.v(TAG, "onStart");
        try {
            // The editor must be started before super.onStart, because the superclass runs the
            // tests there and their status reports append elements to it; checked exceptions are
            // wrapped so the run fails instead of continuing without output.
            getTestResultXmlEdit().onStart();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onStart();
    }

    public File getOutputFile() {
        // Uses the target context, so the file lives in the private files directory of the app
        // under test rather than the test package.
        File fileDir = getTargetContext().getFilesDir();
        return new File(fileDir, JUNIT_XML_FILE);
    }

    @Override
    public void sendStatus(int resultCode, Bundle results) {
        Log.v(TAG, "sendStatus");
        // The report is forwarded first, so it is already delivered even if writing the XML
        // afterwards throws.
        super.sendStatus(resultCode, results);

        // Codes other than the four listed are not recorded.
        switch (resultCode) {
            case REPORT_VALUE_RESULT_START :
                recordTestStart(results);
                break;
            case REPORT_VALUE_RESULT_ERROR :
            case REPORT_VALUE_RESULT_FAILURE :
            case REPORT_VALUE_RESULT_OK :
                try {
                    recordTestResult(resultCode, results);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                break;
        }
    }

    private void recordTestStart(Bundle results) {
        mTestStarted = System.currentTimeMillis();
    }

    private void recordTestResult(int resultCode, Bundle results) throws IOException {
        // Example: a start at 10000 ms and a result at 11234 ms give 1.234 seconds, which the
        // success branch formats with "%.3f" as "1.234".
        float runTime = (System.currentTimeMillis() - mTestStarted) / 1000.0f;
        String className = results.getString(REPORT_KEY_NAME_CLASS);
        String testName = results.getString(REPORT_KEY_NAME_TEST);
        String stack = results.getString(REPORT_KEY_STACK);
        int current = results.getInt(REPORT_KEY_NUM_CURRENT);
        int total = results.getInt(REPORT_KEY_NUM_TOTAL);
        Element element;

        // Only OK writes a success element; error and failure both take the default branch, where
        // the last argument tells an error from a failure.
        switch (resultCode) {
            case REPORT_VALUE_RESULT_OK :
                element = getTestResultXmlEdit().createElementTestSuccess(className, testName, String.format("%.3f", runTime));
                getTestResultXmlEdit().appendTestCase(element);
                break;
            default :
                if (stack != null) {
                    // The first stack line holds the exception type and message:
                    // "java.lang.AssertionError: expected 1" splits at the first colon into type
                    // "java.lang.AssertionError" and message " expected 1", leading space kept.
                    int endErrorTypeIndex = stack.indexOf('\n');
                    String subStack = stack.substring(0, endErrorTypeIndex);
                    int typeAndMessageIndex = subStack.indexOf(':');
                    String errorType;
                    String message = "";
                    if (typeAndMessageIndex > -1) {
                        message = subStack.substring(typeAndMessageIndex + 1);
                        errorType = subStack.substring(0, typeAndMessageIndex);
                    } else {
                        // With no colon, the whole first line becomes the type and the message
                        // stays empty.
                        errorType = subStack;
                    }
                    element = getTestResultXmlEdit().createElementTestFailed(className, testName, message, errorType, stack, resultCode == REPORT_VALUE_RESULT_ERROR);
                    getTestResultXmlEdit().appendTestCase(element);
                    break;
                } else {
                    // A result without a stack trace is still recorded, with empty message, type
                    // and trace.
                    element = getTestResultXmlEdit().createElementTestFailed(className, testName, "", "", "", resultCode == REPORT_VALUE_RESULT_ERROR);
                    getTestResultXmlEdit().appendTestCase(element);
                    break;
                }

        }
    }

    @Override
    public void finish(int resultCode, Bundle results) {
        Log.v(TAG, "finish");

        try {
            // The editor is finished before super.finish, which ends the instrumentation; a
            // TransformerException is rethrown unchecked.
            getTestResultXmlEdit().onFinish();
        } catch (TransformerException e) {
            throw new RuntimeException(e);
        }

        super.finish(resultCode, results);
    }

}
