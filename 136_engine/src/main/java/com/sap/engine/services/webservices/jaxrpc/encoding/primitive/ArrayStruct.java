/*
 * Maps a Java List or Set to and from a SOAP array of items, each item written as an element with
 * the local name given at construction, in the `java:sap/standard` namespace, with schema type
 * anyType. Writing converts the collection to an Object[] and hands it to SerializationUtil. When
 * writing to a token stream, an xsi:type naming the concrete collection kind is also written.
 * Reading from DOM rebuilds the collection chosen by the requested result class. Reading from a
 * token stream delegates to DocumentArrayBuilder and, when the element carries an href or id,
 * registers itself with the context's deserialization states.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.DeserializerBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.DocumentArrayBuilder;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType;
import com.sap.engine.services.webservices.jaxrpc.encoding.Initializer;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationState;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SchemaConstants;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializationUtil;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializerBase;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class ArrayStruct
  extends GeneratedSimpleType
  implements SerializerBase, DeserializerBase, Initializer
{
  /**
   * Single item descriptor shared by every serialize and deserialize path: zero to
   * Integer.MAX_VALUE occurrences, nillable, typed as xsd:anyType with Java type Object.
   */
  private FieldInfo[] fields = new FieldInfo[1];
  public static final String JAVA_UTIL_SCHEMA_NAMESPACE = "java:sap/standard";
  /**
   * Stored only so getInitParams can hand it back; the descriptor holds its own copy as the field
   * local name.
   */
  private String itemName;
  // Lazily resolved class references
  static Class objectClass;
  static Class arrayListClass;
  static Class stackClass;
  static Class linkedListClass;
  static Class vectorClass;
  static Class listClass;
  static Class hashSetClass;
  
  /**
   * Builds the one FieldInfo up front, so fields[0] is never null once an instance exists.
   */
  public ArrayStruct(String itemName)
  {
    this.itemName = itemName;
    fields[0] = new FieldInfo();
    fields[0].setFieldModel(1);
    fields[0].setFieldLocalName(itemName);
    fields[0].setFieldUri("java:sap/standard");
    fields[0].setTypeJavaName((objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass).getName());
    fields[0].setTypeLocalName("anyType");
    fields[0].setTypeUri("http://www.w3.org/2001/XMLSchema");
    fields[0].setMaxOccurs(Integer.MAX_VALUE);
    fields[0].setMinOccurs(0);
    fields[0].setNillable(true);
  }
  
  public String _d_originalUri()
  {
    return "";
  }
  
  protected String _d_originalLocalName()
  {
    return "";
  }
  
  /**
   * A null object becomes an element marked xsi:nil="true" with no children; otherwise the List or
   * Set contents are copied to an array and written as repeated item children of the given
   * element.
   */
  public void serialize(Object obj, Node node, SOAPSerializationContext context)
    throws MarshalException
  {
    Element element = (Element)node;
    if (obj == null)
    {
      element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      return;
    }
    Object items = null;
    if ((obj instanceof List))
    {
      List list = (List)obj;
      items = list.toArray();
    }
    if ((obj instanceof Set))
    {
      Set set = (Set)obj;
      items = set.toArray();
    }
      SerializationUtil._serializeArray((Object[]) items, fields[0], (Element) node, context, null);

  }
  
  /**
   * Token-stream variant: unlike the DOM variant, it also tags the element with an xsi:type naming
   * the collection kind, and it closes the element with leave() on both the nil and the normal
   * path.
   */
  public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context)
    throws MarshalException, IOException
  {
    if (obj == null)
    {
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
      
      writer.leave();
      
      return;
    }
    Object items = null;
    String type = null;
    if ((obj instanceof List))
    {
      // Later matches override earlier ones, but a Stack, which is also a Vector, keeps
      // "Stack".
      type = "List";
      if ((obj instanceof ArrayList)) {
        type = "ArrayList";
      }
      if ((obj instanceof Stack)) {
        type = "Stack";
      }
      if ((obj instanceof Vector) && !(obj instanceof Stack)) {
        type = "Vector";
      }
      if ((obj instanceof LinkedList)) {
        type = "LinkedList";
      }
      List list = (List)obj;
      items = list.toArray();
    }
    // Any Set supplies the items, but only a HashSet (including a LinkedHashSet, which extends it)
    // sets a type name; for example, a TreeSet leaves type null, so no xsi:type attribute is
    // written.
    if ((obj instanceof Set))
    {
      if ((obj instanceof HashSet)) {
        type = "HashSet";
      }
      Set set = (Set)obj;
      items = set.toArray();
    }
    if (type != null)
    {
      // Reuses a prefix already bound to the namespace and binds "tns" only when none exists, so
      // repeated calls don't rebind it.
      String prefix = writer.getPrefixForNamespace("java:sap/standard");
      if (prefix == null)
      {
        prefix = "tns";
        writer.setPrefixForNamespace((String)prefix, "java:sap/standard");
      }
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", (String)prefix + ":" + type);
    }
      SerializationUtil._serializeArray((Object[])items, fields[0], writer, context, null, null);

    // Closes the array element after its item children, matching the leave() on the nil path.
    writer.leave();
  }	
  /**
   * Has no single-string form, so it always returns null.
   */
  public String serialize(Object obj, SOAPSerializationContext context)
    throws MarshalException
  {
    return null;
  }
  
  /**
   * Requires a non-null result class; a true xsi:nil yields null, otherwise the item children are
   * decoded as Objects and copied into a new collection picked by result class.
   */
  public Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass)
    throws UnmarshalException
  {
    if (resultClass == null) {
      throw new XmlUnmarshalException("webservices_3111");
    }
    org.w3c.dom.Element element = (org.w3c.dom.Element)node;
    org.w3c.dom.Attr nil = element.getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
    if (nil != null && SchemaConstants.isTrue(nil.getValue())) {
      return null;
    }
    FieldInfo itemInfo = fields[0];
    // Only direct element children whose local name equals the item name count; other children and
    // text are ignored.
    ArrayList children = _getChildNodes(itemInfo.getFieldLocalName(), (org.w3c.dom.Element)node);
    Object[] items = (Object[])SerializationUtil._deserializeArray(children, itemInfo, objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass, context);
    // Classes are compared by identity, so only these exact classes match; for example, a subclass
    // of ArrayList matches no branch and the method returns null.
    if (resultClass == (arrayListClass == null ? (arrayListClass = classForName("java.util.ArrayList")) : arrayListClass))
    {
      ArrayList result = new ArrayList();
      for (int k = 0; k < items.length; k++) {
        result.add(items[k]);
      }
      return result;
    }
    if (resultClass == (stackClass == null ? (stackClass = classForName("java.util.Stack")) : stackClass))
    {
      Stack result = new Stack();
      for (int k = 0; k < items.length; k++) {
        result.add(items[k]);
      }
      return result;
    }
    if (resultClass == (linkedListClass == null ? (linkedListClass = classForName("java.util.LinkedList")) : linkedListClass))
    {
      LinkedList result = new LinkedList();
      for (int k = 0; k < items.length; k++) {
        result.add(items[k]);
      }
      return result;
    }
    if (resultClass == (vectorClass == null ? (vectorClass = classForName("java.util.Vector")) : vectorClass))
    {
      Vector result = new Vector();
      for (int k = 0; k < items.length; k++) {
        result.add(items[k]);
      }
      return result;
    }
    // The List interface itself is satisfied with an ArrayList.
    if (resultClass == (listClass == null ? (listClass = classForName("java.util.List")) : listClass))
    {
      ArrayList result = new ArrayList();
      for (int k = 0; k < items.length; k++) {
        result.add(items[k]);
      }
      return result;
    }
    // Items are added one by one to the HashSet, so duplicate (equal) items collapse to one and
    // order is not kept.
    if (resultClass == (hashSetClass == null ? (hashSetClass = classForName("java.util.HashSet")) : hashSetClass))
    {
      HashSet result = new HashSet();
      for (int k = 0; k < items.length; k++) {
        result.add(items[k]);
      }
      return result;
    }
    return null;
  }
  
  /**
   * Node type 1 is the DOM ELEMENT_NODE constant; matching uses only the local name, so the
   * namespace of the children is not checked.
   */
  public final ArrayList _getChildNodes(String childName, org.w3c.dom.Element parent)
  {
    ArrayList result = new ArrayList();
    NodeList children = parent.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      if (child.getNodeType() == 1)
      {
        org.w3c.dom.Element element = (org.w3c.dom.Element)child;
        if (element.getLocalName().equals(childName)) {
          result.add(element);
        }
      }
    }
    return result;
  }
  
  /**
   * Must be called with the reader on state 1, otherwise it throws; it may return either the
   * finished collection or a SOAPDeserializationState that the caller has to resolve later.
   */
  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class resultClass)
    throws UnmarshalException
  {
    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }
    // Attributes are taken before the reader advances past the start element, because every later
    // check (href, id, nil) reads them afterwards.
    Attributes attributes = reader.getAttributes();
    try
    {
      reader.next();
      reader.passChars();
    }
    catch (ParserException e)
    {
      throw new XmlUnmarshalException("webservices_3125", e);
    }
    // An href points to an element elsewhere in the message: an already completed state yields its
    // instance at once; otherwise this deserializer is recorded on the state and the state itself
    // is returned.
    String href = attributes.getValue("href");
    if (href != null)
    {
      href = SchemaConstants.getReference(href);
      SOAPDeserializationState refState = context.getStateFor(href);
      if (refState.isComplete()) {
        return refState.getInstance();
      }
      refState.setDeserializer(this, resultClass);
      return refState;
    }
    Object state = null;
    // With an id, the state is registered before nil or content is read, so both the nil path and
    // the completed path can store their result on it.
    String id = attributes.getValue("id");
    if (id != null)
    {
      state = context.getStateFor((String)id);
      ((SOAPDeserializationState)state).setDeserializer(this, resultClass);
    }
    String nil = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    if (SchemaConstants.isTrue((String)nil))
    {
      if (id != null) {
        ((SOAPDeserializationState)state).setInstance(null);
      }
      return null;
    }
    // The builder reads the items; when the element has an id, it is linked to that id's state.
    DocumentArrayBuilder builder = new DocumentArrayBuilder(resultClass, fields[0], context);
    if (state != null) {
      ((DocumentArrayBuilder)builder).setState((SOAPDeserializationState)state);
    }
    ((DocumentArrayBuilder)builder).readContent(reader);
    Object result = null;
    if (((DocumentArrayBuilder)builder).isCompleted())
    {
      result = ((DocumentArrayBuilder)builder).getResultObject();
      if (state != null) {
        ((SOAPDeserializationState)state).setInstance(result);
      }
    }
    else
    {
      // When the builder could not finish, its pending state is returned instead of a collection.
      result = ((DocumentArrayBuilder)builder).getState();
    }
    return result;
		
  }
  
  public Object deserialize(String content, SOAPDeserializationContext context, Class resultClass)
    throws UnmarshalException
  {
    return null;
  }
  
  /**
   * Returns the single constructor argument, so an equal instance can be created with new
   * ArrayStruct(params[0]).
   */
  public String[] getInitParams()
  {
    return new String[] { itemName };
  }
  
  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so the lazy lookups above
   * need no try/catch.
   */
  static Class classForName(String className)
  { 
	 Class cl=null;
	 try 
	 {
		 cl =Class.forName(className);
	 }
	    catch (ClassNotFoundException e) {
	   throw new NoClassDefFoundError(e.getMessage());
	 }
	 return cl;
  }
}
