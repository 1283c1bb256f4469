/*
 * Holds a snapshot of one property entry of a JVM parameters sheet, together with the write
 * handles that JVMParameterImpl uses to change it: the sheet, the entry, the entry name and the
 * write flags. The constructor copies name, inheritance, custom and enabled state, value, flags
 * and description from the entry. It also builds a substituted DB value with $parent resolved.
 * Setters only assign and trace; they never write to a sheet. calculate evaluates ${...} and
 * $link{...} expressions through ConfigurationValueUtility and falls back to a caller-given
 * default.
 */
package com.sap.engine.lib.config.impl.jvm;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.tc.logging.Location;

import java.util.Properties;

class JVMParameterWrapper {
    /**
     * After construction this holds the full path including the sheet name.
     */
    private String configurationPath;
    private String propertySheetName;
    private String name;
    /**
     * This is the custom value when the entry has a custom part, otherwise the default value.
     */
    private String value;
    /**
     * This is the raw DB value of the entry, kept without $parent substitution.
     */
    private String dbValue;
    private String dbValueSubstituted;
    private String description;
    /**
     * These are the custom flags when the entry is custom, otherwise the default flags.
     */
    private int flags;
    private boolean isInherited;
    private boolean isCustom;
    private boolean isEnabled;
    private boolean alreadyCommited;
    /**
     * This is false unless set. ExtendedParametersImpl sets it for parameters it adds.
     */
    private boolean local;
    /**
     * This starts equal to name, and JVMParameterImpl creates and looks up write entries under it.
     */
    private String entryWriteName;
    /**
     * This stays null until a write resolves or creates the entry. Clearing it makes the next
     * write look the entry up again.
     */
    private PropertyEntry entryWrite;
    /**
     * When this is null and no entry is held, JVMParameterImpl treats the parameter as read-only.
     */
    private PropertySheet psWrite;
    private String entryWritePath;
    /**
     * These flags are used when JVMParameterImpl creates a write entry, and they are also passed
     * to the value utility in calculate.
     */
    private int entryWriteFlags;
    private String formattedValue;
    private String calculatedValue;
	
	private static final Location location=Location.getLocation(JVMParameterWrapper.class);

    /**
     * cfgHandler may be null, as in ExtendedParametersImpl; then no $parent substitution is done.
     */
    JVMParameterWrapper(String configurationPath, String propertySheetName, PropertyEntry entry, int defaultWriteFlags, ConfigurationHandler cfgHandler) throws ConfigurationException {
        // For example, configurationPath "a/b" with sheet "s" gives "a/b/s".
        this.configurationPath = configurationPath+"/"+propertySheetName;
        this.propertySheetName = propertySheetName;
        this.name = entry.getName();
        this.entryWriteName = this.name;

        this.isInherited = entry.isInherited();
        // An entry counts as custom when getCustom returns a non-null value.
        this.isCustom = entry.getCustom() != null;
        this.isEnabled = !entry.isDisabled();

        if (isCustom) {
            value = (String) entry.getValue();
        } else {
            value = (String) entry.getDefault();
        }
       
        String dbValueFinal=(String) entry.getDBValue();
        
        // Parent reference (addressed on hierarchy) is replaced here
        if(dbValueFinal.indexOf("$parent") != -1 && cfgHandler != null && name != null ) {
          // The parent link is looked up for the same path and name the wrapper represents.
          String parent = ((ConfigurationHandlerExtension)cfgHandler).getKernelFriend()
                  .getParentConfigurationLink(cfgHandler, configurationPath + "/" + propertySheetName, name);
          if(parent != null) {
            String replaceParent = "link{"+parent+"#"+name+"}";
            // replaceAll replaces every occurrence of the text "parent". For example, "$parent"
            // with parent link L and name n becomes "$link{L#n}", which the $link{ test in
            // calculate then matches.
            dbValueFinal = dbValueFinal.replaceAll("parent", replaceParent);
          }
          
        }
        
        this.dbValueSubstituted=dbValueFinal;
        // dbValue is read again from the entry, so it keeps the raw value whatever the
        // substitution did.
        this.dbValue = (String) entry.getDBValue();

        if (isCustom) {
            flags = entry.getCustomFlags();
        } else {
            flags = entry.getDefaultFlags();
        }

        description = entry.getDescription();
        this.entryWriteFlags = defaultWriteFlags;
        
        // Both start equal to value and change only through their setters.
        this.calculatedValue=value;
        this.formattedValue=value;
        
        
        // The trace shows the substituted DB value and, labelled as flags, the default write
        // flags.
        if (location.bePath()) {
        	location.pathT(new StringBuilder()
        		.append("JVMParamWrapper is created with: cfg [")
        		.append(this.configurationPath).append("], propertySheetName [")
        		.append(this.propertySheetName).append("], ")
        		.append("name [").append(this.name)
        		.append("], entryWriteName [").append(this.entryWriteName)
        		.append("], isInherited [").append(this.isInherited)
        		.append("], isCustom [").append(this.isCustom)
        		.append("], ").append("isEnabled [").append(this.isEnabled)
        		.append("], value [").append(this.value).append("], dbValue [")
        		.append(dbValueFinal).append("], flags [").append(defaultWriteFlags)
        		.append("], description [").append(this.description)
        		.append(']').toString());
        }
    }

