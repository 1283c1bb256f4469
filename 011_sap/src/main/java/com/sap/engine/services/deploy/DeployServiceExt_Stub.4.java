package com.sap.engine.services.deploy;

import com.sap.engine.services.deploy.container.FileUpdateInfo;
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
import java.lang.reflect.InvocationTargetException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/** 
 *  This class provides all public methods in DeployServiceExt implemented for serialization and deserialization.
 *  
 *  It contains methods with the same names as in DeployServiceExt interface. 
 */
public class DeployServiceExt_Stub extends StubImpl implements DeployServiceExt {

  // implements method singleFileUpdate from DeployServiceExt
  public void singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[] p0,String p1,java.util.Properties p2) throws  java.rmi.RemoteException {
    // Local calls skip the network entirely and go straight to the delegate of p4remote. A missing
    // p4remote means the object is gone, which is reported as NoSuchObjectException.
    if (isLocal) {
      if (p4remote==null)
        throw new java.rmi.NoSuchObjectException("");
      Remote $rbackend=p4remote.delegate();
      try {
        DeployServiceExt $backend=null;
        ReplicateOutputStream $rout=p4_getReplicateOutput();
        ReplicateInputStream $rin=p4_getReplicateInput($rout);
        try {
          $backend=(DeployServiceExt)$rbackend;
        } catch (ClassCastException $cce) {
          ReplicateOutputStream $__rout=p4_getReplicateOutput();
          ReplicateInputStream $__rin=p4_getReplicateInput($__rout);
          // The backend cannot be cast to DeployServiceExt, most likely because it sits under a
          // different class loader. Arguments and parameter classes are replicated through a fresh
          // stream pair so they match the backend's types before the reflective call.
          Object[] $param=new Object[]{p4_replicateWithStreams($__rin,$__rout,p0),p1,p4_replicateWithStreams($__rin,$__rout,p2)};
          // String is passed as is, while the array and Properties classes are replicated, so the
          // reflective lookup finds the method under the backend's own copies of those types.
          Class[] $ptypes=new Class[]{(Class)p4_replicateWithStreams($__rin,$__rout,FileUpdateInfo[].class),
                                    String.class,
                                    (Class)p4_replicateWithStreams($__rin,$__rout,Properties.class)};
          try {
            p4_invokeReflect($rbackend,"singleFileUpdate",$param,$ptypes);
            return ;
          } catch (NoSuchMethodException $nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",$nsme);
          } catch (IllegalAccessException $iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",$iae);
          } catch (InvocationTargetException $ite) {
            // The target's exception is replicated back into the caller's context. A
            // RemoteException passes through unchanged, and any other cause is wrapped as a
            // P4RuntimeException.
            Throwable $cause=(Throwable)p4_replicate($ite.getTargetException());
            if ($cause instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException)$cause;
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",$cause);
          }
        }
        // Even when the cast works, the arguments are replicated and narrowed before the direct
        // call, so the backend gets copies rather than the caller's objects; changes made on
        // either side are not shared.
        $backend.singleFileUpdate((com.sap.engine.services.deploy.container.FileUpdateInfo[])P4ObjectBroker.init().narrow(p4_replicateWithStreams($rin,$rout,p0),com.sap.engine.services.deploy.container.FileUpdateInfo[].class),p1,(java.util.Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams($rin,$rout,p2),java.util.Properties.class));
        return ;
      } catch (RuntimeException $ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <singleFileUpdate>");
        P4Logger.getLocation().debugT(this.getClass()+" method <singleFileUpdate>"+$ex.getMessage());
        throw $ex;
      } catch (RemoteException $ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <singleFileUpdate>");
        P4Logger.getLocation().debugT(this.getClass()+" method<singleFileUpdate>"+$ex.getMessage());
        // RemoteExceptions from the local backend are replicated before they are rethrown;
        // RuntimeExceptions above are rethrown as they are, after logging.
        throw (RemoteException)p4_replicate($ex);
      }
    }
    else {
      Call $c=null;
      try {
        try {
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
            // The "2_p4_" name with false marks an optimized call whose arguments still go through
            // the object stream; it is used only when the peer info is present and reports
            // optimization support.
            $c=p4_newCall("2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)",false);
          }
          else
            $c=p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)");
          P4ObjectOutput $p4_out1capsule=$c.getOutputStream();
          $p4_out1capsule.writeObject(p0);
          $p4_out1capsule.writeObject(p1);
          $p4_out1capsule.writeObject(p2);
          p4_invoke($c);
          DataOptInputStream $p4_din=null;
          P4ObjectInput $p4_in1=null;
          // The optimized reply stream is fetched only when the same optimization check that chose
          // the call name passes, so request and reply use the same encoding; the result is read
          // but not used, since the method returns void.
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
                   $p4_din=$c.getDataResultStream();
              }
          else
                   $p4_in1=$c.getResultStream();

          return ;
        }catch( NoSuchOperationException notSupportedOptimizations){
          // A NoSuchOperationException here means the peer rejected the optimized operation name.
          // The call is retried once under the plain signature with object serialization. If
          // optimization was never on, the plain call itself failed, so the exception is rethrown
          // rather than retried.
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
          // The retry opens a new Call and resends every argument; nothing from the failed attempt
          // is reused. Only the last Call is released in finally.
          $c=p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)");
          P4ObjectOutput $p4_out1capsule=$c.getOutputStream();
          $p4_out1capsule.writeObject(p0);
          $p4_out1capsule.writeObject(p1);
          $p4_out1capsule.writeObject(p2);
          p4_invoke($c);
          P4ObjectInput $p4_in1=null;
          $p4_in1=$c.getResultStream();

          return ;
          }
          throw notSupportedOptimizations;
        }
      } catch (RemoteException $ex) {
        // RemoteExceptions from the remote path pass through unchanged. Other checked exceptions
        // are wrapped as a P4RuntimeException with code p4_0011, and runtime exceptions are
        // rethrown as they are.
        throw $ex;
      } catch (Exception $ex) {
        P4Logger.getLocation().debugT(this.getClass()+"method <singleFileUpdate> "+$ex.getMessage());
        if (RuntimeException.class.isAssignableFrom($ex.getClass()))
          throw (RuntimeException)$ex;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",$ex);
      } finally {
        // The Call is released on every exit, including when p4_newCall failed and $c is still
        // null.
        p4_done($c);
      }
    }
  }

  // implements method remove from DeployServiceExt
  public void remove(String p0) throws  java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote==null)
        throw new java.rmi.NoSuchObjectException("");
      Remote $rbackend=p4remote.delegate();
      try {
        DeployServiceExt $backend=null;

        try {
          $backend=(DeployServiceExt)$rbackend;
        } catch (ClassCastException $cce) {
          Object[] $param=new Object[]{p0};
          Class[] $ptypes=new Class[]{String.class};
          try {
            p4_invokeReflect($rbackend,"remove",$param,$ptypes);
            return ;
          } catch (NoSuchMethodException $nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",$nsme);
          } catch (IllegalAccessException $iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",$iae);
          } catch (InvocationTargetException $ite) {
            Throwable $cause=(Throwable)p4_replicate($ite.getTargetException());
            if ($cause instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException)$cause;
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",$cause);
          }
        }
        $backend.remove(p0);
        return ;
      } catch (RuntimeException $ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <remove>");
        P4Logger.getLocation().debugT(this.getClass()+" method <remove>"+$ex.getMessage());
        throw $ex;
      } catch (RemoteException $ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <remove>");
        P4Logger.getLocation().debugT(this.getClass()+" method<remove>"+$ex.getMessage());
        throw (RemoteException)p4_replicate($ex);
      }
    }
    else {
      Call $c=null;
      try {
        try {
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
            // The "4_p4_" name with true marks a fully optimized call; the argument is then
            // written as raw bytes on the data stream, not as a serialized object, so the write
            // below must follow the same check.
            $c=p4_newCall("4_p4_remove(java.lang.String)",true);
          }
          else
            $c=p4_newCall("remove(java.lang.String)");
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
            DataOptOutputStream $p4_out1capsule=$c.getDataOutputStream();
            // A null string is sent as a null byte array, so the receiver can tell null apart from
            // an empty string, which encodes as zero bytes.
            if (p0==null)
              writeByteArray($p4_out1capsule,null);
            else
              try {
                // Strings are encoded as UTF-8 bytes. For example "ab" becomes the two bytes 0x61
                // 0x62, and each non-ASCII character takes two to four bytes.
                writeByteArray($p4_out1capsule,p0.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException e) {
                // A platform without UTF-8 turns the checked encoding error into an unchecked
                // UnsupportedCharsetException. That exception is rethrown by the RuntimeException
                // branch below and is not wrapped.
                throw new java.nio.charset.UnsupportedCharsetException( "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
          }
          else{
            P4ObjectOutput $p4_out1capsule=$c.getOutputStream();
            $p4_out1capsule.writeObject(p0);
          }
          p4_invoke($c);
          DataOptInputStream $p4_din=null;
          P4ObjectInput $p4_in1=null;
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
                   $p4_din=$c.getDataResultStream();
              }
          else
                   $p4_in1=$c.getResultStream();

          return ;
        }catch( NoSuchOperationException notSupportedOptimizations){
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
          $c=p4_newCall("remove(java.lang.String)");
          P4ObjectOutput $p4_out1capsule=$c.getOutputStream();
          $p4_out1capsule.writeObject(p0);
          p4_invoke($c);
          P4ObjectInput $p4_in1=null;
          $p4_in1=$c.getResultStream();

          return ;
          }
          throw notSupportedOptimizations;
        }
      } catch (RemoteException $ex) {
        throw $ex;
      } catch (Exception $ex) {
        P4Logger.getLocation().debugT(this.getClass()+"method <remove> "+$ex.getMessage());
        if (RuntimeException.class.isAssignableFrom($ex.getClass()))
          throw (RuntimeException)$ex;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",$ex);
      } finally {
        p4_done($c);
      }
    }
  }

  // implements method stopApplication from DeployServiceExt
  public void stopApplication(String p0) throws  java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote==null)
        throw new java.rmi.NoSuchObjectException("");
      Remote $rbackend=p4remote.delegate();
      try {
        DeployServiceExt $backend=null;

        try {
          $backend=(DeployServiceExt)$rbackend;
        } catch (ClassCastException $cce) {
          Object[] $param=new Object[]{p0};
          Class[] $ptypes=new Class[]{String.class};
          try {
            p4_invokeReflect($rbackend,"stopApplication",$param,$ptypes);
            return ;
          } catch (NoSuchMethodException $nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",$nsme);
          } catch (IllegalAccessException $iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",$iae);
          } catch (InvocationTargetException $ite) {
            Throwable $cause=(Throwable)p4_replicate($ite.getTargetException());
            if ($cause instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException)$cause;
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",$cause);
          }
        }
        $backend.stopApplication(p0);
        return ;
      } catch (RuntimeException $ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <stopApplication>");
        P4Logger.getLocation().debugT(this.getClass()+" method <stopApplication>"+$ex.getMessage());
        throw $ex;
      } catch (RemoteException $ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <stopApplication>");
        P4Logger.getLocation().debugT(this.getClass()+" method<stopApplication>"+$ex.getMessage());
        throw (RemoteException)p4_replicate($ex);
      }
    }
    else {
      Call $c=null;
      try {
        try {
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
            $c=p4_newCall("4_p4_stopApplication(java.lang.String)",true);
          }
          else
            $c=p4_newCall("stopApplication(java.lang.String)");
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
            DataOptOutputStream $p4_out1capsule=$c.getDataOutputStream();
            if (p0==null)
              writeByteArray($p4_out1capsule,null);
            else
              try {
                writeByteArray($p4_out1capsule,p0.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException e) {
                throw new java.nio.charset.UnsupportedCharsetException( "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
          }
          else{
            P4ObjectOutput $p4_out1capsule=$c.getOutputStream();
            $p4_out1capsule.writeObject(p0);
          }
          p4_invoke($c);
          DataOptInputStream $p4_din=null;
          P4ObjectInput $p4_in1=null;
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
                   $p4_din=$c.getDataResultStream();
              }
          else
                   $p4_in1=$c.getResultStream();

          return ;
        }catch( NoSuchOperationException notSupportedOptimizations){
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
          $c=p4_newCall("stopApplication(java.lang.String)");
          P4ObjectOutput $p4_out1capsule=$c.getOutputStream();
          $p4_out1capsule.writeObject(p0);
          p4_invoke($c);
          P4ObjectInput $p4_in1=null;
          $p4_in1=$c.getResultStream();

          return ;
          }
          throw notSupportedOptimizations;
        }
      } catch (RemoteException $ex) {
        throw $ex;
      } catch (Exception $ex) {
        P4Logger.getLocation().debugT(this.getClass()+"method <stopApplication> "+$ex.getMessage());
        if (RuntimeException.class.isAssignableFrom($ex.getClass()))
          throw (RuntimeException)$ex;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",$ex);
      } finally {
        p4_done($c);
      }
    }
  }

  // implements method stopApplicationAndWait from DeployServiceExt
  public void stopApplicationAndWait(String p0) throws  java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote==null)
        throw new java.rmi.NoSuchObjectException("");
      Remote $rbackend=p4remote.delegate();
      try {
        DeployServiceExt $backend=null;

        try {
          $backend=(DeployServiceExt)$rbackend;
        } catch (ClassCastException $cce) {
          Object[] $param=new Object[]{p0};
          Class[] $ptypes=new Class[]{String.class};
          try {
            p4_invokeReflect($rbackend,"stopApplicationAndWait",$param,$ptypes);
            return ;
          } catch (NoSuchMethodException $nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",$nsme);
          } catch (IllegalAccessException $iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",$iae);
          } catch (InvocationTargetException $ite) {
            Throwable $cause=(Throwable)p4_replicate($ite.getTargetException());
            if ($cause instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException)$cause;
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",$cause);
          }
        }
        $backend.stopApplicationAndWait(p0);
        return ;
      } catch (RuntimeException $ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <stopApplicationAndWait>");
        P4Logger.getLocation().debugT(this.getClass()+" method <stopApplicationAndWait>"+$ex.getMessage());
        throw $ex;
      } catch (RemoteException $ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <stopApplicationAndWait>");
        P4Logger.getLocation().debugT(this.getClass()+" method<stopApplicationAndWait>"+$ex.getMessage());
        throw (RemoteException)p4_replicate($ex);
      }
    }
    else {
      Call $c=null;
      try {
        try {
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
            $c=p4_newCall("4_p4_stopApplicationAndWait(java.lang.String)",true);
          }
          else
            $c=p4_newCall("stopApplicationAndWait(java.lang.String)");
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
            DataOptOutputStream $p4_out1capsule=$c.getDataOutputStream();
            if (p0==null)
              writeByteArray($p4_out1capsule,null);
            else
              try {
                writeByteArray($p4_out1capsule,p0.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException e) {
                throw new java.nio.charset.UnsupportedCharsetException( "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
          }
          else{
            P4ObjectOutput $p4_out1capsule=$c.getOutputStream();
            $p4_out1capsule.writeObject(p0);
          }
          p4_invoke($c);
          DataOptInputStream $p4_din=null;
          P4ObjectInput $p4_in1=null;
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
                   $p4_din=$c.getDataResultStream();
              }
          else
                   $p4_in1=$c.getResultStream();

          return ;
        }catch( NoSuchOperationException notSupportedOptimizations){
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
          $c=p4_newCall("stopApplicationAndWait(java.lang.String)");
          P4ObjectOutput $p4_out1capsule=$c.getOutputStream();
          $p4_out1capsule.writeObject(p0);
          p4_invoke($c);
          P4ObjectInput $p4_in1=null;
          $p4_in1=$c.getResultStream();

          return ;
          }
          throw notSupportedOptimizations;
        }
      } catch (RemoteException $ex) {
        throw $ex;
      } catch (Exception $ex) {
        P4Logger.getLocation().debugT(this.getClass()+"method <stopApplicationAndWait> "+$ex.getMessage());
        if (RuntimeException.class.isAssignableFrom($ex.getClass()))
          throw (RuntimeException)$ex;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",$ex);
      } finally {
        p4_done($c);
      }
    }
  }

  // implements method stopApplicationAndWait from DeployServiceExt
  public void stopApplicationAndWait(String p0,String[] p1) throws  java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote==null)
        throw new java.rmi.NoSuchObjectException("");
      Remote $rbackend=p4remote.delegate();
      try {
        DeployServiceExt $backend=null;

        try {
          $backend=(DeployServiceExt)$rbackend;
        } catch (ClassCastException $cce) {
          Object[] $param=new Object[]{p0,p1};
          // The parameter type order must match the declared signature exactly, or reflection
          // picks no method and p4_0022 is thrown.
          Class[] $ptypes=new Class[]{String.class,String[].class};
          try {
            p4_invokeReflect($rbackend,"stopApplicationAndWait",$param,$ptypes);
            return ;
          } catch (NoSuchMethodException $nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",$nsme);
          } catch (IllegalAccessException $iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",$iae);
          } catch (InvocationTargetException $ite) {
            Throwable $cause=(Throwable)p4_replicate($ite.getTargetException());
            if ($cause instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException)$cause;
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",$cause);
          }
        }
        $backend.stopApplicationAndWait(p0,p1);
        return ;
      } catch (RuntimeException $ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <stopApplicationAndWait>");
        P4Logger.getLocation().debugT(this.getClass()+" method <stopApplicationAndWait>"+$ex.getMessage());
        throw $ex;
      } catch (RemoteException $ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <stopApplicationAndWait>");
        P4Logger.getLocation().debugT(this.getClass()+" method<stopApplicationAndWait>"+$ex.getMessage());
        throw (RemoteException)p4_replicate($ex);
      }
    }
    else {
      Call $c=null;
      try {
        try {
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
            // This two-argument overload uses the "2_p4_" form because the String array is always
            // sent through the object stream, even when optimization is on.
            $c=p4_newCall("2_p4_stopApplicationAndWait(java.lang.String,java.lang.String[])",false);
          }
          else
            $c=p4_newCall("stopApplicationAndWait(java.lang.String,java.lang.String[])");
          P4ObjectOutput $p4_out1capsule=$c.getOutputStream();
          $p4_out1capsule.writeObject(p0);
          $p4_out1capsule.writeObject(p1);
          p4_invoke($c);
          DataOptInputStream $p4_din=null;
          P4ObjectInput $p4_in1=null;
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
                   $p4_din=$c.getDataResultStream();
              }
          else
                   $p4_in1=$c.getResultStream();

          return ;
        }catch( NoSuchOperationException notSupportedOptimizations){
          if( (p4_getInfo()!=null)&&(p4_getInfo().supportOptimization())){
          $c=p4_newCall("stopApplicationAndWait(java.lang.String,java.lang.String[])");
          P4ObjectOutput $p4_out1capsule=$c.getOutputStream();
          $p4_out1capsule.writeObject(p0);
          $p4_out1capsule.writeObject(p1);
          p4_invoke($c);
          P4ObjectInput $p4_in1=null;
          $p4_in1=$c.getResultStream();

          return ;
          }
          throw notSupportedOptimizations;
        }
      } catch (RemoteException $ex) {
        throw $ex;
      } catch (Exception $ex) {
        P4Logger.getLocation().debugT(this.getClass()+"method <stopApplicationAndWait> "+$ex.getMessage());
        if (RuntimeException.class.isAssignableFrom($ex.getClass()))
          throw (RuntimeException)$ex;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",$ex);
      } finally {
        p4_done($c);
      }
    }
  }

}
