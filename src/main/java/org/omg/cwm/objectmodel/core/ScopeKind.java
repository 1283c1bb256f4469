package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.RefEnum;

/**
 * ScopeKind is an enumeration that specifies whether a feature applies to each
 * classifier or to each instance of the classifier.
 */
public interface ScopeKind
    extends RefEnum {
}
