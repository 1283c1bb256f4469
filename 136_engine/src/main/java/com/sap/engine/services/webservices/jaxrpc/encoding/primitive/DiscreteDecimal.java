/*
 * Abstract base for SOAP encoding of simple values whose objects are built from text by
 * SerializationUtil._createObject for a configured class. The constructor fixes a minor and a
 * major class. Every deserialize variant first swaps a requested minorClass for majorClass and
 * then checks the request against majorClass, so a request for either class is created as
 * majorClass. Serialization relies on the value's toString. The node and reader variants follow
 * href multi-references and xsi:nil, turn empty content into "0", and store results in the context
 * under the reference or id.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType;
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

public abstract class DiscreteDecimal extends GeneratedSimpleType {

  /**
   * Compared by identity with the requested class; a match is redirected to majorClass before the
   * unmarshal check.
   */
  private Class minorClass;
  /**
   * The class against which every deserialize variant checks the request, and which it creates
   * after redirection.
   */
  private Class majorClass;

  public DiscreteDecimal(Class minorClass, Class majorClass) {
    this.minorClass = minorClass;
    this.majorClass = majorClass;
  }

  /**
   * Calls toString directly, so a null instance throws NullPointerException here; the writer and
   * node variants test for null first.
   */
  public java.lang.String serialize(java.lang.Object instance, com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext context)
      throws MarshalException {
    return instance.toString();
  }

  /**
   * Writes xsi:nil="true" for null; otherwise it writes an optional xsi:type followed by the
   * toString text. writer.leave() runs on both paths.
   */
  public void serialize(java.lang.Object instance, XMLTokenWriter writer, SOAPSerializationContext context) 
      throws MarshalException, IOException {
    if (instance == null) { // Add xsi:nil="true"
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    } else {
      if (context.getTypeUse()) { // Add xsi:type
        // Reuses the writer's existing prefix for the schema namespace and binds "xs" only when
        // none is found.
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

  public void serialize(java.lang.Object instance, org.w3c.dom.Node node, com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext context)
      throws MarshalException {
    // Only an Element receives the nil or type attributes; for any other node type, a null value
    // leaves the node unchanged.
    if (instance == null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
    } else {
      // The type prefix is always "xs" here, and namespace bindings are not checked.
      if (context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE) { // Add xsi:type
        ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
      }
      SerializationUtil._setNodeContent(instance.toString(), node);
    }
  }

  /**
   * When the caller passes minorClass, the object is created as majorClass; any other class goes
   * to the check unchanged.
   */
  public java.lang.Object deserialize(org.w3c.dom.Node node, com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext context, java.lang.Class instanceClass)
      throws UnmarshalException {
    if (instanceClass == minorClass) {
      instanceClass = majorClass;
    }
    super.doInitialUnmarshallCheck(instanceClass, majorClass);

    String nodeContent;
    Object deserializedInstance;
    String reference = ""; // Validating ID
    if (node.getNodeType() == Node.ELEMENT_NODE) { // Multiref
      reference = ((Element) node).getAttribute("href");
      if (reference.length() != 0) {
        reference = SchemaConstants.getReference(reference);
        // The cached result lets repeated hrefs to one id return the same object.
        if (context.isIdResolved(reference)) {
          deserializedInstance = context.getIdResolution(reference);
          return deserializedInstance;
        } else {
          node = context.getIdContent(reference);
          if (node == null) {
            // No content is registered for the referenced id.
            throw new XmlUnmarshalException("webservices_3127", reference);
          }
        }
      }

      // Only the presence of xsi:nil is tested, not its value.
      Attr attr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
      if (attr != null) {
        if (reference.length() != 0) {
          // Records null so that later hrefs to this id return at once.
          context.setIdResolution(reference, null);
        }
        return null;
      }
    }

    nodeContent = SerializationUtil._getNodeContent(node);

    deserializedInstance = null;
    // Empty text is replaced by "0", so an empty element deserializes as whatever _createObject
    // builds from "0".
    if (nodeContent.length() == 0) {
      nodeContent = "0";
    }
    deserializedInstance = SerializationUtil._createObject(instanceClass, nodeContent);

// Validating ID
    if (reference.length() != 0) {
      context.setIdResolution(reference, deserializedInstance);
    }

    return deserializedInstance;
  }

  /**
   * Streaming variant: the reader must be in state 1 on entry and in state 2 after the text is
   * read.
   */
  public java.lang.Object deserialize(com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader reader, com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext context, java.lang.Class instanceClass)
      throws UnmarshalException {
    if (instanceClass == minorClass) {
      instanceClass = majorClass;
    }
    super.doInitialUnmarshallCheck(instanceClass, majorClass);

    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }

    String value;
    Object instance;
    Attributes atts = reader.getAttributes();

    // For an href, the id's state is given this deserializer and class, and the reader advances
    // one step. The method returns the finished instance, or the pending SOAPDeserializationState
    // when the referenced element has not completed yet.
    value = atts.getValue("href");
    if (value != null) {
      value = SchemaConstants.getReference(value);
      SOAPDeserializationState multirefInstance = context.getStateFor(value);
      multirefInstance.setDeserializer(this, instanceClass);
      try {
      reader.next();
      } catch(ParserException pe) {
        throw new XmlUnmarshalException("webservices_3125", pe);
      }
      if (multirefInstance.isComplete()) {
        return multirefInstance.getInstance();
      } else {
        return multirefInstance;
      }
    }

    value = atts.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    if (value != null && SchemaConstants.isTrue(value)) {
// Validating ID
      String id = atts.getValue("id");
      // Records null under the id so that hrefs to it resolve to null.
      if (id != null) {
        SOAPDeserializationState instanceState = context.getStateFor(id);
        instanceState.setInstance(null);
      }
      try {
        reader.next();
        reader.passChars();
      } catch(ParserException pe) {
        throw new XmlUnmarshalException("webservices_3125", pe);
      }
      return null;
    }

    value = null;
    try {
      reader.next();
      value = reader.getValuePassChars();
    } catch(ParserException pe) {
      throw new XmlUnmarshalException("webservices_3125", pe);
    }

    if (reader.getState() != 2) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }

    instance = null;
    // Example: "" becomes _createObject(instanceClass, "0"), while "42" becomes
    // _createObject(instanceClass, "42").
    if (value.length() == 0) {
      instance = SerializationUtil._createObject(instanceClass, "0");
    } else {
      instance = SerializationUtil._createObject(instanceClass, value);
    }

// Validating ID
    String id = atts.getValue("id");
    // Makes the value available to pending href states for the same id.
    if (id != null) {
      SOAPDeserializationState instanceState = context.getStateFor(id);
      instanceState.setInstance(instance);
    }

    return instance;
  }

  /**
   * Passes content to _createObject unchanged: unlike the node and reader variants, there is no
   * empty-to-"0" substitution and no nil or reference handling.
   */
  public java.lang.Object deserialize(java.lang.String content, com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext context, java.lang.Class instanceClass)
          throws UnmarshalException {
    if (instanceClass == minorClass) {
      instanceClass = majorClass;
    }
    super.doInitialUnmarshallCheck(instanceClass, majorClass);

    Object deserializedInstance = SerializationUtil._createObject(instanceClass, content);
    return deserializedInstance;
  }
}
