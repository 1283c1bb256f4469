/*
 * Stand-in for the message server, the host every cluster node connects to (cluster manager,
 * ms.host/ms.port). It speaks the part of the message protocol the cluster manager of the nodes
 * uses: each message is a 4-byte length, a 110-byte header (eye catcher, receiver name, flags,
 * key, sender name) and, for messages between nodes, a 40-byte cluster header. It answers the
 * parameter dump (what the node reads at connect), takes the attach of a node (answering with the
 * cluster elements of the nodes attached, this one included), gives each service name its id and
 * lists the services, and passes messages to a cluster id or broadcasts on to the other attached
 * nodes that registered the message's service and are of a type it names, unchanged. It keeps
 * the participants informed of each other as their cluster manager expects, each by a one-way message from MSG_SERVER (opcode word, a second word, the record): a
 * node attaching is announced to the others (CLUSTERNODE_ADD with its element; they confirm to
 * it), a change of its state, of its element or of the services it registers is sent to them
 * with the element updated (CLUSTERNODE_MOD), a new service id with the service (SERVICE_ADD),
 * and a node is reported lost (CLUSTERNODE_SUB) at its detach or when its connection closes. A
 * service name keeps its id while the message server runs. It gives the host's hardware id (the
 * hex of its first network card's address, else of its name), and lists the instances a launcher
 * has named to it (addInstance: the name its cluster controller logs on with, and the host) as the
 * cluster controller asks for them. Run it with
 * "java standin.ms.MessageServer <port>".
 */
