package cn.daldaria.common.app;

import cn.daldaria.common.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings read from a key=value file; a missing file or key gives the default.
 */
public abstract class BaseConfig {
    private Properties mValues;

    protected abstract File getConfigFile();

    public String getValue(String key, String defaultValue) {
        String value = getValues().getProperty(key);
        return null == value ? defaultValue : value.trim();
    }

    public int getValue(String key, int defaultValue) {
        String value = getValue(key, (String) null);
        try {
            return null == value ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private Properties getValues() {
        if (null == mValues) {
            mValues = new Properties();
            File file = getConfigFile();
            if (null != file && file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    mValues.load(in);
                } catch (IOException e) {
                    Log.e(getClass().getSimpleName(), "read " + file + ": " + e);
                }
            }
        }
        return mValues;
    }
}
