/*
 * Runs a worker thread that takes raw connections from the shared baseSockets queue, reads one
 * tunneling header from each and acts on the message code in it. Depending on the code it
 * registers a new tunnel under the next number from the server, feeds data to a registered
 * tunnel's input stream, hands the connection to the tunnel's ServerWriter as its next output
 * channel, kills a tunnel, or closes a tunnel's input locally. Tunnels are looked up by number in
 * allSockets, which is shared with the server. A tunnel that gets its first output connection is
 * queued on newSockets.
 */
package com.sap.engine.services.httptunneling;

import com.sap.engine.lib.util.ConcurrentHashMapLongObject;
import com.sap.engine.lib.util.Queue;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;

public class ServerReader extends Thread {

	private HttpTunnelingServerSocket server;
	/**
	 * Connections waiting to be read; this thread waits on this queue's monitor, so whoever
	 * enqueues must notify it.
	 */
	private Queue baseSockets;
	private Queue newSockets;
	/**
	 * Maps tunnel numbers to HttpTunnelingSocket objects. Every code except 1 resolves its tunnel
	 * here.
	 */
	private ConcurrentHashMapLongObject allSockets;

	ServerReader(HttpTunnelingServerSocket server, Queue baseSockets, Queue newSockets, ConcurrentHashMapLongObject allSockets) {
		this.server = server;
		this.baseSockets = baseSockets;
		this.newSockets = newSockets;
		this.allSockets = allSockets;
	}

	/**
	 * Writes the reply, flushes it, then closes both stream and socket, so each connection carries
	 * one request. Close failures are only logged, but write failures reach run's catch, which
	 * closes the socket.
	 */
	private void sendReceive(Socket socket, byte[] bytes) throws IOException {
		OutputStream out = socket.getOutputStream();
		out.write(bytes);
		out.flush();
		try {
			out.close();
			socket.close();
		} catch (IOException e) {
			HttpTunnelingServiceFrame.log(400, "Unexpected IOException in ServerReader.sendReceive - " + e.getMessage());
		}
	}

	/**
	 * Closes the connection without writing any reply, so the client sees it drop, and logs the
	 * tunnel number it asked for.
	 */
	private void dealWithIncorrectSocket(Socket socket, long number) {
		try {
			socket.close();
		} catch (IOException exc) {
			HttpTunnelingServiceFrame.log(400, "Unexpected IOException in ServerReader.dealWithIncorrectSocket - " + exc.getMessage());
		}
		HttpTunnelingServiceFrame.log(500, "Connection with client killed - can not find the socket with number " + number);
	}

