package com.sap.engine.services.webservices.espbase.configuration.marshallers.wsrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.engine.services.webservices.espbase.configuration.ConfigurationMarshallerException;
import com.sap.engine.services.webservices.espbase.configuration.PropertyType;

import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The WS-RM configuration marshaller turns a binding's reliable messaging properties into the
 * WS-RM 2005/02 policy assertion and reads the assertion back into the same properties.
 */
public class RMConfigurationMarshallerTest {

  private static final String RM = RMConfigurationMarshaller.NS_RM_FEATURES;
  private static final String POLICY = RMConfigurationMarshaller.NS_RM_POLICY_200502;

  @Test
  public void bindingPropertiesToPolicyAndBack() throws Exception {
    Document doc = newDocument();
    PropertyType[] props = {
        property(RM, "RMprotocol", RMConfigurationMarshaller.CONF_RM_PROTOCOL_2005_VERSION),
        property(RM, "AckInterval", "5000"),
        property(RM, "InactivityTimeout", "600000"),
        property(RM, "ExponentialBackoff", "true"),
        property(RMConfigurationMarshaller.NS_COMMIT_FEATURE, "enableCommit", "true")};
    List assertions = new RMConfigurationMarshaller().marshalAssertions(props, doc, "binding", 1);

    assertEquals(2, assertions.size());
    assertEquals("<RMAssertion xmlns=\"" + POLICY + "\"><InactivityTimeout Milliseconds=\"600000\"/>"
        + "<ExponentialBackoff/><AcknowledgementInterval Milliseconds=\"5000\"/></RMAssertion>",
        text((Element) assertions.get(0)));
    assertEquals("<enableCommit xmlns=\"" + RMConfigurationMarshaller.NS_COMMIT_FEATURE + "\">true</enableCommit>",
        text((Element) assertions.get(1)));

    List back = new RMConfigurationMarshaller().unmarshalAssertions(
        (Element[]) assertions.toArray(new Element[0]), "binding", 1);
    assertEquals("{" + RM + "}InactivityTimeout=600000 {" + RM + "}ExponentialBackoff=true {" + RM
        + "}AckInterval=5000 {" + RMConfigurationMarshaller.NS_COMMIT_FEATURE + "}enableCommit=true", list(back));
  }

  @Test
  public void refusesMalformedOrConflictingAssertions() throws Exception {
    Document doc = newDocument();
    Element rm = doc.createElementNS(POLICY, "RMAssertion");
    rm.appendChild(doc.createElementNS(POLICY, "InactivityTimeout")).appendChild(doc.createTextNode("600000"));
    assertRefused(new Element[] {rm}, "binding");

    Element idempotency = doc.createElementNS(RMConfigurationMarshaller.NS_IDEMPOTENCY, "Idempotency");
    Element enable = doc.createElementNS(RMConfigurationMarshaller.NS_RM_FEATURE_NEW, "enableWSRM");
    enable.appendChild(doc.createTextNode("true"));
    assertRefused(new Element[] {idempotency, enable}, "interface/operation");
    assertEquals("{" + RMConfigurationMarshaller.NS_IDEMPOTENCY + "}IdempotencyIdLocation=Default",
        list(new RMConfigurationMarshaller().unmarshalAssertions(new Element[] {idempotency}, "interface/operation", 1)));
  }

  /** The idLocation of an Idempotency assertion is kept when another attribute comes first. */
  @Test
  public void idempotencyKeepsItsIdLocationBesideOtherAttributes() throws Exception {
    Element idempotency = newDocument().createElementNS(RMConfigurationMarshaller.NS_IDEMPOTENCY, "Idempotency");
    idempotency.setAttribute("Id", "idem1");
    idempotency.setAttribute("idLocation", "header");
    assertEquals("{" + RMConfigurationMarshaller.NS_IDEMPOTENCY + "}IdempotencyIdLocation=header",
        list(new RMConfigurationMarshaller().unmarshalAssertions(new Element[] {idempotency}, "interface/operation", 1)));
  }

  private static void assertRefused(Element[] assertions, String level) {
    try {
      new RMConfigurationMarshaller().unmarshalAssertions(assertions, level, 1);
      fail("accepted");
    } catch (ConfigurationMarshallerException expected) {
    }
  }

  private static PropertyType property(String ns, String name, String value) {
    PropertyType p = new PropertyType();
    p.setNamespace(ns);
    p.setName(name);
    p.set_value(value);
    return p;
  }

  private static String list(List props) {
    StringBuilder b = new StringBuilder();
    for (Object o : props) {
      PropertyType p = (PropertyType) o;
      b.append(b.length() == 0 ? "" : " ").append('{').append(p.getNamespace()).append('}')
          .append(p.getName()).append('=').append(p.get_value());
    }
    return b.toString();
  }

  private static Document newDocument() throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    return f.newDocumentBuilder().newDocument();
  }

  private static String text(Element e) throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    StringWriter w = new StringWriter();
    t.transform(new DOMSource(e), new StreamResult(w));
    return w.toString();
  }
}
