/*
 * Implements the four DeployService reference operations, two makeReferences and two
 * removeReferences overloads, as a client-side P4 proxy. Each method first checks the inherited
 * isLocal flag. When it is set, the method reaches the server object through p4remote.delegate()
 * and calls it by interface cast, or by reflection if the cast fails, routing ReferenceObject[]
 * and Properties arguments through a pair of replicate streams. Otherwise it opens a Call by
 * signature string, writes the arguments, invokes the call and takes the result stream, retrying
 * with the plain signature if the prefixed operation is refused. Each remote path passes its Call
 * to p4_done in a finally block.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

// Generated remote stub for DeployService. Each stub method either calls the local
// implementation directly or marshals the call over the P4 connection.
public class DeployService_Stub extends StubImpl implements DeployService {

  /**
   * Returns nothing on success in both branches; because the throws clause names only
   * RemoteException, every other failure has to leave as an unchecked exception.
   */
  public void makeReferences(java.lang.String p1, java.lang.String p2, ReferenceObject[] p3) throws java.rmi.RemoteException {
    if (isLocal) {
      // A local stub with no p4remote has no target to delegate to, so the call fails at once with
      // NoSuchObjectException and an empty message.
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      // delegate() yields the server-side object that the local branch calls in place of a network
      // round trip.
      Remote _p4_impl_remote = this.p4remote.delegate();
      try {
        DeployService impl = null;
        ReplicateOutputStream os = null;
        ReplicateInputStream is = null;
        // The output stream is fetched first because the input stream is built from it; the direct
        // call at the end of this block uses this pair.
        os = p4_getReplicateOutput();
        is = p4_getReplicateInput(os);
        try{
          // If the delegate does not implement this DeployService type, the cast throws and
          // control moves to the reflective branch.
          impl = (DeployService)_p4_impl_remote;
        } catch (ClassCastException rex) {
          // The reflective branch takes a fresh stream pair rather than the one fetched above.
          os = p4_getReplicateOutput();
          is = p4_getReplicateInput(os);
          Object[] params = new Object[3];
          params[0] = p1;
          params[1] = p2;
          // The two strings go into params unchanged, while the ReferenceObject[] argument is
          // passed through the replicate streams first.
          params[2] = p4_replicateWithStreams(is, os, p3);
          Class[] p = new Class[3];
          p[0] = java.lang.String.class;
          p[1] = java.lang.String.class;
          // The array's parameter type is also passed through the same streams, and the method
          // lookup by name uses whatever class they return, so the signature matches the values
          // placed in params.
          p[2] = (Class)p4_replicateWithStreams(is, os, ReferenceObject[].class);
          try {
            // Returning right after the reflective call keeps control from reaching the direct
            // call below, where impl is still null.
            p4_invokeReflect(_p4_impl_remote, "makeReferences", params, p);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            // A missing method and an access failure are each turned into an unchecked
            // P4RuntimeException, built by the broker with the reflection exception as cause.
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The target's own exception is replicated, then a RemoteException is rethrown as such
            // and anything else is wrapped; a RemoteException thrown here is caught again by the
            // handler further down, logged and replicated a second time.
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            if (t instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)t;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
            }
          }
        }
        // Direct path: the array is replicated through the stream pair fetched above and narrowed
        // back to ReferenceObject[] by the broker before it reaches the implementation.
        impl.makeReferences((java.lang.String)p1, (java.lang.String)p2, (ReferenceObject[])P4ObjectBroker.init().narrow(p4_replicateWithStreams(is, os, p3), ReferenceObject[].class));
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <makeReferences>");
        P4Logger.getLocation().debugT(this.getClass()+ " method <makeReferences>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <makeReferences>");
        P4Logger.getLocation().debugT(this.getClass() + " method<makeReferences>" + ex.getMessage());
        throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    Call c = null;
    try {
      try {
        // With no connection info or no optimization support the plain signature is used;
        // otherwise the 2_p4_ prefixed name is requested, with false as the second argument.
        if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
          c = p4_newCall("makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
        } else {
          c = p4_newCall("2_p4_makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", false);
        }
        P4ObjectOutput objOut = c.getOutputStream();
        // Arguments are written with one writeObject each, in the same order as the types listed
        // in the signature string.
        objOut.writeObject((java.lang.String)p1);
        objOut.writeObject((java.lang.String)p2);
        objOut.writeObject((ReferenceObject[])p3);
        p4_invoke(c);
        DataOptInputStream dataIn = null;
        P4ObjectInput objIn = null; 
        // The result stream is chosen by the same optimization test as the signature; the method
        // is void, so neither stream is read before returning.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          dataIn = c.getDataResultStream();
        } else {
          objIn = c.getResultStream();
        }
        return;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // If the plain signature was already in use there is nothing to fall back to, so the
        // exception goes on to the outer handlers.
        if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
         throw notSupportedOptimizations;
        }
        // Retry with the plain signature on a new Call, rewriting all three arguments and taking
        // the object result stream; c now refers only to this retry call.
        c = p4_newCall("makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
        P4ObjectOutput objOut = c.getOutputStream();
        objOut.writeObject((java.lang.String)p1);
        objOut.writeObject((java.lang.String)p2);
        objOut.writeObject((ReferenceObject[])p3);
        p4_invoke(c);
        P4ObjectInput objIn = null;
        objIn = c.getResultStream();
        return;
      }
    } catch (RemoteException ex) {
      // Remote exceptions skip the logging and wrapping below and reach the caller as they are.
      throw ex;
    } catch (Exception tr) {
      // Other exceptions are logged; unchecked ones are rethrown unchanged, and checked ones are
      // wrapped in an unchecked P4RuntimeException so they fit the throws clause.
      P4Logger.getLocation().debugT(this.getClass()+ "method <makeReferences> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // Runs on every exit, including the early returns, and passes p4_done whichever Call was
      // assigned last, which is null if p4_newCall itself failed.
      p4_done(c);
    }
  }
  
  /**
   * Same two-branch flow as the array overload, but here the Properties argument is the value
   * routed through the replicate streams on both local paths.
   */
  public void makeReferences(java.lang.String p1, Properties p2) throws java.rmi.RemoteException {
    if (isLocal) {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote _p4_impl_remote = this.p4remote.delegate();
      try {
        DeployService impl = null;
        ReplicateOutputStream os = null;
        ReplicateInputStream is = null;
        os = p4_getReplicateOutput();
        is = p4_getReplicateInput(os);
        try{
          impl = (DeployService)_p4_impl_remote;
        } catch (ClassCastException rex) {
          os = p4_getReplicateOutput();
          is = p4_getReplicateInput(os);
          Object[] params = new Object[2];
          params[0] = p1;
          // Only the Properties value is replicated; the String goes in as is, and
          // Properties.class is passed through the streams for the method lookup.
          params[1] = p4_replicateWithStreams(is, os, p2);
          Class[] p = new Class[2];
          p[0] = java.lang.String.class;
          p[1] = (Class)p4_replicateWithStreams(is, os, Properties.class);
          try {
            p4_invokeReflect(_p4_impl_remote, "makeReferences", params, p);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            if (t instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)t;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
            }
          }
        }
        // The replicated Properties value is narrowed back to Properties by the broker before the
        // direct call.
        impl.makeReferences((java.lang.String)p1, (Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(is, os, p2), Properties.class));
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <makeReferences>");
        P4Logger.getLocation().debugT(this.getClass()+ " method <makeReferences>" + rex.getMessage());
        // Rethrows unchecked failures unchanged after logging, as in the array overload.
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <makeReferences>");
        P4Logger.getLocation().debugT(this.getClass() + " method<makeReferences>" + ex.getMessage());
        throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    Call c = null;
    try {
      try {
        // The signature names java.util.Properties in full; the optimized variant differs only by
        // the 2_p4_ prefix and the false flag.
        if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
          c = p4_newCall("makeReferences(java.lang.String,java.util.Properties)");
        } else {
          c = p4_newCall("2_p4_makeReferences(java.lang.String,java.util.Properties)", false);
        }
        P4ObjectOutput objOut = c.getOutputStream();
        objOut.writeObject((java.lang.String)p1);
        objOut.writeObject((Properties)p2);
        p4_invoke(c);
        DataOptInputStream dataIn = null;
        P4ObjectInput objIn = null; 
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          dataIn = c.getDataResultStream();
        } else {
          objIn = c.getResultStream();
        }
        return;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // Without optimization the refused operation cannot be retried, so the exception is passed
        // on.
        if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
         throw notSupportedOptimizations;
        }
        // The fallback rewrites both arguments on a fresh plain-signature call.
        c = p4_newCall("makeReferences(java.lang.String,java.util.Properties)");
        P4ObjectOutput objOut = c.getOutputStream();
        objOut.writeObject((java.lang.String)p1);
        objOut.writeObject((Properties)p2);
        p4_invoke(c);
        P4ObjectInput objIn = null;
        objIn = c.getResultStream();
        return;
      }
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass()+ "method <makeReferences> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      }
      // Checked non-remote failures end here as a broker-built P4RuntimeException with the
      // original as cause.
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(c);
    }
  }
  
  /**
   * Unlike the other three methods, no replicate streams are opened: both parameters are String or
   * String[], and they reach the implementation unchanged whether it is called by cast or by
   * reflection.
   */
  public void removeReferences(java.lang.String p1, java.lang.String[] p2) throws java.rmi.RemoteException {
    if (isLocal) {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote _p4_impl_remote = this.p4remote.delegate();
      try {
        DeployService impl = null;
        try{
          impl = (DeployService)_p4_impl_remote;
        } catch (ClassCastException rex) {
          Object[] params = new Object[2];
          params[0] = p1;
          params[1] = p2;
          Class[] p = new Class[2];
          p[0] = java.lang.String.class;
          // Plain class literals serve as parameter types, since nothing here is routed through
          // streams.
          p[1] = java.lang.String[].class;
          try {
            p4_invokeReflect(_p4_impl_remote, "removeReferences", params, p);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The target's exception is still replicated, even though the arguments were not.
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            if (t instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)t;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
            }
          }
        }
        // Direct call with the caller's own String and String[] values.
        impl.removeReferences((java.lang.String)p1, (java.lang.String[])p2);
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeReferences>");
        P4Logger.getLocation().debugT(this.getClass()+ " method <removeReferences>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeReferences>");
        P4Logger.getLocation().debugT(this.getClass() + " method<removeReferences>" + ex.getMessage());
        throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    Call c = null;
    try {
      try {
        // Same plain-or-prefixed choice as above, with java.lang.String[] in the signature.
        if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
          c = p4_newCall("removeReferences(java.lang.String,java.lang.String[])");
        } else {
          c = p4_newCall("2_p4_removeReferences(java.lang.String,java.lang.String[])", false);
        }
        P4ObjectOutput objOut = c.getOutputStream();
        objOut.writeObject((java.lang.String)p1);
        objOut.writeObject((java.lang.String[])p2);
        p4_invoke(c);
        DataOptInputStream dataIn = null;
        P4ObjectInput objIn = null; 
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          dataIn = c.getDataResultStream();
        } else {
          objIn = c.getResultStream();
        }
        return;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
         throw notSupportedOptimizations;
        }
        // Fallback repeats the write of both arguments under the plain signature.
        c = p4_newCall("removeReferences(java.lang.String,java.lang.String[])");
        P4ObjectOutput objOut = c.getOutputStream();
        objOut.writeObject((java.lang.String)p1);
        objOut.writeObject((java.lang.String[])p2);
        p4_invoke(c);
        P4ObjectInput objIn = null;
        objIn = c.getResultStream();
        return;
      }
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass()+ "method <removeReferences> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(c);
    }
  }
  
  /**
   * Mirrors the first makeReferences overload with one string fewer: the ReferenceObject[]
   * argument is now the second parameter and the only one replicated.
   */
  public void removeReferences(java.lang.String p1, ReferenceObject[] p2) throws java.rmi.RemoteException {
    if (isLocal) {
      if (this.p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote _p4_impl_remote = this.p4remote.delegate();
      try {
        DeployService impl = null;
        ReplicateOutputStream os = null;
        ReplicateInputStream is = null;
        os = p4_getReplicateOutput();
        is = p4_getReplicateInput(os);
        try{
          impl = (DeployService)_p4_impl_remote;
        } catch (ClassCastException rex) {
          os = p4_getReplicateOutput();
          is = p4_getReplicateInput(os);
          Object[] params = new Object[2];
          params[0] = p1;
          // The array is replicated through the fresh stream pair, and the array class is passed
          // through the same streams for the lookup.
          params[1] = p4_replicateWithStreams(is, os, p2);
          Class[] p = new Class[2];
          p[0] = java.lang.String.class;
          p[1] = (Class)p4_replicateWithStreams(is, os, ReferenceObject[].class);
          try {
            p4_invokeReflect(_p4_impl_remote, "removeReferences", params, p);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            if (t instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException)t;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
            }
          }
        }
        // As in makeReferences, the replicated array is narrowed back to ReferenceObject[] before
        // the implementation sees it.
        impl.removeReferences((java.lang.String)p1, (ReferenceObject[])P4ObjectBroker.init().narrow(p4_replicateWithStreams(is, os, p2), ReferenceObject[].class));
        return;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeReferences>");
        P4Logger.getLocation().debugT(this.getClass()+ " method <removeReferences>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeReferences>");
        P4Logger.getLocation().debugT(this.getClass() + " method<removeReferences>" + ex.getMessage());
        throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    Call c = null;
    try {
      try {
        // The plain signature names the fully qualified ReferenceObject[] type; the prefixed form
        // is requested only when optimization is supported.
        if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
          c = p4_newCall("removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
        } else {
          c = p4_newCall("2_p4_removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", false);
        }
        P4ObjectOutput objOut = c.getOutputStream();
        objOut.writeObject((java.lang.String)p1);
        objOut.writeObject((ReferenceObject[])p2);
        p4_invoke(c);
        DataOptInputStream dataIn = null;
        P4ObjectInput objIn = null; 
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          dataIn = c.getDataResultStream();
        } else {
          objIn = c.getResultStream();
        }
        return;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
         // A refusal under the plain signature is final and goes to the outer handlers.
         throw notSupportedOptimizations;
        }
        // Retry under the plain signature with both arguments written again on a new Call.
        c = p4_newCall("removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
        P4ObjectOutput objOut = c.getOutputStream();
        objOut.writeObject((java.lang.String)p1);
        objOut.writeObject((ReferenceObject[])p2);
        p4_invoke(c);
        P4ObjectInput objIn = null;
        objIn = c.getResultStream();
        return;
      }
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass()+ "method <removeReferences> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // Releases the last assigned Call on every exit, as in the other methods.
      p4_done(c);
    }
  }
  

}
