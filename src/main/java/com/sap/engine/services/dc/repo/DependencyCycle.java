/*
 * A serializable dependency cycle that exposes its items and the subset that are deployment info.
 */
package com.sap.engine.services.dc.repo;

import java.io.Serializable;
import java.util.Collection;

public interface DependencyCycle extends Serializable {

    public Collection getItems() ;

    public Collection getItemsThatAreDeploymentInfo();

    public String toString();

}
