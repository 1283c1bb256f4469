/*
 * Lets an implementing stream receive its parameters as a raw, untyped Map.
 */
package com.sap.engine.services.jmx;

import java.util.Map;

public interface ParameterizedStream {

    public void setParameters(Map parameters);
}
