package com.sap.engine.services.javamail.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Properties;

import javax.mail.AuthenticationFailedException;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Provider;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.MimeMessage;

import org.junit.Test;

/**
 * The IMAP4 store as javax.mail reaches it (a session given the store's provider), reading a
 * mailbox of a scripted IMAP4 server on a free port.
 */
public class IMAP4StoreTest {

  private static final Provider PROVIDER = new Provider(Provider.Type.STORE, "imap4", IMAP4Store.class.getName(), "server", null);

  static final String MESSAGE = "From: sender@mail.example\r\nSubject: Greeting\r\n\r\nHello over IMAP\r\n";

  /** An IMAP4 server with one mailbox INBOX of two messages, taking the password "se\"cret". */
  private static ScriptedMailServer imapServer() throws Exception {
    return new ScriptedMailServer("* OK IMAP4rev1 ready", line -> {
      String[] words = line.split(" ", 3);
      String tag = words[0];
      String command = words.length > 1 ? words[1] : "";
      String args = words.length > 2 ? words[2] : "";
      if (command.equals("LOGIN")) {
        return args.equals("\"user\" \"se\\\"cret\"") ? tag + " OK LOGIN completed" : tag + " NO LOGIN failed";
      }
      if (command.equals("CAPABILITY")) return "* CAPABILITY IMAP4rev1\r\n" + tag + " OK CAPABILITY completed";
      if (command.equals("LIST")) return "* LIST (\\HasNoChildren) \"/\" INBOX\r\n" + tag + " OK LIST completed";
      if (command.equals("EXAMINE") || command.equals("SELECT")) {
        return "* 2 EXISTS\r\n* 0 RECENT\r\n" + tag + " OK " + command + " completed";
      }
      if (command.equals("FETCH") && args.equals("1 RFC822.PEEK")) {
        return "* 1 FETCH (RFC822 {" + MESSAGE.length() + "}\r\n" + MESSAGE + ")\r\n" + tag + " OK FETCH completed";
      }
      // message 1 was meanwhile expunged by another client: no FETCH data, only the completion
      if (command.equals("FETCH") && args.equals("1 FLAGS")) return tag + " OK FETCH completed";
      if (command.equals("SEARCH")) return "* SEARCH 1 2\r\n" + tag + " OK SEARCH completed";
      if (command.equals("APPEND")) return tag + " NO APPEND failed: mailbox is over quota";
      if (command.equals("NOOP")) return tag + " OK NOOP completed";
      if (command.equals("STORE")) return "* 1 FETCH (FLAGS (\\Deleted \\Seen))\r\n" + tag + " OK STORE completed";
      if (command.equals("CLOSE")) return tag + " OK CLOSE completed";
      if (command.equals("LOGOUT")) return "* BYE logging out\r\n" + tag + " OK LOGOUT completed";
      return tag + " BAD unknown command";
    });
  }

  @Test
  public void readsAMessageOfTheInbox() throws Exception {
    try (ScriptedMailServer server = imapServer()) {
      Store store = Session.getInstance(new Properties()).getStore(PROVIDER);
      store.connect("localhost", server.getPort(), "user", "se\"cret");
      assertTrue(store.isConnected());

      Folder inbox = store.getFolder("INBOX");
      inbox.open(Folder.READ_ONLY);
      assertEquals(2, inbox.getMessageCount());
      Message message = inbox.getMessage(1);
      assertEquals("Greeting", message.getSubject());
      assertEquals("sender@mail.example", message.getFrom()[0].toString());
      assertEquals("Hello over IMAP\r\n", message.getContent());
      inbox.close(false);
      // a closed folder opens again under its name
      inbox.open(Folder.READ_ONLY);
      assertEquals("INBOX", inbox.getFullName());
      assertEquals(2, inbox.getMessageCount());
      inbox.close(false);
      store.close();
      server.awaitEnd();

      List<String> sent = server.received;
      assertEquals("ps1000 LOGIN \"user\" \"se\\\"cret\"", sent.get(0));
      assertEquals("ps1001 CAPABILITY", sent.get(1));
      assertTrue(sent.toString(), sent.stream().anyMatch(l -> l.endsWith(" EXAMINE INBOX")));
      assertTrue(sent.toString(), sent.stream().anyMatch(l -> l.endsWith(" FETCH 1 RFC822.PEEK")));
      assertTrue(sent.get(sent.size() - 2).endsWith(" CLOSE"));
      assertTrue(sent.get(sent.size() - 1).endsWith(" LOGOUT"));
    }
  }

