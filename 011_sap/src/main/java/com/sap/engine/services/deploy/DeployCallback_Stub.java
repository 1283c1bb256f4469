/*
 * Forwards each of the nine DeployCallback callbacks either straight to an object in this process
 * or across the network as a named operation. When isLocal is set, a method gets the target
 * through p4remote.delegate() and calls it through the interface, or by reflection if the target
 * is not of that type. Otherwise it opens a Call named by an entry of the operations table, writes
 * the argument, invokes it, and releases the Call through p4_done in a finally block. If
 * p4_getInfo() reports optimization support, the prefixed operation name is tried first, and a
 * NoSuchOperationException leads to one retry under the plain name with object serialization. The
 * two String callbacks encode their argument with writeByteArray, whose length-prefixed format
 * readByteArray reads back using growBuffer.
 */
package com.sap.engine.services.deploy;

import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * Each public method carries out one DeployCallback operation and reads isLocal, p4remote and
 * p4_getInfo() afresh on every call. The only fields declared here are the static final operations
 * table and READ_CHUNK_SIZE, so instances share nothing that changes.
 */
public class DeployCallback_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.deploy.DeployCallback {

    /**
     * Operation names come in pairs: each plain Java signature is followed by its prefixed form,
     * 2_p4_ for the event callbacks and 4_p4_ for the two String callbacks. The methods below pass
     * these exact strings to p4_newCall, so a signature changed in one place must be changed in
     * both, or the advertised list and the actual calls will disagree.
     */
    private static final String[] operations = new String[] {
    	"processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)",
    	"2_p4_processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)",
    	"processServiceEvent(com.sap.engine.services.deploy.DeployEvent)",
    	"2_p4_processServiceEvent(com.sap.engine.services.deploy.DeployEvent)",
    	"processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)",
    	"2_p4_processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)",
    	"processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)",
    	"2_p4_processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)",
    	"processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)",
    	"2_p4_processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)",
    	"processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)",
    	"2_p4_processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)",
    	"processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)",
    	"2_p4_processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)",
    	"callbackLost(java.lang.String)",
    	"4_p4_callbackLost(java.lang.String)",
    	"serverAdded(java.lang.String)",
    	"4_p4_serverAdded(java.lang.String)",
    };

  /**
   * Method provide list of supported operations
   * @return String[] - list of supported operations
   */
  public String[] p4_getOperations(){
    // Hands out the static array itself, so a caller that writes into the result changes the list
    // for every instance of this class.
    return operations;
  }

  /**
   * Caps the first buffer a readByteArray call allocates; larger payloads are reached by doubling
   * in growBuffer, so memory is taken as bytes actually arrive rather than all at once from the
   * declared length.
   */
  private static final int READ_CHUNK_SIZE = 8192;

  /**
   * Returns a larger array that holds all of data. Callers invoke it only when data is completely
   * full, and dataLength, the total to be reached, bounds the new size.
   */
  private static byte[] growBuffer(byte[] data, int dataLength) {
    // Doubles the size but never past dataLength. The product is a long so that doubling an array
    // above about one billion bytes cannot wrap to a negative int. Example with dataLength 20000:
    // 8192 becomes 16384, then min(20000, 32768) gives 20000.
    int newLength = (int) Math.min((long) dataLength, 2L * data.length);
    byte[] grown = new byte[newLength];
    // Copies the whole old array, all of it filled data, to the front of the new one; the tail
    // stays zero until the read loop fills it.
    System.arraycopy(data, 0, grown, 0, data.length);
    return grown;
  }

