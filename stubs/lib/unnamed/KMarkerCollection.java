package unnamed;

import kotlin.jvm.internal.markers.KMutableCollection;

/** Stand-in for Kotlin's mutable collection marker under this name. */
public interface KMarkerCollection extends KMutableCollection {
}
