package com.sap.engine.lib.processor.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.lib.descriptors.application.ModuleType;
import com.sap.engine.lib.descriptors.applicationj2eeengine.FailOverEnableType;
import com.sap.engine.lib.descriptors.applicationj2eeengine.FailOverEnableType_enable;
import com.sap.engine.lib.descriptors.applicationj2eeengine.ModeType_enable;
import com.sap.engine.lib.descriptors.applicationj2eeengine.Scope;
import com.sap.engine.lib.descriptors.webj2eeengine.CookieType;
import com.sap.engine.lib.descriptors.webj2eeengine.CookieTypeType;
import com.sap.engine.lib.descriptors.webj2eeengine.GetRequestUrlModeType;
import com.sap.engine.lib.descriptors.webj2eeengine.SpecVersionType;
import com.sap.engine.lib.descriptors.webj2eeengine.WebJ2EeEngineType;
import com.sap.engine.lib.processor.SchemaProcessor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * A web-j2ee-engine.xml read into its descriptor objects through the schema processor and written
 * back, as the deploy code reads and rewrites its descriptors.
 */
public class BeanSchemaProcessorTest {

  private static SchemaProcessor webJ2eeEngineProcessor() {
    return new BeanSchemaProcessor("web-j2ee-engine", null, WebJ2EeEngineType.class.getName());
  }

  private static Document document(InputStream in) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder().parse(in);
  }

  @Test
  public void readsAndWritesBackWebJ2eeEngineDescriptor() throws Exception {
    SchemaProcessor processor = webJ2eeEngineProcessor();
    WebJ2EeEngineType web = (WebJ2EeEngineType) processor.parse(
        document(getClass().getResourceAsStream("web-j2ee-engine.xml")));

    assertEquals(SpecVersionType.Enum24, web.getSpecVersion());
    assertEquals("jdbc/Orders", web.getResourceRef()[0].getResRefName());
    assertEquals("OrdersPool", web.getResourceRef()[0].getResLink());
    assertNotNull(web.getResourceRef()[0].getNonTransactional());
    assertEquals("admin", web.getSecurityRoleMap()[0].getRoleName());
    assertArrayEquals(new String[] {"administrators", "operators"}, web.getSecurityRoleMap()[0].getServerRoleName());
    assertEquals(503, web.getResponseStatus()[0].getStatusCode());
    assertEquals("Down for maintenance", web.getResponseStatus()[0].getReasonPhrase());
    assertEquals(Integer.valueOf(60000), web.getFailOverAlert().getTimeout());
    assertEquals(Integer.valueOf(200), web.getMaxSessions());
    CookieType cookie = web.getCookieConfig().getCookie()[0];
    assertEquals(CookieTypeType.APPLICATION, cookie.getType());
    assertEquals("/shop", cookie.getPath());
    assertEquals(Integer.valueOf(3600), cookie.getMaxAge());
    assertEquals(GetRequestUrlModeType.CLIENT, web.getGetRequestUrlMode());
    assertEquals(Boolean.FALSE, web.getUrlSessionTracking());

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    processor.build(web, out);
    String xml = out.toString("UTF-8");
    assertTrue(xml, xml.contains("<server-role-name>operators</server-role-name>"));
    assertTrue(xml, xml.contains("<get-request-url-mode>CLIENT</get-request-url-mode>"));
    Object again = processor.parse(document(new ByteArrayInputStream(out.toByteArray())));
    assertEquals(web, again);
  }

  @Test
  public void unknownContentFailsOnlyWhileValidating() throws Exception {
    String xml = "<web-j2ee-engine><max-sessions>5</max-sessions><no-such-setting/></web-j2ee-engine>";
    SchemaProcessor processor = webJ2eeEngineProcessor();
    try {
      processor.parse(document(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
      fail("unknown element accepted");
    } catch (SAXException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("no-such-setting"));
    }
    processor.switchOffValidation();
    WebJ2EeEngineType web = (WebJ2EeEngineType) processor.parse(document(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
    assertEquals(Integer.valueOf(5), web.getMaxSessions());
    processor.switchOnValidation();
    try {
      processor.parse(document(new ByteArrayInputStream("<web-app/>".getBytes("UTF-8"))));
      fail("wrong root accepted");
    } catch (SAXException e) {
      assertFalse(e.getMessage().isEmpty());
    }
  }

  @Test
  public void choiceOfApplicationModuleStandsInlineWithItsAttributes() throws Exception {
    String xml = "<module xmlns='http://java.sun.com/xml/ns/j2ee' id='shop-module'>"
        + "<web><web-uri>shop.war</web-uri><context-root>shop</context-root></web><alt-dd>META-INF/alt-web.xml</alt-dd></module>";
    SchemaProcessor processor = new BeanSchemaProcessor("module", "http://java.sun.com/xml/ns/j2ee", ModuleType.class.getName());
    ModuleType module = (ModuleType) processor.parse(document(new ByteArrayInputStream(xml.getBytes("UTF-8"))));

    assertEquals("shop-module", module.getId());
    assertTrue(module.getChoiceGroup1().isSetWeb());
    assertEquals("shop.war", module.getChoiceGroup1().getWeb().getWebUri().get_value());
    assertEquals("shop", module.getChoiceGroup1().getWeb().getContextRoot().get_value());
    assertEquals("META-INF/alt-web.xml", module.getAltDd().get_value());

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    processor.build(module, out);
    String written = out.toString("UTF-8");
    assertTrue(written, written.contains("<module xmlns=\"http://java.sun.com/xml/ns/j2ee\" id=\"shop-module\">"));
    assertTrue(written, written.contains("<web-uri>shop.war</web-uri>"));
    assertFalse(written, written.contains("choice"));
    assertEquals(module, processor.parse(document(new ByteArrayInputStream(out.toByteArray()))));
  }

  @Test
  public void abstractTypeIsReadIntoTheSubclassThatTakesTheElement() throws Exception {
    SchemaProcessor processor = new BeanSchemaProcessor("fail-over-enable", null, FailOverEnableType.class.getName());
    Object failOver = processor.parse(document(new ByteArrayInputStream(
        "<fail-over-enable mode='on_attribute' scope='cluster_wide'/>".getBytes("UTF-8"))));

    assertTrue(failOver instanceof FailOverEnableType_enable);
    assertEquals(ModeType_enable.on_attribute, ((FailOverEnableType_enable) failOver).getMode());
    assertEquals(Scope.cluster_wide, ((FailOverEnableType_enable) failOver).getScope());
    try {
      processor.parse(document(new ByteArrayInputStream("<fail-over-enable mode='sometimes'/>".getBytes("UTF-8"))));
      fail("a mode no subclass takes was accepted");
    } catch (SAXException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("No subclass"));
    }
  }
}
