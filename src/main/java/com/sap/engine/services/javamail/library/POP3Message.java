package com.sap.engine.services.javamail.library;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

/**
 * One message of the POP3 INBOX. Its headers and content are fetched with RETR the first time
 * the content stream is asked for.
 */
public class POP3Message extends MimeMessage {

	private POP3Connection pop = null;

	public POP3Message(POP3Folder folder, int msgnum, POP3Connection pop) {
		super(folder, msgnum);
		this.pop = pop;
	}

	protected synchronized InputStream getContentStream() throws MessagingException {
		if(this.content == null) {
			this.parse(new ByteArrayInputStream(this.pop.readMessage(this.msgnum).getBytes()));
		}
		return super.getContentStream();
	}

}
