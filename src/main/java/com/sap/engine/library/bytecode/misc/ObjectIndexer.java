package com.sap.engine.library.bytecode.misc;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives objects int indices, so that a remote client can name them: an object gets the next index
 * the first time it is asked for, and the same index ever after. Not synchronized.
 */
public final class ObjectIndexer {

    private final Map indices = new IdentityHashMap();
    private final List objects = new ArrayList();

    /**
     * Returns the index of <code>object</code>, giving it the next free one if it has none yet.
     */
    public int getIndex(Object object) {
        Integer index = (Integer) indices.get(object);
        if (index == null) {
            index = Integer.valueOf(objects.size());
            indices.put(object, index);
            objects.add(object);
        }
        return index.intValue();
    }

    /**
     * Returns the object of <code>index</code>, or <code>null</code> if no object has it.
     */
    public Object getObject(int index) {
        return (index < 0 || index >= objects.size()) ? null : objects.get(index);
    }

}
