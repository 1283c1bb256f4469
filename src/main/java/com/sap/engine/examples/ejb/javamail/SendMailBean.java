package com.sap.engine.examples.ejb.javamail;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * The stateful session bean behind SendMailHome and SendMail: it keeps the fields the client sets
 * and send() mails them over SMTP through the host set, the message lines as the text and the file
 * named (if any) as an attachment. The JVM's mail settings (mail.smtp.port, ...) are the defaults
 * of its session.
 */
public class SendMailBean implements SessionBean {

  private String host;
  private String from;
  private String to;
  private String subject;
  private String[] messages;
  private String attachedFileName;

  public void ejbCreate() {
  }

  public String getHost() {
    return host;
  }

  public String getFrom() {
    return from;
  }

  public String getTo() {
    return to;
  }

  public String getSubject() {
    return subject;
  }

  public String[] getMessages() {
    return messages;
  }

  public String getAttachedFileName() {
    return attachedFileName;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public void setFrom(String from) {
    this.from = from;
  }

  public void setTo(String to) {
    this.to = to;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public void setMessages(String[] messages) {
    this.messages = messages;
  }

  public void setAttachedFileName(String fileName) {
    this.attachedFileName = fileName;
  }

  /**
   * Mails the fields set; a message the mail system refuses (no host reached, an address it does
   * not take, an attachment it cannot read) gives SendMailException with its reason.
   */
  public void send() throws SendMailException {
    Properties props = new Properties(System.getProperties());
    props.put("mail.transport.protocol", "smtp");
    props.put("mail.smtp.host", host);
    try {
      MimeMessage message = new MimeMessage(Session.getInstance(props));
      message.setFrom(new InternetAddress(from));
      message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
      message.setSubject(subject);
      message.setSentDate(new Date());
      StringBuilder text = new StringBuilder();
      for (int i = 0; messages != null && i < messages.length; i++) {
        text.append(messages[i]).append('\n');
      }
      if (attachedFileName == null || attachedFileName.length() == 0) {
        message.setText(text.toString());
      } else {
        MimeBodyPart textPart = new MimeBodyPart();
        textPart.setText(text.toString());
        MimeBodyPart filePart = new MimeBodyPart();
        FileDataSource file = new FileDataSource(attachedFileName);
        filePart.setDataHandler(new DataHandler(file));
        filePart.setFileName(file.getName());
        Multipart multipart = new MimeMultipart();
        multipart.addBodyPart(textPart);
        multipart.addBodyPart(filePart);
        message.setContent(multipart);
      }
      Transport.send(message);
    } catch (MessagingException me) {
      throw new SendMailException(me.getMessage());
    }
  }

  public void setSessionContext(SessionContext context) {
  }

  public void ejbRemove() {
  }

  public void ejbActivate() {
  }

  public void ejbPassivate() {
  }
}
