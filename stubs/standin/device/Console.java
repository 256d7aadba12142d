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
			+ " | back | wait <seconds> | shake | push <type> <title> <message> | shot <file.png> | screen | quit";

	public static void main(String[] args) throws Exception {
		AppServer server = AppServer.start(0);
		server.useAsHttpProxy();
		Result result = JUnitCore.runClasses(Session.class);
		for (Failure f : result.getFailures())
			System.out.println(f.getTrace());
		server.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Session {
		@Test
		public void run() throws Exception {
			Device device = new Device().launch(null);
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
					case "shake":
						device.shake();
						break;
					case "push": {
						String[] a = arg.split("\\s+", 3);
						device.push(a[0], a.length > 1 ? a[1] : "", a.length > 2 ? a[2] : "");
						break;
					}
					case "shot":
						device.shot(arg);
						System.out.println("saved " + arg);
						break;
					case "screen":
						device.settle();
						break;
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
