package com.calromex.BestCarService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.calromex.BestCarService.new_.singleton.CureLiteApplication;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationStartsAndInitialisesPreferences() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CureLiteApplication);
        PreferenceManager.getInstance().setString("k", "v");
        assertEquals("v", PreferenceManager.getInstance().getString("k", ""));
    }
}
