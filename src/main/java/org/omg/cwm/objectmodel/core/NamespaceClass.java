/*
 * Declares the class-proxy interface for Namespace, adding nothing to RefClass.
 */
package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.RefClass;

public interface NamespaceClass extends RefClass
{
}
