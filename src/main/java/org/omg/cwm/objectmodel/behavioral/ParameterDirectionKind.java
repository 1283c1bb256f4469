package org.omg.cwm.objectmodel.behavioral;

import javax.jmi.reflect.RefEnum;

/** MOF Enumeration Type */
public interface ParameterDirectionKind extends RefEnum {
}
