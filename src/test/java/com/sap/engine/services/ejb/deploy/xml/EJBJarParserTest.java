package com.sap.engine.services.ejb.deploy.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.ejb.deploy.descriptors.ControlDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLParserException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.junit.Test;

/**
 * The EJB 2 deploy reads an EJB 2.0 jar's ejb-jar.xml, validated against the DTD its DOCTYPE names,
 * into the bean descriptors the containers are built from (DeployAdmin.parseSingleJar's call): the
 * DTD comes from the copy in the build, not from java.sun.com.
 */
public class EJBJarParserTest {

  private static final String EJB_JAR = "<?xml version=\"1.0\"?>\n"
      + "<!DOCTYPE ejb-jar PUBLIC '-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN' 'http://java.sun.com/dtd/ejb-jar_2_0.dtd'>\n"
      + "<ejb-jar><enterprise-beans><session>"
      + "<ejb-name>Greeter</ejb-name><home>demo.GreeterHome</home><remote>demo.Greeter</remote>"
      + "<ejb-class>demo.GreeterBean</ejb-class><session-type>Stateless</session-type>"
      + "<transaction-type>Container</transaction-type>"
      + "</session></enterprise-beans></ejb-jar>";

  private static EJBJarDescriptor parse(String xml, Vector warnings) throws Exception {
    return new EJBJarParser().parseXml(new BufferedInputStream(new ByteArrayInputStream(xml.getBytes("UTF-8"))),
        warnings, null, "greeting", "greeter.jar", false, null, false, null);
  }

  @Test
  public void anEjb20DescriptorIsReadIntoItsBeans() throws Exception {
    Vector warnings = new Vector();
    DeploymentDescriptor[] beans = parse(EJB_JAR, warnings).getDDescriptors();
    assertEquals(1, beans.length);
    SessionDescriptor bean = (SessionDescriptor) beans[0];
    assertEquals("Greeter", bean.getEjbName());
    assertEquals("demo.GreeterBean", bean.getClassName());
    assertEquals("demo.GreeterHome", bean.getRemoteHomeInterface());
    assertEquals(0, bean.getSessionType());
    assertTrue(warnings.toString(), warnings.isEmpty());
  }

  @Test
  public void aTransactionAttributeWithoutMethodParamsIsFoundForTheMethod() throws Exception {
    String xml = EJB_JAR.replace("</enterprise-beans>", "</enterprise-beans><assembly-descriptor><container-transaction>"
        + "<method><ejb-name>Greeter</ejb-name><method-intf>Remote</method-intf><method-name>hashCode</method-name></method>"
        + "<trans-attribute>Required</trans-attribute></container-transaction></assembly-descriptor>");
    ControlDescriptor[] tx = parse(xml, new Vector()).getDDescriptors()[0].getTransactionDescriptors();
    assertEquals(1, tx.length);
    assertSame(tx[0], XMLGenerator.findTxDescriptor(tx, "Remote", Object.class.getMethod("hashCode")));
  }

  @Test
  public void aDescriptorAgainstTheDtdIsRefused() throws Exception {
    try {
      // an element the DTD does not declare
      parse(EJB_JAR.replace("<transaction-type>", "<no-such-element/><transaction-type>"), new Vector());
      fail("a descriptor that breaks the DTD was read");
    } catch (EJBXMLParserException expected) {
      assertTrue(String.valueOf(expected.getCause()), String.valueOf(expected.getCause()).contains("no-such-element"));
    }
  }
}
