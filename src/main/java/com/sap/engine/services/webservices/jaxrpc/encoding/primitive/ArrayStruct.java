/*
 * Converts java.util List and Set values to a repeated item element and back, using one field
 * descriptor built by the constructor. That descriptor describes an item element named by the
 * constructor argument: anyType, nillable, zero to unbounded, in the java:sap/standard namespace.
 * The DOM and token-stream paths pass it to SerializationUtil or DocumentArrayBuilder. The DOM
 * paths flatten the collection to an Object[] or collect matching child elements. The token-stream
 * paths also write an xsi:type naming the concrete collection and resolve href and id references
 * through the deserialization context.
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

// this class supposes only one field for element - items
public class ArrayStruct extends GeneratedSimpleType implements SerializerBase, DeserializerBase, Initializer {
  /**
   * Used both as the item field's namespace and as the namespace of the collection type name
   * written by the token-stream serializer.
   */
  public static final String JAVA_UTIL_SCHEMA_NAMESPACE = "java:sap/standard";
  
  private String itemName;
  
  /**
   * Holds exactly one descriptor; every path reads index 0.
   */
  private FieldInfo[] fields = new FieldInfo[1];
  
  public ArrayStruct(String itemName) {
    this.itemName = itemName;

    fields[0] = new FieldInfo();
    fields[0].setFieldModel(1);
    fields[0].setFieldLocalName(itemName);
    fields[0].setFieldUri(JAVA_UTIL_SCHEMA_NAMESPACE);
    fields[0].setTypeJavaName(Object.class.getName());
    fields[0].setTypeLocalName("anyType");
    fields[0].setTypeUri("http://www.w3.org/2001/XMLSchema");
    // Zero to unbounded occurrences, so an empty collection is valid; nillable lets null entries
    // be written as nil items.
    fields[0].setMaxOccurs(java.lang.Integer.MAX_VALUE);
    fields[0].setMinOccurs(0);
    fields[0].setNillable(true);        
  }
  
	public void serialize(Object obj, Node node, SOAPSerializationContext context) 
		throws MarshalException {
		Element element = (Element) node;
  
		// A null collection becomes an element carrying xsi:nil="true" and no item children.
		if (obj == null) {
			element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
	  return;
		}
  
		// collect the elements of the list or set
		Object[] params = null;
  
		// Any value that is neither a List nor a Set leaves params null when it reaches
		// _serializeArray.
		if (obj instanceof java.util.List) {
			java.util.List list = (java.util.List) obj;
			params = list.toArray();
		}
  
		// Runs after the List check, so a value that is both a List and a Set is flattened through
		// its Set view.
		if (obj instanceof java.util.Set) {
			java.util.Set set = (java.util.Set) obj;
			params = set.toArray();
		}

		SerializationUtil._serializeArray(params, fields[0], element, context, null);
  }
  
	public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context) 
		throws MarshalException, IOException {
		if (obj == null) {
			writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
			writer.leave();
			return;
		}
  
		// collect the elements of the list or set
		Object[] params = null;
  
		// Stays null for values that are neither List nor Set, in which case no type name is
		// written.
		String type = null;
  
		// The checks run from general to specific, so the last match wins; a Stack is excluded
		// from the Vector check and keeps the type "Stack".
		if (obj instanceof java.util.List) {
      type = "List";
	  
      if(obj instanceof java.util.ArrayList) {
				type = "ArrayList";
      }
	  
      if (obj instanceof java.util.Stack) {
				type = "Stack";
      }
	  
      if (obj instanceof java.util.Vector && !(obj instanceof java.util.Stack)) {
				type = "Vector";
      }
	  
      // A List of no listed class, such as the one from Arrays.asList, keeps the generic name
      // "List".
      if (obj instanceof java.util.LinkedList) {
				type = "LinkedList";
      }
    
			java.util.List list = (java.util.List) obj;
			params = list.toArray();
		}
  
		// A LinkedHashSet is a HashSet, so it is named "HashSet"; a TreeSet matches no check and
		// gets no type name unless it is also a List.
		if (obj instanceof java.util.Set) {
      if (obj instanceof java.util.HashSet) {
        type = "HashSet";
      }
      
			java.util.Set set = (java.util.Set) obj;
			params = set.toArray();
		}
  
		if (type != null) {
      // Written before the items so the type attribute lands on the still-open collection element.
      SerializationUtil.setTypeUse(writer, type, JAVA_UTIL_SCHEMA_NAMESPACE);  
		}

		SerializationUtil._serializeArrayFast(params, fields[0], writer, context, null);
		// Closes the collection element after the items, matching the nil branch, which also
		// leaves before returning.
		writer.leave();
	}
	
	/**
	 * Serialization to a string is not supported; always returns null.
	 */
	public String serialize(Object value, SOAPSerializationContext context) throws MarshalException {
	  return null;
	}
	
  public Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
  	// The requested class picks the collection to build, so it cannot be absent.
  	if (resultClass == null) {
  		throw new XmlUnmarshalException("webservices_3111");
  	}

  	Element element = (Element) node;
  	// An xsi:nil attribute counts as null only when SchemaConstants.isTrue accepts its value.
  	Attr nill = element.getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
  	if (nill != null && SchemaConstants.isTrue(nill.getValue())) {
  		return null;
  	}

  	FieldInfo tempInfo = fields[0];
  	// Only direct child elements whose local name equals the item name are collected; their
  	// namespace is not compared.
  	ArrayList list = _getChildNodes(tempInfo.getFieldLocalName(), (Element)node);  
  	Object[] objects = (Object[]) SerializationUtil._deserializeArray(list, tempInfo, Object.class, context);

    // ArrayList and List both yield an ArrayList, while Stack, LinkedList, Vector and HashSet
    // yield their own class. Items keep document order, except in the HashSet.
    if (resultClass == ArrayList.class) {
      ArrayList result = new ArrayList();

      for(int i = 0; i < objects.length; i++) {
        result.add(objects[i]);  
      }
      
      return result;
    }
    
    if (resultClass == Stack.class) {
      Stack result = new Stack();
      
      for(int i = 0; i < objects.length; i++) {
        result.add(objects[i]);  
      }
      
      return result;
    }
    
    if (resultClass == LinkedList.class) {
      LinkedList result = new LinkedList();
     
      for(int i = 0; i < objects.length; i++) {
        result.add(objects[i]);  
      }
      
      return result;
    }
    
    if (resultClass == Vector.class) {
      Vector result = new Vector();
      
      for(int i = 0; i < objects.length; i++) {
        result.add(objects[i]);  
      }
            
      return result;
    }

    if (resultClass == List.class) {
      ArrayList result = new ArrayList();
      
      for(int i = 0; i < objects.length; i++) {
        result.add(objects[i]);  
      }
            
      return result;
    }

    // Equal items collapse here, so three items a, a, b come back as a two-element set.
    if (resultClass == HashSet.class) {
      HashSet result = new HashSet();
    
      for(int i = 0; i < objects.length; i++) {
        result.add(objects[i]);  
      }
            
      return result;
    }
    
  	// Any other requested class, for example Set.class or TreeSet.class, yields null even when
  	// items were read.
  	return null;
  }
  
  /**
   * Walks only the immediate children and skips text, comments and other non-element nodes.
   */
  public final ArrayList _getChildNodes(String childName, Element node) {
  	ArrayList result = new ArrayList();
  	NodeList childs = node.getChildNodes();
  	for (int i = 0; i < childs.getLength(); i++) {
  		Node currentNode = childs.item(i);
  		if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
  			Element element = (Element) currentNode;

  			if (element.getLocalName().equals(childName)) {
  				result.add(element);
  			}
  		}
  	}
  	return result;
  }
  
	public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
 		if (reader.getState() != 1) {
 			throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
 		}
    
 		// try to check for parameter if we have href
 		Attributes attributes = reader.getAttributes();
    
    try{
      // The reader is advanced before any attribute is examined, so even the href case returns
      // with the reader past the start of the element.
      reader.next();
      reader.passChars();
    } catch(ParserException e) {
      throw new XmlUnmarshalException("webservices_3125", e);
    }
    
 		java.lang.String attr = attributes.getValue("href");
  
 		// For a reference, a completed target returns its instance at once. Otherwise this
 		// deserializer is registered on the target's state, and the state itself is returned as a
 		// placeholder to be resolved later.
 		if (attr != null) {
 			attr = SchemaConstants.getReference(attr);
 			SOAPDeserializationState state = context.getStateFor(attr);
			
 			// check if not complete register 
 			if (state.isComplete()) {
 				return state.getInstance();
 			}
			
 			state.setDeserializer(this, resultClass);
 			return state;
 		}
      
 		SOAPDeserializationState state = null;
 		String id = attributes.getValue("id");
  
 		// An id registers this element's state so that href references elsewhere resolve to the
 		// object built here.
 		if (id != null) {
 			state = context.getStateFor(id);
 			state.setDeserializer(this, resultClass);
 		}
 					
 		attr = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    
 		// As in the DOM path, xsi:nil counts only when SchemaConstants.isTrue accepts its value.
 		if (SchemaConstants.isTrue(attr)) {
 			if (id != null) {
 				// Records null as the instance so references to this id resolve to null.
 				state.setInstance(null);
 			}
			
 			return null;
 		} else {
	
 			//this is created for one field - [0]
		 	FieldInfo info = fields[0];

			// Reads the item children using the single field descriptor and builds the requested
			// collection class.
			DocumentArrayBuilder abuilder = new DocumentArrayBuilder(resultClass, info, context);
		
		 	if (state != null) {
 				abuilder.setState(state);
 			}
 	
 			abuilder.readContent(reader);
 	
 	 		Object result = null;
 	
 	 		// When the builder cannot finish, its state is returned in place of the collection,
 	 		// and the id state is not filled here.
 	 		if (abuilder.isCompleted()) {
 	 			result = abuilder.getResultObject();
 	 			if (state != null) {
 	 				state.setInstance(result);
 	 			}
 	 		} else {
 	 			result = abuilder.getState();
 	 		}
		
 			return result;
 		}
	}

	/**
	 * String content is not supported for collections; always returns null.
	 */
	public Object deserialize(String content, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
		return null;
	}
	
	@Override
	public String[] getInitParams() {
		// Returns the same item name the constructor took.
		return new String[] {itemName};
	}
  
}
