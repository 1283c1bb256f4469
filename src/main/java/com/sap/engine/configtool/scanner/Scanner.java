package com.sap.engine.configtool.scanner;

import com.sap.engine.configtool.console.ComponentsLib;
import com.sap.engine.configtool.console.VMParameters;
import com.sap.engine.configtool.data.ApplicationData;
import com.sap.engine.configtool.data.ApplicationVendor;
import com.sap.engine.configtool.data.ClusterData;
import com.sap.engine.configtool.data.InstanceData;
import com.sap.engine.configtool.data.JavaParameter;
import com.sap.engine.configtool.data.JavaParametersCollection;
import com.sap.engine.configtool.data.JavaParametersPerOSCollection;
import com.sap.engine.configtool.data.LogControllerData;
import com.sap.engine.configtool.data.LogDestinationData;
import com.sap.engine.configtool.data.LogFormatterData;
import com.sap.engine.configtool.data.ManagerData;
import com.sap.engine.configtool.data.PropertiesMap;
import com.sap.engine.configtool.data.Property;
import com.sap.engine.configtool.data.ServiceData;
import com.sap.engine.configtool.data.Template;
import com.sap.engine.configtool.data.TemplateData;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.lib.config.api.ClusterConfiguration;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.ProcessEnvironment;
import com.sap.engine.lib.config.api.component.AdditionalConfiguration;
import com.sap.engine.lib.config.api.component.ApplicationHandler;
import com.sap.engine.lib.config.api.component.ComponentHandler;
import com.sap.engine.lib.config.api.component.ComponentProperties;
import com.sap.engine.lib.config.api.component.ManagerHandler;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;
import com.sap.engine.lib.config.api.filters.ComponentFilter;
import com.sap.engine.lib.config.api.filters.FilterHandler;
import com.sap.engine.lib.config.api.jvm.JVMParameter;
import com.sap.engine.lib.config.api.jvm.JVMParametersHandler;
import com.sap.engine.lib.config.api.shm.ShmConfiguration;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.TraceFormatter;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Scanner for clusterdata database
 */
public final class Scanner implements ScannerConstants  {
	
	/** Root configuration handler */
	private static ConfigurationManagerBootstrapImpl cfgFactory;
	
	/** Configuration value utility */
	private static ConfigurationValueUtility util;
	
	/** Cluster data factory */
	private static CommonClusterFactory clusterFactory;
	
	private static LoadingWait loadingWait;
	private static int numberOfInstances = 0;
    private static ConfigurationLevel customTemplateLevel;

	//Returns the custom template config level
		public static ConfigurationLevel getCustomTemplateLevel() {
			return customTemplateLevel;
		}
	
		
	/**
	 * Scans whole cluster data db. All templates are initialized on appropriate value,
	 * depending, if they are loaded i.e. they contains some values.
	 * @return ClusterData - scanned data
	 */
	public ClusterData scan(ConfigurationManagerBootstrapImpl cfgFactory, LoadingWait loadingWait) {
		// These statics are shared by every static helper below; scan must run before any of them,
		// otherwise clusterFactory and util are null.
		Scanner.cfgFactory = cfgFactory;//Here we initiate the factory
		Scanner.loadingWait = loadingWait;
		Scanner.clusterFactory = ClusterConfiguration.getClusterFactory(cfgFactory);
		Scanner.util = cfgFactory.getConfigurationValueUtility();
		
		ClusterData result = new ClusterData();
		result.setLoadingWait(loadingWait);
		ConfigurationLevel globalLevel;
		try {
			globalLevel = clusterFactory.openGlobalConfigurationLevel();
			// Safe mode is detected by exact, case-sensitive match on "SAFE".
			result.setSafeMode(globalLevel.getStartupMode().equals("SAFE"));
			result.setSafeModeInstance(globalLevel.getStartupPerformerID());
			String[] templateNames = clusterFactory.listIdentifiers(20);
			//All found templates are put into a map 
			TreeMap<String, Template> templates = new TreeMap<String, Template>();
			// Templates are keyed by identifier in a TreeMap, so scanning and display follow
			// sorted name order and duplicate identifiers collapse to one entry.
			for (String templateName : templateNames) {
				templates.put(templateName, new Template());
			}
			//the templates are scanned
			scanTemplates(templates);
			result.setTemplates(templates);
		} catch (ClusterConfigurationException e) {
			Logger.logMessageBox(null, 500, "Cluster data is not available." , "ASJ.cft.000183", e);
			// A null result signals to the caller that cluster data could not be read at all;
			// partial failures inside scanTemplates only log warnings.
			result = null;
		}
		return result;
	}
	
	/**"Static" method for checking the range values for properties
	 * @param value - property value
	 * @param type - property type
	 * @param range - property range*/
	public static boolean checkRange(String value, byte type, String range) {
		boolean result = true;
		try {
			result = util.checkValue(range, type, value);
		} catch (ConfigurationException e) {
			Logger.logWarning("Can't check range for '" + value + "-" + type + "-" + range + "'", "ASJ.cft.000184", e);
		}
		return result;
	}
	
	/**Returns configuration handle. */
	public static ConfigurationHandler getConfigurationHandler() {//here factory is used
		return cfgFactory.getConfigurationHandler();//root configuration handler pointed out by the factory
	}
	
	/** Retrieves the number of defined instances */
	public static int getNumberOfInstances() {
		return numberOfInstances;
	}
	
