/*
 * Client-side proxy for RemoteLockManager that sends lock and unlock either to an object in the
 * same process or over a P4 Call. When isLocal is set, it takes the delegate from p4remote, copies
 * the LockAction through a pair of replicate streams, and calls the target. If the delegate cannot
 * be cast to the interface, it calls the method by reflection instead. Otherwise it opens a Call
 * under an operation name, writes the argument and invokes it, retrying under the plain name when
 * the optimized one is rejected. Helpers read and write byte arrays with a length prefix, where -1
 * marks null and 0 marks empty.
 */
package com.sap.engine.services.dc.cm.lock;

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

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

public class RemoteLockManager_Stub extends StubImpl implements RemoteLockManager
{
  /**
   * Operation names returned by p4_getOperations, in the order lock, optimized lock, unlock,
   * optimized unlock; the "2_p4_" names are used only when p4_getInfo reports supportOptimization.
   */
  private static final String operations[] = {
    "lock(com.sap.engine.services.dc.cm.lock.LockAction)",
    "2_p4_lock(com.sap.engine.services.dc.cm.lock.LockAction)",
    "unlock(com.sap.engine.services.dc.cm.lock.LockAction)",
    "2_p4_unlock(com.sap.engine.services.dc.cm.lock.LockAction)",
  };
  @Override
public String[] p4_getOperations() { return operations; }

    
  public RemoteLockManager_Stub() {
  } 

  /**
   * Method lock
   *
   * @throws DCAlreadyLockedException
   * @throws DCLockException
   *
   */
  @Override
public void lock(LockAction p0) throws DCAlreadyLockedException, DCLockException {

    // Local path: the argument is copied by replication rather than serialized onto a Call, so the
    // target never shares the caller's LockAction instance.
    if (isLocal) {
      final Remote remote;

      // A missing p4remote and a delegate that throws NoSuchObjectException both end in a
      // P4RuntimeException with code p4_0020, before anything is replicated.
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(
            1,"p4_0020",null);
      }

      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(
            1,"p4_0020",nso);
      }


      try {
        RemoteLockManager remoteInterface = null;
        // The input stream is built from this output stream, so p4_replicateWithStreams copies p0
        // through this pair.
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream in = p4_getReplicateInput(out);
        try {
          // If the cast fails, a fresh stream pair is made and the call goes through reflection,
          // with both the argument and its parameter type replicated.
          remoteInterface = (RemoteLockManager)remote;
        } catch (ClassCastException rex){
          out = p4_getReplicateOutput();
          in = p4_getReplicateInput(out);
          Object params[] = new Object[] { p4_replicateWithStreams(in,out,p0)};
          Class[] paramTypes = new Class[] { (Class)p4_replicateWithStreams(in,out,
              com.sap.engine.services.dc.cm.lock.LockAction.class)};

          try {
            p4_invokeReflect(remote, "lock", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(
                1,"p4_0022",nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(
                1,"p4_0024",iae);
          } catch (InvocationTargetException ite) {
            // The target's exception is replicated back; the two declared lock exceptions are
            // rethrown by type, and anything else is wrapped with code p4_0026.
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof DCAlreadyLockedException)
              throw (DCAlreadyLockedException)target;
            if (target instanceof DCLockException)
              throw (DCLockException)target;
            throw (P4RuntimeException)P4ObjectBroker.init().getException(
                1,"p4_0026",target);
          }
        }
        // Direct call: the replicated argument is narrowed to LockAction before it is passed on.
        remoteInterface.lock( 
          (com.sap.engine.services.dc.cm.lock.LockAction)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in,out,p0), 
            com.sap.engine.services.dc.cm.lock.LockAction.class)
            );
        return;
      } catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <lock>");
        P4Logger.getLocation().debugT(this.getClass()+" method <lock>"+rex.getMessage());
        throw rex;
      } catch (DCAlreadyLockedException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <lock>");
        P4Logger.getLocation().debugT(this.getClass()+" method<lock>"+ex.getMessage());
        throw (DCAlreadyLockedException)p4_replicate(ex);
      } catch (DCLockException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <lock>");
        P4Logger.getLocation().debugT(this.getClass()+" method<lock>"+ex.getMessage());
        throw (DCLockException)p4_replicate(ex);
      }
    } else {

      // Remote path: call stays null until p4_newCall succeeds, so the finally block always has a
      // reference to pass to p4_done.
      Call call = null;
      try {
        try {
          // With optimization, the "2_p4_" operation is opened with a second argument of false;
          // without it, the plain signature from the operation table is used.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization())
            call = p4_newCall("2_p4_lock(com.sap.engine.services.dc.cm.lock.LockAction)", false);
          else
            call = p4_newCall("lock(com.sap.engine.services.dc.cm.lock.LockAction)");
          
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(p0);
          p4_invoke(call);
    
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          // lock returns void, so nothing is read; the result stream taken only matches the mode
          // chosen for the request, a data stream when optimized.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization())
            din= call.getDataResultStream();
          else 
            in = call.getResultStream();
          
          
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // If the optimized operation is rejected, the request is rebuilt under the plain name
          // and sent again. If optimization was not in use, the exception is rethrown and wrapped
          // by the generic handler below.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("lock(com.sap.engine.services.dc.cm.lock.LockAction)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
          } else
            throw notSupportedOptimizations;
        } 
      } catch (DCAlreadyLockedException ex) {
        throw ex;
      } catch (DCLockException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass()+"method <lock> "+tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        }
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
      }
      finally {
        // Runs on success and on every exception, including when p4_newCall failed and call is
        // still null.
        p4_done(call);
      }
    }
  }

  /**
   * Method unlock
   *
   * @throws DCLockNotFoundException
   * @throws DCLockException
   *
   */
  @Override
