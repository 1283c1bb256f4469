package com.sap.engine.services.wssec.srt.features;

import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.webservices.espbase.configuration.PropertyType;

/**
 * The default values of the runtime security properties of a provider (a web service
 * configuration), the same that FeatureComposition.setDefaultValues gives a web service
 * configuration's transport guarantee and authentication features.
 */
public class DefaultFeatureValues {

  private static final String TG = TransportGuaranteeFeature.NAMESPACE;
  private static final String AF = AuthenticationFeature.NAMESPACE;

  /**
   * {namespace, name, value, value, ...}: a property with several values has one entry per value.
   */
  private static final String[][] PROVIDER_DEFAULTS = {
    {TG, TransportGuaranteeFeature.RT_TLS_TYPE, "sapsp:HTTP"},
    {TG, TransportGuaranteeFeature.RT_INC_SIG, "false"},
    {TG, TransportGuaranteeFeature.RT_INC_SIG_TRUSTANCHOR_KS_VIEW, "WebServiceSecurity"},
    {TG, TransportGuaranteeFeature.RT_INC_SIG_TRUSTANCHOR_CERT_PATTERN, "Subject=*;Issuer=*;SerialNumber=*"},
    {TG, TransportGuaranteeFeature.RT_INC_SIG_EXP_SIGNED_EL_MPART, "wssp:Body()", "wssp:Header(*)"},
    {TG, TransportGuaranteeFeature.RT_OUT_SIG, "false"},
    {TG, TransportGuaranteeFeature.RT_OUT_SIG_KEY_KS_VIEW, "WebServiceSecurity"},
    {TG, TransportGuaranteeFeature.RT_OUT_SIG_KEY_KS_ALIAS, "System-key"},
    {TG, TransportGuaranteeFeature.RT_OUT_SIG_SIGEL_MPART, "wssp:Body()", "wssp:Header(*)",
        "wssp:Header(wsse:Security/wsu:Timestamp)"},
    {TG, TransportGuaranteeFeature.RT_OUT_ENC, "false"},
    {TG, TransportGuaranteeFeature.RT_OUT_ENC_KEY_KS_VIEW, "WebServiceSecurity_Certs"},
    {TG, TransportGuaranteeFeature.RT_OUT_ENC_ENCEL_MPART, "wssp:Body()"},
    {TG, TransportGuaranteeFeature.RT_INC_ENC, "false"},
    {TG, TransportGuaranteeFeature.RT_INC_ENC_EXP_SIGNED_EL_MPART, "wssp:Body()", "wssp:Header(*)"},
    {TG, TransportGuaranteeFeature.RT_INC_MAGE, "false"},
    {TG, TransportGuaranteeFeature.RT_INC_MAGE_AGE, "180"},
    {TG, TransportGuaranteeFeature.RT_SOAP_ERRORS_APPLY_SEC_SETTINGS_FOR, "sapsp:NoSOAPFaults"},
    {AF, AuthenticationFeature.AUTHENTICATION_METHOD, "sapsp:None"},
    {AF, "AuthenticationMethod.SAML.SubjectConfirmationMethod", "sapsp:SenderVouchesWithXMLSignature"},
    {AF, "AuthenticationMethod.SAML.SenderVouches.AttesterName", "saml_default_attester"},
    {AF, "AuthenticationMethod.SAML.AssertionValidity", "180"},
    {AF, "AuthenticationMethod.SAML.DoNotCacheCondition", "true"},
  };

  /**
   * The given properties with the provider's default values added for each runtime security
   * property that is not there; a property that is there without a value gets the default value.
   * When incoming messages are signed, outgoing ones are encrypted by default with the signer's
   * certificate. The result holds the given properties in their order, then the added ones.
   */
  public static PropertyType[] setDefaultProviderProperties(PropertyType[] properties) {
    PropertyListType list = new PropertyListType();
    list.setProperty(properties);
    if ("true".equals(list.getPropertyValue(TG, TransportGuaranteeFeature.RT_INC_SIG))) {
      setDefault(list, new String[] {TG, TransportGuaranteeFeature.RT_OUT_ENC_KEY_ORIGIN, "sapsp:UseSignatureCertificate"});
    }
    for (int i = 0; i < PROVIDER_DEFAULTS.length; i++) {
      setDefault(list, PROVIDER_DEFAULTS[i]);
    }
    return list.getProperty();
  }

  private static void setDefault(PropertyListType list, String[] entry) {
    PropertyType property = list.getProperty(entry[0], entry[1]);
    if (property == null) {
      for (int j = 2; j < entry.length; j++) {
        list.addProperty(entry[0], entry[1], entry[j]);
      }
    } else if (property.get_value() == null || property.get_value().length() == 0) {
      property.set_value(entry[2]);
    }
  }
}
