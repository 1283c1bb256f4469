/*
 * Tracks, for one application, the web alias names it answers to and the server node ids that can
 * serve it, and picks a node for each request from a MersenneTwisterDestination. Active nodes are
 * held in rr, while suspended ones are moved out of rr into suspendedServers and moved back on
 * resume, so contains(int) must look in both places. Aliases match as byte prefixes of a request
 * path. When removeServer leaves no active and no suspended node, every alias is removed from the
 * owning HttpLoadbalance.
 */
package com.sap.engine.services.httpserver.dispatcher.loadbalance;

import com.sap.engine.frame.cluster.balance.MersenneTwisterDestination;
import com.sap.engine.services.httpserver.lib.util.ByteArrayUtils;

public class ApplicationLoadBalance {
  private byte[] name = null;

  private byte[][] webNames = null;

  private HttpLoadbalance loadBalance = null;

  private MersenneTwisterDestination rr = new MersenneTwisterDestination();

  /**
   * Ids taken out of rotation by suspendServer; null means none are suspended, and the array is
   * never left empty because resumeServer sets it to null when the last id goes.
   */
  private int[] suspendedServers = null;

  public ApplicationLoadBalance(HttpLoadbalance loadBalance, byte[] name, byte[][] webNames) {
    this.loadBalance = loadBalance;
    this.name = name;
    this.webNames = webNames;
  }

  /**
   * Uses the prefix match of contains, so an alias is skipped when an existing web name is a
   * prefix of it: with "shop" present, "shopping" is not added. The array is grown by copying, so
   * a reader holding the old array is not disturbed.
   */
  public void addAlias(byte[] alias) {
    if (!contains(alias, 0, alias.length)) {
      byte[][] tmp = new byte[webNames.length+1][];
      System.arraycopy(webNames, 0, tmp, 0, webNames.length);
      tmp[webNames.length] = alias;
      webNames = tmp;      
    }
  }

  public byte[] getName() {
    return name;
  }

  /**
   * True when the len bytes of alias from offset begin with any web name; for example,
   * "/shop/cart" with offset 1 and len 9 matches the web name "shop".
   */
  public boolean contains(byte[] alias, int offset, int len) {
    for (int i = 0; i < webNames.length; i++) {
      byte[] webName = webNames[i];
      if (startsWith(alias, offset, len, webName)) {
        return true;
      }
    }
    return false;
  }

  public boolean containsGroup(byte[] groupEncoded) {
    for (int i = 0; i < webNames.length; i++) {
      if (ByteArrayUtils.endsWith(webNames[i], groupEncoded)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Active ids are checked without the lock; only the suspended list is scanned under it.
   */
  public boolean contains(int serverId) {
    if (rr.hasClusterId(serverId)) {
      return true;
    } else {
      if (suspendedServers == null) {
        return false;
      }
      synchronized(this) {
        for (int i = 0; i < suspendedServers.length; i++) {
          if (suspendedServers[i] == serverId) {
            return true;
          }
        }
        return false;
      }
    }
  }

  /**
   * Only active ids can be returned, since suspended ones have been removed from rr.
   */
  public int getLessBusy() {
    return rr.getNext();
  }

  public void addServer(int serverId, boolean isSuspended) {
    if (isSuspended) {
      // The id must be in rr first, because suspendServer returns early for ids rr does not hold;
      // it then moves the id out again.
      rr.addElement(serverId);
      suspendServer(serverId);
    } else {
      rr.addElement(serverId);
    }
  }

  public void removeServer(int serverId) {
    // Resuming first puts a suspended id back into rr so the next call removes it, leaving the id
    // in neither place.
    if (suspendedServers != null) {
      resumeServer(serverId);
    }
    rr.removeElement(serverId);
    int[] sids = rr.getClusterIds();
    // The application is dropped only when no node, active or suspended, is left to serve it.
    if ((sids == null || sids.length == 0) && (suspendedServers == null || suspendedServers.length == 0)) {
      for (int i = 0; i < webNames.length; i++) {
        loadBalance.removeWebApp(webNames[i]);
      }
    }
  }

  public void suspendServer(int serverId) {
    // Only an id that is currently active can be suspended; unknown ids are ignored.
    if (!rr.hasClusterId(serverId)) {
      return;
    }
    synchronized(this) {
      if (suspendedServers != null) {
        for (int i = 0; i < suspendedServers.length; i++) {
          if (suspendedServers[i] == serverId) {
            // An id already in the list is not listed twice, but it is still taken out of rr.
            rr.removeElement(serverId);
            return;
          }
        }
        int[] suspendedServersTmp = new int[suspendedServers.length + 1];
        System.arraycopy(suspendedServers, 0, suspendedServersTmp, 0, suspendedServers.length);
        suspendedServersTmp[suspendedServers.length] = serverId;
        suspendedServers = suspendedServersTmp;
      } else {
        suspendedServers = new int[] {serverId};
      }
      rr.removeElement(serverId);
    }
  }

  public void resumeServer(int serverId) {
    synchronized(this) {
      if (suspendedServers == null) {
        return;
      }
      // ind stays -1 when the id is not suspended, and in that case nothing changes and rr is not
      // touched.
      int ind = -1;
      for (int i = 0; i < suspendedServers.length; i++) {
        if (suspendedServers[i] == serverId) {
          ind = i;
          break;
        }
      }
      if (ind == -1) {
        return;
      }
      if (suspendedServers.length != 1) {
        // Copies every entry except the one at ind into an array one shorter; for example, [3, 7,
        // 9] with ind 1 becomes [3, 9].
        int iTmp = 0;
        int[] suspendedServersTmp = new int[suspendedServers.length - 1];
        for (int i = 0; i < suspendedServers.length; i++) {
          if (i != ind) {
            suspendedServersTmp[iTmp] = suspendedServers[i];
            iTmp++; 
          }
        }
        suspendedServers = suspendedServersTmp;
      } else {
        suspendedServers = null;
      }
      rr.addElement(serverId);
    }
  }

  /**
   * ln is used as the line separator, so callers choose the line endings for the output.
   */
  public String toString(String ln){
    int[] sids; String res = ln + "Application: " + new String(name) + ln;
    res += ln + "    Web Applications: ";
    for (int i = 0; i < webNames.length; i++) {
      res += new String(webNames[i]);
      if (i != webNames.length - 1) {
        res += ", ";
      } 
    }
    res += ln;

    res += ln + "    Server Nodes: ";
    sids = rr.getClusterIds();
    for (int i = 0; sids != null && i < sids.length; i++) {
      res += sids[i];
      if (i != sids.length - 1) {
        res += ", ";
      }
    }
    res += ln + "    Suspended Server Nodes: ";
    sids = suspendedServers;
    for (int i = 0; sids != null && i < sids.length; i++) {
      res += sids[i];
      if (i != sids.length - 1) {
        res += ", ";
      }
    }
    res += ln;     
    return res;
  }

  private boolean startsWith(byte[] alias, int offset, int len, byte[] webName) {
    // A path shorter than the web name can never match; for example, len 3 against "shop" returns
    // false before any byte is compared.
    if (offset < 0 || len < 0 || alias == null || webName == null || len < webName.length) {
      return false;
    }
    for (int i = 0; i < len && i < webName.length; i++) {
      if (alias[offset+i] != webName[i]) {
        return false;
      }
    }
    return true;
  }

}
