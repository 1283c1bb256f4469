/*
 * Drives a line-based telnet-style admin session over a plain socket. Each command is sent with CR
 * LF, and its reply is collected until a '>' prompt appears at the start of a line. The login is
 * sent lazily on the first run call, and every later command shares the same streams. Each command
 * group runs "ADD" with its first entry, then runs its remaining entries one by one, saving each
 * reply as a text file in a folder named after the group. getClusterIds parses the "LSC" listing
 * into ids and records the first server id in the static logClusterId.
 */
package com.sap.engine.tools.analyseIt.support;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

public class RemoteTool extends Socket {

	
	/**
	 * CR LF is appended after every command line; crlf holds the same pair as a string so run can
	 * compare characters against it.
	 */
	private static byte[] crlf_bytes = new byte[] { 13, 10 };
	private static String crlf = new String(crlf_bytes);
	private int rPort;
	private OutputStream telnetOut;
	private InputStream telnetIn;
	private String user;
	private String pass;
	private boolean isLogged = false;
	private String propFileName;
	private int noEcho = 254;
	/**
	 * Initial reply buffer capacity in chars; run doubles the buffer when it fills, so longer
	 * replies still fit.
	 */
	private int size = 131072;
	
	/**
	 * In each group the first entry is the name passed to "ADD", and each later entry is a command
	 * that also names its output file. For example, the http group sends "ADD HTTP", then ALIAS
	 * and HOST, writing ALIAS.txt and HOST.txt.
	 */
	public	String[] admin = new String[] { "ADMIN", "INFO", "LL", "LSC", "LSM", "LSP", "LSS", "LST", "MSC", "VERSION -MORE" };
	public	String[] http = new String[] { "HTTP", "ALIAS", "HOST" };
	public	String[] dbms = new String[] { "DBMS", "GET_REPLICATION_INFO", "GET_STATISTICS" };
	public	String[] servlet_jsp = new String[] { "SERVLET_JSP", "HTTPSESSIONS" };
	public	String[] users = new String[] { "USERS", "USERS" };
	public	String[] login = new String[] { "LOGIN", "EXPIRATION", "LOGGEDUSERS", "SESSIONS", "USERLIMIT" };
	public	String[] deploy = new String[] { "DEPLOY", "LISTAPP" };
	public	String[] dbpool = new String[] { "DBPOOL", "GET_DRIVERS", "GET_DS" };
	public	String[] jms = new String[] { "JMS", "SHOW" };
	public	String[] naming = new String[] { "NAMING", "ATTR", "LSN", "LSR", "MENV" };
	public	String[] system = new String[] { "SYSTEM", "PS" };
	public	String[] appclient = new String[] { "APPCLIENT", "LISTCLIENTS" };
	
	/**
	 * The position in this array is the number runGroup takes; index 0 is admin and index 10 is
	 * system.
	 */
	public Object[] groups = new Object[] { admin, http, dbms, servlet_jsp, users, login, deploy, dbpool, jms, naming, system, appclient };
	
	public RemoteTool(String host, int port, String user, String pass) throws Exception {
		super(host, port);
		rPort = port;
		this.user = user;
		this.pass = pass;
		telnetOut = getOutputStream();
		telnetIn = getInputStream();
	}
	
	public int getGrCount() {
		return groups.length;
	}
	