  @Test
  public void refusesALoginTheServerRejectsOrThatWouldBreakTheCommand() throws Exception {
    try (ScriptedMailServer server = imapServer()) {
      Store store = Session.getInstance(new Properties()).getStore(PROVIDER);
      try {
        store.connect("localhost", server.getPort(), "user", "wrong");
        fail("connected with a wrong password");
      } catch (AuthenticationFailedException e) {
        // expected
      }
      assertFalse(store.isConnected());
      assertEquals("[ps1000 LOGIN \"user\" \"wrong\"]", server.received.toString());
    }
    try (ScriptedMailServer server = imapServer()) {
      Store store = Session.getInstance(new Properties()).getStore(PROVIDER);
      try {
        store.connect("localhost", server.getPort(), "user", "secret\r\nps1 DELETE INBOX");
        fail("connected with a line break in the password");
      } catch (AuthenticationFailedException e) {
        // expected
      }
      assertEquals("[]", server.received.toString());
    }
  }

  @Test
  public void marksMessagesOnTheServerOnlyInAFolderOpenForWriting() throws Exception {
    try (ScriptedMailServer server = imapServer()) {
      Store store = Session.getInstance(new Properties()).getStore(PROVIDER);
      store.connect("localhost", server.getPort(), "user", "se\"cret");
      Folder inbox = store.getFolder("INBOX");

      inbox.open(Folder.READ_ONLY);
      try {
        inbox.getMessage(1).setFlag(Flags.Flag.SEEN, true);
        fail("marked a message in a read-only folder");
      } catch (MessagingException e) {
        assertEquals("Cannot set flags to message. The folder is read-only.", e.getMessage());
      }
      inbox.close(false);

      inbox.open(Folder.READ_WRITE);
      Flags flags = new Flags(Flags.Flag.DELETED);
      flags.add(Flags.Flag.SEEN);
      inbox.getMessage(1).setFlags(flags, true);
      inbox.close(true);
      store.close();
      server.awaitEnd();

      List<String> sent = server.received;
      assertTrue(sent.toString(), sent.stream().anyMatch(l -> l.endsWith(" SELECT INBOX")));
      assertEquals(1, sent.stream().filter(l -> l.contains(" STORE ")).count());
      assertTrue(sent.toString(), sent.stream().anyMatch(l -> l.endsWith(" STORE 1 +FLAGS (\\DELETED \\SEEN)")));
    }
  }

  @Test
  public void findsMessagesAndReadsFlagsTheServerHasNoDataFor() throws Exception {
    try (ScriptedMailServer server = imapServer()) {
      IMAP4Store store = (IMAP4Store) Session.getInstance(new Properties()).getStore(PROVIDER);
      store.connect("localhost", server.getPort(), "user", "se\"cret");
      Folder inbox = store.getFolder("INBOX");
      inbox.open(Folder.READ_ONLY);
      assertArrayEquals(new int[] {1, 2}, store.getConnection().searchCommand("UNSEEN"));
      assertEquals(0, inbox.getMessage(1).getFlags().getSystemFlags().length);
    }
  }

  @Test
  public void sendsNoMessageBodyForAnAppendTheServerRefuses() throws Exception {
    try (ScriptedMailServer server = imapServer()) {
      Session session = Session.getInstance(new Properties());
      IMAP4Store store = (IMAP4Store) session.getStore(PROVIDER);
      store.connect("localhost", server.getPort(), "user", "se\"cret");
      store.getFolder("INBOX").appendMessages(new Message[] {new MimeMessage(session, new ByteArrayInputStream(MESSAGE.getBytes("ISO-8859-1")))});
      // answered only after every line sent before it
      assertTrue(store.getConnection().noopCommand());

      List<String> sent = server.received;
      assertTrue(sent.toString(), sent.get(sent.size() - 2).endsWith(" APPEND INBOX {" + MESSAGE.length() + "}"));
      assertTrue(sent.toString(), sent.get(sent.size() - 1).endsWith(" NOOP"));
    }
  }
}
