/*
 * Sorts containers by descending priority by negating ContainerComparator, so priorities 5 and 2
 * give -3. Negation also moves null containers ahead of all non-null ones.
 */
package com.sap.engine.services.deploy.server.cache.containers;

import com.sap.engine.services.deploy.container.ContainerInterface;

import java.util.Comparator;

public class ContainerComparatorReverted implements Comparator<ContainerInterface> {

    public static final ContainerComparatorReverted instance = new ContainerComparatorReverted();

    private ContainerComparatorReverted() {
    }

    public int compare(ContainerInterface container1, ContainerInterface container2) {
        // negated result of the priority comparison
        return -ContainerComparator.instance.compare(container1,
                container2);
    }
}
