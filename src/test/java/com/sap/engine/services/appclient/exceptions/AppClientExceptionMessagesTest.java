package com.sap.engine.services.appclient.exceptions;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import javax.naming.ContextNotEmptyException;

import org.junit.Test;

/**
 * The application client service's deployment exceptions give their text for the key and its
 * arguments from the service's bundle (AppClientResourceAccessor), as its deployment throws them:
 * a message destination link of a client that names no destination of the jar it points to, a saved
 * runtime model that cannot be read, a naming context that stays after its cleanup.
 */
public class AppClientExceptionMessagesTest {

	@Test
	public void deploymentFailuresSayWhatIsWrong() {
		assertEquals("The logical message destination orders#OrderQueue is not found in jar orders.jar.",
				new BaseDeploymentException("appclient_0532", new Object[] {"orders#OrderQueue", "orders.jar"}).getLocalizedMessage());
		assertEquals("Error while getting the saved runtime model of client.jar.",
				new BaseDeploymentException("appclient_0524", "client.jar", new IOException("truncated")).getMessage());
		assertEquals("Cannot unbind all objects from the context.",
				new BaseDeploymentException("appclient_0519", new ContextNotEmptyException("shop")).getMessage());
	}
}
