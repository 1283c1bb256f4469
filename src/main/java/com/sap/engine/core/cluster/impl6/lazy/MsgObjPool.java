/*
 * Keeps a bounded stack of reusable MsgObj instances linked through their next field. Both get
 * methods pop the top under the pool lock and fill the object outside it, from arguments or by
 * reading a message from a stream, and build a new MsgObj when the stack is empty. release pushes
 * an object back only while curSize is below maxSize.
 */
package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.core.pool.PoolManager;

import java.io.IOException;
import java.io.InputStream;

class MsgObjPool 
{
  private int maxSize;
  private int curSize;
  private MsgObj top;
  
  public MsgObjPool(int maxPoolSize) {
    maxSize = maxPoolSize;
    curSize = 0;
  }
  
  public MsgObj get(int channelId, int msgType, int msgId, byte[] body, int offset, int length, 
    boolean request, boolean remoteExc) 
  {
    MsgObj msgObj = null;
    synchronized (this) {
      if (top != null) {
        curSize--;
        msgObj = top;
        top = top.next;
      }
    }
    if (msgObj == null) {
      return new MsgObj(channelId, msgType, msgId, body, offset, length, request, remoteExc);
    } else {
      msgObj.reuse(channelId, msgType, msgId, body, offset, length, request, remoteExc);
      return msgObj;
    }
  }
  
  public MsgObj get(InputStream in, PoolManager poolManager) throws IOException {
    MsgObj msgObj = null;
    synchronized (this) {
      if (top != null) {
        curSize--;
        msgObj = top;
        top = top.next;
      }
    }
    if (msgObj == null) {
      return new MsgObj(in, poolManager);
    } else {
      // If reading fails, the popped object is not returned to the pool.
      msgObj.reuse(in, poolManager);
      return msgObj;
    }
  }
  
  public synchronized void release(MsgObj msgObj) {
    msgObj.next = null;
    // When the pool is full the object is dropped with next cleared; for example, with maxSize 2
    // and curSize 2 nothing is pushed.
    if (curSize < maxSize) {
      // push onto the top of the stack
      msgObj.next = top;
      top = msgObj;
      curSize++;
    }
  }
  
  public void setMaxSize(int maxSize) {
    this.maxSize = maxSize;
  }
  
  public int size() {
    return curSize;
  }
}
