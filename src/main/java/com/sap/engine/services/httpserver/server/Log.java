/*
 * Formats one access-log line per HTTP request and writes server diagnostics through the logging
 * library's categories and locations. saveInLog normalises the length, makes sure the status-code
 * table has an entry, and masks the request line and the chosen header. It then passes these
 * pieces to the Common Log Format writer or to the extended access-log writer, depending on the
 * HTTP properties. Each writer first adds up the exact byte count of its line, fills one array in
 * the same order with System.arraycopy and logs it as a String, and any exception becomes an error
 * entry. The static initThreadSystem must run before any method that reads the thread system or
 * the shared HTTP category and location.
 */
package com.sap.engine.services.httpserver.server;

import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.lib.security.SecurityContext;
import com.sap.engine.services.httpserver.exceptions.HttpResourceAccessor;
import com.sap.engine.services.httpserver.lib.ParseUtils;
import com.sap.engine.services.httpserver.lib.ResponseCodes;
import com.sap.engine.services.httpserver.lib.util.Ascii;
import com.sap.engine.services.httpserver.lib.util.MaskUtils;
import com.sap.engine.services.httpserver.server.properties.HttpProperties;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;
import com.sap.tc.logging.LogRecord;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 *  This class logs the details for each request.
 */
public class Log {
	
	/**
	 * Set by initThreadSystem and read to find the current thread's security context when a user
	 * name is needed.
	 */
	private static ThreadSystem threadSystem = null;
	
	/**
	 * Separator pieces copied as bytes into access-log lines; those that begin with a space supply
	 * the gap before the next field.
	 */
	private static final byte[] logStr1_1 = " - ".getBytes();
	private static final byte[] logStr1_2= " [".getBytes();
	private static final byte[] logStr1_2_1= "[".getBytes();
	private static final byte[] logStr1_2_2= "]".getBytes();
	private static final byte[] logStr2= "] \"".getBytes();
	private static final byte[] logStr3= "\"".getBytes();
	private static final byte[] logStr4= " ".getBytes();
	private static final byte[] logStr6= "{".getBytes();
	private static final byte[] logStr7 = "}".getBytes();
	private static final String delimeter = " : ";
	private static final byte[] logStr5 = " : ".getBytes();
	private static final byte[] zero = "0".getBytes();
	private static final byte[] default_user = "-".getBytes();

	/**
	 * Supplies the Common Log Format switch and the configured value passed to header masking.
	 */
	private HttpProperties httpProperties = null;
	/**
	 * Checked first in saveInLog, where false drops the access-log line; the diagnostic methods do
	 * not look at it.
	 */
	private boolean enableLog = true;
		
	/**
	 * Source of the bracketed timestamp in Common Log Format lines.
	 */
	private Date clfDateUtil = null;
	
	/**
	 * Category and location pairs used by the two access-log writers, one pair per format.
	 */
	private Category categoryAccessLog = null;
	private Category categoryCLFAccessLog = null;
	private Location locationResponse = null;
	private Location locationResponseCLF = null;
	
	private static final String LOCATION_EXCEPTIONS = "com.sap.engine.services.Http";
	
	private static final String CATEGORY_EXCEPTIONS = "/System/Server";
	private static final String CATEGORY_ACCESS_LOG = "/System/HttpAccess/Access";

	private static final String CATEGORY_HTTP = "/System/Server";
	private static final String LOCATION_HTTP = "com.sap.engine.services.httpserver";
	private static final String CATEGORY_CLF_ACCESS_LOG = "/System/HttpAccess/CommonLogFormat";
	/**
	 * Shared by all instances and null until initThreadSystem assigns them.
	 */
	private static Category categoryHttp = null;
	private static Location locationHttp = null;

	/**
	 * Must be called before any logging; it also hands the /System/Server category and the
	 * exceptions location to the HTTP resource accessor.
	 */
	public static void initThreadSystem(ThreadSystem ts) {
		threadSystem = ts;
		HttpResourceAccessor.getResourceAccessor().init(Category.getCategory(CATEGORY_EXCEPTIONS), Location.getLocation(LOCATION_EXCEPTIONS));
		categoryHttp = Category.getCategory(CATEGORY_HTTP);
		locationHttp = Location.getLocation(LOCATION_HTTP);
	}
	
