/*
 * Represents one message of an IMAP folder whose flags, headers and body are fetched lazily over
 * an IMAP4Connection. Flags are read by a FLAGS fetch on every call. They are written with a STORE
 * +FLAGS command after the inherited local flags are updated. Every header accessor calls
 * loadHeaders first. That method parses headers from already fetched message text or, when nothing
 * has been fetched, calls getContentStream, which fetches the whole message once, caches it in
 * content and msgStr, and parses the headers as a side effect; both run under the message's own
 * monitor.
 */
package com.sap.engine.services.javamail.library;

import com.sap.engine.services.javamail.exception.JavaMailMessagingException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.mail.Flags;
import javax.mail.Flags.Flag;
import javax.mail.MessagingException;
import javax.mail.internet.InternetHeaders;
import javax.mail.internet.MimeMessage;

public class IMAP4Message extends MimeMessage {
  /**
   * Byte length of the header section, or -1 until headers are parsed. loadHeaders sets it to the
   * header text alone; getContentStream sets it from how many bytes were consumed before the body.
   */
  public int hdrSize=-1;
  /**
   * Connection that carries the FETCH and STORE commands for this message, supplied by the
   * constructor.
   */
  private IMAP4Connection imap=null;
  /**
   * Raw text from the last fetch. It stays empty until getContentStream runs, so getHeaderFromMsg
   * finds no header end in it before then.
   */
  private String msgStr=new String("");
  
  public boolean markedForExpunge=false;
  
  /**
   * msgNr becomes the inherited msgnum, which is sent as the message number in every FETCH and
   * STORE.
   */
  public IMAP4Message(IMAP4Folder folder,int msgNr, IMAP4Connection imap)  throws MessagingException {
    super(folder,msgNr);
    this.imap = imap;
  }


  /**
   * Asks the server on each call instead of using the inherited local flags, and parses only the
   * first element of the fetch reply.
   */
  public Flags getFlags() throws MessagingException {
         StringTokenizer tk = null;
         String flagStr=null;
         String resp=null;
         String fl=null;
         Flags fg = new Flags();
        //getting the flags string
        Vector vec=imap.fetchCommand(String.valueOf(msgnum),"FLAGS");
        resp=(String)vec.elementAt(0);
        
        try {
          // Drops the first seven characters and the last one of the reply. A reply too short for
          // that throws here and leaves an empty string, which gives an empty Flags.
          flagStr=resp.substring(7,resp.length()-1);
        } catch (Exception e) {
          flagStr="";
        }
        
        //parsing the flags string
        tk=new StringTokenizer(flagStr,"\\");
        while (tk.hasMoreTokens()) {
          fl=tk.nextToken().trim();
          
          if (fl.equalsIgnoreCase("DELETED"))
               fg.add(Flag.DELETED);
          else
          if (fl.equalsIgnoreCase("ANSWERED"))
               fg.add(Flag.ANSWERED);
          else
          if (fl.equalsIgnoreCase("DRAFT"))
               fg.add(Flag.DRAFT);
          else
          if (fl.equalsIgnoreCase("FLAGGED"))
               fg.add(Flag.FLAGGED);
          else
          if (fl.equalsIgnoreCase("RECENT"))
               fg.add(Flag.RECENT);
          else
          if (fl.equalsIgnoreCase("USER"))
               fg.add(Flag.USER);
          else
          if (fl.equalsIgnoreCase("SEEN"))
               fg.add(Flag.SEEN);
          
           
        }
        
        
        return fg;
 }  
    
  /**
   * Reads the server's current flags, so each call costs a FETCH round trip.
   */
  public synchronized boolean isSet(Flag flag) throws MessagingException {
        Flags fl=getFlags();        
        return fl.contains(flag);
  }

