/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb;

import com.torberel.htmlb.enum_.TextViewDesign;
import com.torberel.htmlb.enum_.TextViewLayout;

/** A piece of text. */
public class TextView extends Component {

	private final String text;
	private boolean encode = true;
	private boolean required;
	private TextViewDesign design;
	private TextViewLayout layout;

	public TextView(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setEncode(boolean encode) {
		this.encode = encode;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setDesign(TextViewDesign design) {
		this.design = design;
	}

	public void setLayout(TextViewLayout layout) {
		this.layout = layout;
	}
}
