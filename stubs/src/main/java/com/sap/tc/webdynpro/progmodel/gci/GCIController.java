/*
 * Stand-in for the web UI framework host (not rebuilt): the controller side that generated
 * components run against. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.gci;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * What every controller has: a name, the generated delegate it drives, its actions, and its
 * subscriptions to component events. Actions and events reach the delegate through
 * wdInvokeEventHandler with the handler name they carry.
 */
public abstract class GCIController implements IGCIController {

	private static final ThreadLocal IN_CREATION = new ThreadLocal();

	private final GCIComponent component;
	private final String name;
	private final Map actions = new HashMap();
	private IGCIDelegate delegate;

	GCIController(GCIComponent component, String name) {
		this.component = component == null ? (GCIComponent) this : component;
		this.name = name;
	}

	/** The controller whose generated class is being made on this thread, or null. */
	public static GCIController getControllerInCreation() {
		return (GCIController) IN_CREATION.get();
	}

	static void setControllerInCreation(GCIController controller) {
		IN_CREATION.set(controller);
	}

	void setDelegate(IGCIDelegate delegate) {
		this.delegate = delegate;
	}

	/** The generated controller this one drives. */
	public IGCIDelegate getDelegate() {
		return delegate;
	}

	public String getName() {
		return name;
	}

	public IGCIComponent getComponentGCI() {
		return component;
	}

	public IWDComponent getComponent() {
		return component;
	}

	public IWDContext getContext() {
		return delegate.wdGetRootNode().getContext();
	}

	public String getLocalizedText(String key) {
		return component.getTextAccessor().getText(key);
	}

	public synchronized IWDAction createAction(String name, GCIActionEventHandlerEnum handler, String text, String imageSource) {
		GCIAction action = new GCIAction(this, name, handler, text);
		if (name != null) {
			actions.put(name, action);
		}
		return action;
	}

	public synchronized IWDAction getAction(String name) {
		return (IWDAction) actions.get(name);
	}

	/** Runs the named handler of the generated controller with the given event. */
	public Object invokeEventHandler(String handlerName, IWDCustomEvent event) {
		try {
			return delegate.wdInvokeEventHandler(handlerName, event);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	public void subscribeSelfToEvent(String handlerName, Object sourceController, String componentName, String eventName) {
		component.subscribe(this, handlerName, componentName, eventName);
	}

	public void unsubscribeSelfFromEvent(String handlerName, Object sourceController, String componentName, String eventName) {
		component.unsubscribe(this, handlerName, componentName, eventName);
	}

	public String toString() {
		return getClass().getName() + "[" + name + "]";
	}
}
