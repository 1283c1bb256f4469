/*
 * Declares the operations of an EAR builder: adding modules and loose files by source path and
 * entry name, reading the descriptors of added modules by entry name, storing edited or
 * replacement descriptors, and writing the archive. The interface itself fixes no call sequence;
 * it only names the steps.
 */
package com.sap.engine.deploy.generator;

import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;

import java.io.FileNotFoundException;

public interface EarGenerator {
  public void addJarArchive(String pathName, String entryName) throws FileNotFoundException;

  public void addClientArchive (String pathName, String entryName) throws FileNotFoundException;

  public void addOtherFile(String pathName, String entryName) throws FileNotFoundException;

  /**
   * The context root applies only to web modules, which is why only this add method takes one.
   */
  public void addWarArchive(String pathName, String entryName, String contextRoot)
    throws FileNotFoundException;

  public EJBJarDescriptor getEJBBeanJarDescriptor(String entryName) throws EARGeneratorException;

  /**
   * Unlike the other getters, this one takes a path name and a type string to pick the descriptor.
   */
  public DeploymentDescriptor getEJBBeanDescriptor(String pathName, String type)
    throws EARGeneratorException;

  public ApplicationClientDescriptor getAppClientDescriptor(String entryName)
    throws EARGeneratorException;

  public WebDeploymentDescriptor getWarDescriptor(String entryName)
    throws EARGeneratorException;

  public void setEJBeanJarDescriptor(EJBJarDescriptor ad, String entry);

  public void setEJBeanDeploymentDescriptor(DeploymentDescriptor ad, String entry);

  public void setAppClientDescriptor(ApplicationClientDescriptor ad, String entry);

  public void setWarDescriptor(WebDeploymentDescriptor ad, String entryName);

  public void replaceBeanDescriptor(String entry, String type, String newdesc)
    throws EARGeneratorException;

  public void startEar(String name);

  /**
   * Reports success as a boolean instead of throwing.
   */
  public boolean makeEar(String name);

  public void setDisplayName( String displayName );

  public String getDisplayName();
}