	/**Scans all given templates. */
	public static void scanTemplates(TreeMap<String, Template> templates) {
		for (String name : templates.keySet()) {
			ConfigurationLevel defaultTemplateLevel, customTemplateLevel;
			ConfigurationLevel[] children;
			try {
				customTemplateLevel = null;
				defaultTemplateLevel = clusterFactory.openConfigurationLevel(20, name);
				String displyName;
				try {
					displyName = defaultTemplateLevel.getDisplayName();
				} catch (ClusterConfigurationException e) {
					displyName = null;
				}
				
				String description;
				try {
					description = defaultTemplateLevel.getDescription();
				} catch (ClusterConfigurationException e) {
					description = null;
				}
				if (description == null) {
					description = "Not available.";
				}
				
				Template template = templates.get(name);
				template.setDescription(description);
				template.setDisplayName(displyName);
				//The children of the template are scanned to find the custom template
				children = defaultTemplateLevel.getChildren();
			} catch (ClusterConfigurationException e) {
				Logger.logWarning("Can't load default template '" + name + "' or its childred.", "ASJ.cft.000185", e);
				continue;
			}
			// A default template with no children, or no custom template, or a custom template
			// without instances, keeps only its display name and description; its TemplateData
			// entries stay unset.
			if(children == null || children.length == 0) {//template doesn't have any child -> skip it
				continue;
			}
			///searching for the custom template
			int numberOfChildren = 0;
			for (ConfigurationLevel child : children) {
				if (child.getLevelConstant() == 30) {
					customTemplateLevel = child;
					numberOfChildren++;
				}
			}
			// Reset to null at the top of each iteration so a custom template from a previous
			// template is never reused.
			if (customTemplateLevel == null) {//custom template not loaded -> skip it. It's no error.
				continue;
			}
			// When several level-30 children exist, the last one found in the loop is used as the
			// custom template; the scan continues after the warning.
			if (numberOfChildren != 1) {
				Logger.logWarning("Incorrect DB structure - there is more then one custom template for default template " + name, "ASJ.cft.000186");
			}
			//now the list of all instances is read 
			ConfigurationLevel[] instanceLevels;
			try {
				instanceLevels = customTemplateLevel.getChildren();
				if (instanceLevels == null || instanceLevels.length == 0) {//custom template doesn't have instances -> skip it
					continue;
				}
			} catch (ClusterConfigurationException e) {
				Logger.logWarning("Can't load the list of instances from '" + name + "'", "ASJ.cft.000187", e);
				continue;
			}
			Template template = templates.get(name);
			TemplateData defTemplateData = new TemplateData();
			template.setDefaultTemplate(defTemplateData);
			defTemplateData.setDisplayName(template.getDisplayName(), name);
			
			scanTemplate(defaultTemplateLevel, defTemplateData);
			
			TemplateData customTemplData = new TemplateData();
			template.setCustomTemplate(customTemplData);
			scanTemplate(customTemplateLevel, customTemplData);
            // Only the custom template of the last scanned default template that has instances is
            // kept here; getJVMSubstitutedValue relies on it, so it stays null until a scan finds
            // one.
            Scanner.customTemplateLevel = customTemplateLevel;
			
			// Overwritten per template, so after the loop this holds the instance count of the
			// last template that reached this point, not a total across templates.
			numberOfInstances = instanceLevels.length;
			for (ConfigurationLevel instanceLevelItem : instanceLevels) {
				TemplateData instanceData = new InstanceData();
				template.addInstance(instanceLevelItem.getLevelIdentifier(), instanceData);
				//scans the data of each instance level
				scanTemplate(instanceLevelItem, instanceData);
			}
		}
	}
	
	/**
	 * Scans a given template level. Loads all data related to the configuration level.
	 * @param level - level, for which all related data has to be loaded
	 * @param data - loaded data
	 */
	public static void scanTemplate(ConfigurationLevel level, TemplateData data) {
		String templateName = level.getLevelIdentifier();//returns the ID name of the level -> instance name
		///Here the instance profile is loaded for an instance level
		if (level.getLevelConstant() == 40) {
			try {
				((InstanceData) data).setProfile(util.getSystemProfile(templateName));
			} catch (ConfigurationException e) {
				Logger.logWarning("Instance profile can't be loaded from " + templateName, "ASJ.cft.000188", e);
			}
		}
		data.setLevel(level.getLevelConstant());
		data.setName(templateName);//For instance the name is just the instance ID
		data.setPath(templateName);
		data.setLoadingWait(loadingWait);
		try {
			String[] manegerNames = level.getManagerAccess().listManagerNames();
			for (String managerName : manegerNames) {
				ManagerData managerData = new ManagerData(managerName);
				managerData.setLoadingWait(loadingWait);
				data.addManager(managerName, managerData);
			}
		} catch (ClusterConfigurationException e) {
			Logger.logWarning("Can't load the list of managers from '" + templateName + "'", "ASJ.cft.000189", e);
		}
		try {
			String[] serviceNames  = level.getComponentAccess().listComponentNames((byte) 11);
			for (String serviceName : serviceNames) {
				ServiceData serviceData = new ServiceData(serviceName);
				serviceData.setLoadingWait(loadingWait);
				data.addService(serviceName, serviceData);
			}
		} catch (ClusterConfigurationException e) {
			Logger.logWarning("Can't load the list of services from '" + templateName + "'", "ASJ.cft.000190", e);
		}
		try {
			// The default template always reports its node count; lower levels report it only when
			// set locally, so inherited counts are left unset.
			if (level.getLevelConstant() == 20) {
				data.setServerNodes(level.getNumberOfNodes());
			} else {
				if (level.isNumberOfNodesLocal()) {
					data.setServerNodes(level.getNumberOfNodes());
				}
			}
		} catch (ClusterConfigurationException e) {
			Logger.logWarning("Can't load the number of the server nodes from '" + templateName + "'", "ASJ.cft.000191", e);
		}
		
		//the calculated number of the debug nodes is loaded only for levels below the custom template
		try{
			// Debug node counts are taken only for levels other than 20 and 30; a missing value is
			// left unset without logging.
			if (level.getLevelConstant() != 20 && 
				level.getLevelConstant() != 30){
				int n = level.getCalculatedNumberOfDebugNodes(); 
				data.setDebugNodes(Integer.toString(n));
			}
		}catch (ClusterConfigurationException e) {
			//the number of the debug nodes is not available
		}
		JavaParametersCollection params = new JavaParametersCollection(); 
		params.setLoadingWait(loadingWait);
		params.setParams(scanJVMVendors(level));
		params.setParent(data);
		data.setJVMProperties(params);
		
		scanApplications(level, data);
		scanLogConfiguration(level, data);
	}
	
