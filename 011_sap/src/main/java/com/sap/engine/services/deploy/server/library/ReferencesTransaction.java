/*
 * Changes the references of one application, either by rewriting the stored DeploymentInfo of a
 * deployed application or by updating a caller-shared map of pending references for one that is
 * not deployed. The constructor checks the id and looks up the deployment info, and whether that
 * info is null picks the path every later phase takes. makeAllPhases runs begin, then commit, then
 * sends a subclass-built command to the other cluster nodes, rolling back only when begin fails.
 * beginLocal applies the same change in memory without touching the configuration. Subclasses
 * supply modify, calculateRefsOfNotDeployedApplication and prepareRemoteCommand.
 */
package com.sap.engine.services.deploy.server.library;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.container.ComponentNotDeployedException;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.exceptions.ServerDeploymentException;
import com.sap.engine.services.deploy.logging.DSLog;
import com.sap.engine.services.deploy.server.DTransaction;
import com.sap.engine.services.deploy.server.DUtils;
import com.sap.engine.services.deploy.server.DeployServiceContext;
import com.sap.engine.services.deploy.server.TransactionStatistics;
import com.sap.engine.services.deploy.server.cache.dpl_info.Applications;
import com.sap.engine.services.deploy.server.dpl_info.DeploymentInfo;
import com.sap.engine.services.deploy.server.dpl_info.module.Component;
import com.sap.engine.services.deploy.server.editor.DIWriter;
import com.sap.engine.services.deploy.server.editor.EditorFactory;
import com.sap.engine.services.deploy.server.properties.PropManager;
import com.sap.engine.services.deploy.server.remote.RemoteCommandFactory;
import com.sap.engine.services.deploy.server.utils.ConfigUtils;
import com.sap.engine.services.deploy.server.utils.concurrent.ConflictingOperationLockException;
import com.sap.engine.services.deploy.server.utils.concurrent.LockSet;
import com.sap.engine.services.deploy.server.utils.concurrent.LockSetNotAcquiredException;
import com.sap.engine.services.deploy.server.utils.concurrent.eval.SingleNodeLockEvaluator;
import com.sap.tc.logging.Location;

import java.util.Map;

public abstract class ReferencesTransaction implements DTransaction {

  private static final Location location = Location.getLocation(ReferencesTransaction.class);

	private LockSet lockSet;
	private boolean lockNeeded;
	private boolean okFinished;
	/**
	 * Obtained fresh in begin and set to null once a store method commits it, so a rollback after
	 * a successful store passes null to ConfigUtils.rollbackHandler.
	 */
	private ConfigurationHandler handler;
	private long beginTime;
	/**
	 * Stays null until notifyRemotely reaches at least one receiver; getStatistics treats null as
	 * "only the local node took part".
	 */
	private TransactionStatistics remoteStatistics[];
	private final Component app;
	private final TransactionStatistics currentStatistics;
	private final char lockType;
	private final DeploymentInfo info;
	/**
	 * Keyed by application id and mutated in place by begin and beginLocal, so the caller sees the
	 * new references; an empty result removes the key instead of storing an empty array.
	 */
	private final Map<String, ReferenceObject[]> notDeployedAppRefs;
	protected final DeployServiceContext ctx;

	/**
	 * The lock type is fixed to 'X'; a null info after lookup means the application is not
	 * deployed, and a bare APPLICATION component is built from the checked id instead.
	 */
	public ReferencesTransaction(String appId, DeployServiceContext ctx, Map<String, ReferenceObject[]> notDeployedAppRefs) {
    assert appId != null;
    assert ctx != null;
    assert notDeployedAppRefs != null;
    this.ctx = ctx;
    this.notDeployedAppRefs = notDeployedAppRefs;
    lockType = 'X';
    currentStatistics = new TransactionStatistics(ctx.getClusterMonitorHelper().getCurrentServerId());
    String checkedAppId = checkAppId(appId);
    info = ctx.getTxCommunicator().getApplicationInfo(checkedAppId);
    app = (info != null) ? info.getApplication() : new Component(checkedAppId, Component.Type.APPLICATION);
  }

