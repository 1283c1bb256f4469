package com.sap.sup.admin.upload.configreport.zipconfig;

import com.sap.sup.admin.util.log.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ZipConfigStoreReader
{

	private int _configStoreType;
	
	/** A ZipInputStream containing ZipEntries
	 * To initialize the zipInput stream, use 
	 * java.util.zip API, such as :
	 * ZipInputStream zis = new ZipInputStream(new FileInputStream(theZipFile));
	 */
	private ZipInputStream _zis = null;
	
	/**
	 * Creates a new instance of ZipConfigStoreReader
	 * @param	aZis	the input stream
	 * @param	aConfigStoreType 0 for J2EE config stores, 1 for CM config stores
	 */
	public ZipConfigStoreReader( ZipInputStream aZis,
								int aConfigStoreType )
	{
		_zis = aZis;
		_configStoreType = aConfigStoreType;
	}
	
	/**
	 * Iterate through the ZipInputstream and return a ConfigStoreFile 
	 * each time this method is called.
	 * 
	 * @return ConfigStoreFile file content of all configstore files, null when no more entries in the stream
	 * 
	 * @throw IOException If input stream cannot be read
	 */
	public ConfigStoreFile getNextConfigFile()
				throws IOException
	{
			ZipEntry zip_entry = _zis.getNextEntry();
			// A null result means the stream is exhausted; callers loop until they get null.
			if ( zip_entry == null ) return null;
			
			ConfigStoreFile r_configStoreFile = null;
			switch ( _configStoreType )
			{
				case 1:
				{
					r_configStoreFile = createCMConfigStoreFile( zip_entry );
					break;
				}
				case 0:
				// Any type other than 1 is treated as J2EE.
				default:
				{
					r_configStoreFile = createJ2EEConfigStoreFile( zip_entry );
					break;
				}
			}
			
			// Must run before the next getNextEntry(), because _zis is positioned at this entry's
			// data only until then.
			readConfigStoreFile( _zis,
								r_configStoreFile );

			return r_configStoreFile;
	}

	private void readConfigStoreFile( InputStream is,
									ConfigStoreFile configStoreFile )
			throws IOException
	{
		if ( configStoreFile == null ) return;

		// File types handled here: 1 is XML, 2 is properties, 3 is text. Any other type leaves the
		// content unset, and the entry's bytes are skipped by the next getNextEntry().
		switch ( configStoreFile.getFileType() )
		{
			case 1:
			{
				createXMLConfigStoreFile( is,
										configStoreFile );
				break;
			}
			case 2:
			{
				createPropertiesConfigStoreFile( is,
												configStoreFile );
				break;
			}
			case 3:
			{
				createTxtConfigStoreFile( is,
										configStoreFile );
				break;
			}
			default:
			{
				//do nothing
				break;
			}
		}
	}

	/**
	 * create text ConfigStoreFile. Each line of the file becomes a
	 * property named "Line<n>" whose value is the escaped line content.
	 */
	private void createTxtConfigStoreFile( InputStream is,
										ConfigStoreFile configStoreFile )
			throws IOException
	{
		StringBuffer filecontent = new StringBuffer();
		// Uses the platform default charset. Lines are numbered from 1, so the first line becomes
		// Name="Line1".
		InputStreamReader isr = new InputStreamReader( is );
		BufferedReader bre = new BufferedReader( isr );
		filecontent.append( "<ConfigStore Name=\"[DB]:" +
						configStoreFile.getFullPath() +
						"\" Type=\"txt\"" +
						" TimeStamp=\"" + configStoreFile.getFileDate() + "\"" +
						" Alias=\"db\"" +
						" >\n" );
		filecontent.append("<root>\n");
		String line = null;
		int linenb = 1;
		while ( ( line = bre.readLine() ) != null )
		{
				filecontent.append( "<Property " +
								"Name=\"Line" + linenb++ + "\" " +
								"Value=\"" +
								replacePredefinedEntities( line ) +
								"\" />\n" );
		}
		filecontent.append("</root>\n");
		filecontent.append("</ConfigStore>");
		configStoreFile.setFileContent( filecontent );
	}

	/**
	 * This method creates an .properties config store file. The method
	 * uses the java util properties class. The only drawback is that
	 * the properties expect in the file all properties of the following
	 * syntax: Property = value.
	 * If no property is loaded the file content stays empty.
	 */
	private void createPropertiesConfigStoreFile( InputStream is,
											ConfigStoreFile configStoreFile )
			throws IOException
	{
		StringBuffer filecontent = new StringBuffer();
		Properties _prop = new Properties();
		// Properties.load reads ISO-8859-1 and handles escapes. If no keys are loaded, the content
		// is set to an empty buffer with no ConfigStore wrapper.
		_prop.load( is );
		if ( !_prop.isEmpty() )
		{
				filecontent.append( "<ConfigStore Name=\"[DB]:" +
								configStoreFile.getFullPath() +
								"\" Type=\"properties\"" +
								" TimeStamp=\"" + configStoreFile.getFileDate() + "\"" +
								" Alias=\"db\"" +
								" >\n" );
				filecontent.append("<root>\n");			
				// Hashtable key order is not defined, so the order of the Property elements may
				// differ between runs.
				Enumeration keys_enum = _prop.keys();
				while ( keys_enum.hasMoreElements() )
				{
					String element_name = (String) keys_enum.nextElement();
					String element_value = _prop.getProperty( element_name );
					filecontent.append( "<Property " +
									"Name=\"" +
									replacePredefinedEntities( element_name ) + "\" " +
									"Value=\"" +
									replacePredefinedEntities( element_value ) + "\" " +
									"/>\n" );
				}
				filecontent.append("</root>\n");
				filecontent.append("</ConfigStore>");
		} //end if properties load
		configStoreFile.setFileContent( filecontent );
	}

	/**
	 * create XML ConfigStoreFile. The file is parsed with SAX and
	 * rewritten with its names, values and texts trimmed and escaped.
	 * Errors are logged and leave the file content unset.
	 */
	private void createXMLConfigStoreFile( InputStream is,
											ConfigStoreFile configStoreFile )
	{
			
		try
		{
			InputStreamReader isr = new InputStreamReader( is );
			// Wrapped so that a close() by the SAX parser at the end of the document does nothing
			// and the shared ZipInputStream stays open for getNextEntry().
			LocalBufferedReader lbis = new LocalBufferedReader(this, isr );
			org.xml.sax.InputSource ins = new org.xml.sax.InputSource ( lbis );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setValidating(false);
			SAXParser saxParser = factory.newSAXParser();
			String externalEntities = "";
			// The system id is set to an empty string before parsing; external entities are
			// answered by the handler's resolveEntity rather than read from any location.
			ins.setSystemId ( externalEntities );
			SAXHandling handler = new SAXHandling(this);
			handler.getOutput().append("<ConfigStore Name=\"[DB]:" +
							configStoreFile.getFullPath() +
							"\" Type=\"xml\"" +
							" TimeStamp=\"" + configStoreFile.getFileDate() + "\"" +
							" Alias=\"db\"" +
							" >\n" );
			// Parsing appends to the buffer that already holds the opening ConfigStore tag; if it
			// throws, the content is never set, and whatever was appended is dropped.
			saxParser.parse( ins, handler );
			handler.getOutput().append("</ConfigStore>");
			configStoreFile.setFileContent( handler.getOutput() );
		}
		catch ( ParserConfigurationException parser_ex )
		{
				/* is parser cannot be created an exception is thrown */
				Log.error( this,
						"AdminConsole/ConfigurationChangeReportingUpload",
						"createXMLConfigStoreFile():filename=" + configStoreFile.getFullPath(),
						parser_ex );
			}
		catch ( SAXException sax_ex )
		{
				/* if xml file cannot be parsed an exception is thrown */
				Log.error( this,
						"AdminConsole/ConfigurationChangeReportingUpload",
						"createXMLConfigStoreFile():filename=" + configStoreFile.getFullPath(),
						sax_ex );
			}
		catch (IOException io_ex)
		{
				/* if xml file cannot be read an exception is thrown */
				Log.error( this,
						"AdminConsole/ConfigurationChangeReportingUpload",
						"createXMLConfigStoreFile():filename=" + configStoreFile.getFullPath(),
						io_ex );
			}
	}

	/**
	 * Build and build configStoreFile object for J2EE Config files
	 * @param aZipEntry the current ZipEntry read from the ZIP file
	 */
	private ConfigStoreFile createJ2EEConfigStoreFile( ZipEntry aZipEntry )
	{
		ConfigStoreFile configStoreInf = new ConfigStoreFile();
		//get the fullpath of the file
		String fullFileName = aZipEntry.getName();
		if ( ( fullFileName == null ) || ( fullFileName.length() == 0 ) ) return configStoreInf;
		int firstPathSep = fullFileName.indexOf( ConfigStoreFile.pathSeparator );
		int lastPathSep = fullFileName.lastIndexOf( ConfigStoreFile.pathSeparator );
		//in case of only one path separator the fullPath is not valid
		if ( firstPathSep == lastPathSep ) return configStoreInf;
		long fileTime = aZipEntry.getTime();
		String fullInstance;
		String fileName;
		String filePath;
		//get the instance and the instance ID
		fullInstance = fullFileName.substring( 0,
												firstPathSep );
		fileName = fullFileName.substring( lastPathSep + 1 );
		filePath = fullFileName.substring( firstPathSep + 1,
										lastPathSep );
		String instance = null;
		String instanceID = null;
		// The first path part names the instance. For the two global configurations, the "server"
		// or "dispatcher" prefix is put into the path instead of an instance ID.
		if ( fullInstance.equalsIgnoreCase( "Global server configuration" ) )
		{
			instance = "GlobalServer";
			filePath = "server" + ConfigStoreFile.pathSeparator + filePath;
		}
		else if ( fullInstance.equalsIgnoreCase( "Global dispatcher configuration" ) )
		{
			instance = "GlobalDispatcher";
			filePath = "dispatcher" + ConfigStoreFile.pathSeparator + filePath;
		}
		else
		{
			// An instance part without a space gives an empty ConfigStoreFile, like the other
			// early exits.
			firstPathSep = fullInstance.indexOf( " " );
			lastPathSep = fullInstance.lastIndexOf( " " );
			if ( firstPathSep == -1 || lastPathSep == -1 )
			{
				return configStoreInf;
			}
			instance = fullInstance.substring( 0, firstPathSep );
			// The ID is the last space-separated word with underscores removed. For example, "X
			// 12_34" gives instance "X" and ID "1234".
			instanceID = fullInstance.substring( lastPathSep + 1 );
			instanceID = instanceID.replaceAll( "_", "" );
		}
		if ( ( instance != null ) &&
			( filePath != null ) &&
			( fileName != null ) )
			configStoreInf = new ConfigStoreFile( instance,
			instanceID,
			filePath,
			fileName,
			fileTime );
		return configStoreInf;
	}

	/**
	 * Build and build configStoreFile object for CM Config files
	 * @param aZipEntry the current ZipEntry read from the ZIP file
	 */
	private ConfigStoreFile createCMConfigStoreFile( ZipEntry aZipEntry )
	{
		ConfigStoreFile configStoreInf = new ConfigStoreFile();
		//get the fullpath of the file
		String fullFileName = aZipEntry.getName();
		if ( ( fullFileName == null ) || ( fullFileName.length() == 0 ) ) return configStoreInf;
		//check that the file has to be parsed and put in db
		if ( !keepCMConfigStore( fullFileName ) ) return configStoreInf;
		int lastPathSep = fullFileName.lastIndexOf( ConfigStoreFile.pathSeparator );
		long fileTime = aZipEntry.getTime();
		String fileName;
		String filePath;
		// With a leading separator, the whole name becomes the file name and the path is empty.
		// With no separator (index -1), the substrings give the whole name and an empty path.
		if ( lastPathSep != 0 )
		{
			fileName = fullFileName.substring( lastPathSep + 1 );
			filePath = fullFileName.substring( 0,
												lastPathSep );
		}
		else
		{
			fileName = fullFileName;
			filePath = "";
		}
		
		if ( ( filePath != null ) &&
			( fileName != null ) )
			configStoreInf = new ConfigStoreFile( "",
			"",
			filePath,
			fileName,
			fileTime );
		return configStoreInf;
	}

	/**
	 * Returns false if the configstore file is not from the following
	 * folders: install/data/cm , install/data/collaboration
	 * , install/data/com.sap.netweaver.bc.uwl, install/data/com.sap.workflow
	 * @param aFileName File Name to be compared
	 */
	private boolean keepCMConfigStore( String aFileName )
	{
		String[] filesList = {"install/data/cm",
								"install/data/collaboration",
								"install/data/com.sap.netweaver.bc.uwl",
								"install/data/com.sap.workflow"
								};
		for ( int i = 0;
			i < filesList.length;
			i++ )
		{
			// The name is lowercased, so folder matching ignores case. It is a prefix check, so
			// "install/data/cmx" also matches.
			if ( aFileName.toLowerCase().startsWith( filesList[ i ] ) ) return true;
		}
		return false;
	}

	/**
	 * replace characters by their equivalent predefined entitites:
	 *	" = &quot;
	 * 	' and ` = &apos;
	 * 	<  = &lt;
	 * 	>  = &gt;
	 *	& = &amp;
	 * If a & is already followed by one of these
	 * entitites it is not replaced. 
	 */
	public static String replacePredefinedEntities( String str )
	{
		StringBuffer res = new StringBuffer();
		// Throws NullPointerException on null input. An empty string returns an empty string.
		int size = str.length();
		for ( int i = 0; i < size; i++ )
		{
			// An '&' that already starts one of the five entities is copied as is, so text escaped
			// once is not escaped twice. For example, "&lt;" stays "&lt;", while "&x" becomes
			// "&amp;x".
			if ( str.charAt( i ) == '&' )
			{
				String partStr = str.substring( i );
				if ( !partStr.startsWith( "&amp;" ) &&			// &			
					!partStr.startsWith( "&quot;" ) &&			// "								
					!partStr.startsWith( "&lt;" ) &&			// <
					!partStr.startsWith( "&gt;" ) &&			// >
					!partStr.startsWith( "&apos;" ) )		// '
				{
					res.append( "&amp;" );
				}
				else
					res.append( str.charAt( i ) );
			}
			else if ( str.charAt( i ) == '"' )
			{
				res.append( "&quot;" );
			}
			else if ( str.charAt( i ) == '<' )
			{
				res.append( "&lt;" );
			}
			else if ( str.charAt( i ) == '>' )
			{
				res.append( "&gt;" );
			}
			else if ( ( str.charAt( i ) == '\'' ) || ( str.charAt( i ) == '`' ) )
			{
				res.append( "&apos;" );
			}
			else res.append( str.charAt( i ) );
		}
		return res.toString();
	}

	/**
	* SAXHandling extends the DefaultHanlder class 
	* which allows to handle the events linked to XML parsing
	*/
	private static class SAXHandling extends DefaultHandler
	{
		/*
			 * use a string buffer to build the configstorefile
			 */
		private StringBuffer _output;

		private final StringBuffer _text = new StringBuffer();
		
		/**
		 * The owner argument is not kept; the handler is static and holds only its own buffer.
		 */
		public SAXHandling( final ZipConfigStoreReader owner )
		{
			_output = new StringBuffer();
		}
		
		public StringBuffer getOutput()
		{
			return _output;
		}
		
		@Override
		public void startElement( final String namespaceURI,
								final String localName,
								final String qName,
								final Attributes attrs )
		{
			flushText();
			addText( "<", false, false );
			// Element and attribute names and values are trimmed and escaped; the markup
			// characters around them are written raw.
			addText( qName, true, true );
			if ( attrs != null )
			{
				int n = attrs.getLength();
				for ( int i = 0;
						i < n;
						i++ )
				{
					addText( " ", false, false );
					addText( attrs.getQName( i ), true, true );
					addText( "=\"", false, false );
					addText( attrs.getValue( i ), true, true );
					addText( "\"", false, false );
				}
			}
			addText( ">", false, false );
		}

		@Override
		public void endElement( final String namespaceURI,
								final String localName,
								final String qName )
			throws SAXException
		{
			flushText();
			addText( "</", false, false );
			addText( qName, true, true );
			addText( ">", false, false );
		}
		
		@Override
		public void characters( final char[] buf,
								final int offset,
								final int len )
			throws SAXException
		{
			String s = new String( buf,
							offset,
							len );
			// Character chunks are collected and trimmed as one text run when the next tag starts.
			_text.append( s );
		}

		private void flushText()
		{
			addText( _text.toString(), true, true );
			_text.setLength( 0 );
		}
		
		// external entities are replaced by an empty comment
		@Override
		public InputSource resolveEntity( final String publicId, final String systemId )
		{
			// Every external entity resolves to an empty comment, so no outside content is read
			// into the output.
			return new InputSource( new StringReader( "<!-- -->" ) );
		}

		private void addText( final String s, final boolean replace, final boolean trim )
		{
			String text = s;
			if ( trim ) text = text.trim();
			if ( replace ) text = replacePredefinedEntities( text );
			_output.append( text );
		}
	}
	
	/**
	 * Local buffered reader class, used to read xml configstore.
	 * Closing it does nothing, so the underlying zip stream stays open
	 * for the following entries.
	 */	
	private static class LocalBufferedReader extends BufferedReader
	{
		public LocalBufferedReader( final ZipConfigStoreReader owner, final Reader in )
		{
			super( in );
		}
		
		@Override
		public void close()
		{
		// do nothing
		}
	}
	
}
