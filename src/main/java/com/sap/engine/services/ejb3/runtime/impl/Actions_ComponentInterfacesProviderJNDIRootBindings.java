package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ComponentInterfacesProvider;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;

/**
 * <p>Obtains the <code>Home</code> / <code>LocalHome</code> client views of a <code>Bean</code>
 * from its container, and destroys them again on rollback.</p>
 */
public class Actions_ComponentInterfacesProviderJNDIRootBindings extends ReversableActionAdapter {

	/**
	 * <p>Holds the value of the Home interface of the <code>EnterpriseBean</code>.</p>
	 */
	protected EJBHome homeClientView;

	/**
	 * <p>Holds the value of the LocalHome interface of the <code>EnterpriseBean</code>.</p>
	 */
	protected EJBLocalHome localHomeClientView;

	/**
	 * <p>Creates the action for the given <code>Bean</code>.</p>
	 *
	 * @param bean The <code>Bean</code> that is current subject of deployment and is
	 *             being processed by the <code>Action</code>.
	 */
	protected Actions_ComponentInterfacesProviderJNDIRootBindings(Bean bean) {
		super(bean);
	}

	/**
	 * <p>Gets the name of the <code>Action</code> used in a human readable form to
	 * identify and/or describe it.</p>
	 *
	 * @return <code>String</code>  The <code>Action</code> name.
	 */
	@Override
	public String getName() {
		return "Bind global client access in the JNDI tree for component " + getBean().getBeanIdentity();
	}

	/**
	 * <p>Obtains the home client views that the bean exposes.</p>
	 *
	 * @return  An empty <code>List</code> of warnings.
	 * @throws ActionException If the action fails.
	 */
	@Override
	public List<String> perform()
		throws ActionException {

		// Only ComponentInterfacesProvider beans are expected here; any other Bean fails the cast.
		ComponentInterfacesProvider ciBean = (ComponentInterfacesProvider) getBean();

		// object is created only if this client view is exposed, should be checked for null on rollback
		if (ciBean.hasHome()) {
			try {
				ciBean.getHome();
				homeClientView = getContainer().getEJBHome();
			} catch (MissingOptionalDataException modex) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		}

		// object is created only if this client view is exposed, should be checked for null on rollback
		if (ciBean.hasLocalHome()) {
			try {
				ciBean.getLocalHome();
				localHomeClientView = getContainer().getEJBLocalHome();
			} catch (MissingOptionalDataException modex) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		}
		return Collections.emptyList();
	}

	/**
	 * <p>Destroys the home client views obtained by {@link #perform()}.</p>
	 *
	 * @return A list of warnings encountered during the execution.
	 */
	@Override
	public List<String> rollback() {
		// The list is never filled, so an empty warnings list is always returned.
		List<String> warnings = new ArrayList<String>();

		// The null checks cover views that were never obtained because the interface was
		// undeclared or perform failed early.
		if (homeClientView != null) destroyEJBHome();

		if (localHomeClientView != null) destroyEJBLocalHome();

		return warnings;
	}

	/**
	 * <p>The logic used to execute <code>ejb_destroy()</code> on a runtime <code>Home</code> object.</p>
	 */
	protected void destroyEJBHome() {
		// A RemoteException is rethrown unchecked as an EJBException. When it comes from the home
		// destroy, the local home is then left undestroyed in this rollback.
		try {
			((ComponentInterface)homeClientView).ejb_destroy();
		} catch (RemoteException rex) {
			throw new EJBException(rex);
		}
	}

	/**
	 * <p>The logic used to execute <code>ejb_destroy()</code> on a runtime <code>LocalHome</code>
	 * object.</p>
	 */
	protected void destroyEJBLocalHome() {
		try {
			((ComponentInterface)localHomeClientView).ejb_destroy();
		} catch (RemoteException rex) {
			throw new EJBException(rex);
		}
	}


}
