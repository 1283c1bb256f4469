package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationState;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SchemaConstants;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializationUtil;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class StringSD extends GeneratedSimpleType {

  public String serialize(Object instance, SOAPSerializationContext context) throws MarshalException {
      return instance.toString();
  }

  public void serialize(Object instance, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException {
      if (instance == null) writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
      else {
          if (context.getTypeUse()) {
              String prefix = writer.getPrefixForNamespace(_d_originalUri());
              if (prefix == null) {
                  prefix = "xs";
                  writer.setPrefixForNamespace(prefix, _d_originalUri());
              }
              writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", prefix + ":" + _d_originalLocalName());
          }
          writer.writeContent(instance.toString());
      }
      writer.leave();
  }

  public void serialize(Object instance, Node node, SOAPSerializationContext context) throws MarshalException {
      if (instance == null) {
          if (node.getNodeType() == Node.ELEMENT_NODE) ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      } else {
          if (context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE) ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
          SerializationUtil._setNodeContent(instance.toString(), node);
      }
  }

  public String _d_originalLocalName() {
      return "string";
  }

  public Object deserialize(Node node, SOAPDeserializationContext context, Class destClass) throws UnmarshalException {
      if (destClass == null) throw new XmlUnmarshalException("webservices_3111");
      Object instance;
      if (node.getNodeType() == Node.ELEMENT_NODE) {
          Attr attr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
          if (attr != null) return null;
          String href = ((Element) node).getAttribute("href");
          if (href.length() != 0) {
              if (href.startsWith("#")) href = href.substring(1);
              if (context.isIdResolved(href)) instance = context.getIdResolution(href);
              else {
                  Node content = context.getIdContent(href);
                  if (content == null) throw new XmlUnmarshalException("webservices_3127", href);
                  instance = super._getNodeContent(content);
                  if (destClass == characterClass || destClass == char.class) {
                      String perm = (String) instance;
                      if (perm.length() != 0) instance = new Character(perm.charAt(0));
                      else instance = new Character('\u0000');
                  }
                  context.setIdResolution(href, instance);
              }
          } else {
              instance = super._getNodeContent(node);
              if (destClass == characterClass || destClass == char.class) {
                  String perm = (String) instance;
                  if (perm.length() != 0) instance = new Character(perm.charAt(0));
                  else instance = new Character('\u0000');
              }
          }
      } else {
          instance = super._getNodeContent(node);
          if (destClass == characterClass || destClass == char.class) {
              String perm = (String) instance;
              if (perm.length() != 0) instance = new Character(perm.charAt(0));
              else instance = new Character('\u0000');
          }
      }
      return instance;
  }

  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class destClass) throws UnmarshalException {
      // the reader has to stand on the element's start tag
      if (reader.getState() != 1) throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
      Attributes attrs = reader.getAttributes();
      String href = attrs.getValue("href");
      if (href != null) {
          href = SchemaConstants.getReference(href);
          SOAPDeserializationState ds = context.getStateFor(href);
          ds.setDeserializer(this, destClass);
          try {
              reader.next();
          } catch (ParserException e) {
              throw new XmlUnmarshalException("webservices_3125", e);
          }
          if (ds.isComplete()) return ds.getInstance();
          return ds;
      }
      try {
          reader.next();
      } catch (ParserException p) {
          throw new XmlUnmarshalException("webservices_3125", p);
      }
      String nil = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
      if (nil != null && SchemaConstants.isTrue(nil)) {
          String id = attrs.getValue("id");
          if (id != null) {
              SOAPDeserializationState ds = context.getStateFor(id);
              ds.setInstance(null);
          }
          return null;
      }
      Object instance = null;
      try {
          instance = reader.getValuePassChars();
      } catch (ParserException p) {
          throw new XmlUnmarshalException("webservices_3125", p);
      }
      // after the character data the reader has to stand on the end tag
      if (reader.getState() != 2) throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
      if (destClass == characterClass || destClass == char.class) {
          String perm = (String) instance;
          if (perm.length() != 0) {
              instance = new Character(perm.charAt(0));
          } else {
              instance = new Character('\u0000');
          }
      }
      String id = attrs.getValue("id");
      if (id != null) {
          SOAPDeserializationState ds = context.getStateFor(id);
          ds.setInstance(instance);
      }
      return instance;
  }

  public Object deserialize(String value, SOAPDeserializationContext context, Class destClass) throws UnmarshalException {
      if (value != null) {
          if (destClass == characterClass || destClass == char.class) {
              if (value.length() != 0) return new Character(value.charAt(0));
              else return new Character('\u0000');
          }
      }
      return value;
  }
    
  static Class characterClass = classForName("java.lang.Character");
  
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
