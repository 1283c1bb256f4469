package com.sap.engine.services.dc.cm.deploy.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.ErrorStrategyAction;
import com.sap.engine.services.dc.cm.deploy.ComponentVersionHandlingRule;
import com.sap.engine.services.dc.cm.deploy.DeployListenersList;
import com.sap.engine.services.dc.cm.deploy.DeployResult;
import com.sap.engine.services.dc.cm.deploy.DeployResultNotFoundException;
import com.sap.engine.services.dc.cm.deploy.DeployWorkflowStrategy;
import com.sap.engine.services.dc.cm.deploy.Deployer;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentException;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentObserver;
import com.sap.engine.services.dc.cm.deploy.DeploymentObserverException;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.cm.deploy.LifeCycleDeployStrategy;
import com.sap.engine.services.dc.cm.deploy.RollingDeployException;
import com.sap.engine.services.dc.cm.deploy.ValidationException;
import com.sap.engine.services.dc.cm.deploy.ValidationResult;
import com.sap.engine.services.dc.cm.deploy.offline_phase.OfflinePhaseDeployException;
import com.sap.engine.services.dc.cm.deploy.offline_phase.impl.ExternalOfflineDeployerWrapper;
import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.spi.SoftwareTypeService;
import com.sap.engine.services.dc.cm.utils.filters.BatchFilter;
import com.sap.engine.services.dc.event.ClusterListener;
import com.sap.engine.services.dc.event.DeploymentListener;
import com.sap.engine.services.dc.event.EventMode;
import com.sap.engine.services.dc.event.ListenerMode;
import com.sap.engine.services.dc.manage.ServiceConfigurer;
import com.sap.engine.services.dc.util.readers.sdu_reader.SduReaderFactory;

/**
 * The deploy controller's deployer on the node (what its skeleton DeployerImplp4_Skel dispatches
 * to). A deployment reads each archive with the controller's SDU reader and maps it to a batch
 * item; an item whose software type names an offline component type
 * (externalOfflineComponentType) is written into the configuration by the offline component
 * deployer, through the node's configuration handlers, and then registered: the observers (the
 * repository and the component versions, and those added) are told, and the deployment
 * listeners. Items of other software types are aborted: they are deployed online by the
 * containers, which this deployer does not reach.
 */
public class DeployerImpl implements Deployer {

	private DeployWorkflowStrategy deployWorkflowStrategy = DeployWorkflowStrategy.NORMAL;
	private LifeCycleDeployStrategy lifeCycleDeployStrategy = LifeCycleDeployStrategy.BULK;
	private ComponentVersionHandlingRule componentVersionHandlingRule = ComponentVersionHandlingRule.UPDATE_ALL_VERSIONS;
	private boolean timeStatsEnabled;
	private final Map<ErrorStrategyAction, ErrorStrategy> errorStrategies = new HashMap<ErrorStrategyAction, ErrorStrategy>();
	private final List<BatchFilter> batchFilters = new ArrayList<BatchFilter>();
	private final Set observers = InternalDeplObserversInitializer.getInstance().initDeployObservers();
	private final DeployListenersList listeners = new DeployListenersList();
	private final Map<String, DeployResult> results = new HashMap<String, DeployResult>();

	public ValidationResult validate(String[] archiveFilePathNames, String sessionId) throws ValidationException {
		return new Result(read(archiveFilePathNames));
	}

	public DeployResult deploy(String[] archiveFilePathNames, String sessionId) throws ValidationException,
			DeploymentException {
		List<DeploymentBatchItem> items = read(archiveFilePathNames);
		SoftwareTypeService types = (SoftwareTypeService) ServerFactory.getInstance().createServer().getServerService(
				ServerFactory.getInstance().createSoftwareTypeRequest());
		for (DeploymentBatchItem item : items) {
			if (!(item instanceof DeploymentItem) || !types.getSoftwareTypesByAttribute("externalOfflineComponentType")
					.contains(((DeploymentItem) item).getSda().getSoftwareType())) {
				item.setDeploymentStatus(DeploymentStatus.ABORTED);
				item.addDescription("Only components of an offline software type are deployed by the Deploy Controller here.");
				continue;
			}
			// The offline phase: where the startup framework would restart the node in safe mode
			// (OfflineDeployPostProcessor) for its offline phase deployer to write the component
			// and restart the node again, the offline step runs here in process, on the node's
			// configuration.
			try {
				ExternalOfflineDeployerWrapper.getInstance(ServiceConfigurer.getInstance().getConfigurationHandlerFactory())
						.deploy((DeploymentItem) item);
			} catch (OfflinePhaseDeployException opde) {
				item.setDeploymentStatus(DeploymentStatus.OFFLINE_ABORTED);
				item.addDescription(opde);
			}
			if (DeploymentStatus.OFFLINE_SUCCESS.equals(item.getDeploymentStatus())
					|| DeploymentStatus.OFFLINE_WARNING.equals(item.getDeploymentStatus())) {
				register(item, items);
			}
		}
		DeployResult result = new Result(items);
		synchronized (results) {
			results.put(sessionId, result);
		}
		return result;
	}

