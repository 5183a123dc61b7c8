// Stand-in for Android's legacy android.test.InstrumentationTestRunner (the android.test.runner library, which
// android-all lacks): the instrumentation framework is a host. It keeps the runner's report keys and result codes;
// here no tests run on onStart: the host reports each test through sendStatus, as the framework's runner would, and
// finish ends nothing. The target context is the running application's.
package android.test;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Bundle;

public class InstrumentationTestRunner extends Instrumentation {
    public static final String REPORT_KEY_NAME_CLASS = "class";
    public static final String REPORT_KEY_NAME_TEST = "test";
    public static final String REPORT_KEY_NUM_TOTAL = "numtests";
    public static final String REPORT_KEY_NUM_CURRENT = "current";
    public static final String REPORT_KEY_STACK = "stack";
    public static final int REPORT_VALUE_RESULT_START = 1;
    public static final int REPORT_VALUE_RESULT_OK = 0;
    public static final int REPORT_VALUE_RESULT_ERROR = -1;
    public static final int REPORT_VALUE_RESULT_FAILURE = -2;

    @Override
    public Context getTargetContext() {
        return ActivityThread.currentApplication();
    }

    @Override
    public void finish(int resultCode, Bundle results) {
    }
}
