/*
 * Stand-in for the ad SDK (package smapps), which can't be had: what the MIDlet implements to be
 * told that the start ad or the end ad is over.
 */
package smapps;

public interface FullScreenAdsObserver {

    void startMainApp();

    void ExisMainApp();
}
