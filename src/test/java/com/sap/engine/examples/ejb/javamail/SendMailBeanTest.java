package com.sap.engine.examples.ejb.javamail;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;

/**
 * The JavaMail example's bean SendMailBean mails the fields its client set through an SMTP server on
 * the loopback (its port given as the JVM's mail.smtp.port); a host it cannot reach gives
 * SendMailException.
 */
public class SendMailBeanTest {

  private final StringBuffer received = new StringBuffer();

  @After
  public void restore() {
    System.clearProperty("mail.smtp.port");
  }

  private ServerSocket smtpServer() throws Exception {
    return smtpServer(0, received);
  }

  /** An SMTP server at a port (0: any) for one client that takes every command and records the lines. */
  public static ServerSocket smtpServer(int port, StringBuffer received) throws Exception {
    ServerSocket server = new ServerSocket(port);
    Thread thread = new Thread(() -> {
      try (Socket client = server.accept();
          BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
          PrintWriter out = new PrintWriter(client.getOutputStream(), true)) {
        out.print("220 test SMTP\r\n");
        out.flush();
        boolean data = false;
        String line;
        while ((line = in.readLine()) != null) {
          received.append(line).append('\n');
          String answer = data ? (line.equals(".") ? "250 queued" : null)
              : line.equals("DATA") ? "354 end with ." : line.equals("QUIT") ? "221 bye" : "250 ok";
          data = data ? !line.equals(".") : line.equals("DATA");
          if (answer != null) {
            out.print(answer + "\r\n");
            out.flush();
          }
          if (line.equals("QUIT")) {
            break;
          }
        }
      } catch (Exception e) {
        received.append(e);
      }
    });
    thread.start();
    return server;
  }

  private static SendMailBean bean(String host) {
    SendMailBean bean = new SendMailBean();
    bean.ejbCreate();
    bean.setHost(host);
    bean.setFrom("a@mail.example");
    bean.setTo("b@mail.example");
    bean.setSubject("Hi");
    bean.setMessages(new String[] {"first line", "second line"});
    return bean;
  }

  @Test
  public void theBeanMailsTheFieldsItWasGiven() throws Exception {
    try (ServerSocket server = smtpServer()) {
      System.setProperty("mail.smtp.port", Integer.toString(server.getLocalPort()));
      bean("localhost").send();
      String mail = received.toString();
      assertTrue(mail, mail.contains("MAIL FROM:<a@mail.example>") && mail.contains("RCPT TO:<b@mail.example>"));
      assertTrue(mail, mail.contains("Subject: Hi\n") && mail.contains("first line\nsecond line\n"));
    }
  }

  @Test
  public void aHostItCannotReachGivesSendMailException() throws Exception {
    int port;
    try (ServerSocket closed = new ServerSocket(0)) {
      port = closed.getLocalPort();
    }
    System.setProperty("mail.smtp.port", Integer.toString(port));
    try {
      bean("localhost").send();
      fail();
    } catch (SendMailException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("localhost"));
    }
  }
}
