/*
 * Gives callers a FileData whose eight operations run either on an object in the same process or
 * over the P4 transport, chosen on each call by the inherited isLocal flag. On the local path
 * every method gets the delegate from p4remote and checks permission under the same signature
 * string held in operations. It then calls the delegate directly or, when the cast to FileData
 * fails, through invokeReflect, passing results and exceptions through replicate. On the remote
 * path a method opens a Call by operation index, writes its arguments, invokes, reads any result
 * and releases the call in a finally block. Failures become P4RuntimeExceptions with codes
 * p4_0020, p4_0022, p4_0024, p4_0026 or p4_0011, except that IOException keeps its type in the
 * methods that declare it.
 */
package com.sap.engine.services.file;

/**
 * Client-side P4 stub for FileData. Each method has two paths: when isLocal is set it calls the
 * target object in the same process through p4remote, otherwise it marshals the arguments into a
 * Call and sends it by operation index.
 */
public class FileData_Stub extends com.sap.engine.services.rmi_p4.StubBase implements com.sap.engine.services.file.FileData
{

  /**
   * Order of this table matches the index passed to newCall in each method: write is 0, read 1,
   * openRead 2, openWrite 3, closeRead 4, closeWrite 5, getBufferSize 6, setBufferSize 7.
   * Reordering or inserting an entry without renumbering those calls sends the wrong operation.
   */
  private static final java.rmi.server.Operation[] operations = { new java.rmi.server.Operation("write(byte[],int,int)"),new java.rmi.server.Operation("read()"),new java.rmi.server.Operation("openRead()"),new java.rmi.server.Operation("openWrite()"),new java.rmi.server.Operation("closeRead()"),new java.rmi.server.Operation("closeWrite()"),new java.rmi.server.Operation("getBufferSize()"),new java.rmi.server.Operation("setBufferSize(int)") };

