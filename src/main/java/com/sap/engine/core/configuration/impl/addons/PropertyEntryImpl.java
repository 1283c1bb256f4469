package com.sap.engine.core.configuration.impl.addons;

import com.sap.engine.core.configuration.impl.WriteAccessDerivedConfiguration;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertyEntryMetaData;

public class PropertyEntryImpl implements PropertyEntry {

  /**
   * The default value of this property string.
   */
  private Object m_def;

  /**
   * The default value of this property in database.
   */
  private Object m_defDBValue;

  /**
   * The default flags of this property entry.
   */
  protected int m_defFlags;
  
  /**
   * The custom value of this property entry.
   */
  private Object m_cust;
  
  /**
   * The custom value of this property entry in database.
   */
  private Object m_custDBValue;
  
  /**
   * The custom flags of this property entry.
   */
  protected int m_custFlags = 0;

  protected PropertyName m_pNameObj;
  
  /**
   * The name of this property entry that can be used by user. It does not
   * contain any meta data and custom postfix.
   */
  protected String m_name;

  /**
   * Says whether this property entry is inherited and not local in a derived
   * configuration.
   */
  protected boolean m_isPropertyEntryInherited;

  /**
   * Says whether the configuration where this property entry is loaded from is
   * derived.
   */
  private boolean m_isConfigInherited;

  /**
   * The configuration of the property sheet this property entry is loaded from.
   */
  protected Configuration m_config;
  
  private final PropertySheetImpl m_sheet;
    
  private boolean m_isWriteAccessAvailable;

  protected PropertyEntryMetaDataAddOn m_metaDataObjAddOn = null;

  private static final int ALL_POSSIBLE_GLOBAL_FLAGS = 241;

  protected boolean m_isCallAllowed = true;
  
  protected static int META_DATA_FLAGS = 16;
  
  private static final int CUSTOM_ENTRY_NOT_SET = -1;

  /**
   * Creates an object representing an existing entry in the configuration
   * of the given property sheet.
   * @param name entry to parse.
   * @param sheet property sheet the entry belongs to
   * @throws ConfigurationException if the name is invalid, the entry does not
   * exist or the configuration cannot be read
   */
  public static PropertyEntry readPropertyEntry(final String name, PropertySheetImpl sheet)
      throws ConfigurationException {
    return new PropertyEntryImpl(name, sheet);
  }

  /**
   * Creates new property entry object for existing property sheet.
   * If a property entry with specified name already exists in this property
   * sheet - an error should be thrown.
   * @param name property name
   * @param def default value
   * @param desc description on the property entry
   * @param flags flags of this property entry
   * @param sheet property sheet to which this property entry is added
   */
  public static PropertyEntry createPropertyEntry(String name, Object def, String desc,
      int flags, PropertySheetImpl sheet) throws ConfigurationException {
    return new PropertyEntryImpl(name, def, desc, "", sheet, new
        PropertyEntryMetaData(flags, (byte) 4, (byte) 11, "*"));
  }

  /**
   * Creates new property entry object for existing property sheet.
   * If a property entry with specified name already exists in this property
   * sheet - an error should be thrown.<br>
   * A range of "*" allows all values.
   * @param name property name
   * @param def default value
   * @param desc description on the property entry
   * @param shortDesc a short description of the property entry
   * @param sheet property sheet to which this property entry is added
   * @param metaDataObj the meta data object containing range of values,
   * the flags and the visibility of property entry
   */
  public static PropertyEntry createPropertyEntry(String name, Object def,
      String desc, String shortDesc, PropertySheetImpl sheet,
      PropertyEntryMetaData metaDataObj) throws ConfigurationException {
    return new PropertyEntryImpl(name, def, desc, shortDesc, sheet, metaDataObj);
  }

  protected PropertyEntryImpl(){
    m_sheet = null;
  }

