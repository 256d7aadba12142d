// Stand-in for the outside sound-data device, written for this project: listens for data played as
// sound. No microphone is used: between start() and stop() it hears every VoicePlayer of this
// process that plays on the same frequencies (or when either side has none set), and reports each
// playing to its listener on the main thread: onRecognizeStart when the sound begins,
// onRecognizeEnd(time, 0, data) when it ends.
package voice.decoder;

import java.util.Arrays;

import voice.SoundChannel;

public class VoiceRecognizer {

    private final int sampleRate;
    private int[] freqs;
    private VoiceRecognizerListener listener;
    private final SoundChannel.Ear ear = new SoundChannel.Ear() {
        @Override
        public void onSoundStart(int[] soundFreqs, float soundTime) {
            if (hears(soundFreqs) && listener != null) {
                listener.onRecognizeStart(soundTime);
            }
        }

        @Override
        public void onSoundEnd(int[] soundFreqs, float soundTime, String data) {
            if (hears(soundFreqs) && listener != null) {
                listener.onRecognizeEnd(soundTime, 0, data);
            }
        }
    };

    public VoiceRecognizer(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setFreqs(int[] freqs) {
        this.freqs = freqs == null ? null : freqs.clone();
    }

    public void setListener(VoiceRecognizerListener listener) {
        this.listener = listener;
    }

    public void start() {
        SoundChannel.listen(ear);
    }

    /** Stops listening; calling it again does nothing. */
    public void stop() {
        SoundChannel.unlisten(ear);
    }

    /** A sound is heard when its tones are ones this recognizer listens for and can sample. */
    private boolean hears(int[] soundFreqs) {
        if (soundFreqs == null || freqs == null) {
            return true;
        }
        if (!Arrays.equals(soundFreqs, freqs)) {
            return false;
        }
        for (int f : soundFreqs) {
            if (f * 2 > sampleRate) {
                return false;
            }
        }
        return true;
    }
}
