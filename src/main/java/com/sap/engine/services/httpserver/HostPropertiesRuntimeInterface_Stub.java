/*
 * Client-side proxy for HostPropertiesRuntimeInterface that forwards host property getters,
 * setters and alias operations either to an object in the same VM or across the P4 call layer.
 * Every interface method first checks the inherited isLocal flag. On the local path it calls the
 * delegate directly, or through reflection when the delegate cannot be cast. On the remote path it
 * opens a Call, writes arguments, invokes, reads the result and always releases the call in
 * finally. When the peer supports optimization, strings travel as length-prefixed UTF-8 byte
 * arrays through the helpers at the end, and a failed optimized name is retried once with the
 * plain name and object streams.
 */
package com.sap.engine.services.httpserver;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Relays each interface method to the target chosen by fields inherited from StubImpl (isLocal,
 * p4remote, call info), so no connection state is declared in this class.
 */
public class HostPropertiesRuntimeInterface_Stub extends StubImpl implements HostPropertiesRuntimeInterface {

  /**
   * Does nothing. Every method reads its target and locality from members declared in StubImpl, so
   * those must be set up before any interface method is called.
   */
  public HostPropertiesRuntimeInterface_Stub() {

  }
  /**
   * Holds two signatures per interface method, 44 strings for 22 methods. The plain Java signature
   * is used on the object-stream path. The prefixed variant is what p4_newCall receives when the
   * peer supports optimization. Each string must match, character for character, the name passed
   * to p4_newCall in the matching method. getAliasNames is the only pair whose prefix differs from
   * the rest.
   */
  private static final String operations[] = {
    "getHostName()",
    "4_p4_getHostName()",
    "setRootDir(java.lang.String)",
    "4_p4_setRootDir(java.lang.String)",
    "isLogEnabled()",
    "4_p4_isLogEnabled()",
    "getStartPage()",
    "4_p4_getStartPage()",
    "isKeepAliveEnabled()",
    "4_p4_isKeepAliveEnabled()",
    "isList()",
    "4_p4_isList()",
    "isUseCache()",
    "4_p4_isUseCache()",
    "getRootDir()",
    "4_p4_getRootDir()",
    "getAliasNames()",
    "1_p4_getAliasNames()",
    "getAliasValue(java.lang.String)",
    "4_p4_getAliasValue(java.lang.String)",
    "isApplicationAlias(java.lang.String)",
    "4_p4_isApplicationAlias(java.lang.String)",
    "isApplicationAliasEnabled(java.lang.String)",
    "4_p4_isApplicationAliasEnabled(java.lang.String)",
    "setKeepAliveEnabled(boolean)",
    "4_p4_setKeepAliveEnabled(boolean)",
    "setList(boolean)",
    "4_p4_setList(boolean)",
    "setLogEnabled(boolean)",
    "4_p4_setLogEnabled(boolean)",
    "setUseCache(boolean)",
    "4_p4_setUseCache(boolean)",
    "setStartPage(java.lang.String)",
    "4_p4_setStartPage(java.lang.String)",
    "addHttpAlias(java.lang.String,java.lang.String)",
    "4_p4_addHttpAlias(java.lang.String,java.lang.String)",
    "removeHttpAlias(java.lang.String)",
    "4_p4_removeHttpAlias(java.lang.String)",
    "changeHttpAlias(java.lang.String,java.lang.String)",
    "4_p4_changeHttpAlias(java.lang.String,java.lang.String)",
    "enableApplicationAlias(java.lang.String)",
    "4_p4_enableApplicationAlias(java.lang.String)",
    "disableApplicationAlias(java.lang.String)",
    "4_p4_disableApplicationAlias(java.lang.String)",
  };
  /**
   * Hands out the static table itself, not a copy, so every caller sees the same array object with
   * the same 44 entries.
   */
  public String [] p4_getOperations(){
      return operations;
  }

