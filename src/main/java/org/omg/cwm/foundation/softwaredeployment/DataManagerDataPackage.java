/*
 * Declares a reflective association linking MOFPackage data packages to DataManager objects, with
 * a link test, a collection query from either end, and link add and remove.
 */
package org.omg.cwm.foundation.softwaredeployment;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.MOFPackage;

public interface DataManagerDataPackage extends RefAssociation {
    /**
     * The package comes first and the manager second, the order add and remove also take.
     */
    boolean exists(MOFPackage dataPackage, DataManager dataManager) throws JmiException;

    Collection getDataPackage(DataManager dataManager) throws JmiException;

    Collection getDataManager(MOFPackage dataPackage) throws JmiException;

    boolean add(MOFPackage dataPackage, DataManager dataManager) throws JmiException;

    boolean remove(MOFPackage dataPackage, DataManager dataManager) throws JmiException;

}
