package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.RefEnum;

/**
 * OrderingKind
 *
 * <p>RefEnum interface for enumeration type OrderingKind.
 */

public interface OrderingKind extends RefEnum {
}
