package com.sap.engine.frame.core.configuration.addons;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;

import java.rmi.Remote;

/**
 * ENTRY_TYPE values are bit flags and may be combined with OR; DATA_TYPE and VISIBILITY values are
 * single codes, not flags.
 */
public interface PropertyEntry extends Remote
{
	/**
	 * <p>
	 * STANDARD property entry.
	 * It is saved in plain text.<br><br>
	 * This flag will be supported only for compatibility reasons.<br>
	 * It is ignored on property setting.
	 * </p>
	 * <p>
	 * Default type.<br>
	 * </p>
	 */
	public final static int ENTRY_TYPE_STANDARD = 0;
	
	/**
	 * <p>
	 * SECURE property entry.
	 * It is saved in encrypted form.
	 * </p>
	 */
	public final static int ENTRY_TYPE_SECURE = 1;
	
	/**
	 * <p>
	 * PARAMETERIZED property entry.
	 * It may have a mixed content of string values and property references to other property values.
	 * </p>
	 */
	public final static int ENTRY_TYPE_PARAMETERIZED = 2;
	
	/**
	 * <p>
	 * COMPUTED property entry.
	 * It is not saved in persistence.<br><br>
	 * This flag will be supported only for compatibility reasons.<br>
	 * It is ignored on property setting.
	 * </p>
	 */
	public final static int ENTRY_TYPE_COMPUTED = 4;
	
	/**
	 * <p>
	 * CONTAINS_LINK property entry.
	 * It contains link to a configuration entry.<br><br>
	 * This flag will be supported only for compatibility reasons.<br>
	 * It is ignored on property setting.
	 * </p>
	 */
	public final static int ENTRY_TYPE_CONTAINS_LINK = 8;
	
	/**
	 * <p>
	 * FINAL attribute is set for property entry.<br>
	 * Value may not be modified as long as it has this attribute set.
	 * </p>
	 */
	public final static int ENTRY_TYPE_FINAL = 16;
	
	/**
	 * <p>
	 * PROTECTED attribute is set for property entry.<br>
	 * The visibility of the value is limited to the direct parent property sheet.<br>
	 * It is not seen by parents higher in the hierarchy.
	 * </p>
	 */
	public final static int ENTRY_TYPE_PROTECTED = 32;
	
	/**
	 * <p>
	 * DISABLED attribute is set for property entry.<br>
	 * Value is not available.
	 * </p>
	 */
	public final static int ENTRY_TYPE_DISABLED = 64;
	
	/**
	 * <p>
	 * ONLINE MODIFIABLE attribute is set for property entry.<br>
	 * Value may be modified online.<br><br>
	 * This flag will be supported only for compatibility reasons.<br>
	 * It is ignored on property setting.
	 * </p>
	 */
	public final static int ENTRY_TYPE_ONLINE_MODIFIABLE = 128;

	// ----------------------------------------------------

	/**
	 * A String property.
	 * <p>
	 * Default type.<br>
	 * </p>
	 */
	public final static byte DATA_TYPE_STRING = 0;

	/**
	 * A long property.
	 */
	public final static byte DATA_TYPE_LONG = 1;

	/**
	 * A double property.
	 */
	public final static byte DATA_TYPE_DOUBLE = 2;

	/**
	 * A boolean property.
	 */
	public final static byte DATA_TYPE_BOOLEAN = 3;

	/**
	 * A property of any data type.
	 */
	public final static byte DATA_TYPE_ANY = 4;
	
	/**
	 * Representation of "*".
	 * <p>
	 * The value range will not be checked.
	 * </p>
	 */
	public static final String RANGE_ANY = "*";
	
	// ----------------------------------------------------
	
	/**
	 * Property visible to expert only.
	 */
	public final static byte VISIBILITY_EXPERT = 10;
	
	/**
	 * Property visible to novice.
	 */
	public final static byte VISIBILITY_NOVICE = 11;
	
	/**
	 * Property visible to any user, both expert and novice.
	 */
	public final static byte VISIBILITY_ANY = 11;
	
  /**
   * Returns the name of the property entry.
   */
  public String getName();

