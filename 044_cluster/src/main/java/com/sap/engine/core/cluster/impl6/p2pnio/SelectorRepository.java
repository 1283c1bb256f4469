/*
 * Assigns the NIO channels of physical connections to selectors and counts how many connections
 * each selector serves. Server sockets are always registered for accepts on the main selector.
 * With a sockets-per-selector limit of zero, every connection also shares that main selector and
 * the two lists stay null. Otherwise registerChannel takes the most recently listed selector that
 * is under the limit, or opens a new one run on a dedicated SelectorThread. unregisterChannel puts
 * selectors back on that list or closes extra ones that become empty, and both list updates run
 * under the object lock.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.system.SystemEnvironment;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.util.ArrayList;

public class SelectorRepository {

  protected static final Location TRACE = Location.getLocation(SelectorRepository.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");

  private final int socketsPerSelector;
  private final SelectorManager mainSelectorManager;
  private final ServerFramework serverFramework;

  /**
   * Selectors whose usage count is below the limit. They are taken from the end, so the most
   * recently added one fills first. Null when the limit is zero.
   */
  private ArrayList<SelectorManager> incompleteSelectors;
  /**
   * Every selector that close must shut, the main one included; null when the limit is zero.
   */
  private ArrayList<SelectorManager> allSelectors;
  
  public SelectorRepository(ServerFramework serverFramework) throws IOException {
    socketsPerSelector = serverFramework.getSocketsPerSelector();

    mainSelectorManager = new SelectorManager(Selector.open());

    if (socketsPerSelector != 0) {
      incompleteSelectors = new ArrayList<SelectorManager>();
      incompleteSelectors.add(mainSelectorManager);
      allSelectors = new ArrayList<SelectorManager>();
      allSelectors.add(mainSelectorManager);
    }
    
    this.serverFramework = serverFramework;
  }

  public void close() {
    if (socketsPerSelector == 0) {
      mainSelectorManager.close();
    } else {
      for (SelectorManager selectorManager : allSelectors) {
        selectorManager.close();
      }
    }
  }

  public void registerServerSocket(ServerSocketChannel serverSocketChannel) throws ClosedChannelException {
    serverSocketChannel.register(mainSelectorManager.getSelector(), SelectionKey.OP_ACCEPT);
  }
  
  public void enableAutoClose() {
    mainSelectorManager.enableAutoClose();
  }

  public SelectorManager registerChannel(PhysicalConnection connection) {
    SelectorManager selectorManager = getSelectorManager();
    // The connection records its manager before registering, so unregisterChannel can later find
    // and decrement the right selector.
    connection.setSelectorManager(selectorManager);
    selectorManager.registerChannel(connection);    
    return selectorManager;
  }

  private synchronized SelectorManager getSelectorManager() {
    if (socketsPerSelector == 0) {
      mainSelectorManager.addUsage();
      return mainSelectorManager;
    }

    if (incompleteSelectors.isEmpty()) {
      Selector selector;
      try {
        selector = Selector.open();
      } catch (IOException e) {
        // If a new selector cannot be opened, the connection goes on the main selector past the
        // limit instead of failing.
        TRACE.traceThrowableT(Severity.WARNING, "Error occurred when opening selector. Main selector will be used.", e);
        mainSelectorManager.addUsage();
        return mainSelectorManager;
      }
      
      SelectorThread selectorManager = new SelectorThread(serverFramework, selector);
      allSelectors.add(selectorManager);
      serverFramework.startDedicatedThread(selectorManager, "ClusterP2P Selector");
      
      // With a limit of 1 the first usage already fills the new selector, so it is never listed as
      // incomplete.
      if (selectorManager.addUsage() < socketsPerSelector) {
        incompleteSelectors.add(selectorManager);
      }
      
      return selectorManager;
    } else {
      int last = incompleteSelectors.size() - 1;
      SelectorManager selectorManager = incompleteSelectors.get(last);
      // Example with a limit of 3: when addUsage reports 3 the selector is full and leaves the
      // list, so the next call takes an earlier one or opens a new thread.
      if (selectorManager.addUsage() >= socketsPerSelector) {
        incompleteSelectors.remove(last);
      }
      return selectorManager;
    }
  }

  public SelectorManager getMainSelectorManager() {
    return mainSelectorManager;
  }
  
  public void disableAutoClose() {
    mainSelectorManager.disableAutoClose();
  }
  
  public synchronized void unregisterChannel(PhysicalConnection connection) {
    if (socketsPerSelector == 0) {
      mainSelectorManager.delUsage();
      return;
    }

    SelectorManager selectorManager = connection.getSelectorManager();
    if (selectorManager != null) {
      int usages = selectorManager.delUsage();
      if (usages == 0) {
        // An extra selector left with no connections is dropped and closed. The main one is kept
        // because it also holds the server sockets, and it becomes available again.
        if (selectorManager != mainSelectorManager) {
          incompleteSelectors.remove(selectorManager);
          allSelectors.remove(selectorManager);
          selectorManager.close();
        } else if (!incompleteSelectors.contains(selectorManager)) {
          incompleteSelectors.add(selectorManager);
        }
      } else if (usages < socketsPerSelector && !incompleteSelectors.contains(selectorManager)) {
        incompleteSelectors.add(selectorManager);
      }
    }
  }
  
  public String getDebugInfo() {
    StringBuilder buf = new StringBuilder();
    String nl = SystemEnvironment.LINE_SEPARATOR;
    buf.append("socketsPerSelector = ").append(socketsPerSelector).append(nl);
    buf.append("mainSelectorManager = ").append(mainSelectorManager.getDebugInfo()).append(nl);
    if (socketsPerSelector == 0) {
      return buf.toString();
    }
    buf.append("All selectors: ").append(nl);
    for (SelectorManager selectorManager : allSelectors) {
      buf.append(selectorManager.getDebugInfo()).append(nl);
    }
    buf.append("Incomplete Selectors: ").append(nl);
    // Incomplete selectors are printed with toString, not with their full debug info.
    for (SelectorManager selectorManager : incompleteSelectors) {
      buf.append(selectorManager).append(nl);
    }
    return buf.toString();
  }

}
