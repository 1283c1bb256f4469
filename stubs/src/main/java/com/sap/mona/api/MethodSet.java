/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

/** The methods assigned to a node. */
public class MethodSet {

	private AnalysisMethod analysisMethod;
	private AutoReactionMethod autoReactionMethod;
	private DataCollectionMethod dataCollectionMethod;

	public MethodSet(AnalysisMethod analysisMethod) {
		this.analysisMethod = analysisMethod;
	}

	public MethodSet(DataCollectionMethod dataCollectionMethod, AnalysisMethod analysisMethod,
			AutoReactionMethod autoReactionMethod) {
		this.dataCollectionMethod = dataCollectionMethod;
		this.analysisMethod = analysisMethod;
		this.autoReactionMethod = autoReactionMethod;
	}

	public AnalysisMethod getAnalysisMethod() {
		return analysisMethod;
	}

	public void setAnalysisMethod(AnalysisMethod analysisMethod) {
		this.analysisMethod = analysisMethod;
	}

	public AutoReactionMethod getAutoReactionMethod() {
		return autoReactionMethod;
	}

	public void setAutoReactionMethod(AutoReactionMethod autoReactionMethod) {
		this.autoReactionMethod = autoReactionMethod;
	}
}
