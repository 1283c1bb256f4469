/*
 * Provides an IMAP store that creates a new folder object for each lookup and keeps one lazily
 * created IMAP4Connection per store. Connecting resolves a host and hands login to that
 * connection. Folders register for notification. notifyFolders walks a batch of server responses,
 * forwarding notification responses to registered folders, turning OK texts into store events and
 * disconnecting on BYE.
 */
package com.sap.engine.services.javamail.library;

import com.sap.engine.frame.ApplicationServiceContext;

import java.util.Vector;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Service;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.URLName;
import javax.mail.event.StoreEvent;

/**
 * The IMAP4 implementation of class Store.
 */

public class IMAP4Store extends Store
{
    /**
     * Static, so the context given to any store is used by connections created in every store;
     * setServiceContext ignores null and never clears it.
     */
    public static ApplicationServiceContext sc=null;
		
    private IMAP4Connection imap=null; 
    /**
     * Created on first registration; a folder registered twice is notified twice.
     */
    private Vector foldersToNotify=null;

  public IMAP4Store(Session session, URLName urlname) 
  {
        super(session, urlname);
  }
  
  public Folder getDefaultFolder() throws MessagingException  
  {
      return new IMAP4DefaultFolder(this);
  }
  
  public Folder getFolder(URLName url) throws MessagingException 
  {			      
      return getFolder(url.getFile());
  }
  
  public Folder getFolder(String s) throws MessagingException
  {
    return new IMAP4Folder(this,s);
  }

	/**
	 * Synchronized so concurrent callers share one connection, built with the static context as it
	 * stands at the first call.
	 */
	public synchronized IMAP4Connection getConnection() throws MessagingException {

  	if (imap == null)
  		imap = new IMAP4Connection(sc, this);

  	return imap;
	}
	 
	public void close() throws MessagingException {
		super.close();
		// LOGOUT is sent after the inherited close has run; getConnection creates a connection
		// here if none exists yet.
		getConnection().logoutCommand();
	}
	  
  public void setServiceContext(ApplicationServiceContext sc)
  {
		if(sc != null) {			
			IMAP4Store.sc = sc;
		}
  }
  
  protected boolean protocolConnect(String host, int port, String user, String password) throws MessagingException {
  	  // The host falls back to the mail.host session property and then to localhost; port, user
  	  // and password pass on unchanged.
  	  if (host == null) {
  	  	host = session.getProperty("mail.host");
      }
  
  	  if (host == null) {
  	  	host = "localhost";
      }
      
      IMAP4Connection conn = getConnection();
      return conn.connect(host, port, user, password);     
  }
  
  public void addFolderToNotify(IMAP4Folder folder) {
    if (foldersToNotify == null)
        foldersToNotify=new Vector();
    foldersToNotify.add(folder);
  }
  
    public void notifyFolders(IMAP4Response[] resp) throws MessagingException  {
    for (int i=0;i<resp.length;i++) {
      if (foldersToNotify!=null)
        for (int j=0;j<foldersToNotify.size();j++) {
          
          // Each notification response goes to every registered folder.
          if (resp[i].isForNotifyFolder())
            ((IMAP4Folder)foldersToNotify.elementAt(j)).notifyFolder(resp[i]);
        }  
        
        if (resp[i].isBYE()) { //the server has forced us to disconnect
          if (super.isConnected()) {
            // The superclass close is called first so the isConnected check does not repeat;
            // LOGOUT is then sent.
            super.close();
            getConnection().logoutCommand();
          }
            
          // Responses after a BYE in the same batch are not processed.
          return;
        }
          
        if (resp[i].isOK()) {
          String txt=resp[i].getMessage();
          // An OK whose text contains ALERT anywhere becomes an ALERT event; any other OK text
          // becomes a NOTICE.
          if (txt.indexOf("ALERT")>-1) {
            notifyStoreListeners(StoreEvent.ALERT, txt);
          } else
            notifyStoreListeners(StoreEvent.NOTICE, txt);          
        }
    }
  }

}
