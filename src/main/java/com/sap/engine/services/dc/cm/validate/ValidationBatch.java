package com.sap.engine.services.dc.cm.validate;

import java.io.Serializable;

/**
 * A batch to be checked by the validator without being deployed or undeployed, with the settings
 * its deployment or undeployment would run with.
 */
public interface ValidationBatch extends Serializable {
}