  /**
   * <p>Returns the description of the property as it may be shown to a user.</p>
   * <p>
   * <b>WARNING:</b><br>
   * If the description has not been set and the inheritance is enabled for this property entry,<br>
   * the description of the first property entry in higher levels with the same name will be returned.<br>
   * Otherwise returns the short label.<br>
   * If none exist, returns <code>null</code>.</p>
   */
  public String getDescription() throws ConfigurationException;

  /**
   * <p>Returns the short label of the property as it may be shown to a user.
   * <p>
   * <b>WARNING:</b><br>
   * If the short label has not been set and the inheritance is enabled for this property entry,<br>
   * the short label of the first property entry in higher levels with the same name will be returned.<br>
   * Otherwise returns the property name.<br>
   * If none exist, returns <code>null</code>.</p>
   */
  public String getShortDescription() throws ConfigurationException;
  
  /**
   * Checks if this is one of the secure properties (store safely encrypted in the persistence).
   */
  public boolean isSecure();
  
  /**
   * <p>Modifies the security setting of the property entry.
   * <p>
   * <b>WARNING:</b><br>
   * The value of the property entry is not changed if it is set as plain text.
   * If it is change to secure, then is is encrypted first and stored further encrypted and hidden.
   * </p>
   * @param isSecure  
   *        the security setting the property entry should have
   */
  public void setSecure(boolean isSecure) throws ConfigurationException;

  /**
   * Modifies the description of the property.
   * <p>
   * Can be used by the client to describe what the property is for and how to use it.
   * </p>
   * <p>
   * Helpful information for customers and administrators.
   * </p>
   * <p>
   * The description should contain sufficient information so that users can set the property without having to read the<br>
   * respective documentation manuals. Avoid describing parameter effects as this leaves space for errors when making<br>
   * changes to the effects of the parameter.
   * </p>
   */
  public void setDescription(String aDescription) throws ConfigurationException, NoWriteAccessException;

  /**
   * Modifies the short label of the property as it may be shown to a user.
   * <p>
   * Can be used by the client to describe what the property is for.
   * </p>
   * <p>
   * This short description should be appropriate for GUI displays, e.g. as tool tips.
   * </p>
   * <p>
   * Name and short description of a property should contain a clear and precise name <br>
   * that suggests(!) to the reader/user which function the property has in combination with its values.<br>
   * <b>The name should not infer technical knowledge and/or internal facts.</b><br>
   * Good examples are: <i>'Automatic Scheduling', 'Session Timeout', 'Logon Action'.</i>
   * </p>
   */
  public void setShortDescription(String aShortDescription) throws ConfigurationException, NoWriteAccessException;

  /**
   * <p>Changes the default value of a property entry and inserts one if there was none before.</p>
   *
   * @param aDefaultValue
   *               a value that matches with the {@link PropertyEntry#DATA_TYPE_LONG DATA_TYPE_LONG},
   *               {@link PropertyEntry#DATA_TYPE_DOUBLE DATA_TYPE_DOUBLE},
   *               {@link PropertyEntry#DATA_TYPE_STRING DATA_TYPE_STRING} or
   *               {@link PropertyEntry#DATA_TYPE_BOOLEAN DATA_TYPE_BOOLEAN} data type
   * @throws InvalidValueException  if the passed value is <code>null</code> or if it does not match with the value type
   */
  public void setDefault(Object aDefaultValue) throws ConfigurationException, InvalidValueException, NoWriteAccessException;
  
