/*
 * Validates deploy and undeploy batches against a remote validator reached through the session's
 * CM. The constructor gets the CM, its Validator and its UndeployFactory. It records each remote
 * object in remoteRefs so that releaseRemoteReferences can later free them through the P4 broker.
 * validate turns each client batch into a remote validation batch, uploading deploy items first.
 * It then sends the whole list under one transaction ID and maps the remote results back to client
 * result objects by index. A monitor-guarded flag rejects a second validate call on the same
 * processor while one is still running.
 */
package com.sap.engine.services.dc.api.validate.impl;

import com.sap.engine.services.dc.api.APIException;
import com.sap.engine.services.dc.api.Batch;
import com.sap.engine.services.dc.api.ConnectionException;
import com.sap.engine.services.dc.api.deploy.DeployBatch;
import com.sap.engine.services.dc.api.deploy.DeployException;
import com.sap.engine.services.dc.api.deploy.DeployItem;
import com.sap.engine.services.dc.api.deploy.TransportException;
import com.sap.engine.services.dc.api.deploy.impl.DeployMapper;
import com.sap.engine.services.dc.api.filters.SoftwareTypeBatchFilter;
import com.sap.engine.services.dc.api.impl.IRemoteReferenceHandler;
import com.sap.engine.services.dc.api.session.Session;
import com.sap.engine.services.dc.api.undeploy.UndeployBatch;
import com.sap.engine.services.dc.api.undeploy.impl.UndeployMapper;
import com.sap.engine.services.dc.api.util.DALog;
import com.sap.engine.services.dc.api.util.DAResultUtils;
import com.sap.engine.services.dc.api.util.DAUtils;
import com.sap.engine.services.dc.api.util.ServiceTimeWatcher;
import com.sap.engine.services.dc.api.util.ValidateUtils;
import com.sap.engine.services.dc.api.validate.ValidateException;
import com.sap.engine.services.dc.api.validate.ValidateProcessor;
import com.sap.engine.services.dc.api.validate.ValidationResult;
import com.sap.engine.services.dc.api.validate.ValidationResultSet;
import com.sap.engine.services.dc.cm.CM;
import com.sap.engine.services.dc.cm.CMException;
import com.sap.engine.services.dc.cm.deploy.ValidationException;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployFactory;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;
import com.sap.engine.services.dc.cm.utils.filters.BatchFilter;
import com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory;
import com.sap.engine.services.dc.cm.validate.DeployValidationBatch;
import com.sap.engine.services.dc.cm.validate.DeployValidationBatchResult;
import com.sap.engine.services.dc.cm.validate.UndeployValidationBatch;
import com.sap.engine.services.dc.cm.validate.UndeployValidationBatchResult;
import com.sap.engine.services.dc.cm.validate.ValidateResult;
import com.sap.engine.services.dc.cm.validate.ValidationBatch;
import com.sap.engine.services.dc.cm.validate.ValidationBatchResult;
import com.sap.engine.services.dc.cm.validate.Validator;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ValidateProcessorImpl implements ValidateProcessor, IRemoteReferenceHandler {

	/**
	 * Supplies the log and the CM, and receives this object as a remote reference handler.
	 */
	private Session session;

	private CM cm;

	/**
	 * The remote validator obtained from the CM. It is registered in remoteRefs, and every
	 * validate call sends its batches to it.
	 */
	private Validator validator;

	private DALog daLog;

	/**
	 * Builds remote undeploy items from client undeploy items. It is registered in remoteRefs like
	 * the validator.
	 */
	private UndeployFactory undeployFactory;

	/**
	 * Helper for logging batch details, choosing the transaction ID, uploading deploy items,
	 * mapping result items back and building log text. It is built from this session and an empty
	 * string.
	 */
	private ValidateUtils validateUtils;

	/**
	 * isValidating is only read and written while holding oVldMonitor, so the check-and-set in
	 * validate is atomic across threads.
	 */
	private Object oVldMonitor = new Object();
	private boolean isValidating = false;
	/**
	 * A HashSet, so registering the same remote object twice keeps a single entry. It is emptied
	 * by releaseRemoteReferences.
	 */
	private Set remoteRefs = new HashSet();


	public ValidateProcessorImpl(final Session session) throws ConnectionException, ValidateException {

		this.session = session;

		daLog = this.session.getLog();

		// Registration happens before any CM call, so this handler stays registered with the
		// session even if createCM or a getter below throws.
		this.session.addRemoteReferenceHandler(this);

		validateUtils = new ValidateUtils(session, "");

		try {
			// createCM, getValidator and getUndeployFactory can each throw CMException, which the
			// catch below turns into a ValidateException.
			cm = this.session.createCM();

			validator = cm.getValidator();

			registerRemoteReference(validator);

			// The watcher times only the UndeployFactory lookup that the two debug traces bracket.
			ServiceTimeWatcher serviceTimeWatcher = new ServiceTimeWatcher();

			if (daLog.isDebugTraceable()) {
				daLog
				.traceDebug("ValidateProcessor:"
						+ "going to create UndeployFactory.");
			}

			undeployFactory = cm.getUndeployFactory();

			registerRemoteReference(undeployFactory);

			if (daLog.isDebugTraceable()) {
				daLog
				.traceDebug("ValidateProcessor:"
						+ "UndeployFactory got successfully."
						+ "time:[{0}]",
						new Object[] { serviceTimeWatcher
								.getElapsedTimeAsString() });
			}
		} catch (CMException e) {
			String exceptionName = DAUtils.getThrowableClassName(e);
			if (daLog.isInfoTraceable()) {
				daLog.traceInfo(
						"ASJ.dpl_api.001241",
					"ValidateProcessor constructor[{0}], cause=[{1}]",
						new Object[] { exceptionName, e.getMessage() });
			}

			// Code da_215 carries the CMException's class name and message, and the original
			// exception is kept as the cause.
			throw new ValidateException(
					daLog.getLocation(), "da_215",
					new String[] { exceptionName, e.getMessage() }, e);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.sap.engine.services.dc.api.validate.ValidateProcessor#validate(com.sap.engine.services.dc.api.Batch[])
	 */
	public ValidationResultSet validate(Batch[] batchList)
			throws ConnectionException, ValidateException, TransportException,
			APIException {

		// Multiple validate operations should not start from the same validate processor
		synchronized (oVldMonitor) {
			// The check and the set sit in one synchronized block, so two threads cannot both
			// pass. The loser gets an unchecked RuntimeException rather than one of the declared
			// exceptions.
			if (isValidating) {
				throw new RuntimeException(
						"[ERROR CODE DPL.DCAPI.1174] Concurrent error! A validate operation is already running " +
								"in this validate processor");
			}
			isValidating = true;
		}

		try {
			ServiceTimeWatcher serviceTimeWatcher = new ServiceTimeWatcher();

			if (daLog.isInfoTraceable()) {
				daLog.traceInfo(
						"ASJ.dpl_api.001242",
						"+++++ Starting  V A L I D A T E action +++++ . timerId=[{0}]",
						new Object[] { new Long(serviceTimeWatcher.getId()) });
			}

			// The flag is already set at this point. The finally block below still clears it, so a
			// null argument does not leave the processor permanently busy.
			if (batchList == null) {
				throw new IllegalArgumentException(
						"[ERROR CODE DPL.DCAPI.1170] Validation batch list should not be null.");
			}

			// Log information about the batches, dsus, and sdas for the batches
			validateUtils.logValidateInfo(batchList);

			// This array runs parallel to batchList. Slot i holds the remote batch for client
			// batch i. A batch that is neither a DeployBatch nor an UndeployBatch leaves its slot
			// null.
			ValidationBatch[] validationBatchList = new ValidationBatch[batchList.length];

			// One transaction ID covers every batch in this call. It is used for the uploads, the
			// remote validate call and the result mapping.
			String transactionID = validateUtils.getTransactionID(null);

			// Slot i holds the upload map for deploy batch i and stays null for undeploy batches.
			// mapRemoteValidationResultSet reads the slot at the same index.
			Map[] uploadedDeployItemsMaps = new Map[batchList.length];

			for (int i = 0; i < batchList.length; i++) {

				if (batchList[i] instanceof DeployBatch) {

					DeployBatch deployBatch = (DeployBatch)batchList[i];

					DeployItem[] deployItems = deployBatch.getDeployItems();

					// Created empty with one slot per deploy item. uploadDeployItems is the only
					// writer here, and the array then goes to createDeployBatch.
					String[] remoteFilePaths = new String[deployItems.length];

					uploadedDeployItemsMaps[i] = validateUtils
							.uploadDeployItems(cm, transactionID, deployItems, remoteFilePaths, new Integer(i));

					// The batch filters are converted before the remote batch is created. An
					// unsupported filter type therefore aborts validate with a DeployException.
					DeployValidationBatch remoteDeployValidationBatch = validator
							.createDeployBatch(remoteFilePaths, createRemoteBatchFilters(
									deployBatch.getDeploySettings().getBatchFilters(), deployItems));

					// The rule is copied only when the client set one. Otherwise the remote batch
					// keeps whatever value it was created with. The workflow strategy below
					// follows the same pattern.
					if (deployBatch.getDeploySettings()
							.getComponentVersionHandlingRule() != null) {
						daLog.logInfo("ASJ.dpl_api.001243",
								"component version handling rule is [{0}].",
								new Object[] { deployBatch.getDeploySettings()
										.getComponentVersionHandlingRule() });
						remoteDeployValidationBatch
								.setComponentVersionHandlingRule(DeployMapper
										.mapComponentVersionHandlingRule(deployBatch
												.getDeploySettings()
												.getComponentVersionHandlingRule()));
					}

					if (deployBatch.getDeploySettings().getDeployWorkflowStrategy() != null) {
						daLog.logInfo("ASJ.dpl_api.001244", "deployment workflow strategy is [{0}].",
								new Object[] { deployBatch.getDeploySettings()
										.getDeployWorkflowStrategy() });
						remoteDeployValidationBatch.setDeployWorkflowStrategy(DeployMapper
								.mapDeployWorkflowStrategy(deployBatch
										.getDeploySettings()
										.getDeployWorkflowStrategy()));
					}

					validationBatchList[i] = remoteDeployValidationBatch;
				} else if (batchList[i] instanceof UndeployBatch) {

					try {
						UndeployBatch undeployBatch = (UndeployBatch)batchList[i];

						GenericUndeployItem[] remoteUndeployItems = validateUtils
								.createRemoteUndeployItems(undeployFactory,
										undeployBatch.getUndeployItems());

						UndeployValidationBatch undeployValidationBatch;
						try {
							// If the remote side reports NoSuchOperationException for the
							// GenericUndeployItem[] overload, the call is retried with the same
							// array cast to UndeployItem[].
							undeployValidationBatch = validator
									.createUndeployBatch(remoteUndeployItems);
						} catch (NoSuchOperationException e) {
							undeployValidationBatch = validator
									.createUndeployBatch((UndeployItem[]) (UndeployItem[]) remoteUndeployItems);
						}

						// The undeployment strategy and the workflow strategy are each copied only
						// when they are non-null in the client settings.
						if (undeployBatch.getUndeploySettings()
								.getUndeploymentStrategy() != null) {
							daLog.logInfo("ASJ.dpl_api.001246", "Undeployment strategy is [{0}]",
									new Object[] { undeployBatch
											.getUndeploySettings()
											.getUndeploymentStrategy() });
							undeployValidationBatch
									.setUndeploymentStrategy(UndeployMapper
											.mapUndeploymenStrategy(undeployBatch
													.getUndeploySettings()
													.getUndeploymentStrategy()));
						}

						if (undeployBatch.getUndeploySettings()
								.getUndeployWorkflowStrategy() != null) {
							daLog.logInfo("ASJ.dpl_api.001247",
									"Undeployment workflow strategy is [{0}]",
									new Object[] { undeployBatch
											.getUndeploySettings()
											.getUndeployWorkflowStrategy() });
							undeployValidationBatch
									.setUndeployWorkflowStrategy(UndeployMapper
											.mapUndeployWorkflowStrategy(undeployBatch
													.getUndeploySettings()
													.getUndeployWorkflowStrategy()));
						}

						validationBatchList[i] = undeployValidationBatch;

					} catch (UndeploymentException e) {
						String exceptionName = DAUtils.getThrowableClassName(e);
						throw new ValidateException(
								daLog.getLocation(), "da_340",
								new String[] { exceptionName, e.getMessage() }, e);
					}
				}
			}

			try {
				if (daLog.isInfoTraceable()) {
					daLog.traceInfo("ASJ.dpl_api.001248", "Start validating.");
				}
				// Resets the elapsed counter just before the remote call. The closing trace
				// reports getTotalElapsedTimeAsString instead.
				serviceTimeWatcher.clearElapsed();
				// A single remote call validates all batches together under the shared transaction
				// ID.
				ValidateResult remoteValidateResult = validator.validate(
						validationBatchList, transactionID);

				if (daLog.isPathLoggable()) {
					daLog.logPath("Validating completed. Preparing the validation result.");
				}

				// The remote results are matched to the client batches by array index. The upload
				// maps from the loop above let deploy items be mapped back to their client
				// objects.
				ValidationResultSet validationResultSet = mapRemoteValidationResultSet(
						transactionID, remoteValidateResult, batchList,
						uploadedDeployItemsMaps, validateUtils);

				if(daLog.isInfoTraceable()){
					daLog.traceInfo("ASJ.dpl_api.001255", "[{0}]",
							new Object[]{validateUtils.buildValidationInfo(validationResultSet)});
				}

				// Logged at info level whether or not tracing is enabled. It gives the overall
				// status and a per-batch summary.
				daLog.logInfo("ASJ.dpl_api.001249", "+++ Validation finished with status [{0}] +++ [{1}]",
						new Object[] {
								validationResultSet.getValidationStatus(),
								DAResultUtils.logSummary4Validate(validationResultSet
										.getBatchResults())			});

				if (daLog.isInfoTraceable()) {
					daLog.traceInfo(
							"ASJ.dpl_api.001250",
							"+++++ End  V A L I D A T E action +++++. Total time:[{0}]",
							new Object[] { serviceTimeWatcher
									.getTotalElapsedTimeAsString() });
				}

				return validationResultSet;

			} catch (ValidationException e) {

				String exceptionName = DAUtils.getThrowableClassName(e);
				daLog.logError("ASJ.dpl_api.001251", "Validation Exception during validation phase[{0}],Reason=[{1}].",
						new Object[] { exceptionName, e.getMessage() });

				throw new ValidateException(daLog.getLocation(), "da_205", new String[] {
                        exceptionName, e.getMessage() }, e);
			}
		} finally {
			// Runs on success and on every exception, so the processor can be used for another
			// validate call afterwards.
			synchronized (oVldMonitor) {
				isValidating = false;
			}
		}
	}

	/**
	 * Converts client batch filters one-to-one, in list order, into remote filters. For example, a
	 * list of two SoftwareTypeBatchFilters yields a two-element array, and an empty list yields a
	 * zero-length array. The filter factory is fetched from the CM and registered again on each
	 * call. A CMException becomes DeployException code da_215. A DeployException from the visitor
	 * passes through unchanged.
	 */
	private BatchFilter[] createRemoteBatchFilters(List batchFilters, DeployItem[] deployItems)
			throws DeployException {
		try {
			RemoteBatchFilterFactory remBatchFilterFactory = cm
					.getRemoteBatchFilterFactory();

			registerRemoteReference(remBatchFilterFactory);

			RemoteBatchFilterVisitor remoteBatchFilterVisitor = new RemoteBatchFilterVisitor(daLog,
					remBatchFilterFactory);
			// The array length equals the list size, so every slot is filled unless a conversion
			// throws.
			BatchFilter[] remoteBatchFilters = new BatchFilter[batchFilters.size()];
			if (!batchFilters.isEmpty()) {
				int i = 0;
				Iterator iterator = batchFilters.iterator();
				while (iterator.hasNext()) {
					com.sap.engine.services.dc.api.filters.BatchFilter nextBatchFilter = (com.sap.engine.services.dc.api.filters.BatchFilter) iterator.next();
					remoteBatchFilters[i++] = remoteBatchFilterVisitor.createRemoteBatchFilter(nextBatchFilter, deployItems);
					daLog.logInfo("ASJ.dpl_api.001252", "add software batch filter [{0}].",
							new Object[] { nextBatchFilter });
				}
			}

			return remoteBatchFilters;

		} catch (CMException e) {
			String exceptionName = DAUtils.getThrowableClassName(e);
			throw new DeployException(null, deployItems, daLog.getLocation(), "da_215",
					new String[] {exceptionName, ",An error occurred during the deployment.cause="
					+ e.getMessage()}, e);
		}
	}

	/**
	 * Called from the constructor and from createRemoteBatchFilters. Adding the same object again
	 * has no effect because remoteRefs is a set.
	 */
	public void registerRemoteReference(Remote remote) {

		remoteRefs.add(remote);

	}

	/**
	 * Releases every registered remote object through the P4 broker. A failure on one object is
	 * logged and the loop moves on to the next.
	 */
	public void releaseRemoteReferences() {

		P4ObjectBroker broker = P4ObjectBroker.getBroker();
		// Without a broker nothing is released, but the set is still cleared below.
		if (broker == null) {
			daLog.logDebug("ASJ.dpl_api.001253", "The P4ObjectBroker is null while trying to release remote references. The release operation is aborted!");
		} else {

			Iterator iter = remoteRefs.iterator();
			while (iter.hasNext()) {

				Remote remoteRef = (Remote) iter.next();

				try {
					broker.release(remoteRef);
				} catch (Exception e) {
					daLog.logThrowable("ASJ.dpl_api.001254",
							"An exception occured while trying to release remote reference for object [{0}]", e,
							new Object[] { remoteRef });
				}
			}
		}

		// Runs on both paths, so after this call the processor holds no remote references even if
		// some releases failed.
		remoteRefs.clear();

	}

	/**
	 * Builds client results from the remote result. It assumes remote batch result i belongs to
	 * client batch i, so batchList[i] and uploadedDeployItemsMaps[i] are read at the same index. A
	 * remote result of neither known type leaves a null entry.
	 */
	private ValidationResultSet mapRemoteValidationResultSet(
			String transactionID, ValidateResult remoteResult, Batch[] batchList,
			Map[] uploadedDeployItemsMaps, final ValidateUtils validateUtils) {

		ValidationBatchResult[] remoteBatchResults = remoteResult.getBatchResults();

		ValidationResult[] validationResult = new ValidationResult[remoteBatchResults.length];

		for (int i = 0; i < remoteResult.getBatchResults().length; i++) {

			if (remoteBatchResults[i] instanceof DeployValidationBatchResult) {
				DeployValidationBatchResult remoteBatchResult = (DeployValidationBatchResult) remoteBatchResults[i];

				// Uses the upload map for batch i to turn the remote items, in given and sorted
				// order, back into client DeployItem objects.
				DeployItem[] sortedDeployItems = validateUtils.mapItems(
						transactionID, remoteBatchResult
								.getDeploymentBatchItems(), remoteBatchResult
								.getSortedDeploymentBatchItems(),
						uploadedDeployItemsMaps[i], new Integer(i));

				// This cast succeeds only if client batch i is a DeployBatch, matching the remote
				// deploy result at that index.
				DeployItem[] deployItems = ((DeployBatch) batchList[i]).getDeployItems();

				validationResult[i] = new DeployValidationResultImpl(
						remoteBatchResult.isOfflinePhaseScheduled(), // isOffline
						DeployMapper.mapValidationStatus(remoteBatchResult
								.getValidationStatus()), // validationStatus
						deployItems,
						sortedDeployItems,
						remoteBatchResult.getDescription());

				// The final false argument is passed through to buildItemsInfo. The resulting text
				// is logged only when path logging is on.
				StringBuffer buffer = validateUtils.buildItemsInfo(sortedDeployItems, deployItems, false);

				if (daLog.isPathLoggable()) {
					daLog.logPath("{0}", new Object[] { buffer.toString() });
				}
			} else if (remoteBatchResults[i] instanceof UndeployValidationBatchResult) {
				// Empty at first. buildOrderedList appends to it while the result object's
				// constructor arguments are evaluated, which happens before the log line below
				// reads it.
				StringBuffer buffer_ordered = new StringBuffer();
				UndeployValidationBatchResult remoteBatchResult = (UndeployValidationBatchResult)remoteBatchResults[i];
				com.sap.engine.services.dc.api.undeploy.UndeployItem[] undeployItems = ((UndeployBatch)batchList[i]).getUndeployItems();

				// Returns log text for the undeploy items. At the log line below it is combined
				// with buffer_ordered.
				StringBuffer buffer_items = validateUtils.internalMapUndeployItems(
						undeployItems,
						remoteBatchResult.getUndeployItems());

				validationResult[i] = new UndeployValidationResultImpl(
						DeployMapper.mapValidationStatus(remoteBatchResult
								.getValidationStatus()), // validationStatus
						undeployItems,
						validateUtils.buildOrderedList(
								((UndeployBatch)batchList[i]).getUndeployItems()
								, remoteBatchResult.getOrderedUndeployItems(), buffer_ordered)
						, remoteBatchResult.isOfflinePhaseScheduled(),
						remoteBatchResult.getDescription());

				if (daLog.isPathLoggable()) {
					daLog.logPath("{0}", new Object[] { validateUtils.buildItemsInfo(buffer_ordered, buffer_items).toString() });
				}
			}
		}

		// The overall status comes from the remote result's own status and is not recomputed from
		// the per-batch results.
		return new ValidationResultSetImpl(DeployMapper
				.mapValidationStatus(remoteResult.getValidationStatus()),
				validationResult);
	}

	/**
	 * Converts one client batch filter into a remote filter. Only SoftwareTypeBatchFilter is
	 * supported: it passes the software type's name and sub-type name to the remote factory.
	 */
	private static class RemoteBatchFilterVisitor {

		private RemoteBatchFilterFactory remoteBatchFilterFactory;

		private final DALog daLog;

		RemoteBatchFilterVisitor(DALog daLog,
				RemoteBatchFilterFactory remoteBatchFilterFactory) {
			this.remoteBatchFilterFactory = remoteBatchFilterFactory;
			this.daLog = daLog;
		}

		BatchFilter createRemoteBatchFilter(com.sap.engine.services.dc.api.filters.BatchFilter batchFilter, DeployItem[] deployItems) throws DeployException{
			BatchFilter remoteBatchFilter = null;
			try {
				if (!(batchFilter instanceof SoftwareTypeBatchFilter)) {
					// Any other filter type fails with DeployException code da_350, with the
					// filter's string form as the message argument.
					throw new DeployException(null, deployItems, daLog.getLocation(), "da_350",
							new String[]{String.valueOf(batchFilter)});
				}
				remoteBatchFilter = remoteBatchFilterFactory
						.createSoftwareTypeBatchFilter(
								((SoftwareTypeBatchFilter) batchFilter)
										.getSoftwareType().getName(),
								((SoftwareTypeBatchFilter) batchFilter)
										.getSoftwareType().getSubTypeName());
			} catch (RemoteException re) {
				// A RemoteException from the factory becomes DeployException code da_345, carrying
				// the exception's class name and message.
				throw new DeployException(null, deployItems,daLog.getLocation(), "da_345",
						new String[]{DAUtils.getThrowableClassName(re), re.getMessage()}, re);
			}
			return remoteBatchFilter;
		}



	}
}
