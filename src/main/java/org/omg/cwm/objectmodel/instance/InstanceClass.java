/*
 * Declares a reflective class proxy type that adds no members beyond those inherited from
 * RefClass.
 */
package org.omg.cwm.objectmodel.instance;

import javax.jmi.reflect.RefClass;

public interface InstanceClass extends RefClass {
}
