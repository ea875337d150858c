package app.config;

/**
 * Mutable holder of app settings. Fields never set keep Java defaults: false for the flags, null
 * for languageCode and 0 for currentVersion.
 */
public final class AppConfiguration {
    public boolean enabledAudio;
    public boolean adsRemoved;
    public boolean displayedPolicy;
    public boolean warningGuest;
    public String languageCode;
    public int currentVersion;

    /**
     * Trả về chuỗi mô tả trạng thái hiện tại của đối tượng, 'FileAppConfiguration'.
     * Khi thêm trường mới vào lớp, cần cập nhật mã dưới đây để bao gồm tất cả các trường.
     *
     * @return - Chuỗi đại diện cho đối tượng.
     */

    @Override
    public String toString() {
        return "FileAppConfiguration{"
                + "enabledAudio="
                + enabledAudio
                + ", adsRemoved="
                + adsRemoved
                + ", displayedPolicy="
                + displayedPolicy
                + ", warningGuest="
                + warningGuest
                + ", languageCode='"
                + languageCode
                + '\''
                + ", currentVersion="
                + currentVersion
                + '}';
    }
}
