package com.sap.engine.services.dc.cm.utils.measurement;

import java.io.Serializable;

/**
 * A measurement taken during one phase of a deployment or undeployment,
 * kept with the operation's data and handed to its callers.
 */
public interface DMeasurement extends Serializable {
}