 /**
  * Updates the inherited local flags and, when set is true, also adds the same flags on the
  * server; when set is false only the local copy changes.
  */
 public void setFlags(Flags flags, boolean set) throws MessagingException {
       Flags oldFlags = null;
       String strFlags = new String("");
       
       // A read-only folder rejects the change before either copy is touched; the error is logged
       // and then thrown.
       if (folder.getMode() == folder.READ_ONLY) {
         String err="Cannot set flags to message, because folder is read-only.";
         Log.logError(err);
         throw new JavaMailMessagingException("javamail_0015", new Object[] {"Cannot set flags to message. The"});
       }
    
       oldFlags = (Flags)super.flags.clone();
    
       super.setFlags(flags, set);
    
       //TODO: if we have to clear the flags...
       if (set) {
    	    // Each flag present in flags is appended as a backslash name, in this fixed order
    	    // whatever the order in which flags was built.
    	    if (flags.contains(Flag.DELETED))  
              strFlags+="\\DELETED";
    	    if (flags.contains(Flag.ANSWERED))
    	      strFlags+="\\ANSWERED";
    	    if (flags.contains(Flag.DRAFT))
            strFlags+="\\DRAFT";
      	  if (flags.contains(Flag.FLAGGED))
      	    strFlags+="\\FLAGGED";
      	  if (flags.contains(Flag.RECENT))
      	    strFlags+="\\RECENT";    	    
      	  if (flags.contains(Flag.SEEN))
      	    strFlags+="\\SEEN";    	    
      	  if (flags.contains(Flag.USER))
      	    strFlags+="\\USER";    	    
      	  
      	  // For DELETED and SEEN this gives "(\DELETED \SEEN)", the flags separated by a space.
      	  strFlags="("+strFlags.replace("\\", " \\").trim()+")";    	
      	    
    	    // The message number is the sequence set, and +FLAGS adds to what the server holds
    	    // without removing its other flags.
    	    imap.storeCommand(String.valueOf(msgnum),"+FLAGS "+strFlags);  
       }
}

 /**
  * @see javax.mail.internet.InternetHeaders#getHeader
  */
  public String[] getHeader(String name) throws MessagingException {
	  // Headers are parsed on first use, and each header accessor below makes the same check
	  // before delegating to the parsed InternetHeaders.
	  if (headers == null)
	        loadHeaders();
	  return headers.getHeader(name);
  }

	@Override
	public String getHeader(String name, String delimiter) throws MessagingException {
		if (headers == null) {
        loadHeaders();
      }
  	  return headers.getHeader(name, delimiter);
	}

	 public Enumeration getAllHeaders() throws MessagingException {
	        if (headers == null)
	            loadHeaders();
	        return headers.getAllHeaders();
	    }

	   public Enumeration getMatchingHeaders(String[] names)
	    throws MessagingException {
	        if (headers == null)
	            loadHeaders();
	        return headers.getMatchingHeaders(names);
	    }

	    public Enumeration getNonMatchingHeaders(String[] names)
	    throws MessagingException {
	        if (headers == null)
	            loadHeaders();
	        return headers.getNonMatchingHeaders(names);
	    }

	    public Enumeration getAllHeaderLines() throws MessagingException {
	        if (headers == null)
	            loadHeaders();
	        return headers.getAllHeaderLines();
	    }

	    public Enumeration getMatchingHeaderLines(String[] names)
	    throws MessagingException {
	        if (headers == null)
	            loadHeaders();
	        return headers.getMatchingHeaderLines(names);
	    }

	    public Enumeration getNonMatchingHeaderLines(String[] names)
	    throws MessagingException {
	        if (headers == null)
	            loadHeaders();
	        return headers.getNonMatchingHeaderLines(names);
	    }


    /**
     * The null check is repeated inside the lock because another thread may have filled headers
     * after a caller's own test, so headers are built at most once.
     */
    public void loadHeaders() throws MessagingException {
    	ByteArrayInputStream hdrStream = null;
    	InputStream _inputstream = null;
    	byte[] hdrBytes=null;
        
    	try {
    		synchronized (this) {    			
              // if another thread just did this, return without doing
              // anything.
	            if (headers != null)
	                return;     
	             
              // Takes only the part of msgStr before the first blank line, or null while nothing
              // has been fetched.
              hdrBytes = getHeaderFromMsg(msgStr);
              
	              // With no fetched text, opening the content stream fetches the message and
	              // parses the headers itself, so the stream is closed at once.
	              if (hdrBytes==null) {
	                // fetching the content also loads the headers
	                _inputstream=getContentStream();
	                _inputstream.close();
	                return;
	              }
               
              hdrStream = new ByteArrayInputStream(hdrBytes);
              headers = new InternetHeaders(hdrStream);
              hdrSize=hdrBytes.length;
	         }
    	}
    	catch (IOException ioe) {
    		// Only I/O errors are wrapped here; a MessagingException from the fetch passes through
    		// unchanged.
    		throw new JavaMailMessagingException("javamail_0024", ioe);
    	}
    }
    
