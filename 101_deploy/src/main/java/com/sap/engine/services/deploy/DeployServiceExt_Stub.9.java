/*
 * Client-side stub that forwards four DeployServiceExt operations either to an in-process object
 * or over a P4 remote call: starting an application, starting it and waiting (with or without a
 * String array), and fetching a status description. Each method first checks isLocal; if it is
 * set, it takes the delegate from p4remote and calls it directly, or by reflection when the
 * delegate cannot be cast to DeployServiceExt. Otherwise it opens a Call, writes the arguments,
 * invokes it and obtains the result stream. When p4_getInfo reports optimization support, a
 * prefixed operation name is tried first, and a NoSuchOperationException triggers one retry under
 * the plain signature. Every remote path passes its call to p4_done in a finally block.
 */
package com.sap.engine.services.deploy;

import com.sap.engine.services.deploy.container.op.util.StatusDescription;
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
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Declares no fields of its own; it depends on isLocal, p4remote and the p4_ helper methods
 * inherited from StubImpl.
 */
public class DeployServiceExt_Stub extends StubImpl
  implements DeployServiceExt
{

  /**
   * Both paths send _param0 and _param1 as objects through the object output stream, even when the
   * optimized operation name is chosen. Because the operation is void, the result stream is only
   * obtained and never read.
   */
  public void startApplication(String _param0, String _param1[])
    throws RemoteException
  {
    if(isLocal){
      // A local stub with no target object fails with NoSuchObjectException instead of falling
      // back to a remote call.
      if(p4remote == null)
          throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
        try
        {
            DeployServiceExt remoteInterface = null;
            try{
              // The cast fails when the delegate does not implement DeployServiceExt as this class
              // sees it. The catch then invokes the method by name and parameter types instead.
              remoteInterface = (DeployServiceExt)remote;
            } catch(ClassCastException rex){
              Object _params[] = { _param0, _param1 };
              // These classes must match the declared signature exactly, and String[].class is
              // what separates this overload from the single-String one. A failed lookup surfaces
              // as NoSuchMethodException and is mapped below.
              Class p[] = { java.lang.String.class, java.lang.String[].class };
              try{
                p4_invokeReflect(remote,"startApplication",_params,p);
                return;
              }catch(java.lang.NoSuchMethodException nsme){
                // Each reflection failure becomes a P4RuntimeException built by the broker. A
                // different message key is used for a missing method, denied access and an
                // exception thrown by the target, so the three cases stay distinguishable.
                throw ((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",nsme));
              }catch(java.lang.IllegalAccessException iae){
                throw ((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",iae));
              }catch(java.lang.reflect.InvocationTargetException ite){
                // The target's own exception is unwrapped and passed through p4_replicate. A
                // RemoteException is rethrown as that type so callers see the declared checked
                // exception, and anything else is wrapped.
                Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                if(target instanceof java.rmi.RemoteException){
                    throw (java.rmi.RemoteException)target;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",target);
              }
            }
            remoteInterface.startApplication(_param0,_param1);
            return;
        }catch (java.lang.RuntimeException rex){
            // Runtime exceptions are logged and rethrown unchanged, including the
            // P4RuntimeException raised in the reflective branch above.
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplication>");
            P4Logger.getLocation().debugT(getClass() + " method <startApplication>" + rex.getMessage());
            throw rex;
        }catch(java.rmi.RemoteException ex){
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplication>");
            P4Logger.getLocation().debugT(getClass() + " method<startApplication>" + ex.getMessage());
            // A RemoteException, including one rethrown from the reflective branch, passes through
            // p4_replicate once more before it leaves the stub.
            throw (java.rmi.RemoteException) p4_replicate(ex);
        }
    }
    // Declared outside the try so the finally block can reach it. It stays null if p4_newCall
    // itself throws.
    com.sap.engine.services.rmi_p4.Call call = null;
    try
    {
      try
      {
        // p4_getInfo may return null, so it is checked before supportOptimization is called. With
        // optimization the prefixed name is requested; otherwise the plain Java signature string
        // is used.
        if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
          call = p4_newCall("2_p4_startApplication(java.lang.String,java.lang.String[])",false);
        else
          call = p4_newCall("startApplication(java.lang.String,java.lang.String[])");
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(_param0);
        out.writeObject(_param1);
        // After the invocation, the result stream is taken from the data or the object variant by
        // the same optimization test that chose the operation name.
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
        {
          din = call.getDataResultStream();
        } else
        {
          in = call.getResultStream();
        }
      }
      catch(NoSuchOperationException notSupportedOptimizations)
      {
        // Under optimization, this exception means the prefixed name was not accepted, so the call
        // is rebuilt with the plain signature and the arguments are written again, once. Without
        // optimization there is no other form to try, so the exception propagates.
        if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
        {
          call = p4_newCall("startApplication(java.lang.String,java.lang.String[])");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          out.writeObject(_param1);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else
        {
          throw notSupportedOptimizations;
        }
      }
    }
    catch(java.rmi.RemoteException ex)
    {
      // RemoteException is rethrown as it is, so the generic handler below never wraps it.
      throw ex;
    }
    catch(java.lang.Exception tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <startApplication> " + tr.getMessage());
      // Unchecked exceptions keep their type. Any other non-remote exception is wrapped in a
      // P4RuntimeException created by the broker.
      if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException)tr;
      else
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
    }
    finally
    {
      // Runs on every exit, whether by return or by exception, with whatever call the variable
      // holds at that moment.
      p4_done(call);
    }
  }

  /**
   * Same structure as startApplication, but this overload is selected by its signature string and
   * by the String[] entry in the reflective parameter types.
   */
  public void startApplicationAndWait(String _param0, String _param1[])
    throws RemoteException
  {
    if(isLocal){
      if(p4remote == null)
          throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
        try
        {
            DeployServiceExt remoteInterface = null;
            try{
              remoteInterface = (DeployServiceExt)remote;
            } catch(ClassCastException rex){
              Object _params[] = { _param0, _param1 };
              Class p[] = { java.lang.String.class, java.lang.String[].class };
              try{
                p4_invokeReflect(remote,"startApplicationAndWait",_params,p);
                return;
              }catch(java.lang.NoSuchMethodException nsme){
                throw ((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",nsme));
              }catch(java.lang.IllegalAccessException iae){
                throw ((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",iae));
              }catch(java.lang.reflect.InvocationTargetException ite){
                Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                if(target instanceof java.rmi.RemoteException){
                    throw (java.rmi.RemoteException)target;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",target);
              }
            }
            remoteInterface.startApplicationAndWait(_param0,_param1);
            return;
        }catch (java.lang.RuntimeException rex){
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplicationAndWait>");
            P4Logger.getLocation().debugT(getClass() + " method <startApplicationAndWait>" + rex.getMessage());
            throw rex;
        }catch(java.rmi.RemoteException ex){
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplicationAndWait>");
            P4Logger.getLocation().debugT(getClass() + " method<startApplicationAndWait>" + ex.getMessage());
            throw (java.rmi.RemoteException) p4_replicate(ex);
        }
    }
    com.sap.engine.services.rmi_p4.Call call = null;
    try
    {
      try
      {
        if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
          call = p4_newCall("2_p4_startApplicationAndWait(java.lang.String,java.lang.String[])",false);
        else
          call = p4_newCall("startApplicationAndWait(java.lang.String,java.lang.String[])");
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(_param0);
        out.writeObject(_param1);
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
        {
          din = call.getDataResultStream();
        } else
        {
          in = call.getResultStream();
        }
      }
      catch(NoSuchOperationException notSupportedOptimizations)
      {
        if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
        {
          call = p4_newCall("startApplicationAndWait(java.lang.String,java.lang.String[])");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          out.writeObject(_param1);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else
        {
          throw notSupportedOptimizations;
        }
      }
    }
    catch(java.rmi.RemoteException ex)
    {
      throw ex;
    }
    catch(java.lang.Exception tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <startApplicationAndWait> " + tr.getMessage());
      if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException)tr;
      else
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
    }
    finally
    {
      p4_done(call);
    }
  }

  /**
   * Unlike the array overload, the optimized path encodes the single String argument itself
   * instead of serializing it as an object.
   */
  public void startApplicationAndWait(String _param0)
    throws RemoteException
  {
    if(isLocal){
      if(p4remote == null)
          throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
        try
        {
            DeployServiceExt remoteInterface = null;
            try{
              remoteInterface = (DeployServiceExt)remote;
            } catch(ClassCastException rex){
              Object _params[] = { _param0 };
              Class p[] = { java.lang.String.class };
              try{
                p4_invokeReflect(remote,"startApplicationAndWait",_params,p);
                return;
              }catch(java.lang.NoSuchMethodException nsme){
                throw ((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",nsme));
              }catch(java.lang.IllegalAccessException iae){
                throw ((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",iae));
              }catch(java.lang.reflect.InvocationTargetException ite){
                Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                if(target instanceof java.rmi.RemoteException){
                    throw (java.rmi.RemoteException)target;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",target);
              }
            }
            remoteInterface.startApplicationAndWait(_param0);
            return;
        }catch (java.lang.RuntimeException rex){
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplicationAndWait>");
            P4Logger.getLocation().debugT(getClass() + " method <startApplicationAndWait>" + rex.getMessage());
            throw rex;
        }catch(java.rmi.RemoteException ex){
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplicationAndWait>");
            P4Logger.getLocation().debugT(getClass() + " method<startApplicationAndWait>" + ex.getMessage());
            throw (java.rmi.RemoteException) p4_replicate(ex);
        }
    }
    com.sap.engine.services.rmi_p4.Call call = null;
    try
    {
      try
      {
        // The optimized name for this overload differs from the array overload's, and p4_newCall
        // receives true here rather than false.
        if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
          call = p4_newCall("4_p4_startApplicationAndWait(java.lang.String)",true);
        else
          call = p4_newCall("startApplicationAndWait(java.lang.String)");
        if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
        {
          DataOptOutputStream dout = call.getDataOutputStream();
          // A null argument is handed to writeByteArray as null, because getBytes cannot be called
          // on it.
          if(_param0 == null)
          {
            writeByteArray(dout, null);
          } else
          {
            try
            {
              // The argument is written as UTF-8 bytes; for example, "app" becomes the three bytes
              // 0x61 0x70 0x70. If UTF-8 were unavailable, the checked
              // UnsupportedEncodingException would become UnsupportedCharsetException, which is
              // unchecked and so is rethrown unchanged by the handler below.
              writeByteArray(dout, _param0.getBytes("UTF-8"));
            }
            catch(UnsupportedEncodingException e)
            {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else
        {
          // Without optimization, the String goes through the object stream, as in the array
          // overloads.
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
        }
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
        {
          din = call.getDataResultStream();
        } else
        {
          in = call.getResultStream();
        }
      }
      catch(NoSuchOperationException notSupportedOptimizations)
      {
        if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
        {
          // The fallback writes the argument through the object stream, the same form the
          // non-optimized branch uses, not the byte encoding used above.
          call = p4_newCall("startApplicationAndWait(java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else
        {
          throw notSupportedOptimizations;
        }
      }
    }
    catch(java.rmi.RemoteException ex)
    {
      throw ex;
    }
    catch(java.lang.Exception tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <startApplicationAndWait> " + tr.getMessage());
      if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
        throw (java.lang.RuntimeException)tr;
      else
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
    }
    finally
    {
      p4_done(call);
    }
  }

  /**
   * Returns the StatusDescription for the application named by _param0. The local path narrows the
   * replicated result, and the remote path reads one object from the result stream.
   */
  public StatusDescription getApplicationStatusDescription(String _param0)
    throws RemoteException
  {
    if(isLocal){
      if(p4remote == null)
          throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
        try
        {
            DeployServiceExt remoteInterface = null;
            try{
              remoteInterface = (DeployServiceExt)remote;
            } catch(ClassCastException rex){
              Object _params[] = { _param0 };
              Class p[] = { java.lang.String.class };
              try{
                // The reflective result is passed through p4_replicate and then narrowed by the
                // broker to StatusDescription, the same treatment the direct call below receives.
                return (StatusDescription)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote,"getApplicationStatusDescription",_params,p)), StatusDescription.class);
              }catch(java.lang.NoSuchMethodException nsme){
                throw ((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",nsme));
              }catch(java.lang.IllegalAccessException iae){
                throw ((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",iae));
              }catch(java.lang.reflect.InvocationTargetException ite){
                Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                if(target instanceof java.rmi.RemoteException){
                    throw (java.rmi.RemoteException)target;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",target);
              }
            }
            // The direct call's result is also replicated and narrowed before it is returned, so
            // both local branches hand back the same kind of value.
            return (StatusDescription)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getApplicationStatusDescription(_param0)), StatusDescription.class);
        }catch (java.lang.RuntimeException rex){
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
            P4Logger.getLocation().debugT(getClass() + " method <getApplicationStatusDescription>" + rex.getMessage());
            throw rex;
        }catch(java.rmi.RemoteException ex){
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
            P4Logger.getLocation().debugT(getClass() + " method<getApplicationStatusDescription>" + ex.getMessage());
            throw (java.rmi.RemoteException) p4_replicate(ex);
        }
    }
    com.sap.engine.services.rmi_p4.Call call = null;
    try
    {
      try
      {
        // The extra try layer lets the fallback and the value-returning paths share the outer
        // exception mapping and the finally block.
        try
        {
          if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
            call = p4_newCall("1_p4_getApplicationStatusDescription(java.lang.String)",true);
          else
            call = p4_newCall("getApplicationStatusDescription(java.lang.String)");
          // Argument encoding follows the same rules as the single-String startApplicationAndWait:
          // UTF-8 bytes when optimized, an object write otherwise.
          if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
          {
            DataOptOutputStream dout = call.getDataOutputStream();
            if(_param0 == null)
            {
              writeByteArray(dout, null);
            } else
            {
              try
              {
                writeByteArray(dout, _param0.getBytes("UTF-8"));
              }
              catch(UnsupportedEncodingException e)
              {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else
          {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(_param0);
          }
          p4_invoke(call);
          // Even on the optimized path, the result is read through the object result stream, not
          // the data stream.
          P4ObjectInput in = null;
          in = call.getResultStream();
          StatusDescription _result = null;
          Object obj = in.readObject();
          // A plain cast is tried first. If the object is not a StatusDescription as this class
          // sees it, the broker's narrow is asked to produce one.
          try
          {
            _result = (StatusDescription)obj;
          }
          catch(ClassCastException ex)
          {
            _result = (StatusDescription)P4ObjectBroker.init().narrow(obj, StatusDescription.class);
          }
          return _result;
        }
        catch(NoSuchOperationException notSupportedOptimizations)
        {
          // Retries once with the plain signature and the object stream, then reads and converts
          // the result exactly as the first attempt does.
          if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
          {
            call = p4_newCall("getApplicationStatusDescription(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(_param0);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            StatusDescription _result = null;
            Object obj = in.readObject();
            try
            {
              _result = (StatusDescription)obj;
              return _result;
            }
            catch(ClassCastException ex)
            {
              _result = (StatusDescription)P4ObjectBroker.init().narrow(obj, StatusDescription.class);
              return _result;
            }
          }
          // Reached only without optimization, where the plain signature was already used, so the
          // exception goes on to the outer handler.
          throw notSupportedOptimizations;
        }
      }
      catch(java.rmi.RemoteException ex)
      {
        throw ex;
      }
      catch(java.lang.Exception tr)
      {
        P4Logger.getLocation().debugT(getClass() + "method <getApplicationStatusDescription> " + tr.getMessage());
        // Unchecked exceptions pass through unchanged; any other non-remote exception is wrapped
        // in a P4RuntimeException from the broker.
        if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
          throw (java.lang.RuntimeException)tr;
        else
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
      }
    }
    finally
    {
      // Runs on every exit, including a successful return of the result, with whatever call the
      // variable holds at that point.
      p4_done(call);
    }
  }

}
