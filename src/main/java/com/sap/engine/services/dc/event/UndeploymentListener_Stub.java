/*
 * Forwards UndeploymentListener calls either to an object in the same process or across the P4
 * remote protocol. Each interface method first checks isLocal. When it is set, the target comes
 * from p4remote.delegate() and is called directly after a cast, or through reflection when the
 * cast fails, with arguments copied through paired replicate streams. Otherwise a Call is opened,
 * using the numbered operation name when the stub info supports optimization and retrying with the
 * plain signature on NoSuchOperationException. Length-tagged byte array helpers and lazily cached
 * Class references support the marshalling.
 */
package com.sap.engine.services.dc.event;

import com.sap.engine.services.rmi_p4.P4IOException;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

public class UndeploymentListener_Stub extends StubImpl implements com.sap.engine.services.dc.event.UndeploymentListener{
  /**
   * Each method appears twice, as its plain signature and as its numbered optimized name, and
   * p4_newCall below is passed exactly these strings, so both spellings must stay in step.
   */
  private static final String[] operations = new String[]{"undeploymentPerformed(com.sap.engine.services.dc.event.UndeploymentEvent)","2_p4_undeploymentPerformed(com.sap.engine.services.dc.event.UndeploymentEvent)","getId()","4_p4_getId()"};


  /**
   * Hands out the static array itself, so every caller sees the same instance.
   */
  public String[] p4_getOperations() {
    return operations;

  }

