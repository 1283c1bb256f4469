/*
 * Typed context classes for a view whose context holds a root node with an uploaded XML file's
 * bytes and name, a Log node of line and timestamp strings, and the view's action handler
 * declaration. The context node's factory methods compare the delegate's node info objects by
 * identity to build IRootNode, ILogNode and their element types, and the casts in the accessors
 * depend on that. Element setters and the generic wdGet and wdSet overrides share fixed attribute
 * indexes, 0 and 1, and every write through them is reported with changed.
 */
package com.sap.sup.admin.softchangeupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
 * Declares an additional, private interface of ((XMLFileUploadCompSAXView)).
 * Use this interface to declare anything that should not be public.
 * For example: event handler methods and action instances.
 */
public interface IPrivateXMLFileUploadCompSAXView {
	/**
	 * <p>
	 * Event handler for user action "UpLoadXMLFile".
	 * 
	 * @param wdEvent
	 *            the event that triggered the action
	 * 
	 */
	void onActionUpLoadXMLFile(IWDCustomEvent wdEvent);

	/**
	 * Quick access method for retrieving this view's view controller.
	 * 
	 * @return the wrapping view controller of this view controller
	 */
	IWDViewController wdGetAPI();

	/**
	 * Root context node of the view; it keeps the delegate for its node info lookups and caches
	 * the two child nodes after they are first fetched.
	 */
	class IContextNode extends Node {

		private InternalXMLFileUploadCompSAXView gen_delegate;
		private IRootNode gen_nodeRoot;
		private ILogNode gen_nodeLog;

		IContextNode(InternalXMLFileUploadCompSAXView delegate,
				IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		@Override
		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode,
				NodeElement parentElement) {
			// An identity comparison against the delegate's stored node infos picks the typed
			// subclass; any other node info falls through to the plain Node from super.
			if (nodeInfo == this.gen_delegate.infoContext) {
				return new IContextNode(gen_delegate, nodeInfo, parentNode);
			}
			if (nodeInfo == this.gen_delegate.infoRoot) {
				return new IRootNode(gen_delegate, nodeInfo, parentNode);
			}
			if (nodeInfo == this.gen_delegate.infoLog) {
				return new ILogNode(gen_delegate, nodeInfo, parentNode);
			}
			return super.createNode(nodeInfo, parentNode, parentElement);

		}

		@Override
		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo,
				Object sourceValueOrReference) {
			// Works like createNode but for elements: a root node info yields IRootElement and a
			// log node info yields ILogElement, and the create and current accessors cast on that
			// basis.
			if (nodeInfo == this.gen_delegate.infoContext) {
				return new IContextElement(gen_delegate, nodeInfo);
			}
			if (nodeInfo == this.gen_delegate.infoRoot) {
				return new IRootElement(gen_delegate, nodeInfo);
			}
			if (nodeInfo == this.gen_delegate.infoLog) {
				return new ILogElement(gen_delegate, nodeInfo);
			}
			return super.doCreateElement(nodeInfo,
					sourceValueOrReference);
		}

		/**
		 * Quick access method for retrieving the context that owns this node.
		 * 
		 * @return the owning context of this node
		 */
		public IWDContext wdGetAPI() {
			return this.getContext();
		}

		public IContextElement createContextElement() {
			return (IContextElement) this.createElement();
		}

		public void bind(IContextElement element) {
			// A null element binds an empty list and so leaves the node without elements;
			// otherwise the node is bound to exactly that one element.
			this.bind(element == null ? Collections.EMPTY_LIST
					: Collections.singletonList(element));
		}

		public IContextElement currentContextElement() {
			return (IContextElement) this.getCurrentElement();
		}

		public IRootNode nodeRoot() {
			// The child named "root" is fetched on first use and then cached; the name must match
			// the context metadata, and the cast holds only because createNode builds an IRootNode
			// for infoRoot.
			if (this.gen_nodeRoot == null) {
				this.gen_nodeRoot = (IRootNode) this.getChildNode("root");
			}
			return this.gen_nodeRoot;
		}

		public IRootElement currentRootElement() {
			return (IRootElement) this.nodeRoot().getCurrentElement();
		}

		public IRootElement createRootElement() {
			// Builds the element through this node's own doCreateElement with the root node info,
			// not through nodeRoot().createElement().
			return (IRootElement) this.doCreateElement(gen_delegate.infoRoot,
					null);
		}

