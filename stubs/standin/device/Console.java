// Stand-in for the phone, as a small console: it starts the stand-in server, opens the app's
// launcher under Robolectric (the host here) and prints the screen after each typed command.
package standin.device;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.AppServer;

public class Console {

	static final String HELP = "commands: tap <id-name|text> | item <list-id> <row> | type <id-name> <text>"
			+ " | back | wait <seconds> | shake | install | push <type> <title> <message> | notification <text> | draw <id-name> <cells>"
			+ " | swipe <id-name|text> <left|right|up|down> | hear <text> | share <done|cancel|fail>"
			+ " | second <number> <password> | call <path> [name=value ...]"
			+ " | launch | shot <file.png> | screen [off|on] | quit";

	public static void main(String[] args) throws Exception {
		Result result = JUnitCore.runClasses(Session.class);
		for (Failure f : result.getFailures())
			System.out.println(f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Session {
		@Test
		public void run() throws Exception {
			AppServer server = AppServer.start(0);
			server.useAsHttpProxy();
			Device device = new Device().launch(null);
			SecondPhone second = null;
			System.out.println(HELP);
			System.out.print(device.screen());
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			String line;
			while (true) {
				System.out.print("> ");
				System.out.flush();
				if ((line = in.readLine()) == null)
					break;
				String[] w = line.trim().split("\\s+", 2);
				String arg = w.length > 1 ? w[1] : "";
				try {
					switch (w[0]) {
					case "":
						continue;
					case "quit":
						return;
					case "tap":
						device.tap(arg);
						break;
					case "item": {
						String[] a = arg.split("\\s+");
						device.tapItem(a[0], Integer.parseInt(a[1]));
						break;
					}
					case "type": {
						String[] a = arg.split("\\s+", 2);
						device.type(a[0], a.length > 1 ? a[1] : "");
						break;
					}
					case "back":
						device.back();
						break;
					case "wait":
						device.waitSeconds(Double.parseDouble(arg));
						break;
					case "swipe": {
						String[] a = arg.split("\\s+");
						device.swipe(String.join(" ", java.util.Arrays.copyOf(a, a.length - 1)), a[a.length - 1]);
						break;
					}
					case "shake":
						device.shake();
						break;
					case "launch":
						device.launch(null);
						break;
					case "install":
						device.install();
						break;
					case "hear":
						device.hear(arg);
						break;
					case "second": {
						String[] a = arg.split("\\s+");
						second = new SecondPhone(a[0], a[1]);
						System.out.println("second phone signed in: " + a[0]);
						continue;
					}
					case "call": {
						if (second == null) {
							System.out.println("sign a second phone in first: second <number> <password>");
							continue;
						}
						String[] a = arg.split("\\s+");
						String[] pairs = new String[2 * (a.length - 1)];
						for (int i = 1; i < a.length; i++) {
							pairs[2 * i - 2] = a[i].substring(0, Math.max(0, a[i].indexOf('=')));
							pairs[2 * i - 1] = a[i].substring(a[i].indexOf('=') + 1);
						}
						System.out.println("second phone " + second.phone + ": " + second.call(a[0], pairs));
						break;
					}
					case "share":
						ShareApps.setNext(ShareApps.Outcome.valueOf(arg.toUpperCase()));
						System.out.println("shares and SMS now end: " + ShareApps.next());
						break;
					case "push": {
						String[] a = arg.split("\\s+", 3);
						device.push(a[0], a.length > 1 ? a[1] : "", a.length > 2 ? a[2] : "");
						break;
					}
					case "notification":
						device.openNotification(arg);
						break;
					case "shot":
						device.shot(arg);
						System.out.println("saved " + arg);
						break;
					case "screen":
						if (arg.equals("off"))
							device.screenOff();
						else if (arg.equals("on"))
							device.screenOn();
						else
							device.settle();
						break;
					case "draw": {
						String[] a = arg.split("\\s+", 2);
						device.draw(a[0], a.length > 1 ? a[1] : "");
						break;
					}
					default:
						System.out.println(HELP);
						continue;
					}
				} catch (RuntimeException e) {
					System.out.println("! " + e);
				}
				System.out.print(device.screen());
			}
		}
	}
}
