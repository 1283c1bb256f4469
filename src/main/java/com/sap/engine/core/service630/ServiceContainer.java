package com.sap.engine.core.service630;

import com.sap.engine.core.Manager;

/**
 * Serves as container for services.
 */
public interface ServiceContainer extends Manager {

}
