// Stand-in for the ad SDK's interstitial loader: it shows no ad, it counts the shows.
package ad.core;

public class InsertAdLoader {
    public static int shown;

    public void show() {
        shown++;
    }
}
