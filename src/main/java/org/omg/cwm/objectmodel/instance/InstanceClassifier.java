package org.omg.cwm.objectmodel.instance;

/**
 * This association rules the connection between instance and classifier.
 */
public interface InstanceClassifier extends javax.jmi.reflect.RefAssociation {

  /**
   * Determines whether the specified link exists in this association.
   *
   * @param end1 the end1 of the link instance.
   *
   * @param end2 the end2 of the link instance.
   */
   public boolean exists(Instance end1, org.omg.cwm.objectmodel.core.Classifier end2) throws javax.jmi.reflect.JmiException;

  /**
   * Traverse the end1 to get the collection of instances associated with the other end.
   *
   * @param end1Object the first end in exists predicate.
   */
   public java.util.Collection getInstance(org.omg.cwm.objectmodel.core.Classifier end1Object)
      throws javax.jmi.reflect.JmiException;

  /**
   * Traverse the end2 to get the instance associated with the other end.
   *
   * @param end2Object the second end in exists predicate.
   */
   public org.omg.cwm.objectmodel.core.Classifier getClassifier(Instance end2Object)
      throws javax.jmi.reflect.JmiException;

  /**
   * Create link instance with the given ends.
   *
   * @param end1 the first end for the link instance.
   *
   * @param end2 the second end for the link instance.
   */
   public boolean add(Instance end1, org.omg.cwm.objectmodel.core.Classifier end2)
      throws javax.jmi.reflect.JmiException;

  /**
   * Destroy the specified link instance.
   *
   * @param end1 the end1 of the link instance.
   *
   * @param end2 the end2 of the link instance.
   */
   public boolean remove(Instance end1, org.omg.cwm.objectmodel.core.Classifier end2)
      throws javax.jmi.reflect.JmiException;

}
