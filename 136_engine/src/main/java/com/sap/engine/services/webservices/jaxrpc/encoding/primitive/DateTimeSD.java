/*
 * Converts between Java date objects (Calendar, java.util.Date, java.sql.Date and, when reading,
 * java.sql.Time) and the XML Schema dateTime text used in SOAP encoding. Values can be written as
 * a returned string, to a token writer or into a DOM node, and read back from a DOM node, a token
 * reader or a plain string. Two context properties act as one-shot switches that pick the local or
 * canonical text form over the relative one for the next string or token-writer serialization.
 * Class objects for the supported types are looked up once and kept in shared static fields. When
 * reading, the requested superClass decides which Java type is built from the parsed Calendar.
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
import java.sql.Time;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class DateTimeSD extends GeneratedSimpleType {

  /**
   * Context property key: any non-null value makes the next string or token-writer serialization
   * use the local dateTime form.
   */
  public static final String LOCAL_DATE_TIME = "LOCAL_DateTime";
  /**
   * Context property key for the canonical form; if both keys are set, the local form is used
   * because it is tested first.
   */
  public static final String CANONICAL_DATE_TIME = "CANONICAL_DateTime";

  /**
   * Returns the dateTime text without writing anything. Both switch properties are read and
   * removed before the type is checked, so they are used up even when the call then throws for an
   * unsupported type.
   */
  public String serialize(Object obj, SOAPSerializationContext context)
    throws MarshalException {
    boolean ldt = false;
    if (context.getProperty(DateTimeSD.LOCAL_DATE_TIME) != null) {
      ldt = true;
      context.removeProperty(DateTimeSD.LOCAL_DATE_TIME);
    }
    // Both keys are removed even when only the local one takes effect, so a leftover canonical
    // flag cannot carry over to a later value.
    boolean cdt = false;
    if (context.getProperty(DateTimeSD.CANONICAL_DATE_TIME) != null) {
      cdt = true;
      context.removeProperty(DateTimeSD.CANONICAL_DATE_TIME);
    }
    // Calendar is tested first, and java.sql.Date before java.util.Date: java.sql.Date is a
    // subclass of java.util.Date, so reversing the last two checks would write SQL dates as full
    // dateTime text.
    if (obj instanceof Calendar) {//java.util.Calendar
      if (ldt) {
        return CalendarConverter.getLocalDateTime((Calendar)obj);
      } else if (cdt) {
        return CalendarConverter.getCanonical((Calendar)obj);
      } else {
        return CalendarConverter.getRelative((Calendar)obj);
      }
    } else if (obj instanceof Date) {//java.sql.Date
      // The new GregorianCalendar uses the default time zone; setTime then moves it to the same
      // instant as the Date, so the zone shapes the fields that are rendered.
      GregorianCalendar calendar = new GregorianCalendar();
      calendar.setTime((java.util.Date)obj);
      return CalendarConverter.getDateCanonical(calendar);
    } else if (obj instanceof java.util.Date) {//java.util.Date
      GregorianCalendar calendar = new GregorianCalendar();
      calendar.setTime((java.util.Date)obj);
      if (ldt) {
        return CalendarConverter.getLocalDateTime(calendar);
      } else if (cdt) {
        return CalendarConverter.getCanonical(calendar);
      } else {
        return CalendarConverter.getRelative(calendar);
      }
    } else {
      // Any other type is rejected, with this serializer's class name and the value's class name
      // in the message.
      throw new XmlMarshalException("webservices_3123", getClass().getName(), obj.getClass().getName());
    }
  }

  /**
   * Writes into an element the caller has already opened: a null value gets only xsi:nil="true",
   * otherwise optional type information and then the text. writer.leave() runs after both the nil
   * path and the content path.
   */
  public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context)
    throws MarshalException, IOException {
    if (obj == null) {
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance",
                            "nil", "true");
    } else {
      boolean ldt = false;
      if (context.getProperty(DateTimeSD.LOCAL_DATE_TIME) != null) {
        ldt = true;
        context.removeProperty(DateTimeSD.LOCAL_DATE_TIME);
      }
      boolean cdt = false;
      if (context.getProperty(DateTimeSD.CANONICAL_DATE_TIME) != null) {
        cdt = true;
        context.removeProperty(DateTimeSD.CANONICAL_DATE_TIME);
      }
      // The xsi:type attribute is written before any content, because attributes must come before
      // the element's text. If the schema namespace has no prefix yet, "xs" is bound to it, giving
      // for example xsi:type="xs:dateTime".
      if (context.getTypeUse()) {
        String prefix = writer.getPrefixForNamespace(_d_originalUri());
        if (prefix == null) {
          prefix = "xs";
          writer.setPrefixForNamespace(prefix, _d_originalUri());
        }
        writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", prefix + ":" + _d_originalLocalName());
      }
      if (obj instanceof Calendar) {//java.util.Calendar
        if (ldt) {
          writer.writeContent(CalendarConverter.getLocalDateTime((Calendar)obj));
        } else if (cdt) {
          writer.writeContent(CalendarConverter.getCanonical((Calendar)obj));
        } else {
          writer.writeContent(CalendarConverter.getRelative((Calendar)obj));
        }
      } else if (obj instanceof Date) {//java.sql.Date
        //by SCHEMA there is diference between date and dateTime but here both of
        //them are im same simple type and it is impossible to separate them!!!
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime((java.util.Date)obj);
        writer.writeContent(CalendarConverter.getDateCanonical(calendar));
      } else if (obj instanceof java.util.Date) {//java.util.Date
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime((java.util.Date)obj);
        if (ldt) {
          writer.writeContent(CalendarConverter.getLocalDateTime(calendar));
        } else if (cdt) {
          writer.writeContent(CalendarConverter.getCanonical(calendar));
        } else {
          writer.writeContent(CalendarConverter.getRelative(calendar));
        }
      } else {
        throw new XmlMarshalException("webservices_3123", getClass().getName(), obj.getClass().getName());
      }
    }
    writer.leave();
  }

  /**
   * Lazily filled caches of Class objects shared by all instances; each use site assigns the field
   * on first access through the ternary and reuses it afterwards.
   */
  static Class calendarClass, sqlDateClass, utilDateClass, gregorianCalendarClass, sqlTimeClass;

  /**
   * DOM form: it does not read or remove the local/canonical switches and always writes Calendar
   * and java.util.Date in the relative form. A null value only gets xsi:nil when the node is an
   * element. The xsi:type value uses a literal "xs:" prefix, and java.sql.Date gets no xsi:type at
   * all.
   */
  public void serialize(Object obj, Node node, SOAPSerializationContext context)
    throws MarshalException {
    if (obj == null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance",
                                       "xsi:nil", "true");
      }
      return;
    } else {
      Class oClass = obj.getClass();
      // isAssignableFrom also matches subclasses, for example a GregorianCalendar value passes the
      // Calendar test.
      if ((calendarClass == null ? calendarClass = classForName("java.util.Calendar") : calendarClass).isAssignableFrom(oClass)) {
        if (context.getTypeUse()) {
          if (node.getNodeType() == Node.ELEMENT_NODE) {
            ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance",
                                           "xsi:type", "xs:" + _d_originalLocalName());
          }
        }
        SerializationUtil._setNodeContent(CalendarConverter.getRelative((Calendar)obj), node);
        return;
      } else if ((sqlDateClass == null ? sqlDateClass = classForName("java.sql.Date") : sqlDateClass).isAssignableFrom(oClass)) {
        //by SCHEMA there is diference between date and dateTime but here both of
        //them are im same simple type and it is impossible to separate them!!!
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime((java.util.Date)obj);
        SerializationUtil._setNodeContent(CalendarConverter.getDateCanonical(calendar), node);
        return;
      } else if ((utilDateClass == null ? utilDateClass = classForName("java.util.Date") : utilDateClass).isAssignableFrom(oClass)) {
        //java.util.Date
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime((java.util.Date)obj);
        if (context.getTypeUse()) {
          if (node.getNodeType() == Node.ELEMENT_NODE) {
            ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance",
                                           "xsi:type", "xs:" + _d_originalLocalName());
          }
        }
        SerializationUtil._setNodeContent(CalendarConverter.getRelative(calendar), node);
        return;
      } else {
        throw new XmlMarshalException("webservices_3123", getClass().getName(), obj.getClass().getName());
      }
    }
  }

  /**
   * Schema local name, used in xsi:type values and in error messages together with the namespace
   * from _d_originalUri().
   */
  public String _d_originalLocalName() {
    return "dateTime";
  }

  /**
   * Reads from a DOM node. superClass must be exactly one of four classes (compared with ==, so
   * subclasses are rejected); unlike the other two readers, java.sql.Time is not accepted here.
   */
  public Object deserialize(Node node, SOAPDeserializationContext context,
                            Class superClass)
    throws UnmarshalException {
    if (superClass == null) {
      throw new XmlUnmarshalException("webservices_3111");
    }
    if (!(superClass == (sqlDateClass == null ? sqlDateClass = classForName("java.sql.Date") : sqlDateClass) ||
          superClass == (calendarClass == null ? calendarClass = classForName("java.util.Calendar") : calendarClass) ||
          superClass == (gregorianCalendarClass == null ? gregorianCalendarClass = classForName("java.util.GregorianCalendar") : gregorianCalendarClass) ||
          superClass == (utilDateClass == null ? utilDateClass = classForName("java.util.Date") : utilDateClass))) {
      throw new XmlUnmarshalException("webservices_3136", superClass.getName(), getClass().getName());
    }
    // An empty id means no href was followed; it stays empty for non-element nodes.
    String id = "";
    if (node.getNodeType() == Node.ELEMENT_NODE) {
      id = ((Element)node).getAttribute("href");
      // With an href, the reference is turned into an id. An id resolved earlier returns its
      // stored object at once; otherwise the referenced content node replaces the current one and
      // the rest of the method reads that.
      if (id.length() != 0) {
        id = SchemaConstants.getReference(id);
        if (context.isIdResolved(id)) {
          return context.getIdResolution(id);
        }
        node = context.getIdContent(id);
        if (node == null) {
          throw new XmlUnmarshalException("webservices_3127", id);
        }
      }
      Attr nilAttr = ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance",
                                                        "nil");
      // An xsi:nil attribute with a true value counts as null here, and a referenced id is
      // recorded as resolved to null.
      if ((nilAttr != null) && SchemaConstants.isTrue(nilAttr.getValue())) {
        // A null is recorded for the id only when the value was reached through an href.
        if (id.length() != 0) {
          context.setIdResolution(id, null);
        }
        return null;
      }
    }
    String content = SerializationUtil._getNodeContent(node);
    // Empty text is an error rather than a null value; only xsi:nil yields null.
    if (content.length() == 0) {
      throw new XmlUnmarshalException("webservices_3126", getClass().getName());
    }
    Calendar calendar;
    try {
      // Any exception from parsing is wrapped together with the target type, the offending text
      // and the schema type name.
      calendar = CalendarConverter.parseDateTime(content);
    } catch (Exception e) {
      throw new XmlUnmarshalException("webservices_3146",
                                      e, superClass.getName(), content, _d_originalUri(), _d_originalLocalName());
    }
    // java.sql.Date is built from the instant's milliseconds, so the time of day stays in the
    // value. Calendar and GregorianCalendar both get the parsed Calendar object itself.
    if (superClass == (sqlDateClass == null ? sqlDateClass = classForName("java.sql.Date") : sqlDateClass)) {
      return new Date(calendar.getTime().getTime());
    } else if (superClass == (utilDateClass == null ? utilDateClass = classForName("java.util.Date") : utilDateClass)) {
      return calendar.getTime();
    } else {
      return calendar;
    }
  }

  /**
   * Streaming reader: starts on the element's start tag (state 1) and, for a value, must finish on
   * its end tag (state 2). An href returns either the finished value or the pending
   * SOAPDeserializationState, so callers must handle a state object in place of a value.
   */
  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context,
                            Class superClass)
    throws UnmarshalException {
    if (superClass == null) {
      throw new XmlUnmarshalException("webservices_3111");
    }
    if (!(superClass == (sqlDateClass == null ? sqlDateClass = classForName("java.sql.Date") : sqlDateClass) ||
          superClass == (calendarClass == null ? calendarClass = classForName("java.util.Calendar") : calendarClass) ||
          superClass == (gregorianCalendarClass == null ? gregorianCalendarClass = classForName("java.util.GregorianCalendar") : gregorianCalendarClass) ||
          superClass == (utilDateClass == null ? utilDateClass = classForName("java.util.Date") : utilDateClass) ||
          superClass == (sqlTimeClass == null ? sqlTimeClass = classForName("java.sql.Time") : sqlTimeClass))) {
      throw new XmlUnmarshalException("webservices_3136", superClass.getName(), getClass().getName());
    }
    // reader must be positioned on the start of the element
    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122",
                                      _d_originalUri(), _d_originalLocalName());
    }
    // The attributes are taken while the reader is still on the start tag and are read again after
    // the reader has moved on.
    Attributes attributes = reader.getAttributes();
    String href = attributes.getValue("href");
    if (href != null) {
      href = SchemaConstants.getReference(href);
      SOAPDeserializationState state = context.getStateFor(href);
      // Registers this deserializer and the target type with the referenced id's state, so the
      // element that carries that id can be decoded into the right type when it is reached.
      state.setDeserializer(this, superClass);
      try {
        // Moves past the start tag of the href element before returning.
        reader.next();
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }
      if (state.isComplete()) {
        Object value = state.getInstance();
        return value;
      } else {
        return state;
      }
    }
    try {
      reader.next();
    } catch (ParserException e) {
      throw new XmlUnmarshalException("webservices_3125", e);
    }
    String nilStr = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    //if the parsed instance is null value
    if ((nilStr != null) && SchemaConstants.isTrue(nilStr)) {
      String idStr = attributes.getValue("id");
      if (idStr != null) {
        SOAPDeserializationState state = context.getStateFor(idStr);
        state.setInstance(null);
      }
      return null;
    }
    String content = null;
    try {
      // Reads the text content and moves the reader on; the state check below makes sure it
      // stopped on this element's end tag.
      content = reader.getValuePassChars();
    } catch (ParserException e) {
      throw new XmlUnmarshalException("webservices_3125", e);
    }
    // reader must end up on the end of the element
    if (reader.getState() != 2) {
      throw new XmlUnmarshalException("webservices_3122",
                                      _d_originalUri(), _d_originalLocalName());
    }
    if (content.length() == 0) {
      throw new XmlUnmarshalException("webservices_3126", getClass().getName());
    }
    Calendar calendar;
    try {
      calendar = CalendarConverter.parseDateTime(content);
    } catch (Exception e) {
      throw new XmlUnmarshalException("webservices_3146",
                                      e, superClass.getName(), content, _d_originalUri(), _d_originalLocalName());
    }
    Object o;
    // java.sql.Time is tested first; like java.sql.Date it is built from the full millisecond
    // instant, so the date part is not dropped.
    if (superClass == (sqlTimeClass == null ? sqlTimeClass = classForName("java.sql.Time") : sqlTimeClass)) {
      o = new Time(calendar.getTime().getTime());
    } else if (superClass == (sqlDateClass == null ? sqlDateClass = classForName("java.sql.Date") : sqlDateClass)) {
      o = new Date(calendar.getTime().getTime());
    } else if (superClass == (utilDateClass == null ? utilDateClass = classForName("java.util.Date") : utilDateClass)) {
      o = calendar.getTime();
    } else {
      o = calendar;
    }
    SOAPDeserializationState state = null;
    // A value whose element has an id is stored in that id's state, so href references elsewhere
    // resolve to this same object.
    String idStr = attributes.getValue("id");
    if (idStr != null) {
      state = context.getStateFor(idStr);
      state.setInstance(o);
    }
    return o;
  }

  /**
   * Parses already extracted text: there is no href, nil or empty-text handling, so any text the
   * parser rejects is reported as a wrapped parse error. Accepts the same five target classes as
   * the streaming reader.
   */
  public Object deserialize(String content, SOAPDeserializationContext context,
                            Class superClass)
    throws UnmarshalException {
    if (superClass == null) {
      throw new XmlUnmarshalException("webservices_3111");
    }
    if (!(superClass == (sqlDateClass == null ? sqlDateClass = classForName("java.sql.Date") : sqlDateClass) ||
          superClass == (calendarClass == null ? calendarClass = classForName("java.util.Calendar") : calendarClass) ||
          superClass == (utilDateClass == null ? utilDateClass = classForName("java.util.Date") : utilDateClass) ||
          superClass == (gregorianCalendarClass == null ? gregorianCalendarClass = classForName("java.util.GregorianCalendar") : gregorianCalendarClass) ||
          superClass == (sqlTimeClass == null ? sqlTimeClass = classForName("java.sql.Time") : sqlTimeClass)
    )) {
      throw new XmlUnmarshalException("webservices_3136", superClass.getName(), getClass().getName());
    }
    Calendar calendar;
    try {
      calendar = CalendarConverter.parseDateTime(content);
    } catch (Exception e) {
      throw new XmlUnmarshalException("webservices_3146",
                                      e, superClass.getName(), content, _d_originalUri(), _d_originalLocalName());
    }
    Object o;
    if (superClass == (sqlTimeClass == null ? sqlTimeClass = classForName("java.sql.Time") : sqlTimeClass)) {
      o = new Time(calendar.getTime().getTime());
    } else if (superClass == (sqlDateClass == null ? sqlDateClass = classForName("java.sql.Date") : sqlDateClass)) {
      o = new Date(calendar.getTime().getTime());
    } else if (superClass == (utilDateClass == null ? utilDateClass = classForName("java.util.Date") : utilDateClass)) {
      o = calendar.getTime();
    } else {
      o = calendar;
    }
    return o;
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the cache
   * lookups need no throws clause; it keeps only the exception's message.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