  /**
   * <p>Changes the default value and the property entry type of a property entry and inserts one if there was none before.</p>
   * <p>
   * <b>WARNING:</b><br>
   * Type ENTRY_TYPE_SECURE is ignored.<br>
   * You must use {@link #setSecure(boolean)} for this kind of property entry.
   * </p>
   * <p>
   * <b>WARNING:</b><br>
   * Type ENTRY_TYPE_ONLINE_MODIFIABLE is ignored.<br><br>
   * This flag will be supported only for compatibility reasons.
   * </p>
   * <p>
   * <b>WARNING:</b><br>
   * Any other unknown type is considered ENTRY_TYPE_STANDARD.
   * </p>
   *
   * @param aDefaultValue
   *               a value that matches with the {@link PropertyEntry#DATA_TYPE_LONG DATA_TYPE_LONG},
   *               {@link PropertyEntry#DATA_TYPE_DOUBLE DATA_TYPE_DOUBLE},
   *               {@link PropertyEntry#DATA_TYPE_STRING DATA_TYPE_STRING} or
   *               {@link PropertyEntry#DATA_TYPE_BOOLEAN DATA_TYPE_BOOLEAN} data type
   * @param aDefaultValueType
   *               any combination of all ENTRY_TYPE_* flags
   * @throws InvalidValueException  if the passed value is <code>null</code> or if it does not match with the value type
   */
  public void setDefault(Object aDefaultValue, int aDefaultValueType) throws ConfigurationException, InvalidValueException, NoWriteAccessException;

  /**
   * <p>Changes the current value of a property entry and inserts one if there was none before.</p>
   *
   * @param aValue
   *               a value that matches with the {@link PropertyEntry#DATA_TYPE_LONG DATA_TYPE_LONG},
   *               {@link PropertyEntry#DATA_TYPE_DOUBLE DATA_TYPE_DOUBLE},
   *               {@link PropertyEntry#DATA_TYPE_STRING DATA_TYPE_STRING} or
   *               {@link PropertyEntry#DATA_TYPE_BOOLEAN DATA_TYPE_BOOLEAN} data type
   * @throws InvalidValueException  if the passed value is <code>null</code> or if it does not match with the value type
   */
  public void setValue(Object aValue) throws ConfigurationException, InvalidValueException, NoWriteAccessException;
  
  /**
   * <p>Changes the current value and the property entry type of a property entry and inserts one if there was none before.</p>
   * <p>
   * <b>WARNING:</b><br>
   * Type ENTRY_TYPE_SECURE is ignored.<br>
   * You must use {@link #setSecure(boolean)} for this kind of property entry.
   * </p>
   * <p>
   * <b>WARNING:</b><br>
   * Type ENTRY_TYPE_ONLINE_MODIFIABLE is ignored.<br><br>
   * This flag will be supported only for compatibility reasons.
   * </p>
   * <p>
   * <b>WARNING:</b><br>
   * Any other unknown type is considered ENTRY_TYPE_STANDARD.
   * </p>
   *
   * @param aValue
   *               a value that matches with the {@link PropertyEntry#DATA_TYPE_LONG DATA_TYPE_LONG},
   *               {@link PropertyEntry#DATA_TYPE_DOUBLE DATA_TYPE_DOUBLE},
   *               {@link PropertyEntry#DATA_TYPE_STRING DATA_TYPE_STRING} or
   *               {@link PropertyEntry#DATA_TYPE_BOOLEAN DATA_TYPE_BOOLEAN} data type
   * @param aValueType
   *               any combination of all ENTRY_TYPE_* flags
   * @throws InvalidValueException  if the passed value is <code>null</code> or if it does not match with the value type
   */
  public void setValue(Object aValue, int aValueType) throws ConfigurationException, InvalidValueException, NoWriteAccessException;

  /**
   * Sets property entry to be displayed expert or novice.
   */
  public void setVisibility(byte aVisibility) throws ConfigurationException, InvalidValueException, NoWriteAccessException;

  /**
   * <p>Returns the current value of the property.</p>
   * <p>
   * <b>WARNING:</b><br>
   * This method will try to resolve secure references or parameter references to other property values
   * in case the property value is mixed or in case the property references to a secure property value.
   * </p>
   * <p>
   * <b>WARNING:</b><br>
   * If inheritance is enabled, then the property entry may not have a value that is used but the one of the first property entry in higher levels with the same name.<br>
   * If none exists and there is a default value,<br>
   * then the default value will be returned.</p>
   */
  public Object getValue();
  
  /**
   * <p>Returns the current database value of the property.</p>
   * <p>
   * <b>WARNING:</b><br>
   * This method will return secure references or parameter references to other property values
   * in case the property value is mixed or in case the property references to a secure property value.
   * </p>
   * <p>
   * <b>WARNING:</b><br>
   * It will return <code>null</code> if the property has no value.
   * </p>
   */
  public Object getDBValue();
  