	/**
	 * Returns all property entries loaded from the configuration handler. Loaded properties are stored
	 * into the hash table.
	 * @param cfg - configuration handle
	 * @param global - true for all properties, false only for local
	 * @param profile - for calculating the values
	 * @return PropertiesMap - all existing properties for this level
	 */
	public PropertiesMap scanProperties(Configuration cfg, boolean global, Properties profile) throws ConfigurationException {
		PropertiesMap result = new PropertiesMap();
		result.setPath(cfg.getPath());
		PropertySheet sheet = cfg.getPropertySheetInterface();
		PropertyEntry[] properties = sheet.getAllPropertyEntries();
	    	
		for (PropertyEntry entry : properties) {
			if (global || !entry.isInherited()) {
				Property prop = new Property();
				
				String value = (String) entry.getValue();
				int flags = entry.getDefaultFlags();//GETTING THE FLAGS OF THE PROPERTY
				// Secure values are never copied into the model; both the value and the calculated
				// value are replaced by the mask, and calcValue is left unset.
				if (entry.isSecure()) {//the value of a secure property (e.g. password) is masked
					prop.setValue("**********");
				} else {
					prop.setValue((String) entry.getDBValue());
					
					//setting the calculated value
					if (util != null && profile != null) {
						try {
							// The raw value from getValue is expanded against the profile, while
							// the displayed value comes from getDBValue; if the expansion returns
							// null the raw value is shown unchanged.
							String calcValue = util.getValue(profile, null, value, flags);
							prop.setCalcValue(calcValue == null ? value : calcValue);//the calculated value is loaded into the property
						} catch (Exception e) {
							Logger.logWarning("Can't calculate value '" + value + "'", "ASJ.cft.000192", e);
							prop.setCalcValue(value);
						}
					} else {
						prop.setCalcValue(value);
					}
				}	
				prop.setFlags(flags);
								
				byte type = entry.getType();//GETTING THE TYPE OF THE PROPERTY
				prop.setType(type);
				// Type 3 is treated as boolean here and in scanJVMEnvironment, so its range is
				// forced to "{true, false}" instead of the stored range.
				if (type == 3) {
					prop.setRange("{true, false}");
				} else {
					prop.setRange(entry.getRange());//GETTING THE RANGE OF THE PROPERTY
				}
				
				prop.setShortDescription(entry.getShortDescription());
				prop.setLongDescription(entry.getDescription());
				// Visibility 10 marks a property as expert.
				prop.setExpert(entry.getVisibility() == 10);
				
		    	result.addProperty(entry.getName(), prop);
			}
		}			
		return result;
	}
	
	/**
	 * Returns vendor names used for JVM definition 
	 * @param level - level, for which all JVMs should be loaded
	 * @return - all existing vendor names
	 */
	private static TreeMap<String, JavaParametersPerOSCollection> scanJVMVendors(ConfigurationLevel level) {
		TreeMap<String, JavaParametersPerOSCollection> result = new TreeMap<String, JavaParametersPerOSCollection>();
		// "GLOBAL" is always present, even if listing vendors fails; values stay null and are
		// filled later per vendor.
		result.put("GLOBAL", null);
		try {
			String[] vendors = level.getSupportedVendors();
			for (String vendor : vendors) {
				result.put(vendor, null);
			}
		} catch (ClusterConfigurationException e) {
			Logger.logWarning("Error loading java parameters for '" + level.getLevelIdentifier() + "'", "ASJ.cft.000193", e);
		}
		return result;
	}
	
	/**
	 * Scans all application vendors, related to a given template/instance.
	 * @param level - the level, for which the application vendors should be loaded
	 * @param template - data, to which the application vendors are added
	 */
	private static void scanApplications(ConfigurationLevel level, TemplateData template) {
		ApplicationHandler appHandler;
		String[] vendors;
		try {
			appHandler = level.getApplicationAccess();
			vendors = appHandler.listVendors();//asking for vendors
		} catch (ClusterConfigurationException e) {
			Logger.logWarning("Can't load application vendors from '" + level.getLevelIdentifier() + "'", "ASJ.cft.000194", e);
			return;
		}
		for (String vendorName : vendors) {
			ApplicationVendor vendor = new ApplicationVendor(vendorName);
			String[] appNames;
			try {
				appNames = appHandler.listApplicationNames(vendorName);
				for (String appName : appNames) {
					ApplicationData application = new ApplicationData(appName);
					application.setLoadingWait(loadingWait);
					vendor.addApplication(appName, application);
				}
			} catch (ClusterConfigurationException e) {
				Logger.logWarning("Can't load application list for vendor " + vendorName, "ASJ.cft.000195", e);
			}
			template.addAppVendor(vendorName, vendor);
		}
	}
	
	/**
	 * Scans log configuration for a given level. 
	 * First the log manager for the given level is got, 
	 * then the formatters, destinations and controllers, that are configured for this level are scanned.
	 * @param level - level from the configuration tree which is being scanned
	 * @param template - object containing all the data from the level
	 */
	private static void scanLogConfiguration(ConfigurationLevel level, TemplateData template) {
		AdditionalConfiguration additionalCfg = null;
		try {
			ManagerHandler managerHandler = level.getManagerAccess();
            additionalCfg = managerHandler.getAdditionalConfiguration("LogManager", true);
            Configuration logCfg = additionalCfg.getConfiguration();
            int levelType = level.getLevelConstant();
            String id = level.getLevelIdentifier();
            scanLogFormatters(logCfg, template, levelType, id);
            scanLogDestinations(logCfg, template, levelType, id);
            // Formatters are scanned before destinations, and destinations before controllers, so
            // references to earlier items can resolve on the same level.
            scanLogControllers(logCfg, template, levelType, id);
        } catch (ClusterConfigurationException e) {
			Logger.logWarning("Can't load log configuration from '" + level.getLevelIdentifier() + "'", "ASJ.cft.000196", e);
		} finally {
            // The log manager configuration is opened only for reading, so it is discarded, never
            // committed, even after a failed scan.
            if (additionalCfg != null) {
                try {
                    additionalCfg.discardChanges();
                } catch (ClusterConfigurationException e) {
                    Logger.logWarning("Can't close additional configuration LogManager", "ASJ.cft.000197");
                }
            }
        }
	}

