package com.sap.engine.services.wssec.srt.features;

import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.wssec.srt.features.exception.FeatureMappingException;

import java.util.List;

/**
 * The authorization feature, kept as it is given. Read from and written to the feature's
 * namespace, or to the NW04 namespace (without the trailing slash).
 */
public class AuthorizationFeature extends AbstractFeature {

  public static final String NAMESPACE = "http://www.sap.com/webas/630/soap/features/authorization/";

  public static final String NW04_NAMESPACE = "http://www.sap.com/webas/630/soap/features/authorization";

  public AuthorizationFeature(List pList) throws FeatureMappingException {
    super(NAMESPACE, pList);
  }

  public AuthorizationFeature(PropertyListType propertyList) throws FeatureMappingException {
    super(NAMESPACE, propertyList);
  }

  /**
   * @param nw04 the properties are in the NW04 namespace (without the trailing slash)
   */
  public AuthorizationFeature(PropertyListType propertyList, boolean nw04) throws FeatureMappingException {
    super(nw04 ? NW04_NAMESPACE : NAMESPACE, propertyList);
  }

  /**
   * From now on the properties are written to the NW04 namespace.
   */
  public void switchToNW04Namespace() {
    setFeatureName(NW04_NAMESPACE);
  }
}
