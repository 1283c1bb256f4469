package com.sap.engine.services.jndi.implserver;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubBase;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.naming.NamingException;

// P4 stub for ServerContextInface: local calls go straight to the delegate (or through
// reflection when it cannot be cast), other calls are sent over a P4 Call.
public class ServerContextInface_Stub extends StubBase implements ServerContextInface {
  static Class class$java$lang$RuntimeException;
  static Class class$javax$naming$Name;
  static Class class$javax$naming$directory$Attributes;
  static Class array$Ljava$lang$String;

  @Override
  public void close()
    throws
      java.rmi.RemoteException,
      javax.naming.NamingException
    {
      boolean local = isLocal;
      if (local) {
        // A local stub whose p4remote is null has no live target, so the call fails with
        // NoSuchObjectException before the permission check.
        if (this.p4remote == null) {
          throw new NoSuchObjectException("");
        }
        Remote delegate = this.p4remote.delegate();
        // The permission check runs on every local call with the exact method signature string. It
        // happens before the delegate is touched, so a denied call has no side effects.
        this.p4remote.checkPermission("close()");
      
        try {
          try {
            ServerContextInface dele_Cast = (ServerContextInface) delegate;
            dele_Cast.close
              (
              );
            return;
          }
          catch (final ClassCastException cce) {
            final Object[] params = {
              
              };
            
            final Class<?>[] params_type = {
              
              };
            
              // Invoke delegate
              try {
                invokeReflect(delegate, "close", params, params_type);
                    
                return;
              } 
              catch (final NoSuchMethodException nsme) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
              }
              catch(final IllegalAccessException iae) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
              }
              catch(final InvocationTargetException ite) {
                    // Exception inside user code
                    final Throwable kernelException = (Throwable) replicate(ite.getTargetException());
                    if (kernelException instanceof RemoteException) {
                      throw (RemoteException) kernelException;
                    } 
                    else if (kernelException instanceof NamingException) {
                      throw (NamingException) kernelException;
                    } 
                    else {
                      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", kernelException);
                    }
              }
          }
          catch (final RuntimeException re) {
            broker.log("P4 Call exception: Exception in execute <close>", P4ObjectBroker.debug);
            broker.log(re, P4ObjectBroker.debug);
            throw re;
          }
          catch (final RemoteException rex) {
            broker.log("P4 Call exception: Exception in execute <close>", P4ObjectBroker.debug);
            broker.log(rex, P4ObjectBroker.debug);
            throw (RemoteException) replicate(rex);
          }
          catch (final NamingException nex) {
            broker.log("P4 Call exception: Exception in execute <close>", P4ObjectBroker.debug);
            broker.log(nex, P4ObjectBroker.debug);
            throw (NamingException) replicate(nex);
          }
        } 
        finally {}
      }
      else {
      Call _conn_call = null;

      
      try {
        
        // Operation number 5 picks close on the remote side; the numbers 5, 6 and 7 must match the
        // skeleton's dispatch order, and changing one breaks the wire protocol.
        _conn_call = this.newCall(5);

        // The output stream is requested even though close sends no arguments. This call is part
        // of preparing the request before invoke.
        _conn_call.getOutputStream();

        invoke(_conn_call);
        _conn_call.getResultStream();

      } catch (final RemoteException rex) {
        throw rex;
      
      } catch (final NamingException nex) {
        throw nex;
      
      } catch (final Exception tr) {
        // The RuntimeException class is looked up lazily and cached in a static field. Runtime
        // exceptions pass through unchanged, while other checked failures, such as I/O errors,
        // become P4RuntimeException.
        final Class runtimeExceptionClass = (class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException);
        if (runtimeExceptionClass.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } 
        else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // done() always runs, whether the call succeeded or failed, so the connection is given
        // back before the input stream is released.
        done(_conn_call);
        // When newCall throws, _conn_call is still null here, so this line and done() see a null
        // call; any change to the call setup must keep that in mind.
        _conn_call.releaseInputStream();
      }
    }      
  }

  @Override
  public javax.naming.directory.Attributes getAttributes(final javax.naming.Name name,final short short1)
    throws
      java.rmi.RemoteException,
      javax.naming.NamingException
    {
      boolean local = isLocal;
      if (local) {
        if (this.p4remote == null) {
          throw new NoSuchObjectException("");
        }
        Remote delegate = this.p4remote.delegate();
        this.p4remote.checkPermission("getAttributes(javax.naming.Name,short)");
      
        try {
          try {
            ServerContextInface dele_Cast = (ServerContextInface) delegate;
            // The Name argument is copied through a replicate stream pair before it reaches the
            // delegate, so a local call keeps by-value semantics and the delegate cannot change
            // the caller's object.
            ReplicateOutputStream replicateOutputStream  =  getReplicateOutput();
            ReplicateInputStream  replicateInputStream   =  getReplicateInput(replicateOutputStream);
        
            // The result is also replicated and then narrowed to Attributes, so the caller gets
            // its own copy, just as a remote caller would.
            return (javax.naming.directory.Attributes) broker.narrow
              (
              replicate(dele_Cast.getAttributes((javax.naming.Name)broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,name),class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name"):class$javax$naming$Name),short1)),class$javax$naming$directory$Attributes == null ? class$javax$naming$directory$Attributes = class$("javax.naming.directory.Attributes"):class$javax$naming$directory$Attributes);
          }
          catch (final ClassCastException cce) {
            // A ClassCastException here means the delegate was loaded by a different class loader.
            // Fresh streams are taken because the cast attempt may have used the earlier ones.
            final ReplicateOutputStream replicateOutputStream  =  getReplicateOutput();
            final ReplicateInputStream  replicateInputStream   =  getReplicateInput(replicateOutputStream);
            // The short is boxed because reflection takes Object arguments. Its declared type
            // stays short.class so the primitive overload is found.
            final Object[] params = {
              replicateWithStreams(replicateInputStream,replicateOutputStream,name),new Short(short1)
              };
            
            // The parameter type for Name is replicated with the same streams as the argument, so
            // the method lookup uses the Name class that is visible to the delegate's loader.
            final Class<?>[] params_type = {
              (Class<?>) replicateWithStreams(replicateInputStream,replicateOutputStream,class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name"):class$javax$naming$Name),short.class
              };
            
              // Invoke delegate
              try {
                return (javax.naming.directory.Attributes) broker.narrow
                  (
                  replicate(invokeReflect(delegate, "getAttributes", params, params_type)),class$javax$naming$directory$Attributes == null ? class$javax$naming$directory$Attributes = class$("javax.naming.directory.Attributes"):class$javax$naming$directory$Attributes);
              
              } 
              catch (final NoSuchMethodException nsme) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
              }
              catch(final IllegalAccessException iae) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
              }
              catch(final InvocationTargetException ite) {
                    // Exception inside user code
                    final Throwable kernelException = (Throwable) replicate(ite.getTargetException());
                    if (kernelException instanceof RemoteException) {
                      throw (RemoteException) kernelException;
                    } 
                    else if (kernelException instanceof NamingException) {
                      throw (NamingException) kernelException;
                    } 
                    else {
                      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", kernelException);
                    }
              }
          }
          catch (final RuntimeException re) {
            broker.log("P4 Call exception: Exception in execute <getAttributes>", P4ObjectBroker.debug);
            broker.log(re, P4ObjectBroker.debug);
            throw re;
          }
          catch (final RemoteException rex) {
            broker.log("P4 Call exception: Exception in execute <getAttributes>", P4ObjectBroker.debug);
            broker.log(rex, P4ObjectBroker.debug);
            throw (RemoteException) replicate(rex);
          }
          catch (final NamingException nex) {
            broker.log("P4 Call exception: Exception in execute <getAttributes>", P4ObjectBroker.debug);
            broker.log(nex, P4ObjectBroker.debug);
            throw (NamingException) replicate(nex);
          }
        } 
        finally {}
      }
      else {
      Call _conn_call = null;

      
      try {
        
        _conn_call = this.newCall(6);

        P4ObjectOutput _conn_ostream = _conn_call.getOutputStream();

        
        
        // Arguments are written in declaration order and must be read back in the same order by
        // the skeleton: first the Name object, then the short.
        _conn_ostream.writeObject(name);
        _conn_ostream.writeShort(short1);
        
        invoke(_conn_call);
        P4ObjectInput _conn_istream = _conn_call.getResultStream();

        
        
        Object _conn_invoke_result = _conn_istream.readObject();
        // A plain cast covers the common case. If the result came through another class loader,
        // narrow converts it to this loader's Attributes.
        try  {
          return (javax.naming.directory.Attributes) _conn_invoke_result;
        } catch (ClassCastException e) {
          return (javax.naming.directory.Attributes) broker.narrow(_conn_invoke_result,class$javax$naming$directory$Attributes == null ? class$javax$naming$directory$Attributes = class$("javax.naming.directory.Attributes"):class$javax$naming$directory$Attributes);
        }
      } catch (final RemoteException rex) {
        throw rex;
      
      } catch (final NamingException nex) {
        throw nex;
      
      } catch (final Exception tr) {
        final Class runtimeExceptionClass = (class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException);
        if (runtimeExceptionClass.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } 
        else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        done(_conn_call);
        _conn_call.releaseInputStream();
      }
    }      
  }

  @Override
  public javax.naming.directory.Attributes getAttributes(final javax.naming.Name name,final java.lang.String[] s,final short short2)
    throws
      java.rmi.RemoteException,
      javax.naming.NamingException
    {
      boolean local = isLocal;
      if (local) {
        if (this.p4remote == null) {
          throw new NoSuchObjectException("");
        }
        Remote delegate = this.p4remote.delegate();
        this.p4remote.checkPermission("getAttributes(javax.naming.Name,java.lang.String[],short)");
      
        try {
          try {
            ServerContextInface dele_Cast = (ServerContextInface) delegate;
            // The String array is passed to the delegate without replication, unlike name, so the
            // delegate and caller share the same array on the local path.
            ReplicateOutputStream replicateOutputStream  =  getReplicateOutput();
            ReplicateInputStream  replicateInputStream   =  getReplicateInput(replicateOutputStream);
        
            return (javax.naming.directory.Attributes) broker.narrow
              (
              replicate(dele_Cast.getAttributes((javax.naming.Name)broker.narrow(replicateWithStreams(replicateInputStream,replicateOutputStream,name),class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name"):class$javax$naming$Name),s,short2)),class$javax$naming$directory$Attributes == null ? class$javax$naming$directory$Attributes = class$("javax.naming.directory.Attributes"):class$javax$naming$directory$Attributes);
          }
          catch (final ClassCastException cce) {
            final ReplicateOutputStream replicateOutputStream  =  getReplicateOutput();
            final ReplicateInputStream  replicateInputStream   =  getReplicateInput(replicateOutputStream);
            final Object[] params = {
              replicateWithStreams(replicateInputStream,replicateOutputStream,name),s,new Short(short2)
              };
            
            // The String[] class is resolved once by its descriptor name and cached in
            // array$Ljava$lang$String. Both this and Name go into the lookup together with
            // short.class.
            final Class<?>[] params_type = {
              (Class<?>) replicateWithStreams(replicateInputStream,replicateOutputStream,class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name"):class$javax$naming$Name),array$Ljava$lang$String == null ? array$Ljava$lang$String = class$("[Ljava.lang.String;"):array$Ljava$lang$String,short.class
              };
            
              // Invoke delegate
              try {
                return (javax.naming.directory.Attributes) broker.narrow
                  (
                  replicate(invokeReflect(delegate, "getAttributes", params, params_type)),class$javax$naming$directory$Attributes == null ? class$javax$naming$directory$Attributes = class$("javax.naming.directory.Attributes"):class$javax$naming$directory$Attributes);
              
              } 
              catch (final NoSuchMethodException nsme) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
              }
              catch(final IllegalAccessException iae) {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
              }
              catch(final InvocationTargetException ite) {
                    // Exception inside user code
                    final Throwable kernelException = (Throwable) replicate(ite.getTargetException());
                    if (kernelException instanceof RemoteException) {
                      throw (RemoteException) kernelException;
                    } 
                    else if (kernelException instanceof NamingException) {
                      throw (NamingException) kernelException;
                    } 
                    else {
                      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", kernelException);
                    }
              }
          }
          catch (final RuntimeException re) {
            broker.log("P4 Call exception: Exception in execute <getAttributes>", P4ObjectBroker.debug);
            broker.log(re, P4ObjectBroker.debug);
            throw re;
          }
          catch (final RemoteException rex) {
            broker.log("P4 Call exception: Exception in execute <getAttributes>", P4ObjectBroker.debug);
            broker.log(rex, P4ObjectBroker.debug);
            throw (RemoteException) replicate(rex);
          }
          catch (final NamingException nex) {
            broker.log("P4 Call exception: Exception in execute <getAttributes>", P4ObjectBroker.debug);
            broker.log(nex, P4ObjectBroker.debug);
            throw (NamingException) replicate(nex);
          }
        } 
        finally {}
      }
      else {
      Call _conn_call = null;

      
      try {
        
        _conn_call = this.newCall(7);

        P4ObjectOutput _conn_ostream = _conn_call.getOutputStream();

        
        
        // The write order of Name, then the String array, then the short must match the skeleton;
        // swapping two writeObject calls would still compile but misread the arguments.
        _conn_ostream.writeObject(name);
        _conn_ostream.writeObject(s);
        _conn_ostream.writeShort(short2);
        
        invoke(_conn_call);
        P4ObjectInput _conn_istream = _conn_call.getResultStream();

        
        
        Object _conn_invoke_result = _conn_istream.readObject();
        try  {
          return (javax.naming.directory.Attributes) _conn_invoke_result;
        } catch (ClassCastException e) {
          return (javax.naming.directory.Attributes) broker.narrow(_conn_invoke_result,class$javax$naming$directory$Attributes == null ? class$javax$naming$directory$Attributes = class$("javax.naming.directory.Attributes"):class$javax$naming$directory$Attributes);
        }
      } catch (final RemoteException rex) {
        throw rex;
      
      } catch (final NamingException nex) {
        throw nex;
      
      } catch (final Exception tr) {
        final Class runtimeExceptionClass = (class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException);
        if (runtimeExceptionClass.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } 
        else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        done(_conn_call);
        _conn_call.releaseInputStream();
      }
    }      
  }
}
