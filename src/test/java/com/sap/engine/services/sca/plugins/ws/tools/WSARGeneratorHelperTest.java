package com.sap.engine.services.sca.plugins.ws.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.engine.interfaces.sca.spi.PluginException;
import com.sap.engine.services.sca.plugins.ws.WebServicePluginConstants.WsarGeneratonMode;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Node;

/**
 * The services of an SCA composite that a web service archive is generated for, and the checks
 * of unique component and service names.
 */
public class WSARGeneratorHelperTest {

  private static Node composite(String components) throws Exception {
    String xml = "<composite xmlns='http://www.osoa.org/xmlns/sca/1.0' name='Shop'>" + components + "</composite>";
    DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
        .getDocumentElement();
  }

  private static final String ORDERS = "<component name='Orders'>"
      + "<service name='OrderService'><interface.wsdl interface='o'/><binding.ws/></service>"
      + "<service name='OrderAdmin'><interface.dii/><binding.ws/></service>"
      + "<service name='OrderLocal'><interface.wsdl interface='l'/></service></component>";

  @Test
  public void servicesWithAWebServiceBindingAndTheModesInterfaceAreExposed() throws Exception {
    List<Node> components = WSARGeneratorHelper.getComponents(composite(ORDERS + "<component name='Stock'/>"));
    assertEquals(2, components.size());

    List<Node> ws = WSARGeneratorHelper.getExposedServices(components, WsarGeneratonMode.WS);
    assertEquals(1, ws.size());
    assertEquals("OrderService", ((org.w3c.dom.Element) ws.get(0)).getAttribute("name"));
    List<Node> dii = WSARGeneratorHelper.getExposedServices(components, WsarGeneratonMode.DII);
    assertEquals(1, dii.size());
    assertEquals("OrderAdmin", ((org.w3c.dom.Element) dii.get(0)).getAttribute("name"));
  }

  @Test
  public void sameComponentOrServiceNameIsRefused() throws Exception {
    List<Node> twice = WSARGeneratorHelper.getComponents(composite(ORDERS + ORDERS));
    try {
      WSARGeneratorHelper.searchForComponentsWithSameName(new URL("file:/apps/shop.composite"), twice);
      fail();
    } catch (PluginException e) {
      assertEquals("SCDL file: file:/apps/shop.composite contain components with same name. Component name has to be "
          + "unique for SCA domain.", e.getMessage());
    }
    List<Node> sameService = WSARGeneratorHelper.getComponents(composite(
        "<component name='Stock'><service name='S'/><service name='S'/></component>"));
    try {
      WSARGeneratorHelper.searchForServicesWithSameName(sameService);
      fail();
    } catch (PluginException e) {
      assertEquals("Component Stock has services with same name. Service name has to be unique in component scope.",
          e.getMessage());
    }
  }
}