    /** Scans log formatters */
    private static void scanLogFormatters(Configuration logCfg, TemplateData template, int levelType, String levelId) {
        Configuration allFormattersCfg;
        String[] formatterCfgNames;
        try {
            allFormattersCfg = logCfg.getSubConfiguration("log-formatters");
            formatterCfgNames = allFormattersCfg.getAllSubConfigurationNames();
        } catch (ConfigurationException e) {
            Logger.logWarning("Can't load log formatters from '" + levelId + "' on level " + levelType, "ASJ.cft.000198");
            return;
        }
        for (String formatterCfgName : formatterCfgNames) {
            Configuration formatterCfg;
            Configuration propertySheetCfg;
            PropertySheet propertySheet;
            PropertyEntry propertyEntry;
            LogFormatterData formatter;
            String value;
            try {
                formatterCfg = allFormattersCfg.getSubConfiguration(formatterCfgName);
                propertySheetCfg = formatterCfg.getSubConfiguration("properties");
                propertySheet = propertySheetCfg.getPropertySheetInterface();

                formatter = new LogFormatterData();
                formatter.setLevelData(template);
                formatter.setLevelId(levelId);
                formatter.setLevelType(levelType);
            } catch (ConfigurationException e) {
                continue;
            }

            try {
                propertyEntry = propertySheet.getPropertyEntry("name");
                value = (String) propertyEntry.getValue();
            } catch (ConfigurationException e) {
                // Without a readable "name" entry the subconfiguration name is used, so every item
                // still gets a key in the template.
                value = formatterCfgName;
            }
            formatter.setName(value);

            try {
                propertyEntry = propertySheet.getPropertyEntry("type");
                value = (String) propertyEntry.getValue();
                formatter.setType(value);
            } catch (ConfigurationException e) {
            }

            try {
                propertyEntry = propertySheet.getPropertyEntry("pattern");
                value = (String) propertyEntry.getValue();
                if (value != null) {
                    formatter.setPattern(value);
                } else if (TraceFormatter.class.getSimpleName().equals(formatter.getType())) {
                    formatter.setPattern(new TraceFormatter().getPattern());
                }
            } catch (ConfigurationException e) {
            }

            // A derived item equal to its ancestor carries nothing local and is cleared, but still
            // added under its name.
            if (formatter.isDerived() && formatter.equals(formatter.getAncestor())) {
                formatter.empty();
            }

            template.addLogFormatter(formatter.getName(), formatter);
        }
    }

    /** Scans log destinations */
    private static void scanLogDestinations(Configuration logCfg, TemplateData template, int levelType, String levelId) {
        Configuration allDestinationsCfg;
        String[] destinationCfgNames;
        try {
            allDestinationsCfg = logCfg.getSubConfiguration("log-destinations");
            destinationCfgNames = allDestinationsCfg.getAllSubConfigurationNames();
        } catch (ConfigurationException e) {
            Logger.logWarning("Can't load log destinations from '" + levelId + "' on level " + levelType, "ASJ.cft.000199");
            return;
        }
        for (String destinationCfgName : destinationCfgNames) {
            Configuration destinationCfg;
            Configuration propertySheetCfg;
            PropertySheet propertySheet;
            PropertyEntry propertyEntry;
            LogDestinationData destination;
            String value;
            try {
                destinationCfg = allDestinationsCfg.getSubConfiguration(destinationCfgName);
                propertySheetCfg = destinationCfg.getSubConfiguration("properties");
                propertySheet = propertySheetCfg.getPropertySheetInterface();

                destination = new LogDestinationData();
                destination.setLevelData(template);
                destination.setLevelId(levelId);
                destination.setLevelType(levelType);
            } catch (ConfigurationException e) {
                continue;
            }

            try {
                propertyEntry = propertySheet.getPropertyEntry("name");
                value = (String) propertyEntry.getValue();
            } catch (ConfigurationException e) {
                value = destinationCfgName;
            }
            destination.setName(value);

            try {
                propertyEntry = propertySheet.getPropertyEntry("type");
                value = (String) propertyEntry.getValue();
                destination.setType(value);
            } catch (ConfigurationException e) {
            }

            try {
                propertyEntry = propertySheet.getPropertyEntry("pattern");
                value = (String) propertyEntry.getValue();
                destination.setPattern(value);
            } catch (ConfigurationException e) {
            }

            try {
                propertyEntry = propertySheet.getPropertyEntry("effective-severity");
                value = (String) propertyEntry.getValue();
                // Severity is normalized by parsing and printing it again, so spelling variants
                // show in one canonical form.
                value = Severity.toString(Severity.parse(value));
                destination.setSeverity(value);
            } catch (ConfigurationException e) {
            }

            try {
                propertyEntry = propertySheet.getPropertyEntry("count");
                value = (String) propertyEntry.getValue();
                destination.setCount(value);
            } catch (ConfigurationException e) {
            }
            
            try {
                propertyEntry = propertySheet.getPropertyEntry("limit");
                value = (String) propertyEntry.getValue();
                destination.setLimit(value);
            } catch (ConfigurationException e) {
            }

            try {
                Configuration formatterRefCfg = destinationCfg.getSubConfiguration("formatter-ref");
                propertySheetCfg = formatterRefCfg.getSubConfiguration("properties");
                propertySheet = propertySheetCfg.getPropertySheetInterface();

                propertyEntry = propertySheet.getPropertyEntry("name");
                value = (String) propertyEntry.getValue();
                destination.setFormatter(value);
            } catch (ConfigurationException e) {
            }

            if (destination.isDerived() && destination.equals(destination.getAncestor())) {
                destination.empty();
            }
            template.addLogDestination(destination.getName(), destination);
        }
    }