  /**
   * Fetches the host name by one of three routes: a direct call on the local delegate, a
   * reflective call when the delegate does not implement this interface type, or a remote call. On
   * the remote route the String result is decoded from UTF-8 bytes or read as a serialized object,
   * depending on whether the peer supports optimization.
   */
  public String getHostName() throws java.rmi.RemoteException {
    // isLocal is inherited. When it is set, the target is reached in this VM and no Call object is
    // ever built.
    if(isLocal)
    {
      // Without a p4remote there is nothing to delegate to, so the method fails at once with a
      // NoSuchObjectException carrying an empty message.
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      // delegate() yields the object to invoke. The cast that follows checks whether it implements
      // HostPropertiesRuntimeInterface as this class sees it.
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          // The cast failed, so the method is located by name and parameter types instead. Empty
          // arrays match the no-argument getHostName.
          Object [] params = new Object[0];
          Class [] paramTypes = new Class[0];
            try{
              // The reflective result comes back as Object. A value that is not a String would
              // fail this cast with a ClassCastException.
              return (java.lang.String)p4_invokeReflect(remote, "getHostName", params, paramTypes);
            }
            catch(NoSuchMethodException nsme)
            {
              // The delegate has no method with this name and signature. The broker builds the
              // P4RuntimeException that is thrown, keyed by the message id given here.
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              // The method exists but could not be accessed. It is reported the same way as a
              // missing method, under a different message id.
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              // The exception thrown inside the target is replicated first. A RemoteException is
              // then rethrown as declared. Any other cause is wrapped, because getHostName
              // declares no other checked exception.
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        // Common local case: a plain interface call, with no streams and no Call object.
        return _remote.getHostName();
      }
      catch(RuntimeException rex)
      {
         // Runtime failures from the local call are logged to the category and the location, then
         // rethrown with their original type.
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getHostName>");
         P4Logger.getLocation().debugT(getClass() + " method <getHostName>" + rex.getMessage());
         throw rex;
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getHostName>");
         P4Logger.getLocation().debugT(getClass() + " method<getHostName>" + ex.getMessage());
         // A RemoteException from the local target is passed to p4_replicate, and the object it
         // returns is what gets thrown to the caller.
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    // call stays null until p4_newCall succeeds. The finally block passes whatever call holds to
    // p4_done, including null when creating the call failed.
    Call call = null;
    try{
      try{
        // Optimization needs both a non-null info object and a true supportOptimization. The same
        // two-part test is evaluated again before each later step: the prefixed name goes with the
        // data streams and the plain name with the object streams.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        call  = p4_newCall("4_p4_getHostName()",true);
        else
        call  = p4_newCall("getHostName()");
        // A no-argument method writes nothing. The output stream is still requested before
        // p4_invoke, in the same order used by methods that do write arguments.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        call.getDataOutputStream();
        else
        call.getOutputStream();
        // p4_invoke carries out the exchange. Result streams are fetched only after it returns.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
        java.lang.String _out = null;
        // An optimized String result is a length-prefixed byte array. A length of -1 decodes to
        // null; otherwise the bytes are read as UTF-8. For example, length 4 followed by the bytes
        // of "host" yields "host". A length of 0 yields the empty string.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
          byte[] bytes = readByteArray(din);
          if(bytes == null) _out = null;
          else
          try{
            _out = new String(bytes, "UTF-8");
          }
          catch (UnsupportedEncodingException e) 
          {
            // UnsupportedCharsetException is an unchecked exception, so the outer handler rethrows
            // it unchanged as a RuntimeException.
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        else{
        // On the object stream, a null String arrives as a null object and survives both the cast
        // and the return.
        java.lang.Object obj = in.readObject();
        try{
          _out =(java.lang.String) obj;
        }
        catch (ClassCastException ex)
        {
          // When the direct cast fails, the broker's narrow is asked to produce a String from the
          // received object.
          _out =(java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
        }
        }
        return (_out);
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // The retry uses the plain signature and the object streams, decoding the result
            // exactly as the non-optimized branch above. call now refers to this second Call.
            call  = p4_newCall("getHostName()");
            P4ObjectOutput out = call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            java.lang.String _out = null;
            java.lang.Object obj = in.readObject();
            try{
              _out =(java.lang.String) obj;
            }
            catch (ClassCastException ex)
            {
              _out =(java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
            }
            return (_out);
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(RemoteException  ex)
    {
      // The declared RemoteException passes through with no logging and no wrapping.
      throw ex;
    } 
    catch(Exception  tr)
    {
      // Any other exception is logged at debug level. Runtime exceptions keep their type; checked
      // ones are wrapped in a P4RuntimeException built by the broker.
      P4Logger.getLocation().debugT(getClass() + "method <getHostName> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      // Runs on every exit, normal or exceptional, so the call last assigned to call is handed to
      // p4_done.
      p4_done(call);
    }
  } 

  /**
   * Sends a new root directory. There is no return value. ConfigurationException is declared
   * alongside RemoteException, so every error path checks for it before falling back to wrapping.
   */
  public void setRootDir(java.lang.String rootDir) throws com.sap.engine.frame.core.configuration.ConfigurationException,java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          // Reflective fallback with one argument. paramTypes must name String.class, or the
          // lookup would look for a different signature and fail with NoSuchMethodException.
          Object [] params = new Object[1];
          params[0] = rootDir;
          Class [] paramTypes = new Class[1];
          paramTypes[0] = java.lang.String.class;
            try{
              // Nothing is returned, so the reflective result is ignored and the method ends at
              // once.
              p4_invokeReflect(remote, "setRootDir", params, paramTypes);
              return;
            }
            catch(NoSuchMethodException nsme)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              // Each declared checked type is rethrown as itself, ConfigurationException first and
              // RemoteException second. Only undeclared causes are wrapped.
              if(target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (ConfigurationException)target;
              else if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        // Direct local call; a ConfigurationException it raises is handled by the dedicated catch
        // below.
        _remote.setRootDir(rootDir);
        return;
      }
      catch(RuntimeException rex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setRootDir>");
         P4Logger.getLocation().debugT(getClass() + " method <setRootDir>" + rex.getMessage());
         throw rex;
      } 
      catch(ConfigurationException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setRootDir>");
         P4Logger.getLocation().debugT(getClass() + " method<setRootDir>" + ex.getMessage());
         // A configuration failure from the local target is replicated and rethrown, just like a
         // RemoteException.
         throw(ConfigurationException)p4_replicate(ex);
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setRootDir>");
         P4Logger.getLocation().debugT(getClass() + " method<setRootDir>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
          // The prefixed name is paired with the data stream below, the plain name with the object
          // stream. Both must agree on the same optimization test.
          if(p4_getInfo() != null && p4_getInfo().supportOptimization())
          call  = p4_newCall("4_p4_setRootDir(java.lang.String)",true);
          else
          call  = p4_newCall("setRootDir(java.lang.String)");
          if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            DataOptOutputStream dout = call.getDataOutputStream();
      // A null root directory goes out as length -1, which readByteArray on the other side turns
      // back into null. An empty string goes out as length 0.
      if(rootDir == null) writeByteArray(dout, null);
      else{
        try{
          // A non-null value is sent as its UTF-8 bytes. For example, "/a" becomes length 2
          // followed by two bytes.
          writeByteArray(dout, rootDir.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) 
        {
          throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
        }
      }
          }
          else{
            P4ObjectOutput out = call.getOutputStream();
      // Object path: the String itself is serialized, null included, with no length prefix.
      out.writeObject(rootDir);
          }
        // For a void operation the result stream is only fetched. No value is decoded from it.
        p4_invoke(call);
          DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // The retry writes the argument with writeObject, matching the plain operation name it
            // is sent under.
            call  = p4_newCall("setRootDir(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(rootDir);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(ConfigurationException  ex)
    {
      // Declared checked exceptions are caught ahead of Exception, so they are never logged or
      // wrapped here.
      throw ex;
    } 
    catch(RemoteException  ex)
    {
      throw ex;
    } 
    catch(Exception  tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <setRootDir> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      // Only undeclared checked exceptions reach this point. They are wrapped so they fit the
      // declared throws clause.
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      // Runs on every exit, so the Call is released even when argument encoding or invocation
      // failed.
      p4_done(call);
    }
  } 

  /**
   * Reports whether logging is enabled for the host. It uses the same three routes as getHostName,
   * but the result is a primitive boolean, so no null or narrowing case arises.
   */
  public boolean isLogEnabled() throws java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          Object [] params = new Object[0];
          Class [] paramTypes = new Class[0];
            try{
              // Reflection returns the boolean boxed as a Boolean, which is cast and unboxed here.
              return ((Boolean)p4_invokeReflect(remote, "isLogEnabled", params, paramTypes)).booleanValue();
            }
            catch(NoSuchMethodException nsme)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        return _remote.isLogEnabled();
      }
      catch(RuntimeException rex)
      {
         // Runtime exceptions from the direct call are logged twice, once to the category and once
         // to the location at debug level, then rethrown.
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isLogEnabled>");
         P4Logger.getLocation().debugT(getClass() + " method <isLogEnabled>" + rex.getMessage());
         throw rex;
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isLogEnabled>");
         P4Logger.getLocation().debugT(getClass() + " method<isLogEnabled>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        call  = p4_newCall("4_p4_isLogEnabled()",true);
        else
        call  = p4_newCall("isLogEnabled()");
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        call.getDataOutputStream();
        else
        call.getOutputStream();
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
        // A boolean needs no length prefix. Both stream kinds read it with readBoolean after
        // p4_invoke.
        boolean _out = false;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        _out = din.readBoolean();
        else
        _out = in.readBoolean();
        return _out;
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // Fallback to the plain name. The output stream is opened but nothing is written, and
            // the boolean is read from the object result stream.
            call  = p4_newCall("isLogEnabled()");
            P4ObjectOutput out = call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            boolean _out = false;
            _out = in.readBoolean();
            return _out;
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(RemoteException  ex)
    {
      // The declared RemoteException is rethrown unchanged.
      throw ex;
    } 
    catch(Exception  tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <isLogEnabled> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      // A checked, non-remote failure is wrapped by the broker.
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      // Releases the Call, whether the method returned a value or threw.
      p4_done(call);
    }
  } 

  /**
   * Fetches the host's start page as a String. It follows the getHostName pattern, including null
   * handling on both stream kinds.
   */
  public java.lang.String getStartPage() throws java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          Object [] params = new Object[0];
          Class [] paramTypes = new Class[0];
            try{
              // Reflective call with no arguments; the Object result is cast to String.
              return (java.lang.String)p4_invokeReflect(remote, "getStartPage", params, paramTypes);
            }
            catch(NoSuchMethodException nsme)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        // Direct local call; a null start page is returned as null.
        return _remote.getStartPage();
      }
      catch(RuntimeException rex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getStartPage>");
         P4Logger.getLocation().debugT(getClass() + " method <getStartPage>" + rex.getMessage());
         throw rex;
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getStartPage>");
         P4Logger.getLocation().debugT(getClass() + " method<getStartPage>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
        // Chooses between the optimized and the plain operation name using the inherited call
        // info.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        call  = p4_newCall("4_p4_getStartPage()",true);
        else
        call  = p4_newCall("getStartPage()");
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        call.getDataOutputStream();
        else
        call.getOutputStream();
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
        java.lang.String _out = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
          // readByteArray returns null for length -1, and that null becomes a null start page
          // instead of being decoded.
          byte[] bytes = readByteArray(din);
          if(bytes == null) _out = null;
          else
          try{
            _out = new String(bytes, "UTF-8");
          }
          catch (UnsupportedEncodingException e) 
          {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        else{
        // Plain path: the result is read as a serialized object.
        java.lang.Object obj = in.readObject();
        try{
          _out =(java.lang.String) obj;
        }
        catch (ClassCastException ex)
        {
          // A received object that is not castable to String is narrowed by the broker.
          _out =(java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
        }
        }
        return (_out);
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // The optimized name was refused, so the call is repeated once with the plain name,
            // and the result is read as an object.
            call  = p4_newCall("getStartPage()");
            P4ObjectOutput out = call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            java.lang.String _out = null;
            java.lang.Object obj = in.readObject();
            try{
              _out =(java.lang.String) obj;
            }
            catch (ClassCastException ex)
            {
              _out =(java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
            }
            return (_out);
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(RemoteException  ex)
    {
      throw ex;
    } 
    catch(Exception  tr)
    {
      // Debug log, then either rethrow as a runtime exception or wrap via the broker.
      P4Logger.getLocation().debugT(getClass() + "method <getStartPage> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      // The call is released on every exit path.
      p4_done(call);
    }
  } 

  /**
   * Reports whether keep-alive is enabled. The remote result is a single boolean on either stream
   * kind.
   */
  public boolean isKeepAliveEnabled() throws java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          Object [] params = new Object[0];
          Class [] paramTypes = new Class[0];
            try{
              // The boxed Boolean from reflection is unboxed before it is returned.
              return ((Boolean)p4_invokeReflect(remote, "isKeepAliveEnabled", params, paramTypes)).booleanValue();
            }
            catch(NoSuchMethodException nsme)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        // Direct local call with no argument marshalling.
        return _remote.isKeepAliveEnabled();
      }
      catch(RuntimeException rex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isKeepAliveEnabled>");
         P4Logger.getLocation().debugT(getClass() + " method <isKeepAliveEnabled>" + rex.getMessage());
         throw rex;
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isKeepAliveEnabled>");
         P4Logger.getLocation().debugT(getClass() + " method<isKeepAliveEnabled>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
        // The optimized prefix form of the name is used only when the info object exists and
        // reports support.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        call  = p4_newCall("4_p4_isKeepAliveEnabled()",true);
        else
        call  = p4_newCall("isKeepAliveEnabled()");
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        call.getDataOutputStream();
        else
        call.getOutputStream();
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
        boolean _out = false;
        // The same optimization test picks the data stream or the object stream to read the
        // boolean from.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        _out = din.readBoolean();
        else
        _out = in.readBoolean();
        return _out;
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // Retry under the plain name after the peer rejected the optimized one; it writes no
            // arguments.
            call  = p4_newCall("isKeepAliveEnabled()");
            P4ObjectOutput out = call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            boolean _out = false;
            _out = in.readBoolean();
            return _out;
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(RemoteException  ex)
    {
      throw ex;
    } 
    catch(Exception  tr)
    {
      // Any remaining exception is logged before it is rethrown or wrapped.
      P4Logger.getLocation().debugT(getClass() + "method <isKeepAliveEnabled> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      p4_done(call);
    }
  } 

  /**
   * Reads the host's list flag, with the same boolean handling as isLogEnabled.
   */
  public boolean isList() throws java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          Object [] params = new Object[0];
          Class [] paramTypes = new Class[0];
            try{
              // Reflective path: no parameters, and the Boolean result is unboxed.
              return ((Boolean)p4_invokeReflect(remote, "isList", params, paramTypes)).booleanValue();
            }
            catch(NoSuchMethodException nsme)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        // Direct local call.
        return _remote.isList();
      }
      catch(RuntimeException rex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isList>");
         P4Logger.getLocation().debugT(getClass() + " method <isList>" + rex.getMessage());
         throw rex;
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isList>");
         P4Logger.getLocation().debugT(getClass() + " method<isList>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
        // The operation name must match an entry of the operations table exactly.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        call  = p4_newCall("4_p4_isList()",true);
        else
        call  = p4_newCall("isList()");
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        call.getDataOutputStream();
        else
        call.getOutputStream();
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
        boolean _out = false;
        // The boolean is read from whichever result stream was fetched above.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        _out = din.readBoolean();
        else
        _out = in.readBoolean();
        return _out;
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // Fallback to the plain signature with object streams.
            call  = p4_newCall("isList()");
            P4ObjectOutput out = call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            boolean _out = false;
            _out = in.readBoolean();
            return _out;
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(RemoteException  ex)
    {
      throw ex;
    } 
    catch(Exception  tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <isList> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      // Only checked, non-remote exceptions reach the broker wrapper.
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      p4_done(call);
    }
  } 

  /**
   * Reports the host's cache flag over the local or remote route.
   */
  public boolean isUseCache() throws java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          Object [] params = new Object[0];
          Class [] paramTypes = new Class[0];
            try{
              // Reflective path: the boxed Boolean result is unboxed.
              return ((Boolean)p4_invokeReflect(remote, "isUseCache", params, paramTypes)).booleanValue();
            }
            catch(NoSuchMethodException nsme)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        // Direct local call.
        return _remote.isUseCache();
      }
      catch(RuntimeException rex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isUseCache>");
         P4Logger.getLocation().debugT(getClass() + " method <isUseCache>" + rex.getMessage());
         throw rex;
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isUseCache>");
         P4Logger.getLocation().debugT(getClass() + " method<isUseCache>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
        // Picks the optimized or the plain operation name for the new Call.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        call  = p4_newCall("4_p4_isUseCache()",true);
        else
        call  = p4_newCall("isUseCache()");
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        call.getDataOutputStream();
        else
        call.getOutputStream();
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
        boolean _out = false;
        // Reads the single boolean result.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        _out = din.readBoolean();
        else
        _out = in.readBoolean();
        return _out;
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // Retry under the plain name with object streams after NoSuchOperationException.
            call  = p4_newCall("isUseCache()");
            P4ObjectOutput out = call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            boolean _out = false;
            _out = in.readBoolean();
            return _out;
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(RemoteException  ex)
    {
      throw ex;
    } 
    catch(Exception  tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <isUseCache> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      // Wraps the remaining checked exceptions through the broker.
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      p4_done(call);
    }
  } 

  /**
   * Fetches the root directory as a String. This is the read-side counterpart of setRootDir, using
   * the same UTF-8 and -1 null encoding on the optimized path.
   */
  public java.lang.String getRootDir() throws java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          Object [] params = new Object[0];
          Class [] paramTypes = new Class[0];
            try{
              // Reflective call with an empty parameter list; the result is cast to String.
              return (java.lang.String)p4_invokeReflect(remote, "getRootDir", params, paramTypes);
            }
            catch(NoSuchMethodException nsme)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        // Direct local call.
        return _remote.getRootDir();
      }
      catch(RuntimeException rex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getRootDir>");
         P4Logger.getLocation().debugT(getClass() + " method <getRootDir>" + rex.getMessage());
         throw rex;
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getRootDir>");
         P4Logger.getLocation().debugT(getClass() + " method<getRootDir>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
        // The optimization test decides the name here and the stream kinds below.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        call  = p4_newCall("4_p4_getRootDir()",true);
        else
        call  = p4_newCall("getRootDir()");
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        call.getDataOutputStream();
        else
        call.getOutputStream();
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
        java.lang.String _out = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
          // Decodes the length-prefixed bytes. For example, length 3 with the bytes of "/ab" gives
          // "/ab", and -1 gives null.
          byte[] bytes = readByteArray(din);
          if(bytes == null) _out = null;
          else
          try{
            _out = new String(bytes, "UTF-8");
          }
          catch (UnsupportedEncodingException e) 
          {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        else{
        // Plain path: the String is read as a serialized object.
        java.lang.Object obj = in.readObject();
        try{
          _out =(java.lang.String) obj;
        }
        catch (ClassCastException ex)
        {
          _out =(java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
        }
        }
        return (_out);
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // Retry with the plain name; the result goes through the same cast-then-narrow steps
            // as the plain path.
            call  = p4_newCall("getRootDir()");
            P4ObjectOutput out = call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            java.lang.String _out = null;
            java.lang.Object obj = in.readObject();
            try{
              _out =(java.lang.String) obj;
            }
            catch (ClassCastException ex)
            {
              _out =(java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
            }
            return (_out);
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(RemoteException  ex)
    {
      throw ex;
    } 
    catch(Exception  tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <getRootDir> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      // Wraps the remaining checked exceptions.
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      p4_done(call);
    }
  } 

  /**
   * Returns all alias names as a String array. Unlike the String getters, the array is always read
   * with readObject, even when the optimized operation name was used.
   */
  public java.lang.String[] getAliasNames() throws java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          Object [] params = new Object[0];
          Class [] paramTypes = new Class[0];
          try{
            // Here alone among the reflective paths, the result is passed through p4_replicate and
            // then narrowed by the broker to String[] before it is returned.
            return (java.lang.String[])P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getAliasNames", params, paramTypes)),java.lang.String[].class);
          }
          catch(NoSuchMethodException nsme)
          {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }
          catch(IllegalAccessException iae)
          {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }
          catch(InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
            if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
            else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct local call; the array returned by the delegate is handed back as-is.
        return _remote.getAliasNames();
      }
      catch(RuntimeException rex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAliasNames>");
         P4Logger.getLocation().debugT(getClass() + " method <getAliasNames>" + rex.getMessage());
         throw rex;
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAliasNames>");
         P4Logger.getLocation().debugT(getClass() + " method<getAliasNames>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
        // The optimized name for this operation carries a different prefix from every other
        // optimized name in the table.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        call  = p4_newCall("1_p4_getAliasNames()",true);
        else
        call  = p4_newCall("getAliasNames()");
        // Nothing is written; the chosen output stream is still requested before invocation.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        call.getDataOutputStream();
        else
        call.getOutputStream();
        p4_invoke(call);
          // Whichever name was sent, the result comes from the object result stream. There is no
          // byte-array decoding for String[].
          P4ObjectInput in = null;
        in = call.getResultStream();
        java.lang.String[] _out = null;
        // A null array arrives as a null object and is returned as null.
        java.lang.Object obj = in.readObject();
        try{
          _out =(java.lang.String[]) obj;
        }
        catch (ClassCastException ex)
        {
          // When the received object cannot be cast to String[], the broker narrows it to that
          // class.
          _out =(java.lang.String[]) P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
        }
        return (_out);
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // Retry with the plain name after the peer rejected the optimized one.
            call  = p4_newCall("getAliasNames()");
            P4ObjectOutput out = call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            java.lang.String[] _out = null;
            java.lang.Object obj = in.readObject();
            try{
              _out =(java.lang.String[]) obj;
            }
            catch (ClassCastException ex)
            {
              _out =(java.lang.String[]) P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
            }
            return (_out);
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(RemoteException  ex)
    {
      throw ex;
    } 
    catch(Exception  tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <getAliasNames> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      // Checked, non-remote failures are wrapped by the broker.
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      p4_done(call);
    }
  } 

  /**
   * Looks up the value of one alias. One String goes out and one String comes back, each encoded
   * by the optimization rule: UTF-8 byte arrays, or serialized objects.
   */
  public java.lang.String getAliasValue(java.lang.String alias) throws java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          // Reflective fallback with the alias as its only String argument.
          Object [] params = new Object[1];
          params[0] = alias;
          Class [] paramTypes = new Class[1];
          paramTypes[0] = java.lang.String.class;
            try{
              // The reflective result is cast to String.
              return (java.lang.String)p4_invokeReflect(remote, "getAliasValue", params, paramTypes);
            }
            catch(NoSuchMethodException nsme)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        // Direct local call with the alias.
        return _remote.getAliasValue(alias);
      }
      catch(RuntimeException rex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAliasValue>");
         P4Logger.getLocation().debugT(getClass() + " method <getAliasValue>" + rex.getMessage());
         throw rex;
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAliasValue>");
         P4Logger.getLocation().debugT(getClass() + " method<getAliasValue>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        call  = p4_newCall("4_p4_getAliasValue(java.lang.String)",true);
        else
        call  = p4_newCall("getAliasValue(java.lang.String)");
        // Optimized path: the alias is written as a length-prefixed byte array before invocation.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
          DataOptOutputStream dout = call.getDataOutputStream();
      // A null alias is sent as length -1 and an empty alias as length 0. Anything else is sent as
      // its UTF-8 bytes.
      if(alias == null) writeByteArray(dout, null);
      else{
        try{
          writeByteArray(dout, alias.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) 
        {
          throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
        }
      }
        }
        else{
          P4ObjectOutput out = call.getOutputStream();
      // Plain path: the alias is serialized as an object.
      out.writeObject(alias);
        }
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
        java.lang.String _out = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
          // A length of -1 in the reply becomes a null value; otherwise the bytes are decoded as
          // UTF-8.
          byte[] bytes = readByteArray(din);
          if(bytes == null) _out = null;
          else
          try{
            _out = new String(bytes, "UTF-8");
          }
          catch (UnsupportedEncodingException e) 
          {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        else{
        java.lang.Object obj = in.readObject();
        try{
          _out =(java.lang.String) obj;
        }
        catch (ClassCastException ex)
        {
          _out =(java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
        }
        }
        return (_out);
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // Retry with the plain name: the alias is serialized again and the reply is read as an
            // object.
            call  = p4_newCall("getAliasValue(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
      // The argument must be rewritten because the retry uses a new Call with its own output
      // stream.
      out.writeObject(alias);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            java.lang.String _out = null;
            java.lang.Object obj = in.readObject();
            try{
              _out =(java.lang.String) obj;
            }
            catch (ClassCastException ex)
            {
              _out =(java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
            }
            return (_out);
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(RemoteException  ex)
    {
      throw ex;
    } 
    catch(Exception  tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <getAliasValue> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      p4_done(call);
    }
  } 

  /**
   * Checks whether an alias is an application alias. A String goes out and a boolean comes back.
   */
  public boolean isApplicationAlias(java.lang.String alias) throws java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          // Reflective fallback with one String parameter.
          Object [] params = new Object[1];
          params[0] = alias;
          Class [] paramTypes = new Class[1];
          paramTypes[0] = java.lang.String.class;
            try{
              // The Boolean result from reflection is unboxed.
              return ((Boolean)p4_invokeReflect(remote, "isApplicationAlias", params, paramTypes)).booleanValue();
            }
            catch(NoSuchMethodException nsme)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        // Direct local call.
        return _remote.isApplicationAlias(alias);
      }
      catch(RuntimeException rex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isApplicationAlias>");
         P4Logger.getLocation().debugT(getClass() + " method <isApplicationAlias>" + rex.getMessage());
         throw rex;
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isApplicationAlias>");
         P4Logger.getLocation().debugT(getClass() + " method<isApplicationAlias>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        call  = p4_newCall("4_p4_isApplicationAlias(java.lang.String)",true);
        else
        call  = p4_newCall("isApplicationAlias(java.lang.String)");
        // The alias is encoded as a UTF-8 byte array with a length prefix on the optimized path.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
          DataOptOutputStream dout = call.getDataOutputStream();
      // Null becomes length -1, so the receiving readByteArray yields null again.
      if(alias == null) writeByteArray(dout, null);
      else{
        try{
          writeByteArray(dout, alias.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) 
        {
          throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
        }
      }
        }
        else{
          P4ObjectOutput out = call.getOutputStream();
      out.writeObject(alias);
        }
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
        boolean _out = false;
        // The boolean reply is read from the data or object result stream.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        _out = din.readBoolean();
        else
        _out = in.readBoolean();
        return _out;
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // The retry sends the alias with writeObject and reads the boolean from the object
            // result stream.
            call  = p4_newCall("isApplicationAlias(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
      // The alias is written again on the retry's fresh output stream.
      out.writeObject(alias);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            boolean _out = false;
            _out = in.readBoolean();
            return _out;
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(RemoteException  ex)
    {
      throw ex;
    } 
    catch(Exception  tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <isApplicationAlias> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      p4_done(call);
    }
  } 

  /**
   * Checks whether an application alias is enabled. It marshals its arguments like
   * isApplicationAlias, under its own operation name.
   */
  public boolean isApplicationAliasEnabled(java.lang.String alias) throws java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          // Reflective fallback carrying the alias.
          Object [] params = new Object[1];
          params[0] = alias;
          Class [] paramTypes = new Class[1];
          paramTypes[0] = java.lang.String.class;
            try{
              // The boxed Boolean result is unboxed.
              return ((Boolean)p4_invokeReflect(remote, "isApplicationAliasEnabled", params, paramTypes)).booleanValue();
            }
            catch(NoSuchMethodException nsme)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        // Direct local call.
        return _remote.isApplicationAliasEnabled(alias);
      }
      catch(RuntimeException rex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isApplicationAliasEnabled>");
         P4Logger.getLocation().debugT(getClass() + " method <isApplicationAliasEnabled>" + rex.getMessage());
         throw rex;
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isApplicationAliasEnabled>");
         P4Logger.getLocation().debugT(getClass() + " method<isApplicationAliasEnabled>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        call  = p4_newCall("4_p4_isApplicationAliasEnabled(java.lang.String)",true);
        else
        call  = p4_newCall("isApplicationAliasEnabled(java.lang.String)");
        // Optimized argument encoding: a length-prefixed UTF-8 alias.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
          DataOptOutputStream dout = call.getDataOutputStream();
      if(alias == null) writeByteArray(dout, null);
      else{
        try{
          writeByteArray(dout, alias.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) 
        {
          throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
        }
      }
        }
        else{
          P4ObjectOutput out = call.getOutputStream();
      out.writeObject(alias);
        }
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
        boolean _out = false;
        // Reads the single boolean reply.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        _out = din.readBoolean();
        else
        _out = in.readBoolean();
        return _out;
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // Plain-name retry with the alias serialized as an object.
            call  = p4_newCall("isApplicationAliasEnabled(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
      out.writeObject(alias);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            boolean _out = false;
            _out = in.readBoolean();
            return _out;
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(RemoteException  ex)
    {
      throw ex;
    } 
    catch(Exception  tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <isApplicationAliasEnabled> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      p4_done(call);
    }
  } 

  /**
   * Switches keep-alive on or off. It declares ConfigurationException, and the boolean argument is
   * written the same way on both stream kinds.
   */
  public void setKeepAliveEnabled(boolean enabled) throws com.sap.engine.frame.core.configuration.ConfigurationException,java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          Object [] params = new Object[1];
          // The primitive is boxed to fit the Object array.
          params[0] = new Boolean(enabled);
          Class [] paramTypes = new Class[1];
          // paramTypes names boolean.class, not Boolean.class, so reflection finds the
          // primitive-parameter method and unboxes the argument when invoking it.
          paramTypes[0] = boolean.class;
            try{
              p4_invokeReflect(remote, "setKeepAliveEnabled", params, paramTypes);
              return;
            }
            catch(NoSuchMethodException nsme)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              // ConfigurationException is checked before RemoteException, and each is rethrown as
              // itself.
              if(target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (ConfigurationException)target;
              else if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        // Direct local call.
        _remote.setKeepAliveEnabled(enabled);
        return;
      }
      catch(RuntimeException rex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setKeepAliveEnabled>");
         P4Logger.getLocation().debugT(getClass() + " method <setKeepAliveEnabled>" + rex.getMessage());
         throw rex;
      } 
      catch(ConfigurationException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setKeepAliveEnabled>");
         P4Logger.getLocation().debugT(getClass() + " method<setKeepAliveEnabled>" + ex.getMessage());
         // A configuration failure from the local target is replicated and rethrown.
         throw(ConfigurationException)p4_replicate(ex);
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setKeepAliveEnabled>");
         P4Logger.getLocation().debugT(getClass() + " method<setKeepAliveEnabled>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
          if(p4_getInfo() != null && p4_getInfo().supportOptimization())
          call  = p4_newCall("4_p4_setKeepAliveEnabled(boolean)",true);
          else
          call  = p4_newCall("setKeepAliveEnabled(boolean)");
          // A boolean needs no length prefix, so the data and object paths differ only in the
          // stream type.
          if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            DataOptOutputStream dout = call.getDataOutputStream();
      // writeBoolean on the data stream; the peer reads it back with readBoolean.
      dout.writeBoolean(enabled);
          }
          else{
            P4ObjectOutput out = call.getOutputStream();
      out.writeBoolean(enabled);
          }
        // Void result: only the result stream is fetched after the exchange.
        p4_invoke(call);
          DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // Retry with the plain name, writing the boolean to the object stream.
            call  = p4_newCall("setKeepAliveEnabled(boolean)");
            P4ObjectOutput out = call.getOutputStream();
      out.writeBoolean(enabled);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(ConfigurationException  ex)
    {
      // Declared exceptions are rethrown before the generic handler can wrap them.
      throw ex;
    } 
    catch(RemoteException  ex)
    {
      throw ex;
    } 
    catch(Exception  tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <setKeepAliveEnabled> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      // The Call is released on every exit.
      p4_done(call);
    }
  } 

  /**
   * Sets the host's list flag, with the same boolean marshalling as setKeepAliveEnabled.
   */
  public void setList(boolean list) throws com.sap.engine.frame.core.configuration.ConfigurationException,java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          Object [] params = new Object[1];
          // Boxed for the reflective call; the matching paramTypes entry is the primitive
          // boolean.class.
          params[0] = new Boolean(list);
          Class [] paramTypes = new Class[1];
          paramTypes[0] = boolean.class;
            try{
              p4_invokeReflect(remote, "setList", params, paramTypes);
              return;
            }
            catch(NoSuchMethodException nsme)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              // Declared checked types are rethrown as themselves; any other cause is wrapped.
              if(target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (ConfigurationException)target;
              else if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        // Direct local call.
        _remote.setList(list);
        return;
      }
      catch(RuntimeException rex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setList>");
         P4Logger.getLocation().debugT(getClass() + " method <setList>" + rex.getMessage());
         throw rex;
      } 
      catch(ConfigurationException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setList>");
         P4Logger.getLocation().debugT(getClass() + " method<setList>" + ex.getMessage());
         throw(ConfigurationException)p4_replicate(ex);
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setList>");
         P4Logger.getLocation().debugT(getClass() + " method<setList>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
          if(p4_getInfo() != null && p4_getInfo().supportOptimization())
          call  = p4_newCall("4_p4_setList(boolean)",true);
          else
          call  = p4_newCall("setList(boolean)");
          // Optimized path writes the flag to the data stream.
          if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            DataOptOutputStream dout = call.getDataOutputStream();
      dout.writeBoolean(list);
          }
          else{
            P4ObjectOutput out = call.getOutputStream();
      // Plain path writes the flag to the object stream.
      out.writeBoolean(list);
          }
        p4_invoke(call);
          DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // Plain-name retry, writing the flag again on the new Call.
            call  = p4_newCall("setList(boolean)");
            P4ObjectOutput out = call.getOutputStream();
      out.writeBoolean(list);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(ConfigurationException  ex)
    {
      // The declared ConfigurationException passes through unchanged.
      throw ex;
    } 
    catch(RemoteException  ex)
    {
      throw ex;
    } 
    catch(Exception  tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <setList> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      p4_done(call);
    }
  } 

  /**
   * Turns logging on or off for the host, with the same boolean marshalling and exception mapping
   * as the other boolean setters.
   */
  public void setLogEnabled(boolean enabled) throws com.sap.engine.frame.core.configuration.ConfigurationException,java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          Object [] params = new Object[1];
          // Boxed argument for reflection; paramTypes names the primitive type.
          params[0] = new Boolean(enabled);
          Class [] paramTypes = new Class[1];
          paramTypes[0] = boolean.class;
            try{
              p4_invokeReflect(remote, "setLogEnabled", params, paramTypes);
              return;
            }
            catch(NoSuchMethodException nsme)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              // The replicated target exception is rethrown as its declared type when it has one.
              if(target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (ConfigurationException)target;
              else if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        // Direct local call.
        _remote.setLogEnabled(enabled);
        return;
      }
      catch(RuntimeException rex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setLogEnabled>");
         P4Logger.getLocation().debugT(getClass() + " method <setLogEnabled>" + rex.getMessage());
         throw rex;
      } 
      catch(ConfigurationException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setLogEnabled>");
         P4Logger.getLocation().debugT(getClass() + " method<setLogEnabled>" + ex.getMessage());
         throw(ConfigurationException)p4_replicate(ex);
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setLogEnabled>");
         P4Logger.getLocation().debugT(getClass() + " method<setLogEnabled>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
          if(p4_getInfo() != null && p4_getInfo().supportOptimization())
          call  = p4_newCall("4_p4_setLogEnabled(boolean)",true);
          else
          call  = p4_newCall("setLogEnabled(boolean)");
          // Data-stream write of the flag when optimization is supported.
          if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            DataOptOutputStream dout = call.getDataOutputStream();
      dout.writeBoolean(enabled);
          }
          else{
            P4ObjectOutput out = call.getOutputStream();
      // Object-stream write of the flag otherwise.
      out.writeBoolean(enabled);
          }
        p4_invoke(call);
          DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // Retry under the plain name after NoSuchOperationException.
            call  = p4_newCall("setLogEnabled(boolean)");
            P4ObjectOutput out = call.getOutputStream();
      out.writeBoolean(enabled);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(ConfigurationException  ex)
    {
      // Declared exceptions are rethrown as-is.
      throw ex;
    } 
    catch(RemoteException  ex)
    {
      throw ex;
    } 
    catch(Exception  tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <setLogEnabled> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      p4_done(call);
    }
  } 

  /**
   * Sets the host's cache flag. The local, reflective and remote routes match the other boolean
   * setters.
   */
  public void setUseCache(boolean useCache) throws com.sap.engine.frame.core.configuration.ConfigurationException,java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          Object [] params = new Object[1];
          // The boolean is boxed for reflection while paramTypes keeps boolean.class.
          params[0] = new Boolean(useCache);
          Class [] paramTypes = new Class[1];
          paramTypes[0] = boolean.class;
            try{
              p4_invokeReflect(remote, "setUseCache", params, paramTypes);
              return;
            }
            catch(NoSuchMethodException nsme)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              // Checks for ConfigurationException first, then RemoteException, and wraps anything
              // else.
              if(target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (ConfigurationException)target;
              else if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        // Direct local call.
        _remote.setUseCache(useCache);
        return;
      }
      catch(RuntimeException rex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setUseCache>");
         P4Logger.getLocation().debugT(getClass() + " method <setUseCache>" + rex.getMessage());
         throw rex;
      } 
      catch(ConfigurationException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setUseCache>");
         P4Logger.getLocation().debugT(getClass() + " method<setUseCache>" + ex.getMessage());
         throw(ConfigurationException)p4_replicate(ex);
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setUseCache>");
         P4Logger.getLocation().debugT(getClass() + " method<setUseCache>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
          if(p4_getInfo() != null && p4_getInfo().supportOptimization())
          call  = p4_newCall("4_p4_setUseCache(boolean)",true);
          else
          call  = p4_newCall("setUseCache(boolean)");
          // The optimized write path for the flag.
          if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            DataOptOutputStream dout = call.getDataOutputStream();
      dout.writeBoolean(useCache);
          }
          else{
            P4ObjectOutput out = call.getOutputStream();
      // The object-stream write path for the flag.
      out.writeBoolean(useCache);
          }
        p4_invoke(call);
          DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // Plain-name retry with the flag written again.
            call  = p4_newCall("setUseCache(boolean)");
            P4ObjectOutput out = call.getOutputStream();
      out.writeBoolean(useCache);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(ConfigurationException  ex)
    {
      // Declared exceptions bypass the wrapper.
      throw ex;
    } 
    catch(RemoteException  ex)
    {
      throw ex;
    } 
    catch(Exception  tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <setUseCache> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      p4_done(call);
    }
  } 

  /**
   * Sends a new start page String. It uses the same encoding and error mapping as setRootDir.
   */
  public void setStartPage(java.lang.String startPage) throws com.sap.engine.frame.core.configuration.ConfigurationException,java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          // Reflective fallback with one String parameter.
          Object [] params = new Object[1];
          params[0] = startPage;
          Class [] paramTypes = new Class[1];
          paramTypes[0] = java.lang.String.class;
            try{
              p4_invokeReflect(remote, "setStartPage", params, paramTypes);
              return;
            }
            catch(NoSuchMethodException nsme)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              // Declared checked causes keep their type; others are wrapped via the broker.
              if(target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (ConfigurationException)target;
              else if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        // Direct local call.
        _remote.setStartPage(startPage);
        return;
      }
      catch(RuntimeException rex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setStartPage>");
         P4Logger.getLocation().debugT(getClass() + " method <setStartPage>" + rex.getMessage());
         throw rex;
      } 
      catch(ConfigurationException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setStartPage>");
         P4Logger.getLocation().debugT(getClass() + " method<setStartPage>" + ex.getMessage());
         throw(ConfigurationException)p4_replicate(ex);
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <setStartPage>");
         P4Logger.getLocation().debugT(getClass() + " method<setStartPage>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
          if(p4_getInfo() != null && p4_getInfo().supportOptimization())
          call  = p4_newCall("4_p4_setStartPage(java.lang.String)",true);
          else
          call  = p4_newCall("setStartPage(java.lang.String)");
          // Optimized path: the start page is written as a byte array.
          if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            DataOptOutputStream dout = call.getDataOutputStream();
      // Null start page goes out as length -1. Otherwise the UTF-8 bytes are sent after their
      // count.
      if(startPage == null) writeByteArray(dout, null);
      else{
        try{
          writeByteArray(dout, startPage.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) 
        {
          throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
        }
      }
          }
          else{
            P4ObjectOutput out = call.getOutputStream();
      // Plain path: the String is serialized directly.
      out.writeObject(startPage);
          }
        p4_invoke(call);
          DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // Retry with the plain name; the start page is serialized on the new Call.
            call  = p4_newCall("setStartPage(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
      out.writeObject(startPage);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(ConfigurationException  ex)
    {
      // Declared exceptions are rethrown unchanged.
      throw ex;
    } 
    catch(RemoteException  ex)
    {
      throw ex;
    } 
    catch(Exception  tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <setStartPage> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      p4_done(call);
    }
  } 

  /**
   * Adds an alias with its value. This is the only method here that declares three checked
   * exceptions, so each error path tests for ConfigurationException, IllegalHostArgumentsException
   * and RemoteException in turn before wrapping anything else.
   */
  public void addHttpAlias(java.lang.String alias,java.lang.String value) throws com.sap.engine.frame.core.configuration.ConfigurationException,com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException,java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          // Two String arguments, in the order alias then value, matched by two String.class
          // entries in paramTypes.
          Object [] params = new Object[2];
          params[0] = alias;
          params[1] = value;
          Class [] paramTypes = new Class[2];
          paramTypes[0] = java.lang.String.class;
          paramTypes[1] = java.lang.String.class;
            try{
              p4_invokeReflect(remote, "addHttpAlias", params, paramTypes);
              return;
            }
            catch(NoSuchMethodException nsme)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              // Each of the three declared types is rethrown as itself. Only a cause that is none
              // of them is wrapped in a P4RuntimeException.
              if(target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (ConfigurationException)target;
              else if(target instanceof com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException) throw (IllegalHostArgumentsException)target;
              else if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        // Direct local call with both arguments.
        _remote.addHttpAlias(alias,value);
        return;
      }
      catch(RuntimeException rex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addHttpAlias>");
         P4Logger.getLocation().debugT(getClass() + " method <addHttpAlias>" + rex.getMessage());
         throw rex;
      } 
      catch(ConfigurationException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addHttpAlias>");
         P4Logger.getLocation().debugT(getClass() + " method<addHttpAlias>" + ex.getMessage());
         // A configuration failure from the local target is replicated, then rethrown.
         throw(ConfigurationException)p4_replicate(ex);
      } 
      catch(IllegalHostArgumentsException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addHttpAlias>");
         P4Logger.getLocation().debugT(getClass() + " method<addHttpAlias>" + ex.getMessage());
         // An IllegalHostArgumentsException from the local target gets the same logging and
         // replication as the other declared types.
         throw(IllegalHostArgumentsException)p4_replicate(ex);
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addHttpAlias>");
         P4Logger.getLocation().debugT(getClass() + " method<addHttpAlias>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
          // The prefixed name takes two String arguments in the data encoding.
          if(p4_getInfo() != null && p4_getInfo().supportOptimization())
          call  = p4_newCall("4_p4_addHttpAlias(java.lang.String,java.lang.String)",true);
          else
          call  = p4_newCall("addHttpAlias(java.lang.String,java.lang.String)");
          if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            DataOptOutputStream dout = call.getDataOutputStream();
      // The alias is written first. For example, "a" becomes length 1 plus one byte, and a null
      // alias becomes length -1.
      if(alias == null) writeByteArray(dout, null);
      else{
        try{
          writeByteArray(dout, alias.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) 
        {
          throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
        }
      }
      // The value is written second, in the same format; the receiver must read the two arrays in
      // this order.
      if(value == null) writeByteArray(dout, null);
      else{
        try{
          writeByteArray(dout, value.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) 
        {
          throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
        }
      }
          }
          else{
            P4ObjectOutput out = call.getOutputStream();
      // Plain path: alias and value are serialized in the same order as on the data path.
      out.writeObject(alias);
      out.writeObject(value);
          }
        p4_invoke(call);
          DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // Retry with the plain name, serializing both Strings again on the new Call.
            call  = p4_newCall("addHttpAlias(java.lang.String,java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
      out.writeObject(alias);
      out.writeObject(value);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(ConfigurationException  ex)
    {
      // Each declared checked exception is caught before Exception, so none of them is wrapped.
      throw ex;
    } 
    catch(IllegalHostArgumentsException  ex)
    {
      // IllegalHostArgumentsException passes through unchanged, just like the other two declared
      // types.
      throw ex;
    } 
    catch(RemoteException  ex)
    {
      throw ex;
    } 
    catch(Exception  tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <addHttpAlias> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      p4_done(call);
    }
  } 

  /**
   * Removes an alias; the single String argument is encoded per the optimization rule.
   */
  public void removeHttpAlias(java.lang.String alias) throws com.sap.engine.frame.core.configuration.ConfigurationException,java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          // Reflective fallback with the alias as the only parameter.
          Object [] params = new Object[1];
          params[0] = alias;
          Class [] paramTypes = new Class[1];
          paramTypes[0] = java.lang.String.class;
            try{
              p4_invokeReflect(remote, "removeHttpAlias", params, paramTypes);
              return;
            }
            catch(NoSuchMethodException nsme)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              // ConfigurationException and RemoteException are rethrown as declared; others are
              // wrapped.
              if(target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (ConfigurationException)target;
              else if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        // Direct local call.
        _remote.removeHttpAlias(alias);
        return;
      }
      catch(RuntimeException rex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeHttpAlias>");
         P4Logger.getLocation().debugT(getClass() + " method <removeHttpAlias>" + rex.getMessage());
         throw rex;
      } 
      catch(ConfigurationException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeHttpAlias>");
         P4Logger.getLocation().debugT(getClass() + " method<removeHttpAlias>" + ex.getMessage());
         throw(ConfigurationException)p4_replicate(ex);
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeHttpAlias>");
         P4Logger.getLocation().debugT(getClass() + " method<removeHttpAlias>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
          if(p4_getInfo() != null && p4_getInfo().supportOptimization())
          call  = p4_newCall("4_p4_removeHttpAlias(java.lang.String)",true);
          else
          call  = p4_newCall("removeHttpAlias(java.lang.String)");
          // Optimized path writes the alias as a byte array.
          if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            DataOptOutputStream dout = call.getDataOutputStream();
      // Null alias becomes length -1; otherwise it is sent as UTF-8 bytes.
      if(alias == null) writeByteArray(dout, null);
      else{
        try{
          writeByteArray(dout, alias.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) 
        {
          throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
        }
      }
          }
          else{
            P4ObjectOutput out = call.getOutputStream();
      // Plain path serializes the alias.
      out.writeObject(alias);
          }
        p4_invoke(call);
          DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // Plain-name retry with the alias serialized again.
            call  = p4_newCall("removeHttpAlias(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
      out.writeObject(alias);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(ConfigurationException  ex)
    {
      // Declared exceptions are rethrown without logging.
      throw ex;
    } 
    catch(RemoteException  ex)
    {
      throw ex;
    } 
    catch(Exception  tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <removeHttpAlias> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      p4_done(call);
    }
  } 

  /**
   * Replaces an alias's value. Marshalling matches addHttpAlias, but only ConfigurationException
   * and RemoteException are declared.
   */
  public void changeHttpAlias(java.lang.String alias,java.lang.String value) throws com.sap.engine.frame.core.configuration.ConfigurationException,java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          // Two String parameters for the reflective lookup, alias first.
          Object [] params = new Object[2];
          params[0] = alias;
          params[1] = value;
          Class [] paramTypes = new Class[2];
          paramTypes[0] = java.lang.String.class;
          paramTypes[1] = java.lang.String.class;
            try{
              p4_invokeReflect(remote, "changeHttpAlias", params, paramTypes);
              return;
            }
            catch(NoSuchMethodException nsme)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              // With two declared checked types, any other cause from the target is wrapped.
              if(target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (ConfigurationException)target;
              else if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        // Direct local call.
        _remote.changeHttpAlias(alias,value);
        return;
      }
      catch(RuntimeException rex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <changeHttpAlias>");
         P4Logger.getLocation().debugT(getClass() + " method <changeHttpAlias>" + rex.getMessage());
         throw rex;
      } 
      catch(ConfigurationException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <changeHttpAlias>");
         P4Logger.getLocation().debugT(getClass() + " method<changeHttpAlias>" + ex.getMessage());
         throw(ConfigurationException)p4_replicate(ex);
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <changeHttpAlias>");
         P4Logger.getLocation().debugT(getClass() + " method<changeHttpAlias>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
          if(p4_getInfo() != null && p4_getInfo().supportOptimization())
          call  = p4_newCall("4_p4_changeHttpAlias(java.lang.String,java.lang.String)",true);
          else
          call  = p4_newCall("changeHttpAlias(java.lang.String,java.lang.String)");
          // Data-stream encoding of both Strings, alias first.
          if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            DataOptOutputStream dout = call.getDataOutputStream();
      if(alias == null) writeByteArray(dout, null);
      else{
        try{
          writeByteArray(dout, alias.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) 
        {
          throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
        }
      }
      // The value follows the alias in the same length-prefixed format.
      if(value == null) writeByteArray(dout, null);
      else{
        try{
          writeByteArray(dout, value.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) 
        {
          throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
        }
      }
          }
          else{
            P4ObjectOutput out = call.getOutputStream();
      // Object-stream path in the same argument order.
      out.writeObject(alias);
      out.writeObject(value);
          }
        p4_invoke(call);
          DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // Plain-name retry, writing alias and value again in order.
            call  = p4_newCall("changeHttpAlias(java.lang.String,java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
      out.writeObject(alias);
      out.writeObject(value);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(ConfigurationException  ex)
    {
      // Declared exceptions are rethrown as-is.
      throw ex;
    } 
    catch(RemoteException  ex)
    {
      throw ex;
    } 
    catch(Exception  tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <changeHttpAlias> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      p4_done(call);
    }
  } 

  /**
   * Enables an application alias; one String goes out and nothing comes back.
   */
  public void enableApplicationAlias(java.lang.String alias) throws com.sap.engine.frame.core.configuration.ConfigurationException,java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          // Reflective fallback carrying the alias.
          Object [] params = new Object[1];
          params[0] = alias;
          Class [] paramTypes = new Class[1];
          paramTypes[0] = java.lang.String.class;
            try{
              p4_invokeReflect(remote, "enableApplicationAlias", params, paramTypes);
              return;
            }
            catch(NoSuchMethodException nsme)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              // Declared causes are rethrown; others are wrapped via the broker.
              if(target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (ConfigurationException)target;
              else if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        // Direct local call.
        _remote.enableApplicationAlias(alias);
        return;
      }
      catch(RuntimeException rex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <enableApplicationAlias>");
         P4Logger.getLocation().debugT(getClass() + " method <enableApplicationAlias>" + rex.getMessage());
         throw rex;
      } 
      catch(ConfigurationException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <enableApplicationAlias>");
         P4Logger.getLocation().debugT(getClass() + " method<enableApplicationAlias>" + ex.getMessage());
         throw(ConfigurationException)p4_replicate(ex);
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <enableApplicationAlias>");
         P4Logger.getLocation().debugT(getClass() + " method<enableApplicationAlias>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
          if(p4_getInfo() != null && p4_getInfo().supportOptimization())
          call  = p4_newCall("4_p4_enableApplicationAlias(java.lang.String)",true);
          else
          call  = p4_newCall("enableApplicationAlias(java.lang.String)");
          // Optimized path: the alias is written as a length-prefixed UTF-8 byte array.
          if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            DataOptOutputStream dout = call.getDataOutputStream();
      if(alias == null) writeByteArray(dout, null);
      else{
        try{
          writeByteArray(dout, alias.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) 
        {
          throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
        }
      }
          }
          else{
            P4ObjectOutput out = call.getOutputStream();
      // Plain path: the alias is serialized.
      out.writeObject(alias);
          }
        p4_invoke(call);
          DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // Retry with the plain signature after the peer rejected the optimized name.
            call  = p4_newCall("enableApplicationAlias(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
      out.writeObject(alias);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(ConfigurationException  ex)
    {
      // ConfigurationException passes through unchanged.
      throw ex;
    } 
    catch(RemoteException  ex)
    {
      throw ex;
    } 
    catch(Exception  tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <enableApplicationAlias> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      // The Call is released whether the operation succeeded or failed.
      p4_done(call);
    }
  } 

  /**
   * Disables an application alias. It mirrors enableApplicationAlias except for the operation
   * names it sends.
   */
  public void disableApplicationAlias(java.lang.String alias) throws com.sap.engine.frame.core.configuration.ConfigurationException,java.rmi.RemoteException {
    if(isLocal)
    {
      if(p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try{
        HostPropertiesRuntimeInterface _remote = null;
        try{
          _remote = (HostPropertiesRuntimeInterface)remote;
        } 
        catch(ClassCastException rex)
        {
          // Reflective fallback with one String parameter.
          Object [] params = new Object[1];
          params[0] = alias;
          Class [] paramTypes = new Class[1];
          paramTypes[0] = java.lang.String.class;
            try{
              p4_invokeReflect(remote, "disableApplicationAlias", params, paramTypes);
              return;
            }
            catch(NoSuchMethodException nsme)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            }
            catch(IllegalAccessException iae)
            {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
            }
            catch(InvocationTargetException ite)
            {
              Throwable target = (Throwable)p4_replicate(ite.getTargetException()); 
              // Declared checked causes keep their type; the rest are wrapped.
              if(target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (ConfigurationException)target;
              else if(target instanceof java.rmi.RemoteException) throw (RemoteException)target;
              else  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
        }
        // Direct local call.
        _remote.disableApplicationAlias(alias);
        return;
      }
      catch(RuntimeException rex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <disableApplicationAlias>");
         P4Logger.getLocation().debugT(getClass() + " method <disableApplicationAlias>" + rex.getMessage());
         throw rex;
      } 
      catch(ConfigurationException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <disableApplicationAlias>");
         P4Logger.getLocation().debugT(getClass() + " method<disableApplicationAlias>" + ex.getMessage());
         throw(ConfigurationException)p4_replicate(ex);
      } 
      catch(RemoteException  ex)
      {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <disableApplicationAlias>");
         P4Logger.getLocation().debugT(getClass() + " method<disableApplicationAlias>" + ex.getMessage());
         throw(RemoteException)p4_replicate(ex);
      } 
    }
    Call call = null;
    try{
      try{
          if(p4_getInfo() != null && p4_getInfo().supportOptimization())
          call  = p4_newCall("4_p4_disableApplicationAlias(java.lang.String)",true);
          else
          call  = p4_newCall("disableApplicationAlias(java.lang.String)");
          // Optimized encoding of the alias as bytes.
          if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            DataOptOutputStream dout = call.getDataOutputStream();
      if(alias == null) writeByteArray(dout, null);
      else{
        try{
          writeByteArray(dout, alias.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) 
        {
          throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
        }
      }
          }
          else{
            P4ObjectOutput out = call.getOutputStream();
      // Object-stream encoding of the alias.
      out.writeObject(alias);
          }
        p4_invoke(call);
          DataOptInputStream din = null;
        P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization())
        din = call.getDataResultStream();
        else
        in = call.getResultStream();
      }catch(NoSuchOperationException notSupportedOptimizations){
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
            // Plain-name retry with the alias serialized again.
            call  = p4_newCall("disableApplicationAlias(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
      out.writeObject(alias);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
        }
        else
          throw notSupportedOptimizations;
      }
    }
    catch(ConfigurationException  ex)
    {
      // Declared exceptions are rethrown without wrapping.
      throw ex;
    } 
    catch(RemoteException  ex)
    {
      throw ex;
    } 
    catch(Exception  tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <disableApplicationAlias> " + tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (RuntimeException)tr;
      throw(P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } 
    finally{
      // Always releases the Call.
      p4_done(call);
    }
  } 

  /**
   * Reads a length-prefixed byte array from an object input. The length is taken from the stream
   * itself, not from the length parameter.
   */
  public byte[] readByteArray(P4ObjectInput in,int length) throws java.io.IOException{
      byte buffer[] = null;
      try{
        // The leading int is the byte count written by writeByteArray.
        int byteArrayLength = in.readInt();
        // -1 stands for a null array.
        if (byteArrayLength == -1) return null;
        // 0 stands for an empty array, so an empty String survives the round trip distinct from
        // null.
        if (byteArrayLength == 0) return new byte[0];	  
        // Any other negative count skips this block and returns null, just like -1.
        if (byteArrayLength > 0) {
    	  buffer = new byte[byteArrayLength];
    	  int readed = 0;
    	  int offset = 0;
    	  // Loops because a single read may return fewer bytes than asked for.
    	  while ((readed != -1) && (offset < byteArrayLength)) {
    		// Asks only for the bytes still missing. For example, with a count of 10 and a first
    		// read of 4, offset becomes 4 and the next read asks for 6.
    		readed = in.read(buffer, offset, byteArrayLength - offset);
    		if (readed == -1) {
    			// End of stream before the array is full is reported as an EOFException instead of
    			// a short array.
    			throw new java.io.EOFException();
    		}
    		offset += readed;
    	  }
    	}  
    	// At this point the buffer is completely filled, or null for a negative count.
    	return buffer;
      }catch(java.io.IOException ioe){
    	  // Read failures are logged with this stub's identity, recorded as thrown, and rethrown
    	  // unchanged.
    	  P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
    	  P4Logger.getLocation().throwing(ioe);
    	  throw ioe;
      }  
  } 

  /**
   * Reads a length-prefixed byte array from a data stream. This version is the one used to decode
   * optimized String results in this class.
   */
  public byte[] readByteArray(DataOptInputStream in) throws java.io.IOException{
    byte buffer[] = null;
      try{
        // Reads the int count before any payload bytes.
        int byteArrayLength = in.readInt();
        // -1 yields null, which the callers turn into a null String without decoding.
        if (byteArrayLength == -1) return null;
        if (byteArrayLength == 0) return new byte[0];	  
        if (byteArrayLength > 0) {
    	  buffer = new byte[byteArrayLength];
    	  int readed = 0;
    	  int offset = 0;
    	  // Fills the buffer in pieces until offset reaches the count. For example, a count of 5
    	  // read as 3 and then 2 ends with offset 5.
    	  while ((readed != -1) && (offset < byteArrayLength)) {
    		readed = in.read(buffer, offset, byteArrayLength - offset);
    		if (readed == -1) {
    			// A premature end of stream fails the read instead of returning a partial array.
    			throw new java.io.EOFException();
    		}
    		offset += readed;
    	  }
    	}  
    	// Returns the filled buffer, or null when the count was negative.
    	return buffer;
      }catch(java.io.IOException ioe){
    	  P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
    	  P4Logger.getLocation().throwing(ioe);
    	  throw ioe;
      }  
  } 

  /**
   * Writes a byte array in the format readByteArray expects: an int count followed by that many
   * bytes. All optimized String arguments in this class go through this method.
   */
  public void writeByteArray(DataOptOutputStream out,byte[] data) throws java.io.IOException{
      try{
        // Null is encoded as the count -1 with no payload.
        if (data == null) out.writeInt(-1);
        else {
          // An empty array is encoded as the count 0 with no payload.
          if((data != null) && (data.length == 0)) out.writeInt(0);
          else
          {
            // Otherwise the count comes first. For example, a 4-byte array writes 4 and then its 4
            // bytes.
            out.writeInt(data.length);
            // Writes the whole array from offset 0.
            out.write(data, 0, data.length);
          }
        }
      }catch(java.io.IOException ioe){
        // Write failures are logged, recorded as thrown, and rethrown unchanged.
        P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
        P4Logger.getLocation().throwing(ioe);
        throw ioe;
      }  
  } 

  /**
   * Writes the same length-prefixed format to an object output: -1 for null, 0 for empty,
   * otherwise the count and then the bytes.
   */
  public void writeByteArray(P4ObjectOutput out,byte[] data) throws java.io.IOException{
      try{
        // Null becomes the count -1 with no payload.
        if (data == null) out.writeInt(-1);
        else {
          if((data != null) && (data.length == 0)) out.writeInt(0);
          else
          {
            // The count precedes the payload, so a reader knows how many bytes to collect.
            out.writeInt(data.length);
            // Writes the full array in one call after its count.
            out.write(data);
          }
        }
      }catch(java.io.IOException ioe){
        P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
        P4Logger.getLocation().throwing(ioe);
        throw ioe;
      }  
  } 

}
