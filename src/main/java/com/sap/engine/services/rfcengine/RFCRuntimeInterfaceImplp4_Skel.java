/*
 * Receives remote calls for the RFC runtime interface and forwards them to the
 * RFCRuntimeInterfaceImpl held as this skeleton's delegate. The operation number chosen by the
 * caller indexes the operations table and selects a case in dispatch, which reads the arguments
 * from the call, invokes the implementation and writes any return value back. Each interface
 * method has two numbers. The even one uses the object streams for everything. In the odd one,
 * String arguments arrive as length-prefixed UTF-8 byte arrays on the data input stream and int or
 * boolean results go to the data output stream, while object arguments and results still use the
 * object streams.
 */
package com.sap.engine.services.rfcengine;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.logging.Logger;

/**
 *       This class implements the P4 compatible skeleton for remote
 *       object interface com.sap.engine.services.rfcengine.RFCRuntimeInterface.
 *       It implements the dispatch mechanism for operations:
 *       public abstract BundleConfiguration [] getConfigurations();
 *       public abstract int getMaxConnections();
 *       public abstract boolean addBundle(BundleConfiguration bConf);
 *       public abstract void registerFunction(String funcName, String mdName);
 *       public abstract boolean startBundle(String BundleName);
 *       public abstract BundleConfiguration getConfiguration(String mdName);
 *       public abstract boolean stopBundle(String bundleName);
 *       public abstract int getMaxProcesses();
 *       public abstract boolean removeBundle(String bundleName);
 *       public abstract boolean changeBundleConfiguration(BundleConfiguration bConf);
 *       public abstract void unregisterFunction(String funcName);
 *       public abstract void registerManagementListener(ManagementListener listener);
 *
**/

public class RFCRuntimeInterfaceImplp4_Skel extends P4RemoteObject implements SkeletonOpt, java.rmi.Remote {
    /**
     * Named after the runtime class, so a subclass would log under its own name.
     */
    Logger stubLogger = Logger.getLogger(this.getClass().getName());
    
    /**
     * The array index of each entry is the opnum that dispatch switches on. Index 7, for example,
     * is the prefixed registerFunction form, handled by case 7. Reordering or inserting entries
     * changes which case a caller reaches.
     */
    private static final java.rmi.server.Operation[] operations = {
		new java.rmi.server.Operation("getConfigurations()"),
		new java.rmi.server.Operation("1_p4_getConfigurations()"),
		new java.rmi.server.Operation("getMaxConnections()"),
		new java.rmi.server.Operation("4_p4_getMaxConnections()"),
		new java.rmi.server.Operation("addBundle(com.sap.engine.services.rfcengine.BundleConfiguration)"),
		new java.rmi.server.Operation("2_p4_addBundle(com.sap.engine.services.rfcengine.BundleConfiguration)"),
		new java.rmi.server.Operation("registerFunction(java.lang.String,java.lang.String)"),
		new java.rmi.server.Operation("4_p4_registerFunction(java.lang.String,java.lang.String)"),
		new java.rmi.server.Operation("startBundle(java.lang.String)"),
		new java.rmi.server.Operation("4_p4_startBundle(java.lang.String)"),
		new java.rmi.server.Operation("getConfiguration(java.lang.String)"),
		new java.rmi.server.Operation("1_p4_getConfiguration(java.lang.String)"),
		new java.rmi.server.Operation("stopBundle(java.lang.String)"),
		new java.rmi.server.Operation("4_p4_stopBundle(java.lang.String)"),
		new java.rmi.server.Operation("getMaxProcesses()"),
		new java.rmi.server.Operation("4_p4_getMaxProcesses()"),
		new java.rmi.server.Operation("removeBundle(java.lang.String)"),
		new java.rmi.server.Operation("4_p4_removeBundle(java.lang.String)"),
		new java.rmi.server.Operation("changeBundleConfiguration(com.sap.engine.services.rfcengine.BundleConfiguration)"),
		new java.rmi.server.Operation("2_p4_changeBundleConfiguration(com.sap.engine.services.rfcengine.BundleConfiguration)"),
		new java.rmi.server.Operation("unregisterFunction(java.lang.String)"),
		new java.rmi.server.Operation("4_p4_unregisterFunction(java.lang.String)"),
		new java.rmi.server.Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"),
		new java.rmi.server.Operation("2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)")
    };
    /**
     * Returns the shared static array itself, not a copy.
     */
    public java.rmi.server.Operation[] getOperations() {return operations;}