    /** Scans log controllers */
    private static void scanLogControllers(Configuration logCfg, TemplateData template, int levelType, String levelId) {
        Configuration allControllersCfg;
        String[] controllerCfgNames;
        try {
            allControllersCfg = logCfg.getSubConfiguration("log-controllers");
            controllerCfgNames = allControllersCfg.getAllSubConfigurationNames();
        } catch (ConfigurationException e) {
            Logger.logWarning("Can't load log controllers from '" + levelId + "' on level " + levelType, "ASJ.cft.000200");
            return;
        }
        for (String controllerCfgName : controllerCfgNames) {
            Configuration controllerCfg;
            Configuration propertySheetCfg;
            PropertySheet propertySheet;
            PropertyEntry propertyEntry;
            LogControllerData controller;
            String value;
            try {
                controllerCfg = allControllersCfg.getSubConfiguration(controllerCfgName);
                propertySheetCfg = controllerCfg.getSubConfiguration("properties");
                propertySheet = propertySheetCfg.getPropertySheetInterface();

                controller = new LogControllerData();
                controller.setLevelData(template);
                controller.setLevelId(levelId);
                controller.setLevelType(levelType);
            } catch (ConfigurationException e) {
                continue;
            }

            try {
                propertyEntry = propertySheet.getPropertyEntry("name");
                value = (String) propertyEntry.getValue();
            } catch (ConfigurationException e) {
                value = controllerCfgName;
            }
            controller.setName(value);

            try {
                propertyEntry = propertySheet.getPropertyEntry("effective-severity");
                value = (String) propertyEntry.getValue();
                value = Severity.toString(Severity.parse(value));
                controller.setSeverity(value);
            } catch (ConfigurationException e) {
            }

            try {
                Configuration destinationRefsCfg = controllerCfg.getSubConfiguration("destination-refs");
                String[] destRefsCfgNames = destinationRefsCfg.getAllSubConfigurationNames();
                for (String destRefsCfgName : destRefsCfgNames) {
                    Configuration destRefCfg;
                    Configuration propertySheetCfgTemp;
                    PropertySheet propertySheetTemp;
                    try {
                        destRefCfg = destinationRefsCfg.getSubConfiguration(destRefsCfgName);
                        propertySheetCfgTemp = destRefCfg.getSubConfiguration("properties");
                        propertySheetTemp = propertySheetCfgTemp.getPropertySheetInterface();
                    } catch (ConfigurationException e) {
                        // A destination reference whose properties cannot be read is still
                        // recorded by its subconfiguration name.
                        controller.addDestination(destRefsCfgName);
                        continue;
                    }
                    try {
                        propertyEntry = propertySheetTemp.getPropertyEntry("name");
                        controller.addDestination((String) propertyEntry.getValue());
                    } catch (ConfigurationException e) {
                        controller.addDestination(destRefsCfgName);
                    }
                }
            } catch (ConfigurationException e) {
            }

            if (controller.isDerived() && controller.equals(controller.getAncestor())) {
                controller.empty();
            }

            template.addLogController(controller.getName(), controller);
        }
    }
	
	/**
	 * Scans properties for given manager, related to given template level.
	 * @param managerName - name of the manager being scanned
	 * @param level - templete level, to which the manager belongs
	 * @param name - name of the template
	 * @param profile - the profile used to calculate the values
	 * @return - PropertiesMap containing properties
	 */
	public static PropertiesMap getManagerProperties(String managerName, int level, String name, Properties profile) 
	throws ClusterConfigurationException, ConfigurationException {
		ConfigurationLevel config = clusterFactory.openConfigurationLevel(level, name);
		ManagerHandler handler = config.getManagerAccess();
		ComponentProperties properties = handler.getProperties(managerName, true);
		PropertySheet sheet = properties.getPropertySheet();
		// Only the default template level 20 lists inherited properties too; other levels list
		// only local ones. The path "template/manager" names the resulting map.
		return scanProperties(sheet, level == 20, profile, name + "/" + managerName);
	}
	
	/**
	 * Recursively loads the nested properties of the given properties into a PropertiesMap object. 
	 * @param nestedProperties - the path to the retrieved nested properties
	 * @param properties - the properties that will load the nested properties
	 * @param result - the PropertiesMap object
	 * @param global - true - view default properties, false - view local properties only
	 * @param profile - the profile that will be used to get the calculated values of all the properties
	 * @return always null
	 * @throws ClusterConfigurationException
	 * @throws ConfigurationException
	 */
	public static String addNestedProperties(String nestedProperties, ComponentProperties properties, PropertiesMap result, boolean global, 
			Properties profile) throws ClusterConfigurationException, ConfigurationException{
		
		String[] nestedProp = properties.getAllNestedPropertiesNames();
		if (nestedProp.length == 0){
			return null;
		}
		for (String nestedPropName : nestedProp){
			ComponentProperties prop = properties.getNestedProperties(nestedPropName);
			PropertySheet sheet = prop.getPropertySheet();
			// Keys are built by prefixing the parent path, e.g. nested sheet "b" under "a" gives
			// keys "a/b/x", so names stay unique in the single flat result map.
			String nestedPropertiesResult = nestedProperties + nestedPropName + "/";  
			addProperties(result, nestedPropertiesResult, sheet, global, profile);
			//recursively add the nested properties of each nested properties 
			addNestedProperties(nestedPropertiesResult, prop, result, global, profile);
		}
		return null;
	}
	
