package isy.remilia.dinner.mld;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game and plays it from the script named by -Dplay=FILE, one command a line:
 * tap X Y, hold X Y S, press TEXT (\n for a line break), back, wait S, restart, show. Run it with mvn test -Dtest=Play -Dplay=FILE.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		Game game = new Game().start();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play")), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			String[] w = line.split("\\s+", 2);
			System.out.println("> " + line);
			if (w[0].equals("tap")) {
				String[] xy = w[1].split("\\s+");
				game.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			} else if (w[0].equals("hold")) {
				String[] xys = w[1].split("\\s+");
				game.hold(Float.parseFloat(xys[0]), Float.parseFloat(xys[1]), Double.parseDouble(xys[2]));
			} else if (w[0].equals("press")) {
				game.press(w[1].replace("\\n", "\n"));
			} else if (w[0].equals("back")) {
				game.back();
			} else if (w[0].equals("wait")) {
				game.waitSeconds(Double.parseDouble(w[1]));
			} else if (w[0].equals("restart")) {
				game.restart();
			} else if (w[0].equals("show")) {
				System.out.print(game.show());
			} else {
				throw new IllegalArgumentException("unknown command: " + line);
			}
			for (String ev : game.events()) System.out.println(ev);
		}
	}
}
