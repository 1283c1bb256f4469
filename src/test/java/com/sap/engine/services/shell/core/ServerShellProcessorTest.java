package com.sap.engine.services.shell.core;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/**
 * The console login of the server's shell, with the lines of the console's input already there
 * together, as when they are pasted or piped.
 */
public class ServerShellProcessorTest {

	@Test
	public void loginAndPasswordLinesThatArriveTogetherAreReadInTurn() throws Exception {
		final List<String> tried = new ArrayList<String>();
		CheckPasswordInterface check = new CheckPasswordInterface() {
			public boolean verifyUser(String user, String password) {
				tried.add(user + "/" + password);
				return false;
			}
		};
		InputStream console = System.in;
		System.setIn(new ByteArrayInputStream("admin\nsecret\nguest\nwelcome\n".getBytes(StandardCharsets.UTF_8)));
		try {
			// ends at the end of the input, after both logins were refused
			new ServerShellProcessor(check, true, new Properties(), null, null).run();
		} finally {
			System.setIn(console);
		}
		assertEquals("[admin/secret, guest/welcome]", tried.toString());
	}
}
