package com.sap.sdm.ant.api;

/**
 * Interface for the definition of DCAPI file inside SAP archive
 */
public interface DependencyIF {
	/** 
	 * create ComponentIF object.
	 * This class is used as subtask inside nmwdapimaker.
	 * @return new ComponentIF object
	 */
	public ComponentIF createComponent();

	/** 
	 * set the dependencies name.
	 * @param name of the dependency
	 */
	public void setName(final String name);

	/** 
	 * set the java object / dc depencency vendor.
	 * @param vendor of the dependency
	 */
	public void setVendor(final String vendor);

	/** 
	 * set the java object deployment counter.
	 * @param counter deployment counter
	 */
	public void setCounter(final String counter);
}
