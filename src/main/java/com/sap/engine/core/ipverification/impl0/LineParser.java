package com.sap.engine.core.ipverification.impl0;

import com.sap.engine.core.ipverification.ResourceUtils;
import com.sap.tc.logging.Location;

import java.util.Vector;

/**
 * 
 * Parses the lines of the IP verification file. A line is either empty,
 * a comment starting with '#', or a rule of the form
 * 
 * 		allow | deny = host [/ mask] [, port [, protocol]]
 * 
 * with optional white-space between the parts. Parsing is case-insensitive.
 * 
 * The host has four segments separated by '.'; each segment is '*' (any value),
 * a number from 0 to 255, or a range of two such numbers separated by '-'.
 * 
 * The mask has four numbers from 0 to 255 separated by '.' and is applied to the
 * IP of each request before it is compared. Default is 255.255.255.255.
 * 
 * The port is '*', a number from 0 to 65535 or a range of two such numbers
 * separated by '-'. Default is all ports.
 * 
 * The protocol is one of: *, tcp, or udp. Default is both.
 * 
 * Example:
 * <br> "allow = 10-20.*.0-127.3-65 / 255.255.255.0, 50000-50020, tcp"
 * <br> "deny = *.*.*.*"
 */

final class LineParser {

	private static final String ALLOW = "allow", DENY = "deny", EQUALS = "=", STAR = "*", COMMA = ",", DOT = ".", MINUS = "-", BACK_SLASH = "/";
	private static final String TCP = "tcp", UDP = "udp";
	
	private int lineNo;
	private String line;
	private int index;
	/**
	 * These buffers are reused for every line and reset to their defaults after the '=' is parsed.
	 */
	private int[] startIP = new int[4], endIP = new int[4], mask = new int[4];
	private int startPort = 0, endPort = 0, protocol = 0;
	
	// 6 Vectors to hold IpItems after parsing
	private Vector denyBoth = null,
				   denyTcp = null,
				   denyUdp = null,
				   allowBoth = null,
				   allowTcp = null,
				   allowUdp = null;					   
					   
	private static final Location location = Location.getLocation(IpVerificationManagerImpl.class);

	
	protected LineParser() {
		lineNo = 0;
		// initialize collections
		denyBoth = new Vector();
		denyTcp = new Vector();
		denyUdp = new Vector();
		allowBoth = new Vector();
		allowTcp = new Vector();
		allowUdp = new Vector();
	}

