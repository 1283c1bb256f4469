/*
 * Picks the ValidationEnvProvider for a component by its container type string and delegates to
 * it. A fixed table, built once in the static initializer, maps the getContainerType() value of
 * each of seven provider classes to that provider. Both lookups are synchronized on the class and
 * only read the table, so callers get the same provider instances for the life of the class.
 */
package com.sap.engine.jlinee.lib.containers;

import com.sap.engine.jlinee.lib.ApplicationComponentInfo;
import com.sap.engine.jlinee.lib.ApplicationInfo;
import com.sap.engine.jlinee.lib.containers.impl.AppclientEnvProvider;
import com.sap.engine.jlinee.lib.containers.impl.ApplicationEnvProvider;
import com.sap.engine.jlinee.lib.containers.impl.ConnectorEnvProvider;
import com.sap.engine.jlinee.lib.containers.impl.EjbEnvProvider;
import com.sap.engine.jlinee.lib.containers.impl.ORPersistenceEnvProvider;
import com.sap.engine.jlinee.lib.containers.impl.PortalcontentEnvProvider;
import com.sap.engine.jlinee.lib.containers.impl.WebEnvProvider;
import com.sap.tc.jtools.jtci.exceptions.ExecutionException;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory for {@link ValidationEnvironment} instances.
 */
public class ValidationEnvFactory {

  /**
   * Keys are container types as reported by the providers themselves; if two providers reported
   * the same type, the later put would replace the earlier one.
   */
  private static Map containerType2LoaderCreatorMap;

  static {
    containerType2LoaderCreatorMap = new HashMap();
    ValidationEnvProvider webLoaderCreator = new WebEnvProvider();
    ValidationEnvProvider ejbLoaderCreator = new EjbEnvProvider();
    ValidationEnvProvider appLoaderCreator = new ApplicationEnvProvider();
    ValidationEnvProvider connectorLoaderCreator = new ConnectorEnvProvider();
    ValidationEnvProvider appclientLoaderCreator = new AppclientEnvProvider();
    ValidationEnvProvider orpersistenceLoaderCreator = new ORPersistenceEnvProvider();
    ValidationEnvProvider portalcontentLoaderCreator = new PortalcontentEnvProvider();

    containerType2LoaderCreatorMap.put(webLoaderCreator.getContainerType(), webLoaderCreator);
    containerType2LoaderCreatorMap.put(ejbLoaderCreator.getContainerType(), ejbLoaderCreator);
    containerType2LoaderCreatorMap.put(appLoaderCreator.getContainerType(), appLoaderCreator);
    containerType2LoaderCreatorMap.put(connectorLoaderCreator.getContainerType(), connectorLoaderCreator);
    containerType2LoaderCreatorMap.put(appclientLoaderCreator.getContainerType(), appclientLoaderCreator);
    containerType2LoaderCreatorMap.put(orpersistenceLoaderCreator.getContainerType(), orpersistenceLoaderCreator);
    containerType2LoaderCreatorMap.put(portalcontentLoaderCreator.getContainerType(), portalcontentLoaderCreator);
  }

  public static synchronized ValidationEnvironment getValidationEnv(ApplicationComponentInfo appComponent,
      ApplicationInfo appInfo) throws ExecutionException {
    ValidationEnvProvider infoProvider = (ValidationEnvProvider) containerType2LoaderCreatorMap.get(appComponent
        .getContainerType());
    // An unregistered container type is treated as a caller error here, unlike getStandardDDName,
    // which answers null for it.
    if (infoProvider == null)
      throw new IllegalArgumentException("unknown container type: " + appComponent.getContainerType());
    // The provider builds the environment; an ExecutionException it throws is passed on to the
    // caller unchanged.
    return infoProvider.getValidationEnv(appComponent, appInfo);
  }

  /**
   * Returns the "standard" descriptor file name corresponding to the container given by
   * {@link ApplicationComponentInfo#getContainerType()}.
   * 
   * @param component
   *          the ApplicationComponentInfo
   * @return the name or null if not applicable
   */
  public static synchronized String getStandardDDName(ApplicationComponentInfo component) {
    ValidationEnvProvider infoProvider = (ValidationEnvProvider) containerType2LoaderCreatorMap.get(component
        .getContainerType());
    // Answering null for an unknown type lets EnvUtil.getAltDDMap skip such components instead of
    // failing.
    if (infoProvider == null)
      return null;
    // The provider itself may also return null when its container has no default descriptor.
    return infoProvider.getStandardDescriptorName();
  }

}
