/*
 * Remote contract with two operations, each returning a DSRollingResult or failing with
 * DSRollingException: an update driven by an ApplicationComponent and a sync selected by a String
 * key.
 */
package com.sap.engine.services.deploy.zdm;

import com.sap.engine.services.deploy.zdm.utils.ApplicationComponent;

import java.rmi.Remote;

public interface DSRollingPatch extends Remote {

  public DSRollingResult updateInstanceAndDB(ApplicationComponent appComponent) throws DSRollingException;
  public DSRollingResult syncInstanceWithDB(String key) throws DSRollingException;
}
