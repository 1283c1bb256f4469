/*
 * Converts between xs:time XML content and the Java types Calendar, GregorianCalendar and Date.
 * Output can be a plain string, content in a token-stream element, or a DOM node, and input can
 * come from a DOM node, a token reader or a raw string. On every write path a non-null value is
 * turned into a Calendar, with a Date wrapped in a new GregorianCalendar. It is then formatted
 * through CalendarConverter, using getTimeSpecial or getTime as chosen by the one-shot
 * SPECIAL_TIME context property. On the read paths the requested class is checked and, where the
 * source carries them, href and xsi:nil are handled. The text is then parsed with
 * CalendarConverter.parseTime, and the result is the Calendar itself or, for Date, its getTime().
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

/**
 * <code>TimeSD</code> is a specific serializer/deserializer of <code>xs:time</code>
 * primitive type.
 * The Java bindings for this type are <code>java.util.Calendar</code>,
 * <code>java.util.GregorianCalendar</code> and <code>java.util.Date</code>.
 */

public class TimeSD extends GeneratedSimpleType {

	/**
	 * context property that selects the special time format for the next serialization;
	 * it is removed once read
	 */
	public static final String SPECIAL_TIME = "specialTime";
	
    /**
     * Default binding with element local name time; the namespace keeps its inherited value.
     */
    public TimeSD()  {
		_d_LocalName = "time";
    }
	
    /**
     * Lets the same converter serve a renamed type; only the name pair changes, while
     * _d_originalLocalName still reports time.
     */
    public TimeSD(String namespace, String name) {
      _d_Namespace = namespace;
      _d_LocalName = name;
    }

    /**
     * Returns only the lexical text, with no XML around it. A null input throws instead of
     * returning the empty initial string, and because that check comes first, a null call leaves
     * the SPECIAL_TIME flag set.
     */
    public String serialize(Object instance, SOAPSerializationContext context) throws MarshalException {
      String dateString = "";
      boolean specialTime = false;
      
      if (instance == null) {
        throw new XmlMarshalException("webservices_3123", "null", "null");
      }
      // Reading and then removing the property makes it a one-shot switch: it affects this call
      // only, and the next serialization goes back to getTime unless the property is set again.
      if (context.getProperty(SPECIAL_TIME) != null) {
    	  specialTime = true;
    	  context.removeProperty(SPECIAL_TIME);
      }
      if (instance instanceof Calendar) {
        if (specialTime) {
        	dateString = CalendarConverter.getTimeSpecial((Calendar)instance);
        } else {
        	dateString = CalendarConverter.getTime((Calendar)instance);
        }
      } else if ( instance instanceof Date) {
        // A Date carries no zone of its own, so the temporary calendar uses the JVM default time
        // zone and locale before formatting.
        GregorianCalendar tempCalendar = new GregorianCalendar();
        tempCalendar.setTime((Date)instance);
        if (specialTime) {
        	dateString = CalendarConverter.getTimeSpecial(tempCalendar);
        } else {
        	dateString = CalendarConverter.getTime(tempCalendar);
        }
      } else {
        // Any other type, including a String holding a time, is rejected with the serializer and
        // offending class names.
        throw  (new XmlMarshalException("webservices_3123", getClass().getName(), instance.getClass().getName()));
      }
      
      return dateString;
    }
	
    /**
     * Writes into the element the writer currently has open, and a null value becomes
     * xsi:nil=true. On that null path the SPECIAL_TIME flag is not consumed.
     */
    public void serialize (Object obj, XMLTokenWriter writer, SOAPSerializationContext ctx) throws MarshalException, java.io.IOException {
      if (obj == null) {        
        writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil","true");
      } else {    
        // serialize type if this is specified
        if (ctx.getTypeUse()) {
          SerializationUtil.setTypeUse(writer,_d_originalLocalName(),_d_originalUri());
          // Clearing typeUse right after writing xsi:type limits it to this one element, so later
          // values are untyped unless the caller sets it again.
          ctx.setTypeUse(false);
        }
        String dateString = "";
        boolean specialTime = false;
        if (ctx.getProperty(SPECIAL_TIME) != null) {
      	  specialTime = true;
      	  ctx.removeProperty(SPECIAL_TIME);
        }
        if (obj instanceof Calendar) {
          if (specialTime) {
          	dateString = CalendarConverter.getTimeSpecial((Calendar)obj);
            writer.writeContent(dateString);
          } else {
        	  dateString = CalendarConverter.getTime((Calendar)obj);
        	  writer.writeContent(dateString);
          }
        } else if (obj instanceof Date) {        
          GregorianCalendar tempCalendar = new GregorianCalendar();
          tempCalendar.setTime((Date)obj);
          if (specialTime) {
          	dateString = CalendarConverter.getTimeSpecial(tempCalendar);
            writer.writeContent(dateString);
          } else {
        	  dateString = CalendarConverter.getTime(tempCalendar);
        	  writer.writeContent(dateString);
          }
        } else {
          throw new XmlMarshalException("webservices_3123", getClass().getName(), obj.getClass().getName());
        }
      }

      // Closes the element in both the nil case and the value case; when the type check throws,
      // leave is never reached.
      writer.leave();
    }
	
