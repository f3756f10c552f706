/*
 * Starts up from the constructor: readConfig copies JAD properties into ConfigValue, then a
 * stored "CheckADD" value or a network reply, asked for on a thread of its own, decides whether
 * the ad path is on. On that path it builds childCanvas and shows the start ad; otherwise a
 * LoadingCanvas lets the user go on to childCanvas. The static display, childCanvas and midlet
 * fields are shared with other classes.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import smapps.FullScreenAdsObserver;
import smapps.GetFullScreenAdd;

public class MineTrackMidlet extends MIDlet implements FullScreenAdsObserver, CommandListener {

	public static Display display;
	public static ChildCanvas childCanvas;
	public static MineTrackMidlet midlet;
	private String ourHomePageURL = "http://store.ovi.com/publisher/Example%20Publisher"; // our Homepage
	public static String pasString = "Yes";
	private String Add = "CheckADD";
	public static String isRFWP = "";
	private boolean currentSessionFindValue = false;
	public static int callBackJuggar = -1;
	private GetFullScreenAdd getFullScreenAdd;
	MainGameCanvas gameCanvas;

	public MineTrackMidlet() {
		display = Display.getDisplay(this);

		readConfig();
		midlet = this;

		try {
			// An IOF value of "No" stores "Yes" at once and skips the request.
			if ("No".equalsIgnoreCase(ConfigValue.isOFi)) {
				isRFWP = pasString;
				Configuration.Set(Add, pasString);
			}
			isRFWP = Configuration.Get(Add);

			if (!isRFWP.equalsIgnoreCase(pasString)) {

				// flag false ignores input until the else branch below sets it true.
				final LoadingCanvas loadingCanvas = new LoadingCanvas(this,false);
				display.setCurrent(loadingCanvas);
				// The request runs on a thread of its own, so that the constructor returns and the
				// loading screen shows while the reply is awaited.
				new Thread() {
					public void run() {
						String str = "";
						try {
							// An exception or a null reply becomes an empty string, which leads to the
							// branch without an ad.
							str = HTTPPost.instanse().HttpByPost();
						} catch (Exception e) {
						}

						if (str == null) {
							str = "";
						}
						if (str.equalsIgnoreCase(pasString)) {
							currentSessionFindValue = true;
							isRFWP = pasString;
							// Saving the reply makes later launches skip the request.
							Configuration.Set(Add, pasString);
							childCanvas = new ChildCanvas(MineTrackMidlet.this);
							outerTemplateIntilization();
							launchAdd();

						} else {
							childCanvas = new ChildCanvas(MineTrackMidlet.this);
							outerTemplateIntilization();
							loadingCanvas.flag=true;

						}
					}
				}.start();

			} else {
				childCanvas = new ChildCanvas(this);
				outerTemplateIntilization();
				launchAdd();

			}

		} catch (Exception e) {

		}
	}

	public void startApp() {
	}

	protected void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	protected void pauseApp() {
	}

	private void outerTemplateIntilization() {
	}

	private void readConfig() {

		try {
			ConfigValue.AppVer = "Version "
					+ getAppProperty("MIDlet-Version");
			ConfigValue.VenderName = getAppProperty("MIDlet-Vendor");
			ConfigValue.AppName = getAppProperty("MIDlet-Name");
			ConfigValue.SmId = getAppProperty("SMID");
			ConfigValue.OnOffPath = getAppProperty("STATS");
			ConfigValue.isOFi = getAppProperty("IOF");
			ConfigValue.Zid = getAppProperty("ZID");
			ConfigValue.innerID = getAppProperty("IA-X-appID");
			ConfigValue.WwwPath = getAppProperty("WWWD");

			// SMID is parsed last, so a bad value throws only after the other fields are set, and
			// SmIdint keeps its earlier value.
			ConfigValue.SmIdint = Integer.parseInt(ConfigValue.SmId);
		} catch (Exception e) {

		}
	}

	public void iOpenUrl(String URL) {
		System.out.println("iOpenUrl " + URL);

		// An empty or non-http URL falls back to ourHomePageURL, and a null URL throws before the
		// try.
		if (URL.length() == 0 || !URL.startsWith("http")) {
			URL = ourHomePageURL;
		}
		try {
			System.out.println("iOpenUrl " + URL);
			platformRequest(URL);

		} catch (Exception ex) {
		}

	}

	public void callMainCanvas() {
		display.setCurrent(childCanvas);
	}

	public void callGameCanvas() {

		display.setCurrent(gameCanvas);
	}

	public void commandAction(Command c, Displayable d) {
	}

	public void midpStop() {
		// Without the ad path the app exits here; otherwise showAtEnd is called instead.
		if (!isRFWP.equalsIgnoreCase(pasString)) {
			destroyApp(true);

		} else {
			getFullScreenAdd = new GetFullScreenAdd(this,
					ConfigValue.SmIdint, ConfigValue.OnOffPath, this);
			getFullScreenAdd.showAtEnd();

		}
	}

	private void launchAdd() {
		getFullScreenAdd = new GetFullScreenAdd(this, ConfigValue.SmIdint,
				ConfigValue.OnOffPath, this);
		getFullScreenAdd.showAtStart();
	}

	/**
	 * Shows a LoadingCanvas with flag true, so after five paints any key or touch moves on to
	 * childCanvas.
	 */
	public void startMainApp() {
		if (isRFWP.equalsIgnoreCase(pasString) && !(currentSessionFindValue)) {
			LoadingCanvas loadingCanvas = new LoadingCanvas(this,true);
			display.setCurrent(loadingCanvas);
		} else {
			LoadingCanvas loadingCanvas = new LoadingCanvas(this,true);
			display.setCurrent(loadingCanvas);

		}
	}

	public void ExisMainApp() {
		destroyApp(true);

	}
}
