/*
 * Stand-in for the web UI framework host (not rebuilt): the controller side that generated
 * components run against. No rendering engine: a view holds its UI elements by id.
 */
package com.sap.tc.webdynpro.progmodel.gci;

import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.repository.IWDControllerInfo;
import com.sap.tc.webdynpro.progmodel.repository.IWDEventHandlerInfo;
import com.sap.tc.webdynpro.progmodel.repository.IWDViewInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A view controller and its view. render builds the UI tree once (wdCreateUITree) and lets the
 * generated code change it (wdDoModifyView); navigate keeps the outbound plugs fired.
 */
public class GCIView extends GCIController implements IGCIView, IWDView {

	private final Map elements = new HashMap();
	private final List firedPlugs = new ArrayList();
	private final List firedParameters = new ArrayList();
	private IWDViewElement root;

	GCIView(GCIComponent component, String name) {
		super(component, name);
	}

	public synchronized IWDViewElement createElement(Class elementType, String id) {
		IWDViewElement e = UIElements.create(elementType, id, this);
		if (id != null) {
			elements.put(id, e);
		}
		return e;
	}

	public synchronized IWDViewElement getElement(String id) {
		return (IWDViewElement) elements.get(id);
	}

	public synchronized IWDViewElement getRootElement() {
		return root;
	}

	/** Drops the UI elements; the next render builds them again. */
	public synchronized void resetView() {
		elements.clear();
		root = null;
	}

	/** Builds the UI tree on the first call, then lets the view change it. */
	public void render() {
		boolean firstTime;
		synchronized (this) {
			firstTime = root == null;
			if (firstTime) {
				root = ((IGCIViewDelegate) getDelegate()).wdCreateUITree();
			}
		}
		((IGCIViewDelegate) getDelegate()).wdDoModifyView(this, firstTime);
	}

	/**
	 * Takes a file sent through the view's file upload element of the given id, as a request
	 * carrying it would: its bytes go to the attribute bound to the element's data, whose binary
	 * type then carries the file name, and the name to the attribute bound to its file name (each
	 * in the lead elements of the nodes on its path). The view must be rendered.
	 */
	public void upload(String elementId, String fileName, byte[] data) {
		UIElements.Element element = (UIElements.Element) Proxy.getInvocationHandler(getElement(elementId));
		String dataPath = element.getBinding("Data");
		setBoundValue(dataPath, data);
		((IWDModifiableBinaryType) getContext().getModifiableTypeOf(dataPath)).setFileName(fileName);
		if (element.getBinding("FileName") != null) {
			setBoundValue(element.getBinding("FileName"), fileName);
		}
	}

	private void setBoundValue(String path, Object value) {
		String[] parts = path.split("\\.");
		IWDNode node = getContext().getRootNode();
		for (int i = 0; i < parts.length - 1; i++) {
			node = node.getChildNode(parts[i], IWDNode.NO_SELECTION);
		}
		node.getCurrentElement().setAttributeValue(parts[parts.length - 1], value);
	}

	public void navigate(String outboundPlug, Map parameters) {
		synchronized (firedPlugs) {
			firedPlugs.add(outboundPlug);
			firedParameters.add(parameters);
		}
	}

	/** The parameters of the plug fired at the index of getFiredPlugs. */
	public Map getFiredPlugParameters(int index) {
		synchronized (firedPlugs) {
			return (Map) firedParameters.get(index);
		}
	}

	/** The outbound plugs this view fired, oldest first. */
	public List getFiredPlugs() {
		synchronized (firedPlugs) {
			return Collections.unmodifiableList(new ArrayList(firedPlugs));
		}
	}

	public IWDViewInfo getViewInfo() {
		return new IWDViewInfo() {
			public IWDControllerInfo getViewController() {
				return new IWDControllerInfo() {
					public IWDEventHandlerInfo findInEventHandlers(final String handlerName) {
						return new IWDEventHandlerInfo() {
							public String getName() {
								return handlerName;
							}
						};
					}
				};
			}
		};
	}
}