package standin.ms;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageServer {

	private static final int HEADER = 110;
	private static final int CLUSTER_HEADER = 40;
	private static final int TO_NAME = 18, FLAG = 70, INTERNAL_FLAG = 71, ERRNO = 17, KEY = 62, FROM_NAME = 72, NAME = 40;
	private static final int CLUSTER_ID = 118, SERVICE_ID = 122, BROADCAST_TYPE = 130, CURRENT_BLOCK = 144;
	private static final byte ONE_WAY = 1, REQUEST = 2, REPLY = 3;
	private static final byte SEND_NAME = 1, SEND_TO_CLUSTER_ID = 12, SEND_BROADCAST = 13, ATTACH = 15;
	private static final byte DUMP_INFO = 30, DUMP_PARAMS = 3, GET_HWID = 10;
	private static final int HWID = 100;
	private static final int DETACH_KEY = -2;
	private static final byte SERVICE_REGISTER = 54, SERVICE_LIST = 56, SERVICE_MODIFY = 59, SERVICE_GET = 61, SERVICE_REGISTER_2 = 62;
	private static final int SERVICE = 64;
	private static final byte CLUSTERNODE_CHG = 49, CLUSTERNODE_ADD = 50, CLUSTERNODE_SUB = 51, CLUSTERNODE_MOD = 52;
	private static final byte SERVICE_UNREGISTER = 55, SERVICE_ADD = 57, MOD_STATE = 60;
	/** Offsets in a cluster element: the node's type, its state and the mask of the services it registered. */
	private static final int NODE_TYPE = 80, STATE = 81, SERVICE_MASK = 82;
	/** The cluster controller's request of the instance list, answered with a record per instance. */
	private static final byte INSTANCE_LIST = 5;
	private static final int INSTANCE = 115, INSTANCE_NAME = 40, INSTANCE_HOST = 32;

	private final ServerSocket server;
	private final long startTime = System.currentTimeMillis() / 1000;
	/** Attached nodes by their client name ("J2EE" + cluster id). */
	private final Map<String, Connection> nodes = new ConcurrentHashMap<String, Connection>();
	/** The services of the cluster by name: id, attached nodes and name as the nodes send them. */
	private final Map<String, byte[]> services = new LinkedHashMap<String, byte[]>();
	/** The instances' records (name, host) by name. */
	private final Map<String, byte[]> instances = new ConcurrentHashMap<String, byte[]>();

	public MessageServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Lists an instance (the name of its cluster controller, its host) in the answer to INSTANCE_LIST. */
	public void addInstance(String name, String host) {
		byte[] record = new byte[INSTANCE];
		byte[] text = name.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(text, 0, record, 0, Math.min(text.length, INSTANCE_NAME));
		text = host.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(text, 0, record, INSTANCE_NAME, Math.min(text.length, INSTANCE_HOST));
		instances.put(name, record);
	}

	public void start() {
		Thread acceptor = new Thread("Message server") {
			public void run() {
				while (!server.isClosed()) {
					try {
						new Connection(server.accept()).start();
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
		for (Connection node : nodes.values()) {
			node.close();
		}
	}

	/** The parameters a node reads from the dump: "name = value" lines. */
	private String parameters() {
		return "start time (seconds) = " + startTime + "\n"
				+ "J2EE advanced login = on\n"
				+ "J2EE send notification = off\n"
				+ "J2EE reconnect support = 0\n";
	}

	private class Connection extends Thread {
		private final Socket socket;
		private final OutputStream out;
		private String name;
		private byte[] element;
		/** The header of the node's attach, from which the messages to the node are made. */
		private byte[] attach;

		Connection(Socket socket) throws IOException {
			super("Message server connection " + socket.getRemoteSocketAddress());
			setDaemon(true);
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					byte[] message = read(in);
					if (message != null) {
						handle(message);
					}
				}
			} catch (IOException e) {
				// the node is gone
			} finally {
				leave();
				close();
			}
		}

		/** A whole message with its length field, or null for a ping. */
		private byte[] read(DataInputStream in) throws IOException {
			int length = in.readInt();
			byte[] message = new byte[4 + length];
			writeInt(message, 0, length);
			in.readFully(message, 4, length);
			if (length == 8) {
				return null;
			}
			return message;
		}

		private void handle(byte[] message) throws IOException {
			String to = string(message, TO_NAME);
			String from = string(message, FROM_NAME);
			byte flag = message[FLAG];
			byte internalFlag = message[INTERNAL_FLAG];
			int key = readInt(message, KEY);
			if (internalFlag == SEND_TO_CLUSTER_ID) {
				Connection target = nodes.get("J2EE" + readInt(message, CLUSTER_ID));
				if (target != null) {
					target.send(message);
				}
			} else if (internalFlag == SEND_BROADCAST) {
				// It goes to the other nodes of the types asked for that registered its service; the
				// first block is answered with the cluster ids it went to.
				ByteArrayOutputStream ids = new ByteArrayOutputStream();
				int count = 0;
				int service = readInt(message, SERVICE_ID);
				for (Connection node : nodes.values()) {
					if (node != this && node.name != null && (node.element[NODE_TYPE] & message[BROADCAST_TYPE]) != 0
							&& service >= 0 && service < 256 && (node.element[SERVICE_MASK + service / 8] & (1 << (service % 8))) != 0) {
						node.send(message);
						byte[] id = new byte[4];
						writeInt(id, 0, Integer.parseInt(node.name.substring("J2EE".length())));
						ids.write(id);
						count++;
					}
				}
				if (message[CURRENT_BLOCK] == 1) {
					byte[] destinations = new byte[4 + ids.size()];
					writeInt(destinations, 0, count);
					System.arraycopy(ids.toByteArray(), 0, destinations, 4, ids.size());
					send(reply(message, destinations));
				}
			} else if (internalFlag == ATTACH) {
				// The body is the node's cluster element; the answer lists the elements of all
				// attached nodes, this one included, after a 4-byte field the nodes skip.
				synchronized (nodes) {
					name = from;
					attach = Arrays.copyOf(message, 4 + HEADER);
					element = new byte[message.length - 4 - HEADER];
					System.arraycopy(message, 4 + HEADER, element, 0, element.length);
					nodes.put(name, this);
					ByteArrayOutputStream elements = new ByteArrayOutputStream();
					elements.write(new byte[4]);
					for (Connection node : nodes.values()) {
						elements.write(node.element);
					}
					send(reply(message, elements.toByteArray()));
					tellOthers(CLUSTERNODE_ADD, element);
				}
			} else if (key == DETACH_KEY) {
				leave();
			} else if (flag == ONE_WAY && "MSG_SERVER".equals(to) && name != null && message.length > 4 + HEADER) {
				// the node's new state (in the byte after the opcode word), or its element changed
				byte opcode = message[4 + HEADER];
				if (opcode == MOD_STATE || opcode == CLUSTERNODE_CHG) {
					synchronized (nodes) {
						if (opcode == MOD_STATE) {
							element[STATE] = message[4 + HEADER + 4];
						}
						tellOthers(CLUSTERNODE_MOD, element);
					}
				}
			} else if (flag == REQUEST && "MSG_SERVER".equals(to) && message.length > 4 + HEADER) {
				// (a request without a body, the attach of a cluster controller, wants no answer)
				send(reply(message, answer(message, HEADER + 4)));
			} else if (!to.equals("MSG_SERVER")) {
				Connection target = nodes.get(to);
				if (target != null) {
					target.send(message);
				}
			}
		}

		/**
		 * The body of the answer to a request to the message server: the parameter dump, a
		 * service id (a service name gets the same id on every node), the service list, the
		 * hardware id; any
		 * other request is answered with its 4-byte opcode field alone.
		 */
		private byte[] answer(byte[] message, int body) throws IOException {
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			if (message[body] == DUMP_INFO) {
				answer.write(message, body, 5);
				if (message[body + 11] == DUMP_PARAMS) {
					answer.write(parameters().getBytes(StandardCharsets.ISO_8859_1));
				}
				return answer.toByteArray();
			}
			answer.write(message, body, 4);
			byte opcode = message[body];
			if (opcode == SERVICE_REGISTER || opcode == SERVICE_REGISTER_2 || opcode == SERVICE_GET || opcode == SERVICE_MODIFY
					|| opcode == SERVICE_UNREGISTER) {
				byte[] service = new byte[SERVICE];
				System.arraycopy(message, body + 4, service, 0, SERVICE);
				String serviceName = new String(service, 8, 50, StandardCharsets.UTF_8).trim();
				if (serviceName.indexOf(0) >= 0) {
					serviceName = serviceName.substring(0, serviceName.indexOf(0));
				}
				synchronized (nodes) {
					byte[] known;
					synchronized (services) {
						known = services.get(serviceName);
						if (known == null) {
							writeInt(service, 0, services.size() + 1);
							services.put(serviceName, service);
							known = service;
							tellOthers(SERVICE_ADD, service);
						}
					}
					answer.write(known);
					// a node registers its listener of the service, or takes it away
					if (name != null && (opcode == SERVICE_REGISTER || opcode == SERVICE_REGISTER_2 || opcode == SERVICE_UNREGISTER)) {
						int id = readInt(known, 0);
						if (opcode == SERVICE_UNREGISTER) {
							element[SERVICE_MASK + id / 8] &= ~(1 << (id % 8));
						} else {
							element[SERVICE_MASK + id / 8] |= 1 << (id % 8);
						}
						tellOthers(CLUSTERNODE_MOD, element);
					}
				}
			} else if (opcode == GET_HWID) {
				answer.write(Arrays.copyOf(hardwareId().getBytes(StandardCharsets.UTF_8), HWID));
			} else if (opcode == INSTANCE_LIST) {
				for (byte[] record : instances.values()) {
					answer.write(record);
				}
			} else if (opcode == SERVICE_LIST) {
				synchronized (services) {
					for (byte[] service : services.values()) {
						answer.write(service);
					}
				}
			}
			return answer.toByteArray();
		}

		/** A reply of the message server with the short header: to the sender, same key, no error. */
		private byte[] reply(byte[] request, byte[] body) {
			byte[] reply = new byte[4 + HEADER + body.length];
			System.arraycopy(request, 0, reply, 0, 4 + HEADER);
			writeInt(reply, 0, HEADER + body.length);
			System.arraycopy(request, FROM_NAME, reply, TO_NAME, NAME);
			Arrays.fill(reply, FROM_NAME, FROM_NAME + NAME, (byte) 0);
			byte[] server = "MSG_SERVER".getBytes(StandardCharsets.ISO_8859_1);
			System.arraycopy(server, 0, reply, FROM_NAME, server.length);
			reply[FLAG] = REPLY;
			reply[INTERNAL_FLAG] = SEND_NAME;
			reply[ERRNO] = 0;
			System.arraycopy(body, 0, reply, 4 + HEADER, body.length);
			return reply;
		}

		/** The node leaves the cluster: the other nodes are told it is lost. */
		private void leave() {
			synchronized (nodes) {
				if (name != null && nodes.remove(name, this)) {
					tellOthers(CLUSTERNODE_SUB, element);
				}
			}
		}

		/**
		 * A notification to the other attached nodes: a one-way message from the message server,
		 * its body the opcode word, a second word and the record (a cluster or service element).
		 */
		private void tellOthers(byte opcode, byte[] record) {
			byte[] body = new byte[8 + record.length];
			body[0] = opcode;
			System.arraycopy(record, 0, body, 8, record.length);
			for (Connection node : nodes.values()) {
				if (node != this) {
					byte[] message = reply(node.attach, body);
					message[FLAG] = ONE_WAY;
					writeInt(message, KEY, 0);
					try {
						node.send(message);
					} catch (IOException e) {
						// that node is gone; its own connection reports it
					}
				}
			}
		}

		synchronized void send(byte[] message) throws IOException {
			out.write(message);
			out.flush();
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// closed already
			}
		}
	}

	private static String hardwareId() throws IOException {
		byte[] address = null;
		for (NetworkInterface card : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			if (address == null && !card.isLoopback() && card.getHardwareAddress() != null && card.getHardwareAddress().length > 0) {
				address = card.getHardwareAddress();
			}
		}
		if (address == null) {
			address = InetAddress.getLocalHost().getHostName().getBytes(StandardCharsets.UTF_8);
		}
		StringBuilder id = new StringBuilder();
		for (byte b : address) {
			id.append(String.format("%02X", b & 0xff));
		}
		return id.length() > HWID ? id.substring(0, HWID) : id.toString();
	}

	private static String string(byte[] buffer, int offset) {
		int end = offset;
		while (end < offset + NAME && buffer[end] != 0 && buffer[end] != ' ') {
			end++;
		}
		return new String(buffer, offset, end - offset, StandardCharsets.ISO_8859_1);
	}

	private static int readInt(byte[] buffer, int offset) {
		return ((buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16) | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
	}

	private static void writeInt(byte[] buffer, int offset, int value) {
		buffer[offset] = (byte) (value >>> 24);
		buffer[offset + 1] = (byte) (value >>> 16);
		buffer[offset + 2] = (byte) (value >>> 8);
		buffer[offset + 3] = (byte) value;
	}

	public static void main(String[] args) throws Exception {
		MessageServer server = new MessageServer(Integer.parseInt(args[0]));
		server.start();
		System.out.println("Message server listening on port " + server.getPort());
		Thread.currentThread().join();
	}
}