    /**
     * @see com.sap.engine.services.deploy.DeployCallback#processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)
     */
  
	  
	  public void processApplicationEvent (com.sap.engine.services.deploy.DeployEvent p0) {
	
	    // Local mode: the target lives in this process, so the Call machinery is skipped and the
	    // method returns at the end of this block.
	    if (isLocal) {
	      // Without a target there is nothing to call. This check and the delegate() lookup sit
	      // outside the logging try, so both failures are thrown under key p4_0020 without the log
	      // entries the RuntimeException handler writes.
	      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
	      Remote remote = null;
	      try {
	        // delegate() can report that the object no longer exists; that NoSuchObjectException
	        // becomes the cause of the same p4_0020 exception.
	        remote = p4remote.delegate();
	      } catch (NoSuchObjectException nso) {
	        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
	      }
	
	      // The RuntimeException handler of this try covers both the reflection fallback and the
	      // direct call, so P4RuntimeExceptions raised in the fallback are logged there before
	      // they reach the caller.
	      try {
	        com.sap.engine.services.deploy.DeployCallback remoteInterface = null;
	        // This stream pair serves the direct call further down; the reflection fallback builds
	        // its own pair.
	        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput();
	        com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
	        try {
	          // A successful cast means the target implements this DeployCallback type and gets a
	          // plain interface call. If the cast fails, the target is reached by method name and
	          // parameter type through reflection.
	          remoteInterface = (com.sap.engine.services.deploy.DeployCallback)remote;
	        } catch (ClassCastException cce) {
	          // Fresh streams for the reflection path, replacing the pair created before the cast.
	          replicateOut = p4_getReplicateOutput();
	          replicateIn = p4_getReplicateInput(replicateOut);
	          Object[] args = new Object[1];
	          // The argument and then the parameter type DeployEvent.class both pass through this
	          // one stream pair. The method lookup uses the Class object returned by that step,
	          // not the stub's own class literal.
	          args[0] = p4_replicateWithStreams(replicateIn, replicateOut, p0);
	          Class[] pTypes = new Class[1];
	          pTypes[0] = (Class)p4_replicateWithStreams(replicateIn, replicateOut, com.sap.engine.services.deploy.DeployEvent.class);
	          try {
	            // Looks the method up by name and its single parameter type. Returning here skips
	            // the direct call, so only one of the two paths runs per call.
	            p4_invokeReflect(remote, "processApplicationEvent", args, pTypes);
	            return;
	          } catch (NoSuchMethodException nsme) {
	            // Each reflection failure gets its own key, always with the original problem as
	            // cause: a missing method gives p4_0022, an inaccessible one p4_0024, and an
	            // exception thrown by the target method p4_0026.
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
	          } catch (IllegalAccessException iae) {
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
	          } catch (InvocationTargetException ite) {
	            // The exception thrown inside the target method, not its InvocationTargetException
	            // wrapper, goes through p4_replicate and becomes the cause of the p4_0026
	            // exception.
	            Throwable tr = (Throwable)p4_replicate(ite.getTargetException());
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", tr);
	          }
	        }
	        // p0 goes through the stream pair made before the cast and is narrowed to DeployEvent,
	        // so the target receives whatever replication and narrowing return for p0.
	        com.sap.engine.services.deploy.DeployEvent arg0 = (com.sap.engine.services.deploy.DeployEvent)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, p0), com.sap.engine.services.deploy.DeployEvent.class);
	        remoteInterface.processApplicationEvent(arg0);
	      } catch (RuntimeException rex) {
	        // Logs the failure twice, once through the category with 100 as first argument and
	        // once as a debug trace with the method name and message, then rethrows the same
	        // exception unchanged.
	        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <processApplicationEvent>");
	        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <processApplicationEvent>" + rex.getMessage());
	        throw rex;
	      }
	      // Ends the local path; no part of the remote path below, including the p4_done in its
	      // finally, runs for a local call.
	      return;
	    }
	
	    // Starts as null before the try so the finally block can pass it to p4_done even when
	    // p4_newCall itself fails.
	    com.sap.engine.services.rmi_p4.Call myCall = null;
	
	    try {
	      try {
	
	        // The optimized form is used only when p4_getInfo() returns a non-null value whose
	        // supportOptimization() is true. The check is repeated at each decision point rather
	        // than stored, always with the same condition.
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
	          // Opens the prefixed name from the operations table with false as second argument;
	          // the String callbacks pass true here.
	          myCall = p4_newCall("2_p4_processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)", false);
	        } 
	        else {
	          // The plain signature, opened through the one-argument p4_newCall, for peers without
	          // optimization support.
	          myCall = p4_newCall("processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)");
	        }
	
	        com.sap.engine.services.rmi_p4.P4ObjectOutput out = myCall.getOutputStream();
	        // The event callbacks write their argument by object serialization even under the
	        // optimized name; only the String callbacks switch to the byte encoding of
	        // writeByteArray.
	        out.writeObject(p0);
	        // Sends the call. A NoSuchOperationException from p4_newCall or from here is caught by
	        // the handler below.
	        p4_invoke(myCall);
	
	        DataOptInputStream dis = null;
	        com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
	
	        // The operation returns nothing, so the result stream fetched here only has to match
	        // the request's encoding: the data stream when optimized, the object stream otherwise.
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
	          dis = myCall.getDataResultStream();
	    
	        } 
	        else {
	          ois = myCall.getResultStream();
	        }
	        return;
	      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException nsoe){
	        // A retry is attempted only when the prefixed name was the one tried. If optimization
	        // was off, the plain name itself was rejected and the exception is passed on.
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()){
	
	          // Second and last attempt, using the plain signature and object serialization. A
	          // failure here is not retried but goes to the outer handler.
	          myCall = p4_newCall("processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)");
	          com.sap.engine.services.rmi_p4.P4ObjectOutput out = myCall.getOutputStream();
	          out.writeObject(p0);
	          p4_invoke(myCall);
	
	          com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
	    
	          ois = myCall.getResultStream();
	
	          return;
	        }  
	        else{
	          // Rethrown to the outer handler, which logs it and decides whether to wrap it.
	          throw nsoe;
	        }
	     }
	    } catch (Exception tr) {
	      // Every failure of the remote path, including one from the retry, is logged as a debug
	      // trace with the method name before it leaves.
	      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <processApplicationEvent> " + tr.getMessage());
	      // Unchecked exceptions, P4RuntimeException among them, reach the caller unchanged.
	      if (RuntimeException.class.isAssignableFrom(tr.getClass())) throw (RuntimeException)tr;
	      // This method declares no checked exceptions, so any other exception is wrapped under
	      // key p4_0011 with the original as cause.
	      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
	    } finally {
	      // Runs on every exit from the remote path, whether success, return after the retry, or
	      // an exception, and also when myCall is still null because p4_newCall failed.
	      p4_done(myCall);
	    }
	  }

    /**
     * @see com.sap.engine.services.deploy.DeployCallback#processServiceEvent(com.sap.engine.services.deploy.DeployEvent)
     */
  
	  
	  public void processServiceEvent (com.sap.engine.services.deploy.DeployEvent p0) {
	
	    // Same structure as processApplicationEvent: local delegation with a reflection fallback,
	    // then a remote call under the optimized name with one plain-name retry. Only the name
	    // processServiceEvent in the operation strings, the lookup and the log text differs.
	    if (isLocal) {
	      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
	      Remote remote = null;
	      try {
	        remote = p4remote.delegate();
	      } catch (NoSuchObjectException nso) {
	        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
	      }
	
	      try {
	        com.sap.engine.services.deploy.DeployCallback remoteInterface = null;
	        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput();
	        com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
	        try {
	          // A cast failure sends the call through reflection under the name
	          // processServiceEvent.
	          remoteInterface = (com.sap.engine.services.deploy.DeployCallback)remote;
	        } catch (ClassCastException cce) {
	          replicateOut = p4_getReplicateOutput();
	          replicateIn = p4_getReplicateInput(replicateOut);
	          Object[] args = new Object[1];
	          args[0] = p4_replicateWithStreams(replicateIn, replicateOut, p0);
	          Class[] pTypes = new Class[1];
	          pTypes[0] = (Class)p4_replicateWithStreams(replicateIn, replicateOut, com.sap.engine.services.deploy.DeployEvent.class);
	          try {
	            // This string must equal the Java method name exactly, because reflection finds
	            // the method by name and the DeployEvent parameter.
	            p4_invokeReflect(remote, "processServiceEvent", args, pTypes);
	            return;
	          } catch (NoSuchMethodException nsme) {
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
	          } catch (IllegalAccessException iae) {
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
	          } catch (InvocationTargetException ite) {
	            Throwable tr = (Throwable)p4_replicate(ite.getTargetException());
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", tr);
	          }
	        }
	        // Replicated and narrowed with the stream pair made before the cast, then handed to
	        // the direct interface call.
	        com.sap.engine.services.deploy.DeployEvent arg0 = (com.sap.engine.services.deploy.DeployEvent)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, p0), com.sap.engine.services.deploy.DeployEvent.class);
	        remoteInterface.processServiceEvent(arg0);
	      } catch (RuntimeException rex) {
	        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <processServiceEvent>");
	        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <processServiceEvent>" + rex.getMessage());
	        throw rex;
	      }
	      return;
	    }
	
	    com.sap.engine.services.rmi_p4.Call myCall = null;
	
	    try {
	      try {
	
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
	          // Must equal the 2_p4_processServiceEvent entry of the operations table character
	          // for character.
	          myCall = p4_newCall("2_p4_processServiceEvent(com.sap.engine.services.deploy.DeployEvent)", false);
	        } 
	        else {
	          myCall = p4_newCall("processServiceEvent(com.sap.engine.services.deploy.DeployEvent)");
	        }
	
	        com.sap.engine.services.rmi_p4.P4ObjectOutput out = myCall.getOutputStream();
	        out.writeObject(p0);
	        p4_invoke(myCall);
	
	        DataOptInputStream dis = null;
	        com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
	
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
	          dis = myCall.getDataResultStream();
	    
	        } 
	        else {
	          ois = myCall.getResultStream();
	        }
	        return;
	      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException nsoe){
	        // Falls back to the plain name only when the prefixed one was rejected.
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()){
	
	          myCall = p4_newCall("processServiceEvent(com.sap.engine.services.deploy.DeployEvent)");
	          com.sap.engine.services.rmi_p4.P4ObjectOutput out = myCall.getOutputStream();
	          out.writeObject(p0);
	          p4_invoke(myCall);
	
	          com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
	    
	          ois = myCall.getResultStream();
	
	          return;
	        }  
	        else{
	          throw nsoe;
	        }
	     }
	    } catch (Exception tr) {
	      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <processServiceEvent> " + tr.getMessage());
	      // Unchecked exceptions pass unchanged; checked ones are wrapped under p4_0011.
	      if (RuntimeException.class.isAssignableFrom(tr.getClass())) throw (RuntimeException)tr;
	      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
	    } finally {
	      // Releases the Call held in myCall on every exit of the remote path.
	      p4_done(myCall);
	    }
	  }

    /**
     * @see com.sap.engine.services.deploy.DeployCallback#processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)
     */
  
	  
	  public void processLibraryEvent (com.sap.engine.services.deploy.DeployEvent p0) {
	
	    // Follows processApplicationEvent step by step, with processLibraryEvent as the method and
	    // operation name.
	    if (isLocal) {
	      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
	      Remote remote = null;
	      try {
	        remote = p4remote.delegate();
	      } catch (NoSuchObjectException nso) {
	        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
	      }
	
	      try {
	        com.sap.engine.services.deploy.DeployCallback remoteInterface = null;
	        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput();
	        com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
	        try {
	          remoteInterface = (com.sap.engine.services.deploy.DeployCallback)remote;
	        } catch (ClassCastException cce) {
	          replicateOut = p4_getReplicateOutput();
	          replicateIn = p4_getReplicateInput(replicateOut);
	          Object[] args = new Object[1];
	          args[0] = p4_replicateWithStreams(replicateIn, replicateOut, p0);
	          Class[] pTypes = new Class[1];
	          pTypes[0] = (Class)p4_replicateWithStreams(replicateIn, replicateOut, com.sap.engine.services.deploy.DeployEvent.class);
	          try {
	            // The reflection lookup uses the name processLibraryEvent and the replicated
	            // DeployEvent class.
	            p4_invokeReflect(remote, "processLibraryEvent", args, pTypes);
	            return;
	          } catch (NoSuchMethodException nsme) {
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
	          } catch (IllegalAccessException iae) {
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
	          } catch (InvocationTargetException ite) {
	            Throwable tr = (Throwable)p4_replicate(ite.getTargetException());
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", tr);
	          }
	        }
	        // The argument for the direct call comes from the stream pair created before the cast,
	        // narrowed to DeployEvent.
	        com.sap.engine.services.deploy.DeployEvent arg0 = (com.sap.engine.services.deploy.DeployEvent)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, p0), com.sap.engine.services.deploy.DeployEvent.class);
	        remoteInterface.processLibraryEvent(arg0);
	      } catch (RuntimeException rex) {
	        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <processLibraryEvent>");
	        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <processLibraryEvent>" + rex.getMessage());
	        throw rex;
	      }
	      return;
	    }
	
	    com.sap.engine.services.rmi_p4.Call myCall = null;
	
	    try {
	      try {
	
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
	          // Prefixed name taken from the operations table; object serialization is still used
	          // for the event.
	          myCall = p4_newCall("2_p4_processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)", false);
	        } 
	        else {
	          myCall = p4_newCall("processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)");
	        }
	
	        com.sap.engine.services.rmi_p4.P4ObjectOutput out = myCall.getOutputStream();
	        out.writeObject(p0);
	        p4_invoke(myCall);
	
	        DataOptInputStream dis = null;
	        com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
	
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
	          dis = myCall.getDataResultStream();
	    
	        } 
	        else {
	          ois = myCall.getResultStream();
	        }
	        return;
	      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException nsoe){
	        // A plain-name retry happens only if optimization was on when the prefixed call was
	        // rejected.
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()){
	
	          myCall = p4_newCall("processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)");
	          com.sap.engine.services.rmi_p4.P4ObjectOutput out = myCall.getOutputStream();
	          out.writeObject(p0);
	          p4_invoke(myCall);
	
	          com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
	    
	          ois = myCall.getResultStream();
	
	          return;
	        }  
	        else{
	          throw nsoe;
	        }
	     }
	    } catch (Exception tr) {
	      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <processLibraryEvent> " + tr.getMessage());
	      if (RuntimeException.class.isAssignableFrom(tr.getClass())) throw (RuntimeException)tr;
	      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
	    } finally {
	      // Called even if p4_newCall threw and myCall is still null.
	      p4_done(myCall);
	    }
	  }

    /**
     * @see com.sap.engine.services.deploy.DeployCallback#processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)
     */
  
	  
	  public void processInterfaceEvent (com.sap.engine.services.deploy.DeployEvent p0) {
	
	    // Same local and remote handling as processApplicationEvent, under the name
	    // processInterfaceEvent.
	    if (isLocal) {
	      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
	      Remote remote = null;
	      try {
	        remote = p4remote.delegate();
	      } catch (NoSuchObjectException nso) {
	        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
	      }
	
	      try {
	        com.sap.engine.services.deploy.DeployCallback remoteInterface = null;
	        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput();
	        com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
	        try {
	          remoteInterface = (com.sap.engine.services.deploy.DeployCallback)remote;
	        } catch (ClassCastException cce) {
	          replicateOut = p4_getReplicateOutput();
	          replicateIn = p4_getReplicateInput(replicateOut);
	          Object[] args = new Object[1];
	          args[0] = p4_replicateWithStreams(replicateIn, replicateOut, p0);
	          Class[] pTypes = new Class[1];
	          pTypes[0] = (Class)p4_replicateWithStreams(replicateIn, replicateOut, com.sap.engine.services.deploy.DeployEvent.class);
	          try {
	            // The reflective target must have a public processInterfaceEvent(DeployEvent);
	            // otherwise p4_0022 or p4_0024 is raised.
	            p4_invokeReflect(remote, "processInterfaceEvent", args, pTypes);
	            return;
	          } catch (NoSuchMethodException nsme) {
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
	          } catch (IllegalAccessException iae) {
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
	          } catch (InvocationTargetException ite) {
	            Throwable tr = (Throwable)p4_replicate(ite.getTargetException());
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", tr);
	          }
	        }
	        com.sap.engine.services.deploy.DeployEvent arg0 = (com.sap.engine.services.deploy.DeployEvent)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, p0), com.sap.engine.services.deploy.DeployEvent.class);
	        // Direct interface call with the replicated and narrowed event.
	        remoteInterface.processInterfaceEvent(arg0);
	      } catch (RuntimeException rex) {
	        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <processInterfaceEvent>");
	        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <processInterfaceEvent>" + rex.getMessage());
	        throw rex;
	      }
	      return;
	    }
	
	    com.sap.engine.services.rmi_p4.Call myCall = null;
	
	    try {
	      try {
	
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
	          // Opens 2_p4_processInterfaceEvent with false as second argument, as all event
	          // callbacks do.
	          myCall = p4_newCall("2_p4_processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)", false);
	        } 
	        else {
	          myCall = p4_newCall("processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)");
	        }
	
	        com.sap.engine.services.rmi_p4.P4ObjectOutput out = myCall.getOutputStream();
	        out.writeObject(p0);
	        p4_invoke(myCall);
	
	        DataOptInputStream dis = null;
	        com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
	
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
	          dis = myCall.getDataResultStream();
	    
	        } 
	        else {
	          ois = myCall.getResultStream();
	        }
	        return;
	      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException nsoe){
	        // Without optimization the rejected name was already the plain one, so the exception
	        // is rethrown rather than retried.
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()){
	
	          myCall = p4_newCall("processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)");
	          com.sap.engine.services.rmi_p4.P4ObjectOutput out = myCall.getOutputStream();
	          out.writeObject(p0);
	          p4_invoke(myCall);
	
	          com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
	    
	          ois = myCall.getResultStream();
	
	          return;
	        }  
	        else{
	          throw nsoe;
	        }
	     }
	    } catch (Exception tr) {
	      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <processInterfaceEvent> " + tr.getMessage());
	      if (RuntimeException.class.isAssignableFrom(tr.getClass())) throw (RuntimeException)tr;
	      // Checked exceptions end up wrapped under p4_0011 with the original as cause.
	      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
	    } finally {
	      p4_done(myCall);
	    }
	  }

    /**
     * @see com.sap.engine.services.deploy.DeployCallback#processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)
     */
  
	  
	  public void processContainerEvent (com.sap.engine.services.deploy.container.ProgressEvent p0) {
	
	    // Same flow as processApplicationEvent, but the argument type is ProgressEvent from the
	    // container package, and that type appears in the operation strings, the reflection lookup
	    // and the narrowing.
	    if (isLocal) {
	      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
	      Remote remote = null;
	      try {
	        remote = p4remote.delegate();
	      } catch (NoSuchObjectException nso) {
	        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
	      }
	
	      try {
	        com.sap.engine.services.deploy.DeployCallback remoteInterface = null;
	        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput();
	        com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
	        try {
	          remoteInterface = (com.sap.engine.services.deploy.DeployCallback)remote;
	        } catch (ClassCastException cce) {
	          replicateOut = p4_getReplicateOutput();
	          replicateIn = p4_getReplicateInput(replicateOut);
	          Object[] args = new Object[1];
	          args[0] = p4_replicateWithStreams(replicateIn, replicateOut, p0);
	          Class[] pTypes = new Class[1];
	          // The reflection lookup uses ProgressEvent.class here instead of DeployEvent.class.
	          pTypes[0] = (Class)p4_replicateWithStreams(replicateIn, replicateOut, com.sap.engine.services.deploy.container.ProgressEvent.class);
	          try {
	            p4_invokeReflect(remote, "processContainerEvent", args, pTypes);
	            return;
	          } catch (NoSuchMethodException nsme) {
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
	          } catch (IllegalAccessException iae) {
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
	          } catch (InvocationTargetException ite) {
	            Throwable tr = (Throwable)p4_replicate(ite.getTargetException());
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", tr);
	          }
	        }
	        // Narrowed to ProgressEvent, the parameter type of processContainerEvent.
	        com.sap.engine.services.deploy.container.ProgressEvent arg0 = (com.sap.engine.services.deploy.container.ProgressEvent)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, p0), com.sap.engine.services.deploy.container.ProgressEvent.class);
	        remoteInterface.processContainerEvent(arg0);
	      } catch (RuntimeException rex) {
	        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <processContainerEvent>");
	        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <processContainerEvent>" + rex.getMessage());
	        throw rex;
	      }
	      return;
	    }
	
	    com.sap.engine.services.rmi_p4.Call myCall = null;
	
	    try {
	      try {
	
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
	          // The operation string carries the full ProgressEvent signature and must match the
	          // operations table exactly.
	          myCall = p4_newCall("2_p4_processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)", false);
	        } 
	        else {
	          myCall = p4_newCall("processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)");
	        }
	
	        com.sap.engine.services.rmi_p4.P4ObjectOutput out = myCall.getOutputStream();
	        // The ProgressEvent is written by object serialization in both modes.
	        out.writeObject(p0);
	        p4_invoke(myCall);
	
	        DataOptInputStream dis = null;
	        com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
	
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
	          dis = myCall.getDataResultStream();
	    
	        } 
	        else {
	          ois = myCall.getResultStream();
	        }
	        return;
	      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException nsoe){
	        // Same one-time plain-name fallback as in the other event callbacks.
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()){
	
	          myCall = p4_newCall("processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)");
	          com.sap.engine.services.rmi_p4.P4ObjectOutput out = myCall.getOutputStream();
	          out.writeObject(p0);
	          p4_invoke(myCall);
	
	          com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
	    
	          ois = myCall.getResultStream();
	
	          return;
	        }  
	        else{
	          throw nsoe;
	        }
	     }
	    } catch (Exception tr) {
	      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <processContainerEvent> " + tr.getMessage());
	      if (RuntimeException.class.isAssignableFrom(tr.getClass())) throw (RuntimeException)tr;
	      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
	    } finally {
	      p4_done(myCall);
	    }
	  }

    /**
     * @see com.sap.engine.services.deploy.DeployCallback#processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)
     */
  
	  
	  public void processReferenceEvent (com.sap.engine.services.deploy.DeployEvent p0) {
	
	    // processApplicationEvent's flow, under the name processReferenceEvent.
	    if (isLocal) {
	      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
	      Remote remote = null;
	      try {
	        remote = p4remote.delegate();
	      } catch (NoSuchObjectException nso) {
	        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
	      }
	
	      try {
	        com.sap.engine.services.deploy.DeployCallback remoteInterface = null;
	        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput();
	        com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
	        try {
	          remoteInterface = (com.sap.engine.services.deploy.DeployCallback)remote;
	        } catch (ClassCastException cce) {
	          replicateOut = p4_getReplicateOutput();
	          replicateIn = p4_getReplicateInput(replicateOut);
	          Object[] args = new Object[1];
	          args[0] = p4_replicateWithStreams(replicateIn, replicateOut, p0);
	          Class[] pTypes = new Class[1];
	          pTypes[0] = (Class)p4_replicateWithStreams(replicateIn, replicateOut, com.sap.engine.services.deploy.DeployEvent.class);
	          try {
	            // Reflection finds processReferenceEvent by name with the replicated DeployEvent
	            // class.
	            p4_invokeReflect(remote, "processReferenceEvent", args, pTypes);
	            return;
	          } catch (NoSuchMethodException nsme) {
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
	          } catch (IllegalAccessException iae) {
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
	          } catch (InvocationTargetException ite) {
	            Throwable tr = (Throwable)p4_replicate(ite.getTargetException());
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", tr);
	          }
	        }
	        com.sap.engine.services.deploy.DeployEvent arg0 = (com.sap.engine.services.deploy.DeployEvent)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, p0), com.sap.engine.services.deploy.DeployEvent.class);
	        // Direct call with the replicated and narrowed DeployEvent.
	        remoteInterface.processReferenceEvent(arg0);
	      } catch (RuntimeException rex) {
	        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <processReferenceEvent>");
	        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <processReferenceEvent>" + rex.getMessage());
	        throw rex;
	      }
	      return;
	    }
	
	    com.sap.engine.services.rmi_p4.Call myCall = null;
	
	    try {
	      try {
	
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
	          // Prefixed operation from the table, opened with false as second argument.
	          myCall = p4_newCall("2_p4_processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)", false);
	        } 
	        else {
	          myCall = p4_newCall("processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)");
	        }
	
	        com.sap.engine.services.rmi_p4.P4ObjectOutput out = myCall.getOutputStream();
	        out.writeObject(p0);
	        p4_invoke(myCall);
	
	        DataOptInputStream dis = null;
	        com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
	
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
	          dis = myCall.getDataResultStream();
	    
	        } 
	        else {
	          ois = myCall.getResultStream();
	        }
	        return;
	      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException nsoe){
	        // Retried under the plain name only when the prefixed call was the one rejected.
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()){
	
	          myCall = p4_newCall("processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)");
	          com.sap.engine.services.rmi_p4.P4ObjectOutput out = myCall.getOutputStream();
	          out.writeObject(p0);
	          p4_invoke(myCall);
	
	          com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
	    
	          ois = myCall.getResultStream();
	
	          return;
	        }  
	        else{
	          throw nsoe;
	        }
	     }
	    } catch (Exception tr) {
	      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <processReferenceEvent> " + tr.getMessage());
	      if (RuntimeException.class.isAssignableFrom(tr.getClass())) throw (RuntimeException)tr;
	      // Non-runtime failures are wrapped under p4_0011.
	      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
	    } finally {
	      p4_done(myCall);
	    }
	  }

    /**
     * @see com.sap.engine.services.deploy.DeployCallback#processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)
     */
  
	  
	  public void processStandaloneModuleEvent (com.sap.engine.services.deploy.DeployEvent p0) {
	
	    // processApplicationEvent's flow, with processStandaloneModuleEvent as the method and
	    // operation name.
	    if (isLocal) {
	      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
	      Remote remote = null;
	      try {
	        remote = p4remote.delegate();
	      } catch (NoSuchObjectException nso) {
	        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
	      }
	
	      try {
	        com.sap.engine.services.deploy.DeployCallback remoteInterface = null;
	        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput();
	        com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
	        try {
	          remoteInterface = (com.sap.engine.services.deploy.DeployCallback)remote;
	        } catch (ClassCastException cce) {
	          replicateOut = p4_getReplicateOutput();
	          replicateIn = p4_getReplicateInput(replicateOut);
	          Object[] args = new Object[1];
	          args[0] = p4_replicateWithStreams(replicateIn, replicateOut, p0);
	          Class[] pTypes = new Class[1];
	          pTypes[0] = (Class)p4_replicateWithStreams(replicateIn, replicateOut, com.sap.engine.services.deploy.DeployEvent.class);
	          try {
	            // The method name given to reflection must match the Java method exactly.
	            p4_invokeReflect(remote, "processStandaloneModuleEvent", args, pTypes);
	            return;
	          } catch (NoSuchMethodException nsme) {
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
	          } catch (IllegalAccessException iae) {
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
	          } catch (InvocationTargetException ite) {
	            Throwable tr = (Throwable)p4_replicate(ite.getTargetException());
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", tr);
	          }
	        }
	        com.sap.engine.services.deploy.DeployEvent arg0 = (com.sap.engine.services.deploy.DeployEvent)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, p0), com.sap.engine.services.deploy.DeployEvent.class);
	        // Direct interface call with the narrowed event.
	        remoteInterface.processStandaloneModuleEvent(arg0);
	      } catch (RuntimeException rex) {
	        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <processStandaloneModuleEvent>");
	        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <processStandaloneModuleEvent>" + rex.getMessage());
	        throw rex;
	      }
	      return;
	    }
	
	    com.sap.engine.services.rmi_p4.Call myCall = null;
	
	    try {
	      try {
	
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
	          // Must equal the 2_p4_processStandaloneModuleEvent entry of the operations table.
	          myCall = p4_newCall("2_p4_processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)", false);
	        } 
	        else {
	          myCall = p4_newCall("processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)");
	        }
	
	        com.sap.engine.services.rmi_p4.P4ObjectOutput out = myCall.getOutputStream();
	        out.writeObject(p0);
	        p4_invoke(myCall);
	
	        DataOptInputStream dis = null;
	        com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
	
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
	          dis = myCall.getDataResultStream();
	    
	        } 
	        else {
	          ois = myCall.getResultStream();
	        }
	        return;
	      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException nsoe){
	        // One plain-name retry when the prefixed operation is unknown to the peer.
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()){
	
	          myCall = p4_newCall("processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)");
	          com.sap.engine.services.rmi_p4.P4ObjectOutput out = myCall.getOutputStream();
	          out.writeObject(p0);
	          p4_invoke(myCall);
	
	          com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
	    
	          ois = myCall.getResultStream();
	
	          return;
	        }  
	        else{
	          throw nsoe;
	        }
	     }
	    } catch (Exception tr) {
	      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <processStandaloneModuleEvent> " + tr.getMessage());
	      if (RuntimeException.class.isAssignableFrom(tr.getClass())) throw (RuntimeException)tr;
	      // Checked exceptions are wrapped under p4_0011; unchecked ones pass as thrown.
	      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
	    } finally {
	      // Releases the Call on every exit of the remote path.
	      p4_done(myCall);
	    }
	  }

    /**
     * @see com.sap.engine.services.deploy.DeployCallback#callbackLost(java.lang.String)
     */
  
	  
	  public void callbackLost (java.lang.String p0) {
	
	    // Local and remote paths follow processApplicationEvent with two differences: the String
	    // argument is handed over without replication streams, and under optimization it is
	    // written in length-prefixed byte form instead of as an object.
	    if (isLocal) {
	      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
	      Remote remote = null;
	      try {
	        remote = p4remote.delegate();
	      } catch (NoSuchObjectException nso) {
	        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
	      }
	
	      try {
	        com.sap.engine.services.deploy.DeployCallback remoteInterface = null;
	        try {
	          // No stream pair is created for a String argument; the cast alone chooses between
	          // the direct call and reflection.
	          remoteInterface = (com.sap.engine.services.deploy.DeployCallback)remote;
	        } catch (ClassCastException cce) {
	          Object[] args = new Object[1];
	          // p0 goes to reflection as it is.
	          args[0] = p0;
	          Class[] pTypes = new Class[1];
	          // String.class is the parameter type for the reflective lookup.
	          pTypes[0] = java.lang.String.class;
	          try {
	            p4_invokeReflect(remote, "callbackLost", args, pTypes);
	            return;
	          } catch (NoSuchMethodException nsme) {
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
	          } catch (IllegalAccessException iae) {
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
	          } catch (InvocationTargetException ite) {
	            Throwable tr = (Throwable)p4_replicate(ite.getTargetException());
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", tr);
	          }
	        }
	        // Direct interface call with the caller's String reference.
	        remoteInterface.callbackLost(p0);
	      } catch (RuntimeException rex) {
	        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <callbackLost>");
	        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <callbackLost>" + rex.getMessage());
	        throw rex;
	      }
	      return;
	    }
	
	    com.sap.engine.services.rmi_p4.Call myCall = null;
	
	    try {
	      try {
	
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
	          // The String callbacks open the prefixed call with true as second argument, where
	          // the event callbacks pass false.
	          myCall = p4_newCall("4_p4_callbackLost(java.lang.String)", true);
	        } 
	        else {
	          myCall = p4_newCall("callbackLost(java.lang.String)");
	        }
	        // Repeats the optimization check used for the name above. The two must agree, because
	        // the prefixed operation is written through the data stream and the plain one through
	        // the object stream.
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
	          DataOptOutputStream dos = myCall.getDataOutputStream();
	          // A null String is sent as length -1, which readByteArray turns back into null.
	          if (p0 == null) writeByteArray(dos, null);
	          else{ 
	              // UTF-8 makes the byte form independent of the platform's default charset; for
	              // example a one-character string holding U+00E9 becomes two bytes, sent as
	              // length 2 followed by those bytes.
	              try {
	                  //write from current code page to UTF-8
	                  writeByteArray(dos, p0.getBytes("UTF-8"));
	              } catch (java.io.UnsupportedEncodingException e) {
	                  // UnsupportedCharsetException is unchecked, so it bypasses the
	                  // NoSuchOperationException handler and the p4_0011 wrapping; the outer
	                  // handler logs it and rethrows it unwrapped.
	                  throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. " +
	                  "Enable UTF-8 encoding and try scenario again");
	                  }
	          }
	        } 
	        else{
	          // Plain mode writes the String by object serialization, as the event callbacks do.
	          com.sap.engine.services.rmi_p4.P4ObjectOutput out = myCall.getOutputStream();
	          out.writeObject(p0);
	        }
	        p4_invoke(myCall);
	
	        DataOptInputStream dis = null;
	        com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
	
	        // The result stream matches the encoding used for the request.
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
	          dis = myCall.getDataResultStream();
	    
	        } 
	        else {
	          ois = myCall.getResultStream();
	        }
	        return;
	      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException nsoe){
	        // As with the event callbacks, only a rejected prefixed name leads to a retry.
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()){
	
	          // The retry writes the String by object serialization, matching what the
	          // non-optimized branch above sends under the plain name.
	          myCall = p4_newCall("callbackLost(java.lang.String)");
	          com.sap.engine.services.rmi_p4.P4ObjectOutput out = myCall.getOutputStream();
	          out.writeObject(p0);
	          p4_invoke(myCall);
	
	          com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
	    
	          ois = myCall.getResultStream();
	
	          return;
	        }  
	        else{
	          throw nsoe;
	        }
	     }
	    } catch (Exception tr) {
	      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <callbackLost> " + tr.getMessage());
	      if (RuntimeException.class.isAssignableFrom(tr.getClass())) throw (RuntimeException)tr;
	      // Checked failures such as a stream IOException are wrapped under p4_0011.
	      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
	    } finally {
	      p4_done(myCall);
	    }
	  }

    /**
     * @see com.sap.engine.services.deploy.DeployCallback#serverAdded(java.lang.String)
     */
  
	  
	  public void serverAdded (java.lang.String p0) {
	
	    // Mirrors callbackLost in every step, with serverAdded as the method and operation name.
	    if (isLocal) {
	      if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
	      Remote remote = null;
	      try {
	        remote = p4remote.delegate();
	      } catch (NoSuchObjectException nso) {
	        throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
	      }
	
	      try {
	        com.sap.engine.services.deploy.DeployCallback remoteInterface = null;
	        try {
	          remoteInterface = (com.sap.engine.services.deploy.DeployCallback)remote;
	        } catch (ClassCastException cce) {
	          Object[] args = new Object[1];
	          // The String goes to reflection without replication, with String.class as lookup
	          // type.
	          args[0] = p0;
	          Class[] pTypes = new Class[1];
	          pTypes[0] = java.lang.String.class;
	          try {
	            p4_invokeReflect(remote, "serverAdded", args, pTypes);
	            return;
	          } catch (NoSuchMethodException nsme) {
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
	          } catch (IllegalAccessException iae) {
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
	          } catch (InvocationTargetException ite) {
	            Throwable tr = (Throwable)p4_replicate(ite.getTargetException());
	            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", tr);
	          }
	        }
	        // Direct interface call with the caller's String.
	        remoteInterface.serverAdded(p0);
	      } catch (RuntimeException rex) {
	        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <serverAdded>");
	        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <serverAdded>" + rex.getMessage());
	        throw rex;
	      }
	      return;
	    }
	
	    com.sap.engine.services.rmi_p4.Call myCall = null;
	
	    try {
	      try {
	
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
	          // Must match 4_p4_serverAdded(java.lang.String) in the operations table; true is the
	          // second argument, as in callbackLost.
	          myCall = p4_newCall("4_p4_serverAdded(java.lang.String)", true);
	        } 
	        else {
	          myCall = p4_newCall("serverAdded(java.lang.String)");
	        }
	        // Data-stream encoding exactly when the prefixed name was opened above.
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
	          DataOptOutputStream dos = myCall.getDataOutputStream();
	          // null becomes length -1; a non-null String becomes its UTF-8 bytes with a length
	          // prefix.
	          if (p0 == null) writeByteArray(dos, null);
	          else{ 
	              try {
	                  //write from current code page to UTF-8
	                  writeByteArray(dos, p0.getBytes("UTF-8"));
	              } catch (java.io.UnsupportedEncodingException e) {
	                  // Unchecked, so the caller receives it unwrapped after the outer handler
	                  // logs it.
	                  throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. " +
	                  "Enable UTF-8 encoding and try scenario again");
	                  }
	          }
	        } 
	        else{
	          // Object serialization for the plain operation.
	          com.sap.engine.services.rmi_p4.P4ObjectOutput out = myCall.getOutputStream();
	          out.writeObject(p0);
	        }
	        p4_invoke(myCall);
	
	        DataOptInputStream dis = null;
	        com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
	
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
	          dis = myCall.getDataResultStream();
	    
	        } 
	        else {
	          ois = myCall.getResultStream();
	        }
	        return;
	      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException nsoe){
	        // The plain name is retried only when optimization was on.
	        if (p4_getInfo() != null && p4_getInfo().supportOptimization()){
	
	          myCall = p4_newCall("serverAdded(java.lang.String)");
	          com.sap.engine.services.rmi_p4.P4ObjectOutput out = myCall.getOutputStream();
	          out.writeObject(p0);
	          p4_invoke(myCall);
	
	          com.sap.engine.services.rmi_p4.P4ObjectInput ois = null;
	    
	          ois = myCall.getResultStream();
	
	          return;
	        }  
	        else{
	          throw nsoe;
	        }
	     }
	    } catch (Exception tr) {
	      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <serverAdded> " + tr.getMessage());
	      if (RuntimeException.class.isAssignableFrom(tr.getClass())) throw (RuntimeException)tr;
	      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
	    } finally {
	      // Runs on every exit, including the retry path and failures before a Call was opened.
	      p4_done(myCall);
	    }
	  }

    /**
     * <b>INTERNAL USE ONLY</b>
     * Reads a byte array written with a leading length; a length of -1
     * stands for <code>null</code>.
     * @param p4In stream to read from
     * @param length not used
     * @return the bytes read, or <code>null</code>
     * @throws IOException if reading from the stream fails
     */
	  public byte[] readByteArray(P4ObjectInput p4In, int length) throws IOException {
	
	    // Stays null unless a positive length is read.
	    byte[] data = null;
	    try {
	        // The length prefix comes first; see writeByteArray for the layout.
	        int dataLength = p4In.readInt();
	        // A length of -1 gives null and 0 gives an empty array. Any other negative length
	        // matches no branch, so the method returns null as well, the initial value of data.
	        if (dataLength == -1)
	            return null;
	        else if (dataLength == 0)
	            return new byte[0];
	        else if (dataLength > 0) {
	            // The first buffer is at most READ_CHUNK_SIZE bytes. A length of 100 gets a
	            // 100-byte buffer; 20000 starts at 8192 and grows to 16384, then to 20000.
	            data = new byte[Math.min(dataLength, READ_CHUNK_SIZE)];
	            int allReadBytes = 0;
	
	            // Loops until the declared length is reached. Each read asks for no more than the
	            // room left, and the buffer never exceeds dataLength, so the count lands exactly
	            // on dataLength.
	            while (allReadBytes < dataLength) {
	                // The buffer grows only when completely full, so growBuffer copies nothing but
	                // filled bytes.
	                if (allReadBytes == data.length) {
	                    data = growBuffer(data, dataLength);
	                }
	                // Asks only for the room left in the current buffer. A read may return fewer
	                // bytes, and the loop continues from the new offset.
	                int readBytes = p4In.read(data, allReadBytes, (data.length - allReadBytes));
	                // -1 means the stream ended before the declared length; the EOFException with
	                // both counts is an IOException, so the handler below logs it too.
	                if (readBytes == -1) {
	                    throw new EOFException("Stream ended after " + allReadBytes + " of " + dataLength + " bytes");
	                }
	                // Moves the write offset past the bytes just received.
	                allReadBytes += readBytes;
	
	            }
	        }
	   } catch (IOException ex) {
	       // Logs the problem and records the throw, then rethrows the same IOException.
	       // Exceptions other than IOException pass through without logging.
	       P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ex.getMessage());
	       P4Logger.getLocation().throwing(ex);
	       throw ex;
	   }
	   // Reached for positive lengths, with data exactly dataLength bytes long, or for negative
	   // lengths other than -1, with data still null.
	   return data;
	}

    /**
     * <b>INTERNAL USE ONLY</b>
     * Reads a byte array written with a leading length; a length of -1
     * stands for <code>null</code>.
     * @param p4In stream to read from
     * @return the bytes read, or <code>null</code>
     * @throws IOException if reading from the stream fails
     */
	  public byte[] readByteArray(DataOptInputStream p4In) throws IOException {
	
	    // Same format and buffer growth as the P4ObjectInput variant, reading from a
	    // DataOptInputStream, the stream type writeByteArray(DataOptOutputStream) writes to.
	    byte[] data = null;
	    try {
	        // -1, 0 and other negative values are handled exactly as in the variant above.
	        int dataLength = p4In.readInt();
	        if (dataLength == -1)
	            return null;
	        else if (dataLength == 0)
	            return new byte[0];
	        else if (dataLength > 0) {
	            // The initial allocation is capped at READ_CHUNK_SIZE, so a large declared length
	            // allocates only as data arrives.
	            data = new byte[Math.min(dataLength, READ_CHUNK_SIZE)];
	            int allReadBytes = 0;
	
	            // Ends only when allReadBytes equals dataLength or the stream reports its end.
	            while (allReadBytes < dataLength) {
	                if (allReadBytes == data.length) {
	                    data = growBuffer(data, dataLength);
	                }
	                // Short reads are expected; only the remaining space of the buffer is
	                // requested.
	                int readBytes = p4In.read(data, allReadBytes, (data.length - allReadBytes));
	                if (readBytes == -1) {
	                    throw new EOFException("Stream ended after " + allReadBytes + " of " + dataLength + " bytes");
	                }
	                allReadBytes += readBytes;
	
	            }
	        }
	    } catch (IOException ex) {
	        // Logged and rethrown unchanged, so callers still see the IOException.
	        P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ex.getMessage());
	        P4Logger.getLocation().throwing(ex);
	        throw ex;
	    }
	    // The array is exactly dataLength long after a positive length, otherwise null.
	    return data;
	}

    /**
     * <b>INTERNAL USE ONLY</b>
     * Writes the given bytes preceded by their length; <code>null</code>
     * is written as length -1.
     * @param p4Out stream to write to
     * @param data bytes to write, may be <code>null</code>
     * @throws IOException if writing to the stream fails
     */
	  public void writeByteArray(DataOptOutputStream p4Out, byte[] data) throws IOException {
	
	    // Layout: an int length followed by the bytes. For example, the UTF-8 bytes of "abc" are
	    // sent as 3 and then three bytes. An empty array is sent as 0 with no body, and null as -1
	    // alone, which readByteArray maps back to an empty array and null.
	    try {
	        // null and empty arrays are told apart by -1 and 0, so the reader can restore each.
	        if (data == null)
	            p4Out.writeInt(-1);
	        else if (data != null && data.length == 0)
	            p4Out.writeInt(0);
	        else {
	            // The length goes first so readByteArray knows how many bytes to collect.
	            p4Out.writeInt(data.length);
	            // Writes the whole array in one call with an explicit offset of 0 and the full
	            // length.
	            p4Out.write(data, 0, data.length);
	        }
	    } catch (IOException ex) {
	        // Logs the problem and records the throw before rethrowing the IOException unchanged.
	        P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ex.getMessage());
	        P4Logger.getLocation().throwing(ex);
	        throw ex;
	    }
	
	}

    /**
     * <b>INTERNAL USE ONLY</b>
     * Writes the given bytes preceded by their length; <code>null</code>
     * is written as length -1.
     * @param p4Out stream to write to
     * @param data bytes to write, may be <code>null</code>
     * @throws IOException if writing to the stream fails
     */
	  public void writeByteArray(P4ObjectOutput p4Out, byte[] data) throws IOException {
	
	    // Same layout as the DataOptOutputStream variant, written to a P4ObjectOutput.
	    try {
	        // -1 for null, 0 for an empty array, otherwise length and bytes.
	        if (data == null)
	            p4Out.writeInt(-1);
	        else if (data != null && data.length == 0)
	            p4Out.writeInt(0);
	        else {
	            // The length prefix readByteArray(P4ObjectInput, int) reads first.
	            p4Out.writeInt(data.length);
	            // Writes the full array after its length.
	            p4Out.write(data);
	        }
	    } catch (IOException ex) {
	        // Logged and rethrown, so write failures still reach the caller.
	        P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ex.getMessage());
	        P4Logger.getLocation().throwing(ex);
	        throw ex;
	    }
	
	}

}
