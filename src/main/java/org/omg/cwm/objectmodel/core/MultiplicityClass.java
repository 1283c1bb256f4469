/*
 * Declares the RefClass proxy whose no-argument factory method creates Multiplicity instances.
 */
package org.omg.cwm.objectmodel.core;

public interface MultiplicityClass  extends javax.jmi.reflect.RefClass {

    
    public org.omg.cwm.objectmodel.core.Multiplicity createMultiplicity();

}
