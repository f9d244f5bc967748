// Stand-in for the ad SDK's banner loader, which can't be had here: it shows no ad, it only keeps
// the placement it was asked for and whether it was closed.
package ad.core;

public class BannerAdLoader {
    public String placementId;
    public boolean closed;

    public void load(String id) {
        placementId = id;
        closed = false;
    }

    public void close() {
        closed = true;
    }
}
