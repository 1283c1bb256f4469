/*
 * Receives remote calls for a deploy callback and forwards each one to a PostOnlineDeployCallback
 * delegate. Every method is offered as two operations: the even number reads its argument as a
 * serialized object and replies on the object output stream. The odd number carries a "_p4_"
 * prefix and replies on the data output stream; for String arguments it also reads the value as
 * length-prefixed UTF-8 bytes from the data stream. dispatch picks the case by opnum, decodes the
 * argument, calls the delegate and then requests the reply stream. The byte-array helpers share
 * one wire format: an int length of -1 for null, 0 for empty, otherwise the length followed by the
 * raw bytes.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.deploy.DeployEvent;
import com.sap.engine.services.deploy.container.ProgressEvent;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.logging.Logger;

public class PostOnlineDeployCallbackp4_Skel extends P4RemoteObject implements SkeletonOpt, Remote {
  Logger stubLogger = Logger.getLogger(getClass().getName());

  /**
   * The index of each entry is the opnum that dispatch switches on, matching its case labels.
   * Entries must keep their order, and new ones may only be appended. Each even entry is the
   * object-stream form of a method, and the odd entry right after it is the data-stream form of
   * the same method.
   */
  private static final Operation[] operations = {
      new Operation("processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)"), //0
      new Operation("2_p4_processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)"), //1
	  new Operation("processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)"), //2
	  new Operation("2_p4_processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)"), //3
	  new Operation("processServiceEvent(com.sap.engine.services.deploy.DeployEvent)"), //4
	  new Operation("2_p4_processServiceEvent(com.sap.engine.services.deploy.DeployEvent)"), //5
	  new Operation("processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)"), //6
	  new Operation("2_p4_processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)"), //7
	  new Operation("callbackLost(java.lang.String)"), //8
	  new Operation("4_p4_callbackLost(java.lang.String)"), //9
	  new Operation("processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)"), //10
	  new Operation("2_p4_processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)"), //11
	  new Operation("processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)"), //12
	  new Operation("2_p4_processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)"), //13
	  new Operation("processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)"), //14
	  new Operation("2_p4_processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)"), //15
	  new Operation("serverAdded(java.lang.String)"), //16
	  new Operation("4_p4_serverAdded(java.lang.String)") //17
	  };

  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Names the remote interface this skeleton serves; getImplemntsObjects returns this array as is.
   */
  private static final String[] _implements = {
    "com.sap.engine.services.deploy.DeployCallback"
  };

  public String[] getImplemntsObjects() {
    return _implements;
  }
  
  public void dispatch(Remote delegate, Dispatch call, int opnum)
      throws Exception {
    // The target is taken from the inherited delegate() and cast. If the bound object is not a
    // PostOnlineDeployCallback, the ClassCastException reaches the caller before any argument is
    // read.
    PostOnlineDeployCallback impl = (PostOnlineDeployCallback)delegate();

    // Both input streams are fetched up front. Event arguments and the even String cases read from
    // the object stream, while cases 9 and 17 read from the data stream.
    P4ObjectInput in = call.getInputStream();
    DataOptInputStream din = call.getDataInputStream();

    // An opnum outside 0 to 17 matches no case, so nothing is read and no delegate method runs.
    switch (opnum) {
      case 0:
        try {
          Object obj = in.readObject();
          DeployEvent event;
          // If the received object is not directly a DeployEvent, the broker's narrow converts it
          // to the DeployEvent class and the result is cast. Should that still be the wrong type,
          // a ClassCastException propagates.
          try {
            event = (DeployEvent)obj;
          } catch (ClassCastException ex) {
            event = (DeployEvent)P4ObjectBroker.init().narrow(obj, DeployEvent.class);
          }
          impl.processLibraryEvent(event);
          // The object output stream is requested only after the delegate returns, so the reply
          // follows the work. Nothing is written to it here.
          call.getOutputStream();
        } catch (Exception ex) {
          // The exception is rethrown unchanged, so decoding errors and delegate failures reach
          // the dispatcher as they are.
          throw ex;
        }
        break;
      // This is the "_p4_" form of case 0. The argument is still read with readObject, and only
      // the reply stream differs.
      case 1:
        try {
          Object obj = in.readObject();
          DeployEvent event;
          try {
            event = (DeployEvent)obj;
          } catch (ClassCastException ex) {
            event = (DeployEvent)P4ObjectBroker.init().narrow(obj, DeployEvent.class);
          }
          impl.processLibraryEvent(event);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      // Cases 2 to 7 repeat the same decode-call-reply pattern for reference, service and
      // container events. Container events are ProgressEvent instead of DeployEvent.
      case 2:
        try {
          Object obj = in.readObject();
          DeployEvent event;
          try {
            event = (DeployEvent)obj;
          } catch (ClassCastException ex) {
            event = (DeployEvent)P4ObjectBroker.init().narrow(obj, DeployEvent.class);
          }
          impl.processReferenceEvent(event);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 3:
        try {
          Object obj = in.readObject();
          DeployEvent event;
          try {
            event = (DeployEvent)obj;
          } catch (ClassCastException ex) {
            event = (DeployEvent)P4ObjectBroker.init().narrow(obj, DeployEvent.class);
          }
          impl.processReferenceEvent(event);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 4:
        try {
          Object obj = in.readObject();
          DeployEvent event;
          try {
            event = (DeployEvent)obj;
          } catch (ClassCastException ex) {
            event = (DeployEvent)P4ObjectBroker.init().narrow(obj, DeployEvent.class);
          }
          impl.processServiceEvent(event);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 5:
        try {
          Object obj = in.readObject();
          DeployEvent event;
          try {
            event = (DeployEvent)obj;
          } catch (ClassCastException ex) {
            event = (DeployEvent)P4ObjectBroker.init().narrow(obj, DeployEvent.class);
          }
          impl.processServiceEvent(event);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 6:
        try {
          Object obj = in.readObject();
          ProgressEvent event;
          try {
            event = (ProgressEvent)obj;
          } catch (ClassCastException ex) {
            event = (ProgressEvent)P4ObjectBroker.init().narrow(obj, ProgressEvent.class);
          }
          impl.processContainerEvent(event);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 7:
        try {
          Object obj = in.readObject();
          ProgressEvent event;
          try {
            event = (ProgressEvent)obj;
          } catch (ClassCastException ex) {
            event = (ProgressEvent)P4ObjectBroker.init().narrow(obj, ProgressEvent.class);
          }
          impl.processContainerEvent(event);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      // callbackLost in the object-stream form: the String arrives as a serialized object and is
      // narrowed like the events.
      case 8:
        try {
          Object obj = in.readObject();
          java.lang.String callbackId;
          try {
            callbackId = (java.lang.String)obj;
          } catch (ClassCastException ex) {
            callbackId = (java.lang.String)P4ObjectBroker.init().narrow(obj, java.lang.String.class);
          }
          impl.callbackLost(callbackId);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      // In the data-stream form the String comes as a length prefix plus bytes. For example, int 3
      // followed by three bytes gives a three-character id, a prefix of -1 gives null, and 0 gives
      // an empty string.
      case 9:
        try {
          java.lang.String callbackId = null;
          byte[] bytes = readByteArray(din);
          if (bytes == null) {
            callbackId = null;
          } else {
            try {
              callbackId = new String(bytes,"UTF-8");
            } catch (UnsupportedEncodingException e) {
              // The checked UnsupportedEncodingException becomes the unchecked
              // UnsupportedCharsetException. UTF-8 must be supported by every Java platform.
              throw new java.nio.charset.UnsupportedCharsetException("Current " +
                  "system does not support encoding UTF-8." +
                  " Enable UTF-8 encoding and try scenario again");
            }
          }
          impl.callbackLost(callbackId);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      // Cases 10 to 15 follow the same pattern for application, interface and standalone-module
      // events.
      case 10:
        try {
          Object obj = in.readObject();
          DeployEvent event;
          try {
            event = (DeployEvent)obj;
          } catch (ClassCastException ex) {
            event = (DeployEvent)P4ObjectBroker.init().narrow(obj, DeployEvent.class);
          }
          impl.processApplicationEvent(event);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 11:
        try {
          Object obj = in.readObject();
          DeployEvent event;
          try {
            event = (DeployEvent)obj;
          } catch (ClassCastException ex) {
            event = (DeployEvent)P4ObjectBroker.init().narrow(obj, DeployEvent.class);
          }
          impl.processApplicationEvent(event);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 12:
        try {
          Object obj = in.readObject();
          DeployEvent event;
          try {
            event = (DeployEvent)obj;
          } catch (ClassCastException ex) {
            event = (DeployEvent)P4ObjectBroker.init().narrow(obj, DeployEvent.class);
          }
          impl.processInterfaceEvent(event);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 13:
        try {
          Object obj = in.readObject();
          DeployEvent event;
          try {
            event = (DeployEvent)obj;
          } catch (ClassCastException ex) {
            event = (DeployEvent)P4ObjectBroker.init().narrow(obj, DeployEvent.class);
          }
          impl.processInterfaceEvent(event);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 14:
        try {
          Object obj = in.readObject();
          DeployEvent event;
          try {
            event = (DeployEvent)obj;
          } catch (ClassCastException ex) {
            event = (DeployEvent)P4ObjectBroker.init().narrow(obj, DeployEvent.class);
          }
          impl.processStandaloneModuleEvent(event);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 15:
        try {
          Object obj = in.readObject();
          DeployEvent event;
          try {
            event = (DeployEvent)obj;
          } catch (ClassCastException ex) {
            event = (DeployEvent)P4ObjectBroker.init().narrow(obj, DeployEvent.class);
          }
          impl.processStandaloneModuleEvent(event);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      // serverAdded is decoded like callbackLost: a serialized String in case 16, and
      // length-prefixed UTF-8 bytes in case 17.
      case 16:
        try {
          Object obj = in.readObject();
          java.lang.String serverName;
          try {
            serverName = (java.lang.String)obj;
          } catch (ClassCastException ex) {
            serverName = (java.lang.String)P4ObjectBroker.init().narrow(obj, java.lang.String.class);
          }
          impl.serverAdded(serverName);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      case 17:
        try {
          java.lang.String serverName = null;
          byte[] bytes = readByteArray(din);
          if (bytes == null) {
            serverName = null;
          } else {
            try {
              serverName = new String(bytes,"UTF-8");
            } catch (UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current " +
                  "system does not support encoding UTF-8." +
                  " Enable UTF-8 encoding and try scenario again");
            }
          }
          impl.serverAdded(serverName);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
    }
  }

  /**
   * The prefix decides the result: -1 returns null, 0 returns a new empty array, and a positive
   * length allocates the buffer. A negative length other than -1 skips allocation and returns
   * null. The loop repeats partial reads until offset reaches the length; for example, with length
   * 5 and reads of 3 and 2 bytes, offset goes 3 then 5.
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
        int readed = 0;
        int offset = 0;
        while ((readed != -1) && (offset < byteArrayLength)) {
          readed = in.read(buffer, offset, byteArrayLength-offset);
          offset += readed;
        }
      }
    } catch (IOException ioe) {
      // The failure is logged at debug level and recorded as thrown, then the same IOException is
      // rethrown to the caller.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }

    return buffer;
  }

  /**
   * This is the variant dispatch uses for cases 9 and 17, with the same format as above.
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
        int readed = 0;
        int offset = 0;
        while ((readed != -1) && (offset < byteArrayLength)) {
          readed = in.read(buffer, offset, byteArrayLength-offset);
          if (readed == -1) {
            // If the stream ends partway, the method fails with a message giving the progress,
            // such as "after 2 of 5 bytes". Since EOFException is an IOException, the catch below
            // logs it and rethrows it.
            throw new EOFException("Stream ended after " + offset + " of " + byteArrayLength + " bytes");
          }
          offset += readed;
        }
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());

      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }

    return buffer;
  }

  /**
   * Writes the format readByteArray reads back. For example, {7, 8} is written as int 2 followed
   * by the two bytes.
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
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());

      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Same encoding on a P4ObjectOutput; a non-empty array is written whole with write(data).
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
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());

      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
}
