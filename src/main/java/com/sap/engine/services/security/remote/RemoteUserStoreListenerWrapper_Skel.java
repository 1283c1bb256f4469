/*
 * Receives numbered calls for a RemoteUserStoreListenerWrapper and runs the matching one-argument
 * method. dispatch selects a case by operation number; each case reads a String argument, casting
 * or narrowing it, then calls the implementation. Afterwards it opens the output stream for a
 * reply that carries no return value.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.io.ObjectInput;
import java.rmi.Remote;
import java.rmi.server.Operation;

public class RemoteUserStoreListenerWrapper_Skel implements Skeleton {

	public P4ObjectBroker broker = P4ObjectBroker.init();
	/**
	 * Index order defines the operation numbers handled by the switch in dispatch.
	 */
	private static final Operation[] operations = {
		new Operation("userStoreRegistered(java.lang.String)"),
		new Operation("userStoreUnregistered(java.lang.String)"),
		new Operation("userStoreActivated(java.lang.String)")
	};
	/**
	 * Interface names reported by getImplemntsObjects.
	 */
	private static final String[] _implements = {
		"com.sap.engine.services.security.remote.UserStoreListenerCallback"
	};
	public Operation[] getOperations() {
		return operations;
	}

	public String[] getImplemntsObjects() {
		return _implements;
	}

	/**
	 * $obj must be a RemoteUserStoreListenerWrapper or the cast throws; an operation number
	 * outside 0 to 2 matches no case, so nothing is read or called.
	 */
	public void dispatch(Remote $obj, Dispatch $call, int $opnum) throws Exception {
		RemoteUserStoreListenerWrapper $impl = (RemoteUserStoreListenerWrapper)$obj;
		P4ObjectInput $input = $call.getInputStream();
		switch($opnum) {
			case 0: {
				try {
					Object $result_obj_0 = ((ObjectInput)$input).readObject();
					String $arg_0;
					try {
						// A null argument passes the cast and reaches the implementation as null;
						// any other non-String object goes to the broker's narrow.
						$arg_0 = (String)$result_obj_0;
					} catch(ClassCastException $ex) { $arg_0 = (String)broker.narrow($result_obj_0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass); };

					$impl.userStoreRegistered($arg_0);
					$call.getOutputStream();
				} catch(Exception $ex) {
					// Exceptions from reading or from the implementation reach the caller of
					// dispatch unchanged.
					throw $ex;
				}
				break;
			}
			case 1: {
				try {
					Object $result_obj_0 = ((ObjectInput)$input).readObject();
					String $arg_0;
					try {
						$arg_0 = (String)$result_obj_0;
					} catch(ClassCastException $ex) { $arg_0 = (String)broker.narrow($result_obj_0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass); };

					$impl.userStoreUnregistered($arg_0);
					$call.getOutputStream();
				} catch(Exception $ex) {
					throw $ex;
				}
				break;
			}
			case 2: {
				try {
					Object $result_obj_0 = ((ObjectInput)$input).readObject();
					String $arg_0;
					try {
						$arg_0 = (String)$result_obj_0;
					} catch(ClassCastException $ex) { $arg_0 = (String)broker.narrow($result_obj_0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass); };

					$impl.userStoreActivated($arg_0);
					$call.getOutputStream();
				} catch(Exception $ex) {
					throw $ex;
				}
				break;
			}
		}
	}

	/**
	 * Cached String class, loaded on the first narrow through classForName, which turns
	 * ClassNotFoundException into NoClassDefFoundError.
	 */
	static Class stringClass;
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException $ex) {
			throw new NoClassDefFoundError($ex.getMessage());
		}
	}
}
