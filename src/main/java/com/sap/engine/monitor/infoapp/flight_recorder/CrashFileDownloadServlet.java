/*
 * Streams a crash archive from the dumps folder under the global directory, or one named entry
 * inside it, to the browser as a download attachment. doGet reads the requested name and uses
 * isInsideDir to keep it within the dumps folder. It then hands either a ZIP entry stream or the
 * whole file stream to printFileContents, which sets the download headers, copies bytes in 1 KB
 * chunks and closes the stream. doPost routes to doGet, so both verbs take the same parameters.
 */
package com.sap.engine.monitor.infoapp.flight_recorder;

import com.sap.engine.system.SystemEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CrashFileDownloadServlet extends HttpServlet {

	public CrashFileDownloadServlet() {
		super();
	}

	public void doGet (HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
		ServletOutputStream out = response.getOutputStream();
		String fileName = request.getParameter("fileName");
		String entryName = request.getParameter("entryName");
		// Both a missing and an empty name end here with a plain text message.
		if(fileName == null || fileName.length() == 0){
			out.println("No name specified for crash information file.");
			return;
		}//end of if

		String globalDir  = SystemEnvironment.getProperty("sys.global.dir");
		// The name is joined after the separator, so a value such as "../x" would resolve outside
		// dumps; the canonical path check below returns the not-found message before anything is
		// opened.
		File crashFile = new File(globalDir, "dumps" + File.separatorChar + fileName);
		if(!isInsideDir(new File(globalDir, "dumps"), crashFile) || !crashFile.exists()){
			response.setContentType("text/plain");
			out.println("Crash file with name " + fileName + " does not exist.");
			return;
		}//end of if

		// With entryName set, the file is opened as a ZIP archive; if no entry name matches
		// exactly, the loop ends without writing and the body stays empty.
		if(entryName != null){
			ZipFile zip = new ZipFile(crashFile);
			try{

			Enumeration enumeration = zip.entries();
			while(enumeration.hasMoreElements()){
				ZipEntry entry = (ZipEntry)enumeration.nextElement();
				if(entry.getName().equals(entryName)){
					// Only the part after the last slash names the download, e.g. "log/server.log"
					// is offered as "server.log".
					int ind = entryName.lastIndexOf('/');
					if(ind != -1 && entryName.length() > ind)
						entryName = entryName.substring(ind + 1);
					printFileContents(entryName, zip.getInputStream(entry), response);
					break;
				}//end of if
			}//end of while(enumeration.hasMoreElements())
			} finally {
				// Runs even when copying throws, so the archive handle is always released.
				zip.close();
			}
			return;
		}//end of if(entryName != null)

		printFileContents(fileName, new FileInputStream(crashFile), response);

		out.flush();
	}//end of doGet()

	/**
	 * Canonical paths resolve ".." segments and links first. The added trailing separator stops a
	 * sibling folder from matching as a prefix: base "/g/dumps/" accepts "/g/dumps/a.zip" but not
	 * "/g/dumps2/a.zip".
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if(!base.endsWith(File.separator))
			base = base + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}//end of isInsideDir()

	/**
	 * Content type and headers are set before any byte is written, because they cannot change once
	 * the response is committed; the given stream is closed here in every case, so callers must
	 * not reuse it.
	 */
	private void printFileContents(String name, InputStream in, HttpServletResponse response) throws IOException{
		try{
		ServletOutputStream out = response.getOutputStream();
		response.setContentType ("application/download");
		response.setHeader("Content-Disposition" ,
			"attachment;filename=\"" + name + "\"");
		//write file in binary format
		byte buf[] = new byte[1024];
		int len;
		// Copies until read reports the end of the stream.
		while( (len = in.read(buf)) > 0 )
			out.write(buf, 0,len );
		} finally {
		in.close();
		}
	}//end of printFileContents()

	/**
	 * Process the HTTP Post request
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
		doGet(request, response);
	}//end of doPost()

}//end of class CrashFileDownloadServlet
