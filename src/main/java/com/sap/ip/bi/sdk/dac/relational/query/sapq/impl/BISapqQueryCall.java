package com.sap.ip.bi.sdk.dac.relational.query.sapq.impl;

import com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqQueryCall;
import com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqSelectOption;
import com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqSortField;

import java.util.Iterator;
import java.util.List;

/**
 * This class represents the QueryCall object representation of a remote
 * function call for query execution.
 * 
 */
public class BISapqQueryCall implements IBISapqQueryCall {
	/**
	 * Data structure for the QueryCall.
	 */
	private String funcArea = null;
	private List fields = null;
	private List selectFields = null;
	private List sortFields = null;
	private IBISapqSelectOption[] selectTable = null;

	/**
	 * Empty constructor.
	 */
	public BISapqQueryCall() {
	}

	/**
	 * Constructor which takes the function area as a parameter.
	 * 
	 * @param funcArea(in)
	 *            the function area name
	 */
	public BISapqQueryCall(String funcArea) {
		this.funcArea = funcArea;
	}

	/**
	 * getFuncArea
	 * 
	 * @see IBISapqQueryCall#getFuncArea()
	 */
	public String getFuncArea() {
		return funcArea;
	}

	/**
	 * setFuncArea
	 * 
	 * @see IBISapqQueryCall#setFuncArea(String)
	 */
	public void setFuncArea(String funcArea) {
		this.funcArea = funcArea;
	}

	/**
	 * getFields
	 * 
	 * @see IBISapqQueryCall#getFields()
	 */
	public List getFields() {
		return fields;
	}

	/**
	 * setFields
	 * 
	 * @see IBISapqQueryCall#setFields(List)
	 */
	public void setFields(List fields) {
		this.fields = fields;
	}

	/**
	 * getSelectFields
	 * 
	 * @see IBISapqQueryCall#getSelectFields()
	 */
	public List getSelectFields() {
		return selectFields;
	}
	
    /**
     * setSelectFields
     * @see IBISapqQueryCall#setSelectFields(List)
     */
	public void setSelectFields(List selectFields) {
		this.selectFields = selectFields;
	}
	
	/**
     * getSortFields
     * @see IBISapqQueryCall#getSortFields()
     */
	public List getSortFields() {
		return sortFields;
	}

	/**
     * setSortFields
     * @see IBISapqQueryCall#setSortFields(List)
     */
	public void setSortFields(List sortFields) {
		this.sortFields = sortFields;
	}

	/**
     * getSelectTable
     * @see IBISapqQueryCall#getSelectTable()
     */
	public IBISapqSelectOption[] getSelectTable() {
		return selectTable;
	}

	/**
     * setSelectTable
     * @see IBISapqQueryCall#setSelectTable(IBISapqSelectOption[])
     */
	public void setSelectTable(IBISapqSelectOption[] selectTable) {
		this.selectTable = selectTable;
	}
	
	/**
	 * String representation of the QueryCall object
	 * 
	 * @return a String representing the QueryCall
	 */
	public String toString() {
		// The output has the form [[area][f1,f2][s1][sort1][opt1,opt2]], with each list joined by
		// commas.
		int index;
		StringBuffer buf = new StringBuffer();
		buf.append("[[").append(funcArea).append("][");
		String sep = "";
		// fields, selectFields, sortFields and selectTable start as null; any of them that is
		// still null prints empty.
		for (Iterator fieldIter=fields==null ? null : fields.iterator(); fieldIter!=null && fieldIter.hasNext();) {
			// The entries of fields and selectFields must be Strings, or the cast throws.
			buf.append(sep).append((String)fieldIter.next());
			sep = ",";
		}
		buf.append("][");		
		sep = "";
		for (Iterator selectIter=selectFields==null ? null : selectFields.iterator(); selectIter!=null && selectIter.hasNext();) {
			buf.append(sep).append((String)selectIter.next());
			sep = ",";
		}
		buf.append("][");
		sep = "";
		for (Iterator sortIter=sortFields==null ? null : sortFields.iterator(); sortIter!=null && sortIter.hasNext();) {
			buf.append(sep).append(((IBISapqSortField)sortIter.next()).toString());
			sep = ",";
		}
		buf.append("][");
		sep = "";
		for (index=0; selectTable!=null && index < selectTable.length;
				index++) {
			buf.append(sep).append(selectTable[index].toString());
			sep = ",";
		}
		buf.append("]]");
		return buf.toString();
	}

}