  private PropertyEntryImpl(final String name, PropertySheetImpl sheet)
      throws ConfigurationException {
    m_config = sheet.getConfiguration();
    m_sheet = sheet;

    if (name == null) {
      throw new InvalidValueException("kernel_1625",
          new Object[] { m_config.getPath() });
    }
    
    m_isPropertyEntryInherited = false;
    m_isConfigInherited = (m_config.getConfigurationType() & 0x02) != 0;
    m_pNameObj = new PropertyName(name);
    m_name = m_pNameObj.getName();
    m_defFlags = 0;
    m_custFlags = 0;
    // Only a plain name is accepted; a name with a default, custom or meta data postfix is
    // rejected, because the postfixed names are derived from the plain one.
    if( !(!m_pNameObj.isDefaultValue() && !m_pNameObj.isCustomValue()
       && !m_pNameObj.isMetaDataValue()) )
      //The name does not return with correct default, custom or metadata postfix
      throw new InvalidValueException("kernel_1628",
        new Object[] { name, "#@, #~, ##"  });

    // Existence is checked on the default entry; the custom and meta data entries are optional.
    if(!m_config.existsConfigEntry(m_pNameObj.getDefaultName())){
      //The entry does not exist
      throw new NameNotFoundException("kernel_1603", new Object[] {
          name, m_config.getPath() });
    }

    m_def = m_config.getConfigEntry(m_pNameObj.getDefaultName());
    m_defDBValue = m_config.getConfigEntryDBValue(m_pNameObj.getDefaultName());
    m_defFlags = m_config.getEntryType(m_pNameObj.getDefaultName());
    m_isWriteAccessAvailable = m_config.isConfigEntryWriteAccessAvailable(m_pNameObj.getDefaultName());
    m_cust = readCustomValue(m_pNameObj.getCustomName(), m_config);
    // When no custom value exists, inheritance is decided by the default entry; otherwise by the
    // custom entry, overwriting what readCustomValue set.
    if ( m_cust == null ) {
      if ( (m_config.getConfigurationType() & 0x02) != 0) { 
        m_isPropertyEntryInherited = 
          !((DerivedConfiguration)m_config).isLocalConfigEntry(m_pNameObj.getDefaultName());
      }
    }
    else {
      if ( (m_config.getConfigurationType() & 0x02) != 0) {
        m_isPropertyEntryInherited =  
            !((DerivedConfiguration)m_config).isLocalConfigEntry(m_pNameObj.getCustomName());      
      }
    }
    
    // Custom database value and flags are loaded only when a custom value was read; otherwise they
    // keep null and 0.
    if( m_cust != null && m_config.existsConfigEntry(m_pNameObj.getCustomName()) ) {
      m_custDBValue = m_config.getConfigEntryDBValue(m_pNameObj.getCustomName());
      m_custFlags = m_config.getEntryType(m_pNameObj.getCustomName());
    }

    // Meta data is loaded eagerly when either flag set has bit 2 or 8; otherwise it stays null
    // until a getter needs it, and getValue, getDefault and getCustom then return the stored
    // values without range correction.
    if ((m_defFlags & 2) != 0 || (m_defFlags & 8) != 0 ||
        (m_custFlags & 2) != 0 || (m_custFlags & 8) != 0 )
      this.getPropertyEntryMetaDataAddOnObj();//lazy initialization
  }

  private PropertyEntryImpl(String name, Object def, String desc, String shortDesc,
      PropertySheetImpl sheet, PropertyEntryMetaData metaDataObj)
      throws ConfigurationException {
    m_config = sheet.getConfiguration();
    m_sheet = sheet;
    m_pNameObj = new PropertyName(name);
    m_name = m_pNameObj.getName();
    if (name == null) {
      throw new InvalidValueException("kernel_1625",
          new Object[] { m_config.getPath() });
    }
    if (def == null) {
      throw new InvalidValueException("kernel_1626",
          new Object[] { name, m_config.getPath() });
    }
    if (metaDataObj.getRange() == null) {
      throw new InvalidValueException("kernel_1640", new Object[] { name });
    }
    
    checkPhysicalDataType(def);
    
    //Non-string defaults are allowed only with range "*" and data type 4.
    if(!(def.getClass() == java.lang.String.class
    		|| (metaDataObj.getRange().equals("*")
        && metaDataObj.getDataType()== 4)
    		)								)
			throw new InvalidValueException("kernel_1646");
    
    m_isConfigInherited = (m_config.getConfigurationType() & 0x02) != 0;

    m_defFlags = metaDataObj.getFlags();
    // Protected (0x20) implies secure (1): a protected default is always stored with the secure
    // bit set as well.
    if ( (m_defFlags & 0x20) != 0) {
      m_defFlags |= 1;
    }
    // A value containing "$parent" is marked with flags 8 and 4; the constructor that reads an
    // entry later loads the meta data eagerly when flag 8 or 2 is present.
    if ((def instanceof String) && ((String)def).indexOf("$parent") != -1) {
      m_defFlags |= 8;
      m_defFlags |= 4;
    }
    
    PropertyEntryMetaDataAddOn metaDataAddOn =
    	new PropertyEntryMetaDataAddOn(name, desc, shortDesc, metaDataObj);
    
    // The default is rounded or clamped to the range before it is stored, so the stored default
    // may differ from the given one.
    def = getValueFromRangeAndCalculateNondynamic (metaDataAddOn, def, m_defFlags);
    
    if(!(!m_pNameObj.isDefaultValue() && !m_pNameObj.isCustomValue()
			   && !m_pNameObj.isMetaDataValue()) ) {
			//The name does not return with correct default, custom or metadata postfix
			throw new InvalidValueException("kernel_1628",
				new Object[] { name, "#@, #~, ##"  });
    }
   
		
    m_def = def;
    m_defDBValue = def;
    m_cust = null;
    m_custDBValue = null;
    m_custFlags = 0;
    
    // The default entry is written only if no entry with the default name exists; otherwise
    // creation fails and nothing is written for this name.
    if(!m_config.existsConfigEntry(m_pNameObj.getDefaultName())){
    	//The entry does not exist
    	m_config.addConfigEntry(m_pNameObj.getDefaultName(),def, m_defFlags);
    }else{
    	//The entry manifested as exist raise an error
    	throw new NameAlreadyExistsException("kernel_1613", new
        Object[] { name, m_config.getPath() });
    }
    
    // The value is read back from the configuration instead of using the local copy, so later
    // getters see what the configuration returns.
    m_def = m_config.getConfigEntry(m_pNameObj.getDefaultName());
    m_isWriteAccessAvailable = m_config.isConfigEntryWriteAccessAvailable(m_pNameObj.getDefaultName());
    
    //Write the meta data to the database.
    setPropertyEntryMetaDataObj( metaDataAddOn );
    
    
  }

