/*
 * Client-side proxy for the repository explorer factory that forwards each factory call either to
 * an in-process delegate or across a P4 remote call. Each method first tests isLocal: if set, it
 * takes the delegate from p4remote, calls it through the interface (or by reflection when the
 * delegate does not implement it), passes the result through p4_replicate and narrows it to the
 * expected type. Otherwise it opens a Call named by an entry of the operations table, writes the
 * arguments, invokes it and reads the result, releasing the Call through p4_done in a finally
 * block. When the stub info reports optimization support, the "1_p4_" variant with a data stream
 * is tried first, and a NoSuchOperationException falls back to the plain operation. Class objects
 * used for narrowing are resolved on first use into static fields through classForName.
 */
package com.sap.engine.services.dc.repo.explorer;

import com.sap.engine.services.rmi_p4.exception.P4Logger;

public class RemoteRepositoryExplorerFactory_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory {

  /**
   * Operation signatures this proxy can invoke; the strings passed to p4_newCall below must match
   * these entries exactly. Entries prefixed "1_p4_" name the optimized variants; the
   * three-argument createSearchClause has only a plain entry, so it is never called in optimized
   * form.
   */
  private final static String[] operations = {
      "createRepositoryExplorer()",
      "1_p4_createRepositoryExplorer()",
      "createSearchCriteria()",
      "1_p4_createSearchCriteria()",
      "createSearchClause(java.lang.String,java.lang.String)",
      "1_p4_createSearchClause(java.lang.String,java.lang.String)",
      "createSearchClause(java.lang.String,java.lang.String,com.sap.engine.services.dc.repo.explorer.SearchClauseTarget)",
  };

  public String[] p4_getOperations() {
    // Returns the static array itself rather than a copy, so the same table is shared by every
    // instance.
    return operations;
  }

