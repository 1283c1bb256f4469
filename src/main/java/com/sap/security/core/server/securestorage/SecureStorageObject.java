package com.sap.security.core.server.securestorage;

import java.io.IOException;
import java.io.Serializable;

/**
 * The representation of a secured object.
 */
public class SecureStorageObject implements Serializable {

    /**
     * The version of the serializable object model.
     */
    private int _objectModelVersion;

    /**
     * The identifier of the secret key used to encrypt the object.
     */
    private String _secretKeyID;

    /**
     * The object in encrypted form as byte array.
     */
    private byte[] _encryptedObject;

    /**
     * The constructor initializing an instance of <code>SecureStorageObject</code>
     * with a byte array which contains the serialized instance. 
     * 
     * @param serializedObjectBytes
     *         a byte array produced by a call to the <code>serialize()</code> method.
     *         
     * @throws IOException
     *         Any of the usual Input/Output related exceptions.
     * @throws ClassNotFoundException
     *         If the class of a serialized object cannot be found.
     * @see #serialize()
     */
    public SecureStorageObject(byte[] serializedObjectBytes)
                        throws IOException,
                               ClassNotFoundException {
        // FIXME: Implement
    }

    /**
     * The constructor initializing an instance of <code>SecureStorageObject</code>.
     * 
     */
    public SecureStorageObject(int objectModelVersion, String secretKeyID, byte[] encryptedObject) {
    	// The byte array is stored by reference, so later changes by the caller are visible
    	// through getEncryptedData.
    	_objectModelVersion = objectModelVersion;
    	_secretKeyID = secretKeyID;
    	_encryptedObject = encryptedObject;
    }
 
    /**
     * The function that returns the current instance of <code>SecureStorageObject</code>
     * as byte array.
     * 
     * @return The <code>SecureStorageObject</code> as byte array.
     * @throws IOException
     *         Any of the usual Input/Output related exceptions.
     * @throws ClassNotFoundException
     *         If the class of a serialized object cannot be found.
     * 
     * @see #SecureStorageObject(byte[])
     */
    public byte[] serialize()
                     throws IOException,
                            ClassNotFoundException {
        // Callers receive null here, not a byte array; anything passing the result to the
        // byte-array constructor must handle that.
        return null;
        // FIXME: Implement
    }

    /**
     * Checks if the parameter <code>s</code> is set to <code>null</code> or "".
     * 
     * @param s the string to be checked.
     * @return <code>true</code>, if the String is set to <code>null</code> or "",
     *         <code>false</code> otherwise.   
     */
    private boolean isStringInitial(String s) {
        // Treats null and the empty string alike; a string of only whitespace counts as set.
        if (s == null || s.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Function which returns the object in encrypted form as byte array.
     * 
     * @return The encrypted object.
     * 
     */
    public byte[] getEncryptedData() {
        // The internal array is returned directly, so a caller that modifies it changes this
        // object's state.
        return _encryptedObject;
    }

    /**
     * Function which returns the version of the serialized object model.
     * 
     * @return The serialized object model version,
     */
    public int getObjectModelVersion() {
        // Compared against SecureStorageServiceFrame.SECURE_STORAGE_OBJECT_MODEL_VERSION, which is
        // currently 1.
        return _objectModelVersion;
    }

    /**
     * Function which returns the secret key id.
     * 
     * @return The secret key id
     */
    public String getSecretKeyID() {
        return _secretKeyID;
    }
  
}
