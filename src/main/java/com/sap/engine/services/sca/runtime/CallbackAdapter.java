/*
 * Wraps a callback object set by the customer as an ImplementationInstance, so that a message can
 * be dispatched to it by reflection. accept finds a public method whose name equals the operation
 * name and unwraps each message value into an argument array. It then invokes the method and packs
 * the return value, or the thrown exception, into a Result.
 */
package com.sap.engine.services.sca.runtime;

import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.interfaces.sca.wire.Message;
import com.sap.engine.interfaces.sca.wire.Result;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.osoa.sca.ServiceRuntimeException;

public class CallbackAdapter implements ImplementationInstance {

	Object iCallbackSetByCustomer;
	public CallbackAdapter(Object callbackSetByCustomer) {
		iCallbackSetByCustomer = callbackSetByCustomer;
	}
	
	public Result accept(Message msg) {
		String name = msg.getOperation().getName();
		// Only the name is matched, not the parameter types; with overloads, the first match in
		// getMethods order is used, and that order is unspecified.
		for (Method method : iCallbackSetByCustomer.getClass().getMethods()) {
			if (method.getName().equals(name)) {
				try {
					Object[] params = new Object[msg.getValues().length];
					for (int i= 0; i<params.length; i++) {
						params[i] = msg.getValues()[i].getValue();
					}
					Object res = method.invoke(iCallbackSetByCustomer, params);
					return new Result(res, null, true);
				} catch (OutOfMemoryError t) {
					throw t;
				} catch (ThreadDeath t) {
					throw t;
				} catch (InvocationTargetException t) {
					// the callback's own exception, as the stub throws it to the caller
					return new Result(null, t.getTargetException(), false);
				} catch (Throwable t) {
					return new Result(null, t, false);
				}
			}
		}
		// Reached when no public method has the operation's name.
		return new Result(null, new ServiceRuntimeException("Operation not implemented " + msg.getOperation()), false);
	}

	public void release() {
	}

	public Object getObject() {
		return iCallbackSetByCustomer;
	}

}