    public String getConfigurationPath() {
        return configurationPath;
    }

    /**
     * This replaces the whole path. setPropertySheetName does not rebuild it.
     */
    public void setConfigurationPath(String configPath) {
    	if (location.bePath()) {
    		location.pathT(new StringBuilder()
    				.append("JVMParamWrapper configuration path was changed from [")
    				.append(configurationPath)
    				.append("] to [")
    				.append(configPath)
    				.append("]")
    				.toString()
    			);
    	}
        this.configurationPath = configPath;
    }

    public String getPropertySheetName() {
        return propertySheetName;
    }

    public void setPropertySheetName(String psName) {
    	if (location.bePath()) {
    		location.pathT(new StringBuilder()
    				.append("JVMParamWrapper property sheet name was changed from [")
    				.append(propertySheetName)
    				.append("] to [")
    				.append(psName).append("]")
    				.toString()
    			);
    	}
        this.propertySheetName = psName;
    }


    public String getName() {
        return name;
    }

    /**
     * entryWriteName is not updated, so writes still go to the entry under the old name.
     */
    public void setName(String name) {
    	if (location.bePath()) {
    		location.pathT(new StringBuilder()
    				.append("JVMParamWrapper name was changed from [")
    				.append(this.name).append("] to [")
    				.append(name).append("]")
    				.toString()
    			);
    	}
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    /**
     * calculatedValue and formattedValue are left as they were.
     */
    public void setValue(String value) {
    	if (location.bePath()) {
    		location.pathT(new StringBuilder()
    				.append("JVMParamWrapper value was changed from [")
    				.append(this.value)
    				.append("] to [")
    				.append(value).append("]")
    				.toString()
    			);
    	}
    	
        this.value = value;
    }

    public String getDbValue() {
        return dbValue;
    }
    
    public String getDbValueSubstituted() {
      return dbValueSubstituted;
    }

    public void setDbValue(String dbValue) {
    	if (location.bePath()) {
    		location.pathT(new StringBuilder()
    				.append("JVMParamWrapper DB value was changed from [")
    				.append(this.dbValue).append("] to [")
    				.append(dbValue).append("]")
    				.toString()
    			);
    	}
        this.dbValue = dbValue;
    }
    
    public void setDbValueSubstituted(String dbValueSubstituted) {
      if (location.bePath()) {
        location.pathT(new StringBuilder()
                .append("JVMParamWrapper DB substituted value was changed from [")
                .append(this.dbValueSubstituted).append("] to [")
                .append(dbValueSubstituted).append("]")
                .toString()
            );
      }
      this.dbValueSubstituted= dbValueSubstituted;
      
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
    	if (location.bePath()) {
    		location.pathT(new StringBuilder()
    				.append("JVMParamWrapper description was changed from [")
					.append(this.description).append("] to [")
					.append(description).append("]")
					.toString()
				);
    	}
        this.description = description;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
    	if (location.bePath()) {
    		location.pathT(new StringBuilder()
    				.append("JVMParamWrapper flags were changed from [")
					.append(this.flags).append("] to [")
					.append(flags).append("]")
					.toString()
				);
    	}
        this.flags = flags;
    }

    public boolean isInherited() {
        return isInherited;
    }

    public void setInherited(boolean inherited) {
    	if (location.bePath()) {
    		location.pathT(new StringBuilder()
					.append("JVMParamWrapper inherited flag was changed from [")
					.append(isInherited).append("] to [").append(inherited)
					.append("]")
					.toString()
				);
    	}
        isInherited = inherited;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
    	if (location.bePath()) {
    		location.pathT(new StringBuilder()
					.append("JVMParamWrapper custom flag was changed from [")
					.append(isCustom).append("] to [").append(custom)
					.append("]")
					.toString()
				);
    	}
        isCustom = custom;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
    	if (location.bePath()) {
    		location.pathT(new StringBuilder()
					.append("JVMParamWrapper enabled flag was changed from [")
					.append(isEnabled).append("] to [").append(enabled)
					.append("]")
					.toString()
				);
    	}
        this.isEnabled = enabled;
    }

    public boolean isAlreadyCommited() {
        return alreadyCommited;
    }

    /**
     * Every JVMParameterImpl mutator checks this flag first and fails once it is true.
     */
    public void setAlreadyCommited(boolean alreadyCommited) {
    	if (location.bePath()) {
    		location.pathT(new StringBuilder()
					.append("JVMParamWrapper committed flag was changed from [")
					.append(this.alreadyCommited)
					.append("] to [")
					.append(alreadyCommited).append("]")
					.toString()
				);
    	}
        this.alreadyCommited = alreadyCommited;
    }

    public boolean isLocal() {
        return local;
    }

    /**
     * JVMParameterImpl.isInheritedFromVmOsLevel returns the negation of this flag.
     */
    public void setLocal(boolean local) {
    	if (location.bePath()) {
    		location.pathT(new StringBuilder()
					.append("JVMParamWrapper local flag was changed from [")
					.append(this.local).append("] to [").append(local)
					.append("]")
					.toString()
				);
    	}
        this.local = local;
    }

    public String getEntryWriteName() {
        return entryWriteName;
    }

    public void setEntryWriteName(String entryWriteName) {
    	if (location.bePath()) {
    		location.pathT(new StringBuilder()
					.append("JVMParamWrapper entry write name was changed from [")
					.append(this.entryWriteName).append("] to [")
					.append(entryWriteName).append("]")
					.toString()
				);
    	}
        this.entryWriteName = entryWriteName;
    }
    
    public PropertyEntry getEntryWrite() {
        return entryWrite;
    }

    /**
     * Passing null makes the next JVMParameterImpl write fetch or create the entry again through
     * psWrite.
     */
    public void setEntryWrite(PropertyEntry entry) {
    	if (location.bePath()) {
    		location.pathT(new StringBuilder()
					.append("JVMParamWrapper write property entry was changed from [")
					.append(this.entryWrite).append("] to [")
					.append(entry).append("]")
					.toString()
				);
    	}
        this.entryWrite = entry;
    }

    public PropertySheet getPsWrite() {
        return psWrite;
    }

    /**
     * With null here, writes still work while an entry is held, but fail as read-only once
     * entryWrite is also null.
     */
    public void setPsWrite(PropertySheet psWrite) {
    	if (location.bePath()) {
    		location.pathT(new StringBuilder()
					.append("JVMParamWrapper write property sheet was changed from [")
					.append(this.psWrite).append("] to [")
					.append(psWrite).append("]")
					.toString()
				);
    	}
        this.psWrite = psWrite;
    }

    public String getEntryWritePath() {
        return entryWritePath;
    }

    /**
     * The path is only stored and traced here.
     */
    public void setEntryWritePath(String entryWritePath) {
    	if (location.bePath()) {
    		location.pathT(new StringBuilder()
					.append("JVMParamWrapper write path was changed from [")
					.append(this.entryWritePath).append("] to [")
					.append(entryWritePath).append("]")
					.toString()
				);
    	}
        this.entryWritePath = entryWritePath;
    }

    public int getEntryWriteFlags() {
        return entryWriteFlags;
    }

    public void setEntryWriteFlags(int entryWriteFlags) {
    	if (location.bePath()) {
    		location.pathT(new StringBuilder()
					.append("JVMParamWrapper write flags were changed from [")
					.append(this.entryWriteFlags).append("] to [")
					.append(entryWriteFlags).append("]")
					.toString()
				);
    	}
        this.entryWriteFlags = entryWriteFlags;
    }
    
    
    public String getCalculatedValue() {
        return calculatedValue;
    }

    public void setCalculatedValue(String calculatedValue) {
      if (location.bePath()) {
        location.pathT(new StringBuilder()
                .append("JVMParamWrapper calculated value was changed from [")
                .append(this.calculatedValue).append("] to [")
                .append(calculatedValue).append("]")
                .toString()
            );
      }
      this.calculatedValue = calculatedValue;
    }
    
    
    
    public String getFormattedValue() {
        return formattedValue;
    }

    public void setFormattedValue(String formattedValue) {
      if (location.bePath()) {
        location.pathT(new StringBuilder()
                .append("JVMParamWrapper formatted value was changed from [")
                .append(this.formattedValue).append("] to [")
                .append(formattedValue).append("]")
                .toString()
            );
      }
      this.formattedValue = formattedValue;
    }


	/**
	 * The expression is evaluated only when a utility is given and the expression contains "${" or
	 * "$link{". For example, "-Xmx512m" returns defaultValue unchanged, while "${X}" returns the
	 * utility's result.
	 */
	public String calculate(ConfigurationValueUtility cfgValueUtility,
			Properties systemProperties, Configuration cfg, String expression, String defaultValue) {

	    
		if ((cfgValueUtility != null) && (expression.contains("${") || expression.contains("$link{"))) {		
	        
	        try {
				// The wrapper's entryWriteFlags are passed to the evaluation.
				return cfgValueUtility.getValue(systemProperties, cfg, expression, entryWriteFlags, false);
			} catch (ConfigurationException ce) {
				  if (location.bePath())
		            {
		            	// The failure is traced at severity 200 only when path tracing is on, and
		            	// the method then falls through to defaultValue.
		            	location.traceThrowableT(200, new StringBuilder()
		            			.append("Error during calculation of parameter [")
		            			.append(name).append("] with value [")
		            			.append(value).append("] using configuration [")
		            			.append(cfg.getPath()).append("]")
		            			.toString(), ce);        
		            }
			}	        
		}
		
	    // This is reached when the expression has no placeholder, the utility is null, or
	    // evaluation failed.
	    return defaultValue;
	    
	}

}
