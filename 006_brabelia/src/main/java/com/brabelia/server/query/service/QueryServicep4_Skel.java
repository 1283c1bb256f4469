/*
 * Receives remote calls for a query service over the P4 transport and forwards each one to a local
 * implementation object. The transport hands dispatch an operation number and a call; the number
 * picks a case, which reads that operation's arguments from the call's input stream, invokes the
 * matching method on the object returned by delegate(), and writes any result to the call's output
 * stream. The operations table and the case numbers must stay in the same order, because an
 * operation is identified only by its index. Arguments that do not cast directly to their
 * parameter type go to the shared broker for narrowing. The Class objects that narrowing needs are
 * looked up by name on first use and cached in static fields.
 */
package com.brabelia.server.query.service;

import com.brabelia.api.server.Message;
import com.brabelia.common.queue.WorkerPoolStats;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.ServiceBusInterface;
import com.brabelia.platform.service.api.ServiceID;
import com.brabelia.platform.vm.controller.VMControllerID;
import com.brabelia.server.serverapi.Request;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.Response;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Collection;
import java.util.Date;
import java.util.Properties;

import javax.transaction.UserTransaction;
import javax.transaction.xa.Xid;

/**
 * Acts as a P4 skeleton for the query service interface: it reports its operation table and
 * interface name, and runs dispatch for each incoming call against its delegate.
 */
public class QueryServicep4_Skel extends P4RemoteObject implements Skeleton, Remote {

	/**
	 * Within this class the broker is used only to narrow arguments whose direct cast fails; it is
	 * set once, in the constructor.
	 */
	public P4ObjectBroker broker;	
	public QueryServicep4_Skel() {
		// Obtained from P4ObjectBroker.init() at construction, so every dispatch on this skeleton
		// narrows through the same broker.
		broker = P4ObjectBroker.init();
	}

	/**
	 * An entry's position in this table is the operation number that dispatch switches on: entry 0
	 * is endTransaction and case 0 handles it, and so on up to entry 34, die. Inserting, removing
	 * or moving an entry without making the same change to the cases sends calls to the wrong
	 * method. The two clearCache entries (23 and 31) and the two getQueueStatistics entries (18
	 * and 33) differ only in their parameter lists.
	 */
	private static final Operation[] operations = new Operation[] {
		new Operation ("endTransaction(javax.transaction.xa.Xid,int)"),
		new Operation ("getStartTime()"),
		new Operation ("prepareTransaction(javax.transaction.xa.Xid)"),
		new Operation ("getQueriesForSession(com.brabelia.platform.security.api.SessionToken)"),
		new Operation ("getAllQueries()"),
		new Operation ("getCursorBatch(java.lang.String,int,int)"),
		new Operation ("getCurrentState()"),
		new Operation ("getVMID()"),
		new Operation ("recoverTransaction(int)"),
		new Operation ("forgetTransaction(javax.transaction.xa.Xid)"),
		new Operation ("registerQuery(com.brabelia.server.serverapi.Request)"),
		new Operation ("getHostname()"),
		new Operation ("getServiceType()"),
		new Operation ("deliverMessage(com.brabelia.api.server.Message,com.brabelia.server.serverapi.RequestID)"),
		new Operation ("getStateChangeTime()"),
		new Operation ("cancelQueries(com.brabelia.platform.security.api.SessionToken,boolean,boolean)"),
		new Operation ("getID()"),
		new Operation ("deliverResponse(com.brabelia.server.serverapi.Response)"),
		new Operation ("getQueueStatistics(java.lang.String)"),
		new Operation ("resume()"),
		new Operation ("createTransaction(com.brabelia.platform.security.api.SessionToken)"),
		new Operation ("rollbackTransaction(javax.transaction.xa.Xid)"),
		new Operation ("startTransaction(javax.transaction.xa.Xid,int)"),
		new Operation ("clearCache(java.lang.String,java.util.Collection)"),
		new Operation ("commitTransaction(javax.transaction.xa.Xid,boolean)"),
		new Operation ("dieNow()"),
		new Operation ("getProperties()"),
		new Operation ("getRequiredTransaction(com.brabelia.platform.security.api.SessionToken,java.lang.String)"),
		new Operation ("cancelQuery(com.brabelia.server.serverapi.RequestID,boolean,boolean)"),
		new Operation ("suspend()"),
		new Operation ("init(com.brabelia.platform.service.api.ServiceID,java.util.Properties,com.brabelia.platform.service.api.ServiceBusInterface)"),
		new Operation ("clearCache(com.brabelia.platform.security.api.SessionToken)"),
		new Operation ("isAlive()"),
		new Operation ("getQueueStatistics()"),
		new Operation ("die()")
	};

