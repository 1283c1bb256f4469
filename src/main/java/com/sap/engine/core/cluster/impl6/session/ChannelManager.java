/*
 * Keeps the registry of local channels keyed by channel id, and a record of which channel ids each
 * remote node has announced. Local registration and removal are broadcast to all connections
 * through the connector while the channels lock is held. A single connection can be sent the full
 * list of local channels. Readers look up channels here by the id found in each message header.
 * Local and remote records are guarded by separate monitors.
 */
package com.sap.engine.core.cluster.impl6.session;

import com.sap.engine.core.cluster.MessageListener;
import com.sap.engine.core.cluster.impl6.Log;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.lib.util.EnumerationInt;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.SetInt;
import com.sap.tc.logging.Location;

import java.util.Enumeration;

class ChannelManager {

  protected static final Location loc = Location.getLocation(ChannelManager.class);

  private SessionConnectorImpl connector;

  private ThreadManager threadManager;
  private ThreadManager appThreadManager;
  /**
   * Maps channel id to Channel; every access except in close is synchronized on this map.
   */
  private HashMapIntObject channels;
  /**
   * Maps a destination cluster id to the SetInt of channel ids that node has announced, guarded by
   * its own monitor.
   */
  private HashMapIntObject remoteChannels;
  private int msgQueueSize;

  
  public ChannelManager(SessionConnectorImpl connector) {
    this.connector = connector;
    threadManager = connector.getThreadManager();
    appThreadManager = connector.getAppThreadManager();
    msgQueueSize = connector.getMsgQueueSize();
    channels = new HashMapIntObject();
    // The internal channel always exists, is always ordered and uses the connector itself as both
    // listeners, so it is present before any service registers.
    OrderedChannel internalChannel = new OrderedChannel(SessionConnectorImpl.INTERNAL_CHANNEL, "{internal}", connector, connector, threadManager, msgQueueSize);
    synchronized (channels) {
      channels.put(internalChannel.channelId, internalChannel);
    }
    remoteChannels = new HashMapIntObject();
  }

  
  public int addChannel(String name, MessageListener listener, MessageListener listenerQueue) throws ListenerAlreadyRegisteredException {
    // elements of type 1 deliver their messages in order
    boolean isOrdered = connector.getThisElement().getType() == 1;
    // The id is derived from the name, so any name whose id is already in the map is rejected
    // below.
    int channelId = SessionConnectorImpl.getServiceId(name);
    synchronized (channels) {
      if (channels.containsKey(channelId)) {
        Channel channel = (Channel) channels.get(channelId);
        throw new ListenerAlreadyRegisteredException(name, channel.listener);
      } else {
        Channel channel;
        if (isOrdered) {
          channel = new OrderedChannel(channelId, name, listener, listenerQueue, threadManager, msgQueueSize);
        } else {
          channel = new UnorderedChannel(channelId, name, listener, listenerQueue, threadManager, appThreadManager);
        }
        channels.put(channelId, channel);
        // Broadcasting while still holding the lock keeps announcements in the same order as
        // changes to the map.
        connector.sendListenerRegisteredToAll(channelId);
      }
    }
    if (loc.beInfo()) {
      loc.infoT(Log.getString("kernel_2411"), new Object[] { Integer.toString(channelId), name });
    }
    return channelId;
  }

  
  public void removeChannel(String name){
    int channelId = SessionConnectorImpl.getServiceId(name);
    synchronized (channels) {
      // The unregistration is sent to all even when no channel exists under this id; locally that
      // case is a no-op.
      connector.sendListenerUnregisteredToAll(channelId);
      Channel channel = (Channel) channels.get(channelId);
      if(channel != null) {
        channel.stop();
      }
      channels.remove(channelId);
    }
    if (loc.beInfo()) {
      loc.infoT(Log.getString("kernel_2412"), new Object[] { Integer.toString(channelId) });
    }
  }

  
  public Channel getChannel(int channelId) {
    synchronized (channels) {
      return (Channel) channels.get(channelId);
    }
  }

  
  public String[] getChannelNames() {
    synchronized (channels) {

      // The array is sized under the same lock used for the iteration, so its length matches the
      // count; it includes the internal channel's name.
      String [] names = new String[channels.size()];

      int i = 0;
      Channel channel;
      Enumeration enumeration = channels.elements();
      while (enumeration.hasMoreElements()) {
        channel = (Channel) enumeration.nextElement();
        names[i++] = channel.name;
      }      
      return names;
    }
  }

  
  /**
   * Announces every local channel, the internal one included, to a single connection.
   */
  public void sendChannelsRegistration(SessionConnection connection) {
    synchronized (channels) {
      Channel channel;
      Enumeration enumeration = channels.elements();
      while (enumeration.hasMoreElements()) {
        channel = (Channel) enumeration.nextElement();
        connector.sendListenerRegistered(connection, channel.channelId);
      }      
    }
  }

  
  public void addRemote(int channelId, int destinationId) {
    synchronized (remoteChannels) {
      // Sets are created on the first channel from a destination; calling addRemote(7, 3) twice
      // leaves {7} under key 3.
      SetInt set = (SetInt) remoteChannels.get(destinationId);
      if (set == null) {
        set = new SetInt();
        remoteChannels.put(destinationId, set);
      }
      set.add(channelId);
    }
  }

  
  public void removeRemote(int channelId, int destinationId) {
    synchronized (remoteChannels) {
      SetInt set = (SetInt) remoteChannels.get(destinationId);
      if (set != null) {
        set.remove(channelId);
        // Empty sets are dropped, so a destination with no remaining channels has no entry and
        // checkRemote answers false for it.
        if (set.isEmpty()) {
          remoteChannels.remove(destinationId);
        }
      }
    }
  }

  
  public boolean checkRemote(int channelId, int destinationId) {
    synchronized (remoteChannels) {
      SetInt set = (SetInt) remoteChannels.get(destinationId);
      if (set != null) {
        return set.contains(channelId);
      }
    }

    return false;
  }

  
  /**
   * Forgets every channel recorded for a destination in one step.
   */
  public void removeRemoteChannels(int destinationId) {
    synchronized (remoteChannels) {
      remoteChannels.remove(destinationId);
    }
  }

  public void close() {

    int channelId;
    Channel channel;
    // Iterates without taking the channels lock; each channel is stopped before the map is
    // cleared.
    EnumerationInt ei = channels.keys();
    while (ei.hasMoreElements()) {
      channelId = ei.nextElement();
      channel = (Channel) channels.get(channelId);
      if (channel != null) {
        channel.stop();
      }
    }
    channels.clear();

    if(remoteChannels  != null) {
      remoteChannels.clear();
      remoteChannels = null;
    }

    connector=null;
    threadManager=null;
    appThreadManager=null;
  }

  
  public int getCurrentQueueSize(String serviceName){
    int serviceId = SessionConnectorImpl.getServiceId(serviceName);
    synchronized(channels){
      Object obj = channels.get(serviceId);
      // Unknown services and channels that are not OrderedChannel instances both report 0.
      if (obj != null && obj instanceof OrderedChannel){
        return ((OrderedChannel)obj).getCurrentQueueSize();
      }
    }
    return 0;
  }

  
  public void setMaxQueueSize(int maxQueueSize){
    synchronized(channels){
      Enumeration enumeration = channels.elements();

      while(enumeration.hasMoreElements()){
        Object obj = enumeration.nextElement();
        // Only ordered channels have a queue limit; the internal channel is included.
        if (obj instanceof OrderedChannel){
          ((OrderedChannel)obj).setMaxQueueSize(maxQueueSize);
        }
      }
    }
  }

}
