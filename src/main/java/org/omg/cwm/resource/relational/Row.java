/*
 * Relational row type that adds no members to the CWM instance Object interface.
 */
package org.omg.cwm.resource.relational;

public interface Row extends org.omg.cwm.objectmodel.instance.Object {
}