  /**
   * Ids with the prefix "service:", "library:" or "interface:" are rejected, so "service:foo"
   * throws; any other id is normalised by DUtils.getApplicationID before lookup.
   */
  private String checkAppId(String appID) throws IllegalArgumentException {
    if (appID.startsWith("service:")) {
      throw new IllegalArgumentException("ASJ.dpl_ds.006166 It is not allowed to change references of services after the service is deployed.");
    }
    if (appID.startsWith("library:")) {
      throw new IllegalArgumentException("ASJ.dpl_ds.006167 It is not allowed to change references of libraries after the library is deployed.");
    }
    if (appID.startsWith("interface:")) {
      throw new IllegalArgumentException("ASJ.dpl_ds.006168 It is not allowed to change references of interfaces after the interface is deployed.");
    }
    return DUtils.getApplicationID(appID);
  }

  public final void notNeeded() {

	}
	
  public final void lock() throws LockSetNotAcquiredException, InterruptedException, ConflictingOperationLockException {
    // The exclusive lock type is passed only when an enqueue lock was requested through
    // setEnqueueLockNeeded; otherwise '\0' is passed, and the wait is bounded by the local lock
    // timeout from PropManager.
    lockSet = ctx.getLockManager().lock(new SingleNodeLockEvaluator(getTransactionType(), app, (isEnqueueLockNeeded() ? getLockType() : '\0'), PropManager.getInstance().getTimeout4LocalLock()));
	}

  public final Component getComponent() {
    return app;
  }

  public final void unlock() {
  	ctx.getLockManager().unlock(lockSet);
  }

  public final String getSoftwareType() {
    return null;
  }

  public final byte getModuleType() {
    // The value 3 is paired with the string "application" returned by getModuleTypeAsString.
    return 3;
  }

  public final String getModuleTypeAsString() {
    return "application";
  }

  public final void beginLocal() {
    if (location.bePath()) {
      DSLog.tracePath(location, "Begin local [{0}] for application [{1}]", getTransactionType(), app);
    }
    if (info == null) {
      // The map may hold no entry for this id, in which case the subclass receives null and must
      // cope with it.
      ReferenceObject[] newRefs = calculateRefsOfNotDeployedApplication(notDeployedAppRefs.get(app.getId()));
      if (newRefs.length == 0) {
        notDeployedAppRefs.remove(app.getId());
      } else {
        notDeployedAppRefs.put(app.getId(), newRefs);
      }
    } else {
      // Unlike begin, the cached info is modified directly rather than a clone, because nothing is
      // written to the configuration that could fail afterwards.
      modify(info);
      Applications.add(info);
    }
  }

  public final void makeAllPhasesLocal() {
    beginLocal();
    commitLocal();
	}

  /**
   * Only a failure in begin triggers rollback; exceptions from commit or notifyRemotely propagate
   * without one.
   */
  public final void makeAllPhases() throws DeploymentException, ComponentNotDeployedException {
	  try {
	  	begin();
	  } catch (DeploymentException rex) {
	  	rollback();
	  	throw rex;
	  }
		commit();
		notifyRemotely();
	}

	private void notifyRemotely() throws DeploymentException {
    int[] participants = ctx.getClusterMonitorHelper().findEligibleReceivers();
		// With no eligible receivers nothing is sent and remoteStatistics stays null.
		if (participants.length == 0) {
			return;
		}
		remoteStatistics = ctx.getRemoteCaller().notifyRemotely(prepareRemoteCommand(), participants, true);
	}

  protected abstract RemoteCommandFactory.RemoteCommand prepareRemoteCommand();

  public final void setEnqueueLockNeeded(boolean lockNeeded) {
    this.lockNeeded = lockNeeded;
  }

  public final boolean isEnqueueLockNeeded() {
	  return lockNeeded;
	}

  public final void setBeginTime(long begin) {
    this.beginTime = begin;
	}

  public final long getBeginTime() {
  	return beginTime;
		}

  protected abstract ReferenceObject[] calculateRefsOfNotDeployedApplication(ReferenceObject[] refs);

