/*
 * Classifies one line of IMAP server output as a continuation, an untagged or a tagged reply,
 * given the tag of the command it answers. It also records the status word, the response keyword,
 * any leading number and the remaining text. All of this happens in parseResponse, which the
 * two-argument constructor calls. Untagged lines with a number followed by EXISTS, RECENT, EXPUNGE
 * or FETCH are marked for folder notification, which IMAP4Store.notifyFolders checks when routing
 * responses.
 */
package com.sap.engine.services.javamail.library;

import java.util.HashSet;
import java.util.StringTokenizer;

/**
 * Holds an IMAP4 response and classifies it by a trivial parsing of the response text.
 */


public class IMAP4Response
{
	/**
	 * An empty tag means no line can be recognised as tagged.
	 */
	protected String tag="";
	protected String response = null;
    private boolean isPLUS=false;
    private boolean isTAGGED=false;
    private boolean isUNTAGGED=false;
    private boolean isOK=false;
    private boolean isBAD=false;
    private boolean isNO=false;
    private boolean isBYE=false;
 	private boolean isPREAUTH=false;  
 	private String message=null;
 	private String responseCommand=null;
 	private int responseNumber=-1; //if the reponse is used for folder notification this member contains the ammount
 	private boolean isForNotifyFolder=false;
 	
 	/**
 	 * Keywords that may follow the asterisk of an untagged line directly.
 	 */
 	private static HashSet xx = new HashSet();
 	/**
 	 * Response types that, after a number, mark the line for folder notification.
 	 */
 	private static HashSet xy = new HashSet();
 	
 	
 	
 	static {
 	  //response commands/keywords we extract from the text response
 	  xx.add("OK");xx.add("NO");xx.add("BAD");xx.add("PREAUTH");xx.add("BYE");xx.add("CAPABILITY");xx.add("LIST");xx.add("LSUB");xx.add("STATUS");xx.add("SEARCH");
 	  xx.add("FLAGS");
 	  
 	  //relevant commands for folder notification tiggering events
 	  xy.add("EXISTS");xy.add("RECENT");xy.add("EXPUNGE");xy.add("FETCH");
 	}
 	
	
	/**
	 * Leaves response null, so setResponse must run before parseResponse.
	 */
	public IMAP4Response()
	{
	}
	public IMAP4Response(String tmpTag, String resp)
	{
		tag=tmpTag;
		response=resp;
		parseResponse();
	}
	
	public String toString()
	{
		return response;
	}
	
	public void setResponse(String currentResponse)
	{
		response = currentResponse;
	}
	
	public String getTag()
	{
		return tag;
	}
	
	public String getResponseCommand() {
		return responseCommand;
	}
	
	public int getResponseNumber() {
		return responseNumber;
	}
	public boolean isOK()
	{
		return isOK;
	}
	public boolean isPLUS()
	{
		return isPLUS;
	}
	
	public boolean isTAGGED() {
		return isTAGGED;
	}
		
	public boolean isUNTAGGED() {
		return isUNTAGGED;
	}	
	
	public boolean isNO()
	{
		return isNO;
	}
	
	public boolean isBAD()
	{
		return isBAD;
	}
	
	public boolean isBYE()
	{
		return isBYE;
	}
	
	public boolean isPREAUTH()
	{
		return isPREAUTH;
	}	
	
	public void print()
	{
		System.out.println(toString());
	}
	
	// parses the response string
	public void parseResponse()
	{
		
		// The untagged branch below returns before the status checks, so this is the only place an
		// untagged BYE sets isBYE.
		if (response.startsWith("BYE") || response.startsWith("* BYE"))
			isBYE=true;
		
		// A lone plus sign, or one followed by whitespace, is a continuation request and nothing
		// else is parsed.
		if(response.startsWith("+") && (response.length()==1 || Character.isWhitespace(response.charAt(1))) )
		{
			isPLUS=true;
			return;
		}
		if (response.startsWith("* ")) {
			StringTokenizer st=new StringTokenizer(response);
		  // Tokens after the asterisk are tried in turn. A known keyword ends the search. In * 5
		  // EXISTS the number 5 is followed by a notification type, so the line is marked. In * X
		  // 3 the 3 after a non-number becomes responseNumber.
		  if (st.nextToken().startsWith("*")) {  
		    while (st.hasMoreElements()) {		      
				  responseCommand=st.nextToken();
				  if (xx.contains(responseCommand)) {
				    isUNTAGGED=true;				    
				    break;
				  } else {
				    //check fox notification related tokens			
			  		try {
			  	    responseNumber=Integer.parseInt(responseCommand);			  	    
			  	    if (st.hasMoreElements()) //check the possible response type identifier. For ex. "* 5 Exists"
			  	      responseCommand=st.nextToken();
			  	    else
			  	      responseCommand="";	
			  	      
			  	    if (xy.contains(responseCommand)) {
			  	      setForNotifyFolder(true);  
			  	      isUNTAGGED=true;
			  	      break;
			  	    }
			  	  }	catch (NumberFormatException ne) {
			  	    try {
			  	      if (st.hasMoreElements()) {
			  	        responseNumber=Integer.parseInt(st.nextToken());
			  	        isUNTAGGED=true;
			  	      }            
		  	        // The loop ends whether the token after a non-numeric word parses or there is
		  	        // none. Only an unparsable token logs the line and lets the loop continue.
		  	        break;
			  	    } catch (NumberFormatException ne2) {			  	    		
			  	      Log.logError(ne2,"UNKNOWN Response: "+response);
			  		}			  	  
			  	  }
				  } 			  
		    }    
		  } 
		  
		  try {
		    // Takes the text after the keyword's first occurrence plus one separator, so * OK
		    // [ALERT] x gives [ALERT] x. A line that ends at the keyword, such as * OK, runs past
		    // the end and yields an empty message.
		    message=response.substring(response.indexOf(responseCommand)+responseCommand.length()+1).trim();
		  } catch (StringIndexOutOfBoundsException e) {
		    message="";
		  }
		  
		  return;
		}	
		
		// For tag A1 and A1 OK LOGIN done, statusPos is 2 and msgPos is 5, giving status OK and
		// message LOGIN done. Lines of no recognised kind keep every kind flag false except a
		// possible BYE.
		if(tag.length()>0 && response.startsWith(tag))
		{
			isTAGGED=true;		
					
			//detect respone status value
			int statusPos=response.indexOf(" ",tag.length());
			int msgPos=-1;
		
			// With no space after the tag, both positions sit at the end, so status and message
			// are empty.
			if (statusPos==-1) {
				statusPos=response.length();
				msgPos=response.length();
			} else {
		    msgPos=response.indexOf(" ",statusPos+1);
		    
		    if (msgPos==-1) 
				  msgPos=response.length(); // the string has no message
			}

			message=response.substring(msgPos).trim();
			
			String status=response.substring(statusPos,msgPos).trim();		  			
			//assesing status
			if ("OK".equals(status))
				isOK=true;
			else if ("BAD".equals(status))
				isBAD=true;
			else if ("NO".equals(status))
				isNO=true;
			else if ("BYE".equals(status))
				isBYE=true;
			else if ("PREAUTH".equals(status))
				isPREAUTH=true;			
		}	  	   
	}
	
  public String getMessage() {
    return message;
  }    
  
  public boolean isForNotifyFolder() {
    return isForNotifyFolder;
  }
  
  public void setForNotifyFolder(boolean toNotifyFolder) {
    isForNotifyFolder = toNotifyFolder;
  }
  

}
