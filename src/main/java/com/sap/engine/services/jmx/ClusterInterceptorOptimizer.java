/*
 * Decides whether a query result reaches beyond the local node by checking whether any returned
 * name carries a cluster node part. Elements may be ObjectInstance or ObjectName, and the scan
 * stops at the first name with a node. At debug level the verdict and the pattern are traced along
 * with a stack trace of the caller.
 */
package com.sap.engine.services.jmx;

import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import java.util.Iterator;
import java.util.Set;

import javax.management.ObjectInstance;
import javax.management.ObjectName;

public class ClusterInterceptorOptimizer {
  private static final Location LOCATION = Location.getLocation(ClusterInterceptorOptimizer.class);

  public ClusterInterceptorOptimizer() {
  }

  /**
   * An empty result set leaves isLocalQuery true, so the method returns false, meaning a local
   * query. Any element that is not an ObjectInstance is cast to ObjectName.
   */
  public static boolean isBroadcastQuery(ObjectName pattern, Set localResult) {
    boolean isLocalQuery = true;
    Iterator iter = localResult.iterator();
    ObjectName name = null;
    Object next = null;
    while (isLocalQuery && iter.hasNext()) {
      next = iter.next();
      if (next instanceof ObjectInstance) {
        name = ((ObjectInstance) next).getObjectName();
      } else {
        name = (ObjectName) next;
      }
      isLocalQuery = ObjectNameFactory.getClusterNode(name)==null;
    }

    if (LOCATION.beDebug()) {
      if (pattern == null) {
        if (isLocalQuery) {
          LOCATION.traceThrowableT(100, "LOCAL QUERY pattern is null ", new Throwable());
        } else {
          LOCATION.traceThrowableT(100, "BROADCAST QUERYpattern is null ", new Throwable());
        }
      } else {
        if (isLocalQuery) {
          LOCATION.traceThrowableT(100, "LOCAL QUERY: " + pattern.toString(), new Throwable());
        } else {
          LOCATION.traceThrowableT(100, "BROADCAST QUERY: " + pattern.toString(), new Throwable());
        }
      }
    }

    // Inverts the local flag, so true means at least one name belongs to another cluster node.
    return !isLocalQuery;
  } //end of isBroadcastQuery
}
