package com.sap.engine.services.dc.api;

import com.sap.engine.services.dc.api.util.DALog;
import com.sap.tc.logging.Location;

/**
 * Creates the clients of the deploy controller. The services get the factory as the interface
 * reference of the deploy API (<code>tc~bl~deploy_api</code>); other code asks
 * <code>getInstance()</code>.
 */
public abstract class ClientFactory {

	/**
	 * The deploy controller's service, which hands out its component manager to the clients, is
	 * not in this server: no client can connect, and creating one fails as it does when the
	 * deploy controller cannot be reached.
	 */
	private static final ClientFactory INSTANCE = new ClientFactory() {

		public Client createClient(DALog log) throws ConnectionException {
			throw new ConnectionException(Location.getLocation(ClientFactory.class), "da_100",
					new Object[] {"no deploy controller to connect to"});
		}
	};

	public static ClientFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * A client that logs through the deploy API's location.
	 */
	public Client createClient() throws ConnectionException, AuthenticationException {
		return createClient(DALog.getInstance(new DALog.Logger() {

			private final Location location = Location.getLocation(ClientFactory.class);

			public void trace(int level, String message) {
				this.location.logT(level, message);
			}

			public void traceThrowable(String message, Throwable throwable) {
				this.location.traceThrowableT(500, message, throwable);
			}

			public void log(int level, String message) {
				this.location.logT(level, message);
			}

			public void logThrowable(String message, Throwable throwable) {
				this.location.traceThrowableT(500, message, throwable);
			}

			public void flush() {
			}

			public void close() {
			}
		}));
	}

	public abstract Client createClient(DALog log) throws ConnectionException, AuthenticationException;
}
