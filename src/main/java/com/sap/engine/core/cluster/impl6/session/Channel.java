/*
 * Abstract base for a session channel: it holds the channel id, its name and two message
 * listeners, all set at construction, while subclasses decide how a received message is processed
 * and how the channel is stopped.
 */
package com.sap.engine.core.cluster.impl6.session;

import com.sap.engine.core.cluster.MessageListener;

abstract class Channel {

  protected int channelId;
  protected String name;
  protected MessageListener listener;
  protected MessageListener listenerQueue;

  protected Channel(int channelId, String name, MessageListener listener, MessageListener listenerQueue) {
    this.channelId = channelId;
    this.name = name;
    this.listener = listener;
    this.listenerQueue = listenerQueue;
  }

  
  public int getChannelId() {
    return channelId;
  }

  
  public String getName() {
    return name;
  }

  
  public MessageListener getListener() {
    return listener;
  }

  
  public MessageListener getListenerQueue() {
    return listenerQueue;
  }

  
  public abstract void process(byte[] message);

  
  public abstract void stop();

}
