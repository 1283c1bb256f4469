/*
 * Serves module resources from a zipped module through the IZipFile abstraction. The public
 * constructors open a ZipFileWrapper on the file and turn an open failure into a ModelException;
 * the package-private constructor accepts any IZipFile. A lookup first tries the base class's
 * alternative descriptor, then scans the archive entries for a name that matches ignoring case and
 * opens the first match. close releases the archive, and closing a ZipFileWrapper also closes the
 * streams opened from it.
 */
package com.sap.engine.services.ejb3.model.builders;

import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.tool.ReadResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;

public class JarModuleResourceProvider extends ModuleResourceProvider{
	private IZipFile moduleZipFile;
	
	public JarModuleResourceProvider(String applicationName, File moduleFile,
			ReadResult annotionMetadata) throws ModelException{
		this(applicationName, moduleFile, annotionMetadata, null, null);
	}	

	public JarModuleResourceProvider(String applicationName, File moduleFile,
			ReadResult annotationMetadata, 
			String descriptorName, InputStream alternativeDescriptor) throws ModelException
			{
		// createZipFile runs before the chained constructor, so an unreadable file fails here and
		// no provider is built.
		this(applicationName, createZipFile(moduleFile), annotationMetadata, descriptorName, alternativeDescriptor);
	}
	
	/**
	 * Package-private, so that an IZipFile other than the wrapper can be passed in.
	 */
	JarModuleResourceProvider(String applicationName, IZipFile moduleZipFile,
			ReadResult annotationMetadata, 
			String descriptorName, InputStream alternativeDescriptor) throws ModelException {
		super(applicationName, annotationMetadata, descriptorName, alternativeDescriptor);
		this.moduleZipFile = moduleZipFile;
	}
	
	private static ZipFileWrapper createZipFile(File moduleFile) throws ModelException{
		try{
			return new ZipFileWrapper(moduleFile);
		}catch(IOException e){
			throw new ModelException(e);
		}
	}

	@Override
	public String getModuleName(){
		// For a wrapper opened from a File, this is the file's simple name; otherwise it is the
		// zip's own name.
		return moduleZipFile.getName();
	}
	
	@Override
	public InputStream getResourceStream(String name) throws ModelException{
		InputStream resourceStream = super.getResourceStream(name);
		if(resourceStream != null){
			return resourceStream;
		}

		// Uses a linear scan with equalsIgnoreCase instead of getEntry, which matches names
		// exactly; for example, a request for META-INF/ejb-jar.xml finds an entry stored as
		// META-INF/EJB-JAR.XML.
		ArrayList<? extends ZipEntry> entries = Collections.list(moduleZipFile.entries());
		ZipEntry found = null;
		for (ZipEntry entry : entries) {
			if(name.equalsIgnoreCase(entry.getName())){
				found = entry;
				break;
			}
		}
		
		try{
			// Returns null when no entry matches; a read failure becomes a ModelException with
			// marker ASJ.ejb.004070.
			return found != null ? moduleZipFile.getInputStream(found) : null;
		}catch(IOException e){
		  String ioerr = "An error occured while reading deployment descriptor {0} from ejb module {1}. Possible reason is that another program is using the zip file, or access to it might be denied, or perhaps the zip file itself has errors.";
		  String marker = "ASJ.ejb.004070";
		  throw new ModelException(marker + " " + MessageFormat.format(ioerr, name, getModuleName()));
		}
	}

	@Override
	public void close() throws ModelException {
		try{
			// Wraps an IOException from closing the archive in a ModelException.
			moduleZipFile.close();
		}catch(IOException e){
			throw new ModelException(e);
		}
	}
}
