package org.omg.cwm.resource.xml;

import javax.jmi.reflect.RefEnum;

/**
 * The default kind indicate whether the default value can be overridden in 
 * instances of the owning element or whether the specified value (if present) must
 * be used. It can take the fixed values fixed, required, implied and default.
 */
public interface AttributeDefault extends RefEnum {
}
