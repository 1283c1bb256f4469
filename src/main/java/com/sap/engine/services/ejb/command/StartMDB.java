/*
 * Implements the start_mdb shell command, which restarts message-driven beans on the local server.
 * exec walks every application from the EJB admin, then each of its EJB jars, then each bean
 * descriptor. For every message-driven bean with a container boot object present, it calls
 * startMDB on that container. Any exception stops the walk, is printed to the shell output and is
 * traced to LOCATION.
 */
package com.sap.engine.services.ejb.command;

import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.message.MessageContainer;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class StartMDB extends EJBCommand {
  
//the logging location
  private static final Location LOCATION = Location.getLocation(StartMDB.class);
  
  public String getName(){
    return "start_mdb";
  }
  
  public void exec(Environment env, InputStream is, OutputStream os, String[] params){
    PrintStream out = new PrintStream(os);
    try{
      // Covers every application known to the EJB admin, not just one chosen by a parameter, so
      // the params array is not read.
      ApplicationDescriptor[] applications = super.ejbEnv.getEJBAdmin().getAllApplications();

      for (int i = 0; i < applications.length; i ++) {
        ApplicationDescriptor application = applications[i];
        EJBJarDescriptor[] jars = application.getEJBJarDescriptors();
        
        for (int j = 0; j < jars.length; j ++) {
          EJBJarDescriptor jar = jars[j];
          DeploymentDescriptor[] beans = jar.getDDescriptors();
          
          for (int k = 0; k < beans.length; k ++) {
            DeploymentDescriptor bean = beans[k];
            
            // Only message-driven descriptors are touched; their container boot object is cast to
            // MessageContainer to reach startMDB.
            if (bean instanceof MessageDrivenDescriptor) {
              MessageContainer container = (MessageContainer) bean.getContainerBoot();
              // Beans without a container object are skipped instead of failing the command.
              if (container != null) {
                container.startMDB();
              }
            }
          }
        }
      }
      out.println("Command successfully executed.");
    }
    catch(Exception exc){
      out.println("Command cannot be executed. Reason: " + exc.toString());
      LOCATION.traceThrowableT(Severity.ERROR, "", exc);
    }
  }
  
  
  public String getHelpMessage(){
    // The help text describes the command as the counterpart of stop_mdb on the same server.
    return "This command starts the mdbs on the server where it is invoked. It " +
    		      "should be used after stop_mdb command on the same server or in case when the destination type is Topic and stop_mdb command " +
    		      "is invoked on another server node in the cluster.\n\n" +
    		      "Usage: start_mdb";
  }
  
  
  /**
   * Returns null instead of naming any shell providers.
   */
  public String[] getSupportedShellProviderNames(){
    return null;
  } 

}
