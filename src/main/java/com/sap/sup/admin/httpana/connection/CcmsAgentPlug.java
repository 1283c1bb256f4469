package com.sap.sup.admin.httpana.connection;

import com.sap.sup.admin.httpana.businesslogic.HttpAnalysisException;
import com.sap.sup.admin.httpana.businesslogic.MissingInfoException;
import com.sap.sup.admin.remote.api.IAgentProxy;
import com.sap.sup.admin.remote.api.ILogFileReader;
import com.sap.sup.admin.remote.api.IRemoteFile;
import com.sap.sup.admin.remote.exception.RemoteFileException;
import com.sap.sup.admin.remote.exception.RemoteInitializationException;
import com.sap.sup.admin.remote.factory.ProxyFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;

/**
 * This class provides the link to the backend layer for extracting request 
 * traces from the Central Monitor Plattform.
 */
public class CcmsAgentPlug {

	private static final Location _location =
		Location.getLocation(CcmsAgentPlug.class);
	
    private static final Category _category =
		Category.getCategory(Category.APPLICATIONS, "AdminConsole");
	
	
    private final String _solution;
    private final String _systemLandscape;
    private final String _product;
    private final String _sid;
    private final String _instNr;
    
    /**
     * Constructs an instance of this class.
     * 
     * @param solutionName The solution
     * @param systemLandscapeName The system landscape
     * @param productName The name of the product, e.g. "SAP J2EE ENGINE 6.40"
     * @param sid The system id of the product
     * @param instNr The installation number of the product
     */
    public CcmsAgentPlug(String solutionName, 
            String systemLandscapeName, 
            String productName, 
            String sid, String instNr) {
    	_solution = solutionName;
        _systemLandscape = systemLandscapeName;
    	_product = productName;
    	_sid = sid;
    	_instNr = instNr;
    }
    
    
    /**
     * Searches for the request with <code>corrId</code> in all request traces 
     * files on the node specified by the <code>nodeId</code>. If the 
     * transaction with this id is found the request trace is copied to 
     * <code>dest</code>.
     * 
     * @param host Host name
     * @param corrId Correlation Id
     * @param nodeId Node Id
     * @param dest File the matching trace lines are written to
     * @param messages Maximum number of matching lines to copy
     * @return true if a request with <code>corrId</code> has been found
     * @throws MissingInfoException
     * @throws HttpAnalysisException
     */
    public boolean extractRequests(String host, String corrId, String nodeId, 
    		File dest, int messages) 
    	throws MissingInfoException, HttpAnalysisException {

    	// input validation
    	validateParameters(host, nodeId);

    	boolean containsCorrId = false;
    	String filename = null;
    	
    	// initial (rough) mapping from particular server to target J2EE version
        // (needed due to different log file structure on 6.2 and 6.4)
    	host = removeDomainSuffix(host);
    	// Constructing SolutionPlug queries the landscape on every call and throws
    	// MissingInfoException when the shortened host is not a main instance of the product.
    	SolutionPlug solPlug = new SolutionPlug(_solution, _systemLandscape, 
    			_product, _sid, _instNr, host);    	
    	
    	// The version is always "6.2" or "6.4", because the SolutionPlug constructor throws when
    	// neither prefix matches, so the else branch covers 6.4 only.
    	if (solPlug.getJ2EEVersion().equals(SolutionPlug.VERSION_620)) {
    		// single log file only
    		filename = solPlug.getNodeRootDir(nodeId) + "services/http/log/INFO.log";
    		containsCorrId = rehashRequests(host, corrId, dest, filename, 
    				solPlug.getJ2EEVersion(), messages);
    		return containsCorrId;
    	} else {
    		// multiple log files in specific directory
	    	String dir = solPlug.getNodeRootDir(nodeId) + "log/system/httpaccess";
	    
	    	IAgentProxy proxy = getAgentProxy(host);
	    	IRemoteFile[] files = getRemoteFiles(dir, proxy);
	
	    	// Files are scanned in the order the agent lists them, and the scan stops at the first
	    	// one that contains the correlation id.
	    	for (int i = 0; i < files.length; i++) {
	    		IRemoteFile file = files[i];
	    		String name = file.getName();
	    
	    		// only responses logs are interesting (they hold request information as well)
	    		if (name.startsWith("responses") && name.endsWith(".trc")) {
	    			filename = dir + "/" + name;
	    			// Each call reopens dest for writing, so a later file without a match
	    			// overwrites the output of an earlier one; only the file that returns true
	    			// leaves its lines in dest.
	    			containsCorrId = rehashRequests(host, corrId, dest, filename, 
	    					solPlug.getJ2EEVersion(), messages);
	    			if(containsCorrId) return true;
	    		}
	    	}
    	}
    	
    	return false;
    }
    
    private IRemoteFile[] getRemoteFiles(String dir, IAgentProxy proxy) throws HttpAnalysisException {
		IRemoteFile[] files = null;

		try {
			_location.debugT("getRemoteFiles(...)", 
    				"Get a list of files in directory {0}", new Object[] {dir});
			files = proxy.listFiles(dir);
		} catch (RemoteFileException ex) {
			throw new HttpAnalysisException(
				"Can't access remote file: " + ex.getMessage(), ex);
		}
		
		return files;
	}

