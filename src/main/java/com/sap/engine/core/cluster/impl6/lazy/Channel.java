package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.thread.ThreadManager;

/**
 * Interface for ordered or unordered incoming message channels.
 *
 * @private This class should not be used directly by user code.
 */
abstract class Channel {

  private int channelId;
  private String name;
  protected InternalMessageListener listener;
  protected MsgObjPool msgPool;
  protected ThreadManager threadManager;

  protected Channel(int channelId, String name, InternalMessageListener listener, 
	          MsgObjPool msgPool, ThreadManager threadManager) {
    this.channelId = channelId;
    this.name = name;
    this.listener = listener;
    this.msgPool = msgPool;
    this.threadManager = threadManager;
  }

  /**
   * Retrieves the ID of this channel.
   *
   * @return  this channel's ID.
   */
  public int getChannelId() {
    return channelId;
  }

  /**
   * Retrieves the display name of this channel.
   *
   * @return  display name of this channel.
   */
  public String getName() {
    return name;
  }

  /**
   * Retrieves the message listener of this channel.
   *
   * @return  the message listener of this channel.
   */
  public InternalMessageListener getListener() {
    return listener;
  }

  /**
   * Method implementing the incoming message processing stragedy.
   *
   * @param msgObj  Incoming message.
   */
  public abstract void process(MsgObj msgObj);

  /*
   * Stops the internal thread managing the message queue.
   */
  public abstract void stop();

}
