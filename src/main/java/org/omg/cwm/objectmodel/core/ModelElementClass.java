package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.RefClass;

/**
 * Reflective class proxy type that adds nothing to RefClass.
 */
public interface ModelElementClass extends RefClass {
}
