/*
 * Wraps a deploy container so that nearly every lifecycle call is timed and recorded in the
 * transaction statistics. Each wrapped call samples the clock with start(), delegates to the same
 * method of the wrapped container inside try, and calls stop() in finally to store a
 * ContainerOperationTimeStat under the container name. That name is cached once in the constructor
 * and is the only state shared by the methods. Application-scoped phases record the application
 * name; the deploy, update and single-file phases record none. prepareStart and prepareStop also
 * bracket the container call with a nested sequence key, which is built only for the webdynpro
 * container.
 */
package com.sap.engine.services.deploy.server;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.ProgressListener;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.timestat.ContainerOperationTimeStat;
import com.sap.engine.services.deploy.timestat.TransactionTimeStat;

import java.io.File;
import java.util.Properties;

/**
 * Decorates a ContainerInterface so that every delegated call is timed and recorded in
 * TransactionTimeStat under this container's name. Only the container's behaviour is passed
 * through; arguments, return values and exceptions are neither changed nor caught.
 */
public class ContainerWrapper implements ContainerInterface {

  /**
   * The wrapped container. Each operation method forwards its arguments to the same method here,
   * and the container's return value or exception reaches the caller unchanged.
   */
  protected ContainerInterface cont = null;
  protected TransactionCommunicator comunicator = null;
  /**
   * Serves both as the key passed to TransactionTimeStat.addContainerOp and as the value compared
   * with "webdynpro" before nested sequence keys are built.
   */
  protected String contName = null;

  /**
   * The container name is read once here and reused as the statistics key, so the container and
   * its ContainerInfo must be non-null when the wrapper is built.
   */
  public ContainerWrapper(ContainerInterface container, TransactionCommunicator communicator) {
    cont = container;
    // cont is assigned first because the name is read through it. The name is cached, so
    // statistics keep this value even if getContainerInfo later reports another name.
    contName = cont.getContainerInfo().getName();
    comunicator = communicator;
  }

  /**
   * Not timed: this and getApplicationName delegate directly without recording an operation.
   */
  public ContainerInfo getContainerInfo() {
    return cont.getContainerInfo(); 
  }

  public String getApplicationName(File standaloneFile) throws DeploymentException {
    // A DeploymentException thrown here propagates with no statistics entry, since this call is
    // not wrapped in start and stop.
    return cont.getApplicationName(standaloneFile); 
  }

  public ApplicationDeployInfo deploy(File[] archiveFiles, ContainerDeploymentInfo dInfo, 
                                                   Properties props) throws DeploymentException {
    // Initialised so the variable is definitely assigned when the finally block reads it. Since
    // start() only reads the clock, the recorded value is always a real timestamp.
    long start = -1;
    try {
      start = start();
      // The returned value is computed before the finally block runs, so the statistics entry is
      // stored before the caller receives the ApplicationDeployInfo.
      return cont.deploy(archiveFiles, dInfo, props); 
    } finally {
      // Runs in finally, so the operation is recorded whether the container returns or throws.
      // Deploy-phase operations pass no application name; the name is only known from dInfo.
      stop("deploy", null, start);
    }
  }

  public void notifyDeployedComponents(String applicationName, Properties props) throws WarningException {
    long start = -1;
    try {
      start = start();
      // Every wrapped method follows this same pattern. Only its declared checked exceptions
      // differ, and none of them is caught here.
      cont.notifyDeployedComponents(applicationName, props); 
    } finally {
      stop("notifyDeployedComponents", null, start);
    }
  }

  public void prepareDeploy(String applicationName, Configuration applicationConfig) throws
                                                                                         DeploymentException,
                                                                                         WarningException {
    long start = -1;
    try {
      start = start();
      // The configuration is passed through untouched. The statistics entry stores only the label,
      // the timestamps and the application name.
      cont.prepareDeploy(applicationName, applicationConfig); 
    } finally {
      stop("prepareDeploy", null, start);
    }
  }

  public void commitDeploy(String applicationName) throws WarningException {
    long start = -1;
    try {
      start = start();
      cont.commitDeploy(applicationName); 
    } finally {
      stop("commitDeploy", null, start);
    }
  }

