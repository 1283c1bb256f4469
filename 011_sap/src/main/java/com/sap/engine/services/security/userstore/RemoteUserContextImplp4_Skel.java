/*
 * Server-side skeleton that turns incoming P4 calls into calls on a RemoteUserContextImpl. A
 * method is picked by its index in the operations table, and dispatch switches on that index. It
 * then reads the arguments from the call's input stream in parameter order, invokes the servant
 * returned by delegate(), and writes any return value to the call's output stream. Reference
 * arguments are first cast directly; if that cast fails they are passed through the broker's
 * narrow for the target type. The order of the operations table and the case numbers in dispatch
 * must agree, or a call would run the wrong method.
 */
package com.sap.engine.services.security.userstore;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

public class RemoteUserContextImplp4_Skel extends P4RemoteObject implements Skeleton, Remote
{
	/**
	 * Broker obtained once per skeleton instance from P4ObjectBroker.init(); dispatch uses it only
	 * as the fallback conversion when a received argument cannot be cast to its parameter type.
	 */
	public P4ObjectBroker broker = P4ObjectBroker.init();
	/**
	 * Position in this array is the operation number passed to dispatch, so index 0 is
	 * getSearchFilter and index 18 is isUserPropertySupported. Reordering, inserting or removing
	 * an entry shifts every later number and must be mirrored in the switch below. Full signatures
	 * are needed because createUser appears twice, as index 10 with a password and index 15
	 * without.
	 */
	private static final Operation[] operations = {
		new Operation("getSearchFilter()"),
		new Operation("fillSubject(com.sap.engine.services.security.remote.RemoteUserInfo,javax.security.auth.Subject)"),
		new Operation("getFilterUsername()"),
		new Operation("listUsers()"),
		new Operation("isSubjectRetrievalSupported()"),
		new Operation("listRootUsers()"),
		new Operation("setFilterPassword(com.sap.engine.interfaces.security.userstore.spi.FilterPassword)"),
		new Operation("isEmergencyUser(java.lang.String)"),
		new Operation("isInEmergencyMode()"),
		new Operation("refresh(java.lang.String)"),
		new Operation("createUser(java.lang.String,char[])"),
		new Operation("getUserInfo(java.lang.String)"),
		new Operation("deleteUser(java.lang.String)"),
		new Operation("getLockAfterInvalidAttempts()"),
		new Operation("setFilterUsername(com.sap.engine.interfaces.security.userstore.spi.FilterUsername)"),
		new Operation("createUser(java.lang.String)"),
		new Operation("searchUsers(com.sap.engine.interfaces.security.userstore.context.SearchFilter)"),
		new Operation("getFilterPassword()"),
		new Operation("isUserPropertySupported(int,int)")
	};

	@Override
	public Operation[] getOperations() {
		return this.operations;
	}

	/**
	 * Names the single remote interface this skeleton answers for, as a fully qualified type name.
	 */
	private static final String[] _implements =
	{
		"com.sap.engine.services.security.remote.RemoteUserContext"
	};

	@Override
	public String[] getImplemntsObjects() {
		return this._implements;
	}

