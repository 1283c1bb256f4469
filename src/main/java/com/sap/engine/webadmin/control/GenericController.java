/*
 * Base for processors that need the ServletContext, which must be set through setServletContext
 * before log is called. The message, warning and error setters each put the newest text on the
 * request and append it to a session list capped at five entries. The oldest entry is dropped
 * first, so the list holds the last five in arrival order. Error messages and throwables are kept
 * in two parallel session lists.
 */
package com.sap.engine.webadmin.control;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * It enables processors to have reference to the ServletContext.
 * Defines methods to set messages, warnings and errors on request.
 *
 */


public class GenericController implements Constants {

	protected ServletContext servletContext;

	public ServletContext getServletContext() {
		return servletContext;
	}
	public void setServletContext(ServletContext _servletContext) {
		servletContext = _servletContext;
	}


	/**
	 * Write a message string to the servlet log file.
	 * @param message the message.
	 */
	public void log(String message) {
		// The prefix is always "ViewController: ", whatever the subclass.
		getServletContext().log("ViewController: " + message);
	}

	/**
	 * Write an explanatory message and a stack trace for a given Throwable
	 * exception to the servlet log file.
	 * @param message the message.
	 * @param t the error description.
	 */
	public void log(String message, Throwable t) {
		getServletContext().log("ViewController: " + message, t);
	}

	/**
	 * First records the message through the two-argument overload, which pads the throwable list
	 * to match the message list. Then, while that list has at most five entries, this method swaps
	 * its last entry for t, so t sits at the same index as its message.
	 */
	public void setErrorMessage(String errorMessage, Throwable t, HttpServletRequest request) {
		ArrayList errorTracks = new ArrayList(5);
		ArrayList errors = new ArrayList(5);
		setErrorMessage(errorMessage, request);
		HttpSession session = request.getSession(true);
		Object tracks = session.getAttribute(ERROR_THROWABLE);
		if(tracks != null) {
			errorTracks = (ArrayList)tracks;
		}
		if(errorTracks.size() <= 5) {
			errorTracks.remove(errorTracks.size() - 1);
			errorTracks.add(t);
		} else {
			errorTracks.remove(0);
			errorTracks.add(t);
		}
		session.setAttribute(ERROR_THROWABLE, errorTracks);
	}

	/**
	 * With five messages already stored, a sixth removes index 0 from both lists before appending,
	 * which keeps the two lists aligned.
	 */
	public void setErrorMessage(String errorMessage, HttpServletRequest request) {
		ArrayList errorTracks = new ArrayList(5);
		ArrayList errors = new ArrayList(5);
		
		request.setAttribute(ERROR_MESSAGE, errorMessage);
		HttpSession session = request.getSession(true);		
		Object err = session.getAttribute(ERROR_MESSAGE);
		Object tracks = session.getAttribute(ERROR_THROWABLE);
		if(tracks != null) {
			errorTracks = (ArrayList)tracks;			
		}
		if(err != null) {
			errors = (ArrayList)err;
		}
		if(errors.size() < 5) {
			errors.add(errorMessage);
		} else {
			errors.remove(0);
			errorTracks.remove(0);
			errors.add(errorMessage);
		}
		session.setAttribute(ERROR_MESSAGE, errors);
		
		// Adds a null placeholder when no throwable came with this message, so that index i of
		// both lists refers to the same error.
		if(errorTracks.size() != errors.size() && errorTracks.size() < 5) {
			errorTracks.add(null);
		}
		session.setAttribute(ERROR_THROWABLE, errorTracks);
	}

	/**
	 * Same cap-at-five rotation as the error list, with no companion list. setWarning below works
	 * the same way.
	 */
	public void setMessage(String message, HttpServletRequest request) {
		ArrayList messages = new ArrayList(5);

		request.setAttribute(MESSAGE, message);
		HttpSession session = request.getSession(true);
		Object mess = session.getAttribute(MESSAGE);
		if(mess != null) {
			messages = (ArrayList)mess;
		}
		if(messages.size() < 5) {
			messages.add(message);
		} else {
			messages.remove(0);
			messages.add(message);
		}
		session.setAttribute(MESSAGE, messages);
	}

	public void setWarning(String warning, HttpServletRequest request) {
		ArrayList warnings = new ArrayList(5);
		
		request.setAttribute(WARNING, warning);
		HttpSession session = request.getSession(true);
		Object warn = session.getAttribute(WARNING);
		if(warn != null) {
			warnings = (ArrayList)warn;
		}
		if(warnings.size() < 5) {
			warnings.add(warning);
		} else {
			warnings.remove(0);
			warnings.add(warning);
		}
		session.setAttribute(WARNING, warnings);
	}

	/**
	 * Clean up internal structures
	 */
	public void destroy() {
		// After destroy, log throws because the context is gone.
		servletContext = null;
	}

}