  private Object readCustomValue(String entryName, Configuration config)
    throws ConfigurationException {
    Object result = null;
    if (config.existsConfigEntry(entryName)) {
      result = config.getConfigEntry(entryName);
      // Bit 0x02 of the configuration type marks a derived configuration, which is what makes the
      // cast to DerivedConfiguration valid.
      if ( (config.getConfigurationType() & 0x02) != 0) {
        m_isPropertyEntryInherited = 
            !((DerivedConfiguration)config).isLocalConfigEntry(entryName);
      }
    }
    return result;
  }

  protected PropertyEntryMetaDataAddOn getPropertyEntryMetaDataAddOnObj()
      throws ConfigurationException {
    if (m_metaDataObjAddOn == null) {
      // The meta data entry is read as a byte array and deserialized once; the result is cached
      // for the life of this object.
      byte[] bytes = (byte[]) m_config.getConfigEntry(m_pNameObj
          .getMetaDataName());
      m_metaDataObjAddOn = PropertyEntryMetaDataAddOn
          .deserializePropertyEntryObject(m_pNameObj.getName(), bytes);
    }
    return m_metaDataObjAddOn;
  }

  private void writeObjectToConfigEntry(String entryName, Object value,
      Configuration config, int flags) throws ConfigurationException {
    config.modifyConfigEntry(entryName, value, flags, true);
  }

  private void setPropertyEntryMetaDataObj( PropertyEntryMetaDataAddOn obj )
      throws ConfigurationException {
	// The cached meta data object is replaced only after the write succeeds, so a failed write
	// leaves the old cache in place.
	byte[] bytes = obj.serializePropertyEntryObject(obj);
    //Derived configurations are modified through the write access
    //derived configuration with the additional false argument.
    if (m_isConfigInherited) {
      ((WriteAccessDerivedConfiguration)m_config).modifyConfigEntry(
        m_pNameObj.getMetaDataName(), bytes, 16, true, false);
    }
    else {
    	m_config.modifyConfigEntry(m_pNameObj.getMetaDataName(), bytes,
    			META_DATA_FLAGS, true);
    } 
    m_metaDataObjAddOn = obj;
  }

  public boolean checkRange(Object value) throws ConfigurationException,
      InvalidValueException {
    // Only String values are range-checked; any other type throws instead of returning false, and
    // a null value throws a NullPointerException from getClass.
    if (value instanceof String) {
      try {
        getPropertyEntryMetaDataAddOnObj().checkRangeInMetaDataObj(value, 0);
        return true;
      }
      catch (InvalidValueException e) {
        return false;
      }
    }
    else {
      throw new InvalidValueException("kernel_1647",
          new Object[] { value, value.getClass() });
    }
  }
  
