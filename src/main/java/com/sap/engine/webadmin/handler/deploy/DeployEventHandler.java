/*
 * Carries out a DeployEvent against the deploy runtime stored in the session under "runtime".
 * Deploy and update first rewrite the local EAR with the extended jars and descriptor kept in the
 * session. They then upload it into the server's deploying directory and call deploy on the
 * uploaded path. Remove, start and stop pass the application name straight to the runtime. Remote,
 * IO and deployment errors are reported on the request and logged, not rethrown. The finally block
 * clears the EAR wizard state from the session on every path, so any new deployment needs those
 * attributes set again.
 */
package com.sap.engine.webadmin.handler.deploy;

import com.sap.engine.services.deploy.DeployRuntimeControlInterface;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.deploy.extended.ear.ExtendedJar;
import com.sap.engine.services.file.FileTransfer;
import com.sap.engine.services.file.RemoteFile;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.handler.deploy.ear.EARConstants;
import com.sap.engine.webadmin.handler.deploy.ear.EarUpdater;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class DeployEventHandler extends EventHandlerBase implements DeployConstants, EARConstants {
  public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
    HttpSession session = request.getSession(true);
    DeployRuntimeControlInterface runtime = (DeployRuntimeControlInterface) session.getAttribute("runtime");
    DeployEvent event = (DeployEvent) _event;
    try {
      // One branch serves both types; only the last deploy argument differs, true for UPDATE.
      if (event.getType() == DeployEvent.DEPLOY || event.getType() == DeployEvent.UPDATE) {
        EARDescriptor earDescriptor = (EARDescriptor) session.getAttribute(DeployConstants.EAR_DESCRIPTOR);
        EarUpdater updater = new EarUpdater();
        // The event's file name is the local EAR path taken from the session key
        // "deploy.ear.file".
        updater.setFile(new File(event.getFileName()));
        ExtendedJar[] jars = getExtendedJars(session);
        updater.update(jars, earDescriptor);
        FileTransfer transferer = null;
        RemoteFile remoteF = null;
        // Only the base name of the EAR name is kept, so earName "C:\apps\shop.ear" becomes
        // "./services/deploy/work/deploying/shop.ear". An invalid name throws IOException before
        // anything is uploaded.
        String serverEarName = new StringBuffer().append("./services/deploy/work/deploying/").append(getBaseName(event.getEarName())).toString();
        transferer = runtime.getFileTransferer();
        remoteF = transferer.createRemoteFile(event.getFileName(), serverEarName);
        // The upload must finish before deploy, because deploy reads the file at the server path.
        remoteF.upload();
        String[] support = event.getSupport();
        if (support == null || support.length==0){ //default is P4
            support = new String[]{"p4"};
        }
        // The remaining arguments are passed as constants; the last one is true only for UPDATE.
        runtime.deploy(serverEarName, null, support, (byte) 1, false, event.getType() == DeployEvent.UPDATE);
        session.removeAttribute("deploy.current.application");
        updater.clear();
        // The finally block calls clearSession again, so on success it runs twice.
        DeployUtils.clearSession(session);
      } else if (event.getType() == DeployEvent.REMOVE) {
        runtime.remove(event.getApplicationName(), null, null);
        session.removeAttribute("deploy.current.application");
      } else if (event.getType() == DeployEvent.START) {
        runtime.startApplication(event.getApplicationName());
      } else if (event.getType() == DeployEvent.STOP) {
        runtime.stopApplication(event.getApplicationName());
      }
    } catch (RemoteException re) {
      processor.setErrorMessage(re.toString(), re, request);
      processor.log(new StringBuffer().append("DeployEventHandler:").append(re.toString()).toString(), re);
    } catch(IOException ioe){
        processor.setErrorMessage(ioe.toString(), ioe, request);
        processor.log(new StringBuffer().append("DeployEventHandler:").append(ioe.toString()).toString(), ioe);
    } catch (DeploymentException de) {
      processor.setErrorMessage(de.toString(), de, request);
      processor.log(new StringBuffer().append("DeployEventHandler:").append(de.toString()).toString(), de);
    } finally {
      DeployUtils.clearSession(session);
    }
  }
  
  /**
   * Keeps the text after the last '/' or '\', so "dir\sub/app.ear" gives "app.ear". A null name, a
   * name ending in a separator, "." and ".." all throw IOException.
   */
  private static String getBaseName(String name) throws IOException {
      String baseName = (name == null) ? "" : name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
      if (baseName.length() == 0 || baseName.equals(".") || baseName.equals("..")) {
          throw new IOException("Invalid file name: " + name);
      }
      return baseName;
  }

  /**
   * Precondition: the session holds an ArrayList of ExtendedJar under "ear.extended.jars". The
   * list is copied into an array of exactly its size.
   */
  public ExtendedJar[] getExtendedJars(HttpSession session){
      ArrayList extendedJars = (ArrayList) session.getAttribute("ear.extended.jars");
      return (ExtendedJar[]) extendedJars.toArray(new ExtendedJar[extendedJars.size()]);
  }
}