    private String removeDomainSuffix(String host) {
    	
        // Only the part before the first dot is kept, so "host.example.com" becomes "host"; a name
        // without a dot is returned unchanged.
        int dotIndex = host.indexOf(".");
        if (dotIndex != -1) {
            host = host.substring(0, dotIndex);
        }
        
        return host;
    }
    

	private void validateParameters(String host, String nodeId) throws MissingInfoException {
    	
        // Both null and empty strings are rejected here, before any remote call is made.
        if (host == null || nodeId == null || 
        		host.length() == 0 || nodeId.length() == 0) {

        	throw new MissingInfoException(
    			"Cannot map client-side requests to server-side requests since " +
    			"host or nodeId information is missing.");
        }
	}

    
    
    /**
     * Tries to extract  the request trace for the <code>corrId</code> out of 
     * the log file with name <code>filename</code>. Returns <code>true</code> 
     * if the request for <code>corrId</code> could be found in log file
     * with name <code>filename</code> and <code>false</code> otherwise.
     * 
     * @param host Host name
     * @param corrId Correlation Id
     * @param dest File the matching trace lines are written to
     * @param filename Name of the remote log file
     * @param j2eeVersion The SAP J2EE Version
     * @param messages Maximum number of matching lines to copy
     * 
     * @return true if the request for <code>corrId</code> has been 
     * 		   found in log file with name <code>filename</code>.
     * 
     * @throws HttpAnalysisException 
     * 
     */
    private boolean rehashRequests(String host, String corrId, File dest, 
    		String filename, String j2eeVersion, 
    		int messages) throws HttpAnalysisException {

    	String method = "rehashRequests(...)";

    	boolean containsCorrId = false;
    	_location.infoT(method, "Parsing log file: {0}", new Object[] {filename});

		ILogFileReader reader = getLogFileReader(host, filename);

		BufferedWriter out = null;
		
		try {
			// TODO introduce a constant here (for possible values '6.2' and '6.4')
			out = new BufferedWriter(new FileWriter(dest));

			// The header line, such as "#6.4", is written only when the log has at least one row,
			// so an empty log leaves dest empty.
			if(reader.hasMoreRows()) {
				out.write(  "#" + j2eeVersion  + "\n");
			}
			
			int mappedMessages = 0;
			
			// The loop ends when the limit is reached, so messages = 3 copies at most three
			// matching lines. Zero or a negative value never equals the count after it has been
			// incremented, so then every matching line is copied.
			while(reader.hasMoreRows() && mappedMessages != messages) {
				String line = readNextLine(reader, "");
				
				// This is a plain substring test, so an id that is a prefix of a longer id also
				// matches.
				if (line.indexOf(corrId) != -1) {
					containsCorrId = true;
					mappedMessages ++;
					
					_location.debugT(method, line);
        			out.write(line + "\n");
				} 
			}

			out.flush();
			
		} catch (IOException ex) {
			throw new HttpAnalysisException(ex.getMessage(), ex);
		} catch (RemoteFileException ex) {
			throw new HttpAnalysisException(
				"Exception reading remote file: " + ex.getMessage(), ex);
		} finally {
    		// The writer is closed on every path, including when a read fails partway through.
    		closeOutputWriting(out);
    	}

		return containsCorrId;
	}
    
    /**
     * Reads next line from the specified reader. If the line has been cut at
     * 1023 chars, this method reads the next line as well and concatenates 
     * it to the line read so far and returns this new line.
     */
    private String readNextLine(ILogFileReader reader, String prevLine) throws IOException, RemoteFileException {
		String line = reader.readNext();
		
		// TODO introduce a constant here
		if(line.length() != 1023) {
			return prevLine + line;
		}

		_location.infoT("readNextLine(...)", 
			"Length of line is longer than 1024 chars: {0}", new Object[] {line});
		
		if(reader.hasMoreRows()) {
			// Continuation rows are joined recursively, so a line split into N pieces costs N
			// stack frames.
			return readNextLine(reader, prevLine + line);
		}

		return prevLine + line;
    }

    
	private void closeOutputWriting(BufferedWriter out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException ex) {
				// A failure while closing is only logged, so it never hides an earlier exception
				// or the result.
				_category.logThrowableT(400, _location, "", ex);
			}
		}
    }

    
    private ILogFileReader getLogFileReader(String host, String filename) 
    	throws HttpAnalysisException {

    	IAgentProxy proxy = getAgentProxy(host);
    
    	ILogFileReader reader = null;
		
    	try {
    		// The reader is created with the value 100, which is passed through unchanged to the
    		// agent proxy.
    		reader = proxy.createFileReaderHandler(filename, 100);
    	} catch (RemoteFileException ex) {
    		throw new HttpAnalysisException(
    			"Can't access remote file: " + ex.getMessage(), ex);
    	} catch (FileNotFoundException ex) {
    		throw new HttpAnalysisException(
    			"Can't find remote file: " + ex.getMessage(), ex);
    	}
    
    	return reader;
	}

    
    private IAgentProxy getAgentProxy(String host) throws HttpAnalysisException {

    	IAgentProxy proxy = null;
		
    	try {
    		proxy = ProxyFactory.getProxy(host);
    	} catch (RemoteInitializationException ex) {
    		throw new HttpAnalysisException(
    				"Can't connect to IAgentProxy: " + ex.getMessage(), ex);
    	} catch (SQLException ex) {
    		throw new HttpAnalysisException(
    			"Can't connect to IAgentProxy: " + ex.getMessage(), ex);
    	}
    
    	return proxy;
	}

    
    
    
}
