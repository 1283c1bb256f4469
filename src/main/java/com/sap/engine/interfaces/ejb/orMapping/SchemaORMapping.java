package com.sap.engine.interfaces.ejb.orMapping;

/**
 * Interface <code>SchemaORMapping</code> allows to manipulate persistence (O/R mapping)
 * information.
 */

public interface SchemaORMapping extends DisplayObject {

	public BeanORMapping[] getAllBeansORMapping();
	/**
	 * Looks a bean up by abstract bean name; getBeanORMappingByEJBName looks it up by EJB name.
	 */
	public BeanORMapping getBeanORMapping(String searchedAbstractBeanName);
	public BeanORMapping getBeanORMappingByEJBName(String ejbName);

	public CMRInfo[] getRelations(String abstractBeanName);

	public int getDBVendorId();

}
