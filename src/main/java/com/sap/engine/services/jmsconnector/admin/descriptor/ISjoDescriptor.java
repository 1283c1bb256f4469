/*
 * Marker interface with no methods that makes implementors Serializable.
 */
package com.sap.engine.services.jmsconnector.admin.descriptor;

import java.io.Serializable;

public interface ISjoDescriptor extends Serializable {
}
