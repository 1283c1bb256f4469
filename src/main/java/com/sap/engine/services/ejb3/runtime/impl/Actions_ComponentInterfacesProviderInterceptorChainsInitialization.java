package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ComponentInterfacesProvider;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.utils.TransactionAttributesDeterminer;
import com.sap.engine.services.ejb3.runtime.AccessType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

/**
 * <p>The purpose of this <code>Action</code> is to perform initialization of the interceptor chains
 * for each of the component interfaces that the specified <code>ComponentInterfacesProvider</code>
 * has.</p>
 *
 * <p>Chains are built for the <code>Home</code> / <code>Remote</code> pair and for the
 * <code>LocalHome</code> / <code>Local</code> pair, as well as for the methods of the
 * <code>EJBHome</code>, <code>EJBObject</code>, <code>EJBLocalHome</code> and
 * <code>EJBLocalObject</code> interfaces.</p>
 *
 * <p>See {@link Actions_BeanInterceptorChainsInitialization} to understand what else this class
 * does.</p>
 */
public abstract class Actions_ComponentInterfacesProviderInterceptorChainsInitialization
	extends Actions_BeanInterceptorChainsInitialization {

	/**
	 * <p>The constructor acquires the <code>Bean</code> for which the interceptor chains initialization
	 * will be performed.</p>
	 * 
	 * @param bean The bean for which the initialization of its interceptor chains will be performed.
	 */
	Actions_ComponentInterfacesProviderInterceptorChainsInitialization(Bean bean) {
		super(bean);
	}

	/**
	 * <p>Performs the specific task which keeps the <code>Action</code> atomic.</p>
	 *
	 * @return A collection of <code>ActionWarning</code>s, any notifying potential side effects
	 *  from the <code>Action</code> execution.
	 * @throws ActionException If the execution of the <code>Action</code> should cause a fatal
	 *  error (result in deployment failure).
	 */
	@Override
	public List perform()
		throws ActionException {

		List warnings = super.perform();

		DefaultEnterpriseBeanContainer container = getContainer();
		DefaultInvocationChainsManager dichm = container.getInvocationChainsManager();
		ComponentInterfacesProvider ciBean = (ComponentInterfacesProvider) getBean();

		// Home chains are built only when both Home and Remote are declared. If either one is
		// missing, both names stay null and no remote chains are created.
		String homeName = null;
		String remoteName = null;
		if (ciBean.hasHome() && ciBean.hasRemote()) {
			try {
				homeName = ciBean.getHome();
				remoteName = ciBean.getRemote();
			} catch (MissingOptionalDataException modex) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		}

		// remoteName is non-null whenever homeName is, because both are assigned together in the
		// block above.
		if (homeName != null) {
			createHomeInvocationChains(
				homeName, remoteName, container, dichm, ciBean, // logical
				AccessType.REMOTE, // enums
				InterfaceType.Home, "Home", EJBHome.class); // runtime constants
			// create chain for the remote interface methods
			createInterfaceInvocationChains(
				remoteName, container, dichm, ciBean, true, // logical
				AccessType.REMOTE, // enumeration
				InterfaceType.Remote, "Remote", EJBObject.class);
		}

		// The local pair follows the same rule: chains are built only when both LocalHome and
		// Local are declared.
		String localHomeName = null;
		String localName = null;
		if (ciBean.hasLocalHome() && ciBean.hasLocal()) {
			try {
				localHomeName = ciBean.getLocalHome();
				localName = ciBean.getLocal();
			} catch (MissingOptionalDataException modex) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		}

		if (localHomeName != null) {
			createHomeInvocationChains(
				localHomeName, localName, container, dichm, ciBean, // independent
				AccessType.LOCAL, // enumeration
				InterfaceType.LocalHome, "LocalHome", EJBLocalHome.class); // runtime constants
			// create chain for the local interface methods
			createInterfaceInvocationChains(
				localName, container, dichm, ciBean, true, // independent
				AccessType.LOCAL, // enumeration
				InterfaceType.Local, "Local", EJBLocalObject.class);
		}

		// The superclass warnings are returned unchanged; this method adds no warnings of its own.
		return warnings;
	}

	/**
	 * <p>Adds <code>TiltInterceptors</code> to the chain responsible for invoking a method
	 * of the <code>Home</code> / <code>LocalHome</code> interface.</p>
	 * 
	 * @param homeInterfaceName The FQN of the Home interface for the component.
	 * @param interfaceName The <code>Remote</code> / <code>Local</code> (as depending on the access type)
	 *  interface that belongs to the home interface.
	 * @param methodName The name of the home interface method for which the chain is built.
	 * @param list The list of *indices* of the <code>TiltInterceptors</code> which are part of the
	 *  interceptor chain for this method.
	 * @param dichm The <code>DefaultInvocationChainsManager</code> of the
	 *  <code>EnterpriseBeanContainer</code>.
	 * @param accessType The method access type (LOCAL/REMOTE).
	 * @throws ActionException If the action fails to proceed normally.
	 */
	protected abstract void addHomeInterfaceMethodInterceptors(
		String homeInterfaceName,
		String interfaceName,
		String methodName,
		List<Integer> list,
		DefaultInvocationChainsManager dichm,
		AccessType accessType)
		throws ActionException;

	/**
	 * <p>Adds the indices of the interceptors for a business method of a component interface
	 * to the invocation chain.</p>
	 *
	 * @param list The list that contains *indices* of the <code>TiltInterceptors</code> that make
	 *  up the interceptor chain.
	 * @param targetMethod The interface business method for which the chain is built.
	 * @param dichm The <code>DefaultInvocationChainsManager</code> of the
	 *  <code>EnterpriseBeanContainer</code>.
	 * @param accessType The method access type (LOCAL/REMOTE).
	 * @throws ActionException If the action fails to proceed normally.
	 */
	protected abstract void addBusinessMethodInterceptors(
		List<Integer> list,
		Method targetMethod,
		DefaultInvocationChainsManager dichm,
		AccessType accessType)
		throws ActionException;

	/**
	 * <p>Adds the dependency injection interceptors to the default chain (the one registered
	 * without a method) of an interface.</p>
	 * 
	 * @param name The FQN of the interface.
	 * @param list The chain to fill with interceptor indices.
	 * @param dichm The invocation chains manager.
	 * @param accessType The method access type (LOCAL/REMOTE).
	 * @throws ActionException If the action fails to proceed normally.
	 */
	protected abstract void addDependencyInjectionInterceptors(
		String name,
		List<Integer> list,
		DefaultInvocationChainsManager dichm,
		AccessType accessType)
		throws ActionException;

	/**
	 * <p>This method is responsible for mapping a corresponding implementation method from the
	 * bean class for each method from a "home" interface.</p>
	 *
	 * @param method The <code>Home</code> interface method.
	 * @param homeIntfName The FQN of the "Home" interface that the method belongs to.
	 * @param container The <code>DefaultEnterpriseBeanContainer</code> for which this method is
	 *  being mapped.
	 * @param ciBean A reference to the metadata representation of the <code>EnterpriseBean</code>.
	 * @param accessType The method access type (LOCAL/REMOTE).
	 * @return <code>Method</code> The mapped bean method.
	 * @throws ActionException If an exceptional condition is met while trying to obtain the
	 *  corresponding method.
	 */
	protected abstract Method mapHomeMethodToBeanMethod(
		Method method,
		String homeIntfName,
		DefaultEnterpriseBeanContainer container,
		ComponentInterfacesProvider ciBean,
		AccessType accessType)
		throws ActionException;

	/**
	 * <p>Adds the indices of the interceptors for a method of the <code>EJBHome</code>,
	 * <code>EJBObject</code>, <code>EJBLocalHome</code> or <code>EJBLocalObject</code> interface.
	 * See: {@link #createHomeInvocationChains} for information about the arguments.</p>
	 */
	protected abstract void addOldStyleInterfaceMethodInterceptors(
		Class oldStyleInterface,
		Method method,
		String interfaceName,
		List<Integer> list,
		DefaultInvocationChainsManager dichm,
		AccessType accessType)
		throws ActionException;

	/**
	 * <p>Creates the <code>InvocationChains</code> for the <code>EnterpriseBean</code>'s
	 * <code>Home</code>/<code>LocalHome</code> interfaces.</p>
	 * 
	 * @param homeInterfaceName The FQN of the Home interface for the component.
	 * @param interfaceName The <code>Remote</code> / <code>Local</code> (as depending on the access type)
	 *  interface that belongs to the home interface.
	 * @param container The <code>DefaultEnterpriseBeanContainer</code> of the bean.
	 * @param dichm The <code>DefaultInvocationChainsManager</code> registry that holds
	 *  all chains built for this bean.
	 * @param ciBean A reference to the metadata representation of the <code>EnterpriseBean</code>.
	 * @param ACCESS_TYPE The method access type (LOCAL/REMOTE).
	 * @param INTERFACE_TYPE The <code>InterfaceType</code> of the home interface.
	 * @param INTERFACE_IDETIFICATION A <code>String</code> used to mark each chain.
	 * @param OLD_STYLE_INTERFACE The <code>EJBHome</code> / <code>EJBLocalHome</code>
	 *  interface against which the methods are matched.
	 * @throws ActionException If an exceptional condition is met while building the chains.
	 */
	@SuppressWarnings({"unchecked"})
	protected void createHomeInvocationChains(
		String homeInterfaceName,
		String interfaceName,
		DefaultEnterpriseBeanContainer container,
		DefaultInvocationChainsManager dichm,
		ComponentInterfacesProvider ciBean,
		AccessType ACCESS_TYPE, // enum
		InterfaceType INTERFACE_TYPE, // runtime constants
		String INTERFACE_IDETIFICATION, // runtime constants
		Class OLD_STYLE_INTERFACE) // "related" runtime constants
		throws ActionException {

		// The home class must already be loaded into the container's holder, or this lookup cannot
		// supply the class whose methods are enumerated.
		Class clazz = container.getApplicationClass(homeInterfaceName);
		// The returned bean class is discarded. The lookup only runs the container's lookup for it
		// before any mapping starts.
		container.getApplicationClass(ciBean.getBeanClass());

		// Two registries are kept, one keyed on the home interface and one on EJBHome or
		// EJBLocalHome. This lets methods inherited from the old style interface be dispatched
		// separately from the home's own methods.
		DefaultInvocationChains chains = new DefaultInvocationChains(clazz, ACCESS_TYPE);
		DefaultInvocationChains oldStyleIntfChains = new DefaultInvocationChains(OLD_STYLE_INTERFACE, ACCESS_TYPE);

		// getMethods returns public methods including inherited ones, so the old style interface
		// methods also appear here and must be split off.
		Method[] businessMethods = clazz.getMethods();
		for (int i=0; i < businessMethods.length; i++) {
			Method businessMethod = businessMethods[i];
			ArrayList<Integer> list = new ArrayList<Integer>();

			// Inherited EJBHome or EJBLocalHome methods map to no bean method, so their chain
			// carries null as the target.
			if (isMethodFrom(businessMethod, OLD_STYLE_INTERFACE)) {
				addOldStyleInterfaceMethodInterceptors(
					OLD_STYLE_INTERFACE,
					businessMethod,
					interfaceName,
					list,
					dichm,
					ACCESS_TYPE);
				DefaultInvocationChain chain = new DefaultInvocationChain(
					list,
					null, // no bean method is mapped for this chain
					TransactionAttributesDeterminer.getTxAttribute(INTERFACE_TYPE, businessMethod, ciBean),
					INTERFACE_IDETIFICATION);
				oldStyleIntfChains.addChain(businessMethod, chain);
			} else {
				addHomeInterfaceMethodInterceptors(
					homeInterfaceName,
					interfaceName,
					businessMethod.getName(),
					list,
					dichm,
					ACCESS_TYPE);
	
				// Application interceptors are appended after the container interceptors that were
				// just added, so the list order is the order of invocation.
				createBusinessMethodApplicationInterceptorsChain(
					container.getBean(),
					businessMethod,
					container,
					dichm,
					list);
	
				Method beanMethod = mapHomeMethodToBeanMethod(
					businessMethod,
					homeInterfaceName,
					container,
					ciBean,
					ACCESS_TYPE);
	
				DefaultInvocationChain chain = new DefaultInvocationChain(
					list,
					beanMethod,
					TransactionAttributesDeterminer.getTxAttribute(INTERFACE_TYPE, businessMethod, ciBean),
					INTERFACE_IDETIFICATION);
				chains.addChain(businessMethod, chain);
			}
		}

		// Both registries are registered even when one holds no chains.
		dichm.registerInvocationChains(chains);
		dichm.registerInvocationChains(oldStyleIntfChains);
	}

	/**
	 * <p>Creates the <code>InvocationChains</code> for the <code>EnterpriseBean</code>'s
	 * <code>Remote</code>/<code>Local</code> interfaces.</p>
	 * 
	 * @param intfName The FQN of the <code>Remote</code> / <code>Local</code> interface for
	 * 			which the <code>InvocationChains</code> are built.
	 * @param container The <code>DefaultEnterpriseBeanContainer</code> of the bean.
	 * @param dichm The <code>DefaultInvocationChainsManager</code> registry that holds
	 *  all chains built for this bean.
	 * @param ciBean A reference to the metadata representation of the <code>EnterpriseBean</code>.
	 * @param is2xStyle Whether the interface is an EJB 2.x style component interface; if so, its
	 *  methods inherited from <code>OLD_STYLE_INTF</code> get no business method chain and no
	 *  dependency injection chain is created.
	 * @param ACCESS_TYPE The method access type (LOCAL/REMOTE).
	 * @param INTERFACE_TYPE An <code>InterfaceType</code> set
	 * 			either to <code>Remote</code> or to <code>Local</code>.
	 * @param INTERFACE_IDETIFICATION A <code>String</code> used to mark each <code>InvocationChain</code>
	 * 			with the <code>Remote</code> / <code>Local</code> type of the interface.
	 * @param OLD_STYLE_INTF The <code>EJBObject</code> / <code>EJBLocalObject</code>
	 * 			interface against which the methods are matched.
	 * @throws ActionException If an exceptional condition is met while trying to
	 *  build the <code>InvocationChains</code>.
	 */
	protected void createInterfaceInvocationChains(
		String intfName,
		DefaultEnterpriseBeanContainer container,
		DefaultInvocationChainsManager dichm,
		ComponentInterfacesProvider ciBean, 
		boolean is2xStyle,
		AccessType ACCESS_TYPE, // enum
		InterfaceType INTERFACE_TYPE, // runtime constants
		String INTERFACE_IDETIFICATION, // runtime constants
		Class OLD_STYLE_INTF) // "related" runtime constants
		throws ActionException {
		
		// Both the interface class and the bean class must already be loaded into the container.
		Class clazz = container.getApplicationClass(intfName);
		Class beanClass = container.getApplicationClass(ciBean.getBeanClass());

		DefaultInvocationChains chains = new DefaultInvocationChains(clazz, ACCESS_TYPE);

		// Only EJB 3 style business interfaces get a default chain, stored under a null method
		// key, that holds the dependency injection interceptors. perform always passes true, so
		// this path is not taken from here.
		if (!is2xStyle) {
			ArrayList<Integer> list = new ArrayList<Integer>();
			
			addDependencyInjectionInterceptors(intfName, list, dichm, ACCESS_TYPE);
	
			DefaultInvocationChain chain = new DefaultInvocationChain(
				list,
				null, // no bean method is mapped for this chain
				// The TX attr. does not matter because no business method is mapped to this configuration
				TransactionAttribute.None,
				INTERFACE_IDETIFICATION);
			chains.addChain(null, chain);
		}
		
		Method[] businessMethods = clazz.getMethods();
		for (int i=0; i < businessMethods.length; i++) {
			Method businessMethod = businessMethods[i];
			
			// For 2.x interfaces, the methods inherited from EJBObject or EJBLocalObject are
			// handled by the separate old style registry below rather than by a bean method chain.
			if (is2xStyle && isMethodFrom(businessMethod, OLD_STYLE_INTF)) {
				continue;
			}
			
			ArrayList<Integer> list = new ArrayList<Integer>();

			addBusinessMethodInterceptors(list, businessMethod, dichm, ACCESS_TYPE);

			createBusinessMethodApplicationInterceptorsChain(
				container.getBean(),
				businessMethod,
				container,
				dichm,
				list);

			// Each business method must have a bean class method with the same name and parameter
			// types. How a missing one is reported is left to getApplicationMethod.
			Method beanMethod = getApplicationMethod(
				businessMethod.getName(),
				businessMethod.getParameterTypes(),
				beanClass,
				"business method",
				ciBean.getBeanIdentity());
			DefaultInvocationChain chain = new DefaultInvocationChain(
				list,
				beanMethod,
				TransactionAttributesDeterminer.getTxAttribute(INTERFACE_TYPE, businessMethod, ciBean),
				INTERFACE_IDETIFICATION);
			chains.addChain(businessMethod, chain);
		}
		dichm.registerInvocationChains(chains);
		
		// Chains for every EJBObject or EJBLocalObject method are always built, whatever the value
		// of is2xStyle, and they carry no bean method.
		DefaultInvocationChains oldStyleIntfChains = new DefaultInvocationChains(OLD_STYLE_INTF, ACCESS_TYPE);

		Method[] oldStyleIntfMethods = OLD_STYLE_INTF.getMethods();
		for (int i=0; i < oldStyleIntfMethods.length; i++) {
			ArrayList<Integer> list = new ArrayList<Integer>();
			
			Method oldStyleIntfMethod = oldStyleIntfMethods[i];
			
			addOldStyleInterfaceMethodInterceptors(
				OLD_STYLE_INTF,
				oldStyleIntfMethod,
				intfName,
				list,
				dichm,
				ACCESS_TYPE);
			DefaultInvocationChain chain = new DefaultInvocationChain(
				list,
				null, // no bean method is mapped for this chain
				TransactionAttributesDeterminer.getTxAttribute(INTERFACE_TYPE, oldStyleIntfMethod, ciBean),
				INTERFACE_IDETIFICATION);
			oldStyleIntfChains.addChain(oldStyleIntfMethod, chain);
		}
		
		dichm.registerInvocationChains(oldStyleIntfChains);
	}
}
