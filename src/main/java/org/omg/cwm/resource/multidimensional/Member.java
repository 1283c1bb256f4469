/*
 * Marker type for multidimensional members; adds nothing to Object.
 */
package org.omg.cwm.resource.multidimensional;

public interface Member extends org.omg.cwm.objectmodel.instance.Object {

}
