/*
 * Turns WSDL operation names into method names through the supplied NameConvertor and keeps them
 * unique within one instance. The first WSDL name that converts to a given method name gets it
 * unchanged; each later, different WSDL name converting to the same method name gets a suffix _1,
 * _2 and so on. Results are cached per WSDL name, so asking again returns the same name, and clear
 * forgets both the cache and the counters.
 */
package com.sap.engine.services.webservices.jaxrpc.util;

import java.util.Hashtable;

/**
 * Responsible for generating  unique names for operations
 *
 */
public class MethodNameGenerator {
	
	private NameConvertor nameConvertor;
	private Hashtable convertedNamesToIndexesMapping;
	private Hashtable wsdlNamesToGeneratedNamesMapping;
	
	public MethodNameGenerator(NameConvertor nameConvertor) {
		this.nameConvertor = nameConvertor;
		
		convertedNamesToIndexesMapping = new Hashtable();
		wsdlNamesToGeneratedNamesMapping = new Hashtable();
	}
	
	public void clear() {
		convertedNamesToIndexesMapping.clear();
		wsdlNamesToGeneratedNamesMapping.clear();
	}
	
	public String generateName(String wsdlName) {
		String name = (String)wsdlNamesToGeneratedNamesMapping.get(wsdlName);
		if (name == null) {
			name = createName(wsdlName);
			wsdlNamesToGeneratedNamesMapping.put(wsdlName, name);
		}
		return name;
	}
	
	private String createName(String wsdlName) {
		String convertedName = nameConvertor.attributeToMethodName(wsdlName);
		int index = determineIndexOfConvertedName(convertedName);
		String name = (index <= 0) ? convertedName : appendOperationNameIndex(convertedName, index);
		
		return name;
	}
	
	private String appendOperationNameIndex(String convertedName, int index) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(convertedName);
		buffer.append("_");		
		buffer.append(index);
		
		return buffer.toString();
	}
	
	private int determineIndexOfConvertedName(String operationName) {
		IndexWrapper indexWrapper = (IndexWrapper)convertedNamesToIndexesMapping.get(operationName);		
		if (indexWrapper != null) {
			indexWrapper.incrementIndex();
			return indexWrapper.getindex();
		} else {
			convertedNamesToIndexesMapping.put(operationName, new IndexWrapper());
			// The value -1 marks the first use, which createName leaves without a suffix; the
			// stored counter starts at 0, so the next use increments it to 1.
			return -1;
		}
	}

}
