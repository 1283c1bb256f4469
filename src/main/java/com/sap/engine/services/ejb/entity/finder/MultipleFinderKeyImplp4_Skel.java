/*
 * Serves P4 remote calls for MultipleFinderKey by mapping an operation number to one method of the
 * MultipleFinderKeyImpl delegate. For each call it reads the arguments from the call's input
 * stream and writes the result to its output stream. The operation number is the index into the
 * operations table, so the table's order must stay in step with the switch cases. Object arguments
 * can be narrowed through the broker to a class that is loaded lazily and then cached in a static
 * field.
 */
package com.sap.engine.services.ejb.entity.finder;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

import javax.ejb.EJBObject;

public class MultipleFinderKeyImplp4_Skel extends P4RemoteObject implements Skeleton,Remote {
	public P4ObjectBroker broker = P4ObjectBroker.init();
	/**
	 * Position in this array is the opnum that dispatch receives: 0 add, 1 nextCache, 2 contains,
	 * 3 remove, 4 isEmpty, 5 clear, 6 size, 7 toArray.
	 */
	private static final Operation [] operations = {
		new Operation("add(java.lang.Object)"),
		new Operation("nextCache()"),
		new Operation("contains(java.lang.Object)"),
		new Operation("remove(java.lang.Object)"),
		new Operation("isEmpty()"),
		new Operation("clear()"),
		new Operation("size()"),
		new Operation("toArray()")
	};
	/**
	 * Returned by getImplemntsObjects to name the single remote interface this skeleton serves.
	 */
	private static final String[] _implements =
	{
		"com.sap.engine.services.ejb.entity.finder.MultipleFinderKey"
	};
	/**
	 * Filled by classForName the first time narrowing needs it, then reused by every later call.
	 */
	static Class objectClass;

	public Operation[] getOperations() { 
		return operations; 
	}

	public String[] getImplemntsObjects() { 
		return _implements; 
	}

	public void dispatch(Remote obj, Dispatch call, int opnum) throws Exception
	{
		// Every call goes to the delegate held by P4RemoteObject, which must be a
		// MultipleFinderKeyImpl or this cast throws ClassCastException.
		MultipleFinderKeyImpl impl = (MultipleFinderKeyImpl)getDelegate();
		P4ObjectInput in  = call.getInputStream();
		P4ObjectOutput out = call.getOutputStream();
		// An opnum outside 0 to 7 matches no case, so dispatch returns without reading or writing
		// anything.
		switch(opnum)
		{
		// Each case reads its arguments in declaration order, calls the delegate, writes the
		// result with the writer for its type and flushes; any exception is rethrown unchanged to
		// the caller of dispatch.
		case 0: 
		{ //begin: add(java.lang.Object)
			try {
				Object received = in.readObject();
				Object _PAR0_;
				// narrow through the broker if the received object has the wrong type
				try {
					_PAR0_ = received;
				} catch (ClassCastException ex) {
					_PAR0_ = broker.narrow(received,objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass);
				}
				boolean ret = impl.add(_PAR0_
				);
				out.writeBoolean(ret);
				out.flush();
				break;
			} catch (Exception e) {
				throw e;
			}

		} // end: add(java.lang.Object)

		case 1: 
		{ //begin: nextCache()
			try {
				EJBObject[] ret = impl.nextCache();
				out.writeObject(ret);
				out.flush();
				break;
			} catch (Exception e) {
				throw e;
			}

		} // end: nextCache()

		case 2: 
		{ //begin: contains(java.lang.Object)
			try {
				Object received = in.readObject();
				Object _PAR0_;
				try {
					_PAR0_ = received;
				} catch (ClassCastException ex) {
					_PAR0_ = broker.narrow(received,objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass);
				}
				boolean ret = impl.contains(_PAR0_
				);
				out.writeBoolean(ret);
				out.flush();
				break;
			} catch (Exception e) {
				throw e;
			}

		} // end: contains(java.lang.Object)

		case 3: 
		{ //begin: remove(java.lang.Object)
			try {
				Object received = in.readObject();
				Object _PAR0_;
				try {
					_PAR0_ = received;
				} catch (ClassCastException ex) {
					_PAR0_ = broker.narrow(received,objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass);
				}
				boolean ret = impl.remove(_PAR0_
				);
				out.writeBoolean(ret);
				out.flush();
				break;
			} catch (Exception e) {
				throw e;
			}

		} // end: remove(java.lang.Object)

		case 4: 
		{ //begin: isEmpty()
			try {
				boolean ret = impl.isEmpty();
				out.writeBoolean(ret);
				out.flush();
				break;
			} catch (Exception e) {
				throw e;
			}

		} // end: isEmpty()

		case 5: 
		{ //begin: clear()
			try {
				// clear has no result, so nothing is written or flushed for this operation.
				impl.clear ();
				break;
			} catch (Exception e) {
				throw e;
			}

		} // end: clear()

		case 6: 
		{ //begin: size()
			try {
				// The count goes back as a plain int, matching the readInt the client side must
				// use.
				int ret = impl.size();
				out.writeInt(ret);
				out.flush();
				break;
			} catch (Exception e) {
				throw e;
			}

		} // end: size()

		case 7: 
		{ //begin: toArray()
			try {
				EJBObject[] ret = impl.toArray();
				out.writeObject(ret);
				out.flush();
				break;
			} catch (Exception e) {
				throw e;
			}

		} // end: toArray()

		}

	}

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, so the lazy lookup of objectClass can
	 * sit inside an expression without checked handling.
	 */
	static Class classForName(String name)
	{
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
