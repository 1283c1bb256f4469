/*
 * Converts a binding's security features (authentication, transport guarantee, WS-Security and
 * authorization) between design time, NW04-style and runtime property sets. The constructor groups
 * a flat property list by namespace and builds one feature object per recognized namespace.
 * convert640, createDefaultRTConfigOutOfDT, propagatePreAP7IDEProps and propagateToRuntimeFeatures
 * replace the af and tgf fields with newly built features, turn WS-Security policies into
 * signature and encryption flags on tgf, and finish with setDefaultValues. Each of them rebuilds
 * tgf before af, because the authentication mapping reads the new TLS type or writes signature
 * flags into tgf. compositionType decides which way request and response map to inbound and
 * outbound. downport710To640Features goes the other way, and the static
 * checkRTimeConfigurationValidity compares a runtime configuration with its design time and
 * returns a numeric result code.
 */
package com.sap.engine.services.wssec.srt.features.grouping;

import com.sap.engine.services.webservices.espbase.configuration.BindingData;
import com.sap.engine.services.webservices.espbase.configuration.OperationData;
import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.webservices.espbase.configuration.PropertyType;
import com.sap.engine.services.wssec.srt.features.AbstractFeature;
import com.sap.engine.services.wssec.srt.features.AuthenticationFeature;
import com.sap.engine.services.wssec.srt.features.AuthorizationFeature;
import com.sap.engine.services.wssec.srt.features.TransportGuaranteeFeature;
import com.sap.engine.services.wssec.srt.features.WSSFeature;
import com.sap.engine.services.wssec.srt.features.configuration.RTimeValidityCheckMessage;
import com.sap.engine.services.wssec.srt.features.designtimetoruntime.RTimeConfigurationValidityCheckResult;
import com.sap.engine.services.wssec.srt.features.exception.CompositionCreationException;
import com.sap.engine.services.wssec.srt.features.exception.CompositionCreationMessage;
import com.sap.engine.services.wssec.srt.features.exception.FeatureMappingException;
import com.sap.engine.services.wssec.srt.features.exception.FeaturePropagationException;
import com.sap.engine.services.wssec.srt.features.exception.FeaturePropagationMessage;
import com.sap.security.core.server.util0.IDMessage;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class FeatureComposition {
  /**
   * Property name that marks a feature as produced by propagateToRuntimeFeatures, with the value
   * "true". isPropagated looks for it, and addPropagationPerformedIndicator never overwrites a
   * value that is already there.
   */
  public static final String PROPAGATION_INDICATOR = "feature.propagated";
  final static Location LOCATION = Location.getLocation(FeatureComposition.class);
  public final static Category CATEGORY =
      Category.getCategory(Category.SYS_SERVER, "/WS/Admin");
  /**
   * Composition for a web service configuration, as the validity check javadoc puts it: requests
   * count as inbound and responses as outbound in determineTransportGuaranteeDirection,
   * setSignatureForX509DocAuth and the downport policy mapping.
   */
  public static final int WSCONF_COMPOSITION = 0;
  /**
   * Composition for a logical port, the mirror of WSCONF_COMPOSITION: requests are outbound and
   * responses inbound, so every direction-dependent choice in this class flips.
   */
  public static final int WSLP_COMPOSITION = 1;
  /**
   * Feature fields. Each is null until the constructor finds a matching namespace or a setter
   * fills it. The conversion methods replace af and tgf with newly built objects rather than
   * editing the old ones in place.
   */
  private AuthenticationFeature af;
  private TransportGuaranteeFeature tgf;
  private WSSFeature wssf;
  private AuthorizationFeature azf;
  /**
   * Expected to be WSCONF_COMPOSITION or WSLP_COMPOSITION. With any other value
   * determineTransportGuaranteeDirection throws, and the direction-dependent branches elsewhere
   * are skipped.
   */
  private int compositionType;
  /**
   * The list passed to the two-argument constructor, kept by reference and returned by
   * getInitialProperties. It stays null when the int-only constructor is used.
   */
  private PropertyListType initialProperties;

  /**
   * All four features stay null until a setter is called, so the conversion methods that
   * dereference af or tgf without checks need them set first.
   */
  public FeatureComposition(int compositionType) {
    this.compositionType = compositionType;
  }

  /**
   * propertyList must not be null, because getProperty is called on it at once. A property array
   * of length zero skips the grouping and mapping and leaves all four features null.
   */
  public FeatureComposition(PropertyListType propertyList, int compositionType)
          throws CompositionCreationException {

    this.compositionType = compositionType;
    initialProperties = propertyList;
    PropertyType[] properties = initialProperties.getProperty();

    if (properties.length > 0) {
      Hashtable propertyTable =
          new Hashtable();

      // Buckets the properties into one PropertyListType per namespace string. Hashtable does not
      // accept null keys, so a property whose namespace is null makes containsKey throw
      // NullPointerException before any feature is built.
      for (int i = 0; i < properties.length; i++) {
        String currentNameSpace = properties[i].getNamespace();

        // A further property in a namespace already seen is added to that namespace's list instead
        // of starting a new one. Example: two authentication properties and one wss property give
        // two buckets, of sizes 2 and 1.
        if (propertyTable.containsKey(currentNameSpace)) {
          PropertyListType nameSpacePropertyListType =
              (PropertyListType) propertyTable.get(currentNameSpace);
          nameSpacePropertyListType.addProperty(properties[i]);
          propertyTable.put(currentNameSpace, nameSpacePropertyListType);
        } else {
          // The first property of a namespace starts a new one-element list under that key.
          PropertyListType nameSpacePropertyListType = new PropertyListType();
          nameSpacePropertyListType.setProperty(new PropertyType[]{properties[i]});
          propertyTable.put(currentNameSpace, nameSpacePropertyListType);
        }
      }

      // For each feature, the namespace with a trailing slash is checked first; the form without
      // the slash is used only when the slashed one is absent, and it goes to the feature
      // constructor with the extra true argument. Keys other than these eight namespaces are
      // grouped but never read.
      try {
        if (propertyTable.containsKey("http://www.sap.com/webas/630/soap/features/authentication/")) {
          PropertyListType pListType =
              (PropertyListType) propertyTable.get(
                  "http://www.sap.com/webas/630/soap/features/authentication/");
          af = new AuthenticationFeature(pListType);
        } else if (propertyTable.containsKey(
            "http://www.sap.com/webas/630/soap/features/authentication")) {
          PropertyListType pListType =
              (PropertyListType) propertyTable.get(
                  "http://www.sap.com/webas/630/soap/features/authentication");
          af = new AuthenticationFeature(pListType,true);
        }

        if (propertyTable.containsKey("http://www.sap.com/webas/630/soap/features/transportguarantee/")) {
          PropertyListType pListType =
              (PropertyListType) propertyTable.get(
                  "http://www.sap.com/webas/630/soap/features/transportguarantee/");
          tgf = new TransportGuaranteeFeature(pListType);
        } else if (propertyTable.containsKey(
            "http://www.sap.com/webas/630/soap/features/transportguarantee")) {
          PropertyListType pListType =
              (PropertyListType) propertyTable.get(
                  "http://www.sap.com/webas/630/soap/features/transportguarantee");
          tgf = new TransportGuaranteeFeature(pListType,true);
        }

        if (propertyTable.containsKey("http://www.sap.com/webas/630/soap/features/wss/")) {
          PropertyListType pListType =
              (PropertyListType) propertyTable.get("http://www.sap.com/webas/630/soap/features/wss/");
          wssf = new WSSFeature(pListType);
        } else if (propertyTable.containsKey("http://www.sap.com/webas/630/soap/features/wss")) {
          PropertyListType pListType =
              (PropertyListType) propertyTable.get("http://www.sap.com/webas/630/soap/features/wss");
          wssf = new WSSFeature(pListType,true);
        }

        if (propertyTable.containsKey("http://www.sap.com/webas/630/soap/features/authorization/")) {
          PropertyListType pListType =
              (PropertyListType) propertyTable.get(
                  "http://www.sap.com/webas/630/soap/features/authorization/");
          azf = new AuthorizationFeature(pListType);
        } else if (propertyTable.containsKey(
            "http://www.sap.com/webas/630/soap/features/authorization")) {
          PropertyListType pListType =
              (PropertyListType) propertyTable.get(
                  "http://www.sap.com/webas/630/soap/features/authorization");
          azf = new AuthorizationFeature(pListType,true);
        }

      } catch (FeatureMappingException e) {
        // A mapping failure in any feature aborts the whole construction, and the features built
        // before it are lost along with this object.
        IDMessage message = CompositionCreationMessage.ID0029_FEATURE_MAPPING_ERROR.create();
        throw new CompositionCreationException(message, e);
      }
    }
  }

  public AuthenticationFeature getAuthenticationFeature() {
    return af;
  }

  public void setAuthenticationFeature(AuthenticationFeature af) {
    this.af = af;
  }

  public TransportGuaranteeFeature getTransportGuaranteeFeature() {
    return tgf;
  }

  public void setTransportGuaranteeFeature(TransportGuaranteeFeature tgf) {
    this.tgf = tgf;
  }

  public WSSFeature getWssFeature() {
    return wssf;
  }

  public void setWssFeature(WSSFeature wssf) {
    this.wssf = wssf;
  }

  public AuthorizationFeature getAuthorizationFeature() {
    return azf;
  }

  public void setAuthorizationFeature(AuthorizationFeature azf) {
    this.azf = azf;
  }

  /**
   * Turns NW04-style transport, authentication, WS-Security and authorization settings into
   * runtime features, then applies setDefaultValues. Any exception is logged and rethrown
   * unchecked, so callers get no checked exception and LOCATION.exiting is not logged on failure.
   */
  public void convert640() {
    String method = "convert640";

    try {
      LOCATION.entering(method);
      LOCATION.infoT(CATEGORY, "Starting to convert 640 configurations");

      if (LOCATION.beDebug()) {
        LOCATION.debugT("Configuration which is to be converted:\n\n" + this.toString());
      }

      AuthenticationFeature newAuthenticationFeature = null;
      TransportGuaranteeFeature newTransportGuaranteeFeature = null;

      // The transport guarantee is rebuilt first. setSignatureForX509DocAuth and the WS-Security
      // loop below both write into the tgf field, and they would lose their flags if tgf were
      // replaced after them.
      if (tgf != null) {
        newTransportGuaranteeFeature = new TransportGuaranteeFeature();
        String rt_tlsType = tgf.getProperty(TransportGuaranteeFeature.RT_TLS_TYPE);
        String rt_nw04TlsType = tgf.getProperty(TransportGuaranteeFeature.NW04_RT_TLS_TYPE);
        String dt_tlevel = tgf.getProperty(TransportGuaranteeFeature.DT_TRANSPORT_LEVEL);

        // SSL in either the runtime or the NW04 TLS property wins over the design time level.
        // Example: RT_TLS_TYPE absent, NW04 TLS type SSL and level NO give sapsp:HTTPS. If none of
        // the three branches matches, the new feature has no TLS type at this point.
        if ("SSL".equals(rt_tlsType) || "SSL".equals(rt_nw04TlsType)) {
          newTransportGuaranteeFeature.setTLSType("sapsp:HTTPS");
        } else if (TransportGuaranteeFeature.DT_TRANSPORT_LEVEL_INTEG_CONF.equals(dt_tlevel)) {
          newTransportGuaranteeFeature.setTLSType("sapsp:HTTPS");
        } else if (TransportGuaranteeFeature.DT_TRANSPORT_LEVEL_NO.equals(dt_tlevel) ||
            TransportGuaranteeFeature.NW04_DT_JAVA_DT_TRANSPORT_LEVEL_NO.equals(dt_tlevel)) {
          newTransportGuaranteeFeature.setTLSType("sapsp:HTTP");
        }

        tgf = newTransportGuaranteeFeature;
      } else {
        // Without any transport guarantee input, the runtime uses plain HTTP.
        newTransportGuaranteeFeature = new TransportGuaranteeFeature();
        newTransportGuaranteeFeature.setTLSType("sapsp:HTTP");
        tgf = newTransportGuaranteeFeature;
      }

      // Only the mechanism, method and SSO2 flag of the old feature are read. The new feature
      // receives a single AuthenticationMethod property that holds all collected values.
      if (af != null) {
        newAuthenticationFeature = new AuthenticationFeature();
        String rt_nw04AuthMech = af.getProperty("AuthenticationMechanism");
        String rt_nw04AuthMeth = af.getProperty("AuthenticationMethod");
        String rt_nw04SSO = af.getProperty("SupportsSSO2Authentication");
        af.getProperty("AuthenticationLevel");
        ArrayList<String> authValues = new ArrayList<String>();

        // The HTTP mechanism accepts both the old method names and the runtime names. Example:
        // HTTP with CertAuth gives sapsp:HTTPX509. An unrecognized method adds nothing, so the
        // list can end up empty or hold only sapsp:HTTPSSO2.
        if ("HTTP".equals(rt_nw04AuthMech)) {
          if ("BasicAuth".equals(rt_nw04AuthMeth)) {
            authValues.add("sapsp:HTTPBasic");
          } else if ("CertAuth".equals(rt_nw04AuthMeth)) {
            authValues.add("sapsp:HTTPX509");
          } else if ("SSO2Auth".equals(rt_nw04AuthMeth)) {
            authValues.add("sapsp:HTTPSSO2");
          } else if ("sapsp:HTTPSSO2".equals(rt_nw04AuthMeth)) {
            authValues.add("sapsp:HTTPSSO2");
          } else if ("sapsp:HTTPBasic".equals(rt_nw04AuthMeth)) {
            authValues.add("sapsp:HTTPBasic");
          } else if ("sapsp:HTTPX509".equals(rt_nw04AuthMeth)) {
            authValues.add("sapsp:HTTPX509");
          }
        } else if ("Document".equals(rt_nw04AuthMech)) {
          if ("BasicAuth".equals(rt_nw04AuthMeth)) {
            authValues.add("wsse:UsernameToken");
          } else if ("CertAuth".equals(rt_nw04AuthMeth)) {
            authValues.add("wsse:X509v3");
            setSignatureForX509DocAuth();
          } else if ("wsse:SAMLAssertion".equals(rt_nw04AuthMeth)) {
            authValues.add("wsse:SAMLAssertion");
          } else if ("wsse:X509v3".equals(rt_nw04AuthMeth)) {
            authValues.add("wsse:X509v3");
          } else if ("wsse:UsernameToken".equals(rt_nw04AuthMeth)) {
            authValues.add("wsse:UsernameToken");
          }
        } else if (rt_nw04AuthMech == null && rt_nw04AuthMeth != null) {
          if ("BasicAuth".equals(rt_nw04AuthMeth)) {
            authValues.add("sapsp:HTTPBasic");
          } else if ("CertAuth".equals(rt_nw04AuthMeth)) {
            authValues.add("sapsp:HTTPX509");
          } else {
            authValues.add("sapsp:None");
          }

        } else {
          // Reached when both mechanism and method are null, or when the mechanism is some value
          // other than HTTP or Document.
          authValues.add("sapsp:None");
        }

        // SSO2 is added on top of whatever was chosen above. Example: HTTP, BasicAuth and
        // SupportsSSO2Authentication "true" give sapsp:HTTPBasic followed by sapsp:HTTPSSO2.
        if (Boolean.TRUE.toString().equals(rt_nw04SSO)) {
          authValues.add("sapsp:HTTPSSO2");
        }

        newAuthenticationFeature.setPropertyValues("AuthenticationMethod", authValues.toArray(
            new String[0]));
        af = newAuthenticationFeature;
      } else {
        // A missing authentication feature becomes an explicit sapsp:None at runtime.
        newAuthenticationFeature = new AuthenticationFeature();
        newAuthenticationFeature.setProperty("AuthenticationMethod", "sapsp:None");
        af = newAuthenticationFeature;
      }

      // Request and response policies become encryption or signature flags on tgf, in the
      // direction chosen by compositionType; other wss names and values are ignored. The
      // WS-Security feature is then dropped, so later toString and toPropertyList output leaves it
      // out.
      if (wssf != null) {
        PropertyType[] props = wssf.toPropertyList().getProperty();

        for (int i = 0; i < props.length; i++) {
          String propertyName = props[i].getName();
          String propertyValue = props[i].get_value();

          if ((propertyName.equals("RequestPolicy")) ||
              (propertyName.equals("ResponsePolicy"))) {
            // Example: in a web service configuration, RequestPolicy Encryption+Username sets
            // RT_INC_ENC to true; in a logical port the same value sets RT_OUT_ENC.
            if ("Encryption+Username".equals(propertyValue)) {
              String direction = determineTransportGuaranteeDirection(propertyName);
              setConfidentiality(tgf, direction);
            } else if ("Signature".equals(propertyValue)) {
              String direction = determineTransportGuaranteeDirection(propertyName);
              setIntegrity(tgf, direction);
            }
          }
        }

        wssf = null;
      }

      // The authorization feature is rebuilt as a new object from the name and value list that
      // toFeature returns.
      if (azf != null) {
        List save = azf.toFeature();
        azf = new AuthorizationFeature(save);
      }

      // Defaults run after the mapping, so the RT_INC_SIG check inside setDefaultValues sees the
      // signature flags set above.
      this.setDefaultValues();

      if (LOCATION.beDebug()) {
        LOCATION.debugT("Created runtime configuration:\n" + this.toString());
      }

    } catch (Exception e) {
      // The failure is logged twice, once as a general propagation error and once as a detailed
      // trace that names the authorization namespace, before it is wrapped.
      IDMessage logMessage = FeaturePropagationMessage.ID0076_PROPAGATION_ERROR.create();
      FeaturePropagationMessage.ID0076_PROPAGATION_ERROR_log(logMessage, LOCATION, method, e);
      IDMessage traceMessage =
          FeaturePropagationMessage.ID0079_DETAILED_PROPAGATION_ERROR.create(
          "http://www.sap.com/webas/630/soap/features/authorization/", azf.toString());
      FeaturePropagationMessage.ID0079_DETAILED_PROPAGATION_ERROR_log(traceMessage, LOCATION, method,
          e);

      FeaturePropagationException fpe = new FeaturePropagationException(traceMessage, e);
      // The FeaturePropagationException is wrapped in a RuntimeException, which is why convert640
      // declares no throws clause.
      throw new RuntimeException(fpe);
    }

    LOCATION.exiting(method);
  }

  /**
   * Downports the configuration to 640 (NW04) features.
   *
   * @return A BindingData data type which contains the downported properties and the operation policies
   * @throws FeatureMappingException Thrown if the mapping of the features fails
   */
  public BindingData downport710To640Features() throws FeatureMappingException {
    String method = "downportToNW04Features";
    LOCATION.entering(method);

    if (LOCATION.beDebug()) {
      LOCATION.debugT("Configuration which is to be downported:\n\n" + this.toString());
    }

    // Both tgf and af are dereferenced without null checks, so a composition needs both features
    // set before this method is called.
    TransportGuaranteeFeature newTGF = new TransportGuaranteeFeature();
    AuthenticationFeature newAF = new AuthenticationFeature();
    String tlsType = this.tgf.getTLSType();

    // Only sapsp:HTTPS is carried back, as the NW04 TLS type SSL; any other or missing TLS type
    // leaves that property unset.
    if ((tlsType != null) && (tlsType.equals("sapsp:HTTPS"))) {
      newTGF.setProperty(TransportGuaranteeFeature.NW04_RT_TLS_TYPE, "SSL");
    }

    newTGF.switchToNW04Namespace();
    String[] docsecBasicAuthMethods = {
        "wsse:UsernameToken", "sapsp:UsernameTokenDigest"};
    // Both start as None, and each matching check below overwrites them in order, so the last
    // match wins. Example: af defining sapsp:HTTPBasic and wsse:X509v3 ends with CertAuth and
    // mechanism Document.
    String nw04authMethod = "None";
    String nw04authMech = "None";

    if (af.definesAuthMethod(new String[] {
                             "sapsp:HTTPBasic",
                             "sapsp:HTTPDigest"})) {
      nw04authMethod = "BasicAuth";
      nw04authMech = "HTTP";
    }

    if (af.definesAuthMethod(new String[] {
                             "sapsp:HTTPX509"})) {
      nw04authMethod = "CertAuth";
      nw04authMech = "HTTP";
    }

    if (af.definesAuthMethod(docsecBasicAuthMethods)) {
      nw04authMethod = "BasicAuth";
      nw04authMech = "Document";
    }

    if (af.definesAuthMethod(new String[] {
                             "wsse:X509v3"})) {
      nw04authMethod = "CertAuth";
      nw04authMech = "Document";
    }

    // SSO2 is written as its own true or false property, independent of the method chosen above.
    if (af.definesAuthMethod(new String[] {
                             "sapsp:HTTPSSO2"})) {
      newAF.setProperty("SupportsSSO2Authentication", "true");
    } else {
      newAF.setProperty("SupportsSSO2Authentication", "false");
    }

    if ((nw04authMethod != null) && (nw04authMech != null)) {
      newAF.setProperty("AuthenticationMechanism", nw04authMech);
      newAF.setProperty("AuthenticationMethod", nw04authMethod);
    }

    String requestPolicy = "None";
    String responsePolicy = "None";
    String bTrue = Boolean.TRUE.toString();
    // Each flag is true only when the runtime property is exactly the string "true"; absent or any
    // other value counts as false.
    boolean incSig = bTrue.equals(this.tgf.getProperty(TransportGuaranteeFeature.RT_INC_SIG));
    boolean outSig = bTrue.equals(this.tgf.getProperty(TransportGuaranteeFeature.RT_OUT_SIG));
    boolean incEnc = bTrue.equals(this.tgf.getProperty(TransportGuaranteeFeature.RT_INC_ENC));
    boolean outEnc = bTrue.equals(this.tgf.getProperty(TransportGuaranteeFeature.RT_OUT_ENC));

    // For a web service configuration, inbound signatures protect requests and outbound signatures
    // protect responses. The logical port branch swaps them, because the port sends the request.
    if (compositionType == WSCONF_COMPOSITION) {
      if (incSig) {
        requestPolicy = "Signature";
      }

      if (outSig) {
        responsePolicy = "Signature";
      }
    } else if (compositionType == WSLP_COMPOSITION) {
      if (outSig) {
        requestPolicy = "Signature";
      }

      if (incSig) {
        responsePolicy = "Signature";
      }
    }

    // Document basic authentication forces the request policy to Username and overrides Signature.
    // Example: a web service configuration with inbound signature and wsse:UsernameToken ends with
    // request policy Username, and its response policy still comes from outSig.
    if (nw04authMethod.equals("BasicAuth") &&
        nw04authMech.equals("Document")) {
      requestPolicy = "Username";
    }

    // Request encryption is only expressed together with username authentication. Encryption flags
    // without Document BasicAuth do not reach either policy.
    if (compositionType == WSCONF_COMPOSITION) {
      if (incEnc && nw04authMech.equals("Document") &&
          nw04authMethod.equals("BasicAuth")) {
        requestPolicy = "Encryption+Username";
      }
    } else if (compositionType == WSLP_COMPOSITION) {
      if (outEnc && nw04authMech.equals("Document") &&
          nw04authMethod.equals("BasicAuth")) {
        requestPolicy = "Encryption+Username";
      }
    }

    // The fields are replaced before toPropertyList, so the binding carries the NW04 forms. wssf
    // and azf are included unchanged if they are still set.
    newAF.switchToNW04Namespace();
    af = newAF;
    tgf = newTGF;

    BindingData commonBinding = new BindingData();
    commonBinding.setPropertyList(new PropertyListType[] {
                                  this.toPropertyList()});

    // The two policies go into one operation entry under the wss namespace without a trailing
    // slash, the form that the constructor maps through the two-argument WSSFeature path.
    PropertyListType operationPList = new PropertyListType();
    ArrayList opData = new ArrayList(2);

    PropertyType requestPolicyOPD = new PropertyType();
    requestPolicyOPD.setNamespace("http://www.sap.com/webas/630/soap/features/wss");
    requestPolicyOPD.setName("RequestPolicy");
    requestPolicyOPD.set_value(requestPolicy);
    opData.add(requestPolicyOPD);

    PropertyType responsePolicyOPD = new PropertyType();
    responsePolicyOPD.setNamespace("http://www.sap.com/webas/630/soap/features/wss");
    responsePolicyOPD.setName("ResponsePolicy");
    responsePolicyOPD.set_value(responsePolicy);
    opData.add(responsePolicyOPD);

    PropertyType[] opProps = (PropertyType[]) opData.toArray(new PropertyType[0]);
    operationPList.setProperty(opProps);

    OperationData commonOperation = new OperationData();
    commonOperation.setPropertyList(new PropertyListType[] {
                                    operationPList});

    commonBinding.setOperation(new OperationData[] {
                               commonOperation});

    if (LOCATION.beDebug()) {
      LOCATION.debugT("Created downport configuration:\n\n" + this.toString());
      LOCATION.debugT("Operation policy configuration:\nResponsePolicy:" + responsePolicy +
                      "\nRequestPolicy:" + requestPolicy);
    }

    LOCATION.exiting(method);

    return commonBinding;
  }

  /**
   * Builds runtime authentication and transport guarantee from design time levels only and leaves
   * wssf and azf untouched. Unlike convert640, it branches on compositionType for both the TLS
   * type and the authentication level.
   */
  public void createDefaultRTConfigOutOfDT() throws FeaturePropagationException {
    String method = "createDefaultRTConfigOutOfDT";
    LOCATION.entering(method);
    LOCATION.infoT(CATEGORY, "Starting to create default runtime out of design time");

    AuthenticationFeature newAuthenticationFeature = null;
    TransportGuaranteeFeature newTransportGuaranteeFeature = null;

    if (LOCATION.beDebug()) {
      LOCATION.debugT("Configuration which is to be converted:\n\n" + this.toString());
    }

    if (tgf != null) {
      newTransportGuaranteeFeature = new TransportGuaranteeFeature();

      // Only a web service configuration gets a TLS type here: the integrity-and-confidentiality
      // level means HTTPS, and anything else means HTTP. A logical port gets an empty feature.
      if (compositionType == WSCONF_COMPOSITION) {

        String dt_tlevel = tgf.getProperty(TransportGuaranteeFeature.DT_TRANSPORT_LEVEL);

        if (TransportGuaranteeFeature.DT_TRANSPORT_LEVEL_INTEG_CONF.equals(dt_tlevel)) {
          newTransportGuaranteeFeature.setTLSType("sapsp:HTTPS");
        } else {
          newTransportGuaranteeFeature.setTLSType("sapsp:HTTP");
        }
      }

      tgf = newTransportGuaranteeFeature;
    } else {
      newTransportGuaranteeFeature = new TransportGuaranteeFeature();

      if (compositionType == WSCONF_COMPOSITION) {
        newTransportGuaranteeFeature.setTLSType("sapsp:HTTP");
      }

      tgf = newTransportGuaranteeFeature;
    }

    if (af != null) {
      newAuthenticationFeature = new AuthenticationFeature();

      // The authentication level alone decides the methods. tgf was replaced above, so the TLS
      // checks below read the new type.
      String dt_authLevel = af.getProperty("AuthenticationLevel");
      ArrayList<String> authValues = new ArrayList<String>();

      // Example: a web service configuration with level Basic and TLS sapsp:HTTPS gets
      // sapsp:HTTPBasic, sapsp:HTTPX509 and sapsp:HTTPSSO2; over sapsp:HTTP the X509 entry is left
      // out. A logical port gets only sapsp:HTTPBasic.
      if ("Basic".equals(dt_authLevel)) {
        if (compositionType == WSCONF_COMPOSITION) {
          authValues.add("sapsp:HTTPBasic");

          if (tgf.getTLSType() != null && tgf.getTLSType().equals("sapsp:HTTPS")) {
            authValues.add("sapsp:HTTPX509");
          }

          authValues.add("sapsp:HTTPSSO2");
        } else if (compositionType == WSLP_COMPOSITION) {
          authValues.add("sapsp:HTTPBasic");
        }
      } else if ("Strong".equals(dt_authLevel)) {
        // Strong leaves out basic authentication. For a logical port the list stays empty, so
        // AuthenticationMethod is written with no values.
        if (compositionType == WSCONF_COMPOSITION) {
          if (tgf.getTLSType() != null && tgf.getTLSType().equals("sapsp:HTTPS")) {
            authValues.add("sapsp:HTTPX509");
          }

          authValues.add("sapsp:HTTPSSO2");
        }

      } else {
        // A missing or unknown level maps to sapsp:None.
        authValues.add("sapsp:None");
      }

      newAuthenticationFeature.setPropertyValues("AuthenticationMethod", authValues.toArray(
          new String[0]));
      af = newAuthenticationFeature;
    } else {
      newAuthenticationFeature = new AuthenticationFeature();
      newAuthenticationFeature.setProperty("AuthenticationMethod", "sapsp:None");
      af = newAuthenticationFeature;
    }

    this.setDefaultValues();

    if (LOCATION.beDebug()) {
      LOCATION.debugT("Created runtime configuration:\n" + this.toString());
    }

    LOCATION.exiting(method);
  }

  /**
   * Returns true when the authentication feature carries an AuthenticationTemplate property. That
   * property is what propagatePreAP7IDEProps reads, while propagateToRuntimeFeatures only logs it
   * as incompatible.
   */
  public boolean isPreAP7IDEConf() {
    if ((af != null) && (af.getProperty("AuthenticationTemplate") != null)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Maps an AuthenticationTemplate and the RequestSecurity and ResponseSecurity settings into
   * runtime features, then applies defaults. It leaves azf as it is and clears wssf.
   */
  public void propagatePreAP7IDEProps() {
    String method = "propagateToRuntimeFeatures";
    LOCATION.entering(method);
    LOCATION.infoT(CATEGORY,
        "Starting to propagate a configuration that was created with an IDE that came after 640 but before NY AP7");

    String propertyName = null;
    String propertyValue = null;

    if (LOCATION.beDebug()) {
      LOCATION.debugT("Configuration which is to be propagated:\n\n" + this.toString());
    }

    AuthenticationFeature newAuthenticationFeature = null;
    TransportGuaranteeFeature newTransportGuaranteeFeature = null;

    if (tgf != null) {
      newTransportGuaranteeFeature = new TransportGuaranteeFeature();

      String ideTlsType = tgf.getProperty(TransportGuaranteeFeature.RT_TLS_TYPE);

      // Only SSL yields HTTPS. Any other or missing TLS type becomes HTTP, so this method always
      // leaves tgf with a TLS type.
      if ("SSL".equals(ideTlsType)) {
        newTransportGuaranteeFeature.setTLSType("sapsp:HTTPS");
      }

      else {
        newTransportGuaranteeFeature.setTLSType("sapsp:HTTP");
      }

      tgf = newTransportGuaranteeFeature;
    } else {
      newTransportGuaranteeFeature = new TransportGuaranteeFeature();
      newTransportGuaranteeFeature.setTLSType("sapsp:HTTP");
      tgf = newTransportGuaranteeFeature;
    }

    if (af != null) {
      newAuthenticationFeature = new AuthenticationFeature();

      String ideAuthTempl = af.getProperty("AuthenticationTemplate");
      ArrayList<String> authValues = new ArrayList<String>();

      // Each template expands to a fixed list, and HTTP X509 is offered only when the new tgf uses
      // sapsp:HTTPS. Example: HTTPAuthenticationStrong over HTTPS gives sapsp:HTTPSSO2 and
      // sapsp:HTTPX509, and over HTTP only sapsp:HTTPSSO2.
      if ("AnyAuthentication".equals(ideAuthTempl)) {
        authValues.add("wsse:UsernameToken");
        authValues.add("wsse:X509v3");
        authValues.add("wsse:SAMLAssertion");
        authValues.add("sapsp:HTTPSSO2");

        if ("sapsp:HTTPS".equals(tgf.getTLSType())) {
          authValues.add("sapsp:HTTPX509");
        }

        authValues.add("sapsp:HTTPBasic");
      } else if ("DocumentAuthentication".equals(ideAuthTempl)) {
        authValues.add("wsse:UsernameToken");
        authValues.add("wsse:X509v3");
        authValues.add("wsse:SAMLAssertion");
      } else if ("DocumentAuthenticationStrong".equals(ideAuthTempl)) {
        authValues.add("wsse:X509v3");
        authValues.add("wsse:SAMLAssertion");
      } else if ("HTTPAuthentication".equals(ideAuthTempl)) {
        authValues.add("sapsp:HTTPBasic");
        authValues.add("sapsp:HTTPSSO2");

        if ("sapsp:HTTPS".equals(tgf.getTLSType())) {
          authValues.add("sapsp:HTTPX509");
        }
      } else if ("HTTPAuthenticationStrong".equals(ideAuthTempl)) {
        authValues.add("sapsp:HTTPSSO2");

        if ("sapsp:HTTPS".equals(tgf.getTLSType())) {
          authValues.add("sapsp:HTTPX509");
        }
      } else {
        // An unknown or missing template maps to sapsp:None.
        authValues.add("sapsp:None");
      }

      newAuthenticationFeature.setPropertyValues("AuthenticationMethod", authValues.toArray(
          new String[0]));
      af = newAuthenticationFeature;
    } else {
      newAuthenticationFeature = new AuthenticationFeature();
      newAuthenticationFeature.setProperty("AuthenticationMethod", "sapsp:None");
      af = newAuthenticationFeature;
    }

    // Only RequestSecurity and ResponseSecurity are read here; the Policy names used by convert640
    // are ignored. SignatureAndEncryption sets both flags for the same direction.
    if (wssf != null) {
      PropertyType[] props = wssf.toPropertyList().getProperty();

      for (int i = 0; i < props.length; i++) {
        propertyName = props[i].getName();
        propertyValue = props[i].get_value();

        if ((propertyName.equals("RequestSecurity")) ||
            (propertyName.equals("ResponseSecurity"))) {
          if ("Encryption".equals(propertyValue)) {
            String direction = determineTransportGuaranteeDirection(propertyName);
            setConfidentiality(tgf, direction);
          } else if ("Signature".equals(propertyValue)) {
            String direction = determineTransportGuaranteeDirection(propertyName);
            setIntegrity(tgf, direction);
          } else if ("SignatureAndEncryption".equals(propertyValue)) {
            String direction = determineTransportGuaranteeDirection(propertyName);
            setConfidentiality(tgf, direction);
            setIntegrity(tgf, direction);
          }
        }
      }

      wssf = null;
    }

    this.setDefaultValues();

    if (LOCATION.beDebug()) {
      LOCATION.debugT("Created runtime configuration:\n" + this.toString());
    }

    LOCATION.exiting(method);
  }

  /**
   * Document X509 authentication needs the request signed: the inbound signature for a web service
   * configuration and the outbound one for a logical port. It writes to the current tgf, so tgf
   * must already be the rebuilt feature.
   */
  private void setSignatureForX509DocAuth() {
    if (compositionType == WSCONF_COMPOSITION) {
      this.tgf.setProperty(TransportGuaranteeFeature.RT_INC_SIG, Boolean.TRUE.toString());
    } else if (compositionType == WSLP_COMPOSITION) {
      this.tgf.setProperty(TransportGuaranteeFeature.RT_OUT_SIG, Boolean.TRUE.toString());
    }
  }

  /**
   * Propagates the design time features to runtime features.
   * @throws FeaturePropagationException If a feature cannot be propagated this exception is
   * thrown.
   */
  public void propagateToRuntimeFeatures() throws FeaturePropagationException {
    // Unlike convert640, each feature's failure is thrown as a checked
    // FeaturePropagationException, and every rebuilt feature is marked with PROPAGATION_INDICATOR.
    String method = "propagateToRuntimeFeatures";
    LOCATION.entering(method);
    LOCATION.infoT(CATEGORY,
                   "Starting to create a default runtime configuration out of given designtime.");

    String propertyName = null;
    String propertyValue = null;

    if (LOCATION.beDebug()) {
      LOCATION.debugT("Configuration which is to be propagated:\n\n" + this.toString());
    }

    AuthenticationFeature newAuthenticationFeature = null;
    TransportGuaranteeFeature newTransportGuaranteeFeature = null;

    if (tgf != null) {
      newTransportGuaranteeFeature = new TransportGuaranteeFeature();

      try {
        // toFeature yields name and value string pairs, and putting them into a table lets the
        // checks below look them up by name. A later pair with the same name replaces an earlier
        // one, and a pair with a null value makes Hashtable.put throw into the catch below.
        Hashtable dTimeFeatures = new Hashtable();
        List propertiesList = tgf.toFeature();
        Iterator iter = propertiesList.iterator();

        while (iter.hasNext()) {
          String[] currentFeature = (String[]) iter.next();
          propertyName = currentFeature[0];
          propertyValue = currentFeature[1];

          dTimeFeatures.put(propertyName, propertyValue);
        }

        // In Java && binds tighter than ||, so this reads as runtime TLS equal to SSL, or NW04 TLS
        // equal to SSL. If none of the three branches matches, the new transport guarantee has no
        // TLS type here.
        if ((dTimeFeatures.containsKey(TransportGuaranteeFeature.RT_TLS_TYPE)) &&
            (dTimeFeatures.get(TransportGuaranteeFeature.RT_TLS_TYPE).equals("SSL")) ||
            (dTimeFeatures.containsKey(TransportGuaranteeFeature.NW04_RT_TLS_TYPE)) &&
            (dTimeFeatures.get(TransportGuaranteeFeature.NW04_RT_TLS_TYPE).equals("SSL"))) {
          newTransportGuaranteeFeature.setTLSType("sapsp:HTTPS");
        } else if ((dTimeFeatures.containsKey(TransportGuaranteeFeature.DT_TRANSPORT_LEVEL)) &&
                   (dTimeFeatures.get(TransportGuaranteeFeature.DT_TRANSPORT_LEVEL).equals(
                       TransportGuaranteeFeature.DT_TRANSPORT_LEVEL_INTEG_CONF))) {
          newTransportGuaranteeFeature.setTLSType("sapsp:HTTPS");
        } else if ((dTimeFeatures.containsKey(TransportGuaranteeFeature.DT_TRANSPORT_LEVEL)) &&
                   ((dTimeFeatures.get(TransportGuaranteeFeature.DT_TRANSPORT_LEVEL).equals(
                       TransportGuaranteeFeature.DT_TRANSPORT_LEVEL_NO)) ||
                    (dTimeFeatures.get(TransportGuaranteeFeature.DT_TRANSPORT_LEVEL).equals(
                        TransportGuaranteeFeature.NW04_DT_JAVA_DT_TRANSPORT_LEVEL_NO)))) {
          newTransportGuaranteeFeature.setTLSType("sapsp:HTTP");
        }

        tgf = newTransportGuaranteeFeature;
        // With the marker set, isPropagated reports true for this composition even when no TLS
        // type was set.
        addPropagationPerformedIndicator(tgf);
      } catch (Exception e) {
        // propertyName holds the last name read, so the trace names the property being handled at
        // the time of failure, or null if nothing was read yet.
        IDMessage logMessage = FeaturePropagationMessage.ID0076_PROPAGATION_ERROR.create();
        FeaturePropagationMessage.ID0076_PROPAGATION_ERROR_log(logMessage, LOCATION, method, e);
        IDMessage traceMessage =
            FeaturePropagationMessage.ID0079_DETAILED_PROPAGATION_ERROR.create(
                "http://www.sap.com/webas/630/soap/features/transportguarantee/ name: " + propertyName,
                tgf.toString());
        FeaturePropagationMessage.ID0079_DETAILED_PROPAGATION_ERROR_log(traceMessage, LOCATION,
            method, e);
        FeaturePropagationException fpe = new FeaturePropagationException(traceMessage, e);
        throw fpe;
      }
    } else {
      newTransportGuaranteeFeature = new TransportGuaranteeFeature();
      newTransportGuaranteeFeature.setTLSType("sapsp:HTTP");
      tgf = newTransportGuaranteeFeature;
      addPropagationPerformedIndicator(tgf);
    }

    if (af != null) {
      newAuthenticationFeature = new AuthenticationFeature();

      try {
        Hashtable dTimeFeatures = new Hashtable();
        List propertiesList = af.toFeature();
        Iterator iter = propertiesList.iterator();

        // Template names and template values are only logged as incompatible. The loop goes on,
        // and they add no methods.
        while (iter.hasNext()) {
          String[] currentFeature = (String[]) iter.next();
          propertyName = currentFeature[0];
          propertyValue = currentFeature[1];
          dTimeFeatures.put(propertyName, propertyValue);

          if (propertyName.equals("AuthenticationTemplate")) {
            IDMessage traceMessage =
                FeaturePropagationMessage.ID0077_INCOMPATIBLE_ERROR.create();
            FeaturePropagationException fpe = new FeaturePropagationException(traceMessage, null);
            FeaturePropagationMessage.ID0077_INCOMPATIBLE_ERROR_log(traceMessage, LOCATION, method,
                fpe);
          } else if (propertyValue.equals("DocumentAuthentication")) {
            IDMessage traceMessage =
                FeaturePropagationMessage.ID0077_INCOMPATIBLE_ERROR.create();
            FeaturePropagationException fpe = new FeaturePropagationException(traceMessage, null);
            FeaturePropagationMessage.ID0077_INCOMPATIBLE_ERROR_log(traceMessage, LOCATION, method,
                fpe);
          } else if (propertyValue.equals("DocumentAuthenticationStrong")) {
            IDMessage traceMessage =
                FeaturePropagationMessage.ID0077_INCOMPATIBLE_ERROR.create();
            FeaturePropagationException fpe = new FeaturePropagationException(traceMessage, null);
            FeaturePropagationMessage.ID0077_INCOMPATIBLE_ERROR_log(traceMessage, LOCATION, method,
                fpe);
          } else if (propertyValue.equals("HTTPAuthentication")) {
            IDMessage traceMessage =
                FeaturePropagationMessage.ID0077_INCOMPATIBLE_ERROR.create();
            FeaturePropagationException fpe = new FeaturePropagationException(traceMessage, null);
            FeaturePropagationMessage.ID0077_INCOMPATIBLE_ERROR_log(traceMessage, LOCATION, method,
                fpe);
          } else if (propertyValue.equals("HTTPAuthenticationStrong")) {
            IDMessage traceMessage =
                FeaturePropagationMessage.ID0077_INCOMPATIBLE_ERROR.create();
            FeaturePropagationException fpe = new FeaturePropagationException(traceMessage, null);
            FeaturePropagationMessage.ID0077_INCOMPATIBLE_ERROR_log(traceMessage, LOCATION, method,
                fpe);
          }
        }

        if (propertyName.equals("AuthenticationMethod")) {
          if (propertyValue.equals("SSO2Auth")) {
            if (!newAuthenticationFeature.definesAuthMethod(new String[] {
                    "sapsp:HTTPSSO2"
                    })) {
              newAuthenticationFeature.addProperty("AuthenticationMethod",
                  "sapsp:HTTPSSO2");
            }
          } else if (propertyValue.equals("SAMLAuth")) {
            if (!newAuthenticationFeature.definesAuthMethod(new String[] {
                    "wsse:SAMLAssertion"
                    })) {
              newAuthenticationFeature.addProperty("AuthenticationMethod",
                  "wsse:SAMLAssertion");
            }
          }
        }

        // Same mechanism and method table as convert640, but each method is added only when it is
        // not already defined, which avoids duplicates across the sources below. Example:
        // mechanism HTTP, method BasicAuth and level Basic add sapsp:HTTPBasic once.
        if ((dTimeFeatures.containsKey("AuthenticationMechanism")) &&
            (dTimeFeatures.get("AuthenticationMechanism").equals("HTTP"))) { //if the mechanism is defined

          if ((dTimeFeatures.containsKey("AuthenticationMethod")) &&
              (dTimeFeatures.get("AuthenticationMethod").equals(
                  "BasicAuth"))) {
            String authMeth = "sapsp:HTTPBasic";

            if (!newAuthenticationFeature.definesAuthMethod(new String[] {
                    authMeth
                    })) {
              newAuthenticationFeature.addProperty("AuthenticationMethod",
                  authMeth);
            }
          } else if ((dTimeFeatures.containsKey("AuthenticationMethod")) &&
                     (dTimeFeatures.get("AuthenticationMethod").equals(
                         "CertAuth"))) {
            String authMeth = "sapsp:HTTPX509";

            if (!newAuthenticationFeature.definesAuthMethod(new String[] {
                    authMeth
                    })) {
              newAuthenticationFeature.addProperty("AuthenticationMethod",
                  authMeth);
            }
          }
        } else if ((dTimeFeatures.containsKey("AuthenticationMechanism")) &&
                   (dTimeFeatures.get("AuthenticationMechanism").equals(
                                        "Document"))) { //if the mechanism is defined

          if ((dTimeFeatures.containsKey("AuthenticationMethod")) &&
              (dTimeFeatures.get("AuthenticationMethod").equals(
                  "BasicAuth"))) {
            String authMeth = "wsse:UsernameToken";

            if (!newAuthenticationFeature.definesAuthMethod(new String[] {
                    authMeth
                    })) {
              newAuthenticationFeature.addProperty("AuthenticationMethod",
                  authMeth);
            }
          } else if ((dTimeFeatures.containsKey("AuthenticationMethod")) &&
                     (dTimeFeatures.get("AuthenticationMethod").equals(
                         "CertAuth"))) {
            String authMeth = "wsse:X509v3";

            if (!newAuthenticationFeature.definesAuthMethod(new String[] {
                    authMeth
                    })) {
              newAuthenticationFeature.addProperty("AuthenticationMethod",
                  authMeth);
            }
          }
        } else if (!dTimeFeatures.containsKey("AuthenticationMechanism")) {
          if ((dTimeFeatures.containsKey("AuthenticationMethod")) &&
              (dTimeFeatures.get("AuthenticationMethod").equals(
                  "BasicAuth"))) {
            String authMeth = "sapsp:HTTPBasic";

            if (!newAuthenticationFeature.definesAuthMethod(new String[] {
                    authMeth
                    })) {
              newAuthenticationFeature.addProperty("AuthenticationMethod",
                  authMeth);
            }
          } else if ((dTimeFeatures.containsKey("AuthenticationMethod")) &&
                     (dTimeFeatures.get("AuthenticationMethod").equals(
                         "CertAuth"))) {
            String authMeth = "sapsp:HTTPX509";

            if (!newAuthenticationFeature.definesAuthMethod(new String[] {
                    authMeth
                    })) {
              newAuthenticationFeature.addProperty("AuthenticationMethod",
                  authMeth);
            }
          }
        }

        if ((dTimeFeatures.containsKey("SupportsSSO2Authentication")) &&
            (dTimeFeatures.get("SupportsSSO2Authentication").equals("true"))) {
          String authMeth = "sapsp:HTTPSSO2";

          if (!newAuthenticationFeature.definesAuthMethod(new String[] {
                  authMeth
                  })) {
            newAuthenticationFeature.addProperty("AuthenticationMethod",
                authMeth);
          }
        }

        // The design time level is applied on top of any explicit method.
        if ((dTimeFeatures.containsKey("AuthenticationLevel")) &&
            (dTimeFeatures.get("AuthenticationLevel").equals(
                "Basic"))) {
          String authMeth = "sapsp:HTTPBasic";

          if (!newAuthenticationFeature.definesAuthMethod(new String[] {
                  authMeth
                  })) {
            newAuthenticationFeature.addProperty("AuthenticationMethod",
                authMeth);
          }
        } else if ((dTimeFeatures.containsKey("AuthenticationLevel")) &&
                   (dTimeFeatures.get("AuthenticationLevel").equals(
                       "Strong"))) {
          // Strong maps to HTTP X509 only when the rebuilt tgf has a TLS type other than
          // sapsp:HTTP; with HTTP or no type, message-level wsse:X509v3 is used instead. Example:
          // NW04 TLS SSL became sapsp:HTTPS above, so Strong adds sapsp:HTTPX509.
          if ((tgf.getTLSType() != null) && (!tgf.getTLSType().equals("sapsp:HTTP"))) {
            String authMeth = "sapsp:HTTPX509";

            if (!newAuthenticationFeature.definesAuthMethod(new String[] {
                    authMeth
                    })) {
              newAuthenticationFeature.addProperty("AuthenticationMethod",
                  authMeth);
            }
          } else {
            String authMeth = "wsse:X509v3";

            if (!newAuthenticationFeature.definesAuthMethod(new String[] {
                    authMeth
                    })) {
              newAuthenticationFeature.addProperty("AuthenticationMethod",
                  authMeth);
            }
          }
        }

        af = newAuthenticationFeature;
        addPropagationPerformedIndicator(af);
      } catch (Exception e) {
        IDMessage logMessage = FeaturePropagationMessage.ID0076_PROPAGATION_ERROR.create();
        FeaturePropagationMessage.ID0076_PROPAGATION_ERROR_log(logMessage, LOCATION, method, e);
        IDMessage traceMessage =
            FeaturePropagationMessage.ID0079_DETAILED_PROPAGATION_ERROR.create(
                "http://www.sap.com/webas/630/soap/features/authentication/ name: " + propertyName,
                af.toString());
        FeaturePropagationMessage.ID0079_DETAILED_PROPAGATION_ERROR_log(traceMessage, LOCATION,
            method, e);
        FeaturePropagationException fpe = new FeaturePropagationException(traceMessage, e);
        throw fpe;
      }
    } else {
      // Without authentication input, an empty but marked feature is created, and setDefaultValues
      // can later supply its method.
      af = new AuthenticationFeature();
      addPropagationPerformedIndicator(af);
    }

    // All four request and response names are accepted here, and both Encryption+Username and
    // plain Encryption set confidentiality. Unlike in convert640, the WS-Security feature stays in
    // the composition.
    if (wssf != null) {
      try {
        Iterator iter = wssf.toFeature().iterator();

        while (iter.hasNext()) {
          String[] currentFeature = (String[]) iter.next();
          propertyName = currentFeature[0];
          propertyValue = currentFeature[1];

          if ((propertyName.equals("RequestPolicy")) ||
              (propertyName.equals("RequestSecurity")) ||
              (propertyName.equals("ResponsePolicy")) ||
              (propertyName.equals("ResponseSecurity"))) {
            if ((propertyValue.equals("Encryption+Username")) ||
                (propertyValue.equals("Encryption"))) {
              String direction = determineTransportGuaranteeDirection(propertyName);
              setConfidentiality(tgf, direction);
            } else if (propertyValue.equals("Signature")) {
              String direction = determineTransportGuaranteeDirection(propertyName);
              setIntegrity(tgf, direction);
            } else if (propertyValue.equals("SignatureAndEncryption")) {
              String direction = determineTransportGuaranteeDirection(propertyName);
              setConfidentiality(tgf, direction);
              setIntegrity(tgf, direction);
            }
          }
        }
      } catch (Exception e) {
        IDMessage logMessage = FeaturePropagationMessage.ID0076_PROPAGATION_ERROR.create();
        FeaturePropagationMessage.ID0076_PROPAGATION_ERROR_log(logMessage, LOCATION, method, e);
        IDMessage traceMessage =
            FeaturePropagationMessage.ID0079_DETAILED_PROPAGATION_ERROR.create(
            "http://www.sap.com/webas/630/soap/features/wss/ name: " + propertyName, wssf.toString());
        FeaturePropagationMessage.ID0079_DETAILED_PROPAGATION_ERROR_log(traceMessage, LOCATION,
            method, e);
        FeaturePropagationException fpe = new FeaturePropagationException(traceMessage, e);
        throw fpe;
      }
    }

    // The authorization feature is recreated from its own pairs and then marked.
    if (azf != null) {
      try {
        List save = azf.toFeature();
        azf = new AuthorizationFeature(save);
        addPropagationPerformedIndicator(azf);
      } catch (Exception e) {
        IDMessage logMessage = FeaturePropagationMessage.ID0076_PROPAGATION_ERROR.create();
        FeaturePropagationMessage.ID0076_PROPAGATION_ERROR_log(logMessage, LOCATION, method, e);
        IDMessage traceMessage =
            FeaturePropagationMessage.ID0079_DETAILED_PROPAGATION_ERROR.create(
            "http://www.sap.com/webas/630/soap/features/authorization/", azf.toString());
        FeaturePropagationMessage.ID0079_DETAILED_PROPAGATION_ERROR_log(traceMessage, LOCATION, method,
            e);
        FeaturePropagationException fpe = new FeaturePropagationException(traceMessage, e);
        throw fpe;
      }
    }

    this.setDefaultValues();

    if (LOCATION.beDebug()) {
      LOCATION.debugT("Created runtime configuration:\n" + this.toString());
    }

    LOCATION.exiting(method);
  }

  /**
   * Fills the gaps left by the conversion methods with standard runtime values. It creates empty
   * features where missing, sets a TLS type of sapsp:HTTP when none is set, and supplies signing,
   * encryption, message age and SAML settings.
   */
  public void setDefaultValues() {
    if ((compositionType != WSCONF_COMPOSITION) && (compositionType != WSCONF_COMPOSITION)) {
      return;
    }

    if (tgf == null) {
      tgf = new TransportGuaranteeFeature();
    }

    if (af == null) {
      af = new AuthenticationFeature();
    }

    if (compositionType == WSCONF_COMPOSITION) {
      // This check runs before RT_INC_SIG gets its false default further down, so it reacts only
      // to a signature flag set by the mapping code. When requests arrive signed, the outbound
      // encryption key origin defaults to the signature certificate.
      if (Boolean.TRUE.toString().equals(tgf.getProperty(TransportGuaranteeFeature.RT_INC_SIG))) {

        tgf.setDefaultPropertyValue(TransportGuaranteeFeature.RT_OUT_ENC_KEY_ORIGIN,
            "sapsp:UseSignatureCertificate");
      }

    } else if (compositionType == WSLP_COMPOSITION) {
      tgf.setDefaultPropertyValue(TransportGuaranteeFeature.RT_SSL_SERVER_CERTS_IGNORE,
          Boolean.TRUE.toString());
      tgf.setDefaultPropertyValue(TransportGuaranteeFeature.RT_SSL_SERVER_CERTS_TRUSTED_KEYSTORE_VIEW,
          "WebServiceSecurity");

      af.setDefaultPropertyValue("AuthenticationMethod.SAML.HolderOfKey.AttesterSystemDestination",
          "WS_SAML_attester_default");
      af.setDefaultPropertyValue("AuthenticationMethod.SAML.HolderOfKey.AttesterName",
          "saml_default_attester");

      af.setDefaultPropertyValue("AuthenticationMethod.X509.Keystore.View", "WebServiceSecurity");
      af.setDefaultPropertyValue("AuthenticationMethod.X509.Keystore.Alias", "System-key");

      tgf.setDefaultPropertyValue(TransportGuaranteeFeature.RT_SECURE_CONVERSATION,
          Boolean.FALSE.toString());
    }

    // A composition that the mapping methods left without a TLS type gets plain HTTP.
    if (tgf.getTLSType() == null) {
      tgf.setTLSType("sapsp:HTTP");
    }

    // headerAndBody is the expected part list for inbound signatures and encryption.
    // headerBodyTimestamp, used for outbound signatures, adds the security timestamp header.
    String headerAndBody[] = {
        "wssp:Body()", "wssp:Header(*)"};
    String headerBodyTimestamp[] = {
        "wssp:Body()", "wssp:Header(*)",
        "wssp:Header(wsse:Security/wsu:Timestamp)"};

    // Each direction's signature or encryption switch defaults to false, followed by the keystore
    // and message part settings that go with it.
    tgf.setDefaultPropertyValue(TransportGuaranteeFeature.RT_INC_SIG, Boolean.FALSE.toString());
    tgf.setDefaultPropertyValue(TransportGuaranteeFeature.RT_INC_SIG_TRUSTANCHOR_KS_VIEW,
        "WebServiceSecurity");
    tgf.setDefaultPropertyValue(TransportGuaranteeFeature.RT_INC_SIG_TRUSTANCHOR_CERT_PATTERN,
        "Subject=*;Issuer=*;SerialNumber=*");
    tgf.setDefaultPropertyValues(TransportGuaranteeFeature.RT_INC_SIG_EXP_SIGNED_EL_MPART,
                                 headerAndBody);

    tgf.setDefaultPropertyValue(TransportGuaranteeFeature.RT_OUT_SIG, Boolean.FALSE.toString());
    tgf.setDefaultPropertyValue(TransportGuaranteeFeature.RT_OUT_SIG_KEY_KS_VIEW,
        "WebServiceSecurity");
    tgf.setDefaultPropertyValue(TransportGuaranteeFeature.RT_OUT_SIG_KEY_KS_ALIAS,
        "System-key");
    tgf.setDefaultPropertyValues(TransportGuaranteeFeature.RT_OUT_SIG_SIGEL_MPART,
                                 headerBodyTimestamp);

    tgf.setDefaultPropertyValue(TransportGuaranteeFeature.RT_OUT_ENC, Boolean.FALSE.toString());
    tgf.setDefaultPropertyValue(TransportGuaranteeFeature.RT_OUT_ENC_KEY_KS_VIEW,
        "WebServiceSecurity_Certs");
    tgf.setDefaultPropertyValue(TransportGuaranteeFeature.RT_OUT_ENC_ENCEL_MPART,
                                "wssp:Body()");

    tgf.setDefaultPropertyValue(TransportGuaranteeFeature.RT_INC_ENC, Boolean.FALSE.toString());
    tgf.setDefaultPropertyValues(TransportGuaranteeFeature.RT_INC_ENC_EXP_SIGNED_EL_MPART,
                                 headerAndBody);

    tgf.setDefaultPropertyValue(TransportGuaranteeFeature.RT_INC_MAGE, Boolean.FALSE.toString());
    tgf.setDefaultPropertyValue(TransportGuaranteeFeature.RT_INC_MAGE_AGE, Integer.toString(180));

    tgf.setDefaultPropertyValue(TransportGuaranteeFeature.RT_SOAP_ERRORS_APPLY_SEC_SETTINGS_FOR,
        "sapsp:NoSOAPFaults");

    // AuthenticationMethod gets sapsp:None as its default value. The mapping methods above already
    // set it explicitly, so this mainly covers features created empty here.
    af.setDefaultPropertyValue("AuthenticationMethod",
                               "sapsp:None");
    // SAML defaults: sender-vouches confirmation with XML signature, a default attester name,
    // assertion validity "180" and DoNotCacheCondition true, all stored as strings.
    af.setDefaultPropertyValue("AuthenticationMethod.SAML.SubjectConfirmationMethod",
                               "sapsp:SenderVouchesWithXMLSignature");
    af.setDefaultPropertyValue("AuthenticationMethod.SAML.SenderVouches.AttesterName",
                               "saml_default_attester");
    af.setDefaultPropertyValue("AuthenticationMethod.SAML.AssertionValidity", "180");
    af.setDefaultPropertyValue("AuthenticationMethod.SAML.DoNotCacheCondition",
                               Boolean.TRUE.toString());
  }

  /**
   * Returns true on any sign of runtime form: the marker "true" on either feature, a tgf TLS type
   * of sapsp:HTTP or sapsp:HTTPS, or assertions in either feature. With both features null, the
   * result is false.
   */
  public boolean isPropagated() {
    boolean isPropagated = false;

    if (tgf != null) {
      //check if propagation has been accomplished
      if ((tgf.getProperty(PROPAGATION_INDICATOR) != null) &&
          (tgf.getProperty(PROPAGATION_INDICATOR).equals("true"))) {
        isPropagated = true;
      }

      if ((tgf.getTLSType() != null) &&
          ((tgf.getTLSType().equals("sapsp:HTTP")) ||
          (tgf.getTLSType().equals("sapsp:HTTPS")))) {
        isPropagated = true;
      }

      if (tgf.containsAssertions()) {
        isPropagated = true;
      }
    }

    if (af != null) {
      //check if propagation has been accomplished
      if ((af.getProperty(PROPAGATION_INDICATOR) != null) &&
          (af.getProperty(PROPAGATION_INDICATOR).equals("true"))) {
        isPropagated = true;
      }

      if (af.containsAssertions()) {
        isPropagated = true;
      }
    }

    return isPropagated;
  }

  /**
   * Concatenates the features that are present in the order authentication, transport guarantee,
   * WS-Security, authorization, each followed by a blank line. When all four are null, the result
   * is an empty string.
   */
  public String toString() {
    StringBuffer resultString = new StringBuffer();

    if (af != null) {
      resultString.append(af.toString() + "\n\n");
    }

    if (tgf != null) {
      resultString.append(tgf.toString() + "\n\n");
    }

    if (wssf != null) {
      resultString.append(wssf.toString() + "\n\n");
    }

    if (azf != null) {
      resultString.append(azf.toString() + "\n\n");
    }

    return resultString.toString();
  }

  public PropertyListType toNW04PropertyList()
  {
      return new PropertyListType();
  }

  /**
   * Flattens the features that are present into one list, in the order af, tgf, wssf, azf, and
   * skips null features, so an empty composition yields an empty array. downport710To640Features
   * relies on this after replacing af and tgf.
   */
  public PropertyListType toPropertyList() {
    ArrayList properties = new ArrayList();
    PropertyType[] propsToAdd = new PropertyType[0];

    if (af != null) {
      propsToAdd = af.toPropertyList().getProperty();
      properties.addAll(Arrays.asList(propsToAdd));
    }

    if (tgf != null) {
      propsToAdd = tgf.toPropertyList().getProperty();
      properties.addAll(Arrays.asList(propsToAdd));
    }

    if (wssf != null) {
      propsToAdd = wssf.toPropertyList().getProperty();
      properties.addAll(Arrays.asList(propsToAdd));
    }

    if (azf != null) {
      propsToAdd = azf.toPropertyList().getProperty();
      properties.addAll(Arrays.asList(propsToAdd));
    }

    PropertyListType returnList = new PropertyListType();
    returnList.setProperty((PropertyType[]) properties.toArray(new PropertyType[0]));

    return returnList;
  }

  /**
   * Maps a wss property name to a direction: for a web service configuration the request names are
   * inbound and the response names outbound, and for a logical port the reverse. Any other name or
   * composition type throws an unchecked RuntimeException, which convert640 and
   * propagateToRuntimeFeatures catch and wrap.
   */
  private String determineTransportGuaranteeDirection(String featureName) {
    if (compositionType == WSCONF_COMPOSITION) {
      if ((featureName.equals("RequestPolicy")) ||
          (featureName.equals("RequestSecurity"))) {
        return TransportGuaranteeFeature.DIRECTION_INBOUND;
      } else if ((featureName.equals("ResponsePolicy")) ||
                 (featureName.equals("ResponseSecurity"))) {
        return TransportGuaranteeFeature.DIRECTION_OUTBOUND;
      }
    } else if (compositionType == WSLP_COMPOSITION) {
      if ((featureName.equals("RequestPolicy")) ||
          (featureName.equals("RequestSecurity"))) {
        return TransportGuaranteeFeature.DIRECTION_OUTBOUND;
      } else if ((featureName.equals("ResponsePolicy")) ||
                 (featureName.equals("ResponseSecurity"))) {
        return TransportGuaranteeFeature.DIRECTION_INBOUND;
      }
    }

    throw new RuntimeException(
        "Couldn't determine the TransportGuarantee direction to set. " +
        "Please check your xml if the names of namespace http://www.sap.com/webas/630/soap/features/wss" +
        " are correct. Allowed names: RequestPolicy, " +
        "RequestSecurity, " +
        "ResponsePolicy, " +
        "ResponseSecurity");
  }

  /**
   * Sets the encryption flag for the given direction on the tgf field. Every caller in this class
   * passes tgf itself, so the argument and the field are the same object. A direction string that
   * matches neither constant changes nothing.
   */
  private void setConfidentiality(TransportGuaranteeFeature newTransportGuaranteeFeature,
                                  String direction) {
    if (direction.equals(TransportGuaranteeFeature.DIRECTION_INBOUND)) {
      tgf.setProperty(TransportGuaranteeFeature.RT_INC_ENC, "true");
    } else if (direction.equals(TransportGuaranteeFeature.DIRECTION_OUTBOUND)) {
      tgf.setProperty(TransportGuaranteeFeature.RT_OUT_ENC, "true");
    }
  }

  /**
   * Sets the signature flag in the same way that setConfidentiality sets the encryption flag.
   */
  private void setIntegrity(TransportGuaranteeFeature newTransportGuaranteeFeature,
                            String direction) {
    if (direction.equals(TransportGuaranteeFeature.DIRECTION_INBOUND)) {
      tgf.setProperty(TransportGuaranteeFeature.RT_INC_SIG, "true");
    } else if (direction.equals(TransportGuaranteeFeature.DIRECTION_OUTBOUND)) {
      tgf.setProperty(TransportGuaranteeFeature.RT_OUT_SIG, "true");
    }
  }

  /**
   * Sets the marker only when it is absent, so an existing value, even "false", is kept. Example:
   * a feature that already has feature.propagated=false keeps it, and isPropagated then ignores
   * the marker for that feature.
   */
  private void addPropagationPerformedIndicator(AbstractFeature feature) {
    if (feature.getProperty(PROPAGATION_INDICATOR) == null) {
      feature.setProperty(PROPAGATION_INDICATOR, "true");
    }

    return;
  }

  /**
   * Determines whether a given combination of designtime and runtime configuration is valid or not.
   * If the validation finds out that a given configuration is invalid the appropriate return value
   * is provided.
   *
   * @param dTimeProperties The design time properties
   * @param rTimeProperties The runtime properties to be checked
   * @param compositionType Identifies whether the configuration belongs to a web service
   * configuration or to a logical port
   * @return A RTimeConfigurationValidityCheckResult object that indicates whether a configuration if valid or invalid.
   * @throws CompositionCreationException If the construction of the composition fails this exception is thrown.
   */
  public static RTimeConfigurationValidityCheckResult checkRTimeConfigurationValidity(
          PropertyListType dTimeProperties, PropertyListType rTimeProperties, int compositionType)
          throws CompositionCreationException {

    String method = "checkRTimeConfigurationValidity";
    LOCATION.entering(method);

    FeatureComposition runtimeConfiguration = null;
    FeatureComposition designtimeConfiguration = null;

    // Both sides are parsed with the normal namespace grouping. A mapping failure on either side
    // is rethrown with the check-specific message.
    try {
      runtimeConfiguration = new FeatureComposition(rTimeProperties, compositionType);
      designtimeConfiguration = new FeatureComposition(dTimeProperties, compositionType);
    } catch (CompositionCreationException e) {
      IDMessage resMes = RTimeValidityCheckMessage.ID0004_DTF_CHECK_ERROR_DURING_CHECK.create();
      throw new CompositionCreationException(resMes, e);
    }

    if (LOCATION.beDebug()) {
      LOCATION.debugT("Configuration which is to be checked:\n\n" + runtimeConfiguration.toString());
    }

    if (LOCATION.beDebug()) {
      LOCATION.debugT("Designtime for configuration which is to be checked:\n\n"
                      + designtimeConfiguration.toString());
    }

    AuthenticationFeature dTimeAuthentication = designtimeConfiguration.getAuthenticationFeature();
    AuthenticationFeature rTimeAuthentication = runtimeConfiguration.getAuthenticationFeature();
    TransportGuaranteeFeature dTimeTransportGuarantee = designtimeConfiguration.
                                                        getTransportGuaranteeFeature();
    TransportGuaranteeFeature rTimeTransportGuarantee = runtimeConfiguration.
                                                        getTransportGuaranteeFeature();
    String transportProtocol = null;
    boolean secureConversation;
    boolean sigAndEncInRequestAndResponse;

    // The runtime TLS type is read once and used by both the HTTP X509 check and the transport
    // level check. It stays null when there is no runtime transport guarantee.
    if (rTimeTransportGuarantee != null) {
      transportProtocol = rTimeTransportGuarantee.getTLSType();
    }

    if ((dTimeAuthentication != null) && (rTimeAuthentication != null)) {
      String authLevel = dTimeAuthentication.getProperty("AuthenticationLevel");

      // anyAuthMethods lists every method the check accepts. certAuthMethods is the subset counted
      // as strong, which leaves out username tokens and HTTP basic.
      String[] anyAuthMethods = {
          "wsse:UsernameToken", "wsse:X509v3",
          "wsse:SAMLAssertion", "sapsp:HTTPBasic",
          "sapsp:HTTPSSO2", "sapsp:HTTPX509"};

      String[] certAuthMethods = {
          "wsse:X509v3",
          "wsse:SAMLAssertion", "sapsp:HTTPSSO2",
          "sapsp:HTTPX509"};

      String[] sso2AuthMethod = {
          "sapsp:HTTPSSO2"};

      String[] httpX509AuthMethod = {
          "sapsp:HTTPX509"};

      // Result codes below: 1 for no accepted method, 2 for a strong level without a strong
      // method, 5 for HTTP X509 over plain HTTP, 6 for missing transport protection, 0 for valid,
      // and -1 for missing or unallowed values.
      if (authLevel != null) {
        if (authLevel.equals("Basic")) {
          if (!rTimeAuthentication.definesAuthMethod(anyAuthMethods)) {
            IDMessage resMes = RTimeValidityCheckMessage.ID0002_DTF_CHECK_SPECIFY_AUTH_METHOD.
                               create();
            return new RTimeConfigurationValidityCheckResult(1, resMes.format());
          }
        } else if (authLevel.equals("Strong")) { //strong authentication required
          // Example: design level Strong with runtime methods that pass this first check but none
          // of certAuthMethods returns code 2.
          if (!rTimeAuthentication.definesAuthMethod(anyAuthMethods)) {
            IDMessage resMes = RTimeValidityCheckMessage.ID0002_DTF_CHECK_SPECIFY_AUTH_METHOD.
                               create();

            return new RTimeConfigurationValidityCheckResult(1, resMes.format());
          }

          if (!rTimeAuthentication.definesAuthMethod(certAuthMethods)) {
            IDMessage resMes = RTimeValidityCheckMessage.ID0003_DTF_CHECK_REQUIRE_STRONG_AUTH.
                               create();
            return new RTimeConfigurationValidityCheckResult(2, resMes.format());
          }
        } else if (!authLevel.equals("None")) { //any level other than None is not allowed
          IDMessage resMes = RTimeValidityCheckMessage.ID0007_DTF_CHECK_UNALLOWED_VALUE.create(
              "AuthenticationLevel", "authentication", authLevel);
          RTimeValidityCheckMessage.ID0007_DTF_CHECK_UNALLOWED_VALUE_log(resMes, LOCATION, method,
              null);

          return new RTimeConfigurationValidityCheckResult(-1, resMes.format());
        }

        // Certificate authentication over a plain HTTP transport is rejected for any allowed
        // level, including None.
        if ((transportProtocol != null) && (transportProtocol.equals("sapsp:HTTP")) &&
            (rTimeAuthentication.definesAuthMethod(httpX509AuthMethod))) {
          IDMessage resMes = RTimeValidityCheckMessage.ID0006_DTF_CHECK_NO_HTTP_X509_WITH_HTTP.
                             create();

          return new RTimeConfigurationValidityCheckResult(5, resMes.format());
        }

        if ((dTimeTransportGuarantee != null)) { //if there are specified transport guarantee features
          String transportLevel = dTimeTransportGuarantee.getProperty(TransportGuaranteeFeature.
              DT_TRANSPORT_LEVEL);
          // Both stay false when there is no runtime transport guarantee. The TLS type is then
          // null as well, so a protected level in a web service configuration fails with code 6.
          secureConversation = false;
          sigAndEncInRequestAndResponse = false;

          if (rTimeTransportGuarantee != null) {
            // Boolean(String) is true only for the text "true", ignoring case, so absent flags
            // count as false. Only the inbound flags feed sigAndEncInRequestAndResponse.
            boolean incSig = new Boolean(rTimeTransportGuarantee.getProperty(TransportGuaranteeFeature.
                RT_INC_SIG)).booleanValue();
            boolean incEnc = new Boolean(rTimeTransportGuarantee.getProperty(TransportGuaranteeFeature.
                RT_INC_ENC)).booleanValue();
            sigAndEncInRequestAndResponse = incSig && incEnc;
            secureConversation = new Boolean(rTimeTransportGuarantee.getProperty(
                TransportGuaranteeFeature.
                RT_SECURE_CONVERSATION)).booleanValue();
          }

          if (transportLevel != null) {
            // A protected level in a web service configuration needs HTTPS, or inbound signature
            // plus encryption, or secure conversation. Example: integrity-and-confidentiality
            // level, TLS sapsp:HTTP, inbound signature true but encryption false and no secure
            // conversation give code 6. Logical ports skip this requirement.
            if (transportLevel.equals(TransportGuaranteeFeature.DT_TRANSPORT_LEVEL_INTEG_CONF) ||
                transportLevel.equals(TransportGuaranteeFeature.DT_TRANSPORT_LEVEL_INTEG) ||
                transportLevel.equals(TransportGuaranteeFeature.DT_TRANSPORT_LEVEL_CONF)) {
              if ((compositionType == WSCONF_COMPOSITION) &&
                  (!"sapsp:HTTPS".equals(transportProtocol)) &&
                  (!sigAndEncInRequestAndResponse) && (!secureConversation)) {
                IDMessage resMes = RTimeValidityCheckMessage.ID0005_DTF_CHECK_TRANSPORT_INTEG_AND_CONF_REQUIRE_HTTPS_OR_SIG_AND_ENC.
                                   create();

                return new RTimeConfigurationValidityCheckResult(6, resMes.format());
              }
            } else if (transportLevel.equals(TransportGuaranteeFeature.DT_TRANSPORT_LEVEL_NO) ||
                       transportLevel.equals(TransportGuaranteeFeature.
                                             NW04_DT_JAVA_DT_TRANSPORT_LEVEL_NO)) {
              //No problem
            } else {
              IDMessage resMes = RTimeValidityCheckMessage.ID0007_DTF_CHECK_UNALLOWED_VALUE.create(
                  "AuthenticationLevel", "transport guarantee", transportLevel);
              RTimeValidityCheckMessage.ID0007_DTF_CHECK_UNALLOWED_VALUE_log(resMes, LOCATION, method,
                  null);

              return new RTimeConfigurationValidityCheckResult(-1, resMes.format());
            }

            LOCATION.exiting(method);

            // This is the only path that returns 0, and it logs exiting first.
            return new RTimeConfigurationValidityCheckResult(0);

          } else {
            // A design time transport guarantee without a transport level counts as a missing
            // value.
            IDMessage resMes = RTimeValidityCheckMessage.ID0001_DTF_CHECK_MISSING_VALUE.create(
                "AuthenticationLevel", "transport guarantee");
            RTimeValidityCheckMessage.ID0001_DTF_CHECK_MISSING_VALUE_log(resMes, LOCATION, method,
                null);

            return new RTimeConfigurationValidityCheckResult(-1, resMes.format());
          }
        } else if ((compositionType == WSCONF_COMPOSITION) && (dTimeTransportGuarantee == null)) { //If there are no specified transport guarantee features
          // Once authentication has passed, a web service configuration must also have a design
          // time transport guarantee.
          IDMessage resMes = RTimeValidityCheckMessage.ID0000_DTF_CHECK_MISSING_FEATURE.create(
              "Design time", "transport guarantee");
          RTimeValidityCheckMessage.ID0000_DTF_CHECK_MISSING_FEATURE_log(resMes, LOCATION, method,
              null);

          return new RTimeConfigurationValidityCheckResult(-1, resMes.format());
        } else if ((compositionType == WSCONF_COMPOSITION) && (rTimeTransportGuarantee == null)) { //If there are no runtime transport guarantee features
          IDMessage resMes = RTimeValidityCheckMessage.ID0000_DTF_CHECK_MISSING_FEATURE.create(
              "Runtime", "transport guarantee");
          RTimeValidityCheckMessage.ID0000_DTF_CHECK_MISSING_FEATURE_log(resMes, LOCATION, method,
              null);

          return new RTimeConfigurationValidityCheckResult(-1, resMes.format());
        }
      } else {
        // A design time authentication feature without AuthenticationLevel is an error.
        IDMessage resMes = RTimeValidityCheckMessage.ID0001_DTF_CHECK_MISSING_VALUE.create(
            "AuthenticationLevel", "authentication");
        RTimeValidityCheckMessage.ID0001_DTF_CHECK_MISSING_VALUE_log(resMes, LOCATION, method,
            null);

        return new RTimeConfigurationValidityCheckResult(-1, resMes.format());
      }
    } else if ((compositionType == WSCONF_COMPOSITION) && (dTimeAuthentication == null)) { //No Designtime exists
      // Design time authentication is required only for a web service configuration; a logical
      // port without it goes on to the runtime check.
      IDMessage resMes = RTimeValidityCheckMessage.ID0000_DTF_CHECK_MISSING_FEATURE.create(
          "Design time", "authentication");
      RTimeValidityCheckMessage.ID0000_DTF_CHECK_MISSING_FEATURE_log(resMes, LOCATION, method, null);

      return new RTimeConfigurationValidityCheckResult(-1, resMes.format());
    } else if (rTimeAuthentication == null) { //No Runtime Feature exists
      // Reached when runtime authentication is missing and the branch above did not apply.
      IDMessage resMes = RTimeValidityCheckMessage.ID0000_DTF_CHECK_MISSING_FEATURE.create(
          "Runtime", "authentication");
      RTimeValidityCheckMessage.ID0000_DTF_CHECK_MISSING_FEATURE_log(resMes, LOCATION, method, null);

      return new RTimeConfigurationValidityCheckResult(-1, resMes.format());
    }

    // Reached when no branch returned. Example: a logical port whose design time has no
    // authentication but whose runtime does ends here with -1 and no message.
    return new RTimeConfigurationValidityCheckResult(-1);
  }

  public PropertyListType getInitialProperties() {
    return initialProperties;
  }
}
