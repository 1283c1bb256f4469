/*
 * Stand-in for the enqueue server, the lock server of an instance (LockingManager, enqu.host and
 * enqu.port), a host that is not rebuilt. It keeps one lock table for all nodes that connect to it,
 * that of the enqueue client stand-in (com.sap.bc.krn.enqu.EnquLocktableClient with port 0), which
 * answers each connection's requests. Locks of a node that ends stay until the locking managers of
 * the other nodes remove them, as they do for a node lost. The launcher starts it on the profile's
 * j2ee/enq/port.
 */
package standin.enq;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sap.bc.krn.enqu.EnquException;
import com.sap.bc.krn.enqu.EnquLocktableClient;
import com.sap.bc.krn.enqu.LogHandler;

public class EnqueueServer {

	private final ServerSocket server;
	private final EnquLocktableClient table;
	private final Map<Socket, Boolean> connections = new ConcurrentHashMap<Socket, Boolean>();

	public EnqueueServer(int port) throws IOException, EnquException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		table = new EnquLocktableClient(new LogHandler() {
			public void logTrace(int traceLevel, String message) {
			}

			public void logInfo(String message) {
				System.out.println("Enqueue server: " + message);
			}

			public void logError(String message) {
				System.out.println("Enqueue server: " + message);
			}

			public int getLogLevel() {
				return 1;
			}
		}, "localhost", "0", "EnquServerNo.1");
	}

	public void start() {
		Thread acceptor = new Thread("Enqueue server") {
			public void run() {
				while (!server.isClosed()) {
					try {
						serve(server.accept());
					} catch (IOException e) {
						// closed
					}
				}
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public void stop() throws IOException {
		server.close();
		for (Socket connection : connections.keySet()) {
			connection.close();
		}
	}

	/** Answers the requests of one client, in order, until it closes the connection. */
	private void serve(final Socket socket) {
		connections.put(socket, Boolean.TRUE);
		Thread connection = new Thread("Enqueue server connection") {
			public void run() {
				try {
					socket.setTcpNoDelay(true);
					table.serve(new DataInputStream(new BufferedInputStream(socket.getInputStream())),
							new DataOutputStream(new BufferedOutputStream(socket.getOutputStream())));
				} catch (IOException e) {
					// the client closed the connection
				} finally {
					connections.remove(socket);
					try {
						socket.close();
					} catch (IOException e) {
						// closed already
					}
				}
			}
		};
		connection.setDaemon(true);
		connection.start();
	}
}
