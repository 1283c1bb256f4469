/*
 * Record type adding no members to the instance-level Object it extends.
 */
package org.omg.cwm.resource.record;

public interface Record
    extends org.omg.cwm.objectmodel.instance.Object {

}