public void unlock(LockAction p0) throws DCLockNotFoundException,
      DCLockException {

    // Local path for unlock, built like lock: the argument is replicated, and the delegate is
    // called directly or through reflection.
    if (isLocal) {
      final Remote remote;

      // Same failure codes as lock: p4_0020 for a missing p4remote or a failing delegate lookup.
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(
            1,"p4_0020",null);
      }

      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException)P4ObjectBroker.init().getException(
            1,"p4_0020",nso);
      }


      try {
        RemoteLockManager remoteInterface = null;
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream in = p4_getReplicateInput(out);
        try {
          remoteInterface = (RemoteLockManager)remote;
        } catch (ClassCastException rex){
          out = p4_getReplicateOutput();
          in = p4_getReplicateInput(out);
          // Fallback when the delegate is not a RemoteLockManager: p0 and the LockAction class are
          // both replicated through the new stream pair before the reflective call.
          Object params[] = new Object[] { p4_replicateWithStreams(in,out,p0)};
          Class[] paramTypes = new Class[] { (Class)p4_replicateWithStreams(in,out,
              com.sap.engine.services.dc.cm.lock.LockAction.class)};

          try {
            p4_invokeReflect(remote, "unlock", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(
                1,"p4_0022",nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(
                1,"p4_0024",iae);
          } catch (InvocationTargetException ite) {
            // DCLockNotFoundException and DCLockException thrown by the target are rethrown by
            // type; any other target exception is wrapped with p4_0026.
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof DCLockNotFoundException)
              throw (DCLockNotFoundException)target;
            if (target instanceof DCLockException)
              throw (DCLockException)target;
            throw (P4RuntimeException)P4ObjectBroker.init().getException(
                1,"p4_0026",target);
          }
        }
        remoteInterface.unlock( 
          (com.sap.engine.services.dc.cm.lock.LockAction)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in,out,p0), 
            com.sap.engine.services.dc.cm.lock.LockAction.class)
            );
        return;
      } catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <unlock>");
        P4Logger.getLocation().debugT(this.getClass()+" method <unlock>"+rex.getMessage());
        throw rex;
      } catch (DCLockNotFoundException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <unlock>");
        P4Logger.getLocation().debugT(this.getClass()+" method<unlock>"+ex.getMessage());
        throw (DCLockNotFoundException)p4_replicate(ex);
      } catch (DCLockException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <unlock>");
        P4Logger.getLocation().debugT(this.getClass()+" method<unlock>"+ex.getMessage());
        throw (DCLockException)p4_replicate(ex);
      }
    } else {

      Call call = null;
      try {
        try {
          // The optimized operation name is chosen only when p4_getInfo is non-null and reports
          // supportOptimization.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization())
            call = p4_newCall("2_p4_unlock(com.sap.engine.services.dc.cm.lock.LockAction)", false);
          else
            call = p4_newCall("unlock(com.sap.engine.services.dc.cm.lock.LockAction)");
          
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(p0);
          p4_invoke(call);
    
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization())
            din= call.getDataResultStream();
          else 
            in = call.getResultStream();
          
          
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // A NoSuchOperationException on the optimized call leads to one retry under the plain
          // unlock signature; without optimization it goes on to the generic handler.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("unlock(com.sap.engine.services.dc.cm.lock.LockAction)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
          } else
            throw notSupportedOptimizations;
        } 
      } catch (DCLockNotFoundException ex) {
        throw ex;
      } catch (DCLockException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass()+"method <unlock> "+tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        }
        // Checked exceptions other than the declared ones become a P4RuntimeException with code
        // p4_0011.
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
      }
      finally {
        p4_done(call);
      }
    }
  }

  

  /**
   * Reads an int prefix and then that many bytes: -1 gives null, 0 gives an empty array, and any
   * other negative prefix also gives null because buffer stays unset. The length argument plays no
   * part; the size comes from the stream.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws IOException {
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      }
      if (byteArrayLength == 0) {
        return new byte[0];
      }
      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        int offset = 0;
        int readed = 0;
        // Reads in a loop until the buffer is full or read returns -1. For example, with prefix 5,
        // a read of 3 and then a read of 2 bring offset to 5 and end the loop; if the stream ends
        // early, the unfilled bytes stay zero.
        do {
          readed = in.read((byte[])buffer, offset, byteArrayLength - offset);
          offset = offset + readed;
        } while ((readed != -1) && (offset < byteArrayLength));
      }
    } catch (IOException ioe) { // Debug & rethrow exception
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    return buffer;
  }
  

  /**
   * Same length-prefix format as the P4ObjectInput variant: -1 is null, 0 is empty, and a positive
   * prefix is filled by repeated reads.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException {
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      }
      if (byteArrayLength == 0) {
        return new byte[0];
      }
      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];

        int offset = 0;
        int readed = 0;
        do {
          readed = in.read((byte[])buffer, offset, byteArrayLength - offset);
          offset = offset + readed;
        } while ((readed != -1) && (offset < byteArrayLength));
      }
    } catch (IOException ioe) { // Debug & rethrow exception
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);

      throw ioe;
    }
    return buffer;
  }

  
  /**
   * Writes the format the readers expect: null becomes -1, an empty array becomes 0, and otherwise
   * the length is followed by the bytes. For example, {7, 8, 9} is written as 3, then three bytes.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if ((data != null) && (data.length == 0)) {
        out.writeInt(0);
      } else {
      out.writeInt(data.length);
        out.write(data, 0, data.length);
      }
    } catch (IOException ioe) { // Debug & rethrow exception
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);

      throw ioe;
    }
  }

  
  /**
   * Same encoding for a P4ObjectOutput, with the payload written in a single write(data) call.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if ((data != null) && (data.length == 0)) {
        out.writeInt(0);
      } else {
      out.writeInt(data.length);
        out.write(data);
      }
    } catch (IOException ioe) { // Debug & rethrow exception
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
  
  
}
