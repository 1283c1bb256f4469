/*
 * Converts between Java date-time values (Calendar, java.util.Date and java.sql.Date) and XML
 * Schema dateTime text, writing to a string, a token stream or a DOM node and reading back from
 * each of them. The string and stream writers read two one-shot context properties, LOCAL_DateTime
 * and CANONICAL_DateTime, remove them, and use them to choose between CalendarConverter's local,
 * canonical and relative formats. java.sql.Date is always written with getDateCanonical, whatever
 * the flags say. The readers check the requested result class, follow SOAP href references and
 * xsi:nil through the shared SOAPDeserializationContext, parse with
 * CalendarConverter.parseDateTime and turn the Calendar into the requested class.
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

public class DateTimeSD extends GeneratedSimpleType {
    /**
     * Context property keys: if a key is present, that format is used for the next value, and the
     * key is then removed.
     */
    public static final String LOCAL_DATE_TIME = "LOCAL_DateTime";
    public static final String CANONICAL_DATE_TIME = "CANONICAL_DateTime";
  public DateTimeSD() {
    _d_LocalName = "dateTime";
  }

  /**
   * Sets the namespace and local name, although _d_originalLocalName below still reports
   * "dateTime".
   */
  public DateTimeSD(String namespace, String localName) {
    _d_LocalName = localName;
    _d_Namespace = namespace;
  }

  // Serialization

  // Java to String

  public String serialize(Object obj, SOAPSerializationContext context)
      throws MarshalException {
    if (obj == null) {
      // A null argument is reported as a marshal exception naming this serializer.
      throw new XmlMarshalException("webservices_3123", getClass().getName(), "null");
    }

      // Each flag is consumed as soon as it is read, so it affects only this call; when both are
      // set, local wins because it is tested first.
      boolean local = false;   
      if (context.getProperty(LOCAL_DATE_TIME) != null){  
          local = true;
          context.removeProperty(LOCAL_DATE_TIME);
      }
      
      boolean canonical = false;   
      if (context.getProperty(CANONICAL_DATE_TIME) != null){  
          canonical = true;
          context.removeProperty(CANONICAL_DATE_TIME);
      }


    // Calling getTimeInMillis makes the calendar compute its time value from any pending field
    // changes before it is formatted; the returned value is discarded.
    if (obj instanceof Calendar) {
            ((Calendar)obj).getTimeInMillis();
            if (local){
                return CalendarConverter.getLocalDateTime((Calendar)obj);
            }
            if (canonical) {
                return CalendarConverter.getCanonical((Calendar)obj);
            }
        return CalendarConverter.getRelative((Calendar)obj);
    }else if (obj instanceof Date) {
        GregorianCalendar  calendar = new GregorianCalendar();
        calendar.setTime((java.util.Date)obj);
        calendar.getTimeInMillis();
        return CalendarConverter.getDateCanonical(calendar);
    } else if (obj instanceof java.util.Date) {
        GregorianCalendar tempCalendar = new GregorianCalendar();
        tempCalendar.setTime((java.util.Date)obj);
        tempCalendar.getTimeInMillis();
            if (local){
                return CalendarConverter.getLocalDateTime(tempCalendar);
            }
            if (canonical) {
                return CalendarConverter.getCanonical(tempCalendar);
            }
        return CalendarConverter.getRelative(tempCalendar);
    }
    else {
        // Any other type is refused; the format flags have already been removed from the context
        // at this point.
        throw new XmlMarshalException("webservices_3123", getClass().getName(), obj.getClass().getName());
    }
  }

  // Java -> XML

  public void serialize(Object obj, XMLTokenWriter writer,
      SOAPSerializationContext context) throws MarshalException, IOException {
      
    // For a null value the flags are not read, so any LOCAL_DateTime or CANONICAL_DateTime
    // property stays in the context for a later call.
    if (obj == null) {
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    } else {
       boolean local = false;   
      if (context.getProperty(LOCAL_DATE_TIME) != null){  
          local = true;
          context.removeProperty(LOCAL_DATE_TIME);
      }
      
      boolean canonical = false;   
      if (context.getProperty(CANONICAL_DATE_TIME) != null){  
          canonical = true;
          context.removeProperty(CANONICAL_DATE_TIME);
      }
      // Type information is written once, and the flag is then cleared so that it is not repeated
      // for later values on this context.
      if (context.getTypeUse()) {
        SerializationUtil.setTypeUse(writer, _d_originalLocalName(), _d_originalUri());
        context.setTypeUse(false);
      }
           
        if (obj instanceof Calendar) {
            ((Calendar)obj).getTimeInMillis();
            if (local)
                writer.writeContent(CalendarConverter.getLocalDateTime((Calendar)obj));
            else if (canonical) 
                writer.writeContent(CalendarConverter.getCanonical((Calendar) obj));
            else
                writer.writeContent(CalendarConverter.getRelative((Calendar)obj));
        }
        else if (obj instanceof Date) {
            GregorianCalendar  calendar = new GregorianCalendar();
            calendar.setTime((java.util.Date) obj);
            calendar.getTimeInMillis();
            writer.writeContent(CalendarConverter.getDateCanonical(calendar));
        }
        else if (obj instanceof java.util.Date) {
            GregorianCalendar tempCalendar = new GregorianCalendar();
            tempCalendar.setTime((java.util.Date)obj);
            tempCalendar.getTimeInMillis();
            if (local)
                writer.writeContent(CalendarConverter.getLocalDateTime(tempCalendar));
            else if (canonical) 
                writer.writeContent(CalendarConverter.getCanonical(tempCalendar));
            else
                writer.writeContent(CalendarConverter.getRelative(tempCalendar));
        }
        else {
            throw new XmlMarshalException("webservices_3123", getClass().getName(), obj.getClass().getName());
        }
    }

    // leave() runs on both the nil path and the content path and closes out the current element.
    writer.leave();
  }

  // Java -> DOM

  public void serialize(Object obj, Node node, SOAPSerializationContext context)
      throws MarshalException {
      
    // Only an element node can carry xsi:nil; a null value on any other node writes nothing.
    if (obj == null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance",
            "xsi:nil", "true");
      }
    } else {
      Class oClass = obj.getClass();
         
      // The DOM writer does not read the local or canonical properties, so Calendar and
      // java.util.Date always come out in the relative format here.
      if (Calendar.class.isAssignableFrom(oClass)) {
        if (context.getTypeUse() && (node.getNodeType() == Node.ELEMENT_NODE)) {
          ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
        }
        ((Calendar) obj).getTimeInMillis();
        SerializationUtil._setNodeContent(CalendarConverter.getRelative((Calendar)obj), node);         
      }
      else if (Date.class.isAssignableFrom(oClass)) {
        // The java.sql.Date branch writes getDateCanonical content and adds no xsi:type attribute,
        // even when the context asks for type use.
        GregorianCalendar  calendar = new GregorianCalendar();
        calendar.setTime((java.util.Date)obj);
        calendar.getTimeInMillis();
        SerializationUtil._setNodeContent(CalendarConverter.getDateCanonical(calendar), node); 
      }
      else if (java.util.Date.class.isAssignableFrom(oClass)) {
        GregorianCalendar tempCalendar = new GregorianCalendar();
        tempCalendar.setTime((java.util.Date)obj);
        tempCalendar.getTimeInMillis();
        if (context.getTypeUse() && (node.getNodeType() == Node.ELEMENT_NODE)) {
          ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
        }
        SerializationUtil._setNodeContent(CalendarConverter.getRelative(tempCalendar), node); 
      }
      else {
        throw new XmlMarshalException("webservices_3123", getClass().getName(), obj.getClass().getName());
      }
    }
  }        


  // Deserialization


  @Override
  public String _d_originalLocalName() {
    // Always returns "dateTime", so xsi:type values and error messages name dateTime even when the
    // constructor was given a different local name.
    return "dateTime";
  }

  // DOM -> Java
  public Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass)
      throws UnmarshalException {
      
    Object instance = null;

    if (resultClass == null) {
      throw new XmlUnmarshalException("webservices_3111");
    }

    // The result class must be exactly one of these four classes; identity comparison refuses
    // their other subclasses.
    if (!((resultClass == Date.class)
         || (resultClass == Calendar.class)
         || (resultClass == GregorianCalendar.class)
         || (resultClass == java.util.Date.class) )) {
      throw new XmlUnmarshalException("webservices_3136", resultClass.getName(), getClass().getName());
    }

    String href = "";

    if (node.getNodeType() == Node.ELEMENT_NODE) {
      // getAttribute gives "" when href is missing, and an empty string here means the value is
      // inline.
      href = ((Element) node).getAttribute("href");
      if (href.length() != 0) {
        href = SchemaConstants.getReference(href);
        // A reference already resolved returns its cached object; otherwise node becomes the
        // referenced element, and both the nil check and the text come from that element.
        if (context.isIdResolved(href)) {
          return context.getIdResolution(href);
        }
        node = context.getIdContent(href);
        if (node == null) {
          throw new XmlUnmarshalException("webservices_3127", href);
        }
      }
      Attr nil = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
      // A true xsi:nil attribute means null here.
      if (nil != null && SchemaConstants.isTrue(nil.getValue())) {
        // A nil target reached by href is cached as null for later references to the same id.
        if (href.length() != 0) {              // referenced by href
          context.setIdResolution(href, null);
        }
        return null;
      }
    }

    String strObj = SerializationUtil._getNodeContent(node);

    if (strObj.length() != 0) {
        Calendar temp;
        try {
            temp = CalendarConverter.parseDateTime(strObj);
        } catch (Exception e){
            throw new XmlUnmarshalException("webservices_3146", e, resultClass.getName(),strObj, _d_originalUri(),_d_originalLocalName());
        }
        // The result keeps the parsed instant: for a calendar 3,600,000 ms after the epoch,
        // java.sql.Date gets new Date(3600000), java.util.Date gets temp.getTime(), and the
        // calendar types get temp itself.
        if (resultClass == Date.class)
            instance = new Date(temp.getTime().getTime());
        else if (resultClass == java.util.Date.class)
            instance = temp.getTime();
        else
            instance = temp;
        }
    else
        {
  	    // Empty element content is reported as an error, never returned as null.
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

    if (!((resultClass == Date.class)
        || (resultClass == Calendar.class)
        || (resultClass == GregorianCalendar.class)
        || (resultClass == java.util.Date.class))) {
      throw new XmlUnmarshalException("webservices_3136", resultClass.getName(), getClass().getName());
    }

    // expect a start tag
    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }

    // The attributes are captured while the reader is still on the start tag, because the next()
    // calls below move past it.
    Attributes atts = reader.getAttributes();
    String href = atts.getValue("href");

    if (href != null) { // By Reference
      href = SchemaConstants.getReference(href);
      SOAPDeserializationState refState = context.getStateFor(href);
      // Registering this deserializer and the result class on the shared id state lets the
      // referenced element be decoded with them when it is reached.
      refState.setDeserializer(this, resultClass);

      try {
        reader.next(); // skip </...>
        reader.passChars();
      } catch (ParserException pe) {
        throw new XmlUnmarshalException("webservices_3125", pe);
      }

      // The return value is either the finished object or the pending SOAPDeserializationState,
      // and callers must tell the two apart.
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
      // A nil element with an id still records null under that id, so hrefs to it resolve to null.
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

    // With FormulaUse set, the raw text is replaced by its evaluated form before it is parsed.
    if (context.getProperty("FormulaUse") != null) {
        strObj = SerializationUtil.evaluateFormula(context, strObj);
    }

    if (strObj.length() != 0) {
        Calendar temp;
        try
        {
            temp = CalendarConverter.parseDateTime(strObj);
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
    else {
  	    throw new XmlUnmarshalException("webservices_3126", getClass().getName());
    }

    SOAPDeserializationState state = null;
    String id = atts.getValue("id");

    // Recording the value under its id lets href references elsewhere in the message resolve to
    // this same object.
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

    if (!((resultClass == Date.class)
         || (resultClass == Calendar.class)
         || (resultClass == java.util.Date.class)
         || (resultClass == GregorianCalendar.class)
         )) {
      throw new XmlUnmarshalException("webservices_3136", resultClass.getName(), getClass().getName());
    }

    
    // There is no empty-string check here; any exception from parseDateTime is wrapped with the
    // input text and schema type.
    Calendar temp;
    try
    {
        temp = CalendarConverter.parseDateTime(strObj);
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
