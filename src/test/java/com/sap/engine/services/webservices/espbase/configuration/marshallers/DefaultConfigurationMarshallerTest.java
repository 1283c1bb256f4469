package com.sap.engine.services.webservices.espbase.configuration.marshallers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.engine.services.webservices.espbase.configuration.ConfigurationMarshallerException;
import com.sap.engine.services.webservices.espbase.configuration.IConfigurationMarshaller;
import com.sap.engine.services.webservices.espbase.configuration.PropertyType;
import com.sap.engine.services.webservices.espbase.configuration.marshallers.wsrm.RMConfigurationMarshaller;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The default configuration marshaller writes the session and message ID features of a port as
 * policy assertions (not the interface's enableMessageId nor the protocol order) and reads them back, beside the WS-RM marshaller, each taking the properties
 * it knows; the interface's features give the binding's defaults.
 */
public class DefaultConfigurationMarshallerTest {

  private static final String SESSION = DefaultConfigurationMarshaller.SESSION_NS;
  private static final String MSGID = DefaultConfigurationMarshaller.MESSAGEID_NS;
  private static final String RM = RMConfigurationMarshaller.NS_RM_FEATURES;

  @Test
  public void featuresToAssertionsAndBackBesideWSRM() throws Exception {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    PropertyType[] dt = {property(SESSION, "enableSession", "true"), property(MSGID, "enableMessageId", "true"),
        property(DefaultConfigurationMarshaller.PROTOCOLORDER_NS, "protocol-order", "RM")};
    IConfigurationMarshaller marshaller = new DefaultConfigurationMarshaller();
    List iface = marshaller.marshalAssertions(dt, doc, "interface", 1);
    assertEquals(1, iface.size());
    assertEquals("Session", ((Element) iface.get(0)).getLocalName());
    assertEquals("{" + SESSION + "}enableSession=true",
        list(marshaller.unmarshalAssertions((Element[]) iface.toArray(new Element[0]), "interface", 1)));

    List rt = marshaller.getDefaultRTConfigForDT(dt, "interface", 1);
    rt.add(property(RM, "RMprotocol", RMConfigurationMarshaller.CONF_RM_PROTOCOL_2005_VERSION));
    rt.add(property(RM, "AckInterval", "5000"));
    IConfigurationMarshaller rm = new RMConfigurationMarshaller();
    List assertions = new ArrayList();
    List back = new ArrayList();
    for (IConfigurationMarshaller m : new IConfigurationMarshaller[] {marshaller, rm}) {
      List own = known(rt, m);
      List written = m.marshalAssertions((PropertyType[]) own.toArray(new PropertyType[0]), doc, "binding", 1);
      assertions.addAll(written);
      back.addAll(m.unmarshalAssertions((Element[]) written.toArray(new Element[0]), "binding", 1));
    }
    assertEquals(3, assertions.size());
    assertEquals("{" + SESSION + "}SessionMethod=httpCookies {" + MSGID + "}MessageIdProtocol=" + MSGID
        + " {" + RM + "}AckInterval=5000", list(back));
  }

  @Test
  public void refusesFeaturesOnTheWrongLevelOrWithWrongValues() throws Exception {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    DefaultConfigurationMarshaller marshaller = new DefaultConfigurationMarshaller();
    List session = marshaller.marshalAssertions(new PropertyType[] {property(SESSION, "enableSession", "true")},
        doc, "interface", 1);
    assertRefused((Element) session.get(0), "binding");
    assertRefused((Element) marshaller.marshalAssertions(new PropertyType[] {
        property(MSGID, "MessageIdProtocol", "urn:other")}, doc, "binding", 1).get(0), "binding");
    assertRefused((Element) marshaller.marshalAssertions(new PropertyType[] {
        property(SESSION, "SessionMethod", "urlRewriting")}, doc, "binding", 1).get(0), "binding");
  }

  private static void assertRefused(Element assertion, String level) {
    try {
      new DefaultConfigurationMarshaller().unmarshalAssertions(new Element[] {assertion}, level, 1);
      fail("accepted");
    } catch (ConfigurationMarshallerException expected) {
    }
  }

  private static List known(List properties, IConfigurationMarshaller marshaller) {
    List result = new ArrayList();
    for (Object o : properties) {
      PropertyType p = (PropertyType) o;
      if (marshaller.getKnownProperties(1).contains(new QName(p.getNamespace(), p.getName()))) {
        result.add(p);
      }
    }
    return result;
  }

  private static PropertyType property(String ns, String name, String value) {
    PropertyType p = new PropertyType();
    p.setNamespace(ns);
    p.setName(name);
    p.set_value(value);
    return p;
  }

  private static String list(List properties) {
    StringBuilder sb = new StringBuilder();
    for (Object o : properties) {
      PropertyType p = (PropertyType) o;
      sb.append(sb.length() == 0 ? "" : " ").append("{" + p.getNamespace() + "}" + p.getName() + "=" + p.get_value());
    }
    return sb.toString();
  }
}
