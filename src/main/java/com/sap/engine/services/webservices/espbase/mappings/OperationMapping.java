package com.sap.engine.services.webservices.espbase.mappings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class will hold all necessary information for the web service operations.
 */
public class OperationMapping extends MappingContext implements Serializable, Cloneable {
	
	public static final String WSDL_OPERATION_NAME			 = "WSDLOperationName";
	public static final String JAVA_METHOD_NAME				 = "JavaOperationName";
	public static final String SOAP_ACTION 					 = "SoapAction";
	public static final String SOAP_REQUEST_WRAPPER			 = "SoapRequestWrapper";
	public static final String SOAP_RESPONSE_WRAPPER		 = "SoapResponseWrapper";
	public static final String INPUT_NAMESPACE 				 = "InputNamespace";
	public static final String OUTPUT_NAMESPACE 			 = "OutputNamespace";
	public static final String OMIT_RESPONSE_PART_WRAPPER 	 = "OmitResponsePartWrapper";
	public static final String OPERATION_STYLE				 = "OperationStyle";
	public static final String OPERATION_USE				 = "OperationUse";
	public static final String IN_ENCODING_STYLE			 = "InEncodingStyle";
	public static final String OUT_ENCODING_STYLE			 = "OutEncodingStyle";
	public static final String OPERATION_MEP				 = "OperationMep";
	
	/**
    * One way operation Message Exchange Pattern
    */
    public static final String MEP_ONE_WAY			= "mep_one_way";
    /**
     * Request/Response operation Message Exchange Pattern
     */
    public static final String MEP_REQ_RESP			= "mep_req_resp";
	
	public static final String JAVA_DOC						 = "JavaDoc";
	public static final String REQUEST_WRAPPER_BEAN 		 = "RequestWrapperBean";
	public static final String RESPONSE_WRAPPER_BEAN 		 = "ResponseWrapperBean";
	public static final String ASYNC_METHODS 		 		 = "AsyncMethods";
	public static final String DOCUMENT_BARE_OPERATION_STYLE = "document-bare";
	public static final String RPC_OPERATION_STYLE 		 	 = "rpc";
	public static final String DOCUMENT_OPERATION_STYLE 	 = "document";
	public static final String DOCUMENT_BARE_OPERATION_REQ_PARTNAME 	= "documentbare_req_partname";
	public static final String DOCUMENT_BARE_OPERATION_RESP_PARTNAME 	= "documentbare_resp_partname";
	public static final String HTTP_LOCATION					= "HTTPLocation";
	public static final String HTTP_INPUT_SERIALIZATION_TYPE	= "HTTPInputSErializationType";
	public static final String ENCODED_USE					= "encoded";
	public static final String LITERAL_USE					= "literal";
	
	/**
	 * Suffix adopted for operation response wrappers
	 */
	public static final String OPERATION_RESPONSE_SUFFIX = "Response";
	
	/**
	 * Sets the WSDL name of the operation.
	 * 
	 * @param operationName
	 *            The WSDL name of the operation.
	 */
	public void setWSDLOperationName(String operationName) {
	    super.setProperty(WSDL_OPERATION_NAME, operationName);
	}

	/**
	 * Sets the name of the associated java method.
	 * 
	 * @param methodName
	 *            The name of the java method.
	 */
	public void setJavaMethodName(String methodName) {
	    super.setProperty(JAVA_METHOD_NAME, methodName);
	}

	/**
	 * Returns the WSDL name of the operation.
	 * 
	 * @return The WSDL name of the operation.
	 */
	public String getWSDLOperationName() {
	    return super.getProperty(WSDL_OPERATION_NAME);
	}

	/**
	 * Returns the name of the associated java method.
	 * 
	 * @return The name of the java method.
	 */
	public String getJavaMethodName() {
	    return super.getProperty(JAVA_METHOD_NAME);
	}

    /**
     * Holds all parameters of the web service operation.
     */
    private ArrayList<ParameterMapping> parameters = new ArrayList<ParameterMapping>();

    /**
     * Sets an array of ParameterMapping objects per operation. Each ParameterMapping object represents a different parameter in the operation.
     * Null entries are not added to the internal parameters list.
     * 
     * @param parameters
     *            An array of ParameterMapping, which holds the parameter properties of each parameter per given operation.
     */
    public void setParameter(ParameterMapping parameters[]) {
	// Replaces the whole list rather than appending; a null array leaves the operation with no
	// parameters, and null entries are dropped so later loops can call methods on every element
	// without a null check.
	this.parameters.clear();
	if (parameters != null) {
	    for (int i = 0; i < parameters.length; i++) {
		if (parameters[i] != null) {
		    this.parameters.add(parameters[i]);
		}
	    }
	}
    }

    /**
     * Returns an array of ParameterMapping objects per operation. This array holds the properties of the parameters.
     * 
     * @return An array of all parameters per operation.
     */
    public ParameterMapping[] getParameter() {
	// Returns a fresh array sized to the list, so callers may reorder or overwrite its slots
	// without affecting the stored list, though the elements themselves are shared.
	ParameterMapping[] result = new ParameterMapping[parameters.size()];
	parameters.toArray(result);
	return result;
    }

    /**
     * Removes the specified parameterMapping from the internal list of ParameterMapping objects. This list holds all parameters of the given
     * operation.
     * 
     * @param paramMapping
     *            The ParameterMapping object, which holds the mapping properties of a given parameter.
     * 
     * @return Whether the parameter was removed.
     */
    public boolean removeParameter(ParameterMapping paramMapping) {
	return parameters.remove(paramMapping);
    }

