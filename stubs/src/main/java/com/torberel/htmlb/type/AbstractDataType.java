/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb.type;

/** A value entered into or shown by a control. */
public abstract class AbstractDataType {

	public abstract String getValueAsString();
}
