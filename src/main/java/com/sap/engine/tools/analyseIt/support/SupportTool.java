/*
 * Reads connection settings and run mode from a configuration dialog into static fields, then
 * opens a RemoteTool session and saves command replies under support/online_analyse. In alone mode
 * every group runs on the connected element. In cluster mode the admin and system groups run
 * first, then the session jumps to each further cluster id to run all groups, and finally fetches
 * the last 100 cluster log lines. Afterwards the tool jumps to every element and sends ANALYSE.
 * When leeching is on, a LeechThread listens on leechPort for a zip upload, and start waits on it
 * with join; the static complete flag carries its outcome back.
 */
package com.sap.engine.tools.analyseIt.support;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

public class SupportTool extends Socket {
	
	private static byte[] crlf_bytes = new byte[] { 13, 10 };
	private static String crlf = new String(crlf_bytes);
	private static String host;
	private static int port;
	private static String engType;
	private OutputStream telnetOut;
	private InputStream telnetIn;
	private static String user;
	private static String password;
	private static String leechHost;
	private static String leechDir;
	private static int leechPort;
	private static boolean leech;
	private static boolean alone;
	private static boolean cluster;
	/**
	 * Reset before each element and set true by LeechThread only after a full transfer; it is read
	 * after join, which makes the thread's write visible here.
	 */
	private static boolean complete = false;
	private int size = 8192;
	static SupportTool st = null;
	/**
	 * Cluster element ids from the "LSC" listing; filled in the cluster branch, or later in start
	 * when still null.
	 */
	int[] ids = null;
	static String rootDir;
	
	/**
	 * Connects to the static host and port, so main must set them before constructing.
	 */
	public SupportTool() throws Exception {
		super(host, port);
		telnetOut = getOutputStream();
		telnetIn = getInputStream();
	}

