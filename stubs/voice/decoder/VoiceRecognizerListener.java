// Stand-in for the outside sound-data device, written for this project: told what a VoiceRecognizer
// hears.
package voice.decoder;

public interface VoiceRecognizerListener {

    void onRecognizeStart(float soundTime);

    /** result 0 = the data was heard whole; hexData is the data, for DataDecoder. */
    void onRecognizeEnd(float soundTime, int result, String hexData);
}
