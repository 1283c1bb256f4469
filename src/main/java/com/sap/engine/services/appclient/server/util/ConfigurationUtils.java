package com.sap.engine.services.appclient.server.util;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.services.appclient.exceptions.BaseDeploymentException;
import com.sap.engine.services.appclient.server.ApplicationClientContainer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Holds static helpers for reading and writing serialized models and for locating
 * subconfigurations; it is abstract and has no instances.
 */
public abstract class ConfigurationUtils {

	/**
	 * The separator character which is allowed to separate the names of a Configuration and a subConfiguration.
	 */
	public static final char CFG_SEPARATOR = '/';

    /**
     * Reads a model from a configuration by its deployment identifier.
     * @param modelsConfiguration is a link to the Configuration, where all the models will be saved and retrieved from.
     * @param appclientJarName is the identifier of the ApplicationClient.
     * @return the deserialized Object.
     */
    public static Serializable getSavedModel(Configuration modelsConfiguration, String appclientJarName) throws BaseDeploymentException {
    	Serializable resultModel = null;
        try {
            // Each model is stored as one file named by its identifier; the object read back must
            // match the stored class as currently loaded, or ClassNotFoundException or an
            // IOException results.
            InputStream is = modelsConfiguration.getFile(appclientJarName);
            ObjectInputStream ois;
            try {
            	ois = new ObjectInputStream(is);
            } catch(IOException iox) {
            	is.close();
            	throw iox;
            }
            try {
            	resultModel = (Serializable) ois.readObject();
            } finally {
            	// Closing the object stream also closes the configuration's input stream wrapped
            	// by it.
            	ois.close();
            }
        } catch(NameNotFoundException nnfx) { // the requested file does not exist in the configuration
        	throw new BaseDeploymentException("appclient_0524", appclientJarName, nnfx);
        } catch(InconsistentReadException irx) {
        	throw new BaseDeploymentException("appclient_0524", appclientJarName, irx);
        } catch(ConfigurationException cx) {
        	throw new BaseDeploymentException("appclient_0524", appclientJarName, cx);
        } catch(IOException iox) {
        	throw new BaseDeploymentException("appclient_0524", appclientJarName, iox);
        } catch(ClassNotFoundException cnfx) {
        	throw new BaseDeploymentException("appclient_0524", appclientJarName, cnfx);
        }
        return resultModel;
    }
    
    /**
     * Saves a model object to a configuration.
     * @param modelsConfiguration is a link to the Configuration, where all the models will be saved and retrieved from.
     * @param runtimeModel is the model to be saved in the configuration.
     * @param modelType is the name of the file under which the model is saved in the configuration.
     * @param fileName is the name of the client JAR file, used in the messages.
     * @throws BaseDeploymentException if an error occurs. 
     */
    public static void saveRuntimeModel(Configuration modelsConfiguration, Serializable runtimeModel, String modelType, String fileName) throws BaseDeploymentException {
        try {
            // The model is serialized fully into memory before anything is written, so a
            // serialization failure leaves the stored model unchanged.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            try {
            	oos.writeObject(runtimeModel);
            } finally {
            	if(oos != null) {
            		oos.close();
            	}
            }
            try {
            	// Adding is tried first, and updating is used only when the name already exists.
            	// This keeps the call working for both first deployment and redeployment.
            	modelsConfiguration.addFileAsStream(modelType, new ByteArrayInputStream(baos.toByteArray()));
            } catch(NameAlreadyExistsException naex) { // meaning, that the file is already in the Configuration, we need to update it.
                if(ApplicationClientContainer.LOCATION.beDebug()) {
                	ApplicationClientContainer.LOCATION.debugT("ApplicationClientContainer.saveRuntimeModel()", "The runtime model for application client with name {0} already exists", new Object[] {fileName});
                }
                // A fresh input stream over the same bytes is required, because the first stream
                // may already have been consumed by the failed add.
                modelsConfiguration.updateFileAsStream(modelType, new ByteArrayInputStream(baos.toByteArray()));
            }
        } catch(IOException iox) {
            throw new BaseDeploymentException("appclient_0122", fileName, iox);
        } catch(NoWriteAccessException nwax) {
            throw new BaseDeploymentException("appclient_0122", fileName, nwax);
        } catch(ConfigurationException cx) {
            throw new BaseDeploymentException("appclient_0122", fileName, cx);
        }
    }
    
	/**
	 * <p>Retrieves the subconfiguration with the given path under "appclient", creating it if it does not exist.</p>
	 * @param parentCfg is the configuration with which the path starts.
	 * @param paths is the array describing the subconfiguration path.
	 * @return the retrieved or created subconfiguration.
	 * @throws BaseDeploymentException if an error occurs while trying to create the subconfiguration by given paths.
	 */
	public static Configuration getOrCreateConfiguration(Configuration parentCfg, String... paths) throws BaseDeploymentException {
		// Every path is rooted under "appclient". For example, paths {"x","y"} give
		// "appclient/x/y". With no paths the result is "appclient" itself.
		StringBuilder pathBuilder = new StringBuilder(23);
		pathBuilder.append("appclient");
		for(String path: paths) {
			pathBuilder.append(ConfigurationUtils.CFG_SEPARATOR);
			pathBuilder.append(path);
		}
		String fullPath = pathBuilder.toString();
		Configuration resultCfg = null;
		try {
			// Any ConfigurationException from the lookup, not only a missing name, leads to an
			// attempt to create the hierarchy.
			resultCfg = parentCfg.getSubConfiguration(fullPath);
		} catch(ConfigurationException cex) {
			if(ApplicationClientContainer.LOCATION.beLogged(100)) {
				ApplicationClientContainer.LOCATION.traceThrowableT(100, "ApplicationClientContainer.getOrCreateConfiguration(): Subconfiguration does not exist. Full stacktrace: ", cex);
			}
			try {
				// Creates every missing level of the path; a failure here aborts with the full
				// path in the message.
				resultCfg = parentCfg.createSubConfigurationHierachy(fullPath);
			} catch (ConfigurationException cex2) {
				throw new BaseDeploymentException("appclient_0502", fullPath, cex2);
			}
		}
		return resultCfg;
	}

}