    public Object getContent() throws IOException, MessagingException {
    	return super.getContent();
    }
  
    /**
     * Returns the body as a stream over the cached bytes. The full message is fetched at most once
     * per instance while content stays set.
     */
    @Override
    protected InputStream getContentStream() throws MessagingException {
      ByteArrayInputStream byteInpStream=null;
      ByteArrayInputStream hdrStream=null;
      Vector vec=null;
      byte by=0;
      int i=0,len=0;
        
        synchronized (this) {        	
            if (null == content) {
                // The first element of the reply is taken as the whole message text; a null reply
                // leaves content null.
                vec=imap.fetchCommand(String.valueOf(msgnum), "RFC822.PEEK");
                if (null != vec) {
                    msgStr = (String)vec.elementAt(0);                    
                    content = msgStr.getBytes();
                }
            }
            // A missing reply is treated as the message no longer existing, so it is marked
            // expunged before the error is thrown.
            if (null == content) {
                expunged = true;
                throw new JavaMailMessagingException("javamail_0025");
            }

            // InternetHeaders reads the header lines from this stream and leaves it where it
            // stopped. That same stream is returned as the body, and hdrSize counts the bytes it
            // consumed.
            if (headers == null){
              //the headers are not loaded yet. Load them too                            
              hdrStream = new ByteArrayInputStream(content);
              headers = new InternetHeaders(hdrStream);
              hdrSize=content.length-hdrStream.available();              
              byteInpStream=hdrStream;
            }  
            else {
              //the headers are already loaded. Remove them from the message text.
              do {
                  // Scans line by line, accepting LF, CR or CRLF endings, until an empty line or
                  // the end of content, leaving i just past the blank line. For A: b, CRLF, CRLF,
                  // body, the first line has length 4 and ends at i=6, and the empty one ends at
                  // i=8, so the stream starts at body.
                  len=0;
                  while (i < content.length) {
                      by = content[i++];
                      if (by=='\n')
                        break;
                      else
                      if (by=='\r') {
                        if (i<content.length && content[i]=='\n') //skip the '\n' of a '\r\n' pair
                            i++;
                        
                        break;  
                      } else    
                      len++;
                  }                    
              } while ( (i< content.length) && (len != 0) );
              
              hdrSize=i;
              
              //initialize a stream starting from the first char after the headers end
              //and ending with the last char of the content array
              byteInpStream=new ByteArrayInputStream(content,hdrSize,content.length-hdrSize); 
            }   
                           
            return byteInpStream;
        }
      
    }
  
  	/**
  	 * Returns the bytes before the first blank line, preferring a CRLF blank line over a bare LF
  	 * one. For A: b, CRLF, CRLF, x, the CRLF match is at index 4, so the result is A: b.
  	 */
  	private byte[] getHeaderFromMsg(String msgStr){
  	  int ind1=msgStr.indexOf("\r\n\r\n");  
  	  int ind2=msgStr.indexOf("\n\n");
  	  
      // a CRLF blank line takes precedence over a bare LF one
      if (ind1>0)
  	    ind2=ind1;

      // no header end found (e.g. the message is not fetched yet)
      if (ind2<0)
        return null;
        
        return msgStr.substring(0,ind2).getBytes();
  	}
  	
  	
  	/**
  	 * Raw message text from the last fetch, or an empty string before any fetch.
  	 */
  	public String getMsgStr() {
  	  return msgStr;
  	}
  	
  
}
