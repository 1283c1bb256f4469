/*
 * Adds nothing to the JMI RefClass it extends.
 */
package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.RefClass;

public interface ElementClass extends RefClass {
}
