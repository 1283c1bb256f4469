package com.sap.engine.admin.model.itsam.configuration.cd;

/**
 * One VM parameter of an instance template as the cluster configuration evaluated it: its name
 * and value, or, where the evaluation failed, no value and the error text with its stack trace.
 * The getters are the items of its composite data, as the instance template's MBean gives it.
 */
public class SAP_ITSAM_EvaluatedVMParameter {

	private String Name = null;
	private String Value = null;
	private String[] Error = null;

	public SAP_ITSAM_EvaluatedVMParameter(String Name, String Value, String[] Error) {
		this.Name = Name;
		this.Value = Value;
		this.Error = Error;
	}

	public String getName() {
		return Name;
	}

	public String getValue() {
		return Value;
	}

	public String[] getError() {
		return Error;
	}
}
