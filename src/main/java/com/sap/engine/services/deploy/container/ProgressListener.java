/*
 * Callback interface that receives ProgressEvent instances through handleProgressEvent.
 */
package com.sap.engine.services.deploy.container;

import java.util.EventListener;

public interface ProgressListener extends EventListener {
	public void handleProgressEvent(ProgressEvent event);
}
