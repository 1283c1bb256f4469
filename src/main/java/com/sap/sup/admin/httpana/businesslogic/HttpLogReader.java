/*
 * Turns an HTTP server log file into a set of Message objects, one per accepted line. The first
 * line must start with "#" and gives the engine version, which picks the line layout for the rest
 * of the file. Versions starting with "6.2" take the request from between double quotes; other
 * versions take it from after a colon, up to " HTTP/1.". Lines that do not fit are logged and
 * skipped. A missing file or version header raises MissingInfoException, read errors raise
 * HttpAnalysisException, and the streams are closed in every case.
 */
package com.sap.sup.admin.httpana.businesslogic;

import com.sap.sup.admin.httpana.businesslogic.model.Message;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

public class HttpLogReader {
	private static final Location _location = Location.getLocation(HttpLogReader.class);
	private static final Category _category = Category.getCategory(Category.APPLICATIONS,
			"AdminConsole"); 
	

	
	public static Collection parse(final String fileName) throws HttpAnalysisException, MissingInfoException {
		final String method = "parse(" + fileName + ")";
		
		// A TreeSet, so the order of the result and the dropping of duplicates depend on how
		// Message compares.
		Set set = new TreeSet();
		InputStream inputStream = null;
		BufferedReader inputReader = null;
		try {
			inputStream = openInputStream(fileName);
			inputReader =  new BufferedReader(new InputStreamReader(inputStream));
			
			int time = -1;
			String request = null;
			// Ids start at 0 and grow only for lines that are added, so skipped lines leave no
			// gaps.
			int id = 0;

			// The first line is read apart from the loop because it is the version header, not an
			// entry; on an empty file it is null and getVersion throws.
			String currentLine = inputReader.readLine();
			final String version = getVersion(fileName, currentLine);
			
			while (inputReader.ready() == true) {
				currentLine = inputReader.readLine();
				if (currentLine != null) {
					if ( version.startsWith("6.2") ) {
						// Lines in the 6.2 layout must be at least 19 characters long and end with
						// "|".
						if ((currentLine.length() < 19) || (currentLine.endsWith("|") == false) ) {
							_location.warningT(method, "Skipping line {0}", new Object[]{currentLine});
							continue;
						}
						// The request is the text between the first two double quotes, e.g. "GET
						// /a HTTP/1.1" gives GET /a HTTP/1.1.
						int quoteStart = currentLine.indexOf("\"");
						int quoteEnd   = currentLine.indexOf("\"", quoteStart+1);
						if ((quoteStart < 0) || (quoteEnd < 0)) {
							_location.warningT(method, "Skipping line {0}", new Object[]{currentLine});
							continue;
						}
						request = currentLine.substring(quoteStart+1, quoteEnd);
						time = extractTime620(currentLine);
					} else {
						if (currentLine.endsWith("]") == false) {
							_location.warningT(method, "Skipping line {0}", new Object[]{currentLine});
							continue;
						}
						// The request starts two characters after the first colon that follows the
						// first dash and ends before " HTTP/1.", e.g. "x - k: GET /a HTTP/1.1 ..."
						// gives GET /a.
						int dashPos = currentLine.indexOf("-");
						int colonPos = currentLine.indexOf(":", dashPos+1);
						int httpPos = currentLine.indexOf(" HTTP/1.", colonPos);
						// httpPos is -1 when " HTTP/1." is absent, so this test also rejects lines
						// without it.
						if ((colonPos < 0) || (httpPos < colonPos+2)) {
							_location.warningT(method, "Skipping line {0}", new Object[]{currentLine});
							continue;
						}
						request = currentLine.substring(colonPos+2, httpPos);
						time = extractTime640(currentLine);
					}
					
					_location.debugT(method,  "Adding msg from server log to set: {0} {1} {2}",
							new Object[]{new Integer(id), request, new Integer(time)});
					set.add( new Message(id, 
										 request,
										 time
										) 
						   );
					
					id++;
				} else {
					break;
				}
			}
			
			return set;
		
		} catch (IOException ex) {
			throw new HttpAnalysisException("Error reading HTTP Log: " + ex.getMessage(), ex);
		} finally {
			// Runs after both a normal return and a thrown exception.
			closeInputReading(inputStream, inputReader);
		}
	}
	
