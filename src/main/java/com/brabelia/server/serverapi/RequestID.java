package com.brabelia.server.serverapi;

import java.io.Serializable;

/**
 * Identifies a request to the server: an ID taken from the "Request" sequence and the flag its
 * creator gives it. RequestIDs travel by value, so two equal IDs name the same request; responses
 * are matched to their requests by equals and hashCode.
 */
public class RequestID implements Serializable {

    private final long id;
    private final boolean flag;

    public RequestID(long id, boolean flag) {
        this.id = id;
        this.flag = flag;
    }

    public long getID() {
        return id;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestID)) {
            return false;
        }
        RequestID other = (RequestID)obj;
        return id == other.id && flag == other.flag;
    }

    public int hashCode() {
        return (int)(id ^ (id >>> 32)) * 2 + (flag ? 1 : 0);
    }

    public String toString() {
        return String.valueOf(id);
    }
}
