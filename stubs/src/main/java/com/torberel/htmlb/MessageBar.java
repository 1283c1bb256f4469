/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb;

import com.torberel.htmlb.enum_.MessageType;

/** A line showing one message with its type. */
public class MessageBar extends Component {

	private MessageType type;
	private String message;

	public MessageBar(String id) {
		super(id);
	}

	public void setMessage(MessageType type, String message) {
		this.type = type;
		this.message = message;
	}

	public MessageType getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}
}
