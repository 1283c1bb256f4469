package com.sap.sdm.ant.api;

/**
 * Interface for inclusion of depending Software Component data to SAP archive
 */
public interface ComponentIF {
	/** 
	 * separator between dcname and scname
	 */
	public final static String DCNAMESEPARATOR = "+"; //$NON-NLS-1$

	/** 
	 * set component specification name
	 * @param specificationname name of specification according to SLDConfigurator
	 */
	public void setSpecificationname(String specificationname);

	/** 
	 * set component specification vendor
	 * @param specificationvendor constant
	 */
	public void setSpecificationvendor(String specificationvendor);

	/** 
	 * set component specification version
	 * @param specificationversion constant
	 */
	public void setSpecificationversion(String specificationversion);

	/** 
	 * set component implementation vendor
	 * @param implvendor constant
	 */
	public void setImplvendor(String implvendor);

	/** 
	 * set component name
	 * @param name name of component according to SLDConfigurator
	 */
	public void setName(String name);

	/** 
	 * set component deployment controller name
	 * @param dcname name according to GUI (not repository)
	 */
	public void setDcname(String dcname);

	/** 
	 * set vendor name
	 * @param vendor Vendor name
	 */
	public void setVendor(String vendor);

	/** 
	 * set deployment counter 
	 * @param counter Compound id
	 */
	public void setCounter(String counter);

	/** 
	 * set location
	 * @param location id of SLD installation (e.g. SAP_C11_C40)
	 */
	public void setLocation(String location);

	/** 
	 * set component provider
	 * @param provider id of component provider in SLD
	 */
	public void setProvider(String provider);

	/** 
	 * set component scname
	 * @param scname name according to GUI (not repository)
	 */
	public void setScname(String scname);

	/** 
	 * set component scvendor
	 * @param scvendor Vendor
	 */
	public void setScvendor(String scvendor);
}
