/*
 * Stand-in for the ad SDK (package smapps), which can't be had. It has no full-screen ad to show,
 * so the start and end ads hand straight on to the observer.
 */
package smapps;

import javax.microedition.midlet.MIDlet;

public class GetFullScreenAdd {

    private FullScreenAdsObserver observer;

    public GetFullScreenAdd(MIDlet midlet, int smId, String statsPath, FullScreenAdsObserver observer) {
        this.observer = observer;
    }

    public void showAtStart() {
        observer.startMainApp();
    }

    public void showAtEnd() {
        observer.ExisMainApp();
    }
}