    /**
     * Removes the first parameter with the given WSDL name and parameter type from the internal list of ParameterMapping objects.
     * 
     * @return Whether a parameter was removed.
     */
    public boolean removeParameterByWSDLName(String name, int parameterType) {
	for (int i = 0; i < parameters.size(); i++) {
	    ParameterMapping param = parameters.get(i);
	    // Throws NullPointerException if a stored parameter has no WSDL name set; the type must
	    // match exactly, not as a bit mask, so a parameter of type 3 is not removed when 1 is
	    // asked for.
	    if (param.getWSDLParameterName().equals(name) && param.getParameterType() == parameterType) {
		// Only the first match is removed and the loop stops, so removing by index while iterating
		// is not an issue here.
		parameters.remove(i);
		return true;
	    }
	}
	return false;
    }

    /**
     * Add a parameterMapping to the internal list of ParameterMapping objects. This list holds all parameters of the given operation.
     * 
     * @param param
     *            The ParameterMapping object, which holds the mapping properties of a given parameter.
     */
    public void addParameter(ParameterMapping param) {
	// Null is ignored silently, keeping the list free of null entries.
	if (param != null) {
	    parameters.add(param);
	}
    }

    /**
     * When this method returns true - the parameters from the given type are using the same namespace and therefore namespace qualified
     * element forms will be used for them.
     * 
     * @param paramType
     *            -possible values one of the constants: IN_TYPE, OUT_TYPE, FAULT_TYPE, IN_OUT_TYPE, RETURN_TYPE
     * @return true, when all elements are in the same namespace
     */
    public boolean useQualifiedSchemaForParams(int paramType) {
	// check the desired parameters - the first and following parameters should have the same namespace
	// the first non-header parameter determines the default namespace
	ParameterMapping[] pMap = getParameters(paramType);
	String value = null;
	for (int i = 0; i < pMap.length; i++) {
	    // Header parameters are skipped entirely, so they never decide or break the shared
	    // namespace.
	    if (!pMap[i].isHeader()) {
		if (value == null) {
		    value = pMap[i].getNamespace();
		}
		// A later parameter with a null namespace differs from a set one and makes the result
		// false; if the first non-header parameter has a null namespace, the next one's namespace
		// becomes the reference instead.
		if (value != null && !value.equals(pMap[i].getNamespace())) {
		    return false;
		}
	    }
	}
	// False when there are no matching parameters, only headers, or no namespace set on any of
	// them.
	if (value != null) {
	    return true;
	}
	return false;
    }

    /**
     * Returns an array of ParameterMapping objects per operation whose parameter type matches the given mask.
     * 
     * @param paramType -
     *            a bit mask of ParameterMapping.IN_TYPE, ParameterMapping.OUT_TYPE etc.
     * @return An array of desired paramType parameters per operation.
     */
    public ParameterMapping[] getParameters(int paramType) {
	List<ParameterMapping> list = new ArrayList<ParameterMapping>();
	for (int i = 0; i < parameters.size(); i++) {
	    ParameterMapping p = parameters.get(i);
	    // Matches on any shared bit, so a mask such as IN_TYPE | OUT_TYPE (3) returns parameters
	    // of either kind; a mask of 0 returns nothing.
	    if ((paramType & p.getParameterType()) != 0) {
		list.add(p);
	    }
	}
	return list.toArray(new ParameterMapping[list.size()]);
    }

    /*
     * Returns whether the response part wrapper is omitted; false when not set.
     */
    public boolean getOmitResponsePartWrapper() {
	if (super.getProperty(OMIT_RESPONSE_PART_WRAPPER) == null) {
	    return false;
	} else {
	    // Any value other than "true", ignoring case, reads as false.
	    return Boolean.valueOf(super.getProperty(OMIT_RESPONSE_PART_WRAPPER));
	}
		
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
     * Sets the HTTPLocation of the operation.
     */
    public void setHTTPLocation(String httpLocation){
        setProperty(HTTP_LOCATION, httpLocation);
    }
    
	/**
	 * Returns the HTTPLocation of the operation.
	 * 
	 * @return The HTTPLocation.
	 */
    public String getHTTPLocation(){
        return getProperty(HTTP_LOCATION);
    }
    
    public void setHTTPInputSerializationType(String httpInputSerialziation){
    	setProperty(HTTP_INPUT_SERIALIZATION_TYPE, httpInputSerialziation);
    }
    
    public String getHTTPInputSerializationType(){
    	return getProperty(HTTP_INPUT_SERIALIZATION_TYPE);
    }

    public Object clone() throws CloneNotSupportedException {
	OperationMapping result = (OperationMapping) super.clone();
	// A new list of cloned parameters keeps the copy's parameters independent of this operation;
	// the inherited clone alone would share the same list.
	result.parameters = new ArrayList<ParameterMapping>(this.parameters.size());
	for (int i = 0; i < this.parameters.size(); i++) {
	    result.parameters.add((ParameterMapping) this.parameters.get(i).clone());
	}
	return result;
    }
    
	/**
	 * Returns (3) keys for the given operation: input namespace, request wrapper or WSDL operation name, SOAP Action.
	 * 
	 * @param checkWrappers Does the operation use wrapped parameters
	 * @return <tt>String</tt> values for each key
	 */
	public String[] getOperationKeys(boolean checkWrappers) {
		// Each slot is overwritten below, so a key whose property is unset comes back null, not
		// the empty string.
		String keys[] = new String[] { "", "", "" };

		// namespace
		keys[0] = getProperty(INPUT_NAMESPACE);

		// With wrappers the request wrapper name identifies the operation; otherwise the WSDL
		// operation name takes its place in the second slot.
		if (checkWrappers) {
			// request wrapper
			keys[1] = getProperty(SOAP_REQUEST_WRAPPER);
		} else {
			keys[1] = getWSDLOperationName();
		}
		// operation soap action
		keys[2] = getProperty(SOAP_ACTION);

		return keys;
	}

}
