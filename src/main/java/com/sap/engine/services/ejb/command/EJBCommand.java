package com.sap.engine.services.ejb.command;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.services.ejb.Environment;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Abstract class used as a model for EJB Shell Commands. 
 *
 */
public abstract class EJBCommand implements Command {

  protected Environment ejbEnv = null;
  protected String workTempDir = null;
  protected ApplicationServiceContext appServiceContext = null;
  
  /**
   * Every command reads the shared EJB environment at construction, so a command cannot be created
   * before that environment and its service context exist.
   */
  public EJBCommand(){
    ejbEnv = Environment.getEnvironment();
    appServiceContext = ejbEnv.getServiceContext();
    // Subclasses build their temporary paths under this service working directory.
    workTempDir = ((ServiceContext)appServiceContext).getServiceState().getWorkingDirectoryName();      
  }
  
  /**
   * Gets the commands group name.
   * @return the commands group name as a string.
   */  
  public String getGroup(){
    // All EJB shell commands are registered under this one group.
    return "ejb";
  }
  
  /**
   * Gets the command help message.
   * @return the command help message as a string.
   */
  public abstract String getHelpMessage();
  
  /**
   * Gets the supported shell provider names.
   * @return the command shell provider names.
   */
  public abstract String[] getSupportedShellProviderNames();
  
  
  /** Gets the command name.
   * @return the command name as a string.
   */
  public abstract String getName();
  
  /** executes the command 
   * @param env the shell environment
   * @param is - the inputStream 
   * @param os - the outputStream
   * @param params - the command parameters
   */
  public abstract void exec(com.sap.engine.interfaces.shell.Environment env, InputStream is, OutputStream os, String[] params);

}