  public void rollbackDeploy(String applicationName) throws WarningException {
    long start = -1;
    try {
      start = start();
      cont.rollbackDeploy(applicationName); 
    } finally {
      stop("rollbackDeploy", null, start);
    }
  }

  public boolean needUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, 
                                                 Properties props) throws DeploymentException, WarningException {
    long start = -1;
    try {
      start = start();
      // Query methods such as needUpdate and needStopOnUpdate are timed and stored the same way as
      // the state-changing calls, each under its own label.
      return cont.needUpdate(archiveFiles, dInfo, props); 
    } finally {
      stop("needUpdate", null, start);
    }
  }

  public boolean needStopOnUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, 
                                                          Properties props) throws DeploymentException, WarningException {
    long start = -1;
    try {
      start = start();
      return cont.needStopOnUpdate(archiveFiles, dInfo, props); 
    } finally {
      stop("needStopOnUpdate", null, start);
    }
  }

  public ApplicationDeployInfo makeUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, 
                                                               Properties props) throws DeploymentException {
    long start = -1;
    try {
      start = start();
      // makeUpdate is recorded apart from needUpdate, so a single update attempt can add several
      // entries with the same container key.
      return cont.makeUpdate(archiveFiles, dInfo, props); 
    } finally {
      stop("makeUpdate", null, start);
    }
  }

  public void notifyUpdatedComponents(String applicationName, Configuration applicationConfig, 
                                                              Properties props) throws WarningException {
    long start = -1;
    try {
      start = start();
      cont.notifyUpdatedComponents(applicationName, applicationConfig, props); 
    } finally {
      // The update phases also record a null application name, although this method and the
      // prepare, commit and rollback update calls all receive one.
      stop("notifyUpdatedComponents", null, start);
    }
  }

  public void prepareUpdate(String applicationName) throws DeploymentException, WarningException {
    long start = -1;
    try {
      start = start();
      cont.prepareUpdate(applicationName); 
    } finally {
      stop("prepareUpdate", null, start);
    }
  }

  public ApplicationDeployInfo commitUpdate(String applicationName) throws WarningException {
    long start = -1;
    try {
      start = start();
      // The container's ApplicationDeployInfo is returned as is; the wrapper neither inspects it
      // nor replaces it.
      return cont.commitUpdate(applicationName); 
    } finally {
      stop("commitUpdate", null, start);
    }
  }

  public void rollbackUpdate(String applicationName, Configuration applicationConfig, 
                                                     Properties props) throws WarningException {
    long start = -1;
    try {
      start = start();
      cont.rollbackUpdate(applicationName, applicationConfig, props); 
    } finally {
      stop("rollbackUpdate", null, start);
    }
  }

  public void remove(String applicationName) throws 
                                             DeploymentException, WarningException {
    long start = -1;
    try {
      start = start();
      // remove records under the application name even when the container throws, because the name
      // is a parameter and does not depend on the call's outcome.
      cont.remove(applicationName); 
    } finally {
      // From here on, application-scoped operations pass the name, so their statistics entries are
      // attributed to the application.
      stop("remove", applicationName, start);
    }
  }

  public void downloadApplicationFiles(String applicationName, 
      Configuration applicationConfig) throws DeploymentException, WarningException {
    long start = -1;
    try {
      start = start();
      // The timed span includes whatever the container does to fetch the application's files.
      cont.downloadApplicationFiles(applicationName, applicationConfig); 
    } finally {
      stop("downloadApplicationFiles", applicationName, start);
    }
  }

  public void prepareStart(String applicationName, 
                                Configuration applicationConfig) throws DeploymentException, 
                                                                        WarningException {
    long start = -1;
    try {
      start = start();
      // Brackets the container's prepareStart so that nested operations can be attributed to this
      // enclosing step. The add and remove calls must use the same operation label.
      addNestedSequenceContainerOperation("prepareStart", applicationName);
      cont.prepareStart(applicationName, applicationConfig); 
      // Removal comes after the container returns and before stop, so the timed span covers the
      // add bookkeeping, the container call and the remove bookkeeping.
      removeNestedSequenceContainerOperation("prepareStart", applicationName);
    } finally {
      stop("prepareStart", applicationName, start);
    }
  }

  public void commitStart(String applicationName) throws WarningException {
    long start = -1;
    try {
      start = start();
      // The commit and rollback start phases are timed without the nested sequence bracketing that
      // prepareStart uses.
      cont.commitStart(applicationName); 
    } finally {
      stop("commitStart", applicationName, start);
    }
  }

  public void rollbackStart(String applicationName) throws 
                                                    WarningException {
    long start = -1;
    try {
      start = start();
      // Like the other rollback methods, this one records its own labelled entry, so a failed
      // start shows both the prepare and rollback timings.
      cont.rollbackStart(applicationName); 
    } finally {
      stop("rollbackStart", applicationName, start);
    }
  }

  public void prepareStop(String applicationName, 
                               Configuration applicationConfig) throws DeploymentException, 
                                                                       WarningException {
    long start = -1;
    try {
      start = start();
      // Same bracketing as prepareStart, under the label "prepareStop".
      addNestedSequenceContainerOperation("prepareStop", applicationName);
      // The nested key is registered before the container's prepareStop runs and removed only
      // after it returns normally.
      cont.prepareStop(applicationName, applicationConfig); 
      removeNestedSequenceContainerOperation("prepareStop", applicationName);
    } finally {
      stop("prepareStop", applicationName, start);
    }
  }

  public void commitStop(String applicationName) throws WarningException {
    long start = -1;
    try {
      start = start();
      // Each stop phase records the application name, just as the start phases do.
      cont.commitStop(applicationName); 
    } finally {
      stop("commitStop", applicationName, start);
    }
  }

  public void rollbackStop(String applicationName) throws WarningException {
    long start = -1;
    try {
      start = start();
      cont.rollbackStop(applicationName); 
    } finally {
      stop("rollbackStop", applicationName, start);
    }
  }

  public void notifyRuntimeChanges(String applicationName, Configuration appConfig) throws WarningException {
    long start = -1;
    try {
      start = start();
      // The runtime-change phases record the application name, unlike the deploy and update
      // phases.
      cont.notifyRuntimeChanges(applicationName, appConfig); 
    } finally {
      stop("notifyRuntimeChanges", applicationName, start);
    }
  }

  public void prepareRuntimeChanges(String applicationName) throws DeploymentException, WarningException {
    long start = -1;
    try {
      start = start();
      cont.prepareRuntimeChanges(applicationName); 
    } finally {
      stop("prepareRuntimeChanges", applicationName, start);
    }
  }

  public ApplicationDeployInfo commitRuntimeChanges(String applicationName) throws WarningException {
    long start = -1;
    try {
      start = start();
      // The commit result is passed back unchanged after the entry is recorded.
      return cont.commitRuntimeChanges(applicationName); 
    } finally {
      stop("commitRuntimeChanges", applicationName, start);
    }
  }

  public void rollbackRuntimeChanges(String applicationName) throws WarningException {
    long start = -1;
    try {
      start = start();
      cont.rollbackRuntimeChanges(applicationName); 
    } finally {
      stop("rollbackRuntimeChanges", applicationName, start);
    }
  }

  public File[] getClientJar(String applicationName) {
    long start = -1;
    try {
      start = start();
      // No checked exception is declared here, but any unchecked exception from the container
      // still leaves a recorded entry because stop runs in finally.
      return cont.getClientJar(applicationName); 
    } finally {
      stop("getClientJar", applicationName, start);
    }
  }

  public void addProgressListener(ProgressListener listener) {
    long start = -1;
    try {
      start = start();
      // Because the label is built by string concatenation, a listener whose toString gives "L1"
      // is labelled "addProgressListener(L1)", and a null listener is labelled
      // "addProgressListener(null)".
      cont.addProgressListener(listener); 
    } finally {
      // The listener's toString() becomes part of the operation label, so each listener instance
      // shows up as a distinct entry.
      stop("addProgressListener(" + listener + ")", null, start);
    }
  }

  public void removeProgressListener(ProgressListener listener) {
    long start = -1;
    try {
      start = start();
      // The label is built the same way as in addProgressListener, so an add and a remove of the
      // same listener show the same text in parentheses.
      cont.removeProgressListener(listener); 
    } finally {
      stop("removeProgressListener(" + listener + ")", null, start);
    }
  }

  public boolean needStopOnSingleFileUpdate(FileUpdateInfo[] files,
                                                     ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException, WarningException {
    long start = -1;
    try {
      start = start();
      // The single-file update methods take FileUpdateInfo arrays instead of archive files, but
      // they are timed exactly like needStopOnUpdate and makeUpdate.
      return cont.needStopOnSingleFileUpdate(files, dInfo, props); 
    } finally {
      stop("needStopOnSingleFileUpdate", null, start);
    }
  }

  public ApplicationDeployInfo makeSingleFileUpdate(FileUpdateInfo[] files,
      ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException {
    long start = -1;
    try {
      start = start();
      return cont.makeSingleFileUpdate(files, dInfo, props); 
    } finally {
      stop("makeSingleFileUpdate", null, start);
    }
  }

  public void notifySingleFileUpdate(String applicationName,
                                          Configuration config, Properties props) throws WarningException {
    long start = -1;
    try {
      start = start();
      cont.notifySingleFileUpdate(applicationName, config, props); 
    } finally {
      // The single-file update phases record no application name, even where one is passed in,
      // just like the deploy phases.
      stop("notifySingleFileUpdate", null, start);
    }
  }

  public void prepareSingleFileUpdate(String applicationName) throws 
                                                    DeploymentException, WarningException {
    long start = -1;
    try {
      start = start();
      // The applicationName argument goes only to the container; the statistics entry stores null.
      cont.prepareSingleFileUpdate(applicationName); 
    } finally {
      stop("prepareSingleFileUpdate", null, start);
    }
  }

  public ApplicationDeployInfo commitSingleFileUpdate(String applicationName) throws WarningException {
    long start = -1;
    try {
      start = start();
      return cont.commitSingleFileUpdate(applicationName); 
    } finally {
      stop("commitSingleFileUpdate", null, start);
    }
  }

  public void rollbackSingleFileUpdate(String applicationName, 
                                            Configuration config) throws WarningException {
    long start = -1;
    try {
      start = start();
      // The configuration goes only to the container and plays no part in the recorded entry.
      cont.rollbackSingleFileUpdate(applicationName, config); 
    } finally {
      stop("rollbackSingleFileUpdate", null, start);
    }
  }

  public void applicationStatusChanged(String applicationName, byte status) {
    long start = -1;
    try {
      start = start();
      // The status byte is not part of the label, so status changes to different values all share
      // the label "applicationStatusChanged".
      cont.applicationStatusChanged(applicationName, status); 
    } finally {
      stop("applicationStatusChanged", applicationName, start);
    }
  }

  public java.lang.String[] getResourcesForTempLoader(java.lang.String applicationName) throws
      DeploymentException {
    long start = -1;
    try {
      start = start();
      // The returned array is passed back unchanged; the wrapper adds only timing.
      return cont.getResourcesForTempLoader(applicationName); 
    } finally {
      stop("getResourcesForTempLoader", applicationName, start);
    }
  }
  
  public boolean acceptedAppInfoChange(String appName, AdditionalAppInfo addAppInfo) 
      throws DeploymentException {
    long start = -1;
    try {
      start = start();
      // The application-info change methods record appName, so their entries are attributed to the
      // application.
      return cont.acceptedAppInfoChange(appName, addAppInfo); 
    } finally {
      stop("acceptedAppInfoChange", appName, start);
    }
  }

  public boolean needStopOnAppInfoChanged(String appName, AdditionalAppInfo addAppInfo) {
    long start = -1;
    try {
      start = start();
      // The decision comes from the container alone; the wrapper only measures how long it took.
      return cont.needStopOnAppInfoChanged(appName, addAppInfo); 
    } finally {
      stop("needStopOnAppInfoChanged", appName, start);
    }
  }

  public void makeAppInfoChange(String appName, AdditionalAppInfo addAppInfo, 
                                Configuration configuration) 
      throws WarningException, DeploymentException {
    long start = -1;
    try {
      start = start();
      // makeAppInfoChange is timed separately from acceptedAppInfoChange and
      // needStopOnAppInfoChanged, so each phase of an info change gets its own entry.
      cont.makeAppInfoChange(appName, addAppInfo, configuration); 
    } finally {
      stop("makeAppInfoChange", appName, start);
    }
  }

  public void appInfoChangedCommit(String appName) throws WarningException {
    long start = -1;
    try {
      start = start();
      // The commit and rollback of an info change are recorded under different labels, so
      // whichever of them runs can be seen.
      cont.appInfoChangedCommit(appName); 
    } finally {
      stop("appInfoChangedCommit", appName, start);
    }
  }

  public void appInfoChangedRollback(String appName) throws WarningException {
    long start = -1;
    try {
      start = start();
      cont.appInfoChangedRollback(appName); 
    } finally {
      stop("appInfoChangedRollback", appName, start);
    }
  }

  public void notifyAppInfoChanged(String appName) throws WarningException {
    long start = -1;
    try {
      start = start();
      // The notification is timed like the other phases; a WarningException propagates after the
      // entry is stored.
      cont.notifyAppInfoChanged(appName); 
    } finally {
      stop("notifyAppInfoChanged", appName, start);
    }
  }

  /**
   * Millisecond wall-clock time. It is protected so a subclass can supply another clock; stop()
   * must then use a compatible one, because it reads System.currentTimeMillis() itself.
   */
  protected long start() {
    // A value from here is always stored as the entry's start time, whether or not the delegated
    // call succeeds.
    return System.currentTimeMillis();
  }

  // Records the duration of a container operation in the transaction time statistics.
  protected void stop(String suboperation, String applicationName, long start) {
    // end is sampled before the stat object is built and stored, so the bookkeeping time is not
    // included in the recorded span.
    long end = System.currentTimeMillis();
    // For example, start 1000 and end 1250 give an entry for this operation spanning 250
    // milliseconds, tagged with applicationName, or with null for phases that pass none.
    ContainerOperationTimeStat op = new ContainerOperationTimeStat(suboperation, applicationName, start, end);
    // All entries from this wrapper share the contName key, so operations on different
    // applications are told apart only by the application name inside each entry.
    TransactionTimeStat.addContainerOp(contName, op);
  }
  
  // Nested sequence operations are tracked only for the webdynpro container.
  protected void addNestedSequenceContainerOperation(String sNestedSeqContOp, String sAppName) {
    // For "webdynpro", operation "prepareStart" and application "a/b", the key is
    // "webdynpro/prepareStart (a\b)". Replacing '/' means the only slash in the key is the one
    // after the container name. sAppName must be non-null whenever this container is "webdynpro".
    if (contName.equals("webdynpro") && sNestedSeqContOp != null) {
      // A null operation label skips registration. The application name is not checked first, and
      // its slashes become backslashes in the key.
      TransactionTimeStat.addNestedSequenceContainerOperation(contName + "/" + sNestedSeqContOp + " (" + sAppName.replace('/', '\\') + ")");
    }
  }

  protected void removeNestedSequenceContainerOperation(String sNestedSeqContOp, String sAppName) {
    // Must build exactly the same key as addNestedSequenceContainerOperation, or the entry added
    // there is not matched here.
    if (contName.equals("webdynpro") && sNestedSeqContOp != null) {
      // For any container other than webdynpro this does nothing, just as the add method does
      // nothing, so only the plain timing entry from stop is kept.
      TransactionTimeStat.removeNestedSequenceContainerOperation(contName + "/" + sNestedSeqContOp + " (" + sAppName.replace('/', '\\') + ")");
    }
  }  
  
}
