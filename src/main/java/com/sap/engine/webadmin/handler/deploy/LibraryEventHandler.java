/*
 * Carries out library operations from a LibraryEvent against the deploy runtime kept in the
 * session. For deploy and update, each file is checked for ".." segments, given a target path
 * under the deploy work directory, and uploaded from its temp file. The full set of target paths
 * goes to deployLibrary or updateLibrary only after every upload has finished. Failures are not
 * rethrown but reported through the processor's error message and log.
 */
package com.sap.engine.webadmin.handler.deploy;

import com.sap.engine.services.deploy.DeployRuntimeControlInterface;
import com.sap.engine.services.file.FileTransfer;
import com.sap.engine.services.file.RemoteFile;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class LibraryEventHandler extends EventHandlerBase implements LibraryConstants {

  /**
   * Executes the library operation described by the given event.
   * @param _event The library event to process
   */
  public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {

    HttpSession session = request.getSession(true);
    // The runtime must already be in the session under "runtime"; every branch below uses it.
    DeployRuntimeControlInterface runtime = (DeployRuntimeControlInterface) session.getAttribute("runtime");
    LibraryEvent event = (LibraryEvent) _event;

    try {

      if (event.getType() == LibraryEvent.DEPLOY || event.getType() == LibraryEvent.UPDATE) {
        FileTransfer transferer = null;
        transferer = runtime.getFileTransferer();
        RemoteFile remoteF = null;
        String[] files = event.getLibraryFiles();
        String[] tempFiles = event.getTempFiles();
        String[] mappings = event.getMappings();
        // files, tempFiles and mappings are parallel arrays indexed by i, so tempFiles and
        // mappings must be at least as long as files.
        String[] uploadedJars = new String[files.length];
        for (int i = 0;i < files.length;i++) {
          checkRelativePath(files[i]);
          if (mappings[i] != null) {
            checkRelativePath(mappings[i]);
          }
          // A blank mapping counts as none: the jar goes straight under the deploying directory by
          // its given name, so "a.jar" becomes "./services/deploy/work/deploying/a.jar".
          if (mappings[i] != null && !mappings[i].trim().equals("")) {
            uploadedJars[i] = processMappingsPath(files[i], mappings[i]);
          } else {
            uploadedJars[i] = new StringBuffer().append("./services/deploy/work/deploying/").append(files[i]).toString();
          }
          // Uploads the temp file to its target path; an exception here ends the loop, so no
          // deploy or update call is made.
          remoteF = transferer.createRemoteFile(tempFiles[i], uploadedJars[i]);
          remoteF.upload();
        }//for

        if (event.getType() == LibraryEvent.DEPLOY) {
          runtime.deployLibrary(event.getLibraryName(), uploadedJars);
        } else {
          runtime.updateLibrary(event.getLibraryName(), uploadedJars);
        }
      } else if (event.getType() == LibraryEvent.REMOVE) {
        runtime.removeLibrary(event.getLibraryName());
        // Clears the session's current library selection; reached only if the removal did not
        // throw.
        session.removeAttribute("deploy.library.current");
      } else if (event.getType() == LibraryEvent.REFERENCE) {
        runtime.makeReferences(event.getApplication(), event.getLibraries());
      } else if (event.getType() == LibraryEvent.UNREFERENCE) {
        runtime.removeReferences(event.getApplication(), event.getLibraries());
      }
    }catch (RemoteException re) {
      processor.setErrorMessage(re.getMessage(), re, request);
      processor.log("LibraryEventHandler", re);
    } catch (IOException ioe) {
		  processor.setErrorMessage(ioe.getMessage(), ioe, request);
      processor.log("LibraryEventHandler", ioe);
    } catch (Exception e) {
		  processor.setErrorMessage(e.getMessage(), e, request);
      processor.log("LibraryEventHandler", e);
    }
  }

  // Rejects a relative path that contains a parent directory segment.
  private static void checkRelativePath(String path) {
    // Splits on both separator characters and trims each segment, so "a/../b" and "a\ .. \b" are
    // rejected while "a/..b" passes.
    StringTokenizer tok = new StringTokenizer(path, "\\/");
    while (tok.hasMoreTokens()) {
      if (tok.nextToken().trim().equals("..")) {
        throw new IllegalArgumentException("Invalid path: " + path);
      }
    }
  }

  // Normalizes the mapping to '/'-separated form and builds the target path in the deploy work directory;
  // a mapping that is not an archive name is treated as a directory for the jar.
  private String processMappingsPath(String jar, String mapping) {
    String result = "";
    // Rebuilds the mapping from its segments with '/' after each, so "lib\sub/" becomes "lib/sub/"
    // before the trailing '/' is dropped.
    StringTokenizer tok = new StringTokenizer(mapping, "\\/");
    while (tok.hasMoreTokens()) {
      String temp = tok.nextToken();
      if (temp.length() > 0) {
        result = new StringBuffer().append(result).append(temp).append("/").toString();
      }
    }
    if (result.length() > 1 && result.endsWith("/")) {
      result = result.substring(0, result.length() - 1);
    }
    // An archive suffix in any case means the mapping names the target file itself, so "x\y.JAR"
    // gives ".../deploying/x/y.JAR"; otherwise the jar's last path part is appended, so jar
    // "dir/b.jar" with mapping "lib/sub" gives ".../deploying/lib/sub/b.jar".
    if (result.toLowerCase().endsWith(".jar") || result.toLowerCase().endsWith(".zip") || result.toLowerCase().endsWith(".rar")) {
      result = new StringBuffer().append("./services/deploy/work/deploying/").append(result).toString();
    } else {
      result = new StringBuffer().append("./services/deploy/work/deploying/").append(result).append("/").append(new File(jar).getName()).toString();
    }
    if (result == null || result.trim().equals("")) {
      result = new StringBuffer().append("./services/deploy/work/deploying/").append(new File(jar).getName()).toString();
    }

    return result;
  }

}
