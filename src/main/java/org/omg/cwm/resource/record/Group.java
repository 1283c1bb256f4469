/*
 * Marker interface: a record group adds nothing to the core Classifier contract.
 */
package org.omg.cwm.resource.record;

import org.omg.cwm.objectmodel.core.Classifier;

public interface Group
	extends Classifier {
}
