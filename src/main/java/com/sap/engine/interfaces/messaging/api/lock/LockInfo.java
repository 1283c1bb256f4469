package com.sap.engine.interfaces.messaging.api.lock;

import java.util.Date;

/**
 *  A lock of the messaging system: its type and name, the user and cluster node holding it, and
 *  since when.
 */
public interface LockInfo {

    LockType getType();

    String getName();

    String getUser();

    Date getTimestamp();

    int getClusterNodeId();
}
