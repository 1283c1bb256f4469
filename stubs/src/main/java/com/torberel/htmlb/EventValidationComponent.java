/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb;

/** A control the user enters data into; it can be switched off. */
public class EventValidationComponent extends Component {

	private boolean enabled = true;

	public EventValidationComponent(String id) {
		super(id);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
