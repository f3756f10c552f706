/*
 * Stand-in for the ad SDK (package smapps), which can't be had: the callback that the game's
 * canvas implements, told when an ad screen is over.
 */
package smapps;

public interface AdvertisementsListner {

    void advertisementsCallBack(int code);

    void doRepaint();
}
