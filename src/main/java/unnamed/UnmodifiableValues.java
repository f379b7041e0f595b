package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class UnmodifiableValues extends BaseCollection implements Collection, KMarkerCollection {
    private final ValueMap backing;

    public UnmodifiableValues(ValueMap backing) {
        super();
        KotlinChecks.checkNotNullParameter(backing, "backing");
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
        return this.backing.removeValue(element);
    }

    @Override
    public boolean addAll(Collection elements) {
        KotlinChecks.checkNotNullParameter(elements, "elements");
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeAll(Collection elements) {
        KotlinChecks.checkNotNullParameter(elements, "elements");
        this.backing.checkIsMutable();
        return super.removeAll(elements);
    }

    @Override
    public boolean retainAll(Collection elements) {
        KotlinChecks.checkNotNullParameter(elements, "elements");
        this.backing.checkIsMutable();
        return super.retainAll(elements);
    }

    @Override
    public void clear() {
        this.backing.clear();
    }
}
