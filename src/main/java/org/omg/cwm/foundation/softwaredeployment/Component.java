/*
 * Declares a component as a Classifier and adds no members of its own.
 */
package org.omg.cwm.foundation.softwaredeployment;

import org.omg.cwm.objectmodel.core.Classifier;

public interface Component extends Classifier {
}
