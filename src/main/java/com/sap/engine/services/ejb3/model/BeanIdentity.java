/*
 * Model identity of a bean exposing its application, its module (jar) and its bean name.
 */
package com.sap.engine.services.ejb3.model;

public interface BeanIdentity extends ModelElementIdentity {

	public ApplicationIdentity getApplicationIdentity();

	public String getApplicationName();

	public String getModuleName();

	public JarIdentity getJarIdentity();

	public String getBeanName();

}
