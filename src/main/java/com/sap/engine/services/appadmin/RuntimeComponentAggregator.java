/*
 * Derives component and functional-unit states from status text, log content and per-instance
 * states. Application or service status text is mapped to a DC_STATE, which
 * aggregateLoggingContentForComponent may raise when the log shows initialization failures or
 * errors. Per-instance states fold into one cluster state per component by taking the
 * highest-priority state and flagging disagreement as inconsistency. Functional-unit states fold
 * the same way, with STOPPED turned into PARTIALLY_STOPPED when not every input is stopped, and
 * dependency states can raise them further.
 */
package com.sap.engine.services.appadmin;

import com.sap.engine.admin.model.itsam.fe.cd.SAP_ITSAMJavaComponentRuntimeStatus;
import com.sap.engine.admin.model.itsam.fe.util.Constants;
import com.sap.engine.admin.model.itsam.fe.util.Constants.DC_STATE;
import com.sap.engine.admin.model.itsam.fe.util.Constants.FU_STATE;
import com.sap.engine.services.appadmin.logcontent.DCState;

import java.util.Collection;

public class RuntimeComponentAggregator {

	/**
	 * Returns without change when the cluster state is already NOT_APPLICABLE. Otherwise the
	 * highest-priority instance state becomes the cluster state, and the earliest wins on a tie
	 * because only a strictly greater priority replaces it. The inconsistency flag is only ever
	 * set here, and once set the checks are skipped, so reset() must run before a fresh
	 * evaluation.
	 */
	public static void evaluateClusterComponentState(ServerRuntimeComponent dc) {
		Constants.DC_STATE dcClusterSTate = dc.getClusterState();
		if (dcClusterSTate != null) {
			if (dcClusterSTate == Constants.DC_STATE.NOT_APPLICABLE) {
				return;
			}
		}

		boolean specificStateSet = false;
		Constants.DC_STATE result = null;
		Constants.DC_STATE commonState = null;
		DC_STATE[] instanceStates = dc.getInstanceStates();
		int maxSeverity = -1;
		for (DC_STATE state : instanceStates) {
			if (!dc.isClusterInconsistent()) {
				// commonState is null until a state is recorded, so a first specific state always
				// differs from it and marks inconsistency unless it is LAZY.
				if (state.isIstanceSpecificState()) { // Specific State
					if ((commonState != state)
							&& (state != Constants.DC_STATE.LAZY)) {
						dc.setClusterInconsistent(true);
					}
					commonState = state;
					specificStateSet = true;
				} else { // Common State
					// LAZY common states are ignored, and any other common state that follows a
					// specific one marks inconsistency.
					if (state != Constants.DC_STATE.LAZY) {
						if (specificStateSet) {
							dc.setClusterInconsistent(true);
						} else {
							commonState = state;
						}
					}
				}
			}
			int severity = state.getPriority();
			if (severity > maxSeverity) {
				maxSeverity = severity;
				result = state;
			}
		}
		dc.setClusterState(result);
	}
	
	/**
	 * Null instance states are skipped, and the FU mapping of the highest-priority state wins. An
	 * empty collection, or one whose states are all null, gives NA.
	 */
	public static FU_STATE evaluateFunctionalUnitStateOnInstance(
			Collection<ServerRuntimeComponent> dcs) {
		if (dcs.size() == 0) {
			return FU_STATE.NA;
		}
		int maxSeverity = -1;
		FU_STATE result = FU_STATE.NA;
		boolean allStopped = true;
		
		for (ServerRuntimeComponent dc : dcs) {
			DC_STATE state = dc.getCurrentInstanceState();
			if (state == null) {
				continue;
			}
			if (allStopped) {
				allStopped = (state == Constants.DC_STATE.STOPPED)
						|| (state == Constants.DC_STATE.LAZY)
						|| (state == Constants.DC_STATE.NOT_APPLICABLE);
			}
			int severity = state.getPriority();
			if (severity > maxSeverity) {
				maxSeverity = severity;
				result = state.getFuStateMapping();
			}
		}
		// The winning state mapped to STOPPED, but some non-null state was not STOPPED, LAZY or
		// NOT_APPLICABLE.
		if ((result == FU_STATE.STOPPED) && !allStopped) {
			result = FU_STATE.PARTIALLY_STOPPED;
		}
		return result;
	}

