/*
 * Client-side proxy for the RepositoryExplorer interface that runs each of its four lookups either
 * as a direct call on an object in the same process or as a P4 remote call. Every method first
 * checks the inherited isLocal flag. When it is set, the method takes the delegate from p4remote
 * and calls it, directly or by reflection, passing the result through p4_replicate. Otherwise it
 * opens a Call, marshals the arguments, invokes, reads one result object and releases the Call.
 * findSda, findSca and findAll first try an optimized operation name when the stub info supports
 * it, and retry under the plain name if the server raises NoSuchOperationException. The
 * readByteArray and writeByteArray pairs define the length-prefixed byte format, and static Class
 * fields cache lookups made by classForName.
 */
package com.sap.engine.services.dc.repo.explorer;

public class RepositoryExplorer_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements RepositoryExplorer {
  /**
   * Operation signatures this stub can call, with the exact strings later passed to p4_newCall.
   * Each optimized 1_p4_ entry pairs with its plain form, but find has only the plain form, so
   * find never uses the optimized path.
   */
  private static final String[] operations = {
    "findSda(java.lang.String,java.lang.String)",
    "1_p4_findSda(java.lang.String,java.lang.String)",
    "findSca(java.lang.String,java.lang.String)",
    "1_p4_findSca(java.lang.String,java.lang.String)",
    "findAll()",
    "1_p4_findAll()",
    "find(com.sap.engine.services.dc.repo.explorer.SearchCriteria)",
  };

  /**
   * Returns the shared static array itself rather than a copy, so changing an entry would change
   * it for every instance of this stub.
   */
  public java.lang.String[] p4_getOperations() {
    return operations;
  }


