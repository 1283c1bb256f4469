package org.omg.cwm.foundation.datatypes;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.StructuralFeature;

/**
 *
 * Generated class.
 */
public interface Union extends Classifier {

// Getter/setter methods for all attributes and references.

  /**
   * Returns a reference value.
   */
  public StructuralFeature getDiscriminator() throws JmiException;

  /**
   * Sets a reference value.
   */
  public void setDiscriminator(StructuralFeature discriminator) throws JmiException;

}