	/**
	 * Reads each component's cluster state, so evaluateClusterComponentState must have run on each
	 * one first. The unit is inconsistent if any component is, and an empty array leaves
	 * stateResult null, which gives the mapping of NOT_APPLICABLE.
	 */
	public static void aggregateFunctionalUnitStateInCluster(FunctionalUnit fu, ServerRuntimeComponent[] dcs) {
		int maxSeverity = -1;
		FU_STATE stateResult = null;
		boolean allStopped = true;
		boolean isInconsistentInCluster = false;
		for (ServerRuntimeComponent dc : dcs) {
			DC_STATE state = dc.getClusterState();
			// allStopped latches false at the first state that is not STOPPED, LAZY or
			// NOT_APPLICABLE, as on an instance.
			allStopped = allStopped && ((state == Constants.DC_STATE.STOPPED)
					|| (state == Constants.DC_STATE.LAZY)
					|| (state == Constants.DC_STATE.NOT_APPLICABLE));
			int severity = state.getPriority();
			if (severity > maxSeverity) {
				maxSeverity = severity;
				stateResult = state.getFuStateMapping();
			}
			if (dc.isClusterInconsistent()) {
				isInconsistentInCluster = true;
			}
		}
		if ((stateResult == FU_STATE.STOPPED) && !allStopped) {
			stateResult = FU_STATE.PARTIALLY_STOPPED;
		}
		if (stateResult != null) {
			fu.setState(stateResult);
		} else {
			fu.setState(DC_STATE.NOT_APPLICABLE.getFuStateMapping());
		}
		fu.setInconsistentInCluster(isInconsistentInCluster);
	}
	
	/**
	 * The highest-priority instance state wins, the earliest on ties, and an empty array gives
	 * EVALUATION_ERROR. The inconsistency flag is only set here and never cleared, so a true value
	 * already on the unit is kept.
	 */
	public static void aggregateFunctionalUnitStateInCluster(FunctionalUnit fu) {
		FU_STATE[] instanceStates = fu.getInstanceStates();
		if (instanceStates.length == 0) {
			fu.setState(FU_STATE.EVALUATION_ERROR);
			return;
		}
		FU_STATE prevState = instanceStates[0];
		boolean specificStateSet = false;
		FU_STATE maxState = instanceStates[0];
		int maxPriority = maxState.getPriority();
		fu.setState(maxState);
		for (FU_STATE instanceState : instanceStates) {
			if (instanceState.isIstanceSpecificState()) { // Specific State
				// prevState starts as the first instance state, so a differing specific state
				// marks inconsistency only when the state it differs from is not LAZY.
				if (prevState != instanceState) {
					if ((prevState != FU_STATE.LAZY)
							&& !fu.isInconsistentInCluster())
						fu.setInconsistentInCluster(true);
				}
				prevState = instanceState;
				specificStateSet = true;
			} else { // Common State
				if (instanceState != FU_STATE.LAZY) {
					if (specificStateSet) {
						fu.setInconsistentInCluster(true);
					} else {
						prevState = instanceState;
					}
				}
			}
			int priority = instanceState.getPriority();
			if (priority > maxPriority) {
				maxPriority = priority;
				maxState = instanceState;
			}
		}
		fu.setState(maxState);
	}

