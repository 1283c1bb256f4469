/*
 * A RefClass factory for IndexedFeature objects, created either empty or from a name, visibility
 * and ascending flag.
 */
package org.omg.cwm.foundation.keysindexes;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface IndexedFeatureClass extends RefClass
{

    public IndexedFeature createIndexedFeature(String name, VisibilityKind visibility, Boolean isAscending) throws JmiException;
    public IndexedFeature createIndexedFeature();

}
