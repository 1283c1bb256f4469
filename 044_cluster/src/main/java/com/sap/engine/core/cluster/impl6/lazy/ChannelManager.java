/*
 * Keeps two channels for each channel id, one in an unordered map used for requests and one in an
 * ordered map used for everything else, and getChannel picks between them. The constructor
 * registers the internal channel with the connector itself as listener. addChannel, removeChannel
 * and close are synchronized, so a channel id is added to or removed from both maps together.
 * getChannel reads the concurrent maps without locking.
 */
package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageListenerWrapper;
import com.sap.engine.core.cluster.impl6.Log;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.lib.util.ConcurrentHashMapIntObject;
import com.sap.engine.lib.util.EnumerationInt;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.tc.logging.Location;

class ChannelManager {
  protected static final Location loc = Location.getLocation(ChannelManager.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");
  
  /**
   * Reserved id under which the constructor registers the connector's own channels.
   */
  static final int INTERNAL_CHANNEL = -1;
  static final String INTERNAL_CHANNEL_NAME = "{internal}";
  
  private LazyConnectorImpl connector;
  private ThreadManager threadManager;
  private MsgObjPool msgPool;
  private HashMapIntObject channelsUnordered;
  private HashMapIntObject channelsOrdered;


  public ChannelManager(LazyConnectorImpl connector) {
    this.connector = connector;
    threadManager = connector.getThreadManager();
    msgPool = connector.getMsgPool();
    channelsUnordered = new ConcurrentHashMapIntObject();
    channelsOrdered = new ConcurrentHashMapIntObject();
    OrderedChannel internalOrderedChannel = new OrderedChannel(INTERNAL_CHANNEL_NAME, connector, msgPool, threadManager);
    channelsOrdered.put(INTERNAL_CHANNEL, internalOrderedChannel);
    UnorderedChannel internalUnorderedChannel = new UnorderedChannel(INTERNAL_CHANNEL_NAME, connector, msgPool, threadManager);
    channelsUnordered.put(INTERNAL_CHANNEL, internalUnorderedChannel);
  }

  public synchronized void addChannel(int channelId, InternalMessageListener listener) throws ListenerAlreadyRegisteredException { 
    Object oldListener;
    // An id held in either map counts as taken, so a new listener can't replace an existing one.
    if (  (oldListener = channelsOrdered.get(channelId)) != null
       || (oldListener = channelsUnordered.get(channelId)) != null
       ) {
      // When the new listener is a MessageListenerWrapper, its service name goes into the
      // exception along with the old channel.
      throw listener instanceof MessageListenerWrapper ?
        new ListenerAlreadyRegisteredException(((MessageListenerWrapper)listener).getServiceName(), oldListener)
      : new ListenerAlreadyRegisteredException(oldListener);  
    }
    
    String name = connector.getClusterMonitor().getServiceName(channelId);

    // Both kinds of channel share the listener and are named after the service name the cluster
    // monitor gives for this id.
    Channel channel = new UnorderedChannel(name, listener, msgPool, threadManager);
    channelsUnordered.put(channelId, channel);
    channel = new OrderedChannel(name, listener, msgPool, threadManager);
    channelsOrdered.put(channelId, channel);
  
    if (loc.beInfo()) loc.infoT(Log.getString("kernel_2309"), new Object[] {name, Integer.toString(channelId)});
  }


  /**
   * Stops both channels; for an id that was never added, nothing is stopped and only the log line
   * is written.
   */
  public synchronized void removeChannel(int channelId) {
    Channel channelUnordered = (Channel) channelsUnordered.remove(channelId);
    if (channelUnordered != null) {
      channelUnordered.stop();
    }
    Channel channelOrdered = (Channel) channelsOrdered.remove(channelId);
    if (channelOrdered != null) {
      channelOrdered.stop();
    }
    
    if (loc.beInfo()) {
      String name = connector.getClusterMonitor().getServiceName(channelId);
      loc.infoT(Log.getString("kernel_2310"), new Object[] {name, Integer.toString(channelId)});
    }
  }

  /**
   * Returns null when no channel is registered for the id, including after close.
   */
  public Channel getChannel(int channelId, boolean request) {
    Channel channel;
    if (request) {
      channel = (Channel) channelsUnordered.get(channelId);
    } else {
      channel = (Channel) channelsOrdered.get(channelId);
    }
    return channel;
  }
  
  public synchronized void close() {
    stopChannels(channelsUnordered);
    stopChannels(channelsOrdered);
  }
  
  private void stopChannels(HashMapIntObject channels) {
    EnumerationInt enumeration = channels.keys();
    while (enumeration.hasMoreElements()) {
      int channelId = enumeration.nextElement();
      Channel channel = (Channel) channels.get(channelId);
      if (channel != null) {
        channel.stop();
      }
    }
    // Clearing after the stops also drops the internal channel, so getChannel returns null for
    // every id afterwards.
    channels.clear();   
  }

}
