package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.RefEnum;

/**
 * @stereotype enumeration
 * @generated
 */
public interface CategoryProperty extends RefEnum  {
}
