/*
 * Declares no members beyond those inherited from RefClass.
 */
package org.omg.cwm.objectmodel.core;

public interface StructuralFeatureClass extends javax.jmi.reflect.RefClass 
{ 
}
