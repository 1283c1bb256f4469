/*
 * Archives the cluster's configuration files into a zip, then either streams it to the client or
 * copies it into the directory named by the sys.global.dir system property. doGet looks up the
 * admin adapter through JNDI and lists the configuration files. It maps each stored path to a
 * readable entry name with convertPath, using a map from cluster ID to node name, and has the
 * administrator build the archive under a name from getUniqueFilename. It then sends or copies the
 * archive and deletes it. The static lastArchiveFileName, shared by all requests, keeps two
 * requests from using one archive name.
 */
package com.sap.engine.monitor.infoapp;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.adminadapter.interfaces.ConvenienceEngineAdministrator;
import com.sap.engine.services.adminadapter.interfaces.RemoteAdminInterface;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SystemConfigurationDownloadServlet extends HttpServlet {

	private static final Location LOCATION = Location.getLocation(SystemInfoFactory.class);
	
	/**
	 * These codes are also indexes into GLOBAL_NODE_TYPE_TO_NAME, so their values must match the
	 * order of that array.
	 */
	final static int DISPATCHER = 0;
	final static int SERVER = 1;
	final static String[] GLOBAL_NODE_TYPE_TO_NAME = {"Global dispatcher configuration",
												 	"Global server configuration"};
    /**
     * The request parameter local=yes, compared case-insensitively, selects writing the archive to
     * disk instead of downloading it.
     */
    final static String PARAM_LOCAL = "local";
    final static String YES = "yes";
    final static String SYS_GLOBAL_DIR = "sys.global.dir";

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			ServletOutputStream out = response.getOutputStream();
			InitialContext ctx = new InitialContext();
			RemoteAdminInterface remoteAdminInterface = (RemoteAdminInterface) ctx.lookup("adminadapter");
	        ConvenienceEngineAdministrator convenienceAdministrator = remoteAdminInterface.getConvenienceEngineAdministrator();
			String[] configurationFiles = convenienceAdministrator.getConfigurationFilesList();
			int filesCount=0;
			if(configurationFiles!=null){
		        filesCount = configurationFiles.length;
		        // Each row pairs the stored path (index 0) with its entry name inside the zip
		        // (index 1).
		        String[][] configurationFileNames = new String[filesCount][2];
		        for (int i = 0; i < filesCount; i++) {
		        	String dbFileName = configurationFiles[i];
		        	String zipFileName = convertPath(configurationFiles[i],
		        									 buildClusterID2NameHashMap(convenienceAdministrator));
		            configurationFileNames[i] = new String[] {dbFileName, zipFileName};
		        }
	            String archiveFileName = getUniqueFilename();
	            String result = convenienceAdministrator.archiveConfiguration(archiveFileName, configurationFileNames);
	            // An empty result string means the archive was built; any other text is the
	            // failure message and is shown to the client.
	            if (result.equals("")) {
                    String local = request.getParameter(PARAM_LOCAL);
                    if(!YES.equalsIgnoreCase(local)){
                        // The size reported by the administrator becomes the Content-Length header
                        // and the upper bound for sendFile.
                        long length = convenienceAdministrator.getFileSize(archiveFileName);
                        try {
                            sendFile(response, new FileInputStream(archiveFileName), length, archiveFileName);
                        } catch (IOException e) {
                            // The archive is removed before the IOException is rethrown, so a
                            // failed download leaves no file behind.
                            convenienceAdministrator.deleteArchive(archiveFileName);
                            throw e;
                        }
                        out.flush();
                        out.close();
                    }else{
                        String sysGlobalDir = System.getProperty(SYS_GLOBAL_DIR);
                        // The return below skips the deleteArchive call at the end, so in this
                        // case the archive stays in place.
                        if(sysGlobalDir==null){
                            out.println("The sys.global.dir property is not set");
                            return;
                        }
                        // The destination name is fixed, so each local run overwrites the copy
                        // from the previous run.
                        String destFilename = sysGlobalDir+"/system_configuration.zip";
                        copyFile(new File(archiveFileName),new File(destFilename));
                        out.println("The configuration was successfully written to "+destFilename+".");
                    }
                    // The archive is deleted after a successful send or copy, or when sending fails;
                    // any other exception thrown before this leaves it in place.
                    convenienceAdministrator.deleteArchive(archiveFileName);
	            } else {
	            	out.println("The configuration archive failed: " + result);
	            }
			}else{
				// Only a null list reaches this message; an empty array goes through the archive
				// step with zero rows.
				out.println("The configuration files list is empty.");
			}
		} catch(NamingException e) {
			throw new ServletException("a naming exception is encountered", e);
		} catch(ConfigurationException e) {
			throw new ServletException("ERROR: Can't get configuration files.", e);
		}
	}
	
	/**
	 * Keys are "ID" followed by the numeric node ID, for example node 12 gives "ID12". This
	 * matches the path segment that convertPath extracts and looks up.
	 */
	private HashMap buildClusterID2NameHashMap(ConvenienceEngineAdministrator convenienceAdministrator) throws RemoteException {
		HashMap map = new HashMap();
		int[] clusterID = convenienceAdministrator.getClusterNodeIds();
        int len = clusterID.length;
        for(int i=0; i<len; i++){
                map.put("ID"+clusterID[i], convenienceAdministrator.getClusterNodeName(clusterID[i]));
        }
		return map;
	}
	
	/**
	 * For "cluster_data/server/ID12/cfg/x.xml", the prefix length is 20 and the next '/' is at 24,
	 * so the token is "ID12". If the map holds a name N for "ID12", the result is
	 * "N/configuration/cfg/x.xml"; otherwise it is "Server ID12/configuration/cfg/x.xml". For
	 * "cluster_data/dispatcher/cfg/a.xml", the result is "Global dispatcher
	 * configuration/configuration/cfg/a.xml". Any other path, or a null path, is returned
	 * unchanged.
	 */
	private String convertPath(String dbPath, HashMap clusterID2Name) {
		String zipPath = dbPath;
		if (dbPath != null) {
			int nodeType = -1;
			String token = null;
			int prevTokenLen = -1;
			if (dbPath.startsWith("cluster_data/dispatcher/")) {
				nodeType = DISPATCHER;
				prevTokenLen = "cluster_data/dispatcher/".length();
			} else if (dbPath.startsWith("cluster_data/server/")) {
				nodeType = SERVER;
				prevTokenLen = "cluster_data/server/".length();
			}
			if (nodeType != -1) {
				int index = dbPath.indexOf('/', prevTokenLen);
				// A path with no '/' after the node segment, such as "cluster_data/server/x",
				// keeps its original form.
				if (index != -1) {
					token = dbPath.substring(prevTokenLen, index);
					prevTokenLen = index + 1;
					if (token.startsWith("ID")) {
						token.substring(2);
						String mappedName = (String) clusterID2Name.get(token);
						if (mappedName == null) {
							if (nodeType == SERVER) {
								mappedName = "Server " + token;
							} else {
								mappedName = "Dispatcher " + token;
							}
						}
						zipPath = mappedName + '/' + "configuration" + '/' +
								  dbPath.substring(prevTokenLen);
					} else if (token.equals("descriptors") || token.equals("cfg") || token.equals("persistent")) {
						zipPath = GLOBAL_NODE_TYPE_TO_NAME[nodeType] + '/' +
								  "configuration" + '/' + token + '/' +
								  dbPath.substring(prevTokenLen);
					}
				}
			}
		}
		return zipPath;
	}
	
	/**
	 * The headers are set before the first write, so they go out with the response. The attachment
	 * disposition makes browsers save the body under the archive's name.
	 */
	private void sendFile(HttpServletResponse response, FileInputStream in, long length, String filename) throws IOException {
		response.setContentType("application/download");
	     	response.setHeader("Content-Disposition", "attachment;filename=\""+ filename+'"');
	     	response.setHeader("Content-Length", String.valueOf(length));
		ServletOutputStream out=response.getOutputStream();
		out.flush();
		int bufferSize = 1024;
		byte []buffer = new byte[bufferSize];
		long uploaded = 0;
		int how;
		try {
		// A length of zero or less writes no body; otherwise reading stops when read returns 0 or
		// -1.
		while(uploaded < length){
			how = in.read(buffer);
			if(how <= 0){
				break;
			}
			out.write(buffer, 0, how);
		}
		} finally {
			// The input file is closed even if writing to the client fails; the output stream is
			// left for the caller to close.
			in.close();
		}
		out.flush();
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}

	/**
	 * Shared by all threads and servlet instances; it is read and written only inside the
	 * synchronized getUniqueFilename.
	 */
	private static String lastArchiveFileName = null;

	/**
	 * getFilename, waiting for the next second while it still gives the last archive's name, so
	 * two requests in the same second do not share an archive.
	 */
	private static synchronized String getUniqueFilename() throws InterruptedIOException {
		String name = getFilename();
		while (name.equals(lastArchiveFileName)) {
			try {
				// Names change once per second, so polling every 100 ms needs about ten sleeps at
				// most. An interrupt is turned into InterruptedIOException so it fits doGet's
				// IOException signature.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new InterruptedIOException();
			}
			name = getFilename();
		}
		lastArchiveFileName = name;
		return name;
	}
	
	/**
	 * Builds "system_configuration_YYYY_MM_DD_at_HH_MM_SS.zip" from the local time, padding every
	 * field after the year to two digits, so minute 5 becomes "05".
	 */
	public static String getFilename() {
        final Calendar cal = new GregorianCalendar();
        final StringBuffer fileName = new StringBuffer( "system_configuration" ).append( '_' );

        fileName.append( cal.get( Calendar.YEAR ) ).append( '_' );

        int x = cal.get( Calendar.MONTH );

        // Calendar.MONTH counts from 0, so index 2 becomes 3 and is written as "03".
        x += 1;

        if ( x < 10 )
        {
            fileName.append( '0' );
        }

        fileName.append( x ).append( '_' );

        x = cal.get( Calendar.DAY_OF_MONTH );

        if ( x < 10 )
        {
            fileName.append( '0' );
        }

        fileName.append( x ).append( '_' );

        fileName.append( "at" ).append( '_' );
        x = cal.get( Calendar.HOUR_OF_DAY );

        if ( x < 10 )
        {
            fileName.append( '0' );
        }

        fileName.append( x ).append( '_' );

        x = cal.get( Calendar.MINUTE );

        if ( x < 10 )
        {
            fileName.append( '0' );
        }

        fileName.append( x ).append( '_' );

        x = cal.get( Calendar.SECOND );

        if ( x < 10 )
        {
            fileName.append( '0' );
        }

        fileName.append( x );

        fileName.append( ".zip" );

        return fileName.toString();
    }

    /**
     * Returns silently if either argument is null or the source does not exist, and creates
     * missing parent directories. It copies the file in 4 KB chunks, and an existing destination
     * is truncated and overwritten.
     */
    public static void copyFile(File src, File dest) throws IOException {

        FileInputStream fis = null;
        FileOutputStream fos = null;

        if (src == null || dest == null || !src.exists()) {
            return;
        }

        if (!dest.getParentFile().exists()) dest.getParentFile().mkdirs();

        try {
            fis = new FileInputStream(src);
            fos = new FileOutputStream(dest);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = fis.read(buffer, 0, buffer.length)) != -1) {
                fos.write(buffer, 0, read);
            }
        } finally {
            // Each close is guarded on its own, so a failure closing the input still lets the
            // output close. If a stream was never opened, the exception from the null reference is
            // absorbed here.
            try {
                fis.close();
            } catch (Exception e) {
            }

            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }
}