  //undeploymentPerformed ( Parameters : com.sap.engine.services.dc.event.UndeploymentEvent )
  public void undeploymentPerformed(com.sap.engine.services.dc.event.UndeploymentEvent uEvent) throws  com.sap.engine.services.rmi_p4.P4IOException {
    // The local path calls the target in this process instead of going through a Call.
    if (isLocal){
      if (p4remote == null){
        // Without a delegate holder there is nothing to call, reported as p4_0020.
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0020",null);
      } else {
        Remote remote;
        try {
          // A target that no longer exists is reported with the same p4_0020 code, keeping the
          // cause.
          remote = p4remote.delegate();
        } catch(NoSuchObjectException nso){
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0020",nso);
        }
        try {
          UndeploymentListener remoteInterface = null;
          // This stream pair is created before the cast so the direct call can replicate uEvent
          // through it.
          ReplicateOutputStream out1 = this.p4_getReplicateOutput();
          ReplicateInputStream inn1 = this.p4_getReplicateInput(out1);
          try {
            remoteInterface = (UndeploymentListener)remote;
          } catch (ClassCastException rex){
            //reflect call if ClassCastException is thrown - reflect class is different from remote
            ReplicateOutputStream outt =  this.p4_getReplicateOutput();
            // The reflective path uses its own stream pair, separate from out1 and inn1.
            ReplicateInputStream inn = this.p4_getReplicateInput(outt);
            Object[] params = new Object[]{this.p4_replicateWithStreams(inn,outt,uEvent)};
            // The parameter type is replicated as well, so the Class handed to reflection matches
            // the argument copy; the UndeploymentEvent class is loaded once and cached in
            // undeploymentEventClass.
            Class[] p = new Class[]{(Class)this.p4_replicateWithStreams(inn,outt,undeploymentEventClass!=null?undeploymentEventClass:(undeploymentEventClass=UndeploymentListener_Stub.loadClass("com.sap.engine.services.dc.event.UndeploymentEvent")))};
            try {
              // Returning here keeps execution from reaching the direct call, where
              // remoteInterface would still be null.
              this.p4_invokeReflect(remote,"undeploymentPerformed",params,p);
              return;
            } catch(NoSuchMethodException nsme){
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
            } catch(IllegalAccessException iae){
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae);
            } catch(InvocationTargetException ite){
              // The target's own exception is unwrapped and replicated; a P4IOException is
              // rethrown as the declared type, and anything else is wrapped as p4_0026.
              Throwable target= (Throwable)this.p4_replicate(ite.getTargetException());
              if (target instanceof P4IOException){
                throw (P4IOException)target;
              } else {
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",target);
              }
            }
          }
          // The argument is copied through out1/inn1 and narrowed back to UndeploymentEvent before
          // the interface call.
          remoteInterface.undeploymentPerformed((com.sap.engine.services.dc.event.UndeploymentEvent)P4ObjectBroker.init().narrow(this.p4_replicateWithStreams(inn1,out1,uEvent),undeploymentEventClass!=null?undeploymentEventClass:(undeploymentEventClass=UndeploymentListener_Stub.loadClass("com.sap.engine.services.dc.event.UndeploymentEvent"))));
        } catch(RuntimeException rex){
          // Runtime failures are logged and rethrown unchanged.
          P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <undeploymentPerformed>");
          P4Logger.getLocation().debugT(this.getClass()+" method <undeploymentPerformed>"+rex.getMessage());
          throw rex;
        } catch(P4IOException ex){
          P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <undeploymentPerformed>");
          P4Logger.getLocation().debugT(this.getClass()+" method<undeploymentPerformed>"+ex.getMessage());
          // The P4IOException is replicated before rethrow, like the reflective target exceptions.
          throw (P4IOException)this.p4_replicate(ex);
        }
      }
    }else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        try {

          // The optimized name is chosen only when stub info exists and reports optimization
          // support; the same test is repeated at each stream choice so reads and writes match the
          // chosen form.
          if ((this.p4_getInfo()!= null)&&(this.p4_getInfo().supportOptimization())){
            call = this.p4_newCall("2_p4_undeploymentPerformed(com.sap.engine.services.dc.event.UndeploymentEvent)",false);
          } else {
            call = this.p4_newCall("undeploymentPerformed(com.sap.engine.services.dc.event.UndeploymentEvent)");
          }
          com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
          out.writeObject(uEvent);
          // The method returns nothing, so the result stream is fetched but never read.
          this.p4_invoke(call);
          com.sap.engine.services.rmi_p4.DataOptInputStream din = null;                              com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          if ((this.p4_getInfo()!= null)&&(this.p4_getInfo().supportOptimization())){
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch(NoSuchOperationException notSupportedOptimizations){
          // Only an optimized attempt is retried, once, with the plain signature and object
          // streams; a failure of the plain form is rethrown.
          if ((this.p4_getInfo()!= null)&&(this.p4_getInfo().supportOptimization())){
            call = this.p4_newCall("undeploymentPerformed(com.sap.engine.services.dc.event.UndeploymentEvent)");
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
            out.writeObject(uEvent);
            this.p4_invoke(call);
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
      }
    } catch (P4IOException ex){
      // Caught ahead of the general Exception handler, so the declared P4IOException passes
      // through unwrapped.
      throw ex;
    }  catch (Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <undeploymentPerformed> " + tr.getMessage());
      // Runtime exceptions, tested against the cached RuntimeException class, are rethrown as they
      // are; any other checked exception is wrapped as p4_0011.
      if ((runtimeExceptionClass!=null?runtimeExceptionClass:(runtimeExceptionClass=UndeploymentListener_Stub.loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())) {
        throw(java.lang.RuntimeException) tr;
      }
      throw(com.sap.engine.services.rmi_p4.P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // Runs on every path, including when p4_newCall threw and call is still null.
      this.p4_done(call);
    }
  }
}

  //getId ( Parameters :  )
  public int getId() {
    if (isLocal){
      if (p4remote == null){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0020",null);
      } else {
        Remote remote;
        UndeploymentListener remoteInterface;
        try {
          remote = p4remote.delegate();
            remoteInterface = null;
          } catch(NoSuchObjectException nso){
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0020",nso);
        }
          try {
            try {
            remoteInterface = (UndeploymentListener)remote;
          } catch (ClassCastException rex){
                    //reflect call if ClassCastException is thrown - reflect class is different from remote
                    Object[] params = new Object[]{};
                    Class[] p = new Class[]{};
                    try {
                      // The reflective result is cast to Integer and unboxed, so the target's
                      // getId must return an int or Integer.
                      return ((java.lang.Integer)this.p4_invokeReflect(remote,"getId",params,p)).intValue();
                    } catch(NoSuchMethodException nsme){
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
          } catch(IllegalAccessException iae){
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae);
        } catch(InvocationTargetException ite){
        Throwable target= (Throwable)this.p4_replicate(ite.getTargetException());
        // getId declares no checked exception, so every target exception is wrapped as p4_0026.
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",target);
      }
    }
    return remoteInterface.getId();
  } catch(RuntimeException rex){
    P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getId>");
    P4Logger.getLocation().debugT(this.getClass()+" method <getId>"+rex.getMessage());
    throw rex;
  }
}
} else {
com.sap.engine.services.rmi_p4.Call call = null;
try{
  try {
    if ((this.p4_getInfo()!= null)&&(this.p4_getInfo().supportOptimization())){
      // Unlike undeploymentPerformed, the optimized call is opened with true as its second
      // argument.
      call = this.p4_newCall("4_p4_getId()",true);
    } else {
      call = this.p4_newCall("getId()");
    }
    // Only one of these streams is set; getId has no arguments, so nothing is written to it.
    com.sap.engine.services.rmi_p4.DataOptOutputStream out2 = null;                            com.sap.engine.services.rmi_p4.P4ObjectOutput out3 = null;
    if ((this.p4_getInfo()!= null)&&(this.p4_getInfo().supportOptimization())){
      out2 = call.getDataOutputStream();
    } else {
      out3 = call.getOutputStream();
    }
    this.p4_invoke(call);
    com.sap.engine.services.rmi_p4.DataOptInputStream din = null;                              com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
    if ((this.p4_getInfo()!= null)&&(this.p4_getInfo().supportOptimization())){
      din = call.getDataResultStream();
    } else {
      in = call.getResultStream();
    }
    int _result = 0;
    if ((this.p4_getInfo()!= null)&&(this.p4_getInfo().supportOptimization())){
      // The int is read from whichever result stream matches the optimization choice made above.
      _result = din.readInt();
    } else {
      _result = in.readInt();
    }
    return _result;
  } catch(NoSuchOperationException notSupportedOptimizations){
    if ((this.p4_getInfo()!= null)&&(this.p4_getInfo().supportOptimization())){
      // The fallback repeats the call with the plain signature and reads the int from the object
      // result stream.
      call = this.p4_newCall("getId()");
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
      this.p4_invoke(call);
      com.sap.engine.services.rmi_p4.P4ObjectInput in = null;                              int _result = 0;
      in = call.getResultStream();
      _result = in.readInt();
      return _result;
    } else {
      throw notSupportedOptimizations;
    }
    }
    } catch(Exception tr) {
             // Logs every failure, then sorts it into rethrown runtime exceptions and p4_0011
             // wrappers, as in undeploymentPerformed.
             P4Logger.getLocation().debugT(this.getClass()+"method <getId> "+tr.getMessage());
             if ((runtimeExceptionClass!=null?runtimeExceptionClass:(runtimeExceptionClass=UndeploymentListener_Stub.loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass())){
               throw (java.lang.RuntimeException) tr;
             } else {
               throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",tr);
             }
           } finally {
             // Releases the call on success, on failure and on the early returns alike.
             this.p4_done(call);
           }
         }
}

  //writeByteArray ( Parameters : com.sap.engine.services.rmi_p4.DataOptOutputStream, [B )
  public void writeByteArray(com.sap.engine.services.rmi_p4.DataOptOutputStream dos,byte[] out) throws  java.io.IOException {
    // Writes a length tag before the data: -1 for null, 0 for an empty array, otherwise the length
    // followed by the bytes. For example, {7, 8, 9} is written as 3 and then three bytes.
    try {
      if (out == null){
        dos.writeInt(-1); //tag for null
      } else if ((out != null) && (out.length == 0)){

        dos.writeInt(0);//tag for new byte[0] - empty array but not null
      } else {

        dos.writeInt(out.length);
        dos.write(out,0,out.length);
      }
    } catch(IOException ioe){
     P4Logger.getLocation().debugT(this+". Problem while write byte[] in the stream : "+ioe.getMessage());
     P4Logger.getLocation().throwing(ioe);
     throw ioe;
    }
  }
  /**
   * Writes the same tagged format to a P4ObjectOutput, so either readByteArray overload can read
   * it back.
   */
  public void writeByteArray(com.sap.engine.services.rmi_p4.P4ObjectOutput dos,byte[] out) throws  java.io.IOException {
    try {
      if (out == null){
        dos.writeInt(-1); //tag for null
      } else if ((out != null) && (out.length == 0)){

        dos.writeInt(0);//tag for new byte[0] - empty array but not null
      } else {

        dos.writeInt(out.length);
        dos.write(out);
      }
    } catch(IOException ioe){
     P4Logger.getLocation().debugT(this+". Problem while write byte[] in the stream : "+ioe.getMessage());
     P4Logger.getLocation().throwing(ioe);
     throw ioe;
    }
  }

public byte[] readByteArray(com.sap.engine.services.rmi_p4.P4ObjectInput dis, int length) throws java.io.IOException {
  byte[] buffer = null;
  int byteArrayLength = -1;
  try {
    // Reads the length tag written by writeByteArray; a tag below -1 matches no branch and leaves
    // the result null.
    byteArrayLength = dis.readInt();
    if (byteArrayLength == -1){
      buffer=null; //tag for null
    }else if (byteArrayLength == 0){
      buffer=new byte[0]; //has been written empty array
    }else if (byteArrayLength > 0){
      buffer=new byte[byteArrayLength];
      int readed=0;
      int offset=0;
      // One read may return fewer bytes than asked, so reads repeat until offset reaches the
      // length. For example, 5 bytes arriving as 3 and then 2 fill the buffer in two passes. A
      // read returning -1 ends the loop, and any bytes not yet read stay zero.
      while ((readed!=-1) && (offset<byteArrayLength)){
        readed=dis.read(buffer,offset,byteArrayLength-offset);
        offset+=readed;
      }
    }
    return buffer;
  } catch(IOException ioe){
    P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : "+ioe.getMessage());
    P4Logger.getLocation().throwing(ioe);
    throw ioe;
  }
}
/**
 * Reads the same tagged format from a DataOptInputStream.
 */
public byte[] readByteArray(com.sap.engine.services.rmi_p4.DataOptInputStream dis) throws java.io.IOException {
  byte[] buffer = null;
  int byteArrayLength = -1;
  try {
    byteArrayLength = dis.readInt();
    if (byteArrayLength == -1){
      buffer=null; //tag for null
    }else if (byteArrayLength == 0){
      buffer=new byte[0]; //has been written empty array
    }else if (byteArrayLength > 0){
      buffer=new byte[byteArrayLength];
      int readed=0;
      int offset=0;
      while ((readed!=-1) && (offset<byteArrayLength)){
        readed=dis.read(buffer,offset,byteArrayLength-offset);
        offset+=readed;
      }
    }
    return buffer;
  } catch(IOException ioe){
    P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : "+ioe.getMessage());
    P4Logger.getLocation().throwing(ioe);
    throw ioe;
  }
}
  /**
   * Both fields start null and are filled through loadClass the first time a method needs them,
   * and the stored value is reused afterwards.
   */
  static Class undeploymentEventClass;
  static Class runtimeExceptionClass;

  /**
   * A ClassNotFoundException is turned into a NoClassDefFoundError with the original cause, so the
   * inline class lookups need no checked-exception handling.
   */
  static Class loadClass(java.lang.String className) {
    try {
      return Class.forName(className);
    } catch (java.lang.ClassNotFoundException cnfex) {
      throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(cnfex);
    }
  }
}
