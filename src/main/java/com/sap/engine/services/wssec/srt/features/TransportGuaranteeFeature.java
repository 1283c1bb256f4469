package com.sap.engine.services.wssec.srt.features;

import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.wssec.srt.features.exception.FeatureMappingException;

/**
 * The transport guarantee feature: the design time level of integrity and confidentiality, and
 * at runtime the TLS type, the signature and encryption of incoming and outgoing messages, the
 * message age and secure conversation. Read from and written to the feature's namespace, or to the
 * NW04 namespace (without the trailing slash) for NW04 configurations.
 */
public class TransportGuaranteeFeature extends AbstractFeature {

  public static final String NAMESPACE = "http://www.sap.com/webas/630/soap/features/transportguarantee/";

  public static final String NW04_NAMESPACE = "http://www.sap.com/webas/630/soap/features/transportguarantee";

  // design time: the level (@TransportGuaranteeDT stores "None" or "Both")
  public static final String DT_TRANSPORT_LEVEL = "Level";
  public static final String DT_TRANSPORT_LEVEL_NO = "None";
  public static final String DT_TRANSPORT_LEVEL_INTEG = "Integrity";
  public static final String DT_TRANSPORT_LEVEL_CONF = "Confidentiality";
  public static final String DT_TRANSPORT_LEVEL_INTEG_CONF = "Both";
  // the empty level the Java design time of NW04 (the web container's transport guarantee) sets
  public static final String NW04_DT_JAVA_DT_TRANSPORT_LEVEL_NO = "";

  // runtime: "sapsp:HTTP" or "sapsp:HTTPS"; older configurations say "SSL"
  public static final String RT_TLS_TYPE = "TLSType";
  // the TLS type of NW04 configurations ("SSL"), in the NW04 namespace
  public static final String NW04_RT_TLS_TYPE = "TLSType";
  public static final String RT_SECURE_CONVERSATION = "SecureConversation";

  public static final String RT_INC_SIG = "IncomingSignature";
  public static final String RT_INC_SIG_TRUSTANCHOR_KS_VIEW = "IncomingSignature.Trustanchor.Keystore.View";
  public static final String RT_INC_SIG_TRUSTANCHOR_CERT_PATTERN = "IncomingSignature.Trustanchor.CertificatePattern";
  public static final String RT_INC_SIG_EXP_SIGNED_EL_MPART = "IncomingSignature.ExpectedSignedElement.MessagePart";

  public static final String RT_OUT_SIG = "OutgoingSignature";
  public static final String RT_OUT_SIG_KEY_KS_VIEW = "OutgoingSignature.SigningKey.Keystore.View";
  public static final String RT_OUT_SIG_KEY_KS_ALIAS = "OutgoingSignature.SigningKey.Keystore.Alias";
  public static final String RT_OUT_SIG_SIGEL_MPART = "OutgoingSignature.SignedElement.MessagePart";

  public static final String RT_OUT_ENC = "OutgoingEncryption";
  public static final String RT_OUT_ENC_KEY_KS_VIEW = "OutgoingEncryption.EncryptingKey.Keystore.View";
  public static final String RT_OUT_ENC_KEY_ORIGIN = "OutgoingEncryption.EncryptingKey.Origin";
  public static final String RT_OUT_ENC_ENCEL_MPART = "OutgoingEncryption.EncryptedElement.MessagePart";

  public static final String RT_INC_ENC = "IncomingEncryption";
  public static final String RT_INC_ENC_EXP_SIGNED_EL_MPART = "IncomingEncryption.ExpectedEncryptedElement.MessagePart";

  public static final String RT_INC_MAGE = "IncomingMessageAge";
  public static final String RT_INC_MAGE_AGE = "IncomingMessageAge.Age";

  public static final String RT_SOAP_ERRORS_APPLY_SEC_SETTINGS_FOR = "SOAPErrors.ApplySecuritySettingsFor";

  // a logical port's check of the server certificates of SSL connections
  public static final String RT_SSL_SERVER_CERTS_IGNORE = "SSLServerCertificates.Ignore";
  public static final String RT_SSL_SERVER_CERTS_TRUSTED_KEYSTORE_VIEW = "SSLServerCertificates.TrustedKeystore.View";

  // the direction a signature or an encryption applies to
  public static final String DIRECTION_INBOUND = "inbound";
  public static final String DIRECTION_OUTBOUND = "outbound";

  public TransportGuaranteeFeature() {
    super(NAMESPACE);
  }

  public TransportGuaranteeFeature(PropertyListType propertyList) throws FeatureMappingException {
    super(NAMESPACE, propertyList);
  }

  /**
   * @param nw04 the properties are in the NW04 namespace (without the trailing slash)
   */
  public TransportGuaranteeFeature(PropertyListType propertyList, boolean nw04) throws FeatureMappingException {
    super(nw04 ? NW04_NAMESPACE : NAMESPACE, propertyList);
  }

  public String getTLSType() {
    return getProperty(RT_TLS_TYPE);
  }

  public void setTLSType(String tlsType) {
    setProperty(RT_TLS_TYPE, tlsType);
  }

  /**
   * From now on the properties are written to the NW04 namespace.
   */
  public void switchToNW04Namespace() {
    setFeatureName(NW04_NAMESPACE);
  }
}
