/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb;

/** A push button; a click sends the event named by its onClick. */
public class Button extends Component {

	private final String text;
	private boolean encode = true;
	private String onClick;

	public Button(String id, String text) {
		super(id);
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setEncode(boolean encode) {
		this.encode = encode;
	}

	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}

	public String getOnClick() {
		return onClick;
	}
}
