package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.RefEnum;

/** Specifies the visibility (the right to reference) of a ModelElement.
  */
public interface VisibilityKind extends RefEnum {
}