    /**
     * Creates new Log object initializing some of it's local class variables. 
     */
    public Log(Date clfDateUtil, HttpProperties httpProperties) {
    	this.clfDateUtil = clfDateUtil;
    	this.httpProperties = httpProperties;
    	categoryAccessLog = Category.getCategory(CATEGORY_ACCESS_LOG);
    	categoryCLFAccessLog = Category.getCategory(CATEGORY_CLF_ACCESS_LOG);
    	locationResponse = Location.getLocation( "com.sap.engine.services.httpserver.server.Log");
    	locationResponseCLF = Location.getLocation( "com.sap.engine.services.httpserver.server.CommonLogFormat");
    }
    
    /**
     * Used only by getLog, so that a new instance can start with a chosen enable flag.
     */
    private Log(Date clfDateUtil, HttpProperties httpProperties, boolean enableLog) {
    	this.clfDateUtil = clfDateUtil;
    	this.httpProperties = httpProperties;
    	this.enableLog = enableLog;
    	categoryAccessLog = Category.getCategory(CATEGORY_ACCESS_LOG);
    	categoryCLFAccessLog = Category.getCategory(CATEGORY_CLF_ACCESS_LOG);
    	locationResponse = Location.getLocation( "com.sap.engine.services.httpserver.server.Log");
    	locationResponseCLF = Location.getLocation( "com.sap.engine.services.httpserver.server.CommonLogFormat");
    }
    
    /**
     * The new instance shares this one's date helper and properties but has its own flag, so
     * enabling or disabling it leaves this instance unchanged.
     */
    public Log getLog(boolean enableLog) {
    	return new Log(clfDateUtil, httpProperties, enableLog);
    }

    /**
     * This method enables/disables logging. 
     * 
     * @param  enableLog value for enabling or disabling the log.
     */
    public void enableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    /**
     * This method logs a request data in the proper access log.
     * If the HTTP properties request Common Log Format, the record is written
     * into the CLF access log, otherwise into the normal access log.
     * 
     * @param  ip request connection's IP address converted to byte[]. 
     * @param  requestLine client's request line.
     * @param  code response code.
     * @param  phrase response phrase
     * @param  len amount of data.
     * @param  processTime time in milliseconds needed to process the request
     * @param  dispResponseTime time in milliseconds when first data from dispatcher column arrives
     * @param  logHeader one specified value from the header
     * @param  requestHeaders request headers
     * @param  responseHeaders response headers
     */
    public void saveInLog( byte[] ip, byte[] requestLine,
    						int code, byte[] phrase, int len, long processTime, long dispResponseTime, String logHeader, byte[] requestHeaders, byte[] responseHeaders, boolean logIsStatic, boolean isStatic, int client_id) {
        if(!enableLog) {
            return;
        }

        // A length of -1 is logged as 0.
        if(len == -1) {
            len = 0;
        }
        byte[] resLength = null;
         // Zero reuses the shared "0" bytes; any other value, e.g. 512, is converted to the ASCII
         // digits "512".
         if (len == 0) {
         	resLength = zero;
         } else {
			resLength = Ascii.intToAsciiArr(len);
         }
         
        byte[] hostName = ParseUtils.inetAddressByteToString(ip);
	    // code is used as an index into the shared status table, so it must lie within the table's
	    // bounds. An empty slot is filled with a space followed by the digits, e.g. " 599", and
	    // that entry stays in place for later requests; both writers rely on the leading space.
	    if (com.sap.engine.services.httpserver.lib.ResponseCodes.status_code_byte[code] == null) {
	    	com.sap.engine.services.httpserver.lib.ResponseCodes.status_code_byte[code] = (" " + code).getBytes();
	    }

        // Masking is done before the branch, so both log formats receive the masked request line.
        requestLine = MaskUtils.maskRequestLine(requestLine);
        byte[] logHeaderBytes = null;
        // Built only when a header value is given; null leaves the h[...] field out of the
        // extended line.
        if (logHeader != null) {
			logHeaderBytes = MaskUtils.maskHeader(httpProperties.getLogHeaderValue().getBytes(), logHeader.getBytes());
        }
        if (httpProperties.logInCLF()) { // write into CLF access log 
        	writeCLFAccessFile(hostName, requestLine, code, resLength);
        } else { // write into the normal access log 
        	writeAccessFile(resLength, ip,  requestLine, code, phrase, processTime, dispResponseTime, logHeader, requestHeaders, responseHeaders, logIsStatic, isStatic, logHeaderBytes, client_id);
        }
    }
	 
