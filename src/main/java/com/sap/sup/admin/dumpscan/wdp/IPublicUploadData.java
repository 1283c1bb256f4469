/*
 * Holds the upload data controller's typed context: one root node whose elements carry uploaded
 * bytes at attribute index 0 and an analyzeSource string at index 1. Typed getters and setters and
 * the generic wdGetObject, wdSetObject, wdGetString and wdSetString overrides read and write the
 * same two fields, and each write to these fields calls changed. Node and element classes are
 * chosen by identity comparison with the delegate's infoContext.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicUploadData {

	IWDController wdGetAPI();

	IContextNode wdGetContext();

	class IContextElement extends NodeElement {

		private InternalUploadData gen_delegate;

		public IContextElement(InternalUploadData gen_delegate, IGCINodeInfo gen_info) {
			super(gen_info);
			this.gen_delegate = gen_delegate;
		}
		public static final String UPLOAD_DATA = "uploadData";
		private byte[] _uploadData;

		public byte[] getUploadData() {
			return _uploadData;
		}

		/**
		 * The array is stored by reference, so later edits to the caller's array show up here
		 * without another changed call.
		 */
		public void setUploadData(byte[] value) {
			_uploadData = value;
			changed(0);
		}
		public static final String ANALYZE_SOURCE = "analyzeSource";
		private String _analyzeSource;

		public String getAnalyzeSource() {
			return _analyzeSource;
		}

		public void setAnalyzeSource(String value) {
			_analyzeSource = value;
			changed(1);
		}

		/**
		 * Any index other than 0 or 1 goes to NodeElement's handling.
		 */
		protected Object wdGetObject(IGCIAttributeInfo gen_info) {
			switch (gen_info.getIndex()) {
			case 0:
				return _uploadData;
			case 1:
				return _analyzeSource;
			default:
				return super.wdGetObject(gen_info);
			}
		}

		/**
		 * The cast happens before the field is written, so a value of the wrong type for index 0
		 * or 1 throws ClassCastException and leaves the field unchanged.
		 */
		protected void wdSetObject(IGCIAttributeInfo gen_info, Object gen_value) {
			switch (gen_info.getIndex()) {
			case 0:
				_uploadData = (byte[]) gen_value;
				changed(gen_info);
				break;
			case 1:
				_analyzeSource = (String) gen_value;
				changed(gen_info);
				break;
			default:
				super.wdSetObject(gen_info, gen_value);
			}
		}

		/**
		 * Index 0 holds bytes and has no string form, so it goes to the superclass along with
		 * unknown indexes.
		 */
		protected String wdGetString(IGCIAttributeInfo gen_info) {
			switch (gen_info.getIndex()) {
			case 1:
				return _analyzeSource;
			default:
				return super.wdGetString(gen_info);
			}
		}

		protected void wdSetString(IGCIAttributeInfo gen_info, String gen_value) {
			switch (gen_info.getIndex()) {
			case 1:
				_analyzeSource = gen_value;
				changed(gen_info);
				break;
			default:
				super.wdSetString(gen_info, gen_value);
			}
		}
	}

	class IContextNode extends Node {

		private InternalUploadData gen_delegate;

		IContextNode(InternalUploadData gen_delegate, IGCINodeInfo gen_nodeInfo, Node gen_parentContextNode) {
			super(gen_nodeInfo, gen_parentContextNode);
			this.gen_delegate = gen_delegate;
		}

		/**
		 * Only node info identical to the delegate's infoContext yields an IContextNode; anything
		 * else uses Node's default creation.
		 */
		protected Node createNode(IGCINodeInfo gen_childNodeInfo, Node gen_childContextNode, NodeElement gen_element) {
			if (gen_childNodeInfo == this.gen_delegate.infoContext) {
				return new IContextNode(this.gen_delegate, gen_childNodeInfo, gen_childContextNode);
			}
			return super.createNode(gen_childNodeInfo, gen_childContextNode, gen_element);
		}

		protected NodeElement doCreateElement(IGCINodeInfo gen_childNodeInfo, Object gen_contextElement) {
			if (gen_childNodeInfo == this.gen_delegate.infoContext) {
				return new IContextElement(this.gen_delegate, gen_childNodeInfo);
			}
			return super.doCreateElement(gen_childNodeInfo, gen_contextElement);
		}

		public IWDContext wdGetAPI() {
			return getContext();
		}

		public IContextElement createContextElement() {
			return (IContextElement) createElement();
		}

		/**
		 * Null binds an empty list, leaving the node with no elements; otherwise the element is
		 * wrapped in an immutable single-item list.
		 */
		public void bind(IContextElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContextElement currentContextElement() {
			return (IContextElement) getCurrentElement();
		}

	}

}
