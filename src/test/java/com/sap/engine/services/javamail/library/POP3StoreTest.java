package com.sap.engine.services.javamail.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.Properties;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Provider;
import javax.mail.Session;
import javax.mail.Store;

import org.junit.Test;

/**
 * The POP3 store as javax.mail reaches it (a session given the store's provider), reading and
 * deleting messages of a scripted POP3 server. POP3Connection always dials port 110, so the test
 * hands the store's connection a socket to the server on a free port, as its connect would after
 * the greeting and login.
 */
public class POP3StoreTest {

  private static final Provider PROVIDER = new Provider(Provider.Type.STORE, "pop3", POP3Store.class.getName(), "server", null);

  private static ScriptedMailServer pop3Server(final String stat) throws Exception {
    return new ScriptedMailServer(null, line -> {
      if (line.equals("STAT")) return stat;
      if (line.equals("RETR 1")) {
        return "+OK 90 octets\r\nFrom: sender@mail.example\r\nSubject: Greeting\r\n\r\nHello over POP3\r\n..dotted line\r\n.";
      }
      if (line.startsWith("DELE ") || line.equals("RSET") || line.equals("QUIT")) return "+OK";
      return "-ERR unknown command";
    });
  }

  private static Store connectedStore(ScriptedMailServer server) throws Exception {
    Store store = Session.getInstance(new Properties()).getStore(PROVIDER);
    POP3Connection pop = (POP3Connection) field(POP3Store.class, "pop").get(store);
    Socket socket = server.connectClient();
    field(POP3Connection.class, "pop3Socket").set(pop, socket);
    field(POP3Connection.class, "dataReceive").set(pop, new BufferedReader(new InputStreamReader(socket.getInputStream())));
    field(POP3Connection.class, "dataSend").set(pop, new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())));
    return store;
  }

  private static Field field(Class<?> type, String name) throws Exception {
    Field f = type.getDeclaredField(name);
    f.setAccessible(true);
    return f;
  }

  @Test
  public void readsAndDeletesAMessageOfTheInbox() throws Exception {
    try (ScriptedMailServer server = pop3Server("+OK 2 320")) {
      Store store = connectedStore(server);
      Folder inbox = store.getDefaultFolder().getFolder("inbox");
      inbox.open(Folder.READ_WRITE);
      assertEquals(2, inbox.getMessageCount());

      Message message = inbox.getMessage(1);
      assertEquals("Greeting", message.getSubject());
      assertEquals("sender@mail.example", message.getFrom()[0].toString());
      assertEquals("Hello over POP3\r\n.dotted line\r\n", message.getContent());
      message.setFlag(Flags.Flag.DELETED, true);
      inbox.close(true);
      server.awaitEnd();

      assertEquals("[STAT, STAT, RETR 1, DELE 1, QUIT]", server.received.toString());
      assertTrue(!inbox.isOpen());
    }
  }

  @Test
  public void reportsWhatTheMailboxCannotGive() throws Exception {
    try (ScriptedMailServer server = pop3Server("+OK 1 90")) {
      Folder inbox = connectedStore(server).getFolder("INBOX");
      inbox.open(Folder.READ_ONLY);
      try {
        inbox.getMessage(2);
        fail("read a message the mailbox has not");
      } catch (MessagingException e) {
        assertEquals("There is no message with number 2.", e.getMessage());
      }
      // closing without expunge unmarks every deletion before QUIT
      inbox.close(false);
      server.awaitEnd();
      assertEquals("[STAT, STAT, RSET, QUIT]", server.received.toString());
    }
    try (ScriptedMailServer server = pop3Server("-ERR mailbox locked")) {
      Store store = connectedStore(server);
      try {
        store.getDefaultFolder().getFolder("Sent");
        fail("found a folder besides INBOX");
      } catch (MessagingException e) {
        assertEquals("There is no folder Sent, only INBOX.", e.getMessage());
      }
      Folder inbox = store.getFolder("INBOX");
      try {
        inbox.open(Folder.READ_ONLY);
        fail("opened a locked mailbox");
      } catch (MessagingException e) {
        assertEquals("Cannot open folder INBOX.", e.getMessage());
        assertEquals("The STAT command to the POP3 server failed.", e.getNextException().getMessage());
      }
    }
  }
}
