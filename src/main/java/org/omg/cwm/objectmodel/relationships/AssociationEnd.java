package org.omg.cwm.objectmodel.relationships;

/**
A valid end of an Association, and the properties required for the Instances of the Classifiers at the end when they are accessed from an Instance of the Classifier at the other end.
*/
public abstract interface AssociationEnd
    extends org.omg.cwm.objectmodel.core.StructuralFeature {

  /**
  The different ways in which the association can represent aggregation.
  */
  public org.omg.cwm.objectmodel.relationships.AggregationKind getAggregation()
      throws javax.jmi.reflect.JmiException;

  /**
  The different ways in which the association can represent aggregation.
  */
  public void setAggregation( org.omg.cwm.objectmodel.relationships.AggregationKind newAggregation )
      throws javax.jmi.reflect.JmiException;

  /**
  Indicates whether the Classifier on the other side of the Association can be accessed from the Instance of the AssociationEnd.Type.
  */
  public boolean isNavigable()
      throws javax.jmi.reflect.JmiException;

  /**
  Indicates whether the Classifier on the other side of the Association can be accessed from the Instance of the AssociationEnd.Type.
  */
  public void setNavigable( boolean newNavigable )
      throws javax.jmi.reflect.JmiException;

}
