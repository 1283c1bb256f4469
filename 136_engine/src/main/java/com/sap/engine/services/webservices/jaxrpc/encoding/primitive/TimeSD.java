/*
 * Converts xs:time values between Calendar or Date objects and XML text, with the formatting and
 * parsing done by CalendarConverter. The three serializers accept a Calendar, or a Date wrapped in
 * a fresh GregorianCalendar, and write plain text, a token-stream element or DOM content. A
 * context property under SPECIAL_TIME selects getTimeSpecial instead of getTime, and the
 * serializer that reads it also removes it. The deserializers accept only Calendar,
 * GregorianCalendar or Date as the target, parse with parseTime and call getTime when a Date is
 * wanted. They resolve href references through the context's id tables and record values under an
 * element's id so that other references can find them.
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class TimeSD extends GeneratedSimpleType {

  /**
   * Context property key: any non-null value under it switches the next serialization to the
   * special time format.
   */
  public static final String SPECIAL_TIME = "specialTime"; 
  public String serialize(Object instance, SOAPSerializationContext context) throws MarshalException {
      // Removing the property means it affects only this call; a later serialize call falls back
      // to getTime unless the property is set again.
      boolean specialTime = false;
      if (context.getProperty(SPECIAL_TIME) != null) {
    	  	specialTime = true;
    	  	context.removeProperty(SPECIAL_TIME);
      }
      if (instance instanceof Calendar) {
    	  	if (specialTime) { 
    	  		return CalendarConverter.getTimeSpecial((Calendar) instance);
    	  	} else {
    	  		return CalendarConverter.getTime((Calendar) instance);
    	  	}
      } else if (instance instanceof Date) {
          // The no-argument GregorianCalendar uses the JVM default time zone, so a Date is
          // rendered as wall-clock time in that zone.
          GregorianCalendar tempCalendar = new GregorianCalendar();
          tempCalendar.setTime((Date) instance);
    	  	if (specialTime) {
    	  		return CalendarConverter.getTimeSpecial((Calendar)tempCalendar);
    	  	} else {
    	  		return CalendarConverter.getTime((Calendar)tempCalendar);
    	  	}
      } else {
          // Only Calendar and Date (and their subclasses) can be written; any other type is
          // reported as a marshal error.
          throw new XmlMarshalException("webservices_3123", this.getClass().getName(), instance.getClass().getName());
      }
  }

  /**
   * Writes the value into the element the writer is positioned on: xsi:nil="true" for null;
   * otherwise an optional xsi:type, then the text content.
   */
  public void serialize(Object instance, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException {
      if (instance == null) writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
      else {
          if (context.getTypeUse()) {
              // Reuses the prefix already bound to the schema namespace and binds "xs" only when
              // none exists, so the xsi:type value always carries a declared prefix.
              String prefix = writer.getPrefixForNamespace(_d_originalUri());
              if (prefix == null) {
                  prefix = "xs";
                  writer.setPrefixForNamespace(prefix, _d_originalUri());
              }
              writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", prefix + ":" + _d_originalLocalName());
          }
      	
          // The flag is read only for non-null values, so after a null instance the property stays
          // set and applies to the next value serialized.
          boolean specialTime = false;
          if (context.getProperty(SPECIAL_TIME) != null) {
        	  	specialTime = true;
        	  	context.removeProperty(SPECIAL_TIME);
          }
          if (instance instanceof Calendar) {
        	  	if (specialTime) {
        	  		writer.writeContent(CalendarConverter.getTimeSpecial((Calendar) instance));
        	  	} else {
        	  		writer.writeContent(CalendarConverter.getTime((Calendar) instance));
        	  	}
          } else if (instance instanceof Date) {
              GregorianCalendar tempCalendar = new GregorianCalendar();
              tempCalendar.setTime((Date) instance);
        	  	if (specialTime) {
        	  		writer.writeContent(CalendarConverter.getTimeSpecial((Calendar)tempCalendar));
        	  	} else {
        	  		writer.writeContent(CalendarConverter.getTime(tempCalendar));
        	  	}
          } else {
        	  	throw new XmlMarshalException("webservices_3123", this.getClass().getName(), instance.getClass().getName());
          }
      }
      // Closes the element on both the nil path and the content path; it is skipped when an
      // unsupported type throws.
      writer.leave();
  }

  /**
   * DOM variant: sets xsi:nil or xsi:type only when the node is an Element, but sets text content
   * on any node type.
   */
  public void serialize(Object instance, Node node, SOAPSerializationContext context) throws MarshalException {
      if (instance == null) {
          if (node.getNodeType() == Node.ELEMENT_NODE) ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      } else {
          Class instanceClass = instance.getClass();
            // Here the flag is removed before the type check, so even an unsupported instance type
            // consumes it.
            boolean specialTime = false;
            if (context.getProperty(SPECIAL_TIME) != null) {
        	  	specialTime = true;
        	  	context.removeProperty(SPECIAL_TIME);
            }
          // isAssignableFrom matches the same classes as instanceof, so GregorianCalendar and
          // other Calendar subclasses take this branch.
          if (calendarClass.isAssignableFrom(instanceClass)) {
              // Unlike the token-writer variant, the "xs" prefix is written as a literal and is
              // not checked against the namespace bindings on the node.
              if (context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE)
                  ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
            	if (specialTime) {
            		SerializationUtil._setNodeContent(CalendarConverter.getTimeSpecial((Calendar) instance), node);
            	} else {
            		SerializationUtil._setNodeContent(CalendarConverter.getTime((Calendar) instance), node);
            	}
          } else if (dateClass.isAssignableFrom(instanceClass)) {
              GregorianCalendar tempCalendar = new GregorianCalendar();
              tempCalendar.setTime((Date) instance);
              if (context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE)
                  ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
            	if (specialTime) {
            		SerializationUtil._setNodeContent(CalendarConverter.getTimeSpecial((Calendar) tempCalendar), node);
            	} else {
            		SerializationUtil._setNodeContent(CalendarConverter.getTime(tempCalendar), node);
            	}
          } else {
              throw new XmlMarshalException("webservices_3123", this.getClass().getName(), instance.getClass().getName());
          }
      }
  }

  public String _d_originalLocalName() {
      return "time";
  }

  /**
   * The target class is compared by identity, so subclasses such as java.sql.Time are rejected
   * even though they extend Date.
   */
  public Object deserialize(Node node, SOAPDeserializationContext context, Class destClass) throws UnmarshalException {
      if (destClass == null) throw new XmlUnmarshalException("webservices_3111");
      if (destClass != calendarClass && destClass != gregorianCalendarClass && destClass != dateClass) 
          throw new XmlUnmarshalException("webservices_3136", destClass.getName(), this.getClass().getName());
      // DOM getAttribute returns an empty string for a missing attribute, so an empty href means
      // the element holds its own value.
      String href = "";
      if (node.getNodeType() == Node.ELEMENT_NODE) {
          href = ((Element) node).getAttribute("href");
          if (href.length() != 0) {
              // An already resolved id returns the cached value. Otherwise node is replaced by the
              // referenced content, and the nil check and text extraction below run on that
              // target.
              href = SchemaConstants.getReference(href);
              if (context.isIdResolved(href)) return context.getIdResolution(href);
              node = context.getIdContent(href);
              if (node == null) throw new XmlUnmarshalException("webservices_3127", href);
          }
          // Any xsi:nil attribute counts as nil here, whatever its value. The null result is
          // cached under the href so that later references to the same id return null directly.
          Attr nil = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
          if (nil != null) {
              if (href.length() != 0) {
                  context.setIdResolution(href, null);
              }
              return null;
          }
      }
      // Empty content is an error rather than null; only an explicit xsi:nil produces null.
      String value = SerializationUtil._getNodeContent(node);
      if (value.length() != 0) {
          Object instance;
          try {
              instance = CalendarConverter.parseTime(value);
          } catch (Exception e) {
              throw new XmlUnmarshalException("webservices_3146", e, destClass.getName(), value, _d_originalUri(), _d_originalLocalName());
          }
          // Calendar and GregorianCalendar targets receive the parsed Calendar itself; a Date
          // target receives Calendar.getTime().
          if (destClass != dateClass) return instance;
          else return ((Calendar) instance).getTime();
      } else {
          throw new XmlUnmarshalException("webservices_3126", this.getClass().getName());
      }
  }

/**
 * Streaming variant: the reader must start on the element's start tag (state 1) and must end on
 * its end tag (state 2).
 */
public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class destClass) throws UnmarshalException {
      if (destClass == null) throw new XmlUnmarshalException("webservices_3111");
      if (destClass != calendarClass && destClass != dateClass && destClass != gregorianCalendarClass) 
          throw new XmlUnmarshalException("webservices_3136", destClass.getName(), this.getClass().getName());

      // the reader has to stand on the element's start tag
      if (reader.getState() != 1) throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
      Attributes attrs = reader.getAttributes();
      String href = attrs.getValue("href");
      // For a reference, this deserializer is registered on the state for the target id and the
      // reader moves past the start tag. The finished value is returned if the target has already
      // been read; otherwise the pending state object is returned.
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
      // The attributes were captured before advancing, so the nil and id checks below still use
      // the start tag's attributes.
      try {
          reader.next();
      } catch (ParserException e) {
          throw new XmlUnmarshalException("webservices_3125", e);
      }
      String nil = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
      // Unlike the DOM variant, nil must hold a true value according to SchemaConstants.isTrue; a
      // false value falls through to normal parsing.
      if (nil != null && SchemaConstants.isTrue(nil)) {
          String id = attrs.getValue("id");
          // Recording null under the element's id lets href references to this element complete
          // with null.
          if (id != null) {
              SOAPDeserializationState ds = context.getStateFor(id);
              ds.setInstance(null);
          }
          return null;
      }
      String value = null;
      try {
          // getValuePassChars collects the character data, and the state check that follows
          // requires the reader to stop on the end tag.
          value = reader.getValuePassChars();
      } catch (ParserException e) {
          throw new XmlUnmarshalException("webservices_3125", e);
      }
      // after the character data the reader has to stand on the end tag
      if (reader.getState() != 2) throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
      if (value.length() != 0) {
          Calendar instance;
          try {
              instance = CalendarConverter.parseTime(value);
          } catch (Exception e) {
              throw new XmlUnmarshalException("webservices_3146", e, destClass.getName(), value, _d_originalUri(), _d_originalLocalName());
          }
          Object object;
          if (destClass != dateClass) {
              object = instance;
          } else {
              object = ((Calendar) instance).getTime();
          }
          // The value is registered under the element's id so that pending href states for that id
          // can complete.
          SOAPDeserializationState ds = null;
          String id = attrs.getValue("id");
          if (id != null) {
              ds = context.getStateFor(id);
              ds.setInstance(object);
          }
          return object;
      } else throw new XmlUnmarshalException("webservices_3126", this.getClass().getName());
  }

  /**
   * Converts attribute or plain text values. There is no nil or empty-content handling, so any
   * failure of parseTime is reported as error 3146.
   */
  public Object deserialize(String value, SOAPDeserializationContext context, Class destClass) throws UnmarshalException {
      if (destClass == null) throw new XmlUnmarshalException("webservices_3111");
      if (destClass != calendarClass && destClass != dateClass && destClass != gregorianCalendarClass) 
          throw new XmlUnmarshalException("webservices_3136", destClass.getName(), this.getClass().getName());

      Calendar instance;
	try {
		instance = CalendarConverter.parseTime(value);
	} catch (Exception e) {
		throw new XmlUnmarshalException("webservices_3146", e, destClass.getName(), value, _d_originalUri(), _d_originalLocalName());
	}
      if (destClass != dateClass) return instance;
      else return ((Calendar)instance).getTime();

  }

	/**
	 * Class constants that the deserializers compare by identity and that the DOM serializer uses
	 * in isAssignableFrom checks.
	 */
	static Class calendarClass = classForName("java.util.Calendar");
	static Class dateClass = classForName("java.util.Date");
	static Class gregorianCalendarClass = classForName("java.util.GregorianCalendar");

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error that static field
   * initializers are allowed to throw.
   */
  static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

  }