	/**
	 * Reads the version number of the J2EE Engine from the first line of the given
	 * W3C extended inputLine.
	 * 
	 * @param fileName the name of the file that is to be parsed
	 * @param inputLine the <b>first</b> line of the file, whose version should be read 
	 * @return the version of the log file
	 * @throws MissingInfoException if the format of the log file isn't correct.
	 */
	private static String getVersion(String fileName, String inputLine) throws MissingInfoException {
		String version = null;
		if (inputLine != null) {
			if (inputLine.startsWith("#") == false) {
				throw new MissingInfoException("J2EE Engine Version information is missing.");
			}
			// For example "#6.20" gives "6.20", which selects the 6.2 layout.
			version = inputLine.substring(1);	// substring(1): eliminate "#"-sign at the beginning
			_location.debugT("getVersion(...)", "Log File Version: {0}", new Object[]{version});
			return version;
		} else {
			throw new MissingInfoException("Log file " + fileName + " is empty.");
		}
	}
	
	private static void closeInputReading(InputStream inputStream, BufferedReader inputReader) {
		if (inputStream != null) {
			try {
				 inputStream.close();
			 } catch (IOException ex) {  // do not propagate exception
				 _category.logThrowableT(Severity.WARNING, _location, "Non fatal exception caught.", ex);		
			 } finally {
				 if (inputReader != null) {
					 try {
						inputReader.close();
					 } catch (IOException ex) {
						 _category.logThrowableT(Severity.WARNING, _location, "Non fatal exception caught.", ex);
					 }
				 }
			 }
		}
	}

	
	private static InputStream openInputStream(final String fileName) 
		throws MissingInfoException {
		
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(fileName);
		} catch (FileNotFoundException ex) {
			throw new MissingInfoException ("No server-side information available: " + ex.getMessage(), ex);
		}
		return inputStream;
	}


	/**
	 * The time is the number inside the first [...] after the last double quote, e.g. "...
	 * HTTP/1.1" [250] | gives 250. It is -1 when a bracket is missing.
	 */
	private static int extractTime620(String currentLine) {
		int quoteEnd = currentLine.lastIndexOf("\"");
		int bracketOpen = currentLine.indexOf("[", quoteEnd);
		int bracketClose = currentLine.indexOf("]", bracketOpen);
		if ((bracketOpen < 0) || (bracketClose < 0)) {
			return -1;
		}
		String timeString = currentLine.substring(bracketOpen+1, bracketClose);
		return parseInt(currentLine, timeString);
	}

	/**
	 * Bad numbers are logged as errors and give -1, so the line is still added with an unknown
	 * time.
	 */
	private static int parseInt(String currentLine, String timeString) {
		int time;
		try {
			time = Integer.parseInt(timeString);
		} catch (NumberFormatException ex) {
			_category.logThrowableT(Severity.ERROR, _location, 
					"NumberFormatException occured due to inappropriate line format: {0}", 
					new Object[]{ currentLine }, ex);
			time = -1;
		}
		return time;
	}


	/**
	 * Skips past the first "]" and reads the next bracket pair, e.g. "[a] x [37]" gives 37.
	 */
	private static int extractTime640(String currentLine) {
		int sbParanthesClose = currentLine.indexOf("]");
		int sbParanthesOpen = currentLine.indexOf("[", sbParanthesClose);
		int sbParanthesEnd = currentLine.indexOf("]", sbParanthesOpen);
		String timeString = currentLine.substring(sbParanthesOpen + 1, sbParanthesEnd);
		return parseInt(currentLine, timeString);
	}
}