  public final void begin() throws DeploymentException {
    if (location.bePath()) {
      DSLog.tracePath(location, "Begin [{0}] for application [{1}]", getTransactionType(), app);
    }
    try {
      // A new handler is taken for each begin; both store methods commit it and clear the field.
      handler = PropManager.getInstance().getConfigurationHandlerFactory().getConfigurationHandler();
      if (info == null) {
        ReferenceObject[] newRefs = calculateRefsOfNotDeployedApplication(notDeployedAppRefs.get(app.getId()));
        // The references are persisted before the shared map is updated, so a
        // ConfigurationException leaves the map unchanged.
        storeRefsOfNotDeployedApplication(newRefs);
        if (newRefs.length == 0) {
          notDeployedAppRefs.remove(app.getId());
        } else {
          notDeployedAppRefs.put(app.getId(), newRefs);
        }
      } else {
        // Working on a clone keeps the cached info untouched if storing throws, and
        // Applications.add runs only after the store has committed.
        DeploymentInfo cloning = (DeploymentInfo) info.clone();
        modify(cloning);
        storeModifiedDeploymentInfo(cloning);
        Applications.add(cloning);
      }
    } catch (ConfigurationException cex) {
      String appId = app.getId();
      // The message parameters are the configuration path, the application id and the transaction
      // type.
      ServerDeploymentException sde = new ServerDeploymentException("deploy_5011", new String[] {"apps/" + appId, appId, getTransactionType()}, cex);
      sde.setMessageID("ASJ.dpl_ds.005011");
      throw sde;
    } catch (CloneNotSupportedException ex) {
      //should not happen
      throw new AssertionError(ex);
    }
  }

  private void storeRefsOfNotDeployedApplication(ReferenceObject[] refs) throws ConfigurationException, ServerDeploymentException {
    assert this.info == null;
    // The "deploy/<id>" configuration is opened if present and created when the open throws
    // NameNotFoundException, since an undeployed application may have none yet.
    String cfgName = "deploy/" + app.getId();
    Configuration deployCfg = null;
    try {
      deployCfg = handler.openConfiguration(cfgName, 1);
    } catch (NameNotFoundException ex) {
      deployCfg = handler.createSubConfiguration(cfgName);
    }
    DIWriter diWriter = EditorFactory.getInstance().getDIWriter();
    diWriter.storeReferencesOfNotDeployedApplication(deployCfg, refs);
    // Clearing the handler after commit keeps rollback from acting on an already committed
    // handler.
    ConfigUtils.commitHandler(handler, getTransactionType());
    handler = null;
  }

  private void storeModifiedDeploymentInfo(DeploymentInfo modified) throws ConfigurationException, DeploymentException {
    assert this.info != null;
    String appId = app.getId();
    // Both the "apps/" and "deploy/" configurations are opened without a create fallback, because
    // a deployed application is expected to have both.
    Configuration appCfg = handler.openConfiguration("apps/" + appId, 1);
    Configuration deployCfg = handler.openConfiguration("deploy/" + appId, 1);
    DIWriter diWriter = EditorFactory.getInstance().getDIWriter();
    diWriter.storeDeploymentInfo(appCfg, deployCfg, modified);
    ConfigUtils.commitHandler(handler, getTransactionType());
    handler = null;
  }

  protected abstract void modify(DeploymentInfo modified);

  public final void prepare() throws DeploymentException {

  }

  public final void prepareLocal() throws DeploymentException {

  }

  public final void rollback() {
    if (location.bePath()) {
      DSLog.tracePath(location, "Rollback [{0}] for application [{1}]", getTransactionType(), app);
    }
    // Only configuration changes are rolled back; the shared map and the Applications cache are
    // updated only after a successful store.
    ConfigUtils.rollbackHandler(handler);
  }

  public final void rollbackLocal() {

  }

  public final void rollbackPrepare() {

 	}

  public final void rollbackPrepareLocal() {

 	}

  /**
   * Remote statistics come first and the local entry last; with two remote results the array has
   * three entries and the local one sits at index 2.
   */
  public final TransactionStatistics[] getStatistics() {
		if (remoteStatistics == null) {
			return new TransactionStatistics[] {currentStatistics};
		}
		TransactionStatistics[] temp = new TransactionStatistics[remoteStatistics.length + 1];
		System.arraycopy(remoteStatistics, 0, temp, 0, remoteStatistics.length);
		temp[remoteStatistics.length] = currentStatistics;
		return temp;
	}

  public final TransactionStatistics getCurrentStatistics() {
  	return currentStatistics;
  }

  public final boolean isNeeded() {
  	return true;
  }

  public final boolean isSuccessfullyFinished() {
  	return okFinished;
  }

  /**
   * Nothing here sets this flag, so isSuccessfullyFinished returns false unless a subclass calls
   * this method.
   */
  protected void setSuccessfullyFinished(boolean ok) {
  	okFinished = ok;
  }

  public final char getLockType() {
    return lockType;
  }

  /**
   * Warnings are recorded only in the local statistics, which getStatistics always includes.
   */
  protected void addWarning(String w) {
		currentStatistics.addWarning(w);
	}

  public boolean isTrackable() {
    return true;
  }

}
