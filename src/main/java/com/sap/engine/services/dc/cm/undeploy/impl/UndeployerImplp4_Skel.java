/*
 * Serves remote calls to an UndeployerImpl over the P4 transport: dispatch takes an operation
 * number, reads that operation's arguments in order from the call, runs the matching method on the
 * delegate and writes any return value back. The operations table fixes the numbering, so each
 * index in it must match the case of the same number in dispatch. Most entries come in pairs: a
 * plain signature, then a prefixed variant that calls the same delegate method but may read
 * arguments or reply through the call's data streams instead of its object streams. Object
 * arguments are first cast directly and, when that fails, passed through the broker's narrow. The
 * byte array helpers read and write a length-prefixed layout in which -1 marks null, 0 an empty
 * array and a positive n is followed by n bytes; case 26 uses it to receive a UTF-8 string.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.ErrorStrategyAction;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployResult;
import com.sap.engine.services.dc.cm.undeploy.UndeployWorkflowStrategy;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentStrategy;
import com.sap.engine.services.dc.event.ClusterListener;
import com.sap.engine.services.dc.event.EventMode;
import com.sap.engine.services.dc.event.ListenerMode;
import com.sap.engine.services.dc.event.UndeploymentListener;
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
import java.util.logging.Logger;

/**
 * Holds no undeploy logic of its own; every case in dispatch forwards to the object returned by
 * delegate(), cast to UndeployerImpl.
 */
public class UndeployerImplp4_Skel extends P4RemoteObject implements SkeletonOpt, Remote {
  Logger stubLogger = Logger.getLogger(getClass().getName());

  /**
   * Index order is the contract with callers: entry i is the opnum that selects case i in
   * dispatch, so inserting or reordering an entry shifts every later opnum. For example, index 5
   * is the UndeployItem[] overload of undeploy and index 2 is the GenericUndeployItem[] one. The
   * two undeploy overloads (2 and 5) and getErrorStrategy (10) have no prefixed twin, and each of
   * the other plain entries is followed directly by its prefixed variant, giving 31 entries, 0 to
   * 30.
   */
  private static final Operation[] operations = {
          new Operation("removeObserver(com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver)"),
          new Operation("2_p4_removeObserver(com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver)"),
          new Operation("undeploy(com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem[],java.lang.String)"),
          new Operation("getOfflineUndeployTransactionIDs()"),
          new Operation("1_p4_getOfflineUndeployTransactionIDs()"),
          new Operation("undeploy(com.sap.engine.services.dc.cm.undeploy.UndeployItem[],java.lang.String)"),
          new Operation("setErrorStrategy(com.sap.engine.services.dc.cm.ErrorStrategyAction,com.sap.engine.services.dc.cm.ErrorStrategy)"),
          new Operation("2_p4_setErrorStrategy(com.sap.engine.services.dc.cm.ErrorStrategyAction,com.sap.engine.services.dc.cm.ErrorStrategy)"),
          new Operation("addObserver(com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver)"),
          new Operation("2_p4_addObserver(com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver)"),
          new Operation("getErrorStrategy(com.sap.engine.services.dc.cm.ErrorStrategyAction)"),
          new Operation("getUndeployWorkflowStrategy()"), new Operation("1_p4_getUndeployWorkflowStrategy()"),
          new Operation("addClusterListener(com.sap.engine.services.dc.event.ClusterListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)"),
          new Operation("2_p4_addClusterListener(com.sap.engine.services.dc.event.ClusterListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)"),
          new Operation("setOnlineDeployemtOfCoreComponents(boolean)"),
          new Operation("4_p4_setOnlineDeployemtOfCoreComponents(boolean)"),
          new Operation("getUndeploymentStrategy()"), new Operation("1_p4_getUndeploymentStrategy()"),
          new Operation("removeUndeploymentListener(com.sap.engine.services.dc.event.UndeploymentListener)"),
          new Operation("2_p4_removeUndeploymentListener(com.sap.engine.services.dc.event.UndeploymentListener)"),
          new Operation("setUndeployWorkflowStrategy(com.sap.engine.services.dc.cm.undeploy.UndeployWorkflowStrategy)"),
          new Operation("2_p4_setUndeployWorkflowStrategy(com.sap.engine.services.dc.cm.undeploy.UndeployWorkflowStrategy)"),
          new Operation("addUndeploymentListener(com.sap.engine.services.dc.event.UndeploymentListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)"),
          new Operation("2_p4_addUndeploymentListener(com.sap.engine.services.dc.event.UndeploymentListener,com.sap.engine.services.dc.event.ListenerMode,com.sap.engine.services.dc.event.EventMode)"),
          new Operation("getUndeployResult(java.lang.String)"), new Operation("1_p4_getUndeployResult(java.lang.String)"),
          new Operation("setUndeploymentStrategy(com.sap.engine.services.dc.cm.undeploy.UndeploymentStrategy)"),
          new Operation("2_p4_setUndeploymentStrategy(com.sap.engine.services.dc.cm.undeploy.UndeploymentStrategy)"),
          new Operation("removeClusterListener(com.sap.engine.services.dc.event.ClusterListener)"),
          new Operation("2_p4_removeClusterListener(com.sap.engine.services.dc.event.ClusterListener)")};