  public Object getCustom(){
    return getExpedientValueFromRange(m_metaDataObjAddOn, m_cust, m_custFlags);
    
  }
  
  public Object getCustomDBValue(){
    return m_custDBValue;
  }

  public int getCustomFlags() {
    // Returns -1 when no custom value is set, so callers can tell "unset" from custom flags of 0.
    if (m_cust == null){
      return CUSTOM_ENTRY_NOT_SET;
    }
    return m_custFlags;
  }

  public Object getDBValue() {
    // The database value follows the same precedence as getValue: custom over default.
    if (m_cust != null) {
      return m_custDBValue;
    }
    else {
      return m_defDBValue;
    }
  }
  
  public Object getDefault(){
    return getExpedientValueFromRange(m_metaDataObjAddOn, m_def, m_defFlags);
  }
  
  public Object getDefaultDBValue(){
    return m_defDBValue;
  }

  public int getDefaultFlags() {
    return m_defFlags;
  }

  public String getDescription () throws ConfigurationException {
    return getPropertyEntryMetaDataAddOnObj().getDescription();
  }

  public String getShortDescription() throws ConfigurationException {
    return getPropertyEntryMetaDataAddOnObj().getShortDescription();
  }
  public String getName(){
    return m_name;
  }
  
  public String getRange () throws ConfigurationException{
    return getPropertyEntryMetaDataAddOnObj().getRange();
  }
  
  public Object[] getPossibleValues() throws ConfigurationException{
    PropertyEntryMetaDataAddOn metaDataObj = getPropertyEntryMetaDataAddOnObj();
    // Listed values are returned only for ranges without intervals; a range with any start and end
    // interval makes this call fail.
    if(metaDataObj.getStartEndValues().size() != 0) {
      throw new ConfigurationException("kernel_1534", new Object[]{m_name});
    }
    return metaDataObj.getListedValues().toArray();
  }
  
  
  public byte getType() throws ConfigurationException{
    return getPropertyEntryMetaDataAddOnObj().getType();
  }
  
  public Object getValue(){
    if(m_cust != null){
    	return getExpedientValueFromRange(
    			m_metaDataObjAddOn, m_cust, m_custFlags);
    }else{
      return getExpedientValueFromRange(m_metaDataObjAddOn, m_def,
          m_defFlags);
    }
  }
  
  public byte getVisibility() throws ConfigurationException{
    return getPropertyEntryMetaDataAddOnObj().getVisibility();
  }

  public boolean isInherited() {
    return m_isPropertyEntryInherited;
  }

  public boolean isSecure() {
    return (m_defFlags & 1) != 0;
  }

  public boolean isDisabled() {
    return (m_defFlags & 0x40) != 0;
  }
  
  
  public boolean isCallAllowed() throws ConfigurationException {
    return m_isCallAllowed;
  }
  
  public boolean isWriteAccessAvailable() throws ConfigurationException {
    return m_isWriteAccessAvailable;
  }
  
  public boolean isProtected () throws ConfigurationException{
    return (m_defFlags & 0x20) != 0;
  }
  
  public boolean isFinal() throws ConfigurationException {
    return (m_defFlags & 0x10) != 0;
  }

  public boolean isOnlineModifiable() throws ConfigurationException{
    return (m_defFlags & 0x80) != 0;
  }

  public void restoreDefault() throws ConfigurationException, NoWriteAccessException {
    final String cName = m_pNameObj.getCustomName();
    if (m_config.existsConfigEntry(cName)) {
      //Deleting requires write access to the configuration.
      m_config.deleteConfigEntry(cName);
    }
    m_cust = null;
    m_custFlags = 0;
    m_custDBValue = null;
  }

