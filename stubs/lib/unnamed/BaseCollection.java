package unnamed;

import kotlin.collections.AbstractMutableCollection;

/** Stand-in for Kotlin's mutable collection base under this name: hands on to Kotlin's. */
public abstract class BaseCollection extends AbstractMutableCollection {
}
