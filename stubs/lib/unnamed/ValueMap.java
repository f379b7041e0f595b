package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Stand-in for Kotlin's map builder (internal to Kotlin) with the calls its values view makes: a
 * mutable map.
 */
public class ValueMap extends LinkedHashMap<Object, Object> {
    public Iterator valuesIterator() {
        return values().iterator();
    }

    public boolean removeValue(Object value) {
        return values().remove(value);
    }

    public void checkIsMutable() {
    }
}
