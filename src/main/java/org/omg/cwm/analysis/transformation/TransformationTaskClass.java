package org.omg.cwm.analysis.transformation;

/**
 * Factory to create instances of TransformationTask.
 */
public interface TransformationTaskClass extends javax.jmi.reflect.RefClass {

    /**
     * Creates an instance of class TransformationTask. This method requires no
     * parameters even if the corresponding class has attributes or references
     * with multiplicity 1. The returned instance has default values assigned to
     * the attributes having multiplicity 1. This method also ensures that the
     * attributes having multiplicity 1..* or 0..* have an empty collection, and
     * that the attributes having multiplicity 0..1 have null value. All
     * references will be initially null.
     */
    public org.omg.cwm.analysis.transformation.TransformationTask
        createTransformationTask();

    /**
     * Creates an instance of class TransformationTask. This method requires
     * parameters for all attributes having multiplicity 1. It also requires
     * parameters for all attributes that belongs to a key. The returned
     * instance has the initial values for attributes as specified by the
     * parameters. All references will be initially null.
     */
    public org.omg.cwm.analysis.transformation.TransformationTask
        createTransformationTask(
        String name,
        org.omg.cwm.objectmodel.core.VisibilityKind visibility,
        boolean isAbstract)
        throws javax.jmi.reflect.JmiException;

}
