/*
 * Adds no members of its own to the JMI RefObject it extends.
 */
package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.RefObject;

public interface Element extends RefObject {
}
