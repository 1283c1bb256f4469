/*
 * Model identity of a module exposing its application and jar name.
 */
package com.sap.engine.services.ejb3.model;

public interface JarIdentity extends ModelElementIdentity {

	public ApplicationIdentity getApplicationIdentity();

	public String getJarName();

}
