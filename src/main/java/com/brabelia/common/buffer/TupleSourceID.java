package com.brabelia.common.buffer;

import java.io.Serializable;

/**
 * Identifies a source of tuples (the rows of a request's results, a cursor) in the buffer
 * manager.
 */
public class TupleSourceID implements Serializable {

    private String id;

    public TupleSourceID(String id) {
        this.id = id;
    }

    public boolean equals(Object obj) {
        return obj instanceof TupleSourceID && ((TupleSourceID) obj).id.equals(id);
    }

    public int hashCode() {
        return id.hashCode();
    }

    public String toString() {
        return id;
    }
}
