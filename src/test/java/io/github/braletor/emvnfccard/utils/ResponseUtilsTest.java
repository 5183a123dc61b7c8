package io.github.braletor.emvnfccard.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import io.github.braletor.emvnfccard.enums.SwEnum;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseUtilsTest {
    @Test
    public void statusWords() {
        ShadowLog.setLoggable("ResponseUtils", Log.DEBUG); // the debug path too
        byte[] select = {0x6F, 0x0A, (byte) 0x84, 0x07, (byte) 0x90, 0x00};
        assertTrue(ResponseUtils.isSucceed(select));
        assertTrue(ResponseUtils.isSucceed(new byte[]{(byte) 0x90, 0x00}));
        byte[] notFound = {0x6A, (byte) 0x82};
        assertFalse(ResponseUtils.isSucceed(notFound));
        assertTrue(ResponseUtils.isEquals(notFound, SwEnum.SW_6A82));
        assertTrue(ResponseUtils.isEquals(new byte[]{0x63, (byte) 0xC2}, SwEnum.SW_63XX)); // 2 PIN tries left
        assertFalse(ResponseUtils.isSucceed(new byte[]{0x12, 0x34})); // no known word
        assertFalse(ResponseUtils.isSucceed(new byte[]{(byte) 0x90}));
        assertFalse(ResponseUtils.isSucceed(null));
    }
}
