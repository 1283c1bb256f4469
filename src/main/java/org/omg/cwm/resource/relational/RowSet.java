/*
 * Marks a relational row set as a CWM instance extent and adds no members of its own.
 */
package org.omg.cwm.resource.relational;

import org.omg.cwm.objectmodel.instance.Extent;

public interface RowSet extends Extent {

}
