package com.sap.engine.services.webservices.espbase.mappings;

import java.io.Serializable;

import javax.xml.namespace.QName;

/**
 * This class will hold necessary information for the parameter.
 */
public class ParameterMapping extends MappingContext implements Serializable, Cloneable {
	
    public static final String WSDL_PARAM_NAME  					= "WSDLParamName";
	public static final String JAVA_TYPE_NAME   					= "JavaTypeName";
	public static final String PARAMETER_TYPE   					= "ParameterType";
	public static final String HOLDER_NAME      					= "HolderName";
	public static final String FAULT_CONSTRUCTOR_PARAM_ORDER 		= "FaultConstructorParamOrder";
	public static final String FAULT_CONSTRUCTOR_PARAM_TYPES 		= "FaultConstructorParamTypes";
	public static final String DEFAULT_VALUE 						= "DefaultValue";

	public static final String IS_EXPOSED 							= "IsExposed";
	public static final String POSITION 							= "Position";
	public static final String IS_HEADER 							= "IsHeader";
	
	public static final String SCHEMA_QNAME 						= "SchemaQName";
	public static final String IS_SCHEMA_ELEMENT 					= "IsSchemaElement";
	public static final String IS_OPTIONAL 							= "IsOptional";
	public static final String NAMESPACE 							= "Namespace";
	public static final String FAULT_ELEMENT_QNAME 					= "FaultElementName";
	
    public static final String IS_ATTACHMENT = "IsAttachment";
    public static final String ATTACHMENT_TRANSFER_ENCODING = "TransferEncoding";
    public static final String ATTACHMENT_CONTENT_TYPE = "ContentType";
    public static final String FAULT_ATTRIBUTE_COUNT = "FaultAttribCount";
    public static final String FAULT_MESSAGE = "FaultMessage";
    public static final String JAVA_PARAM_NAME = "JavaParamName";
	public static final String JAVA_DOC =  "JavaDoc";
	public static final String IS_PARAMETER_SIMPLE_LIST = "ParameterSimpleList";
	public static final String VALUE_ADAPTER = "ValueAdapter";
	public static final String VALUE_TYPE_ANNOTATIONS = "ValueTypeAnnotations";
	public static final String JAXB_BEAN_CLASS = "JaxbBeanClass";

	
	/**
	 * The types are distinct bits so they can be combined into the mask accepted by
	 * OperationMapping.getParameters, for example IN_TYPE | RETURN_TYPE = 17.
	 */
	public static final int IN_TYPE     = 1;
	public static final int OUT_TYPE	= 2;
	public static final int FAULT_TYPE	= 4;
	public static final int IN_OUT_TYPE	= 8;
	public static final int RETURN_TYPE = 16;
	
	/*
	 * Reference to the JAXB type of the parameter
	 */
	private Object typeRef;
	
	/**
	 * This string pattern identifies arrays as Java types 
	 */
	public static final String JAVA_ARRAY_DIMENSION = "[]";

	/**
     * Sets the name of the javaType.
     * 
     * @param javaType The name of the java type.
     */
    public void setJavaType(String javaType) {
	super.setProperty(JAVA_TYPE_NAME, javaType);
    }

    /**
     * Returns the name of the javaType.
     * 
     * @return The name of the java type.
     */
    public String getJavaType() {
	return super.getProperty(JAVA_TYPE_NAME);
    }

    /**
     * Returns the parameter name, as it must be defined in the Java method
     * 
     * @return java parameter name
     */
    public String getJavaParamName() {
	return super.getProperty(JAVA_PARAM_NAME);
    }

    /**
     * Set the parameter name
     * 
     * @param javaParamName -
     *            java parameter name as it must be defined in the Java method
     */
    public void setJavaParamName(String javaParamName) {
	super.setProperty(JAVA_PARAM_NAME, javaParamName);
    }

    /**
     * Sets the parameter type. Please check ParameterMapping.IN_TYPE, OUT_TYPE etc.
     * 
     * @param type
     *            The parameter Type.
     */
    public void setParameterType(int type) {
	// Stored as decimal text, so getParameterType parses it back.
	super.setProperty(PARAMETER_TYPE, Integer.toString(type));
    }

