/*
 * Stand-in for the web UI framework host (not rebuilt): the controller side that generated
 * components run against. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.gci;

import com.sap.tc.webdynpro.progmodel.api.IWDApplication;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.api.IWDMessageManager;
import com.sap.tc.webdynpro.progmodel.api.IWDTextAccessor;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.progmodel.repository.IWDComponentInfo;
import com.sap.tc.webdynpro.progmodel.repository.IWDViewUsageInfo;
import com.sap.tc.webdynpro.progmodel.repository.IWDWindowInfo;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;
import com.sap.tc.webdynpro.services.session.api.IWDWindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A component instance: its component controller, and the custom controllers and views made
 * in it. Controllers are made from their generated classes (constructor taking the framework side)
 * and found by name; events a controller fires reach the handlers subscribed to them.
 */
public class GCIComponent extends GCIController implements IGCIComponent {

	private final ResourceBundle texts;
	private final Map controllers = new HashMap();
	private final List subscriptions = new ArrayList();
	private final MessageManager messageManager = new MessageManager();
	private final GCIWindowManager windowManager = new GCIWindowManager();
	private final Map windows = new HashMap();
	private WDDeployableObjectPart deployableObjectPart;

	/**
	 * @param name  name of the component controller
	 * @param texts texts of the component, or null where it has none (keys then stand for texts)
	 */
	public GCIComponent(String name, ResourceBundle texts) {
		super(null, name);
		this.texts = texts;
	}

	private Object create(GCIController side, Class sideType, Class delegateClass) {
		GCIController before = getControllerInCreation();
		setControllerInCreation(side);
		try {
			Constructor c = delegateClass.getConstructor(new Class[] {sideType});
			IGCIDelegate delegate = (IGCIDelegate) c.newInstance(new Object[] {side});
			side.setDelegate(delegate);
			synchronized (controllers) {
				controllers.put(side.getName(), side);
			}
			return delegate;
		} catch (InvocationTargetException e) {
			Throwable t = e.getTargetException();
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if (t instanceof Error) {
				throw (Error) t;
			}
			throw new IllegalStateException(t.toString());
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(delegateClass.getName() + " is no generated controller: " + e.getMessage());
		} catch (InstantiationException e) {
			throw new IllegalArgumentException(e.toString());
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(e.toString());
		} finally {
			setControllerInCreation(before);
		}
	}

	/** Makes the component controller from its generated class and runs its wdDoInit. */
	public IGCIComponentDelegate createComponentController(Class delegateClass) {
		IGCIComponentDelegate d = (IGCIComponentDelegate) create(this, IGCIComponent.class, delegateClass);
		d.wdDoInit();
		return d;
	}

	/** Makes a custom controller of this component and runs its wdDoInit. */
	public GCICustomController createCustomController(String name, Class delegateClass) {
		GCICustomController c = new GCICustomController(this, name);
		((IGCIDelegate) create(c, IGCICustomController.class, delegateClass)).wdDoInit();
		return c;
	}

	/** Makes a view of this component and runs its wdDoInit; render builds its UI elements. */
	public GCIView createView(String name, Class delegateClass) {
		GCIView v = new GCIView(this, name);
		((IGCIDelegate) create(v, IGCIView.class, delegateClass)).wdDoInit();
		return v;
	}

	/** The controller of the given name made in this component, or null. */
	public GCIController getController(String name) {
		synchronized (controllers) {
			return (GCIController) controllers.get(name);
		}
	}

	public Object getPublicInterface(String controllerName) {
		GCIController c = getController(controllerName);
		return c == null ? null : c.getDelegate();
	}

	void subscribe(GCIController subscriber, String handlerName, String controllerName, String eventName) {
		synchronized (subscriptions) {
			subscriptions.add(new Object[] {subscriber, handlerName, controllerName, eventName});
		}
	}

	void unsubscribe(GCIController subscriber, String handlerName, String controllerName, String eventName) {
		synchronized (subscriptions) {
			for (Iterator it = subscriptions.iterator(); it.hasNext();) {
				Object[] s = (Object[]) it.next();
				if (s[0] == subscriber && s[1].equals(handlerName) && s[2].equals(controllerName) && s[3].equals(eventName)) {
					it.remove();
				}
			}
		}
	}

	/** Runs every handler subscribed to the event of the given controller, in subscription order. */
	public void fireEvent(String controllerName, String eventName, Map parameters) {
		List targets = new ArrayList();
		synchronized (subscriptions) {
			for (Iterator it = subscriptions.iterator(); it.hasNext();) {
				Object[] s = (Object[]) it.next();
				if (s[2].equals(controllerName) && s[3].equals(eventName)) {
					targets.add(s);
				}
			}
		}
		IWDCustomEvent event = new GCICustomEvent(eventName, parameters);
		for (Iterator it = targets.iterator(); it.hasNext();) {
			Object[] s = (Object[]) it.next();
			((GCIController) s[0]).invokeEventHandler((String) s[1], event);
		}
	}

	public IWDTextAccessor getTextAccessor() {
		return new IWDTextAccessor() {
			public String getText(String key) {
				if (texts != null) {
					try {
						return texts.getString(key);
					} catch (MissingResourceException e) {
						// no text under this key: the key stands for it
					}
				}
				return key;
			}

			public String getText(IWDMessage message) {
				if (texts != null) {
					try {
						return texts.getString(message.getMessageKey());
					} catch (MissingResourceException e) {
						// not among the component texts: the message's own bundle has it
					}
				}
				return message.getMessageText();
			}
		};
	}

	public IWDMessageManager getMessageManager() {
		return messageManager;
	}

	public IWDWindowManager getWindowManager() {
		return windowManager;
	}

	/** Sets the deployed part this component's application belongs to. */
	public void setDeployableObjectPart(WDDeployableObjectPart part) {
		this.deployableObjectPart = part;
	}

	public IWDApplication getApplication() {
		return new IWDApplication() {
			public WDDeployableObjectPart getDeployableObjectPart() {
				return deployableObjectPart;
			}
		};
	}

	public IWDComponentInfo getComponentInfo() {
		return new IWDComponentInfo() {
			public IWDWindowInfo findInWindows(String name) {
				synchronized (windows) {
					WindowInfo w = (WindowInfo) windows.get(name);
					if (w == null) {
						w = new WindowInfo(name);
						windows.put(name, w);
					}
					return w;
				}
			}
		};
	}

	/** A window of the component, with the view uses it shows. */
	static final class WindowInfo implements IWDWindowInfo {
		private final String name;
		private final Map usages = new HashMap();
		private IWDViewUsageInfo defaultRoot;

		WindowInfo(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public synchronized IWDViewUsageInfo getViewUsageByID(final String id) {
			IWDViewUsageInfo u = (IWDViewUsageInfo) usages.get(id);
			if (u == null) {
				u = new IWDViewUsageInfo() {
					public String getId() {
						return id;
					}
				};
				usages.put(id, u);
			}
			return u;
		}

		public synchronized void setDefaultRootViewUsage(IWDViewUsageInfo usage) {
			defaultRoot = usage;
		}

		public synchronized IWDViewUsageInfo getDefaultRootViewUsage() {
			return defaultRoot;
		}
	}
}