	public void run() {
		// Declared outside the loop body so the catch blocks can log the raw header text.
		String header = null;
		while (!server.isClosed()) {
			Socket socket = null;
			synchronized (baseSockets) {
				// The size is checked again after each wake, so a wake with an empty queue waits
				// again. An interrupt ends the thread even while the server is open.
				while (baseSockets.size() == 0) {
					try {
						baseSockets.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				socket = (Socket) baseSockets.dequeue();
			}
			try {
				header = HttpLib.readHeader(socket.getInputStream());
				// Both the message code and the tunnel number are extracted from this one long
				// value.
				long headerMessage = HttpLib.getHeaderFullMessage(header);

				long key;
				switch (HttpLib.getHeaderMessage(headerMessage)) {
				// Data for an existing tunnel. Exactly getMessageLength(header) bytes are read and
				// appended to the tunnel's input stream, then a buildResponse(4L) reply is sent. A
				// missing tunnel or one with status 4 gets its connection closed instead.
				case 0: {
					HttpTunnelingSocket hts = (HttpTunnelingSocket) allSockets.get(HttpLib.getHeaderNumber(headerMessage));
					// A matching number with a different socket id throws. The generic catch below
					// then logs it and closes the connection.
					if (hts != null && !hts.getId().equals(HttpLib.getSocketId(header))) {
						throw new Exception("Invalid socket identificator! It can be a hackers attack from " + socket.getInetAddress() + "!");
					}
					if ((hts == null) || (hts.getStatus() == 4)) {
						dealWithIncorrectSocket(socket, HttpLib.getHeaderNumber(headerMessage));
						break;
					}
					HttpTunnelingInputStream hin = (HttpTunnelingInputStream) hts.getInputStream();
					hin.addData(HttpLib.readMessage(socket.getInputStream(), HttpLib.getMessageLength(header)));
					sendReceive(socket, HttpLib.buildResponse(4L));
					break;
				}
				case 1: {
					long lastNumber = 0;
					// The number is advanced and read under the server's lock, so no two tunnels
					// get the same number.
					synchronized (server) {
						server.lastNumber = HttpLib.getNextNumber(server.lastNumber);
						lastNumber = server.lastNumber;
					}
					HttpTunnelingSocket hts = new HttpTunnelingSocket(lastNumber, HttpLib.getSocketId(header), server, InetAddress.getByName(HttpLib.getLocalIP(header)),
							InetAddress.getByName(HttpLib.getHost(header)), HttpLib.getLocalPort(header));
					hts.setStatus((byte) 0);
					synchronized (allSockets) {
						// register the new socket only while the server is still open
						if (!server.isClosed()) {
							allSockets.put(lastNumber, hts);
						}
					}
					// The reply carries the new number, which later headers must contain for the
					// allSockets lookup to find this tunnel.
					sendReceive(socket, HttpLib.buildResponse(lastNumber));
					break;
				}
				// Accepted only for a tunnel in status 0. The connection is not answered or closed
				// here. It becomes the writer's output socket, the status moves to 1, and the
				// tunnel is queued on newSockets with notifyAll to wake waiters.
				case 2: {
					key = HttpLib.getHeaderNumber(headerMessage);
					HttpTunnelingSocket hts = (HttpTunnelingSocket) allSockets.get(key);
					if (hts != null && !hts.getId().equals(HttpLib.getSocketId(header))) {
						throw new Exception("Invalid socket identificator! It can be a hackers attack from " + socket.getInetAddress() + "!");
					}
					if (hts == null || hts.getStatus() != 0) {
						dealWithIncorrectSocket(socket, HttpLib.getHeaderNumber(headerMessage));
						break;
					}
					((ServerWriter) ((HttpTunnelingOutputStream) hts.getOutputStream()).getWriter()).setOutput(socket);
					hts.setStatus((byte) 1);
					synchronized (newSockets) {
						newSockets.enqueue(hts);
						newSockets.notifyAll();
					}
					break;
				}
				// Accepted only in status 2 or 5. The connection becomes the writer's next output
				// socket without a reply here, and setOutput's notifyAll wakes a send blocked in
				// waitForSocket or waitForAcknowledgement.
				case 4: {
					key = HttpLib.getHeaderNumber(headerMessage);
					HttpTunnelingSocket hts = (HttpTunnelingSocket) allSockets.get(key);
					if (hts != null && !hts.getId().equals(HttpLib.getSocketId(header))) {
						throw new Exception("Invalid socket identificator! It can be a hackers attack from " + socket.getInetAddress() + "!");
					}
					if ((hts == null) || ((hts.getStatus() != 2) && (hts.getStatus() != 5))) {
						dealWithIncorrectSocket(socket, HttpLib.getHeaderNumber(headerMessage));
						break;
					}
					((ServerWriter) ((HttpTunnelingOutputStream) hts.getOutputStream()).getWriter()).setOutput(socket);
					break;
				}
				// Kills the tunnel if it is registered. The reply is sent even when no tunnel is
				// found, so repeated kill requests still succeed.
				case 8: {
					key = HttpLib.getHeaderNumber(headerMessage);
					HttpTunnelingSocket hts = (HttpTunnelingSocket) allSockets.get(key);
					if (hts != null) {
						if (!hts.getId().equals(HttpLib.getSocketId(header))) {
							throw new Exception("Invalid socket identificator! It can be a hackers attack from " + socket.getInetAddress() + "!");
						}
						hts.kill();
					}
					sendReceive(socket, HttpLib.buildResponse(4L));
					break;
				}
				case 16: {
					key = HttpLib.getHeaderNumber(headerMessage);
					HttpTunnelingSocket hts = (HttpTunnelingSocket) allSockets.get(key);
					if (hts != null && !hts.getId().equals(HttpLib.getSocketId(header))) {
						throw new Exception("Invalid socket identificator! It can be a hackers attack from " + socket.getInetAddress() + "!");
					}
					if (hts != null) {
						((HttpTunnelingInputStream) hts.getInputStream()).closeLocally();
						sendReceive(socket, HttpLib.buildResponse(4L));
					} else {
						dealWithIncorrectSocket(socket, HttpLib.getHeaderNumber(headerMessage));
					}
					break;
				}
				default:
					// Unknown codes go through the invalid-header handler below, which logs the
					// full header text.
					throw new UnsupportedEncodingException();
				}
			} catch (UnsupportedEncodingException uee) {
				HttpTunnelingServiceFrame.log(500, "Connection with client killed - Invalid httptunneling header! \n" + header);
				try {
					socket.close();
				} catch (IOException ioe) {
					HttpTunnelingServiceFrame.log(400, "Unexpected IOException in ServerReader.run:190 - " + ioe.getMessage());
				}
			} catch (Exception e) {
				HttpTunnelingServiceFrame.log(500, "Connection with client killed - " + e.toString());
				try {
					socket.close();
				} catch (IOException ioe) {
					HttpTunnelingServiceFrame.log(400, "Unexpected IOException in ServerReader.run:197 - " + ioe.getMessage());
				}
			}
		}
	}
}
