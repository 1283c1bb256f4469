/*
 * XML element type: a CWM instance Object with no members of its own.
 */
package org.omg.cwm.resource.xml;

public interface Element extends org.omg.cwm.objectmodel.instance.Object
{

}