	/**
	 * Discards any unread input first so stale output is not left for the next reader, then sends
	 * the line and waits a fixed 2 seconds instead of reading a prompt. Failures are rethrown
	 * wrapped in RuntimeException.
	 */
	public void write(String s) {
		try {
			while( telnetIn.available() != 0 ) {
				telnetIn.read();
			}
			telnetOut.write(s.getBytes());
			telnetOut.write(crlf_bytes);
			telnetOut.flush();
			Thread.sleep(2000l);
		} catch( Exception e ) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Sends the user line and then the password line, dropping whatever arrived between them. It
	 * returns true whenever no exception occurs, so a rejected password is not detected here.
	 */
	public boolean doLogin() {
		String temp = "";
		try {
			// LOGIN PART ...
			boolean end = false;
			int counter = 0;
			
			while( telnetIn.available() != 0 ) {
				telnetIn.read();
			}
			write(user);
			
			while( telnetIn.available() != 0 ) {
				telnetIn.read();
			}
			write(pass);
			
			while( telnetIn.available() != 0 ) {
				telnetIn.read();
			}
			
			System.out.println("Logged to the system. Leeching info...");
			
			return true;
		} catch( Exception ex ) {
			return false;
		}
	}

	public char[] run(String cmd) throws Exception {
		char[] buf = new char[ size ];
		int i = 0;
		try {
			// Logs in once; after success isLogged stays true and later calls skip the login.
			if( !isLogged ) {
				isLogged = doLogin();
			}
			if( !isLogged ) {
				throw new Exception("LOGIN FAILED !");
			}
			
			System.out.print(cmd + ", ");
			
			telnetOut.write(cmd.getBytes());			// write command
			telnetOut.write(crlf_bytes);
			telnetOut.flush();
			Thread.sleep(1000l);
			
			boolean end = false;
			char secondLast, last, current;
			secondLast = '.'; last = '.'; current = '.';
			char cr = crlf.charAt(0);
			char lf = crlf.charAt(1);
			
			// read until a '>' prompt follows a line break
			while( !end ) {
				secondLast = last;
				last = current;
				int c = telnetIn.read();
				if( c == -1 ) {
					throw new IOException("Connection closed before prompt");
				}
				// Growing before the store keeps index i in range; for example, 131072 chars
				// become 262144.
				if( i == buf.length ) {
					buf = Arrays.copyOf(buf, buf.length * 2);
				}
				current = (char)c;
				
				// '>' ends the read only when the two chars before it are CR and LF in either
				// order, so "\r\n>" stops but "a>b" inside the body does not. The '>' itself is
				// still stored as the last char.
				if( (current == '>') && (( (last == cr) && (secondLast == lf)) || ( (secondLast == cr) && (last == lf)))) {
					end = true;
				}
				Thread.sleep(1l);
				buf[i] = current;
				i++;
			}
		
		} catch( IOException e ) {
			e.printStackTrace();
			throw e;
		}
		
		// Trims the result to the i chars actually received.
		char[] result = new char[i];
		System.arraycopy(buf, 0, result, 0, result.length);
		
		return result;
	}
	
	/**
	 * outDir must end with a separator because the file path is built by concatenation; errors are
	 * printed and swallowed.
	 */
	public void writeResult(String outDir, String outFile, char[] data) {
		try {
			new File(outDir).mkdirs();
			FileWriter fout = new FileWriter(outDir + outFile + ".txt");
			try {
				fout.write(data);
				fout.flush();
			} finally {
				fout.close();
			}
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}
	

	
	/**
	 * nmb must be a valid index into groups. The reply to "ADD" is not saved, and each later reply
	 * goes to outDir plus the group name, for example outDir + "HTTP" + separator + "ALIAS.txt".
	 */
	public void runGroup(int nmb, String outDir) throws Exception {
		String[] group = (String [])groups[nmb];
		String fname = outDir + group[0] + File.separatorChar;
		char[] buf = new char[ size ];
		System.out.println();
		
		run("ADD "+group[0]);
		for( int i=1; i < group.length; i++ ) {
			buf = run(group[i]);
			if( buf != null ) {
				writeResult(fname, group[i], buf);
			}
		}
	}
	
	
	
	/**
	 * Saves the reply to cmdLine as last_logs/logs.txt under outDir.
	 */
	public void getLogs(String cmdLine, String outDir) throws Exception {
		String fname = outDir + "last_logs" + File.separatorChar;
		char[] buf = new char[ size ];
		buf = run(cmdLine);
		if( buf != null ) {
			writeResult(fname, "logs", buf);
		}
	}

    /**
     * Static, so it is shared across instances; set once to the first server id seen, and -1 if
     * the listing has no server line.
     */
    public static int logClusterId = -1;

	public int[] getClusterIds() throws Exception {
		String data = new String(run("LSC"));
		// Holds at most 256 ids; a longer listing would overflow this array.
		int[] temp = new int[256];				// max 256 cluster elements
		int cnt = 0;
		
		// skip first two 'initial' lines
		for( int i = 0; i < 2; i++) {
			// Each pass cuts through the newline and the one char after it.
			data = data.substring(data.indexOf("\n")+2, data.length());
		}
		
		// fill the array		
		while( data.length() > 10 ) {
			String line = data.substring(0, data.indexOf("\n"));
			if( (line.indexOf("server") != -1) || (line.indexOf("dispatcher") != -1) ) {
				// The first four characters of a matching line must parse as an int, otherwise
				// NumberFormatException ends the call.
				temp[cnt] = Integer.parseInt(line.substring(0, 4));
                if( (logClusterId == -1) && (line.indexOf("server") != -1) ) {
                    logClusterId = temp[cnt];
                }
				cnt++;
			}
			data = data.substring(data.indexOf("\n")+2, data.length());
		}
				
		// create result array with right size
		int[] result = new int[cnt];
		System.arraycopy(temp, 0, result, 0, cnt);
		
		return result;
	}
	
}
