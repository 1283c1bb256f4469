package com.sap.engine.services.javamail.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Provider;
import javax.mail.Session;

import org.junit.Test;

/**
 * The news store as javax.mail reaches it (a session given the store's provider), reading an
 * article of a scripted NNTP server, and the posting its transport does through NNTPConnection.
 * NNTPConnection always dials port 119, so the test hands the connection a socket to the server
 * on a free port, as its connect would.
 */
public class NNTPStoreTest {

  private static final Provider PROVIDER = new Provider(Provider.Type.STORE, "nntp_get", NNTPStore.class.getName(), "server", null);

  private static ScriptedMailServer nntpServer(final String postAnswer) throws Exception {
    final boolean[] inPost = {false};
    return new ScriptedMailServer(null, line -> {
      if (inPost[0]) {
        if (line.equals(".")) {
          inPost[0] = false;
          return "240 article posted ok";
        }
        return null;
      }
      if (line.equals("list")) return "215 list of newsgroups follows\r\nmisc.test 3000235 3000234 y\r\ncomp.test 12 10 y\r\nempty.test 0 0 y\r\n.";
      if (line.equals("group misc.test")) return "211 2 3000234 3000235 misc.test";
      if (line.equals("group empty.test")) return "211 0 0 0 empty.test";
      if (line.equals("article 3000235")) {
        return "220 3000235 <b@news.example> article\r\nFrom: poster@mail.example\r\nNewsgroups: misc.test\r\nSubject: Notice\r\n\r\nHello news\r\n..dotted line\r\n.";
      }
      if (line.equals("post")) {
        inPost[0] = postAnswer.startsWith("340");
        return postAnswer;
      }
      if (line.equals("quit")) return "205 closing connection";
      return "500 command not recognized";
    });
  }

  private static void handSocket(NNTPConnection nntp, ScriptedMailServer server) throws Exception {
    Socket socket = server.connectClient();
    field("nntpSocket").set(nntp, socket);
    field("dataSend").set(nntp, socket.getOutputStream());
    field("dataReceive").set(nntp, new DataInputStream(socket.getInputStream()));
  }

  private static Field field(String name) throws Exception {
    Field f = NNTPConnection.class.getDeclaredField(name);
    f.setAccessible(true);
    return f;
  }

  @Test
  public void readsAnArticleOfAGroup() throws Exception {
    try (ScriptedMailServer server = nntpServer("340 send article")) {
      NNTPStore store = (NNTPStore) Session.getInstance(new Properties()).getStore(PROVIDER);
      handSocket(store.getConnection(), server);

      Folder group = store.getFolder("misc.test");
      group.open(Folder.READ_ONLY);
      assertEquals(2, group.getMessageCount());
      Message article = group.getMessage(3000235);
      assertEquals("Notice", article.getSubject());
      assertEquals("Hello news\r\n.dotted line\r\n", article.getContent());
      try {
        group.getMessage(3000236);
        fail("read an article beyond the group's last");
      } catch (MessagingException e) {
        assertEquals("There is no message with number 3000236.", e.getMessage());
      }
      try {
        store.getFolder("alt.none").open(Folder.READ_ONLY);
        fail("opened a group the server does not list");
      } catch (MessagingException e) {
        assertEquals("Folder alt.none does not exist.", e.getMessage());
      }
      assertTrue(server.received.toString(), server.received.contains("article 3000235"));
      assertFalse(server.received.toString(), server.received.contains("article 3000236"));
    }
  }

  @Test
  public void emptyGroupHasNoNextArticle() throws Exception {
    try (ScriptedMailServer server = nntpServer("340 send article")) {
      NNTPStore store = (NNTPStore) Session.getInstance(new Properties()).getStore(PROVIDER);
      handSocket(store.getConnection(), server);

      Folder group = store.getFolder("empty.test");
      group.open(Folder.READ_ONLY);
      assertEquals(0, group.getMessageCount());
      assertNull(group.getMessage(0));
    }
  }

  @Test
  public void postsAnArticleLineByLine() throws Exception {
    String article = "Newsgroups: misc.test\r\nSubject: Notice\r\n\r\nHello news\r\n.dotted line\r\n";
    try (ScriptedMailServer server = nntpServer("340 send article")) {
      NNTPConnection nntp = new NNTPConnection(null);
      handSocket(nntp, server);
      assertTrue(nntp.postArticle(article));
      assertEquals("[post, Newsgroups: misc.test, Subject: Notice, , Hello news, ..dotted line, .]", server.received.toString());
    }
    try (ScriptedMailServer server = nntpServer("440 posting not allowed")) {
      NNTPConnection nntp = new NNTPConnection(null);
      handSocket(nntp, server);
      assertFalse(nntp.postArticle(article));
      assertEquals("[post]", server.received.toString());
    }
  }
}
