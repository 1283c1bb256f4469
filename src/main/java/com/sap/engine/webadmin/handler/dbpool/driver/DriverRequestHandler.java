/*
 * Turns the "actions" request parameter into a DriverEvent, or returns null when there is nothing
 * to dispatch.
 */
package com.sap.engine.webadmin.handler.dbpool.driver;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class DriverRequestHandler extends RequestHandlerBase{

  public Event parseRequest(HttpServletRequest request) {
    String action = request.getParameter("actions");
    int type = -1;
    DriverEvent event = null;
    String driverName = request.getParameter("driverName");
    String driverNewName = request.getParameter("driverNewName");
    String[] driverNewFiles = null;
    if (action == null) return null;
    if (action.equals("AddDriver")) {
      type = DriverEvent.ADD;
      event = new DriverEvent(type, null, driverNewName, getDriverFileNames(request));
      return event;
    } else if (action.equals("RemoveDriver")) {
      type = DriverEvent.REMOVE;
      event = new DriverEvent(type, driverName, driverNewName, driverNewFiles);
      return event;
    } else if (action.equals("EditDriver")) {
      type = DriverEvent.EDIT;
      event = new DriverEvent(type, driverName, driverNewName, getDriverFileNames(request));
      return event;
    } else if (action.equals("Display")) {
			request.setAttribute("dbpool.driver.filesnumber", request.getParameter("dbpool.driver.filesnumber"));
			return null;
    }else if (action.equals("DefineDriver")) {
			type = DriverEvent.DEFINE;
			String libraryName = request.getParameter("dbpool.drivers.selected-librariy");
			if (libraryName != null) {
				event = new DriverEvent(type, libraryName);
				return event;
			}
			return null;
		} else if (action.equals("UndefineDriver")) {
			type = DriverEvent.UNDEFINE;
			String libraryName = request.getParameter("dbpool.drivers.selected-driver");
			if (libraryName != null) {
				event = new DriverEvent(type, libraryName);
				return event;
			}
			return null;
		}
    return null;
  }

	/**
	 * A missing or non-numeric count parses as zero files. For each non-blank "driverFile_i"
	 * parameter, the value added is the request attribute of the same name, not the parameter. For
	 * example, a count of "3" with driverFile_1 blank returns the attributes for 0 and 2.
	 */
	protected String[] getDriverFileNames(HttpServletRequest request) {
			String temp = request.getParameter("dbpool.driver.filesnumber");
			int numberOfFiles = 0;
			try {
			numberOfFiles = Integer.parseInt(temp);
			}catch (Exception ee) {}
			List fileNames = new ArrayList();
			for (int i=0; i < numberOfFiles; i++) {
					String fileName = request.getParameter("driverFile_" + i);
					if (fileName != null && !fileName.trim().equals("")) {
							String realFileName = (String)request.getAttribute("driverFile_" + i);
							fileNames.add(realFileName);
					}
			}
			String[] result = new String[fileNames.size()];
			fileNames.toArray(result);
			return result;
	}

}
