package com.sap.engine.services.ejb.deploy.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.lib.descriptors.ejb.EjbJarType;
import com.sap.engine.lib.descriptors.ejb.SessionBeanType;
import com.sap.engine.services.deploy.container.DeploymentException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Document;

/** The EJB deploy's parser reads an ejb-jar.xml into its descriptor objects and writes it back. */
public class XmlParserTest {

  private static final String EJB_JAR =
      "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.1\">"
      + "<enterprise-beans><session>"
      + "<ejb-name>CartBean</ejb-name><home>demo.CartHome</home><remote>demo.Cart</remote>"
      + "<ejb-class>demo.CartBean</ejb-class><session-type>Stateful</session-type>"
      + "<transaction-type>Container</transaction-type>"
      + "</session></enterprise-beans></ejb-jar>";

  private static Document document(String xml) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
  }

  @Test
  public void readsAndWritesTheBeansOfAnEjbJar() throws Exception {
    XmlParser parser = new XmlParser();
    parser.parseXmls(document(EJB_JAR), null, null, true);
    EjbJarType jar = parser.getEjbJarType();
    assertEquals("2.1", jar.getVersion());
    SessionBeanType bean = jar.getEnterpriseBeans().getChoiceGroup1()[0].getSession();
    assertEquals("CartBean", bean.getEjbName().get_value());
    assertEquals("Stateful", bean.getSessionType().get_value());
    assertEquals("demo.Cart", bean.getRemote().get_value());

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    parser.buildEjbJarXml(out);
    XmlParser again = new XmlParser();
    again.parseXmls(document(out.toString("UTF-8")), null, null, true);
    assertEquals(jar, again.getEjbJarType());
  }

  @Test
  public void unknownContentIsRefusedOnlyWhenValidating() throws Exception {
    String odd = EJB_JAR.replace("<transaction-type>", "<no-such-element/><transaction-type>");
    try {
      new XmlParser().parseXmls(document(odd), null, null, true);
      fail("unknown element accepted while validating");
    } catch (DeploymentException expected) {
    }
    XmlParser lenient = new XmlParser();
    lenient.parseXmls(document(odd), null, null, false);
    assertTrue(lenient.getEjbJarType().getEnterpriseBeans().getChoiceGroup1()[0].isSetSession());
  }
}
