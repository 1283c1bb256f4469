/*
 * Defines the metadata of one EJB module: its jar identity, name, beans, security roles, message
 * destinations, application exceptions, EJB version and metadata-complete flag. Each of the three
 * deployment descriptors is held in two forms, a DOM Document and a typed descriptor object, and
 * each form has its own getter and setter. The restart-on-runtime-change flag is the one optional
 * value with a setter.
 */
package com.sap.engine.services.ejb3.model;

import com.sap.engine.lib.descriptors.ejb.EjbJarType;
import com.sap.engine.lib.descriptors.ejbj2eeengine.EjbJ2EeEngine;
import com.sap.engine.lib.descriptors.persistent.PersistentEjbMap;

import java.util.Collection;
import java.util.Set;

import org.w3c.dom.Document;

public interface Module extends Interceptable, DetailedDescribedMetadata {

  Collection<Interceptor> getAllDeclaredInterceptorsInModule();

  JarIdentity getJarIdentity();// mandatory

  String getModuleName();// mandatory

  /**
   * Raw Set, so the element type is not checked by the compiler.
   */
  Set getBeans();

  boolean hasClientJarName();

  String getClientJarName() throws MissingOptionalDataException;

  Set getSecurityRoles();

  Set<MessageDestination> getMessageDestinations();
  
  Set getApplicationExceptions();

  EJBVersion getEJBVersion();// mandatory

  boolean getMetadataComplete();

  void setRestartAtRuntimeChange(boolean onRuntimeChange);

  boolean hasRestartAtRuntimeChange();

  /**
   * Declares MissingOptionalDataException, so check hasRestartAtRuntimeChange before reading.
   */
  boolean getRestartAtRuntimeChange() throws MissingOptionalDataException;

  Document getEjbJarXml();

  Document getJ2eeEngineXml();

  Document getPersistentXml();

  void setEjbJarXml(Document ejbJarXml);

  void setJ2eeEngineXml(Document j2eeXml);

  void setPersistentXml(Document persXml);

  EjbJarType getEjbJarType();

  EjbJ2EeEngine getEjbJ2EeEngine();

  PersistentEjbMap getPersistentEjbMap();

  public void setEjbJarType(EjbJarType ejbJarType);

  public void setEjbJ2EeEngine(EjbJ2EeEngine ejbJ2EeEngineType);

  public void setPersistentEjbMap(PersistentEjbMap persistentEjbMap);
}
