package com.sap.engine.services.javamail.library;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.services.javamail.exception.JavaMailMessagingException;

import java.io.InputStream;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.SendFailedException;
import javax.mail.Service;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.mail.event.TransportEvent;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimePart;

/** 
 * This is the Simple Mail Transport Protocol class that implements the Transport abstract class.
 * The SMTP protocol is implemented over TCP/IP. Default port is 25, but another port can be used.
 * It uses the class SMTPConnection for sending and receiving mail.
 */

public class SMTPTransport extends Transport {
 
	
  public static ApplicationServiceContext sc = null;
  private Address[] invalidAddr = null;
  private Address[] validSentAddr = null;
  private Address[] validUnsentAddr = null;
  private String host = null;
  private String user = null;
  private String password = null;
  private boolean hasValidUnsent = false;
  private boolean hasValidSent = false;
  private boolean hasInvalid = false;
  private int port = 25;
  	
  
  public SMTPTransport(Session session, URLName urlName) {
   	super(session, urlName);
  }

  /**
   * Only MimeMessage instances with a non-empty recipient list are accepted. Listeners are
   * notified once with the per-recipient outcome.
   */
  public void sendMessage(Message msg, Address[] addresses) throws MessagingException {
  	InternetAddress [] ia  = new InternetAddress[1];
  	String [] destArr = null;
	String errorMessage, repplyAddr = null;
	String senderHostAdd = null;
	SMTPConnection smtp = null;
	
	if (!(msg instanceof MimeMessage)){
	  errorMessage = "Cannot send SMTP message to list of addresses. SMTP can only send RFC822 messages. ";
	  Log.logError(errorMessage);
	  throw new JavaMailMessagingException("javamail_0042", new Object[]{errorMessage});
	}

	if (addresses == null || addresses.length == 0){
	  errorMessage = "Cannot send SMTP message to list of addresses, because it's empty. ";
	  Log.logError(errorMessage);
	  throw new JavaMailMessagingException("javamail_0042", new Object[]{errorMessage});
	}

	destArr = internetAddrToString(addresses);
	if (destArr == null || destArr.length == 0){
	  errorMessage = "Cannot send SMTP message to list of addresses, because it's null. ";
	  Log.logError(errorMessage);
	  throw new JavaMailMessagingException("javamail_0042", new Object[]{errorMessage});
	}

	if (msg.getFrom()!= null){
      // Only the first From address is used as the reply address. It must be an InternetAddress,
      // or the cast fails.
      ia[0] = (InternetAddress)msg.getFrom()[0];
      repplyAddr = ia[0].getAddress(); 
	} else {
	  // With no From header, an empty reply address is passed on.
	  repplyAddr = "";
	}	

	// The static context must be set through setServiceContext before any send. The host name of
	// the current cluster participant becomes the sender host.
	InetAddress addr = ((ClusterContext)sc.getClusterContext()).getClusterMonitor().getCurrentParticipant().getAddress();
	if (addr == null){
	  errorMessage = "Cannot send SMTP message to list of addresses, because unknown localhost name.";
	  Log.logError(errorMessage);
      senderHostAdd = "JavaMail";
	} else {
	  senderHostAdd = addr.getHostName().toString();
	}
    
	int ind = senderHostAdd.indexOf("/");

    if (ind > -1){
      senderHostAdd = senderHostAdd.substring(ind+1);	
    }
	
	
	
	smtp = new SMTPConnection(sc);
	// The first destination goes through setAll and the rest through setReceiver. This keeps
	// destArr in the same order as addresses, which checkValidAddresses relies on.
	smtp.setAll(host,port,senderHostAdd,msg, destArr[0], repplyAddr);
	for(int i = 1; i < destArr.length; i++){
	  smtp.setReceiver(destArr[i]);
	}
	
	try{
	  smtp.send();
	} catch(Exception e) {
		// Any failure during the send is wrapped together with host:port, so the caller can see
		// which server was tried.
		throw new JavaMailMessagingException("javamail_0033", new Object[]{host+":"+port,"SMTP"}, e);
	}

	checkValidAddresses( smtp.getRcptToReplies(), addresses); 

	
	// A message counts as delivered only if at least one recipient got a 250 or 251 reply. Any invalid or
	// unsent recipient turns that into a partial delivery.
	if (!hasValidSent){
      notifyTransportListeners(TransportEvent.MESSAGE_NOT_DELIVERED, validSentAddr, validUnsentAddr, invalidAddr, msg);
	} else {
	  if (hasInvalid || hasValidUnsent){
        notifyTransportListeners(TransportEvent.MESSAGE_PARTIALLY_DELIVERED, validSentAddr, validUnsentAddr, invalidAddr, msg);
      } else {
        notifyTransportListeners(TransportEvent.MESSAGE_DELIVERED, validSentAddr, validUnsentAddr, invalidAddr, msg);
      } 
  	}
  }

  ///////- APPLICATION SERVICE CONTEXT METHODS -///////

  public static void setServiceContext(ApplicationServiceContext ctx) {
    sc = ctx;
  }

