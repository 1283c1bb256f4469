package com.brabelia.server.datatier;

import com.brabelia.common.properties.TextManager;
import com.brabelia.common.util.crypto.CryptoException;
import com.brabelia.common.util.crypto.CryptoUtil;
import com.brabelia.server.datatier.exceptions.ConnectionException;
import com.brabelia.server.datatier.exceptions.ConnectorException;

import java.util.Properties;

/**
 * <P>Class that performs the logical connection to data source.  Subclasses
 * must implement the abstract methods on this class to provide this ability.
 */

public abstract class ConnectorConnection {

	/** Connection property whose presence means that property values
	 * are returned as they are instead of being decrypted.
	 */
	public static String CONNECTION_PROP_NO_DECRYPT = "No_decryption";     //$NON-NLS-1$

    /**
     * <P>Establish the logical connection to the data source.
     * This method should only be called once per Connection instance.</P>
     *
     * @param props is the properties used to with enough
     *              information to get a logical connection to the data source.
     * @throws ConnectionException if the connection fails for any reason
     */
    public abstract void establishConnection(Properties props)
    throws ConnectionException;

    /**
     * <P>Close the logical connection.  If the connection is already
     * closed then calling this method does nothing.  This
     * method should catch any exceptions.</P>
     */
    public abstract void closeConnection();

    /**
     * <P>Check whether the connection is open.</P>
     * @return true if the connection is currently still connected to the
     * data source, false otherwise.
     */
    public abstract boolean isConnectionOpen();

    /**
     * <P>Get whether this connection instance can be returned to the pool
     * after disconnecting.</P>
     * @return true if the connection can be returned to the pool, false
     *  if the connection instance is bad and should be destroyed.
     */
    public abstract boolean isValid();

    /** 
     * Decrypts a property value that is set on a properties object.
     * @param props the properties to read from
     * @param propertyName the property to decrypt
     * @return the actual value
     */
    public static final String decryptProperty(Properties props, String propertyName) throws ConnectorException {
    	// A null properties object or name yields null instead of an exception.
    	if (props == null || propertyName == null) {
    		return null;
    	} 
		  
    	String correspondingValue = props.getProperty(propertyName);
    	if (correspondingValue != null) {
    		// Any value of No_decryption, even an empty one, makes the stored value come back
    		// unchanged.
    		String noDecryption = props.getProperty(CONNECTION_PROP_NO_DECRYPT);
    		if (noDecryption == null) {	    		
	    		 // Convert the String to the char[] to be passed as an argument
				char[] beforeString = correspondingValue.toCharArray();
				try {
					// A value that cannot be decrypted raises ConnectorException. It is never
					// returned in its raw form here.
					char[] afterString = CryptoUtil.stringDecrypt(beforeString);
					return new String(afterString);					
				} catch (CryptoException e) {	    				
					throw new ConnectorException(e, "ERR.018.003.0020", TextManager.INSTANCE.getText("ERR.018.003.0020")); //$NON-NLS-1$ //$NON-NLS-2$
				}
    		}
   		}
    	
    	// Null when the property is absent. Otherwise this is the raw value, because decryption
    	// was switched off.
    	return correspondingValue;
    }  
    
}
