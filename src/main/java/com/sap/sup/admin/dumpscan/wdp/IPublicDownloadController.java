/*
 * Holds the download controller's typed context: a root node whose elements carry raw download
 * bytes and a description, and a DownloadDetails child node whose elements carry a file name and a
 * WDWebResourceType. Node classes pick the element or child node class by comparing incoming node
 * info with the delegate's infoContext and infoDownloadDetails by identity. Typed setters and the
 * generic wdSetObject and wdSetString paths write the same private fields and call changed, so
 * either route reports the write. Attribute indexes are fixed per element: the 0 and 1 cases in
 * each switch must match the order the node info assigns.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;

import java.util.Collections;

public interface IPublicDownloadController {

	IWDController wdGetAPI();

	IContextNode wdGetContext();

	class IContextElement extends NodeElement {

		private InternalDownloadController gen_delegate;

		public IContextElement(InternalDownloadController gen_delegate, IGCINodeInfo gen_info) {
			super(gen_info);
			this.gen_delegate = gen_delegate;
		}
		/**
		 * The switches address these attributes by index: downloadData at 0, downloadDescription
		 * at 1.
		 */
		public static final String DOWNLOAD_DATA = "downloadData";
		private byte[] _downloadData;

		public byte[] getDownloadData() {
			return _downloadData;
		}

		/**
		 * The array reference is stored as given, and changed is called with index 0, the same
		 * index wdGetObject uses for this field.
		 */
		public void setDownloadData(byte[] value) {
			_downloadData = value;
			changed(0);
		}
		public static final String DOWNLOAD_DESCRIPTION = "downloadDescription";
		private String _downloadDescription;

		public String getDownloadDescription() {
			return _downloadDescription;
		}

		public void setDownloadDescription(String value) {
			_downloadDescription = value;
			changed(1);
		}

		/**
		 * Any index other than 0 or 1 is passed to NodeElement, so an attribute added to the node
		 * info without a case here is not served from these fields.
		 */
		protected Object wdGetObject(IGCIAttributeInfo gen_info) {
			switch (gen_info.getIndex()) {
			case 0:
				return _downloadData;
			case 1:
				return _downloadDescription;
			}
			return super.wdGetObject(gen_info);
		}

		/**
		 * The value is cast before the field is written, so a String passed for index 0, for
		 * example, throws ClassCastException and leaves the field as it was.
		 */
		protected void wdSetObject(IGCIAttributeInfo gen_info, Object gen_value) {
			switch (gen_info.getIndex()) {
			case 0:
				_downloadData = (byte[]) gen_value;
				changed(gen_info);
				break;
			case 1:
				_downloadDescription = (String) gen_value;
				changed(gen_info);
				break;
			default:
				super.wdSetObject(gen_info, gen_value);
			}
		}

		/**
		 * Only index 1 has a string form; a request for index 0, the byte array, falls through to
		 * the superclass.
		 */
		protected String wdGetString(IGCIAttributeInfo gen_info) {
			switch (gen_info.getIndex()) {
			case 1:
				return _downloadDescription;
			}
			return super.wdGetString(gen_info);
		}

		protected void wdSetString(IGCIAttributeInfo gen_info, String gen_value) {
			switch (gen_info.getIndex()) {
			case 1:
				_downloadDescription = gen_value;
				changed(gen_info);
				break;
			default:
				super.wdSetString(gen_info, gen_value);
			}
		}
	}

	class IDownloadDetailsElement extends NodeElement {

		private InternalDownloadController gen_delegate;

		public IDownloadDetailsElement(InternalDownloadController gen_delegate, IGCINodeInfo gen_info) {
			super(gen_info);
			this.gen_delegate = gen_delegate;
		}
		public static final String FILENAME = "filename";
		private String _filename;

		public String getFilename() {
			return _filename;
		}

		/**
		 * Setters call changed with the index the switches use: 0 for filename, 1 for filetype.
		 */
		public void setFilename(String value) {
			_filename = value;
			changed(0);
		}
		public static final String FILETYPE = "filetype";
		private WDWebResourceType _filetype;

		public WDWebResourceType getFiletype() {
			return _filetype;
		}

		public void setFiletype(WDWebResourceType value) {
			_filetype = value;
			changed(1);
		}

		protected Object wdGetObject(IGCIAttributeInfo gen_info) {
			switch (gen_info.getIndex()) {
			case 0:
				return _filename;
			case 1:
				return _filetype;
			}
			return super.wdGetObject(gen_info);
		}

		protected void wdSetObject(IGCIAttributeInfo gen_info, Object gen_value) {
			switch (gen_info.getIndex()) {
			case 0:
				_filename = (String) gen_value;
				changed(gen_info);
				break;
			case 1:
				_filetype = (WDWebResourceType) gen_value;
				changed(gen_info);
				break;
			default:
				super.wdSetObject(gen_info, gen_value);
			}
		}

		/**
		 * filename at index 0 is the only string attribute, so filetype at index 1 goes to the
		 * superclass.
		 */
		protected String wdGetString(IGCIAttributeInfo gen_info) {
			switch (gen_info.getIndex()) {
			case 0:
				return _filename;
			}
			return super.wdGetString(gen_info);
		}

		protected void wdSetString(IGCIAttributeInfo gen_info, String gen_value) {
			switch (gen_info.getIndex()) {
			case 0:
				_filename = gen_value;
				changed(gen_info);
				break;
			default:
				super.wdSetString(gen_info, gen_value);
			}
		}
	}

	class IDownloadDetailsNode extends Node {

		private InternalDownloadController gen_delegate;

		IDownloadDetailsNode(InternalDownloadController gen_delegate, IGCINodeInfo gen_nodeInfo, Node gen_parentContextNode) {
			super(gen_nodeInfo, gen_parentContextNode);
			this.gen_delegate = gen_delegate;
		}

		public IDownloadDetailsElement createDownloadDetailsElement() {
			return (IDownloadDetailsElement) createElement();
		}

		/**
		 * A null argument becomes an empty list, so the node ends up with no elements rather than
		 * one null entry.
		 */
		public void bind(IDownloadDetailsElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		/**
		 * The cast succeeds only if the current element is an IDownloadDetailsElement, the class
		 * the parent IContextNode builds for infoDownloadDetails.
		 */
		public IDownloadDetailsElement currentDownloadDetailsElement() {
			return (IDownloadDetailsElement) getCurrentElement();
		}
	}

	class IContextNode extends Node {

		private InternalDownloadController gen_delegate;

		IContextNode(InternalDownloadController gen_delegate, IGCINodeInfo gen_nodeInfo, Node gen_parentContextNode) {
			super(gen_nodeInfo, gen_parentContextNode);
			this.gen_delegate = gen_delegate;
		}

		/**
		 * Identity checks run in order, infoContext first and then infoDownloadDetails; any other
		 * node info falls back to Node's default node class.
		 */
		protected Node createNode(IGCINodeInfo gen_childNodeInfo, Node gen_childContextNode, NodeElement gen_element) {
			if (gen_childNodeInfo == this.gen_delegate.infoContext) {
				return new IContextNode(this.gen_delegate, gen_childNodeInfo, gen_childContextNode);
			}
			if (gen_childNodeInfo == this.gen_delegate.infoDownloadDetails) {
				return new IDownloadDetailsNode(this.gen_delegate, gen_childNodeInfo, gen_childContextNode);
			}
			return super.createNode(gen_childNodeInfo, gen_childContextNode, gen_element);
		}

		protected NodeElement doCreateElement(IGCINodeInfo gen_childNodeInfo, Object gen_contextElement) {
			if (gen_childNodeInfo == this.gen_delegate.infoContext) {
				return new IContextElement(this.gen_delegate, gen_childNodeInfo);
			}
			if (gen_childNodeInfo == this.gen_delegate.infoDownloadDetails) {
				return new IDownloadDetailsElement(this.gen_delegate, gen_childNodeInfo);
			}
			return super.doCreateElement(gen_childNodeInfo, gen_contextElement);
		}

		public IWDContext wdGetAPI() {
			return getContext();
		}

		public IContextElement createContextElement() {
			return (IContextElement) createElement();
		}

		public void bind(IContextElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContextElement currentContextElement() {
			return (IContextElement) getCurrentElement();
		}
		private IDownloadDetailsNode gen_nodeDownloadDetails;

		/**
		 * The child named DownloadDetails is looked up on the first call and cached; a null result
		 * is not cached, so the lookup repeats next time, and the cast needs createNode to have
		 * built an IDownloadDetailsNode.
		 */
		public IDownloadDetailsNode nodeDownloadDetails() {
			if (gen_nodeDownloadDetails == null) {
				gen_nodeDownloadDetails = (IDownloadDetailsNode) getChildNode("DownloadDetails");
			}
			return gen_nodeDownloadDetails;
		}

		public IDownloadDetailsElement currentDownloadDetailsElement() {
			return (IDownloadDetailsElement) nodeDownloadDetails().getCurrentElement();
		}

		/**
		 * Builds the element directly through doCreateElement with infoDownloadDetails and a null
		 * context element, not through the child node's createElement.
		 */
		public IDownloadDetailsElement createDownloadDetailsElement() {
			return (IDownloadDetailsElement) doCreateElement(this.gen_delegate.infoDownloadDetails, null);
		}
	}

}
