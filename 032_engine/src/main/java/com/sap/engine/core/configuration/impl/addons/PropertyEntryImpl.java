/*
 * Keeps one property as up to four sibling entries in a Configuration: default, custom,
 * description and flags, with names derived by PropertyName. createPropertyEntry writes a new
 * property and fails if its default already exists; readPropertyEntry loads an existing one. Bit 1
 * of the flags marks the property secure: stored strings are encrypted through Environment's
 * crypto utility, decrypted copies are kept in memory, and the getters return those copies.
 * Strings longer than LARGE_STRING_LIMIT are serialized into file entries. The write helpers
 * delete the other form, so each name ends up stored in one form. The effective value is the
 * custom value when one is set, otherwise the default.
 */
package com.sap.engine.core.configuration.impl.addons;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.security.Crypter;
import com.sap.engine.core.configuration.impl.utilities.CloneableByteArrayInputStream;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PropertyEntryImpl implements PropertyEntry {

	/**
	 * Held in m_type; setValue accepts only values of the current type.
	 */
	protected static int UNDEFINED = -1;
	protected static int NUMBER    = 1;
	protected static int STRING    = 2;

	// strings longer than this are stored as file entries instead of config entries
	private static int LARGE_STRING_LIMIT = 1300;

	private String			m_name;
	private Object			m_def;
	private Object			m_cust;
	private String			m_defDecr;
	private String			m_custDecr;
	private String			m_desc;
	private int				m_type;
	private Configuration	m_config;
	private PropertyName	m_pname;
	/**
	 * Bit 1 is the secure flag; the whole int is persisted under the flags entry name.
	 */
	private int             m_flags;
	private Crypter			m_crypter;

	
	public static PropertyEntry createPropertyEntry(String name, Object def,
		String desc, int flags, Configuration config) throws ConfigurationException {
		return new PropertyEntryImpl(name, def, desc, flags, config);
	}
	
	public static PropertyEntry readPropertyEntry(String name, Configuration config)
		throws ConfigurationException {
		return new PropertyEntryImpl(name, config);
	}

	private PropertyEntryImpl(String name, Configuration config) throws ConfigurationException {
		if (name == null) {
			throw new InvalidValueException("kernel_1625");
		}

		// A name that is itself one of the derived entry names is rejected.
		PropertyName pname = new PropertyName(name);
		if (pname.isDefaultValue() ||
		    pname.isCustomValue() ||
		    pname.isDescriptionValue() ||
		    pname.isFlagsValue()   ) {
			throw new InvalidValueException("kernel_1628", 
				new Object[]{name, "@, ~, #, &"});
		}

		Object def = null;
		String defDecr = null;
		Object cust = null;
		String custDecr = null;
		String desc = null;
		int    flags = 0;
		int	   type = 0;
		
		try {
			// The default is looked for first as a config entry, then as a file entry. The custom
			// value is read only when a default exists; with no default, NameNotFoundException is
			// thrown.
			if (config.existsConfigEntry(pname.getDefaultName())) {		    
				def = config.getConfigEntry(pname.getDefaultName());
				cust = readCustomValue(pname.getCustomName(), config);
			} else if (config.existsFile(pname.getDefaultName())) {
				def = readStringFromFileEntry(pname.getDefaultName(), config);
				cust = readCustomValue(pname.getCustomName(), config);
			} else {
				throw new NameNotFoundException("kernel_1603",
					new Object[]{name, config.getPath()});
			}
			
			if (config.existsConfigEntry(pname.getDescriptionName())) {
			    desc = (String) config.getConfigEntry(pname.getDescriptionName());
			}
			
			if (config.existsConfigEntry(pname.getFlagsName())) {
				// A missing flags entry leaves flags 0, so the property is read as not secure.
				flags = ((Integer) config.getConfigEntry(pname.getFlagsName())).intValue();		    
			}
			

			// The encrypted strings stay in def and cust; only the decrypted copies go to defDecr
			// and custDecr.
			if ((flags & 1) != 0) {
				if (def != null) {
					defDecr = Environment.getInstance().getCryptoUtility().decrypt((String) def);
				}
				if (cust != null) {
					custDecr = Environment.getInstance().getCryptoUtility().decrypt((String) cust);
				}
			}

		    // On read, any non-String default counts as NUMBER; a secure default is ciphertext and
		    // so is always STRING.
		    if (def instanceof String) {
		        type = STRING;
		    } else {
		        type = NUMBER;
		    }
		    
		    setGlobalVariables(pname, def, defDecr, cust, custDecr, desc, type, flags, config);
		} catch (NameNotFoundException nn) {
			throw nn;
		} catch (ConfigurationException ce) {
			throw ce;
		} catch (Exception e) {
			throw new ConfigurationException(e);
		}
	}

	private PropertyEntryImpl(String name, Object def,
		String desc, int flags, Configuration config) throws ConfigurationException {
		
		String defDecr = null;

		if (name == null) {
			throw new InvalidValueException("kernel_1625", new Object[]{name});
		}

		if (def == null) {
			throw new InvalidValueException("kernel_1626", new Object[]{name});
		}
		
		// The plaintext is kept in defDecr and def becomes ciphertext, so the type test and the
		// length limit below apply to the encrypted string.
		if ((flags & 1) != 0) {
			if (!(def instanceof String)) {
				throw new InvalidValueException("kernel_1637");
			}
			defDecr = (String) def;
			def = Environment.getInstance().getCryptoUtility().encrypt((String) def);
		}

		int    type = 0;
	    // test if def has a valid type
	    if (def instanceof String) {
	        type = STRING;
		} else if (def instanceof Number) {
		    type = NUMBER;
		} else {
		    throw new InvalidValueException("kernel_1627", new Object[]{name, config.toString()});
		}

		try {
			PropertyName pname = new PropertyName(name);

			if (pname.isDefaultValue() ||
			    pname.isCustomValue() ||
			    pname.isDescriptionValue() ||
			    pname.isFlagsValue()   ) {
				throw new InvalidValueException("kernel_1628",
					new Object[]{name, "@, ~, #, &"});
			}

			// The duplicate check covers both storage forms of the default.
			if (config.existsConfigEntry(pname.getDefaultName()) ||			    
				config.existsFile(pname.getDefaultName())) {
				throw new NameAlreadyExistsException("kernel_1613",
					new Object[]{name,                       
								 config.getPath()});
			} else {
				// Example: a 1301-character string is serialized into a file entry, while a
				// 1300-character one becomes a config entry.
				if (type == STRING && ((String) def).length() > LARGE_STRING_LIMIT) {
					config.addFileAsStream(pname.getDefaultName(),
						new CloneableByteArrayInputStream(serializeString((String) def)));
				} else {
					config.addConfigEntry(pname.getDefaultName(), def);
				}
			}
			
			if (desc != null) {
				String descName = pname.getDescriptionName();
				writeObjectToConfigEntry(descName, desc, config);
			}
			// Flags are written even when 0.
			writeObjectToConfigEntry(pname.getFlagsName(), new Integer(flags), config);
			
			setGlobalVariables(pname, def, defDecr, null, null, desc, type, flags, config);

		} catch (ConfigurationException ce) {
			throw ce;
		} catch (Exception e) {
			throw new ConfigurationException(e);
		}
	}
	
	private void setGlobalVariables(PropertyName pname, Object def, String defDecr, Object cust, 
									String custDecr, String desc, int type, int flags, Configuration config) {
		m_config  = config;
		m_pname   = pname;
		m_name    = pname.getName();
		m_def     = def;
		m_defDecr = defDecr;
		m_cust    = cust;
		m_custDecr= custDecr;
		m_desc    = desc;
		m_type    = type;
		m_flags   = flags;
	}

	public String getName() {
		return m_name;
	}
	
	public String getDescription() {
		return m_desc;
	}
	
	/**
	 * A null description throws NullPointerException at equals. An unchanged description is not
	 * rewritten.
	 */
	public void setDescription(String description) throws ConfigurationException {
		if (description.equals(m_desc)) {
		    return;
		}
		
		String descName = m_pname.getDescriptionName();
		writeObjectToConfigEntry(descName, description, m_config);

		m_desc = description;
	}

	/**
	 * The value is encrypted first when secure. Changing type is allowed only while no custom
	 * value exists: a NUMBER property with a custom value rejects a String default, and without
	 * one it switches to STRING.
	 */
	public void setDefault(Object value)
			throws ConfigurationException, InvalidValueException {

		try {
			Object valDecr = value;
			
			if ((m_flags & 1) != 0) {
				if (!(value instanceof String)) {
					throw new InvalidValueException("kernel_1637");
				}
				value = Environment.getInstance().getCryptoUtility().encrypt((String) value);
			}
			if (value instanceof String) {
				if (m_cust != null && m_type != STRING) {
					throw new InvalidValueException("kernel_1629",
						new Object[]{m_name, m_config.toString()});
				}
				
			    String valueString = (String)value;
			    String defName = m_pname.getDefaultName();
			    
				if (valueString.length() > LARGE_STRING_LIMIT) {
					writeStringToFileEntry(defName, valueString, m_config);
				} else {
				    writeObjectToConfigEntry(defName, value, m_config);
				}
				m_type = STRING;
			} else if (value instanceof Number) {
				if (m_cust != null && m_type != NUMBER) {
					throw new InvalidValueException("kernel_1629",
						new Object[]{m_name, m_config.toString()});
				}
				
				writeObjectToConfigEntry(m_pname.getDefaultName(), value, m_config);
				m_type = NUMBER;
			} else {
				throw new InvalidValueException("kernel_1627",
						new Object[]{m_name, m_config.toString()});
			}

			m_def = value;
			if ((m_flags & 1) != 0) {
				m_defDecr = (String) valDecr;
			} else {
				m_defDecr = null;
			}
		} catch (ConfigurationException ce) {
			throw ce;
		} catch (Exception e) {
			throw new ConfigurationException(e);
		}
	}

	/**
	 * Unlike setDefault, the value must always match the current type. It is written under the
	 * custom name.
	 */
	public void setValue(Object value)
			throws ConfigurationException, InvalidValueException {

		try {
			Object valDecr = value;
			
			if ((m_flags & 1) != 0) {
				if (!(value instanceof String)) {
					throw new InvalidValueException("kernel_1637");
				}
				value = Environment.getInstance().getCryptoUtility().encrypt((String) value);
			}
			
			if (value instanceof String) {
				if (m_type != STRING) {
					throw new InvalidValueException("kernel_1629",
						new Object[]{m_name, m_config.toString()});
				}
				
			    String valueString = (String)value;
			    String custName = m_pname.getCustomName();
			    
				if (valueString.length() > LARGE_STRING_LIMIT) {
				    writeStringToFileEntry(custName, valueString, m_config);
				} else {
					writeObjectToConfigEntry(custName, value, m_config);
				}
			} else if (value instanceof Number) {
				if (m_type != NUMBER) {
					throw new InvalidValueException("kernel_1629",
						new Object[]{m_name, m_config.toString()});
				}
				writeObjectToConfigEntry(m_pname.getCustomName(), value, m_config);
			} else {
				throw new InvalidValueException("kernel_1627",
						new Object[]{m_name, m_config.toString()});
			}			
			m_cust = value;
			if ((m_flags & 1) != 0) {
				m_custDecr = (String) valDecr;
			} else {
				m_custDecr = null;
			}
		} catch (ConfigurationException ce) {
			throw ce;
		} catch (Exception e) {
			throw new ConfigurationException(e);
		}
	}

	/**
	 * A non-null custom value wins over the default; secure properties return the decrypted copy.
	 */
	public Object getValue() {
		boolean secure = ((m_flags & 1) != 0);
		if(m_cust != null) {
			if (secure) {
				return m_custDecr;
			} else {
				return m_cust;
			}
		}
		if (secure) {
			return m_defDecr;
		} else {
			return m_def;
		}
	}

	public Object getDefault() {
		if ((m_flags & 1) != 0) {
			return m_defDecr;
		} else {
			return m_def;
		}
	}

	public Object getCustom() {
		if ((m_flags & 1) != 0) {
			return m_custDecr;
		} else {
			return m_cust;
		}
	}

	/**
	 * Deletes whichever form of the custom entry exists, does nothing in storage if neither
	 * exists, and always clears both custom fields.
	 */
	public void restoreDefault() throws ConfigurationException {		
	    String cName = m_pname.getCustomName(); 
	    if (m_config.existsConfigEntry(cName)) {
	        m_config.deleteConfigEntry(cName);
	    } else if (m_config.existsFile(cName)) {
	        m_config.deleteFile(cName);
	    }
	    m_cust = null;
	    m_custDecr = null;
	}

	private byte[] serializeString(String s) throws IOException {
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream(s.length());
		ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
		objOut.writeObject(s);
		// Flushing before toByteArray pushes the object stream's buffered bytes into byteOut.
		objOut.flush();
		byte[] result = byteOut.toByteArray();
		objOut.close();
		byteOut.close();
		return result;
	}

	private String readStringFromFileEntry(String entryName, Configuration config)
		throws ConfigurationException {
		try {
			InputStream in = config.getFile(entryName);
			ObjectInputStream objIn = new ObjectInputStream(in);
			// A file holding anything but a String fails the cast and is wrapped in
			// ConfigurationException.
			String result = (String)objIn.readObject();
			objIn.close();
			return result;
		} catch (ConfigurationException ce) {
			throw ce;
		} catch (Exception e) {
			throw new ConfigurationException(e);
		}
	}

	
	private Object readCustomValue(String entryName, Configuration config)
		throws ConfigurationException {
		Object result = null;
		if (config.existsConfigEntry(entryName)) {
		    result = config.getConfigEntry(entryName);   
		} else if (config.existsFile(entryName)) {
		    result = readStringFromFileEntry(entryName, config);
		}
		// null when neither form exists, which the rest of the class treats as "no custom value".
		return result;
	}
	
	private void writeObjectToConfigEntry(
	    String entryName, Object value, Configuration config)
	    throws ConfigurationException {
	    
	    if (config.existsConfigEntry(entryName)) {
	        config.modifyConfigEntry(entryName, value);
	    } else {
	        config.addConfigEntry(entryName, value);
	    }

	    // Deleting a file entry of the same name makes a value that shrinks below the limit stay
	    // in one form; NameNotFoundException just means there was none.
	    try {
	        config.deleteFile(entryName);
	    } catch (NameNotFoundException e) {
	        // is okay.
	    }
	}
	
	private void writeStringToFileEntry(
	    String entryName, String value, Configuration config)
	    throws ConfigurationException {
	    
	    try {
		    CloneableByteArrayInputStream defBytes = 
		        new CloneableByteArrayInputStream(serializeString(value));
		    
		    if (config.existsFile(entryName)) {
		        config.updateFileAsStream(entryName, defBytes);
		    } else {
		        config.addFileAsStream(entryName, defBytes);
		    }
		    
	        // Mirrors writeObjectToConfigEntry: a config entry left from a shorter value is
	        // removed.
	        try {
		        config.deleteConfigEntry(entryName);
		    } catch (NameNotFoundException nn) {
		        // is okay.
		    }	      
	    } catch (ConfigurationException ce) {
	        throw ce;
	    } catch (Exception e) {
	        throw new ConfigurationException(e);
	    }	     
	}
	
	public boolean isSecure() {
		return ((m_flags & 1) != 0);
	}
	
	/**
	 * Bit 1 is known to match current, so ++ or -- flips exactly that bit, e.g. flags 4 becomes 5.
	 * The flag changes before setDefault and setValue run, so they encrypt (or write plaintext)
	 * under the new state. When turning secure off, the stored strings are decrypted first. The
	 * flags entry is written last.
	 */
	public void setSecure(boolean secure) throws ConfigurationException {

		boolean current = ((m_flags & 1) != 0);
		
		if (secure == current) {
			return;
		}
		
		Object def = m_def;
		Object cust = m_cust;
		
		if (secure) {
			if (m_type != STRING) {
				throw new InvalidValueException("kernel_1637");
			}
			m_flags ++;
		} else {
			m_flags --;
			def = Environment.getInstance().getCryptoUtility().decrypt((String) def);
			if (cust != null) {
				cust = Environment.getInstance().getCryptoUtility().decrypt((String) cust);
			}
		}
		
		setDefault(def);
		// Checked so that a property without a custom value does not get one.
		if (m_cust != null) {
			setValue(cust);
		}
		
		writeObjectToConfigEntry(m_pname.getFlagsName(), new Integer(m_flags), m_config);
		
	}
	
	/**
	 * Stores the string unchanged, with no encryption or type check. m_defDecr is left as it is.
	 */
	public void setReencryptedDefault(String valueString) throws ConfigurationException {	    
		if (valueString.length() > LARGE_STRING_LIMIT) {	        
		    writeStringToFileEntry(m_pname.getDefaultName(), valueString, m_config);
		} else {
		    writeObjectToConfigEntry(m_pname.getDefaultName(), valueString, m_config);
		}
	    m_def = valueString;
	}
	
	public void setReencryptedCustom(String valueString) throws ConfigurationException {	    
		if (valueString.length() > LARGE_STRING_LIMIT) {	        
		    writeStringToFileEntry(m_pname.getCustomName(), valueString, m_config);
		} else {
		    writeObjectToConfigEntry(m_pname.getCustomName(), valueString, m_config);
		}
	    m_cust = valueString;
	}
	
	/**
	 * Returns the stored ciphertext, or null when the property is not secure.
	 */
	public String getEncryptedCustom() {
		if (!isSecure()) {
			return null;
		}
		
		return (String) m_cust;
	}
	
	public String getEncryptedDefault() {
		if (!isSecure()) {
			return null;
		}
		
		return (String) m_def;
	}
}
