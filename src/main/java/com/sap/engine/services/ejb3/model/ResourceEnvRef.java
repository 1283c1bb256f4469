/*
 * Marks a resource environment reference as a JNDI environment reference, adding no members of its
 * own.
 */
package com.sap.engine.services.ejb3.model;

public interface ResourceEnvRef extends JNDIEnvRef{
}
