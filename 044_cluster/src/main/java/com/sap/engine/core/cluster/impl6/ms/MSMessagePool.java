package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.lib.util.base.ListPoolInstanceCreator;
import com.sap.engine.lib.util.base.ListPoolWithCreator;
import com.sap.engine.lib.util.base.NextItem;

/**
 * Pool of message objects for one connection; messages for sending are prefilled from a header
 * template that carries the connection's name and cluster id.
 */
public class MSMessagePool {

  private MessagePool messagePool;
  private ArrayObject occupiedMessages;
  private MSRawConnection msConnection;
  private int createdCount = 0;
  private int occupiedCount = 0;
  private MSMessageHeader sendPattern;
  private boolean poolChecked = false;

  public MSMessagePool(MSRawConnection msConnection) {
    this.msConnection = msConnection;
    sendPattern = new MSMessageHeader(this.msConnection);
    sendPattern.fromName.setString(this.msConnection.getName());
    sendPattern.senderClusterId.setInt(this.msConnection.getClusterId());
    occupiedMessages = new ArrayObject();
    messagePool = new MessagePool(new MSMessagePoolInstanceCreator(), 0, this.msConnection.getMsPoolSize());
  }

  /**
   * Hands out a pooled message; it is tracked as occupied only while pool checking is on.
   */
  public synchronized MSMessageObjectImpl getForReceive() {
    MSMessageObjectImpl msgObj = (MSMessageObjectImpl) messagePool.getObject();
    msgObj.isOccupied = true;
    if (poolChecked) {
      occupiedCount++;
      occupiedMessages.add(msgObj);
    }
    return msgObj;
  }

  public synchronized MSMessageObjectImpl getForSend() {
    MSMessageObjectImpl msgObj = (MSMessageObjectImpl) messagePool.getObject();
    // Copies the whole send template over the buffer, so every field a previous use left in it is
    // overwritten.
    System.arraycopy(sendPattern.buf, 0, msgObj.buf, 0, msgObj.buf.length);
    msgObj.isOccupied = true;
    if (poolChecked) {
      occupiedCount++;
      occupiedMessages.add(msgObj);
    }
    return msgObj;
  }

  /**
   * A second release of the same object does nothing, since the occupied flag is cleared on the
   * first.
   */
  public synchronized void release(MSMessageObjectImpl msgObj) {
    if (msgObj.isOccupied) {
      msgObj.isOccupied = false;
      msgObj.clear();
      // If checking was switched on after the object was taken, it was never counted, so the count
      // can go below zero.
      if (poolChecked) {
        occupiedCount--;
        occupiedMessages.remove(msgObj);
      }
      messagePool.releaseObject(msgObj);
    }
  }

  public boolean isPoolChecked() {
    return poolChecked;
  }

  public void setPoolChecked(boolean poolChecked) {
    this.poolChecked = poolChecked;
  }

  public int getCreatedCount() {
    return createdCount;
  }

  public int getOccupiedCount() {
    return occupiedCount;
  }

  public ArrayObject getOccupiedMessages() {
    return occupiedMessages;
  }

  private class MessagePool extends ListPoolWithCreator {

    protected MessagePool(ListPoolInstanceCreator creator, int initialSize, int limit) {
      super(creator, initialSize, limit);
    }

    public NextItem newInstance() {
      return creator.newInstance();
    }
  }


  private class MSMessagePoolInstanceCreator implements ListPoolInstanceCreator {

    public NextItem newInstance() {
      // Counts every object ever built, not the number currently in the pool.
      createdCount++;
      return new MSMessageObjectImpl(msConnection);
    }
  }
}
