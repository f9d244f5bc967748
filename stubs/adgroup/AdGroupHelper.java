// Stand-in for the ad SDK's placement groups: it keeps the group set for each placement.
package adgroup;

import java.util.HashMap;
import java.util.Map;

public class AdGroupHelper {
    public static final Map<String, Integer> groups = new HashMap<>();

    public static void setGroup(int groupId, String placementId) {
        groups.put(placementId, groupId);
    }
}
