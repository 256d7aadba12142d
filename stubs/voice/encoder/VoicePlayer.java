// Stand-in for the outside sound-data device, written for this project: plays encoded data as
// sound. No audio is made: each playing of the data lasts 0.1 s + 0.02 s per character, and at its
// end the data reaches every started VoiceRecognizer of this process (through SoundChannel) on the
// main thread. play(data, count, muteMs) plays it count times with muteMs of silence between;
// stop() ends it.
package voice.encoder;

import android.os.Handler;
import android.os.Looper;

import voice.SoundChannel;

public class VoicePlayer {

    private final Handler main = new Handler(Looper.getMainLooper());
    private int[] freqs;
    private VoicePlayerListener listener;
    private Playback playback;

    public void setFreqs(int[] freqs) {
        this.freqs = freqs == null ? null : freqs.clone();
    }

    public void setListener(VoicePlayerListener listener) {
        this.listener = listener;
    }

    /** Plays the data playCount times, with muteIntervalMs of silence between; replaces any playing. */
    public void play(String data, int playCount, int muteIntervalMs) {
        stop();
        if (data == null || playCount <= 0) {
            return;
        }
        playback = new Playback(data, freqs, playCount, Math.max(0, muteIntervalMs));
        main.post(playback);
    }

    /** Stops playing; nothing happens if nothing is playing. */
    public void stop() {
        Playback stopped = playback;
        playback = null;
        if (stopped != null) {
            main.removeCallbacks(stopped);
            if (stopped.started) {
                notifyEnd();
            }
        }
    }

    private void notifyEnd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayEnd(VoicePlayer.this);
                }
            }
        });
    }

    /** One play() call, stepped on the main thread: sound on, sound off, silence, ... */
    private final class Playback implements Runnable {
        private final String data;
        private final int[] freqs;
        private final long muteMs;
        private final float soundTime;
        private int left;
        private boolean started;
        private boolean sounding;

        Playback(String data, int[] freqs, int count, long muteMs) {
            this.data = data;
            this.freqs = freqs;
            this.left = count;
            this.muteMs = muteMs;
            this.soundTime = 0.1f + 0.02f * data.length();
        }

        @Override
        public void run() {
            if (playback != this) {
                return;
            }
            if (!sounding) {
                if (!started) {
                    started = true;
                    if (listener != null) {
                        listener.onPlayStart(VoicePlayer.this);
                    }
                }
                sounding = true;
                SoundChannel.soundStart(freqs, soundTime);
                main.postDelayed(this, (long) (soundTime * 1000));
            } else {
                sounding = false;
                left--;
                SoundChannel.soundEnd(freqs, soundTime, data);
                if (playback != this) {
                    return;
                }
                if (left > 0) {
                    main.postDelayed(this, muteMs);
                } else {
                    playback = null;
                    notifyEnd();
                }
            }
        }
    }
}
