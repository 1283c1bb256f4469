package com.sap.engine.services.webservices.espbase.client.bindings;

import com.sap.engine.services.webservices.espbase.configuration.BindingData;

import javax.xml.namespace.QName;

/**
 * Names of the client call properties that other components read and copy, and the endpoint of a
 * client call. A property is kept in the persistable context under its QName's toString form.
 */
public class PublicProperties {

  /**
   * Old (namespace without trailing slash) authentication properties.
   */
  public static final QName C_SEC_METHOD = new QName("http://www.sap.com/webas/630/soap/features/authentication", "AuthenticationMethod");
  public static final QName C_SEC_USERNAME = new QName("http://www.sap.com/webas/630/soap/features/authentication", "AuthenticationCredentialUser");
  public static final QName C_SEC_PASSWORD = new QName("http://www.sap.com/webas/630/soap/features/authentication", "AuthenticationCredentialPassword");

  /**
   * The HTTP proxy a call goes through (the proxy feature's properties).
   */
  public static final QName C_PROXY_HOST = new QName("http://www.sap.com/webas/630/soap/features/proxy", "proxyHost");
  public static final QName C_PROXY_PORT = new QName("http://www.sap.com/webas/630/soap/features/proxy", "proxyPort");

  /**
   * Authentication properties.
   */
  public static final QName AUTHENTICATION_METHOD_QNAME = new QName("http://www.sap.com/webas/630/soap/features/authentication/", "AuthenticationMethod");
  public static final QName AUTHENTICATION_METHOD_BASIC_USER_QNAME = new QName("http://www.sap.com/webas/630/soap/features/authentication/", "AuthenticationMethod.Basic.Username");
  public static final QName AUTHENTICATION_METHOD_BASIC_PASS_QNAME = new QName("http://www.sap.com/webas/630/soap/features/authentication/", "AuthenticationMethod.Basic.Password");

  /**
   * Marks that the authentication settings of a port were taken from its WSDL; a runtime flag, not
   * a policy assertion.
   */
  public static final QName IS_AUTHENTICATION_FROM_WSDL = new QName("http://www.sap.com/webas/630/soap/features/authentication/", "IsAuthenticationFromWSDL");

  /**
   * The URL the call goes to: the one the port's binding is configured with.
   */
  public static String getEndpointURL(ClientConfigurationContext ctx) {
    BindingData binding = ctx.getStaticContext().getRTConfig();
    return (binding == null ? null : binding.getUrl());
  }
}