    /**
     * DOM counterpart of the writer variant: a null value only marks element nodes as nil, and
     * other node kinds are left untouched.
     */
    public void serialize(Object obj, Node node, SOAPSerializationContext context) throws MarshalException
    {
      if (obj == null){
        if(node.getNodeType() == Node.ELEMENT_NODE){
          ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil","true");
        }
      } else {
        Class cc = obj.getClass();
        boolean specialTime = false;
        String dateString = "";
        if (context.getProperty(SPECIAL_TIME) != null) {
      	  specialTime = true;
      	  context.removeProperty(SPECIAL_TIME);
        }
        // isAssignableFrom also accepts subclasses such as GregorianCalendar; unlike the writer
        // variant, typeUse is read here but never reset.
        if (Calendar.class.isAssignableFrom(cc)) {
          // The xsi:type value is always xs:time, taken from _d_originalLocalName, even when the
          // instance was built with a custom name.
          if (context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE){
            ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type",
                                           "xs:"+_d_originalLocalName());
          }
          if (specialTime) {
        	  dateString = CalendarConverter.getTimeSpecial((Calendar)obj);
          } else {
        	  dateString = CalendarConverter.getTime((Calendar)obj);
          }
          SerializationUtil._setNodeContent(dateString,node);
        }else if (Date.class.isAssignableFrom(cc)){
          GregorianCalendar tempCalendar = new GregorianCalendar();
          tempCalendar.setTime((Date)obj);
          if (context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE){
            ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", 
                                           "xs:"+_d_originalLocalName());
          }
          if (specialTime) {
        	  dateString = CalendarConverter.getTimeSpecial(tempCalendar);
          } else {
        	  dateString = CalendarConverter.getTime(tempCalendar);
          }
          SerializationUtil._setNodeContent(dateString,node);
        }else{
          throw new XmlMarshalException("webservices_3123", getClass().getName(), obj.getClass().getName());
        }
       }
    }
	
    /**
     * Fixed to time regardless of the constructor's name, so type attributes and error messages
     * name the base schema type.
     */
    @Override
    public String _d_originalLocalName() {
       return "time";
    }
    
    /**
     * jClass is compared by identity, so only the three exact classes pass, and any other Calendar
     * subclass is rejected.
     */
    public Object deserialize(Node node, SOAPDeserializationContext context, Class jClass) throws UnmarshalException {        
       String retValue;
       Calendar instance;

       if (jClass == null) {
         throw new XmlUnmarshalException("webservices_3111");
       }
       if (jClass != Calendar.class &&
           jClass != GregorianCalendar.class &&
           jClass != Date.class) {
         throw new XmlUnmarshalException("webservices_3136", jClass.getName(), getClass().getName());
       }
       String reference = "";
       // href and xsi:nil are examined only on element nodes; any other node goes straight to
       // reading its text content.
       if (node.getNodeType() == Node.ELEMENT_NODE) {
         reference = ((Element)node).getAttribute("href");
         if (reference.length() != 0) {
           reference = SchemaConstants.getReference(reference);
           // An id that is already resolved returns the cached object, which is null when the
           // target was nil.
           if (context.isIdResolved(reference)) {
             return context.getIdResolution(reference);
           }
           // The referenced element replaces node, so the nil check and the content read below
           // apply to the target rather than the referring element.
           node = context.getIdContent(reference);
           if (node == null) {
             throw new XmlUnmarshalException("webservices_3127", reference);
           }
         }
         Attr attr = ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance","nil");
         if (attr != null && SchemaConstants.isTrue(attr.getValue())) {
           if (reference.length() != 0) {
             context.setIdResolution(reference,null);
           }
           return null;
         }
       }
       retValue = SerializationUtil._getNodeContent(node);
       // Empty content is not treated as nil: it skips this block and reaches the error thrown
       // after it.
       if (retValue.length() != 0) {
         try{
           instance = CalendarConverter.parseTime(retValue);
         }catch(Exception ex) {
           throw new XmlUnmarshalException("webservices_3146", ex, jClass.getName(), retValue, _d_originalUri(), _d_originalLocalName());
         }

         // Calendar and GregorianCalendar requests both receive the parsed calendar, while Date
         // receives its instant through getTime().
         if (jClass != Date.class) {
           return instance;
         } else {
           return instance.getTime();
         }
       }
       throw new XmlUnmarshalException("webservices_3126",getClass().getName());
     }
	
    /**
     * Streaming variant that starts on this element's start tag. It returns the parsed value, null
     * for nil, or, for an href whose target is not yet complete, the deserialization state itself.
     */
    public Object deserialize (XMLTokenReader reader, SOAPDeserializationContext ctx, Class jClass) throws UnmarshalException {        
      String retValue;
      Calendar instance;

      if (jClass == null) {
        throw new XmlUnmarshalException("webservices_3111");
      }
      if (jClass != Calendar.class &&
          jClass != Date.class &&
          jClass != GregorianCalendar.class) {
        throw new XmlUnmarshalException("webservices_3136", jClass.getName(), getClass().getName());
      }
      // reader must be positioned on the start tag
      if (reader.getState() != 1) {
        throw new XmlUnmarshalException("webservices_3122",_d_originalUri(), _d_originalLocalName());
      }
      // Attributes are captured while still on the start tag, and href, xsi:nil and id are all
      // read from this captured set after the reader advances.
      Attributes attrs = reader.getAttributes();
      String reference = attrs.getValue("href");
      if (reference != null) {
       reference = SchemaConstants.getReference(reference);
        // The shared state for the referenced id is given this deserializer and the target class,
        // and the referring element's own content is then skipped.
        SOAPDeserializationState state = ctx.getStateFor(reference);
        state.setDeserializer(this,jClass);
        try{
          reader.next();				// skip simple data;
          reader.passChars();
        }catch (ParserException ex) {
          throw new XmlUnmarshalException("webservices_3125", ex);
        }

        // If the referenced value is already complete it is returned; otherwise the caller
        // receives the state object in its place.
        if (state.isComplete()) {
          return state.getInstance();
        } else {
          return state;
        }
      }
      try{
        reader.next();
      }catch (ParserException ex) {
        throw new XmlUnmarshalException("webservices_3125", ex);
      }	
      String nil = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance","nil");
      if (nil != null && SchemaConstants.isTrue(nil)) {
        // A nil element that has an id records null as the instance of that id's state.
        String id = attrs.getValue("id");
        if (id != null) {
          SOAPDeserializationState state = ctx.getStateFor(id);
          state.setInstance(null);
        }
        return null;
      }
      try{
        retValue = reader.getValuePassChars();
      }catch (ParserException ex) {
        throw new XmlUnmarshalException("webservices_3125", ex);
      }
      // reader must now be positioned on the end tag
      if (reader.getState() != 2) {
        throw new XmlUnmarshalException("webservices_3122",_d_originalUri(), _d_originalLocalName());
      }
      // Formula evaluation runs before the empty check, so the empty check and parseTime see the
      // evaluated text.
      if(ctx.getProperty("FormulaUse")!=null){
        retValue = SerializationUtil.evaluateFormula(ctx,retValue);
      }
      if (retValue.length() == 0) {
        throw new XmlUnmarshalException("webservices_3126",getClass().getName());
      }
      try{
    	// parse the time
        instance = CalendarConverter.parseTime(retValue);
      }catch(Exception ex) {
        throw new XmlUnmarshalException("webservices_3146", ex, jClass.getName(), retValue, _d_originalUri(), _d_originalLocalName());
      }

      Object parsedValue=null;
      if (jClass != Date.class) {
        parsedValue=instance;
      } else {
        parsedValue=instance.getTime();
      }
      // Storing the parsed value under the element's id gives that id's shared state its instance;
      // without an id nothing is recorded.
      SOAPDeserializationState dstate = null;
      String id = attrs.getValue("id");
      if (id != null) {
        dstate = ctx.getStateFor(id);
        dstate.setInstance(parsedValue);
      }
      return parsedValue;
    }
	
    /**
     * Parses a bare lexical value with no href, nil or empty handling: any value goes straight to
     * parseTime, and any exception it throws is wrapped together with the value and the type name.
     */
    public Object deserialize(String value,SOAPDeserializationContext ctx,Class jClass) throws UnmarshalException {        
      Calendar instance;

      if (jClass == null) {
        throw new XmlUnmarshalException("webservices_3111");
      }
      if (jClass != Calendar.class &&
          jClass != Date.class &&
          jClass != GregorianCalendar.class) {
        throw new XmlUnmarshalException("webservices_3136", jClass.getName(), getClass().getName());
      }

      try{
          instance = CalendarConverter.parseTime(value);
      }catch(Exception ex) {
          throw new XmlUnmarshalException("webservices_3146", ex, jClass.getName(), value, _d_originalUri(), _d_originalLocalName());
      }
      Object parsedValue = null;
      if (jClass != Date.class) {
          parsedValue=instance;
      } else {
          parsedValue=instance.getTime();
      }
      return parsedValue;
    }

}