	private void writeCLFAccessFile(byte[] hostName, byte[] requestLine, int code, byte[] resLength) {
		try {
			byte[] dateBytes = clfDateUtil.getDateCLF();
	      	
			byte[] user = getUser(); 
	      	               	
			// The size is exactly the sum of the pieces copied below, in the same order; adding,
			// dropping or resizing a piece needs the same change in both places, or arraycopy runs
			// past the end.
			byte[] tempByte = new byte[ hostName.length + logStr1_1.length + user.length + logStr1_2.length
				+ dateBytes.length + logStr2.length + requestLine.length + logStr3.length 
				+ ResponseCodes.status_code_byte[code].length + logStr4.length + resLength.length];
			int index = 0;
			System.arraycopy(hostName, 0, tempByte, index, hostName.length);
			index += hostName.length;
			
			System.arraycopy(logStr1_1, 0, tempByte, index, logStr1_1.length);
			index += logStr1_1.length;
			
			System.arraycopy(user, 0, tempByte, index, user.length);
			index += user.length;
					
			System.arraycopy(logStr1_2, 0, tempByte, index, logStr1_2.length);
			index += logStr1_2.length;
			
			System.arraycopy(dateBytes, 0, tempByte, index, dateBytes.length);
			index += dateBytes.length;
			
			System.arraycopy(logStr2, 0, tempByte, index, logStr2.length);
			index += logStr2.length;
			
			System.arraycopy(requestLine, 0, tempByte, index, requestLine.length);
			index += requestLine.length;
			
			System.arraycopy(logStr3, 0, tempByte, index, logStr3.length);
			index += logStr3.length;
			
			// The status entry is copied whole, so its leading space separates it from the closing
			// quote.
			System.arraycopy(ResponseCodes.status_code_byte[code], 0, tempByte, index, ResponseCodes.status_code_byte[code].length);
			index += ResponseCodes.status_code_byte[code].length;
			
			System.arraycopy(logStr4, 0, tempByte, index, logStr4.length);
			index += logStr4.length;
			
			System.arraycopy(resLength, 0, tempByte, index, resLength.length);
			index += resLength.length;
			
			categoryCLFAccessLog.infoT(locationResponseCLF, new String(tempByte));
		} catch (Exception e) {
		    if ( requestLine != null) {
		    	logError("Cannot write HTTP access log in Common Log Format for HTTP request [" + new String(requestLine) + "].", e, null);
		    } else {
		    	logError("Cannot write HTTP access log in Common Log Format for HTTP request [unknown].", e, null);
		    }
		}
	}

