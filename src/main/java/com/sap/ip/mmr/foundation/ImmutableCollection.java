package com.sap.ip.mmr.foundation;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * Read-only view of a collection: it reflects the wrapped collection, and
 * every modifying call, also through its iterator, throws
 * UnsupportedOperationException.
 */
public class ImmutableCollection extends AbstractCollection {

    private final Collection collection;

    public ImmutableCollection(Collection collection) {
        this.collection = collection;
    }

    public Iterator iterator() {
        final Iterator iter = collection.iterator();
        return new Iterator() {
            public boolean hasNext() {
                return iter.hasNext();
            }
            public Object next() {
                return iter.next();
            }
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    public int size() {
        return collection.size();
    }
}
