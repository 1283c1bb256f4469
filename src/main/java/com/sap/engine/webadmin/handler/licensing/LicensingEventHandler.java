package com.sap.engine.webadmin.handler.licensing;

import com.sap.engine.services.licensing.LicensingException;
import com.sap.engine.services.licensing.LicensingRuntimeInterface;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class LicensingEventHandler extends EventHandlerBase {

	/**
	 * Process data for the licensing task. 
	 */
	public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
		if (_event instanceof LicensingEvent) {
			processLicensingEvent((LicensingEvent) _event, request);
		} else {
			throw new HandlerException("Inappropriate Event");
		}
	}

	/**
	 * Check for the type of the event and handle it appropriate. The events are defined in the 
	 * LicensingEvent class
	 * 
	 * @param event 	theEvent object
	 * @param request   reference from the event
	 */
	private void processLicensingEvent(LicensingEvent event, HttpServletRequest request) {
		HttpSession session = request.getSession();
		// The runtime is expected to be stored in the session under "runtime" before any event
		// arrives. Without it, each case below fails on a null runtime.
		LicensingRuntimeInterface runtime = (LicensingRuntimeInterface) session.getAttribute(LicensingConstants.RUNTIME);
		switch (event.getType()) {
		case LicensingEvent.INSTALL_SUBSEQUENT_EVENT_TYPE: {
			try {
				// The request handler builds this event type with the single-argument constructor,
				// so the product passed here is null.
				runtime.installSubsequentTempLicense(event.getProduct());
			} catch (LicensingException re) {
				processor.setErrorMessage(convertErrorMessage(re), re, request);
				processor.log(convertErrorMessage(re), re);
			}
			break;
		}
		
		case LicensingEvent.DELETE_LICENSE_EVENT_TYPE: {
			try {
				runtime.deleteLicense(event.getSystemId(), event.getHardwareId(), event.getProduct());
				// Cleared only after a successful delete, so the view no longer preselects the
				// removed license. On failure the selection is kept.
				session.removeAttribute(LicensingConstants.SELECTED_LICENSE);
			} catch (LicensingException re) {
				processor.setErrorMessage(convertErrorMessage(re), re, request);
				processor.log(convertErrorMessage(re), re);
			}
			break;
		}
		
		case LicensingEvent.INSTALL_FROM_FILE_EVENT_TYPE: {		
			try {
				// The file name is used both as the license name and as the path of the file read
				// on the server.
				runtime.installLicense(event.getFileName(), readLicenseFile(new File(event.getFileName())));
			} catch (LicensingException re) {
				processor.setErrorMessage(convertErrorMessage(re), re, request);
				processor.log(convertErrorMessage(re), re);
			} catch (FileNotFoundException fnf) {
				processor.setErrorMessage(fnf.toString(), fnf, request);
				processor.log(fnf.toString(), fnf);
			} catch (IOException ioe) {
				processor.setErrorMessage(ioe.toString(), ioe, request);
				processor.log(ioe.toString(), ioe);
			}
			break;
		}
		}
	}
	
	/**
	 * Converts the Exception message to String value
	 * 
	 * @param e Exception with the error message
	 * @return String containing the error message
	 */
  private String convertErrorMessage(LicensingException e) {
	// Concatenates all parts of the exception's error message with no separator. An empty vector
	// yields an empty string.
	String message = new String();
	Vector errorMessage = e.getErrorMessage();
	for (int i = 0; i < errorMessage.size(); i++) {
		message += (String) errorMessage.elementAt(i); 
	}
	
	return message;
  }
  /**
   * Reads the specified file to byte array.
   * @param file File to read.
   * @return Bytes from the readed file
   * @throws FileNotFoundException
   * @throws IOException
   */
	private byte[] readLicenseFile(File file) throws FileNotFoundException, IOException {
		// Reads the whole file into memory in 8192-byte chunks. The stream is closed even if a
		// read fails.
		ByteArrayOutputStream bas = new ByteArrayOutputStream();
		FileInputStream fin = new FileInputStream(file);
		try {
			int count = 0;
			byte[] buff = new byte[8192];
			// read returns -1 at end of file, which ends the loop.
			while ((count = fin.read(buff)) > 0 ) {
				bas.write(buff, 0, count);
			}
		} finally {
			fin.close();
		}
		
		return bas.toByteArray();
	}
}
