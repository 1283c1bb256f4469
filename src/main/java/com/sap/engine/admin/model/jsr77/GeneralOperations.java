/*
 * Reads a model as CompositeData and writes one back, reporting a Status.
 */
package com.sap.engine.admin.model.jsr77;

import javax.management.openmbean.CompositeData;

public interface GeneralOperations
{
	CompositeData getModelAsCompositeData();
	Status setModelAsCompositeData(CompositeData cdata, boolean testModel);
}
