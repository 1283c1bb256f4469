package com.sap.engine.services.webservices.server.deploy.j2ee.ws;

import com.sap.engine.lib.descriptors5.javaee.RoleNameType;
import com.sap.engine.lib.descriptors5.javaee.UrlPatternType;
import com.sap.engine.lib.descriptors5.web.AuthConstraintType;
import com.sap.engine.lib.descriptors5.web.AuthMethodType;
import com.sap.engine.lib.descriptors5.web.LoginConfigType;
import com.sap.engine.lib.descriptors5.web.SecurityConstraintType;
import com.sap.engine.lib.descriptors5.web.TransportGuaranteeType;
import com.sap.engine.lib.descriptors5.web.UserDataConstraintType;
import com.sap.engine.lib.descriptors5.web.WebAppType;
import com.sap.engine.lib.descriptors5.web.WebResourceCollectionType;
import com.sap.engine.lib.processor.impl.WebProcessor5;
import com.sap.engine.services.webservices.espbase.configuration.BindingData;
import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.tc.logging.Location;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

/**
 * Applies security settings declared in web.xml to webservice binding data.
 */
public class WebSecurityConvertor {
  
  private final static Location LOCATION = Location.getLocation(WebSecurityConvertor.class);


  /**
   * In case if web security is declared in web.xml, apply it to binding data.
   * 
   * @param bindingDatas - binding data from wsdd.xml.
   * @param webXml - web.xml document.
   * 
   * @return true if security settings were applied to all binding data, false otherwise. 
   */
  public boolean applyWebSecurityToRTConfig(BindingData[] bindingDatas, Document webXml) {
    WebProcessor5 webXmlProcessor = WebProcessor5.getInstance();
    WebAppType webXmlType = null;
    try {
      webXmlType = (WebAppType) webXmlProcessor.parse(webXml);
    } catch (Exception e) {
      LOCATION.traceThrowableT(200, "Cannot process web.xml document", e);
      return false;
    }

    String wsAuthenticationMethod = null;
    String wsTransportGuarantee = null;
    WebToWSSecurity wtwss = new WebToWSSecurity(); 
    // Any binding without usable web.xml security ends the whole method with false, even if
    // earlier bindings have already been given properties.
    for (BindingData bindingData : bindingDatas) {
      
      LOCATION.debugT("Processing binding data [" + bindingData.getUrl() + "]");
      
      String[] webSecurity = getWebSecurity(webXmlType, bindingData.getUrl());
      // Index 0 is never null when index 1 is set, because getWebSecurity defaults the method to
      // "basic"; both are null only when no constraint applied.
      if (webSecurity[0] == null && webSecurity[1] == null) {
        LOCATION.debugT("Neither authentication method nor transport guarantee found in web.xml. No security settings will be applied to binding data.");
        return false;
      } else if (webSecurity[1] == null) {
        LOCATION.debugT("No transport guarantee found, defaulting to NONE");
        // Lower case to match the keys in WebToWSSecurity; an unset guarantee then maps to plain
        // HTTP.
        webSecurity[1] = "none"; 
      }
      
      //at this point we should have all security data from web.xml
      if (LOCATION.beDebug()) {
        LOCATION.debugT("Found authentication method [" + webSecurity[0] + "], " + 
            "transport guarantee [" + webSecurity[1] + "] in web.xml");
      }
      // Unknown values map to null, and only the recognized side is written to the binding.
      wsAuthenticationMethod = wtwss.mapAuthentication(webSecurity[0]);
      wsTransportGuarantee = wtwss.mapTransportGuarantee(webSecurity[1]);
      
      if (wsAuthenticationMethod == null && wsTransportGuarantee == null) {
        LOCATION.debugT("Neither authentication method nor transport guarantee from web.xml were recognized. No security settings will be applied to binding data=");
        return false;
      }
      
      //we have something to apply(either auth model or transport guarantee or both), to binding data
      PropertyListType plt = bindingData.getSinglePropertyList();
      
      if (wsAuthenticationMethod != null) {
        LOCATION.debugT("Setting authentication method [" + wsAuthenticationMethod + "] to binding data");
        plt.addProperty("http://www.sap.com/webas/630/soap/features/authentication/", "AuthenticationMethod", wsAuthenticationMethod);
      }
      if (wsTransportGuarantee != null) {
        LOCATION.debugT("Setting transport guarantee [" + wsTransportGuarantee + "] to binding data");
        plt.addProperty("http://www.sap.com/webas/630/soap/features/transportguarantee/", "TLSType", wsTransportGuarantee);
      }
      // Written whenever at least one of the two mapped values is present.
      plt.addProperty("http://www.sap.com/webas/630/soap/features/authentication/", "DeclarativeSecurity", "true");
    }
    return true;
  }

