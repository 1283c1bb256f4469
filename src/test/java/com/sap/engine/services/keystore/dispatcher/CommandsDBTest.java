package com.sap.engine.services.keystore.dispatcher;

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
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The keystore shell commands of the dispatcher's group (Commands, which DispatcherKeyStore
 * registers with the shell): each opens the view it names through the keystore provider and
 * answers from the entries stored in the configuration database.
 */
public class CommandsDBTest {

  private final Map<String, Command> group = new HashMap<String, Command>();

  private String run(String name, String... args) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    EnvironmentImpl env = new EnvironmentImpl(false, new ByteArrayInputStream(new byte[0]), out, err);
    group.get(name).exec(env, new ByteArrayInputStream(new byte[0]), out, args);
    return new String(out.toByteArray(), StandardCharsets.UTF_8) + new String(err.toByteArray(), StandardCharsets.UTF_8);
  }

  @Test
  public void commandsAnswerFromTheView() throws Exception {
    StorageManager storage = BackupKeyStoreSpiDBTest.installedKeystore();
    KeyStore made = KeyStore.getInstance("PKCS12");
    made.load(null, null);
    StorageManagerDBTest.selfSigned(made, "server", "server.example.org");
    Certificate[] chain = made.getCertificateChain("server");
    storage.writeEntry("DEFAULT", "server", new KeyStoreEntry(made.getKey("server", new char[0]), chain));
    storage.writeEntry("DEFAULT", "ca", new KeyStoreEntry(chain[0]));

    for (Command command : new Commands(null).getAvailableCommands()) {
      assertEquals("keystore", command.getGroup());
      group.put(command.getName(), command);
    }
    String list = run("LIST", "DEFAULT");
    assertEquals(list, 2, list.split("\n").length);
    assertTrue(list, list.contains("server\n") && list.contains("ca\n"));
    assertEquals("2\n", run("SIZE", "DEFAULT"));
    assertEquals("true\n", run("EXISTS", "DEFAULT", "ca"));
    assertEquals("false\n", run("EXISTS", "DEFAULT", "nothing"));
    assertEquals("true\n", run("IS_KEY", "DEFAULT", "server"));
    assertEquals("false\n", run("IS_KEY", "DEFAULT", "ca"));
    assertEquals("nothing does not exist\n", run("creation_date", "DEFAULT", "nothing"));
    assertEquals(group.get("SIZE").getHelpMessage() + "\n", run("SIZE"));
  }
}
