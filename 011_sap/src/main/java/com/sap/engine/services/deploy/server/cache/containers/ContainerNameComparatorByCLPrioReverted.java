/*
 * Orders container names in reverse class loading priority. Each name is looked up in the
 * Containers singleton and the two containers are handed to ContainerComparatorByCLPrioReverted.
 */
package com.sap.engine.services.deploy.server.cache.containers;

import com.sap.engine.services.deploy.container.ContainerInterface;

import java.util.Comparator;

public class ContainerNameComparatorByCLPrioReverted implements Comparator<String> {

    public static final ContainerNameComparatorByCLPrioReverted instance = new ContainerNameComparatorByCLPrioReverted();

    private ContainerNameComparatorByCLPrioReverted() {
    }

    public int compare(String name1, String name2) {
        // The names are looked up again on every call, so the order depends on the containers
        // registered at that moment.
        Containers containers = Containers.getInstance();
        ContainerInterface container1 = containers.getContainer(name1);
        ContainerInterface container2 = containers.getContainer(name2);

        return ContainerComparatorByCLPrioReverted.instance.compare(container1,
                container2);
    }
}
