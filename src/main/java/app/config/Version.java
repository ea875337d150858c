/*
 * Pairs a numeric versionCode with a textual versionName.
 */
package app.config;

public final class Version {
    public int versionCode;
    public String versionName;

    @Override
    public String toString() {
        return "Version{" + "versionCode=" + versionCode + ", versionName='" + versionName + '\'' + '}';
    }
}
