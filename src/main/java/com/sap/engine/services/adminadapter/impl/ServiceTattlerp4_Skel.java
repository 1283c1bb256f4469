/*
 * Server-side skeleton that takes P4 remote calls for an MBean tree node add/remove listener and
 * forwards them to a ServiceTattler delegate. dispatch picks the call by operation number: 0 and 1
 * call removedMBeanTreeNode, 2 and 3 call addedMBeanTreeNode. Even numbers fetch the object output
 * stream and odd numbers fetch the data-optimized one, matching the "2_p4_" entries in operations.
 * Each case reads one object from the call's input stream, casts or narrows it to MBeanTreeNode,
 * then invokes the delegate. The byte-array helpers share one encoding: length -1 means null, 0
 * means empty, otherwise the length is followed by that many bytes.
 */
package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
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
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.logging.Logger;

public class ServiceTattlerp4_Skel extends P4RemoteObject implements SkeletonOpt, Remote {

    Logger stubLogger =  Logger.getLogger(this.getClass().getName());
        
	/**
	 * Each entry's index is the opnum that dispatch handles for it, so reordering this array would
	 * route calls to the wrong case.
	 */
	private static final Operation[] operations = { new Operation("removedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)"), 
				new Operation("2_p4_removedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)"), 
				new Operation("addedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)"), 
				new Operation("2_p4_addedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)")};

		public Operation[] getOperations() {
		    return operations;
		}
	
	/**
	 * Lists the one remote interface this skeleton reports through getImplemntsObjects.
	 */
	private static final String[] _implements = {"com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener"};
	
	public String[] getImplemntsObjects(){
		return _implements;	
	}

