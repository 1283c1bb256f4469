package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.lib.util.base.ListPoolInstanceCreator;
import com.sap.engine.lib.util.base.ListPoolWithCreator;
import com.sap.engine.lib.util.base.NextItem;

public class MSMessagePool {
   
  private MessagePool messagePool;                 //the pool from which to add/get a free message
  private ArrayObject occupiedMessages;            //all ocuupied messages
   
  private MSRawConnection msConnection;                //the current connection object

  private int createdCount = 0;                    //how many message are created till now        
  private int occupiedCount = 0;                   //how many message are occupied 
  private MSMessageHeader sendPattern;
  
  private boolean poolChecked = false;             //whether occupied messages are tracked
  
  /**
   * Creates a new message pool object.
   * @param ci - the connection the messages belong to.
   */
  public MSMessagePool( MSRawConnection ci ) {
    msConnection = ci;
    
    sendPattern = new MSMessageHeader( msConnection );
    sendPattern.fromName.setString( msConnection.getName() );
    sendPattern.senderClusterId.setInt( msConnection.getClusterId() );
    
    occupiedMessages = new ArrayObject();
    messagePool = new MessagePool( this, new MSMessagePoolInstanceCreator(), 0, msConnection.getMsPoolSize() );
  }

  /**
   * Takes a free message object from the pool for receiving.
   * @return a free message from pool.
   */
  synchronized public MSMessageObjectImpl getForReceive() {
    MSMessageObjectImpl msgObj = (MSMessageObjectImpl)messagePool.getObject();
    msgObj.isOccupied = true;
    if( poolChecked ) {
      occupiedCount++;
      occupiedMessages.add( msgObj );
    }
    return msgObj;
  }

  /**
   * Takes a free message object from the pool, initialized with the send header pattern.
   * @return a message from pool, ready for sending.
   */
  synchronized public MSMessageObjectImpl getForSend() {
    MSMessageObjectImpl msgObj = (MSMessageObjectImpl) messagePool.getObject();
    System.arraycopy( sendPattern.buf, 0, msgObj.buf, 0, msgObj.buf.length );
    msgObj.isOccupied = true;
    if( poolChecked ) {
      occupiedCount++;
      occupiedMessages.add( msgObj );
    }
    return msgObj;
  }

  /**
   * Releases a free message object to message pool free entries. 
   * @param msgObj The message object, that completed its sending.
   */
  synchronized public void release( MSMessageObjectImpl msgObj ) {
    if ( msgObj.isOccupied == true ) {  // avoid releasing a message more than once
      msgObj.isOccupied = false;
      msgObj.clear();
      if( poolChecked ) {
        occupiedCount--;
        occupiedMessages.remove( msgObj );
      }
      messagePool.releaseObject( msgObj );
    }
  }
  

  public boolean isPoolChecked() {
    return poolChecked;
  }

  public void setPoolChecked(boolean poolChecked) {
    this.poolChecked = poolChecked;
  }

  /**
   * @return How many new MessageObjects is created till now.
   */
  public int getCreatedCount() {
    return createdCount;
  }
  
  /**
   * @return How occupied MesageObjects is in the system.
   */
  public int getOccupiedCount() {
    return occupiedCount;
  }
  
  /**
   * The occupied messages stored in this ArrayObject are allways 
   * less than or equals to the created.
   * @return The ArrayObject that contains all not yet released messages.
   */
  public ArrayObject getOccupiedMessages() {
    return occupiedMessages;
  }
   
  /**
   * Creates new message objects for the pool.
   */
  private class MSMessagePoolInstanceCreator implements ListPoolInstanceCreator {
 
    /**
     * Creates a new message object and counts it.
     */
    public NextItem newInstance() {
      createdCount++;
      return new MSMessageObjectImpl( msConnection );  
    }
  }
  
  /**
   * The pool class defined through the ListPoolWithCreator.
   */
  private static class MessagePool extends ListPoolWithCreator {
     
    /**
     * The owner of this messagePool.
     */
    private final MSMessagePool owner;
    /**
     * Creates an instance.
     * @param owner The owner of this messagePool.
     */
    protected MessagePool(MSMessagePool owner, ListPoolInstanceCreator creator, int initialSize, int limit ) {
      super( creator, initialSize, limit );
      this.owner = owner;
    }
    
    /**
     * @overrides ListPool#newInstance();
     */
    public NextItem newInstance() {
      return super.creator.newInstance(); 
    }
  }  
}
