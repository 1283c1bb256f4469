/*
 * Reverses the class loading priority order. Each comparison returns the negated result of
 * ContainerComparatorByCLPrio, so whatever that comparator puts first comes last. It is shared
 * through the singleton instance.
 */
package com.sap.engine.services.deploy.server.cache.containers;

import com.sap.engine.services.deploy.container.ContainerInterface;

import java.util.Comparator;

public class ContainerComparatorByCLPrioReverted implements Comparator<ContainerInterface>  {

    public static final ContainerComparatorByCLPrioReverted instance = new ContainerComparatorByCLPrioReverted();

    private ContainerComparatorByCLPrioReverted() {
    }

    public int compare(ContainerInterface container1, ContainerInterface container2) {
        // negated result of the class loading priority comparison
        return -ContainerComparatorByCLPrio.instance.compare(container1,
                container2);
    }
}
