/*
 * Serializes and deserializes values declared as the abstract anyType by handing each value to the
 * serializer or deserializer of a concrete mapped type. Serialization finds the object's schema
 * type, either its own type for a GenericObject or the type mapped to its class. It confirms
 * through checkAbstract that this instance is the default serializer somewhere on that type's
 * parent chain, and otherwise writes xsi:nil. Deserialization reads xsi:nil and xsi:type from the
 * element, maps the XML type to a Java class, checks it against the requested class, and
 * delegates. The DOM and streaming variants follow the same steps.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.espbase.client.dynamic.content.GenericObject;
import com.sap.engine.services.webservices.jaxrpc.encoding.DeserializerBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializerBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLTypeMapping;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Modifier;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * 
 * This class is responsible for serialization and deserialization of anyType entities.
 * 
 */
@SuppressWarnings("unchecked")
public class AbstractTypeSD extends GeneratedSimpleType implements SerializerBase, DeserializerBase {
    
    /** Creates a new instance of AbstractTypeSD */
    public AbstractTypeSD() {
        
    }
    
    /**
     * Stores the namespace in the base class's field; the no-argument constructor leaves that
     * field as the base class sets it.
     */
    public AbstractTypeSD(String nsmapping) {
    	super._d_Namespace = nsmapping;
    }
    
    /**
     * Walks from qname up through getParentType and returns true at the first mapping whose
     * default serializer is this same instance. For example, if type B has parent A and A's
     * default serializer is this object, B passes. It returns false for a null qname, for a type
     * with no XML mapping, or when the chain ends without a match.
     */
    private boolean checkAbstract(QName qname, TypeMappingImpl tmi) {
    	while(qname != null) {
    		XMLTypeMapping xmltm = tmi.getXmlTypeMapping(qname);
    		if(xmltm == null) {
    			return false;
    		} else {
    			if(this == xmltm.getDefaultSerializer()) {
    				return true;
    			} else {
    				qname = xmltm.getParentType();
    			}
    		}
    		
    	}
    	
    	return false;
    }
    
