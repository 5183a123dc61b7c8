package cn.daldaria.common.tools.aapt;

public class ApkInfo {
    private String mPackageName;
    private String mPath;

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    /** installed under /system (pm list package -f path) */
    public boolean isSystemApp() {
        return null != mPath && mPath.startsWith("/system/");
    }
}
