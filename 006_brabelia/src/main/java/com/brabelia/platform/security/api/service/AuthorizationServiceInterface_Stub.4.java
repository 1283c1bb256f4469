package com.brabelia.platform.security.api.service;

import com.brabelia.common.queue.WorkerPoolStats;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Collection;

// P4 client stub for AuthorizationServiceInterface. Each method calls the target directly when
// it lives in the same VM (falling back to reflection if the cast fails) and otherwise sends the
// call over P4.
public class AuthorizationServiceInterface_Stub extends StubImpl implements AuthorizationServiceInterface {

    /**
     * Class objects cached on first use by the null-testing expressions below and never reset. If
     * two threads race, both just look the class up again.
     */
    static Class class$java$lang$RuntimeException;
    static Class class$java$lang$String;
    static Class class$com$brabelia$common$queue$WorkerPoolStats;
    static Class class$java$util$Collection;

    public String getHostname()	throws ServiceException, RemoteException {
		try {
			Call _p4_An_Async_Call_ = null;
			String _p4_resultValue_ = null;
			Object _p4_tmp_Object_;
			Object[] _p4_param_ = new Object[0];
			Class[] _p4_param_classes_ = new Class[0];

			// The method name is used both for the reflective lookup and in the log messages.
			String string = "getHostname";
			if(isLocal) {
				if(p4remote == null) {
					// The stub is marked local but holds no remote object, so there is no target
					// to call.
					throw new java.rmi.NoSuchObjectException("");
				}
				java.rmi.Remote implClassPeer = p4remote.delegate();
				try {
					// The String result is returned as-is, while the other methods pass their
					// local result through p4_replicate and broker.narrow.
					return ((AuthorizationServiceInterface)implClassPeer).getHostname();
				} catch (ClassCastException p4ClCaEx) {
					try {
						_p4_tmp_Object_ = p4_invokeReflect(implClassPeer, string, _p4_param_,_p4_param_classes_);
						return ((String)_p4_tmp_Object_);
					} catch (NoSuchMethodException p4NoSuMeEx) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4NoSuMeEx);
					} catch (IllegalAccessException p4IlAcEx) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4IlAcEx);
					} catch (InvocationTargetException p4InTaEx) {
						// The target's own exception is unwrapped from the reflection wrapper so
						// callers see the declared type where one matches.
						Throwable _p4_real_exception_cause_ = (Throwable)p4_replicate(p4InTaEx.getTargetException());
						if(_p4_real_exception_cause_ instanceof ServiceException)
							throw (ServiceException)_p4_real_exception_cause_;
						if(_p4_real_exception_cause_ instanceof RemoteException)
							throw (RemoteException)_p4_real_exception_cause_;
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _p4_real_exception_cause_);
					}
				} catch (RuntimeException p4RuExc) {
					broker.log("P4 Call exception: Exception in execute <" + string + ">", P4ObjectBroker.debug);
					broker.log(p4RuExc, P4ObjectBroker.debug);
					throw p4RuExc;
				} catch (ServiceException p4reex) {
					broker.log("P4 Call exception: Exception in execute <" + string + ">", P4ObjectBroker.debug);
					broker.log(p4reex, P4ObjectBroker.debug);
					throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(p4reex);
				} catch (RemoteException p4reex) {
					broker.log("P4 Call exception: Exception in execute <" + string + ">", P4ObjectBroker.debug);
					broker.log(p4reex, P4ObjectBroker.debug);
					throw (java.rmi.RemoteException)p4_replicate(p4reex);
				}
			}
			try {
				try {
					// Each remote method has its own call number, so 14 and 15 tell apart the two
					// getQueueStatistics overloads.
					_p4_An_Async_Call_ = p4_newCall(13);

					_p4_tmp_Object_ = _p4_An_Async_Call_.getOutputStream();

					// The call is sent only after every argument has been written; this method
					// writes none.
					p4_invoke(_p4_An_Async_Call_);
					Object _p4_res_tmp_ = ((ObjectInput)_p4_An_Async_Call_.getResultStream()).readObject();
					try {
						// A plain cast is tried first, and broker.narrow is used only when the
						// received object is not directly a String.
						_p4_resultValue_ = (String)_p4_res_tmp_;
					} catch (ClassCastException ccex) {
						_p4_resultValue_ = (String)broker.narrow(_p4_res_tmp_, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
					}
					return _p4_resultValue_;
				} catch (ServiceException p4reex) {
					throw p4reex;
				} catch (RemoteException p4reex) {
					throw p4reex;
				} catch (Exception p4exc) {
					// Runtime exceptions propagate unchanged. Checked ones, such as IOException or
					// ClassNotFoundException from readObject, are wrapped as "p4_0011".
					if((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(p4exc.getClass())) {
						throw (RuntimeException)p4exc;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4exc);
				}
			} finally {
				p4_done(_p4_An_Async_Call_);
				_p4_An_Async_Call_.releaseInputStream();
			}
		} catch (Throwable undeclared$) {
			// Every throwable leaves through rethrow$, including the ServiceException and
			// RemoteException the method declares.
			throw rethrow$(undeclared$);
		}
	}

	public WorkerPoolStats getQueueStatistics (java.lang.String workerpoolName)	throws RemoteException {
		try {
			Call _p4_An_Async_Call_ = null;
			WorkerPoolStats _p4_resultValue_ = null;
			Object _p4_tmp_Object_;
			Object[] _p4_param_ = new Object[1];
			_p4_param_[0] = workerpoolName;
			Class[] _p4_param_classes_ = new Class[1];
			// The parameter classes must match the declared signature exactly. Reflection picks
			// this overload over the no-argument one only by this array.
			_p4_param_classes_[0] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"));

			String string = "getQueueStatistics";
			if(isLocal) {
				if(p4remote == null) {
					throw new java.rmi.NoSuchObjectException("");
				}
				java.rmi.Remote implClassPeer = p4remote.delegate();
				try {
					WorkerPoolStats _p4_result_ = ((AuthorizationServiceInterface)implClassPeer).getQueueStatistics(workerpoolName);
					// The local result goes through p4_replicate and is narrowed to
					// WorkerPoolStats before it is returned.
					return ((com.brabelia.common.queue.WorkerPoolStats)broker.narrow(p4_replicate(_p4_result_), class$com$brabelia$common$queue$WorkerPoolStats != null ? class$com$brabelia$common$queue$WorkerPoolStats : (class$com$brabelia$common$queue$WorkerPoolStats = class$("com.brabelia.common.queue.WorkerPoolStats"))));
				} catch (ClassCastException p4ClCaEx) {
					try {
						_p4_tmp_Object_ = p4_invokeReflect(implClassPeer, string, _p4_param_,_p4_param_classes_);
						return ((com.brabelia.common.queue.WorkerPoolStats)broker.narrow(p4_replicate(_p4_tmp_Object_), class$com$brabelia$common$queue$WorkerPoolStats != null ? class$com$brabelia$common$queue$WorkerPoolStats : (class$com$brabelia$common$queue$WorkerPoolStats = class$("com.brabelia.common.queue.WorkerPoolStats"))));
					} catch (NoSuchMethodException p4NoSuMeEx) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4NoSuMeEx);
					} catch (IllegalAccessException p4IlAcEx) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4IlAcEx);
					} catch (InvocationTargetException p4InTaEx) {
						Throwable _p4_real_exception_cause_ = (Throwable)p4_replicate(p4InTaEx.getTargetException());
						if(_p4_real_exception_cause_ instanceof RemoteException)
							throw (RemoteException)_p4_real_exception_cause_;
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _p4_real_exception_cause_);
					}
				} catch (RuntimeException p4RuExc) {
					broker.log("P4 Call exception: Exception in execute <" + string + ">", P4ObjectBroker.debug);
					broker.log(p4RuExc, P4ObjectBroker.debug);
					throw p4RuExc;
				} catch (RemoteException p4reex) {
					broker.log("P4 Call exception: Exception in execute <" + string + ">", P4ObjectBroker.debug);
					broker.log(p4reex, P4ObjectBroker.debug);
					throw (java.rmi.RemoteException)p4_replicate(p4reex);
				}
			}
			try {
				try {
					_p4_An_Async_Call_ = p4_newCall(14);

					_p4_tmp_Object_ = _p4_An_Async_Call_.getOutputStream();
					((ObjectOutput)_p4_tmp_Object_).writeObject(workerpoolName);

					p4_invoke(_p4_An_Async_Call_);
					Object _p4_res_tmp_ = ((ObjectInput)_p4_An_Async_Call_.getResultStream()).readObject();
					try {
						_p4_resultValue_ = (WorkerPoolStats)_p4_res_tmp_;
					} catch (ClassCastException ccex) {
						_p4_resultValue_ = (WorkerPoolStats)broker.narrow(_p4_res_tmp_, class$com$brabelia$common$queue$WorkerPoolStats != null ? class$com$brabelia$common$queue$WorkerPoolStats : (class$com$brabelia$common$queue$WorkerPoolStats = class$("com.brabelia.common.queue.WorkerPoolStats")));
					}
					return _p4_resultValue_;
				} catch (RemoteException p4reex) {
					throw p4reex;
				} catch (Exception p4exc) {
					if((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(p4exc.getClass())) {
						throw (RuntimeException)p4exc;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4exc);
				}
			} finally {
				p4_done(_p4_An_Async_Call_);
				_p4_An_Async_Call_.releaseInputStream();
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Collection getQueueStatistics ()	throws RemoteException {
		try {
			Call _p4_An_Async_Call_ = null;
			Collection _p4_resultValue_ = null;
			Object _p4_tmp_Object_;
			Object[] _p4_param_ = new Object[0];
			// An empty class array selects the no-argument getQueueStatistics during the
			// reflective lookup.
			Class[] _p4_param_classes_ = new Class[0];

			String string = "getQueueStatistics";
			if(isLocal) {
				if(p4remote == null) {
					throw new java.rmi.NoSuchObjectException("");
				}
				java.rmi.Remote implClassPeer = p4remote.delegate();
				try {
					Collection _p4_result_ = ((AuthorizationServiceInterface)implClassPeer).getQueueStatistics();
					// The local Collection is treated the same as the remote one: replicated, then
					// narrowed.
					return ((java.util.Collection)broker.narrow(p4_replicate(_p4_result_), class$java$util$Collection != null ? class$java$util$Collection : (class$java$util$Collection = class$("java.util.Collection"))));
				} catch (ClassCastException p4ClCaEx) {
					try {
						_p4_tmp_Object_ = p4_invokeReflect(implClassPeer, string, _p4_param_,_p4_param_classes_);
						return ((java.util.Collection)broker.narrow(p4_replicate(_p4_tmp_Object_), class$java$util$Collection != null ? class$java$util$Collection : (class$java$util$Collection = class$("java.util.Collection"))));
					} catch (NoSuchMethodException p4NoSuMeEx) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4NoSuMeEx);
					} catch (IllegalAccessException p4IlAcEx) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4IlAcEx);
					} catch (InvocationTargetException p4InTaEx) {
						Throwable _p4_real_exception_cause_ = (Throwable)p4_replicate(p4InTaEx.getTargetException());
						if(_p4_real_exception_cause_ instanceof RemoteException)
							throw (RemoteException)_p4_real_exception_cause_;
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _p4_real_exception_cause_);
					}
				} catch (RuntimeException p4RuExc) {
					broker.log("P4 Call exception: Exception in execute <" + string + ">", P4ObjectBroker.debug);
					broker.log(p4RuExc, P4ObjectBroker.debug);
					throw p4RuExc;
				} catch (RemoteException p4reex) {
					broker.log("P4 Call exception: Exception in execute <" + string + ">", P4ObjectBroker.debug);
					broker.log(p4reex, P4ObjectBroker.debug);
					throw (java.rmi.RemoteException)p4_replicate(p4reex);
				}
			}
			try {
				try {
					_p4_An_Async_Call_ = p4_newCall(15);

					_p4_tmp_Object_ = _p4_An_Async_Call_.getOutputStream();

					p4_invoke(_p4_An_Async_Call_);
					Object _p4_res_tmp_ = ((ObjectInput)_p4_An_Async_Call_.getResultStream()).readObject();
					try {
						_p4_resultValue_ = (Collection)_p4_res_tmp_;
					} catch (ClassCastException ccex) {
						_p4_resultValue_ = (Collection)broker.narrow(_p4_res_tmp_, class$java$util$Collection != null ? class$java$util$Collection : (class$java$util$Collection = class$("java.util.Collection")));
					}
					return _p4_resultValue_;
				} catch (RemoteException p4reex) {
					throw p4reex;
				} catch (Exception p4exc) {
					if((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(p4exc.getClass())) {
						throw (RuntimeException)p4exc;
					}
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", p4exc);
				}
			} finally {
				p4_done(_p4_An_Async_Call_);
				_p4_An_Async_Call_.releaseInputStream();
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
}