  /**
   * Look for web security for url in web.xml.
   *
   * @param webXml - web application descriptor.
   * @param urlPattern - url that should be matched in one of web resource 
   * collections in one of security constraints.
   * @return 0 element is the authentication method (one of BASIC, DIGEST, FORM, CLIENT-CERT),
   * 1 element is the transport guarantee (one of INTEGRAL, CONFIDENTIAL, NONE)
   * as defined in web.xml, lower-cased. Both are null if no security is applicable.
   * 
   * The authentication method is taken from:
   * <login-config>
   *     <auth-method>CLIENT-CERT</auth-method>
   * </login-config>
   *
   * Find security-constraint that has web-resource-collection whose urls contains url
   * that we are looking for. This web-resource-collection should have POST in its http-methods,
   * or no http-methods at all. If found, find in it:
   * <transport-guarantee>CONFIDENTIAL</transport-guarantee> 
   */
  private String[] getWebSecurity(WebAppType webXml, String urlPattern) {
    String[] webSecurity = {null, null};

    WebAppType.Choice1[] elements = webXml.getChoiceGroup1();
    String loginMethod = null;
    String transportGuarantee = null;
    boolean securityApplicable = false;

    LOCATION.debugT("Searching for security constraint for URL [" + urlPattern + "]");

    // Order matters only for the transport guarantee: the last matching constraint wins. The login
    // method is taken from any login-config element, before or after the constraint.
    for (WebAppType.Choice1 element : elements) {
      SecurityConstraintType sct = element.getSecurityConstraint();
      LoginConfigType lct = element.getLoginConfig();

      if (sct != null) {
        //found some security constraint, find if it has authentication constraint
        WebResourceCollectionType wrct = securityConstraintForUrl(urlPattern, sct);
        if (wrct != null) {
          LOCATION.debugT("Found security constraint for [" + urlPattern + "]");
          //RULE: if there is security constraint, but there isn't at least one role defined in
          //auth-constraint, security is not applicable
          if (!hasAuthenticationConstraint(sct)) {
            LOCATION.debugT("No role defined in authentication constraint, ignoring it");
            continue;
          }
          Set<String> securedMethods = getSecuredMethods(wrct);
          LOCATION.debugT("[" + securedMethods.size() + "] secured methods found [" + securedMethods.toString() + "]");

          // An empty method list means the collection covers all HTTP methods, POST included; a
          // list without POST leaves the SOAP endpoint unprotected by this constraint.
          if (securedMethods.size() > 0 && !securedMethods.contains("POST")) {
            LOCATION.debugT("No POST method found, ignoring security constraint");
            continue;
          }

          transportGuarantee = getTransportGuarantee(sct);
          LOCATION.debugT("Transport guarantee found [" + transportGuarantee + "]");

          securityApplicable = true;
        }
      } else if (lct != null) {
        AuthMethodType amt = lct.getAuthMethod();
        if (amt != null) {
          loginMethod = amt.get_value();
          if (loginMethod != null) {
            loginMethod = loginMethod.trim();
          }
          LOCATION.debugT("Login method found [" + loginMethod + "]");
        }
      }
    }

    LOCATION.debugT("Web security is applicable to binding data ? [" + securityApplicable + "]");

    if (securityApplicable) {
      // A matching constraint without a login-config, or with an empty auth-method, falls back to
      // "basic". For example, CLIENT-CERT becomes "client-cert".
      if (loginMethod != null && loginMethod.length() > 0) {
        webSecurity[0] = loginMethod.toLowerCase(Locale.ENGLISH);
      } else {
        webSecurity[0] = "basic";
      }
      // Stays null when the constraint has no user-data-constraint; the caller then defaults it to
      // "none".
      webSecurity[1] = (transportGuarantee == null ? null : transportGuarantee.toLowerCase(Locale.ENGLISH));
    }

    return webSecurity;
  }

