/*
 * Record-set model element: an Extent that adds no members of its own.
 */
package org.omg.cwm.resource.record;

import org.omg.cwm.objectmodel.instance.Extent;

public interface RecordSet extends Extent {
}
