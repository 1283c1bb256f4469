package com.sap.engine.services.keystore.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.impl.StorageManager;
import com.sap.engine.services.keystore.impl.StorageManagerDBTest;
import com.sap.engine.services.keystore.spi.BackupKeyStoreSpiDBTest;
import com.sap.engine.services.shell.processor.environment.EnvironmentImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The keystore shell commands of the server's group (Commands, which the server frame hands to the
 * shell): STORE and LOAD move certificates between files and a view through the X.509 coder, BACKUP
 * and RESTORE write and read the view's entries through the repository coder, DELETE removes one.
 */
public class ServerCommandsDBTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final Map<String, Command> group = new HashMap<String, Command>();
  private StorageManager storage;
  private Certificate[] chain;

  @Before
  public void viewWithKeyAndCertificate() throws Exception {
    storage = BackupKeyStoreSpiDBTest.installedKeystore();
    KeyStore made = KeyStore.getInstance("PKCS12");
    made.load(null, null);
    StorageManagerDBTest.selfSigned(made, "server", "server.example.org");
    chain = made.getCertificateChain("server");
    storage.writeEntry("DEFAULT", "server", new KeyStoreEntry(made.getKey("server", new char[0]), chain));
    storage.writeEntry("DEFAULT", "ca", new KeyStoreEntry(chain[0]));
    for (Command command : Commands.createCommandsArray()) {
      assertEquals("keystore", command.getGroup());
      group.put(command.getName(), command);
    }
  }

  private String run(String name, String... args) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    EnvironmentImpl env = new EnvironmentImpl(false, new ByteArrayInputStream(new byte[0]), out, err);
    group.get(name).exec(env, new ByteArrayInputStream(new byte[0]), out, args);
    return new String(out.toByteArray(), StandardCharsets.UTF_8) + new String(err.toByteArray(), StandardCharsets.UTF_8);
  }

  @Test
  public void certificateStoredLoadedBackedUpDeletedAndRestored() throws Exception {
    File cer = new File(folder.getRoot(), "ca.cer");
    assertEquals("", run("STORE", "DEFAULT", "-certificate", "ca", cer.getPath()));
    assertArrayEquals(chain[0].getEncoded(), Files.readAllBytes(cer.toPath()));

    assertEquals("", run("LOAD", "DEFAULT", "copy", "X509", cer.getPath()));
    assertEquals("true\n", run("EXISTS", "DEFAULT", "copy"));
    assertEquals(chain[0], storage.readEntry("DEFAULT", "copy").getCertificate());

    File backup = new File(folder.getRoot(), "keystore.bak");
    assertEquals("", run("BACKUP", backup.getPath()));
    assertEquals("", run("DELETE", "DEFAULT", "copy"));
    assertEquals("false\n", run("EXISTS", "DEFAULT", "copy"));
    assertEquals("", run("DELETE", "DEFAULT", "server"));

    assertEquals("", run("RESTORE", backup.getPath()));
    assertEquals("3\n", run("SIZE", "DEFAULT"));
    assertEquals(chain[0], storage.readEntry("DEFAULT", "copy").getCertificate());
    assertEquals("true\n", run("IS_KEY", "DEFAULT", "server"));
    assertArrayEquals(chain, storage.readEntry("DEFAULT", "server").getCertificateChain());
  }

  @Test
  public void writeReplacesTheLongerContentOfAFile() throws Exception {
    File text = folder.newFile("ca.txt");
    Files.write(text.toPath(), new byte[chain[0].toString().length() + 100]);
    assertEquals("", run("WRITE", "DEFAULT", "-certificate", "ca", text.getPath()));
    assertArrayEquals(chain[0].toString().getBytes(), Files.readAllBytes(text.toPath()));
  }

  @Test
  public void entriesTheCodersRefuse() throws Exception {
    // a key entry is no certificate for the X.509 coder
    String refused = run("STORE", "DEFAULT", "-certificate", "server", new File(folder.getRoot(), "key.cer").getPath());
    assertTrue(refused, refused.contains("ID21110: Not a certificate entry."));

    File text = folder.newFile("text.cer");
    Files.write(text.toPath(), "no certificate".getBytes(StandardCharsets.US_ASCII));
    String unread = run("LOAD", "DEFAULT", "text", "X509", text.getPath());
    assertTrue(unread, unread.contains("ID21113: "));
    assertEquals("false\n", run("EXISTS", "DEFAULT", "text"));

    // a backup whose entry claims more than the repository coder reads
    File corrupt = folder.newFile("corrupt.bak");
    Files.write(corrupt.toPath(), new byte[] {'c', 'a', '=', 0, 2, 0, 0, 1});
    String restored = run("RESTORE", corrupt.getPath());
    assertTrue(restored, restored.contains("the specified entry size is too big(131072)"));
  }
}
