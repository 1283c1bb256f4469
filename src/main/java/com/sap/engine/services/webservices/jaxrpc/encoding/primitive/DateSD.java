/*
 * Converts between Java date values (Calendar, java.util.Date and java.sql.Date) and XML Schema
 * date text, writing to a string, a token stream or a DOM node and reading back from each of them.
 * Any Date is first wrapped in a new GregorianCalendar, so formatting always goes through
 * CalendarConverter.getDate and parsing through CalendarConverter.parseDate. The readers check the
 * requested result class, follow SOAP href references and xsi:nil through the shared
 * SOAPDeserializationContext, and turn the parsed Calendar into the requested class. The
 * serializer keeps no state apart from the local name and namespace set by its constructors.
 */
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
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class DateSD extends GeneratedSimpleType {
  public DateSD() {
    _d_LocalName = "date";
  }

  /**
   * Sets both the namespace and the local name, for the case where the date type is used under
   * another qualified name.
   */
  public DateSD(String namespace, String localName) {
    _d_LocalName = localName;
    _d_Namespace = namespace;
  }

  // Serialization

  // Java to String

  public String serialize(Object obj, SOAPSerializationContext context)
      throws MarshalException {
    // A null argument is reported as a marshal exception.
    if (obj == null) {
      throw new XmlMarshalException("webservices_3123", "null", "null");
    }

    // Calendar is tested first, and java.sql.Date before java.util.Date because it is a subclass;
    // here both Date branches format the same way.
    if (obj instanceof Calendar) {
        return CalendarConverter.getDate((Calendar) obj);
    } else if (obj instanceof Date) {
        // Wrapping the Date in a calendar lets CalendarConverter.getDate format it in the same way
        // as a Calendar argument.
        GregorianCalendar  calendar = new GregorianCalendar();
        calendar.setTime((java.util.Date)obj);
        return CalendarConverter.getDate(calendar);
    } else if (obj instanceof java.util.Date) {
        GregorianCalendar tempCalendar = new GregorianCalendar();
        tempCalendar.setTime((java.util.Date)obj);
        return CalendarConverter.getDate(tempCalendar);
    }
    else {
        // Any other type is refused, and the message names this serializer and the class it was
        // given.
        throw new XmlMarshalException("webservices_3123", getClass().getName(), obj.getClass().getName());
    }
  }

  // Java -> XML

  public void serialize(Object obj, XMLTokenWriter writer,
      SOAPSerializationContext context) throws MarshalException, IOException {
      
    // A null value becomes xsi:nil="true" on the current element instead of content.
    if (obj == null) {
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    } else {
      // The type attribute is written once, and the flag is then cleared so that the next value
      // written through this context does not repeat it unless the flag is set again.
      if (context.getTypeUse()) {
        SerializationUtil.setTypeUse(writer, _d_originalLocalName(), _d_originalUri());
        context.setTypeUse(false);
      }
           
        if (obj instanceof Calendar) {
            writer.writeContent(CalendarConverter.getDate((Calendar)obj));
        }
        else if (obj instanceof Date) {
            GregorianCalendar  calendar = new GregorianCalendar();
            calendar.setTime((java.util.Date) obj);
            writer.writeContent(CalendarConverter.getDate(calendar));
        }
        else if (obj instanceof java.util.Date) {
            GregorianCalendar tempCalendar = new GregorianCalendar();
            tempCalendar.setTime((java.util.Date)obj);
            writer.writeContent(CalendarConverter.getDate(tempCalendar));
        }
        else {
            throw new XmlMarshalException("webservices_3123", getClass().getName(), obj.getClass().getName());        
        }
    }

    // leave() runs on both the nil path and the content path, so every call ends the element it
    // was writing into.
    writer.leave();
  }

  // Java -> DOM

  public void serialize(Object obj, Node node, SOAPSerializationContext context)
      throws MarshalException {
      
    // On a node that is not an element a null value writes nothing, because only elements can
    // carry xsi:nil.
    if (obj == null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance",
            "xsi:nil", "true");
      }
    } else {
      Class oClass = obj.getClass();
         
      // isAssignableFrom on the runtime class accepts any subclass, in the same order as the
      // string form: Calendar first, then java.sql.Date, then java.util.Date.
      if (Calendar.class.isAssignableFrom(oClass)) {
        if (context.getTypeUse() && (node.getNodeType() == Node.ELEMENT_NODE)) {
          ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
        }
        // The xsi:type value uses the literal prefix "xs:", and unlike the stream writer this
        // method does not clear the context's type-use flag.
        SerializationUtil._setNodeContent(CalendarConverter.getDate((Calendar)obj), node);         
      }
      else if (Date.class.isAssignableFrom(oClass)) {
        GregorianCalendar  calendar = new GregorianCalendar();
        calendar.setTime((java.util.Date)obj);
        if (context.getTypeUse() && (node.getNodeType() == Node.ELEMENT_NODE)) {
          ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
        }
        SerializationUtil._setNodeContent(CalendarConverter.getDate(calendar), node); 
      }
      else if (java.util.Date.class.isAssignableFrom(oClass)) {
        GregorianCalendar tempCalendar = new GregorianCalendar();
        tempCalendar.setTime((java.util.Date)obj);
        if (context.getTypeUse() && (node.getNodeType() == Node.ELEMENT_NODE)) {
          ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
        }
        SerializationUtil._setNodeContent(CalendarConverter.getDate(tempCalendar), node); 
      }
      else {
        throw new XmlMarshalException("webservices_3123", getClass().getName(), obj.getClass().getName());
      }
    }
  }        


  // Deserialization

  // DOM -> Java
  public Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass)
      throws UnmarshalException {
      
    Object instance = null;

    // The result class must be set and must be exactly one of the four supported classes; identity
    // comparison means any other subclass is refused.
    if (resultClass == null) {
      throw new XmlUnmarshalException("webservices_3111");
    }

    if (!((resultClass == Calendar.class)
         || (resultClass == java.util.Date.class)
         || (resultClass == Date.class )
         || (resultClass == GregorianCalendar.class) )) {
      throw new XmlUnmarshalException("webservices_3136", resultClass.getName(), getClass().getName());
    }

    // DOM getAttribute returns "" when the attribute is absent, so an empty href means the value
    // is inline.
    String href = "";

    if (node.getNodeType() == Node.ELEMENT_NODE) {
      href = ((Element) node).getAttribute("href");
      if (href.length() != 0) {
        href = SchemaConstants.getReference(href);
        // A reference already resolved returns its cached object at once; otherwise the referenced
        // element's content replaces node, and the rest of the method reads that element instead.
        if (context.isIdResolved(href)) {
          return context.getIdResolution(href);
        }
        node = context.getIdContent(href);
        if (node == null) {
          throw new XmlUnmarshalException("webservices_3127", href);
        }
      }
      Attr nil = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
      // A true xsi:nil attribute means null here, as in the streaming reader below.
      if (nil != null && SchemaConstants.isTrue(nil.getValue())) {
        // A nil target reached by href is recorded as resolved to null, so later references to the
        // same id return null without another lookup.
        if (href.length() != 0) {              // referenced by href
          context.setIdResolution(href, null);
        }
        return null;
      }
    }

    // Text content is read only after any href has been followed, so it comes from the referenced
    // element when there is one.
    String strObj = SerializationUtil._getNodeContent(node);

    if (strObj.length() != 0) {
        Calendar temp;
        try {
            temp = CalendarConverter.parseDate(strObj);
        }
        catch (Exception e){
            throw new XmlUnmarshalException("webservices_3146", e, resultClass.getName(),strObj, _d_originalUri(),_d_originalLocalName());
        }
        // The parsed calendar's instant is carried over in milliseconds: if it lies 86,400,000 ms
        // after the epoch, a java.sql.Date of 86,400,000 is built, java.util.Date gets
        // temp.getTime(), and Calendar or GregorianCalendar get the calendar itself.
        if (resultClass == Date.class)
            instance = new Date(temp.getTime().getTime());
        else if (resultClass == java.util.Date.class)
            instance = temp.getTime();
        else
            instance = temp;
        }
    else
        {
  	    // Empty content is not a valid date and is reported as an error, not returned as null.
  	    throw new XmlUnmarshalException("webservices_3126", getClass().getName());
        }

    return instance;
  }

  // XML -> Java

  public Object deserialize(
    XMLTokenReader reader,
    SOAPDeserializationContext context,
    Class resultClass 
  ) throws UnmarshalException {
      
    Object instance = null;

    if (resultClass == null) {
      throw new XmlUnmarshalException("webservices_3111");
    }

    if (!((resultClass == Calendar.class)
         || (resultClass == java.util.Date.class)
         || (resultClass == GregorianCalendar.class)
         || (resultClass == Date.class ))) {
      throw new XmlUnmarshalException("webservices_3136", resultClass.getName(), getClass().getName());
    }

    // expect a start tag
    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }

    // Attributes are taken from the start tag before the reader advances past it.
    Attributes atts = reader.getAttributes();
    String href = atts.getValue("href");

    if (href != null) { // By Reference
      href = SchemaConstants.getReference(href);
      SOAPDeserializationState refState = context.getStateFor(href);
      // This deserializer and the result class are registered on the shared state for the id, so
      // the referenced element can be decoded with them when it is reached.
      refState.setDeserializer(this, resultClass);

      try {
        reader.next(); // skip </...>
        reader.passChars();
      } catch (ParserException pe) {
        throw new XmlUnmarshalException("webservices_3125", pe);
      }

      // Callers can get back either the finished value or the pending SOAPDeserializationState,
      // and must check which one they received.
      if (refState.isComplete()) {
        return refState.getInstance();
      }
      else {
        return refState;
      }
    }

    try {
      reader.next(); // skip <...>
    } catch (ParserException pe) {
      throw new XmlUnmarshalException("webservices_3125", pe);
    }

    String nil = atts.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");

    if (nil != null && SchemaConstants.isTrue(nil)) {
      // A nil element that carries an id still records null for that id, so hrefs pointing at it
      // resolve to null.
      String id = atts.getValue("id");
      if (id != null) {
        SOAPDeserializationState idState = context.getStateFor(id);
        idState.setInstance(null);
      }

      return null;
    }

    String strObj = null;

    try {
      strObj = reader.getValuePassChars();
    } catch (ParserException pe) {
      throw new XmlUnmarshalException("webservices_3125", pe);
    }

    // expect an end tag
    if (reader.getState() != 2) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }

    // When the FormulaUse property is present the raw text goes through formula evaluation first,
    // and only the result is parsed.
    if (context.getProperty("FormulaUse") != null) {
      strObj = SerializationUtil.evaluateFormula(context, strObj);
    }

    if (strObj.length() != 0) {
        Calendar temp;
        try {
            temp = CalendarConverter.parseDate(strObj);
        }
        catch (Exception e){
            throw new XmlUnmarshalException("webservices_3146", e,
             resultClass.getName(),strObj, _d_originalUri(),_d_originalLocalName());
        }
        if (resultClass == Date.class)
            instance = new Date(temp.getTime().getTime());
        else if (resultClass == java.util.Date.class)
            instance = temp.getTime();
        else
            instance = temp;
        }
    else
        {
  	    throw new XmlUnmarshalException("webservices_3126", getClass().getName());
        }

    SOAPDeserializationState state = null;
    String id = atts.getValue("id");

    // Storing the decoded value under its id lets href references elsewhere in the message resolve
    // to this same object.
    if (id != null) {
      state = context.getStateFor(id);
      state.setInstance(instance);
    }

    return instance;
  }

  // String  -> Java
  public Object deserialize(String strObj, SOAPDeserializationContext context, Class resultClass)
      throws UnmarshalException {
    Object instance = null;
    if (resultClass == null) {
      throw new XmlUnmarshalException("webservices_3111");
    }

    if (!((resultClass == Calendar.class)
         || (resultClass == java.util.Date.class)
         || (resultClass == GregorianCalendar.class)
         || (resultClass == Date.class ))) {
      throw new XmlUnmarshalException("webservices_3136", resultClass.getName(), getClass().getName());
    }

    // Unlike the DOM and stream readers, this one has no empty-string check; any exception from
    // parsing is wrapped as an unmarshal error that carries the input text and the schema type.
    Calendar temp;
    try {
        temp = CalendarConverter.parseDate(strObj);
    }
    catch (Exception e){
        throw new XmlUnmarshalException("webservices_3146", e,
         resultClass.getName(),strObj, _d_originalUri(),_d_originalLocalName());
    }
    if (resultClass == Date.class)
        instance = new Date(temp.getTime().getTime());
    else if (resultClass == java.util.Date.class)
        instance = temp.getTime();
    else
        instance = temp;
    return instance;
  }
}
