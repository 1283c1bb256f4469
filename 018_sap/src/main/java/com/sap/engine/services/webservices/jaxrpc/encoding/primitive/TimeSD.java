/*
 * Converts between Java Calendar or Date values and the XML Schema time text for SOAP encoding: it
 * writes to a String, a token writer or a DOM node, and reads from a DOM node, a token reader or a
 * plain String. Each serializer looks up the SPECIAL_TIME context property. When it is set, the
 * serializer uses CalendarConverter.getTimeSpecial instead of getTime and removes the property, so
 * it applies to one value only. Deserializers accept exactly Calendar, GregorianCalendar or Date
 * as the target class and parse with CalendarConverter.parseTime. The DOM and reader paths also
 * follow href references and xsi:nil, and share resolved values with the context by id.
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
 * Serialization/Deserialization utility for element of type 'time' (XML Schema)
 *
 */
public class TimeSD extends GeneratedSimpleType {
    
    
  /**
   * Context property key; any non-null value under it selects the special time format for the next
   * value serialized, after which the serializer removes it.
   */
  static final public String SPECIAL_TIME = "specialTime";
  
  /**
   * Only the local name is set here; the namespace keeps whatever the superclass gives it.
   */
  public TimeSD() {
    _d_LocalName = "time";
  }

  /**
   * Lets the same converter be registered under another element name, while _d_originalLocalName
   * still reports "time".
   */
  public TimeSD(String namespace, String localName) {
    this._d_Namespace = namespace;
    this._d_LocalName = localName;
  }
  
  /**
   * Returns the lexical text instead of writing it; a null instance throws webservices_3123 here,
   * while the writer and node overloads emit xsi:nil instead.
   */
  public java.lang.String serialize(Object instance, SOAPSerializationContext context) throws MarshalException {
    
    java.lang.String result = null;
    
    // Initialize
    if (instance == null) throw new XmlMarshalException("webservices_3123", this.getClass().getName(), "null");
    boolean special = false;
    Object temp_special = context.getProperty(SPECIAL_TIME);
    if (temp_special != null) {
      special = true;
      // Removing the flag makes it one-shot: a following call formats with getTime unless the
      // caller sets the property again.
      context.removeProperty(SPECIAL_TIME);
    }
    
    if (instance instanceof Calendar) {    
      if (special) {
        result = CalendarConverter.getTimeSpecial((Calendar) instance);
      }
      else {
          result = CalendarConverter.getTime((Calendar) instance);
      }
    }
    else if (instance instanceof Date) {
      // A Date is wrapped in a GregorianCalendar built with the JVM default time zone, so the
      // written time of day depends on that zone.
      GregorianCalendar tempCalendar = new GregorianCalendar();
      tempCalendar.setTime((Date) instance);                    
      if (special) {
        
        result = CalendarConverter.getTimeSpecial(tempCalendar);
      }
      else {
          
          result = CalendarConverter.getTime(tempCalendar);      
      }      
    }
    else throw new XmlMarshalException("webservices_3123", this.getClass().getName(), instance.getClass().getName());
    
    return result;    
  }
  
  /**
   * Writes the value as content of the current element; a null instance becomes xsi:nil="true" and
   * writes no content.
   */
  public void serialize(Object instance, XMLTokenWriter xw, SOAPSerializationContext context) throws MarshalException, IOException {

    if (instance == null) {
      xw.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    } // if null
    else {
      
      if (context.getTypeUse()) {
        SerializationUtil.setTypeUse(xw, _d_originalLocalName(), _d_originalUri());
        // Clearing the flag after writing xsi:type once keeps later values written with the same
        // context from repeating the type attribute.
        context.setTypeUse(false);
      } // if type use
      // In this overload the SPECIAL_TIME property is only read and removed for a non-null
      // instance, so after a nil value it stays set for the next one.
      boolean special = false;
      Object temp_special = context.getProperty(SPECIAL_TIME);
      if (temp_special != null) {
        special = true;
        context.removeProperty(SPECIAL_TIME);
      }      
            
      if (instance instanceof Calendar) {        
        if (special) {
          
          xw.writeContent(CalendarConverter.getTimeSpecial((Calendar) instance));
        }
        else {
          
          xw.writeContent(CalendarConverter.getTime((Calendar) instance));
        }
      }
      else if (instance instanceof Date) {
        GregorianCalendar tempCalendar = new GregorianCalendar();
        tempCalendar.setTime((Date) instance);                    
        if (special) {
          
          xw.writeContent(CalendarConverter.getTimeSpecial(tempCalendar));
        }
        else {
          
          xw.writeContent(CalendarConverter.getTime(tempCalendar));
        }      
      
      }
      else throw new XmlMarshalException("webservices_3123", this.getClass().getName(), instance.getClass().getName());
      
    } // else not null
    
    // Reached after both the nil branch and the content branch; an unsupported instance type
    // throws before this call.
    xw.leave();
    return;    
      
  }
  
