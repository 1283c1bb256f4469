package com.sap.engine.services.deploy.server.cache.containers;

import com.sap.engine.services.deploy.container.ContainerInterface;

import java.util.Comparator;

/**
 * Like ContainerComparator, but by class loading priority (which falls back to the container
 * priority when it is not set).
 */
public class ContainerComparatorByCLPrio implements Comparator<ContainerInterface>  {

    public static final ContainerComparatorByCLPrio instance = new ContainerComparatorByCLPrio();

    private ContainerComparatorByCLPrio() {
    }

    /**
     * Orders containers by ascending class loading priority, with nulls sorted after all non-null
     * containers and two nulls equal.
     */
    public int compare(ContainerInterface container1, ContainerInterface container2) {
        if(container1 == null && container2 != null) {
            return 1;
        } else if(container1 == null && container2 == null) {
            return 0;

        } else if (container1 != null && container2 == null) {
            return -1;            
        }
        int prio1 = container1.getContainerInfo().getClassLoadPriority();
        int prio2 = container2.getContainerInfo().getClassLoadPriority();
        return prio1 - prio2;
    }
}
