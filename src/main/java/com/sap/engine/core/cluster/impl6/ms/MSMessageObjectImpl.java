package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.lib.time.SystemTime;
import com.sap.engine.lib.util.base.NextItem;

import java.io.IOException;
import java.io.InputStream;

/**
 * This works:
 *   1. On sending a request/response message. 
 *   2. On receiving a packet of the message header. 
 *   3. Local "sending" the message (from thread to thread) 
 */
public class MSMessageObjectImpl extends MSMessageHeader implements MessageObject, NextItem {

  // shared buffer into which the additional header is read
  private static byte[] readBuf = new byte[32000];

  // the message body
  private byte[] msgBody;                        // The message body. 
  protected int msgLength = 0;                   // The length of the msgBuff. 
  protected int msgOffset = 0;                   // The offset of the message. 
  // flag used to manipulate excessive acquirements/releases of this object.
  protected boolean isOccupied = false;          // Is this object occupied by another thread. 
   
  private MSRawConnection msConnection;

  
  /**
   * MSMessageObjectImpl constructor method. Creates an empty message object. 
   */
  public MSMessageObjectImpl(MSRawConnection msConnection) {
    // allocate the needed memory space to store the message header
    super(msConnection);
    this.msConnection = msConnection;
  }
  // **********************************************  Methods used in local call 
  
  /**
   * This method will be called in case of a LOCAL call. It assumes that the message header points to the message whose listener is on the 
   * same machine as the message sender.  
   * 
   * @param messageHeader The original message header 
   * @param msgBuf The array containing the message body.
   * @param msgOffset The offset of the message.
   * @param msgLength The length of the message.
   */
  public void initLocalMessage(MSMessageHeader messageHeader, byte[] msgBuf, int msgOffset, int msgLength) {
    messageHeader.statSentTS = SystemTime.currentTimeStamp();
    if (messageHeader.msFlag.getByte() == 3) {
      long procTime = SystemTime.calculateTimeStampDeltaInMicros(messageHeader.statReadTS, messageHeader.statSentTS);
      messageHeader.groupId.setInt((int)procTime);
    }
    // reinitialize the statistics timestamp - for local messages we do NOT have to resend any packet -:)
    super.statInitTS = messageHeader.statSentTS;
    super.statReadTS = messageHeader.statSentTS; 
    // copy original header into new one  
    System.arraycopy(messageHeader.buf, 0, super.buf, 0, super.buf.length);
    super.isExtendedHeader = messageHeader.isExtendedHeader;

    // deserialize the message header
    super.Deseralize();
    
    // in case of LOCAL call - we can just assign memory references to variables
    this.msgBody = msgBuf;
    this.msgOffset = msgOffset;
    this.msgLength = msgLength;

  } // end of initLocalMessage( MSMessageHeader messageHeader, byte[] msgBuf, int msgOffset, int msgLength )
  
  // ************************************************  Methods used in all calls 
  
  /**
   * This method will be called every time a message has to be deallocated. 
   * It should restore the object to its initial state. 
   */
  public void clear() {
    // reinitialize all pointers to the message body
    this.msgLength = 0;                          // store the length of the body as 0
    this.msgOffset = 0;                          // store the offset of the body as 0
    super.receivedLength = 0;
    super.isExtendedHeader = false;
  } // end of clear()
 
  public byte[] getBody() {
    return msgBody;
  }
  
  public int getMessageType() {
    return this.messageType.getInt();
  }
  
  /**
   * Returns the offset where the message gets stored. 
   */
  public int getOffset() {
    return msgOffset;
  }
  
  /**
   * Returns the length of the message. 
   */
  public int getLength() {
    return msgLength;
  }
  // **************************************************  Methods used in SM call 
     
  /**
   * This method returns true if the message is request. 
   */
  public boolean isRequest() {
    if (super.msFlag.getByte() == 2) {
      return true;
    } else {
      return false;
    }
  } // end of isRequest()

  public boolean isLazy() {
    return false;
  }

  // *********************************************  Methods for reading message
  
  public int readHeader(InputStream in) throws IOException {
    return super.read(in); 
  }
  
