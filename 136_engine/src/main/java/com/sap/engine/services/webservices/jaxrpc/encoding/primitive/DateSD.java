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

/**
 * <code>date</code> serializer-deserializer. Supports deserialization into
 * the following supported Java types: <code>java.util.Calendar</code>,
 * <code>java.util.GregorianCalendar</code>, <code>java.util.Date</code> and
 * <code>java.sql.Date</code>.
 *
 */

public class DateSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType {

  /**
   * Converts the given object to a <code>date</code>.
   * @param obj The <code>Object</code> to be converted.
   * @param context The <code>SOAPSerializationContext</code> that will be used
   *    for gaining information for serialization.
   * @return A <code>String</code> representing the serialized value.
   * @throws MarshalException Thrown if <code>obj</code> is neither
   *    <code>Calendar</code> nor <code>Date</code> instance.
   */
  public String serialize(Object obj, SOAPSerializationContext context)
        throws MarshalException {
    // Calendar is checked first; java.sql.Date is a subclass of java.util.Date, so its branch must
    // come before the java.util.Date branch.
    if (obj instanceof Calendar) {
      return CalendarConverter.getDate((Calendar) obj);
    } else if (obj instanceof Date) {
      // A new GregorianCalendar uses the default time zone and locale, so the date written depends
      // on that zone for the given instant.
      GregorianCalendar calendar = new GregorianCalendar();
      calendar.setTime((java.util.Date) obj);

      return CalendarConverter.getDate(calendar);
    } else if (obj instanceof java.util.Date) {
      GregorianCalendar tempCalendar = new GregorianCalendar();
      tempCalendar.setTime((java.util.Date) obj);

      return CalendarConverter.getDate(tempCalendar);
    }
    // Reached for any other type; a null obj fails here on getClass() rather than with a marshal
    // error.
    throw new XmlMarshalException("webservices_3123", getClass().getName(), obj.getClass().getName());
  }

  /**
   * Serializes the given object in an XML output.
   * @param obj The <code>Object</code> being serialized.
   * @param xmlWriter An internal interface that allows working directly with
   *    the serialization mechanism.
   * @param context The <code>SOAPSerializationContext</code> that will be used
   *    for gaining information for serialization.
   * @throws MarshalException Thrown if there is an error serializing.
   */
  public void serialize(Object obj, XMLTokenWriter xmlWriter, SOAPSerializationContext context)
        throws MarshalException, IOException {
    // A null value is written as xsi:nil="true" with no content and no xsi:type.
    if (obj == null) {
      xmlWriter.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    } else {
      // When type use is on, the xsi:type attribute is written before the content, reusing an
      // existing prefix for the schema namespace or binding "xs" if none is bound.
      if (context.getTypeUse()) {
        String prefix = xmlWriter.getPrefixForNamespace(_d_originalUri());
        if (prefix == null) {
          prefix = "xs";
          xmlWriter.setPrefixForNamespace(prefix, _d_originalUri());
        }
        xmlWriter.writeAttribute(
          "http://www.w3.org/2001/XMLSchema-instance", "type", prefix + ":" + _d_originalLocalName());
      }

      if (obj instanceof Calendar) {
        xmlWriter.writeContent(CalendarConverter.getDate((Calendar) obj));
      } else if (obj instanceof Date) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime((java.util.Date) obj);

        xmlWriter.writeContent(CalendarConverter.getDate(calendar));
      } else if (obj instanceof java.util.Date) {
        GregorianCalendar tempCalendar = new GregorianCalendar();
        tempCalendar.setTime((java.util.Date) obj);

        xmlWriter.writeContent(CalendarConverter.getDate(tempCalendar));
      } else {
        throw new XmlMarshalException("webservices_3123", getClass().getName(), obj.getClass().getName());
      }
    }