	/**
	 * Fully qualified name of the one remote interface this skeleton serves; getImplemntsObjects
	 * returns it.
	 */
	private static final String[] _implements = {
		"com.brabelia.server.query.service.QueryServiceInterface" 
	};

	/**
	 * These Class caches hold the parameter types passed to broker.narrow. Each one is null until
	 * class$ first resolves it inside dispatch, and the cached value is reused after that.
	 */
	static Class class$javax$transaction$xa$Xid;
	static Class class$com$brabelia$platform$security$api$SessionToken;
	static Class class$java$lang$String;
	static Class class$com$brabelia$server$serverapi$Request;
	static Class class$com$brabelia$api$server$Message;
	static Class class$com$brabelia$server$serverapi$RequestID;
	static Class class$com$brabelia$server$serverapi$Response;
	static Class class$java$util$Collection;
	static Class class$com$brabelia$platform$service$api$ServiceID;
	static Class class$java$util$Properties;
	static Class class$com$brabelia$platform$service$api$ServiceBusInterface;

	/**
	 * Returns the shared static array itself; its indexes are the operation numbers that dispatch
	 * expects.
	 */
	public Operation[] getOperations() {
		return operations;
	}

	/**
	 * Returns the shared array holding the single interface name.
	 */
	public String[] getImplemntsObjects() {
		return _implements;
	}

	
	/**
	 * Runs one remote call. The opnum selects a case, which reads the arguments in their declared
	 * order, calls the implementation and writes the result. Any exception from reading, narrowing
	 * or the call itself is rethrown unchanged to the caller of dispatch. An opnum outside 0 to 34
	 * matches no case, so nothing is read, invoked or written and the method returns normally.
	 */
	public void dispatch(java.rmi.Remote obj, Dispatch call, int opnum) throws Exception {
		// These argument holders are shared by all cases. Only one case runs per call, so a value
		// never carries over from one operation into another. An operation with two arguments of
		// the same primitive type declares its second local inside its own case.
		Xid _xid$$1 = null;
		int _int$$2 = 0;
		SessionToken _com_brabelia_platform_security_api_SessionToken$$3 = null;
		String _java_lang_String$$4 = null;
		Request _com_brabelia_server_serverapi_Request$$5 = null;
		Message _com_brabelia_api_server_Message$$6 = null;
		RequestID _com_brabelia_server_serverapi_RequestID$$7 = null;
		Response _com_brabelia_server_serverapi_Response$$8 = null;
		Collection _java_util_Collection$$9 = null;
		boolean _boolean$$10 = false;
		ServiceID _com_brabelia_platform_service_api_ServiceID$$11 = null;
		Properties _java_util_Properties$$12 = null;
		ServiceBusInterface _com_brabelia_platform_service_api_ServiceBusInterface$$13 = null;
		// The real service object behind this skeleton. If the delegate is not a QueryService,
		// this cast throws ClassCastException before anything is read.
		QueryService _impl = (QueryService)delegate();
		// Arguments must be read from this stream in exactly the order the caller wrote them; one
		// extra or missing read misaligns every value after it.
		P4ObjectInput in = (P4ObjectInput)call.getInputStream();
		// Each case number equals the index of the same signature in the operations table.
		switch (opnum) {
			// endTransaction(Xid,int)
			case 0: 
				// Reads the Xid as an object and then the flag as a raw int, matching the
				// parameter order endTransaction(Xid,int).
				try {
					Object _obj_0 = ((ObjectInput)in).readObject();
					try {
						// A direct cast succeeds when the stream already produced an Xid.
						// Otherwise the ClassCastException path asks the broker to narrow the
						// object to the Xid class.
						_xid$$1 = (Xid) _obj_0;
					}
					catch (ClassCastException _exc_0) {
						// The class is resolved through class$ on first use and stored in the
						// static field, so later calls skip the name lookup.
						_xid$$1 = (Xid) broker.narrow(_obj_0,
							class$javax$transaction$xa$Xid == null ? class$javax$transaction$xa$Xid = class$ ("javax.transaction.xa.Xid") : class$javax$transaction$xa$Xid);
					}
					// readInt consumes four raw bytes, so the caller must have written the flag as
					// a primitive int and not as an Integer object.
					_int$$2 = ((DataInput)in).readInt();
					_impl.endTransaction(_xid$$1, _int$$2);
					// endTransaction has no result, so the output stream is requested but nothing
					// is written to it.
					call.getOutputStream();
				} catch (Exception _exc) {
					// Rethrowing the caught exception unchanged keeps its exact type, so the
					// transport sees the same exception that the stream or the implementation
					// raised.
					throw _exc;
				}
				break;
			// getStartTime()
			case 1: 
				try {
					ObjectOutput _out_0 = null;
					// The implementation runs before the output stream is requested, so an
					// exception from getStartTime skips the write entirely and reaches the
					// rethrow.
					Date _java_util_Date_0 = _impl.getStartTime();
					_out_0 = call.getOutputStream();
					_out_0.writeObject(_java_util_Date_0);
					// Flushing sends the buffered result before dispatch returns.
					_out_0.flush();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// prepareTransaction(Xid)
			case 2: 
				try {
					Object _obj_0 = ((ObjectInput)in).readObject();
					try {
						_xid$$1 = (Xid) _obj_0;
					}
					catch (ClassCastException _exc_0) {
						_xid$$1 = (Xid) broker.narrow(_obj_0,
							class$javax$transaction$xa$Xid == null ? class$javax$transaction$xa$Xid = class$ ("javax.transaction.xa.Xid") : class$javax$transaction$xa$Xid);
					}
					P4ObjectOutput _out_0 = null;
					// prepareTransaction returns a primitive int, which is written with writeInt
					// instead of writeObject; the caller has to read it back with readInt.
					_int$$2 = _impl.prepareTransaction(_xid$$1);
					_out_0 = call.getOutputStream();
					((DataOutput)_out_0).writeInt(_int$$2);
					((ObjectOutput)_out_0).flush();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// getQueriesForSession(SessionToken)
			case 3: 
				try {
					Object _obj_0 = ((ObjectInput)in).readObject();
					try {
						_com_brabelia_platform_security_api_SessionToken$$3 = (SessionToken) _obj_0;
					}
					catch (ClassCastException _exc_0) {
						_com_brabelia_platform_security_api_SessionToken$$3 = (SessionToken) broker.narrow(_obj_0,
							class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$ ("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken);
					}
					ObjectOutput _out_0 = null;
					// Follows the same read, narrow, call and write steps as case 0, but with one
					// object argument and an object result.
					Collection _java_util_Collection_0 = _impl.getQueriesForSession(_com_brabelia_platform_security_api_SessionToken$$3);
					_out_0 = call.getOutputStream();
					_out_0.writeObject(_java_util_Collection_0);
					_out_0.flush();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// getAllQueries()
			case 4: 
				try {
					ObjectOutput _out_0 = null;
					Collection _java_util_Collection_0 = _impl.getAllQueries();
					_out_0 = call.getOutputStream();
					_out_0.writeObject(_java_util_Collection_0);
					_out_0.flush();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// getCursorBatch(String,int,int)
			case 5: 
				try {
					Object _obj_0 = ((ObjectInput)in).readObject();
					try {
						_java_lang_String$$4 = (String) _obj_0;
					}
					catch (ClassCastException _exc_0) {
						_java_lang_String$$4 = (String) broker.narrow(_obj_0,
							class$java$lang$String == null ? class$java$lang$String = class$ ("java.lang.String") : class$java$lang$String);
					}
					// The two ints arrive after the String. The first uses the shared int holder
					// and the second gets its own local, so both values are still held when
					// getCursorBatch is called. For getCursorBatch("c", 10, 50), the stream holds
					// the String, then 10, then 50, and they are read in that order.
					_int$$2 = ((DataInput)in).readInt();
					int _int$$14 = ((DataInput)in).readInt();
					ObjectOutput _out_0 = null;
					// The cursor batch comes back as a Response and is written as a single object
					// result.
					Response _com_brabelia_server_serverapi_Response_0 = _impl.getCursorBatch(_java_lang_String$$4, _int$$2, _int$$14);
					_out_0 = call.getOutputStream();
					_out_0.writeObject(_com_brabelia_server_serverapi_Response_0);
					_out_0.flush();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// getCurrentState()
			case 6: 
				try {
					// Takes no arguments; the state is an int and is written raw with writeInt,
					// like the result of prepareTransaction.
					int _int$$2$ = _impl.getCurrentState();
					P4ObjectOutput _out$ = call.getOutputStream();
					((DataOutput)_out$).writeInt(_int$$2$);
					((ObjectOutput)_out$).flush();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// getVMID()
			case 7: 
				try {
					ObjectOutput _out_0 = null;
					VMControllerID _com_brabelia_platform_vm_controller_VMControllerID_0 = _impl.getVMID();
					_out_0 = call.getOutputStream();
					_out_0.writeObject(_com_brabelia_platform_vm_controller_VMControllerID_0);
					_out_0.flush();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// recoverTransaction(int)
			case 8: 
				try {
					// recoverTransaction takes only an int, so no readObject happens here; the Xid
					// array it returns is written as one object.
					_int$$2 = ((DataInput)in).readInt();
					ObjectOutput _out_0 = null;
					Xid[] _x0_javax_transaction_xa_Xid_0 = _impl.recoverTransaction(_int$$2);
					_out_0 = call.getOutputStream();
					_out_0.writeObject(_x0_javax_transaction_xa_Xid_0);
					_out_0.flush();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// forgetTransaction(Xid)
			case 9: 
				try {
					Object _obj_0 = ((ObjectInput)in).readObject();
					try {
						_xid$$1 = (Xid) _obj_0;
					}
					catch (ClassCastException _exc_0) {
						_xid$$1 = (Xid) broker.narrow(_obj_0,
							class$javax$transaction$xa$Xid == null ? class$javax$transaction$xa$Xid = class$ ("javax.transaction.xa.Xid") : class$javax$transaction$xa$Xid);
					}
					_impl.forgetTransaction(_xid$$1);
					call.getOutputStream();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// registerQuery(Request)
			case 10: 
				try {
					Object _obj_0 = ((ObjectInput)in).readObject();
					try {
						_com_brabelia_server_serverapi_Request$$5 = (Request) _obj_0;
					}
					catch (ClassCastException _exc_0) {
						_com_brabelia_server_serverapi_Request$$5 = (Request) broker.narrow(_obj_0,
							class$com$brabelia$server$serverapi$Request == null ? class$com$brabelia$server$serverapi$Request = class$ ("com.brabelia.server.serverapi.Request") : class$com$brabelia$server$serverapi$Request);
					}
					// registerQuery has no result; the Request is only passed to the
					// implementation.
					_impl.registerQuery(_com_brabelia_server_serverapi_Request$$5);
					call.getOutputStream();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// getHostname()
			case 11: 
				try {
					ObjectOutput _out_0 = null;
					String _java_lang_String_0 = _impl.getHostname();
					_out_0 = call.getOutputStream();
					_out_0.writeObject(_java_lang_String_0);
					_out_0.flush();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// getServiceType()
			case 12: 
				try {
					ObjectOutput _out_0 = null;
					String _java_lang_String_0 = _impl.getServiceType();
					_out_0 = call.getOutputStream();
					_out_0.writeObject(_java_lang_String_0);
					_out_0.flush();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// deliverMessage(Message,RequestID)
			case 13: 
				try {
					// Two object arguments are read and narrowed one after the other, Message
					// first and RequestID second, and each has its own ClassCastException
					// fallback.
					Object _obj_0 = ((ObjectInput)in).readObject();
					try {
						_com_brabelia_api_server_Message$$6 = (Message) _obj_0;
					}
					catch (ClassCastException _exc_0) {
						_com_brabelia_api_server_Message$$6 = (Message) broker.narrow(_obj_0,
							class$com$brabelia$api$server$Message == null ? class$com$brabelia$api$server$Message = class$ ("com.brabelia.api.server.Message") : class$com$brabelia$api$server$Message);
					}
					Object _obj_1 = ((ObjectInput)in).readObject();
					try {
						_com_brabelia_server_serverapi_RequestID$$7 = (RequestID) _obj_1;
					}
					catch (ClassCastException _exc_1) {
						_com_brabelia_server_serverapi_RequestID$$7 = (RequestID) broker.narrow(_obj_1,
							class$com$brabelia$server$serverapi$RequestID == null ? class$com$brabelia$server$serverapi$RequestID = class$ ("com.brabelia.server.serverapi.RequestID") : class$com$brabelia$server$serverapi$RequestID);
					}
					// Both arguments are fully read before deliverMessage runs, so if reading or
					// narrowing the RequestID fails, the Message is never delivered.
					_impl.deliverMessage(_com_brabelia_api_server_Message$$6, _com_brabelia_server_serverapi_RequestID$$7);
					call.getOutputStream();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// getStateChangeTime()
			case 14: 
				try {
					ObjectOutput _out_0 = null;
					Date _java_util_Date_0 = _impl.getStateChangeTime();
					_out_0 = call.getOutputStream();
					_out_0.writeObject(_java_util_Date_0);
					_out_0.flush();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// cancelQueries(SessionToken,boolean,boolean)
			case 15: 
				try {
					Object _obj_0 = ((ObjectInput)in).readObject();
					try {
						_com_brabelia_platform_security_api_SessionToken$$3 = (SessionToken) _obj_0;
					}
					catch (ClassCastException _exc_0) {
						_com_brabelia_platform_security_api_SessionToken$$3 = (SessionToken) broker.narrow(_obj_0,
							class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$ ("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken);
					}
					// The two booleans follow the SessionToken in declaration order. The second
					// uses a local of its own because the shared boolean holder already holds the
					// first. For cancelQueries(token, true, false), the reads return true and then
					// false.
					_boolean$$10 = ((DataInput)in).readBoolean();
					boolean _boolean$$10$ = ((DataInput)in).readBoolean();
					_impl.cancelQueries(_com_brabelia_platform_security_api_SessionToken$$3, _boolean$$10, _boolean$$10$);
					call.getOutputStream();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// getID()
			case 16: 
				try {
					ObjectOutput _out_0 = null;
					ServiceID _com_brabelia_platform_service_api_ServiceID_0 = _impl.getID();
					_out_0 = call.getOutputStream();
					_out_0.writeObject(_com_brabelia_platform_service_api_ServiceID_0);
					_out_0.flush();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// deliverResponse(Response)
			case 17: 
				try {
					Object _obj_0 = ((ObjectInput)in).readObject();
					try {
						_com_brabelia_server_serverapi_Response$$8 = (Response) _obj_0;
					}
					catch (ClassCastException _exc_0) {
						_com_brabelia_server_serverapi_Response$$8 = (Response) broker.narrow(_obj_0,
							class$com$brabelia$server$serverapi$Response == null ? class$com$brabelia$server$serverapi$Response = class$ ("com.brabelia.server.serverapi.Response") : class$com$brabelia$server$serverapi$Response);
					}
					_impl.deliverResponse(_com_brabelia_server_serverapi_Response$$8);
					call.getOutputStream();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// getQueueStatistics(String)
			case 18: 
				// This is the getQueueStatistics overload that takes a String and returns a single
				// WorkerPoolStats; the overload with no arguments is operation 33 and returns a
				// Collection.
				try {
					Object _obj_0 = ((ObjectInput)in).readObject();
					try {
						_java_lang_String$$4 = (String) _obj_0;
					}
					catch (ClassCastException _exc_0) {
						_java_lang_String$$4 = (String) broker.narrow(_obj_0,
							class$java$lang$String == null ? class$java$lang$String = class$ ("java.lang.String") : class$java$lang$String);
					}
					ObjectOutput _out_0 = null;
					WorkerPoolStats _com_brabelia_common_queue_WorkerPoolStats_0 = _impl.getQueueStatistics(_java_lang_String$$4);
					_out_0 = call.getOutputStream();
					_out_0.writeObject(_com_brabelia_common_queue_WorkerPoolStats_0);
					_out_0.flush();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// resume()
			case 19: 
				try {
					// resume, like suspend in operation 29, takes no arguments and writes no
					// result.
					_impl.resume();
					call.getOutputStream();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// createTransaction(SessionToken)
			case 20: 
				try {
					Object _obj_0 = ((ObjectInput)in).readObject();
					try {
						_com_brabelia_platform_security_api_SessionToken$$3 = (SessionToken) _obj_0;
					}
					catch (ClassCastException _exc_0) {
						_com_brabelia_platform_security_api_SessionToken$$3 = (SessionToken) broker.narrow(_obj_0,
							class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$ ("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken);
					}
					ObjectOutput _out_0 = null;
					// The UserTransaction created for the session is sent back as an object
					// result, the same way getRequiredTransaction returns its result in operation
					// 27.
					UserTransaction _userTransaction_0 = _impl.createTransaction(_com_brabelia_platform_security_api_SessionToken$$3);
					_out_0 = call.getOutputStream();
					_out_0.writeObject(_userTransaction_0);
					_out_0.flush();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// rollbackTransaction(Xid)
			case 21: 
				try {
					Object _obj_0 = ((ObjectInput)in).readObject();
					try {
						_xid$$1 = (Xid) _obj_0;
					}
					catch (ClassCastException _exc_0) {
						_xid$$1 = (Xid) broker.narrow(_obj_0,
							class$javax$transaction$xa$Xid == null ? class$javax$transaction$xa$Xid = class$ ("javax.transaction.xa.Xid") : class$javax$transaction$xa$Xid);
					}
					_impl.rollbackTransaction(_xid$$1);
					call.getOutputStream();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// startTransaction(Xid,int)
			case 22: 
				try {
					Object _obj_0 = ((ObjectInput)in).readObject();
					try {
						_xid$$1 = (Xid) _obj_0;
					}
					catch (ClassCastException _exc_0) {
						_xid$$1 = (Xid) broker.narrow(_obj_0,
							class$javax$transaction$xa$Xid == null ? class$javax$transaction$xa$Xid = class$ ("javax.transaction.xa.Xid") : class$javax$transaction$xa$Xid);
					}
					// startTransaction reads its arguments in the same order as endTransaction in
					// operation 0, the Xid first and then the int.
					_int$$2 = ((DataInput)in).readInt();
					_impl.startTransaction(_xid$$1, _int$$2);
					call.getOutputStream();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// clearCache(String,Collection)
			case 23: 
				try {
					// This clearCache takes a String and a Collection, both read through the
					// object cast-or-narrow path; the overload that takes one SessionToken is
					// operation 31.
					Object _obj_0 = ((ObjectInput)in).readObject();
					try {
						_java_lang_String$$4 = (String) _obj_0;
					}
					catch (ClassCastException _exc_0) {
						_java_lang_String$$4 = (String) broker.narrow(_obj_0,
							class$java$lang$String == null ? class$java$lang$String = class$ ("java.lang.String") : class$java$lang$String);
					}
					Object _obj_1 = ((ObjectInput)in).readObject();
					try {
						_java_util_Collection$$9 = (Collection) _obj_1;
					}
					catch (ClassCastException _exc_1) {
						_java_util_Collection$$9 = (Collection) broker.narrow(_obj_1,
							class$java$util$Collection == null ? class$java$util$Collection = class$ ("java.util.Collection") : class$java$util$Collection);
					}
					_impl.clearCache(_java_lang_String$$4, _java_util_Collection$$9);
					call.getOutputStream();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// commitTransaction(Xid,boolean)
			case 24: 
				try {
					Object _obj_0 = ((ObjectInput)in).readObject();
					try {
						_xid$$1 = (Xid) _obj_0;
					}
					catch (ClassCastException _exc_0) {
						_xid$$1 = (Xid) broker.narrow(_obj_0,
							class$javax$transaction$xa$Xid == null ? class$javax$transaction$xa$Xid = class$ ("javax.transaction.xa.Xid") : class$javax$transaction$xa$Xid);
					}
					// The commit flag is a raw boolean read after the Xid, so the caller must
					// write it with writeBoolean.
					_boolean$$10 = ((DataInput)in).readBoolean();
					_impl.commitTransaction(_xid$$1, _boolean$$10);
					call.getOutputStream();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// dieNow()
			case 25: 
				try {
					// dieNow and die (operation 34) are separate operations; both reply without a
					// value.
					_impl.dieNow();
					call.getOutputStream();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// getProperties()
			case 26: 
				try {
					ObjectOutput _out_0 = null;
					Properties _java_util_Properties_0 = _impl.getProperties();
					_out_0 = call.getOutputStream();
					_out_0.writeObject(_java_util_Properties_0);
					_out_0.flush();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// getRequiredTransaction(SessionToken,String)
			case 27: 
				try {
					Object _obj_0 = ((ObjectInput)in).readObject();
					try {
						_com_brabelia_platform_security_api_SessionToken$$3 = (SessionToken) _obj_0;
					}
					catch (ClassCastException _exc_0) {
						_com_brabelia_platform_security_api_SessionToken$$3 = (SessionToken) broker.narrow(_obj_0,
							class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$ ("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken);
					}
					// Here the String argument comes second, after the SessionToken, unlike
					// getCursorBatch, where the String comes first.
					Object _obj_1 = ((ObjectInput)in).readObject();
					try {
						_java_lang_String$$4 = (String) _obj_1;
					}
					catch (ClassCastException _exc_1) {
						_java_lang_String$$4 = (String) broker.narrow(_obj_1,
							class$java$lang$String == null ? class$java$lang$String = class$ ("java.lang.String") : class$java$lang$String);
					}
					ObjectOutput _out_0 = null;
					UserTransaction _userTransaction_0 = _impl.getRequiredTransaction(_com_brabelia_platform_security_api_SessionToken$$3, _java_lang_String$$4);
					_out_0 = call.getOutputStream();
					_out_0.writeObject(_userTransaction_0);
					_out_0.flush();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// cancelQuery(RequestID,boolean,boolean)
			case 28: 
				try {
					Object _obj_0 = ((ObjectInput)in).readObject();
					try {
						_com_brabelia_server_serverapi_RequestID$$7 = (RequestID) _obj_0;
					}
					catch (ClassCastException _exc_0) {
						_com_brabelia_server_serverapi_RequestID$$7 = (RequestID) broker.narrow(_obj_0,
							class$com$brabelia$server$serverapi$RequestID == null ? class$com$brabelia$server$serverapi$RequestID = class$ ("com.brabelia.server.serverapi.RequestID") : class$com$brabelia$server$serverapi$RequestID);
					}
					// The read order mirrors cancelQueries in operation 15, with a RequestID in
					// place of the SessionToken.
					_boolean$$10 = ((DataInput)in).readBoolean();
					boolean _boolean$$10$ = ((DataInput)in).readBoolean();
					_impl.cancelQuery(_com_brabelia_server_serverapi_RequestID$$7, _boolean$$10, _boolean$$10$);
					call.getOutputStream();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// suspend()
			case 29: 
				try {
					_impl.suspend();
					call.getOutputStream();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// init(ServiceID,Properties,ServiceBusInterface)
			case 30: 
				try {
					// init reads three objects in order: ServiceID, Properties,
					// ServiceBusInterface. Each has its own cast and narrow fallback. A failure at
					// any step throws before init is called, so the implementation receives all
					// three arguments or is not called at all.
					Object _obj_0 = ((ObjectInput)in).readObject();
					try {
						_com_brabelia_platform_service_api_ServiceID$$11 = (ServiceID) _obj_0;
					}
					catch (ClassCastException _exc_0) {
						_com_brabelia_platform_service_api_ServiceID$$11 = (ServiceID) broker.narrow(_obj_0,
							class$com$brabelia$platform$service$api$ServiceID == null ? class$com$brabelia$platform$service$api$ServiceID = class$ ("com.brabelia.platform.service.api.ServiceID") : class$com$brabelia$platform$service$api$ServiceID);
					}
					Object _obj_1 = ((ObjectInput)in).readObject();
					try {
						_java_util_Properties$$12 = (Properties) _obj_1;
					}
					catch (ClassCastException _exc_1) {
						_java_util_Properties$$12 = (Properties) broker.narrow(_obj_1,
							class$java$util$Properties == null ? class$java$util$Properties = class$ ("java.util.Properties") : class$java$util$Properties);
					}
					Object _obj_2 = ((ObjectInput)in).readObject();
					try {
						_com_brabelia_platform_service_api_ServiceBusInterface$$13 = (ServiceBusInterface) _obj_2;
					}
					catch (ClassCastException _exc_2) {
						_com_brabelia_platform_service_api_ServiceBusInterface$$13 = (ServiceBusInterface) broker.narrow(_obj_2,
							class$com$brabelia$platform$service$api$ServiceBusInterface == null ? class$com$brabelia$platform$service$api$ServiceBusInterface = class$ ("com.brabelia.platform.service.api.ServiceBusInterface") : class$com$brabelia$platform$service$api$ServiceBusInterface);
					}
					_impl.init(_com_brabelia_platform_service_api_ServiceID$$11, _java_util_Properties$$12, _com_brabelia_platform_service_api_ServiceBusInterface$$13);
					call.getOutputStream();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// clearCache(SessionToken)
			case 31: 
				try {
					Object _obj_0 = ((ObjectInput)in).readObject();
					try {
						_com_brabelia_platform_security_api_SessionToken$$3 = (SessionToken) _obj_0;
					}
					catch (ClassCastException _exc_0) {
						_com_brabelia_platform_security_api_SessionToken$$3 = (SessionToken) broker.narrow(_obj_0,
							class$com$brabelia$platform$security$api$SessionToken == null ? class$com$brabelia$platform$security$api$SessionToken = class$ ("com.brabelia.platform.security.api.SessionToken") : class$com$brabelia$platform$security$api$SessionToken);
					}
					// This single-argument clearCache overload differs from operation 23 only in
					// its parameter list.
					_impl.clearCache(_com_brabelia_platform_security_api_SessionToken$$3);
					call.getOutputStream();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// isAlive()
			case 32: 
				try {
					// isAlive returns a primitive boolean, which is written with writeBoolean and
					// not boxed into an object.
					boolean _boolean$$10$ = _impl.isAlive();
					P4ObjectOutput _out$ = call.getOutputStream();
					((DataOutput)_out$).writeBoolean(_boolean$$10$);
					((ObjectOutput)_out$).flush();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// getQueueStatistics()
			case 33: 
				try {
					ObjectOutput _out_0 = null;
					// The getQueueStatistics overload with no arguments returns a Collection,
					// which is written as a single object.
					Collection _java_util_Collection_0 = _impl.getQueueStatistics();
					_out_0 = call.getOutputStream();
					_out_0.writeObject(_java_util_Collection_0);
					_out_0.flush();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
			// die()
			case 34: 
				try {
					// die takes no arguments and returns no value; any exception it throws is
					// passed on like the others.
					_impl.die();
					call.getOutputStream();
				} catch (Exception _exc) {
					throw _exc;
				}
				break;
		}
	}

	/**
	 * Resolves a class by its fully qualified name for the static caches in dispatch. A missing
	 * class becomes a NoClassDefFoundError carrying the original message. That is an Error, so the
	 * catch (Exception) blocks in dispatch do not catch it and it propagates directly.
	 */
	static Class class$(String cls) {
		try {
			return Class.forName(cls);
		} catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
