/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb.type;

/** A text value. */
public class DataString extends AbstractDataType {

	private final String value;
	private boolean encode = true;

	public DataString(String value) {
		this.value = value;
	}

	public String getValueAsString() {
		return value;
	}

	public void setEncode(boolean encode) {
		this.encode = encode;
	}
}
