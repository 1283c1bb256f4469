/*
 * Records edits to one group of JVM parameters (memory, system or additional) for one template or
 * instance and one vendor and OS. It turns those edits into a flat Properties set and back again,
 * and applies them offline to the cluster configuration. setTaskProperties, the setters or
 * addTaskProperties fill params and forDelete. getTaskProperties writes them out under prefixed
 * keys. go opens the configuration level, picks the parameter handler, resets or removes each name
 * in forDelete, then sets or adds each entry of params. It then commits with applyChanges, or
 * calls discardChanges if any exception is thrown. Each change also becomes a sorted log line
 * built by getChangeLog.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.data.JavaParameter;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.jvm.ExtendedParameters;
import com.sap.engine.lib.config.api.jvm.JVMParameter;
import com.sap.engine.lib.config.api.jvm.JVMParametersHandler;
import com.sap.engine.lib.config.api.jvm.MemoryParameters;
import com.sap.engine.lib.config.api.offline.OfflineClusterConfiguration;

import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Editor task for VM Parameterts editing 
 * 
 * 
 */
public class ChangeVMParametersTask extends Task {
    
    /**
     * Values for type. The memory value makes go use the MemoryParameters handler. Any other value
     * takes the extended branch, where system selects the system handler and everything else the
     * additional handler.
     */
    public static final String PARAMS_TYPE_MEMORY = "memory";
    public static final String PARAMS_TYPE_SYSTEM = "system";
    public static final String PARAMS_TYPE_ADDITIONAL = "additional";
	
	public static final String NAME = "vm.parameters"; //$NON-NLS-1$
	
    public static final String INSTANCE_ID = "instance.id"; //$NON-NLS-1$
    public static final String TEMPLATE_NAME = "template.name"; //$NON-NLS-1$
    public static final String TEMPLATE = "template"; //$NON-NLS-1$
    public static final String VENDOR = "vendor"; //$NON-NLS-1$
    public static final String OS = "os.name"; //$NON-NLS-1$
    public static final String TYPE = "params.type"; //$NON-NLS-1$
    /**
     * Per-parameter keys in the Properties form: "enabled.<name>=value", "disabled.<name>=value",
     * "del.<name>=" and "descr.<name>=description". For example, a disabled Xss entry is written
     * as "disabled.Xss".
     */
    public static final String PREFIX_ENABLE = "enabled."; //$NON-NLS-1$
    public static final String PREFIX_DISABLED = "disabled."; //$NON-NLS-1$
    public static final String PREFIX_DELETE = "del."; //$NON-NLS-1$
    public static final String PREFIX_DESCR = "descr."; //$NON-NLS-1$
    /**
     * Joins the parts of the name built by getUniqueName.
     */
    public static final char SEPARATOR = '.';
	
	/**
	 * params is keyed by parameter name, and forDelete holds the names to reset or remove.
	 * getTaskProperties and addTaskProperties read both without a null check, so they must be set
	 * first.
	 */
	protected TreeMap<String, JavaParameter> params;
	protected Set<String> forDelete;
	/**
	 * template selects both the configuration level in go (30 or 40) and which key, TEMPLATE_NAME
	 * or INSTANCE_ID, carries path.
	 */
	private boolean template;
	private String path;
	private String vendor;
	private String os;
	private String type;
	
