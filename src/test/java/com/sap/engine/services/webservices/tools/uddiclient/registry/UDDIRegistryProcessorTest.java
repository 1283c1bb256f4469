package com.sap.engine.services.webservices.tools.uddiclient.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.interfaces.webservices.runtime.ServletsHelper;
import com.sap.engine.interfaces.webservices.uddi4j.SAPTransportInterface;
import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;
import com.sap.engine.services.webservices.tools.uddiclient.UDDIProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.types.BindingTemplate;
import com.sap.engine.services.webservices.tools.uddiclient.types.BusinessEntity;
import com.sap.engine.services.webservices.tools.uddiclient.types.Contact;
import com.sap.engine.services.webservices.tools.uddiclient.types.LanguageString;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.servlet.ServletConfig;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The UDDI client's servlet puts the registries of its descriptor into the web services runtime's
 * helper (/wsContext/ServletsHelper); its pages then reach a registry, chosen by name, through
 * UDDIRegistryProcessor: uddi4j builds the request, SAPSOAPTransport hands it to the engine's
 * transport under /wsContext/SAPTransport, and the reply becomes the client's own types. Helper
 * and transport are the test's: the transport is the registry, answering each request element.
 */
public class UDDIRegistryProcessorTest {

  static final List<UDDIRegistry> REGISTRIES = new ArrayList<UDDIRegistry>();
  static final List<String> REQUESTS = new ArrayList<String>();

  static final String ENTITY =
      "<businessEntity businessKey='B-1' operator='op'>"
    + "<name xml:lang='en'>Flight Shop</name><name>FS</name>"
    + "<contacts><contact useType='technical'><personName>Ann Lee</personName>"
    + "<phone useType='fax'>+1 555 0100</phone></contact></contacts>"
    + "<businessServices><businessService serviceKey='S-1' businessKey='B-1'><name xml:lang='en'>Booking</name>"
    + "<bindingTemplates><bindingTemplate bindingKey='T-1' serviceKey='S-1'>"
    + "<accessPoint URLType='http'>http://localhost/booking</accessPoint>"
    + "<tModelInstanceDetails><tModelInstanceInfo tModelKey='uuid:W-1'><instanceDetails>"
    + "<instanceParms>style=document</instanceParms></instanceDetails></tModelInstanceInfo></tModelInstanceDetails>"
    + "</bindingTemplate></bindingTemplates></businessService></businessServices>"
    + "<identifierBag><keyedReference tModelKey='uuid:D-1' keyName='D-U-N-S' keyValue='123'/></identifierBag>"
    + "<categoryBag><keyedReference keyName='kw' keyValue='travel'/></categoryBag>"
    + "</businessEntity>";

  /** The registry: the reply to each request, by the request's element name. */
  public static class RegistryTransport implements SAPTransportInterface {
    public Object send(Hashtable params) throws Exception {
      Element request = (Element) params.get("UDDI_ELEMENT");
      // uddi4j writes the v2 elements with the uddiv2 prefix.
      REQUESTS.add(params.get("URL") + " " + params.get("PROXY_HOST") + ":" + params.get("PROXY_PORT") + " "
          + xml(request).replace("uddiv2:", ""));
      String name = request.getLocalName() != null ? request.getLocalName() : request.getNodeName();
      if (name.equals("get_authToken")) {
        return reply("<authToken operator='op'><authInfo>token-7</authInfo></authToken>");
      } else if (name.equals("get_businessDetail")) {
        return reply("<businessDetail operator='op'>" + ENTITY + "</businessDetail>");
      } else if (name.equals("save_business")) {
        return reply("<businessDetail operator='op'>" + ENTITY.replace("B-1", "B-2") + "</businessDetail>");
      }
      throw new IllegalArgumentException(name);
    }
  }

