package com.sap.engine.services.wssec.srt.features;

import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.wssec.srt.features.exception.FeatureMappingException;

/**
 * The authentication feature: the design time AuthenticationLevel ("None", "Basic", "Strong") and
 * the runtime AuthenticationMethod, which may hold several methods ("sapsp:HTTPBasic",
 * "wsse:X509v3", ...), with their settings ("AuthenticationMethod.SAML...."). Read from and written
 * to the feature's namespace, or to the NW04 namespace (without the trailing slash).
 */
public class AuthenticationFeature extends AbstractFeature {

  public static final String NAMESPACE = "http://www.sap.com/webas/630/soap/features/authentication/";

  public static final String NW04_NAMESPACE = "http://www.sap.com/webas/630/soap/features/authentication";

  public static final String AUTHENTICATION_METHOD = "AuthenticationMethod";

  public AuthenticationFeature() {
    super(NAMESPACE);
  }

  public AuthenticationFeature(PropertyListType propertyList) throws FeatureMappingException {
    super(NAMESPACE, propertyList);
  }

  /**
   * @param nw04 the properties are in the NW04 namespace (without the trailing slash)
   */
  public AuthenticationFeature(PropertyListType propertyList, boolean nw04) throws FeatureMappingException {
    super(nw04 ? NW04_NAMESPACE : NAMESPACE, propertyList);
  }

  /**
   * True if one of the given methods is among the feature's authentication methods.
   */
  public boolean definesAuthMethod(String[] methods) {
    String[] defined = getPropertyValues(AUTHENTICATION_METHOD);
    for (int i = 0; i < methods.length; i++) {
      for (int j = 0; j < defined.length; j++) {
        if (defined[j].equals(methods[i])) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * From now on the properties are written to the NW04 namespace.
   */
  public void switchToNW04Namespace() {
    setFeatureName(NW04_NAMESPACE);
  }
}
