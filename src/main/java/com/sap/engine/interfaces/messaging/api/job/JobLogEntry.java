package com.sap.engine.interfaces.messaging.api.job;

/**
 * An entry of the log of a job's runs. Its readers are not in this tree yet, so it has no
 * members.
 */
public interface JobLogEntry {
}