  /**
   * Returns the shared static array itself, so a caller that changes its elements changes the
   * numbering seen by every instance.
   */
  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Names the one remote interface this skeleton serves; getImplemntsObjects returns this shared
   * array.
   */
  private static final String[] _implements = {
          "com.sap.engine.services.dc.cm.undeploy.Undeployer"};

  public String[] getImplemntsObjects() {
    return _implements;
  }

  /**
   * Each case reads its arguments in the order of the matching signature in operations, then calls
   * the delegate. For non-void methods it also writes the result with writeObject and flushes.
   * Reading must follow the order in which the caller wrote the arguments; reading value1 before
   * value0 would hand the delegate swapped parameters.
   */
  public void dispatch(Remote remote, Dispatch call, int opnum)
          throws Exception {
    // Every case goes through this cast. A delegate of another type therefore makes every call
    // fail with ClassCastException before any argument is read.
    UndeployerImpl impl = (UndeployerImpl) delegate();
    // Both input streams are fetched before the switch. The object stream serves nearly all cases,
    // while the data stream is read only by cases 16 and 26.
    P4ObjectInput in = call.getInputStream();
    DataOptInputStream din = call.getDataInputStream();

    // opnum is the index of the called method in operations
    switch(opnum) {
      case 0:
        // Each case wraps its work in a try whose catch rethrows the same exception unchanged. A
        // failure while reading, narrowing, invoking or writing therefore reaches the caller of
        // dispatch as is.
        try {
          Object value0 = in.readObject();
          UndeploymentObserver param0;
          try {
            // A direct cast works when the stream already produced an object of the interface
            // type. Otherwise the ClassCastException is caught and the broker's narrow is asked
            // for an UndeploymentObserver built from the received object.
            param0 = (UndeploymentObserver) value0;
          } catch (ClassCastException ex) {
            param0 = (UndeploymentObserver) P4ObjectBroker.init().narrow(value0, UndeploymentObserver.class);
          }
          impl.removeObserver(param0);
          // removeObserver returns void, so the object output stream is only obtained and nothing
          // is written to it.
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 1:
        try {
          Object value0 = in.readObject();
          UndeploymentObserver param0;
          try {
            param0 = (UndeploymentObserver) value0;
          } catch (ClassCastException ex) {
            param0 = (UndeploymentObserver) P4ObjectBroker.init().narrow(value0, UndeploymentObserver.class);
          }
          impl.removeObserver(param0);
          // The prefixed twin of case 0 differs only here: it obtains the data output stream
          // instead of the object output stream.
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 2:
        try {
          // The item array is read first and the String second, matching the parameter order of
          // the signature at index 2.
          Object value0 = in.readObject();
          GenericUndeployItem[] param0;
          try {
            param0 = (GenericUndeployItem[]) value0;
          } catch (ClassCastException ex) {
            param0 = (GenericUndeployItem[]) P4ObjectBroker.init()
                    .narrow(value0, GenericUndeployItem[].class);
          }
          Object value1 = in.readObject();
          String param1;
          try {
            param1 = (String) value1;
          } catch (ClassCastException ex) {
            param1 = (String) P4ObjectBroker.init().narrow(value1, String.class);
          }
          // The UndeployResult is written as one object and flushed, so buffered reply data is
          // pushed out before dispatch returns.
          UndeployResult _result = impl.undeploy(param0, param1);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 3:
        try {
          // No arguments are read; the String[] from the delegate is written back whole, including
          // when it is null.
          String[] _result = impl.getOfflineUndeployTransactionIDs();
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      // Case 4, the prefixed twin of case 3, reads nothing and replies through the object output
      // stream exactly as case 3 does. Unlike the void twins, it does not switch to the data
      // stream.
      case 4:
        try {
          String[] _result = impl.getOfflineUndeployTransactionIDs();
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 5:
        try {
          // Same steps as case 2, except that the first argument is cast or narrowed to
          // UndeployItem[], which selects the other undeploy overload on the delegate.
          Object value0 = in.readObject();
          UndeployItem[] param0;
          try {
            param0 = (UndeployItem[]) value0;
          } catch (ClassCastException ex) {
            param0 = (UndeployItem[]) P4ObjectBroker.init()
                    .narrow(value0, UndeployItem[].class);
          }
          Object value1 = in.readObject();
          String param1;
          try {
            param1 = (String) value1;
          } catch (ClassCastException ex) {
            param1 = (String) P4ObjectBroker.init().narrow(value1, String.class);
          }
          UndeployResult _result = impl.undeploy(param0, param1);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 6:
        try {
          // The action is read before the strategy; each goes through its own cast-then-narrow
          // fallback.
          Object value0 = in.readObject();
          ErrorStrategyAction param0;
          try {
            param0 = (ErrorStrategyAction) value0;
          } catch (ClassCastException ex) {
            param0 = (ErrorStrategyAction) P4ObjectBroker.init().narrow(value0, ErrorStrategyAction.class);
          }
          Object value1 = in.readObject();
          ErrorStrategy param1;
          try {
            param1 = (ErrorStrategy) value1;
          } catch (ClassCastException ex) {
            param1 = (ErrorStrategy) P4ObjectBroker.init().narrow(value1, ErrorStrategy.class);
          }
          impl.setErrorStrategy(param0, param1);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 7:
        try {
          Object value0 = in.readObject();
          ErrorStrategyAction param0;
          try {
            param0 = (ErrorStrategyAction) value0;
          } catch (ClassCastException ex) {
            param0 = (ErrorStrategyAction) P4ObjectBroker.init().narrow(value0, ErrorStrategyAction.class);
          }
          Object value1 = in.readObject();
          ErrorStrategy param1;
          try {
            param1 = (ErrorStrategy) value1;
          } catch (ClassCastException ex) {
            param1 = (ErrorStrategy) P4ObjectBroker.init().narrow(value1, ErrorStrategy.class);
          }
          impl.setErrorStrategy(param0, param1);
          // As with the other void twins, the reply goes through the data output stream with
          // nothing written.
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 8:
        try {
          Object value0 = in.readObject();
          UndeploymentObserver param0;
          try {
            param0 = (UndeploymentObserver) value0;
          } catch (ClassCastException ex) {
            param0 = (UndeploymentObserver) P4ObjectBroker.init().narrow(value0, UndeploymentObserver.class);
          }
          // Adding and removing observers use the same argument handling; only the delegate method
          // differs between cases 0/1 and 8/9.
          impl.addObserver(param0);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 9:
        try {
          Object value0 = in.readObject();
          UndeploymentObserver param0;
          try {
            param0 = (UndeploymentObserver) value0;
          } catch (ClassCastException ex) {
            param0 = (UndeploymentObserver) P4ObjectBroker.init().narrow(value0, UndeploymentObserver.class);
          }
          impl.addObserver(param0);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      // getErrorStrategy has no prefixed twin, so case 11 already belongs to the next method in
      // the table.
      case 10:
        try {
          Object value0 = in.readObject();
          ErrorStrategyAction param0;
          try {
            param0 = (ErrorStrategyAction) value0;
          } catch (ClassCastException ex) {
            param0 = (ErrorStrategyAction) P4ObjectBroker.init().narrow(value0, ErrorStrategyAction.class);
          }
          ErrorStrategy _result = impl.getErrorStrategy(param0);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 11:
        try {
          UndeployWorkflowStrategy _result = impl.getUndeployWorkflowStrategy();
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      // Like case 4, this prefixed getter shares the object output path with its plain twin.
      case 12:
        try {
          UndeployWorkflowStrategy _result = impl.getUndeployWorkflowStrategy();
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 13:
        try {
          // Three objects are read in signature order, first the listener, then the listener mode,
          // then the event mode, and each has its own narrow fallback.
          Object value0 = in.readObject();
          ClusterListener param0;
          try {
            param0 = (ClusterListener) value0;
          } catch (ClassCastException ex) {
            param0 = (ClusterListener) P4ObjectBroker.init().narrow(value0, ClusterListener.class);
          }
          Object value1 = in.readObject();
          ListenerMode param1;
          try {
            param1 = (ListenerMode) value1;
          } catch (ClassCastException ex) {
            param1 = (ListenerMode) P4ObjectBroker.init().narrow(value1, ListenerMode.class);
          }
          Object value2 = in.readObject();
          EventMode param2;
          try {
            param2 = (EventMode) value2;
          } catch (ClassCastException ex) {
            param2 = (EventMode) P4ObjectBroker.init().narrow(value2, EventMode.class);
          }
          impl.addClusterListener(param0, param1, param2);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 14:
        try {
          Object value0 = in.readObject();
          ClusterListener param0;
          try {
            param0 = (ClusterListener) value0;
          } catch (ClassCastException ex) {
            param0 = (ClusterListener) P4ObjectBroker.init().narrow(value0, ClusterListener.class);
          }
          Object value1 = in.readObject();
          ListenerMode param1;
          try {
            param1 = (ListenerMode) value1;
          } catch (ClassCastException ex) {
            param1 = (ListenerMode) P4ObjectBroker.init().narrow(value1, ListenerMode.class);
          }
          Object value2 = in.readObject();
          EventMode param2;
          try {
            param2 = (EventMode) value2;
          } catch (ClassCastException ex) {
            param2 = (EventMode) P4ObjectBroker.init().narrow(value2, EventMode.class);
          }
          impl.addClusterListener(param0, param1, param2);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 15:
        try {
          // The boolean is read as a primitive straight from the object stream, so no cast or
          // narrow is involved.
          boolean param0 = in.readBoolean();
          impl.setOnlineDeployemtOfCoreComponents(param0);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 16:
        try {
          // The prefixed twin takes the boolean from the data input stream instead of the object
          // stream and replies through the data output stream.
          boolean param0 = din.readBoolean();
          impl.setOnlineDeployemtOfCoreComponents(param0);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 17:
        try {
          // Same getter pattern as case 11: nothing is read, and the strategy object is written
          // and flushed.
          UndeploymentStrategy _result = impl.getUndeploymentStrategy();
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 18:
        try {
          UndeploymentStrategy _result = impl.getUndeploymentStrategy();
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 19:
        try {
          Object value0 = in.readObject();
          UndeploymentListener param0;
          try {
            param0 = (UndeploymentListener) value0;
          } catch (ClassCastException ex) {
            param0 = (UndeploymentListener) P4ObjectBroker.init().narrow(value0, UndeploymentListener.class);
          }
          // The listener passed on is the one produced by the cast or by narrow, not necessarily
          // the raw object read from the stream.
          impl.removeUndeploymentListener(param0);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 20:
        try {
          Object value0 = in.readObject();
          UndeploymentListener param0;
          try {
            param0 = (UndeploymentListener) value0;
          } catch (ClassCastException ex) {
            param0 = (UndeploymentListener) P4ObjectBroker.init().narrow(value0, UndeploymentListener.class);
          }
          impl.removeUndeploymentListener(param0);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 21:
        try {
          Object value0 = in.readObject();
          UndeployWorkflowStrategy param0;
          try {
            param0 = (UndeployWorkflowStrategy) value0;
          } catch (ClassCastException ex) {
            param0 = (UndeployWorkflowStrategy) P4ObjectBroker.init()
                    .narrow(value0, UndeployWorkflowStrategy.class);
          }
          // The setter's reply carries no value; only the output stream is obtained.
          impl.setUndeployWorkflowStrategy(param0);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 22:
        try {
          Object value0 = in.readObject();
          UndeployWorkflowStrategy param0;
          try {
            param0 = (UndeployWorkflowStrategy) value0;
          } catch (ClassCastException ex) {
            param0 = (UndeployWorkflowStrategy) P4ObjectBroker.init()
                    .narrow(value0, UndeployWorkflowStrategy.class);
          }
          impl.setUndeployWorkflowStrategy(param0);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 23:
        try {
          Object value0 = in.readObject();
          UndeploymentListener param0;
          try {
            param0 = (UndeploymentListener) value0;
          } catch (ClassCastException ex) {
            param0 = (UndeploymentListener) P4ObjectBroker.init().narrow(value0, UndeploymentListener.class);
          }
          Object value1 = in.readObject();
          ListenerMode param1;
          try {
            param1 = (ListenerMode) value1;
          } catch (ClassCastException ex) {
            param1 = (ListenerMode) P4ObjectBroker.init().narrow(value1, ListenerMode.class);
          }
          Object value2 = in.readObject();
          EventMode param2;
          try {
            param2 = (EventMode) value2;
          } catch (ClassCastException ex) {
            param2 = (EventMode) P4ObjectBroker.init().narrow(value2, EventMode.class);
          }
          // Same three-argument read as case 13, but the first argument is narrowed to
          // UndeploymentListener and goes to addUndeploymentListener.
          impl.addUndeploymentListener(param0, param1, param2);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 24:
        try {
          Object value0 = in.readObject();
          UndeploymentListener param0;
          try {
            param0 = (UndeploymentListener) value0;
          } catch (ClassCastException ex) {
            param0 = (UndeploymentListener) P4ObjectBroker.init().narrow(value0, UndeploymentListener.class);
          }
          Object value1 = in.readObject();
          ListenerMode param1;
          try {
            param1 = (ListenerMode) value1;
          } catch (ClassCastException ex) {
            param1 = (ListenerMode) P4ObjectBroker.init().narrow(value1, ListenerMode.class);
          }
          Object value2 = in.readObject();
          EventMode param2;
          try {
            param2 = (EventMode) value2;
          } catch (ClassCastException ex) {
            param2 = (EventMode) P4ObjectBroker.init().narrow(value2, EventMode.class);
          }
          impl.addUndeploymentListener(param0, param1, param2);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 25:
        try {
          Object value0 = in.readObject();
          String param0;
          try {
            param0 = (String) value0;
          } catch (ClassCastException ex) {
            param0 = (String) P4ObjectBroker.init().narrow(value0, String.class);
          }
          // Here the String argument is read as an object; case 26 receives the same argument as
          // raw bytes.
          UndeployResult _result = impl.getUndeployResult(param0);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 26:
        try {
          // In case 26 the String arrives as a length-prefixed byte array on the data stream. A
          // length of -1 gives null, which is passed to getUndeployResult unchanged. A length of 0
          // gives an empty array, which decodes to an empty String.
          String param0 = null;
          byte[] bytes = readByteArray(din);
          if (bytes == null) {
            param0 = null;
          }
          else {
            try {
              // Decodes with the UTF-8 charset named as a String; for example, the bytes 0x48 0x69
              // become "Hi".
              param0 = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
              // A missing UTF-8 charset is reported as the unchecked UnsupportedCharsetException,
              // which the outer catch rethrows to the caller.
              throw new UnsupportedCharsetException(
                      "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
          UndeployResult _result = impl.getUndeployResult(param0);
          // The result goes back on the object stream even though the argument came in on the data
          // stream.
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 27:
        try {
          Object value0 = in.readObject();
          UndeploymentStrategy param0;
          try {
            param0 = (UndeploymentStrategy) value0;
          } catch (ClassCastException ex) {
            param0 = (UndeploymentStrategy) P4ObjectBroker.init().narrow(value0, UndeploymentStrategy.class);
          }
          // Passes whatever cast or narrow produced, which may be null if null was sent.
          impl.setUndeploymentStrategy(param0);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 28:
        try {
          Object value0 = in.readObject();
          UndeploymentStrategy param0;
          try {
            param0 = (UndeploymentStrategy) value0;
          } catch (ClassCastException ex) {
            param0 = (UndeploymentStrategy) P4ObjectBroker.init().narrow(value0, UndeploymentStrategy.class);
          }
          impl.setUndeploymentStrategy(param0);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 29:
        try {
          Object value0 = in.readObject();
          ClusterListener param0;
          try {
            param0 = (ClusterListener) value0;
          } catch (ClassCastException ex) {
            param0 = (ClusterListener) P4ObjectBroker.init().narrow(value0, ClusterListener.class);
          }
          // Removing a cluster listener mirrors case 13 with a single argument.
          impl.removeClusterListener(param0);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 30:
        try {
          Object value0 = in.readObject();
          ClusterListener param0;
          try {
            param0 = (ClusterListener) value0;
          } catch (ClassCastException ex) {
            param0 = (ClusterListener) P4ObjectBroker.init().narrow(value0, ClusterListener.class);
          }
          // Last operation in the table (index 30); this case must stay in step with the final
          // entry of operations.
          impl.removeClusterListener(param0);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
    }

  }

  /**
   * Reads one length-prefixed byte array from the object stream; the array size comes from the
   * leading int read from the stream.
   */
  public byte[] readByteArray(P4ObjectInput in, int length)
          throws IOException {
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      // -1 encodes null and is what writeByteArray writes for a null array.
      if (byteArrayLength == -1) {
        return null;
      }
      // A zero length returns a fresh empty array without reading further.
      if (byteArrayLength == 0) {
        return new byte[0];
      }
      // Only positive lengths allocate a buffer. Any other negative length skips this block, and
      // the method returns null as it does for -1.
      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        int offset = 0;

        int readed = 0;
        // read may return fewer bytes than requested, so the loop keeps asking for the remainder.
        // For a length of 5, a first read of 3 moves offset to 3, and a second request for 2 fills
        // the buffer.
        while ((readed != -1) && (offset < byteArrayLength)) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          if (readed == -1) {
            // If the stream ends before the array is full, an EOFException reports how many bytes
            // arrived, e.g. "End of stream after 3 of 5 bytes".
            throw new java.io.EOFException("End of stream after " + offset + " of " + byteArrayLength + " bytes");
          }
          offset += readed;
        }
      }
    } catch (IOException ioe) {
      // IO failures, including that EOFException, are logged at debug level and as a throwing
      // event, then rethrown unchanged.
      P4Logger.getLocation().debugT(
              this + ". Problem while read byte[] from the stream : "
                      + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    return buffer;
  }

  /**
   * Same layout and rules as the overload above, but over the data input stream; case 26 uses this
   * one to receive its String argument.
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
        // The same partial-read loop; offset always counts the bytes stored so far.
        while ((readed != -1) && (offset < byteArrayLength)) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          if (readed == -1) {
            throw new java.io.EOFException("End of stream after " + offset + " of " + byteArrayLength + " bytes");
          }
          offset += readed;
        }
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(
              this + ". Problem while read byte[] from the stream : "
                      + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    return buffer;
  }

  /**
   * Writes the layout the readers expect: -1 for null, 0 for an empty array, and otherwise the
   * length followed by all bytes. For example, a 3-byte array becomes the int 3 followed by those
   * 3 bytes.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data)
          throws IOException {
    try {
      if (data == null) {
        out.writeInt(-1);
      }
      else if ((data != null) && (data.length == 0)) {
        out.writeInt(0);
      }
      else {
        out.writeInt(data.length);
        // Writes the whole array in one call, starting at offset 0.
        out.write(data, 0, data.length);
      }
    } catch (IOException ioe) {
      // Write failures are logged the same way as read failures and then rethrown.
      P4Logger.getLocation().debugT(
              this + ". Problem while write byte[] in the stream : "
                      + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Object-stream counterpart of the writer above. It produces the same -1, 0 or length-then-bytes
   * layout, so readByteArray over a P4ObjectInput reads it back.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data)
          throws IOException {
    try {
      if (data == null) {
        out.writeInt(-1);
      }
      else if ((data != null) && (data.length == 0)){
        out.writeInt(0);
      }
      else{
        out.writeInt(data.length);
        // write(byte[]) sends the entire array, the same bytes the other overload sends with an
        // explicit offset and length.
        out.write(data);
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(
              this + ". Problem while write byte[] in the stream : "
                      + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
}