	protected void parseLine(String l) throws IllegalArgumentException {

		// parsing is case-insensitive
		line = l.toLowerCase();
		
		// point to the first character
		index = 0;
		
		// line number
		lineNo++;
		
		// get spaces if any
		skipSpaces();
		
		// get out in case of no parseable information
		if (eoln()) return;
		// Only a '#' appearing as the first non-space character starts a comment.
		if (line.charAt(index) == '#') return;
		
		/*
		 * Get the first word. Accept only one word this time (next EQUALS expected).
		 */
		boolean allowDeny = false;
		// The check is a plain prefix match, so "allowed = ..." reads "allow" and then fails
		// because it expects '='.
		if (checkWord(ALLOW)) {
			allowDeny = true;
			skipWord(ALLOW);
		} else if (checkWord(DENY)) {
			allowDeny = false;
			skipWord(DENY);
		} else {
			generateException(ResourceUtils.getString(ResourceUtils.ALLOW_DENY_EXPECTED));
		}
		
		// get spaces if any
        skipSpaces();

		/*
		 * Next expected is the EQUALS word. 
		 */
        if (checkWord(EQUALS)) {
			skipWord(EQUALS);
		} else {
			generateException(ResourceUtils.getString(ResourceUtils.EQUALS_EXPECTED));
		}

		// get spaces if any
        skipSpaces();

        
		// set start IP to 0.0.0.0, end IP to 255.255.255.255 and mask to 255.255.255.255
		startIP[0] = startIP[1] = startIP[2] = startIP[3] = 0;
		// These are the defaults for a segment written as '*'.
		endIP[0] = endIP[1] = endIP[2] = endIP[3] = 255;
		mask[0] = mask[1] = mask[2] = mask[3] = 255;
		
		// default port range: all ports
		startPort = 0;
		endPort = 65535;
		
		// default protocol: both TCP and UDP
		protocol = 0;
		

		for (int i = 0; i < 4; i++) {
			if (i > 0) {
		        skipSpaces();
				if (checkWord(DOT)) {
					skipWord(DOT);					
				} else {
		   			generateException(ResourceUtils.getString(ResourceUtils.DOT_EXPECTED));
				}
			}
			
			// get spaces if any
	        skipSpaces();
			
			// first check STAR
			if (checkWord(STAR)) {
				skipWord(STAR);
			} else if (checkNumber()) {
				startIP[i] = skipNumber(0, 255);
				
				// get spaces if any
		        skipSpaces();
				
				// first check if there is a MINUS after the number, and after that another number to complete the range
				if (checkWord(MINUS)) {
					skipWord(MINUS);

					// now get spaces if any
			        skipSpaces();

					if (checkNumber()) {
						// The lower bound is the range start, so a reversed range such as 20-10 is
						// rejected.
						endIP[i] = skipNumber(startIP[i], 255);
					} else {
			   			generateException(ResourceUtils.getString(ResourceUtils.NUMBER_EXPECTED));
					}

				} else {

					endIP[i] = startIP[i];					

				}
				
				
			} else {
		   		generateException(ResourceUtils.getString(ResourceUtils.HOST_ITEM_EXPECTED));
			}

		}
		
		// get spaces if any
        skipSpaces();
        
        /*
         * Then we check if a mask description follows;
         * in case it does not, "255.255.255.255" is applied.
         */
		if (checkWord(BACK_SLASH)) {
			skipWord(BACK_SLASH);
			for (int i = 0; i < 4; i++) {
				if (i > 0) {
			        skipSpaces();
					if (checkWord(DOT)) {
						skipWord(DOT);
					} else {
			   			// When a mask dot is missing, this reports the comma-expected message.
			   			generateException(ResourceUtils.getString(ResourceUtils.COMMA_EXPECTED));
					}
				}

		        skipSpaces();
				if (checkNumber()) {
					// Any value from 0 to 255 is accepted, so a mask does not have to be
					// contiguous.
					mask[i] = skipNumber(0, 255);
				} else {
		   			generateException(ResourceUtils.getString(ResourceUtils.NUMBER_EXPECTED));
				}

			}			
		}

		
        skipSpaces();
       
        /*
         * Then we check if a port description follows;
         * in case it does not, ports 0-65535 and both TCP and UDP are applied.
         */
		
		if (checkWord(COMMA)) {
			skipWord(COMMA);

			// get spaces if any
	        skipSpaces();
			if (checkWord(STAR)) {
				skipWord(STAR);
				// keep the default port range
			} else if (checkNumber()) {
				startPort = skipNumber(0, 65535);
								
				// get spaces if any
		        skipSpaces();
				
				// first check MINUS, next number check
				if (checkWord(MINUS)) {
					skipWord(MINUS);

					// get spaces if any
			        skipSpaces();
					
					if (checkNumber()) {
						endPort = skipNumber(startPort, 65535);			
					} else {
			   			generateException(ResourceUtils.getString(ResourceUtils.NUMBER_EXPECTED));
					}

				} else {

					// if no second number, the range is the single port
					endPort = startPort;

				}

			} else {
	   			// When the port is missing after the comma, this reports the host-item-expected
	   			// message.
	   			generateException(ResourceUtils.getString(ResourceUtils.HOST_ITEM_EXPECTED));
			}

			// get spaces if any
	        skipSpaces();

			/* 
			 * the rest is optional so: if we get a comma next, 
			 * there should follow a TCP, UDP, or STAR description
			 */
			if (checkWord(COMMA)) {
				skipWord(COMMA);

				// get spaces if any 
			    skipSpaces();
				if (checkWord(STAR)) {
					skipWord(STAR);
					// A protocol can only be given after a port, so "host, tcp" fails at the port.
					protocol = 0; // star - both protocols
				} else if (checkWord(TCP)) {
					skipWord(TCP);
					protocol = 1; // TCP only
				} else if (checkWord(UDP)) {
					skipWord(UDP);
					protocol = 2; // UDP only
				} else {
		   			generateException(ResourceUtils.getString(ResourceUtils.PROTOCOL_ITEM_EXPECTED));
				}
			}

		}
	
		// get spaces if any
        skipSpaces();

        // Is this line still having information that is not parsed?
        if (!eoln()) {
   			// Anything left on the line after the rule, including a trailing '#' comment, is an
   			// error.
   			generateException(ResourceUtils.getString(ResourceUtils.UNEXPECTED_EOLN));
        }
       
        /*
         * Now create the IpItem from the parsed line information;
         * each long holds the port in bits 32-47 and the IP octets in bits 0-31.
         */
        
        long lstartIP = IpVerificationManagerImpl.makeLong(startIP, startPort);
        long lendIP = IpVerificationManagerImpl.makeLong(endIP, endPort);
        // The mask carries port 0, but IpItem ignores the mask's upper bits.
        long lmask = IpVerificationManagerImpl.makeLong(mask, 0);
        
		IpItem item = new IpItem(lstartIP, lendIP, lmask);
		// Each rule goes into exactly one list, chosen by protocol and by allow or deny.
		switch(protocol) {
			case 0:
				if (allowDeny) allowBoth.addElement(item);
				else denyBoth.addElement(item);
				break;
		    case 1:
				if (allowDeny) allowTcp.addElement(item);
				else denyTcp.addElement(item);
				break;
		    case 2:
				if (allowDeny) allowUdp.addElement(item);
				else denyUdp.addElement(item);
				break;
		}		
        
	}