  public static class NamingFactory implements InitialContextFactory {
    public Context getInitialContext(Hashtable<?, ?> environment) {
      ServletsHelper helper = (ServletsHelper) Proxy.newProxyInstance(getClass().getClassLoader(),
          new Class[] {ServletsHelper.class}, (proxy, method, args) -> {
            if (method.getName().equals("addUDDIRegistry")) {
              REGISTRIES.add((UDDIRegistry) args[0]);
            }
            return method.getName().equals("getUDDIRegistries") ? REGISTRIES.toArray(new UDDIRegistry[0]) : null;
          });
      return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Context.class}, (proxy, method, args) -> {
        if (method.getName().equals("lookup") && "/wsContext/SAPTransport".equals(args[0])) {
          return new RegistryTransport();
        }
        return method.getName().equals("lookup") && "/wsContext/ServletsHelper".equals(args[0]) ? helper : null;
      });
    }
  }

  @BeforeClass
  public static void naming() {
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, NamingFactory.class.getName());
  }

  @AfterClass
  public static void noNaming() {
    System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
  }

  @Before
  public void empty() {
    REGISTRIES.clear();
    REQUESTS.clear();
  }

  @Test
  public void entityOfTheServletsRegistryIsReadAndPublishedBackWithItsServices() throws Exception {
    start(" Local | http://localhost:50000/uddi/inquiry | http://localhost:50000/uddi/publish");
    UDDIRegistryProcessor registry = new UDDIRegistryProcessor("Local");

    BusinessEntity entity = registry.getBusinessEntity("B-1");
    assertTrue(REQUESTS.get(0), REQUESTS.get(0).startsWith("http://localhost:50000/uddi/inquiry null:null "));
    assertTrue(REQUESTS.get(0), REQUESTS.get(0).contains("<businessKey>B-1</businessKey>"));
    LanguageString[] names = entity.getNames();
    // A name without xml:lang is the language independent one.
    assertEquals("en/Flight Shop, /FS", names[0].getLanguage() + "/" + names[0].getData() + ", " + names[1].getLanguage() + "/" + names[1].getData());
    Contact contact = entity.getContacts()[0];
    assertEquals("Ann Lee (technical)", entity.getContactsAsStrings()[0]);
    assertEquals("fax +1 555 0100", contact.getPhoneFaxNumbers()[0][0] + " " + contact.getPhoneFaxNumbers()[0][1]);
    assertEquals("uuid:D-1 D-U-N-S 123", entity.getIdentifiers()[0].getId() + " " + entity.getIdentifiers()[0].getKeyName() + " " + entity.getIdentifiers()[0].getKeyValue());
    assertEquals("Booking", entity.getServicesAsStrings()[0]);
    BindingTemplate template = entity.getServices()[0].getBindingTemplates()[0];
    assertEquals("T-1 http://localhost/booking style=document", template.getKey() + " " + template.getAddressPoint() + " " + template.getInstanceInfos()[0].getParameters());

    registry.getAuthInfo("ann", "secret");
    entity.setNames(new LanguageString[] {names[0], new LanguageString("", "FS Travel")});
    assertEquals("B-2", registry.publishBusinessEntity(entity));
    String save = REQUESTS.get(REQUESTS.size() - 1);
    assertTrue(save, save.startsWith("http://localhost:50000/uddi/publish "));
    assertTrue(save, save.contains("<authInfo>token-7</authInfo>"));
    assertTrue(save, save.contains("businessKey=\"B-1\""));
    // The language independent name goes without xml:lang, and the keyed reference without a
    // tModel key without the tModelKey attribute.
    assertTrue(save, save.contains("<name>FS Travel</name>"));
    assertTrue(save, save.contains("<keyedReference keyName=\"kw\" keyValue=\"travel\"/>"));
    // The services the client does not edit go back with the entity, so the registry keeps them.
    assertTrue(save, save.contains("bindingKey=\"T-1\""));
    assertTrue(save, save.contains("<instanceParms>style=document</instanceParms>"));
  }

  /** A proxy rides in the URL as url@host@port to the transport; a relative path is this server's. */
  @Test
  public void proxyOfTheDescriptorReachesTheTransportAndRelativePathsTheServer() throws Exception {
    start("Proxied|/uddi/inquiry|http://localhost:50000/uddi/publish|proxy|8080");
    new UDDIRegistryProcessor("Proxied").getBusinessEntity("B-1");
    assertTrue(REQUESTS.get(0), REQUESTS.get(0).startsWith("http://localhost/uddi/inquiry proxy:8080 "));

    // The descriptor's registries are taken only while the runtime knows none.
    start("Other|http://localhost/other/inquiry|http://localhost/other/publish");
    assertEquals(1, UDDIRegistryProcessor.getAvailableUDDIRegistries().length);
  }

  /** A proxy port that is no number is warned of; the registry is still taken. */
  @Test
  public void proxyPortThatIsNoNumberDoesNotStopTheStart() throws Exception {
    start("Typo|/uddi/inquiry|http://localhost:50000/uddi/publish|proxy|80a");
    assertEquals(1, UDDIRegistryProcessor.getAvailableUDDIRegistries().length);
  }

  /** A value of fewer than three parts is warned of and gives no registry. */
  @Test
  public void valueOfTooFewPartsGivesNoRegistry() throws Exception {
    start("Short|/uddi/inquiry");
    assertEquals(0, UDDIRegistryProcessor.getAvailableUDDIRegistries().length);
  }

  /** The servlet's start, as the web container makes it, with one init parameter. */
  static void start(String registry) throws Exception {
    ServletConfig config = (ServletConfig) Proxy.newProxyInstance(ServletConfig.class.getClassLoader(),
        new Class[] {ServletConfig.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "getInitParameterNames": return Collections.enumeration(Collections.singleton("registry"));
            case "getInitParameter": return registry;
            default: return null;
          }
        });
    new UDDIProcessor().init(config);
  }

  static Element reply(String xml) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    String root = xml.substring(1, xml.indexOf(' '));
    xml = "<" + root + " generic='2.0' xmlns='urn:uddi-org:api_v2'" + xml.substring(root.length() + 1);
    return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
  }

  static String xml(Element element) throws Exception {
    StringWriter out = new StringWriter();
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(element), new StreamResult(out));
    return out.toString();
  }
}
