/*
 * Enumerates only the items whose status is ADMITTED, in the collection's iteration order, looking
 * ahead lazily through one iterator. For statuses SUCCESS, ADMITTED, SKIPPED, ADMITTED it yields
 * the second and fourth items.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

final class AdmittedUndeployItemsEnumeration implements Enumeration {
    private final Collection undeployItems;
    
    private final Iterator undeployItemsIter;

    private GenericUndeployItem undeployItem;

    /**
     * True while a looked-ahead result is cached; repeated hasMoreElements calls then return it
     * without advancing.
     */
    private boolean hasMoreChecked = false; 
    
    AdmittedUndeployItemsEnumeration(Collection undeployItems) {
        this.undeployItems = undeployItems;
        this.undeployItemsIter = this.undeployItems.iterator();
    }
    
    // looks ahead to the next item with status ADMITTED and caches it until nextElement() is called
    public boolean hasMoreElements() {
        if (hasMoreChecked) {
            return undeployItem == null ? false : true;
        }
        hasMoreChecked = true;
        boolean hasMore = false;
        while (undeployItemsIter.hasNext() && !hasMore) {
            GenericUndeployItem deplItem = (GenericUndeployItem) undeployItemsIter.next();
            // The status is read during look-ahead, so a change made after caching does not affect
            // the cached item.
            if (deplItem.getUndeployItemStatus().equals(UndeployItemStatus.ADMITTED)) {
                undeployItem = deplItem;
                hasMore = true;
            }
        }
        if (!hasMore) {
            undeployItem = null;
        }
        return hasMore;
    }

    public Object nextElement() {
        if (hasMoreChecked) { 
            // Cleared so the next hasMoreElements call searches again instead of reusing this
            // item.
            hasMoreChecked = false;
            if (undeployItem != null) {
                return undeployItem;
            }
            throw new NoSuchElementException();
        }
        // Without a prior hasMoreElements call the look-ahead runs here, and its flag is reset
        // before returning.
        if (hasMoreElements()) {
            if (undeployItem != null) {
                hasMoreChecked = false;
                return undeployItem;
            }
        }
        throw new NoSuchElementException();        
    }

}
