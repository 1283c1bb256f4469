package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

public class MethodInfo extends FieldAndMethodInfo {
	
	public CodeAttribute code;

public MethodInfo() {
	super();
}
/**
 * Clients should use this method, instead of accessing directly code member
 */
public CodeAttribute getCode() {
	// Caches the first lookup; when several code attributes exist the last one found wins.
	if(code == null) {
    	// A null result is not cached, so later calls search again.
    	for(int i = 0; i < attributes.size(); i++) {
        	Object attrData = ((AttributeInfo) attributes.elementAt(i)).data;
        	if (attrData instanceof CodeAttribute) {
                code = (CodeAttribute) attrData;
    		}
    	}
    } 
    return code;
}
}