  public void setDefault(Object value, int flags) throws ConfigurationException,
			InvalidValueException, NoWriteAccessException {
    // Writers synchronize on the sheet and re-check that the entry still exists, so a removed
    // entry cannot be written back through a stale object.
    synchronized (m_sheet) {
      if (!m_sheet.existsPropertyEntry(m_name)) {
        throw new NameNotFoundException("kernel_1500", new Object[] {
            "Propertry Entry "+m_name+" does not exist anymore in " + m_config.getPath() });
			}
			
			// Global flags (1, 16, 32, 64, 128, mask 241) are kept from the current default; the
			// caller's flags can change only the other bits. Example: old flags 0x21, new flags
			// 0x0C give 0x2D.
			int globalFlagsFromOldDef = m_defFlags & ALL_POSSIBLE_GLOBAL_FLAGS;

			if (value == null) {
				throw new InvalidValueException("kernel_1626", new Object[] {
						m_name, m_config.getPath() });
      }
      
	    checkPhysicalDataType(value);
			
			if ( (value instanceof String) && ((String)value).indexOf("$parent") != -1) {
			  flags |= 8;
			  flags |= 4;
      }
			
			// A new default must have the same class as an existing custom value.
			if (m_cust != null && m_cust.getClass() != value.getClass()) {
				throw new InvalidValueException("kernel_1629", new Object[] {
						m_name, m_config.getPath() });
      } 
        
      value = getValueFromRangeAndCalculateNondynamic(getPropertyEntryMetaDataAddOnObj(), value, flags);
        
			m_defFlags = flags & ~ALL_POSSIBLE_GLOBAL_FLAGS; 
			
			m_defFlags |= globalFlagsFromOldDef;
			
			writeObjectToConfigEntry(m_pNameObj.getDefaultName(), value, m_config, m_defFlags);
			m_def = m_config.getConfigEntry(m_pNameObj.getDefaultName());
			// The database value keeps the corrected value given here, while m_def holds what the
			// configuration returns for it.
			m_defDBValue = value;
      // In a derived configuration, writing the default makes it local; the meta data and custom
      // value are then made local too so they stay together.
      if (m_isConfigInherited) {
        setMetaDataForDerivedPropertyEntry();
        setCustomForDerivedPropertyEntry();
      }
		}	
	}
  
  public void setDefault(Object value) throws ConfigurationException,
			InvalidValueException, NoWriteAccessException {
  	this.setDefault(value, m_defFlags);
  }

  public void setDescription(String description) throws ConfigurationException, NoWriteAccessException {
    if (description == null) {
      description = "";
    }
    PropertyEntryMetaDataAddOn metaData = getPropertyEntryMetaDataAddOnObj();
    if (description.equals(metaData.getDescription())) {
      return;
	  } else {
		  metaData.setDescription(description);
		  updateMetaDataAttributes(metaData);
    }
  }
  
  public void setShortDescription(String shortDescription) throws ConfigurationException, NoWriteAccessException {
	if (shortDescription == null) {
	  shortDescription = "";
	}
	final PropertyEntryMetaDataAddOn metaData = getPropertyEntryMetaDataAddOnObj();
	if(shortDescription.equals(metaData.getShortDescription())){
	  return;
	} else { 
	  metaData.setShortDescription(shortDescription);
	  updateMetaDataAttributes(metaData);
	}
  }
  
  public void setSecure(boolean isSecure) throws ConfigurationException {
    updateGlobalFlags(isSecure, 1);
  }
  
  /**
   * Set custom value of the property.
   * @param value custom value
   * @param flags flags of the custom value
   * @throws InvalidValueException when the value is null or its type differs
   * from the type of the default value.
   */
  public void setValue(Object value, int flags) throws ConfigurationException,
			InvalidValueException, NoWriteAccessException {
    synchronized (m_sheet) {
      if (!m_sheet.existsPropertyEntry(m_name)) {
        throw new NameNotFoundException("kernel_1500", new Object[] {
            "Propertry Entry "+m_name+" does not exist anymore in " + m_config.getPath() });
      }
			
			// Custom flags take their global bits from the default flags, so secure, final,
			// protected, disabled and online-modifiable always match the default.
			int globalFlagsFromDef = m_defFlags & ALL_POSSIBLE_GLOBAL_FLAGS;

			if (value == null) {
			  throw new InvalidValueException("kernel_1644", new Object[] { m_name });
			}
			checkPhysicalDataType(value); 
			
			if ( (value instanceof String) && ((String)value).indexOf("$parent") != -1) {
			  flags |= 8;
			  flags |= 4;
      }
			
      // A custom value must have the same class as the default value.
      if (value.getClass() != m_def.getClass() ) {
        throw new InvalidValueException("kernel_1629", new Object[] {
            m_name, m_config.getPath() });
      }
        
      try {
      	value = getValueFromRangeAndCalculateNondynamic(getPropertyEntryMetaDataAddOnObj(), value, flags);
        m_custFlags = flags & ~ALL_POSSIBLE_GLOBAL_FLAGS;

				m_custFlags |= globalFlagsFromDef;

				writeObjectToConfigEntry(m_pNameObj.getCustomName(), value,
						m_config, m_custFlags);
				m_cust = m_config.getConfigEntry(m_pNameObj.getCustomName());
				m_custDBValue = value;
				
				
        if (m_isConfigInherited) {

          // The default value is required so it is created locally
          // if it is only inherited
          setDefaultForDerivedPropertyEntry();

          // The meta data should always be set for the inherited
          // property entry
          setMetaDataForDerivedPropertyEntry();
        }
      }
      catch (ConfigurationException ce) {
        // Configuration exceptions pass through unchanged; any other exception is wrapped with the
        // configuration path and entry name.
        throw ce;
      }
      catch (Exception e) {
        throw new ConfigurationException(e, "kernel_1500", new Object[] {
            "Configuration: " +m_config.getPath() +
        			", PropertyEntry: "+m_pNameObj.getName()});
      }
    }
  }
  
