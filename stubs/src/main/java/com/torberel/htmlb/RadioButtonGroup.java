/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb;

/** Radio buttons of which one key is selected. */
public class RadioButtonGroup extends EventValidationComponent {

	private String selection;

	public RadioButtonGroup(String id) {
		super(id);
	}

	public void setSelection(String key) {
		this.selection = key;
	}

	public String getSelection() {
		return selection;
	}
}
