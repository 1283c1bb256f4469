/*
 * JMI class proxy that creates CallAction instances, either empty or with a name and visibility.
 */
package org.omg.cwm.objectmodel.behavioral;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface CallActionClass extends RefClass {
	CallAction createCallAction();
	CallAction createCallAction(String name, VisibilityKind visibility) throws JmiException;
}
