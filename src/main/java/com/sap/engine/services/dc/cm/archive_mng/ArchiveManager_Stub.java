/*
 * Client-side proxy that serves the ArchiveManager interface by forwarding each of its seven
 * operations either to an object in the same process or over the P4 remote-call channel. Every
 * operation first checks the inherited isLocal flag; when it is set, the operation fetches the
 * delegate from p4remote and calls it directly, or by reflection if the delegate does not
 * implement the interface. Otherwise it opens a Call with p4_newCall, writes the arguments, runs
 * p4_invoke, reads any result, and releases the call with p4_done in a finally block. Arguments
 * and results travel either as length-prefixed UTF-8 bytes, through the writeByteArray and
 * readByteArray helpers, or as serialized objects. The choice is made per call from
 * p4_getInfo().supportOptimization(), with a single retry in the plain encoding when the optimized
 * operation name is rejected. The two static Class fields, filled lazily by loadClass, are shared
 * by all methods and all instances.
 */
package com.sap.engine.services.dc.cm.archive_mng;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;

/**
 * isLocal, p4remote and the p4_ helper methods used below are not declared in this class; they are
 * inherited through StubImpl or ArchiveManager, and every interface method relies on them.
 */
public class ArchiveManager_Stub extends StubImpl implements ArchiveManager {
  
  /**
   * Each operation appears twice: under its plain signature and under a "4_p4_" name used for the
   * optimized encoding. The stub passes exactly these strings to p4_newCall, so they must match
   * the receiving side character for character.
   */
  private static final  String[] operations = {
  "gc(java.lang.String,java.lang.String)",
  "4_p4_gc(java.lang.String,java.lang.String)",
  "canRead(java.lang.String)",
  "4_p4_canRead(java.lang.String)",
  "canWrite(java.lang.String)",
  "4_p4_canWrite(java.lang.String)",
  "getSduSourcesPath(java.lang.String,java.lang.String,java.lang.String)",
  "4_p4_getSduSourcesPath(java.lang.String,java.lang.String,java.lang.String)",
  "getSdaArchivePath(java.lang.String,java.lang.String,java.lang.String)",
  "4_p4_getSdaArchivePath(java.lang.String,java.lang.String,java.lang.String)",
  "getScaArchivePath(java.lang.String,java.lang.String,java.lang.String)",
  "4_p4_getScaArchivePath(java.lang.String,java.lang.String,java.lang.String)",
  "getClientJarPath(java.lang.String,java.lang.String,java.lang.String)",
  "4_p4_getClientJarPath(java.lang.String,java.lang.String,java.lang.String)"};
  
  /**
   * The static array itself is returned, not a copy, so a change a caller makes to it would be
   * seen by every stub instance and by later calls.
   */
  public String[] p4_getOperations() { return operations; }
	
