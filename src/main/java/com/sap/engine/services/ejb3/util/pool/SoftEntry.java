/*
 * Soft reference with a next link, so entries can be chained.
 */
package com.sap.engine.services.ejb3.util.pool;

import java.lang.ref.SoftReference;

public final class SoftEntry extends SoftReference {

    SoftEntry next = null;

    public SoftEntry(Object obj) {
        super(obj);
    }

}
