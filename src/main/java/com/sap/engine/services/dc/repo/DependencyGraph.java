package com.sap.engine.services.dc.repo;

import java.util.Collection;

public interface DependencyGraph {

    public Collection getItems();

    /**
     * Returns the items that have no dependencies inside the graph.
     */
    public Collection getIndependentItems();

    public Collection getSourceItems();

    public boolean containsCycles();

    /*
    * Detects cycles in the dependency graph.
    *
    * @return array with detected cycles
    */
    public DependencyCycle[] getCycles();

    public boolean isEmpty();

}