	/**
	 * The target is taken from delegate(), not from obj, and cast to ServiceTattler. A delegate of
	 * any other type fails with ClassCastException before any argument is read. An opnum outside 0
	 * to 3 matches no case, so the method returns without reading the stream.
	 */
	public void dispatch(Remote obj, Dispatch call, int opnum) throws Exception {
		
		ServiceTattler impl = (ServiceTattler) delegate();
		P4ObjectInput in = call.getInputStream();
		DataOptInputStream optin = call.getDataInputStream();
		switch (opnum) {
		//void removedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)
		case 0: {
			try {
				// A null argument passes the plain cast and reaches the delegate as null. An
				// object of another class makes the cast throw, and the broker's narrow is asked
				// for an MBeanTreeNode view of it instead.
				Object obj2 = in.readObject();
				com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode arg0 = null;
                try{
                   arg0 = (com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)obj2;
                }catch(ClassCastException ex){
                   arg0 = (com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)P4ObjectBroker.init().narrow(obj2, com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode.class); 
                }
				impl.removedMBeanTreeNode(arg0);
				// The delegate method returns void, so nothing is written back on this stream.
				P4ObjectOutput out = call.getOutputStream();

			} catch (Exception ex8) {
				// Any failure, from reading, narrowing or the delegate itself, reaches the caller
				// of dispatch unchanged.
				throw ex8;
			} finally {
			}

			break;

		} // end of case(0)
													 
		//void removedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)
		case 1: {
			try {
				Object obj2 = in.readObject();
				com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode arg0 = null;
                try{
                   arg0 = (com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)obj2;
                }catch(ClassCastException ex){
                   arg0 = (com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)P4ObjectBroker.init().narrow(obj2, com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode.class); 
                }
				impl.removedMBeanTreeNode(arg0);
				// Same removal call as case 0, but this opnum pairs with the data-optimized output
				// stream.
				DataOptOutputStream out = call.getDataOutputStream();

			} catch (Exception ex8) {
				throw ex8;
			} finally {
			}

			break;

		} // end of case(1)
													 
		//void addedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)
		case 2: {
			try {
				Object obj2 = in.readObject();
				com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode arg0 = null;
                try{
                   arg0 = (com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)obj2;
                }catch(ClassCastException ex){
                   arg0 = (com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)P4ObjectBroker.init().narrow(obj2, com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode.class); 
                }
				// Same read-and-narrow steps as the removal cases, forwarded to the add
				// notification instead.
				impl.addedMBeanTreeNode(arg0);
				P4ObjectOutput out = call.getOutputStream();

			} catch (Exception ex8) {
				throw ex8;
			} finally {
			}

			break;

		} // end of case(2)
													 
		//void addedMBeanTreeNode(com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)
		case 3: {
			try {
				Object obj2 = in.readObject();
				com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode arg0 = null;
                try{
                   arg0 = (com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)obj2;
                }catch(ClassCastException ex){
                   arg0 = (com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode)P4ObjectBroker.init().narrow(obj2, com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode.class); 
                }
				impl.addedMBeanTreeNode(arg0);
				// Odd opnum again, so the data-optimized output stream is used.
				DataOptOutputStream out = call.getDataOutputStream();

			} catch (Exception ex8) {
				throw ex8;
			} finally {
			}

			break;

		} // end of case(3)
													 
        } // end of switch
    }
	 
	
    
    
    /**
     * First reads an int length prefix: -1 gives null, 0 gives a new empty array, and a positive
     * value gives a buffer filled by repeated reads. Any other negative value skips the buffer and
     * also returns null.
     */
    public byte[] readByteArray(P4ObjectInput in, int dummy) throws IOException {
        byte[] buffer = null;
        try {
            int byteArrayLength = in.readInt();
            if (byteArrayLength == -1) { // null instead empty array
                return null;
            } else if (byteArrayLength == 0) { // empty instead null array
                return new byte[0];
            } else {
                if (byteArrayLength > 0) {
                    buffer = new byte[byteArrayLength];
                    int readed = 0; // read count
                    int offset = 0; // offset in the target buffer
                    // A single read may return fewer bytes than asked, so the loop keeps going
                    // until offset reaches the length. For example, with length 5, a first read of
                    // 3 leaves offset 3, and the next read asks for the remaining 2.
                    while (readed != -1 && offset < byteArrayLength) {
                        readed = in.read(buffer, offset, byteArrayLength - offset);
                        if (readed == -1) {
                            // The stream ended before the buffer was full, so the partial data is
                            // reported as EOFException rather than returned.
                            throw new java.io.EOFException();
                        }
                        offset = offset + readed;
                    }
                }
                return buffer;
            }
        } catch (IOException ioe) {
		    // Read failures are logged at debug level and then rethrown, so the caller still sees
		    // the original exception.
		    P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
		    P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }
    
    /**
     * Applies the same length-prefix decoding and fill loop, but reads from the data-optimized
     * input stream.
     */
    public byte[] readByteArray(DataOptInputStream in) throws IOException {
        byte[] buffer = null;
        try {
            int byteArrayLength = in.readInt();
            if (byteArrayLength == -1) {
                return null;
            } else if (byteArrayLength == 0) {
                return new byte[0];
            } else {
                if (byteArrayLength > 0) {
                    buffer = new byte[byteArrayLength];
                    int readed = 0; // read count
                    int offset = 0; // offset in the target buffer
                    while (readed != -1 && offset < byteArrayLength) {
                        readed = in.read(buffer, offset, byteArrayLength - offset);
                        if (readed == -1) {
                            throw new java.io.EOFException();
                        }
                        offset = offset + readed;
                    }
                }
                return buffer;
            }
        } catch (IOException ioe) {
		    P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
		    P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }
    
    /**
     * Writes the mirror of the readByteArray encoding: -1 for null, 0 with no payload for an empty
     * array, otherwise the length and then the bytes. Output written here can be decoded by the
     * matching readByteArray.
     */
    public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
        try {
            if (data == null) {
                out.writeInt(-1);
            } else if (data != null && data.length == 0) {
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
     * Uses the same encoding for the object output stream, writing the payload with write(data)
     * instead of an offset and length.
     */
    public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
        try {
            if (data == null) {
                out.writeInt(-1);
            } else if (data != null && data.length == 0) {
                out.writeInt(0);
            } else {
                out.writeInt(data.length);
                out.write(data);
            }
        } catch (IOException ioe) {
            // As on the read side, the failure is logged and the same IOException is thrown on.
            P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
		    P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }
        
}
