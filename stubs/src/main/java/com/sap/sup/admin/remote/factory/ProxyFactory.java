/*
 * Stand-in for the remote agent client: the agent that reads files and runs commands on the
 * managed hosts of a landscape. No agent runs here. The proxy of this machine (localhost, a
 * loopback address or the local host's name) reads its files and directories directly; its
 * commands are refused. Any other host has no agent: getProxy fails.
 */
package com.sap.sup.admin.remote.factory;

import com.sap.sup.admin.remote.api.IAgentProxy;
import com.sap.sup.admin.remote.api.ILogFileReader;
import com.sap.sup.admin.remote.api.IRemoteCommand;
import com.sap.sup.admin.remote.api.IRemoteDir;
import com.sap.sup.admin.remote.api.IRemoteFile;
import com.sap.sup.admin.remote.exception.RemoteCmdException;
import com.sap.sup.admin.remote.exception.RemoteFileException;
import com.sap.sup.admin.remote.exception.RemoteInitializationException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;

public class ProxyFactory {

	public static IAgentProxy getProxy(String hostname) throws RemoteInitializationException, SQLException {
		if (!isLocal(hostname))
			throw new RemoteInitializationException("No agent reachable on host " + hostname);
		return new LocalProxy();
	}

	private static boolean isLocal(String hostname) {
		try {
			InetAddress a = InetAddress.getByName(hostname);
			if (a.isLoopbackAddress())
				return true;
			InetAddress local = InetAddress.getLocalHost();
			return a.equals(local) || hostname.equalsIgnoreCase(local.getHostName());
		} catch (UnknownHostException e) {
			return false;
		}
	}

	private static final class LocalProxy implements IAgentProxy {

		public ILogFileReader createFileReaderHandler(String filename) throws RemoteFileException {
			try {
				final BufferedReader r = new BufferedReader(new FileReader(filename));
				return new ILogFileReader() {
					private String next = read();

					private String read() throws RemoteFileException {
						try {
							String s = r.readLine();
							if (s == null)
								r.close();
							return s;
						} catch (IOException e) {
							throw new RemoteFileException(filename + ": " + e.getMessage());
						}
					}

					public boolean hasMoreRows() {
						return next != null;
					}

					public String readNext() throws RemoteFileException {
						String s = next;
						next = read();
						return s;
					}
				};
			} catch (IOException e) {
				throw new RemoteFileException(filename + ": " + e.getMessage());
			}
		}

		/** Here all rows are read from the file directly; rowsPerRequest has no effect. */
		public ILogFileReader createFileReaderHandler(String filename, int rowsPerRequest)
				throws RemoteFileException, FileNotFoundException {
			if (!new File(filename).isFile())
				throw new FileNotFoundException(filename);
			return createFileReaderHandler(filename);
		}

		public IRemoteFile[] listFiles(String dirname) throws RemoteFileException {
			return createDirHandler(dirname).listFiles();
		}

		public IRemoteDir createDirHandler(final String dirname) throws RemoteFileException {
			final File dir = new File(dirname);
			if (!dir.isDirectory())
				throw new RemoteFileException("No directory " + dirname);
			return new IRemoteDir() {
				public IRemoteFile[] listFiles() throws RemoteFileException {
					final File[] list = dir.listFiles();
					if (list == null)
						throw new RemoteFileException("Cannot list " + dirname);
					IRemoteFile[] files = new IRemoteFile[list.length];
					for (int i = 0; i < list.length; i++) {
						final File f = list[i];
						files[i] = new IRemoteFile() {
							public String getName() {
								return f.getName();
							}

							public int getSize() {
								return (int) f.length();
							}

							public long getLastModified() {
								return f.lastModified();
							}
						};
					}
					return files;
				}
			};
		}

		public IRemoteCommand getCommandHandler() {
			return new IRemoteCommand() {
				public void execute(String command, String arguments, String outfile) throws RemoteCmdException {
					throw new RemoteCmdException("No agent runs commands here: " + command);
				}
			};
		}
	}
}
