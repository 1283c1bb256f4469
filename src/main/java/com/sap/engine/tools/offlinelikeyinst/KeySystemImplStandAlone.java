/*
 * Runs the same server queries as the properties-driven key system, but the host and port come
 * from a properties file named by the propertyfile system property. They are loaded in init rather
 * than in the constructor. init must return true before getHwId or getSystemId are called, because
 * it is what sets msAddress and msPort. Request and reply handling is otherwise the same: a new
 * socket per query, a header followed by an exact-length body read into the shared buffer,
 * fixed-width hardware id decoding, and "key = value" parsing of a parameter dump.
 */
package com.sap.engine.tools.offlinelikeyinst;

import com.sap.security.core.server.likey.KeySystem;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

public class KeySystemImplStandAlone implements KeySystem {

    private static final int MS_HOST_CHARSET = 1;
    private static final int MS_SLIC_HWID_LENGTH = 100;
    
    private static final byte MS_GET_HWID       = 10;
    
    private static final byte MS_DUMP_PARAMS    = 3;
    private static final byte MS_DUMP_INFO      = 30;
    private static final byte MS_DUMP_VERSION   = 1;
    private static final byte MS_DUMP_BUFFER    = 2;
    
    private static final String MS_MSGNAME = "MSG_SERVER";

    private static final int MS_NAME_SIZ = 40;
    
	
	private String msHostProp = "ms.host";
	private String msPortProp = "ms.port";
	private String msHost;
    private int    msPort;
    private InetAddress msAddress;
    
	/**
	 * Holds only the latest reply body. readBody replaces it and msgLength on every request, and
	 * getHwId and getDumpInfo read it right afterwards.
	 */
	private byte msgBody[];
    private int msgLength = 0;
    private int msgOffset = 0;
    
	/**
	 * Keeps its earlier value when a later fetch fails, and is null until the first success.
	 */
	private String hardwareId;
    private String systemId;
    
    /**
     * File path taken from the system property. It is null when that property is not set, and init
     * reports that as failure.
     */
    private String propertyFile = "";
    
	/**
	 * Only records the file path; no file access or network lookup happens until init.
	 */
	public KeySystemImplStandAlone() {
		propertyFile = System.getProperty("propertyfile");
	}
	
