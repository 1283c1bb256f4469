/*
 * Routes incoming messages to per-channel handlers, keeping two maps keyed by channel id:
 * unordered channels for requests and ordered channels for everything else. Channels are created
 * lazily on first lookup in getChannel, using the listener and service name the cluster monitor
 * reports for that id. The reserved internal id is registered in both maps at construction with
 * the connector itself as listener. removeChannel and close stop channels before dropping them
 * from the maps.
 */
package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.core.cluster.InternalClusterMonitor;
import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.impl6.Log;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.lib.util.ConcurrentHashMapIntObject;
import com.sap.engine.lib.util.EnumerationInt;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.tc.logging.Location;

/**
 * Manages the channels on which messages arrive. For each service or other application using
 * this kernel API there is a corresponding channel, to which the received messages are directed.
 *
 * @private This class should not be used directly by user code.
 */
class ChannelManager {

  protected static final Location loc = Location.getLocation(ChannelManager.class);

  /**
   * Reserved id that the constructor registers in both maps, so it is never created through
   * addChannel.
   */
  static final int INTERNAL_CHANNEL = -1;
  static final String INTERNAL_CHANNEL_NAME = "{internal}";

  private LazyConnectorImpl connector;
  private InternalClusterMonitor clusterMonitor;
  private ThreadManager threadManager;
  private MsgObjPool msgPool;

  /**
   * Selected when request is true; the ordered map below is selected when it is false, so one id
   * can have one channel of each kind.
   */
  private HashMapIntObject channelsUnordered;
  private HashMapIntObject channelsOrdered;

  public ChannelManager(LazyConnectorImpl connector) {
    this.connector = connector;
    clusterMonitor = connector.getClusterMonitor();
    threadManager = connector.getThreadManager();
    msgPool = connector.getMsgPool();
    // Concurrent maps let getChannel read without locking; writes happen only under the lock on
    // this.
    channelsUnordered = new ConcurrentHashMapIntObject();
    channelsOrdered = new ConcurrentHashMapIntObject();

    OrderedChannel internalOrderedChannel = new OrderedChannel(INTERNAL_CHANNEL, INTERNAL_CHANNEL_NAME, connector, msgPool, threadManager);
    channelsOrdered.put(INTERNAL_CHANNEL, internalOrderedChannel);

    UnorderedChannel internalUnorderedChannel = new UnorderedChannel(INTERNAL_CHANNEL, INTERNAL_CHANNEL_NAME, connector, msgPool, threadManager);
    channelsUnordered.put(INTERNAL_CHANNEL, internalUnorderedChannel);
  }

  /**
   * Expects the caller to hold the lock on this. The duplicate check looks only at the map chosen
   * by request, so registering id 5 as ordered does not block an unordered channel for id 5.
   */
  private Channel addChannel(int channelId, boolean request) throws ClusterException {
    if(!request && channelsOrdered.containsKey(channelId) ||
       request && channelsUnordered.containsKey(channelId)) {
      throw new ClusterException("Channel for id " + channelId + " already registered");
    }

    InternalMessageListener listener = clusterMonitor.getMessageListener(channelId);

    String name = connector.getClusterMonitor().getServiceName(channelId);
    Channel channel;
    if(request) {
      channel = new UnorderedChannel(channelId, name, listener, msgPool, threadManager);
      channelsUnordered.put(channelId, channel);
    } else {
      channel = new OrderedChannel(channelId, name, listener, msgPool, threadManager);
      channelsOrdered.put(channelId, channel);
    }
    if(loc.beInfo()) {
      loc.infoT(Log.getString("kernel_2309"),
          new Object[] { name, Integer.toString(channelId) });
    }
    return channel;
  }

  /**
   * Either map may lack the id; each channel found is stopped before its entry is removed, so
   * neither kind keeps running after removal.
   */
  public void removeChannel(int channelId) {
    Channel channelUnordered = (Channel) channelsUnordered.get(channelId);
    if(channelUnordered != null) {
      channelUnordered.stop();
    }
    channelsUnordered.remove(channelId);

    Channel channelOrdered = (Channel) channelsOrdered.get(channelId);
    if(channelOrdered != null) {
      channelOrdered.stop();
    }
    channelsOrdered.remove(channelId);

    if(loc.beInfo()) {
      String name = connector.getClusterMonitor().getServiceName(channelId);
      loc.infoT(Log.getString("kernel_2310"),
          new Object[] { name, Integer.toString(channelId) });
    }
  }

  /**
   * On a miss the map is read again under the lock. If two threads both miss id 7, the second to
   * enter finds the first's channel and does not create another, so addChannel never throws here
   * for a duplicate.
   */
  public Channel getChannel(int channelId, boolean request) throws ClusterException {
    Channel channel;
    if(request) {
      channel = (Channel) channelsUnordered.get(channelId);
    } else {
      channel = (Channel) channelsOrdered.get(channelId);
    }
    if(channel == null) {
      synchronized(this) {
        channel = (Channel) (request ? channelsUnordered : channelsOrdered).get(channelId);
        if(channel == null) {
          channel = addChannel(channelId, request);
        }
      }
    }
    return channel;
  }

  public void close() {
    stopChannels(channelsUnordered);
    stopChannels(channelsOrdered);
  }

  private void stopChannels(HashMapIntObject channels) {
    EnumerationInt ei = channels.keys();
    while(ei.hasMoreElements()) {
      int channelId = ei.nextElement();
      Channel channel = (Channel) channels.get(channelId);
      // A channel removed between reading the keys and this lookup comes back null and is skipped.
      if(channel != null) {
        channel.stop();
      }
    }
    channels.clear();
  } 
}
