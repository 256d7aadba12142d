// Stand-in for the outside sound-data device, written for this project: the air between the players
// and the recognizers of this process. A VoicePlayer's sound is carried to every listening ear (a
// started VoiceRecognizer) on the main thread.
package voice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SoundChannel {

    /** Something that listens to the air. */
    public interface Ear {
        /** A sound on the given carrier frequencies has begun; it lasts soundTime seconds. */
        void onSoundStart(int[] freqs, float soundTime);

        /** The sound has ended; data is what it carried. */
        void onSoundEnd(int[] freqs, float soundTime, String data);
    }

    private static final List<Ear> EARS = new CopyOnWriteArrayList<Ear>();

    private SoundChannel() {
    }

    public static void listen(Ear ear) {
        if (!EARS.contains(ear)) {
            EARS.add(ear);
        }
    }

    public static void unlisten(Ear ear) {
        EARS.remove(ear);
    }

    public static void soundStart(int[] freqs, float soundTime) {
        for (Ear ear : EARS) {
            ear.onSoundStart(freqs, soundTime);
        }
    }

    public static void soundEnd(int[] freqs, float soundTime, String data) {
        for (Ear ear : EARS) {
            ear.onSoundEnd(freqs, soundTime, data);
        }
    }
}
