/*
 * Decides whether a single undeploy item may be removed. If it may not, the item is marked
 * NOT_SUPPORTED with a reason, or SKIPPED when the check cannot run. One shared instance lazily
 * loads, on first use, a list of vendor/name keys from a properties resource together with the
 * container's system monitor. The database software types are fetched once, when the instance is
 * built at class load. For each item the list is checked first; then the deployed SDA is looked
 * up, and database-type SDAs are judged by their recursive dependents while all others are judged
 * by themselves, using the monitor's undeployable flag.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.frame.container.monitor.ComponentMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.spi.SoftwareTypeService;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.manage.ServiceConfigurer;
import com.sap.engine.services.dc.repo.DeploymentsContainer;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.RepositoryContainer;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.SdaId;
import com.sap.engine.services.dc.repo.SoftwareType;
import com.sap.engine.services.dc.util.PropertiesLoader;
import com.sap.engine.services.dc.util.exception.DCBaseException;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

final class UnsupportedComponentsFilter {

	private static final Location location = DCLog
			.getLocation(UnsupportedComponentsFilter.class);
	private static final String UNSUPPRT_COMPS_PROPS = "com/sap/engine/services/dc/cm/server/resources/unsupp_comps.properties";
	private static final char VENDOR_NAME_SEP = '/';
	/**
	 * Filled while the single instance is built during class initialization, so the software type
	 * service is queried once, not once per item.
	 */
	private final Set<SoftwareType> dbSoftwareTypes = getDbSoftwareTypes();
	private static final UnsupportedComponentsFilter INSTANCE = new UnsupportedComponentsFilter();

	private Set<String> unsupportedComponents;
	private SystemMonitor systemMonitor;

	static UnsupportedComponentsFilter getInstance() {
		return INSTANCE;
	}

	private UnsupportedComponentsFilter() {
	}

	public void processUndeployableState(UndeployItem undeployItem) {

		try {
			// Runs on every call but loads only once. If loading fails, the item is marked SKIPPED
			// with a reason rather than passing through unchecked.
			init();
		} catch (IOException ioex) {
			DCBaseException dcex = new DCBaseException("dc_801",
					new String[] { UNSUPPRT_COMPS_PROPS }, ioex);
			String errMsg = "The system could not decide whether the item is allowed"
					+ " to be undeployed. The check whether the component is a core one has failed.";
			DCLog.logErrorThrowable(location, null, errMsg, dcex);
			undeployItem.setDescription(errMsg);
			undeployItem
					.setUndeployItemStatus(UndeployItemStatus.SKIPPED);
			return;
		}

		// The key is built as vendor, slash, name. For example, vendor "v1" and name "lib" give
		// "v1/lib", which must equal a key in the loaded list exactly to match.
		String dcName = undeployItem.getVendor() + VENDOR_NAME_SEP
				+ undeployItem.getName();
		if (this.unsupportedComponents.contains(dcName)) {
			undeployItem.setUndeployItemStatus(UndeployItemStatus.NOT_SUPPORTED);
			undeployItem
					.setDescription("The component is not allowed to be undeployed, "
							+ "because it is in the hard coded core component list, maintained by "
							+ "Deploy Controller. If such core component is undeployed the AS Java "
							+ "will not be able to start anymore.");
			// A listed component is rejected without consulting the repository or the system
			// monitor.
			return;
		}

		final DeploymentsContainer deploymentsContainer = RepositoryContainer
				.getDeploymentsContainer();
		final SdaId sdaId = RepositoryComponentsFactory.getInstance().createSdaId(
				undeployItem.getName(), undeployItem.getVendor());
		final Sda sda = (Sda) deploymentsContainer.getDeployment(sdaId);
		// An item with no deployment in the repository keeps its current status, because none of
		// the later checks can reject it.
		if (sda == null) {
			return;
		}

		// For a database-type SDA the item's own name is not checked, only its dependents. A
		// single core dependent is enough to reject it.
		if (this.dbSoftwareTypes.contains(sda.getSoftwareType())) {
			checkForCoreDependingOnDB(undeployItem, sda);
		} else {
			checkForCoreComponent(undeployItem, dcName);
		}
	}

	private void checkForCoreDependingOnDB(final UndeployItem undeployItem,
			final Sda sda) {

		final SdaId sdaId = (SdaId) sda.getId();

		final DeploymentsContainer deploymentsContainer = RepositoryContainer
				.getDeploymentsContainer();
		// The lookup is recursive, so indirect dependents count too. An empty set leaves the item
		// unchanged.
		final Set<Sda> dependingSdas = deploymentsContainer
				.getRecursiveAllDependingFrom(sdaId);
		Iterator iterator = dependingSdas.iterator();
		while (iterator.hasNext()) {
			Sda dependingSda = (Sda) iterator.next();
			String dcName = dependingSda.getVendor() + VENDOR_NAME_SEP
					+ dependingSda.getName();
			// Each failing dependent overwrites the description, so the last failing one in
			// iteration order is the one reported. The status stays NOT_SUPPORTED either way.
			checkForCoreComponent(undeployItem, dcName);
		}
	}

	private void checkForCoreComponent(GenericUndeployItem undeployItem,
			String dcName) {

		// A name unknown to the system monitor, or a component it reports as undeployable, leaves
		// the item unchanged.
		ComponentMonitor cm = this.systemMonitor.getComponent(dcName);
		if ((cm != null) && (!cm.isUndeployable())) {
			undeployItem.setUndeployItemStatus(UndeployItemStatus.NOT_SUPPORTED);
			Set<ComponentMonitor> referers = cm.getNonUndeployableReferrers();
			// Empty referrers mean the component is itself core. Otherwise the referrer set's
			// string form is placed in the message.
			if (referers.isEmpty()) {
				undeployItem
						.setDescription("The component is not allowed to be undeployed, "
								+ "because it is core service. If such component is undeployed "
								+ "the AS Java will not be able to start anymore.");
			} else {
				undeployItem
						.setDescription("The component is not allowed to be undeployed, "
								+ "because the following core service(s) (in)directly depends upon it: "
								+ referers
								+ ". If such component is undeployed the AS Java "
								+ "will not be able to start anymore.");
			}
		}
	}

	/**
	 * Lazy and synchronized so the system monitor and the property list are loaded once on first
	 * use; unsupportedComponents doubles as the "already initialized" flag, so if loading the list
	 * throws, the next call tries again.
	 */
	private synchronized void init() throws IOException {
		if (this.unsupportedComponents != null)
			return;
		// The monitor is assigned before the list, so once the list is non-null the monitor is set
		// as well.
		this.systemMonitor = ServiceConfigurer
				.getInstance().getApplicationServiceContext()
				.getContainerContext().getSystemMonitor();
		this.unsupportedComponents = loadUnsupportedComponents();
	}

	private Set loadUnsupportedComponents() throws IOException {
		// Only the property keys are used; their values are ignored.
		Properties props = PropertiesLoader.load("com/sap/engine/services/dc/cm/server/resources/unsupp_comps.properties");
		Set result = new HashSet();
		Iterator iter = props.keySet().iterator();
		while (iter.hasNext()) {
			String key = (String) iter.next();
			result.add(key);
		}

		return result;
	}

	private Set<SoftwareType> getDbSoftwareTypes() {
		// The cast expects the software type request to return a SoftwareTypeService. Any other
		// type fails here with a ClassCastException, during class initialization.
		SoftwareTypeService stService = (SoftwareTypeService) ServerFactory.getInstance().createServer()
				.getServerService(ServerFactory.getInstance().createSoftwareTypeRequest());

		return stService.getDBSoftwareTypes();
	}
}