	/**
	 * Main constructor. Sets required task name.
	 */
	public ChangeVMParametersTask(){
		super(NAME);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.configtool.batch.task.Task#getTaskProperties()
	 */
	@Override
	public Properties getTaskProperties() {
		// Inverse of setTaskProperties. Properties.setProperty rejects null values, so path,
		// vendor, os and type must all be set or this throws NullPointerException.
		Properties result = new Properties();
		if (template) {
			result.setProperty(TEMPLATE, "yes");
			result.setProperty(TEMPLATE_NAME, path); //$NON-NLS-1$
		} else {
			result.setProperty(INSTANCE_ID, path);
		}
		result.setProperty(VENDOR, vendor);
		result.setProperty(OS, os);
		result.setProperty(TYPE, type);
		
		// A deletion is written with an empty value; only the key is read back.
		if (!forDelete.isEmpty()) {
		    Iterator<String> it = forDelete.iterator();
			while (it.hasNext()) {
				String key = it.next();
				result.setProperty(PREFIX_DELETE + key, "");
			}
		}
		if (!params.isEmpty()) {
			Iterator<String> it = params.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				JavaParameter var = params.get(key);
				// The enabled flag picks the prefix. For example, an enabled parameter Xmx with
				// value 1024m becomes "enabled.Xmx=1024m". The description key is written only
				// when a description exists, because Properties cannot hold null.
				result.setProperty((var.isEnabled() ? PREFIX_ENABLE : PREFIX_DISABLED) + key, var.getValue());
				if (var.getDescription() != null) {
				    result.setProperty(PREFIX_DESCR + key, var.getDescription());
				}
			}
		}
		return result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.configtool.batch.task.Task#setTaskProperties(java.util.Properties)
	 */
	@Override
	public void setTaskProperties(Properties taskProperties) {
        // Without a template property the task targets an instance, and the template flag is
        // cleared.
        String templateValue = taskProperties.getProperty(TEMPLATE);        
        if (templateValue != null) {
            // "yes" or "true", in any case, marks a template and takes path from TEMPLATE_NAME.
            // Any other value, such as "no", reads INSTANCE_ID instead.
            template = "yes".equalsIgnoreCase(templateValue) || "true".equalsIgnoreCase(templateValue);
            path = taskProperties.getProperty(template ? TEMPLATE_NAME : INSTANCE_ID);
        } else {
            template = false;
            path = taskProperties.getProperty(INSTANCE_ID);
        }
		vendor = taskProperties.getProperty(VENDOR);
		os = taskProperties.getProperty(OS);
		type = taskProperties.getProperty(TYPE);
		
		// New collections replace the old ones, so anything merged earlier by addTaskProperties is
		// dropped.
		params = new TreeMap<String, JavaParameter>();
		forDelete = new TreeSet<String>();

		// Each key is sorted by its prefix; keys such as vendor, os.name or descr.* fall through.
		// If both enabled.X and disabled.X are present, the one iterated last replaces the other
		// in params. A name in both del.* and enabled.* stays in both collections, and go resets
		// it first and then sets it.
		for (Iterator<Object> it = taskProperties.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			if (key.startsWith(PREFIX_DELETE)) {
				forDelete.add(key.substring(PREFIX_DELETE.length()));
			} else if (key.startsWith(PREFIX_ENABLE)) {
			    String name = key.substring(PREFIX_ENABLE.length());
			    String description = taskProperties.getProperty(PREFIX_DESCR + name);
				JavaParameter var = new JavaParameter(name, taskProperties.getProperty(key), 
				        null, PARAMS_TYPE_MEMORY.equals(type), true, description);
				params.put(name, var);
			} else if (key.startsWith(PREFIX_DISABLED)) {
			    String name = key.substring(PREFIX_DISABLED.length());
			    String description = taskProperties.getProperty(PREFIX_DESCR + name);
				JavaParameter var = new JavaParameter(name, taskProperties.getProperty(key), 
				        null, PARAMS_TYPE_MEMORY.equals(type), false, description);
				params.put(name, var);
			}
		}		
	}
	
	/**
	 * Merges the given parameters and deletions into the ones already held by the task.
	 */
	public void addTaskProperties(TreeMap<String, JavaParameter> params, Set<String> forDelete) {
		// An incoming parameter overrides any pending one and cancels a pending deletion. Incoming
		// deletions run second and remove pending parameters, so a name present in both arguments
		// ends up deleted.
		for (Iterator<String> it = params.keySet().iterator(); it.hasNext();) {
			String key = it.next();
			this.params.put(key, params.get(key));
			this.forDelete.remove(key);
		}
		for (Iterator<String> it = forDelete.iterator(); it.hasNext();) {
			String key = it.next();
			this.forDelete.add(key);
			this.params.remove(key);
		}
	}
	
	/**
	 * Builds the change log message for a single parameter change.
	 */
	private String getChangeLog(String name, String newValue, String oldValue) {
		// The prefix is chosen by type, ignoring case. For example, memory parameter Xmx, old
		// value 512m, new value 1024m, instance ID1 gives "Java VM Memory parameter Xmx was
		// changed from 512m to 1024m for Instance - ID1, vendor - v, platform - p".
		String message = null;
		
		if (PARAMS_TYPE_MEMORY.equalsIgnoreCase(type)) {
			message = "Java VM Memory parameter " + name + " was ";
		} 
		if (PARAMS_TYPE_SYSTEM.equalsIgnoreCase(type)) {
		    message = "Java VM System parameter " + name + " was ";
        }
		if (PARAMS_TYPE_ADDITIONAL.equalsIgnoreCase(type)) {
		    message = "Java VM Additional parameter " + name + " was ";
		}

		// A null newValue is tested first, so it always means a reset, even if oldValue is also
		// null. A null oldValue alone means an addition.
		if (newValue == null) { // remove param;
		    message += "reset from " + oldValue;
		    if (template) {
		        message += " to default value";
		    } else {
		        message += " to inhereted value";
		    }
		} else if (oldValue == null) { // add param;
		    message += "added with value " + newValue;
		} else { // edit param:
		    message += "changed from " + oldValue + " to " + newValue;
		}
		if (template) {
			message += " for " + "Template - " + path;
		} else {
			message += " for " + "Instance - " + path;
		}
		message += ", vendor - " + vendor;
		message += ", platform - " + os;

		return message;
	}

	/**
	 * Core logic for task execution. Calls task sub-methods for actual execution
	 * of external task dependencies. Logs changes
	 * 
	 * @param cfgFactory the configuration handler factory 
	 */
	@Override
	public void go(ConfigurationHandlerFactory cfgFactory) {
		// A TreeSet drops duplicate log lines and logs them sorted.
		TreeSet<String> changes = new TreeSet<String>();
		Logger.logInfo("Starting change VM parameters task ...", "ASJ.cft.000064");
		
		// Declared outside the try so the catch block can discard pending changes.
		JVMParametersHandler paramsHandler = null;
		
		try {
		    CommonClusterFactory factory = OfflineClusterConfiguration.getClusterFactory(cfgFactory);
		    // 30 - template level, 40 - instance level
		    ConfigurationLevel level = factory.openConfigurationLevel((template ? 30 : 40), path);
		    // A vendor of GLOBAL ignores os and asks for the handler with no vendor and no OS. An
		    // os of GLOBAL asks for the vendor's handler without an OS. Otherwise both are passed.
		    if ("GLOBAL".equals(vendor)) {
		        paramsHandler = level.getJVMParameters(null, null, false);
		    } else if ("GLOBAL".equals(os)) {
                paramsHandler = level.getJVMParameters(vendor, null, false);
            } else {
		        paramsHandler = level.getJVMParameters(vendor, os, false);
		    }
		    // Memory parameters are never removed: deletion resets them to their default. The loop
		    // over params updates value and description, and toggles enabled only when it differs
		    // from the stored state.
		    if (PARAMS_TYPE_MEMORY.equalsIgnoreCase(type)) {
		        MemoryParameters memParams = paramsHandler.getMemoryParametersHandler();

		        for (String name : forDelete) {
		            // The log line is built before resetToDefault so it records the value being
		            // replaced.
		            changes.add(getChangeLog(name, null, memParams.getParameter(name).getValue()));
		            memParams.getParameter(name).resetToDefault();
		        }
		        
		        for (String name : params.keySet()) {
		            JVMParameter memParam = memParams.getParameter(name);
		            JavaParameter param = params.get(name);

		            changes.add(getChangeLog(name, params.get(name).getValue(), 
		                    memParams.getParameter(name).getValue()));
		            memParam.setValue(param.getValue());
		            memParam.setDescription(param.getDescription());
		            if (param.isEnabled() != memParam.isEnabled()) {
		                if (param.isEnabled()) {
		                    memParam.enable();
		                } else {
		                    memParam.disable();
		                }
		            }
		        }
		    } else {
                // Type is compared ignoring case here. For example, "System" selects the system
                // handler, and any value other than system selects the additional handler.
                ExtendedParameters extParams = PARAMS_TYPE_SYSTEM.equalsIgnoreCase(type) ? paramsHandler
                        .getSystemParametersHandler() : paramsHandler.getAdditionalParametersHandler();
                String prmValue = null;
                
                // If getParameter throws, the parameter is treated as absent and skipped with no
                // log line. If removal fails, an error is logged and the loop continues with the
                // next name.
                for (String name : forDelete) {
                    try {
                        prmValue = extParams.getParameter(name).getValue();
                    } catch (ClusterConfigurationException e) {
                        // nothing to delete 
                        continue;
                    }
                    try {
                        changes.add(getChangeLog(name, null, prmValue));
                        extParams.removeParameter(name);
                    } catch (ClusterConfigurationException e) {
                        Logger.logError("Can not remove VM parameter: " + name, "ASJ.cft.000065", e);
                    }
                }
                
                for (String name : params.keySet()) {
                    // Existing parameters are updated like memory ones. Missing ones are added and
                    // then disabled if needed, because addParameter takes no enabled flag.
                    if (extParams.existsParameter(name)) {
                        JVMParameter extParam = extParams.getParameter(name);
                        JavaParameter param = params.get(name);
                        
                        changes.add(getChangeLog(name, params.get(name).getValue(), extParams.getParameter(name).getValue()));
                        extParam.setValue(param.getValue());
                        extParam.setDescription(param.getDescription());
                        if (param.isEnabled() != extParam.isEnabled()) {
                            if (param.isEnabled()) {
                                extParam.enable();
                            } else {
                                extParam.disable();
                            }
                        }
                    } else {
                        JavaParameter param = params.get(name);
                        
                        changes.add(getChangeLog(name, params.get(name).getValue(), null));
                        extParams.addParameter(name, param.getValue(), param.getDescription());
                        if (!param.isEnabled()) {
                            JVMParameter extParam = extParams.getParameter(name);
                            extParam.disable();
                        }
                    }
                    
                }
            }
			// Commits all edits at once, only after both loops finish. Any earlier exception skips
			// this and reaches discardChanges.
			paramsHandler.applyChanges();
			Logger.logChanges(changes, "ASJ.cft.000243");
			Logger.logInfo("VM parameters change completed.", "ASJ.cft.000066");
			Logger.logInfo("In order for the changes to take effect, please restart the cluster.", "ASJ.cft.000067");
		} catch (Exception e) {
			// paramsHandler is still null when the failure happened before a handler was obtained,
			// so there is nothing to discard.
			if (paramsHandler != null) {
				try {
					paramsHandler.discardChanges();
				} catch (ClusterConfigurationException cce) {
					Logger.logWarning("Can not discard changes.", "ASJ.cft.000068", cce);
				}
			}
			Logger.logError("Failed to change VM parameters for '" + path + " - " + vendor + " - " + os + " - " + type + "'", "ASJ.cft.000069", e);
		}
	}
	
	/**
	 * @return task unique name
	 */
	@Override
	public String getUniqueName() {
		// Appends target, path, vendor, os and type to the base name, for example
		// ".instance.ID1.GLOBAL.GLOBAL.memory". Tasks that differ in any of these get different
		// names.
		return super.getUniqueName() + SEPARATOR + (template ? TEMPLATE : "instance") + 
		    SEPARATOR + path + SEPARATOR + vendor + SEPARATOR + os + SEPARATOR + type;
	}
	
	/**
	 * Accessor method. Should be called if editing values are stored as properties in template.
	 * 
	 * @return flag for editing template
	 */
	public boolean isTemplate() {
		return template;
	}

	/**
	 * Simple mutator
	 */
	public void setTemplate(boolean template) {
		this.template = template;
	}

	/**
	 * Simple accessor
	 * 
	 * @return vendor property value
	 */
	public String getVendor() {
		return vendor;
	}

	/**
	 * Simple mutator
	 */
	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	/**
	 * Simple accessor
	 * 
	 * @return os property value
	 */
	public String getOs() {
		return os;
	}

	/**
	 * Simple mutator
	 */
	public void setOs(String os) {
		this.os = os;
	}

	/**
	 * Simple accessor
	 * 
	 * @return list of java parameters under edit
	 */
	public TreeMap<String, JavaParameter> getParams() {
		// Returns the field itself, so changes made through the returned map change the task's
		// pending edits.
		return params;
	}

	/**
	 * Simple mutator
	 */
	public void setParams(TreeMap<String, JavaParameter> params) {
		this.params = params;
	}

	/**
	 * Simple accessor
	 * 
	 * @return list of java parameters for delete
	 */
	public Set<String> getForDelete() {
		return forDelete;
	}

	/**
	 * Simple mutator
	 */
	public void setForDelete(Set<String> forDelete) {
		this.forDelete = forDelete;
	}

	/**
	 * Simple accessor
	 * 
	 * @return instance id or template name depending on if properties are updated in template or instance
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Simple mutator
	 */
	public void setPath(String path) {
		this.path = path;
	}

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    
    /**
     * 0, 1 and 2 map to memory, system and additional. Any other number leaves type unchanged.
     */
    public void setType(int type) {
        switch (type) {
        case 0:
            this.type = PARAMS_TYPE_MEMORY;
            break;
        case 1:
            this.type = PARAMS_TYPE_SYSTEM;
            break;
        case 2:
            this.type = PARAMS_TYPE_ADDITIONAL;
            break;
        }
    }

}