	/**
	 * Dependencies are walked in order and prio rises as results change, so later dependencies are
	 * compared against the raised value. Type 1 passes any higher-priority dependency state
	 * straight through. Other types turn a state at or below ERRORS_REPORTED into
	 * DEPENDENCY_HAS_ISSUES when the dependency ranks above both, unless it is STARTING or
	 * STOPPING.
	 */
	public static FU_STATE evaluateFunctionalUnitDependencies(FU_STATE fuState, 
			FunctionalUnitDependencyStatus[] dependenciesStates) {
		FU_STATE result = fuState;
		if (dependenciesStates != null && dependenciesStates.length > 0) {
			int prio = fuState.getPriority();
			for (FunctionalUnitDependencyStatus depStatus: dependenciesStates) {
				FU_STATE depState	= depStatus.getState();
				int depPrio	= depState.getPriority();
				if (depStatus.getType() == 1) {
					if (prio < depPrio) {
						result	= depState;
						prio	= depPrio;
					}
				} else {
					if (prio <= FU_STATE.ERRORS_REPORTED.getPriority()
							&& depPrio > prio
							&& depPrio > FU_STATE.ERRORS_REPORTED.getPriority()  
							&& depState != FU_STATE.STARTING
							&& depState != FU_STATE.STOPPING) {
						result	= FU_STATE.DEPENDENCY_HAS_ISSUES;
						prio	= result.getPriority();
					}
				}
			}
		}
		return result;
	}
	
	
	
	/**
	 * Only the first element is matched, case-insensitively. Null or empty input gives
	 * NOT_APPLICABLE, and unrecognized text gives UNKNOWN.
	 */
	public static DC_STATE evalAppInstanceStateByStatusDescription(String startupMode, String[] original) {
		if ((original == null) || (original.length == 0)) {
			return Constants.DC_STATE.NOT_APPLICABLE;
		}
		if (original[0].equalsIgnoreCase("STOPPED")) {
			// A second non-null element turns STOPPED into FAILED_TO_START. For example,
			// {"STOPPED", null} with startup mode "lazy" gives LAZY, and with any other mode gives
			// STOPPED.
			if ((original.length != 1) && (original[1] != null)) {
				return Constants.DC_STATE.FAILED_TO_START;
			}
			if (startupMode.equalsIgnoreCase("Lazy")) {
				return Constants.DC_STATE.LAZY;
			} 
			return Constants.DC_STATE.STOPPED;
		} 
		if (original[0].equalsIgnoreCase("STARTED")) {
			return Constants.DC_STATE.STARTED;
		} 
		if (original[0].equalsIgnoreCase("STARTING")) {
			return Constants.DC_STATE.STARTING;
		}
		if (original[0].equalsIgnoreCase("STOPPING")) {
			return Constants.DC_STATE.STOPPING;
		} 
		if (original[0].equalsIgnoreCase("IMPLICIT_STOPPED")) {
			return Constants.DC_STATE.IMPLICIT_STOPPED;
		}
		if (original[0].equalsIgnoreCase("MARKED_FOR_REMOVAL")) {
			return Constants.DC_STATE.MARKED_FOR_REMOVAL;
		} else {
			return Constants.DC_STATE.UNKNOWN;
		}
		
	}
	/**
	 * Besides returning the state, this writes it as the service's cluster state and overwrites
	 * the inconsistency flag, clearing it for every description except the two partial ones.
	 */
	public static DC_STATE evalServiceStateByServiceStateDescription(String statusDescription, ServerRuntimeComponent serviceDC) {
		DC_STATE result = DC_STATE.EVALUATION_ERROR;
		boolean isIncosistentInCluster = false;
		if (statusDescription.equalsIgnoreCase("Stopped")) {
			result = Constants.DC_STATE.STOPPED;
		} else if (statusDescription.equalsIgnoreCase("Started")) {
			result = Constants.DC_STATE.STARTED;
		} else if (statusDescription.equalsIgnoreCase("Starting")) {
			result = Constants.DC_STATE.STARTING;
		} else if (statusDescription.equalsIgnoreCase("Stopping")) {
			result = Constants.DC_STATE.STOPPING;
		} else if (statusDescription.equalsIgnoreCase("Failed")) {
			result = Constants.DC_STATE.FAILED_TO_START;
		} else if (statusDescription.equalsIgnoreCase("Failed on some instances")) {
			result = Constants.DC_STATE.FAILED_TO_START;
			isIncosistentInCluster = true;
		} else if (statusDescription.equalsIgnoreCase("Disabled")) {
			result = Constants.DC_STATE.STOPPED;
		} else if (statusDescription.equalsIgnoreCase("Started on some instances")) {
			// Started on only some instances is reported as STOPPED and flagged inconsistent.
			result = Constants.DC_STATE.STOPPED;
			isIncosistentInCluster = true;
		} else if (statusDescription.equalsIgnoreCase("Unknown")) {
			result = Constants.DC_STATE.UNKNOWN;
		} else {
			result = Constants.DC_STATE.EVALUATION_ERROR;
		}
		serviceDC.setClusterInconsistent(isIncosistentInCluster);
		serviceDC.setClusterState(result);
		return result;
	}


	
	/**
	 * Only states with priority below INITIALIZATION_ERRORS can be raised. A failed initialization
	 * gives INITIALIZATION_ERRORS, and errors or fatals give ERRORS_REPORTED only when the state
	 * is also below that.
	 */
	public static DC_STATE aggregateLoggingContentForComponent(DC_STATE compState, DCState logState) {

		if ((logState != null)
				&& (compState.getPriority() < DC_STATE.INITIALIZATION_ERRORS
						.getPriority())) { // higher states are not interesting
			if (logState.isFailToInitialize()) {
				return DC_STATE.INITIALIZATION_ERRORS;
			} else if ((compState.getPriority() < (DC_STATE.ERRORS_REPORTED)
					.getPriority()) && logState.hasReportedErrorsOrFatals()) {
				return DC_STATE.ERRORS_REPORTED;
			}
		}
		return compState;
	}

