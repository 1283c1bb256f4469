/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.controller;

import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.api.IWDMessageManager;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeElement;
import com.sap.tc.webdynpro.services.exceptions.WDRuntimeException;
import com.sap.tc.webdynpro.services.message.WDMessageType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The message manager of one component: keeps the messages of one request's round trip in order, with their type. */
public class MessageManager implements IWDMessageManager {

	/** One reported message. */
	public static final class Item {
		private final WDMessageType type;
		private final String text;

		Item(WDMessageType type, String text) {
			this.type = type;
			this.text = text;
		}

		public WDMessageType getType() {
			return type;
		}

		public String getText() {
			return text;
		}

		public String toString() {
			return type + ": " + text;
		}
	}

	private final List items = new ArrayList();

	private synchronized void add(WDMessageType type, String text) {
		items.add(new Item(type, text));
	}

	public void reportSuccess(String message) {
		add(WDMessageType.STANDARD, message);
	}

	public void reportWarning(String message) {
		add(WDMessageType.WARNING, message);
	}

	public void reportException(String message, boolean cancelNavigation) {
		add(WDMessageType.ERROR, message);
	}

	/** Reports the error and stops the request that reports it. */
	public void raiseException(String message, boolean cancelNavigation) {
		reportException(message, cancelNavigation);
		throw new WDRuntimeException(message);
	}

	public void reportMessage(IWDMessage message, Object[] args, boolean cancelNavigation) {
		String text = message.getMessageText();
		add(message.getType(), args == null ? text : MessageFormat.format(text, args));
	}

	public void reportContextAttributeMessage(IWDNodeElement element, IWDAttributeInfo attribute, IWDMessage message, Object[] args, boolean cancelNavigation) {
		reportMessage(message, args, cancelNavigation);
	}

	public synchronized int getNumberOfMessageItems() {
		return items.size();
	}

	public synchronized boolean hasExceptions() {
		for (int i = 0; i < items.size(); i++) {
			if (((Item) items.get(i)).getType() == WDMessageType.ERROR) {
				return true;
			}
		}
		return false;
	}

	public synchronized boolean isEmpty() {
		return items.isEmpty();
	}

	public synchronized List getMessageItems() {
		return Collections.unmodifiableList(new ArrayList(items));
	}

	/** Drops the messages once the answer has shown them: the next request starts with none. */
	public synchronized void clear() {
		items.clear();
	}
}
