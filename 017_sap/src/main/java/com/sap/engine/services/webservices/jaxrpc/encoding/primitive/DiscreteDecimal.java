/*
 * Abstract base for simple-type serializers that turn objects into SOAP-encoded XML text and back,
 * writing through a token writer or a DOM node and reading from a DOM node, a token reader or a
 * plain string. Every read path first replaces a requested minorClass by majorClass and checks the
 * class. It then ends in the private string converter, which builds the object through
 * SerializationUtil._createObject. Values referenced several times are shared through the
 * deserialization context: an href attribute is resolved or deferred by id, and an element
 * carrying an id publishes its result there.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationState;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SchemaConstants;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializationUtil;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public abstract class DiscreteDecimal extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType {

  /**
   * Requested class that every deserialize method replaces by majorClass before the type check; it
   * is supplied by the subclass constructor.
   */
  private Class minorClass;
  /**
   * Class actually given to doInitialUnmarshallCheck, and to the converter whenever minorClass was
   * requested.
   */
  private Class majorClass;

  public DiscreteDecimal(Class minorClass, Class majorClass) {
    this.minorClass = minorClass;
    this.majorClass = majorClass;
  }

  public String serialize(Object value, SOAPSerializationContext context) throws MarshalException {
    // The text form is the value's own toString(), with no formatting of its own.
    return value.toString();
  }

  public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context)
  throws MarshalException, java.io.IOException {
    if (obj==null) {
      // A null object becomes xsi:nil="true" instead of content; leave() below is still called for
      // both branches.
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil","true");
    } else {
      if (context.getTypeUse()) {
        SerializationUtil.setTypeUse(writer, _d_originalLocalName(), _d_originalUri());
        // Clearing the flag after writing the type attribute means later writes through this
        // context do not repeat it until the flag is set again.
        context.setTypeUse(false);
      }
      writer.writeContent(obj.toString());
    }
    writer.leave();
  }

  public void serialize(Object obj, Node node, SOAPSerializationContext context)
  throws MarshalException {

    if (obj==null) {
      if (node.getNodeType()==Node.ELEMENT_NODE) {
        ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
    } else {
      // xsi:type is only set on element nodes; other nodes just receive the text content.
      if (context.getTypeUse() && node.getNodeType()==Node.ELEMENT_NODE) {
        ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
      }
      SerializationUtil._setNodeContent(obj.toString(), node);
    }
  }

  /**
   * Deserializes an instance.
   */

  public Object deserialize(Node node, SOAPDeserializationContext context,
    Class resultClass)
    throws UnmarshalException
  {
    // The class swap must come before the check, so a request for minorClass is validated and
    // converted as majorClass.
    if (resultClass==minorClass) resultClass = majorClass;
    super.doInitialUnmarshallCheck(resultClass, majorClass);

    // The id stays empty unless the element carries an href; a non-empty id means the value is
    // shared and its result must be recorded under that id.
    String id = "";
    if (node.getNodeType()==Node.ELEMENT_NODE) {
      id = ((Element) node).getAttribute("href");
      if (id.length()!=0) {
        id = SchemaConstants.getReference(id);
        // A reference that is already resolved returns the cached object, so every href to the
        // same id yields the same instance.
        if (context.isIdResolved(id)) return context.getIdResolution(id);
        // Otherwise the referenced element replaces node, and its nil flag and content are read
        // instead of the referring element's.
        node = context.getIdContent(id);
        if (node==null) {
          throw new XmlUnmarshalException("webservices_3127", id);
        }
      }
      Attr nilAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
      // The presence of an xsi:nil attribute, whatever its value, gives null here, and null is
      // recorded for the id so later references also see it.
      if (nilAttr!=null) {
        if (id.length()!=0) context.setIdResolution(id, null);
        return null;
      }
    }

    String stringValue = SerializationUtil._getNodeContent(node);

    Object result = null;
    // Empty content is converted as "0", so an empty element yields the zero of resultClass
    // instead of a conversion error.
    if (stringValue.length()==0) {
      result = SerializationUtil._createObject(resultClass, "0");
    } else {
      result = deserialize(resultClass, stringValue);
    }
    if (id.length()!=0) {
      context.setIdResolution(id, result);
    }
    return result;
  }

  /**
   * Deserializes an instance.
   */

  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context,
                            Class resultClass)	throws UnmarshalException {

    if (resultClass==minorClass) resultClass = majorClass;
    super.doInitialUnmarshallCheck(resultClass, majorClass);

    // The reader must be in state 1 on entry; any other state is rejected before attributes are
    // read.
    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }

    Attributes attrs = reader.getAttributes();
    String id = attrs.getValue("href");
    // With an href nothing is converted here: the state for the id is told which deserializer and
    // class to use, so the value can be built when the referenced element is read.
    if (id != null) {
      SOAPDeserializationState state;
      id = SchemaConstants.getReference(id);
      state = context.getStateFor(id);
      state.setDeserializer(this, resultClass);

      try {
        // As in the nil branch and the other serializers, the characters after the href element
        // are passed here.
        reader.next();
        reader.passChars();
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }

      // Returns the finished instance if the referenced element was already read; otherwise the
      // pending state object itself is returned, so callers must handle a SOAPDeserializationState
      // result.
      if (state.isComplete()) {
        return state.getInstance();
      } else {
        return state;
      }
    } else {
      String xsiNil = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
      // xsi:nil counts only when SchemaConstants.isTrue accepts its value; an id on a nil element
      // records null so references to it resolve to null.
      if (xsiNil != null && SchemaConstants.isTrue(xsiNil)) {
        id = attrs.getValue("id");
        if (id != null) {
          SOAPDeserializationState state = context.getStateFor(id);
          state.setInstance(null);
        }
        try {
          reader.next();
          reader.passChars();
        } catch (ParserException p) {
          throw new XmlUnmarshalException("webservices_3125", p);
        }
        return null;
      }
    }

    String value = null;
    try {
      reader.next();
      value = reader.getValuePassChars();
    } catch (ParserException p) {
      throw new XmlUnmarshalException("webservices_3125", p);
    }

    // After collecting the text the reader must stand in state 2; anything else is rejected.
    if (reader.getState() != 2) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }

    // When the context has a FormulaUse property, the raw text is replaced by the result of
    // SerializationUtil.evaluateFormula before conversion.
    if (context.getProperty("FormulaUse") != null) {
      value = SerializationUtil.evaluateFormula(context, value);
    }

    Object result = null;

    if (value.length()==0) {
      result = SerializationUtil._createObject(resultClass, "0");
    } else {
      result = deserialize(resultClass, value);
    }

    id = attrs.getValue("id");
    // An id attribute stores the result in its state, so pending or later href references to this
    // id receive this instance.
    if (id != null) {
      SOAPDeserializationState state = context.getStateFor(id);
      state.setInstance(result);
    }

    return result;
  }

  public Object deserialize(String value, SOAPDeserializationContext context, Class resultClass)
    throws UnmarshalException
  {
    // Only the class swap, type check and conversion apply on this path; empty text is not mapped
    // to "0" here.
    if (resultClass==minorClass) resultClass = majorClass;
    super.doInitialUnmarshallCheck(resultClass, majorClass);

    return deserialize(resultClass, value);
  }

  /**
   * Any exception from the first attempt triggers one more attempt with the trimmed text; an
   * exception from that second attempt propagates to the caller.
   */
  private Object deserialize(Class valueClass, String value) throws UnmarshalException {
    try {
      return SerializationUtil._createObject(valueClass, value);
    } catch (Exception exc) {
      // try again with trim()
      return SerializationUtil._createObject(valueClass, value.trim());
    }
  }
}