  /**
   * gc takes two Strings and returns nothing. On the remote path the result stream is still
   * fetched after the call, but no value is decoded from it.
   */
  public void gc(java.lang.String arg0,java.lang.String arg1)  
	throws com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException	{
    
    // When isLocal is set, the call goes straight to the delegate object in this process and never
    // touches the wire. A missing delegate reference, or a delegate that no longer exists, ends as
    // a P4RuntimeException.
    if(isLocal) {
				// The check runs before delegate() so that a missing reference yields the broker's
				// exception rather than a NullPointerException. The same key is used for the
				// NoSuchObjectException case just below, so only the cause tells the two cases
				// apart.
				if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
        java.rmi.Remote hrh = null;
        try {
          // delegate() is asked again on every call; the stub keeps no reference to its result
          // between invocations.
          hrh = p4remote.delegate();
        } catch(java.rmi.NoSuchObjectException nso) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }
        
      
			// Whatever leaves this try, from the direct call or from the reflective branch, passes
			// through the logging catch clauses below before it reaches the caller.
			try {
        com.sap.engine.services.dc.cm.archive_mng.ArchiveManager rh = null;
        // If the delegate does not implement this interface, the cast fails and the method is
        // looked up by name and String parameter types through reflection. This allows a delegate
        // that has a matching method without implementing ArchiveManager.
        try {
          rh =  (ArchiveManager) hrh;
        } catch (java.lang.ClassCastException rex){
          // The argument array and the parameter-type array must line up position by position,
          // because the reflective lookup pairs them to find and call the method.
          java.lang.Object[] p4_args = new java.lang.Object[] {arg0,arg1};
          // Both parameter types are String. The lazy lookup fills stringClass on the first use.
          java.lang.Class[] p4_paramtypes = new java.lang.Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))};
          // The method name passed to p4_invokeReflect must spell the interface method exactly,
          // since the lookup is by this string plus the String parameter types.
          try {
            p4_invokeReflect(hrh, "gc", p4_args, p4_paramtypes);
            return;
          } catch(java.lang.NoSuchMethodException nsme) {
						// A delegate without a matching gc(String,String) ends here, and one whose
						// method cannot be accessed ends at the next catch. Both become unchecked
						// exceptions, so the declared throws clause of gc is unchanged.
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch(java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch(java.lang.reflect.InvocationTargetException ite) {
            // The target's exception is passed through p4_replicate. A declared application
            // exception is rethrown as that type; anything else is wrapped in a
            // P4RuntimeException.
            java.lang.Throwable ex = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if(ex instanceof com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException)
              throw (com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException) ex;
						// Any other target exception ends here wrapped under key p4_0026,
						// including a runtime one. For example, an IllegalStateException from the
						// delegate's gc reaches the caller wrapped on this reflective route but
						// unwrapped on the direct route.
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", ex);    
          }
        }
        // The direct call hands arg0 and arg1 over without any encoding, so null and empty strings
        // reach the delegate exactly as given.
        rh.gc(arg0,arg1);
        return;
      } catch(java.lang.RuntimeException rex) {
          
          // A runtime failure in the local path is logged and rethrown as the same instance.
          com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(),"P4 Call exception: Exception in execute <gc>");
          // The message is concatenated, so a RuntimeException with no message is logged with the
          // text "null" after the method name.
          com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <gc>" + rex.getMessage());
				throw rex;

      } catch(com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException ex) {
          
          // This catch sees the application exception thrown by a delegate that implements the
          // interface, and also the one rethrown by the reflective branch above.
          com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(),"P4 Call exception: Exception in execute <gc>");
          com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<gc>" + ex.getMessage());
				// A declared exception from the local delegate is logged and rethrown through
				// p4_replicate, not as the caught instance.
				throw (com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException) p4_replicate(ex);

      }
    }

    // The variable is declared outside the try so the finally block can reach it, whichever branch
    // opened the call.
    Call p4call = null;
    // The outer try translates exceptions and the inner one only catches the rejected optimized
    // name, so the fallback can run before any exception translation happens.
    try {
      
      // p4_getInfo() is tested for null first; with no info object the stub goes straight to the
      // plain operation and object streams.
      try {
          
            // The choice between the optimized "4_p4_" operation and the plain one is made from
            // p4_getInfo(). The same test is repeated for writing, for picking the result stream
            // and for decoding. All of these checks must agree, or the arguments would be encoded
            // in one format and read in another.
            if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
                p4call = p4_newCall("4_p4_gc(java.lang.String,java.lang.String)",true);
            else
                p4call = p4_newCall("gc(java.lang.String,java.lang.String)");

			// Both result-stream variables are declared up front, but only the one that matches
			// the chosen encoding is ever assigned.
			com.sap.engine.services.rmi_p4.DataOptInputStream p4in = null;

			com.sap.engine.services.rmi_p4.P4ObjectInput _p4in = null;
            // In optimized mode each String is sent as UTF-8 bytes with a length prefix, not as a
            // serialized object. The arguments are written in declaration order, and the receiving
            // side reads them positionally.
            if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()){	            	
            	// The data stream comes from the call opened under the optimized name; the plain
            	// branch below asks for getOutputStream instead.
            	com.sap.engine.services.rmi_p4.DataOptOutputStream dout = p4call.getDataOutputStream();

				// A null argument is written as the -1 length marker, so it arrives as null and
				// not as an empty string.
				if(arg0 == null){
					// The null check runs before getBytes, which would otherwise fail on a null
					// argument.
					writeByteArray(dout, null);
				} else {
					try {
          				// The length prefix counts bytes, not characters. For arg0 "é", getBytes
          				// yields 2 bytes, so the int 2 is written, followed by those 2 bytes.
          				writeByteArray(dout, arg0.getBytes("UTF-8") );
					} catch(UnsupportedEncodingException ex){
						// A JVM without UTF-8 cannot build the optimized payload. The checked
						// encoding exception is rethrown unchecked, so it does not change the
						// method's declared exceptions.
						throw new UnsupportedCharsetException(UTF8_ERROR);
					}
				}
				// arg1 follows arg0 in the same stream; exchanging these two blocks would swap the
				// values the receiving side reads.
				if(arg1 == null){
					writeByteArray(dout, null);
				} else {
					try {
          				writeByteArray(dout, arg1.getBytes("UTF-8") );
					} catch(UnsupportedEncodingException ex){
						// Each argument has its own encoding guard, so the conversion failure
						// surfaces at the first non-null argument.
						throw new UnsupportedCharsetException(UTF8_ERROR);
					}
				}

			} else {
				// Plain mode writes each argument as a serialized object, in the same order as the
				// optimized path.
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = p4call.getOutputStream();
				// Object order here matches the byte-array order in the optimized branch, so both
				// encodings deliver the arguments in declaration order.
				out.writeObject(arg0);
				out.writeObject(arg1);
			}
			// The result stream is fetched only after p4_invoke has completed the exchange.
			p4_invoke(p4call);
			if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()){
				// For gc no value is read from this stream, because the method returns void.
				p4in = p4call.getDataResultStream();
			} else{
				_p4in = p4call.getResultStream();
			}
			// The return runs the finally block, so p4_done releases the call on success as well.
			return;
           } catch(NoSuchOperationException _notSupportedOptimizations) {
               
               // The optimized operation name was rejected by the other side. When optimization
               // was attempted, the same call is retried once under the plain operation name,
               // using object streams. Otherwise the exception is passed on unchanged.
               if(((p4_getInfo() != null) && p4_getInfo().supportOptimization()))
                 p4call = p4_newCall("gc(java.lang.String,java.lang.String)");
                else
                 throw _notSupportedOptimizations;
            // From here p4call refers to the plain call, and that is the one the finally block
            // passes to p4_done.
            com.sap.engine.services.rmi_p4.P4ObjectInput _p4in = null;

            // The retry always uses object streams, whatever p4_getInfo reports, because the
            // optimized name has just been refused.
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = p4call.getOutputStream();
            out.writeObject(arg0) ;
            out.writeObject(arg1) ;
            // A failure during the retry is not retried again; it propagates out of the inner try
            // to the outer catch clauses.
            p4_invoke(p4call);
            // As in the first attempt, gc only fetches the result stream and decodes nothing from
            // it.
            _p4in = p4call.getResultStream();

			return;

      } }catch(com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException ex) {
          
        // This catch comes before the general Exception catch, so the declared application
        // exception keeps its type and is not wrapped.
        throw ex;

      }
      catch(Exception tr)  {

					// Unlike the local path, the remote path writes only this debug trace and no
					// category log entry before translating the exception.
					com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + "method <gc> " + tr.getMessage());
            	// stringClass and runtimeExceptionClass are loaded lazily on first use and then
            	// kept in static fields.
            	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
                	throw (RuntimeException) tr;
				// Runtime exceptions are rethrown unchanged by the check above. Checked ones, such
				// as an IOException while writing arguments, are wrapped under key p4_0011, the
				// key that every method here uses for this case.
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    finally {
        // The call is released on every exit, including returns and thrown exceptions. p4call may
        // still be null here if p4_newCall itself failed.
        p4_done(p4call);
    }


  }
	
  /**
   * canRead follows the same local, optimized and plain dispatch as gc. It declares no checked
   * exceptions, so every remote failure other than a RuntimeException reaches the caller as a
   * P4RuntimeException.
   */
  public boolean canRead(java.lang.String arg0)  	{
    
    // The local branch works as in gc, but with a single String argument and no checked exception
    // to translate.
    if(isLocal) {
				if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
        java.rmi.Remote hrh = null;
        try {
          // A NoSuchObjectException from delegate() is turned into an unchecked exception, since
          // canRead declares none.
          hrh = p4remote.delegate();
        } catch(java.rmi.NoSuchObjectException nso) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }
        
      
			// Only RuntimeException is caught after this try, because neither the direct nor the
			// reflective call can throw a checked exception here.
			try {
        com.sap.engine.services.dc.cm.archive_mng.ArchiveManager rh = null;
        try {
          // The cast decides the route: a delegate that implements ArchiveManager is called
          // directly, and any other delegate is reached through reflection with the one String
          // parameter type.
          rh =  (ArchiveManager) hrh;
        } catch (java.lang.ClassCastException rex){
          // The single-element array carries arg0 into the reflective call.
          java.lang.Object[] p4_args = new java.lang.Object[] {arg0};
          java.lang.Class[] p4_paramtypes = new java.lang.Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))};
          try {
            // The reflective call returns a boxed Boolean, which is unboxed here.
            return ((Boolean) p4_invokeReflect(hrh, "canRead", p4_args, p4_paramtypes)).booleanValue();
          } catch(java.lang.NoSuchMethodException nsme) {
						// As in gc, a missing or inaccessible reflective target becomes an
						// unchecked exception under its own key.
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch(java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch(java.lang.reflect.InvocationTargetException ite) {
            // canRead declares no application exceptions, so any exception from the target ends up
            // wrapped.
            java.lang.Throwable ex = (java.lang.Throwable) p4_replicate(ite.getTargetException());
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", ex);    
          }
        }
        // The direct call returns the primitive boolean straight through, with no boxing.
        return rh.canRead(arg0);
      } catch(java.lang.RuntimeException rex) {
          
          // Both log lines are written before the same exception instance is rethrown.
          com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(),"P4 Call exception: Exception in execute <canRead>");
          com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <canRead>" + rex.getMessage());
				throw rex;

      }
    }

    // canRead opens its remote call only after the local branch has been skipped; a local call
    // never reaches this point.
    Call p4call = null;
    try {
      
      // The inner try returns from both the first attempt and the retry; its catch handles only
      // the rejected optimized name.
      try {
          
            // The optimized name carries the "4_p4_" prefix, matching its entry in the operations
            // array.
            if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
                p4call = p4_newCall("4_p4_canRead(java.lang.String)",true);
            else
                p4call = p4_newCall("canRead(java.lang.String)");

			// The data input stream is used only when the optimized encoding was chosen for this
			// call.
			com.sap.engine.services.rmi_p4.DataOptInputStream p4in = null;

			com.sap.engine.services.rmi_p4.P4ObjectInput _p4in = null;
            // The single argument uses the same null-or-UTF-8 framing as in gc.
            if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()){	            	
            	com.sap.engine.services.rmi_p4.DataOptOutputStream dout = p4call.getDataOutputStream();

				if(arg0 == null){
					writeByteArray(dout, null);
				} else {
					try {
          				// For example, "ab" is written as the int 2 followed by two bytes.
          				writeByteArray(dout, arg0.getBytes("UTF-8") );
					} catch(UnsupportedEncodingException ex){
						throw new UnsupportedCharsetException(UTF8_ERROR);
					}
				}

			} else {
				// In the plain encoding arg0 is written as a serialized object, including when it
				// is null.
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = p4call.getOutputStream();
				out.writeObject(arg0);
			}
			// Arguments must all be written before p4_invoke, which sends the call and waits for
			// the reply.
			p4_invoke(p4call);
			if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()){
				p4in = p4call.getDataResultStream();
			} else{
				// The plain result stream is a P4ObjectInput, which the boolean is read from
				// below.
				_p4in = p4call.getResultStream();
			}
			// The false default is always overwritten on success; a failed read throws instead of
			// returning false.
			boolean ss = false;

			// A boolean is read directly from whichever result stream was selected; no length
			// framing applies to it.
			if (((p4_getInfo() != null) && p4_getInfo().supportOptimization())){
				// The optimized reply carries the boolean as raw data, without the int length
				// prefix used for strings.
				ss = p4in.readBoolean();
			} else{
		        // In the plain encoding the boolean is read as a primitive, not as a serialized
		        // Boolean object.
		        ss = _p4in.readBoolean();
			}
			// Returning runs the finally block, which releases the call.
			return ss;

           } catch(NoSuchOperationException _notSupportedOptimizations) {
               
               // Fallback to the plain canRead operation when the optimized name is not
               // recognised.
               if(((p4_getInfo() != null) && p4_getInfo().supportOptimization()))
                 p4call = p4_newCall("canRead(java.lang.String)");
                else
                 throw _notSupportedOptimizations;
            // The retry declares its own result variable, separate from the one in the failed
            // attempt.
            com.sap.engine.services.rmi_p4.P4ObjectInput _p4in = null;

            // The argument is written again in full, because the first call's output stream is not
            // reused.
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = p4call.getOutputStream();
            out.writeObject(arg0) ;
            // The retried call is sent under the plain operation name opened just above.
            p4_invoke(p4call);
            _p4in = p4call.getResultStream();

		    // As in the first attempt, the default false is overwritten by the read or replaced by
		    // an exception.
		    boolean ss = false;

		    // The retry always reads from the object stream, since it never uses the optimized
		    // encoding.
		    ss = _p4in.readBoolean();
			return ss;

      } }catch(Exception tr)  {

					// Any exception from either attempt, including one from the retry, ends in
					// this handler.
					com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + "method <canRead> " + tr.getMessage());
            	// The RuntimeException class comes from the shared static cache, filled on first
            	// use.
            	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
                	throw (RuntimeException) tr;
				// Since canRead declares no checked exceptions, every checked failure from the
				// remote call leaves through this wrapping.
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    finally {
        // p4_done receives whichever call p4call last held: the optimized one, the plain retry, or
        // null if opening failed.
        p4_done(p4call);
    }


  }
	
  /**
   * canWrite has the same structure as canRead, but names the canWrite operation.
   */
  public boolean canWrite(java.lang.String arg0)  	{
    
    // The local dispatch is the same as in canRead, with canWrite called on the delegate.
    if(isLocal) {
				if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
        java.rmi.Remote hrh = null;
        try {
          // As in canRead, a vanished delegate becomes an unchecked exception under key p4_0020.
          hrh = p4remote.delegate();
        } catch(java.rmi.NoSuchObjectException nso) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }
        
    
			try {
        com.sap.engine.services.dc.cm.archive_mng.ArchiveManager rh = null;
        try {
          // A delegate that does not implement ArchiveManager is called by reflection under the
          // name "canWrite".
          rh =  (ArchiveManager) hrh;
        } catch (java.lang.ClassCastException rex){
          java.lang.Object[] p4_args = new java.lang.Object[] {arg0};
          java.lang.Class[] p4_paramtypes = new java.lang.Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))};
          try {
            // The reflective result must be a Boolean for this cast and unboxing to work.
            return ((Boolean) p4_invokeReflect(hrh, "canWrite", p4_args, p4_paramtypes)).booleanValue();
          } catch(java.lang.NoSuchMethodException nsme) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch(java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch(java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable ex = (java.lang.Throwable) p4_replicate(ite.getTargetException());
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", ex);    
          }
        }
        // Here the delegate's own canWrite result is returned directly.
        return rh.canWrite(arg0);
      } catch(java.lang.RuntimeException rex) {
          
          // The log text names canWrite, so entries from this method can be told apart from
          // canRead's.
          com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(),"P4 Call exception: Exception in execute <canWrite>");
          com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <canWrite>" + rex.getMessage());
				throw rex;

      }
    }

    // Opening and releasing the remote call work as in canRead.
    Call p4call = null;
    try {
      
      try {
          
            // The optimized and plain names for canWrite both appear in the operations array.
            if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
                p4call = p4_newCall("4_p4_canWrite(java.lang.String)",true);
            else
                p4call = p4_newCall("canWrite(java.lang.String)");

			com.sap.engine.services.rmi_p4.DataOptInputStream p4in = null;

			com.sap.engine.services.rmi_p4.P4ObjectInput _p4in = null;
            // The mode is tested again here, so the argument encoding follows the same decision
            // that chose the operation name.
            if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()){	            	
            	com.sap.engine.services.rmi_p4.DataOptOutputStream dout = p4call.getDataOutputStream();

				if(arg0 == null){
					writeByteArray(dout, null);
				} else {
					try {
          				// For example, "日" is written as the int 3 followed by its 3 UTF-8 bytes.
          				writeByteArray(dout, arg0.getBytes("UTF-8") );
					} catch(UnsupportedEncodingException ex){
						throw new UnsupportedCharsetException(UTF8_ERROR);
					}
				}

			} else {
				// The plain encoding writes the argument as one serialized object.
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = p4call.getOutputStream();
				out.writeObject(arg0);
			}
			// The exchange is done before either result stream is fetched.
			p4_invoke(p4call);
			if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()){
				p4in = p4call.getDataResultStream();
			} else{
				_p4in = p4call.getResultStream();
			}
			// The default is replaced by the value that was read; a read failure throws instead.
			boolean ss = false;

			if (((p4_getInfo() != null) && p4_getInfo().supportOptimization())){
				// The optimized reply is read as a bare boolean.
				ss = p4in.readBoolean();
			} else{
		        ss = _p4in.readBoolean();
			}
			// The finally block releases the call after this return.
			return ss;

           } catch(NoSuchOperationException _notSupportedOptimizations) {
               
               // Fallback to the plain canWrite operation when the optimized name is not
               // recognised.
               if(((p4_getInfo() != null) && p4_getInfo().supportOptimization()))
                 p4call = p4_newCall("canWrite(java.lang.String)");
                else
                 throw _notSupportedOptimizations;
            // This path runs only if the optimized name was tried and refused.
            com.sap.engine.services.rmi_p4.P4ObjectInput _p4in = null;

            // The retry writes arg0 afresh into the new plain call.
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = p4call.getOutputStream();
            out.writeObject(arg0) ;
            // A second refusal is not retried; it propagates to the outer handler.
            p4_invoke(p4call);
            _p4in = p4call.getResultStream();

            boolean ss = false;

            // The retry reads the boolean from the object stream, matching the plain encoding it
            // used.
            ss = _p4in.readBoolean();
			return ss;

      } }catch(Exception tr)  {

					// The debug trace records the method name and the exception's message.
					com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + "method <canWrite> " + tr.getMessage());
            	// Runtime failures pass through unchanged; any other exception is wrapped on the
            	// next statement.
            	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
                	throw (RuntimeException) tr;
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    finally {
        // The call is released whichever of the two attempts produced the result or the exception.
        p4_done(p4call);
    }


  }
	
  /**
   * This method takes three String arguments and returns a String. ArchiveNotFoundException and
   * ArchiveManagementException reach the caller unwrapped on every path.
   */
  public java.lang.String getSduSourcesPath(java.lang.String arg0,java.lang.String arg1,java.lang.String arg2)  
	throws com.sap.engine.services.dc.cm.archive_mng.ArchiveNotFoundException,com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException	{
    
    // Local dispatch follows gc, with three String arguments and a String result.
    if(isLocal) {
				if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
        java.rmi.Remote hrh = null;
        try {
          // Only NoSuchObjectException from delegate() is translated here; any other exception
          // from that call propagates unchanged.
          hrh = p4remote.delegate();
        } catch(java.rmi.NoSuchObjectException nso) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }
        
      
			try {
        com.sap.engine.services.dc.cm.archive_mng.ArchiveManager rh = null;
        try {
          rh =  (ArchiveManager) hrh;
        } catch (java.lang.ClassCastException rex){
          // Three arguments mean three parameter types below, each the cached String class.
          java.lang.Object[] p4_args = new java.lang.Object[] {arg0,arg1,arg2};
          java.lang.Class[] p4_paramtypes = new java.lang.Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))};
          try {
            // The reflective result is cast to String; a delegate method returning null yields
            // null here.
            return (java.lang.String) p4_invokeReflect(hrh, "getSduSourcesPath", p4_args, p4_paramtypes);
          } catch(java.lang.NoSuchMethodException nsme) {
						// The missing-method and access failures are wrapped, as they are in the
						// other methods.
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch(java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch(java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable ex = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            // The subclass-specific checks come before the general ArchiveManagementException
            // check. Each rethrow keeps the exception's declared type.
            if(ex instanceof com.sap.engine.services.dc.cm.archive_mng.ArchiveNotFoundException)
              throw (com.sap.engine.services.dc.cm.archive_mng.ArchiveNotFoundException) ex;
            if(ex instanceof com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException)
              throw (com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException) ex;
						// Exceptions that match neither declared type are wrapped under key
						// p4_0026.
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", ex);    
          }
        }
        // The delegate's return value is passed back unchanged, including null.
        return rh.getSduSourcesPath(arg0,arg1,arg2);
      } catch(java.lang.RuntimeException rex) {
          
          // Runtime failures are logged with the method name and then rethrown as the same
          // instance.
          com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(),"P4 Call exception: Exception in execute <getSduSourcesPath>");
          com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <getSduSourcesPath>" + rex.getMessage());
				throw rex;

      } catch(com.sap.engine.services.dc.cm.archive_mng.ArchiveNotFoundException ex) {
          
          // This catch is listed before the ArchiveManagementException catch, so an
          // ArchiveNotFoundException is logged and replicated under its own type.
          com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(),"P4 Call exception: Exception in execute <getSduSourcesPath>");
          com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<getSduSourcesPath>" + ex.getMessage());
				// The thrown object is what p4_replicate returns for ex, cast back to the declared
				// type.
				throw (com.sap.engine.services.dc.cm.archive_mng.ArchiveNotFoundException) p4_replicate(ex);

      } catch(com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException ex) {
          
          // This branch handles ArchiveManagementException instances that did not match the catch
          // above.
          com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(),"P4 Call exception: Exception in execute <getSduSourcesPath>");
          com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<getSduSourcesPath>" + ex.getMessage());
				// As with the other declared type, the replicated exception is thrown, not ex
				// itself.
				throw (com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException) p4_replicate(ex);

      }
    }

    // The remote path starts here, as in the other methods.
    Call p4call = null;
    try {
      
      try {
          
            // The operation strings name all three parameter types and must match the entries in
            // the operations array.
            if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
                p4call = p4_newCall("4_p4_getSduSourcesPath(java.lang.String,java.lang.String,java.lang.String)",true);
            else
                p4call = p4_newCall("getSduSourcesPath(java.lang.String,java.lang.String,java.lang.String)");

			com.sap.engine.services.rmi_p4.DataOptInputStream p4in = null;

			com.sap.engine.services.rmi_p4.P4ObjectInput _p4in = null;
            // In optimized mode all three arguments go into one data stream, one framed block
            // after another.
            if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()){	            	
            	com.sap.engine.services.rmi_p4.DataOptOutputStream dout = p4call.getDataOutputStream();

				if(arg0 == null){
					writeByteArray(dout, null);
				} else {
					try {
          				// Each argument is framed separately, so one null argument does not affect
          				// how the others are decoded.
          				writeByteArray(dout, arg0.getBytes("UTF-8") );
					} catch(UnsupportedEncodingException ex){
						throw new UnsupportedCharsetException(UTF8_ERROR);
					}
				}
				if(arg1 == null){
					writeByteArray(dout, null);
				} else {
					try {
          				writeByteArray(dout, arg1.getBytes("UTF-8") );
					} catch(UnsupportedEncodingException ex){
						throw new UnsupportedCharsetException(UTF8_ERROR);
					}
				}
				// arg2 is written last; the receiver reads the three blocks in this same order.
				if(arg2 == null){
					writeByteArray(dout, null);
				} else {
					try {
          				writeByteArray(dout, arg2.getBytes("UTF-8") );
					} catch(UnsupportedEncodingException ex){
						throw new UnsupportedCharsetException(UTF8_ERROR);
					}
				}

			} else {
				// In plain mode the three strings are written as three separate serialized
				// objects.
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = p4call.getOutputStream();
				out.writeObject(arg0);
				out.writeObject(arg1);
				out.writeObject(arg2);
			}
			// p4_invoke sends the call and fills the result stream that is read below.
			p4_invoke(p4call);
			if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()){
				p4in = p4call.getDataResultStream();
			} else{
				_p4in = p4call.getResultStream();
			}
			// The null start value is overwritten on every path that returns normally.
			java.lang.String ss = null;

			// In optimized mode the String comes back as length-framed UTF-8. A -1 length gives
			// null, and 0 gives "".
			if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
				// A reply of the int 3 followed by the bytes of "abc" decodes to "abc".
				byte[] p4data = readByteArray(p4in);
				// A null array can only come from the -1 marker, so a remote null result arrives
				// as null.
				if(p4data == null){
					ss = null;
				} else {
					try {
						// Decoding uses UTF-8, the same charset the arguments were encoded with.
						ss = new java.lang.String(p4data, "UTF-8");
					} catch(UnsupportedEncodingException ex){
						throw new UnsupportedCharsetException(UTF8_ERROR);
					}
				}
            } else {
                // In plain mode the result is a serialized object. If a direct cast to String
                // fails, P4ObjectBroker.narrow is asked to convert the object.
                java.lang.Object sso = _p4in.readObject();
				try {
  					// The common case is a plain String, which the cast accepts.
  					ss =  (java.lang.String)sso;
				} catch (java.lang.ClassCastException rex){
					// narrow is given the cached String class as the target type, and its result
					// is cast to String.
					ss =  (java.lang.String)P4ObjectBroker.init().narrow( sso, (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
				}
            }
			// The finally block releases the call after the result is returned.
			return ss;
           } catch(NoSuchOperationException _notSupportedOptimizations) {
               
               // Fallback to the plain getSduSourcesPath operation. The result is read only as a
               // serialized object.
               if(((p4_getInfo() != null) && p4_getInfo().supportOptimization()))
                 p4call = p4_newCall("getSduSourcesPath(java.lang.String,java.lang.String,java.lang.String)");
                else
                 throw _notSupportedOptimizations;
            // The retry keeps the three-argument order of the first attempt.
            com.sap.engine.services.rmi_p4.P4ObjectInput _p4in = null;

            // Only object streams are used from here on, whatever the optimization setting says.
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = p4call.getOutputStream();
            out.writeObject(arg0) ;
            out.writeObject(arg1) ;
            out.writeObject(arg2) ;
            // The retried call is sent under the plain name opened in the catch above.
            p4_invoke(p4call);
            _p4in = p4call.getResultStream();

            java.lang.String ss = null;

            // The retry always takes the result as a serialized object.
            java.lang.Object sso = _p4in.readObject();
            try {
                ss =  (java.lang.String)sso;
            } catch (java.lang.ClassCastException rex){
                // As in the first attempt, a non-String reply goes through narrow with the cached
                // String class.
                ss =  (java.lang.String)P4ObjectBroker.init().narrow( sso, (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
            }
			return ss;

      } }catch(com.sap.engine.services.dc.cm.archive_mng.ArchiveNotFoundException ex) {
          
        // ArchiveNotFoundException leaves unchanged, ahead of the general Exception handler below.
        throw ex;

      }
       catch(com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException ex) {
          
        // ArchiveManagementException also keeps its type here instead of being wrapped.
        throw ex;

      }
      catch(Exception tr)  {

					// Only exceptions that are not among the two declared types reach this
					// handler.
					com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + "method <getSduSourcesPath> " + tr.getMessage());
            	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
                	throw (RuntimeException) tr;
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    finally {
        // The call is released on every exit from the remote path.
        p4_done(p4call);
    }


  }
	
  /**
   * This method declares SduNotStoredException in addition to the two exceptions of
   * getSduSourcesPath. Each has its own catch on both the local and the remote path.
   */
  public java.lang.String getSdaArchivePath(java.lang.String arg0,java.lang.String arg1,java.lang.String arg2)  
	throws com.sap.engine.services.dc.cm.archive_mng.ArchiveNotFoundException,com.sap.engine.services.dc.cm.archive_mng.SduNotStoredException,com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException	{
    
    // Local dispatch is the same as in getSduSourcesPath, with a third declared exception.
    if(isLocal) {
				if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
        java.rmi.Remote hrh = null;
        try {
          hrh = p4remote.delegate();
        } catch(java.rmi.NoSuchObjectException nso) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }
        
      
			try {
        com.sap.engine.services.dc.cm.archive_mng.ArchiveManager rh = null;
        try {
          rh =  (ArchiveManager) hrh;
        } catch (java.lang.ClassCastException rex){
          java.lang.Object[] p4_args = new java.lang.Object[] {arg0,arg1,arg2};
          java.lang.Class[] p4_paramtypes = new java.lang.Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))};
          try {
            // The reflective result is cast to String, so a non-String return would fail with
            // ClassCastException.
            return (java.lang.String) p4_invokeReflect(hrh, "getSdaArchivePath", p4_args, p4_paramtypes);
          } catch(java.lang.NoSuchMethodException nsme) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch(java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch(java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable ex = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            // The specific types are tested before ArchiveManagementException, so each is rethrown
            // under its own declared type.
            if(ex instanceof com.sap.engine.services.dc.cm.archive_mng.ArchiveNotFoundException)
              throw (com.sap.engine.services.dc.cm.archive_mng.ArchiveNotFoundException) ex;
            if(ex instanceof com.sap.engine.services.dc.cm.archive_mng.SduNotStoredException)
              throw (com.sap.engine.services.dc.cm.archive_mng.SduNotStoredException) ex;
            if(ex instanceof com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException)
              throw (com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException) ex;
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", ex);    
          }
        }
        // The delegate's result is returned unchanged.
        return rh.getSdaArchivePath(arg0,arg1,arg2);
      } catch(java.lang.RuntimeException rex) {
          
          com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(),"P4 Call exception: Exception in execute <getSdaArchivePath>");
          com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <getSdaArchivePath>" + rex.getMessage());
				throw rex;

      } catch(com.sap.engine.services.dc.cm.archive_mng.ArchiveNotFoundException ex) {
          
          // Each declared exception is logged the same way before it is replicated and rethrown.
          com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(),"P4 Call exception: Exception in execute <getSdaArchivePath>");
          com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<getSdaArchivePath>" + ex.getMessage());
				throw (com.sap.engine.services.dc.cm.archive_mng.ArchiveNotFoundException) p4_replicate(ex);

      } catch(com.sap.engine.services.dc.cm.archive_mng.SduNotStoredException ex) {
          
          // SduNotStoredException has its own catch, so it is not merged into the general
          // ArchiveManagementException branch.
          com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(),"P4 Call exception: Exception in execute <getSdaArchivePath>");
          com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<getSdaArchivePath>" + ex.getMessage());
				// The replicated exception is cast back to SduNotStoredException, keeping the
				// declared type for the caller.
				throw (com.sap.engine.services.dc.cm.archive_mng.SduNotStoredException) p4_replicate(ex);

      } catch(com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException ex) {
          
          com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(),"P4 Call exception: Exception in execute <getSdaArchivePath>");
          com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<getSdaArchivePath>" + ex.getMessage());
				throw (com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException) p4_replicate(ex);

      }
    }

    // The remote path mirrors getSduSourcesPath.
    Call p4call = null;
    try {
      
      try {
          
            // The optimized and plain operation names for getSdaArchivePath both appear in the
            // operations array.
            if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
                p4call = p4_newCall("4_p4_getSdaArchivePath(java.lang.String,java.lang.String,java.lang.String)",true);
            else
                p4call = p4_newCall("getSdaArchivePath(java.lang.String,java.lang.String,java.lang.String)");

			com.sap.engine.services.rmi_p4.DataOptInputStream p4in = null;

			com.sap.engine.services.rmi_p4.P4ObjectInput _p4in = null;
            // The three arguments are framed in order in one data stream.
            if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()){	            	
            	com.sap.engine.services.rmi_p4.DataOptOutputStream dout = p4call.getDataOutputStream();

				if(arg0 == null){
					writeByteArray(dout, null);
				} else {
					try {
          				writeByteArray(dout, arg0.getBytes("UTF-8") );
					} catch(UnsupportedEncodingException ex){
						throw new UnsupportedCharsetException(UTF8_ERROR);
					}
				}
				if(arg1 == null){
					writeByteArray(dout, null);
				} else {
					try {
          				writeByteArray(dout, arg1.getBytes("UTF-8") );
					} catch(UnsupportedEncodingException ex){
						throw new UnsupportedCharsetException(UTF8_ERROR);
					}
				}
				// arg2 follows the same null marker and UTF-8 rule as the first two arguments.
				if(arg2 == null){
					writeByteArray(dout, null);
				} else {
					try {
          				writeByteArray(dout, arg2.getBytes("UTF-8") );
					} catch(UnsupportedEncodingException ex){
						throw new UnsupportedCharsetException(UTF8_ERROR);
					}
				}

			} else {
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = p4call.getOutputStream();
				out.writeObject(arg0);
				out.writeObject(arg1);
				// The third object closes the plain-mode argument list.
				out.writeObject(arg2);
			}
			// The result stream matching the encoding is fetched after this call returns.
			p4_invoke(p4call);
			if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()){
				p4in = p4call.getDataResultStream();
			} else{
				_p4in = p4call.getResultStream();
			}
			// The result starts as null and is set by one of the two decoding branches below.
			java.lang.String ss = null;

			// Decoding the String result follows the same framing as the other path-returning
			// methods.
			if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
				// A length of 0 decodes to "", and -1 decodes to null.
				byte[] p4data = readByteArray(p4in);
				if(p4data == null){
					ss = null;
				} else {
					try {
						// The bytes are turned back into a String with the charset used for
						// sending.
						ss = new java.lang.String(p4data, "UTF-8");
					} catch(UnsupportedEncodingException ex){
						throw new UnsupportedCharsetException(UTF8_ERROR);
					}
				}
            } else {
                // The plain reply is one serialized object, converted to String below.
                java.lang.Object sso = _p4in.readObject();
				try {
  					ss =  (java.lang.String)sso;
				} catch (java.lang.ClassCastException rex){
					// Conversion through narrow is used only when the direct cast fails.
					ss =  (java.lang.String)P4ObjectBroker.init().narrow( sso, (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
				}
            }
			// The finally block runs p4_done after this return.
			return ss;
           } catch(NoSuchOperationException _notSupportedOptimizations) {
               
               // Fallback to the plain getSdaArchivePath operation when the optimized name is not
               // recognised.
               if(((p4_getInfo() != null) && p4_getInfo().supportOptimization()))
                 p4call = p4_newCall("getSdaArchivePath(java.lang.String,java.lang.String,java.lang.String)");
                else
                 throw _notSupportedOptimizations;
            com.sap.engine.services.rmi_p4.P4ObjectInput _p4in = null;

            // The retry always uses the object stream for its arguments.
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = p4call.getOutputStream();
            out.writeObject(arg0) ;
            out.writeObject(arg1) ;
            out.writeObject(arg2) ;
            // A failure here is not retried and goes to the outer catch clauses.
            p4_invoke(p4call);
            _p4in = p4call.getResultStream();

            java.lang.String ss = null;

            // The retry reads and converts the result the same way as the plain branch of the
            // first attempt.
            java.lang.Object sso = _p4in.readObject();
            try {
                ss =  (java.lang.String)sso;
            } catch (java.lang.ClassCastException rex){
                ss =  (java.lang.String)P4ObjectBroker.init().narrow( sso, (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
            }
			return ss;

      } }catch(com.sap.engine.services.dc.cm.archive_mng.ArchiveNotFoundException ex) {
          
        // The three declared exceptions are each rethrown unchanged ahead of the general handler.
        throw ex;

      }catch(com.sap.engine.services.dc.cm.archive_mng.SduNotStoredException ex) {
          
        // SduNotStoredException leaves the remote path with its own type.
        throw ex;

      }
       catch(com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException ex) {
          
        // The general declared type is the last one let through before wrapping.
        throw ex;

      }
      catch(Exception tr)  {

					// Anything left is traced here and then rethrown as-is or wrapped.
					com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + "method <getSdaArchivePath> " + tr.getMessage());
            	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
                	throw (RuntimeException) tr;
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    finally {
        // The call is released whether the first attempt or the retry finished it.
        p4_done(p4call);
    }


  }
	
  /**
   * The exceptions declared here are ArchiveNotFoundException and ArchiveManagementException. The
   * dispatch is the same as in getSduSourcesPath.
   */
  public java.lang.String getScaArchivePath(java.lang.String arg0,java.lang.String arg1,java.lang.String arg2)  
	throws com.sap.engine.services.dc.cm.archive_mng.ArchiveNotFoundException,com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException	{
    
    // Local dispatch matches getSduSourcesPath, calling getScaArchivePath on the delegate.
    if(isLocal) {
				if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
        java.rmi.Remote hrh = null;
        try {
          hrh = p4remote.delegate();
        } catch(java.rmi.NoSuchObjectException nso) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }
        
      
			try {
        com.sap.engine.services.dc.cm.archive_mng.ArchiveManager rh = null;
        try {
          rh =  (ArchiveManager) hrh;
        } catch (java.lang.ClassCastException rex){
          java.lang.Object[] p4_args = new java.lang.Object[] {arg0,arg1,arg2};
          java.lang.Class[] p4_paramtypes = new java.lang.Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))};
          try {
            // The reflective lookup uses the name "getScaArchivePath" with three String
            // parameters.
            return (java.lang.String) p4_invokeReflect(hrh, "getScaArchivePath", p4_args, p4_paramtypes);
          } catch(java.lang.NoSuchMethodException nsme) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch(java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch(java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable ex = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            // The target's exception is tested against the two declared types in turn before any
            // wrapping.
            if(ex instanceof com.sap.engine.services.dc.cm.archive_mng.ArchiveNotFoundException)
              throw (com.sap.engine.services.dc.cm.archive_mng.ArchiveNotFoundException) ex;
            if(ex instanceof com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException)
              throw (com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException) ex;
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", ex);    
          }
        }
        // The direct call's result is returned as it is.
        return rh.getScaArchivePath(arg0,arg1,arg2);
      } catch(java.lang.RuntimeException rex) {
          
          com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(),"P4 Call exception: Exception in execute <getScaArchivePath>");
          com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <getScaArchivePath>" + rex.getMessage());
				throw rex;

      } catch(com.sap.engine.services.dc.cm.archive_mng.ArchiveNotFoundException ex) {
          
          // The not-found case is logged and replicated before the general declared type is
          // considered.
          com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(),"P4 Call exception: Exception in execute <getScaArchivePath>");
          com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<getScaArchivePath>" + ex.getMessage());
				throw (com.sap.engine.services.dc.cm.archive_mng.ArchiveNotFoundException) p4_replicate(ex);

      } catch(com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException ex) {
          
          // This branch covers ArchiveManagementException from the direct call or from the
          // reflective branch.
          com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(),"P4 Call exception: Exception in execute <getScaArchivePath>");
          com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<getScaArchivePath>" + ex.getMessage());
				throw (com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException) p4_replicate(ex);

      }
    }

    // The remote path opens and releases its call like the other methods.
    Call p4call = null;
    try {
      
      try {
          
            // p4_getInfo is tested for null before supportOptimization is asked.
            if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
                p4call = p4_newCall("4_p4_getScaArchivePath(java.lang.String,java.lang.String,java.lang.String)",true);
            else
                p4call = p4_newCall("getScaArchivePath(java.lang.String,java.lang.String,java.lang.String)");

			com.sap.engine.services.rmi_p4.DataOptInputStream p4in = null;

			com.sap.engine.services.rmi_p4.P4ObjectInput _p4in = null;
            // The three arguments are framed into one data stream, in declaration order.
            if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()){	            	
            	com.sap.engine.services.rmi_p4.DataOptOutputStream dout = p4call.getDataOutputStream();

				if(arg0 == null){
					writeByteArray(dout, null);
				} else {
					try {
          				// A null arg0 becomes the -1 marker and any other value becomes UTF-8
          				// bytes with their count in front.
          				writeByteArray(dout, arg0.getBytes("UTF-8") );
					} catch(UnsupportedEncodingException ex){
						throw new UnsupportedCharsetException(UTF8_ERROR);
					}
				}
				if(arg1 == null){
					writeByteArray(dout, null);
				} else {
					try {
          				writeByteArray(dout, arg1.getBytes("UTF-8") );
					} catch(UnsupportedEncodingException ex){
						throw new UnsupportedCharsetException(UTF8_ERROR);
					}
				}
				if(arg2 == null){
					writeByteArray(dout, null);
				} else {
					try {
          				writeByteArray(dout, arg2.getBytes("UTF-8") );
					} catch(UnsupportedEncodingException ex){
						throw new UnsupportedCharsetException(UTF8_ERROR);
					}
				}

			} else {
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = p4call.getOutputStream();
				out.writeObject(arg0);
				out.writeObject(arg1);
				out.writeObject(arg2);
			}
			// All argument writing must be finished before this call.
			p4_invoke(p4call);
			if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()){
				p4in = p4call.getDataResultStream();
			} else{
				_p4in = p4call.getResultStream();
			}
			// The result holder is filled by the decoding step below.
			java.lang.String ss = null;

			if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
				// The byte array is read using the same framing the arguments were written with.
				byte[] p4data = readByteArray(p4in);
				if(p4data == null){
					ss = null;
				} else {
					try {
						// UTF-8 decoding turns the byte payload back into the path String.
						ss = new java.lang.String(p4data, "UTF-8");
					} catch(UnsupportedEncodingException ex){
						throw new UnsupportedCharsetException(UTF8_ERROR);
					}
				}
            } else {
                // The plain-mode result is read as one object.
                java.lang.Object sso = _p4in.readObject();
				try {
  					ss =  (java.lang.String)sso;
				} catch (java.lang.ClassCastException rex){
					// narrow converts a reply that is not already a String.
					ss =  (java.lang.String)P4ObjectBroker.init().narrow( sso, (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
				}
            }
			// The finally block releases the call after the return.
			return ss;
           } catch(NoSuchOperationException _notSupportedOptimizations) {
               
               // Fallback to the plain getScaArchivePath operation.
               if(((p4_getInfo() != null) && p4_getInfo().supportOptimization()))
                 p4call = p4_newCall("getScaArchivePath(java.lang.String,java.lang.String,java.lang.String)");
                else
                 throw _notSupportedOptimizations;
            com.sap.engine.services.rmi_p4.P4ObjectInput _p4in = null;

            // The retry writes all three arguments again, as objects.
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = p4call.getOutputStream();
            out.writeObject(arg0) ;
            out.writeObject(arg1) ;
            out.writeObject(arg2) ;
            // The retried call uses the plain operation name.
            p4_invoke(p4call);
            _p4in = p4call.getResultStream();

            java.lang.String ss = null;

            // The result of the retry is read as an object and converted to String.
            java.lang.Object sso = _p4in.readObject();
            try {
                ss =  (java.lang.String)sso;
            } catch (java.lang.ClassCastException rex){
                ss =  (java.lang.String)P4ObjectBroker.init().narrow( sso, (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
            }
			return ss;

      } }catch(com.sap.engine.services.dc.cm.archive_mng.ArchiveNotFoundException ex) {
          
        // The not-found exception passes through unchanged.
        throw ex;

      }
       catch(com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException ex) {
          
        // The general declared exception passes through unchanged as well.
        throw ex;

      }
      catch(Exception tr)  {

					// Remaining exceptions are traced here before being rethrown or wrapped.
					com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + "method <getScaArchivePath> " + tr.getMessage());
            	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
                	throw (RuntimeException) tr;
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    finally {
        // The call is released on every exit.
        p4_done(p4call);
    }


  }
	
  /**
   * Only ArchiveManagementException is declared here, so every other failure from the delegate or
   * the call is wrapped.
   */
  public java.lang.String getClientJarPath(java.lang.String arg0,java.lang.String arg1,java.lang.String arg2)  
	throws com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException	{
    
    // Local dispatch as in the other path methods, but only one declared exception needs its own
    // handling.
    if(isLocal) {
				if (p4remote == null) throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
        java.rmi.Remote hrh = null;
        try {
          hrh = p4remote.delegate();
        } catch(java.rmi.NoSuchObjectException nso) {
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }
        
      
			try {
        com.sap.engine.services.dc.cm.archive_mng.ArchiveManager rh = null;
        try {
          rh =  (ArchiveManager) hrh;
        } catch (java.lang.ClassCastException rex){
          java.lang.Object[] p4_args = new java.lang.Object[] {arg0,arg1,arg2};
          java.lang.Class[] p4_paramtypes = new java.lang.Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))};
          try {
            // The reflective call looks up getClientJarPath with three String parameters and casts
            // the result to String.
            return (java.lang.String) p4_invokeReflect(hrh, "getClientJarPath", p4_args, p4_paramtypes);
          } catch(java.lang.NoSuchMethodException nsme) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch(java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch(java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable ex = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            // Only ArchiveManagementException is let through unwrapped from the reflective target.
            if(ex instanceof com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException)
              throw (com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException) ex;
						// Any other exception from the reflective target is wrapped under key
						// p4_0026.
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", ex);    
          }
        }
        // The direct call returns the delegate's String without conversion.
        return rh.getClientJarPath(arg0,arg1,arg2);
      } catch(java.lang.RuntimeException rex) {
          
          com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(),"P4 Call exception: Exception in execute <getClientJarPath>");
          com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <getClientJarPath>" + rex.getMessage());
				throw rex;

      } catch(com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException ex) {
          
          // The declared exception is logged before p4_replicate produces the object that is
          // thrown.
          com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(),"P4 Call exception: Exception in execute <getClientJarPath>");
          com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<getClientJarPath>" + ex.getMessage());
				// As in the other methods, the replicated exception is thrown, not the caught one.
				throw (com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException) p4_replicate(ex);

      }
    }

    // The remote path follows the same open, write, invoke, read and release order as the other
    // methods.
    Call p4call = null;
    try {
      
      try {
          
            // The optimized and plain getClientJarPath names both appear in the operations array.
            if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
                p4call = p4_newCall("4_p4_getClientJarPath(java.lang.String,java.lang.String,java.lang.String)",true);
            else
                p4call = p4_newCall("getClientJarPath(java.lang.String,java.lang.String,java.lang.String)");

			com.sap.engine.services.rmi_p4.DataOptInputStream p4in = null;

			com.sap.engine.services.rmi_p4.P4ObjectInput _p4in = null;
            // Three framed blocks are written into the data stream, one per argument.
            if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()){	            	
            	com.sap.engine.services.rmi_p4.DataOptOutputStream dout = p4call.getDataOutputStream();

				if(arg0 == null){
					writeByteArray(dout, null);
				} else {
					try {
          				writeByteArray(dout, arg0.getBytes("UTF-8") );
					} catch(UnsupportedEncodingException ex){
						throw new UnsupportedCharsetException(UTF8_ERROR);
					}
				}
				if(arg1 == null){
					writeByteArray(dout, null);
				} else {
					try {
          				writeByteArray(dout, arg1.getBytes("UTF-8") );
					} catch(UnsupportedEncodingException ex){
						throw new UnsupportedCharsetException(UTF8_ERROR);
					}
				}
				// arg2 is framed last, completing the three-block payload.
				if(arg2 == null){
					writeByteArray(dout, null);
				} else {
					try {
          				writeByteArray(dout, arg2.getBytes("UTF-8") );
					} catch(UnsupportedEncodingException ex){
						throw new UnsupportedCharsetException(UTF8_ERROR);
					}
				}

			} else {
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = p4call.getOutputStream();
				out.writeObject(arg0);
				out.writeObject(arg1);
				out.writeObject(arg2);
			}
			// The remote call is made here, and the result is read only afterwards.
			p4_invoke(p4call);
			if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()){
				p4in = p4call.getDataResultStream();
			} else{
				_p4in = p4call.getResultStream();
			}
			// The String result is filled in by one of the two decoding branches below.
			java.lang.String ss = null;

			if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
				// A -1 prefix gives null, 0 gives "", and a positive prefix gives that many bytes
				// to decode.
				byte[] p4data = readByteArray(p4in);
				if(p4data == null){
					ss = null;
				} else {
					try {
						// The payload is decoded as UTF-8, matching the encoding of the arguments.
						ss = new java.lang.String(p4data, "UTF-8");
					} catch(UnsupportedEncodingException ex){
						throw new UnsupportedCharsetException(UTF8_ERROR);
					}
				}
            } else {
                // In plain mode a single serialized object carries the result.
                java.lang.Object sso = _p4in.readObject();
				try {
  					ss =  (java.lang.String)sso;
				} catch (java.lang.ClassCastException rex){
					// A reply that is not a String goes through narrow with the cached String
					// class.
					ss =  (java.lang.String)P4ObjectBroker.init().narrow( sso, (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
				}
            }
			// The finally block releases the call after this return.
			return ss;
           } catch(NoSuchOperationException _notSupportedOptimizations) {
               
               // Fallback to the plain getClientJarPath operation.
               if(((p4_getInfo() != null) && p4_getInfo().supportOptimization()))
                 p4call = p4_newCall("getClientJarPath(java.lang.String,java.lang.String,java.lang.String)");
                else
                 throw _notSupportedOptimizations;
            com.sap.engine.services.rmi_p4.P4ObjectInput _p4in = null;

            // The retry uses a fresh object output stream taken from the plain call.
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = p4call.getOutputStream();
            out.writeObject(arg0) ;
            out.writeObject(arg1) ;
            out.writeObject(arg2) ;
            // The retried call goes out under the plain operation name.
            p4_invoke(p4call);
            _p4in = p4call.getResultStream();

            java.lang.String ss = null;

            // The retry reads its result as an object.
            java.lang.Object sso = _p4in.readObject();
            try {
                ss =  (java.lang.String)sso;
            } catch (java.lang.ClassCastException rex){
                ss =  (java.lang.String)P4ObjectBroker.init().narrow( sso, (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
            }
			return ss;

      } }catch(com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException ex) {
          
        // The single declared exception passes through unchanged.
        throw ex;

      }
      catch(Exception tr)  {

					// Exceptions other than the declared one are traced here and then rethrown or
					// wrapped.
					com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + "method <getClientJarPath> " + tr.getMessage());
            	if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(tr.getClass()))
                	throw (RuntimeException) tr;
				// Checked failures leave as an unchecked exception under key p4_0011.
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    finally {
        // The call is released on every exit from the remote path.
        p4_done(p4call);
    }


  }
	
  /**
   * This message is used whenever UTF-8 encoding or decoding throws UnsupportedEncodingException,
   * on both the argument side and the result side.
   */
  private static final String UTF8_ERROR = "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again";
  /**
   * Reads one length-framed byte array from a P4ObjectInput, the object-stream counterpart of the
   * DataOptInputStream overload below.
   */
  public byte[] readByteArray(P4ObjectInput in, int len) throws IOException{
    // The prefix goes in front of the exception message in the debug trace when reading fails.
    final String P4_READ_BYTEARRAY = "Problem while read byte[] from the stream : "; 
    // buffer stays null unless a positive length is read.
    byte[] buffer = null;
    int num = 0;
    int last_len = 0;
    int readed = 0;
    try {
      // The first int in the stream is the length prefix written by a writeByteArray method.
      num = in.readInt();
      // This is the same -1 / 0 / positive length framing as the DataOptInputStream overload, read
      // from a P4ObjectInput instead. The len parameter is not consulted; the length always comes
      // from the stream.
      if (num == -1) return null;
    	// A zero length returns a new empty array without reading any payload bytes.
    	if (num == 0) return new byte[0];
      if (num > 0) {
        // The buffer is sized from the prefix alone, so a prefix of 8 asks for exactly 8 payload
        // bytes.
        buffer = new byte[num];
	      // Partial reads are added up until num bytes have been placed in the buffer.
	      while (readed != -1 && last_len < num) {
          // Each read targets only the unfilled tail; after 3 of 8 bytes it asks for 5 bytes at
          // offset 3.
          readed = in.read(buffer, last_len, buffer.length - last_len);
          // A stream that ends early gives a message such as "End of stream after 3 of 8 bytes".
          if (readed == -1) throw new java.io.EOFException("End of stream after " + last_len + " of " + buffer.length + " bytes");
          // The running total moves the next read's offset past the bytes already filled.
          last_len += readed;
        }
      }
    } catch(IOException ioe) {
    	// The EOFException thrown above is an IOException, so it is traced here too before being
    	// rethrown.
    	P4Logger.getLocation().debugT(this + ". " + P4_READ_BYTEARRAY + ioe.getMessage());		
			P4Logger.getLocation().throwing(ioe);		
			// The same exception instance is rethrown after logging.
			throw ioe; 
    }
    // A negative prefix other than -1, such as -5, matches none of the branches and also yields
    // null.
    return buffer;
  }
  
  /**
   * The optimized decoding branches of the String-returning methods use this overload on the data
   * result stream.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException{
    final String P4_READ_BYTEARRAY = "Problem while read byte[] from the stream : "; 
    int len = 0;
    int last_len = 0;
    int readed = 0;
    byte[] buffer = null;
    try {
      // The int prefix must be read before any payload, because it decides how many bytes follow.
      len = in.readInt();
      // The length prefix written by writeByteArray marks the value. -1 means null, 0 means an
      // empty array, and a positive value is followed by that many bytes. So null and an empty
      // string survive the round trip as different values.
      if (len == -1) return null;
    	if (len == 0) return new byte[0];
      // Only a positive length allocates a buffer and enters the read loop.
      if (len > 0) {
        buffer = new byte[len];
	      // The loop keeps reading until all len bytes are in, because one read may return fewer
	      // bytes than asked. Each pass asks only for the part of the buffer still unfilled.
	      while (readed != -1 && last_len < len) {
          // With a prefix of 5, a first read returning 3 bytes leads to a second read asking for
          // the remaining 2 at offset 3.
          readed = in.read(buffer, last_len, buffer.length-last_len);
          // Running out of stream before the buffer is full raises EOFException with both byte
          // counts in the message.
          if (readed == -1) throw new java.io.EOFException("End of stream after " + last_len + " of " + buffer.length + " bytes");
          // last_len reaches len exactly when the buffer is full, which ends the loop.
          last_len += readed;
        }
      }
    } catch(IOException ioe) {
    	// The failure is traced with this stub's string form and the exception message, then
    	// rethrown.
    	P4Logger.getLocation().debugT(this + ". " + P4_READ_BYTEARRAY + ioe.getMessage());		
			P4Logger.getLocation().throwing(ioe);		
			throw ioe; 
    }
    // A prefix below -1 leaves buffer null, so the caller decodes it as a null String.
    return buffer;
  }
  
  /**
   * The argument-writing branches of every interface method call this overload on the call's data
   * output stream.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException{
    // The prefix goes in front of the exception message when writing fails.
    final String P4_WRITE_BYTEARRAY = "Problem while write byte[] in the stream : "; 
      try {
        
        // Length-prefixed framing: -1 stands for null and 0 for an empty array. For a payload of 5
        // bytes, the int 5 is written and then the 5 bytes. The readByteArray methods decode
        // exactly this layout.
        if(data == null) {
          // Only the four-byte marker is written for null; no payload follows.
          out.writeInt(-1);
        } else if(data != null && data.length == 0) {
        	// An empty array is sent as a zero prefix with no payload, which the reader turns back
        	// into an empty array.
        	out.writeInt(0);
        } else {
          // The prefix is the array length in bytes, so the reader knows exactly how many bytes to
          // expect.
          out.writeInt(data.length);
          // The whole array is written, from offset 0 through its full length.
          out.write(data, 0, data.length);
        }
      } catch(IOException ioe) {
    	// A write failure is traced and the same IOException is rethrown to the calling method.
    	P4Logger.getLocation().debugT(this + ". " + P4_WRITE_BYTEARRAY + ioe.getMessage());		
			P4Logger.getLocation().throwing(ioe);		
			throw ioe; 
    }
  }
  
  /**
   * This overload frames data like the DataOptOutputStream one, but writes the payload with
   * write(byte[]).
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException{
    // Both overloads use the same message prefix, so write failures look alike in the trace.
    final String P4_WRITE_BYTEARRAY = "Problem while write byte[] in the stream : "; 
      try {
        
        if(data == null) {
          // null is marked with -1 here as well, so either reader overload can tell null from
          // empty.
          out.writeInt(-1);
        } else if(data != null && data.length == 0) {
        	out.writeInt(0);
        } else {
          // The length prefix comes first, followed by the payload on the next statement.
          out.writeInt(data.length);
          // write(data) sends the entire array after its length.
          out.write(data);
        }
      } catch(IOException ioe) {
    	// The IOException is traced and rethrown unchanged.
    	P4Logger.getLocation().debugT(this + ". " + P4_WRITE_BYTEARRAY + ioe.getMessage());		
			P4Logger.getLocation().throwing(ioe);		
			throw ioe; 
    }
  }
        /**
         * These static class caches are filled on demand by loadClass through the ternary checks
         * in each method.
         */
        static Class stringClass;static Class runtimeExceptionClass;
        /**
         * A missing class is turned into NoClassDefFoundError, with the ClassNotFoundException
         * kept as its cause.
         */
        static java.lang.Class loadClass(java.lang.String name) {
            // Two threads using a cache field for the first time may both call this method; for
            // these JDK classes both store the same Class object, so the only cost is a repeated
            // lookup.
            try {
                // Class.forName resolves the name through the class loader that defined this stub
                // and initializes the class if needed.
                return java.lang.Class.forName(name);
            } catch (java.lang.ClassNotFoundException cnfex) {
                // NoClassDefFoundError is an Error, so it passes through the catch(Exception)
                // handlers in the stub methods without being wrapped.
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfex);
            }
        }
}