  protected boolean protocolConnect(String hostName, int portNum, String userName, String pwd) throws MessagingException{
  	String prop = null;
  	
    // A port of -1 means none was given, so port 25 is used.
    if (portNum == -1) {
   	  port = 25;
	} else {
	  port = portNum;
	}
	
	// The host is taken from the argument, then the "mail.host" property, and finally "localhost".
	if (hostName == null || hostName.length() == 0){
 	  prop = session.getProperty("mail.host");
	  if (prop == null) {
	    host = "localhost";
	  } else {
	    host = prop;
	  }
	} else {
	  host = hostName;
	}

	if (userName == null || userName.length() == 0){
	  prop = session.getProperty("mail.user");
	  userName = prop;
	} else {
	  user = userName;
	}
	
	password = pwd;

	return true;
  }

  /**
   * Converts the given MimeMessage to String.
   * @param part MimeMessage to be converted in String.
   * @return Converted MimeMessage to String. Return null if exception has raised.
   */
  private String convertMimeMsgToStr(MimePart part){
	String answer = new String("");
	String content = new String("");
	InputStream in = null;
	Object obj = null;
	BodyPart bp = null;
	Multipart multipart = null;

	try {
      // first headers
	  Enumeration e = part.getAllHeaderLines();
	  while (e.hasMoreElements()){
		answer += (String) e.nextElement() + "\r\n";
	  }

      // A blank line separates the headers from the content, as RFC822 requires.
      answer += "\r\n"; //white line between headers and content

	  obj = part.getContent();

	  if (obj instanceof String){ //it's simple message without attachment
        content = (String)obj; 
	  } else 

      if (obj instanceof Multipart){ //it's multipart 
		multipart = (Multipart)obj;
		int count = multipart.getCount();

		// Each body part is converted recursively, headers included, and the results are appended
		// in order.
		for (int i = 0; i < count; i++){
          bp = multipart.getBodyPart(i);
		  content += convertMimeMsgToStr((MimePart)bp);
		}
	  } else { //it's some object that's doesn't have content type but uses InputStream
		in = (InputStream)obj;
		int read = 0;
		// Each byte read becomes one char, so multi-byte text is not decoded.
		while ((read = in.read()) != -1){
		  content += ((char)read);
		}
	  }
	} catch (Exception e){
      // Any failure while reading headers or content yields null instead of a partial string.
      return null;
	}	

	answer += content;
	
	return answer;	  
  }

  private void checkValidAddresses(Vector respones, Address [] addr){
	SendFailedException invalidException = null;
	SendFailedException unsentException = null;
	Vector validSentVector = new Vector();
	Vector invalidVector = new Vector();
	Vector validUnsentVector = new Vector();
	int value = -1;
	int valueGeneral = -1;

	int size = respones.size();

	// The results are cleared on every call. An array stays null when its list is empty, and
	// listeners receive that null.
	validSentAddr = null;
	validUnsentAddr = null;
	invalidAddr = null;
	hasValidSent = false;
	hasValidUnsent = false;
	hasInvalid = false;

	for (int i = 0; i < size; i++){
	  // The first three characters of each reply are read as the SMTP reply code. Reply i is
	  // matched to addr[i] by position, so replies must come back in the same order as the
	  // recipients were given.
	  value = Integer.parseInt(((String)respones.elementAt(i)).substring(0,3));
	  valueGeneral = Integer.parseInt(((String)respones.elementAt(i)).substring(0,1));
	
	  // Only 250, 251, 553 and 552 are classified. Any other code leaves that address out of all
	  // three lists.
	  switch (value) {
 	   case 250: // Requested mail action okay, completed
 	   case 251: // User not local; will forward 
 		hasValidSent = true;
 		validSentVector.addElement(addr[i]);
 		break;
 	   case 553: // Requested action not taken: mailbox name not allowed.
 		hasInvalid = true;
 		invalidVector.addElement(addr[i]);
		invalidException = new SendFailedException(((String)respones.elementAt(i)).substring(3));
 		break;
 	   case 552: // Requested mail action aborted: exceeded storage allocation.
 		hasValidUnsent = true;
 		validUnsentVector.addElement(addr[i]);
		unsentException = new SendFailedException(((String)respones.elementAt(i)).substring(3));
 		break;
      }
	}

	if (hasInvalid){
	  invalidAddr = new Address[invalidVector.size()];
	  for (int i = 0; i < invalidVector.size(); i++){
 		invalidAddr[i] = (Address)invalidVector.elementAt(i);
	  }
	}

	if (hasValidUnsent){
	  validUnsentAddr = new Address[validUnsentVector.size()];
	  for (int i = 0; i < validUnsentVector.size(); i++){
		validUnsentAddr[i] = (Address)validUnsentVector.elementAt(i);
	  }
	}

	if (hasValidSent){
	  validSentAddr = new Address[validSentVector.size()];
	  for (int i = 0; i < validSentVector.size(); i++){
	    validSentAddr[i] = (Address)validSentVector.elementAt(i);
	  }
	}
  }

  /**
   * Converts array of Address to array of String
   * @param addr array of Address to convert
   * @return array of String converted from addr
   */
  private String[] internetAddrToString(Address[] addr){
    String[] answer = new String[addr.length];
	
	for (int i = 0; i < answer.length; i++){
	  // Each element must be an InternetAddress; any other Address type throws ClassCastException.
	  // The result keeps the input order.
	  answer[i] = ((InternetAddress)addr[i]).getAddress();
	}
	return answer;
  }
}
