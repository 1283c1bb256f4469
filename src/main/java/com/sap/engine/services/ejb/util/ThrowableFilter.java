/*
 * Rethrows ThreadDeath or VirtualMachineError, unwrapping an InvocationTargetException one level
 * first; for any other throwable it returns normally.
 */
package com.sap.engine.services.ejb.util;

import java.lang.reflect.InvocationTargetException;

public class ThrowableFilter {

	public static final void throwUnstoppableThrowable(Throwable t) {
		if (t instanceof InvocationTargetException) {
			Throwable t1 = ( (InvocationTargetException)t ).getTargetException();
			if (t1 != null) t = t1;
		}

		if ( (t instanceof ThreadDeath) || (t instanceof VirtualMachineError) ) throw (Error)t;
	}
}
