/*
 * Receives remote P4 calls for a data-source manager and turns each one into a direct call on the
 * DataSourceManagerImpl that delegate() returns. The operations table gives each callable method a
 * number, and dispatch switches on that number to read the arguments, call the implementation and
 * write any result back on the call's reply stream. Most methods are listed twice: a plain form
 * that uses the call's object streams, and a prefixed form that uses the call's data streams for
 * strings and primitives. The prefixed forms send each string as a length-prefixed UTF-8 byte
 * array through readByteArray and writeByteArray. The table order and the case numbers in dispatch
 * must stay in step.
 */
package com.sap.engine.services.dbpool.deploy;

import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.util.ArrayLong;
import com.sap.engine.lib.util.HashMapLongObject;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Extends P4RemoteObject, whose delegate() supplies the object that dispatch forwards to, and
 * implements SkeletonOpt through getOperations, getImplemntsObjects and dispatch.
 */
public class DataSourceManagerImplp4_Skel extends P4RemoteObject implements SkeletonOpt, java.rmi.Remote {

  /**
   * A per-instance java.util.logging logger named after the runtime class, so a subclass would log
   * under its own name; the stream helpers below report through P4Logger instead.
   */
  Logger stubLogger = Logger.getLogger(this.getClass().getName()); 

  /**
   * Stores available operations for P4 communication.
   */
  private static final Operation[] operations = {
    new Operation("getAvailableDataSourceProperties(com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)"),
    new Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"),
    new Operation("2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)"),
    new Operation("getCurrentSize(java.lang.String)"),
    new Operation("4_p4_getCurrentSize(java.lang.String)"),
    new Operation("removeInitStatements(java.lang.String)"),
    new Operation("4_p4_removeInitStatements(java.lang.String)"),
    new Operation("stopApplication(java.lang.String)"),
    new Operation("4_p4_stopApplication(java.lang.String)"),
    new Operation("getMaxSize(java.lang.String)"),
    new Operation("4_p4_getMaxSize(java.lang.String)"),
    new Operation("getDrivers()"),
    new Operation("1_p4_getDrivers()"),
    new Operation("getSystemNativeDataSourceDescriptor()"),
    new Operation("1_p4_getSystemNativeDataSourceDescriptor()"),
    new Operation("addInitStatements(java.lang.String,com.sap.engine.services.dbpool.deploy.StatementEntry[])"),
    new Operation("2_p4_addInitStatements(java.lang.String,com.sap.engine.services.dbpool.deploy.StatementEntry[])"),
    new Operation("getUsedConnectionsCount(java.lang.String)"),
    new Operation("4_p4_getUsedConnectionsCount(java.lang.String)"),
    new Operation("deploy(com.sap.engine.lib.io.SerializableFile)"),
    new Operation("2_p4_deploy(com.sap.engine.lib.io.SerializableFile)"),
    new Operation("executeInitStatements(java.lang.String)"),
    new Operation("4_p4_executeInitStatements(java.lang.String)"),
    new Operation("getIncrementStep(java.lang.String)"),
    new Operation("4_p4_getIncrementStep(java.lang.String)"),
    new Operation("testDS(java.lang.String,java.lang.String)"),
    new Operation("4_p4_testDS(java.lang.String,java.lang.String)"),
    new Operation("removeApplication(java.lang.String)"),
    new Operation("4_p4_removeApplication(java.lang.String)"),
    new Operation("safeUpdateDataSource(java.lang.String,java.util.Vector,java.lang.String)"),
    new Operation("2_p4_safeUpdateDataSource(java.lang.String,java.util.Vector,java.lang.String)"),
    new Operation("getAliases()"),
    new Operation("1_p4_getAliases()"),
    new Operation("getInitStatements()"),
    new Operation("1_p4_getInitStatements()"),
    new Operation("undefineJdbcDriver(java.lang.String)"),
    new Operation("4_p4_undefineJdbcDriver(java.lang.String)"),
    new Operation("startApplication(java.lang.String)"),
    new Operation("4_p4_startApplication(java.lang.String)"),
    new Operation("updateDataSourceApplication(java.lang.String,java.util.Vector,boolean)"),
    new Operation("2_p4_updateDataSourceApplication(java.lang.String,java.util.Vector,boolean)"),
    new Operation("listFreeConnections(java.lang.String)"),
    new Operation("1_p4_listFreeConnections(java.lang.String)"),
    new Operation("defineJdbcDriver(java.lang.String)"),
    new Operation("4_p4_defineJdbcDriver(java.lang.String)"),
    new Operation("getSystemDataSourceDescriptor()"),
    new Operation("1_p4_getSystemDataSourceDescriptor()"),
    new Operation("deployJdbcDriver(java.lang.String,com.sap.engine.lib.io.SerializableFile[])"),
    new Operation("2_p4_deployJdbcDriver(java.lang.String,com.sap.engine.lib.io.SerializableFile[])"),
    new Operation("isStandAloneApplication(java.lang.String)"),
    new Operation("4_p4_isStandAloneApplication(java.lang.String)"),
    new Operation("getMyApplications()"),
    new Operation("1_p4_getMyApplications()"),
    new Operation("listUsedConnections(java.lang.String)"),
    new Operation("1_p4_listUsedConnections(java.lang.String)"),
    new Operation("getInitSize(java.lang.String)"),
    new Operation("4_p4_getInitSize(java.lang.String)"),
    new Operation("dbInit(com.sap.engine.lib.io.SerializableFile)"),
    new Operation("2_p4_dbInit(com.sap.engine.lib.io.SerializableFile)"),
    new Operation("undeployJdbcDriver(java.lang.String)"),
    new Operation("4_p4_undeployJdbcDriver(java.lang.String)"),
    new Operation("getJDBCComponents(java.lang.String)"),
    new Operation("1_p4_getJDBCComponents(java.lang.String)"),
    new Operation("createDataSource(java.lang.String,com.sap.engine.services.dbpool.deploy.JDBCDescriptor)"),
    new Operation("2_p4_createDataSource(java.lang.String,com.sap.engine.services.dbpool.deploy.JDBCDescriptor)"),
    new Operation("updateAliasesApplication(java.lang.String,java.util.Hashtable)"),
    new Operation("2_p4_updateAliasesApplication(java.lang.String,java.util.Hashtable)"),
    new Operation("getServerLibraries()"),
    new Operation("1_p4_getServerLibraries()"),
    new Operation("getDataSources()"),
    new Operation("1_p4_getDataSources()"),
    new Operation("isApplicationStarted(java.lang.String)"),
    new Operation("4_p4_isApplicationStarted(java.lang.String)"),
    new Operation("pingDataSourceConnection(com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)"),
    new Operation("2_p4_pingDataSourceConnection(com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)"),
    new Operation("getMinSize(java.lang.String)"),
    new Operation("4_p4_getMinSize(java.lang.String)")
  };