	private void writeAccessFile(byte[] resLength, byte[] ip, byte[] requestLine, int code, byte[] phrase, long processTime, long dispResponseTime, String logHeader, byte[] requestHeaders, byte[] responseHeaders, boolean logIsStatic, boolean isStatic, byte[] logHeaderBytes, int client_id) {
		try {
			byte[] hostName = ParseUtils.inetAddressByteToString(ip);
			byte[] tempByte = null;
			byte[] processTimeStr = null;
			byte[] dispResponseTimeStr = null;
			byte[] client_idStr = null;
			// Extra bytes for the optional h[...] and s[...] fields; e.g. a 5-byte header value
			// adds 3 + 5 + 1 = 9, and the static flag adds 5 more.
			int logHeaderValueLogLength = 0;
			if (logHeaderBytes != null) {
				logHeaderValueLogLength =  " h[".length() + logHeaderBytes.length + "]".length();
			}
			if (logIsStatic) {
				//" s[t]"
				logHeaderValueLogLength += " s[_]".length();
			}

			int message_length = 0;
			message_length = hostName.length + logStr5.length + requestLine.length;
	  	 	// A process time of -1 means none is logged; the two branches differ only by the
	  	 	// length of the [time] field.
	  	 	if (processTime == -1) {
				if (requestHeaders != null && requestHeaders.length > 0) {
					message_length += logStr4.length + logStr6.length + requestHeaders.length + logStr7.length;
				}
				// The client id is counted and written only together with a dispatcher time, and
				// both times are cast to int before conversion.
				if (dispResponseTime != -1) {
					dispResponseTimeStr = Ascii.intToAsciiArr((int)dispResponseTime);
					client_idStr = Ascii.intToAsciiArr(client_id);
					// The status entry counts one byte less because its leading space is skipped
					// when copied, and logStr4 supplies the gap instead.
					message_length +=  logStr4.length + ResponseCodes.status_code_byte[code].length - 1 
					+ logStr4.length + resLength.length  + " d[".length() + dispResponseTimeStr.length + "]".length()
					+ " c[".length() + client_idStr.length + "]".length() + logHeaderValueLogLength;
				} else {
					message_length +=  logStr4.length + ResponseCodes.status_code_byte[code].length - 1 
					+ logStr4.length + resLength.length + logHeaderValueLogLength;
				}
				if (responseHeaders != null && responseHeaders.length > 0) {
					message_length += logStr4.length + logStr6.length + responseHeaders.length + logStr7.length;
				}
			} else {
				processTimeStr = Ascii.intToAsciiArr((int)processTime);
				if (requestHeaders != null && requestHeaders.length > 0) {
					message_length += logStr4.length + logStr6.length + requestHeaders.length + logStr7.length;
				}
				if (dispResponseTime != -1) {
					dispResponseTimeStr = Ascii.intToAsciiArr((int)dispResponseTime);
					client_idStr = Ascii.intToAsciiArr(client_id);
					message_length +=  logStr4.length + ResponseCodes.status_code_byte[code].length - 1
					+ logStr4.length + resLength.length + (" [".length() + processTimeStr.length  + "]".length())
					+" d[".length() + dispResponseTimeStr.length + "]".length()
					+" c[".length() + client_idStr.length + "]".length() + logHeaderValueLogLength;
				} else {
					message_length +=  logStr4.length + ResponseCodes.status_code_byte[code].length - 1 
					+ logStr4.length + resLength.length + (" [".length() + processTimeStr.length  + "]".length()) + logHeaderValueLogLength;				
				}
				if (responseHeaders != null && responseHeaders.length > 0) {
					message_length += logStr4.length + logStr6.length + responseHeaders.length + logStr7.length;
				}
			}
				      		
			// Every byte is filled below, since the copies follow the same conditions that were
			// used to count the length.
			tempByte = new byte[ message_length];
			int index = 0;

			System.arraycopy(hostName, 0, tempByte, index, hostName.length );
			index += hostName.length;

			System.arraycopy(logStr5, 0, tempByte, index, logStr5.length );
			index += logStr5.length;

			System.arraycopy(requestLine, 0, tempByte, index, requestLine.length );
			index += requestLine.length;
						
			if (requestHeaders != null && requestHeaders.length > 0) {
				System.arraycopy(logStr4, 0, tempByte, index, logStr4.length );
				index += logStr4.length; 
				
				System.arraycopy(logStr6, 0, tempByte, index, logStr6.length );
				index += logStr6.length;
								
				System.arraycopy(requestHeaders, 0, tempByte, index, requestHeaders.length );
				index += requestHeaders.length;
				
				System.arraycopy(logStr7, 0, tempByte, index, logStr7.length );
				index += logStr7.length;
			}

			System.arraycopy(logStr4, 0, tempByte, index, logStr4.length );
			index += logStr4.length; // the stored response code starts with a space, which is skipped here
			
			System.arraycopy(ResponseCodes.status_code_byte[code], 1, tempByte, index, ResponseCodes.status_code_byte[code].length - 1);
			index += ResponseCodes.status_code_byte[code].length - 1;
			
			System.arraycopy(logStr4, 0, tempByte, index, logStr4.length );
			index += logStr4.length; 
					
			System.arraycopy(resLength, 0, tempByte, index, resLength.length );
			index += resLength.length;
			
			// Each optional field is written exactly when its string was created during the length
			// count, which keeps the index equal to message_length at the end.
			if ( processTimeStr != null) {
				tempByte[index++] = ' ';
				tempByte[index++] = '[';
				System.arraycopy(processTimeStr, 0, tempByte, index, processTimeStr.length );
				index += processTimeStr.length;
				tempByte[index++] = ']';
			}
			if ( dispResponseTimeStr != null) {
				tempByte[index++] = ' ';
				tempByte[index++] = 'd';
				tempByte[index++] = '[';
				System.arraycopy(dispResponseTimeStr, 0, tempByte, index, dispResponseTimeStr.length );
				index += dispResponseTimeStr.length;
				tempByte[index++] = ']';
			}
			if ( client_idStr != null) {
				tempByte[index++] = ' ';
				tempByte[index++] = 'c';
				tempByte[index++] = '[';
				System.arraycopy(client_idStr, 0, tempByte, index, client_idStr.length );
				index += client_idStr.length;
				tempByte[index++] = ']';
			}
			
			// h[header value]
			if (logHeaderBytes != null) {
				tempByte[index++] = ' ';
				tempByte[index++] = 'h';
				tempByte[index++] = '[';
				System.arraycopy(logHeaderBytes, 0, tempByte, index, logHeaderBytes.length);
				index += logHeaderBytes.length;
				tempByte[index++] = ']';
			}
			
			// {response headers}
			if (responseHeaders != null && responseHeaders.length > 0) {
				System.arraycopy(logStr4, 0, tempByte, index, logStr4.length );
				index += logStr4.length; 
				
				System.arraycopy(logStr6, 0, tempByte, index, logStr6.length );
				index += logStr6.length;
								
				System.arraycopy(responseHeaders, 0, tempByte, index, responseHeaders.length );
				index += responseHeaders.length;
				
				System.arraycopy(logStr7, 0, tempByte, index, logStr7.length );
				index += logStr7.length;
			}
			
			// s[_] - Static or Dynamic		
			if (logIsStatic) {
				tempByte[index++] = ' ';
				tempByte[index++] = 's';
				tempByte[index++] = '[';
				// t marks a static resource and f any other; the field appears only when
				// logIsStatic is set.
				if (isStatic) {
					tempByte[index++] = 't';
				} else {
					tempByte[index++] = 'f';
				}
				tempByte[index++] = ']';
			}
			
			categoryAccessLog.infoT(locationResponse, new String(tempByte));;
						
	    } catch (Exception e) {
		    if ( requestLine != null) {
		    	logError("Cannot write HTTP access log for HTTP request [" + new String(requestLine) + "].", e, null);
		    } else {
		    	logError("Cannot write HTTP access log for HTTP request [unknown].", e, null);
		    }
	    }
	}
	