  /**
   * Returns the shared static table itself, not a copy, so every stub instance hands out the same
   * array, whose positions define the operation indexes used by newCall.
   */
  public java.rmi.server.Operation[] getOperations()
    {
    return operations;
    }
  
/**
 * Passes the byte array and two ints to the target under operation index 0; nothing is returned,
 * and the caller sees only IOException or runtime exceptions.
 */
public void write(byte[] arg1,int arg2,int arg3) throws java.io.IOException 
{
  
    
    
    // These locals serve only the reflection fallback: args and argTypes feed invokeReflect, and
    // obj holds first the ignored reflective result and later the replicated target exception.
    Object[] args = null;
    Class[] argTypes = null;
    Object obj = null;
    java.rmi.Remote remote;
    // Local path: the permission check runs after the delegate is obtained and before any call on
    // it, so a denied caller never reaches the target.
    if (isLocal)
    {
      // A null p4remote and a NoSuchObjectException from delegate both end in the same p4_0020
      // runtime exception.
      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      try
      {
        remote = p4remote.delegate();
        // The permission name must equal this method's entry in operations, so changing a
        // signature means changing both places.
        p4remote.checkPermission("write(byte[],int,int)");
      }
      catch (java.rmi.NoSuchObjectException nso)
      {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try
      {
        // The cast sits inside the try, so a failing cast is caught by the ClassCastException
        // handler below and retried through reflection instead of reaching the caller.
        FileData remoteInterface = (FileData) remote;
        remoteInterface.write(arg1, arg2, arg3
);
        
      }
      catch(ClassCastException rex)
      {
        // Reached when the delegate is not castable to this FileData, which can happen when it was
        // loaded by another class loader. The call then goes through reflection, so primitives
        // must be boxed while argTypes keeps the primitive int type so the int signature is
        // matched.
        args = new Object[] { arg1, new java.lang.Integer(arg2), 
new java.lang.Integer(arg3) };
        // The "[B" name resolves to byte[], looked up once and cached in the static field.
        argTypes = new Class[] {byteArrayClass == null ? (byteArrayClass = classForName("[B")) : byteArrayClass, java.lang.Integer.TYPE, java.lang.Integer.TYPE};
        try {
          // The value from invokeReflect is not used because write returns void; only the
          // exceptions invokeReflect throws matter here.
          obj = invokeReflect(remote, "write", args, argTypes);
          
        }
        catch(java.lang.NoSuchMethodException nsme) {
          // A delegate without a matching write(byte[],int,int) is reported as p4_0022 and an
          // inaccessible one as p4_0024, both with the reflection exception as cause.
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
        catch(java.lang.IllegalAccessException iae) {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        }
        catch(java.lang.reflect.InvocationTargetException ite) {
          // The target's exception is passed through replicate before being rethrown, as the
          // normal IOException path below also does. Only IOException keeps its type; anything
          // else is wrapped as a P4RuntimeException, since write declares no other checked
          // exception.
          obj = (Throwable) replicate(ite.getTargetException());
          if (obj instanceof java.io.IOException) {
          throw(java.io.IOException) obj;
          }
          // The cause handed to getException is the replicated target throwable, not the
          // InvocationTargetException that wrapped it.
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", (Throwable) obj);
        }
      }
      catch (RuntimeException rex)
      {
        // This handler and the IOException one below see only exceptions from the direct call,
        // because exceptions thrown inside the ClassCastException handler above leave the try
        // unlogged and unreplicated.
        broker.log("P4 Call exception: Exception in execute <write>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        // Rethrows the same instance, so runtime exceptions from the direct call keep their type
        // and are not replicated, unlike the IOExceptions handled next.
        throw rex;
      }
      catch (java.io.IOException ex)
      {
        broker.log("P4 Call exception: Exception in execute <write>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        // IOExceptions from the direct call are replicated before rethrow, not thrown as the same
        // instance.
        throw(java.io.IOException) replicate(ex);
      }
    }
    else
    {
      // Stays null until newCall returns; the finally block below uses it.
      com.sap.engine.services.rmi_p4.Call call = null;
      try
      {
        // Remote path: arguments must be written in the same order and with the same types as the
        // signature in the operations table, here the array object followed by the two ints.
        call = newCall(0);
        // The arguments are written into the call's output stream before invoke, which is the
        // order the stream must be filled in.
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
        out.writeObject(arg1);
        out.writeInt(arg2);
        out.writeInt(arg3);
        invoke(call);
        // The result stream is fetched even though write returns nothing; it is not read.
        com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
        
      }
      catch (java.io.IOException ex)
      {
        // IOExceptions on the remote path are rethrown as the same instance, unlike the local
        // path, which passes them through replicate.
        throw ex;
      }
      catch(Exception x)
      {
        // RuntimeExceptions pass through unchanged; every other checked exception except
        // IOException is wrapped as p4_0011.
        if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(x.getClass()))
        {
          throw(RuntimeException) x;
        }
        else
        {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", x);
        }
      }
      finally
      {
        // Runs after success and after every exception, so each Call that newCall returned is
        // handed to done and has its input stream released before the method returns or throws.
        done(call);
        call.releaseInputStream();
      }
    }
  }

/**
 * Returns the target's bytes directly from the delegate, or through reflection with replicate and
 * narrow when the cast fails, or as one object read from the result stream of operation index 1.
 */
public byte[] read() throws java.io.IOException 
{
  
    
    
    Object[] args = null;
    Class[] argTypes = null;
    Object obj = null;
    java.rmi.Remote remote;
    if (isLocal)
    {
      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      try
      {
        remote = p4remote.delegate();
        p4remote.checkPermission("read()");
      }
      catch (java.rmi.NoSuchObjectException nso)
      {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try
      {
        FileData remoteInterface = (FileData) remote;
        // A direct call returns the very array reference the target produced, without replicate,
        // unlike the reflection path below.
        return remoteInterface.read();
      }
      catch(ClassCastException rex)
      {
        // read takes no arguments, so empty arrays make invokeReflect look up only a no-argument
        // read on the delegate.
        args = new Object[] {};
        argTypes = new Class[] {};
        try {
          obj = invokeReflect(remote, "read", args, argTypes);
          // On the reflection path the return value is also replicated and then narrowed to
          // byte[], since it may come from another class loader.
          obj = replicate(obj);
          return (byte[]) broker.narrow(obj, byteArrayClass == null ? (byteArrayClass = classForName("[B")) : byteArrayClass);
        }
        catch(java.lang.NoSuchMethodException nsme) {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
        catch(java.lang.IllegalAccessException iae) {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        }
        catch(java.lang.reflect.InvocationTargetException ite) {
          // As in write, a replicated IOException is rethrown as it is, and any other target
          // exception, runtime ones included, becomes p4_0026.
          obj = (Throwable) replicate(ite.getTargetException());
          if (obj instanceof java.io.IOException) {
          throw(java.io.IOException) obj;
          }
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", (Throwable) obj);
        }
      }
      catch (RuntimeException rex)
      {
        broker.log("P4 Call exception: Exception in execute <read>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.io.IOException ex)
      {
        broker.log("P4 Call exception: Exception in execute <read>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw(java.io.IOException) replicate(ex);
      }
    }
    else
    {
      Object result = null;
      com.sap.engine.services.rmi_p4.Call call = null;
      try
      {
        // Index 1 is the "read()" entry of operations; nothing is written to the output stream
        // before invoke.
        call = newCall(1);
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
        
        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
        // The whole result arrives as one object; if it is null, the cast below succeeds and the
        // caller gets null.
        result = in.readObject();
        // A direct cast is tried first; narrow is only used when the deserialized object is not
        // plainly a byte[].
        try {return (byte[]) result;}
        catch (ClassCastException ex) { return (byte[]) broker.narrow(result, 
byteArrayClass == null ? (byteArrayClass = classForName("[B")) : byteArrayClass
);}
      }
      catch (java.io.IOException ex)
      {
        throw ex;
      }
      catch(Exception x)
      {
        // Checked exceptions other than IOException raised by readObject, invoke or narrow are not
        // RuntimeExceptions, so they are wrapped as p4_0011.
        if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(x.getClass()))
        {
          throw(RuntimeException) x;
        }
        else
        {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", x);
        }
      }
      finally
      {
        done(call);
        call.releaseInputStream();
      }
    }
  }

/**
 * Asks the target to open for reading; it takes and returns nothing, and the remote path uses
 * operation index 2 with an empty argument stream.
 */
public void openRead() throws java.io.IOException 
{
  
    
    
    Object[] args = null;
    Class[] argTypes = null;
    Object obj = null;
    java.rmi.Remote remote;
    if (isLocal)
    {
      // Each method repeats this guard, so a stub marked local but lacking p4remote fails before
      // delegate or checkPermission is reached.
      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      try
      {
        remote = p4remote.delegate();
        p4remote.checkPermission("openRead()");
      }
      catch (java.rmi.NoSuchObjectException nso)
      {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try
      {
        FileData remoteInterface = (FileData) remote;
        // An IOException thrown here by the delegate is caught by the IOException handler below,
        // logged and replicated before reaching the caller.
        remoteInterface.openRead();
        
      }
      catch(ClassCastException rex)
      {
        args = new Object[] {};
        argTypes = new Class[] {};
        try {
          // With empty argTypes only a no-argument openRead on the delegate can match; otherwise
          // NoSuchMethodException leads to p4_0022.
          obj = invokeReflect(remote, "openRead", args, argTypes);
          
        }
        catch(java.lang.NoSuchMethodException nsme) {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
        catch(java.lang.IllegalAccessException iae) {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        }
        catch(java.lang.reflect.InvocationTargetException ite) {
          obj = (Throwable) replicate(ite.getTargetException());
          if (obj instanceof java.io.IOException) {
          throw(java.io.IOException) obj;
          }
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", (Throwable) obj);
        }
      }
      catch (RuntimeException rex)
      {
        broker.log("P4 Call exception: Exception in execute <openRead>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.io.IOException ex)
      {
        broker.log("P4 Call exception: Exception in execute <openRead>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw(java.io.IOException) replicate(ex);
      }
    }
    else
    {
      com.sap.engine.services.rmi_p4.Call call = null;
      try
      {
        // Index 2 selects "openRead()"; the output stream is fetched even though nothing is
        // written to it.
        call = newCall(2);
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
        
        // invoke runs with an empty argument stream, and any IOException it throws is rethrown
        // unchanged by the handler below.
        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
        
      }
      catch (java.io.IOException ex)
      {
        throw ex;
      }
      catch(Exception x)
      {
        if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(x.getClass()))
        {
          throw(RuntimeException) x;
        }
        else
        {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", x);
        }
      }
      finally
      {
        done(call);
        call.releaseInputStream();
      }
    }
  }

/**
 * Same shape as openRead, except that the permission is checked under "openWrite()" and the remote
 * path uses operation index 3.
 */
public void openWrite() throws java.io.IOException 
{
  
    
    
    Object[] args = null;
    Class[] argTypes = null;
    Object obj = null;
    java.rmi.Remote remote;
    if (isLocal)
    {
      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      try
      {
        remote = p4remote.delegate();
        p4remote.checkPermission("openWrite()");
      }
      catch (java.rmi.NoSuchObjectException nso)
      {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try
      {
        FileData remoteInterface = (FileData) remote;
        remoteInterface.openWrite();
        
      }
      catch(ClassCastException rex)
      {
        args = new Object[] {};
        argTypes = new Class[] {};
        try {
          // Looks up a no-argument openWrite on the delegate; obj receives a void result and is
          // never read on success.
          obj = invokeReflect(remote, "openWrite", args, argTypes);
          
        }
        catch(java.lang.NoSuchMethodException nsme) {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
        catch(java.lang.IllegalAccessException iae) {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        }
        catch(java.lang.reflect.InvocationTargetException ite) {
          obj = (Throwable) replicate(ite.getTargetException());
          if (obj instanceof java.io.IOException) {
          throw(java.io.IOException) obj;
          }
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", (Throwable) obj);
        }
      }
      catch (RuntimeException rex)
      {
        broker.log("P4 Call exception: Exception in execute <openWrite>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.io.IOException ex)
      {
        broker.log("P4 Call exception: Exception in execute <openWrite>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw(java.io.IOException) replicate(ex);
      }
    }
    else
    {
      com.sap.engine.services.rmi_p4.Call call = null;
      try
      {
        // Index 3 is the "openWrite()" entry of operations; a different number here would run
        // another operation on the remote side.
        call = newCall(3);
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
        
        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
        
      }
      catch (java.io.IOException ex)
      {
        throw ex;
      }
      catch(Exception x)
      {
        if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(x.getClass()))
        {
          throw(RuntimeException) x;
        }
        else
        {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", x);
        }
      }
      finally
      {
        done(call);
        call.releaseInputStream();
      }
    }
  }

/**
 * Same shape as openRead, except that the permission is checked under "closeRead()" and the remote
 * path uses operation index 4.
 */
public void closeRead() throws java.io.IOException 
{
  
    
    
    Object[] args = null;
    Class[] argTypes = null;
    Object obj = null;
    java.rmi.Remote remote;
    if (isLocal)
    {
      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      try
      {
        remote = p4remote.delegate();
        p4remote.checkPermission("closeRead()");
      }
      catch (java.rmi.NoSuchObjectException nso)
      {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try
      {
        FileData remoteInterface = (FileData) remote;
        remoteInterface.closeRead();
        
      }
      catch(ClassCastException rex)
      {
        args = new Object[] {};
        argTypes = new Class[] {};
        try {
          obj = invokeReflect(remote, "closeRead", args, argTypes);
          
        }
        catch(java.lang.NoSuchMethodException nsme) {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
        catch(java.lang.IllegalAccessException iae) {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        }
        catch(java.lang.reflect.InvocationTargetException ite) {
          obj = (Throwable) replicate(ite.getTargetException());
          if (obj instanceof java.io.IOException) {
          throw(java.io.IOException) obj;
          }
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", (Throwable) obj);
        }
      }
      catch (RuntimeException rex)
      {
        broker.log("P4 Call exception: Exception in execute <closeRead>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.io.IOException ex)
      {
        broker.log("P4 Call exception: Exception in execute <closeRead>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw(java.io.IOException) replicate(ex);
      }
    }
    else
    {
      com.sap.engine.services.rmi_p4.Call call = null;
      try
      {
        // Index 4 selects "closeRead()"; as with the other no-argument calls, nothing is written
        // before invoke.
        call = newCall(4);
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
        
        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
        
      }
      catch (java.io.IOException ex)
      {
        throw ex;
      }
      catch(Exception x)
      {
        if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(x.getClass()))
        {
          throw(RuntimeException) x;
        }
        else
        {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", x);
        }
      }
      finally
      {
        done(call);
        call.releaseInputStream();
      }
    }
  }

/**
 * Same shape as openRead, except that the permission is checked under "closeWrite()" and the
 * remote path uses operation index 5.
 */
public void closeWrite() throws java.io.IOException 
{
  
    
    
    Object[] args = null;
    Class[] argTypes = null;
    Object obj = null;
    java.rmi.Remote remote;
    if (isLocal)
    {
      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      try
      {
        remote = p4remote.delegate();
        p4remote.checkPermission("closeWrite()");
      }
      catch (java.rmi.NoSuchObjectException nso)
      {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try
      {
        FileData remoteInterface = (FileData) remote;
        remoteInterface.closeWrite();
        
      }
      catch(ClassCastException rex)
      {
        args = new Object[] {};
        argTypes = new Class[] {};
        try {
          obj = invokeReflect(remote, "closeWrite", args, argTypes);
          
        }
        catch(java.lang.NoSuchMethodException nsme) {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
        catch(java.lang.IllegalAccessException iae) {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        }
        catch(java.lang.reflect.InvocationTargetException ite) {
          obj = (Throwable) replicate(ite.getTargetException());
          if (obj instanceof java.io.IOException) {
          throw(java.io.IOException) obj;
          }
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", (Throwable) obj);
        }
      }
      catch (RuntimeException rex)
      {
        broker.log("P4 Call exception: Exception in execute <closeWrite>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      }
      catch (java.io.IOException ex)
      {
        broker.log("P4 Call exception: Exception in execute <closeWrite>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw(java.io.IOException) replicate(ex);
      }
    }
    else
    {
      com.sap.engine.services.rmi_p4.Call call = null;
      try
      {
        // Index 5 selects "closeWrite()", so the order of the operations table must keep
        // closeWrite at position 5.
        call = newCall(5);
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
        
        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
        
      }
      catch (java.io.IOException ex)
      {
        throw ex;
      }
      catch(Exception x)
      {
        if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(x.getClass()))
        {
          throw(RuntimeException) x;
        }
        else
        {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", x);
        }
      }
      finally
      {
        done(call);
        call.releaseInputStream();
      }
    }
  }

/**
 * getBufferSize declares no checked exception, so there is no IOException branch: an IOException
 * thrown by the target under reflection, or by the transport, ends up wrapped in a
 * P4RuntimeException.
 */
public int getBufferSize() 
{
  
    // Holds the int read on the remote path; the local path returns its value directly and never
    // touches this variable.
    int i;
    Object[] args = null;
    Class[] argTypes = null;
    Object obj = null;
    java.rmi.Remote remote;
    if (isLocal)
    {
      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      try
      {
        remote = p4remote.delegate();
        p4remote.checkPermission("getBufferSize()");
      }
      catch (java.rmi.NoSuchObjectException nso)
      {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try
      {
        FileData remoteInterface = (FileData) remote;
        // The int from the delegate is a primitive and needs no replicate, so it is returned as it
        // is.
        return remoteInterface.getBufferSize();
      }
      catch(ClassCastException rex)
      {
        args = new Object[] {};
        argTypes = new Class[] {};
        try {
          obj = invokeReflect(remote, "getBufferSize", args, argTypes);
          // Reflection returns the int boxed as an Integer, which is unboxed here.
          return ((java.lang.Integer) obj).intValue();
        }
        catch(java.lang.NoSuchMethodException nsme) {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
        catch(java.lang.IllegalAccessException iae) {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        }
        catch(java.lang.reflect.InvocationTargetException ite) {
          obj = (Throwable) replicate(ite.getTargetException());
          // The target's own RuntimeExceptions are wrapped as well, so a caller on this path sees
          // p4_0026 instead of the original exception type.
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", (Throwable) obj);
        }
      }
      catch (RuntimeException rex)
      {
        // Only runtime exceptions from the direct getBufferSize call are logged here; the
        // exceptions thrown from the reflection handler above leave without logging.
        broker.log("P4 Call exception: Exception in execute <getBufferSize>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      }
    }
    else
    {
      com.sap.engine.services.rmi_p4.Call call = null;
      try
      {
        // Index 6 selects "getBufferSize()"; no arguments are written, and the result is one int
        // read after invoke.
        call = newCall(6);
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
        
        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
        // Reads one int, matching the int the remote side writes as the result.
        i = in.readInt();
        return i;
      }
      catch(Exception x)
      {
        // For example, an IOException from invoke or readInt is not assignable to
        // RuntimeException, so it takes the else branch and reaches the caller as p4_0011.
        if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(x.getClass()))
        {
          throw(RuntimeException) x;
        }
        else
        {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", x);
        }
      }
      finally
      {
        done(call);
        call.releaseInputStream();
      }
    }
  }

/**
 * Like getBufferSize, declares no checked exception, so every failure reaches the caller as a
 * runtime exception.
 */
public void setBufferSize(int arg1) 
{
  
    
    // args and argTypes are filled only in the reflection fallback; obj there receives a void
    // result and is only assigned again as the replicated target exception.
    Object[] args = null;
    Class[] argTypes = null;
    Object obj = null;
    java.rmi.Remote remote;
    if (isLocal)
    {
      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", null);
      try
      {
        remote = p4remote.delegate();
        p4remote.checkPermission("setBufferSize(int)");
      }
      catch (java.rmi.NoSuchObjectException nso)
      {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, "p4_0020", nso);
      }
      try
      {
        FileData remoteInterface = (FileData) remote;
        // arg1 is passed on unchanged; the stub does no range check, so zero or negative sizes
        // reach the target as given.
        remoteInterface.setBufferSize(arg1);
        
      }
      catch(ClassCastException rex)
      {
        // Boxed for reflection; argTypes holds Integer.TYPE so the setBufferSize(int) overload is
        // found, not one taking Integer.
        args = new Object[] { new java.lang.Integer(arg1) };
        argTypes = new Class[] {java.lang.Integer.TYPE};
        try {
          obj = invokeReflect(remote, "setBufferSize", args, argTypes);
          
        }
        catch(java.lang.NoSuchMethodException nsme) {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        }
        catch(java.lang.IllegalAccessException iae) {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        }
        catch(java.lang.reflect.InvocationTargetException ite) {
          obj = (Throwable) replicate(ite.getTargetException());
          // As in getBufferSize, the replicated target exception is not type-tested, so every kind
          // leaves as p4_0026.
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", (Throwable) obj);
        }
      }
      catch (RuntimeException rex)
      {
        broker.log("P4 Call exception: Exception in execute <setBufferSize>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      }
    }
    else
    {
      com.sap.engine.services.rmi_p4.Call call = null;
      try
      {
        // Index 7 selects "setBufferSize(int)", the last entry in operations.
        call = newCall(7);
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
        // The only argument is sent as a raw int and must match the "setBufferSize(int)"
        // signature.
        out.writeInt(arg1);
        // After the single int is written, invoke runs the call; the result stream is fetched but
        // not read, since the method returns nothing.
        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
        
      }
      catch(Exception x)
      {
        // An IOException from writeInt or invoke fails this RuntimeException test and is wrapped
        // as p4_0011, since setBufferSize declares no checked exception.
        if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(x.getClass()))
        {
          throw(RuntimeException) x;
        }
        else
        {
          throw(com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", x);
        }
      }
      finally
      {
        done(call);
        call.releaseInputStream();
      }
    }
  }


  /**
   * Lazily filled caches for classForName results. They are not synchronized, but a race only
   * repeats the lookup and stores the same Class.
   */
  static Class byteArrayClass;
  /**
   * Caches the class that every remote path uses in its isAssignableFrom test on caught
   * exceptions; any subclass passes through unwrapped, and anything else becomes p4_0011.
   */
  static Class runtimeExceptionClass;

  /**
   * Turns a ClassNotFoundException into a NoClassDefFoundError, so a missing class surfaces as an
   * Error rather than a checked exception.
   */
  static Class classForName(String name)
  {
    try
    {
      // The one-argument Class.forName resolves through the class loader that defined this stub;
      // given "[B" it yields the byte array class.
      return Class.forName(name);
    }
    catch(ClassNotFoundException x)
    {
      // Only the message of the ClassNotFoundException is carried over; the exception itself is
      // not attached as a cause.
      throw new NoClassDefFoundError(x.getMessage());
    }
  }
}
