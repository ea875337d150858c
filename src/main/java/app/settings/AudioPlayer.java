/*
 * Holds static audio switches and play helpers. The playSound methods take Music and check
 * soundEnabled, while the playMusic methods take Sound and check musicEnabled.
 */
package app.settings;


import com.badlogic.gdx.audio.Sound;

public final class AudioPlayer {

    public static boolean musicEnabled = true;
    public static boolean soundEnabled = true;

    public static void setAudioEnabled(boolean enabled) {
        // One call turns both flags on or off together.
        musicEnabled = enabled;
        soundEnabled = enabled;
    }

    public static void playSound(com.badlogic.gdx.audio.Music audio) {
        // Plays at full volume without looping.
        playSoundWithVolume(audio, 1f, false);
    }

    public static void playSoundWithVolume(com.badlogic.gdx.audio.Music sound, float volume, boolean loop) {
        if (soundEnabled) {
            // Looping and volume are set before play so they apply to this playback.
            sound.setLooping(loop);
            sound.setVolume(volume);
            sound.play();
        }
    }

    public static void playMusic(Sound music) {
        if (musicEnabled) music.play(1.0f);
    }

    public static void playMusicWithVolume(Sound music, float volume) {
        if (musicEnabled) music.play(volume);
    }

    public static void stopSound(com.badlogic.gdx.audio.Music audio) {
        // Stopping ignores both flags, so a Music that is playing can still be stopped while audio
        // is disabled.
        audio.stop();
    }
}
