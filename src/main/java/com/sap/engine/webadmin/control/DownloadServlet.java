package com.sap.engine.webadmin.control;

import com.sap.engine.lib.io.SerializableFile;

import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A servlet, that gets the stream to download.
 * 
 *
 *
 */
public class DownloadServlet extends HttpServlet 
									   implements Constants {

	/**
	 * Default <code>Constructor</code>
	 */
	public DownloadServlet() {
		
	}
	
	public void init() throws ServletException {
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException {

		doWork(request, response);
	}
	
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException {

		doWork(request, response);
	}

	/**
	 * Expects DOWNLOAD_CONTENT_TYPE and DOWNLOAD_FILE to have been set as request attributes
	 * before forwarding here. Failures are logged and rethrown as a ServletException.
	 */
	public void doWork(HttpServletRequest request, HttpServletResponse response) throws ServletException {
		try {
			OutputStream out = response.getOutputStream();

			String contentType;
			contentType = (String)request.getAttribute(DOWNLOAD_CONTENT_TYPE);
			response.setContentType(contentType);

			SerializableFile file = (SerializableFile)request.getAttribute(DOWNLOAD_FILE);
			out.write(file.getBytes());
		} catch(Exception e) {
			getServletContext().log("DownloadServlet", e);
			throw new ServletException("DownloadServlet", e);
		}
	}

}
