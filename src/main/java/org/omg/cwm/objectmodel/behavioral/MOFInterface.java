/*
 * Declares a Classifier subtype that adds no members of its own.
 */
package org.omg.cwm.objectmodel.behavioral;

import org.omg.cwm.objectmodel.core.Classifier;

public interface MOFInterface
      extends Classifier
{
}
