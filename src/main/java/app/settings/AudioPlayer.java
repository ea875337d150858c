package app.settings;

import audio.Music;
import audio.Music2;

public final class AudioPlayer {

    public static boolean musicEnabled = true;
    public static boolean soundEnabled = true;

    public static void setAudioEnabled(boolean enabled) {
        musicEnabled = enabled;
        soundEnabled = enabled;
    }

    public static void playSound(Music audio) {
        playSoundWithVolume(audio, 1f, false);
    }

    public static void playSoundWithVolume(Music sound, float volume, boolean loop) {
        if (soundEnabled) {
            sound.setLooping(loop);
            sound.setVolume(volume);
            sound.play();
        }
    }

    public static void playMusic(Music2 music) {
        if (musicEnabled) music.play(1.0f);
    }

    public static void playMusicWithVolume(Music2 music, float volume) {
        if (musicEnabled) music.play(volume);
    }

    public static void stopSound(Music audio) {
        audio.stop();
    }
}
