package unnamed;

import java.io.Serializable;

public final class EnumEntriesList implements Serializable {
    private static final long serialVersionUID = 0;

    public EnumEntriesList(Enum[] entries) {
        KotlinChecks.checkNotNullParameter(entries, "entries");
        Class componentType = entries.getClass().getComponentType();
        KotlinChecks.checkNotNull(componentType);
        this.elementType = componentType;
    }

    private final Object readResolve() {
        Object[] enumConstants = elementType.getEnumConstants();
        KotlinChecks.checkNotNullExpressionValue(enumConstants, "getEnumConstants(...)");
        return EnumEntriesFactory.create((Enum[]) enumConstants);
    }

    private final Class elementType;

    private static final Sentinel sentinel = new Sentinel(null);

    private static final class Sentinel {
        public Sentinel(ConstructorMarker kotlinConstructorMarker) {
            this();
        }

        private Sentinel() {}
    }
}