	/**
	 * Returns the shared static location, which is null until initThreadSystem has run.
	 */
	public Location getHttpLogLocation() {
		return locationHttp;
	}

	// Debug
	public void logDebug(String msg) {
		// Debug and info messages go directly to the shared location with no category; the
		// Throwable variants append the full stack trace after a space.
		locationHttp.debugT( msg);
	}
	
	public void logDebug(Throwable t, String msg) {
		locationHttp.debugT( msg + " " + getExceptionStackTrace(t));
	}

	// Info
	public void logInfo(String msg) {
		locationHttp.infoT( msg);
	}
	
	public void logInfo(Throwable t, String msg) {
		locationHttp.infoT( msg + " " + getExceptionStackTrace(t));
	}

	// Info
	public static void logInfo(String msg, byte[] hostBytes) {
		// Prefixes the message with the user and IP line built by getFirstLine.
		byte[] hostName = ParseUtils.inetAddressByteToString(hostBytes);
		categoryHttp.infoT( locationHttp, getFirstLine(hostName) + msg);
	}
	// Warning
	public static void logWarning(String msg, byte[] hostBytes) {
		byte[] hostName = ParseUtils.inetAddressByteToString(hostBytes);
		categoryHttp.warningT( locationHttp, getFirstLine(hostName) + msg);
	}