  public void setValue(Object value) throws ConfigurationException,
  InvalidValueException, NoWriteAccessException{
	  // The first custom value inherits the default flags; later calls reuse the current custom
	  // flags.
	  if(m_cust == null)
		  this.m_custFlags = m_defFlags;
	  setValue(value, m_custFlags);
  }
  public void setVisibility(byte visibility) throws ConfigurationException,
      InvalidValueException, NoWriteAccessException {
    PropertyEntryMetaDataAddOn metaData = getPropertyEntryMetaDataAddOnObj();
    if (visibility == metaData.getVisibility()) {
      return;
    }
    else if (visibility == 11 || visibility == 10
        || visibility == 11) { 
      metaData.setVisibility(visibility);
    }
    else {
      throw new InvalidValueException("kernel_1641",
          new Object[] { m_name });
    }
    updateMetaDataAttributes(metaData);
  }
  
  private void updateGlobalFlags(boolean isToSet, int theFlagToChange) throws ConfigurationException
   {
    synchronized (m_sheet) {
      if (!m_sheet.existsPropertyEntry(m_name)) {
        throw new NameNotFoundException("kernel_1500", new Object[] {
            "Propertry Entry "+m_name+" does not exist anymore in " + m_config.getPath() });
      }
			

			int globalFlagsFromDef = m_defFlags & ALL_POSSIBLE_GLOBAL_FLAGS;
			// Nothing is written when the flag already has the requested state.
			if (isToSet && (globalFlagsFromDef & theFlagToChange) != 0) {
				return;
      }
				
      if (!isToSet && (globalFlagsFromDef & theFlagToChange) == 0) {
        return;
      }
      if (isToSet) {
        m_defFlags |= theFlagToChange;
        // Setting protected (32) also sets secure (1); clearing protected clears secure, and
        // clearing secure clears protected, so protected never stays set without secure.
        if (theFlagToChange == 32) {
          m_defFlags |= 1;
        }
      }
      else {
        m_defFlags &= ~theFlagToChange;
        if (theFlagToChange == 32) {
          m_defFlags &= ~1;
        }
        if (theFlagToChange == 1) {
          m_defFlags &= ~0x20;
        }
      }

			// The default is rewritten with its database value so that only the flags change,
			// without range correction.
			writeObjectToConfigEntry(m_pNameObj.getDefaultName(), m_defDBValue,
					m_config, m_defFlags);

			// Custom flags are updated only when a custom value was written or read, so a missing
			// custom entry is not created here.
			if (m_custDBValue != null) {
				if (isToSet) {
					m_custFlags |= theFlagToChange;
					if (theFlagToChange == 32) {
						m_custFlags |= 1;
          }
				} else {
					m_custFlags &= ~theFlagToChange;
					if (theFlagToChange == 32) {
						m_custFlags &= ~1;
          }
					if (theFlagToChange == 1) {
						m_custFlags &= ~0x20;
          }
				}

				writeObjectToConfigEntry(m_pNameObj.getCustomName(),
						m_custDBValue, m_config, m_custFlags);
      }
        
      if (m_isConfigInherited) {
          // The meta data should always be set for the inherited
          // property entry
          setMetaDataForDerivedPropertyEntry();
        }			
    }
  }
  
  public void setFinal(boolean isFinal) throws ConfigurationException {
    updateGlobalFlags(isFinal, 16);
  }

  public void setProtected(boolean isProtected) throws ConfigurationException{
    updateGlobalFlags(isProtected, 32);
  }

  public void setDisabled(boolean isDisabled) throws ConfigurationException{
    updateGlobalFlags(isDisabled, 64);
  }

  public void setOnlineModifiable(boolean isOnlineModifiable)
      throws ConfigurationException {
    updateGlobalFlags(isOnlineModifiable, 128);
  }

