package org.omg.cwm.objectmodel.relationships;

/**
A relationship between several Classifiers specifying connections among their instances.
*/
public abstract interface Association
    extends org.omg.cwm.objectmodel.core.MOFClass {

}