	/**
	 * Scans properties for given services, related to given template level.
	 * All the nested services are also returned.
	 * @param serviceName - name of the service being scanned
	 * @param level - templete level, to which the manager belongs
	 * @param name - name of the template
	 * @return - PropertiesMap containing properties
	 */
	public static PropertiesMap getServiceProperties(String serviceName, int level, String name, Properties profile) 
		throws ClusterConfigurationException, ConfigurationException {
		ConfigurationLevel config = clusterFactory.openConfigurationLevel(level, name);
		ComponentHandler handler = config.getComponentAccess();
		ComponentProperties properties = handler.getServiceProperties(serviceName, true);
		PropertySheet sheet = properties.getPropertySheet();
		PropertiesMap result = scanProperties(sheet, level == 20, profile, name+"/"+serviceName);
		//for services with nested level we have to return all these nested properties
		String nestedPropName = "";
		do{
			// addNestedProperties always returns null, so this loop body runs exactly once; the
			// recursion inside it walks every nesting depth, and the seed "" makes top-level
			// nested keys read as "child/prop".
			nestedPropName = addNestedProperties(nestedPropName, properties, result, level == 20, profile);
		}while(nestedPropName != null);		
		return result;
	}
	
	/**
	 * Scans properties for given application, related to given template level.
	 * @param applicationName - name of the application being scanned
	 * @param vendorName - name of the vendor of the application
	 * @param level - templete level, to which the manager belongs
	 * @param name - name of the template
	 * @return - PropertiesMap containing properties
	 */
	public static PropertiesMap getApplicationProperties(String applicationName, String vendorName, int level, String name, Properties profile) 
		throws ClusterConfigurationException, ConfigurationException {
		ConfigurationLevel config = clusterFactory.openConfigurationLevel(level, name);
		ApplicationHandler handler = config.getApplicationAccess();
		ComponentProperties properties;
		try {
			properties = handler.getApplicationProperties(applicationName, vendorName, true);
		} catch (NameNotFoundException e) {
			// An application absent on this level yields an empty map instead of an error.
			return new PropertiesMap();
		}
		PropertySheet sheet = properties.getPropertySheet();
		return scanProperties(sheet, level == 20, profile, name+"/"+vendorName+"/"+applicationName);
	}

	/**
	 * Returns all property entries loaded from the configuration handler. Loaded properties are stored
	 * into the hash table.
	 * @param sheet - property sheet
	 * @param global - true for all properties, false only for local
	 * @param profile - for calculating the values
	 * @param path - path of the resulting map
	 * @return PropertiesMap - all existing properties for this level
	 */
	public static PropertiesMap scanProperties(PropertySheet sheet, boolean global, Properties profile, String path) 
	throws ConfigurationException {
		PropertiesMap result = new PropertiesMap(path);
		addProperties(result, "", sheet, global, profile);
		return result;
	}
	
	/**
	 * Adds all property entries loaded from the given property sheet into the given hash table.
	 * @param result - PropertiesMap containing properties
	 * @param nestedProp - path to the property 
	 * @param sheet - property sheet
	 * @param global - true for all properties, false only for local
	 * @param profile - for calculating the values
	 */
	public static void addProperties(PropertiesMap result, String nestedProp, PropertySheet sheet, boolean global, Properties profile) 
	throws ConfigurationException {
		PropertyEntry[] properties = sheet.getAllPropertyEntries();
		for (PropertyEntry entry : properties) {
			if (global || !entry.isInherited()) {
				Property prop = new Property();
				
				String value = (String) entry.getValue();
				// Custom flags take priority; -1 means none are set, so the default flags apply,
				// unlike the instance scanProperties which uses default flags only.
				int flags = entry.getCustomFlags();
				if (flags == -1){//no custom flags
					flags = entry.getDefaultFlags();//GETTING THE FLAGS OF THE PROPERTY
				}
				if (entry.isSecure()) {
					prop.setValue("**********");
				} else {
					prop.setValue((String) entry.getDBValue());
					
					//setting the calculated value
					if (util != null && profile != null) {
						try {
							String calcValue = util.getValue(profile, null, value, flags);
							prop.setCalcValue(calcValue == null ? value : calcValue);//the calculated value is loaded into the property
						} catch (Exception e) {
							Logger.logWarning("Can't calculate value '" + value + "'", "ASJ.cft.000201", e);
							prop.setCalcValue(value);
						}
					} else {
						prop.setCalcValue(value);
					}
				}	
				prop.setFlags(flags);
								
				byte type = entry.getType();//GETTING THE TYPE OF THE PROPERTY
				prop.setType(type);
				if (type == 3) {
					prop.setRange("{true, false}");
				} else {
					prop.setRange(entry.getRange());//GETTING THE RANGE OF THE PROPERTY
				}
									
				prop.setShortDescription(entry.getShortDescription());
				prop.setLongDescription(entry.getDescription());
				prop.setExpert(entry.getVisibility() == 10);
		    	// The key is the nested path plus the entry name; an empty nestedProp gives the
		    	// plain entry name.
		    	result.addProperty(nestedProp + entry.getName(), prop);
			}
		}
	}
	
	/**
	 * Returns all the java environment parameters of the specified level. 
	 * @param level - configuration level
	 * @param name - name of the template or instance
	 * @param path - path used for calculating the values
	 * @param profile - the profile used to calculate the values
	 * @return PropertiesMap containing the environment parameters
	 * @throws ClusterConfigurationException
	 * @throws NameNotFoundException
	 */
	public static PropertiesMap scanJVMEnvironment(int level, String name, String path, Properties profile) 
		throws ClusterConfigurationException, NameNotFoundException {
		ConfigurationLevel config = clusterFactory.openConfigurationLevel(level, name);
		ProcessEnvironment process = config.getProcessEnvironment(true);
		boolean loadDefault = level == 20;
		PropertiesMap map = new PropertiesMap(name);
		String[] names = process.getAllMutablePropertyNames();
		//scan all the environment variables and put them into a PropertiesMap object
		for (String propName : names){
			try {
				// One failing variable is logged and skipped, so the map can be partial; a value
				// of another type keeps the default type and a null value throws here and is
				// skipped.
				if (loadDefault || process.isValueLocal(propName)){
					Property prop = new Property();
					prop.setExpert(false);
					int flags = process.getFlags(propName);
					prop.setFlags(flags);	
					prop.setLongDescription(process.getDescription(propName));
					prop.setShortDescription(process.getShortDescription(propName));
					
					//setting the type of the property
					Object value = process.getValue(propName);
					if (value instanceof String){
						prop.setType((byte) 0);
					}
					else if (value instanceof Long){
						prop.setType((byte) 1);
					}
					else if (value instanceof Boolean){
						prop.setType((byte) 3);
						prop.setRange("{true, false}");
					}
					else if (value instanceof Double){
						prop.setType((byte) 2);
					}		
					String strValue = value.toString();					
					prop.setValue(strValue);					
					//setting the calculated value of the property
					if (util != null && profile != null) {
						// Unlike addProperties, a null calculated value is stored as is, and
						// calculation errors drop the whole variable.
						prop.setCalcValue(util.getValue(profile, path, strValue, flags));
					} else {
						prop.setCalcValue(strValue);
					}					
					map.addProperty(propName, prop);
				}
				
			} catch (Exception e) {
				Logger.logWarning("Error loading VM environment settings from '" + path, "ASJ.cft.000202", e);
			}
		}		
		return map;
	}
	
