/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb;

import com.torberel.htmlb.type.AbstractDataType;
import com.torberel.htmlb.type.DataString;

/** A field the user types a value into. */
public class InputField extends EventValidationComponent {

	private AbstractDataType value = new DataString("");
	private boolean required;
	private boolean password;

	public InputField(String id) {
		super(id);
	}

	public void setValue(AbstractDataType value) {
		this.value = value;
	}

	public AbstractDataType getValueAsDataType() {
		return value;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setPassword(boolean password) {
		this.password = password;
	}
}
