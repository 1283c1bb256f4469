/*
 * Holds the fields of an HTTP header logon condition and flattens them into string properties for
 * storage, marked with the HTTP_HEADER condition class. Setters or the four-argument constructor
 * fill the fields, and getConditionProps reads them when the condition is written.
 */
package com.sap.engine.services.security.authentication.logonpolicy;

import com.sap.engine.interfaces.security.auth.logonpolicy.HttpHeaderConditionSetter;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.ConditionClass;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.ConditionType;

import java.util.HashMap;
import java.util.Map;

public class HttpHeaderConditionSetterImpl extends ConditionSetterImpl implements HttpHeaderConditionSetter {

	private static final long serialVersionUID = 4930392071854184493L;
	private ConditionType conditionType;
	private boolean isValueRegularExpression;
	private String name;
	private String value;

	public HttpHeaderConditionSetterImpl() {
	}

	public HttpHeaderConditionSetterImpl(ConditionType conditionType,
			boolean isValueRegularExpression, String name, String value) {
		this.conditionType = conditionType;
		this.isValueRegularExpression = isValueRegularExpression;
		this.name = name;
		this.value = value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setValueRegularExpression(boolean isValueRegularExpression) {
		this.isValueRegularExpression = isValueRegularExpression;
	}

	public void setConditionType(ConditionType conditionType) {
		this.conditionType = conditionType;
	}

	@Override
	Map<String, String> getConditionProps() throws CfgStorageException {
		Map<String, String> result = new HashMap<String, String>();
		// A null condition type fails here with NullPointerException, while a null name or value
		// is simply stored as a null map value.
		result.put("type", conditionType.name());
		result.put("class", ConditionClass.HTTP_HEADER.name());
		result.put("name", name);
		result.put("value", value);
		// Concatenating with "" turns the flag into "true" or "false".
		result.put("isValueRegularExpression", isValueRegularExpression + "");
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// For example, header User-Agent with value .*Mobile.* and the regular expression flag set
		// gives "<type> HTTP header User-Agent=.*Mobile.* (regular expression)".
		builder.append(conditionType).append(" HTTP header ").append(name)
				.append("=").append(value);
		if (isValueRegularExpression)
			builder.append(" (regular expression)");
		return builder.toString();
	}

}
