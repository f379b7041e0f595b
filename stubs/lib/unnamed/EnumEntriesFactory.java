package unnamed;

import kotlin.enums.EnumEntriesKt;

/** Stand-in for Kotlin's enum entries factory under this name: hands on to kotlin.enums. */
final class EnumEntriesFactory {
    @SuppressWarnings("unchecked")
    static Object create(Enum[] entries) {
        return EnumEntriesKt.enumEntries(entries);
    }
}

/** Stand-in for Kotlin's constructor marker under this name. */
final class ConstructorMarker {
}
