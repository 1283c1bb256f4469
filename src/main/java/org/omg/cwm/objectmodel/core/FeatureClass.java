package org.omg.cwm.objectmodel.core;

/**
 * Class that describes meta object Feature.
 */
public interface FeatureClass extends javax.jmi.reflect.RefClass {

}
