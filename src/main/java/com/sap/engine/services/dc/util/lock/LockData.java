package com.sap.engine.services.dc.util.lock;

import java.io.Serializable;

/**
 * The locks a deployment session holds, stored with its data so that they
 * can be released after a restart.
 */
public interface LockData extends Serializable {
}