    /**
     * Writes the first line, the message and the full stack trace at error severity on the
     * location, then a short warning to the category with the exception class, message and record
     * id. It returns "\r\nException id: [id]" so callers can append it to other text, or null when
     * no record was produced.
     */
    public static String logWarning(String msg, Throwable ex, byte[] hostBytes) {
        byte[] hostName = ParseUtils.inetAddressByteToString(hostBytes);
        
		LogRecord logRecord = locationHttp.errorT(getFirstLine(hostName) + msg + "\r\n" + getExceptionStackTrace(ex));
		String logId = null;
		if (logRecord != null) {
			logId = logRecord.getId().toString();
			logId = "\r\nException id: ["+ logId + "]";
		} else {
			// If no record comes back while the location is enabled for errors, that mismatch is
			// reported at fatal severity.
			if (((LogController)locationHttp).beError()) {
				categoryHttp.fatalT(locationHttp,"LogRecord is NULL although the location[" + LOCATION_HTTP +"] is set to severity ERROR.");
			}
		}
		categoryHttp.warningT(locationHttp, getFirstLine(hostName) + msg + "\r\n" + ex.getClass().getName() + ": " + ex.getMessage() + logId);
		return logId;
    }

	public void logError(String msg, byte[] hostBytes) {
		byte[] hostName = ParseUtils.inetAddressByteToString(hostBytes);
		categoryHttp.errorT(locationHttp, getFirstLine(hostName) + msg);
	}

    /**
     * Follows the same two steps as logWarning, but writes the short summary at error severity;
     * the access-log writers pass a null host, which appears as IP address unknown.
     */
    public String logError(String msg, Throwable ex, byte[] hostBytes) {
        byte[] hostName = ParseUtils.inetAddressByteToString(hostBytes);
        
		LogRecord logRecord = locationHttp.errorT(getFirstLine(hostName) + msg + "\r\n" + getExceptionStackTrace(ex));
		String logId = null;
		if (logRecord != null) {
			logId = logRecord.getId().toString();
			logId = "\r\nException id: ["+ logId + "]";
		} else {
			if (((LogController)locationHttp).beError()) {
				categoryHttp.fatalT(locationHttp,"LogRecord is NULL although the location[" + LOCATION_HTTP +"] is set to severity ERROR.");
			}
		}
		categoryHttp.errorT(locationHttp, getFirstLine(hostName) + msg + "\r\n" + ex.getClass().getName() + ": " + ex.getMessage() + logId);
		return logId;
    }

	/**
	 * Logs at fatal severity with an unknown IP, using the stack trace printed into an in-memory
	 * buffer.
	 */
	public void logFatal(String msg, Throwable ex) {
		ByteArrayOutputStream ostr = new ByteArrayOutputStream();
		ex.printStackTrace(new PrintStream(ostr));
		categoryHttp.fatalT(locationHttp, getFirstLine(null) + msg + "\r\n" + ostr);
	}

    /**
     * Captures printStackTrace output through an in-memory stream and converts it with the
     * platform default charset.
     */
    public static String getExceptionStackTrace(Throwable t) {
		ByteArrayOutputStream ostr = new ByteArrayOutputStream();
		t.printStackTrace( new PrintStream(ostr));
        return ostr.toString();
    }

	private static String getFirstLine(byte[] hostName) {
		return "User " + getUserNameFromThreadContext() + ", IP address " + (hostName != null ? new String(hostName) : "unknown") + "\r\n";
	}

	private static String getUserNameFromThreadContext() {
    	// A missing thread context gives "<system thread>"; a missing security context, principal
    	// or name gives "<unauthorized>".
    	if (threadSystem.getThreadContext() == null) {
    		return "<system thread>";
    	}
    	
    	SecurityContext securityContext= (SecurityContext) threadSystem.getThreadContext().
    		getContextObject("security");
    	if ( (securityContext != null) && (securityContext.getPrincipal() != null)
    			&& (securityContext.getPrincipal().getName() != null)){
    		return securityContext.getPrincipal().getName();
    	}
		return "<unauthorized>";    	
	}

	/**
	 * Returns the principal's name only when the thread's security session exists, has an
	 * authentication configuration and yields a non-null name; otherwise it returns "-", the
	 * Common Log Format placeholder for no user.
	 */
	private byte[] getUser() {
		ThreadContext localTC = threadSystem.getThreadContext();
		SecurityContextObject securityContextObject = (SecurityContextObject) localTC.getContextObject(localTC.getContextObjectId("security"));
		SecuritySession ss = securityContextObject.getSession();
		
		if (ss != null) {
			if (ss.getAuthenticationConfiguration() != null) {
				String user = ss.getPrincipal().getName();
				if (user != null) {
					return user.getBytes();
				}
			}
		}
		return default_user;
	}

}
