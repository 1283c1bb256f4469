/*
 * Serves module resources from already extracted directories. A lookup first asks the base class
 * for the alternative descriptor. It then tries each root directory in array order and opens the
 * first existing file with that relative name. The module name is taken from the caller, not from
 * the files. close does nothing, and each returned stream must be closed by the caller.
 */
package com.sap.engine.services.ejb3.model.builders;

import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.tc.logging.LoggingUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.MessageFormat;

public class ExtractedModuleResourceProvider extends ModuleResourceProvider{
	private File[] moduleFiles;
	private String moduleName;
	
	public ExtractedModuleResourceProvider(String applicationName, String moduleName,
			File[] moduleFiles, ReadResult annotionMetadata) {
		// Chains with no descriptor name and no alternative stream, so only the directories are
		// searched.
		this(applicationName, moduleName, moduleFiles, annotionMetadata, null, null);
	}
	
	public ExtractedModuleResourceProvider(String applicationName, String moduleName,
			File[] moduleFiles, ReadResult annotationMetadata, 
			String descriptorName, InputStream alternativeDescriptor) {
		super(applicationName, annotationMetadata, descriptorName, alternativeDescriptor);
		this.moduleFiles = moduleFiles;
		this.moduleName = moduleName;		
	}
	
	@Override
	public String getModuleName() {
		return moduleName;
	}
	
	@Override
	public InputStream getResourceStream(String name) throws ModelException{
		InputStream resourceStream = super.getResourceStream(name);
		if(resourceStream != null){
			return resourceStream;
		}

		// The name is resolved against each root, and earlier roots win when several hold the same
		// file.
		for(File rootDir : moduleFiles){
			File resourceFile = new File(rootDir, name);
			if(resourceFile.exists()){
				try{
				    return new FileInputStream(resourceFile);
				}catch(FileNotFoundException e){
				  String ioerr = "An error occured while reading deployment descriptor {0} from ejb module {1}. Possible reason is that another program is using the file, or access to it might be denied, or perhaps the file itself has errors.";
				  String marker = "ASJ.ejb.004069";
				  throw new ModelException(LoggingUtilities.createExceptionMessage(marker,"{0}", new Object[]{MessageFormat.format(ioerr, name, getModuleName())}));
				}
			}
		}						
		// Reached when no root holds the resource.
		return null;
	}

	@Override
	public void close() throws ModelException {

	}
}
