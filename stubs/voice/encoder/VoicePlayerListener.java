// Stand-in for the outside sound-data device, written for this project: told when a VoicePlayer
// starts and ends playing.
package voice.encoder;

public interface VoicePlayerListener {
    void onPlayStart(VoicePlayer player);

    void onPlayEnd(VoicePlayer player);
}
