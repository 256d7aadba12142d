// Stand-in for the phone, written for this project: what the user does next in the other apps the
// app shares through (the microblog, chat and QQ stand-ins) and how the phone's radio ends an SMS.
// Each of those reads it when a share or a sent SMS ends and reports the outcome back through the
// app's own callbacks, as the real ones would. The Device sets it back to DONE when it starts; the
// console's `share done|cancel|fail` changes it. It stays until changed.
package standin.device;

public final class ShareApps {

	public enum Outcome {
		/** shared (an SMS: sent) */
		DONE,
		/** the user backed out in the other app (an SMS: the radio was off) */
		CANCEL,
		/** the other app or the radio failed */
		FAIL
	}

	private static volatile Outcome next = Outcome.DONE;

	private ShareApps() {
	}

	public static Outcome next() {
		return next;
	}

	public static void setNext(Outcome outcome) {
		next = outcome;
	}
}