    /**
     * Returns the parameter type. Please check ParameterMapping.IN_TYPE, OUT_TYPE etc.
     * 
     * @return The parameter type.
     */
    public int getParameterType() {
	// An unset type reads as 0, which matches no bit mask in OperationMapping.getParameters.
	if (super.getProperty(PARAMETER_TYPE) == null) {
	    // no type set
	    return 0;
	}
	// Throws NumberFormatException if the property holds something other than an integer.
	return Integer.parseInt(super.getProperty(PARAMETER_TYPE));
    }

    /**
     * Sets the WSDL name of the parameter.
     * 
     * @param name The name of the parameter.
     */
    public void setWSDLParameterName(String name) {
	super.setProperty(WSDL_PARAM_NAME, name);
    }

    /**
     * Returns the WSDL name of the parameter.
     * 
     * @return The WSDL name of the parameter.
     */
    public String getWSDLParameterName() {
	return super.getProperty(WSDL_PARAM_NAME);
    }

    /**
     * Setting the name of the holder when there is no holder class - only usual parameter - one item array
     * 
     * @param holderName -
     *            the parameter name of the holder when usual array parameter is used
     */
    public void setHolderName(String holderName) {
        super.setProperty(HOLDER_NAME, holderName);
    }

    /**
     * If there is no holder class and usual parameter is one item array - here is stored the parameter name
     * 
     * @return
     */
    public String getHolderName() {
        return super.getProperty(HOLDER_NAME);
    }

    /**
     * Sets the order of the fault constructor's parameters.
     * 
     * @param order
     */
    public void setFaultConstructorParamOrder(String order) {
	super.setProperty(FAULT_CONSTRUCTOR_PARAM_ORDER, order);
    }

    /**
     * Gets the order of the constructor's parameters.
     * 
     * @return
     * @see setFaultConstructorParamOrder
     */
    public String getFaultConstructorParamOrder() {
	return super.getProperty(FAULT_CONSTRUCTOR_PARAM_ORDER);
    }

	/**
     * Sets the default value of the parameter.
     */
    public void setDefaultValue(String defaultValue) {
	super.setProperty(DEFAULT_VALUE, defaultValue);
    }

    /**
     * Returns the default value of the parameter.
     */
    public String getDefaultValue() {
	return super.getProperty(DEFAULT_VALUE);
    }

    /**
     * Sets whether the parameter is exposed.
     * 
     * @param exposed
     *            Is exposed as web service operation parameter or not.
     */
    public void setExposed(boolean exposed) {
	setProperty(IS_EXPOSED, String.valueOf(exposed));
    }

    /**
     * By default everything is exposed - unexposed values should be verified with isExposed()="false"
     * 
     * @return When true - it means - the value is exposed
     */
    public boolean isExposed() {
	// Unlike the other boolean properties, an unset value means true; only a stored value other
	// than "true" makes it false.
	if (super.getProperty(IS_EXPOSED) == null) {
	    // by default - we are expose the parameter
	    return true;
	}
	return Boolean.valueOf(super.getProperty(IS_EXPOSED));
    }

    /**
     * Sets the position of the parameter into the operation signature.
     * 
     * @param position
     *            The possition of the parameter in the java method.
     */
    public void setPosition(int position) {
	super.setProperty(POSITION, Integer.toString(position));
    }

    /**
     * Returns the position of the parameter as it is written in the operation signature.
     * 
     * @return The position of the parameter in the operation signature.
     */
    public int getPosition() {
	// -1 marks an unset position; set positions are stored as decimal text.
	if (super.getProperty(POSITION) == null) {
	    // no position set
	    return -1;
        }
	return Integer.parseInt(super.getProperty(POSITION));
    }

	/**
	 * This is for setting the terse information that wether the parameter is header.
     * 
     * @param isHeader
     *            The posible values are true and false.
     */
	public void setHeader(boolean isHeader) {
	    setProperty(IS_HEADER, String.valueOf(isHeader));
	}

	/**
	 * Returns a terse information of the parameter is header or not.
     * 
     * @return A value that tells if the parameter is header.
     */
	public boolean isHeader(){
		if (super.getProperty(IS_HEADER) == null) {
			return false;
		} else {
			return Boolean.valueOf(super.getProperty(IS_HEADER));
		}
	}

