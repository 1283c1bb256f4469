/*
 * Remote client view of a mail-sending bean: a client sets the host, sender, recipient, subject,
 * message lines and attachment file name through setters, then calls send. Every method is a
 * remote call and can throw RemoteException.
 */
package com.sap.engine.examples.ejb.javamail;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface SendMail extends EJBObject, Remote {

    public String getHost() throws RemoteException;

    public String getFrom() throws RemoteException;

    public String getTo() throws RemoteException;

    public String getSubject() throws RemoteException;

    public String[] getMessages() throws RemoteException;

	public String getAttachedFileName() throws RemoteException;

    public void setHost(String host) throws RemoteException;

    public void setFrom(String from) throws RemoteException;

    public void setTo(String to) throws RemoteException;

    public void setSubject(String Subject) throws RemoteException;

    public void setMessages(String[] messages) throws RemoteException;

	public void setAttachedFileName(String fileName) throws RemoteException;

    /**
     * Besides remote failures, send can report a mail failure as the checked SendMailException.
     */
    public void send() throws RemoteException, SendMailException;
}