  /**
   * Both paths return a RepositoryExplorer or throw RepositoryExploringException; every other
   * failure leaves this method as a runtime exception, with checked exceptions wrapped by the
   * broker.
   */
  public RepositoryExplorer createRepositoryExplorer() throws RepositoryExploringException {
    if (isLocal) {
      // Local mode without a delegate holder cannot proceed; the broker builds the runtime
      // exception for key p4_0020 with no cause.
      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
      java.rmi.Remote remote = null;
      try {
        // The delegate may already be gone, in which case the NoSuchObjectException becomes the
        // cause of the same p4_0020 exception.
        remote = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        RemoteRepositoryExplorerFactory remoteInterface = null;
        try {
          // A failed cast sends control to the reflective branch instead of failing the call, so a
          // delegate that only has a method of the same name and parameter types still works.
          remoteInterface = (RemoteRepositoryExplorerFactory) remote;
        } catch (java.lang.ClassCastException rex) {
          // No arguments, so both arrays are empty; the reflective lookup matches by method name
          // plus these parameter types.
          final Object[] params = new Object[0];
          final Class[] paramTypes = new Class[0];
          try {
            // The reflective result goes through p4_replicate and is then narrowed; the ternary
            // fills repositoryExplorerClass on the first call and reuses it afterwards.
            return (RepositoryExplorer) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "createRepositoryExplorer", params, paramTypes)), repositoryExplorerClass == null ? (repositoryExplorerClass = classForName("com.sap.engine.services.dc.repo.explorer.RepositoryExplorer")) : repositoryExplorerClass);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The exception thrown inside the delegate is unwrapped and replicated; only the
            // declared RepositoryExploringException is rethrown as itself, anything else is
            // wrapped under key p4_0026.
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof com.sap.engine.services.dc.repo.explorer.RepositoryExploringException) {
              throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException) target;
            }
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Normal local path: direct interface call, with the same replicate-then-narrow treatment
        // of the result as the reflective branch.
        return (RepositoryExplorer) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.createRepositoryExplorer()), repositoryExplorerClass == null ? (repositoryExplorerClass = classForName("com.sap.engine.services.dc.repo.explorer.RepositoryExplorer")) : repositoryExplorerClass);
      } catch (java.lang.RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createRepositoryExplorer>");
        P4Logger.getLocation().debugT(new StringBuffer().append(this.getClass()).append(" method <createRepositoryExplorer>").append(rex.getMessage()).toString());
        throw rex;
      } catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createRepositoryExplorer>");
        P4Logger.getLocation().debugT(new StringBuffer().append(this.getClass()).append(" method<createRepositoryExplorer>").append(ex.getMessage()).toString());
        // A RepositoryExploringException raised by the direct call is logged and thrown as its
        // replicated copy rather than as the original object.
        throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException) p4_replicate(ex);
      }
    }
    // Remote path; call stays null until p4_newCall succeeds, which the finally block relies on.
    RepositoryExplorer _result = null;
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      try{
        // A null stub info means no optimization, so the plain operation name is used; the true
        // flag is passed only for the "1_p4_" variant.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("1_p4_createRepositoryExplorer()",true);
        } else {
          call = p4_newCall("createRepositoryExplorer()");
        }
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // There are no arguments, yet the output stream is still obtained, of the kind that
          // matches the operation chosen above.
          call.getDataOutputStream();
        } else {
          call.getOutputStream();
        }
        // After the invoke, the single return value is read as one object from the call's result
        // stream.
        p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
        in = call.getResultStream();
        Object obj = in.readObject();
        
        try {
          // A plain cast handles results that already are RepositoryExplorer instances; anything
          // else is handed to the broker to narrow to that type.
          _result = (RepositoryExplorer)obj;
        } catch (java.lang.ClassCastException ex) {
          _result = (RepositoryExplorer) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, repositoryExplorerClass == null ? (repositoryExplorerClass = classForName("com.sap.engine.services.dc.repo.explorer.RepositoryExplorer")) : repositoryExplorerClass);
        }
        return _result;
      }catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Reassigning call makes the finally block release the retry call.
          call = p4_newCall("createRepositoryExplorer()");
          call.getOutputStream();
          
          p4_invoke(call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          in = call.getResultStream();
          Object obj = in.readObject();
          
          try {
            _result = (RepositoryExplorer)obj;
          } catch (java.lang.ClassCastException ex) {
            _result = (RepositoryExplorer) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, repositoryExplorerClass == null ? (repositoryExplorerClass = classForName("com.sap.engine.services.dc.repo.explorer.RepositoryExplorer")) : repositoryExplorerClass);
          }
          return _result;
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException ex) {
      throw ex;
    } catch (java.lang.Exception tr) {
      P4Logger.getLocation().debugT(new StringBuffer().append(this.getClass()).append("method <createRepositoryExplorer> ").append(tr.getMessage()).toString());
      // Runtime exceptions are detected through the cached RuntimeException class and rethrown as
      // they are; checked exceptions such as stream IOExceptions are wrapped under key p4_0011.
      // Errors are not caught here at all.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (java.lang.RuntimeException) tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // Runs on every exit, including when call is still null because p4_newCall failed.
      p4_done(call);
    }
  }
  
  /**
   * Same local and remote flow as createRepositoryExplorer, with SearchCriteria as the result type
   * and searchCriteriaClass as its cached class.
   */
  public SearchCriteria createSearchCriteria() throws RepositoryExploringException {
    if (isLocal) {
      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
      java.rmi.Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        RemoteRepositoryExplorerFactory remoteInterface = null;
        try {
          remoteInterface = (RemoteRepositoryExplorerFactory) remote;
        } catch (java.lang.ClassCastException rex) {
          final Object[] params = new Object[0];
          final Class[] paramTypes = new Class[0];
          try {
            // Reflective fallback for a delegate that does not implement the interface; no
            // arguments are passed.
            return (SearchCriteria) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "createSearchCriteria", params, paramTypes)), searchCriteriaClass == null ? (searchCriteriaClass = classForName("com.sap.engine.services.dc.repo.explorer.SearchCriteria")) : searchCriteriaClass);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof com.sap.engine.services.dc.repo.explorer.RepositoryExploringException) {
              throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException) target;
            }
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct local call; the result is replicated and narrowed to SearchCriteria.
        return (SearchCriteria) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.createSearchCriteria()), searchCriteriaClass == null ? (searchCriteriaClass = classForName("com.sap.engine.services.dc.repo.explorer.SearchCriteria")) : searchCriteriaClass);
      } catch (java.lang.RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSearchCriteria>");
        P4Logger.getLocation().debugT(new StringBuffer().append(this.getClass()).append(" method <createSearchCriteria>").append(rex.getMessage()).toString());
        throw rex;
      } catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSearchCriteria>");
        P4Logger.getLocation().debugT(new StringBuffer().append(this.getClass()).append(" method<createSearchCriteria>").append(ex.getMessage()).toString());
        throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException) p4_replicate(ex);
      }
    }
    SearchCriteria _result = null;
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      try{
        // Optimized operation first when the stub info allows it, plain name otherwise.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("1_p4_createSearchCriteria()",true);
        } else {
          call = p4_newCall("createSearchCriteria()");
        }
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call.getDataOutputStream();
        } else {
          call.getOutputStream();
        }
        p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
        in = call.getResultStream();
        Object obj = in.readObject();
        
        try {
          _result = (SearchCriteria)obj;
        } catch (java.lang.ClassCastException ex) {
          _result = (SearchCriteria) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, searchCriteriaClass == null ? (searchCriteriaClass = classForName("com.sap.engine.services.dc.repo.explorer.SearchCriteria")) : searchCriteriaClass);
        }
        return _result;
      }catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("createSearchCriteria()");
          call.getOutputStream();
          
          p4_invoke(call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          in = call.getResultStream();
          Object obj = in.readObject();
          
          try {
            _result = (SearchCriteria)obj;
          } catch (java.lang.ClassCastException ex) {
            _result = (SearchCriteria) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, searchCriteriaClass == null ? (searchCriteriaClass = classForName("com.sap.engine.services.dc.repo.explorer.SearchCriteria")) : searchCriteriaClass);
          }
          return _result;
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException ex) {
      throw ex;
    } catch (java.lang.Exception tr) {
      P4Logger.getLocation().debugT(new StringBuffer().append(this.getClass()).append("method <createSearchCriteria> ").append(tr.getMessage()).toString());
      // Runtime exceptions leave unchanged; other exceptions are wrapped under key p4_0011.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (java.lang.RuntimeException) tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(call);
    }
  }
  
  /**
   * Builds a search clause from a field and a value; both strings may be null and are sent as such
   * on every path.
   */
  public SearchClause createSearchClause(java.lang.String _p_field, java.lang.String _p_value) throws RepositoryExploringException {
    if (isLocal) {
      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
      java.rmi.Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        RemoteRepositoryExplorerFactory remoteInterface = null;
        try {
          remoteInterface = (RemoteRepositoryExplorerFactory) remote;
        } catch (java.lang.ClassCastException rex) {
          // Reflective lookup needs both argument values and their declared types, here two String
          // parameters in call order.
          final Object[] params = new Object[2];
          final Class[] paramTypes = new Class[2];
          params[0] = _p_field;
          paramTypes[0] = String.class;
          params[1] = _p_value;
          paramTypes[1] = String.class;
          try {
            return (SearchClause) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "createSearchClause", params, paramTypes)), searchClauseClass == null ? (searchClauseClass = classForName("com.sap.engine.services.dc.repo.explorer.SearchClause")) : searchClauseClass);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof com.sap.engine.services.dc.repo.explorer.RepositoryExploringException) {
              throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException) target;
            }
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct local call; the strings are passed unchanged and only the result is replicated
        // and narrowed.
        return (SearchClause) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.createSearchClause(_p_field, _p_value)), searchClauseClass == null ? (searchClauseClass = classForName("com.sap.engine.services.dc.repo.explorer.SearchClause")) : searchClauseClass);
      } catch (java.lang.RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSearchClause>");
        P4Logger.getLocation().debugT(new StringBuffer().append(this.getClass()).append(" method <createSearchClause>").append(rex.getMessage()).toString());
        throw rex;
      } catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSearchClause>");
        P4Logger.getLocation().debugT(new StringBuffer().append(this.getClass()).append(" method<createSearchClause>").append(ex.getMessage()).toString());
        throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException) p4_replicate(ex);
      }
    }
    SearchClause _result = null;
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      try{
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("1_p4_createSearchClause(java.lang.String,java.lang.String)",true);
        } else {
          call = p4_newCall("createSearchClause(java.lang.String,java.lang.String)");
        }
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Optimized form sends each string as length-prefixed UTF-8 bytes instead of a
          // serialized object, in argument order: field, then value.
          com.sap.engine.services.rmi_p4.DataOptOutputStream dout = null;
          dout = call.getDataOutputStream();
          if (_p_field == null) {
            // Null is encoded as length -1, so the receiving side can tell null from an empty
            // string, which is written as length 0.
            writeByteArray(dout,null);
          } else {
            try {
              // Example: the field "ab" is written as the int 2 followed by the two UTF-8 bytes of
              // "ab"; non-ASCII characters take more bytes than chars, so the prefix counts bytes,
              // not characters.
              writeByteArray(dout,_p_field.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              // The unsupported-encoding case becomes an unchecked exception, so it leaves this
              // method through the runtime-exception branch below.
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
          if (_p_value == null) {
            writeByteArray(dout,null);
          } else {
            try {
              writeByteArray(dout,_p_value.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
          
        } else {
          com.sap.engine.services.rmi_p4.P4ObjectOutput out = null;
          out = call.getOutputStream();
          // Plain form serializes each argument as an object, field first, then value.
          out.writeObject(_p_field);
          
          out.writeObject(_p_value);
          
        }
        p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
        in = call.getResultStream();
        Object obj = in.readObject();
        
        try {
          _result = (SearchClause)obj;
        } catch (java.lang.ClassCastException ex) {
          _result = (SearchClause) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, searchClauseClass == null ? (searchClauseClass = classForName("com.sap.engine.services.dc.repo.explorer.SearchClause")) : searchClauseClass);
        }
        return _result;
      }catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The fallback must use writeObject, because the plain operation expects serialized
          // objects rather than the byte-array encoding.
          call = p4_newCall("createSearchClause(java.lang.String,java.lang.String)");
          com.sap.engine.services.rmi_p4.P4ObjectOutput out = null;
          out = call.getOutputStream();
          out.writeObject(_p_field);
          
          out.writeObject(_p_value);
          
          p4_invoke(call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          in = call.getResultStream();
          Object obj = in.readObject();
          
          try {
            _result = (SearchClause)obj;
          } catch (java.lang.ClassCastException ex) {
            _result = (SearchClause) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, searchClauseClass == null ? (searchClauseClass = classForName("com.sap.engine.services.dc.repo.explorer.SearchClause")) : searchClauseClass);
          }
          return _result;
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException ex) {
      throw ex;
    } catch (java.lang.Exception tr) {
      P4Logger.getLocation().debugT(new StringBuffer().append(this.getClass()).append("method <createSearchClause> ").append(tr.getMessage()).toString());
      // Same exception policy as the other methods: runtime exceptions unchanged, other failures
      // wrapped under key p4_0011.
      if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
        throw (java.lang.RuntimeException) tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      p4_done(call);
    }
  }
  
  /**
   * Three-argument variant that also carries a SearchClauseTarget; unlike the strings, the target
   * object is replicated before it reaches a local delegate.
   */
  public SearchClause createSearchClause(java.lang.String _p_field, java.lang.String _p_value, SearchClauseTarget _p_target) throws RepositoryExploringException {
    if (isLocal) {
      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
      java.rmi.Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        RemoteRepositoryExplorerFactory remoteInterface = null;
        // This stream pair is created before the cast and is used only by the direct call below to
        // replicate the target argument.
        com.sap.engine.services.rmi_p4.ReplicateOutputStream out1 = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream in = p4_getReplicateInput(out1);
        try {
          remoteInterface = (RemoteRepositoryExplorerFactory) remote;
        } catch (java.lang.ClassCastException rex) {
          // The reflective branch uses its own fresh stream pair for replicating its arguments.
          com.sap.engine.services.rmi_p4.ReplicateOutputStream out = p4_getReplicateOutput();
          com.sap.engine.services.rmi_p4.ReplicateInputStream inn = p4_getReplicateInput(out);
          final Object[] params = new Object[3];
          final Class[] paramTypes = new Class[3];
          params[0] = _p_field;
          paramTypes[0] = String.class;
          params[1] = _p_value;
          paramTypes[1] = String.class;
          // The target is replicated, not passed as is, so the delegate receives a copy made
          // through these streams.
          params[2] = p4_replicateWithStreams(inn,out,_p_target);
          // The parameter type is also passed through the same replication streams before it is
          // used for the reflective method lookup.
          paramTypes[2] = (Class) p4_replicateWithStreams(inn,out,(searchClauseTargetClass == null ? (searchClauseTargetClass = classForName("com.sap.engine.services.dc.repo.explorer.SearchClauseTarget")) : searchClauseTargetClass));
          try {
            return (SearchClause) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "createSearchClause", params, paramTypes)), searchClauseClass == null ? (searchClauseClass = classForName("com.sap.engine.services.dc.repo.explorer.SearchClause")) : searchClauseClass);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof com.sap.engine.services.dc.repo.explorer.RepositoryExploringException) {
              throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException) target;
            }
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // The target is replicated through the first stream pair and narrowed to
        // SearchClauseTarget before the delegate is called; the returned clause is then replicated
        // and narrowed to SearchClause.
        return (SearchClause) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.createSearchClause(_p_field, _p_value, (SearchClauseTarget) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(in,out1,_p_target), searchClauseTargetClass == null ? (searchClauseTargetClass = classForName("com.sap.engine.services.dc.repo.explorer.SearchClauseTarget")) : searchClauseTargetClass))), searchClauseClass == null ? (searchClauseClass = classForName("com.sap.engine.services.dc.repo.explorer.SearchClause")) : searchClauseClass);
      } catch (java.lang.RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSearchClause>");
        P4Logger.getLocation().debugT(new StringBuffer().append(this.getClass()).append(" method <createSearchClause>").append(rex.getMessage()).toString());
        throw rex;
      } catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSearchClause>");
        P4Logger.getLocation().debugT(new StringBuffer().append(this.getClass()).append(" method<createSearchClause>").append(ex.getMessage()).toString());
        throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException) p4_replicate(ex);
      }
    }
    // Remote path with no optimized variant: it always uses the plain operation and serializes all
    // three arguments with writeObject.
    SearchClause _result = null;
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      try{
        call = p4_newCall("createSearchClause(java.lang.String,java.lang.String,com.sap.engine.services.dc.repo.explorer.SearchClauseTarget)");
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = null;
        out = call.getOutputStream();
        out.writeObject(_p_field);
        
        out.writeObject(_p_value);
        
        // The target is written as an object after the two strings, matching the parameter order
        // in the operation signature.
        out.writeObject(_p_target);
        
        p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
        in = call.getResultStream();
        Object obj = in.readObject();
        
        try {
          _result = (SearchClause)obj;
        } catch (java.lang.ClassCastException ex) {
          _result = (SearchClause) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, searchClauseClass == null ? (searchClauseClass = classForName("com.sap.engine.services.dc.repo.explorer.SearchClause")) : searchClauseClass);
        }
        return _result;
      } catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException ex) {
        throw ex;
      } catch (java.lang.Exception tr) {
        P4Logger.getLocation().debugT(new StringBuffer().append(this.getClass()).append("method <createSearchClause> ").append(tr.getMessage()).toString());
        if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
          throw (java.lang.RuntimeException) tr;
        }
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
    }
  }
  

  
  
  /**
   * Reads the length-prefixed format written by writeByteArray: -1 gives null, 0 gives an empty
   * array, a positive count is followed by that many bytes. Any other negative length leaves
   * buffer null, so, for example, a prefix of -5 also returns null.
   */
  public byte[] readByteArray(com.sap.engine.services.rmi_p4.P4ObjectInput in, int length) throws java.io.IOException {
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) return null;
      if (byteArrayLength == 0) return new byte[0];
      if(byteArrayLength>0){
        buffer = new byte[byteArrayLength];
        int offset = 0;
        int readed = 0;
        // A single read may deliver fewer bytes than requested, so it repeats, advancing offset,
        // until the whole declared length is filled.
        while (readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          offset += readed;
        }
      }
      return buffer;
    } catch (java.io.IOException ioe) {
      // IOExceptions are logged with this stub's string form and then rethrown unchanged.
      P4Logger.getLocation().debugT(new StringBuffer().append(this).append(". Problem while read byte[] from the stream : ").append(ioe.getMessage()).toString());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
  
  /**
   * Same decoding as the P4ObjectInput overload, for the optimized data stream.
   */
  public byte[] readByteArray(com.sap.engine.services.rmi_p4.DataOptInputStream in) throws java.io.IOException {
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) return null;
      if (byteArrayLength == 0) return new byte[0];
      if(byteArrayLength>0){
        buffer = new byte[byteArrayLength];
        int offset = 0;
        int readed = 0;
        while (readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          offset += readed;
        }
      }
      return buffer;
    } catch (java.io.IOException ioe) {
      P4Logger.getLocation().debugT(new StringBuffer().append(this).append(". Problem while read byte[] from the stream : ").append(ioe.getMessage()).toString());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
  
  // Writes a length prefix (-1 for null) followed by the bytes.
  public void writeByteArray(com.sap.engine.services.rmi_p4.DataOptOutputStream out, byte[] data) throws java.io.IOException {
    try {
      // Example: a null array writes only the int -1, an empty array only 0, and a three-byte
      // array writes 3 followed by the three bytes.
      if (data == null) out.writeInt(-1);
      else if (data != null && data.length == 0) out.writeInt(0);
      else {
        out.writeInt(data.length);
        out.write(data, 0, data.length);
      }
    } catch (java.io.IOException ioe) {
      P4Logger.getLocation().debugT(new StringBuffer().append(this).append(". Problem while write byte[] in the stream : ").append(ioe.getMessage()).toString());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
  
  /**
   * Same length-prefixed encoding for a P4ObjectOutput, writing the whole array in one call.
   */
  public void writeByteArray(com.sap.engine.services.rmi_p4.P4ObjectOutput out, byte[] data) throws java.io.IOException {
    try {
      if (data == null) out.writeInt(-1);
      else if (data != null && data.length == 0) out.writeInt(0);
      else {
        out.writeInt(data.length);
        out.write(data);
      }
    } catch (java.io.IOException ioe) {
      P4Logger.getLocation().debugT(new StringBuffer().append(this).append(". Problem while write byte[] in the stream : ").append(ioe.getMessage()).toString());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
  
  /**
   * Class caches shared by all instances, filled on first use by the ternaries in each method and
   * never cleared.
   */
  static Class repositoryExplorerClass;
  static Class runtimeExceptionClass;
  static Class searchCriteriaClass;
  static Class searchClauseClass;
  static Class searchClauseTargetClass;
  
  /**
   * Wraps ClassNotFoundException in a NoClassDefFoundError carrying it as cause; being an Error,
   * this bypasses the catch (Exception) handlers in the methods above.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
