package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.ErrorStrategyAction;
import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.spi.SoftwareTypeService;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.cm.undeploy.UndeployListenersList;
import com.sap.engine.services.dc.cm.undeploy.UndeployResult;
import com.sap.engine.services.dc.cm.undeploy.UndeployResultNotFoundException;
import com.sap.engine.services.dc.cm.undeploy.UndeployResultStatus;
import com.sap.engine.services.dc.cm.undeploy.UndeployWorkflowStrategy;
import com.sap.engine.services.dc.cm.undeploy.Undeployer;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentObserverException;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentStrategy;
import com.sap.engine.services.dc.cm.undeploy.offline_phase.OfflinePhaseUndeployException;
import com.sap.engine.services.dc.cm.undeploy.offline_phase.impl.ExternalOfflineUndeployerWrapper;
import com.sap.engine.services.dc.event.ClusterListener;
import com.sap.engine.services.dc.event.EventMode;
import com.sap.engine.services.dc.event.ListenerMode;
import com.sap.engine.services.dc.event.UndeploymentListener;
import com.sap.engine.services.dc.manage.ServiceConfigurer;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.RepositoryContainer;
import com.sap.engine.services.dc.repo.Sda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Deploy Controller's undeployer on the node. An item names a component the repository keeps;
 * one of an offline software type (externalOfflineComponentType) is removed from the
 * configuration by the offline component deployer, through the node's configuration handlers, and
 * then unregistered: the observers (the component versions and the repository, and those added)
 * are told, and the undeployment listeners. Items of other software types are aborted: they are
 * undeployed online by the containers, which this undeployer does not reach.
 */
final class UndeployerImpl implements Undeployer {

	private final Map<ErrorStrategyAction, ErrorStrategy> errorStrategies = new HashMap<ErrorStrategyAction, ErrorStrategy>();
	private final Set observers = InternalUndeplObserversInitializer.getInstance().initUndeployObservers();
	private final UndeployListenersList listeners = new UndeployListenersList();
	private UndeploymentStrategy undeploymentStrategy = UndeploymentStrategy.IF_DEPENDING_STOP;
	private UndeployWorkflowStrategy undeployWorkflowStrategy = UndeployWorkflowStrategy.NORMAL;

	public UndeployResult undeploy(UndeployItem[] items, String comment) throws UndeploymentException {
		return undeploy((GenericUndeployItem[]) items, comment);
	}

	public UndeployResult undeploy(GenericUndeployItem[] items, String comment) throws UndeploymentException {
		SoftwareTypeService types = (SoftwareTypeService) ServerFactory.getInstance().createServer().getServerService(
				ServerFactory.getInstance().createSoftwareTypeRequest());
		List<GenericUndeployItem> undeployed = new ArrayList<GenericUndeployItem>();
		UndeployResultStatus status = UndeployResultStatus.SUCCESS;
		for (GenericUndeployItem generic : items) {
			undeployed.add(generic);
			Sda sda = generic instanceof UndeployItem ? (Sda) RepositoryContainer.getDeploymentsContainer().getDeployment(
					RepositoryComponentsFactory.getInstance().createSdaId(generic.getName(), generic.getVendor())) : null;
			if (sda == null || !types.getSoftwareTypesByAttribute("externalOfflineComponentType").contains(sda.getSoftwareType())) {
				generic.setUndeployItemStatus(UndeployItemStatus.ABORTED);
				generic.addDescription(sda == null ? "The component is not deployed."
						: "Only components of an offline software type are undeployed by the Deploy Controller here.");
				status = UndeployResultStatus.ERROR;
				continue;
			}
			UndeployItem item = (UndeployItem) generic;
			item.setSda(sda);
			// The offline phase: where the startup framework would restart the node in safe mode for
			// its offline phase undeployer to remove the component and restart the node again, the
			// offline step runs here in process, on the node's configuration.
			try {
				ExternalOfflineUndeployerWrapper.getInstance(ServiceConfigurer.getInstance().getConfigurationHandlerFactory())
						.undeploy(item);
			} catch (OfflinePhaseUndeployException opue) {
				item.setUndeployItemStatus(UndeployItemStatus.OFFLINE_ABORTED);
				item.addDescription(opue);
			}
			boolean warning = UndeployItemStatus.OFFLINE_WARNING.equals(item.getUndeployItemStatus());
			if (warning || UndeployItemStatus.OFFLINE_SUCCESS.equals(item.getUndeployItemStatus())) {
				unregister(item, warning);
			}
			if (UndeployItemStatus.WARNING.equals(item.getUndeployItemStatus()) && status == UndeployResultStatus.SUCCESS) {
				status = UndeployResultStatus.WARNING;
			} else if (!UndeployItemStatus.SUCCESS.equals(item.getUndeployItemStatus())
					&& !UndeployItemStatus.WARNING.equals(item.getUndeployItemStatus())) {
				status = UndeployResultStatus.ERROR;
			}
		}
		return new UndeployResultImpl(status, comment, undeployed);
	}

