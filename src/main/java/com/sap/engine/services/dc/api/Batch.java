package com.sap.engine.services.dc.api;

/**
 * A batch of the deploy API: a deploy batch or an undeploy batch.
 */
public interface Batch {
}
