/*
 * Keeps a long running total of added int values; add and read are synchronized per instance.
 */
package com.sap.engine.boot;

import java.io.Serializable;

public class IntWrapper implements Serializable {

    private long count = 0l;

    public IntWrapper() {
    }

    public synchronized void add(int value) {
        count = count + value;
    }

    public synchronized long getCount() {
        return count;
    }

}