	/**
	 * Returns whether the parameter is optional.
     * 
     * @return A value that tells if the parameter is optional (false means it is required).
     */
	public boolean isOptional(){
		if (super.getProperty(IS_OPTIONAL) == null) {
			return false;
		} else {
			return Boolean.valueOf(super.getProperty(IS_OPTIONAL));
		}
	}

	public void setSchemaQName(QName schemaType) {
		// Stored in QName's "{namespace}localPart" text form so getSchemaQName can rebuild it with
		// QName.valueOf; a null argument throws NullPointerException.
		super.setProperty(SCHEMA_QNAME, schemaType.toString());
	}

	public QName getSchemaQName() {
		// QName.valueOf throws IllegalArgumentException when the property is unset, so callers
		// must have set it first.
		return 	QName.valueOf(getProperty(SCHEMA_QNAME));
	}

	public void setFaultElementQName(QName schemaType) {
		// Same text form as the schema QName, read back with QName.valueOf.
		super.setProperty(FAULT_ELEMENT_QNAME, schemaType.toString());
	}

	public QName getFaultElementQName() {
		// Throws IllegalArgumentException when no fault element name was set.
		return 	QName.valueOf(getProperty(FAULT_ELEMENT_QNAME));
	}
	
	public void setNamespace(java.lang.String namespace) {
		super.setProperty(NAMESPACE, namespace);
	}

	public java.lang.String getNamespace() {
		return 	getProperty(NAMESPACE);
	}

	/**
	 * Sets whether the parameter appears as a schema element.
	 * @param exposed
	 */
	public void setIsElement(boolean exposed) {
	    setProperty(IS_SCHEMA_ELEMENT, String.valueOf(exposed));
	}
	
	/**
	 * Returns whether the parameter is a schema element.
	 * 
     * @return true when the parameter is an element
     */
	public boolean isElement() {
		if (super.getProperty(IS_SCHEMA_ELEMENT) == null) {
			return false;
		} else {
			return Boolean.valueOf(super.getProperty(IS_SCHEMA_ELEMENT));
		}
	}
	
	/**
     * Returns whether the parameter is marked as attachment.
     */
    public boolean isAttachment() {
    	// An unset property reads as false, since Boolean.valueOf returns false for null.
    	return Boolean.valueOf(getProperty(IS_ATTACHMENT));
    }
    
    /**
     * This operation marks the parameter as attachment
     * and allow to set the attachment content type and transfer encoding.
     */
    public void markAsAttachment(String contentType, String transferEncoding) {
    	// All three properties are written together, so a null content type or encoding is stored
    	// as given alongside the attachment flag.
    	setProperty(IS_ATTACHMENT, Boolean.TRUE.toString());
    	setProperty(ATTACHMENT_CONTENT_TYPE, contentType);
    	setProperty(ATTACHMENT_TRANSFER_ENCODING, transferEncoding);
    }
    
    /**
     * Returns the attachment content type
     * 
     * @return attachment content type
     */
    public String getAttachmentContentType() {
    	return getProperty(ATTACHMENT_CONTENT_TYPE);
    }

    /**
     * Returns the attachment transfer encoding
     * 
     * @return attachment transfer encoding
     */
    public String getAttachmentTransferEncoding() {
    	return getProperty(ATTACHMENT_TRANSFER_ENCODING);
    }



    /**
     * Returns the JavaDoc.
     * 
     * @return The JavaDoc.
     */
    public String getJavaDoc() {
  	return super.getProperty(JAVA_DOC);
    }
    
    /**
     * Sets the JavaDoc.
     * 
     * @param javaDoc The JavaDoc.
     */
    public void setJavaDoc(String javaDoc) {
    	super.setProperty(JAVA_DOC, javaDoc);
    }

	/**
	 * Sets the reference to the jaxb bean type of the parameter.
	 * 
	 * @param typeRef
	 */
	public void setJaxbTypeRef(Object typeRef) {
		// Kept in a field rather than in the string properties, so it is not converted to text
		// like the other values.
		this.typeRef = typeRef;
	}

	/**
	 * Returns the reference to the jaxb bean type of the parameter.
	 * 
	 * @return Java type reference
	 */
	public Object getJaxbTypeRef() {
		return typeRef;
	}
    
	
    public Object clone() throws CloneNotSupportedException {
    	// Only the inherited clone runs, so the copy shares the same typeRef object as this one.
    	return (ParameterMapping) super.clone();
    }

}