    /**
     * Null, types without a mapping to this serializer, and unknown types all end with xsi:nil on
     * an element node; a non-element node gets nothing written.
     */
    public void serialize(final Object obj, final Node node, final SOAPSerializationContext ctx) throws MarshalException {
        // set nil
        if (obj == null) {
        	if(node.getNodeType() == Node.ELEMENT_NODE) {
        		((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");	
        	}
        	
        	return;
        }
        
        Class cl = obj.getClass();
        TypeMappingImpl tmi = (TypeMappingImpl) ctx.getTypeMapping();
        
        // set type
        QName type = tmi.getDefaultSchemaType(getJavaClassDeclaration(cl));
        
        // checkAbstract returns false for a null type, so any type not rooted at this serializer
        // ends here.
        if (!checkAbstract(type, tmi)) {
        	if(node.getNodeType() == Node.ELEMENT_NODE) {
        		((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");	
        	}
        	
        	return;
        }
        
        if (type != null) {
            // _d_originalUri in this class always returns a non-empty URI, so unless a subclass
            // overrides it, the xsi:type and its tns prefix are always written.
            if (_d_originalUri() != null && _d_originalUri().length() != 0) {
                Element elem = (Element) node;
                elem.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", type.getNamespaceURI());
                elem.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "tns:" + type.getLocalPart());
            }
            
            // A serializer that is itself an AbstractTypeSD is rejected, so the object is never
            // handed back to an abstract-type serializer.
            SerializerBase sb = ctx.getSerializer(type, cl);
            if (sb instanceof AbstractTypeSD) {
                throw new XmlMarshalException("webservices_4314", type.toString());
            }
            // Sets type use on the context before the concrete serializer runs.
            ctx.setTypeUse(true);
            sb.serialize(obj, node, ctx);
        } else {
        	if(node.getNodeType() == Node.ELEMENT_NODE) {
        		((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");	
        	}
        	
        	return;
        }
    }
    
    /**
     * Streaming counterpart of the DOM serialize; every early exit writes xsi:nil and then calls
     * leave to close the current element.
     */
    public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext ctx) throws MarshalException, IOException {
    	// set nil
        if (obj == null) {
        	writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
        	writer.leave();
        	return;
        }
        
        Class cl = obj.getClass();
        TypeMappingImpl tmi = (TypeMappingImpl) ctx.getTypeMapping();
        
        QName schemaTypeOfclass = null;
        // if obj is a generateObject, then, by definition, the qname 
        // is its type, no need to search the type mapping
        if (obj instanceof GenericObject) {
          schemaTypeOfclass = ((GenericObject) obj)._getObjectType();
        } else {
          schemaTypeOfclass = tmi.getDefaultSchemaType(getJavaClassDeclaration(cl));
        }
        
        // A null type from either lookup also fails here, because checkAbstract returns false for
        // null.
        if (!checkAbstract(schemaTypeOfclass, tmi)) {
        	writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
        	writer.leave();
        	return;
        }
 
        if (schemaTypeOfclass != null) {
        	SerializerBase sb = ctx.getSerializer (schemaTypeOfclass, cl);
        	if (sb instanceof AbstractTypeSD) {
        		throw new XmlMarshalException("webservices_4314", schemaTypeOfclass.toString());
        	}
        	
        	ctx.setTypeUse(true);
        	sb.serialize(obj, writer, ctx);
        } else {
        	// no type-mapping found, write as <XSI:nil>
        	writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
        	writer.leave();
        }
    }
    
    /**
     * Builds the source-style name used as the type-mapping key. For example, String[][] loops
     * twice down to java.lang.String, giving "java.lang.String[][]" rather than Class.getName's
     * "[[Ljava.lang.String;".
     */
    private String getJavaClassDeclaration(Class cl) {
	    int dim = 0;

	    while (cl.isArray()) {
	      cl = cl.getComponentType();
	      dim++;
	    }

	    String res = cl.getName();

	    for (int i = 0; i < dim; i++) {
	      res += "[]";
	    }

	    return res;
  }
    
    /**
     * Uses the object's toString, with no type lookup.
     */
    public String serialize(Object obj, SOAPSerializationContext ctx) throws MarshalException {
        return obj.toString();
    }
    
    /**
     * These two values name the XML type handled here, xsd:anyType; the streaming deserializer
     * also puts them in its error for a misplaced reader.
     */
    @Override
    public String _d_originalUri() {
        return "http://www.w3.org/2001/XMLSchema";
    }
    
    @Override
    public String _d_originalLocalName() {
        return "anyType";
    }
    
    @Override
    public String getMechanismType() {
        return null;
    }
    
    /**
     * Returns null for xsi:nil, for a missing xsi:type, for a mapped class that does not fit
     * instanceClass, and for an unmapped type when instanceClass is abstract. Otherwise it returns
     * the result of the concrete deserializer.
     */
    public Object deserialize(final Node node, SOAPDeserializationContext ctx, Class instanceClass) throws UnmarshalException {
        if (instanceClass == null) {
            throw new XmlUnmarshalException("webservices_3111");
        }
        
        if (node.getNodeType() != Node.ELEMENT_NODE) {
            throw new XmlUnmarshalException("webservices_3114");
        }
        
        TypeMappingImpl tmi = (TypeMappingImpl) ctx.getTypeMapping();

        if (tmi == null) {
            throw new XmlUnmarshalException("webservices_3113");
        }
        
        Element element = (Element) node;
        Attr attr = element.getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
        
        // As in the streaming reader, xsi:nil counts only when its value is "true" or "1".
        if (attr != null && ("true".equals(attr.getValue()) || "1".equals(attr.getValue()))) {
            return null;
        }
        
        // Under DOM rules getAttributeNS yields an empty string, not null, when the attribute is
        // absent, so the length test below detects a missing xsi:type.
        String str = element.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
        
        if (str.length() == 0) {
        	return null;
        } else {
            // The prefix of a value such as "ns1:Order" is resolved against the namespace
            // declarations in scope at this element.
            String uri = DOM.prefixToURI(DOM.qnameToPrefix(str), element);
            
            String type = DOM.qnameToLocalName(str);
            QName xmlType = new QName(uri, type);
            String classname = tmi.getDefaultJavaType(xmlType);
            Class resClass = null;
            if (classname != null) {
                // Falls back to this class's own loader when the context has no application
                // loader.
                ClassLoader cl = ctx.getApplClassLoader() != null ? ctx.getApplClassLoader() : getClass().getClassLoader();
                resClass = loadClass(classname, cl);
                // For example, if instanceClass is Number and xsi:type maps to java.lang.String,
                // the check fails and null is returned.
                if(!instanceClass.isAssignableFrom(resClass)) {
                    return null;
                }
                
                // mapped Java type: look the deserializer up by class name
                DeserializerBase sb = ctx.getDeserializer(xmlType, resClass.getName());
                
                return sb.deserialize(element, ctx, resClass);
            } else {
                // With no Java mapping, the requested class is used as is, but an abstract class
                // cannot be the target, so null is returned.
                if(Modifier.isAbstract(instanceClass.getModifiers())) {
                    return null;
                } else {
                    resClass = instanceClass;
                }
            }
                
            // Here the lookup is keyed by the Class object, unlike the mapped branch, which uses
            // the class name.
            DeserializerBase sb = ctx.getDeserializer(xmlType, resClass);
            
            return sb.deserialize(element, ctx, resClass);
        }
    }
    
    /**
     * Turns a declaration made by getJavaClassDeclaration back into a Class. The eight primitive
     * names are matched by hand because ClassLoader.loadClass does not resolve primitives. A
     * failed load becomes an XmlUnmarshalException that carries the cause.
     */
    private Class loadClass(String clDecl, ClassLoader cl) throws UnmarshalException {
        int ind = clDecl.indexOf("[]");
        
        try {
            if (ind == -1) {
                if (clDecl.equals("byte")) {
                    return byte.class;
                }
                
                if (clDecl.equals("char")) {
                    return char.class;
                }
                
                if (clDecl.equals("boolean")) {
                    return boolean.class;
                }
                
                if (clDecl.equals("short")) {
                    return short.class;
                }
                
                if (clDecl.equals("int")) {
                    return int.class;
                }
                
                if (clDecl.equals("float")) {
                    return float.class;
                }
                
                if (clDecl.equals("long")) {
                    return long.class;
                }
                
                if (clDecl.equals("double")) {
                    return double.class;
                }
                
                return cl.loadClass(clDecl);
            } else {
                // Each "[]" adds two characters, so the dimension count is the suffix length over
                // two. For "int[][]", ind is 3 and the length is 7, giving (7-3)/2 = 2. A
                // zero-length int[][] is created only to obtain int[][].class.
                int[] arrDim = new int[(clDecl.length() - ind) / 2];
                Class compClass = loadClass(clDecl.substring(0, ind), cl);
                
                return Array.newInstance(compClass, arrDim).getClass();
            }
        } catch (ClassNotFoundException e) {
            throw new XmlUnmarshalException("webservices_3136", clDecl, getClass().getName(), e);
        }
    }
    
    /**
     * Streaming counterpart of the DOM deserialize. Every path that returns null without
     * delegating first moves the reader on, so the caller can continue after this element.
     */
    public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext ctx, Class deserType) throws UnmarshalException {
        if (deserType == null) {
            throw new XmlUnmarshalException("webservices_3111");
        }
        
        int state = reader.getState();
        
        // reader must be positioned on a start element
        if (state != 1) {
        	throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
        }
        
        TypeMappingImpl tmi = (TypeMappingImpl) ctx.getTypeMapping();
        
        if (tmi == null) {
            throw new XmlUnmarshalException("webservices_3113");
        }
        
        Attributes attrs = reader.getAttributes();
        String nil = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil"); //True or 1 nil value
        
        // Only "true" or "1" counts as nil; other values fall through to the xsi:type handling.
        if ("true".equals(nil) || "1".equals(nil)) {
            try {
                reader.next();
                return null;
            } catch (ParserException ex) {
                throw new XmlUnmarshalException("webservices_3125", ex);
            }
        }
        
        String str = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance", "type");
        
        // With no xsi:type the element is skipped: text, the step to the next token, then trailing
        // text.
        if (str == null) {
            try {
                reader.passChars();
                reader.next();
                reader.passChars();

                return null;
            } catch (ParserException e) {
                throw new XmlUnmarshalException("webservices_3125", e);
            }
        }
        
        // The prefix is resolved from the reader's current prefix mappings instead of from a DOM
        // element.
        String uri = reader.getPrefixMapping(DOM.qnameToPrefix(str));
        
        String type = DOM.qnameToLocalName(str);
        QName xmlType = new QName(uri, type);
        String classname = tmi.getDefaultJavaType(xmlType);
        Class resClass = null;
        if (classname != null) {
            ClassLoader cl = ctx.getApplClassLoader() != null ? ctx.getApplClassLoader() : getClass().getClassLoader();
            resClass = loadClass(classname, cl);
            if(!deserType.isAssignableFrom(resClass)) {
                return null;
            }
            
            // mapped Java type: look the deserializer up by class name
            DeserializerBase sb = ctx.getDeserializer(xmlType, resClass.getName());
            
            return sb.deserialize(reader, ctx, resClass);
        } else {
            // An abstract target with no mapped Java type cannot be built, so the element is
            // skipped the same way as a missing xsi:type.
            if(Modifier.isAbstract(deserType.getModifiers())) {
                try {
                    reader.passChars();
                    reader.next();
                    reader.passChars();

                    return null;
                } catch (ParserException e) {
                    throw new XmlUnmarshalException("webservices_3125", e);
                }
            } else {
                resClass = deserType;
            }
        }
        
        DeserializerBase sb = ctx.getDeserializer(xmlType, resClass);
        
        return sb.deserialize(reader, ctx, resClass);
    }
    
    /**
     * Returns the text value unchanged.
     */
    public Object deserialize(String value, SOAPDeserializationContext ctx, Class instanceClass) throws UnmarshalException {
        return value;
    }
}