		public ILogNode nodeLog() {
			// Uses the same lazy lookup and caching as nodeRoot, for the child named "Log".
			if (this.gen_nodeLog == null) {
				this.gen_nodeLog = (ILogNode) this.getChildNode("Log");
			}
			return this.gen_nodeLog;
		}

		public ILogElement currentLogElement() {
			return (ILogElement) this.nodeLog().getCurrentElement();
		}

		public ILogElement createLogElement() {
			return (ILogElement) this.doCreateElement(gen_delegate.infoLog,
					null);
		}

	}

	class IContextElement extends NodeElement {

		public IContextElement(
				InternalXMLFileUploadCompSAXView gen_ctxViewDelegate,
				IGCINodeInfo info) {
			super(info);
			this.gen_delegate = gen_ctxViewDelegate;
		}

		private InternalXMLFileUploadCompSAXView gen_delegate;

	}

	class IRootNode extends Node {

		IRootNode(InternalXMLFileUploadCompSAXView nodeRoot_delegate,
				IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = nodeRoot_delegate;
		}

		public IRootElement createRootElement() {
			return (IRootElement) this.createElement();
		}

		public void bind(IRootElement element) {
			this.bind(element == null ? Collections.EMPTY_LIST
					: Collections.singletonList(element));
		}

		public IRootElement currentRootElement() {
			return (IRootElement) this.getCurrentElement();
		}

		private InternalXMLFileUploadCompSAXView gen_delegate;

	}

	/**
	 * Element of the root node: index 0 is the XMLFileBinary byte array and index 1 is the
	 * XMLFileName string; the typed setters and the generic overrides must keep these indexes in
	 * step.
	 */
	class IRootElement extends NodeElement {

		public static final String XML_FILE_BINARY = "XMLFileBinary";
		private byte[] _xMLFileBinary;
		public static final String XML_FILE_NAME = "XMLFileName";
		private String _xMLFileName;

		public IRootElement(
				InternalXMLFileUploadCompSAXView node_root_delegate,
				IGCINodeInfo info) {
			super(info);
			this.gen_delegate = node_root_delegate;
		}

		public byte[] getXMLFileBinary() {
			return this._xMLFileBinary;
		}

		public void setXMLFileBinary(byte[] value) {
			this._xMLFileBinary = value;
			// Tells the context that attribute 0 changed after the field is set; this is the index
			// the generic accessors map to XMLFileBinary.
			changed(0);
		}

		public String getXMLFileName() {
			return this._xMLFileName;
		}

		public void setXMLFileName(String value) {
			this._xMLFileName = value;
			changed(1);
		}

		@Override
		protected Object wdGetObject(IGCIAttributeInfo info) {
			switch (info.getIndex()) {
			case 0:
				return this._xMLFileBinary;
			case 1:
				return this._xMLFileName;
			}
			// Indexes other than 0 and 1 are left to the superclass.
			return super.wdGetObject(info);
		}

		@Override
		protected void wdSetObject(IGCIAttributeInfo info, Object value) {
			switch (info.getIndex()) {
			case 0:
				// The cast throws ClassCastException if a value that is not a byte[] is passed for
				// index 0.
				this._xMLFileBinary = (byte[]) value;
				changed(info);
				break;
			case 1:
				this._xMLFileName = (String) value;
				changed(info);
				break;
			default:
				super.wdSetObject(info, value);
			}
		}

		@Override
		protected String wdGetString(IGCIAttributeInfo info) {
			switch (info.getIndex()) {
			// Only the name has a string form here; index 0, the byte array, goes to the
			// superclass.
			case 1:
				return this._xMLFileName;
			}
			return super.wdGetString(info);
		}

		@Override
		protected void wdSetString(IGCIAttributeInfo info, String value) {
			// A string write to index 0 is not handled here and goes to the superclass, so only
			// the file name can be set from a string.
			switch (info.getIndex()) {
			case 1:
				this._xMLFileName = value;
				changed(info);
				break;
			default:
				super.wdSetString(info, value);
			}
		}

		private InternalXMLFileUploadCompSAXView gen_delegate;

	}

	class ILogNode extends Node {

		ILogNode(InternalXMLFileUploadCompSAXView logNode_delegate,
				IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = logNode_delegate;
		}

		public ILogElement createLogElement() {
			return (ILogElement) this.createElement();
		}

		public void bind(ILogElement element) {
			this.bind(element == null ? Collections.EMPTY_LIST
					: Collections.singletonList(element));
		}

		public ILogElement currentLogElement() {
			return (ILogElement) this.getCurrentElement();
		}

		/**
		 * Returns the element at the given position of the log list, cast to ILogElement; the
		 * range rules are those of getElementAt.
		 */
		public ILogElement getLogElementAt(int index) {
			return (ILogElement) this.getElementAt(index);
		}

		private InternalXMLFileUploadCompSAXView gen_delegate;

	}

	/**
	 * Element of the Log node: index 0 is LogLine and index 1 is LogTimestamp. Both are stored as
	 * strings, so unlike the root element, both have string accessors.
	 */
	class ILogElement extends NodeElement {

		public static final String LOG_LINE = "LogLine";
		private String _logLine;
		public static final String LOG_TIMESTAMP = "LogTimestamp";
		private String _logTimestamp;

		public ILogElement(InternalXMLFileUploadCompSAXView node_log_delegate,
				IGCINodeInfo info) {
			super(info);
			this.gen_delegate = node_log_delegate;
		}

		public String getLogLine() {
			return this._logLine;
		}

		public void setLogLine(String value) {
			this._logLine = value;
			// Reports the write under index 0, which matches the LogLine case in the generic
			// accessors.
			changed(0);
		}

		public String getLogTimestamp() {
			return this._logTimestamp;
		}

		public void setLogTimestamp(String value) {
			this._logTimestamp = value;
			changed(1);
		}

		@Override
		protected Object wdGetObject(IGCIAttributeInfo info) {
			// Maps index 0 to the line and index 1 to the timestamp; other indexes go to the
			// superclass.
			switch (info.getIndex()) {
			case 0:
				return this._logLine;
			case 1:
				return this._logTimestamp;
			}
			return super.wdGetObject(info);
		}

		@Override
		protected void wdSetObject(IGCIAttributeInfo info, Object value) {
			switch (info.getIndex()) {
			case 0:
				// Both cases cast to String, so a value of another type throws ClassCastException.
				this._logLine = (String) value;
				changed(info);
				break;
			case 1:
				this._logTimestamp = (String) value;
				changed(info);
				break;
			default:
				super.wdSetObject(info, value);
			}
		}

		@Override
		protected String wdGetString(IGCIAttributeInfo info) {
			switch (info.getIndex()) {
			case 0:
				return this._logLine;
			case 1:
				return this._logTimestamp;
			}
			return super.wdGetString(info);
		}

		@Override
		protected void wdSetString(IGCIAttributeInfo info, String value) {
			switch (info.getIndex()) {
			case 0:
				this._logLine = value;
				changed(info);
				break;
			case 1:
				this._logTimestamp = value;
				changed(info);
				break;
			default:
				super.wdSetString(info, value);
			}
		}

		private InternalXMLFileUploadCompSAXView gen_delegate;

	}

	/**
	 * Event handler signatures for all event handlers in a view controller and
	 * typed constants for safely accessing action instances.
	 */
	public static final class WDActionEventHandler extends
			GCIActionEventHandlerEnum {
		/**
		 * This is the only declared handler. Its name must match the onActionUpLoadXMLFile method
		 * declared above; it is flagged as validating and takes no parameters.
		 */
		public static final WDActionEventHandler UP_LOAD_XML_FILE = new WDActionEventHandler(
				"onActionUpLoadXMLFile", true, NO_PARAMETERS);

		private WDActionEventHandler(String handlerName, boolean isValidating,
				Object[] parameters) {
			super(handlerName, isValidating, parameters);
		}

	}

	/**
	 * Quick-access method for retrieving the view controller's root context
	 * node.
	 * 
	 * @return the root context node
	 */
	IContextNode wdGetContext();

	/**
	 * Returns the action instance for "UpLoadXMLFile".
	 * 
	 * @return the action instance
	 */
	IWDAction wdGetUpLoadXMLFileAction();

	/**
	 * Creates a new action instance with an automatically generated name.
	 * 
	 * @param handler
	 *            the declared event-handler for the action
	 * @param text
	 *            the text of the action
	 * @return the new action
	 */
	IWDAction wdCreateAction(WDActionEventHandler handler, String text);

	/**
	 * Creates a new action instance with a given name.
	 * 
	 * @param handler
	 *            the declared event-handler for the action
	 * @param name
	 *            the (possibly qualified) local name of the action
	 * @param text
	 *            the text of the action
	 * @return the new action instance
	 */
	IWDAction wdCreateNamedAction(WDActionEventHandler handler, String name,
			String text);

}
