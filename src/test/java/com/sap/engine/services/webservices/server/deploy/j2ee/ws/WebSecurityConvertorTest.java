package com.sap.engine.services.webservices.server.deploy.j2ee.ws;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.webservices.espbase.configuration.BindingData;
import com.sap.engine.services.webservices.espbase.configuration.PropertyType;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The security a web.xml declares for a web service's URL, put on the service's binding data at
 * deployment.
 */
public class WebSecurityConvertorTest {

  private static final String AUTH = "http://www.sap.com/webas/630/soap/features/authentication/";
  private static final String TLS = "http://www.sap.com/webas/630/soap/features/transportguarantee/";

  private static Document webXml(String methods, String role, String guarantee) throws Exception {
    String xml = "<web-app xmlns='http://java.sun.com/xml/ns/javaee' version='2.5'>"
        + "<security-constraint><web-resource-collection><web-resource-name>orders</web-resource-name>"
        + "<url-pattern>/OrderService</url-pattern>" + methods + "</web-resource-collection>"
        + (role == null ? "" : "<auth-constraint><role-name>" + role + "</role-name></auth-constraint>")
        + "<user-data-constraint><transport-guarantee>" + guarantee + "</transport-guarantee></user-data-constraint>"
        + "</security-constraint>"
        + "<login-config><auth-method>CLIENT-CERT</auth-method></login-config></web-app>";
    DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
  }

  private static BindingData binding(String url) {
    BindingData binding = new BindingData();
    binding.setUrl(url);
    return binding;
  }

  private static String[] properties(BindingData binding) {
    PropertyType[] properties = binding.getSinglePropertyList().getProperty();
    String[] result = new String[properties.length];
    for (int i = 0; i < properties.length; i++) {
      result[i] = properties[i].toString();
    }
    return result;
  }

  @Test
  public void constraintOfTheServiceUrlBecomesItsBindingSecurity() throws Exception {
    BindingData binding = binding("/OrderService");

    assertTrue(new WebSecurityConvertor().applyWebSecurityToRTConfig(new BindingData[] {binding},
        webXml("<http-method>POST</http-method>", "buyer", "CONFIDENTIAL")));

    assertArrayEquals(new String[] {
        "{" + AUTH + "}AuthenticationMethod=sapsp:HTTPX509",
        "{" + TLS + "}TLSType=sapsp:HTTPS",
        "{" + AUTH + "}DeclarativeSecurity=true"}, properties(binding));
  }

  @Test
  public void constraintWithoutPostOrRoleOrOfAnotherUrlLeavesBindingAlone() throws Exception {
    BindingData getOnly = binding("/OrderService");
    assertFalse(new WebSecurityConvertor().applyWebSecurityToRTConfig(new BindingData[] {getOnly},
        webXml("<http-method>GET</http-method>", "buyer", "INTEGRAL")));
    assertEquals(0, properties(getOnly).length);

    BindingData noRole = binding("/OrderService");
    assertFalse(new WebSecurityConvertor().applyWebSecurityToRTConfig(new BindingData[] {noRole},
        webXml("", null, "INTEGRAL")));
    assertEquals(0, properties(noRole).length);

    BindingData other = binding("/StockService");
    assertFalse(new WebSecurityConvertor().applyWebSecurityToRTConfig(new BindingData[] {other},
        webXml("", "buyer", "NONE")));
    assertEquals(0, properties(other).length);
  }
}