	/**
	 * Returns all properties of the shared memory. Except on the default template level
	 * only the local properties are loaded.
	 * @param level - configuration level
	 * @param name - name of the template or instance
	 * @return PropertiesMap containing the shared memory properties
	 * @throws ClusterConfigurationException
	 * @throws NameNotFoundException
	 */
	public static PropertiesMap scanSharedMemory(int level, String name) throws ClusterConfigurationException, NameNotFoundException {
		ConfigurationLevel config = clusterFactory.openConfigurationLevel(level, name); 		
		ShmConfiguration shm = config.getShmAccess();	
		boolean loadDefault = level == 20;
		PropertiesMap map = new PropertiesMap(name);		
		Properties shmProperties = shm.getUnresolvedShmProperties();
		if (shmProperties == null){
			return map;
		}
		for (Object obj : shmProperties.keySet()){
			String key = (String)obj;
			if (loadDefault || shm.isLocal(key)){
				Property prop = new Property();				
				prop.setExpert(false);
				prop.setFlags(shm.getShmPropertiesFlags());
				prop.setShortDescription(shm.getShortDescription(key));
				prop.setLongDescription(shm.getDescription(key));
				String value = shmProperties.getProperty(key);
				prop.setValue(value);
				// Values are resolved only on instance level 40; template levels show the
				// unresolved value as the calculated one.
				prop.setCalcValue(level == 40 ? shm.resolveShmPropertyValue(value) : value);
				// Shared-memory type 20 maps to property type 5, any other type to 6.
				prop.setType(shm.getType(key) == 20 ? (byte) 5 : (byte) 6);
				map.addProperty(key, prop);
			}
		}
		return map;		 
	}
	
	/**
	 * Returns all component filters. 
	 * @param level - level from which the filters are to be got
	 * @param name - name of the template or instance
	 * @return - a two-dimensional array containing the properties of the filter
	 * The first entry has the filter action (start, stop or disabled),
	 * the second is the type of the component, 
	 * the third contains the vendor mask, 
	 * and the last entry contains the name mask
	 */
	public static String[][] scanFilters(int level, String name) throws ClusterConfigurationException, NameNotFoundException {
		ConfigurationLevel config = clusterFactory.openConfigurationLevel(level, name);
		FilterHandler fh = config.getFilters(true);		
		List<ComponentFilter> filtersList;
		if (level == 20){
			filtersList = fh.getUpperLevelsFilters();
			if (filtersList == null){
				filtersList = fh.getFilter();
			}
			else{
				// Upper-level filters come first, then this level's own filters; the list returned
				// by the handler is extended in place.
				filtersList.addAll(fh.getFilter());
			}
		}	
		else {
			filtersList = fh.getFilter();
		}
		// On non-default levels an inherited (non-local) filter list yields an empty result, so
		// only filters defined on that level are shown; the default template level 20 also shows
		// the upper levels' filters ahead of its own.
		if (filtersList == null || (level != 20 && !fh.isFilterLocal()) ) {
			return new String[0][4];
		}
		// The iterator and the index advance together; the list must not change size between
		// sizing the array and filling it.
		Iterator<ComponentFilter> filters = filtersList.iterator();
		String[][] result = new String[filtersList.size()][4];
		for (int i = 0; i < filtersList.size(); i++){
			ComponentFilter filter = filters.next();
			// Any action code other than 0 or 1 is reported as "disabled".
			if(filter.getAction() == 0){
				result[i][0] = "start";
			}
			else if(filter.getAction() == 1){
				result[i][0] = "stop";
			}
			else {
				result[i][0] = "disabled";
			}
			// getComponent() indexes FILTER_COMPONENT directly, so a component code outside that
			// array's range throws ArrayIndexOutOfBoundsException.
			result[i][1] = FILTER_COMPONENT[filter.getComponent()];
			result[i][2] = filter.getVendorMask();
			result[i][3] = filter.getNameMask();
		}
		return result;
	}
	
	/**
	 * Returns all OSes, suppoted for given vendor and related to given template.
	 * @param level - configuration level, where these OSes are been supported
	 * @param templateName - template, to which the vrndor belongs
	 * @param vendorName - name of the vendor to list its OSes 
	 * @return all OSes, suppoted for this vendor.
	 */
	public static TreeMap<String, TreeMap<String, JavaParameter>[]> scanOSesPerVendor(int level, String templateName, String vendorName) 
	throws ClusterConfigurationException, NameNotFoundException {
		ConfigurationLevel config = clusterFactory.openConfigurationLevel(level, templateName);
		// "GLOBAL" stands for the vendor-independent level; it then lists no OSes, leaving only
		// the "GLOBAL" entry.
		if ("GLOBAL".equals(vendorName)) {
			vendorName = null;
		}
		TreeMap<String, TreeMap<String, JavaParameter>[]> result = new TreeMap<String, TreeMap<String, JavaParameter>[]>();
		String[] osNames = vendorName == null ?  new String[0] : config.getSupportedOSes(vendorName);
		result.put("GLOBAL", null);
		for (String osName : osNames) {
			result.put(osName, null);
		}
		return result;
	}
	
