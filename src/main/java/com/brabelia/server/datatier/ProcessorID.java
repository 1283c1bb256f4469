package com.brabelia.server.datatier;

import java.io.Serializable;

/**
 * Identifies a connector processor of a connector's processor pool (the pool keeps its
 * processors under it).
 */
public class ProcessorID implements Serializable {

    private long id;

    public ProcessorID(long id) {
        this.id = id;
    }

    public boolean equals(Object obj) {
        return obj instanceof ProcessorID && ((ProcessorID) obj).id == id;
    }

    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public String toString() {
        return "ProcessorID<" + id + ">"; //$NON-NLS-1$ //$NON-NLS-2$
    }
}
