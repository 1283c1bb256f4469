package com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types;

/**
 * The restriction list of an XMLA Discover request, element by element; a restriction not set is not sent.
 */
public class RestrictionList {

	private String CATALOG_NAME;
	private String CUBE_NAME;
	private String DIMENSION_UNIQUE_NAME;
	private String HIERARCHY_UNIQUE_NAME;
	private Integer LEVEL_NUMBER;
	private String LEVEL_UNIQUE_NAME;
	private String MEASURE_UNIQUE_NAME;
	private String MEMBER_UNIQUE_NAME;
	private String MEMBER_NAME;
	private String MEMBER_CAPTION;
	private Integer MEMBER_TYPE;
	private String PROPERTY_NAME;
	private Integer TREE_OP;

	public String getCATALOG_NAME() {
		return CATALOG_NAME;
	}

	public void setCATALOG_NAME(String CATALOG_NAME) {
		this.CATALOG_NAME = CATALOG_NAME;
	}

	public String getCUBE_NAME() {
		return CUBE_NAME;
	}

	public void setCUBE_NAME(String CUBE_NAME) {
		this.CUBE_NAME = CUBE_NAME;
	}

	public String getDIMENSION_UNIQUE_NAME() {
		return DIMENSION_UNIQUE_NAME;
	}

	public void setDIMENSION_UNIQUE_NAME(String DIMENSION_UNIQUE_NAME) {
		this.DIMENSION_UNIQUE_NAME = DIMENSION_UNIQUE_NAME;
	}

	public String getHIERARCHY_UNIQUE_NAME() {
		return HIERARCHY_UNIQUE_NAME;
	}

	public void setHIERARCHY_UNIQUE_NAME(String HIERARCHY_UNIQUE_NAME) {
		this.HIERARCHY_UNIQUE_NAME = HIERARCHY_UNIQUE_NAME;
	}

	public Integer getLEVEL_NUMBER() {
		return LEVEL_NUMBER;
	}

	public void setLEVEL_NUMBER(Integer LEVEL_NUMBER) {
		this.LEVEL_NUMBER = LEVEL_NUMBER;
	}

	public String getLEVEL_UNIQUE_NAME() {
		return LEVEL_UNIQUE_NAME;
	}

	public void setLEVEL_UNIQUE_NAME(String LEVEL_UNIQUE_NAME) {
		this.LEVEL_UNIQUE_NAME = LEVEL_UNIQUE_NAME;
	}

	public String getMEASURE_UNIQUE_NAME() {
		return MEASURE_UNIQUE_NAME;
	}

	public void setMEASURE_UNIQUE_NAME(String MEASURE_UNIQUE_NAME) {
		this.MEASURE_UNIQUE_NAME = MEASURE_UNIQUE_NAME;
	}

	public String getMEMBER_UNIQUE_NAME() {
		return MEMBER_UNIQUE_NAME;
	}

	public void setMEMBER_UNIQUE_NAME(String MEMBER_UNIQUE_NAME) {
		this.MEMBER_UNIQUE_NAME = MEMBER_UNIQUE_NAME;
	}

	public String getMEMBER_NAME() {
		return MEMBER_NAME;
	}

	public void setMEMBER_NAME(String MEMBER_NAME) {
		this.MEMBER_NAME = MEMBER_NAME;
	}

	public String getMEMBER_CAPTION() {
		return MEMBER_CAPTION;
	}

	public void setMEMBER_CAPTION(String MEMBER_CAPTION) {
		this.MEMBER_CAPTION = MEMBER_CAPTION;
	}

	public Integer getMEMBER_TYPE() {
		return MEMBER_TYPE;
	}

	public void setMEMBER_TYPE(Integer MEMBER_TYPE) {
		this.MEMBER_TYPE = MEMBER_TYPE;
	}

	public String getPROPERTY_NAME() {
		return PROPERTY_NAME;
	}

	public void setPROPERTY_NAME(String PROPERTY_NAME) {
		this.PROPERTY_NAME = PROPERTY_NAME;
	}

	public Integer getTREE_OP() {
		return TREE_OP;
	}

	public void setTREE_OP(Integer TREE_OP) {
		this.TREE_OP = TREE_OP;
	}
}