	/**
	 * Prints a reason and returns false when the system property, ms.host or ms.port is missing,
	 * the file cannot be read, or the host cannot be resolved. A non-numeric port throws
	 * NumberFormatException instead.
	 */
	public boolean init() {
		System.out.println("KeySystemImpl: init()");
		Properties props = new Properties(); 
		if (propertyFile == null) {
			System.out.println("no system property propertyfile specified.");
			return false;
		}
		FileInputStream fis = null;
		try {
		    fis = new FileInputStream(propertyFile);
			props.load(fis);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// The stream is closed on success and on failure. An error while closing is ignored,
			// because by then the properties are either loaded or false is already being returned.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		
		msHost = props.getProperty(msHostProp);
		
		// Unlike KeySystemImpl, a missing host is a failure here rather than resolving to
		// loopback.
		if (msHost == null) {
			System.out.println("no property ms.host specified.");
			return false;
		}
		
		if(props.getProperty(msPortProp) != null) {
			msPort = Integer.parseInt(props.getProperty(msPortProp));
		} else {
			System.out.println("no property ms.port specified.");
			return false;
		}
		
	    try {
			msAddress = InetAddress.getByName(msHost);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return false;
		}
		
		System.out.println("KeySystemImpl: end init");
		return true;
	}

	/**
	 * Always returns one fixed product name.
	 */
	public Vector getSwProducts() {
		System.out.println("KeySystemImpl: begin getSwProducts()");
		Vector result = new Vector();
		result.add("J2EE-Engine");
		System.out.println("KeySystemImpl: end getSwProducts()");
		return result;
	}
	
	public String getBasisRelease() {
		System.out.println("KeySystemImpl: getBasisRelease()");
		return "6.30";
	}
	
	public String getCmdPrefix() {
		System.out.println("KeySystemImpl: getCmdPrefix()");
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.security.core.server.likey.KeySystem#getHwId()
	 */
	public String getHwId() {
		System.out.println("KeySystemImpl: begin getHwId()");

	    try {
			// Sends a four-byte request of the hardware-id command, two zero bytes and the charset
			// code; the header length set below matches it.
			Socket s = new Socket(msAddress,msPort); 
			OutputStream outStream = s.getOutputStream();
			InputStream inStream = s.getInputStream(); 
			
			byte sendBody[]= { MS_GET_HWID, 0, 0, MS_HOST_CHARSET };
	       	MessageHeader sendMsg = new MessageHeader();
	    	MessageHeader readMsg = new MessageHeader();
	       	sendMsg.initRequest(MS_MSGNAME,4);
	    	sendMsg.write(outStream,"MSCLIENT",sendBody,0,4);
	    	
	    	readMsg.read(inStream); 
	    	// An empty reply body gives an empty string.
	    	if(readMsg.totalLength.getInt() == 0) return "";
	    	readBody(inStream,readMsg.totalLength.getInt());
	    	int pos = 4;
	    	int max = msgLength;
	    
	    	// Reads a 100-byte field that follows the four-byte reply prefix and strips its
	    	// blanks.
	    	MSConnectionUtil.ComString hwIdCom = new MSConnectionUtil.ComString(MS_SLIC_HWID_LENGTH,msgBody,4);
		    hwIdCom.DeserializeDelBlanks();
	    	hardwareId = new String(hwIdCom.getString());
	       	inStream.close();
	    	outStream.close();
	    	s.close();	    	
	    }
	    catch (IOException e) {
	    	// hardwareId is left unchanged, so null is returned if no call has succeeded yet.
	    	e.printStackTrace();
	    }

	    System.out.println("KeySystemImpl: end getHwId() with return value " + hardwareId);
		return hardwareId; 
	}

	/* (non-Javadoc)
	 * @see com.sap.security.core.server.likey.KeySystem#getSystemId()
	 */
	public String getSystemId() {
		System.out.println("KeySystemImpl: begin getSystemId()");
		
		try {
			// Uses only the "System name" entry. An absent key gives an empty string, and an
			// IOException keeps the previous value.
			TreeMap map = getParams();
	 		if (map.get("System name") != null)
		 		systemId = new String((String) map.get("System name"));
			else
		 		systemId = new String("");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		System.out.println("KeySystemImpl: end getSystemId() with return value " + systemId); 
		return systemId;
	}
	
	/**
	 * A zero-length reply gives an empty map.
	 */
	private TreeMap getParams() throws IOException {
		System.out.println("KeySystemImpl: begin getParams()");
		TreeMap msParamMap = new TreeMap();

		MessageAnswer m = getDumpInfo(MS_DUMP_PARAMS);
     
		if(m == null) {
			 return msParamMap;
		}
		
		addBufferToProperties(msParamMap,'=',m.getMessage(),m.getOffset(),m.getLength());
		System.out.println("KeySystemImpl: begin getParams()with return value " + msParamMap);
		return msParamMap;
	}
	
	/**
	 * Sends a 16-byte dump request and wraps the whole reply body in a MessageAnswer, or returns
	 * null when the reply is empty.
	 */
	private MessageAnswer getDumpInfo(byte infoType) throws IOException {
		System.out.println("KeySystemImpl: begin getDumpInfo(byte)");
		Socket s = new Socket(msAddress,msPort); 
		OutputStream outStream = s.getOutputStream();
		InputStream inStream = s.getInputStream(); 
	   
		// create Message Request
		byte sendBody[] = new byte[16];
		MessageHeader sendMsg = new MessageHeader();
		MessageHeader readMsg = new MessageHeader();

		// do instantiation here!
	    sendBody[0] = MS_DUMP_INFO;
	    sendBody[1] = 0;
	    sendBody[2] = MS_DUMP_VERSION;
	    sendBody[3] = MS_HOST_CHARSET;
		// These wrappers address fixed offsets in sendBody: the destination byte at 4, a short at
		// 8 and the command short at 10.
		MSConnectionUtil.ComByte  dumpDest = new MSConnectionUtil.ComByte(sendBody, 4);
	    /*InfoParam*/                          new MSConnectionUtil.ComByteArray(3, sendBody, 5);
	    /*InfoLevel*/ 	                       new MSConnectionUtil.ComShort(sendBody, 8);
	    MSConnectionUtil.ComShort     command = new MSConnectionUtil.ComShort(sendBody, 10);
	                                           new MSConnectionUtil.ComString(MS_NAME_SIZ, sendBody, 12);
		//do set attributes here
		dumpDest.setByte((byte)(MS_DUMP_BUFFER));
		// The command short carries infoType; getParams passes MS_DUMP_PARAMS.
		command.setShort((short)(infoType));
		sendMsg.initRequest(MS_MSGNAME,4);
		sendMsg.write(outStream,"MSCLIENT",sendBody,0,16);
  	    	
		readMsg.read(inStream); 
		if(readMsg.totalLength.getInt() == 0) return null;
		readBody(inStream,readMsg.totalLength.getInt());
		inStream.close();
		outStream.close();
		s.close();
     	
		System.out.println("KeySystemImpl: begin getDumpInfo(byte) with return value " + new MessageAnswer(msgBody));
		return new MessageAnswer(msgBody); 
	}
	
	/**
	 * Splits the text on newlines. The key ends one character before the separator and the value
	 * starts two characters after it, so "System name = X" gives '=' at index 12, key "System
	 * name" and value "X". Lines without the separator are skipped, the map is cleared first, and
	 * the last duplicate key wins.
	 */
	private void addBufferToProperties(TreeMap map,char tokenChar,byte buffer[],int offset,int length) {
		System.out.println("KeySystemImpl: begin addBufferToProperties(TreeMap,char, byte[], int, int)");
		map.clear();
	  	if(length <= 0) return;
    
		String info = new String(buffer,offset,length);
		StringTokenizer infoTokenizer = new StringTokenizer(info,"\n");
	
	  	while(infoTokenizer.hasMoreTokens()) {
	    	String token = infoTokenizer.nextToken();
	    	int index;
	    	if((index = token.indexOf(tokenChar)) == -1) continue;
	    		String key   = token.substring(0, index - 1).trim();
	    		String value = token.substring(index + 2).trim();
	    		map.put(key,value);
		}
	  	System.out.println("KeySystemImpl: end addBufferToProperties(TreeMap,char, byte[], int, int)");
	}
	
	/**
	 * Repeats read until bodyLength bytes have arrived, because read may return fewer; for
	 * example, a 10-byte body can come in chunks of 6 and 4. An early end of stream raises
	 * EOFException.
	 */
	private void readBody(InputStream in,int bodyLength) throws IOException {
		System.out.println("KeySystemImpl: begin readBody(InputStream, int)");
		msgBody = new byte[bodyLength];
		msgLength = bodyLength;
		int length = bodyLength,offset = 0;
	    while(length > 0) {
	    	int received = in.read(msgBody,offset,length);
	    	if(received < 0) throw new EOFException();
	    	length -= received;
	    	offset += received;
	    }		
	    System.out.println("KeySystemImpl: end readBody(InputStream, int)");
	}
}
