/*
 * Reads parts of a client jar whose path is held in fileName: the manifest's main class, the
 * application-client.xml descriptor merged with the optional appclient-j2ee-engine.xml,
 * service.properties, and the list of file entries. Each reader method opens its own ZipFile on
 * fileName and closes it before returning, so the methods can be called in any order once a path
 * is set. Entries are looked up under three spellings of their name: mixed case, all lower case
 * and all upper case. Failures become the appclient IOException, carrying a message key and the
 * jar name, and some are logged before they are thrown.
 */
package com.sap.engine.services.appclient.descriptor;

import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.WrongStructureException;
import com.sap.engine.services.appclient.descriptor.xml.J2EEApplicationAdditionalDocument;
import com.sap.engine.services.appclient.descriptor.xml.J2EEApplicationDocument;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class ClientJar {

	private static final Location LOCATION = Location.getLocation(ClientJar.class);
	/**
	 * Path of the jar, stored only after the file was found to exist. With the no-argument
	 * constructor it stays null until setJarName is called, and every reader method needs it set.
	 */
	private String fileName = null;
	
	public ClientJar() {
		
	}

	
	public ClientJar(String fileName) throws com.sap.engine.services.appclient.exceptions.IOException {
		super();
		File f = new File (fileName);
		// Only existence is checked here. Whether the path is a readable zip is found out later,
		// when a reader method opens it and fails with appclient_0102.
		if (!f.exists()) {
			throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0100", fileName);
		}
		this.fileName = fileName;
	}
	
	public void setJarName(String fileName) throws com.sap.engine.services.appclient.exceptions.IOException {
		File f = new File (fileName);
		// Same check as the constructor; when it fails, the previous name is kept.
		if (!f.exists()) {
			throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0100", fileName);
		}
		this.fileName = fileName;
	
	}
	
	/**
	 * Returns the trimmed Main-Class value from the manifest. A jar whose manifest has no
	 * Main-Class line is reported as an appclient IOException.
	 */
	public String getClientAppMainClass() throws com.sap.engine.services.appclient.exceptions.IOException {
		ZipFile file = null;
		String mainClass = null;
		ZipEntry emptyEntry = null;
		InputStream is = null;
		String r;
		String line = null;
		try {
			try {
				file = new ZipFile(fileName);
			} catch (java.io.IOException e) {
				com.sap.engine.services.appclient.exceptions.IOException ioex =  new com.sap.engine.services.appclient.exceptions.IOException("appclient_0102", fileName);
				ioex.log();
				throw ioex;
	
			}
			// ZipFile lookups are case sensitive, so the three usual spellings are tried in turn,
			// and appclient_0101 is thrown when none of them exists.
			emptyEntry = file.getEntry("META-INF/manifest.mf");
			if (emptyEntry == null) {
				emptyEntry = file.getEntry("meta-inf/manifest.mf");
				if (emptyEntry == null) {
					emptyEntry = file.getEntry("META-INF/MANIFEST.MF");
					if (emptyEntry == null) {
						throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0101", new Object[] {"meta-inf/manifest.mf", fileName} );
					}
				}
			} 
			try {
				is = file.getInputStream(emptyEntry);
			} catch (java.io.IOException ex) {
				
				com.sap.engine.services.appclient.exceptions.IOException ioex = new com.sap.engine.services.appclient.exceptions.IOException("appclient_0103", new Object[] { emptyEntry.getName(), fileName} , ex );
				ioex.log();
				throw ioex;
			}
			LineNumberReader reader = new LineNumberReader(new InputStreamReader(is));
			do {
				try {
					line = reader.readLine();
				} catch (java.io.IOException ex) {
					com.sap.engine.services.appclient.exceptions.IOException ioex = new com.sap.engine.services.appclient.exceptions.IOException("appclient_0104", fileName);
					ioex.log();
					throw ioex;
				} 
				if (line != null) {
					// The match ignores case and leading blanks, so "main-class: a.B" is also
					// found. When several lines match, the last one wins.
					if ((line.toUpperCase().trim().startsWith("MAIN-CLASS"))) {
						// Keeps everything after the first colon, so "Main-Class: com.x.Main"
						// gives " com.x.Main", which is trimmed at the end. A line without a colon
						// is kept whole, because indexOf returns -1 and the substring starts at 0.
						mainClass = line.substring(line.indexOf(':') + 1); 
						try {
							line = reader.readLine();
						} catch (java.io.IOException ex) {
							com.sap.engine.services.appclient.exceptions.IOException ioex = new com.sap.engine.services.appclient.exceptions.IOException("appclient_0104", fileName);
							ioex.log();
							throw ioex;
						}
						// manifest continuation lines start with a space
						if (line != null && line.startsWith(" ")) {
							// Joins one wrapped line, e.g. " com.example.Lo" followed by " ngName"
							// gives " com.example.LongName".
							mainClass = mainClass + line.trim();
						}
					}
				}
			} while (line != null);
			if (mainClass == null) {
				throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0101", new Object[] {"Main-Class", fileName} );
			}
			// Strips the blank after the colon and any trailing spaces.
			r = mainClass.trim();
		}
		finally {
			// Both resources are closed on every exit, including while an exception is
			// propagating; a failure to close is thrown as its own appclient IOException.
			if (is != null) {
				try {
					is.close();
				} catch (java.io.IOException ex) {
					com.sap.engine.services.appclient.exceptions.IOException ioex = new com.sap.engine.services.appclient.exceptions.IOException("appclient_0105", fileName );
					ioex.log();
					throw ioex;
				}
			}
			if (file != null) {
				try {
					file.close();
				} catch (java.io.IOException ex) {
					com.sap.engine.services.appclient.exceptions.IOException ioex = new com.sap.engine.services.appclient.exceptions.IOException("appclient_0106", fileName);
					ioex.log();
					throw ioex;
				}
			}
		}
		return r;
	}

	/**
	 * Parses bis as the standard application-client descriptor. If the jar also has an
	 * appclient-j2ee-engine.xml entry, that document is read into the same descriptor object, so
	 * the engine-specific settings are added to it; without that entry the standard descriptor is
	 * returned as it is. bis is closed here, and parser structure errors and SAX errors both
	 * become appclient_0107.
	 */
	public ApplicationClientDescriptor getClientJarDescriptor(BufferedInputStream bis) throws com.sap.engine.services.appclient.exceptions.IOException { 
		InputStream entryInStr = null;
		ZipFile file = null;
		ZipEntry entry = null;
		ApplicationClientDescriptor descriptor = null;
		try {
			try {
				try {
					// The jar is opened only to look up the engine-specific entry; bis itself is
					// parsed as given and need not come from this jar.
					file = new ZipFile(fileName);
				} catch (java.io.IOException ex) {
					throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0102", fileName);
				}
				
				StandardDOMParser parser;
				Document document = null ;
				J2EEApplicationDocument appdoc = new J2EEApplicationDocument();
				
				try {
					// Each parse uses a new parser built under this class's loader by
					// createStandardDOMParser.
					parser = createStandardDOMParser();
					document = parser.parse(bis);
					bis.close();
				} catch (java.io.IOException ex) {
					throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0104", fileName);
				}
				// loadDescriptor builds the descriptor object from the parsed DOM.
				descriptor = appdoc.loadDescriptor(document);
				
				try {
					bis.close();
				} catch (java.io.IOException ex) {
					throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0105", fileName );
				}
				
				entry = file.getEntry("META-INF/appclient-j2ee-engine.xml");
				
				if (entry != null) {
				} else {
					entry = file.getEntry("meta-inf/appclient-j2ee-engine.xml");
					if (entry != null) {
					} else {
						entry = file.getEntry("META-INF/APPCLIENT-J2EE-ENGINE.XML");
						if (entry == null) {
							// The finally block still closes the ZipFile on this early return.
							return descriptor;
						}
					}
				}
				try {
					entryInStr = new BufferedInputStream(file.getInputStream(entry));
				} catch (java.io.IOException ex) {
					throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0103", new Object[] { entry.getName(), fileName} );
				}
				try {
					parser = createStandardDOMParser();
					document = parser.parse(entryInStr);
				} catch (java.io.IOException ex) {
					throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0104", fileName);
				}
				J2EEApplicationAdditionalDocument appaddoc = new J2EEApplicationAdditionalDocument();
					// readXML fills in the descriptor built from bis rather than returning a new
					// one.
					appaddoc.readXML(document, descriptor);
				try {
					entryInStr.close();
				} catch (java.io.IOException ex3) {
					throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0105", fileName);
				}
				try {
					file.close();
				} catch (java.io.IOException ex) {
					com.sap.engine.services.appclient.exceptions.IOException ioex = new com.sap.engine.services.appclient.exceptions.IOException("appclient_0106", fileName);
					ioex.log();
					throw ioex;
				}
				
			} catch (WrongStructureException ex) {
				throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0107", fileName, ex);
			} catch (SAXException ex) {
				throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0107", fileName, ex);
			}
		} finally {
			// Closes the entry stream and the jar again on every exit, which covers paths that
			// leave through a parse or read exception.
			if (entryInStr != null) {
				try {
					entryInStr.close();
				} catch (java.io.IOException ioex) {
					throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0105", fileName);
				}
			}
	
			if (file != null) {
				try {
					file.close();
				} catch (java.io.IOException ioex) {
					throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0106", fileName);
				}
			}
		}
		return descriptor; 
	}

	/**
	 * Locates application-client.xml and hands its stream to the overload above, which parses it
	 * and closes the stream. The ZipFile opened here is closed before this method returns.
	 */
	public ApplicationClientDescriptor getClientJarDescriptor() throws com.sap.engine.services.appclient.exceptions.IOException{
		ZipFile file = null;
		InputStream entryInStr = null;
		ZipEntry entry = null;
		try {
			file = new ZipFile(fileName);
		} catch (java.io.IOException ex) {
			throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0102", fileName);
		}
		try {
		entry = file.getEntry("META-INF/application-client.xml");

		
		if (entry != null) {
		} else {
			entry = file.getEntry("meta-inf/application-client.xml");
			if (entry != null) {
			} else {
				entry = file.getEntry("META-INF/APPLICATION-CLIENT.XML");
				if (entry == null) {
					throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0101", new Object[] { "application-client.xml", fileName } );
				}
			}
		}
		try {
			entryInStr = new BufferedInputStream(file.getInputStream(entry));
		} catch (java.io.IOException ex) {
			com.sap.engine.services.appclient.exceptions.IOException ioex = new com.sap.engine.services.appclient.exceptions.IOException("appclient_0103", new Object[] {  entry.getName(), fileName} );
			ioex.log();
			throw ioex;
		}

		// This calls the stream overload, which opens and closes its own ZipFile, separate from
		// the one opened here.
		return getClientJarDescriptor((BufferedInputStream) entryInStr);
		} finally {
			try {
				// file cannot be null here, because a failed open throws before this try is
				// entered.
				file.close();
			} catch (java.io.IOException ex) {
				throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0106", fileName);
			}
		}
	}
		
	public ApplicationClientDescriptor getDescriptor() throws com.sap.engine.services.appclient.exceptions.IOException, WrongStructureException {
		return this.getClientJarDescriptor();
	
	}
	
	/**
	 * Loads service.properties, trying the three META-INF spellings and then the archive root; if
	 * it is missing everywhere, appclient_0101 is thrown.
	 */
	public Properties getProperties() throws com.sap.engine.services.appclient.exceptions.IOException {
		ZipFile file = null;
		InputStream entryInStr = null;
		ZipEntry entry = null;
		Properties props = new Properties();
		try {
			try {
				file = new ZipFile(fileName);
			} catch(java.io.IOException ex) {
				throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0102", fileName);
			}
			entry = file.getEntry("META-INF/service.properties");
			if (entry != null) {
			} else {
				entry = file.getEntry("meta-inf/service.properties");
				if (entry != null) {
				} else {
					entry = file.getEntry("META-INF/SERVICE.PROPERTIES");
				if (entry != null) {
					} else {
						entry = file.getEntry("service.properties");
						if (entry == null) {
							throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0101", new Object[] {"service.properties", fileName} );
					}
				}
			}
			}
			try {
				entryInStr = file.getInputStream(entry);
			} catch (java.io.IOException ex) {
				throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0103", new Object []{entry.getName(), fileName} );
			}
			try {
				// Properties.load with an InputStream reads key=value text as ISO 8859-1.
				props.load(entryInStr);
			} catch (java.io.IOException ex) {
				throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0108", fileName);
			}
			try {
				file.close();
			} catch (java.io.IOException ex) {
				throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0106", fileName);
			}
		} finally {
			if (entryInStr != null) {
				try {
					entryInStr.close();
				} catch (java.io.IOException ioex) {
					throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0105", fileName);
				}
			}
	
			if (file != null) {
				try {
					file.close();
				} catch (java.io.IOException ioex) {
					throw new com.sap.engine.services.appclient.exceptions.IOException("appclient_0106", fileName);
				}
			}
		}
		return props;
	}
	
	/**
	 * Lists every non-directory entry as an InfoObject that pairs the entry name with this jar's
	 * path, leaving out meta-inf/application-client.xml in any letter case. Errors are only
	 * traced: if the jar cannot be opened the result is null, and a read error later returns the
	 * entries gathered so far.
	 */
	public Vector getAllClientFiles() {
		ZipFile file = null;
		Enumeration fileList = null;
		ZipEntry zipEntry = null;
		Vector files = null;
		try {
			file = new ZipFile(fileName);
			fileList = file.entries();
			files = new Vector();
			while (fileList.hasMoreElements()) {
				zipEntry = (ZipEntry) fileList.nextElement();
				if (! zipEntry.isDirectory()) { 
				if (! zipEntry.getName().equalsIgnoreCase("meta-inf/application-client.xml")){
				files.add((Object) new InfoObject(zipEntry.getName(), this.fileName)); 
				}
			}
		}
		} catch (java.io.IOException ex) {
			LOCATION.traceThrowableT(Severity.ERROR , "Error reading archive file: " + this.fileName , ex);
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (java.io.IOException ioex) {
					LOCATION.traceThrowableT(Severity.ERROR, "Error closing archive file: " +this.fileName  , ioex);
				}
			}
		}
		return files;
		}
		
	
	/**
	 * The context class loader is switched to this class's loader only while the parser is
	 * constructed, so anything the parser looks up through the context loader resolves from here.
	 * The caller's loader is restored in finally, even if construction throws.
	 */
	private static StandardDOMParser createStandardDOMParser() {
		ClassLoader currentClasLoader = Thread.currentThread().getContextClassLoader();
		try {
			Thread.currentThread().setContextClassLoader(
				ClientJar.class.getClassLoader());
			return new StandardDOMParser();
		} finally {
			Thread.currentThread().setContextClassLoader(currentClasLoader);
		}
	}

}
