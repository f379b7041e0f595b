/*
 * Serialized form of an enum entries list that stores only the enum class and rebuilds the list
 * when read back.
 */
package unnamed;

import java.io.Serializable;

import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EnumEntriesList implements Serializable {
    private static final long serialVersionUID = 0;

    public EnumEntriesList(Enum[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        // The enum class is the array's component type, e.g. Color.class for a Color[].
        Class componentType = entries.getClass().getComponentType();
        Intrinsics.checkNotNull(componentType);
        this.elementType = componentType;
    }

    /**
     * Java serialization calls this in place of returning the read object. It rebuilds the list
     * from the class's constants as loaded at read time.
     */
    private final Object readResolve() {
        Object[] enumConstants = elementType.getEnumConstants();
        Intrinsics.checkNotNullExpressionValue(enumConstants, "getEnumConstants(...)");
        return EnumEntriesKt.enumEntries((Enum[]) enumConstants);
    }

    private final Class elementType;

    private static final Sentinel sentinel = new Sentinel(null);

    private static final class Sentinel {
        public Sentinel(DefaultConstructorMarker kotlinConstructorMarker) {
            this();
        }

        private Sentinel() {}
    }
}