    /**
     * Fully qualified name of the remote interface this skeleton serves.
     */
    private static final String[] _implements = { "com.sap.engine.services.rfcengine.RFCRuntimeInterface" };
    public String[] getImplemntsObjects() {return _implements;}

  /**
   * Runs one remote invocation: opnum selects the method, arguments are read from call, and the
   * result, if any, is written back to call. Exceptions from reading, the implementation or
   * writing propagate to the caller of dispatch.
   */
  public void dispatch(java.rmi.Remote obj, com.sap.engine.services.rmi_p4.Dispatch call, int opnum)
    throws Exception
    {

      // Throws ClassCastException if the delegate is not an RFCRuntimeInterfaceImpl.
      RFCRuntimeInterfaceImpl impl = (RFCRuntimeInterfaceImpl) this.delegate();
      // Both input streams are fetched before the switch, whichever one the chosen opnum actually
      // reads from.
      P4ObjectInput
        in = call.getInputStream();
	    DataOptInputStream din = call.getDataInputStream();
    
	    // An opnum outside 0 to 23 matches no case, so nothing is read or written and the method
	    // returns normally.
	    switch (opnum) {
	    // 'public abstract BundleConfiguration [] getConfigurations();'
	    case 0:
	    // Opnum 1 has no code of its own and shares this branch, so both forms return the array
	    // through the object output stream.
	    case 1:
          try {
      		  BundleConfiguration [] result = impl.getConfigurations();
            P4ObjectOutput out = call.getOutputStream();
      		  out.writeObject(result);
      		  out.flush();
      	  }
      	  catch (Exception ex) {
      		  // The catch adds no handling and rethrows the same exception, here and in every
      		  // other case.
      		  throw ex;
      	  }
  	    break;
	    // 'public abstract int getMaxConnections();'
	    case 2:
          try {
      		  int result = impl.getMaxConnections();
            P4ObjectOutput out = call.getOutputStream();
            // Written as a primitive int rather than as an object.
            out.writeInt(result);
            out.flush();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    case 3:
          try {
      		  // Same call as opnum 2; only the stream receiving the int differs.
      		  int result = impl.getMaxConnections();
            DataOptOutputStream dout = call.getDataOutputStream();
            dout.writeInt(result);
            dout.flush();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    // 'public abstract boolean addBundle(BundleConfiguration bConf);'
	    case 4:
          try {
      		  // The argument comes off the object stream as a plain Object and must be converted
      		  // to the parameter type.
      		  Object arg0 = in.readObject();
      		  BundleConfiguration param0 = null;
              try { 
              	param0 = (BundleConfiguration) arg0;
              } 
              catch (ClassCastException ex) {
              	// When a direct cast fails, the broker's narrow converts the received object to
              	// BundleConfiguration. A failure inside narrow leaves through the outer catch.
              	param0 = (BundleConfiguration) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(arg0, BundleConfiguration.class);
              }
            boolean result = impl.addBundle(param0);
            P4ObjectOutput out = call.getOutputStream();
            out.writeBoolean(result);
            out.flush();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    case 5:
          try {
      		  // Reads the configuration from the object stream exactly like opnum 4; only the
      		  // boolean result takes the data stream.
      		  Object arg0 = in.readObject();
      		  BundleConfiguration param0 = null;
              try { 
              	param0 = (BundleConfiguration) arg0;
              } 
              catch (ClassCastException ex) {
              	param0 = (BundleConfiguration) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(arg0, BundleConfiguration.class);
              }
            boolean result = impl.addBundle(param0);
            DataOptOutputStream dout = call.getDataOutputStream();
            dout.writeBoolean(result);
            dout.flush();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    // 'public abstract void registerFunction(String funcName, String mdName);'
	    case 6:
          try {
      		  Object arg0 = in.readObject();
      		  String param0 = null;
              try { 
              	param0 = (String) arg0;
              } 
              catch (ClassCastException ex) {
              	param0 = (String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(arg0, String.class);
              }
      		  // Arguments are read in declared order, funcName before mdName. Reading them in
      		  // another order would swap the two values.
      		  Object arg1 = in.readObject();
      		  String param1 = null;
              try { 
              	param1 = (String) arg1;
              } 
              catch (ClassCastException ex) {
              	param1 = (String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(arg1, String.class);
              }
            impl.registerFunction(param0, param1);
            // The output stream is requested but nothing is written, since registerFunction
            // returns void.
            call.getOutputStream();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    case 7:
          try {
      		  String param0 =  null;
			//read the byte array
      		  byte[] _arrayContent = this.readByteArray(din);

		      //create the object
		      if (_arrayContent != null) {
		      try{
		      	param0 = new String(_arrayContent, "UTF-8");
		      }catch(UnsupportedEncodingException uee){
		      	// Turns the checked UnsupportedEncodingException into an unchecked
		      	// UnsupportedCharsetException, which still leaves dispatch through the outer
		      	// catch.
		      	throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
		      }
		      }
      		  String param1 =  null;
			//read the byte array
      		  byte[] _arrayContent1 = this.readByteArray(din);

		      //create the object
		      if (_arrayContent1 != null) {
		      try{
		      	param1 = new String(_arrayContent1, "UTF-8");
		      }catch(UnsupportedEncodingException uee){
		      	throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
		      }
		      }
            impl.registerFunction(param0, param1);
            // Nothing is written because the method is void; only the data output stream is
            // obtained.
            call.getDataOutputStream();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    // 'public abstract boolean startBundle(String BundleName);'
	    case 8:
          try {
      		  Object arg0 = in.readObject();
      		  String param0 = null;
              try { 
              	param0 = (String) arg0;
              } 
              catch (ClassCastException ex) {
              	param0 = (String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(arg0, String.class);
              }
            boolean result = impl.startBundle(param0);
            P4ObjectOutput out = call.getOutputStream();
            out.writeBoolean(result);
            out.flush();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    case 9:
          try {
      		  String param0 =  null;
			//read the byte array
      		  byte[] _arrayContent = this.readByteArray(din);

		      //create the object
		      if (_arrayContent != null) {
		      try{
		      	// Decoded with UTF-8 whatever the platform default charset is, so the sender must
		      	// encode the name as UTF-8.
		      	param0 = new String(_arrayContent, "UTF-8");
		      }catch(UnsupportedEncodingException uee){
		      	throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
		      }
		      }
            boolean result = impl.startBundle(param0);
            DataOptOutputStream dout = call.getDataOutputStream();
            // The boolean goes to the data output stream, matching the odd-numbered form.
            dout.writeBoolean(result);
            dout.flush();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    // 'public abstract BundleConfiguration getConfiguration(String mdName);'
	    case 10:
          try {
      		  Object arg0 = in.readObject();
      		  String param0 = null;
              try { 
              	param0 = (String) arg0;
              } 
              catch (ClassCastException ex) {
              	param0 = (String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(arg0, String.class);
              }
      		  BundleConfiguration result = impl.getConfiguration(param0);
            P4ObjectOutput out = call.getOutputStream();
      		  out.writeObject(result);
      		  out.flush();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    case 11:
          try {
      		  String param0 =  null;
			//read the byte array
      		  byte[] _arrayContent = this.readByteArray(din);

		      //create the object
		      if (_arrayContent != null) {
		      try{
		      	param0 = new String(_arrayContent, "UTF-8");
		      }catch(UnsupportedEncodingException uee){
		      	throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
		      }
		      }
      		  BundleConfiguration result = impl.getConfiguration(param0);
            // The result is an object, so even this odd-numbered form writes it to the object
            // output stream.
            P4ObjectOutput out = call.getOutputStream();
      		  out.writeObject(result);
      		  out.flush();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    // 'public abstract boolean stopBundle(String bundleName);'
	    case 12:
          try {
      		  Object arg0 = in.readObject();
      		  String param0 = null;
              try { 
              	param0 = (String) arg0;
              } 
              catch (ClassCastException ex) {
              	// Same cast-then-narrow pattern as the other object-stream arguments, here with
              	// String as the target type.
              	param0 = (String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(arg0, String.class);
              }
            boolean result = impl.stopBundle(param0);
            P4ObjectOutput out = call.getOutputStream();
            out.writeBoolean(result);
            out.flush();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    case 13:
          try {
      		  String param0 =  null;
			//read the byte array
      		  byte[] _arrayContent = this.readByteArray(din);

		      //create the object
		      if (_arrayContent != null) {
		      try{
		      	param0 = new String(_arrayContent, "UTF-8");
		      }catch(UnsupportedEncodingException uee){
		      	throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
		      }
		      }
            boolean result = impl.stopBundle(param0);
            // Reply on the data stream, matching opnum 13's data-stream argument.
            DataOptOutputStream dout = call.getDataOutputStream();
            dout.writeBoolean(result);
            dout.flush();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    // 'public abstract int getMaxProcesses();'
	    case 14:
          try {
      		  int result = impl.getMaxProcesses();
            P4ObjectOutput out = call.getOutputStream();
            out.writeInt(result);
            out.flush();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    case 15:
          try {
      		  // Same call as opnum 14, answered on the data output stream.
      		  int result = impl.getMaxProcesses();
            DataOptOutputStream dout = call.getDataOutputStream();
            dout.writeInt(result);
            dout.flush();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    // 'public abstract boolean removeBundle(String bundleName);'
	    case 16:
          try {
      		  Object arg0 = in.readObject();
      		  String param0 = null;
              try { 
              	param0 = (String) arg0;
              } 
              catch (ClassCastException ex) {
              	param0 = (String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(arg0, String.class);
              }
            boolean result = impl.removeBundle(param0);
            P4ObjectOutput out = call.getOutputStream();
            out.writeBoolean(result);
            out.flush();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    case 17:
          try {
      		  String param0 =  null;
			//read the byte array
      		  byte[] _arrayContent = this.readByteArray(din);

		      //create the object
		      if (_arrayContent != null) {
		      try{
		      	param0 = new String(_arrayContent, "UTF-8");
		      }catch(UnsupportedEncodingException uee){
		      	throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
		      }
		      }
            // removeBundle gets the decoded name, which can be null when the length prefix was -1.
            boolean result = impl.removeBundle(param0);
            DataOptOutputStream dout = call.getDataOutputStream();
            dout.writeBoolean(result);
            dout.flush();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    // 'public abstract boolean changeBundleConfiguration(BundleConfiguration bConf);'
	    case 18:
          try {
      		  Object arg0 = in.readObject();
      		  BundleConfiguration param0 = null;
              try { 
              	param0 = (BundleConfiguration) arg0;
              } 
              catch (ClassCastException ex) {
              	param0 = (BundleConfiguration) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(arg0, BundleConfiguration.class);
              }
            boolean result = impl.changeBundleConfiguration(param0);
            P4ObjectOutput out = call.getOutputStream();
            out.writeBoolean(result);
            out.flush();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    case 19:
          try {
      		  // Reads the configuration as an object even in the odd form; only the boolean result
      		  // uses the data stream.
      		  Object arg0 = in.readObject();
      		  BundleConfiguration param0 = null;
              try { 
              	param0 = (BundleConfiguration) arg0;
              } 
              catch (ClassCastException ex) {
              	param0 = (BundleConfiguration) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(arg0, BundleConfiguration.class);
              }
            boolean result = impl.changeBundleConfiguration(param0);
            DataOptOutputStream dout = call.getDataOutputStream();
            dout.writeBoolean(result);
            dout.flush();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    // 'public abstract void unregisterFunction(String funcName);'
	    case 20:
          try {
      		  Object arg0 = in.readObject();
      		  String param0 = null;
              try { 
              	param0 = (String) arg0;
              } 
              catch (ClassCastException ex) {
              	param0 = (String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(arg0, String.class);
              }
            impl.unregisterFunction(param0);
            // Void result: the object output stream is obtained, but nothing is written.
            call.getOutputStream();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    case 21:
          try {
      		  String param0 =  null;
			//read the byte array
      		  byte[] _arrayContent = this.readByteArray(din);

		      //create the object
		      if (_arrayContent != null) {
		      try{
		      	param0 = new String(_arrayContent, "UTF-8");
		      }catch(UnsupportedEncodingException uee){
		      	throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
		      }
		      }
            impl.unregisterFunction(param0);
            // Void result: the data output stream is obtained, but nothing is written.
            call.getDataOutputStream();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    // 'public abstract void registerManagementListener(ManagementListener listener);'
	    case 22:
          try {
      		  // The listener is read with readObject and narrowed if a direct cast fails, as for
      		  // the other object arguments.
      		  Object arg0 = in.readObject();
      		  ManagementListener param0 = null;
              try { 
              	param0 = (ManagementListener) arg0;
              } 
              catch (ClassCastException ex) {
              	param0 = (ManagementListener) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(arg0, ManagementListener.class);
              }
            impl.registerManagementListener(param0);
            call.getOutputStream();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;
	    case 23:
          try {
      		  // The listener travels on the object stream in both forms; the two cases differ only
      		  // in which output stream is obtained afterwards.
      		  Object arg0 = in.readObject();
      		  ManagementListener param0 = null;
              try { 
              	param0 = (ManagementListener) arg0;
              } 
              catch (ClassCastException ex) {
              	param0 = (ManagementListener) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(arg0, ManagementListener.class);
              }
            impl.registerManagementListener(param0);
            call.getDataOutputStream();
      	  }
      	  catch (Exception ex) {
      		  throw ex;
      	  }
  	    break;

  	    }}
      /**
       * Reads one length-prefixed byte array from an object input stream. The len parameter plays
       * no part; the length always comes from the stream's leading int.
       */
      public byte[] readByteArray(P4ObjectInput in, int len) throws IOException {
          byte[] buffer = null;
          try {
              final int byteArrayLength = in.readInt();				
              // The leading int -1 encodes a null array, the counterpart of writeByteArray writing
              // -1 for null.
              if (byteArrayLength == -1)
                  return null;
              if (byteArrayLength == 0)
                  return new byte[0];
			
              // Any other negative length skips this block, so buffer stays null and null is
              // returned.
              if (byteArrayLength > 0) {
                  buffer = new byte[byteArrayLength];

                  int readed = 0;
                  int readedSum = 0;
                  // A single read may deliver fewer bytes than asked, so the loop repeats until
                  // the array is full. For a length of 5 where the first read returns 3, the next
                  // read asks for 2 bytes at offset 3, and readedSum reaches 5 and ends the loop.
                  while (readed != -1 && readedSum < byteArrayLength) {
                      readed = in.read(buffer, readedSum, byteArrayLength - readedSum);
                      if (readed == -1) {
                          // Reaching the end of the stream before the array is filled is reported
                          // as EOFException, never as a short array.
                          throw new java.io.EOFException();
                      }
                      readedSum += readed;
                  }
              }
              return buffer;
          } catch (IOException ioe) {
              // Logs the failure and its stack trace, then rethrows the same exception, so callers
              // still see it.
              P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
              P4Logger.getLocation().throwing(ioe);
              throw ioe;
          }
      }
      /**
       * Same format and loop as the overload above, reading from the data stream. Dispatch uses
       * this overload to decode its String arguments.
       */
      public byte[] readByteArray(DataOptInputStream in) throws IOException {
          byte[] buffer = null;
          try {
              final int byteArrayLength = in.readInt();				
              if (byteArrayLength == -1)
                  return null;
              if (byteArrayLength == 0)
                  return new byte[0];
			
              if (byteArrayLength > 0) {
                  buffer = new byte[byteArrayLength];

                  int readed = 0;
                  int readedSum = 0;
                  while (readed != -1 && readedSum < byteArrayLength) {
                      readed = in.read(buffer, readedSum, byteArrayLength - readedSum);
                      if (readed == -1) {
                          throw new java.io.EOFException();
                      }
                      readedSum += readed;
                  }
              }
              return buffer;
          } catch (IOException ioe) {
              P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
              P4Logger.getLocation().throwing(ioe);
              throw ioe;
          }
      }
    /**
     * Writes the format the readByteArray overloads expect: -1 for null, 0 for an empty array, or
     * the length followed by the bytes themselves.
     */
    public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
      try {
	if (data == null) 
		out.writeInt(-1);
	else if (data != null && data.length == 0) 
		out.writeInt(0);
	else {
		out.writeInt(data.length);
		// Writes the whole array in one call; the receiver loops until it has read data.length
		// bytes.
		out.write(data, 0, data.length);
	}
    
      } catch (IOException ioe) {
          P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
          P4Logger.getLocation().throwing(ioe);
          throw ioe;
      }
    }
    /**
     * Same encoding as the overload above, for an object output stream.
     */
    public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
      try {
	if (data == null) 
		out.writeInt(-1);
	else if (data != null && data.length == 0) 
		out.writeInt(0);
	else {
		out.writeInt(data.length);
		// Writes the entire array, the same bytes the data-stream overload writes with an explicit
		// offset and length.
		out.write(data);
	}
    
      } catch (IOException ioe) {
          P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
          P4Logger.getLocation().throwing(ioe);
          throw ioe;
      }
    }
}
