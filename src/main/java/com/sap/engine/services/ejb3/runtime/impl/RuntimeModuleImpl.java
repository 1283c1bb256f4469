/*
 * Starts and stops the EJB runtime as a service module by running four reversible setup steps as
 * one composite action. The remote object factory step creates the shared remote factory and the
 * EJBRuntimeImpl, held in the remote and runtime fields. The JNDI resolver and redirectable proxy
 * factory steps then read runtime, so start adds the factory step first. stop wraps each step's
 * reverse in RuntimeReverseActionAdapter, adds them in the opposite order, and turns any messages
 * they return into a ServiceModuleException. getProvidedInterfaces exposes the runtime built
 * during start.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.Action;
import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.container.CompositeAction;
import com.sap.engine.services.ejb3.facades.internal.DeployFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.JNDIFacade;
import com.sap.engine.services.ejb3.runtime.ContainerRepository;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.svc.ServiceModule;
import com.sap.engine.services.ejb3.svc.ServiceModuleException;
import com.sap.engine.services.ejb3.svc.StartupContext;
import com.sap.engine.services.ejb3.util.RuntimeUtils;
import com.sap.engine.system.naming.provider.IResolver;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingException;

public class RuntimeModuleImpl implements ServiceModule {

	/**
	 * Set by remoteObjectFactoryAction.perform. The same instance is exported, handed to the
	 * runtime and bound in JNDI, and is later unexported by that action's rollback.
	 */
	private RemoteObjectFactory remote;

	/**
	 * Assigned only in remoteObjectFactoryAction.perform, so it is null until that step has run;
	 * getProvidedInterfaces returns whatever it holds at call time.
	 */
	private EJBRuntime runtime;

	/**
	 * Class RuntimeReverseActionAdapter represents reverleable action
	 * wrapper. This class is used in order to implement a reverse action using
	 * the perform() method of the specified action. For example if an action A
	 * has a perform() method which registers something and a rollback() method
	 * which removes it, the reverse <br>
	 * action B can be created using the following code:<br>
	 * <code>Action B = new RuntimeReverseActionAdapter(A);</code><br>
	 */
	private static class RuntimeReverseActionAdapter implements Action {

		private RuntimeReversableAction action;

		public RuntimeReverseActionAdapter(RuntimeReversableAction action) {
			this.action = action;
		}

		public String getName() {
			return "Reverse action for " + this.action.getName();
		}

		/**
		 * Swaps the two directions: performing the reverse undoes the wrapped action, so the
		 * messages its rollback returns become this action's result.
		 */
		public List perform() throws ActionException {
			return this.action.rollback();
		}

		public List commit() {
			return Collections.EMPTY_LIST;
		}

		/**
		 * Re-doing the wrapped action may fail; the ActionException is reduced to a one-element
		 * list holding its text, so rollback reports the failure as a message instead of throwing.
		 */
		public List rollback() {
			try {
				return this.action.perform();
			} catch (ActionException ex) {
				ArrayList list = new ArrayList();
				list.add(RuntimeUtils.exc2string(ex));
				return list;
			}
		}
	}

	/**
	 * Created by crossRedirectableFactoriesRegistrationAction.perform with the current runtime,
	 * and closed and cleared by its rollback.
	 */
	private RedirectableEJBProxyObjectFactory redirectableEJBProxyObjectFactory;

	public RuntimeReversableAction crossRedirectableFactoriesRegistrationAction = new RuntimeReversableAction() {

		public String getName() {
			return "Cross Redirectable Factories registrations";
		}

		public List perform() throws ActionException {
			// Needs runtime to be built already, which holds because start adds this step after
			// remoteObjectFactoryAction.
			redirectableEJBProxyObjectFactory = new RedirectableEJBProxyObjectFactory(
					runtime);
			return Collections.EMPTY_LIST;
		}

		public List commit() {
			return Collections.EMPTY_LIST;
		}

		public List rollback() {
			redirectableEJBProxyObjectFactory.close();
			redirectableEJBProxyObjectFactory = null;
			return Collections.EMPTY_LIST;
		}

		public Action getReverseAction() {
			return new RuntimeReverseActionAdapter(this);
		}
	};

	/**
	 * Resolver is remote resolver for JNDI.
	 */
	public RuntimeReversableAction jndiResolverAction = new RuntimeReversableAction() {

		// Kept so rollback can unregister the same resolver instance that perform registered.
		private IResolver jndiResolver;

		public String getName() {
			return "JNDIResover initialization";
		}

		public List perform() throws ActionException {
			try {
				// Uses the runtime created by the remote object factory step, which start runs
				// before this one.
				jndiResolver = new JNDIResolver(runtime);
				ServiceFrame.getService()
						.getProvidedInterface(Facades.class).getJNDIFacade()
						.registerResolver(jndiResolver);
				
			} catch (NamingException nex) {
				throw new ActionException(nex);
			}
			return Collections.EMPTY_LIST;
		}

		public List commit() {
			return Collections.EMPTY_LIST;
		}

		public List rollback() {
			try {
				ServiceFrame.getService()
						.getProvidedInterface(Facades.class).getJNDIFacade()
						.unregisterResolver(jndiResolver);
				return Collections.EMPTY_LIST;
			} catch (NamingException nex) {
				// An unregistration failure is returned as a message rather than thrown; stop
				// turns a non-empty result into an exception.
				ArrayList<String> list = new ArrayList<String>();
				list.add(RuntimeUtils.exc2string(nex));
				return list;
			}
		}

		public Action getReverseAction() {
			return new RuntimeReverseActionAdapter(this);
		}
	};

	/**
	 * Creates, exports and binds the
	 * {@link com.sap.engine.services.ejb3.runtime.impl.DefaultRemoteObjectFactory}
	 * and initializes the runtime with it.
	 */
	public RuntimeReversableAction remoteObjectFactoryAction = new RuntimeReversableAction() {

		public String getName() {
			return "RemoteObjectFactory initialization";
		}

		public List perform() throws ActionException {
			Context ctx = null;
			try {
				JNDIFacade jndi = ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade();
				DeployFacade deploy = ServiceFrame.getService().getProvidedInterface(Facades.class).getDeployFacade();
				// A fresh root context is used only for the final bind of the factory below.
				ctx = jndi.newRootContext();
								
				remote = new DefaultRemoteObjectFactory();
				//the object factory is exported through the RMI facade
				Object exportedRemote = ServiceFrame.getService().getProvidedInterface(Facades.class).getRMIFacade().exportObject("EJBContainer_RemoteObjectFactory", remote);
				ServiceFrame.getService().getProvidedInterface(Facades.class).getRMIFacade().exposeEJBRemoteObjectFactory(exportedRemote);
				//After the remote objectFactory is exported the runtime is initialised
				runtime = new EJBRuntimeImpl(ContainerRepository
						.getContainerRepository(), deploy
						.getBeanStartupFactory(), deploy
						.getBeanDeployerFactory(), remote);	
				//After runtime initialization the remote factory is bound in jndi - both runtime and remote objectFactory are initialised
				ctx.bind(RemoteObjectFactory.class.getName(), remote);
		
			} catch (NamingException nex) {
				throw new ActionException(nex);
			} catch (ClassNotFoundException cnfe) {
				throw new ActionException(cnfe);
			} catch (Exception rex) {
				// Any other failure, including runtime exceptions from the facades, is wrapped
				// too, so perform reports every problem as an ActionException.
				throw new ActionException(rex);
			}
			return Collections.EMPTY_LIST;
		}

		public List commit() {
			return Collections.EMPTY_LIST;
		}

		// Undoes perform in two steps, unexport then unbind, each through a new root context; the
		// runtime field is not touched here.
		public List rollback() {
			try {
				JNDIFacade jndi = ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade();
				Context ctx = jndi.newRootContext();
				ServiceFrame.getService().getProvidedInterface(Facades.class).
				getRMIFacade().unexportObject("EJBContainer_RemoteObjectFactory", remote);
				ctx.unbind(RemoteObjectFactory.class.getName());
				return Collections.EMPTY_LIST;
			} catch (RemoteException nex) {
				// A failure in either step is returned as a single message rather than thrown; if
				// unexport fails, the unbind is not attempted.
				ArrayList<String> list = new ArrayList<String>();
				list.add(RuntimeUtils.exc2string(nex));
				return list;
			} catch (NamingException nex) {
				ArrayList<String> list = new ArrayList<String>();
				list.add(RuntimeUtils.exc2string(nex));
				return list;
			}
		}

		public Action getReverseAction() {
			return new RuntimeReverseActionAdapter(this);
		}

	};

	public RuntimeReversableAction handleDelegateAction = new RuntimeReversableAction() {

		public String getName() {
			return "HandleDelegate initialization";
		}

		public List perform() throws ActionException {
			Context ctx = null;
			try {
				JNDIFacade jndi = ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade();
				ctx = jndi.newRootContext();
				// Binds a ServerHandleDelegate built without a JNDI name, so its readStub leaves
				// the thread's context class loader unchanged.
				jndi.bind(ctx, "java:comp/HandleDelegate", new ServerHandleDelegate());
			} catch (NamingException nex) {
				throw new ActionException(nex);
			}
			return Collections.EMPTY_LIST;
		}

		public List commit() {
			return Collections.EMPTY_LIST;
		}

		public List rollback() {
			try {
				JNDIFacade jndi = ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade();
				Context ctx = jndi.newRootContext();
				jndi.unbind(ctx, "java:comp/HandleDelegate");
				return Collections.EMPTY_LIST;
			} catch (NamingException nex) {
				ArrayList<String> list = new ArrayList();
				list.add(RuntimeUtils.exc2string(nex));
				return list;
			}
		}

		public Action getReverseAction() {
			return new RuntimeReverseActionAdapter(this);
		}
	};

	/**
	 * Adds the steps in dependency order: the remote factory step builds runtime, which the
	 * resolver and redirectable factory steps use. Any ActionException from the composite is
	 * rethrown as a ServiceModuleException.
	 */
	public void start(StartupContext startupContext) throws ServiceModuleException {
		CompositeAction actions = new CompositeAction("Runtime Module Startup");
		actions.addAction(this.remoteObjectFactoryAction);
		actions.addAction(this.jndiResolverAction);
		actions.addAction(this.handleDelegateAction);
		actions.addAction(this.crossRedirectableFactoriesRegistrationAction);
		try {
			actions.perform();
		} catch (ActionException aex) {
			throw new ServiceModuleException(aex);
		}
	}

	public void stop() throws ServiceModuleException {
		// Adds the reverse of each startup step in the opposite order, so the redirectable factory
		// is closed first and the remote factory is unexported and unbound last.
		CompositeAction actions = new CompositeAction("Runtime Module Startup");
		actions.addAction(this.crossRedirectableFactoriesRegistrationAction
				.getReverseAction());
		
		actions.addAction(this.handleDelegateAction.getReverseAction());
		actions.addAction(this.jndiResolverAction.getReverseAction());
		actions.addAction(this.remoteObjectFactoryAction.getReverseAction());
		try {
			// Each reverse step returns the messages its wrapped rollback collected. A non-empty
			// result means some cleanup failed and is reported as one ServiceModuleException
			// carrying the list's text.
			List warnings = actions.perform();
			if (warnings.size() > 0) {
				throw new ServiceModuleException(warnings.toString());
			}
		} catch (ActionException ae) {
			throw new ServiceModuleException(ae);
		}
	}

	public Map getProvidedInterfaces() {
		Map map = new HashMap();
		// The map is built on each call from the current runtime field, and callers cannot modify
		// it.
		map.put(EJBRuntime.class, runtime);
		return Collections.unmodifiableMap(map);
	}

	public String getName() {
		return "Runtime Module";
	}
}
