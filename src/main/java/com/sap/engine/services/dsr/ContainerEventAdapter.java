package com.sap.engine.services.dsr;

import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;

/**
 * Adapter for ContainerEventListenerAdapter.
 */
abstract class ContainerEventAdapter extends ContainerEventListenerAdapter {
}
