/*
 * Turns an XML virtual-interface descriptor stream into a VirtualInterfaceState object.
 * getVInterface parses the stream into a namespace-aware DOM, builds a type mapping registry from
 * a types.xml resource found through this class's class loader, and reads the document's root
 * element with the deserializer that registry maps to VirtualInterfaceState. classForName fills
 * the two static Class fields the first time they are needed.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.lib.jaxp.DocumentBuilderFactoryImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.DeserializerBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;

import java.io.InputStream;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.rpc.encoding.Deserializer;
import javax.xml.rpc.encoding.TypeMapping;

import org.w3c.dom.Document;

public class VInterfaceParser {

  /**
   * Classpath-relative resource path, resolved through the class loader of this class rather than
   * the file system; it supplies the type mappings used for deserialization.
   */
  private static final String TYPEMAPPING_DESCRIPTOR = "com/sap/engine/services/webservices/server/deploy/descriptors/vi/types.xml";
  /**
   * Both fields start null and cache Class objects looked up by name; classForName fills them the
   * first time getVInterface needs them, with no locking.
   */
  static Class vInterfaceParserClass;
  static Class virtualInterfaceStateClass;

  /**
   * Builds a new registry, context and deserializer on every call, so only the two cached Class
   * fields are shared between calls; any parse, I/O or mapping error propagates to the caller.
   */
  public static VirtualInterfaceState getVInterface(InputStream is) throws Exception {
    DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
    factory.setNamespaceAware(true);
    // external entities in the descriptor are not resolved
    try {
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (ParserConfigurationException e) {
      // the parser does not support these features
    }
    DocumentBuilder builder = factory.newDocumentBuilder();
    Document doc = builder.parse(is);

    TypeMappingRegistryImpl tmregistry = new TypeMappingRegistryImpl();
    // Uses the loader that loaded this class, so types.xml and the classes it names are looked up
    // through the same loader as the descriptor classes.
    ClassLoader cl  = (vInterfaceParserClass == null ? (vInterfaceParserClass = classForName("com.sap.engine.services.webservices.server.deploy.descriptors.vi.VInterfaceParser")) : vInterfaceParserClass).getClassLoader();
    tmregistry.fromXML(cl.getResourceAsStream(TYPEMAPPING_DESCRIPTOR), cl);

    // The context gets the registry's default type mapping, the same mapping the deserializer is
    // taken from below.
    SOAPDeserializationContext dc = new SOAPDeserializationContext();
    TypeMapping tm = tmregistry.getDefaultTypeMapping();
    dc.setTypeMapping(tm);

    // Looks up the deserializer registered for the VirtualInterfaceState class under that
    // qualified name; the next line casts it to DeserializerBase.
    Deserializer d = tm.getDeserializer((virtualInterfaceStateClass == null ? (virtualInterfaceStateClass = classForName("com.sap.engine.services.webservices.server.deploy.descriptors.vi.VirtualInterfaceState")) : virtualInterfaceStateClass), new QName("http://xml.sap.com/2002/10/metamodel/vi", "VirtualInterfaceState"));
    DeserializerBase des = ((DeserializerBase) d).getDeserializerAs("");

    // Starts at the document's root element and casts the result to VirtualInterfaceState.
    VirtualInterfaceState viState = (VirtualInterfaceState) des.deserialize(doc.getDocumentElement(), dc, (virtualInterfaceStateClass == null ? (virtualInterfaceStateClass = classForName("com.sap.engine.services.webservices.server.deploy.descriptors.vi.VirtualInterfaceState")) : virtualInterfaceStateClass));

    return viState;
  }
    /**
     * Wraps Class.forName so a missing class surfaces as an unchecked NoClassDefFoundError
     * carrying the original message, which lets the lookups sit inline inside expressions.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