	public void write(String s) {
		try {
			telnetOut.write(s.getBytes());
			telnetOut.write(crlf_bytes);
			telnetOut.flush();
			Thread.sleep(1000l);
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}
	
	public boolean doLogin() {
		String temp = "";
		try {
			boolean end = false;
			int counter = 0;
			
			while( telnetIn.available() != 0 ) {
				telnetIn.read();
			}
			write(user);
			
			while( telnetIn.available() != 0 ) {
				telnetIn.read();
			}
			write(password);
			
			while( telnetIn.available() != 0 ) {
				telnetIn.read();
			}
			
			return true;
		} catch( Exception ex ) {
			ex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Unlike RemoteTool.run, this does no login, and end of stream or an IOException ends reading
	 * and returns what was read so far instead of failing.
	 */
	public char[] run(String cmd) throws Exception {
		char[] buf = new char[ size ];
		int i = 0;
		try {					
			System.out.print(cmd + ", ");
			
			telnetOut.write(cmd.getBytes());			// write command
			telnetOut.write(crlf_bytes);
			telnetOut.flush();
			Thread.sleep(1000l);
			
			boolean end = false;
			char secondLast, last, current;
			secondLast = '.'; last = '.'; current = '.';
			char cr = crlf.charAt(0);
			char lf = crlf.charAt(1);
	
			// read until a '>' prompt follows a line break
			while( !end ) {
				secondLast = last;
				last = current;
				int c = telnetIn.read();
				if( c == -1 ) {
					break;
				}
				current = (char)c;
				
				if( (current == '>') && (( (last == cr) && (secondLast == lf)) || ( (secondLast == cr) && (last == lf)))) {
					end = true;
				}
				Thread.sleep(1l);
				if( i == buf.length ) {
					buf = Arrays.copyOf(buf, buf.length * 2);
				}
				buf[i] = current;
				i++;
			}
	
		
		} catch( IOException e ) {
			e.printStackTrace();
		}
		
		char[] result = new char[i];
		System.arraycopy(buf, 0, result, 0, result.length);
		
		return result;
	}
	
	public void writeResult(String outDir, String outFile, char[] data) {
		try {
			new File(outDir).mkdirs();
			FileWriter fout = new FileWriter(outDir + outFile + ".txt");
			fout.write(data);
			fout.flush();
			fout.close();
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}
		
	
	private void start() throws Exception {
		RemoteTool online = null;
		try {
			String outDir = "support" + File.separatorChar + "online_analyse" + File.separatorChar;
			new File(outDir).mkdirs();
			online = new RemoteTool(host, port, user, password);
			dump("Connection accepted. Starting online process...");
			if( alone ) {
				System.out.println("Executing online commands on alone: ");
				String aloneOutDir = outDir + "alone" + File.separatorChar;
				// In alone mode a failing group is printed and skipped, while in cluster mode an
				// exception from any group ends start.
				for( int i = 0; i < online.getGrCount(); i++ ) {
					try {
						online.runGroup(i, aloneOutDir);		
					} catch( Exception e ) {
						e.printStackTrace();
					}
				}				
			}
			
			if( cluster ) {			
				System.out.println("Executing online commands on dispatcher: ");
				String dispOutDir = outDir + "dispatcher" + File.separatorChar;
				online.runGroup(0, dispOutDir);
				online.runGroup(10, dispOutDir);

				ids = online.getClusterIds();
				int lastElement = -1;
				// Starts at index 1, so this loop never jumps to the first id in the listing.
				for( int i = 1; i < ids.length; i++ ) {
					System.out.println("\nJUMP TO ELEMENT : " + ids[i]);
					lastElement = ids[i];
					System.out.println("Executing online commands: ");
					online.write("JUMP " + ids[i]);
					String clElOutDir = outDir + "element_" + ids[i] + File.separatorChar;
					for( int j = 0; j< online.getGrCount(); j++ ) {
						online.runGroup(j, clElOutDir);
					}
					System.out.println("\nElement " + ids[i] + " done.");
				}
                // The session is still on lastElement, so it only jumps when the log element
                // differs; if no server line was found, -1 is sent.
                if( RemoteTool.logClusterId != lastElement ) {
				    online.write("JUMP " + RemoteTool.logClusterId);
                }
				online.getLogs("log -cluster all -last 100", outDir);
				System.out.println("Online cluster analysing complete.");
			}
		} catch( Exception e ) {
			dump("Connection failed.");
			throw e;
		}
		
		dump("  Online process finished.");
		
		// offline ...
		if( ids == null ) {
			ids = online.getClusterIds();
		}
		// This offline pass covers every id, including the first.
		for( int i = 0; i < ids.length; i++ ) {
            complete = false;
            online.write("JUMP " + ids[i]);
		    if( leech ) {
			    System.out.println("Expecting to leech data file from element " + ids[i] + " ..." );
			    String leechDir = "support" + File.separatorChar + rootDir + File.separatorChar;
			    new File(leechDir).mkdirs();
			    // The LeechThread constructor binds the ServerSocket before ANALYSE is sent, so
			    // the element's connect-back finds the port open. If binding fails, run fails
			    // inside the thread, and complete stays false.
			    Thread leecher = new Thread(new LeechThread(leechDir+"analysed_" + ids[i]));
			    leecher.start();
			    online.write("ANALYSE -engtype " + engType + " -leech " + leechHost + " " + leechPort);
			    // There is no timeout: if no sender connects with "NWN", accept blocks and so does
			    // this join.
			    leecher.join();
            } else {
                online.write("ANALYSE -engtype " + engType );
            }

            if( leech && !complete ) {
                System.out.println("Sorry, there is no response from the SAP Engine...");
                System.out.println("Analysing fails...");
            }

        }

	}
	
	private static void error(String msg) {
		System.out.println("FATAL ERROR : " + msg);
		System.exit(0);
	}

	public static void main(String[] args) {
		try { 
			VisualConfigFrame ml = new VisualConfigFrame();
			ml.run();
			host = ml.getHost();
			port = ml.getPort();
			user = ml.getUser();
			password = ml.getPassword();
			engType = ml.getEngType();
            // "all" enables both modes, "alone" enables only alone, and any other value enables
            // only cluster.
            if( engType.equals("all") ) {
                alone = true;
                cluster = true;
            } else {
                if( engType.equals("alone") ) {
                    alone = true;
                    cluster = false;
                } else {
                    alone = false;
                    cluster = true;
                }
            }
			leechHost = ml.getLeechHost();
			leechPort = ml.getLeechPort();
			leech = ml.leech();
			rootDir = ml.getRootDir();

            st = new SupportTool();
	        st.start();
		} catch( Exception e ) {
			e.printStackTrace();
		}
		// Exits with status 0 even after an exception, which also ends any thread still running.
		System.exit(0);
	}
	
	public static void dump(String s) {
		System.out.println(s);
	}
	
	public static class LeechThread implements Runnable {

		ServerSocket ss;
		Socket s;
		String fName;
		
		public LeechThread(String fName) {
			this.fName = fName;
			try {
				ss = new ServerSocket(SupportTool.leechPort);
			} catch( Exception e ) {
				e.printStackTrace();
			}
		}
		
		private static void closeQuietly(Closeable c) {
			if( c != null ) {
				try {
					c.close();
				} catch( IOException e ) {
				}
			}
		}
		
		/**
		 * Replaces slash and backslash characters so the host name cannot add path segments to the
		 * file name.
		 */
		private static String fileNamePart(String name) {
			return name.replace('/', '_').replace('\\', '_').replace(File.separatorChar, '_');
		}
		
		/**
		 * Reads exactly cnt bytes one at a time and throws if the stream ends before that.
		 */
		private byte[] readFromStream(InputStream is, int cnt) throws Exception {
			byte[] temp = new byte[cnt];
			int read = 0;
			while( read < cnt ) {
				int r = is.read();
				if( r > -1 ) {
					temp[read] = (byte)r;
					read++;
				} else {
					if( r == -1 ) {
						throw new Exception("STREAM CLOSED !!!");
					}
				}
			}
			
			return temp;
		}
		
		public void run() {
			boolean end = false;
			InputStream is = null;
			RandomAccessFile raf = null;
			try {
				while( !end ) {
					// Accepts connections until one starts with the three bytes "NWN"; for any
					// other connection, accept is called again.
					s = ss.accept();
					is = s.getInputStream();
					byte[] handshake = readFromStream(is, 3);
					String nwn = new String(handshake);
					
					if( nwn.equals("NWN") ) {
						System.out.println("Leeching started !");
						end = true;
					}
				}
				// The 8 bytes after the handshake carry the file length.
				byte[] b = readFromStream(is, 8);
				
				int ri, li;
				int INTFLAG = 0xFF;
				
				// 64-bit little-endian file length
				ri = ( ((b[0]&INTFLAG))|((b[1]&INTFLAG)<<8)|((b[2]&INTFLAG)<<16)|((b[3])<<24) );
				li = ( ((b[4]&INTFLAG))|((b[5]&INTFLAG)<<8)|((b[6]&INTFLAG)<<16)|((b[7])<<24) );
				// Masking ri with 0xFFFFFFFF stops its sign from filling the high 32 bits.
				long length = ((long)li)<<32 | ri&0xFFFFFFFFl;
				// The result is, for example, analysed_<id>_<host>.zip inside the chosen support
				// folder.
				fName += ("_" + fileNamePart(s.getInetAddress().getHostName()) + ".zip");
				raf = new RandomAccessFile(new File(fName), "rw");
				// Truncates any file left from an earlier run at the same path.
				raf.setLength(0);
				
				long read = 0;
				byte[] buf = new byte[1024];
				while( read < length ) {
					int r = is.read(buf);
					if( r > 0 ) {
						raf.write(buf, 0, r);
						System.out.print(".");
						read += r;
					} else {
						// A read of -1 means the stream ended early and aborts the transfer; a
						// read of 0 simply loops again.
						if( (byte)r == -1 ) {
							throw new Exception("STREAM CLOSED !!!!");
						}
					}
				}
			    System.out.println();
				raf.close();

				is.close();
				s.close();
				ss.close();
				dump("Leeching complete. File downloaded and saved.");
                complete = true;
			} catch( Exception e ) {
				e.printStackTrace();
			} finally {
				// Closes the resources again after the explicit closes above; closeQuietly skips
				// nulls and ignores errors from a second close.
				closeQuietly(raf);
				closeQuietly(is);
				closeQuietly(s);
				closeQuietly(ss);
			}
			
			// Wakes threads waiting on this Runnable's monitor; start waits with join instead.
			synchronized(this) {
				notifyAll();
			}
				
		}
		
	}

}
