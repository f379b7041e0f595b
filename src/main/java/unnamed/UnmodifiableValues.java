/*
 * Collection view over the values of a ValueMap. Reads, iteration, remove and clear go straight to
 * the map, while add and addAll always throw UnsupportedOperationException. The view holds no
 * copy, so it reflects later changes to the map.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.AbstractMutableCollection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMutableCollection;

public final class UnmodifiableValues extends AbstractMutableCollection implements Collection, KMutableCollection {
    private final ValueMap backing;

    public UnmodifiableValues(ValueMap backing) {
        super();
        Intrinsics.checkNotNullParameter(backing, "backing");
        this.backing = backing;
    }

    @Override
    public int getSize() {
        return this.backing.size();
    }

    @Override
    public boolean contains(Object element) {
        return this.backing.containsValue(element);
    }

    @Override
    public boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return this.backing.valuesIterator();
    }

    @Override
    public boolean add(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object element) {
        // Removal is handed to the map's removeValue, unlike adding.
        return this.backing.removeValue(element);
    }

    @Override
    public boolean addAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // A null argument fails the null check first, so the caller sees that error rather than
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // checkIsMutable runs before any element is touched. The inherited implementation then
        // removes elements through this view.
        this.backing.checkIsMutable();
        return super.removeAll(elements);
    }

    @Override
    public boolean retainAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        this.backing.checkIsMutable();
        return super.retainAll(elements);
    }

    @Override
    public void clear() {
        // Empties the backing map itself, keys included.
        this.backing.clear();
    }
}