    // leave() runs for both the nil and the value case, closing the element either way.
    xmlWriter.leave();
  }

  /**
   * Inserts an XML representation of the given object as the content
   * of the given node.
   * @param obj The <code>Object</code> to be serialized.
   * @param node The <code>Node</code> to be initialized.
   * @param context The <code>SOAPSerializationContext</code> that will be used
   *    for gaining information for serialization.
   * @throws MarshalException Thrown if it is impossible to serialize onto
   *    the given node.
   */
  public void serialize(Object obj, Node node, SOAPSerializationContext context)
        throws MarshalException {
    // For null, the nil attribute is set only on element nodes; other node types are left
    // unchanged.
    if (obj == null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        ((Element) node).setAttributeNS(
          "http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
    } else {
      Class oClass = obj.getClass();

      // Class objects are cached in static fields on first use; concurrent first calls may load
      // them twice, which gives the same result.
      Class cls = calendarClass;

      if (cls == null) {
        cls = calendarClass = loadClass("java.util.Calendar");
      }

      if (cls.isAssignableFrom(oClass)) {
        if (context.getTypeUse() && (node.getNodeType() == Node.ELEMENT_NODE)) {
          ((Element) node).setAttributeNS(
            "http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
        }

        // In this branch xsi:type is written for Calendar, as in the Date branches below.
        SerializationUtil._setNodeContent(CalendarConverter.getDate((Calendar) obj), node);
      } else {
        // java.sql.Date is tested before java.util.Date, because java.util.Date would also match
        // it.
        Class cls1 = sqlDateClass;

        if (cls1 == null) {
          cls1 = sqlDateClass = loadClass("java.sql.Date");
        }

        if (cls1.isAssignableFrom(oClass)) {
          GregorianCalendar calendar = new GregorianCalendar();
          calendar.setTime((java.util.Date) obj);

          if (context.getTypeUse() && (node.getNodeType() == Node.ELEMENT_NODE)) {
            ((Element) node).setAttributeNS(
              "http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
              "xs:" + _d_originalLocalName());
          }

          SerializationUtil._setNodeContent(CalendarConverter.getDate(calendar), node);
        } else {
          Class cls2 = utilDateClass;

          if (cls2 == null) {
            cls2 = utilDateClass = loadClass("java.util.Date");
          }

          if (cls2.isAssignableFrom(oClass)) {
            GregorianCalendar tempCalendar = new GregorianCalendar();
            tempCalendar.setTime((java.util.Date) obj);

            if (context.getTypeUse() && (node.getNodeType() == Node.ELEMENT_NODE)) {
              ((Element) node).setAttributeNS(
                "http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
                "xs:" + _d_originalLocalName());
            }

            SerializationUtil._setNodeContent(
              CalendarConverter.getDate(tempCalendar), node);
          } else {
            // Any type other than Calendar, java.sql.Date or java.util.Date is rejected.
            throw new XmlMarshalException("webservices_3123", getClass().getName(), obj.getClass().getName());
          }
        }
      }
    }
  }

  /**
   * @return The original local name of this class, which is
   *    "<code>date</code>".
   */
  public String _d_originalLocalName() {
    return "date";
  }

  /**
   * Converts the given node content to a <code>Calendar</code> object.
   * @param node The <code>Node</code> to be parsed.
   * @param context The <code>SOAPDeserializationContext</code> that will be
   *    used for gaining information for deserialization.
   * @param resultClass The <code>Class</code> type that this deserializer<br>
   *    will gain. Supported service-endpoint interface types are: the<br>
   *    <code>java.util.Calendar</code>, <code>java.util.GregorianCalendar</code>,<br>
   *    <code>java.util.Date</code> and <code>java.sql.Date</code>.
   * @return The deserialized <code>Object</code> instance. If <code>resultClass</code><br>
   *    is <code>java.util.Date</code> or <code>java.sql.Date</code>, the<br>
   *    returned instance will be of the required type.
   * @throws UnmarshalException Thrown if it is impossible to deserialize from<br>
   *    the given node or <code>resultClass</code> is not a supported class.
   */
  public Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass)
        throws UnmarshalException {
    // A null resultClass is rejected at once; an unsupported non-null class falls through to the
    // error at the end.
    if (resultClass != null) {
      Class cls = calendarClass;

      if (cls == null) {
        cls = calendarClass = loadClass("java.util.Calendar");
      }

      // Only the exact classes Calendar, java.util.Date, java.sql.Date and GregorianCalendar pass;
      // subclasses do not.
      if ((resultClass == cls) ||
          (resultClass == ((utilDateClass == null) ?
            (utilDateClass = loadClass("java.util.Date")) : utilDateClass)) ||
          (resultClass == ((sqlDateClass == null) ?
            (sqlDateClass = loadClass("java.sql.Date")) : sqlDateClass)) ||
          (resultClass == ((gregorianCalendarClass == null) ?
            (gregorianCalendarClass = loadClass("java.util.GregorianCalendar")) :
              gregorianCalendarClass))
      ) {
        // An empty href means no reference, and the nil check below uses it to tell whether a
        // resolution must be recorded.
        String href = "";

        if (node.getNodeType() == Node.ELEMENT_NODE) {
          href = ((Element) node).getAttribute("href");
          if (href.length() != 0) {
            // A resolved id returns the cached instance directly, which may be null if the
            // referenced element was nil; it is not converted to resultClass.
            href = SchemaConstants.getReference(href);
            if (context.isIdResolved(href)) {
              return context.getIdResolution(href);
            }

            // The reference is followed by swapping node for the referenced content, and the nil
            // check and parsing then apply to that node.
            node = context.getIdContent(href);
            if (node == null) {
              throw new XmlUnmarshalException("webservices_3127", href);
            }
          }

          Attr nil = ((Element) node).getAttributeNodeNS(
            "http://www.w3.org/2001/XMLSchema-instance", "nil");

          // The value of xsi:nil is checked, so nil="false" goes on to parse.
          if (nil != null && SchemaConstants.isTrue(nil.getValue())) {
            if (href.length() != 0) {
              context.setIdResolution(href, null);
            }
            return null;
          }
        }

        // Empty content is an error, not null; only xsi:nil gives null.
        String value = SerializationUtil._getNodeContent(node);

        if (value.length() != 0) {
          Calendar result;

          try {
            // Any parse failure is wrapped together with the value and the target class.
            result = CalendarConverter.parseDate(value);
          } catch (Exception e) {
            throw new XmlUnmarshalException("webservices_3146", e,
              resultClass.getName(), value, _d_originalUri(), _d_originalLocalName());
          }

          // Calendar and GregorianCalendar requests both get the parsed Calendar; only the two
          // Date types are converted, and java.sql.Date keeps the same millisecond value.
          if (resultClass == ((sqlDateClass == null) ?
                (sqlDateClass = loadClass("java.sql.Date")) : sqlDateClass))
          {
            return new Date(result.getTime().getTime());
          } else if (resultClass == ((utilDateClass == null) ?
                (utilDateClass = loadClass("java.util.Date")) : utilDateClass))
          {
            return result.getTime();
          }

          return result;
        } else {
          throw new XmlUnmarshalException("webservices_3126", getClass().getName());
        }
      }
    } else {
      throw new XmlUnmarshalException("webservices_3111");
    }

    // Reached only when resultClass is non-null but not one of the supported types.
    throw new XmlUnmarshalException("webservices_3136",
      resultClass.getName(), getClass().getName());
  }

  /**
   * Deserializes an XML input into a <code>java.lang.Object</code> value.
   * @param xmlReader An internal interface that allows working directly with
   *    the serialization mechanism.
   * @param context The <code>SOAPDeserializationContext</code> that will be
   *    used for gaining information for deserialization.
   * @param resultClass The <code>Class</code> type that this deserializer will<br>
   *    gain. Supported service-endpoint interface types are: the <code>java.util.Calendar</code>,<br>
   *    <code>java.util.GregorianCalendar</code>, <code>java.util.Date</code> and<br>
   *    <code>java.sql.Date</code>.
   * @return The deserialized <code>Object</code> instance. If <code>resultClass</code><br>
   *    is <code>java.util.Date</code> or <code>java.sql.Date</code>, the returned<br>
   *    instance will be of the required type.
   * @throws UnmarshalException Thrown if it is impossible to deserialize from<br>
   *    the given node or <code>resultClass</code> is not a supported class.
   */
  public Object deserialize(XMLTokenReader xmlReader, SOAPDeserializationContext context, Class resultClass)
        throws UnmarshalException {
    if (resultClass != null) {
      Class cls = calendarClass;

      if (cls == null) {
        cls = calendarClass = loadClass("java.util.Calendar");
      }

      if ((resultClass == cls) ||
          (resultClass == ((utilDateClass == null) ?
            (utilDateClass = loadClass("java.util.Date")) : utilDateClass)) ||
          (resultClass == ((gregorianCalendarClass == null) ?
            (gregorianCalendarClass = loadClass("java.util.GregorianCalendar")) :
              gregorianCalendarClass)) ||
          (resultClass == ((sqlDateClass == null) ?
            (sqlDateClass = loadClass("java.sql.Date")) : sqlDateClass))
      ) {
        // STAGE: check first next xmlReader event (1 = START TAG)
        if (xmlReader.getState() == 1) {
          // first next xmlReader event is START TAG (as it should)
          Attributes attributes = xmlReader.getAttributes();
          // With href, the state for the referenced id gets this deserializer, so the referenced
          // element can be decoded later with the same resultClass.
          String reference = attributes.getValue("href");
          if (reference != null) {
            reference = SchemaConstants.getReference(reference);
            SOAPDeserializationState state = context.getStateFor(reference);
            state.setDeserializer(this, resultClass);

            try {
              xmlReader.next();
            } catch (ParserException pe) {
              throw new XmlUnmarshalException("webservices_3125", pe);
            }
            // A pending state is returned instead of a value while the referenced element has not
            // been read yet; callers must handle both kinds of return.
            if (state.isComplete()) {
              // object instance is ready
              return state.getInstance();
            } else {
              // object instance is NOT ready
              return state;
            }
          } else {
            // STAGE: call next() to forward the parsed stream
            try {
              // The reader is moved past the start tag before the nil check, so a nil element is
              // consumed up to its content.
              xmlReader.next();
            } catch (ParserException pe) {
              throw new XmlUnmarshalException("webservices_3125", pe);
            }

            String nil = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
            // As in the node form, the nil value is checked here, so nil="false" goes on to
            // parse.
            if (nil != null && SchemaConstants.isTrue(nil)) {
              // nil element - ensure that no further processing is done
              String id = attributes.getValue("id");
              // A nil element with an id records null so that references to it resolve.
              if (id != null) {
                SOAPDeserializationState state = context.getStateFor(id);
                state.setInstance(null);
              }
              return null;
            }

            String value = null;
            try {
              value = xmlReader.getValuePassChars();
            } catch (ParserException pe) {
              throw new XmlUnmarshalException("webservices_3125", pe);
            }

            // next xmlReader event should be END TAG (2)
            if (xmlReader.getState() == 2) {

              // Empty text between start and end tags is an error.
              if (value.length() != 0) {
                // actual deserialization
                Calendar result;

                try {
                  result = CalendarConverter.parseDate(value);
                } catch (Exception e) {
                  throw new XmlUnmarshalException("webservices_3146", e,
                    resultClass.getName(), value, _d_originalUri(),
                    _d_originalLocalName());
                }

                Object resultObj;

                if (resultClass == ((sqlDateClass == null) ?
                      (sqlDateClass = loadClass("java.sql.Date")) : sqlDateClass))
                {
                  resultObj = new Date(result.getTime().getTime());
                } else if (resultClass == ((utilDateClass == null) ?
                      (utilDateClass = loadClass("java.util.Date")) : utilDateClass))
                {
                  resultObj = result.getTime();
                } else {
                  resultObj = result;
                }

                // STAGE: register (if necessary)
                SOAPDeserializationState state = null;
                // The converted instance, not the raw Calendar, is registered under id, so hrefs
                // resolve to the requested type.
                String id = attributes.getValue("id");
                if (id != null) {
                  state = context.getStateFor(id);
                  state.setInstance(resultObj);
                }
                return resultObj;
              } else {
                throw new XmlUnmarshalException("webservices_3126", getClass().getName());
              }
            } else {
              throw new XmlUnmarshalException("webservices_3122",
                _d_originalUri(), _d_originalLocalName());
            }
          }
        } else {
          // first next xmlReader event should be START TAG (but it isn't)
          throw new XmlUnmarshalException("webservices_3122",
            _d_originalUri(), _d_originalLocalName());
        }
      }
    } else {
      throw new XmlUnmarshalException("webservices_3111");
    }

    throw new XmlUnmarshalException("webservices_3136",
      resultClass.getName(), getClass().getName());
  }

  /**
   * Converts the given <code>String</code> to a <code>Calendar</code> object.
   * @param value The <code>String</code> representing a date value.
   * @param context The <code>SOAPDeserializationContext</code> that will be used
   *    for gaining information for deserialization.
   * @param resultClass The <code>Class</code> type that this deserializer will<br>
   *    gain. Supported service-endpoint interface types are: the <code>java.util.Calendar</code>,<br>
   *    <code>java.util.GregorianCalendar</code>, <code>java.util.Date</code> and <code>java.sql.Date</code>.
   * @return The deserialized <code>Object</code> instance. If <code>resultClass</code><br>
   *    is <code>java.util.Date</code> or <code>java.sql.Date</code> the returned<br>
   *    instance will be in the required type.
   * @throws UnmarshalException Thrown if it is impossible to deserialize from<br>
   *    the given value or <code>resultClass</code> is not a supported class.
   */
  public Object deserialize(String value, SOAPDeserializationContext context,
        Class resultClass) throws UnmarshalException {
    if (resultClass != null) {
      Class cls = calendarClass;

      if (cls == null) {
        cls = calendarClass = loadClass("java.util.Calendar");
      }

      if ((resultClass == cls) ||
          (resultClass == ((utilDateClass == null) ?
            (utilDateClass = loadClass("java.util.Date")) : utilDateClass)) ||
          (resultClass == ((gregorianCalendarClass == null) ?
            (gregorianCalendarClass = loadClass("java.util.GregorianCalendar")) :
            gregorianCalendarClass)) ||
          (resultClass == ((sqlDateClass == null) ?
            (sqlDateClass = loadClass("java.sql.Date")) : sqlDateClass))
      ) {
        Calendar result;

        try {
          // No empty-string or null check is made here; such input is left to parseDate and comes
          // back as the parse error.
          result = CalendarConverter.parseDate(value);
        } catch (Exception e) {
          throw new XmlUnmarshalException("webservices_3146", e,
            resultClass.getName(), value, _d_originalUri(),
            _d_originalLocalName());
        }

        Object resultObj;

        if (resultClass == ((sqlDateClass == null) ?
              (sqlDateClass = loadClass("java.sql.Date")) : sqlDateClass))
        {
          resultObj = new Date(result.getTime().getTime());
        } else if (resultClass == ((utilDateClass == null) ?
              (utilDateClass = loadClass("java.util.Date")) : utilDateClass))
        {
          resultObj = result.getTime();
        } else {
          resultObj = result;
        }

        return resultObj;
      }
    } else {
      throw new XmlUnmarshalException("webservices_3111");
    }

    throw new XmlUnmarshalException("webservices_3136",
      resultClass.getName(), getClass().getName());
  }

  /**
   * A missing core class becomes an Error, not a checked exception, since these JDK classes are
   * expected to be present.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // Lazily loaded classes of the supported Java types.
  static Class calendarClass;
  static Class sqlDateClass;
  static Class utilDateClass;
  static Class gregorianCalendarClass;
}