  /**
   * Returns the default value of the property as object.
   * If it is <code>null</code>,
   * then it was not set for this property entry.
   */
  public Object getDefault();
  
  /**
   * Returns the flags of the default value of the property.
   * If it is 0, then it was not set for this property entry.
   */
  public int getDefaultFlags();
  
  /**
   * Returns the default database value of the property.
   */
  public Object getDefaultDBValue();

  /**
   * Returns the custom value of the property as object.
   * If it is <code>null</code>,
   * then there is no custom value for this property entry.
   */
  public Object getCustom();
  
  /**
   * Returns the flags of the custom value of the property.
   * If it is 0, then it was not set for this property entry.
   */
  public int getCustomFlags();
  
  /**
   * Returns the custom database value of the property.
   */
  public Object getCustomDBValue();
  
  /**
   * Returns the data type of the property.
   * It is {@link PropertyEntry#DATA_TYPE_LONG DATA_TYPE_LONG}, {@link PropertyEntry#DATA_TYPE_DOUBLE DATA_TYPE_DOUBLE}, {@link PropertyEntry#DATA_TYPE_STRING DATA_TYPE_STRING}, {@link PropertyEntry#DATA_TYPE_BOOLEAN DATA_TYPE_BOOLEAN} or {@link PropertyEntry#DATA_TYPE_ANY DATA_TYPE_ANY}.
   */
  public byte getType() throws ConfigurationException;
  
  /**
   * Returns the range of the property.
   * <p>
   * This range does not help to seek values in a database, as it is only a check for the value.
   * </p>
   */
  public String getRange() throws ConfigurationException;
  
  /**
   * Returns the visibility property entry.
   * Returns {@link PropertyEntry#VISIBILITY_EXPERT VISIBILITY_EXPERT} if property is not visible for a novice user or
   * {@link PropertyEntry#VISIBILITY_NOVICE VISIBILITY_NOVICE} or
   * {@link PropertyEntry#VISIBILITY_ANY VISIBILITY_ANY} if it is visible for all kind of users.
   */
  public byte getVisibility() throws ConfigurationException;

  /**
   * <p>Updates the current value with the default value.</p>
   * <p>This is useful to revert changes that were made on the current value.</p>
   */
  public void restoreDefault() throws ConfigurationException, NoWriteAccessException;

  /**
   * Checks if the property value is inherited from a higher level.
   */
  public boolean isInherited();
  
  /**
   * Checks if the passed value is in the range of the property.
   * 
   * @param aValue
   *        the value to check
   */
  public boolean checkRange(Object aValue) throws ConfigurationException, InvalidValueException;
  
  /**
   * Returns possible values of the property that satisfy the range of the property if the range contains an enumeration.
   */
  public Object[] getPossibleValues() throws ConfigurationException;
  
  /**
   * Modifies the final attribute of the property.
   */
  public void setFinal(boolean isFinal) throws ConfigurationException;

  /**
   * Modifies the protected attribute of the property.
   */
  public void setProtected(boolean isProtected) throws ConfigurationException;
  
  /**
   * Modifies the disabled attribute of the property.
   */
  public void setDisabled(boolean isDisabled) throws ConfigurationException;

  /**
   * Checks if the property has been disabled.
   */
  public boolean isDisabled();

  /**
   * Checks if the method call has priority over the write access.
   */
  public boolean isCallAllowed() throws ConfigurationException;

  /**
   * Modifies the online modifiable attribute of the property.
   */
  public void setOnlineModifiable(boolean isOnlineModifiable) throws ConfigurationException;
  
  /**
   * Checks if the write access to this object is allowed.
   */
  public boolean isWriteAccessAvailable() throws ConfigurationException;
  
  /**
   * Returns <code>true</code> if this value is protected against lower inheriting layers.
   */
  public boolean isProtected() throws ConfigurationException;
  
  /**
   * Returns <code>true</code> if this value is final.
   */
  public boolean isFinal() throws ConfigurationException;
  
  /**
   * Checks if the property can be modified online.
   */
  public boolean isOnlineModifiable() throws ConfigurationException;
}
