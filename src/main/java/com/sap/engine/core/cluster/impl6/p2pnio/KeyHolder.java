/*
 * Gives access to the NIO SelectionKey that an implementing object holds.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import java.nio.channels.SelectionKey;

public interface KeyHolder {
  SelectionKey getKey();
}
