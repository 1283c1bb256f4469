package com.sap.engine.services.dbpool.deploy;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client-side stub for DataSourceManager. Each method runs in one of two modes: when isLocal is
 * set it calls the object behind p4remote in the same process; otherwise it sends a P4 call. All
 * four methods share the same structure, so a change to one usually has to be made in all of them.
 */
public class DataSourceManager_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.dbpool.deploy.DataSourceManager {

    public int getMaxSize(java.lang.String name) throws java.rmi.RemoteException {
        if (isLocal) {
            // The local target is missing, so the stub fails with NoSuchObjectException instead of
            // a null dereference.
            if (p4remote == null) throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            try {
                DataSourceManager remoteInterface = null;
                // The delegate may implement the interface from another class loader, so the cast
                // can fail even though the method exists. In that case the call falls back to
                // reflection by name and parameter types.
                try {
                    remoteInterface = (DataSourceManager) remote;
                } catch (ClassCastException rex) {
                    Object[] params = {name};
                    Class[] paramTypes = {String.class};
                    try {
                        // The reflective result is boxed and unboxed to int. A null return here
                        // would throw NullPointerException.
                        return (Integer) p4_invokeReflect(remote, "getMaxSize", params, paramTypes);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ite) {
                        // The target exception is replicated before it is rethrown, so the caller
                        // gets a copy rather than the callee's instance. Remote exceptions keep
                        // their type; anything else is wrapped under "p4_0026".
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                
                return remoteInterface.getMaxSize(name);
            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getMaxSize>");
                P4Logger.getLocation().debugT(this.getClass() + " method <getMaxSize>" + rex.getMessage());
                throw rex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getMaxSize>");
                P4Logger.getLocation().debugT(this.getClass() + " method<getMaxSize>" + ex.getMessage());
                // Remote exceptions from the local delegate are replicated before they are thrown,
                // matching how exceptions are handled in the reflective path.
                throw (RemoteException) p4_replicate(ex);
            }
        } else {
            com.sap.engine.services.rmi_p4.Call call = null;
            try {
              try {
                try {
                    // supportOptimization() is checked again before every step rather than once.
                    // All of these checks must give the same answer, otherwise the request and the
                    // reply would be read in different formats.
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The "4_p4_" prefix, together with the true flag, selects the optimized
                        // data-stream encoding. The plain signature string selects object
                        // serialization. Each operation name has to match the stream type chosen
                        // below it.
                        call = p4_newCall("4_p4_getMaxSize(java.lang.String)", true);
                    } else {
                        call = p4_newCall("getMaxSize(java.lang.String)");
                    };
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        DataOptOutputStream dout = call.getDataOutputStream();
                        // A null name is sent as a null byte array, so a null name stays
                        // distinguishable from an empty string on the wire.
                        if (name == null) {
                            writeByteArray(dout, null);
                        } else {
                            try {
                              // The name is sent as UTF-8 bytes, not as a serialized String. For
                              // example, "ab" goes out as the two bytes 0x61 0x62.
                              writeByteArray(dout, name.getBytes("UTF-8"));
                            } catch (UnsupportedEncodingException e ) {
      				// This is rethrown unchecked because the method may only declare
      				// RemoteException.
      				throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
    			    }
                        };
                    } else {
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(name);
                    };
                    p4_invoke(call);
                    DataOptInputStream din = null;
                    P4ObjectInput in = null;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        din = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    };
                    // The int result is read from whichever stream type matches the request
                    // encoding, DataOptInputStream or P4ObjectInput.
                    int _result = 0;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        _result =  din.readInt();
                    } else {
                        _result =  in.readInt();
                    }
                return _result;
                }
                catch (NoSuchOperationException notSupportedOptimizations) {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // This retry replaces call without closing the first call, so the finally
                        // block passes only the retry call to p4_done.
                        call = p4_newCall("getMaxSize(java.lang.String)");
                            P4ObjectOutput out = call.getOutputStream();
                            out.writeObject(name);
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            int _result = 0;
                            _result =  in.readInt();
                        return _result;
                    } else {
                        throw notSupportedOptimizations;
                    }
                }
              } catch (RemoteException ex) {
                throw ex;
              } catch (Exception tr) {
                P4Logger.getLocation().debugT(this.getClass() + "method <getMaxSize> " + tr.getMessage());

                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
              }
            } finally {
                // This runs on every path, including failures, and releases whichever call was
                // last assigned. call may still be null here if p4_newCall threw.
                p4_done(call);
            }

        }
    }


       /**
        * Same local and remote dispatch as getMaxSize, with the operation name getCurrentSize.
        */
       public int getCurrentSize(java.lang.String name) throws java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            try {
                DataSourceManager remoteInterface = null;
                try {
                    remoteInterface = (DataSourceManager) remote;
                } catch (ClassCastException rex) {
                    Object[] params = {name};
                    Class[] paramTypes = {String.class};
                    try {
                        return (Integer) p4_invokeReflect(remote, "getCurrentSize", params, paramTypes);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                
                return remoteInterface.getCurrentSize(name);
            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getCurrentSize>");
                P4Logger.getLocation().debugT(this.getClass() + " method <getCurrentSize>" + rex.getMessage());
                throw rex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getCurrentSize>");
                P4Logger.getLocation().debugT(this.getClass() + " method<getCurrentSize>" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {
            com.sap.engine.services.rmi_p4.Call call = null;
            try {
              try {
                try {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The optimized operation name must be paired with the DataOptOutputStream
                        // encoding that is written below.
                        call = p4_newCall("4_p4_getCurrentSize(java.lang.String)", true);
                    } else {
                        call = p4_newCall("getCurrentSize(java.lang.String)");
                    };
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        DataOptOutputStream dout = call.getDataOutputStream();
                        if (name == null) {
                            writeByteArray(dout, null);
                        } else {
                            try {
                              writeByteArray(dout, name.getBytes("UTF-8"));
                            } catch (UnsupportedEncodingException e ) {
      				throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
    			    }
                        };
                    } else {
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(name);
                    };
                    p4_invoke(call);
                    DataOptInputStream din = null;
                    P4ObjectInput in = null;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        din = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    };
                    int _result = 0;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        _result =  din.readInt();
                    } else {
                        _result =  in.readInt();
                    }
                return _result;
                }
                catch (NoSuchOperationException notSupportedOptimizations) {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        call = p4_newCall("getCurrentSize(java.lang.String)");
                            P4ObjectOutput out = call.getOutputStream();
                            out.writeObject(name);
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            int _result = 0;
                            _result =  in.readInt();
                        return _result;
                    } else {
                        throw notSupportedOptimizations;
                    }
                }
              } catch (RemoteException ex) {
                throw ex;
              } catch (Exception tr) {
                P4Logger.getLocation().debugT(this.getClass() + "method <getCurrentSize> " + tr.getMessage());

                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
              }
            } finally {
                // Releases the last assigned call, which is the retry call if the fallback ran.
                p4_done(call);
            }

        }
    }


       /**
        * Same dispatch pattern as getMaxSize, for getIncrementStep.
        */
       public int getIncrementStep(java.lang.String name) throws java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            try {
                DataSourceManager remoteInterface = null;
                try {
                    remoteInterface = (DataSourceManager) remote;
                } catch (ClassCastException rex) {
                    Object[] params = {name};
                    Class[] paramTypes = {String.class};
                    try {
                        return (Integer) p4_invokeReflect(remote, "getIncrementStep", params, paramTypes);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                
                return remoteInterface.getIncrementStep(name);
            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getIncrementStep>");
                P4Logger.getLocation().debugT(this.getClass() + " method <getIncrementStep>" + rex.getMessage());
                throw rex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getIncrementStep>");
                P4Logger.getLocation().debugT(this.getClass() + " method<getIncrementStep>" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {
            com.sap.engine.services.rmi_p4.Call call = null;
            try {
              try {
                try {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The prefixed name selects the optimized encoding, and the name is then
                        // written as UTF-8 bytes.
                        call = p4_newCall("4_p4_getIncrementStep(java.lang.String)", true);
                    } else {
                        call = p4_newCall("getIncrementStep(java.lang.String)");
                    };
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        DataOptOutputStream dout = call.getDataOutputStream();
                        if (name == null) {
                            writeByteArray(dout, null);
                        } else {
                            try {
                              writeByteArray(dout, name.getBytes("UTF-8"));
                            } catch (UnsupportedEncodingException e ) {
      				throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
    			    }
                        };
                    } else {
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(name);
                    };
                    p4_invoke(call);
                    DataOptInputStream din = null;
                    P4ObjectInput in = null;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        din = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    };
                    int _result = 0;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        _result =  din.readInt();
                    } else {
                        _result =  in.readInt();
                    }
                return _result;
                }
                catch (NoSuchOperationException notSupportedOptimizations) {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        call = p4_newCall("getIncrementStep(java.lang.String)");
                            P4ObjectOutput out = call.getOutputStream();
                            out.writeObject(name);
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            int _result = 0;
                            _result =  in.readInt();
                        return _result;
                    } else {
                        throw notSupportedOptimizations;
                    }
                }
              } catch (RemoteException ex) {
                throw ex;
              } catch (Exception tr) {
                P4Logger.getLocation().debugT(this.getClass() + "method <getIncrementStep> " + tr.getMessage());

                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
              }
            } finally {
                // Always releases the call, whether the method returns or throws.
                p4_done(call);
            }

        }
    }


       /**
        * Same dispatch pattern as getMaxSize, for getUsedConnectionsCount.
        */
       public int getUsedConnectionsCount(java.lang.String name) throws java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            try {
                DataSourceManager remoteInterface = null;
                try {
                    remoteInterface = (DataSourceManager) remote;
                } catch (ClassCastException rex) {
                    Object[] params = {name};
                    Class[] paramTypes = {String.class};
                    try {
                        return (Integer) p4_invokeReflect(remote, "getUsedConnectionsCount", params, paramTypes);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                
                return remoteInterface.getUsedConnectionsCount(name);
            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getUsedConnectionsCount>");
                P4Logger.getLocation().debugT(this.getClass() + " method <getUsedConnectionsCount>" + rex.getMessage());
                throw rex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getUsedConnectionsCount>");
                P4Logger.getLocation().debugT(this.getClass() + " method<getUsedConnectionsCount>" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {
            com.sap.engine.services.rmi_p4.Call call = null;
            try {
              try {
                try {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The optimized operation name must match the data-stream writes that
                        // follow it.
                        call = p4_newCall("4_p4_getUsedConnectionsCount(java.lang.String)", true);
                    } else {
                        call = p4_newCall("getUsedConnectionsCount(java.lang.String)");
                    };
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        DataOptOutputStream dout = call.getDataOutputStream();
                        if (name == null) {
                            writeByteArray(dout, null);
                        } else {
                            try {
                              writeByteArray(dout, name.getBytes("UTF-8"));
                            } catch (UnsupportedEncodingException e ) {
      				throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
    			    }
                        };
                    } else {
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(name);
                    };
                    p4_invoke(call);
                    DataOptInputStream din = null;
                    P4ObjectInput in = null;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        din = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    };
                    int _result = 0;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        _result =  din.readInt();
                    } else {
                        _result =  in.readInt();
                    }
                return _result;
                }
                catch (NoSuchOperationException notSupportedOptimizations) {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        call = p4_newCall("getUsedConnectionsCount(java.lang.String)");
                            P4ObjectOutput out = call.getOutputStream();
                            out.writeObject(name);
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            int _result = 0;
                            _result =  in.readInt();
                        return _result;
                    } else {
                        throw notSupportedOptimizations;
                    }
                }
              } catch (RemoteException ex) {
                throw ex;
              } catch (Exception tr) {
                P4Logger.getLocation().debugT(this.getClass() + "method <getUsedConnectionsCount> " + tr.getMessage());

                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
              }
            } finally {
                // Releases the call on every path.
                p4_done(call);
            }

        }
    }


}
