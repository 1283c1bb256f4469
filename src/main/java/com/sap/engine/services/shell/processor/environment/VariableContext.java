package com.sap.engine.services.shell.processor.environment;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Variable names are stored upper case, so lookups ignore case.
 */
class VariableContext extends Hashtable implements EnvConstants {

    /**
     * This method returns variable from this context
     * 
     * @param varName -
     *                the variable name
     * @return String the value of the variable varName
     */
    public String getVariable(String varName) {
	String res = (String) this.get(varName.toUpperCase());
	// A missing variable reads as an empty string, never null.
	return res != null ? res : "";
    }

    /**
     * This method sets variable in this context
     * 
     * @param varName -
     *                the name of variable that will be set
     * @param varValue -
     *                the value of variable that will be set
     */
    protected void setVariable(String varName, String varValue) {
	varName = varName.toUpperCase();
	// Setting null or empty removes the variable, so empty values are never stored.
	if ((varValue != null) && (!varValue.equals(""))) {
	    this.put(varName, varValue);
	} else if (containsKey(varName)) {
	    this.remove(varName);
	}
    }

    /**
     * Converts variable context object to String. The form of the result is:
     * varName=varValue. The variables are in separate rows.
     * 
     * @return String representing this context.
     */
    public String toString() {
	String result = "";

	String name;
	String value;
	Enumeration enum1 = keys();
	while (enum1.hasMoreElements()) {
	    name = (String) enum1.nextElement();
	    value = (String) this.get(name);
	    // Rows are joined with a newline and there is none after the last row; an empty context
	    // gives an empty string.
	    result += name + "=" + value
		    + (enum1.hasMoreElements() ? "\n" : "");
	}
	return result;
    }

    /**
     * Returns clone of this context.
     * 
     * @return Object - the clone
     */
    public Object clone() {
	VariableContext result = new VariableContext();

	String name;
	String value;
	Enumeration enum1 = keys();
	while (enum1.hasMoreElements()) {
	    name = (String) enum1.nextElement();
	    value = (String) this.get(name);
	    // Copies through setVariable, so keys keep the upper-case rule in the clone.
	    result.setVariable(name, value);
	}
	return result;
    }
}
