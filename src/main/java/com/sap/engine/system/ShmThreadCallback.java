package com.sap.engine.system;

/**
 * Given to the launcher's shared memory thread entry when a ShmThreadImpl is created for it.
 */
public interface ShmThreadCallback {
}
