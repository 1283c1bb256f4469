/*
 * Orders containers by ascending priority from their container info and places null containers
 * after all non-null ones. It is shared through the singleton instance.
 */
package com.sap.engine.services.deploy.server.cache.containers;

import com.sap.engine.services.deploy.container.ContainerInterface;

import java.util.Comparator;

public class ContainerComparator implements Comparator<ContainerInterface>  {

    public static final ContainerComparator instance = new ContainerComparator();

    private ContainerComparator() {
    }

    public int compare(ContainerInterface container1, ContainerInterface container2) {
        // Nulls sort last: null against non-null gives 1, and two nulls are equal.
        if(container1 == null && container2 != null) {
            return 1;
        } else if(container1 == null && container2 == null) {
            return 0;

        } else if (container1 != null && container2 == null) {
            return -1;            
        }
        int prio1 = container1.getContainerInfo().getPriority();
        int prio2 = container2.getContainerInfo().getPriority();
        // Example: priorities 5 and 2 give 3, so the second container sorts first.
        return prio1 - prio2;
    }
}
