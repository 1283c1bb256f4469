package com.sap.engine.interfaces.ejb.orMapping;

/**
 * Title: BeanORMapping<br>
 * Description Container for the object-relation information for given Bean
 */

public interface BeanORMapping extends DisplayObject {

	public String getAbstractBeanName();
	public String getEjbName();
	public String getTableName();
	public String getPrimaryKeyClassName();
	/**
	 * Primary key fields are kept apart from the other CMP fields; the two arrays together give
	 * every CMP field of the bean.
	 */
	public CMPInfo[] getPKCMPFields();
	public CMPInfo[] getNotPKCMPFields();
	public DVInfo[] getDependentValueFields();
	public CMRInfo[] getRelations();

}
