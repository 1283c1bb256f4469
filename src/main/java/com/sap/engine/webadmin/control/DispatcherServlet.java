package com.sap.engine.webadmin.control;

import java.io.File;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A servlet, responsible for the dispatching.
 * 
 */
public class DispatcherServlet extends HttpServlet {

	private RequestProcessor processor = null;
	private ViewController controller = null;

	/**
	 * Initializes processors.
	 */
	public void init() throws ServletException {
		try {
			// Mappings are read once at startup from /WEB-INF/mappings.xml and shared by both the
			// request processor and the view controller.
			Mappings map = new Mappings(getServletContext().getResourceAsStream("/WEB-INF/mappings.xml"));
			if (map == null) {
				throw new Exception("Cannot initialize system!");
			}
			processor = new RequestProcessor();
			processor.init(map);
			processor.setServletContext(getServletContext());
			controller = new ViewController();
			controller.init(map);
			controller.setServletContext(getServletContext());
		} catch (Exception e) {
			getServletContext().log("DispatcherServlet", e);
			// Any setup failure marks the servlet unavailable, so no request is served with null
			// processors.
			throw new UnavailableException(e.toString());
		}

	} 

	/**
	 * Does handling of GET request. All real work done in
	 * <code>doWork()</code> method. 
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException {

		doWork(request, response);
	}
	 
	/**
	 * Does handling of POST request. All real work done in
	 * <code>doWork()</code> method. 
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException {

		doWork(request, response);
	}


   /** 
     * Constructs a new <code>Event</code> object, according to the specific 
     * <code>ServletRequest</code>. Finds corresponding <code>EventHandler</code>, 
     * configure by user in "mappings.xml", and call 
	 * <code>EventHandler.processEvent()</code> method.
	 * Next step is forward to jsp, configured by user in "mappings.xml".
	 */
	public void doWork(HttpServletRequest _request, HttpServletResponse response) throws ServletException {

		try {
			HttpServletRequest request = _request;
			
			// Multipart uploads are parsed before processing so that handlers read the wrapped
			// request. The session temp directory takes precedence over the container one.
			if(UploadHandler.checkUpload(request.getContentType())) {
				File tempFile = (File)request.getSession(true).getAttribute(Constants.TEMP_DIR);
				if(tempFile == null) {
					tempFile = (File)getServletContext().
								getAttribute("javax.servlet.context.tempdir");
				}
				String tempDir = tempFile.getCanonicalPath();

				request = new UploadRequestWrapper(_request);
				UploadHandler upload = new UploadHandler((UploadRequestWrapper)request, tempDir, 
																		getServletContext());
				upload.parseRequest();
			}

			// A processing failure is stored under the standard JSP exception attribute and
			// forwarded to /error.jsp; processView is then skipped for that response.
			try {
				processor.processRequest(request, response);
			} catch (Throwable e) {
				request.setAttribute("javax.servlet.jsp.jspException", e);
			
				RequestDispatcher dispatch = request.getRequestDispatcher("/error.jsp");
				dispatch.forward(request, response);
				return;
			}
			
			controller.processView(request, response);
		} catch(Exception e) {
			getServletContext().log("DispatcherServlet", e);
			throw new ServletException(e);
		}

	}


	/**
	 * Clean up internal structures
	 */
	public void destroy() {
		super.destroy();
		// Both processors are created in init; if init failed they are null here.
		processor.destroy();
		controller.destroy();
		processor = null;
		controller = null;
	}

}
