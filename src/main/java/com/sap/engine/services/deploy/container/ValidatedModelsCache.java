/*
 * Deprecated lookup of model-object maps for an application, either for one named file or nested
 * under an outer string key.
 */
package com.sap.engine.services.deploy.container;

import java.util.Map;

@Deprecated
public interface ValidatedModelsCache {

  public abstract Map<String, Object> getModelObjectsMap(String applicationName, String fileName);

  public abstract Map<String, Map<String, Object>> getFiles2ModelObjectMaps(String applicationName);

}