  protected void updateMetaDataAttributes(PropertyEntryMetaDataAddOn metaData)
      throws ConfigurationException{
    synchronized (m_sheet) { 
      if (!m_sheet.existsPropertyEntry(m_name)) {
        throw new NameNotFoundException("kernel_1500",
            new Object[] { "Propertry Entry " + m_name
                + " does not exist anymore in " + m_config.getPath() });
      }
      
      setPropertyEntryMetaDataObj(metaData);
      if (m_isConfigInherited) {
        // The default and custom values are required so they are
        // created locally if they are only inherited
        setDefaultForDerivedPropertyEntry();
        setCustomForDerivedPropertyEntry();
      }
    }
  }
  
  private void checkPhysicalDataType(Object val) throws ConfigurationException {
    if (!( (val instanceof String) || (val instanceof Number)) ) {
      throw new InvalidValueException("kernel_1500", new Object[] {
          "The datatype ["+val.getClass()+"] is not registered and cannot be created or changed."
      });
    }
  }

	private void setDefaultForDerivedPropertyEntry()
			throws ConfigurationException {
		// Only an inherited default is copied locally; setDefault then also makes the meta data
		// and custom value local.
		if (!((DerivedConfiguration) m_config).isLocalConfigEntry(m_pNameObj
				.getDefaultName())) {
			setDefault(this.m_defDBValue, m_defFlags);
		}
  }
  
	private void setMetaDataForDerivedPropertyEntry()
			throws ConfigurationException {
		if (!((DerivedConfiguration) m_config).isLocalConfigEntry(m_pNameObj
				.getMetaDataName())) {
			setPropertyEntryMetaDataObj(getPropertyEntryMetaDataAddOnObj());
		}
  }
  
