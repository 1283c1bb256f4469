/*
 * Hands out MSReplyListener objects from a bounded list pool and takes them back, counting how
 * many listeners were ever built and how many are checked out right now. Whenever the pool asks
 * its creator for a new instance, the inner creator builds a listener bound to the shared raw
 * connection and bumps createdCount. getListener takes one under this object's lock; the get
 * variants then bind it to a message and can also register it for error replies. release clears
 * the listener before returning it, so occupiedCount is only accurate if every get is paired with
 * one release.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.lib.util.base.ListPoolInstanceCreator;
import com.sap.engine.lib.util.base.ListPoolWithCreator;
import com.sap.engine.lib.util.base.NextItem;

public class MSReplyListenerPool {
  /**
   * Pool subclass whose only addition is routing newInstance to the creator handed to the
   * superclass, so new listeners come from MSReplyListenerPoolInstanceCreator.
   */
  private static class ReplyListenerPool extends ListPoolWithCreator {
    private final MSReplyListenerPool owner;

    protected ReplyListenerPool(MSReplyListenerPool owner, ListPoolInstanceCreator creator, int minPoolSize, int maxPoolSize) {
      super(creator, minPoolSize, maxPoolSize);
      this.owner = owner;
    }

    public NextItem newInstance() {
      return super.creator.newInstance();
    }
  }

  /**
   * Non-static so it can reach the outer msConnection and createdCount; every listener it builds
   * shares that one connection.
   */
  private class MSReplyListenerPoolInstanceCreator implements ListPoolInstanceCreator {
    public NextItem newInstance() {
      // Counts creations over the pool's lifetime; releasing a listener never lowers it.
      ++createdCount;
      return new MSReplyListener(msConnection);
    }
  }

  private ReplyListenerPool replyListenerPool;
  private MSRawConnection msConnection;
  private int createdCount = 0;
  private int occupiedCount = 0;

  public MSReplyListenerPool(MSRawConnection msConnection) {
    this.msConnection = msConnection;

    // min pool size = 0, max pool size is taken from the connection's ms pool size
    replyListenerPool = new ReplyListenerPool(this, new MSReplyListenerPoolInstanceCreator(), 0, this.msConnection.getMsPoolSize());
  }

  public synchronized MSReplyListener getListener() {
    // Runs under this pool's monitor, so taking a listener and raising occupiedCount happen as one
    // step for concurrent callers.
    MSReplyListener replyListener = (MSReplyListener) replyListenerPool.getObject();
    occupiedCount++;
    return replyListener;
  }

  public MSReplyListener get(MSMessageObjectImpl message) throws ListenerAlreadyRegisteredException {
    MSReplyListener replyListener = getListener();
    // init binds the listener to the message and can throw ListenerAlreadyRegisteredException
    // after occupiedCount has already been raised.
    replyListener.init(message);
    return replyListener;
  }

  /**
   * Like get(message), and registers the listener for error replies under errorKey.
   */
  public MSReplyListener get(MSMessageObjectImpl message, int errorKey) throws ListenerAlreadyRegisteredException {
    MSReplyListener replyListener = getListener();
    replyListener.init(message);
    replyListener.registerAsErrorListener(errorKey);
    return replyListener;
  }

  public synchronized void release(MSReplyListener replyListener) {
    if (replyListener != null) {
      // Clearing first means a listener that goes back into the pool carries no state from its
      // previous message.
      replyListener.clear();
      replyListenerPool.releaseObject(replyListener);
      // A null argument is ignored and leaves the count unchanged.
      occupiedCount--;
    }
  }

  public int getCreatedCount() {
    return createdCount;
  }

  public int getOccupiedCount() {
    return occupiedCount;
  }
}
