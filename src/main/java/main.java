/*
 * MIDlet entry point that shows an MbImage full screen on start and keeps a static instance so
 * quitApp can end the application.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class main extends MIDlet {


	static main instance = null;
	MbImage displayable = new MbImage();


	public main() {
		instance = this;

	}

	public void startApp() {
		
		displayable.setFullScreenMode(true);
		Display.getDisplay(this).setCurrent(displayable);
	}

	
	public void pauseApp() {
	}

	 
	public void destroyApp(boolean unconditional) {
	}

	public static void quitApp() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}

}