	/** Unregisters an item the offline phase removed: its observers are told, then the listeners. */
	private void unregister(UndeployItem item, boolean warning) {
		try {
			for (Iterator iter = new ArrayList(observers).iterator(); iter.hasNext();) {
				((UndeploymentObserver) iter.next()).sduUndeployed(item.getSda());
			}
			item.setUndeployItemStatus(warning ? UndeployItemStatus.WARNING : UndeployItemStatus.SUCCESS);
		} catch (UndeploymentObserverException uoe) {
			item.setUndeployItemStatus(UndeployItemStatus.ABORTED);
			item.addDescription("The item is aborted because one of its observers failed.");
			item.addDescription(uoe);
		}
		UndeployListenersNotifier.getInstance().undeploymentPerformed(item, listeners, true);
	}

	public void addClusterListener(ClusterListener listener, ListenerMode listenerMode, EventMode eventMode) {
		listeners.addClusterListener(listener, eventMode);
	}

	public void removeClusterListener(ClusterListener listener) {
		listeners.getClusterListeners().remove(listener);
	}

	public void addUndeploymentListener(UndeploymentListener listener, ListenerMode listenerMode, EventMode eventMode) {
		listeners.addUndeploymentListener(listener, eventMode);
	}

	public void removeUndeploymentListener(UndeploymentListener listener) {
		listeners.getUndeploymentListeners().remove(listener);
	}

	public ErrorStrategy getErrorStrategy(ErrorStrategyAction action) {
		ErrorStrategy strategy = errorStrategies.get(action);
		return strategy == null ? ErrorStrategy.ON_ERROR_STOP : strategy;
	}

	public void setErrorStrategy(ErrorStrategyAction action, ErrorStrategy strategy) {
		errorStrategies.put(action, strategy);
	}

	public void addObserver(UndeploymentObserver observer) {
		observers.add(observer);
	}

	public void removeObserver(UndeploymentObserver observer) {
		observers.remove(observer);
	}

	public void setOnlineDeployemtOfCoreComponents(boolean online) {
	}

	public UndeploymentStrategy getUndeploymentStrategy() {
		return undeploymentStrategy;
	}

	public void setUndeploymentStrategy(UndeploymentStrategy strategy) {
		undeploymentStrategy = strategy;
	}

	public UndeployWorkflowStrategy getUndeployWorkflowStrategy() {
		return undeployWorkflowStrategy;
	}

	public void setUndeployWorkflowStrategy(UndeployWorkflowStrategy workflowStrategy) {
		undeployWorkflowStrategy = workflowStrategy;
	}

	/** None: the offline phase runs within the undeployment, so no offline transaction is left open. */
	public String[] getOfflineUndeployTransactionIDs() {
		return new String[0];
	}

	public UndeployResult getUndeployResult(String transactionId) throws UndeployResultNotFoundException {
		throw new UndeployResultNotFoundException("ASJ.dpl_dc.003004 No offline undeployment '" + transactionId + "' is open.");
	}
}
