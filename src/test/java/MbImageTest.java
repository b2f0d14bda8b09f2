/*
 * Drives the MbImage canvas through the headless host and checks the pixels it leaves on the
 * device display, the player events it raises, its scroll offset, and quitting. start boots the
 * MIDlet once and takes the canvas from main.instance. It also records every player event in the
 * shared events list. The tests then run in name order because each one continues from the state
 * the previous one left.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.junit.*;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

import static org.junit.Assert.*;

@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the host starts the MIDlet once a JVM
public class MbImageTest {
	static MbImage canvas;
	static Vector<String> events = new Vector<>();
	static int heardBeforeMain = -1;

	@BeforeClass
	public static void start() throws Exception {
		Headless.main(new String[] {"--appclassloader", "system", "main"});
		// The player listener is attached once here, so events holds every event from the whole
		// run.
		canvas = main.instance.displayable;
		((Player) field("player").get(canvas)).addPlayerListener((p, event, data) -> events.add(event));
	}

	static java.lang.reflect.Field field(String name) throws Exception {
		java.lang.reflect.Field f = MbImage.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	static void press(int action) {
		canvas.keyPressed(canvas.getKeyCode(action));
	}

	/** The host's screen shows the image on white, centred across, and down if asked. */
	static void assertShows(String url, boolean centre) throws Exception {
		canvas.serviceRepaints();
		int w = canvas.getWidth(), h = canvas.getHeight();
		Image img = Image.createImage(url), want = Image.createImage(w, h);
		// Example: with a 240-wide screen and a 200-wide image, x = (240 - 200) / 2 = 20.
		want.getGraphics().drawImage(img, (w - img.getWidth()) / 2, centre ? (h - img.getHeight()) / 2 : 0, 0);
		int[] got = new int[w * h], expected = new int[w * h];
		DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage().getRGB(got, 0, w, 0, 0, w, h);
		want.getRGB(expected, 0, w, 0, 0, w, h);
		assertArrayEquals(url, expected, got);
	}

	@Test
	public void a_startShowsSplashesThenMainImageOnFire() throws Exception {
		// Polls for up to 50 × 100 ms, which is 5 s, for the first stage.
		for (int i = 0; i < 50 && !(Boolean) field("initF").get(canvas); i++) {
			Thread.sleep(100); // the host paints the first stage on its own
		}
		assertShows("/Splash1.png", true);
		press(Canvas.FIRE);
		assertShows("/Splash2.png", true);
		Thread.sleep(2000); // music started too early has ended by now
		// Test b reads this count, which must still be 0 before the main image appears.
		heardBeforeMain = events.size();
		press(Canvas.FIRE);
		assertShows("/avestaaye-saale-no.png", false);
	}

	@Test
	public void b_musicStartsWithMainImage() throws Exception {
		assertEquals(0, heardBeforeMain);
		for (int i = 0; i < 50 && events.isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals(PlayerListener.END_OF_MEDIA, events.get(0));
		MbImage mute = new MbImage();
		field("player").set(mute, null); // as left when no player can be made
		Image screen = Image.createImage(mute.getWidth(), mute.getHeight());
		for (int i = 0; i < 3; i++) {
			mute.paint(screen.getGraphics()); // the third draws the main image, without music
		}
	}

	@Test
	public void c_upAndDownScrollBy20WithinTheImage() throws Exception {
		int h = canvas.getHeight(), ih = Image.createImage("/avestaaye-saale-no.png").getHeight(), y = 0;
		for (int i = 0; i < ih / 10; i++) {
			boolean down = i < ih / 20;
			press(down ? Canvas.DOWN : Canvas.UP);
			// Example: with ih 300 and h 200, DOWN moves y from 0 to -20 because 300 > 200, and
			// stops at -100 because 200 > 200 is false. UP adds 20 but is capped at 0.
			y = down ? (ih + y > h ? y - 20 : y) : Math.min(y + 20, 0);
			assertEquals(y, field("y").get(canvas));
		}
	}

	@Test
	public void d_quitAppEndsTheMidlet() {
		main midlet = main.instance;
		main.quitApp();
		// After quitApp, the bridge no longer reports this MIDlet as current.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
		assertNull(main.instance);
	}
}