	/**
	 * Sums the error and fatal counts of components that have a log state, and marks the status
	 * failed-to-initialize if any of them failed.
	 */
	public static void aggregateLoggingContent(
			Collection<ServerRuntimeComponent> dcs,
			SAP_ITSAMJavaComponentRuntimeStatus status) {
		long firstErrTS = Long.MAX_VALUE;
		long lastErrTS = 0;
		int errors = 0;
		int fatals = 0;
		boolean isFailedToInit = false;

		for (ServerRuntimeComponent dc : dcs) {
			DCState logState = dc.getLogState();
			if (logState != null) {
				long fErr = logState.getFirstErrorTimestamp();
				// Zero first timestamps are ignored so that error-free components cannot pull the
				// minimum down. If none remain, no first timestamp is written.
				if ((fErr < firstErrTS) && (fErr != 0)) {
					firstErrTS = fErr;
				}
				long lErr = logState.getLastErrorTimestamp();
				if (lErr > lastErrTS) {
					lastErrTS = lErr;
				}
				errors += logState.getNumberOfErrors();
				fatals += logState.getNumberOfFatals();
				if (logState.isFailToInitialize()) {
					isFailedToInit = true;
				}
			}
		}
		status.setNumberOfErrors(errors);
		status.setNumberOfFatals(fatals);
		if (firstErrTS < Long.MAX_VALUE) {
			status.setFirstErrorTimestamp(firstErrTS);
		}
		// Written even when no errors were seen, in which case the value is 0.
		status.setLastErrorTimestamp(lastErrTS);
		status.setIsFailedToInitialize(isFailedToInit);
	}
	
	
	
	public static DC_STATE aggregateApplicationComponentState(
			String startupMode, String[] original, DCState logState) {
		DC_STATE instaceState = evalAppInstanceStateByStatusDescription(startupMode, original);
		return aggregateLoggingContentForComponent(instaceState, logState);
	}
	
	/**
	 * The component stores the plain service state as its cluster state, and only the returned
	 * value includes the log adjustment.
	 */
	public static DC_STATE aggregateServiceComponentState(
			String statusDescription, DCState logState,
			ServerRuntimeComponent dc) {

		DC_STATE serviceState = evalServiceStateByServiceStateDescription(
				statusDescription, dc);

		return aggregateLoggingContentForComponent(serviceState, logState);

	}
	
}
