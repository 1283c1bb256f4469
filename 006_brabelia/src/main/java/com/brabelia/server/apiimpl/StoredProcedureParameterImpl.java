package com.brabelia.server.apiimpl;

import com.brabelia.common.properties.TextManager;
import com.brabelia.query.sql.lang.SPParameter;
import com.brabelia.query.sql.symbol.Constant;

/**
* This object represents a temporary Stored Procedure parameter value, which is used
* only when parsing a Stored Procedure's input/output parameter
*/
final class StoredProcedureParameterImpl {
            
	private Object value;	
	private int index;
	
	/**
	* Construct a <code>StoredProcedureParameterImpl</code>
	*/
	public StoredProcedureParameterImpl(int index, Object value) {
	                
		// The value goes through setIndex, so the constructor also rejects an index below 1. The
		// value is stored unchecked and may be null.
		setIndex(index);
		setValue(value);
	}
	
	/**
	* Retrieve the value of the parameter
	* @return Object value of the parameter
	*/
	public Object getValue() {
		return this.value;
	}
	    
	/**
	* Sets the value of the parameter
	* @param value Object value of the parameter
	*/
	public void setValue(Object value) {
		this.value = value;
	}
	    
    /**
	* Sets the index of the parameter; indexes start at 1
	* @param index the parameter index
	*/
	private void setIndex(int index) {
		if (index < 1) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0077"));
		}
		this.index = index;
	}
    
    /**
	* Gets the index of the parameter
	* @return int index
	*/
	public int getIndex(){
		return this.index;
	}

	 /**
	* Converts this parameter to a server-side internal
	* <code>SPParameter</code> object
	*/
	public SPParameter generateSPParameter() {
		int parameterIndex = getIndex();
		Object value = getValue();
		// The index passes through unchanged, so the SPParameter keeps the same 1-based position.
		// The value, null included, is wrapped in a Constant.
		return new SPParameter(parameterIndex, new Constant(value));
	}          	
}
