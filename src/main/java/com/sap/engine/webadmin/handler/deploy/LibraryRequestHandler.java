/*
 * Turns the "actions" request parameter into a LibraryEvent. Deploy and update gather numbered
 * file, temp-file and mapping inputs, and the reference actions gather numbered target names for
 * the loader in "from_loader". Remove needs only "current_library". Display and Reference_Number
 * create no event and only copy their count parameter into a request attribute of the same name.
 * An unknown action or a missing required name yields null.
 */
package com.sap.engine.webadmin.handler.deploy;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class LibraryRequestHandler extends RequestHandlerBase implements LibraryConstants {

  /**
   * Builds a library event from the request's "actions" parameter.
   * @param request The current request
   * @return The library event, or null if none applies
   */
  public Event parseRequest(HttpServletRequest request) {
    // Ensures a session exists; the returned session is not needed here.
    request.getSession(true);
    String action = request.getParameter("actions");
    if (action == null) {
      return null;
    }
    if (action.equals("Deploy_Library")) {
      return deployUpdateLibrary(LibraryEvent.DEPLOY, request);
    } else if (action.equals("Update_Library")) {
      return deployUpdateLibrary(LibraryEvent.UPDATE, request);
    } else if (action.equals("Remove_Library")) {
      String library = request.getParameter("current_library");
      if (isValid(library)) {
        return new LibraryEvent(LibraryEvent.REMOVE, library);
      }
    } else if (action.equals("Make_Reference")) {
      return handleReferences(LibraryEvent.REFERENCE, request);
    } else if (action.equals("Remove_Reference")) {
      return handleReferences(LibraryEvent.UNREFERENCE, request);
    } else if (action.equals("Display")) {
      request.setAttribute("deploy.library.filesnumber", request.getParameter("deploy.library.filesnumber"));
    } else if (action.equals("Reference_Number")) {
      request.setAttribute("deploy.library.reference.number", request.getParameter("deploy.library.reference.number"));
    }
    return null;
  }

  private LibraryEvent deployUpdateLibrary(int type, HttpServletRequest request) {
    String library = request.getParameter("current_library");
    if (isValid(library)) {
      String temp = request.getParameter("deploy.library.filesnumber");
      int numberOfFiles = 0;
      try {
        // A missing or non-numeric count leaves zero, giving an event with empty arrays.
        numberOfFiles = Integer.parseInt(temp);
      } catch (Exception ee) {}
      String[] fileNames = new String[numberOfFiles];
      String[] mappings = new String[numberOfFiles];
      String[] jarNames = new String[numberOfFiles];
      int count = 0;
      // Blank slots are skipped and the rest are packed from index 0, keeping name, temp file and
      // mapping aligned: with a count of 3 and libraryFile_1 blank, slots 0 and 2 land at 0 and 1
      // and count ends at 2.
      for (int i = 0;i < numberOfFiles;i++) {
        String fileName = request.getParameter(new StringBuffer().append("libraryFile_").append(i).toString());

        if (fileName != null && !fileName.trim().equals("")) {
          // The temp file name is read from a request attribute under the same key as the
          // parameter, not from the parameter itself.
          String realFileName = (String) request.getAttribute(new StringBuffer().append("libraryFile_").append(i).toString());
          fileNames[count] = realFileName;
          jarNames[count] = fileName;
          mappings[count++] = request.getParameter(new StringBuffer().append("libraryFileMappings_").append(i).toString());
        }
      }
      // The copies trim each array to count so no trailing nulls reach the handler.
      String[] files = new String[count];
      System.arraycopy(fileNames, 0, files, 0, count);

      String[] names = new String[count];
      System.arraycopy(jarNames, 0, names, 0, count);

      String[] maps = new String[count];
      System.arraycopy(mappings, 0, maps, 0, count);

      // The parameter values become the library files and the attribute values the temp files,
      // matching the constructor's argument order.
      return new LibraryEvent(type, library, names, files, maps);
    }
    return null;
  }

  private LibraryEvent handleReferences(int type, HttpServletRequest request) {
    String fromLoader = request.getParameter("from_loader");
    if (isValid(fromLoader)) {
      String temp = request.getParameter("deploy.library.reference.number");
      int numberOfReferences = 0;
      try {
        numberOfReferences = Integer.parseInt(temp);
      } catch (Exception ee) {}
      String[] toReferences = new String[numberOfReferences];
      int count = 0;
      // Same compaction as for files: blank to_reference_ entries are dropped and the rest are
      // packed from index 0.
      for (int i = 0;i < numberOfReferences;i++) {
        String toReferenceName = request.getParameter(new StringBuffer().append("to_reference_").append(i).toString());

        if (toReferenceName != null && !toReferenceName.trim().equals("")) {
          toReferences[count] = toReferenceName;
          count++;
        }
      }

      String[] references = new String[count];
      System.arraycopy(toReferences, 0, references, 0, count);
      // The loader name is passed as the event's application and the compacted names as its
      // libraries.
      return new LibraryEvent(type, fromLoader, references);
    }
    return null;
  }

  // <----------- Auxiliary methods ---------------------------------------------------------------------------------->

  private boolean isValid(String s) {
    if (s != null && s.trim().length() > 0) {
      return true;
    }
    return false;
  }

}
