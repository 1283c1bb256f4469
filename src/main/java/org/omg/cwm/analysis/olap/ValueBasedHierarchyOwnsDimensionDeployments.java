package org.omg.cwm.analysis.olap;

/**
 * This reflective association links a ValueBasedHierarchy to the DimensionDeployments it owns. The
 * hierarchy side reads it through querySecondEnd.
 */
public interface ValueBasedHierarchyOwnsDimensionDeployments extends javax.jmi.reflect.RefAssociation
{
    // The exists() methods return true if the link between the parameters exists
  public boolean exists (org.omg.cwm.analysis.olap.DimensionDeployment dimensionDeployment, org.omg.cwm.analysis.olap.ValueBasedHierarchy valuebasedhierarchy)
      throws javax.jmi.reflect.JmiException;

  /**
   * This gives the deployments of one hierarchy as an ordered list. The reverse lookup gives at
   * most one owning hierarchy.
   */
  public java.util.List getDimensionDeployment(org.omg.cwm.analysis.olap.ValueBasedHierarchy valuebasedhierarchy)
      throws javax.jmi.reflect.JmiException;
  public org.omg.cwm.analysis.olap.ValueBasedHierarchy getValueBasedHierarchy(org.omg.cwm.analysis.olap.DimensionDeployment dimensionDeployment)
      throws javax.jmi.reflect.JmiException;

    // The add() methods set up links between the parameters.

  public boolean add (org.omg.cwm.analysis.olap.DimensionDeployment dimensionDeployment, org.omg.cwm.analysis.olap.ValueBasedHierarchy valuebasedhierarchy)
      throws javax.jmi.reflect.JmiException;

    // The remove() methods delete the link between the parameters.

  public boolean remove(org.omg.cwm.analysis.olap.DimensionDeployment dimensionDeployment, org.omg.cwm.analysis.olap.ValueBasedHierarchy valuebasedhierarchy)
      throws javax.jmi.reflect.JmiException;
}