  public void readAddHeader(InputStream iStream) throws IOException {
    if (super.broadcastHeaderLength.getInt() > 0) {
      int readLength = super.broadcastHeaderLength.getInt();
      int incrementOffset = 0; 
      // read the additional header from stream into the shared buffer
      while (readLength > 0) {
        // read some data from stream
        int len = iStream.read(readBuf, incrementOffset, readLength);
        // if data is not readed ...
        if (len == -1) {
          // throw exception
          throw new IOException("Error reading additional header of message. EOF has been reached.");  	
        } // end of if (len == -1)        
        // decrement the readLength by the length of readed data
        readLength = readLength - len;
        // increment the offset of the read block
        incrementOffset += len;
      } // end of while (readLength > 0)      
    } // end of if (broadcastHeaderLength > 0)    
  } // end of readAddHeader( InputStream iStream )
  
  public void readBody( InputStream iStream, int bodyLength ) throws IOException  {
    // get a message buffer from pool
    msgBody = ((PoolContext) msConnection.getPoolManager()).get( bodyLength );
    // initialize the message length
    msgLength = bodyLength;
    // the count of the readed bytes
    int leftToReadBytes = bodyLength;
    int incrementOffset = 0; 
    // read the body from stream to "msgBody" array
    while (leftToReadBytes > 0) {
      // read some data from stream
      int len = iStream.read(msgBody, incrementOffset, leftToReadBytes);
      // if data is not readed ...
      if (len == -1) {
        // throw exception
        throw new IOException("Error reading body of message. EOF has been reached.");
      } // end of if ==
      // decrement the readLength by the length of readed data
      leftToReadBytes -= len;
      // increment the offset of the read block
      incrementOffset += len;
    } // end of while (leftToReadBytes > 0) 
  } // end of readBody( InputStream iStream, int bodyLength ) throws IOException    

  
  public void readFragmentedBody( InputStream iStream, MSMessageObjectImpl firstMsg ) throws IOException  {
    // if the message is first fragment 
    if (firstMsg.receivedLength == 0 ) {
      // get a message buffer from pool
      firstMsg.msgBody = ((PoolContext)msConnection.getPoolManager()).get(firstMsg.totalLength.getInt());
      // initialize the message length
      firstMsg.msgLength = firstMsg.totalLength.getInt();
    } // end of if (first fragment) 
    int leftToReadBytes = super.currentLength.getInt();
    int incrementOffset = super.currentOffset.getInt();
    
    // read the fragment from stream into the body of the first message
    while (leftToReadBytes > 0) {
      // read some data from stream
      int len = iStream.read(firstMsg.msgBody, incrementOffset, leftToReadBytes);
      // if data is not readed ...
      if (len == -1) {
        // throw exception
        throw new IOException("Error reading fragmented body of message. EOF has been reached.");
      } // end of if ==
      // decrement the readLength by the length of readed data
      leftToReadBytes -= len;
      // increment the offset of the read block
      incrementOffset += len;
    } // end of while (leftToReadBytes > 0) 
    
    // update the length of the read data for the ready message
    firstMsg.receivedLength += super.currentLength.getInt();
  } // end of readFragmentedBody( InputStream iStream, MSMessageObjectImpl firstMsg ) throws IOException    

  public boolean isRemoteException() {
    return (super.msErrno.getByte() == -124);
  }
  
  public void setRemoteException( boolean value ) {
    if (value == true) {
      super.msErrno.setByte((byte) -124);
    }
  }
  
  // **********************************************************************

  
  protected NextItem next = null;             //the next free object
  
  public NextItem getNext() {
    return next;   
  }
  
  /**
   * This method will be called by the free entries pool
   * to set the next free entry.
   */
  public void setNext( NextItem ni ) {
    next = ni;
  }
  
  /**
   * Clones this object.
   * Object extendors should call not only the <code>super.clone()</code> but
   * clone the inherited object with its method too.
   */
  public Object clone() {
    try {
      return super.clone();
    } catch( CloneNotSupportedException exc ) {
      return null;        //unexpected case
    }
  }
  
  /**
   * This method should free the resources of this object
   */
  public void clearItem() {
    next = null;                      //the next free object
  }
}
