package org.omg.cwm.foundation.keysindexes;

/**
 * Association between an Index and its IndexedFeatures; an IndexedFeature belongs to at most one
 * Index, while an Index may have a list of features.
 */
public interface IndexedFeatureInfo extends javax.jmi.reflect.RefAssociation {

  /**
   * <pre>
       Determine whether a given index and indexed feature are related.
   * </pre>
   *
   * @param index Identifies index
   * @param indexedFeature Identifies indexedFeature
   */
  public boolean exists(org.omg.cwm.foundation.keysindexes.Index index,
    org.omg.cwm.foundation.keysindexes.IndexedFeature indexedFeature)
    throws javax.jmi.reflect.JmiException;

  /**
   * <pre>
       Get the Index associated with a given IndexedFeature.
   * </pre>
   *
   * @param indexedFeature References the IndexedFeature.
   */
  public org.omg.cwm.foundation.keysindexes.Index getIndex(
    org.omg.cwm.foundation.keysindexes.IndexedFeature indexedFeature)
    throws javax.jmi.reflect.JmiException;

  /**
   * <pre>
       Get the IndexedFeatures associated with a given Index.
   * </pre>
   *
   * @param index References the Index.
   */
  public java.util.List getIndexedFeature(
    org.omg.cwm.foundation.keysindexes.Index index)
    throws javax.jmi.reflect.JmiException;

  /**
   * <pre>
       Relate an index and an indexed feature.
   * </pre>
   *
   * @param index Identifies the index.
   * @param indexedFeature Identifies the feature being associated with the index.
   */
  public boolean add(org.omg.cwm.foundation.keysindexes.Index index,
    org.omg.cwm.foundation.keysindexes.IndexedFeature indexedFeature)
    throws javax.jmi.reflect.JmiException;

  /**
   * <pre>
       Remove the relationship between an index and an indexed feature.
   * </pre>
   *
   * @param index Identifies the index.
   * @param indexedFeature Identifies the feature being associated with the index.
   */
  public boolean remove(org.omg.cwm.foundation.keysindexes.Index index,
    org.omg.cwm.foundation.keysindexes.IndexedFeature indexedFeature)
    throws javax.jmi.reflect.JmiException;
}
