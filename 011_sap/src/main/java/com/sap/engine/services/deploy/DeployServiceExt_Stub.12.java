package com.sap.engine.services.deploy;

import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Stub class for the deploy service's extended interface. Among others it holds the
 * remote-call implementations for library removal, single file update, and the
 * application and container information lookups. Each method either calls the
 * remote object directly when it is local, or marshals the arguments into a call.
 */
public class DeployServiceExt_Stub extends StubImpl implements DeployServiceExt {
    public void removeLibrary(java.lang.String _param0, java.lang.String _param1) throws RemoteException{
        // A local stub with no target object means the object is gone, so the caller gets
        // NoSuchObjectException rather than a null dereference.
        if (isLocal) {
            if (p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            java.rmi.Remote remObj;
            remObj = p4remote.delegate();
            try {
                DeployServiceExt remObjWrapper = null;
                // If the delegate does not implement this interface as seen from this stub, the
                // call falls back to reflection by method name and parameter types below.
                try {
                    remObjWrapper = (DeployServiceExt)remObj;
                } catch(ClassCastException exc) {
                    Object[] params = {_param0, _param1};
                    Class[] paramTypes = {java.lang.String.class, java.lang.String.class};
                    Throwable target = null;
                    try {
                        // Reflection keeps the same contract. An exception thrown by the target
                        // comes back wrapped in InvocationTargetException and is unwrapped below.
                        p4_invokeReflect(remObj, "removeLibrary", params, paramTypes);
                        return;
                    } catch (NoSuchMethodException e1) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
                    } catch (IllegalAccessException e2) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e2);
                    } catch (InvocationTargetException it) {
                        // The target's exception is replicated before it is rethrown. A
                        // RemoteException keeps its type; anything else is wrapped as p4_0026.
                        target = (Throwable)p4_replicate(it.getTargetException());
                        if (target instanceof RemoteException)
                          throw (RemoteException)target;
                        else
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                remObjWrapper.removeLibrary(_param0, _param1);
                return;
            } catch (java.lang.RuntimeException ex) {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeLibrary>");
              P4Logger.getLocation().debugT(this.getClass()+" method <removeLibrary>"+ex.getMessage());
              throw ex;
            } catch (java.rmi.RemoteException ex) {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeLibrary>");
              P4Logger.getLocation().debugT(this.getClass()+" method<removeLibrary>"+ex.getMessage());
              throw (RemoteException)p4_replicate(ex);
            }
        }
        com.sap.engine.services.rmi_p4.Call call = null;
        try {
            try { //try to call with 4 version
                // The optimized operation name carries a numeric prefix and "_p4_". The second
                // argument is true here because the arguments go through the raw data stream.
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) {
                    call = p4_newCall("4_p4_removeLibrary(java.lang.String,java.lang.String)", true);
                } else { //this call cannot be optimized or server does not support optimization
                    call = p4_newCall("removeLibrary(java.lang.String,java.lang.String)");
                }
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) {
                    DataOptOutputStream dout = (DataOptOutputStream)call.getDataOutputStream();
                    // A null string is written as a null byte array, so the receiver can tell null
                    // apart from an empty name.
                    if (_param0== null) writeByteArray(dout, null);
                    else {
                      // Strings are sent as UTF-8 bytes. The write order, _param0 then _param1,
                      // must match the order in which the receiver reads them.
                      try { writeByteArray(dout, _param0.getBytes("UTF-8")); } catch (UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
                    }
                    if (_param1== null) writeByteArray(dout, null);
                    else {
                      try { writeByteArray(dout, _param1.getBytes("UTF-8")); } catch (UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
                    }
                } else {
                    // Without optimization the same arguments go through the object stream, again
                    // in declaration order.
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(_param0);
                    out.writeObject(_param1);
                }
                // removeLibrary returns void, so the result stream is only fetched, never read.
                p4_invoke(call);
                DataOptInputStream din = null;
                P4ObjectInput in = null;
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) {
                    din = (DataOptInputStream)call.getDataResultStream();
                } else {
                    in = call.getResultStream();
                }
            } catch (NoSuchOperationException notSupportedOptimizations) { //in case that server does not support new optimizations call a old version
                // The server rejected the optimized name. The call is retried once under the plain
                // signature with object serialization. If the plain form was already used there is
                // nothing to fall back to, so the exception is rethrown.
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) { //here is used the old mechanism
                    call = p4_newCall("removeLibrary(java.lang.String,java.lang.String)");
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(_param0);
                    out.writeObject(_param1);
                    p4_invoke(call);
                    P4ObjectInput in = null;
                    in = call.getResultStream();
                } else {
                    throw notSupportedOptimizations;
                }
            }
        } catch(java.rmi.RemoteException ex) {
            throw ex;
        } catch (Exception tr) {
            P4Logger.getLocation().debugT(this.getClass()+"method <removeLibrary> "+tr.getMessage());
            if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
                throw (java.lang.RuntimeException)tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
        } finally {
            // Runs on every path, including early returns and exceptions, so the call is always
            // released.
            p4_done(call);
        }
    }
    /**
     * Same pattern as removeLibrary. The file update array and Properties are copied on the local
     * path, and all arguments always go through the object stream.
     */
    public void singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[] _param0, java.lang.String _param1, java.lang.String _param2, java.util.Properties _param3) throws RemoteException{
        if (isLocal) {
            if (p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            java.rmi.Remote remObj;
            remObj = p4remote.delegate();
            try {
                DeployServiceExt remObjWrapper = null;
                // These streams are created before the cast so the direct call below can replicate
                // its arguments with them.
                ReplicateOutputStream replicateOut = p4_getReplicateOutput();
                ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
                try {
                    remObjWrapper = (DeployServiceExt)remObj;
                } catch (ClassCastException exc) {
                    // The reflective path uses its own pair of replication streams, separate from
                    // the direct-call pair.
                    ReplicateOutputStream replicateOutLocal = p4_getReplicateOutput();
                    ReplicateInputStream replicateInLocal = p4_getReplicateInput(replicateOutLocal);
                    // The array and the Properties are replicated, so the callee never shares
                    // these mutable objects with the caller. Strings are immutable and are passed
                    // as they are.
                    Object[] params = {p4_replicateWithStreams(replicateInLocal, replicateOutLocal, _param0), _param1, _param2, p4_replicateWithStreams(replicateInLocal, replicateOutLocal, _param3)};
                    // The parameter classes are replicated through the same streams as the
                    // arguments, so the reflective lookup matches the types the copies actually
                    // have.
                    Class[] paramTypes = {(Class)p4_replicateWithStreams(replicateInLocal,  replicateOutLocal, com.sap.engine.services.deploy.container.FileUpdateInfo[].class), java.lang.String.class, java.lang.String.class, (Class)p4_replicateWithStreams(replicateInLocal,  replicateOutLocal, java.util.Properties.class)};
                    Throwable target = null;
                    try {
                        p4_invokeReflect(remObj, "singleFileUpdate", params, paramTypes);
                        return;
                    } catch (NoSuchMethodException e1) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
                    } catch (IllegalAccessException e2) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e2);
                    } catch (InvocationTargetException it) {
                        target = (Throwable)p4_replicate(it.getTargetException());
                        if (target instanceof RemoteException)
                          throw (RemoteException)target;
                        else
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                // Each replicated argument is narrowed back to its declared type before the direct
                // call.
                remObjWrapper.singleFileUpdate((FileUpdateInfo[])P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, _param0), com.sap.engine.services.deploy.container.FileUpdateInfo[].class), _param1, _param2, (Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, _param3), java.util.Properties.class));
                return;
            } catch (java.lang.RuntimeException ex) {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <singleFileUpdate>");
              P4Logger.getLocation().debugT(this.getClass()+" method <singleFileUpdate>"+ex.getMessage());
              throw ex;
            } catch (java.rmi.RemoteException ex) {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <singleFileUpdate>");
              P4Logger.getLocation().debugT(this.getClass()+" method<singleFileUpdate>"+ex.getMessage());
              throw (RemoteException)p4_replicate(ex);
            }
        }
        com.sap.engine.services.rmi_p4.Call call = null;
        try {
            try { //try to call with 2 version
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) {
                    // The false flag matches the fact that, even when optimized, the arguments
                    // below are written as objects rather than through the data stream.
                    call = p4_newCall("2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)", false);
                } else { //this call cannot be optimized or server does not support optimization
                    call = p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)");
                }
                // All four arguments are object-serialized in declaration order whichever
                // operation name was chosen.
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(_param0);
                out.writeObject(_param1);
                out.writeObject(_param2);
                out.writeObject(_param3);
                p4_invoke(call);
                DataOptInputStream din = null;
                P4ObjectInput in = null;
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) {
                    din = (DataOptInputStream)call.getDataResultStream();
                } else {
                    in = call.getResultStream();
                }
            } catch (NoSuchOperationException notSupportedOptimizations) { //in case that server does not support new optimizations call a old version
                // Same one-time retry under the plain signature as in removeLibrary.
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) { //here is used the old mechanism
                    call = p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)");
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(_param0);
                    out.writeObject(_param1);
                    out.writeObject(_param2);
                    out.writeObject(_param3);
                    p4_invoke(call);
                    P4ObjectInput in = null;
                    in = call.getResultStream();
                } else {
                    throw notSupportedOptimizations;
                }
            }
        } catch(java.rmi.RemoteException ex) {
            throw ex;
        } catch (Exception tr) {
            P4Logger.getLocation().debugT(this.getClass()+"method <singleFileUpdate> "+tr.getMessage());
            if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
                throw (java.lang.RuntimeException)tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
        } finally {
            p4_done(call);
        }
    }
    /**
     * Looks up application information by name. The result is replicated and narrowed on the local
     * path, and read from the object stream on the remote path.
     */
    public com.sap.engine.services.deploy.ApplicationInformation getApplicationInformation(java.lang.String _param0) throws RemoteException{
        if (isLocal) {
            if (p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            java.rmi.Remote remObj;
            remObj = p4remote.delegate();
            try {
                DeployServiceExt remObjWrapper = null;
                try {
                    remObjWrapper = (DeployServiceExt)remObj;
                } catch(ClassCastException exc) {
                    Object[] params = {_param0};
                    Class[] paramTypes = {java.lang.String.class};
                    Throwable target = null;
                    try {
                        // The reflective result is replicated and then narrowed to the declared
                        // return type, so the caller never receives the delegate's own instance.
                        return (com.sap.engine.services.deploy.ApplicationInformation)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remObj, "getApplicationInformation", params, paramTypes)), com.sap.engine.services.deploy.ApplicationInformation.class);
                    } catch (NoSuchMethodException e1) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
                    } catch (IllegalAccessException e2) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e2);
                    } catch (InvocationTargetException it) {
                        target = (Throwable)p4_replicate(it.getTargetException());
                        if (target instanceof RemoteException)
                          throw (RemoteException)target;
                        else
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                // The direct-call result is also replicated, so the caller gets a copy and not the
                // live object of the delegate.
                return (com.sap.engine.services.deploy.ApplicationInformation)P4ObjectBroker.init().narrow(p4_replicate(remObjWrapper.getApplicationInformation(_param0)), com.sap.engine.services.deploy.ApplicationInformation.class);
            } catch (java.lang.RuntimeException ex) {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationInformation>");
              P4Logger.getLocation().debugT(this.getClass()+" method <getApplicationInformation>"+ex.getMessage());
              throw ex;
            } catch (java.rmi.RemoteException ex) {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationInformation>");
              P4Logger.getLocation().debugT(this.getClass()+" method<getApplicationInformation>"+ex.getMessage());
              throw (RemoteException)p4_replicate(ex);
            }
        }
        com.sap.engine.services.rmi_p4.Call call = null;
        try {
            try { //try to call with 1 version
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) {
                    call = p4_newCall("1_p4_getApplicationInformation(java.lang.String)", true);
                } else { //this call cannot be optimized or server does not support optimization
                    call = p4_newCall("getApplicationInformation(java.lang.String)");
                }
                // Only the argument is sent as UTF-8 bytes. The result is still read from the
                // object stream below in both modes.
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) {
                    DataOptOutputStream dout = (DataOptOutputStream)call.getDataOutputStream();
                    if (_param0== null) writeByteArray(dout, null);
                    else {
                      try { writeByteArray(dout, _param0.getBytes("UTF-8")); } catch (UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
                    }
                } else {
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(_param0);
                }
                p4_invoke(call);
                P4ObjectInput in = null;
                in = call.getResultStream();
                ApplicationInformation _result = null;
                // A plain cast is tried first. If the deserialized object is not directly an
                // ApplicationInformation, it is narrowed through the broker instead.
                Object obj = in.readObject();
                try {
                    _result = (ApplicationInformation)obj;
                } catch (ClassCastException exc) {
                    _result = (ApplicationInformation)P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.ApplicationInformation.class);
                }
                return (ApplicationInformation)_result;
            } catch (NoSuchOperationException notSupportedOptimizations) { //in case that server does not support new optimizations call a old version
                // Same retry under the plain name, with the same cast-then-narrow reading of the
                // result.
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) { //here is used the old mechanism
                    call = p4_newCall("getApplicationInformation(java.lang.String)");
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(_param0);
                    p4_invoke(call);
                    P4ObjectInput in = null;
                    in = call.getResultStream();
                    ApplicationInformation _result = null;
                    Object obj = in.readObject();
                    try {
                        _result = (ApplicationInformation)obj;
                    } catch (ClassCastException exc) {
                        _result = (ApplicationInformation)P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.ApplicationInformation.class);
                    }
                    return (ApplicationInformation)_result;
                } else {
                    throw notSupportedOptimizations;
                }
            }
        } catch(java.rmi.RemoteException ex) {
            throw ex;
        } catch (Exception tr) {
            P4Logger.getLocation().debugT(this.getClass()+"method <getApplicationInformation> "+tr.getMessage());
            if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
                throw (java.lang.RuntimeException)tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
        } finally {
            p4_done(call);
        }
    }
    /**
     * Looks up container information from two names. It follows the same local, optimized and
     * fallback pattern as getApplicationInformation.
     */
    public com.sap.engine.services.deploy.container.ContainerInfo getContainerInfo(java.lang.String _param0, java.lang.String _param1) throws RemoteException{
        if (isLocal) {
            if (p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            java.rmi.Remote remObj;
            remObj = p4remote.delegate();
            try {
                DeployServiceExt remObjWrapper = null;
                try {
                    remObjWrapper = (DeployServiceExt)remObj;
                } catch(ClassCastException exc) {
                    Object[] params = {_param0, _param1};
                    Class[] paramTypes = {java.lang.String.class, java.lang.String.class};
                    Throwable target = null;
                    try {
                        // The reflective result is replicated and narrowed to ContainerInfo before
                        // it is returned.
                        return (com.sap.engine.services.deploy.container.ContainerInfo)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remObj, "getContainerInfo", params, paramTypes)), com.sap.engine.services.deploy.container.ContainerInfo.class);
                    } catch (NoSuchMethodException e1) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
                    } catch (IllegalAccessException e2) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e2);
                    } catch (InvocationTargetException it) {
                        target = (Throwable)p4_replicate(it.getTargetException());
                        if (target instanceof RemoteException)
                          throw (RemoteException)target;
                        else
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                // The direct-call result is replicated, so the caller does not share the
                // delegate's ContainerInfo instance.
                return (com.sap.engine.services.deploy.container.ContainerInfo)P4ObjectBroker.init().narrow(p4_replicate(remObjWrapper.getContainerInfo(_param0, _param1)), com.sap.engine.services.deploy.container.ContainerInfo.class);
            } catch (java.lang.RuntimeException ex) {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getContainerInfo>");
              P4Logger.getLocation().debugT(this.getClass()+" method <getContainerInfo>"+ex.getMessage());
              throw ex;
            } catch (java.rmi.RemoteException ex) {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getContainerInfo>");
              P4Logger.getLocation().debugT(this.getClass()+" method<getContainerInfo>"+ex.getMessage());
              throw (RemoteException)p4_replicate(ex);
            }
        }
        com.sap.engine.services.rmi_p4.Call call = null;
        try {
            try { //try to call with 1 version
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) {
                    call = p4_newCall("1_p4_getContainerInfo(java.lang.String,java.lang.String)", true);
                } else { //this call cannot be optimized or server does not support optimization
                    call = p4_newCall("getContainerInfo(java.lang.String,java.lang.String)");
                }
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) {
                    DataOptOutputStream dout = (DataOptOutputStream)call.getDataOutputStream();
                    // A null name becomes a null byte array. The two names are written in
                    // parameter order, each as UTF-8.
                    if (_param0== null) writeByteArray(dout, null);
                    else {
                      try { writeByteArray(dout, _param0.getBytes("UTF-8")); } catch (UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
                    }
                    if (_param1== null) writeByteArray(dout, null);
                    else {
                      try { writeByteArray(dout, _param1.getBytes("UTF-8")); } catch (UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
                    }
                } else {
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(_param0);
                    out.writeObject(_param1);
                }
                p4_invoke(call);
                P4ObjectInput in = null;
                in = call.getResultStream();
                ContainerInfo _result = null;
                // A cast is tried first and narrowing is used only when the cast fails. A null
                // result passes the cast and is returned as null.
                Object obj = in.readObject();
                try {
                    _result = (ContainerInfo)obj;
                } catch (ClassCastException exc) {
                    _result = (ContainerInfo)P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.ContainerInfo.class);
                }
                return (ContainerInfo)_result;
            } catch (NoSuchOperationException notSupportedOptimizations) { //in case that server does not support new optimizations call a old version
                // Same retry under the plain name for servers that reject the optimized operation.
                if ((p4_getInfo()!= null)&&(p4_getInfo().supportOptimization())) { //here is used the old mechanism
                    call = p4_newCall("getContainerInfo(java.lang.String,java.lang.String)");
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(_param0);
                    out.writeObject(_param1);
                    p4_invoke(call);
                    P4ObjectInput in = null;
                    in = call.getResultStream();
                    ContainerInfo _result = null;
                    Object obj = in.readObject();
                    try {
                        _result = (ContainerInfo)obj;
                    } catch (ClassCastException exc) {
                        _result = (ContainerInfo)P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.ContainerInfo.class);
                    }
                    return (ContainerInfo)_result;
                } else {
                    throw notSupportedOptimizations;
                }
            }
        } catch(java.rmi.RemoteException ex) {
            throw ex;
        } catch (Exception tr) {
            P4Logger.getLocation().debugT(this.getClass()+"method <getContainerInfo> "+tr.getMessage());
            if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
                throw (java.lang.RuntimeException)tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
        } finally {
            p4_done(call);
        }
    }
}
