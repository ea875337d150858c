// Stand-in for Play Games Services com.google.android.gms.games.video.VideoCapabilities: which
// video capture features a device has.
package com.google.android.gms.games.video;

public final class VideoCapabilities {

    private final boolean isCameraSupported;
    private final boolean isMicSupported;
    private final boolean isWriteStorageSupported;
    private final boolean[] captureModesSupported;
    private final boolean[] qualityLevelsSupported;

    public VideoCapabilities(boolean isCameraSupported, boolean isMicSupported, boolean isWriteStorageSupported,
            boolean[] captureModesSupported, boolean[] qualityLevelsSupported) {
        this.isCameraSupported = isCameraSupported;
        this.isMicSupported = isMicSupported;
        this.isWriteStorageSupported = isWriteStorageSupported;
        this.captureModesSupported = captureModesSupported;
        this.qualityLevelsSupported = qualityLevelsSupported;
    }

    public boolean isCameraSupported() {
        return isCameraSupported;
    }

    public boolean isMicSupported() {
        return isMicSupported;
    }

    public boolean isWriteStorageSupported() {
        return isWriteStorageSupported;
    }

    public boolean[] getSupportedCaptureModes() {
        return captureModesSupported;
    }

    public boolean[] getSupportedQualityLevels() {
        return qualityLevelsSupported;
    }
}