  /**
   * Returns an array of <code>Operation</code>.
   */
  public Operation[] getOperations() {
    // The position of each entry is the opnum that dispatch switches on: entry 0 is
    // getAvailableDataSourceProperties, entries 1 and 2 are the two forms of
    // registerManagementListener, and so on up to entry 76. Inserting or reordering an entry would
    // shift every later number and send calls to the wrong case. The static array itself is
    // returned, so all callers share it and must not change it.
    return operations;
  }

  /**
   * An array of remote interfaces, which are implemented by the remote object.
   */
  private static final String[] _implements = { 
    "com.sap.engine.services.dbpool.deploy.DataSourceManager"  };

  /**
   * Returns an array of <code>String</code>, which represents the remote interfaces.
   */
  public String[] getImplemntsObjects() {
    // Holds only the name of the DataSourceManager interface. As with getOperations, the shared
    // static array is returned rather than a copy.
    return _implements;
  }

  /**
   * This method dispatches P4 calls to the fitting methods.
   */
  public void dispatch(Remote obj, Dispatch call, int opnum) throws Exception {
    // The cast requires delegate() to return a DataSourceManagerImpl; any other type fails with
    // ClassCastException here, before a single argument has been read from the call.
    DataSourceManagerImpl impl = (DataSourceManagerImpl) delegate();
    // Both input views are fetched before the switch. Each case reads from only one of them, and
    // which one depends on the form of the operation that opnum names.
    P4ObjectInput in = call.getInputStream();
    DataOptInputStream dataIn = call.getDataInputStream();
    // As the cases show, plain names read arguments with readObject and reply on the object
    // output. The '1_p4_' form reads string arguments from dataIn and replies with writeObject,
    // '2_p4_' reads arguments with readObject and replies on the data output, and '4_p4_' uses the
    // data streams both ways. An opnum outside 0 to 76 matches no case, so nothing is read, called
    // or written.
    switch (opnum) {
    //getAvailableDataSourceProperties(com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)
    case 0:
      try {
        // The single argument arrives as a serialized object. A plain cast is tried first, and
        // only if the object has another class is the broker's narrow asked to turn it into the
        // settings type.
        Object _arg0 = in.readObject();
        SAP_ITSAMJ2eeJDBCCustomDataSourceSettings size;
        try {
          size = (SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)_arg0;
        }
        catch (ClassCastException cce) {
          size = (SAP_ITSAMJ2eeJDBCCustomDataSourceSettings) P4ObjectBroker.init().narrow(_arg0, SAP_ITSAMJ2eeJDBCCustomDataSourceSettings.class);
        }
        // The returned list is serialized whole with writeObject, and the flush sends the reply.
        // The table has no prefixed data-stream form of this operation, so opnum 0 is its only
        // entry.
        java.util.List retval5 = impl.getAvailableDataSourceProperties(size);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        // Every case catches and rethrows unchanged. A failure while reading arguments, inside the
        // implementation or while writing the reply therefore leaves dispatch as the original
        // exception, and the rest of that case is skipped.
        throw e;
      }
      break;
    //registerManagementListener(com.sap.engine.frame.state.ManagementListener)
    case 1:
      try {
        Object _arg0 = in.readObject();
        com.sap.engine.frame.state.ManagementListener listener;
        try {
          listener = (com.sap.engine.frame.state.ManagementListener)_arg0;
        }
        catch (ClassCastException cce) {
          listener = (com.sap.engine.frame.state.ManagementListener) P4ObjectBroker.init().narrow(_arg0, com.sap.engine.frame.state.ManagementListener.class);
        }
        // A listener is not a string, so even the prefixed form in case 2 reads it as an object
        // and narrows it.
        impl.registerManagementListener(listener);
        // registerManagementListener returns nothing, so no value is written; the object output is
        // only fetched, which matches the reply stream of the plain form.
        call.getOutputStream();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)
    case 2:
      try {
        Object _arg0 = in.readObject();
        com.sap.engine.frame.state.ManagementListener listener;
        try {
          listener = (com.sap.engine.frame.state.ManagementListener)_arg0;
        }
        catch (ClassCastException cce) {
          listener = (com.sap.engine.frame.state.ManagementListener) P4ObjectBroker.init().narrow(_arg0, com.sap.engine.frame.state.ManagementListener.class);
        }
        // The same implementation call as case 1; the only difference is the reply stream below.
        impl.registerManagementListener(listener);
        // For the '2_p4_' form the reply side is the data output, and again nothing is written
        // because the method is void.
        call.getDataOutputStream();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //getCurrentSize(java.lang.String)
    case 3:
      try {
        Object _arg0 = in.readObject();
        java.lang.String dsName;
        try {
          dsName = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          dsName = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // The int result is written as a primitive with writeInt rather than wrapped as an object,
        // so the client reads it with readInt.
        int retval4 = impl.getCurrentSize(dsName);
        P4ObjectOutput out = call.getOutputStream();
        out.writeInt(retval4);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //4_p4_getCurrentSize(java.lang.String)
    case 4:
      try {
        java.lang.String dsName = null;
        // The name arrives as a length-prefixed byte array. A length of -1 gives null, 0 gives an
        // empty array and so an empty string, and 3 followed by the bytes of abc decodes to "abc",
        // so null and empty stay distinct.
        byte[] _buf_0 = readByteArray(dataIn);
        if (_buf_0 == null) {
          dsName = null;
        } else {
          try {
            dsName = new String(_buf_0, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; if it
            // does, the checked UnsupportedEncodingException becomes the unchecked
            // UnsupportedCharsetException with a message for the operator.
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        int retval4 = impl.getCurrentSize(dsName);
        DataOptOutputStream dataOut = call.getDataOutputStream();
        // The '4_p4_' form replies on the data output, so the int goes out with
        // DataOptOutputStream.writeInt and not through the object output.
        dataOut.writeInt(retval4);
        dataOut.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //removeInitStatements(java.lang.String)
    case 5:
      try {
        Object _arg0 = in.readObject();
        java.lang.String dsName;
        try {
          dsName = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          dsName = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // The String result goes out as one object on the object output, so the client reads it
        // with readObject.
        java.lang.String retval5 = impl.removeInitStatements(dsName);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //4_p4_removeInitStatements(java.lang.String)
    case 6:
      try {
        java.lang.String dsName = null;
        byte[] _buf_0 = readByteArray(dataIn);
        if (_buf_0 == null) {
          dsName = null;
        } else {
          try {
            dsName = new String(_buf_0, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        java.lang.String retval5 = impl.removeInitStatements(dsName);
        DataOptOutputStream dataOut = call.getDataOutputStream();
        // A null result is sent as length -1 and an empty one as length 0, so the client can tell
        // them apart. Otherwise the UTF-8 bytes follow their length: "é1" becomes 3 bytes, 2 for é
        // and 1 for the digit.
        if (retval5 == null) {
          writeByteArray(dataOut, null);
        } else {
          try {
            writeByteArray(dataOut, retval5.getBytes("UTF-8"));
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        dataOut.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //stopApplication(java.lang.String)
    case 7:
      try {
        Object _arg0 = in.readObject();
        java.lang.String appName;
        try {
          appName = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          appName = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // If stopApplication throws, the output stream is never fetched and the exception leaves
        // through the rethrow below; on success the stream is fetched but nothing is written.
        impl.stopApplication(appName);
        call.getOutputStream();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //4_p4_stopApplication(java.lang.String)
    case 8:
      try {
        java.lang.String appName = null;
        // appName decodes to null when the client sent length -1, and it is passed to
        // stopApplication as null with no check here.
        byte[] _buf_0 = readByteArray(dataIn);
        if (_buf_0 == null) {
          appName = null;
        } else {
          try {
            appName = new String(_buf_0, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        // The same void call as case 7, with the data output fetched instead of the object output.
        impl.stopApplication(appName);
        call.getDataOutputStream();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //getMaxSize(java.lang.String)
    case 9:
      try {
        Object _arg0 = in.readObject();
        java.lang.String dsName;
        try {
          dsName = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          dsName = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // getMaxSize's int is written as a primitive. An exception from the call means this case
        // writes no reply bytes at all.
        int retval4 = impl.getMaxSize(dsName);
        P4ObjectOutput out = call.getOutputStream();
        out.writeInt(retval4);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //4_p4_getMaxSize(java.lang.String)
    case 10:
      try {
        java.lang.String dsName = null;
        // The same decoding as the other '4_p4_' cases: read a length, then exactly that many
        // bytes, then decode them as UTF-8.
        byte[] _buf_0 = readByteArray(dataIn);
        if (_buf_0 == null) {
          dsName = null;
        } else {
          try {
            dsName = new String(_buf_0, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        int retval4 = impl.getMaxSize(dsName);
        DataOptOutputStream dataOut = call.getDataOutputStream();
        // The int reply for the '4_p4_' form goes on the data output.
        dataOut.writeInt(retval4);
        dataOut.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //getDrivers()
    case 11:
      try {
        // getDrivers takes no arguments, so nothing is read from the call; the Hashtable is
        // serialized whole on the object output.
        java.util.Hashtable retval5 = impl.getDrivers();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //1_p4_getDrivers()
    case 12:
      try {
        // With no arguments to read and a Hashtable that has no byte-array encoding, the '1_p4_'
        // form does exactly what case 11 does, under its own opnum.
        java.util.Hashtable retval5 = impl.getDrivers();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //getSystemNativeDataSourceDescriptor()
    case 13:
      try {
        // The JDBCDescriptor result is serialized whole with writeObject.
        JDBCDescriptor retval5 = impl.getSystemNativeDataSourceDescriptor();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //1_p4_getSystemNativeDataSourceDescriptor()
    case 14:
      try {
        // Same reply as case 13; the '1_p4_' form of a no-argument method with an object result
        // has nothing to read and nothing to encode as bytes.
        JDBCDescriptor retval5 = impl.getSystemNativeDataSourceDescriptor();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //addInitStatements(java.lang.String,com.sap.engine.services.dbpool.deploy.StatementEntry[])
    case 15:
      try {
        // Arguments must be read in the order the client wrote them: the alias string first, then
        // the statement array.
        Object _arg0 = in.readObject();
        java.lang.String dbAlias;
        try {
          dbAlias = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          dbAlias = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        Object _arg1 = in.readObject();
        StatementEntry[] entries;
        try {
          entries = (StatementEntry[])_arg1;
        }
        catch (ClassCastException cce) {
          // For an array, narrow needs the array class; it is taken from an empty StatementEntry
          // array because the target type is StatementEntry[], not StatementEntry.
          entries = (StatementEntry[]) P4ObjectBroker.init().narrow(_arg1, (new StatementEntry[0]).getClass());
        }
        impl.addInitStatements(dbAlias, entries);
        call.getOutputStream();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //2_p4_addInitStatements(java.lang.String,com.sap.engine.services.dbpool.deploy.StatementEntry[])
    case 16:
      try {
        // The '2_p4_' form still reads both arguments as objects, because the statement array has
        // no byte-array encoding; only the reply side moves to the data stream.
        Object _arg0 = in.readObject();
        java.lang.String dbAlias;
        try {
          dbAlias = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          dbAlias = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        Object _arg1 = in.readObject();
        StatementEntry[] entries;
        try {
          entries = (StatementEntry[])_arg1;
        }
        catch (ClassCastException cce) {
          entries = (StatementEntry[]) P4ObjectBroker.init().narrow(_arg1, (new StatementEntry[0]).getClass());
        }
        impl.addInitStatements(dbAlias, entries);
        // addInitStatements is void, so the data output is only fetched and nothing is written to
        // it.
        call.getDataOutputStream();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //getUsedConnectionsCount(java.lang.String)
    case 17:
      try {
        Object _arg0 = in.readObject();
        java.lang.String dsName;
        try {
          dsName = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          dsName = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // The count is written as a primitive int on the object output.
        int retval4 = impl.getUsedConnectionsCount(dsName);
        P4ObjectOutput out = call.getOutputStream();
        out.writeInt(retval4);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //4_p4_getUsedConnectionsCount(java.lang.String)
    case 18:
      try {
        java.lang.String dsName = null;
        // The name is decoded from a length-prefixed UTF-8 byte array read from dataIn, not from
        // an object.
        byte[] _buf_0 = readByteArray(dataIn);
        if (_buf_0 == null) {
          dsName = null;
        } else {
          try {
            dsName = new String(_buf_0, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        int retval4 = impl.getUsedConnectionsCount(dsName);
        DataOptOutputStream dataOut = call.getDataOutputStream();
        // The same int reply as case 17, written on the data output instead.
        dataOut.writeInt(retval4);
        dataOut.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //deploy(com.sap.engine.lib.io.SerializableFile)
    case 19:
      try {
        // The file arrives as a SerializableFile object, cast directly or narrowed by the broker
        // when the cast fails.
        Object _arg0 = in.readObject();
        com.sap.engine.lib.io.SerializableFile file;
        try {
          file = (com.sap.engine.lib.io.SerializableFile)_arg0;
        }
        catch (ClassCastException cce) {
          file = (com.sap.engine.lib.io.SerializableFile) P4ObjectBroker.init().narrow(_arg0, com.sap.engine.lib.io.SerializableFile.class);
        }
        // deploy's String result goes back as a single object in this plain form.
        java.lang.String retval5 = impl.deploy(file);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //2_p4_deploy(com.sap.engine.lib.io.SerializableFile)
    case 20:
      try {
        Object _arg0 = in.readObject();
        com.sap.engine.lib.io.SerializableFile file;
        try {
          file = (com.sap.engine.lib.io.SerializableFile)_arg0;
        }
        catch (ClassCastException cce) {
          file = (com.sap.engine.lib.io.SerializableFile) P4ObjectBroker.init().narrow(_arg0, com.sap.engine.lib.io.SerializableFile.class);
        }
        // The argument side is the same as case 19; only the encoding of the String reply differs.
        java.lang.String retval5 = impl.deploy(file);
        DataOptOutputStream dataOut = call.getDataOutputStream();
        // The '2_p4_' form sends the String result as a byte array: length -1 for null, otherwise
        // the UTF-8 length followed by those bytes.
        if (retval5 == null) {
          writeByteArray(dataOut, null);
        } else {
          try {
            writeByteArray(dataOut, retval5.getBytes("UTF-8"));
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        dataOut.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //executeInitStatements(java.lang.String)
    case 21:
      try {
        Object _arg0 = in.readObject();
        java.lang.String dbAlias;
        try {
          dbAlias = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          dbAlias = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // executeInitStatements returns a String, sent as one object on the object output.
        java.lang.String retval5 = impl.executeInitStatements(dbAlias);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //4_p4_executeInitStatements(java.lang.String)
    case 22:
      try {
        // The argument read here is held in dsName while case 21 calls it dbAlias; both are passed
        // as the one argument of executeInitStatements.
        java.lang.String dsName = null;
        byte[] _buf_0 = readByteArray(dataIn);
        if (_buf_0 == null) {
          dsName = null;
        } else {
          try {
            dsName = new String(_buf_0, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        java.lang.String retval5 = impl.executeInitStatements(dsName);
        DataOptOutputStream dataOut = call.getDataOutputStream();
        // A null result becomes length -1 on the data output so the client can decode it back to
        // null.
        if (retval5 == null) {
          writeByteArray(dataOut, null);
        } else {
          try {
            writeByteArray(dataOut, retval5.getBytes("UTF-8"));
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        dataOut.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //getIncrementStep(java.lang.String)
    case 23:
      try {
        Object _arg0 = in.readObject();
        java.lang.String dsName;
        try {
          dsName = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          dsName = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // The increment step is returned as an int and written as a primitive.
        int retval4 = impl.getIncrementStep(dsName);
        P4ObjectOutput out = call.getOutputStream();
        out.writeInt(retval4);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //4_p4_getIncrementStep(java.lang.String)
    case 24:
      try {
        java.lang.String dsName = null;
        // A name sent with length 0 decodes to the empty string, not to null, and is passed on as
        // such.
        byte[] _buf_0 = readByteArray(dataIn);
        if (_buf_0 == null) {
          dsName = null;
        } else {
          try {
            dsName = new String(_buf_0, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        int retval4 = impl.getIncrementStep(dsName);
        DataOptOutputStream dataOut = call.getDataOutputStream();
        // The int reply for the '4_p4_' form goes out on the data output.
        dataOut.writeInt(retval4);
        dataOut.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //testDS(java.lang.String,java.lang.String)
    case 25:
      try {
        Object _arg0 = in.readObject();
        java.lang.String dbAlias;
        try {
          dbAlias = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          dbAlias = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // testQuery is read second, after the alias; reading them in another order would hand the
        // query to the alias parameter.
        Object _arg1 = in.readObject();
        java.lang.String testQuery;
        try {
          testQuery = (java.lang.String)_arg1;
        }
        catch (ClassCastException cce) {
          testQuery = (java.lang.String) P4ObjectBroker.init().narrow(_arg1, java.lang.String.class);
        }
        // The String result from testDS is written as one object on the object output.
        java.lang.String retval5 = impl.testDS(dbAlias, testQuery);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //4_p4_testDS(java.lang.String,java.lang.String)
    case 26:
      try {
        java.lang.String dbAlias = null;
        // Two length-prefixed strings follow each other on the data input. Each readByteArray
        // consumes exactly its own length and bytes, so an alias of 4 bytes and a query of 8 bytes
        // are read as length 4, four bytes, length 8, eight bytes.
        byte[] _buf_0 = readByteArray(dataIn);
        if (_buf_0 == null) {
          dbAlias = null;
        } else {
          try {
            dbAlias = new String(_buf_0, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        java.lang.String testQuery = null;
        // Either argument can decode to null independently, since each carries its own -1 length
        // marker.
        byte[] _buf_1 = readByteArray(dataIn);
        if (_buf_1 == null) {
          testQuery = null;
        } else {
          try {
            testQuery = new String(_buf_1, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        java.lang.String retval5 = impl.testDS(dbAlias, testQuery);
        DataOptOutputStream dataOut = call.getDataOutputStream();
        // The String reply uses the same null, empty and length-plus-bytes encoding as the
        // arguments above.
        if (retval5 == null) {
          writeByteArray(dataOut, null);
        } else {
          try {
            writeByteArray(dataOut, retval5.getBytes("UTF-8"));
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        dataOut.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //removeApplication(java.lang.String)
    case 27:
      try {
        Object _arg0 = in.readObject();
        java.lang.String appId;
        try {
          appId = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          appId = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // removeApplication is void; only the object output is fetched after it returns.
        impl.removeApplication(appId);
        call.getOutputStream();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //4_p4_removeApplication(java.lang.String)
    case 28:
      try {
        // The application id is decoded from UTF-8 bytes read from dataIn; a -1 length passes null
        // on to removeApplication.
        java.lang.String appId = null;
        byte[] _buf_0 = readByteArray(dataIn);
        if (_buf_0 == null) {
          appId = null;
        } else {
          try {
            appId = new String(_buf_0, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        impl.removeApplication(appId);
        // Nothing is written for this void call; the data output is only fetched.
        call.getDataOutputStream();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //safeUpdateDataSource(java.lang.String,java.util.Vector,java.lang.String)
    case 29:
      try {
        // Three objects are read in order: the alias, the property Vector, then the application
        // id. The client must write them in the same order.
        Object _arg0 = in.readObject();
        java.lang.String dbAlias;
        try {
          dbAlias = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          dbAlias = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        Object _arg1 = in.readObject();
        Vector props;
        try {
          props = (Vector)_arg1;
        }
        catch (ClassCastException cce) {
          // A Vector that fails the plain cast is narrowed through the broker to the Vector class.
          props = (Vector) P4ObjectBroker.init().narrow(_arg1, Vector.class);
        }
        Object _arg2 = in.readObject();
        java.lang.String appID;
        try {
          appID = (java.lang.String)_arg2;
        }
        catch (ClassCastException cce) {
          appID = (java.lang.String) P4ObjectBroker.init().narrow(_arg2, java.lang.String.class);
        }
        boolean retval5 = impl.safeUpdateDataSource(dbAlias, props, appID);
        P4ObjectOutput out = call.getOutputStream();
        // The boolean result goes out with writeBoolean as a primitive on the object output.
        out.writeBoolean(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //2_p4_safeUpdateDataSource(java.lang.String,java.util.Vector,java.lang.String)
    case 30:
      try {
        // The three arguments are read exactly as in case 29, since none of them uses the
        // byte-array encoding in the '2_p4_' form.
        Object _arg0 = in.readObject();
        java.lang.String dbAlias;
        try {
          dbAlias = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          dbAlias = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        Object _arg1 = in.readObject();
        Vector props;
        try {
          props = (Vector)_arg1;
        }
        catch (ClassCastException cce) {
          props = (Vector) P4ObjectBroker.init().narrow(_arg1, Vector.class);
        }
        Object _arg2 = in.readObject();
        java.lang.String appID;
        try {
          appID = (java.lang.String)_arg2;
        }
        catch (ClassCastException cce) {
          appID = (java.lang.String) P4ObjectBroker.init().narrow(_arg2, java.lang.String.class);
        }
        boolean retval5 = impl.safeUpdateDataSource(dbAlias, props, appID);
        DataOptOutputStream dataOut = call.getDataOutputStream();
        // The boolean reply moves to the data output for the '2_p4_' form.
        dataOut.writeBoolean(retval5);
        dataOut.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //getAliases()
    case 31:
      try {
        // The alias table is returned as a Hashtable and serialized whole.
        java.util.Hashtable retval5 = impl.getAliases();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //1_p4_getAliases()
    case 32:
      try {
        // Same as case 31: no arguments and an object result, so the '1_p4_' form reads nothing
        // and writes one object.
        java.util.Hashtable retval5 = impl.getAliases();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //getInitStatements()
    case 33:
      try {
        // getInitStatements takes no arguments; its Hashtable result is written as one object.
        java.util.Hashtable retval5 = impl.getInitStatements();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //1_p4_getInitStatements()
    case 34:
      try {
        // Identical work to case 33 under the '1_p4_' opnum.
        java.util.Hashtable retval5 = impl.getInitStatements();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //undefineJdbcDriver(java.lang.String)
    case 35:
      try {
        Object _arg0 = in.readObject();
        java.lang.String driver;
        try {
          driver = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          driver = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // The driver name is read as an object and undefineJdbcDriver's String result is written
        // back as an object.
        java.lang.String retval5 = impl.undefineJdbcDriver(driver);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //4_p4_undefineJdbcDriver(java.lang.String)
    case 36:
      try {
        java.lang.String driver = null;
        // The driver name is decoded from a length-prefixed UTF-8 byte array; null and empty names
        // arrive differently.
        byte[] _buf_0 = readByteArray(dataIn);
        if (_buf_0 == null) {
          driver = null;
        } else {
          try {
            driver = new String(_buf_0, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        java.lang.String retval5 = impl.undefineJdbcDriver(driver);
        DataOptOutputStream dataOut = call.getDataOutputStream();
        // A null String result is sent as length -1; any other result as its UTF-8 length and
        // bytes.
        if (retval5 == null) {
          writeByteArray(dataOut, null);
        } else {
          try {
            writeByteArray(dataOut, retval5.getBytes("UTF-8"));
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        dataOut.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //startApplication(java.lang.String)
    case 37:
      try {
        Object _arg0 = in.readObject();
        java.lang.String appName;
        try {
          appName = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          appName = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // startApplication is void, so after it returns only the object output is fetched.
        impl.startApplication(appName);
        call.getOutputStream();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //4_p4_startApplication(java.lang.String)
    case 38:
      try {
        java.lang.String appName = null;
        // The application name arrives as UTF-8 bytes on the data input and may decode to null.
        byte[] _buf_0 = readByteArray(dataIn);
        if (_buf_0 == null) {
          appName = null;
        } else {
          try {
            appName = new String(_buf_0, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        // The same void call as case 37; the data output is fetched and left empty.
        impl.startApplication(appName);
        call.getDataOutputStream();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //updateDataSourceApplication(java.lang.String,java.util.Vector,boolean)
    case 39:
      try {
        Object _arg0 = in.readObject();
        java.lang.String appID;
        try {
          appID = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          appID = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        Object _arg1 = in.readObject();
        Vector props;
        try {
          props = (Vector)_arg1;
        }
        catch (ClassCastException cce) {
          props = (Vector) P4ObjectBroker.init().narrow(_arg1, Vector.class);
        }
        // The boolean is a primitive written after the two objects, so it is read with readBoolean
        // only after both readObject calls.
        boolean testFirst = in.readBoolean();
        // updateDataSourceApplication is void, so no result is written.
        impl.updateDataSourceApplication(appID, props, testFirst);
        call.getOutputStream();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //2_p4_updateDataSourceApplication(java.lang.String,java.util.Vector,boolean)
    case 40:
      try {
        Object _arg0 = in.readObject();
        java.lang.String appID;
        try {
          appID = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          appID = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        Object _arg1 = in.readObject();
        Vector props;
        try {
          props = (Vector)_arg1;
        }
        catch (ClassCastException cce) {
          props = (Vector) P4ObjectBroker.init().narrow(_arg1, Vector.class);
        }
        // Even in the '2_p4_' form the boolean comes from the object input, in the same position
        // after the id and the Vector.
        boolean testFirst = in.readBoolean();
        impl.updateDataSourceApplication(appID, props, testFirst);
        // Only the reply side differs from case 39: the data output is fetched, with nothing
        // written.
        call.getDataOutputStream();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //listFreeConnections(java.lang.String)
    case 41:
      try {
        Object _arg0 = in.readObject();
        java.lang.String dbAlias;
        try {
          dbAlias = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          dbAlias = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // The ArrayLong result is serialized whole on the object output.
        ArrayLong retval5 = impl.listFreeConnections(dbAlias);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //1_p4_listFreeConnections(java.lang.String)
    case 42:
      try {
        // Here the argument uses the data stream, decoded from UTF-8 bytes, as the '1_p4_' form
        // does for strings.
        java.lang.String dsName = null;
        byte[] _buf_0 = readByteArray(dataIn);
        if (_buf_0 == null) {
          dsName = null;
        } else {
          try {
            dsName = new String(_buf_0, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        ArrayLong retval5 = impl.listFreeConnections(dsName);
        // The ArrayLong result has no byte-array encoding, so the '1_p4_' form replies with
        // writeObject on the object output.
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //defineJdbcDriver(java.lang.String)
    case 43:
      try {
        Object _arg0 = in.readObject();
        java.lang.String driverName;
        try {
          driverName = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          driverName = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // defineJdbcDriver's String result is written as one object in this plain form.
        java.lang.String retval5 = impl.defineJdbcDriver(driverName);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //4_p4_defineJdbcDriver(java.lang.String)
    case 44:
      try {
        java.lang.String driverName = null;
        // The driver name comes as a length-prefixed byte array on the data input.
        byte[] _buf_0 = readByteArray(dataIn);
        if (_buf_0 == null) {
          driverName = null;
        } else {
          try {
            driverName = new String(_buf_0, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        java.lang.String retval5 = impl.defineJdbcDriver(driverName);
        DataOptOutputStream dataOut = call.getDataOutputStream();
        // The String result is sent as -1 for null, otherwise as its UTF-8 length followed by the
        // bytes.
        if (retval5 == null) {
          writeByteArray(dataOut, null);
        } else {
          try {
            writeByteArray(dataOut, retval5.getBytes("UTF-8"));
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        dataOut.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //getSystemDataSourceDescriptor()
    case 45:
      try {
        // No arguments; the JDBCDescriptor returned is serialized whole.
        JDBCDescriptor retval5 = impl.getSystemDataSourceDescriptor();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //1_p4_getSystemDataSourceDescriptor()
    case 46:
      try {
        // The '1_p4_' form has nothing to read and an object result, so it matches case 45.
        JDBCDescriptor retval5 = impl.getSystemDataSourceDescriptor();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //deployJdbcDriver(java.lang.String,com.sap.engine.lib.io.SerializableFile[])
    case 47:
      try {
        Object _arg0 = in.readObject();
        java.lang.String driverName;
        try {
          driverName = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          driverName = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // The second argument is an array of files, read only after the driver name has been read.
        Object _arg1 = in.readObject();
        SerializableFile[] driverFiles;
        try {
          driverFiles = (SerializableFile[])_arg1;
        }
        catch (ClassCastException cce) {
          // As with other array arguments, narrow is given the SerializableFile[] class taken from
          // an empty array.
          driverFiles = (SerializableFile[]) P4ObjectBroker.init().narrow(_arg1, (new SerializableFile[0]).getClass());
        }
        // deployJdbcDriver is void, so the object output is only fetched after it returns.
        impl.deployJdbcDriver(driverName, driverFiles);
        call.getOutputStream();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //2_p4_deployJdbcDriver(java.lang.String,com.sap.engine.lib.io.SerializableFile[])
    case 48:
      try {
        Object _arg0 = in.readObject();
        java.lang.String driverName;
        try {
          driverName = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          driverName = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // Both arguments stay as objects in the '2_p4_' form because neither has a byte-array
        // encoding here.
        Object _arg1 = in.readObject();
        SerializableFile[] driverFiles;
        try {
          driverFiles = (SerializableFile[])_arg1;
        }
        catch (ClassCastException cce) {
          driverFiles = (SerializableFile[]) P4ObjectBroker.init().narrow(_arg1, (new SerializableFile[0]).getClass());
        }
        impl.deployJdbcDriver(driverName, driverFiles);
        // Nothing is written; the data output is fetched as the reply stream of this form.
        call.getDataOutputStream();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //isStandAloneApplication(java.lang.String)
    case 49:
      try {
        Object _arg0 = in.readObject();
        java.lang.String application;
        try {
          application = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          application = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // The boolean result goes out as a primitive with writeBoolean.
        boolean retval4 = impl.isStandAloneApplication(application);
        P4ObjectOutput out = call.getOutputStream();
        out.writeBoolean(retval4);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //4_p4_isStandAloneApplication(java.lang.String)
    case 50:
      try {
        java.lang.String application = null;
        // The application name is decoded from UTF-8 bytes read from dataIn.
        byte[] _buf_0 = readByteArray(dataIn);
        if (_buf_0 == null) {
          application = null;
        } else {
          try {
            application = new String(_buf_0, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        boolean retval4 = impl.isStandAloneApplication(application);
        DataOptOutputStream dataOut = call.getDataOutputStream();
        // The boolean reply for the '4_p4_' form is written on the data output.
        dataOut.writeBoolean(retval4);
        dataOut.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //getMyApplications()
    case 51:
      try {
        // The String array result is serialized whole, so a null array or null elements travel
        // inside that one object.
        java.lang.String[] retval5 = impl.getMyApplications();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //1_p4_getMyApplications()
    case 52:
      try {
        // Same as case 51; an array result is not byte-encoded, so the '1_p4_' form still writes
        // one object.
        java.lang.String[] retval5 = impl.getMyApplications();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //listUsedConnections(java.lang.String)
    case 53:
      try {
        Object _arg0 = in.readObject();
        java.lang.String dbAlias;
        try {
          dbAlias = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          dbAlias = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // The HashMapLongObject result is serialized whole on the object output.
        HashMapLongObject retval5 = impl.listUsedConnections(dbAlias);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //1_p4_listUsedConnections(java.lang.String)
    case 54:
      try {
        // The name is read from dataIn as a length-prefixed UTF-8 string, as the '1_p4_' form
        // does.
        java.lang.String dsName = null;
        byte[] _buf_0 = readByteArray(dataIn);
        if (_buf_0 == null) {
          dsName = null;
        } else {
          try {
            dsName = new String(_buf_0, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        HashMapLongObject retval5 = impl.listUsedConnections(dsName);
        // The map result has no byte-array encoding, so it goes back with writeObject on the
        // object output.
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //getInitSize(java.lang.String)
    case 55:
      try {
        Object _arg0 = in.readObject();
        java.lang.String dsName;
        try {
          dsName = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          dsName = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // The initial size is an int written as a primitive.
        int retval4 = impl.getInitSize(dsName);
        P4ObjectOutput out = call.getOutputStream();
        out.writeInt(retval4);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //4_p4_getInitSize(java.lang.String)
    case 56:
      try {
        java.lang.String dsName = null;
        // The data source name is decoded from the byte-array form on the data input.
        byte[] _buf_0 = readByteArray(dataIn);
        if (_buf_0 == null) {
          dsName = null;
        } else {
          try {
            dsName = new String(_buf_0, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        int retval4 = impl.getInitSize(dsName);
        DataOptOutputStream dataOut = call.getDataOutputStream();
        // The int reply for the '4_p4_' form is written on the data output.
        dataOut.writeInt(retval4);
        dataOut.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //dbInit(com.sap.engine.lib.io.SerializableFile)
    case 57:
      try {
        // The configuration file arrives as a SerializableFile object.
        Object _arg0 = in.readObject();
        com.sap.engine.lib.io.SerializableFile configFile;
        try {
          configFile = (com.sap.engine.lib.io.SerializableFile)_arg0;
        }
        catch (ClassCastException cce) {
          configFile = (com.sap.engine.lib.io.SerializableFile) P4ObjectBroker.init().narrow(_arg0, com.sap.engine.lib.io.SerializableFile.class);
        }
        // dbInit's String result is written back as one object.
        java.lang.String retval5 = impl.dbInit(configFile);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //2_p4_dbInit(com.sap.engine.lib.io.SerializableFile)
    case 58:
      try {
        Object _arg0 = in.readObject();
        com.sap.engine.lib.io.SerializableFile configFile;
        try {
          configFile = (com.sap.engine.lib.io.SerializableFile)_arg0;
        }
        catch (ClassCastException cce) {
          configFile = (com.sap.engine.lib.io.SerializableFile) P4ObjectBroker.init().narrow(_arg0, com.sap.engine.lib.io.SerializableFile.class);
        }
        // The argument side is the same as case 57; the String reply below is byte-encoded
        // instead.
        java.lang.String retval5 = impl.dbInit(configFile);
        DataOptOutputStream dataOut = call.getDataOutputStream();
        // A null result is sent as length -1, anything else as its UTF-8 length and bytes on the
        // data output.
        if (retval5 == null) {
          writeByteArray(dataOut, null);
        } else {
          try {
            writeByteArray(dataOut, retval5.getBytes("UTF-8"));
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        dataOut.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //undeployJdbcDriver(java.lang.String)
    case 59:
      try {
        Object _arg0 = in.readObject();
        java.lang.String driverName;
        try {
          driverName = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          driverName = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // undeployJdbcDriver is void; the object output is only fetched.
        impl.undeployJdbcDriver(driverName);
        call.getOutputStream();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //4_p4_undeployJdbcDriver(java.lang.String)
    case 60:
      try {
        java.lang.String driverName = null;
        // The driver name is decoded from UTF-8 bytes; a length of -1 passes null to
        // undeployJdbcDriver.
        byte[] _buf_0 = readByteArray(dataIn);
        if (_buf_0 == null) {
          driverName = null;
        } else {
          try {
            driverName = new String(_buf_0, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        impl.undeployJdbcDriver(driverName);
        // Nothing is written for this void call; the data output is only fetched.
        call.getDataOutputStream();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //getJDBCComponents(java.lang.String)
    case 61:
      try {
        Object _arg0 = in.readObject();
        java.lang.String applicationApplication;
        try {
          applicationApplication = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          applicationApplication = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // The JDBCComponents result is serialized whole on the object output.
        JDBCComponents retval5 = impl.getJDBCComponents(applicationApplication);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //1_p4_getJDBCComponents(java.lang.String)
    case 62:
      try {
        // The argument is decoded from a length-prefixed byte array, as for other '1_p4_' string
        // arguments.
        java.lang.String applicationApplication = null;
        byte[] _buf_0 = readByteArray(dataIn);
        if (_buf_0 == null) {
          applicationApplication = null;
        } else {
          try {
            applicationApplication = new String(_buf_0, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        JDBCComponents retval5 = impl.getJDBCComponents(applicationApplication);
        // The JDBCComponents result is an object, so even this form replies with writeObject.
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //createDataSource(java.lang.String,com.sap.engine.services.dbpool.deploy.JDBCDescriptor)
    case 63:
      try {
        Object _arg0 = in.readObject();
        java.lang.String dsName;
        try {
          dsName = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          dsName = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // The descriptor is read after the name, and narrowed to JDBCDescriptor if the plain cast
        // fails.
        Object _arg1 = in.readObject();
        JDBCDescriptor descriptor;
        try {
          descriptor = (JDBCDescriptor)_arg1;
        }
        catch (ClassCastException cce) {
          descriptor = (JDBCDescriptor) P4ObjectBroker.init().narrow(_arg1, JDBCDescriptor.class);
        }
        // The String returned by createDataSource is written as one object.
        java.lang.String retval5 = impl.createDataSource(dsName, descriptor);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //2_p4_createDataSource(java.lang.String,com.sap.engine.services.dbpool.deploy.JDBCDescriptor)
    case 64:
      try {
        Object _arg0 = in.readObject();
        java.lang.String dsName;
        try {
          dsName = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          dsName = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        Object _arg1 = in.readObject();
        JDBCDescriptor descriptor;
        try {
          descriptor = (JDBCDescriptor)_arg1;
        }
        catch (ClassCastException cce) {
          descriptor = (JDBCDescriptor) P4ObjectBroker.init().narrow(_arg1, JDBCDescriptor.class);
        }
        // Arguments are read as objects exactly as in case 63; only the reply encoding differs.
        java.lang.String retval5 = impl.createDataSource(dsName, descriptor);
        DataOptOutputStream dataOut = call.getDataOutputStream();
        // The String result is encoded as -1 for null, otherwise its UTF-8 length and bytes.
        if (retval5 == null) {
          writeByteArray(dataOut, null);
        } else {
          try {
            writeByteArray(dataOut, retval5.getBytes("UTF-8"));
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        dataOut.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //updateAliasesApplication(java.lang.String,java.util.Hashtable)
    case 65:
      try {
        Object _arg0 = in.readObject();
        java.lang.String appName;
        try {
          appName = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          appName = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // The alias Hashtable follows the application name and is narrowed to Hashtable if needed.
        Object _arg1 = in.readObject();
        Hashtable aliases;
        try {
          aliases = (Hashtable)_arg1;
        }
        catch (ClassCastException cce) {
          aliases = (Hashtable) P4ObjectBroker.init().narrow(_arg1, Hashtable.class);
        }
        // updateAliasesApplication is void, so only the object output is fetched afterwards.
        impl.updateAliasesApplication(appName, aliases);
        call.getOutputStream();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //2_p4_updateAliasesApplication(java.lang.String,java.util.Hashtable)
    case 66:
      try {
        Object _arg0 = in.readObject();
        java.lang.String appName;
        try {
          appName = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          appName = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        Object _arg1 = in.readObject();
        Hashtable aliases;
        try {
          aliases = (Hashtable)_arg1;
        }
        catch (ClassCastException cce) {
          aliases = (Hashtable) P4ObjectBroker.init().narrow(_arg1, Hashtable.class);
        }
        // Same call as case 65; the data output is fetched with nothing written.
        impl.updateAliasesApplication(appName, aliases);
        call.getDataOutputStream();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //getServerLibraries()
    case 67:
      try {
        // The library table is returned as a Hashtable and serialized whole.
        java.util.Hashtable retval5 = impl.getServerLibraries();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //1_p4_getServerLibraries()
    case 68:
      try {
        // No arguments and an object result, so this matches case 67 under the '1_p4_' opnum.
        java.util.Hashtable retval5 = impl.getServerLibraries();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //getDataSources()
    case 69:
      try {
        // getDataSources takes no arguments; its Hashtable is written as one object.
        java.util.Hashtable retval5 = impl.getDataSources();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //1_p4_getDataSources()
    case 70:
      try {
        // Identical to case 69; the '1_p4_' form changes nothing for a no-argument object result.
        java.util.Hashtable retval5 = impl.getDataSources();
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(retval5);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //isApplicationStarted(java.lang.String)
    case 71:
      try {
        Object _arg0 = in.readObject();
        java.lang.String applicationApplication;
        try {
          applicationApplication = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          applicationApplication = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // The boolean result is written as a primitive on the object output.
        boolean retval4 = impl.isApplicationStarted(applicationApplication);
        P4ObjectOutput out = call.getOutputStream();
        out.writeBoolean(retval4);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //4_p4_isApplicationStarted(java.lang.String)
    case 72:
      try {
        java.lang.String applicationApplication = null;
        // The application name is decoded from UTF-8 bytes on the data input and may be null.
        byte[] _buf_0 = readByteArray(dataIn);
        if (_buf_0 == null) {
          applicationApplication = null;
        } else {
          try {
            applicationApplication = new String(_buf_0, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        boolean retval4 = impl.isApplicationStarted(applicationApplication);
        DataOptOutputStream dataOut = call.getDataOutputStream();
        // The boolean reply for the '4_p4_' form goes on the data output.
        dataOut.writeBoolean(retval4);
        dataOut.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //pingDataSourceConnection(com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)
    case 73:
      try {
        Object _arg0 = in.readObject();
        SAP_ITSAMJ2eeJDBCCustomDataSourceSettings dsName;
        try {
          dsName = (SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)_arg0;
        }
        catch (ClassCastException cce) {
          dsName = (SAP_ITSAMJ2eeJDBCCustomDataSourceSettings) P4ObjectBroker.init().narrow(_arg0, SAP_ITSAMJ2eeJDBCCustomDataSourceSettings.class);
        }
        // pingDataSourceConnection returns a long, which is written as a primitive with writeLong.
        long retval8 = impl.pingDataSourceConnection(dsName);
        P4ObjectOutput out = call.getOutputStream();
        out.writeLong(retval8);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //2_p4_pingDataSourceConnection(com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)
    case 74:
      try {
        Object _arg0 = in.readObject();
        SAP_ITSAMJ2eeJDBCCustomDataSourceSettings dsName;
        try {
          dsName = (SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)_arg0;
        }
        catch (ClassCastException cce) {
          dsName = (SAP_ITSAMJ2eeJDBCCustomDataSourceSettings) P4ObjectBroker.init().narrow(_arg0, SAP_ITSAMJ2eeJDBCCustomDataSourceSettings.class);
        }
        // The settings object is read from the object input as in case 73; only the long reply
        // moves to the data output.
        long retval8 = impl.pingDataSourceConnection(dsName);
        DataOptOutputStream dataOut = call.getDataOutputStream();
        dataOut.writeLong(retval8);
        dataOut.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //getMinSize(java.lang.String)
    case 75:
      try {
        Object _arg0 = in.readObject();
        java.lang.String dsName;
        try {
          dsName = (java.lang.String)_arg0;
        }
        catch (ClassCastException cce) {
          dsName = (java.lang.String) P4ObjectBroker.init().narrow(_arg0, java.lang.String.class);
        }
        // The minimum size is an int written as a primitive on the object output.
        int retval4 = impl.getMinSize(dsName);
        P4ObjectOutput out = call.getOutputStream();
        out.writeInt(retval4);
        out.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    //4_p4_getMinSize(java.lang.String)
    case 76:
      try {
        java.lang.String dsName = null;
        // The name is decoded from the byte-array form, the last '4_p4_' case in the table.
        byte[] _buf_0 = readByteArray(dataIn);
        if (_buf_0 == null) {
          dsName = null;
        } else {
          try {
            dsName = new String(_buf_0, "UTF-8");
          } catch (UnsupportedEncodingException usce) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        int retval4 = impl.getMinSize(dsName);
        DataOptOutputStream dataOut = call.getDataOutputStream();
        // The int reply is written on the data output and flushed, ending the call.
        dataOut.writeInt(retval4);
        dataOut.flush();
      }
      catch (Exception e) {
        throw e;
      }
      break;
    }
  }

  /**
   * Reads one length-prefixed byte array from an object input: -1 means null, 0 an empty array,
   * and a positive length that many bytes. It mirrors the writeByteArray overloads.
   */
  public byte[] readByteArray(P4ObjectInput in, int caller) throws IOException {

    byte[] buf = null;
    try {
      int length1 = in.readInt();
      // A length of -1 is the marker that writeByteArray sends for a null array.
      if (length1 == -1) {
        buf = null;
      } else {
        // A zero length gives an empty array, not null, and no further bytes are read.
        if (length1 == 0) {
          buf = new byte[0];
        } else {
          if (length1 > 0) {
            buf = new byte[length1];
            // A single read may return fewer bytes than asked, so the loop keeps reading into the
            // rest of the buffer and result counts the bytes received so far. For length 10, if
            // the first read returns 6, the next asks for 4 bytes at offset 6, and the loop ends
            // when result reaches 10.
            for (int len = 0, result = 0; len != -1 && result < length1 ; result += len) {
              len = in.read(buf, result, length1-result);
              if (len == -1) {
                // The stream ended before all length bytes arrived, so an EOFException is thrown
                // instead of returning a partly filled array.
                throw new java.io.EOFException();
              }
            }
          }
        }
      }
      // A length below -1 matches no branch above, so buf is still null and is returned as it is
      // for -1.
      return buf;

    } catch (IOException ioe) {
      // Every IOException, including the EOFException above, is logged at debug level, recorded as
      // thrown, and rethrown unchanged to the caller.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }

  }

  /**
   * Reads the same format from the call's data input; the dispatch cases use this overload for
   * every string argument of the '1_p4_' and '4_p4_' forms.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException {

    byte[] buf = null;
    try {
      int length1 = in.readInt();
      if (length1 == -1) {
        buf = null;
      } else {
        if (length1 == 0) {
          buf = new byte[0];
        } else {
          if (length1 > 0) {
            buf = new byte[length1];
            // The same short-read loop as the other overload: for length 5 with reads of 2 and
            // then 3, result goes 0, 2, 5 and the loop stops.
            for (int len = 0, result = 0; len != -1 && result < length1 ; result += len) {
              len = in.read(buf, result, length1-result);
              if (len == -1) {
                // End of stream before length bytes is reported as EOFException, never as a
                // shorter array.
                throw new java.io.EOFException();
              }
            }
          }
        }
      }
      return buf;

    } catch (IOException ioe) {
      // Read failures are logged at debug level and traced before being rethrown unchanged.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }

  }

  /**
   * Writes the counterpart of readByteArray on a data output: -1 for null, 0 alone for an empty
   * array, otherwise the length followed by all the bytes. A null string and an empty string
   * therefore arrive differently and are read back as null and as an empty array.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] b) throws IOException {
    
    try {
      if (b == null) {
        out.writeInt(-1);
      } else {
        if (b != null && b.length == 0) {
          // For an empty array only the zero length is written; no byte payload follows.
          out.writeInt(0);          
        } else {
          out.writeInt(b.length);
          // The whole array is written from offset 0, and the length written just before tells the
          // reader how many bytes to expect, so "abc" goes out as length 3 and three bytes.
          out.write(b, 0, b.length); 
        }
      }
    } catch (IOException ioe) {
      // Write failures are logged at debug level, recorded as thrown, and rethrown unchanged.
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }

  }

  /**
   * Writes the same -1, 0 or length-plus-bytes format on an object output.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] b) throws IOException {
    
    try {
      if (b == null) {
        out.writeInt(-1);
      } else {
        if (b != null && b.length == 0) {
          out.writeInt(0);          
        } else {
          out.writeInt(b.length);
          // write(b) sends every byte of b right after its length, matching what readByteArray
          // expects on the other side.
          out.write(b); 
        }
      }
    } catch (IOException ioe) {
      // As in the other overloads, the IOException is logged and traced, then rethrown to the
      // caller.
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }

  }


}
