/*
 * Client-side proxy that serves each RemoteRepositoryExplorerFactory method either from a delegate
 * object or through a P4 remote call. Every method first tests isLocal: if set, it gets the
 * delegate from p4remote, calls it directly when it implements the interface or by reflection
 * otherwise, and passes arguments, results and exceptions through the replicate helpers. Otherwise
 * it opens a Call named by an entry of the operations table, writes the arguments, invokes, then
 * reads and narrows the result, with p4_done run in a finally block. When the peer reports
 * optimization support, the no-argument and two-String methods use the "1_p4_" operation names,
 * and the two-String method sends its arguments through writeByteArray. These methods retry with
 * the plain name if the peer answers NoSuchOperationException.
 */
package com.sap.engine.services.dc.repo.explorer;

import com.sap.engine.services.rmi_p4.Call;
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

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * The methods keep no state of their own between calls; isLocal, p4remote and the p4_ helpers are
 * not declared in this class and are reached through StubImpl or the interface.
 */
public class RemoteRepositoryExplorerFactory_Stub
  extends StubImpl
  implements RemoteRepositoryExplorerFactory {

  /**
   * No fields are set here, so the stub depends on whatever StubImpl configures before the first
   * method call.
   */
  public RemoteRepositoryExplorerFactory_Stub() {
  }

  /**
   *  should return all implemented in interface methods
   *
   * @return All implemented methods in interface 
   */
  public String[] p4_getOperations() {
    // Returns the shared static array itself, not a copy, so callers must not modify its entries.
    return operations;
  }

  /**
   * Seven entries: the plain signature and its "1_p4_" optimized form for the no-argument methods
   * and the two-String createSearchClause, and only a plain entry for the three-argument overload,
   * which never uses the optimized form. Each string must equal, character for character, the name
   * passed to p4_newCall.
   */
  private static final String[] operations = new String[] { "createRepositoryExplorer()", "1_p4_createRepositoryExplorer()", "createSearchCriteria()", "1_p4_createSearchCriteria()", "createSearchClause(java.lang.String,java.lang.String)", "1_p4_createSearchClause(java.lang.String,java.lang.String)", "createSearchClause(java.lang.String,java.lang.String,com.sap.engine.services.dc.repo.explorer.SearchClauseTarget)" };
   /**
   *  Creates a new RepositoryExplorer
   *
   *@return The created RepositoryExplorer
   */
  public RepositoryExplorer createRepositoryExplorer() throws RepositoryExploringException {
    // In the isLocal branch no Call or stream is created; the request goes straight to the
    // delegate object returned by p4remote.
    if (isLocal) {
      // A null p4remote leaves no delegate to call, so a broker-built P4RuntimeException with key
      // p4_0020 and no cause is thrown.
      if (p4remote == null) {
        throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null) );
      }
  
      Remote remote = null;
  
      try {
        // delegate() can report NoSuchObjectException; it is turned into the same p4_0020
        // exception, this time with the original as cause.
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso) );
      }
  
      try {
        RemoteRepositoryExplorerFactory remoteInterface = null;

        try {
          // A reference cast throws ClassCastException when the delegate does not implement the
          // interface, and that exception is what selects the reflection branch below.
          remoteInterface = (RemoteRepositoryExplorerFactory) remote;
        } catch (ClassCastException rex) {
          // No arguments, so both arrays are empty; p4_invokeReflect looks up the method on the
          // delegate by the name "createRepositoryExplorer" and these parameter types.
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];

          try {
            // The reflective result goes through p4_replicate and is then narrowed to
            // RepositoryExplorer before it is returned.
            return (com.sap.engine.services.dc.repo.explorer.RepositoryExplorer) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "createRepositoryExplorer", params, paramTypes)), com.sap.engine.services.dc.repo.explorer.RepositoryExplorer.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            // Each reflection failure gets its own key: p4_0022 for a missing method, p4_0024 for
            // access denied, p4_0026 for any other exception thrown by the target.
            throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme) );
          } catch (java.lang.IllegalAccessException iae) {
            throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae) );
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The target's own exception is replicated first. If it is the declared
            // RepositoryExploringException it is rethrown as such, so the caller sees the same
            // checked type as on the remote path.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());

            if (target instanceof RepositoryExploringException) {
              throw (RepositoryExploringException) target;

            } else {
              throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target) );
            }

          }

        }

        // Direct path: the delegate is called through the interface, and its result is replicated
        // and narrowed like the reflective one.
        return (com.sap.engine.services.dc.repo.explorer.RepositoryExplorer) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.createRepositoryExplorer()), com.sap.engine.services.dc.repo.explorer.RepositoryExplorer.class);

      } catch (RuntimeException rex) {
        // Runtime failures from either local branch are logged and rethrown unchanged.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createRepositoryExplorer>");
        P4Logger.getLocation().debugT(this.getClass() + " method <createRepositoryExplorer>" + rex.getMessage());
        throw rex;
  
      } catch (RepositoryExploringException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createRepositoryExplorer>");
        P4Logger.getLocation().debugT(this.getClass() + " method<createRepositoryExplorer>" + ex.getMessage());
        // The checked exception is logged and passed through p4_replicate again before rethrow.
        // This includes one the reflection branch has already replicated, since that throw is
        // inside this try.
        throw((RepositoryExploringException)p4_replicate(ex));
  
      }
  
    }

    // Declared outside the try so the finally block can release it. If p4_newCall fails, call is
    // still null when p4_done runs.
    Call call = null;

    try {
      try {
        // A null p4_getInfo() is treated as no optimization support. The optimized name is opened
        // with the extra true argument.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("1_p4_createRepositoryExplorer()", true);
        } else {
          call = p4_newCall("createRepositoryExplorer()");
        }

        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // No arguments are written, but the stream is still opened. It follows the same pairing
          // as the argument-carrying method: the data stream with the "1_p4_" name and the object
          // stream with the plain one.
          call.getDataOutputStream();
        } else {
          call.getOutputStream();
        }

        // After p4_invoke the reply is read from the call's result stream.
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
  
        com.sap.engine.services.dc.repo.explorer.RepositoryExplorer result = null;
        // The reply is read as a plain Object. A direct cast is tried first, and narrow is used
        // only when the deserialized object does not implement RepositoryExplorer.
        Object obj = in.readObject();
        try {
          result = (com.sap.engine.services.dc.repo.explorer.RepositoryExplorer)obj;
        } catch (ClassCastException ex)  {
          result = (com.sap.engine.services.dc.repo.explorer.RepositoryExplorer) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.dc.repo.explorer.RepositoryExplorer.class);
        }

        return result;
  
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("createRepositoryExplorer()");

          call.getOutputStream();
        
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
  
          com.sap.engine.services.dc.repo.explorer.RepositoryExplorer result = null;
          Object obj = in.readObject();
          try { 
          result = (com.sap.engine.services.dc.repo.explorer.RepositoryExplorer)obj;
        } catch (ClassCastException ex)  {
                result = (com.sap.engine.services.dc.repo.explorer.RepositoryExplorer) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.dc.repo.explorer.RepositoryExplorer.class);
        }
          return result;
        } else {
          throw notSupportedOptimizations;
        } 
      }
  
    } catch (RepositoryExploringException ex) {
      // The declared checked exception from the remote side passes through unchanged and without
      // logging.
      throw ex;

    } catch (Exception tr) {
      // Every other failure, including a rethrown NoSuchOperationException, is logged here at
      // debug level.
      P4Logger.getLocation().debugT(this.getClass() + "method <createRepositoryExplorer> " + tr.getMessage());

      // Equivalent to an instanceof RuntimeException test. Unchecked exceptions are rethrown as
      // they are, and checked ones such as stream I/O failures are wrapped under key p4_0011,
      // since the method may declare only RepositoryExploringException.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw ((RuntimeException) tr);
      } else {
        throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr) );
      }

    } finally {
      // Runs on success, on return from the fallback and on every exception path, but only for the
      // Call held in call at that moment.
      p4_done(call);
    }

  }

   /**
   *  Creates a new SearchCriteria
   *
   *@return The created SearchCriteria
   */
  public SearchCriteria createSearchCriteria() throws RepositoryExploringException {
    // Same local and remote structure as createRepositoryExplorer; only the operation names, the
    // reflected method name and the narrowed result type SearchCriteria differ.
    if (isLocal) {
      if (p4remote == null) {
        throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null) );
      }
  
      Remote remote = null;
  
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso) );
      }
  
      try {
        RemoteRepositoryExplorerFactory remoteInterface = null;

        try {
          remoteInterface = (RemoteRepositoryExplorerFactory) remote;
        } catch (ClassCastException rex) {
          // Empty argument arrays again, because createSearchCriteria takes no parameters.
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];

          try {
            return (com.sap.engine.services.dc.repo.explorer.SearchCriteria) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "createSearchCriteria", params, paramTypes)), com.sap.engine.services.dc.repo.explorer.SearchCriteria.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme) );
          } catch (java.lang.IllegalAccessException iae) {
            throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae) );
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());

            if (target instanceof RepositoryExploringException) {
              throw (RepositoryExploringException) target;

            } else {
              throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target) );
            }

          }

        }

        return (com.sap.engine.services.dc.repo.explorer.SearchCriteria) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.createSearchCriteria()), com.sap.engine.services.dc.repo.explorer.SearchCriteria.class);

      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSearchCriteria>");
        P4Logger.getLocation().debugT(this.getClass() + " method <createSearchCriteria>" + rex.getMessage());
        throw rex;
  
      } catch (RepositoryExploringException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSearchCriteria>");
        P4Logger.getLocation().debugT(this.getClass() + " method<createSearchCriteria>" + ex.getMessage());
        throw((RepositoryExploringException)p4_replicate(ex));
  
      }
  
    }

    Call call = null;

    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // The optimized name is chosen only when p4_getInfo() is non-null and reports support;
          // both checks must give the same answer as the stream choice just below.
          call = p4_newCall("1_p4_createSearchCriteria()", true);
        } else {
          call = p4_newCall("createSearchCriteria()");
        }

        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call.getDataOutputStream();
        } else {
          call.getOutputStream();
        }

        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
  
        com.sap.engine.services.dc.repo.explorer.SearchCriteria result = null;
        Object obj = in.readObject();
        try {
          result = (com.sap.engine.services.dc.repo.explorer.SearchCriteria)obj;
        } catch (ClassCastException ex)  {
          result = (com.sap.engine.services.dc.repo.explorer.SearchCriteria) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.dc.repo.explorer.SearchCriteria.class);
        }

        return result;
  
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Fallback after NoSuchOperationException: a new Call is opened under the plain name and
          // replaces the failed one in call, so the finally block releases the new Call.
          call = p4_newCall("createSearchCriteria()");

          call.getOutputStream();
        
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
  
          com.sap.engine.services.dc.repo.explorer.SearchCriteria result = null;
          Object obj = in.readObject();
          try { 
          result = (com.sap.engine.services.dc.repo.explorer.SearchCriteria)obj;
        } catch (ClassCastException ex)  {
                result = (com.sap.engine.services.dc.repo.explorer.SearchCriteria) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.dc.repo.explorer.SearchCriteria.class);
        }
          return result;
        } else {
          throw notSupportedOptimizations;
        } 
      }
  
    } catch (RepositoryExploringException ex) {
      throw ex;

    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <createSearchCriteria> " + tr.getMessage());

      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw ((RuntimeException) tr);
      } else {
        throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr) );
      }

    } finally {
      p4_done(call);
    }

  }

   /**
   *  Creates a new simple SearchClause
   *
   *@param  name name of the clause
   *@param  value value of the clause
   *@return The created SearchClause
   */
  public SearchClause createSearchClause(String name, String value) throws RepositoryExploringException {
    // Same local and remote structure as above. The two String arguments are handed to the
    // delegate as they are, while the result is replicated.
    if (isLocal) {
      if (p4remote == null) {
        throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null) );
      }
  
      Remote remote = null;
  
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso) );
      }
  
      try {
        RemoteRepositoryExplorerFactory remoteInterface = null;

        try {
          remoteInterface = (RemoteRepositoryExplorerFactory) remote;
        } catch (ClassCastException rex) {
          // The arguments and their types are filled in declaration order, name then value, so
          // reflection finds createSearchClause(String, String) and not the three-argument
          // overload.
          Object[] params = new Object[2];
          Class[] paramTypes = new Class[2];

          params[0] = name;
          paramTypes[0] = java.lang.String.class;

          params[1] = value;
          paramTypes[1] = java.lang.String.class;

          try {
            return (com.sap.engine.services.dc.repo.explorer.SearchClause) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "createSearchClause", params, paramTypes)), com.sap.engine.services.dc.repo.explorer.SearchClause.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme) );
          } catch (java.lang.IllegalAccessException iae) {
            throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae) );
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());

            if (target instanceof RepositoryExploringException) {
              throw (RepositoryExploringException) target;

            } else {
              throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target) );
            }

          }

        }

        // The direct call passes name and value without replication; only the returned
        // SearchClause is replicated and narrowed.
        return (com.sap.engine.services.dc.repo.explorer.SearchClause) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.createSearchClause(name, value)), com.sap.engine.services.dc.repo.explorer.SearchClause.class);

      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSearchClause>");
        P4Logger.getLocation().debugT(this.getClass() + " method <createSearchClause>" + rex.getMessage());
        throw rex;
  
      } catch (RepositoryExploringException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSearchClause>");
        P4Logger.getLocation().debugT(this.getClass() + " method<createSearchClause>" + ex.getMessage());
        throw((RepositoryExploringException)p4_replicate(ex));
  
      }
  
    }

    Call call = null;

    try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          call = p4_newCall("1_p4_createSearchClause(java.lang.String,java.lang.String)", true);
        } else {
          call = p4_newCall("createSearchClause(java.lang.String,java.lang.String)");
        }

        // Assigned only in the plain branch; the optimized branch writes to its own dataOut
        // variable instead.
        P4ObjectOutput out;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Each String is sent as UTF-8 bytes behind an int length, and null is sent as length -1
          // so it stays distinct from an empty string. For example, "ab" becomes length 2 followed
          // by its two bytes, while "" becomes length 0 with no bytes.
          DataOptOutputStream dataOut = call.getDataOutputStream();
          if (name == null) {
            writeByteArray(dataOut, null);        
          } else {
            try {
              writeByteArray(dataOut, name.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              // Every Java platform must support UTF-8, so this branch is not expected to run. If
              // it did, the unchecked UnsupportedCharsetException would reach the generic handler
              // and be rethrown unchanged.
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
          // value is written after name; the receiver has to read the two length-prefixed arrays
          // in that same order.
          if (value == null) {
            writeByteArray(dataOut, null);        
          } else {
            try {
              writeByteArray(dataOut, value.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          // Plain form: both Strings go through writeObject, which carries null values as they
          // are.
          out = call.getOutputStream();



          out.writeObject( name );

          out.writeObject( value );

        }

        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
  
        com.sap.engine.services.dc.repo.explorer.SearchClause result = null;
        Object obj = in.readObject();
        try {
          result = (com.sap.engine.services.dc.repo.explorer.SearchClause)obj;
        } catch (ClassCastException ex)  {
          result = (com.sap.engine.services.dc.repo.explorer.SearchClause) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.dc.repo.explorer.SearchClause.class);
        }

        return result;
  
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // The bytes written for the optimized call went to the rejected Call, so the arguments
          // are written again, this time in object form, on the new one.
          call = p4_newCall("createSearchClause(java.lang.String,java.lang.String)");

          P4ObjectOutput out = call.getOutputStream();

          out.writeObject( name );

          out.writeObject( value );

        
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
  
          com.sap.engine.services.dc.repo.explorer.SearchClause result = null;
          Object obj = in.readObject();
          try { 
          result = (com.sap.engine.services.dc.repo.explorer.SearchClause)obj;
        } catch (ClassCastException ex)  {
                result = (com.sap.engine.services.dc.repo.explorer.SearchClause) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.dc.repo.explorer.SearchClause.class);
        }
          return result;
        } else {
          throw notSupportedOptimizations;
        } 
      }
  
    } catch (RepositoryExploringException ex) {
      throw ex;

    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <createSearchClause> " + tr.getMessage());

      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw ((RuntimeException) tr);
      } else {
        throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr) );
      }

    } finally {
      p4_done(call);
    }

  }

   /**
   *  Creates a new parametrized SearchClause
   *
   *@param  name name of the clause
   *@param  value value of the clause
   *@param  clauseTarget target of the clause
   *@return The created SearchClause
   */
  public SearchClause createSearchClause(String name, String value, SearchClauseTarget clauseTarget) throws RepositoryExploringException {
    // Local path for the three-argument overload. Unlike the String arguments, clauseTarget is
    // also replicated before it reaches the delegate.
    if (isLocal) {
      if (p4remote == null) {
        throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null) );
      }
  
      Remote remote = null;
  
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso) );
      }
  
      try {
        RemoteRepositoryExplorerFactory remoteInterface = null;

        // This replicate stream pair serves only the direct-call path at the end of this try; the
        // reflection branch opens a separate pair.
        ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);

        try {
          remoteInterface = (RemoteRepositoryExplorerFactory) remote;
        } catch (ClassCastException rex) {
          // The reflection branch uses its own pair, so replicating the argument and its Class
          // here does not share streams with the direct path.
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          Object[] params = new Object[3];
          Class[] paramTypes = new Class[3];

          params[0] = name;
          paramTypes[0] = java.lang.String.class;

          params[1] = value;
          paramTypes[1] = java.lang.String.class;

          // clauseTarget is replicated through the streams before use, and so is the
          // SearchClauseTarget Class object used as its parameter type. The method is then looked
          // up with the Class obtained after replication.
          params[2] = p4_replicateWithStreams(reflectIn, reflectOut, clauseTarget);
          paramTypes[2] = (Class)p4_replicateWithStreams(reflectIn, reflectOut, com.sap.engine.services.dc.repo.explorer.SearchClauseTarget.class);

          try {
            return (com.sap.engine.services.dc.repo.explorer.SearchClause) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "createSearchClause", params, paramTypes)), com.sap.engine.services.dc.repo.explorer.SearchClause.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme) );
          } catch (java.lang.IllegalAccessException iae) {
            throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae) );
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());

            if (target instanceof RepositoryExploringException) {
              throw (RepositoryExploringException) target;

            } else {
              throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target) );
            }

          }

        }

        // The argument is replicated and narrowed to SearchClauseTarget before the call, and the
        // returned SearchClause is replicated and narrowed afterwards.
        return (com.sap.engine.services.dc.repo.explorer.SearchClause) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.createSearchClause(name, value, (com.sap.engine.services.dc.repo.explorer.SearchClauseTarget)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, clauseTarget), com.sap.engine.services.dc.repo.explorer.SearchClauseTarget.class))), com.sap.engine.services.dc.repo.explorer.SearchClause.class);

      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSearchClause>");
        P4Logger.getLocation().debugT(this.getClass() + " method <createSearchClause>" + rex.getMessage());
        throw rex;
  
      } catch (RepositoryExploringException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSearchClause>");
        P4Logger.getLocation().debugT(this.getClass() + " method<createSearchClause>" + ex.getMessage());
        throw((RepositoryExploringException)p4_replicate(ex));
  
      }
  
    }

    Call call = null;

    try {
        // This overload has no optimized name, so it always uses the plain signature and has no
        // NoSuchOperationException fallback.
        call = p4_newCall("createSearchClause(java.lang.String,java.lang.String,com.sap.engine.services.dc.repo.explorer.SearchClauseTarget)");

        P4ObjectOutput out = call.getOutputStream();

        out.writeObject( name );

        out.writeObject( value );

        // clauseTarget is serialized with writeObject after the two Strings, matching the
        // parameter order of the operation name.
        out.writeObject( clauseTarget );

        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
  
        com.sap.engine.services.dc.repo.explorer.SearchClause result = null;
        Object obj = in.readObject();
        try { 
        result = (com.sap.engine.services.dc.repo.explorer.SearchClause)obj;
        } catch (ClassCastException ex)  {
                result = (com.sap.engine.services.dc.repo.explorer.SearchClause) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.dc.repo.explorer.SearchClause.class);
        }
        // Same cast-then-narrow handling of the reply as in the other methods.
        return result;

  
    } catch (RepositoryExploringException ex) {
      throw ex;

    } catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <createSearchClause> " + tr.getMessage());

      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw ((RuntimeException) tr);
      } else {
        throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr) );
      }

    } finally {
      // Released whether the call succeeded or failed.
      p4_done(call);
    }

  }

  /**
   * Reads the length-prefixed format produced by writeByteArray: length -1 gives null, 0 gives an
   * empty array, and a positive n gives n bytes. Any other negative length, such as -5, skips
   * every branch and also returns null.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws java.io.IOException {
      byte[] buffer = null;
      int offset = 0, readed = 0, byteArrayLength = -1;

      try {
          byteArrayLength = in.readInt();
          if (byteArrayLength == -1) {
            return null;        
          }
          if (byteArrayLength == 0) {
            return new byte[0];        
          }
          if (byteArrayLength > 0) {
            buffer = new byte[byteArrayLength];
            readed = 0;
            offset = 0;
            // A single read may return fewer bytes than requested, so the loop advances offset
            // until the array is full. For example, with length 10, a read of 4 followed by a read
            // of 6 ends at offset 10.
            while (readed != -1 && (offset < byteArrayLength)) {
              readed = in.read(buffer, offset, byteArrayLength - offset);
              if (readed == -1) {
                // End of stream before the declared length is reached is reported as EOFException
                // rather than returning a partly filled array.
                throw new java.io.EOFException();
              }
              offset += readed;
            }
          }
          return buffer;
      } catch (java.io.IOException ioe) {
          // The failure is logged and recorded with throwing, then the same exception object is
          // rethrown.
          P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
          P4Logger.getLocation().throwing(ioe);
          throw ioe;
      }
  }

  /**
   * Same format and loop as the P4ObjectInput variant, but reads from the optimized data stream
   * written by writeByteArray(DataOptOutputStream, byte[]).
   */
  public byte[] readByteArray(DataOptInputStream in) throws java.io.IOException {
      byte[] buffer = null;
      int offset = 0, readed = 0, byteArrayLength = -1;

      try {
          byteArrayLength = in.readInt();
          if (byteArrayLength == -1) {
            return null;        
          }
          if (byteArrayLength == 0) {
            return new byte[0];        
          }
          if (byteArrayLength > 0) {
            buffer = new byte[byteArrayLength];
            readed = 0;
            offset = 0;
            while (readed != -1 && (offset < byteArrayLength)) {
              // The number of bytes requested shrinks as offset grows, so the buffer is never read
              // past byteArrayLength.
              readed = in.read(buffer, offset, byteArrayLength - offset);
              if (readed == -1) {
                throw new java.io.EOFException();
              }
              offset += readed;
            }
          }
          return buffer;
      } catch (java.io.IOException ioe) {
          P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
          P4Logger.getLocation().throwing(ioe);
          throw ioe;
      }
  }

  /**
   * Writes the -1, 0 or length-plus-bytes encoding that the readByteArray methods expect. It is
   * used by the optimized createSearchClause to send each String.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws java.io.IOException {
      try {
          if (data == null) {
              out.writeInt(-1);
          } else if ((data != null) && (data.length == 0)) {
              out.writeInt(0);
          } else {
              out.writeInt(data.length);
              // The whole array is written after its length; the reader relies on getting exactly
              // data.length bytes.
              out.write(data, 0, data.length);
          }
      } catch (java.io.IOException ioe) {
          P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
          P4Logger.getLocation().throwing(ioe);
          throw ioe;
      }
  }

  /**
   * Same encoding as the data-stream writer, for the object stream; none of the methods here calls
   * it.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws java.io.IOException {
      try {
          if (data == null) {
              out.writeInt(-1);        
          } else if ((data != null) && (data.length == 0)) {
              out.writeInt(0);        
          } else {
              out.writeInt(data.length);
              // Writes all data.length bytes just after the length prefix, keeping the same layout
              // as the data-stream variant.
              out.write(data);
          }
      } catch (java.io.IOException ioe) {
          // The failure is logged and recorded with throwing before the original IOException is
          // rethrown.
          P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
          P4Logger.getLocation().throwing(ioe);
          throw ioe;
      }
  }

}
