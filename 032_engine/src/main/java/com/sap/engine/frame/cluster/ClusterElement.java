/*
 * Describes one member of the cluster by its id, name, type, address, join port, group id, state
 * and modifiers. It also defines the byte constants for type, state and modifier values.
 */
package com.sap.engine.frame.cluster;

import java.net.InetAddress;

/**
 * Represent element in the cluster
 */
public interface ClusterElement {

  /**
   * Type codes. ApplicationDestination accepts only SERVER and CommunicationDestination accepts
   * only DISPATCHER.
   */
  public static final byte DISPATCHER = 1;
  public static final byte SERVER = 2;
  
  public static final byte INITIAL = 0x00;
  public static final byte WAIT_START = 0x01;
  public static final byte STARTING = 0x02;
  public static final byte RUNNING = 0x03;
  public static final byte WAIT_STOP = 0x04;
  public static final byte STOPPING = 0x05;
  public static final byte STOPPED = 0x06;
  public static final byte DEBUGGING = 0x07;
  
  public static final byte APPS_STARTING = 10;
  
  /**
   * The modifier flags are separate bits, so one modifiers byte can carry both.
   */
  public static final byte BALANCE_RESTRICTED_MODIFIER = 0x01;
  public static final byte DEBUGGABLE_MODIFIER = 0x02;
  
  public int getClusterId();
  
  public String getName();
  
  public byte getType();
  
  /**
   * Returns num ip address of the element in the cluster.
   */
  public InetAddress getAddress();
  
  public int getJoinPort();
  
  public int getGroupId();
  
  public byte getState();
  
  public byte getModifiers();
}