  /**
   * Looks up an Sda by two strings. The local branch always returns or throws, so the remote code
   * below runs only when isLocal is false. RepositoryExploringException reaches the caller as its
   * declared type, while other checked failures are wrapped as P4RuntimeException.
   */
  public com.sap.engine.services.dc.repo.Sda findSda(java.lang.String p0, java.lang.String p1)
    throws com.sap.engine.services.dc.repo.explorer.RepositoryExploringException {

    if(isLocal){
      // A local stub with no bound p4remote has no target object, so it fails at once with a
      // broker-built P4RuntimeException rather than a NullPointerException on the next line.
      if (p4remote == null){
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
      }

      java.rmi.Remote theLocalRemote;
      try {
        // delegate() yields the implementation object. If it throws NoSuchObjectException, this is
        // reported with the same message key as the null case, but this time with the cause
        // attached.
        theLocalRemote = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException e) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", e);
      }

      try {
        RepositoryExplorer theTypedRemote = null;
        try {
            // The delegate may not be assignable to this stub's RepositoryExplorer type, for
            // example when it was loaded by another class loader. The cast then fails and the
            // catch calls the method by name through reflection instead.
            theTypedRemote = (RepositoryExplorer)theLocalRemote;
        } catch (ClassCastException ex) {
          // Reflection needs the argument values and their declared types in matching order. Both
          // slots are String, so stringClass is resolved once and the second slot reuses the
          // cached value.
          java.lang.Object[] paramObjectArray = new java.lang.Object[2];
          paramObjectArray[0] = p0;
          paramObjectArray[1] = p1;
          Class[] paramTypize = new Class[2];
          paramTypize[0] = (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
          paramTypize[1] = (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));

          try {
            // The reflective result is replicated and then narrowed to the Sda class seen by this
            // stub, so the caller gets a value it can cast to its own Sda type.
            return (com.sap.engine.services.dc.repo.Sda)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(theLocalRemote, "findSda", paramObjectArray, paramTypize)), (sdaClass != null ? sdaClass : (sdaClass = classForName("com.sap.engine.services.dc.repo.Sda"))));
          } catch (NoSuchMethodException ex1) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
          } catch (IllegalAccessException ex1) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex1);
          } catch (java.lang.reflect.InvocationTargetException ex1) {
            // The implementation's own exception is unwrapped from InvocationTargetException and
            // replicated. A RepositoryExploringException is rethrown as the declared checked type;
            // anything else is wrapped in a P4RuntimeException under its own message key.
            java.lang.Throwable localorTh = (java.lang.Throwable)p4_replicate(ex1.getTargetException());
            if (localorTh instanceof com.sap.engine.services.dc.repo.explorer.RepositoryExploringException)
              throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException)localorTh;
            else {
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", localorTh);
            }
          }
        }
        // Same-loader path: the typed call runs directly, and the returned Sda still goes through
        // p4_replicate and narrow, just as on the reflective path.
        return (com.sap.engine.services.dc.repo.Sda)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(theTypedRemote.findSda(p0, p1)), (sdaClass != null ? sdaClass : (sdaClass = classForName("com.sap.engine.services.dc.repo.Sda"))));
      } catch (java.lang.RuntimeException e) {
        // Runtime failures from either local path are logged to the P4 category and at debug
        // level, then rethrown unchanged.
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <findSda>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(new StringBuffer().append(getClass()).append(" method <findSda>").append(e.getMessage()).toString());
        throw e;
      } catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException e) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <findSda>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(new StringBuffer().append(getClass()).append(" method<findSda>").append(e.getMessage()).toString());
        // Checked failures are logged the same way, but they are passed through p4_replicate
        // before being rethrown to the caller.
        throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException)p4_replicate(e);
      }
    }

    // Remote path: cys stays null until p4_newCall succeeds. The finally block at the end hands
    // the current Call to p4_done, including one created by the retry handler.
    com.sap.engine.services.rmi_p4.Call cys = null;
    try {
      try {
        // With optimization support, the 1_p4_ operation is requested with the extra true flag and
        // the arguments are sent as raw bytes; without it, the plain name and object serialization
        // are used. The same check repeats below, and both decisions must agree, because the
        // server reads the arguments in the form that matches the operation name.
        if(this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()){
          cys = this.p4_newCall("1_p4_findSda(java.lang.String,java.lang.String)",true);
        }else{
          cys = this.p4_newCall("findSda(java.lang.String,java.lang.String)");
        }

        if(this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()){
          com.sap.engine.services.rmi_p4.DataOptOutputStream oosempty = cys.getDataOutputStream();
          // Each string is written as a length-prefixed UTF-8 block. Null is written as length -1
          // and an empty string as length 0, so the two stay distinct. For example, "ab" becomes
          // the int 2 followed by two bytes.
          if(p0 == null){
            this.writeByteArray(oosempty, null);
          }else{
            try {
              this.writeByteArray(oosempty, p0.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              // Every Java platform is required to support UTF-8, so this branch is not expected
              // to run. If it does, it turns the checked exception into an unchecked
              // UnsupportedCharsetException.
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
          if(p1 == null){
            this.writeByteArray(oosempty, null);
          }else{
            try {
              this.writeByteArray(oosempty, p1.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        }else{
          // Without optimization, both strings go through ordinary object serialization, in
          // parameter order.
          com.sap.engine.services.rmi_p4.P4ObjectOutput oos = cys.getOutputStream();
          oos.writeObject(p0);
          oos.writeObject(p1);
        }
        // p4_invoke sends the call and must run before getResultStream, which reads the reply.
        p4_invoke(cys);
        com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
        ois = cys.getResultStream();
        com.sap.engine.services.dc.repo.Sda result = null;
        // The reply is one serialized object. A plain cast is tried first, and narrow against the
        // cached Sda class is used only if that cast throws.
        java.lang.Object objres = ois.readObject();
        try {
          result = (com.sap.engine.services.dc.repo.Sda)objres;
        } catch (java.lang.ClassCastException ex) {
          result = (com.sap.engine.services.dc.repo.Sda)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(objres, (sdaClass != null ? sdaClass : (sdaClass = classForName("com.sap.engine.services.dc.repo.Sda"))));
        }
        return result;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException e) {
        if(this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()){
          cys = this.p4_newCall("findSda(java.lang.String,java.lang.String)");
          com.sap.engine.services.rmi_p4.P4ObjectOutput oos = cys.getOutputStream();
          oos.writeObject(p0);
          oos.writeObject(p1);
          p4_invoke(cys);
          com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
          ois = cys.getResultStream();
          com.sap.engine.services.dc.repo.Sda result = null;
          java.lang.Object objres = ois.readObject();
          try {
            result = (com.sap.engine.services.dc.repo.Sda)objres;
            return result;
          } catch (java.lang.ClassCastException ex) {
            result = (com.sap.engine.services.dc.repo.Sda)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(objres, (sdaClass != null ? sdaClass : (sdaClass = classForName("com.sap.engine.services.dc.repo.Sda"))));
            return result;
          }
        }else{
          // Without optimization there is no other form to try, so the exception goes to the outer
          // catch, which rethrows it if it is a runtime exception and otherwise wraps it.
          throw e;
        }
      }
    } catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException e) {
      // Rethrown before the generic Exception clause below can catch it, so the declared checked
      // exception is never wrapped.
      throw e;
    } catch (java.lang.Exception e) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(new StringBuffer().append(getClass()).append("method <findSda> ").append(e.getMessage()).toString());
      // Runtime exceptions are rethrown as they are. Every other checked exception, such as an
      // IOException from the streams, is wrapped in a P4RuntimeException so that the method's
      // throws clause still holds.
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
        throw (java.lang.RuntimeException)e;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
      }
    } finally {
      // Runs on every exit, including the early returns, so p4_done always comes after the result
      // has been read.
      p4_done(cys);
    }
  }

  /**
   * Same flow as findSda, with Sca as the result type and the scaClass cache. The reflective
   * fallback, the byte encoding and the plain-name retry match exactly, so a protocol change in
   * one lookup must be copied here.
   */
  public com.sap.engine.services.dc.repo.Sca findSca(java.lang.String p0, java.lang.String p1)
    throws com.sap.engine.services.dc.repo.explorer.RepositoryExploringException {

    if(isLocal){
      if (p4remote == null){
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
      }

      java.rmi.Remote theLocalRemote;
      try {
        theLocalRemote = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException e) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", e);
      }

      try {
        RepositoryExplorer theTypedRemote = null;
        try {
            // As in findSda, a failed cast moves the call to the reflective route, with two String
            // parameter types.
            theTypedRemote = (RepositoryExplorer)theLocalRemote;
        } catch (ClassCastException ex) {
          java.lang.Object[] paramObjectArray = new java.lang.Object[2];
          paramObjectArray[0] = p0;
          paramObjectArray[1] = p1;
          Class[] paramTypize = new Class[2];
          paramTypize[0] = (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
          paramTypize[1] = (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));

          try {
            return (com.sap.engine.services.dc.repo.Sca)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(theLocalRemote, "findSca", paramObjectArray, paramTypize)), (scaClass != null ? scaClass : (scaClass = classForName("com.sap.engine.services.dc.repo.Sca"))));
          } catch (NoSuchMethodException ex1) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
          } catch (IllegalAccessException ex1) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex1);
          } catch (java.lang.reflect.InvocationTargetException ex1) {
            java.lang.Throwable localorTh = (java.lang.Throwable)p4_replicate(ex1.getTargetException());
            if (localorTh instanceof com.sap.engine.services.dc.repo.explorer.RepositoryExploringException)
              throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException)localorTh;
            else {
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", localorTh);
            }
          }
        }
        // The typed local result is replicated and narrowed to this stub's Sca class before it is
        // returned.
        return (com.sap.engine.services.dc.repo.Sca)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(theTypedRemote.findSca(p0, p1)), (scaClass != null ? scaClass : (scaClass = classForName("com.sap.engine.services.dc.repo.Sca"))));
      } catch (java.lang.RuntimeException e) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <findSca>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(new StringBuffer().append(getClass()).append(" method <findSca>").append(e.getMessage()).toString());
        throw e;
      } catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException e) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <findSca>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(new StringBuffer().append(getClass()).append(" method<findSca>").append(e.getMessage()).toString());
        throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException)p4_replicate(e);
      }
    }

    com.sap.engine.services.rmi_p4.Call cys = null;
    try {
      try {
        if(this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()){
          // The optimized name with the true flag is chosen only when p4_getInfo() is non-null and
          // reports support; the null check guards both calls to it.
          cys = this.p4_newCall("1_p4_findSca(java.lang.String,java.lang.String)",true);
        }else{
          cys = this.p4_newCall("findSca(java.lang.String,java.lang.String)");
        }

        if(this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()){
          com.sap.engine.services.rmi_p4.DataOptOutputStream oosempty = cys.getDataOutputStream();
          // The same -1, 0, or length-plus-bytes encoding as in findSda, applied to both strings
          // in order.
          if(p0 == null){
            this.writeByteArray(oosempty, null);
          }else{
            try {
              this.writeByteArray(oosempty, p0.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
          if(p1 == null){
            this.writeByteArray(oosempty, null);
          }else{
            try {
              this.writeByteArray(oosempty, p1.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        }else{
          com.sap.engine.services.rmi_p4.P4ObjectOutput oos = cys.getOutputStream();
          oos.writeObject(p0);
          oos.writeObject(p1);
        }
        p4_invoke(cys);
        com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
        ois = cys.getResultStream();
        com.sap.engine.services.dc.repo.Sca result = null;
        java.lang.Object objres = ois.readObject();
        try {
          result = (com.sap.engine.services.dc.repo.Sca)objres;
        } catch (java.lang.ClassCastException ex) {
          result = (com.sap.engine.services.dc.repo.Sca)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(objres, (scaClass != null ? scaClass : (scaClass = classForName("com.sap.engine.services.dc.repo.Sca"))));
        }
        return result;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException e) {
        // The retry uses a new Call under the plain name and serializes both strings as objects,
        // so it does not depend on the byte encoding.
        if(this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()){
          cys = this.p4_newCall("findSca(java.lang.String,java.lang.String)");
          com.sap.engine.services.rmi_p4.P4ObjectOutput oos = cys.getOutputStream();
          oos.writeObject(p0);
          oos.writeObject(p1);
          p4_invoke(cys);
          com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
          ois = cys.getResultStream();
          com.sap.engine.services.dc.repo.Sca result = null;
          java.lang.Object objres = ois.readObject();
          try {
            result = (com.sap.engine.services.dc.repo.Sca)objres;
            return result;
          } catch (java.lang.ClassCastException ex) {
            result = (com.sap.engine.services.dc.repo.Sca)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(objres, (scaClass != null ? scaClass : (scaClass = classForName("com.sap.engine.services.dc.repo.Sca"))));
            return result;
          }
        }else{
          throw e;
        }
      }
    } catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException e) {
      throw e;
    } catch (java.lang.Exception e) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(new StringBuffer().append(getClass()).append("method <findSca> ").append(e.getMessage()).toString());
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
        throw (java.lang.RuntimeException)e;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
      }
    } finally {
      // Releases the last Call assigned to cys, whichever path assigned it.
      p4_done(cys);
    }
  }

  /**
   * No parameters: the reflective call passes empty value and type arrays, and the remote call
   * writes no arguments. The Sdu[] result is narrowed against the cached array class.
   */
  public com.sap.engine.services.dc.repo.Sdu[] findAll()
    throws com.sap.engine.services.dc.repo.explorer.RepositoryExploringException {

    if(isLocal){
      if (p4remote == null){
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
      }

      java.rmi.Remote theLocalRemote;
      try {
        theLocalRemote = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException e) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", e);
      }

      try {
        RepositoryExplorer theTypedRemote = null;
        try {
            theTypedRemote = (RepositoryExplorer)theLocalRemote;
        } catch (ClassCastException ex) {
          // Zero-length arrays select the no-argument findAll overload through reflection.
          java.lang.Object[] paramObjectArray = new java.lang.Object[0];
          Class[] paramTypize = new Class[0];

          try {
            // classForName receives the binary name of the Sdu array type, the "[L...;" form,
            // which Class.forName accepts for array classes.
            return (com.sap.engine.services.dc.repo.Sdu[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(theLocalRemote, "findAll", paramObjectArray, paramTypize)), (sduArrayClass != null ? sduArrayClass : (sduArrayClass = classForName("[Lcom.sap.engine.services.dc.repo.Sdu;"))));
          } catch (NoSuchMethodException ex1) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
          } catch (IllegalAccessException ex1) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex1);
          } catch (java.lang.reflect.InvocationTargetException ex1) {
            java.lang.Throwable localorTh = (java.lang.Throwable)p4_replicate(ex1.getTargetException());
            if (localorTh instanceof com.sap.engine.services.dc.repo.explorer.RepositoryExploringException)
              throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException)localorTh;
            else {
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", localorTh);
            }
          }
        }
        return (com.sap.engine.services.dc.repo.Sdu[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(theTypedRemote.findAll()), (sduArrayClass != null ? sduArrayClass : (sduArrayClass = classForName("[Lcom.sap.engine.services.dc.repo.Sdu;"))));
      } catch (java.lang.RuntimeException e) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <findAll>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(new StringBuffer().append(getClass()).append(" method <findAll>").append(e.getMessage()).toString());
        throw e;
      } catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException e) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <findAll>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(new StringBuffer().append(getClass()).append(" method<findAll>").append(e.getMessage()).toString());
        throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException)p4_replicate(e);
      }
    }

    com.sap.engine.services.rmi_p4.Call cys = null;
    try {
      try {
        if(this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()){
          cys = this.p4_newCall("1_p4_findAll()",true);
        }else{
          cys = this.p4_newCall("findAll()");
        }

        // The output stream is obtained on both branches, but nothing is written, since findAll
        // has no parameters.
        if(this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()){
          com.sap.engine.services.rmi_p4.DataOptOutputStream oosempty = cys.getDataOutputStream();
        }else{
          com.sap.engine.services.rmi_p4.P4ObjectOutput oos = cys.getOutputStream();
        }
        // The call still goes through p4_invoke and getResultStream in the same order as the
        // argument-taking lookups.
        p4_invoke(cys);
        com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
        ois = cys.getResultStream();
        com.sap.engine.services.dc.repo.Sdu[] result = null;
        java.lang.Object objres = ois.readObject();
        try {
          result = (com.sap.engine.services.dc.repo.Sdu[])objres;
        } catch (java.lang.ClassCastException ex) {
          result = (com.sap.engine.services.dc.repo.Sdu[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(objres, (sduArrayClass != null ? sduArrayClass : (sduArrayClass = classForName("[Lcom.sap.engine.services.dc.repo.Sdu;"))));
        }
        return result;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException e) {
        // On a server without the optimized name, the plain findAll is retried with an empty
        // argument stream.
        if(this.p4_getInfo() != null && this.p4_getInfo().supportOptimization()){
          cys = this.p4_newCall("findAll()");
          com.sap.engine.services.rmi_p4.P4ObjectOutput oos = cys.getOutputStream();
          p4_invoke(cys);
          com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
          ois = cys.getResultStream();
          com.sap.engine.services.dc.repo.Sdu[] result = null;
          java.lang.Object objres = ois.readObject();
          try {
            result = (com.sap.engine.services.dc.repo.Sdu[])objres;
            return result;
          } catch (java.lang.ClassCastException ex) {
            result = (com.sap.engine.services.dc.repo.Sdu[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(objres, (sduArrayClass != null ? sduArrayClass : (sduArrayClass = classForName("[Lcom.sap.engine.services.dc.repo.Sdu;"))));
            return result;
          }
        }else{
          throw e;
        }
      }
    } catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException e) {
      throw e;
    } catch (java.lang.Exception e) {
      // Logs the failure at debug level before deciding whether to rethrow it as is or wrap it.
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(new StringBuffer().append(getClass()).append("method <findAll> ").append(e.getMessage()).toString());
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
        throw (java.lang.RuntimeException)e;
      } else {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
      }
    } finally {
      p4_done(cys);
    }
  }

  /**
   * Takes one SearchCriteria object. Its remote path has only the plain operation, so there is no
   * optimization branch and no NoSuchOperationException retry.
   */
  public com.sap.engine.services.dc.repo.Sdu[] find(com.sap.engine.services.dc.repo.explorer.SearchCriteria p0)
    throws com.sap.engine.services.dc.repo.explorer.RepositoryExploringException {

    if(isLocal){
      if (p4remote == null){
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
      }

      java.rmi.Remote theLocalRemote;
      try {
        theLocalRemote = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException e) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", e);
      }

      try {
        RepositoryExplorer theTypedRemote = null;
        // A replicate output/input pair is set up before the cast, so the typed call can replicate
        // the criteria through it. The reflective route creates a second pair of its own.
        com.sap.engine.services.rmi_p4.ReplicateOutputStream ros = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream ris = p4_getReplicateInput(ros);
        try {
            theTypedRemote = (RepositoryExplorer)theLocalRemote;
        } catch (ClassCastException ex) {
          com.sap.engine.services.rmi_p4.ReplicateOutputStream ros2 = p4_getReplicateOutput();
          com.sap.engine.services.rmi_p4.ReplicateInputStream ris2 = p4_getReplicateInput(ros2);
          java.lang.Object[] paramObjectArray = new java.lang.Object[1];
          // Both the criteria and its Class object are replicated through the second stream pair,
          // so the argument value and its declared type pass through the same streams before the
          // reflective call.
          paramObjectArray[0] = p4_replicateWithStreams(ris2, ros2, p0);
          Class[] paramTypize = new Class[1];
          paramTypize[0] = (Class)p4_replicateWithStreams(ris2, ros2, (searchCriteriaClass != null ? searchCriteriaClass : (searchCriteriaClass = classForName("com.sap.engine.services.dc.repo.explorer.SearchCriteria"))));

          try {
            return (com.sap.engine.services.dc.repo.Sdu[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(theLocalRemote, "find", paramObjectArray, paramTypize)), (sduArrayClass != null ? sduArrayClass : (sduArrayClass = classForName("[Lcom.sap.engine.services.dc.repo.Sdu;"))));
          } catch (NoSuchMethodException ex1) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", ex1);
          } catch (IllegalAccessException ex1) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", ex1);
          } catch (java.lang.reflect.InvocationTargetException ex1) {
            java.lang.Throwable localorTh = (java.lang.Throwable)p4_replicate(ex1.getTargetException());
            if (localorTh instanceof com.sap.engine.services.dc.repo.explorer.RepositoryExploringException)
              throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException)localorTh;
            else {
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", localorTh);
            }
          }
        }
        // The criteria is replicated and narrowed to this stub's SearchCriteria class before the
        // typed call. The Sdu[] result is replicated and narrowed on the way back.
        return (com.sap.engine.services.dc.repo.Sdu[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(theTypedRemote.find((com.sap.engine.services.dc.repo.explorer.SearchCriteria)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(ris, ros, p0), (searchCriteriaClass != null ? searchCriteriaClass : (searchCriteriaClass = classForName("com.sap.engine.services.dc.repo.explorer.SearchCriteria")))))), (sduArrayClass != null ? sduArrayClass : (sduArrayClass = classForName("[Lcom.sap.engine.services.dc.repo.Sdu;"))));
      } catch (java.lang.RuntimeException e) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <find>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(new StringBuffer().append(getClass()).append(" method <find>").append(e.getMessage()).toString());
        throw e;
      } catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException e) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <find>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(new StringBuffer().append(getClass()).append(" method<find>").append(e.getMessage()).toString());
        throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException)p4_replicate(e);
      }
    }

    com.sap.engine.services.rmi_p4.Call cys = null;
    try {
      try {
        // The only operation name for find is the plain one, matching the single find entry in
        // operations.
        cys = this.p4_newCall("find(com.sap.engine.services.dc.repo.explorer.SearchCriteria)");
        com.sap.engine.services.rmi_p4.P4ObjectOutput oos = cys.getOutputStream();
        // The criteria goes out through ordinary object serialization; a null criteria is written
        // as a serialized null.
        oos.writeObject(p0);
        p4_invoke(cys);
        com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
        ois = cys.getResultStream();
        com.sap.engine.services.dc.repo.Sdu[] result = null;
        java.lang.Object objres = ois.readObject();
        try {
          result = (com.sap.engine.services.dc.repo.Sdu[])objres;
        } catch (java.lang.ClassCastException ex) {
          result = (com.sap.engine.services.dc.repo.Sdu[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(objres, (sduArrayClass != null ? sduArrayClass : (sduArrayClass = classForName("[Lcom.sap.engine.services.dc.repo.Sdu;"))));
        }
        return result;
      } catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException e) {
        // In find, the catch clauses sit in the inner try, so the declared exception is rethrown
        // here before the generic clause can see it.
        throw e;
      } catch (java.lang.Exception e) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(new StringBuffer().append(getClass()).append("method <find> ").append(e.getMessage()).toString());
        // Same rule as the other lookups: runtime exceptions pass through, and checked ones are
        // wrapped with the message key used for failed remote calls.
        if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
          throw (java.lang.RuntimeException)e;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", e);
        }
      }
    } finally {
      // Releases the single Call made for find, even when the call or the read fails.
      p4_done(cys);
    }
  }

  /** read byte array*/
  public byte[] readByteArray(com.sap.engine.services.rmi_p4.P4ObjectInput in, int flen) throws java.io.IOException{
    // Parses the format written by writeByteArray. -1 returns null, 0 returns a new empty array,
    // and a positive n reads n bytes. Any other negative length matches no branch and returns
    // null.
    byte[] filebuf = null;
    try {
      int fileLen = in.readInt();
      if(fileLen == -1){ // no byte array
        return null;
      }else if(fileLen == 0){
        return new byte[0]; // empty byte array
      }else if(fileLen > 0){
        filebuf = new byte[fileLen];
        int totalread = 0;
        int currentreadfrombuf = 0;
        // read may return fewer bytes than requested, so the loop keeps filling from offset
        // totalread until fileLen bytes arrive or read returns -1. For fileLen 10 with reads of 6
        // and then 4, the second call asks for 4 bytes at offset 6.
        while( currentreadfrombuf != -1 && totalread < fileLen ){
          currentreadfrombuf = in.read(filebuf, totalread, fileLen - totalread);
          totalread += currentreadfrombuf;
        }
      }
    }  catch (java.io.IOException e) {
      // Read failures are logged with this stub's string form and traced as thrown, then rethrown
      // to the caller unchanged.
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(new StringBuffer().append(this).append(". Problem while read byte[] from the stream : ").append(e.getMessage()).toString());
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(e);
      throw e;
    }
    return filebuf;
  }

  /** read byte array*/
  public byte[] readByteArray(com.sap.engine.services.rmi_p4.DataOptInputStream in) throws java.io.IOException{
    // Same length rules and fill loop as the P4ObjectInput version, reading from a
    // DataOptInputStream instead.
    byte[] filebuf = null;
    try {
      int fileLen = in.readInt();
      if(fileLen == -1){ // no byte array
        return null;
      }else if(fileLen == 0){
        return new byte[0]; // empty byte array
      }else if(fileLen > 0){
        filebuf = new byte[fileLen];
        int totalread = 0;
        int currentreadfrombuf = 0;
        // Each pass asks only for the bytes still missing. For fileLen 5 and a first read of 2,
        // the next read asks for 3 bytes at offset 2.
        while( currentreadfrombuf != -1 && totalread < fileLen ){
          currentreadfrombuf = in.read(filebuf, totalread, fileLen - totalread);
          totalread += currentreadfrombuf;
        }
      }
    }  catch (java.io.IOException e) {
      // Logged and traced the same way as the other reader before the IOException is rethrown.
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(new StringBuffer().append(this).append(". Problem while read byte[] from the stream : ").append(e.getMessage()).toString());
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(e);
      throw e;
    }
    return filebuf;
  }

  /** write byte array*/
  public void writeByteArray(com.sap.engine.services.rmi_p4.DataOptOutputStream out, byte[] filebuf) throws java.io.IOException{
    // Writes the encoding that readByteArray parses: one length int, then the bytes. Null and
    // empty arrays write only their marker int. A 3-byte array is written as 3 followed by those 3
    // bytes.
    try {
      if(filebuf == null){
        out.writeInt(-1); // no array (data field is null)
      }else if(filebuf != null && filebuf.length == 0){
        out.writeInt(0); // empty array
      }else{
        out.writeInt(filebuf.length);
        // The offset and length arguments cover the whole array, so exactly the count written just
        // before follows.
        out.write(filebuf, 0, filebuf.length);
      }
    } catch (java.io.IOException e) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(new StringBuffer().append(this).append(". Problem while write byte[] in the stream : ").append(e.getMessage()).toString());
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(e);
      throw e;
    }
  }

  /** write byte array*/
  public void writeByteArray(com.sap.engine.services.rmi_p4.P4ObjectOutput out, byte[] filebuf) throws java.io.IOException{
    // Same encoding for a P4ObjectOutput. write(byte[]) sends the whole array after its length, so
    // a reader must take exactly that many bytes.
    try {
      if(filebuf == null){
        out.writeInt(-1); // no array (data field is null)
      }else if(filebuf != null && filebuf.length == 0){
        out.writeInt(0); // empty array
      }else{
        out.writeInt(filebuf.length);
        out.write(filebuf);
      }
    } catch (java.io.IOException e) {
      // Write failures are logged and traced, then rethrown, so the calling stub method's
      // Exception handler wraps them in a P4RuntimeException.
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(new StringBuffer().append(this).append(". Problem while write byte[] in the stream : ").append(e.getMessage()).toString());
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(e);
      throw e;
    }
  }
  /**
   * Lazily filled Class caches shared by all instances. Each use site tests for null and, if
   * empty, stores the result of classForName, so later calls reuse the stored Class.
   */
  static Class stringClass;
  static Class sdaClass;
  /**
   * Used only by the remote error handlers to test whether a caught exception can be rethrown
   * unwrapped.
   */
  static Class runtimeExceptionClass;
  static Class scaClass;
  /**
   * Holds the Sdu array class, resolved from its binary array name by findAll and find.
   */
  static Class sduArrayClass;
  static Class searchCriteriaClass;
  /**
   * Loads a class with Class.forName, which uses the class loader of this stub. A missing class is
   * rethrown as NoClassDefFoundError with the ClassNotFoundException as its cause, so the cache
   * expressions need no checked-exception handling.
   */
  static Class classForName(String className) {
    try {
       return Class.forName(className);
    } catch (java.lang.ClassNotFoundException e) {
       throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
    }
  }
}
