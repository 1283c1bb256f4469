package com.sap.engine.services.wssec.srt.features.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.webservices.espbase.configuration.BindingData;
import com.sap.engine.services.webservices.espbase.configuration.ConfigurationMarshallerException;
import com.sap.engine.services.webservices.espbase.configuration.IConfigurationMarshaller;
import com.sap.engine.services.webservices.espbase.configuration.InterfaceData;
import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.webservices.espbase.configuration.PropertyType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The security configuration marshaller as the web services configuration side calls it: a web
 * service's design time security (authentication level, transport guarantee level) becomes its
 * default runtime configuration, a runtime configuration is checked against the design time, and
 * 2002/12 policy assertions are read into feature properties.
 */
public class SecurityConfigurationMarshallerTest {

  private static final String AF = SecurityConfigurationMarshaller.AF_NS;
  private static final String TG = SecurityConfigurationMarshaller.TRANSPORT_GUARANTEE_NS;
  private static final int PROVIDER = 2;
  private static final int CONSUMER = 1;

  private final IConfigurationMarshaller marshaller = new SecurityConfigurationMarshaller();

  @Test
  public void designTimeBecomesRuntimeConfiguration() throws Exception {
    PropertyType[] dt = {p(AF, "AuthenticationLevel", "Basic"), p(TG, "Level", "Both")};
    List rt = marshaller.getDefaultRTConfigForDT(dt, "interface", PROVIDER);

    assertEquals("[sapsp:HTTPBasic, sapsp:HTTPX509, sapsp:HTTPSSO2]", values(rt, AF, "AuthenticationMethod"));
    assertEquals("[sapsp:HTTPS]", values(rt, TG, "TLSType"));
    assertEquals("[false]", values(rt, TG, "IncomingSignature"));
    assertEquals("[wssp:Body(), wssp:Header(*), wssp:Header(wsse:Security/wsu:Timestamp)]",
        values(rt, TG, "OutgoingSignature.SignedElement.MessagePart"));
    assertEquals("[180]", values(rt, TG, "IncomingMessageAge.Age"));
    assertEquals("true []", check(dt, rt));

    // a policy's signed request is the provider's incoming signature and the consumer's outgoing one
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    String wsp = SecurityConfigurationMarshaller.WSPOLICY_10_NS;
    Element token = doc.createElementNS(wsp, "SecurityToken");
    token.appendChild(doc.createElementNS(wsp, "TokenType")).appendChild(doc.createTextNode("wsse:UsernameToken"));
    Element integrity = doc.createElementNS(wsp, "Integrity");
    integrity.setAttribute("Direction", "inbound");
    Element[] policy = {token, integrity};
    List provider = marshaller.unmarshalAssertions(policy, "binding", PROVIDER);
    assertEquals("[wsse:UsernameToken] [true] []", values(provider, AF, "AuthenticationMethod") + " "
        + values(provider, TG, "IncomingSignature") + " " + values(provider, TG, "OutgoingSignature"));
    List consumer = marshaller.unmarshalAssertions(policy, "binding", CONSUMER);
    assertEquals("[wsse:UsernameToken] [] [true]", values(consumer, AF, "AuthenticationMethod") + " "
        + values(consumer, TG, "IncomingSignature") + " " + values(consumer, TG, "OutgoingSignature"));

    // a signed request without an authentication method authenticates by the signing certificate
    List binding = new ArrayList(Arrays.asList(p(AF, "AuthenticationMethod", "sapsp:None"), p(TG, "IncomingSignature", "true")));
    marshaller.applyDefaultProperties(binding, "binding", PROVIDER);
    assertEquals("[wsse:X509v3] [sapsp:UseSignatureCertificate] [sapsp:HTTP]", values(binding, AF, "AuthenticationMethod")
        + " " + values(binding, TG, "OutgoingEncryption.EncryptingKey.Origin") + " " + values(binding, TG, "TLSType"));
  }

  @Test
  public void refusesRuntimeConfigurationsTheDesignTimeForbids() throws Exception {
    List basicOverHttp = Arrays.asList(p(AF, "AuthenticationMethod", "sapsp:HTTPBasic"), p(TG, "TLSType", "sapsp:HTTP"));
    assertEquals("false [Transport integrity and confidentiality require HTTPS, or signature and encryption.]",
        check(new PropertyType[] {p(AF, "AuthenticationLevel", "Basic"), p(TG, "Level", "Both")}, basicOverHttp));
    assertEquals("false [Strong authentication is required.]",
        check(new PropertyType[] {p(AF, "AuthenticationLevel", "Strong"), p(TG, "Level", "None")}, basicOverHttp));
    List ssoOverHttp = Arrays.asList(p(AF, "AuthenticationMethod", "sapsp:HTTPSSO2"), p(TG, "TLSType", "sapsp:HTTP"));
    assertEquals("true []",
        check(new PropertyType[] {p(AF, "AuthenticationLevel", "Strong"), p(TG, "Level", "None")}, ssoOverHttp));
  }

  @Test
  public void reportsAnAssertionItCannotMap() throws Exception {
    PropertyType unknown = p(AF, "{urn:x}Unknown", "<Unknown xmlns='urn:x'/>");
    try {
      marshaller.applyDefaultProperties(new ArrayList(Arrays.asList(unknown)), "binding", PROVIDER);
      fail("defaults applied over an unmappable assertion");
    } catch (ConfigurationMarshallerException expected) {
    }
    try {
      marshaller.getDefaultRTConfigForDT(new PropertyType[] {unknown}, "interface", PROVIDER);
      fail("runtime derived from an unmappable assertion");
    } catch (ConfigurationMarshallerException expected) {
    }
  }

  private String check(PropertyType[] dt, List rt) throws Exception {
    InterfaceData dtData = new InterfaceData();
    dtData.setPropertyList(new PropertyListType[] {list(Arrays.asList(dt))});
    BindingData rtData = new BindingData();
    rtData.setPropertyList(new PropertyListType[] {list(rt)});
    List msgs = new ArrayList();
    boolean valid = marshaller.checkRTConfigurationAgainstDT(rtData, dtData, msgs, PROVIDER);
    assertTrue(valid == msgs.isEmpty());
    return valid + " " + msgs;
  }

  private static PropertyListType list(List properties) {
    PropertyListType list = new PropertyListType();
    list.setProperty((PropertyType[]) properties.toArray(new PropertyType[0]));
    return list;
  }

  private static String values(List properties, String ns, String name) {
    List<String> values = new ArrayList<String>();
    for (Object o : properties) {
      PropertyType p = (PropertyType) o;
      if (ns.equals(p.getNamespace()) && name.equals(p.getName())) {
        values.add(p.get_value());
      }
    }
    return values.toString();
  }

  private static PropertyType p(String ns, String name, String value) {
    return PropertyType.newInitializedInstance(ns, name, value);
  }
}
