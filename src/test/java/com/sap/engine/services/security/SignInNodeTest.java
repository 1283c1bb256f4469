package com.sap.engine.services.security;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.services.keystore.impl.StorageManagerDBTest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Properties;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Sign-in on a node: the security service stand-in's users and roles come from its settings file
 * (users.file). The node's console shell, with the shipped $NEEDSAUTHORIZATION = true, asks for a
 * login: a wrong password or an unknown user is refused; a user logs in and runs the shell's commands,
 * and those that change the node pass the MBean server's and the services' checks only for a user in
 * the role administrators (here through the group admins).
 */
public class SignInNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File users;

  @Before
  public void writeUsers() throws IOException {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    users = folder.newFile("users.properties");
    Files.write(users.toPath(), ("user.Administrator = admin-pw, admins\nuser.guest = guest-pw, visitors\n"
        + "role.administrators = admins\nrole.telnet_login = admins, guest\n").getBytes(StandardCharsets.ISO_8859_1));
  }

  @Test
  public void anAdministratorLogsInAndChangesTheNode() throws Exception {
    String out = run("Login :", "Administrator", "Password:", "wrong", "Access Denied!", "Administrator", "Password:", "admin-pw",
        ">", "LSS", "securestorage     started", "SETSP -p Threads 7 timeout", "[Shell -> SETSP]", "LISTSP timeout", "Threads = ",
        "STOPSERVICE securestorage", "Service securestorage stopped", "LSS", "securestorage     stopped!",
        "STARTSERVICE securestorage", ">", "LSS", "securestorage     started", "ADD JMX", ">", "QUERY_NAMES", "Matching names:",
        "ADD configuration", ">", "LIST_CONFIG cluster_data/server/cfg/services", "[file]    security-provider.xml",
        "ADD securestorage", ">", "ADD_STRING services probe greeting hello", ">", "LIST_OBJECTS services probe", "greeting",
        "ADD keystore", ">", "LOAD DEFAULT probe_ca X509 " + certificate(), ">", "LIST DEFAULT", "probe_ca");
    assertTrue(out, out.contains("Incorrect User Name and/or Password. Access Denied!"));
    String shell = out.substring(out.indexOf("Access Denied!"));
    assertTrue(shell, shell.contains("\n   Threads = 7\n"));
    assertTrue(shell, shell.matches("(?s).*securestorage +stopped!.*securestorage +started.*"));
    assertTrue(shell, shell.contains("name=timeout,j2eeType=SAP_J2EEServicePerNode"));
    assertTrue(shell, shell.contains("[file]    security-provider.xml\n"));
    // (the client probe may hold objects other tests stored in the same database)
    assertTrue(shell, shell.matches("(?s).*\\b\\d+ greeting\\n.*"));
    assertTrue(shell, shell.contains("probe_ca\n"));
    assertTrue(shell, !shell.contains("jmx_1701") && !shell.contains("EXCEPTION"));
  }

  @Test
  public void anUnknownUserIsRefusedAndAUserInNoRoleChangesNothing() throws Exception {
    String out = run("Login :", "nobody", "Password:", "guest-pw", "Access Denied!", "guest", "Password:", "guest-pw",
        ">", "SETSP -p Threads 7 timeout", "jmx_1701");
    assertTrue(out, out.contains("Incorrect User Name and/or Password. Access Denied!"));
    assertTrue(out, out.contains("jmx_1701 [null, administrators]"));
    assertTrue(out, !out.contains("[Shell -> SETSP]"));
  }

  private String run(String... console) throws Exception {
    Properties security = new Properties();
    security.setProperty("users.file", users.getPath());
    Properties p4 = properties("p4");
    p4.setProperty("port", "0");
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    node.console = console;
    return node.runNodeWithServices("Login :", new String[] {"-Djavax.rmi.CORBA.PortableRemoteObjectClass=com.sap.engine.system.PortableRemoteObjectProxy"},
        "security", "/standin/security/provider.xml", security,
        "../interfaces/security", "/standin/security/interface.xml", null,
        "naming", "/services/naming/server/provider.xml", new Properties(),
        "p4", "/services/p4/server/provider.xml", p4,
        "timeout", "/services/timeout/server/provider.xml", properties("timeout"),
        "jmx_notification", "/services/jmx_notification/server/provider.xml", new Properties(),
        "jmx", "/services/jmx/server/provider.xml", properties("jmx"),
        "basicadmin", "/services/basicadmin/server/provider.xml", new Properties(),
        "shell", "/services/shell/server/provider.xml", properties("shell"),
        "../interfaces/shell", "/interfaces/shell/provider.xml", null,
        "adminadapter", "/services/adminadapter/server/provider.xml", new Properties(),
        "configuration", "/services/configuration/server/provider.xml", new Properties(),
        "cross", "/services/cross/server/provider.xml", new Properties(),
        "../interfaces/cross", "/interfaces/cross/provider.xml", null,
        "keystore", "/services/keystore/server/provider.xml", new Properties(),
        "../interfaces/keystore", "/interfaces/keystore/provider.xml", null,
        "securestorage", "/services/securestorage/server/provider.xml", new Properties());
  }

  /** A self-signed certificate in a PEM file. */
  private String certificate() throws Exception {
    KeyStore made = KeyStore.getInstance("PKCS12");
    made.load(null, null);
    StorageManagerDBTest.selfSigned(made, "probe", "probe.example.org");
    File pem = folder.newFile("probe.pem");
    Files.write(pem.toPath(), ("-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(made.getCertificate("probe").getEncoded())
        + "\n-----END CERTIFICATE-----\n").getBytes(StandardCharsets.US_ASCII));
    return pem.getPath();
  }

  private static Properties properties(String service) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = SignInNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }
}
