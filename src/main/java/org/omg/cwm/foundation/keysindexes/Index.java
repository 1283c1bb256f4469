package org.omg.cwm.foundation.keysindexes;

import java.util.List;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.MOFClass;
import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * An index spans one class and lists the features that define it; the flags below say how it
 * orders, groups and constrains that class's instances.
 */
public interface Index extends ModelElement {
    /**
    * Getter method for isPartitioning
    * <p>
    * If true, then the elements in the index determine that the elements in
    * the cluster should be located according to the index. Otherwise the
    * ordering of the elements in the cluster does not depend on the elements in
    * the index.
    */
  public boolean isPartitioning() throws JmiException;

    /**
    * Setter method for isPartitioning
    */
  public void setPartitioning(boolean newIsPartitioning) throws JmiException;

    /**
    * Getter method for isSorted
    * <p>
    * If true, then one can obtain the instances of the associated class
    * grouped by the elements of the index.
    */
  public boolean isSorted() throws JmiException;

    /**
    * Setter method for isSorted
    */
  public void setSorted(boolean newIsSorted) throws JmiException;

    /**
    * Getter method for isUnique
    * <p>
    * If true, then no two instances may have identical values of attributes
    * that correspond to the indexed features of the index.
    */
  public boolean isUnique() throws JmiException;

    /**
    * Setter method for isUnique
    */
  public void setUnique(boolean newIsUnique) throws JmiException;

    /**
    * Getter method for indexedFeature
    * <p>
    * The navigations and attributes used in the definition of the index. An
    * index is well-formed if all its indexed features are owned by the same
    * class.
    */
  public List getIndexedFeature() throws JmiException;

    /**
    * Getter method for spannedClass
    */
  public MOFClass getSpannedClass() throws JmiException;

    /**
    * Setter method for spannedClass
    */
  public void setSpannedClass(MOFClass newSpannedClass) throws JmiException;

}
