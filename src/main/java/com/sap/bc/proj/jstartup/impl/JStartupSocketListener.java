/*
 * Runs as a thread that reads raw messages from a connection and hands each to the reply listener
 * registered under the integer key in its header; registration, lookup and removal share one map
 * under this object's lock.
 */
package com.sap.bc.proj.jstartup.impl;

import java.util.HashMap;

class JStartupSocketListener implements Runnable {
  private JStartupRawConnection msConnection;
  private boolean msAvailable;
  private int msgIndex;
  private HashMap replyListenerMap;

  JStartupSocketListener(JStartupRawConnection msConnection) {
    this.msConnection = msConnection;
    this.msAvailable = false;
    this.msgIndex = 0;
    replyListenerMap = new HashMap();
  }

  public void run() {
    Thread.currentThread().setName("Socket Listener");
    while( !Thread.interrupted() ) {
      JStartupMessageHeader reply = msConnection.receiveRawMessage();
      // A null receive ends the thread, the only exit besides interruption.
      if( reply == null ) {
        return;
      }
      processReplyDirectly(reply);
    }
  }

  void close() {
  }

  void processReplyDirectly(JStartupMessageHeader reply) {
    JStartupReplyListener rl = searchReplyListener(reply);
    // Replies with no registered key are dropped.
    if( rl == null ) {
      return;
    }
    // Runs on this thread outside the lock, so a slow listener delays later replies.
    rl.process(reply);
  }

  synchronized JStartupReplyListener searchReplyListener(JStartupMessageHeader reply) {
    Integer index = new Integer(reply.msKey.getInt());
    return((JStartupReplyListener)replyListenerMap.get(index));
  }

  synchronized boolean registerReplyListener(int index, JStartupReplyListener replyListener) {
    Integer key = new Integer(index);
    // The first listener for a key is kept; a duplicate registration returns false.
    if( replyListenerMap.containsKey(key) ) {
      return(false);
    } else {
      replyListenerMap.put(key, replyListener);
      return(true);
    }
  }

  synchronized void unregisterReplyListener(int index) {
    Integer key = new Integer(index);
    if( replyListenerMap.containsKey(key) ) {
      replyListenerMap.remove(key);
    }
  }
}
