package unnamed;

import java.util.Map;

/** Stand-in for the ad SDK's view of a loaded ad. */
abstract class AdInfo {
    public abstract String getTitle();

    public abstract Map getExtras();
}