	@Override
	public void dispatch(Remote obj, Dispatch call, int opnum) throws Exception 
	{
		// The delegate must be a RemoteUserContextImpl; any other type fails with
		// ClassCastException before any argument is read.
		RemoteUserContextImpl servant = (RemoteUserContextImpl) delegate();
		// The input stream is fetched before the switch, even for operations that take no
		// arguments and never read from it.
		P4ObjectInput input = call.getInputStream();
		
		// There is no default branch, so an unknown operation number such as 19 reads nothing,
		// writes nothing and returns normally.
		switch (opnum)
		{
			case 0: // getSearchFilter()
				// Each case catches Exception only to rethrow the same object, so the servant's
				// exception type and stack trace reach the caller unchanged.
				try {
					com.sap.engine.interfaces.security.userstore.context.SearchFilter result = servant.getSearchFilter();
					P4ObjectOutput output = call.getOutputStream();
					output.writeObject(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 1: // fillSubject(com.sap.engine.services.security.remote.RemoteUserInfo,javax.security.auth.Subject)
				try {
					// Arguments are read in declared order: the RemoteUserInfo first, then the
					// Subject. Reading them in any other order would bind each value to the wrong
					// parameter.
					Object read0 = input.readObject();
					com.sap.engine.services.security.remote.RemoteUserInfo arg0;
					try {
						arg0 = (com.sap.engine.services.security.remote.RemoteUserInfo)read0;
					} catch (java.lang.ClassCastException e) {
						// Reached only when the received object is not already a RemoteUserInfo.
						// The result of narrow is cast again, so a value narrow cannot turn into
						// that type still ends in ClassCastException.
						arg0 = (com.sap.engine.services.security.remote.RemoteUserInfo)broker.narrow(read0, com.sap.engine.services.security.remote.RemoteUserInfo.class);
					}
					Object read1 = input.readObject();
					javax.security.auth.Subject arg1;
					try {
						arg1 = (javax.security.auth.Subject)read1;
					} catch (java.lang.ClassCastException e) {
						arg1 = (javax.security.auth.Subject)broker.narrow(read1, javax.security.auth.Subject.class);
					}
					long result = servant.fillSubject(arg0,arg1);
					P4ObjectOutput output = call.getOutputStream();
					// A long result goes out as a primitive through writeLong rather than as an
					// object, so the reading side must take it as a long.
					output.writeLong(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 2: // getFilterUsername()
				try {
					com.sap.engine.services.security.remote.RemoteFilterUsername result = servant.getFilterUsername();
					P4ObjectOutput output = call.getOutputStream();
					output.writeObject(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 3: // listUsers()
				try {
					com.sap.engine.services.security.remote.RemoteIterator result = servant.listUsers();
					P4ObjectOutput output = call.getOutputStream();
					output.writeObject(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 4: // isSubjectRetrievalSupported()
				try {
					boolean result = servant.isSubjectRetrievalSupported();
					P4ObjectOutput output = call.getOutputStream();
					output.writeBoolean(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 5: // listRootUsers()
				try {
					com.sap.engine.services.security.remote.RemoteIterator result = servant.listRootUsers();
					P4ObjectOutput output = call.getOutputStream();
					output.writeObject(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 6: // setFilterPassword(com.sap.engine.interfaces.security.userstore.spi.FilterPassword)
				try {
					Object read0 = input.readObject();
					com.sap.engine.interfaces.security.userstore.spi.FilterPassword arg0;
					try {
						arg0 = (com.sap.engine.interfaces.security.userstore.spi.FilterPassword)read0;
					} catch (java.lang.ClassCastException e) {
						arg0 = (com.sap.engine.interfaces.security.userstore.spi.FilterPassword)broker.narrow(read0, com.sap.engine.interfaces.security.userstore.spi.FilterPassword.class);
					}
					servant.setFilterPassword(arg0);
					// For a void method the output stream is fetched but nothing is written or
					// flushed, so the reply carries no return value.
					call.getOutputStream();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 7: // isEmergencyUser(java.lang.String)
				try {
					Object read0 = input.readObject();
					String arg0;
					try {
						arg0 = (String)read0;
					} catch (java.lang.ClassCastException e) {
						arg0 = (String)broker.narrow(read0, String.class);
					}
					boolean result = servant.isEmergencyUser(arg0);
					P4ObjectOutput output = call.getOutputStream();
					output.writeBoolean(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 8: // isInEmergencyMode()
				try {
					boolean result = servant.isInEmergencyMode();
					P4ObjectOutput output = call.getOutputStream();
					output.writeBoolean(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 9: // refresh(java.lang.String)
				try {
					Object read0 = input.readObject();
					String arg0;
					try {
						arg0 = (String)read0;
					} catch (java.lang.ClassCastException e) {
						arg0 = (String)broker.narrow(read0, String.class);
					}
					servant.refresh(arg0);
					call.getOutputStream();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			// Opnum 10 selects the two-argument overload. The name is read first and the char
			// array second, and both go through the same cast-then-narrow fallback.
			case 10: // createUser(java.lang.String,char[])
				try {
					Object read0 = input.readObject();
					String arg0;
					try {
						arg0 = (String)read0;
					} catch (java.lang.ClassCastException e) {
						arg0 = (String)broker.narrow(read0, String.class);
					}
					Object read1 = input.readObject();
					char[] arg1;
					try {
						arg1 = (char[])read1;
					} catch (java.lang.ClassCastException e) {
						arg1 = (char[])broker.narrow(read1, char[].class);
					}
					com.sap.engine.services.security.remote.RemoteUserStoreInfo result = servant.createUser(arg0,arg1);
					P4ObjectOutput output = call.getOutputStream();
					output.writeObject(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 11: // getUserInfo(java.lang.String)
				try {
					Object read0 = input.readObject();
					String arg0;
					try {
						arg0 = (String)read0;
					} catch (java.lang.ClassCastException e) {
						arg0 = (String)broker.narrow(read0, String.class);
					}
					com.sap.engine.services.security.remote.RemoteUserStoreInfo result = servant.getUserInfo(arg0);
					P4ObjectOutput output = call.getOutputStream();
					output.writeObject(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 12: // deleteUser(java.lang.String)
				try {
					Object read0 = input.readObject();
					String arg0;
					try {
						arg0 = (String)read0;
					} catch (java.lang.ClassCastException e) {
						arg0 = (String)broker.narrow(read0, String.class);
					}
					servant.deleteUser(arg0);
					call.getOutputStream();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 13: // getLockAfterInvalidAttempts()
				try {
					// The int result is written with writeInt, which keeps it a primitive on the
					// wire instead of a boxed Integer.
					int result = servant.getLockAfterInvalidAttempts();
					P4ObjectOutput output = call.getOutputStream();
					output.writeInt(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 14: // setFilterUsername(com.sap.engine.interfaces.security.userstore.spi.FilterUsername)
				try {
					Object read0 = input.readObject();
					com.sap.engine.interfaces.security.userstore.spi.FilterUsername arg0;
					try {
						arg0 = (com.sap.engine.interfaces.security.userstore.spi.FilterUsername)read0;
					} catch (java.lang.ClassCastException e) {
						arg0 = (com.sap.engine.interfaces.security.userstore.spi.FilterUsername)broker.narrow(read0, com.sap.engine.interfaces.security.userstore.spi.FilterUsername.class);
					}
					servant.setFilterUsername(arg0);
					call.getOutputStream();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			// Opnum 15 selects the one-argument overload of createUser. Only the name is read, and
			// no password array is expected on the input stream.
			case 15: // createUser(java.lang.String)
				try {
					Object read0 = input.readObject();
					String arg0;
					try {
						arg0 = (String)read0;
					} catch (java.lang.ClassCastException e) {
						arg0 = (String)broker.narrow(read0, String.class);
					}
					com.sap.engine.services.security.remote.RemoteUserStoreInfo result = servant.createUser(arg0);
					P4ObjectOutput output = call.getOutputStream();
					output.writeObject(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 16: // searchUsers(com.sap.engine.interfaces.security.userstore.context.SearchFilter)
				try {
					Object read0 = input.readObject();
					com.sap.engine.interfaces.security.userstore.context.SearchFilter arg0;
					try {
						arg0 = (com.sap.engine.interfaces.security.userstore.context.SearchFilter)read0;
					} catch (java.lang.ClassCastException e) {
						arg0 = (com.sap.engine.interfaces.security.userstore.context.SearchFilter)broker.narrow(read0, com.sap.engine.interfaces.security.userstore.context.SearchFilter.class);
					}
					com.sap.engine.services.security.remote.RemoteIterator result = servant.searchUsers(arg0);
					P4ObjectOutput output = call.getOutputStream();
					output.writeObject(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 17: // getFilterPassword()
				try {
					com.sap.engine.services.security.remote.RemoteFilterPassword result = servant.getFilterPassword();
					P4ObjectOutput output = call.getOutputStream();
					output.writeObject(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
			case 18: // isUserPropertySupported(int,int)
				try {
					// Both ints are read as primitives in parameter order with no narrow fallback,
					// because primitives need no type conversion.
					int arg0 = input.readInt();
					int arg1 = input.readInt();
					boolean result = servant.isUserPropertySupported(arg0,arg1);
					P4ObjectOutput output = call.getOutputStream();
					output.writeBoolean(result);
					output.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			
		}
	}
	
}