	/**
	 * Returns the internal representation of vendor name. In case of global level sends "null", 
	 * otherwise returns the argument.
	 */
	private static String vmVendorName(String vendorName) {
		// The backend expects null for the global vendor, so the display name "GLOBAL" is
		// translated here.
		if ("GLOBAL".equals(vendorName)) {
			return null;
		}
		return vendorName;
	}
	
	/**
	 * Returns the internal representation of platform name. In case of global level sends "null", 
	 * otherwise returns the argument.
	 */
	private static String vmPlatformName(String osName) {
		if ("GLOBAL".equals(osName)) {
			return null;
		}
		return osName;
	}
	
	
	/**
	 * Returns all java parameters for given VM and OS, belonging to the lemplate.
	 * @param level - from which level to make scanning
	 * @param templateName - name of the template
	 * @param vendorName - name of the vendor
	 * @param osName - name of the OS
	 * @return TreeMap where each entry contains concrete java parameter
	 * @throws ClusterConfigurationException
	 */
	public static TreeMap<String, JavaParameter>[] scanJavaParameters(int level, String templateName, String vendorName, String osName) 
	throws ClusterConfigurationException, NameNotFoundException {
		//open template
		ConfigurationLevel config = clusterFactory.openConfigurationLevel(level, templateName);
		vendorName = vmVendorName(vendorName);
		osName = vmPlatformName(osName);
		boolean isDefault = level == 20;
		
		// Three slots in fixed order: index 0 holds memory parameters (loaded with memory=true),
		// index 1 system parameters, index 2 additional parameters. Callers index this array by
		// position, so reordering the three assignments changes their meaning.
		TreeMap<String, JavaParameter>[] result = new TreeMap[3];

		JVMParametersHandler handler = config.getJVMParameters(vendorName, osName, true);
		result[0] = loadJavaParameters(handler.getMemoryParametersHandler().getAllParameters(), isDefault, true);
		result[1] = loadJavaParameters(handler.getSystemParametersHandler().getAllParameters(), isDefault, false);
		result[2] = loadJavaParameters(handler.getAdditionalParametersHandler().getAllParameters(), isDefault, false);
		return result;
	}
	
	/**
	 * Return all supported JVM parameter names.
	 * @param defaultTemplateName - name of the default template
	 * @throws NameNotFoundException
	 * @throws ClusterConfigurationException
	 */
	public static String[][] getAllSupportedAdditionalJVMParameters(String defaultTemplateName) 
		throws NameNotFoundException, ClusterConfigurationException {
		int level = 20;
		ConfigurationLevel config = clusterFactory.openConfigurationLevel(level, defaultTemplateName);
		JVMParametersHandler handler = config.getJVMParameters(null, null, true);
		return VMParameters.getAllSupportedJVMParameters(handler, 2);
	}
	
	/**
	 * Validates VM parameters. 
	 * @param instance - JVM parameters are validated on the current level of instanceLevel
	 * @param vmSystemParameters - all system parameters (from the properties file) 
	 * @param vmAdditionalParameters - all additional parameters (from the properties file) 
	 */
	public static VMValidation checkVMStart(String instance, Properties vmSystemParameters, Properties vmAdditionalParameters) {
		VMValidation vmValidation = new VMValidation();
		try {
			int level = 40;
			ConfigurationLevel configurationLevel = clusterFactory.openConfigurationLevel(level, instance);
			JVMParametersHandler jvmParametersHandler = configurationLevel.getJVMParameters(null, null, true);
			jvmParametersHandler.validateVMStart(vmSystemParameters, vmAdditionalParameters);
			vmValidation.setValid(true);
		} catch(Exception e) {
			Logger.logError("JVM validation fails." , "ASJ.cft.000065", e);
			
			// The error message is split into lines of at most 80 characters for display.
			vmValidation.setError(ComponentsLib.strToLines(e.getMessage(), 80));
			vmValidation.setValid(false);
		}
		return vmValidation;
	}
	
	
	/**
	 * Prepares all loaded java parameters for using in GUI side.
	 * @param params
	 * @return TreeMap with appropriate configured java parameters
	 * @throws ClusterConfigurationException
	 */
	private static TreeMap<String, JavaParameter> loadJavaParameters(JVMParameter[] params, boolean isDefault, boolean memory) throws ClusterConfigurationException {
		TreeMap<String, JavaParameter> result = new TreeMap<String, JavaParameter>();
		for (JVMParameter param : params) {
			//parameters inherited from the VM/OS level are not loaded
			if (param.isInheritedFromVmOsLevel()){
				continue;
			}
			//default templates load all parameters, other levels only the local ones
			if (isDefault || param.isLocal()) {
				JavaParameter jp = new JavaParameter(param.getName(), param.getValue(),
						param.getValueSubstituted(), param.getPath(), memory, param.isEnabled(), param.getDescription());
				jp.setCalculatedValue(param.getCalculatedValue());
				result.put(jp.getName(), jp);
			}
		}
		return result;
	}
	

	/**
	 * Method to return the substituted values of given property. Used only for JVM params.
	 * @param name
	 * @param value
	 * @param vendorName
	 * @param osName
	 * @return String 
	 */
	public static String getJVMSubstitutedValue(String name, String value, String vendorName, String osName) {
		try {
			int VM_OS_ID_level = 30;			
			// Substitution is done against the custom template at VM/OS level 30; if it fails, the
			// unsubstituted value is returned.
			return clusterFactory.substituteParentValue(customTemplateLevel.getLevelIdentifier(), VM_OS_ID_level, vmVendorName(vendorName), vmPlatformName(osName), name, value);
		} catch (NameNotFoundException e) {
			Logger.logError("Value could not be substituted", "ASJ.cft.000063", e);
		} catch (ClusterConfigurationException e) {
			Logger.logError("Value could not be substituted", "ASJ.cft.000064", e);
		}
		return value;
	}
	
}
