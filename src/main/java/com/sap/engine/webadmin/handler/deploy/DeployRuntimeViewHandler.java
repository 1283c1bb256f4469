/*
 * Picks the JSP for the deploy screen of a web administration console and fills the request and
 * session attributes that page reads. getCurrentView takes the deploy runtime control from session
 * attribute "runtime", the active tab, the selected application and the "actions" parameter. From
 * these it either prepares a client jar download, starts a deploy or update wizard, continues a
 * running wizard through the EAR view handler, or lists applications and their components. The
 * wizard keys stored by handleDeployUpdate stay in the session, so later requests keep routing to
 * the EAR contents page until DeployUtils.clearSession removes them after an error. The Libraries
 * tab is handed to a separate view handler.
 */
package com.sap.engine.webadmin.handler.deploy;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.DeployRuntimeControlInterface;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandler;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.util.Utils;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class DeployRuntimeViewHandler extends ViewHandlerBase implements DeployConstants {
  /**
   * Default page; every path that does not return EAR_CONTENTS returns this one.
   */
  private static final String DEPLOY_PAGE = "/administrator/deploy/deploy.jsp";
  private static final String EAR_CONTENTS = "/administrator/deploy/earcontents.jsp";
  /**
   * Only the container with this exact name makes the listing succeed, and it alone decides
   * whether a client jar can be downloaded.
   */
  private static final String EJB_CONTAINER_NAME = "EJBContainer";

  /**
   * Chooses the page for the deploy screen. While a deploy or update wizard is in progress, that
   * is while "deploy.action" is in the session, the EAR contents page is shown; otherwise the
   * application list is shown.
   */
  public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
    // Set before any branching so that the fallback and Libraries paths render the application
    // list page without setting it again.
    request.setAttribute("runtime.page", DEPLOY_PAGE);
    HttpSession session = request.getSession(true);
    DeployRuntimeControlInterface runtime = (DeployRuntimeControlInterface) session.getAttribute("runtime");
    // If no tab has been chosen, "Applications" is used as the default.
    String deployTab = DeployUtils.getCurrentTabFor(request, "deploy_tabs", "Applications");
    if (deployTab.equals("Applications")) {
      // A selection sent in the request wins over the one remembered in the session from an
      // earlier request.
      String currentApplication = request.getParameter("deploy.application");
      if (currentApplication == null) {
        currentApplication = (String) session.getAttribute(CURRENT_APPLICATION);
      }
      String action = request.getParameter("actions");
      // Downloading the client jar needs a selected application. It sets request attributes so the
      // download is served instead of the page content.
      if (action != null && action.equals("clientjar") && currentApplication != null) {
        handleDownload(currentApplication, runtime, request);
      } else {
        // The comparison is case-sensitive, so only "Deploy" and "Update" start the wizard.
        if (action != null && (action.equals("Deploy") || action.equals("Update"))) {
          try {
            return handleDeployUpdate(request, response, session, action);
          } catch (HandlerException he) {
            // After a failed wizard start, the wizard keys are cleared and the normal list is
            // built, so the user sees the error above the application list. A HandlerException
            // from the listing itself propagates out of this method.
            controller.setErrorMessage(he.detail.toString(), he, request);
            DeployUtils.clearSession(session);
            hanlderApplicationListAndStatus(runtime, request, session, currentApplication);
            hanldeApplicationComponents(runtime, request);
          }
        } else { 
            // The session key set by handleDeployUpdate marks a wizard in progress on follow-up
            // requests that carry no action.
            if (session.getAttribute("deploy.action") != null) {
                try {
                    request.setAttribute("ear.page", getEARViewHandler().getCurrentView(request, response));
                    request.setAttribute("runtime.page", EAR_CONTENTS);
                    return EAR_CONTENTS;
                } catch (HandlerException e) {
                    controller.setErrorMessage(e.detail.toString(), e, request);
                    DeployUtils.clearSession(session);
                    hanlderApplicationListAndStatus(runtime, request, session, currentApplication);
                    hanldeApplicationComponents(runtime, request);
                }
            }
            else {
                hanlderApplicationListAndStatus(runtime, request, session, currentApplication);
                hanldeApplicationComponents(runtime, request);
            }
        }  // Else
      }
    } else if (deployTab.equals("Libraries")) {
      // The library handler's returned page is ignored. It only fills request attributes, and
      // DEPLOY_PAGE is still returned.
      ViewHandler library = getLibraryViewHandler();
      library.getCurrentView(request, response);
    }
    return DEPLOY_PAGE;
  } // getCurrentView


  private ViewHandler getEARViewHandler() {
    return controller.getViewHandler("service:runtime:deploy:ear");
  }
  
  private ViewHandler getLibraryViewHandler(){
      return controller.getViewHandler("service:runtime:deploy:library");
  }

  private void handleDownload(String currentApplication, DeployRuntimeControlInterface runtime, HttpServletRequest request) {
    try {
      // Only the application name is passed; the other two arguments are null.
      SerializableFile clientjar = runtime.getClientJar(null, currentApplication, null);
      // These three attributes together ask the front controller to stream the jar as a zip file
      // instead of rendering the page.
      request.setAttribute("download", "true");
      request.setAttribute("download.content.type", "application/zip");
      request.setAttribute("download.file", clientjar);
    } catch (RemoteException re) {
      // On failure no download attributes are set, so the page renders normally and shows the
      // error.
      controller.log("DeployRuntimeViewHandler", re);
      controller.setErrorMessage(re.toString(), re, request);
    }
  }

  /**
   * Requires both the "file" parameter and the "file" request attribute. It stores the wizard
   * state that DeployRequestHandler reads when the user later confirms with "OK".
   */
  private String handleDeployUpdate(HttpServletRequest request, HttpServletResponse response, HttpSession session, String action) throws HandlerException {
    String earName = request.getParameter("file");
    // The request attribute holds the stored upload's real name, while the parameter holds the
    // name the user chose.
    String realName = (String) request.getAttribute("file");
    String[] support = request.getParameterValues("support");
    
    // An empty parameter or a missing attribute both count as "no file", and the caller turns this
    // into an error and a list view.
    if (earName == null || earName.length() <= 0 || realName == null) {
      throw new HandlerException("No filename selected");
    }
    session.setAttribute("deploy.ear.name", earName);
    session.setAttribute("deploy.ear.file", realName);
    session.setAttribute("deploy.ear.protocols", support);
    // Stored last; its presence is what later requests test to decide the wizard is active.
    session.setAttribute("deploy.action", action);
    // The EAR handler is called after the session keys are set because it reads them to build the
    // contents page.
    request.setAttribute("ear.page", getEARViewHandler().getCurrentView(request, response));
    request.setAttribute("runtime.page", EAR_CONTENTS);
    return EAR_CONTENTS;
  }

  /**
   * Collects distinct application names over all containers. If no application is selected, the
   * first one found becomes the selection. Throws HandlerException if there is no EJBContainer.
   */
  private void hanlderApplicationListAndStatus(DeployRuntimeControlInterface runtime, HttpServletRequest request, HttpSession session, String currentApplication) throws HandlerException {
    try {
      boolean containerExists = false;
      ArrayList applicationList = new ArrayList();
      
      String[] containers = runtime.getContainers(null);
      for (int j = 0; j < containers.length; j++) {
        if (containers[j].equals(EJB_CONTAINER_NAME)) {
            containerExists = true;
        }
        // Every container is listed, not just the EJB one, so an application deployed in several
        // containers is seen more than once.
        String[] applications = runtime.listApplications(containers[j], null);
        if (applications != null) {
          for (int k = 0; k < applications.length; k++) {
            // De-duplicates by equals. For containers returning [a, b] and [b, c], the list
            // becomes [a, b, c], and a becomes the selection if none was given.
            if (!applicationList.contains(applications[k])) {
              if (currentApplication == null) {
                currentApplication = applications[k];
              } // end of if ()
              applicationList.add(applications[k]);
            } // end of if ()
          } // end of for ()
        } // end of if ()
      }
      // Stored before the container check, so the selection survives even when that check throws.
      session.setAttribute(CURRENT_APPLICATION, currentApplication);
      if (!containerExists) {
          throw new HandlerException("container with name "
          + EJB_CONTAINER_NAME + " does not exist");
      }
      // The client jar link is offered only for applications deployed in the EJB container.
      if (Utils.contains(currentApplication, runtime.listApplications(EJB_CONTAINER_NAME, null))) {
        session.setAttribute(CURRENT_APPLICATION_CLIENTJAR, "true");
      } else {
        session.removeAttribute(CURRENT_APPLICATION_CLIENTJAR);
      }
      session.setAttribute(CURRENT_APPLICATION, currentApplication);
      
      // If no container has any application, the selection is still null and null is passed here.
      session.setAttribute(CURRENT_APPLICATION_STATUS, runtime.getApplicationStatus(currentApplication));
      request.setAttribute("deploy.applications", applicationList);
      request.setAttribute(PROTOCOLS, runtime.getSupport());
    } catch (RemoteException re) {
      // Remote failures are wrapped so that the caller handles them like any other handler error.
      throw new HandlerException(re);
    }
  }


  /**
   * Builds, for the selected application, a map from each container to its distinct elements. It
   * returns silently when nothing is selected.
   */
  private void hanldeApplicationComponents(DeployRuntimeControlInterface runtime, HttpServletRequest request) {
    try {
      HttpSession session = request.getSession(true);
      // Reads the selection from the session, so it depends on hanlderApplicationListAndStatus
      // having stored it earlier in the same request.
      String currentApplication = (String) session.getAttribute(CURRENT_APPLICATION);
      if (currentApplication == null) {
        return;
      }
      ArrayList containers = new ArrayList();
      HashMap components = new HashMap();

      String[] container = runtime.getContainers(null);
      for (int j = 0; j < container.length; j++) {
        // A container name that repeats keeps one list, so elements from both entries merge. For
        // example, [X, X] with elements [e] and [e, f] gives X mapped to [e, f].
        if (!containers.contains(container[j])) {
          containers.add(container[j]);
          components.put(container[j], new ArrayList());
        }
        ArrayList elements = (ArrayList) components.get(container[j]);
        String[] element = runtime.listElements(container[j], currentApplication, null);
        // A null element array leaves that container with an empty list, so it still appears on
        // the page.
        if (element != null) {
            for (int k = 0; k < element.length; k++) {
              if (!elements.contains(element[k])) {
                elements.add(element[k]);
              }
            }
        }
      }

      // The list keeps the containers' order for display, while the map gives each container's
      // elements.
      request.setAttribute(CONTAINERS, containers);
      request.setAttribute(CURRENT_APPLICATION_COMPONENTS, components);
      
    } catch (RemoteException re) {
      controller.setErrorMessage(re.toString(), re, request);
    } catch (Exception e) {
      controller.setErrorMessage(e.toString(), e, request);
    } catch(NoClassDefFoundError er){
    	controller.setErrorMessage(er.toString(), er, request);
    }
  }


}
