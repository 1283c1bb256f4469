package org.omg.cwm.analysis.datamining;

import org.omg.cwm.objectmodel.core.MOFClass;

/**
 * A data mining specification whose contents are reached through the 'attribute' collection.
 */
public interface MiningDataSpecification extends MOFClass {


 /**
  * Getter for the 'attribute' feature.
  *
  * @return the contained elements of the 'attribute' collection feature.
  */
  public java.util.Collection getAttribute() throws javax.jmi.reflect.JmiException;

}