	/**
	 * Registers an item that the offline phase deployed, as the safe mode processor of a succeeded
	 * offline item does: its observers are told, then the listeners.
	 */
	private void register(DeploymentBatchItem item, Collection sortedItems) {
		try {
			for (Iterator iter = new ArrayList(observers).iterator(); iter.hasNext();) {
				((DeploymentObserver) iter.next()).deployPerformed(item, sortedItems);
			}
			item.setDeploymentStatus(DeploymentStatus.SUCCESS);
		} catch (DeploymentObserverException doe) {
			item.setDeploymentStatus(DeploymentStatus.ABORTED);
			item.addDescription("The item is aborted because one of its observers failed.");
			item.addDescription(doe);
		}
		DeployListenersNotifier.getInstance().deploymentPerformed(item, listeners, true);
	}

	private List<DeploymentBatchItem> read(String[] archiveFilePathNames) throws ValidationException {
		List<DeploymentBatchItem> items = new ArrayList<DeploymentBatchItem>();
		for (String path : archiveFilePathNames) {
			try {
				items.add(SduLocationDeplBatchItemMapper.getInstance().map(
						SduReaderFactory.getInstance().createSduReader().read(path), timeStatsEnabled));
			} catch (Exception e) {
				throw new ValidationException("ASJ.dpl_dc.003000 The archive '" + path + "' cannot be read.", e);
			}
		}
		return items;
	}

	public void addDeploymentListener(DeploymentListener listener, ListenerMode listenerMode, EventMode eventMode) {
		listeners.addDeploymentListener(listener, eventMode);
	}

	public void removeDeploymentListener(DeploymentListener listener) {
		listeners.getDeploymentListeners().remove(listener);
	}

	public void addClusterListener(ClusterListener listener, ListenerMode listenerMode, EventMode eventMode) {
		listeners.addClusterListener(listener, eventMode);
	}

	public void removeClusterListener(ClusterListener listener) {
		listeners.getClusterListeners().remove(listener);
	}

	public DeployWorkflowStrategy getDeployWorkflowStrategy() {
		return deployWorkflowStrategy;
	}

	public void setDeployWorkflowStrategy(DeployWorkflowStrategy deployWorkflowStrategy) {
		this.deployWorkflowStrategy = deployWorkflowStrategy;
	}

	public LifeCycleDeployStrategy getLifeCycleDeployStrategy() {
		return lifeCycleDeployStrategy;
	}

	public void setLifeCycleDeployStrategy(LifeCycleDeployStrategy lifeCycleDeployStrategy) {
		this.lifeCycleDeployStrategy = lifeCycleDeployStrategy;
	}

	public boolean getTimeStatsEnabled() {
		return timeStatsEnabled;
	}

	public void enableTimeStats(boolean enabled) {
		timeStatsEnabled = enabled;
	}

	public ErrorStrategy getErrorStrategy(ErrorStrategyAction errorStrategyAction) {
		ErrorStrategy strategy = errorStrategies.get(errorStrategyAction);
		return strategy == null ? ErrorStrategy.ON_ERROR_STOP : strategy;
	}

	public void setErrorStrategy(ErrorStrategyAction errorStrategyAction, ErrorStrategy errorStrategy) {
		errorStrategies.put(errorStrategyAction, errorStrategy);
	}

	public ComponentVersionHandlingRule getComponentVersionHandlingRule() {
		return componentVersionHandlingRule;
	}

	public void setComponentVersionHandlingRule(ComponentVersionHandlingRule rule) {
		componentVersionHandlingRule = rule;
	}

	public void addBatchFilter(BatchFilter batchFilter) {
		batchFilters.add(batchFilter);
	}

	public void removeBatchFilter(BatchFilter batchFilter) {
		batchFilters.remove(batchFilter);
	}

	public void addObserver(DeploymentObserver observer) {
		observers.add(observer);
	}

	public void removeObserver(DeploymentObserver observer) {
		observers.remove(observer);
	}

	/** None: the offline phase runs within the deployment, so no offline transaction is left open. */
	public String[] getOfflineDeployTransactionIDs() {
		return new String[0];
	}

	public DeployResult getDeployResult(String sessionId, DeploymentListener listener, DeploymentListener otherListener)
			throws DeployResultNotFoundException {
		return getDeployResult(sessionId);
	}

	public DeployResult getDeployResult(String sessionId) throws DeployResultNotFoundException {
		synchronized (results) {
			DeployResult result = results.get(sessionId);
			if (result == null) {
				throw new DeployResultNotFoundException("ASJ.dpl_dc.003001 No deployment of session '" + sessionId + "'.");
			}
			return result;
		}
	}

	public DeployResult commit(String sessionId) throws RollingDeployException {
		throw new RollingDeployException("ASJ.dpl_dc.003002 No rolling deployment of session '" + sessionId + "' is open.");
	}

	public DeployResult rollback(String sessionId, String[] archiveFilePathNames) throws RollingDeployException {
		throw new RollingDeployException("ASJ.dpl_dc.003003 No rolling deployment of session '" + sessionId + "' is open.");
	}

	public void setOnlineDeployemtOfCoreComponents(boolean online) {
	}

	/** The items of a deployment or validation with their status, in the order of the archives. */
	static final class Result implements DeployResult, ValidationResult {
		private static final long serialVersionUID = 1L;
		private final List<DeploymentBatchItem> items;

		Result(List<DeploymentBatchItem> items) {
			this.items = items;
		}

		public String toString() {
			StringBuilder text = new StringBuilder();
			for (DeploymentBatchItem item : items) {
				text.append(item.getSdu().getName()).append(' ').append(item.getDeploymentStatus()).append(
						item.getDescription() == null || item.getDescription().length() == 0 ? "" : " " + item.getDescription())
						.append('\n');
			}
			return text.toString();
		}
	}
}