  /**
   * DOM variant; for a null instance the nil attribute is only set when the node is an element,
   * and any other node type gets nothing.
   */
  public void serialize(Object instance, Node node, SOAPSerializationContext context) throws MarshalException {
    
    if (instance == null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        ((org.w3c.dom.Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      } // if element node
    } // if null
    else {
      Class objClass = instance.getClass();
      
      // Initialize
      boolean special = false;
      Object temp_special = context.getProperty(SPECIAL_TIME);
      if (temp_special != null) {
        special = true;
        context.removeProperty(SPECIAL_TIME);
      }
      
      // isAssignableFrom accepts subclasses of Calendar and Date, matching the instanceof tests of
      // the other overloads.
      if (Calendar.class.isAssignableFrom(objClass)) {
          
        // Writes xsi:type with a fixed "xs:" prefix; unlike the token-writer overload, the
        // type-use flag in the context is left set.
        if (context.getTypeUse() && (node.getNodeType() == Node.ELEMENT_NODE)) {
           ((org.w3c.dom.Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
        } // if is type use
          
        if (special) {
          
          SerializationUtil._setNodeContent(CalendarConverter.getTimeSpecial((Calendar) instance), node);
        }
        else {          
          SerializationUtil._setNodeContent(CalendarConverter.getTime((Calendar) instance), node);
        }
        
      }
      else if (Date.class.isAssignableFrom(objClass)) {
        GregorianCalendar tempCalendar = new GregorianCalendar();
        tempCalendar.setTime((Date) instance);
        
        if (context.getTypeUse() && (node.getNodeType() == Node.ELEMENT_NODE)) {
          ((org.w3c.dom.Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
        }
        
        if (special) {
          
          SerializationUtil._setNodeContent(CalendarConverter.getTimeSpecial((tempCalendar)), node);
        }
        else {          
          SerializationUtil._setNodeContent(CalendarConverter.getTime((tempCalendar)), node);
        
        }
      } // if
      else {
        throw new XmlMarshalException("webservices_3123", this.getClass().getName(), instance.getClass().getName());
      }
   } // else not null
    
    return;     
  } 
    
  /**
   * Fixed to "time", so xsi:type and error messages name the schema type even when the constructor
   * was given another local name.
   */
  @Override
  public String _d_originalLocalName() {    
    return "time";    
  }
  
  
  public Object deserialize(Node node, SOAPDeserializationContext context, Class instanceClass) throws UnmarshalException {    
  
     // Initialize vars
    if (instanceClass == null) throw new XmlUnmarshalException("webservices_3111");    
    // Exact class comparison, so a subclass of Calendar or Date as the target class is rejected
    // with webservices_3136.
    if (instanceClass != Calendar.class && instanceClass != GregorianCalendar.class && instanceClass != Date.class) {
      throw new XmlUnmarshalException("webservices_3136", instanceClass.getName(), this.getClass().getName());
    }  
    Object result = null;  
    String value = "";
    String href = "";    
    
    if( node.getNodeType() == Node.ELEMENT_NODE ) {
      // DOM getAttribute returns an empty string for a missing attribute, which is why the check
      // below tests length rather than null.
      href = ((Element) node).getAttribute("href");
      if (href.length() != 0) {
        href = SchemaConstants.getReference(href);
        // An already resolved reference returns the cached object, which is null when the
        // referenced element was nil.
        if (context.isIdResolved(href)) return context.getIdResolution(href);
        // resolve the referenced content
        node = context.getIdContent(href);
        if (node == null) throw new XmlUnmarshalException("webservices_3127", href);
        
      } // if href
      // The nil test runs on the node the href led to, so a reference to a nil element also yields
      // null.
      Attr nilAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");    
      if (nilAttr != null && SchemaConstants.isTrue(nilAttr.getValue())) {
        // Caching null for the reference lets later references to the same id return at once
        // without reading the node again.
        if (href.length() != 0) context.setIdResolution(href, null);        
        return null;
      }      
    } // if node type is element
      
    // get node value   
    value = SerializationUtil._getNodeContent(node);
        
    // An element with no text and no xsi:nil fails here rather than inside the parser.
    if (value.length() == 0) throw new XmlUnmarshalException("webservices_3126", this.getClass().getName());
    
    
    Calendar temp = null;
    try {     
      temp = CalendarConverter.parseTime(value);
    }
    catch (Exception e) {              
      throw new XmlUnmarshalException("webservices_3146", e, instanceClass.getName(), value, this._d_originalUri(), this._d_originalLocalName());
    }
    // Calendar and GregorianCalendar targets receive the parsed Calendar itself; only a Date
    // target is converted through getTime().
    if (instanceClass != Date.class) {
        result = temp;
    }
    else {
      result = ((Calendar) temp).getTime();
    }

        
    return result;
  }
  
  /**
   * Streaming variant; the reader must start on the start tag and, for an inline value, is left on
   * the end tag after the content.
   */
  public Object deserialize(XMLTokenReader xr, SOAPDeserializationContext context, Class clazz) throws UnmarshalException {
        
    // Initialize varibales
    Object result = null;  
    SOAPDeserializationState state = null;    
    if (clazz == null) throw new XmlUnmarshalException("webservices_3111");
    if (((clazz != Calendar.class)) && (clazz != Date.class) && (clazz != GregorianCalendar.class)) {
      throw new XmlUnmarshalException("webservices_3136", clazz.getName(), this.getClass().getName());
    }
    // reader must be positioned on the start tag
    if (xr.getState() != 1) throw new XmlUnmarshalException("webservices_3122", this._d_originalUri(), this._d_originalLocalName());    
    
    
    // Get attributes of the START TAG (also resolve href reference)
    Attributes attrs = xr.getAttributes();
    // The start tag's attributes are taken before the reader is advanced, and the later nil and id
    // lookups use this same object.
    String href = attrs.getValue("href");
    
    if (href != null) {        
      href = SchemaConstants.getReference(href);
      // deserialize reference
      state = context.getStateFor(href);
      // For a reference, this deserializer and the target class are attached to the state for the
      // referenced id. The call returns the finished instance if that id is already complete,
      // otherwise the state object itself, so a caller must handle a SOAPDeserializationState
      // result.
      state.setDeserializer(this, clazz);      
      // return continue state
      try {
        xr.next(); 
      } // try move past start tag
      catch (ParserException e) { throw new XmlUnmarshalException("webservices_3125", e); }
      if (state.isComplete()) {
        return state.getInstance();
      }
      else {
        return state;      
      }          
    } // if id reference
    
    
    // Move past the START TAG
    try {
      xr.next(); 
    } // try move past start tag
    catch (ParserException e) { throw new XmlUnmarshalException("webservices_3125", e); }
    
    // Handle xsi:nil
    String nil = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    if (nil != null && (SchemaConstants.isTrue(nil))) {
      result = null;
      // A nil element that carries an id records null under that id, so href references to it
      // resolve to null.
      String temp = attrs.getValue("id");
      if (temp != null) {
        state = context.getStateFor(temp);
        state.setInstance(result);
      }
      return null;
    }    
    // get value 
    String value = null;
    Calendar temp = null;    
    try {
        // Reads the character content and moves the reader on; the state check below then requires
        // the end tag.
        value = xr.getValuePassChars();          
    }
    catch (ParserException e) {
      throw new XmlUnmarshalException("webservices_3125", e);
    }    
    // reader must be positioned on the end tag
    if (xr.getState() != 2) throw new XmlUnmarshalException("webservices_3122", this._d_originalUri(), this._d_originalLocalName());
    
    // When FormulaUse is set, the text is replaced by its evaluated form before the empty check
    // and parsing.
    if (context.getProperty("FormulaUse") != null) {
      value = SerializationUtil.evaluateFormula(context, value);
    }
    
    if (value.length() == 0) throw new XmlUnmarshalException("webservices_3126", this.getClass().getName());
    try {
      temp = CalendarConverter.parseTime(value);
    }
    catch (Exception e) {              
      throw new XmlUnmarshalException("webservices_3146", e, clazz.getName(), value, this._d_originalUri(), this._d_originalLocalName());
    }    
    if (clazz == Date.class) {
      result = ((Calendar)temp).getTime();
    }
    else {
      result = temp;
    }
    
    // Register the instance under its ID if present
    String id = attrs.getValue("id");
    // Registering the result under its id makes it available to references to that id that are
    // read through the context.
    if (id != null) {        
      state = context.getStateFor(id);
      state.setInstance(result);
    }
    
    return result;
    
  }
    
  /**
   * Parses a bare lexical string: there is no nil or href handling and no separate empty-string
   * check, so any parse failure surfaces as webservices_3146.
   */
  public Object deserialize(String instance, SOAPDeserializationContext context, Class clazz) throws UnmarshalException {
    
    // Initialize vars
    Object result = null;    
    if (clazz == null) throw new XmlUnmarshalException("webservices_3111");    
    if ((clazz != Calendar.class) && (clazz != Date.class) && (clazz != GregorianCalendar.class)) {
      throw new XmlUnmarshalException("webservices_3136",clazz.getName(), this.getClass().getName());
    }    
    Calendar temp = null;
    try {     
      temp = CalendarConverter.parseTime(instance);
    }
    catch (Exception e) {              
      throw new XmlUnmarshalException("webservices_3146", e, clazz.getName(), instance, this._d_originalUri(), this._d_originalLocalName());
    }
    if (clazz == Date.class) {        
      result = ((Calendar)temp).getTime();
    }
    else {        
      result = temp;
    }
    
    return result;
  }
    
}
