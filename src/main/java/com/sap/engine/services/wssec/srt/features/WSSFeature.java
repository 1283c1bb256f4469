package com.sap.engine.services.wssec.srt.features;

import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.wssec.srt.features.exception.FeatureMappingException;

/**
 * The WSS feature of 640 and IDE configurations: the request's and response's policy or security
 * (RequestPolicy, ResponsePolicy, RequestSecurity, ResponseSecurity: "Signature", "Encryption",
 * ...), which the composition turns into transport guarantee settings. Read from the feature's
 * namespace, or from the NW04 namespace (without the trailing slash).
 */
public class WSSFeature extends AbstractFeature {

  public static final String NAMESPACE = "http://www.sap.com/webas/630/soap/features/wss/";

  public static final String NW04_NAMESPACE = "http://www.sap.com/webas/630/soap/features/wss";

  public WSSFeature(PropertyListType propertyList) throws FeatureMappingException {
    super(NAMESPACE, propertyList);
  }

  /**
   * @param nw04 the properties are in the NW04 namespace (without the trailing slash)
   */
  public WSSFeature(PropertyListType propertyList, boolean nw04) throws FeatureMappingException {
    super(nw04 ? NW04_NAMESPACE : NAMESPACE, propertyList);
  }
}