  private void setCustomForDerivedPropertyEntry() throws ConfigurationException {
    // An inherited custom value is made local by writing its database value back with the current
    // flags through setValue.
    if (m_config.existsConfigEntry(m_pNameObj.getCustomName())) {
      if ( !((DerivedConfiguration)m_config).isLocalConfigEntry(
        m_pNameObj.getCustomName()) )
      {
        setValue(m_custDBValue, m_custFlags);
      }
    }
  }

  
	public static Object correctToExpedientValue(Configuration cfg,
			String name, Object value, int flags) throws ConfigurationException {
		// The meta data entry name is the plain name with a "##" prefix.
		byte[] metaDataArray = (byte[]) cfg.getConfigEntry("##" + name);
    PropertyEntryMetaDataAddOn metaData = PropertyEntryMetaDataAddOn
				.deserializePropertyEntryObject(name, metaDataArray);
		return getExpedientValueFromRange(metaData, value, flags);
  }
  
  
  /**
   * Corrects numeric string values to the range of the meta data.
   * @param metaDataAddOn meta data of the property entry, may be null
   * @param obj value to correct
   * @param flags flags of the value
   * @return the corrected value
   */
  private static Object getExpedientValueFromRange(PropertyEntryMetaDataAddOn metaDataAddOn,
      Object obj, int flags) {
    // Without meta data the value is returned unchanged; this is the case until meta data has been
    // loaded.
    if( metaDataAddOn == null ) {
      return obj;  
    }
    
    if (obj instanceof String) {
      String val = (String)obj;
      if(metaDataAddOn.getRange().equals("*")){
        if(metaDataAddOn.getType() == 1){
          try{
          // Values containing '$' are references and are returned without rounding or clamping.
          if ( val.indexOf('$') != -1) {
            return val;
          }
          // For type 1 a decimal string is rounded to a whole number. Example: "7.5" becomes "8";
          // "abc" is returned as is.
          if (KernelUtils.isDouble(val)) {
            double doubleVal = Double.valueOf(val);
            return String.valueOf(Math.round(doubleVal));
          }
          else {
            Long.valueOf(val);
            return val;
          }
          }catch(NumberFormatException nfe){
            return val;
          }
        }
        return val;
      }
    	//A single interval without listed values.
    	if(metaDataAddOn.getStartEndValues().size() == 1 &&
    			metaDataAddOn.getListedValues().size() == 0){
    		PropertyRangeOfValues rangeOfVal =
    			(PropertyRangeOfValues) metaDataAddOn.getStartEndValues().iterator().next();
    		try{
          if (metaDataAddOn.getType() == 1) {
          	//Round to a long value.
          	long longVal;
          	try{
          	if ( val.indexOf('$') != -1) {
          	  return val;
          	}
          	if (KernelUtils.isDouble(val)) {
          		double doubleVal = Double.valueOf(val);
          		longVal = Math.round(doubleVal);
          		val = String.valueOf(longVal);
          	}else{
          		longVal = Long.valueOf(val);
          	}
          	}catch(NumberFormatException nfe){
          		return val;	
          	}
          	
              // Values outside the interval are set to its nearest bound. Example: with interval 1
              // to 10, "15" becomes "10" and "-3" becomes "1".
              if (longVal < (Long) rangeOfVal.getStartValue()) {
                return String.valueOf(rangeOfVal.getStartValue());
              }
              else
              if (longVal > (Long) rangeOfVal.getEndValue()) {
                return String.valueOf(rangeOfVal.getEndValue());
              }
          }
          else
          if(metaDataAddOn.getType() == 2){
    				// Type 2 values are compared as doubles; a value that cannot be parsed is
    				// returned unchanged by the outer catch.
    				if(Double.valueOf(val)<(Double)rangeOfVal.getStartValue())
    					return String.valueOf(rangeOfVal.getStartValue());
    				else
    				if(Double.valueOf(val)>(Double)rangeOfVal.getEndValue())
    					return String.valueOf(rangeOfVal.getEndValue());
    			}
    			return val;
    		}catch(NumberFormatException nfe){
    			return val;
    		}
    	}else{
    		return val;
    	}
    }else{
    	return obj;
    }
  }

  
  /**
   * Calculates the value if it is non dynamic and corrects numeric string
   * values to the range of the meta data.
   * 
   * @param metaDataAddOn meta data of the property entry, may be null
   * @param obj value to correct
   * @param flags flags of the value
   * @return the corrected value
   * @throws ConfigurationException
   */
	private static Object getValueFromRangeAndCalculateNondynamic(
			PropertyEntryMetaDataAddOn metaDataAddOn, Object obj, int flags)
			throws ConfigurationException {
  	if( metaDataAddOn == null ) {
      return obj;
    }
    
    if (obj instanceof String) {
      String val = (String)obj;
    	// If the value is not dynamic -- calculate it.
	    metaDataAddOn.calculateIfNondynamic(obj, flags);
	    
	    // Only now check the range
      if(metaDataAddOn.getRange().equals("*")){
        if(metaDataAddOn.getType() == 1){
          try{
          if ( val.indexOf('$') != -1) {
            return val;
          }
          if (KernelUtils.isDouble(val)) {
            double doubleVal = Double.valueOf(val);
            return String.valueOf(Math.round(doubleVal));
          }
          else {
            Long.valueOf(val);
            return val;
          }
          }catch(NumberFormatException nfe){
            return val;
          }
        }
        return val;
      }
    	//A single interval without listed values.
    	if(metaDataAddOn.getStartEndValues().size() == 1 &&
    			metaDataAddOn.getListedValues().size() == 0){
    		PropertyRangeOfValues rangeOfVal =
    			(PropertyRangeOfValues) metaDataAddOn.getStartEndValues().iterator().next();
    		try{
          if (metaDataAddOn.getType() == 1) {
          	//Round to a long value.
          	long longVal;
          	try{
          	if ( val.indexOf('$') != -1) {
          	  return val;
          	}
          	if (KernelUtils.isDouble(val)) {
          		double doubleVal = Double.valueOf(val);
          		longVal = Math.round(doubleVal);
          		val = String.valueOf(longVal);
          	}else{
          		longVal = Long.valueOf(val);
          	}
          	}catch(NumberFormatException nfe){
          		return val;	
          	}
          	
              if (longVal < (Long) rangeOfVal.getStartValue()) {
                return String.valueOf(rangeOfVal.getStartValue());
              }
              else
              if (longVal > (Long) rangeOfVal.getEndValue()) {
                return String.valueOf(rangeOfVal.getEndValue());
              }
          }
          else
          if(metaDataAddOn.getType() == 2){
    				if(Double.valueOf(val)<(Double)rangeOfVal.getStartValue())
    					return String.valueOf(rangeOfVal.getStartValue());
    				else
    				if(Double.valueOf(val)>(Double)rangeOfVal.getEndValue())
    					return String.valueOf(rangeOfVal.getEndValue());
    			}
    			return val;
    		}catch(NumberFormatException nfe){
    			return val;
    		}
    	}else{
    		return val;
    	}
  	}else{
    	return obj;
    }
  }
  
}
