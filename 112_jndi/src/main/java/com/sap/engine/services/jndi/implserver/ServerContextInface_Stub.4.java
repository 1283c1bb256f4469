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
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.naming.Name;
import javax.naming.NamingException;

// P4 stub for ServerContextInface. Each remote method either calls the local
// delegate directly (falling back to reflection) or sends the call over P4.
public class ServerContextInface_Stub extends StubBase implements ServerContextInface {
   /**
    * Class objects are looked up by name on first use and cached in these fields; the ternaries
    * below fill them lazily.
    */
   static Class class$java$lang$RuntimeException;
   static Class class$javax$naming$Name;
   static Class array$B;

   /**
    * Renames name to newName. When the target lives in this VM the delegate is called directly;
    * otherwise the call goes out as operation 8.
    */
   public void rename(Name name, Name newName, short overwrite) throws RemoteException, NamingException {
      if (isLocal) {
         if (p4remote == null) {
            throw new java.rmi.NoSuchObjectException("");
         }
         // The permission check comes after fetching the delegate but before any argument is
         // copied or the delegate is called.
         Remote delegate = p4remote.delegate();
         p4remote.checkPermission("rename(javax.naming.Name,javax.naming.Name,short)");
         try {
            try {
               ServerContextInface ___P4___i = (ServerContextInface) delegate;
               // Both names are copied through one shared output/input stream pair, so the
               // delegate works on copies and never sees the caller's Name objects.
               ReplicateOutputStream ___P4___rpout = getReplicateOutput();
               ReplicateInputStream ___P4___rpin = getReplicateInput(___P4___rpout);
               ___P4___i.rename((javax.naming.Name) broker.narrow(replicateWithStreams(___P4___rpin, ___P4___rpout, name), class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name),
                     (javax.naming.Name) broker.narrow(replicateWithStreams(___P4___rpin, ___P4___rpout, newName), class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name), overwrite);
               return;
            } catch (ClassCastException cce) {
               ReplicateOutputStream ___P4___rpout = getReplicateOutput();
               ReplicateInputStream ___P4___rpin = getReplicateInput(___P4___rpout);
               Object ___P4___args[] = {replicateWithStreams(___P4___rpin, ___P4___rpout, name), replicateWithStreams(___P4___rpin, ___P4___rpout, newName), new Short(overwrite)};
               // The parameter Class objects are copied through the same streams as the arguments,
               // so the lookup uses the Name type from the delegate's side.
               Class ___P4___argTypes[] = {(Class) replicateWithStreams(___P4___rpin, ___P4___rpout, class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name),
                     (Class) replicateWithStreams(___P4___rpin, ___P4___rpout, class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name), Short.TYPE};
               try {
                  invokeReflect(delegate, "rename", ___P4___args, ___P4___argTypes);
                  return;
               } catch (NoSuchMethodException e) {
                  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
               } catch (IllegalAccessException e) {
                  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
               } catch (InvocationTargetException e) {
                  // The target's exception is copied before it is inspected, so the caller gets
                  // its own copy. Only RemoteException and NamingException keep their type;
                  // anything else is wrapped.
                  Throwable ___P4___targetException = (Throwable) replicate(e.getTargetException());
                  if (___P4___targetException instanceof RemoteException) {
                     throw (RemoteException) ___P4___targetException;
                  } else if (___P4___targetException instanceof NamingException) {
                     throw (NamingException) ___P4___targetException;
                  } else {
                     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ___P4___targetException);
                  }
               }
            }
         } catch (RuntimeException e) {
            broker.log("P4 Call exception: Exception in execute <rename>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw e;
         } catch (RemoteException e) {
            broker.log("P4 Call exception: Exception in execute <rename>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw (RemoteException) replicate(e);
         } catch (NamingException e) {
            broker.log("P4 Call exception: Exception in execute <rename>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw (NamingException) replicate(e);
         }
      }
      Call ___P4___call = null;
      try {
         // The operation number and the write order below must match what the remote side reads:
         // name, newName, then overwrite as a short.
         ___P4___call = newCall(8);
         P4ObjectOutput ___P4___out = ___P4___call.getOutputStream();
         ___P4___out.writeObject(name);
         ___P4___out.writeObject(newName);
         ___P4___out.writeShort(overwrite);
         invoke(___P4___call);
         // The result stream is fetched even though nothing is returned.
         ___P4___call.getResultStream();
      } catch (RemoteException e) {
         throw e;
      } catch (NamingException e) {
         throw e;
      } catch (Exception e) {
         // Runtime exceptions from the call pass through unchanged. Any other checked exception is
         // wrapped in a P4RuntimeException.
         if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
            throw (RuntimeException) e;
         }
         throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
         done(___P4___call);
         ___P4___call.releaseInputStream();
      }
   }

   /**
    * Returns the context's name. The local result is copied and narrowed to Name; the remote path
    * uses operation 9 with no arguments.
    */
   public Name getCtxName() throws RemoteException, NamingException {
      try {
         if (isLocal) {
            if (p4remote == null) {
               throw new java.rmi.NoSuchObjectException("");
            }
            Remote delegate = p4remote.delegate();
            p4remote.checkPermission("getCtxName()");
            try {
               try {
                  ServerContextInface ___P4___i = (ServerContextInface) delegate;
                  // The return value is copied so the caller never holds the delegate's own Name
                  // instance.
                  return (javax.naming.Name) broker.narrow(replicate(___P4___i.getCtxName()), class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name);
               } catch (ClassCastException cce) {
                  // With no parameters, the reflective lookup needs no copying of Class objects.
                  Object ___P4___args[] = {};
                  Class ___P4___argTypes[] = {};
                  try {
                     return (javax.naming.Name) broker.narrow(replicate(invokeReflect(delegate, "getCtxName", ___P4___args, ___P4___argTypes)), class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name);
                  } catch (NoSuchMethodException e) {
                     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
                  } catch (IllegalAccessException e) {
                     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
                  } catch (InvocationTargetException e) {
                     Throwable ___P4___targetException = (Throwable) replicate(e.getTargetException());
                     if (___P4___targetException instanceof RemoteException) {
                        throw (RemoteException) ___P4___targetException;
                     } else if (___P4___targetException instanceof NamingException) {
                        throw (NamingException) ___P4___targetException;
                     } else {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ___P4___targetException);
                     }
                  }
               }
            } catch (RuntimeException e) {
               broker.log("P4 Call exception: Exception in execute <getCtxName>", P4ObjectBroker.debug);
               broker.log(e, P4ObjectBroker.debug);
               throw e;
            } catch (RemoteException e) {
               broker.log("P4 Call exception: Exception in execute <getCtxName>", P4ObjectBroker.debug);
               broker.log(e, P4ObjectBroker.debug);
               throw (RemoteException) replicate(e);
            } catch (NamingException e) {
               broker.log("P4 Call exception: Exception in execute <getCtxName>", P4ObjectBroker.debug);
               broker.log(e, P4ObjectBroker.debug);
               throw (NamingException) replicate(e);
            }
         }
         Call ___P4___call = null;
         try {
            ___P4___call = newCall(9);
            // No arguments are written, but the output stream is still obtained before invoking.
            ___P4___call.getOutputStream();
            invoke(___P4___call);
            P4ObjectInput ___P4___in = ___P4___call.getResultStream();
            Object ___P4___returnValue = ___P4___in.readObject();
            Name ___P4_retr;
            // A plain cast is tried first. Narrowing through the broker is used only when the read
            // object is not directly a Name here.
            try {
               ___P4_retr = (javax.naming.Name) ___P4___returnValue;
            } catch (ClassCastException cce) {
               ___P4_retr = (javax.naming.Name) broker.narrow(___P4___returnValue, class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name);
            }
            return ___P4_retr;
         } catch (RemoteException e) {
            throw e;
         } catch (NamingException e) {
            throw e;
         } catch (Exception e) {
            if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
               throw (RuntimeException) e;
            }
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
         } finally {
            done(___P4___call);
            ___P4___call.releaseInputStream();
         }
      } catch (Throwable thrown) {
         // passes any throwable on unchanged
         throw rethrow$(thrown);
      }
   }

   /**
    * Binds the serialized object under name. overwrite and checkContext are passed through
    * unchanged; the remote path uses operation 10.
    */
   public void bind(Name name, byte[] anObject, short overwrite, boolean checkContext) throws RemoteException, NamingException {
      if (isLocal) {
         if (p4remote == null) {
            throw new java.rmi.NoSuchObjectException("");
         }
         Remote delegate = p4remote.delegate();
         p4remote.checkPermission("bind(javax.naming.Name,byte[],short,boolean)");
         try {
            try {
               ServerContextInface ___P4___i = (ServerContextInface) delegate;
               ReplicateOutputStream ___P4___rpout = getReplicateOutput();
               ReplicateInputStream ___P4___rpin = getReplicateInput(___P4___rpout);
               // Only the Name is copied. The byte array is handed to the delegate as the same
               // array instance the caller passed.
               ___P4___i.bind((javax.naming.Name) broker.narrow(replicateWithStreams(___P4___rpin, ___P4___rpout, name), class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name), anObject,
                     overwrite, checkContext);
               return;
            } catch (ClassCastException cce) {
               ReplicateOutputStream ___P4___rpout = getReplicateOutput();
               ReplicateInputStream ___P4___rpin = getReplicateInput(___P4___rpout);
               // Primitives are boxed for reflection. Their Class entries use Short.TYPE and
               // Boolean.TYPE so they match the primitive parameters.
               Object ___P4___args[] = {replicateWithStreams(___P4___rpin, ___P4___rpout, name), anObject, new Short(overwrite), new Boolean(checkContext)};
               // The byte[] parameter type is resolved by its binary name "[B" and is not copied
               // through the streams.
               Class ___P4___argTypes[] = {(Class) replicateWithStreams(___P4___rpin, ___P4___rpout, class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name),
                     array$B == null ? (array$B = class$("[B")) : array$B, Short.TYPE, Boolean.TYPE};
               try {
                  invokeReflect(delegate, "bind", ___P4___args, ___P4___argTypes);
                  return;
               } catch (NoSuchMethodException e) {
                  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
               } catch (IllegalAccessException e) {
                  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
               } catch (InvocationTargetException e) {
                  Throwable ___P4___targetException = (Throwable) replicate(e.getTargetException());
                  if (___P4___targetException instanceof RemoteException) {
                     throw (RemoteException) ___P4___targetException;
                  } else if (___P4___targetException instanceof NamingException) {
                     throw (NamingException) ___P4___targetException;
                  } else {
                     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ___P4___targetException);
                  }
               }
            }
         } catch (RuntimeException e) {
            broker.log("P4 Call exception: Exception in execute <bind>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw e;
         } catch (RemoteException e) {
            broker.log("P4 Call exception: Exception in execute <bind>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw (RemoteException) replicate(e);
         } catch (NamingException e) {
            broker.log("P4 Call exception: Exception in execute <bind>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw (NamingException) replicate(e);
         }
      }
      Call ___P4___call = null;
      try {
         // Write order: name, anObject, overwrite as a short, checkContext as a boolean.
         ___P4___call = newCall(10);
         P4ObjectOutput ___P4___out = ___P4___call.getOutputStream();
         ___P4___out.writeObject(name);
         ___P4___out.writeObject(anObject);
         ___P4___out.writeShort(overwrite);
         ___P4___out.writeBoolean(checkContext);
         invoke(___P4___call);
         ___P4___call.getResultStream();
      } catch (RemoteException e) {
         throw e;
      } catch (NamingException e) {
         throw e;
      } catch (Exception e) {
         if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
            throw (RuntimeException) e;
         }
         throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
         done(___P4___call);
         ___P4___call.releaseInputStream();
      }
   }

   /**
    * Same shape as bind, but calls rebind locally and uses operation 11 remotely. The byte array
    * is likewise passed uncopied on the local path.
    */
   public void rebind(Name name, byte[] anObject, short overwrite, boolean checkContext) throws RemoteException, NamingException {
      if (isLocal) {
         if (p4remote == null) {
            throw new java.rmi.NoSuchObjectException("");
         }
         Remote delegate = p4remote.delegate();
         p4remote.checkPermission("rebind(javax.naming.Name,byte[],short,boolean)");
         try {
            try {
               ServerContextInface ___P4___i = (ServerContextInface) delegate;
               ReplicateOutputStream ___P4___rpout = getReplicateOutput();
               ReplicateInputStream ___P4___rpin = getReplicateInput(___P4___rpout);
               ___P4___i.rebind((javax.naming.Name) broker.narrow(replicateWithStreams(___P4___rpin, ___P4___rpout, name), class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name), anObject,
                     overwrite, checkContext);
               return;
            } catch (ClassCastException cce) {
               ReplicateOutputStream ___P4___rpout = getReplicateOutput();
               ReplicateInputStream ___P4___rpin = getReplicateInput(___P4___rpout);
               Object ___P4___args[] = {replicateWithStreams(___P4___rpin, ___P4___rpout, name), anObject, new Short(overwrite), new Boolean(checkContext)};
               Class ___P4___argTypes[] = {(Class) replicateWithStreams(___P4___rpin, ___P4___rpout, class$javax$naming$Name == null ? (class$javax$naming$Name = class$("javax.naming.Name")) : class$javax$naming$Name),
                     array$B == null ? (array$B = class$("[B")) : array$B, Short.TYPE, Boolean.TYPE};
               try {
                  invokeReflect(delegate, "rebind", ___P4___args, ___P4___argTypes);
                  return;
               } catch (NoSuchMethodException e) {
                  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
               } catch (IllegalAccessException e) {
                  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e);
               } catch (InvocationTargetException e) {
                  Throwable ___P4___targetException = (Throwable) replicate(e.getTargetException());
                  if (___P4___targetException instanceof RemoteException) {
                     throw (RemoteException) ___P4___targetException;
                  } else if (___P4___targetException instanceof NamingException) {
                     throw (NamingException) ___P4___targetException;
                  } else {
                     throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ___P4___targetException);
                  }
               }
            }
         } catch (RuntimeException e) {
            broker.log("P4 Call exception: Exception in execute <rebind>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw e;
         } catch (RemoteException e) {
            broker.log("P4 Call exception: Exception in execute <rebind>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw (RemoteException) replicate(e);
         } catch (NamingException e) {
            broker.log("P4 Call exception: Exception in execute <rebind>", P4ObjectBroker.debug);
            broker.log(e, P4ObjectBroker.debug);
            throw (NamingException) replicate(e);
         }
      }
      Call ___P4___call = null;
      try {
         // The operation number and argument order must stay in step with the remote side, just as
         // for bind.
         ___P4___call = newCall(11);
         P4ObjectOutput ___P4___out = ___P4___call.getOutputStream();
         ___P4___out.writeObject(name);
         ___P4___out.writeObject(anObject);
         ___P4___out.writeShort(overwrite);
         ___P4___out.writeBoolean(checkContext);
         invoke(___P4___call);
         ___P4___call.getResultStream();
      } catch (RemoteException e) {
         throw e;
      } catch (NamingException e) {
         throw e;
      } catch (Exception e) {
         if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
            throw (RuntimeException) e;
         }
         throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
         done(___P4___call);
         ___P4___call.releaseInputStream();
      }
   }

}