	private void skipSpaces() {
		while (!eoln() && Character.isWhitespace(line.charAt(index)))
			index++;
	}

	private boolean eoln() {
		return index >= line.length();
	}
	
	private boolean checkWord(String word) {
		try {
			// Near the end of the line substring throws; this logs a warning and returns false
			// instead of failing.
			return word.equals(line.substring(index, index + word.length()));
		} catch(IndexOutOfBoundsException iex) {
			location.warningT(ResourceUtils.formatString(ResourceUtils.ERROR_CHECKING_FOR_WORD, new Object[] {word, iex.getMessage()}));
			return false;
		}
	}
	
	private void skipWord(String word) {			
		index += word.length();
	}
	
	private boolean checkNumber() {
		return (!eoln() && Character.isDigit(line.charAt(index)));
	}
	
	private int skipNumber(int l, int r) throws IllegalArgumentException {
		int save = index;		
		while (checkNumber()) {			
			index++;
		}
		
		// check if number fits with the range of acceptable values
		int number = Integer.parseInt(line.substring(save, index));
		if (number < l || number > r) {
			// The index is reset so the reported column points at the start of the number.
			index = save;
			generateException(ResourceUtils.formatString(ResourceUtils.NOT_IN_RANGE, new Object[] { new Integer(l), new Integer(r)}));
		}
		return number;
	}	

	private void generateException(String msg) throws IllegalArgumentException {
		// The column is 1-based, so index 0 is reported as column 1.
		throw new IllegalArgumentException(msg + ResourceUtils.formatString(ResourceUtils.LINE_COLUMN, new Object[] { new Integer(lineNo), new Integer(index + 1)}));
	}
	
	/**
	 * 
	 * Generates 6 arrays of IpItem objects
	 * 
	 * @return an array of IpItem arrays with indices set as following:
	 * <br> res[0] - denyBoth   
	 * <br> res[1] - denyTcp    
	 * <br> res[2] - denyUdp    
	 * <br> res[3] - allowBoth  
	 * <br> res[4] - allowTcp   
	 * <br> res[5] - allowUdp 
	 * 
	 */
	protected IpItem[][] generArrays() {
		IpItem[][] res = new IpItem[6][];

		res[0] = generArray(denyBoth);
		res[1] = generArray(denyTcp);
		res[2] = generArray(denyUdp);
		res[3] = generArray(allowBoth);
		res[4] = generArray(allowTcp);
		res[5] = generArray(allowUdp);

		return res;
	}
		
	private IpItem[] generArray(Vector v) {
		// The Vectors stay intact, so calling this again returns the same rules.
		IpItem[] res = new IpItem[v.size()];
		for (int i = 0; i < v.size(); i++) {
			res[i] = (IpItem) v.elementAt(i);
		}	
		return res;
	}
}