  private Set<String> getSecuredMethods(WebResourceCollectionType sct) {
    Set<String> securedMethods = new HashSet<String>();

    String[] hms = sct.getHttpMethod();
    if (hms != null) {
      for (String hm : hms) {
        securedMethods.add(hm);
      }
    }

    return securedMethods;
  }

  private WebResourceCollectionType securityConstraintForUrl(String urlPattern, SecurityConstraintType sct) {
    WebResourceCollectionType[] wrcts = sct.getWebResourceCollection();

    LOCATION.debugT("Looking for security constraint for URL [" + urlPattern + "]");

    for (WebResourceCollectionType wrct : wrcts) {
      UrlPatternType[] urpts = wrct.getUrlPattern();

      for (UrlPatternType urpt : urpts) {
        String url = urpt.get_value();

        LOCATION.debugT("Found [" + url + "]");

        if ((urlPattern.equals(url)) || ("/".equals(url)) || ("/*".equals(url))) {
          LOCATION.debugT("Matched");
          return wrct;
        }
      }
    }

    return null;
  }

  /**
   * A constraint applies only when it names at least one role; a missing or empty auth-constraint
   * does not count.
   */
  private boolean hasAuthenticationConstraint(SecurityConstraintType sct) {
    AuthConstraintType act = sct.getAuthConstraint();
    if (act == null) {
      return false;
    }

    RoleNameType[] rnts = act.getRoleName();
    return (rnts != null && rnts.length > 0);
  }

  private String getTransportGuarantee(SecurityConstraintType sct) {
    UserDataConstraintType usct = sct.getUserDataConstraint();
    if (usct == null) {
      return null;
    }

    TransportGuaranteeType tgt = usct.getTransportGuarantee();
    if (tgt == null) {
      return null;
    }

    return tgt.get_value();
  }

  /**
   * Keys are the lower-cased web.xml values. Basic, digest and form all become the same HTTP basic
   * value, and integral and confidential both become HTTPS.
   */
  private static class WebToWSSecurity {
    private Map<String, String> webToWSSecurityMap = null;
    private Map<String, String> webToWSTransportGuaranteeMap = null;
    
    private WebToWSSecurity() {
      webToWSSecurityMap = new HashMap<>();
      webToWSTransportGuaranteeMap = new HashMap<>();
      
      webToWSSecurityMap.put("basic", "sapsp:HTTPBasic");
      webToWSSecurityMap.put("digest", "sapsp:HTTPBasic");
      webToWSSecurityMap.put("form", "sapsp:HTTPBasic");
      webToWSSecurityMap.put("client-cert", "sapsp:HTTPX509");
    
      webToWSTransportGuaranteeMap.put("none", "sapsp:HTTP");
      webToWSTransportGuaranteeMap.put("integral", "sapsp:HTTPS");
      webToWSTransportGuaranteeMap.put("confidential", "sapsp:HTTPS");
    } 
    
    public String mapAuthentication(String webSecurityLevel) {
      return webToWSSecurityMap.get(webSecurityLevel);
    }
    
    public String mapTransportGuarantee(String webTransportGuarantee) {
      return webToWSTransportGuaranteeMap.get(webTransportGuarantee);
    }
  }

}
