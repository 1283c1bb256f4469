/*
 * Stand-in for the web UI framework host (not rebuilt): the controller side that generated
 * components run against. No rendering engine: a window only keeps its state.
 */
package com.sap.tc.webdynpro.progmodel.gci;

import com.sap.tc.webdynpro.progmodel.repository.IWDEventHandlerInfo;
import com.sap.tc.webdynpro.progmodel.repository.IWDWindowInfo;
import com.sap.tc.webdynpro.services.session.api.IWDConfirmationDialog;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;
import com.sap.tc.webdynpro.services.session.api.IWDWindowManager;
import com.sap.tc.webdynpro.services.session.api.WDWindowPos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Makes the windows of one component and keeps those not destroyed. */
public class GCIWindowManager implements IWDWindowManager {

	private final List windows = new ArrayList();

	public IWDWindow createWindow(IWDWindowInfo windowInfo, boolean modal) {
		return add(new Window(windowInfo.getName(), modal));
	}

	public IWDWindow createExternalWindow(String url, String title, boolean modal) {
		return add(new Window(url, modal));
	}

	public IWDConfirmationDialog createConfirmationWindow(String text, IWDEventHandlerInfo handler, String buttonText) {
		Dialog d = new Dialog(text);
		d.addChoice(handler, buttonText);
		return (IWDConfirmationDialog) add(d);
	}

	private synchronized IWDWindow add(Window w) {
		windows.add(w);
		return w;
	}

	synchronized void remove(Window w) {
		windows.remove(w);
	}

	/** The windows made and not destroyed yet. */
	public synchronized List getWindows() {
		return Collections.unmodifiableList(new ArrayList(windows));
	}

	/** A window: open or closed, with its place and size. */
	public class Window implements IWDWindow {
		private final String name;
		private final boolean modal;
		private boolean open;
		private int left;
		private int top;
		private int width;
		private int height;
		private WDWindowPos position;

		Window(String name, boolean modal) {
			this.name = name;
			this.modal = modal;
		}

		public String getName() {
			return name;
		}

		public boolean isModal() {
			return modal;
		}

		public synchronized boolean isOpen() {
			return open;
		}

		public synchronized void open() {
			open = true;
		}

		public synchronized void close() {
			open = false;
		}

		public void destroy() {
			close();
			remove(this);
		}

		public synchronized void setWindowPosition(int left, int top) {
			this.left = left;
			this.top = top;
			this.position = null;
		}

		public synchronized void setWindowPosition(WDWindowPos position) {
			this.position = position;
		}

		public synchronized void setWindowSize(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	/** A window that asks the user to choose one of its handlers. */
	public class Dialog extends Window implements IWDConfirmationDialog {
		private final List choices = new ArrayList();

		Dialog(String text) {
			super(text, true);
		}

		public synchronized void addChoice(IWDEventHandlerInfo handler, String text) {
			choices.add(new Object[] {handler, text});
		}

		public synchronized List getChoices() {
			return Collections.unmodifiableList(new ArrayList(choices));
		}
	}
}
