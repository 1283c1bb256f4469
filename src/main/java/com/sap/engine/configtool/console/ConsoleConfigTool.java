/*
 * Runs an interactive console for viewing and editing cluster configuration. It reads database
 * settings, connects through a bootstrap factory and scans the cluster data. It then takes the
 * default and custom templates plus the instances from that data and drives a text menu whose
 * selections come back through actionPerformed. Each edit changes the in-memory template or
 * instance data at once and queues a task in TasksManager. apply runs the queue against the shared
 * cfgFactory and prints the log messages collected meanwhile, while export writes the queue and
 * database settings to XML. getInfo is a non-interactive path that prints one component to a given
 * stream. loadTemplatesAndInstances must run before showMenu.
 */
package com.sap.engine.configtool.console;

import com.sap.engine.configtool.batch.descriptor.BatchConfigDescriptor;
import com.sap.engine.configtool.batch.task.ChangeNumberOfNodesTask;
import com.sap.engine.configtool.batch.task.ChangeVMParametersTask;
import com.sap.engine.configtool.batch.task.SafeModeTask;
import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.configtool.console.menu.ConsoleMenu;
import com.sap.engine.configtool.console.menu.ConsoleMenuEvent;
import com.sap.engine.configtool.console.menu.ConsoleMenuItem;
import com.sap.engine.configtool.console.menu.ConsoleMenuListener;
import com.sap.engine.configtool.data.ApplicationData;
import com.sap.engine.configtool.data.ApplicationVendor;
import com.sap.engine.configtool.data.ClusterData;
import com.sap.engine.configtool.data.InstanceData;
import com.sap.engine.configtool.data.JavaParameter;
import com.sap.engine.configtool.data.ManagerData;
import com.sap.engine.configtool.data.PropertiesMap;
import com.sap.engine.configtool.data.Property;
import com.sap.engine.configtool.data.Template;
import com.sap.engine.configtool.data.TemplateData;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.configtool.log.LogsListener;
import com.sap.engine.configtool.scanner.Scanner;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Serves as the menu listener, deciding item visibility and dispatching commands, and as the log
 * listener that collects task output while apply runs.
 */
public class ConsoleConfigTool implements ConsoleMenuListener, LogsListener {
	
	/**
	 * Component type codes, passed as the type argument throughout and read from params[2] in
	 * getInfo. editProperties relies on their order: codes below SHARED_MEMORY (MANAGER, SERVICE,
	 * APPLICATION) are the ones whose storage path gets a suffix from the edited map.
	 */
	public static final int NONE = 0;
	public static final int MANAGER = 1;
	public static final int SERVICE = 2;
	public static final int APPLICATION = 3;
	public static final int SHARED_MEMORY = 4;
	public static final int VM_ENVIRONMENT = 5;
	public static final int DEBUG_NODE = 6;
	public static final int SERVER_NODES = 7;
	public static final int SAFE_MODE = 8;
	public static final int VM_MEMORY = 9;
	public static final int VM_SYSTEM = 10;
	public static final int VM_ADDITIONAL = 11;
	public static final int LOG_CONTROLLER = 12;
	public static final int LOG_DESTINATION = 13;
	public static final int LOG_FORMATTER = 14;
	public static final int FILTERS = 15;
	/**
	 * Selectors for templateInfo only; they reuse the values 0 to 2 but are never compared with
	 * the component type codes.
	 */
	public static final int DEFAULT_TEMPLATE = 0;
    public static final int CUSTOM_TEMPLATE = 1;
    public static final int FIRST_INSTANCE_NAME = 2;
    
    /**
     * Results of editCustomProperty. FOR_EDIT means the property copy was changed and must be
     * stored, STOP_EDITING ends prompting for the remaining properties, and CONTINUE_EDITING
     * leaves the property unchanged.
     */
    protected final static int FOR_EDIT = 0;
    protected final static int STOP_EDITING = 1;
    protected final static int CONTINUE_EDITING = 2;
    
    /**
     * Created in showMenu and filled only at export time with the database settings and the
     * current task queue.
     */
    private BatchConfigDescriptor configDescriptor;
	/**
	 * Created in showMenu, so the menu path has a queue but getInfo does not use one; tasks stay
	 * queued until apply or the end of the session.
	 */
	private TasksManager tasksManager; 
	/**
	 * Read from config.properties or passed in; used to build the bootstrap factory and written
	 * into exported XML.
	 */
	private Properties dbProperties;
	
	// loaded by loadClusterData() or passed to the constructor
	private static ClusterData clusterData; 
	
	/**
	 * Set by loadClusterData; apply later hands it to the task manager to write the queued
	 * changes.
	 */
	protected static ConfigurationManagerBootstrapImpl cfgFactory;
	/**
	 * Obtained from cfgFactory and passed on only to server-node printing.
	 */
	protected static ConfigurationValueUtility util;	
	
	// filled in loadTemplatesAndInstances()
	private TemplateData tmpDefault;
	/**
	 * Custom template, the target of template-level edits when no instance is selected.
	 */
	private TemplateData tmpCustom;
	private TreeMap<String, TemplateData> instances;
	/**
	 * Null means the template level is being viewed or edited; otherwise it is a key of instances,
	 * set from a menu name by getCurrentInstanceName or from params[1] in getInfo.
	 */
	private String currentInstanceName; 
	
	// filled in vmDataInit()
	private int vmParameter;
	/**
	 * Null at template level; otherwise the instance whose VM parameters are shown or changed, and
	 * it decides whether a VM task is marked as template-level.
	 */
	private TemplateData vmInstance;
	/**
	 * Vendor and platform select the VM parameter set; "GLOBAL" is used for both at template level
	 * when defaults apply.
	 */
	private String vmVendor;
	private String vmPlatform;
	/**
	 * Configuration path written into VM parameter tasks: the instance path, or the custom
	 * template path at template level.
	 */
	private String vmPath;
	
	/**
	 * A new list is made on each apply and filled through logPerformed while tasks run.
	 */
	private ArrayList<String> logs;
	
	/**
	 * Destination for component printing; getInfo points it at the caller's stream, while prompts
	 * and error messages still go to System.out.
	 */
	private PrintStream systemOut = System.out;
	
	/**
	 * Built in showMenu; safeMode uses it to rename the safe mode menu entry after a choice.
	 */
	private ConsoleMenuInit consoleMenuInit;
	
	/**
	 * Static and shared; getInfo sets it to null, so the non-interactive path passes no menu to
	 * the printing helpers.
	 */
	protected static ConsoleMenu mainMenu;	
	
	/**
	 * Reads config.properties and connects. Any exception from either step is caught and only
	 * reported, so the static clusterData keeps whatever value it had before.
	 */
	public ConsoleConfigTool(){
		try{ 
			dbProperties = PropertiesFile.readPropertiesFromFile("config.properties");						
			clusterData = loadClusterData();
		}catch(Exception e){
			System.out.println("Default DB connection failed");						
		}
		
	}
	
	/**
	 * Uses the given database settings; only ConfigurationException from connecting is caught and
	 * reported here.
	 */
	public ConsoleConfigTool(Properties dbProps){		
		dbProperties = dbProps;
		
		try{
			clusterData = loadClusterData();
		}catch(ConfigurationException e){
			System.out.println("DB connection failed");			
		}		
	}
	
	/**
	 * Takes already scanned data and skips the database, so the static cfgFactory and util stay as
	 * an earlier loadClusterData call left them.
	 */
	public ConsoleConfigTool(ClusterData clusterData){
		ConsoleConfigTool.clusterData = clusterData;
	}
	
    /**
     * Needs loadTemplatesAndInstances to have run. FIRST_INSTANCE_NAME returns the lowest name in
     * the TreeMap's sorted key order, and any other type gives null.
     */
    public String templateInfo(int type){    	
    	switch(type) {
    		case DEFAULT_TEMPLATE: return tmpDefault.getName();
    		case CUSTOM_TEMPLATE: return tmpCustom.getName();
    		case FIRST_INSTANCE_NAME:
    			Iterator<String> instanceNames = instances.keySet().iterator();
    			return instanceNames.next();			
    	}
    	
    	return null;
    }

	/**
	 * Starts a fresh task queue and descriptor, builds the menu tree from the default template,
	 * the instances and the current safe mode text, then hands control to the menu loop.
	 */
	public void showMenu(){
		tasksManager = new TasksManager();
		configDescriptor = new BatchConfigDescriptor();			

		mainMenu = new ConsoleMenu(System.in, System.out);		

		consoleMenuInit = new ConsoleMenuInit(mainMenu, this, tmpDefault, instances, getSafeMode());
		start();		
	}
	
	/**
	 * Walks every template. Each one that has a default template overwrites tmpDefault and
	 * tmpCustom, so the last such template in iteration order wins. instances is filled only while
	 * it is null or empty, so the first template giving a non-empty map keeps it, even across
	 * repeated calls.
	 */
	public void loadTemplatesAndInstances(){
		Map<String, Template> templates = clusterData.getTemplates();
		Iterator<String> templateNames = templates.keySet().iterator();

		while(templateNames.hasNext()){
			String templateName = templateNames.next();
			Template template = templates.get(templateName);

			if(template.getDefaultTemplate() != null){
				tmpDefault = template.getDefaultTemplate();
				tmpCustom = template.getCustomTemplate();
			}

			if(instances == null || instances.size() == 0){
				instances = template.getInstances();
			}
		}
	}	
	
	/**
	 * Prints one component without the menu. params are the template flag, the instance name (read
	 * only when the flag is false), the type code, the component name, the vendor and the
	 * platform. For example {"false","J01","2","svc",null,null} looks up "svc" among the default
	 * template's services and prints it with instance J01's values. Any exception, including a
	 * short array or a bad number, is caught and reported with one generic message.
	 */
	public void getInfo(String[] params, PrintStream out){
		mainMenu = null;
		systemOut = out;
		PropertiesMap properties = null;
		
		loadTemplatesAndInstances();
		
		try{
			
			boolean isTemplate = ComponentsLib.getBoolean(params[0]);
			
			if(!isTemplate){
				currentInstanceName =  params[1];
			}else{
				currentInstanceName = null;
			}			

			// Parses the type code text; a non-numeric value throws and lands in the catch below.
			int type = new Integer(params[2]);
			String componentName = params[3];
			String vendorName = params[4];
			String platformName = params[5];

			// Set only for MANAGER, SERVICE and APPLICATION; it stays null for APPLICATION when
			// the vendor name is unknown.
			TreeMap managers = null;
			switch (type) {
				case MANAGER:  managers = tmpDefault.getManagers();
					break;
				case  SERVICE: managers = tmpDefault.getServices();
					break;
				case  APPLICATION:
					ApplicationVendor vendor = tmpDefault.getAppVendor(vendorName);
					if(vendor == null){
						break;
					}
					
					managers = vendor.getApplications();
					break;	
				// Stores the same 0, 1 or 2 index that typeOfVMParameter derives from menu names,
				// so the shared VM printing code selects the right set.
				case VM_MEMORY: vmParameter = 0;
					break;
				case VM_SYSTEM: vmParameter = 1;
					break;

				case VM_ADDITIONAL: vmParameter = 2;
					break;	
			}

			systemOut.println();
			
			// VM types print and return early. A null vendor or platform falls back to the
			// instance defaults, or to "GLOBAL" at template level. For example, params[0] "true"
			// with a null vendor gives vmInstance null and vmVendor "GLOBAL".
			if((type == VM_MEMORY) || (type == VM_SYSTEM) || (type == VM_ADDITIONAL)){				
				systemOut.println("VM Java Parameters");								
				vmInitPath();
				vmVendor = vendorName;
				vmPlatform = platformName;

				if(vmInstance != null){
					if(vmVendor == null){
						vmVendor = VMParameters.getVendorByDefault(vmInstance);
					}

					if(vmPlatform == null){
						vmPlatform = VMParameters.getPlatformByDefault(vmInstance);
					}
				}else{
					if(vmVendor == null){
						vmVendor = "GLOBAL";
					}

					if(vmPlatform == null){
						vmPlatform = "GLOBAL";
					}
				}

				vmInitResult();				

				printVMParameters();
				return;
			}
				
			if((type == APPLICATION) || (type == MANAGER) || (type == SERVICE)){
				// An unknown component or vendor name ends in the catch below with the generic
				// error message.
				ManagerData manager = (ManagerData)managers.get(componentName);
				properties = manager.getProperties();
			}
			
			if(type == VM_ENVIRONMENT){
				componentName = "VM Environment";
				properties = tmpDefault.getJVMEnvironment();
			}
			
			if(type == SHARED_MEMORY){
				componentName = "Shared Table";
				properties = tmpDefault.getSharedMemoryProperties();
			}
			
			// FILTERS sets only the heading; properties stays null for the printing helper.
			if(type == FILTERS){
				componentName = "Filters";
			}
			
			// Server processes, safe mode and the debug process have their own printers; every
			// other type, including FILTERS, goes through printComponentInfo with the properties
			// chosen above.
			switch(type){
				case SERVER_NODES : systemOut.println("Server Processes");
									ComponentsLib.printServerNodesInfo(systemOut, tmpDefault, tmpCustom, getCurrentInstance(), util);
									break;					
				case SAFE_MODE : systemOut.println(getSafeMode());
								 break;
				case DEBUG_NODE : systemOut.println("Debug Process");
								  ComponentsLib.printDebugNodesInfo(systemOut,  getCurrentInstance());
								  break;				
										
				default: systemOut.println(componentName);
						 ComponentsLib.printComponentInfo(systemOut, mainMenu, tmpDefault, tmpCustom, getCurrentInstance(), properties, componentName, type);
						 break;
			}	
		
			return;
		}catch(Exception e){
			System.out.println("Error occur while loading parameters");
		}
	}
	
	/**
	 * Prints progress on System.out. A ConfigurationException from the bootstrap propagates to the
	 * constructor, and cfgFactory is assigned before the scan because the scanner reads through
	 * it.
	 */
	private ClusterData loadClusterData() throws ConfigurationException {
    	System.out.print("Connecting to database ... ");
    	PrintStream err = System.err;
    	// Hides anything written to standard error while the bootstrap connects; the original
    	// stream is put back right after. If the constructor throws, standard error stays discarded
    	// and no later error output is seen.
    	System.setErr(new PrintStream(OutputStream.nullOutputStream()));
		cfgFactory = new ConfigurationManagerBootstrapImpl(dbProperties);
		System.setErr(err);
		// The value utility comes from the same factory, so it matches the connected database.
		util = cfgFactory.getConfigurationValueUtility();
		System.out.print("OK\nScanning cluster data ... ");
		Scanner scanner = new Scanner();
		ClusterData result = scanner.scan(cfgFactory, null);
		System.out.println("OK");
		return result;
    }
	
	/**
	 * Runs the menu loop; an I/O failure is printed with its stack trace instead of propagating.
	 */
	private void start(){
        try{
            mainMenu.start();
        }catch(IOException e){
                System.out.println("I/O Error occured:");
                e.printStackTrace();
        }
	}
	
	 /**
	  * Asks only when tasks are queued. Confirming runs apply; otherwise it returns and leaves the
	  * queue as it is.
	  */
	 private void exit() throws IOException{
	        if (tasksManager.getTasks().size() > 0 && mainMenu.getUserConfirmation("All changes you have made will be lost. Do you like to apply?")) {
	            apply();
	        }
	    }
	 
	 /**
	  * The text format here matches the keys that safeMode builds and parses, so the menu entry
	  * name and the choice list agree.
	  */
	 private String getSafeMode(){
		 String result = "Safe Mode (OFF)";
		 
		 if(clusterData.isSafeMode()){
			result = "Safe Mode (ON: Instance - "+clusterData.getSafeModeInstance()+")";
		 }
		 
		 return result;
	 }
	 
	 /**
	  * Offers "Safe Mode (OFF)" plus one "ON" entry per instance, sorted by the TreeMap. The
	  * chosen key is parsed back: for "Safe Mode (ON: Instance - J01)", the text after "- " is
	  * "J01)" and dropping the last character leaves "J01". OFF keeps the previously stored
	  * instance. clusterData is updated at once so the menu shows the new state before apply, and
	  * a SafeModeTask is queued.
	  */
	 private void safeMode() throws IOException{
		 TreeMap<String, Boolean> map = new TreeMap<String, Boolean>();
		 
		 map.put("Safe Mode (OFF)", Boolean.valueOf(true));
		 
		 Iterator<String> instanceNames = instances.keySet().iterator();
		 
		 while(instanceNames.hasNext()){
			 map.put("Safe Mode (ON: Instance - "+instanceNames.next()+")", Boolean.valueOf(true));
		 }
		 
		 String choose = "Choose :";
         int position = mainMenu.getSimpleChoise(choose, map);
         
         // -1 means the user made no choice; nothing is changed or queued.
         if (position == -1) {
             return;
         }         
         
         String instance = ComponentsLib.getMapKey(map, position);
         
         consoleMenuInit.getSafeModeMenu().setName(instance);
         
         // Only ON keys contain "ON"; the OFF key does not.
         boolean enabled = instance.indexOf("ON") > -1;
         
         if(enabled){
        	instance = instance.substring(instance.indexOf("- ")+2);
        	instance = instance.substring(0, instance.length()-1);        	
         }else{
        	instance = clusterData.getSafeModeInstance();
         }
         
         clusterData.setSafeMode(enabled);
         clusterData.setSafeModeInstance(instance);         
         
         SafeModeTask task = new SafeModeTask();
         task.setInstanceID(instance);
         task.setSafeMode(enabled);
         tasksManager.addTask(task);
	 }
	 
	 /**
	  * Returns at once on an empty queue. Otherwise it registers this object as the log listener
	  * so messages raised while tasks run are collected, waits for the worker returned by
	  * executeTasks, then clears the queue even if waiting was interrupted. It then prints the
	  * collected messages, detaches the listener and pauses the menu.
	  */
	 private void apply() throws IOException{	
		 if(tasksManager.isEmpty()) return;
		 
		 logs = new ArrayList<String>();
		 
		 Logger.setListener(this);
		 
		 System.out.println("Applying changes ...");
				 
         
         try {
                 tasksManager.executeTasks(cfgFactory).join();
         } catch (InterruptedException exc) {
                 System.out.println("Tasks completion waiting interrupted." + exc.getMessage());
         }

         // Clearing here also makes checkVisible hide apply and export until new tasks are queued.
         tasksManager.clear();
         
         System.out.println();
         
         for (int i = 0; i < logs.size(); i++) {
                 String log = logs.get(i).toString();
                 System.out.println(log);                 
         }
         
         Logger.setListener(null);
         
         mainMenu.pause();
	}
	 
    /**
     * Normalizes both slash kinds to the platform separator and creates the parent directories.
     * For example "out/cfg" on Windows becomes "out\cfg", directory "out" is made, and ".xml" is
     * appended to give "out\cfg.xml". The descriptor then receives the database settings and the
     * current queue before saving. Only IOException is caught and reported.
     */
    private void export() {
        try {
            String fileName = mainMenu.getUserResponce("Path and name for XML file: ");
            fileName = fileName.replace('/', File.separatorChar).replace('\\', File.separatorChar);
            int pos = fileName.lastIndexOf(File.separatorChar);
            String path = ((pos == -1) ? fileName : fileName.substring(0, fileName.lastIndexOf(File.separatorChar)));
            new File(path).mkdirs();
            if ((fileName != null) && (fileName.length() > 0)) {
                if (!fileName.endsWith(".xml")) {
                    fileName += ".xml";
                }
                configDescriptor.setDbProperties(dbProperties);
                configDescriptor.setTasks(tasksManager.getTasksQueue());
                configDescriptor.saveToFile(fileName);
            }
        } catch (IOException ioe) {
            System.out.println("Error occurred while exporting the xml\nMsg: " + ioe.getMessage());
        }
    }
    
    /**
     * Null at template level; otherwise the selected entry of instances, cast to InstanceData.
     */
    private InstanceData getCurrentInstance(){
    	if(currentInstanceName != null){
    		return (InstanceData)instances.get(currentInstanceName);
    	}
    	
    	return null;    	
    }
    
    /**
     * Target of custom edits: the selected instance, or the custom template at template level. Its
     * path prefixes every task path built here.
     */
    private TemplateData getCurrentCustom(){
    	InstanceData instance = getCurrentInstance();
    	
    	if(instance != null){
    		return instance;
    	}
    	
    	return tmpCustom;    	
    }
    
    /**
     * Attaches a new property to the matching container of tmp. For applications it scans vendors
     * in key order and stores only in the first one that holds an application of that name. Types
     * without a case, such as server or debug nodes, change nothing.
     */
    private void addProperty(Property property, TemplateData tmp, String name, String propName, int type){
    	switch(type){    		
    		case MANAGER : tmp.getManager(name).getProperties().addProperty(propName, property);
    				break;
    		case SERVICE : tmp.getService(name).getProperties().addProperty(propName, property);
    				break;
    		case APPLICATION :
					TreeMap<String, ApplicationVendor> vendors = tmp.getAppVendors();
					Iterator<String> appVendorsNames = vendors.keySet().iterator();

					while(appVendorsNames.hasNext()){						
						String appVendorName = appVendorsNames.next();						
						ApplicationVendor vendor = vendors.get(appVendorName);						
						ApplicationData application = vendor.getApplication(name);

						if(application != null){
							application.getProperties().addProperty(propName, property);
							return;
						}
				    }
    				break;
    		case SHARED_MEMORY : 
				tmp.getSharedMemoryProperties().addProperty(propName, property);
				break;
    		case VM_ENVIRONMENT : 
				tmp.getJVMEnvironment().addProperty(propName, property);
				break;
    	}    	
    }
    
    /**
     * Matching is case-insensitive on the letter or the full word. "e" prompts for a new value,
     * "d" sets the value to null as the default reset, "s" stops, and anything else, including
     * "n", leaves the property unchanged and moves on.
     */
    private int editCustomProperty(String userChoise, Property prop, String propName) throws IOException{
    	if(userChoise.equalsIgnoreCase("e") || userChoise.equalsIgnoreCase("edit")){
    		 String newValue = mainMenu.getUserResponce("New value for '"+propName+"':");
    		 prop.setValue(newValue);
    		 
    		 return FOR_EDIT;
    	 }
    	 
    	 if(userChoise.equalsIgnoreCase("d") || userChoise.equalsIgnoreCase("default")){
    		 System.out.println("Reset to default");
    		 prop.setValue(null);
    		 
    		 return FOR_EDIT;
    	 }
    	 
    	 if(userChoise.equalsIgnoreCase("s") || userChoise.equalsIgnoreCase("skip")){
    		 return STOP_EDITING;
    	 }
    	 
    	 return CONTINUE_EDITING;
    }
    
    /**
     * Prompts through every property name of map, after adding empty placeholders for names that
     * exist only in the custom template or the current instance. Each answer edits a copy of the
     * default property. Accepted edits are written into the existing custom property, or added to
     * the instance or custom template, and collected under "prop." plus the name. After "skip",
     * the remaining names are passed without prompting and without changes. Returns null when
     * nothing was changed.
     */
    private PropertiesMap editProperties(PropertiesMap map, String managerName, int managerType) throws IOException {
        int editStatus = CONTINUE_EDITING;
        PropertiesMap result = new PropertiesMap();
        
        Property property = null;
        Property prpDefault = null;
        Property prpCustom = null;
        
        InstanceData instance = getCurrentInstance(); 
        
        // At instance level the non-custom value comes from the template chain, so it is labelled
        // as inherited.
        String strDefaultValue = "Default value:";
        
        if(instance != null){
        	strDefaultValue = "Inherited value:";
        }

        // The custom template is merged first and the current instance second, so names defined at
        // either level are offered.
        addCustomProps(managerName, map, tmpCustom, managerType);
        addCustomProps(managerName, map, getCurrentInstance(), managerType);
               
        TreeMap<String, Property> prop = map.getProperties();
        Iterator<String> keys = prop.keySet().iterator();

        while (keys.hasNext()) {
            String propName = keys.next();

            // Two lookups of the same name with different level selectors: the first gives the
            // value shown as default or inherited, the second the existing custom entry, if any.
            prpDefault = ComponentsLib.getProperty(prop, tmpCustom, instance, managerName, propName, managerType, 0);
            prpCustom = ComponentsLib.getProperty(prop, tmpCustom, instance, managerName, propName, managerType, 2);
            
            if (editStatus != STOP_EDITING) {
                System.out.println();
                System.out.println("Property name: " + propName);

                System.out.println(strDefaultValue + prpDefault.getValue());
                                
                if(prpCustom!=null && prpCustom.getValue()!=null) {
                	String customValue = prpCustom.getValue();
                	
                    String calculatedValue = prpCustom.getCalcValue();
                
                    System.out.println("Custom value: " + customValue);  
                    
                    // The calculated value is shown only when it exists and differs from the raw
                    // custom text.
                    if(calculatedValue!=null&& !customValue.equals(calculatedValue)) {
                        System.out.println("Calculated value: " + calculatedValue);
                    }
                }else{
                    System.out.println("No Custom value");
                }
                
                String userChoise = mainMenu.getUserResponce("Your choise ((E)dit custom | reset to (D)efault | (N)ext | (S)kip all):");
                
                // Copying type, flags, range, descriptions and the expert flag means a newly added
                // custom property carries the same metadata as its default.
                property = new Property();
                
                property.setValue(prpDefault.getValue());
                property.setType(prpDefault.getType());
                property.setFlags(prpDefault.getFlags());
                property.setRange(prpDefault.getRange());
                property.setShortDescription( prpDefault.getShortDescription() );
                property.setLongDescription( prpDefault.getLongDescription() );
                property.setExpert(prpDefault.isExpert());
                
                editStatus = editCustomProperty(userChoise, property, propName);                                
            }

            // add selected changes into property parent properties
            if (editStatus == FOR_EDIT) {                
                // An existing custom entry gets just the new value; otherwise the whole copy is
                // added at the current level.
                if(prpCustom != null){
                    prpCustom.setValue(property.getValue());
                	
                }else{
                    if(instance != null){
                        addProperty(property, instance, managerName, propName, managerType);
                    }else{
                        addProperty(property, tmpCustom, managerName, propName, managerType);
                    }                	
                }
                
                result.addProperty("prop."+propName, property);                    
            }
        }

        if (result.getProperties().size() > 0) {
            String path = "";
            
            // Manager, service and application maps carry their own path, so its part from the
            // first "/" is appended: a map path "a/b/c" adds "/b/c" to the current custom path.
            // Shared memory and VM environment use the custom path alone.
            if(managerType < SHARED_MEMORY ){
            	path = map.getPath();
            	path = path.substring(path.indexOf("/"));
            }
            
            result.setPath(getCurrentCustom().getPath()+path);

            return result;
        } else {
            return null;
        }
    }
    
    /**
     * Reads the instance from a menu name such as "Instance - J01 (x)": the text after the prefix
     * is "J01 (x)", the part before '(' is "J01 ", and trimming gives "J01". It expects a '('
     * after the name. Any other name means template level and leaves the field null.
     */
    private void getCurrentInstanceName(ConsoleMenuItem menu){
    	currentInstanceName = null;
    	String menuName = menu.getName();
    	
    	if(menuName.startsWith("Instance - ")){
    		currentInstanceName = menuName.substring("Instance - ".length());
    		currentInstanceName = currentInstanceName.substring(0, currentInstanceName.indexOf('('));
    		currentInstanceName = currentInstanceName.trim(); 
    	}    	    	
    }
    
    /**
     * The menu two levels above the current item names the instance. All vendors of the default
     * template are offered, and null is returned when the user cancels.
     */
    private ApplicationVendor getVendor(ConsoleMenuEvent event) throws IOException{
		ConsoleMenuItem menu = event.getCurrentMenu().getParent().getParent();		
		getCurrentInstanceName(menu);
		
		TreeMap<String, ApplicationVendor> vendors = tmpDefault.getAppVendors();		
		TreeMap<String, Boolean> map = new TreeMap<String, Boolean>();
		
		Iterator<String> applicationNames = vendors.keySet().iterator();
		
		while(applicationNames.hasNext()){
			map.put(applicationNames.next(), Boolean.valueOf(true));
		}
		
		int position = mainMenu.getSimpleChoise("Choose vendor:", map);
        
        if (position == -1) {
            return null;
        }
        
        return vendors.get(ComponentsLib.getMapKey(map, position));
    }
    
    /**
     * Adds an empty Property for each name present in the given level's container but absent from
     * properties, so those names show up and can be edited. Existing entries are untouched, and a
     * null template or container adds nothing. The map passed in is changed in place; callers pass
     * maps taken from the default template, so the placeholders stay there.
     */
    private void addCustomProps(String name, PropertiesMap properties, TemplateData tmp, int type){
    	if(tmp == null){
    		return;
    	}
    	    	
    	ManagerData mData = null;	
    	
    	switch(type){		
    		case MANAGER:
    			mData = tmp.getManager(name);
    			break;
    		
    		case SERVICE:
				mData = tmp.getService(name);
				break;
				
    		case APPLICATION:
    			TreeMap<String, ApplicationVendor> vendors = tmp.getAppVendors();
    			
    			Iterator<String> appVendorsNames = vendors.keySet().iterator();
    			
    			while(appVendorsNames.hasNext()){
    				String appVendorName = appVendorsNames.next();
    				
    				ApplicationVendor vendor = vendors.get(appVendorName);    			
    				mData = vendor.getApplication(name);
    				
    				// This break leaves the vendor loop only, keeping the first match; the break
    				// after the loop ends the switch.
    				if(mData != null){
    					break;
    				}
    			}

    			break;    		
		}
    	
    	if(mData == null){
    		return;
    	}
    	    	    	
    	PropertiesMap props = mData.getProperties();
    	
    	if(props == null){
    		return;
    	}
    	
    	TreeMap<String, Property> prop = props.getProperties();
    	
    	Iterator<String> propNames = prop.keySet().iterator();
    	
    	while(propNames.hasNext()){
    		String propName = propNames.next();
    		
    		if(properties.getProperty(propName) == null){
    			Property empty = new Property();
    			properties.addProperty(propName, empty);
    		}
    	}
    }
    
    /**
     * An item name starting with "Edit" switches to edit mode, where components without properties
     * are marked false in the choice map. Components always come from the default template.
     * Returns null when the user cancels either the vendor or the component choice.
     */
    private ManagerData getManager(ConsoleMenuEvent event, int type) throws IOException{
		boolean editMode = event.getCurrentMenu().getName().startsWith("Edit");
		ConsoleMenuItem menu = event.getCurrentMenu().getParent().getParent();		
		getCurrentInstanceName(menu);
		
		String choose = "Choose ";
		TreeMap managers = null;
		
		switch(type){
			case MANAGER : 
					choose += "manager";
					managers = tmpDefault.getManagers();
				break;
			
			case SERVICE : 
					choose += "service";
					managers = tmpDefault.getServices();
				break;
				
			case APPLICATION :
					choose += "application";
					ApplicationVendor vendor = getVendor(event);
					
					if(vendor == null){
						return null;				
					}
					
					managers = vendor.getApplications();
				break;
		}
		
		TreeMap<String, Boolean> map = new TreeMap<String, Boolean>();
		
		Iterator<String> managerNames = managers.keySet().iterator();
		
		while(managerNames.hasNext()){
			String managerName = managerNames.next();
			
			Boolean b = Boolean.valueOf(true);
			
			if(editMode){
				b = (((ManagerData)managers.get(managerName)).getProperties().getSize() > 0);				
			}
			
			map.put(managerName, b);
		}
		
		if(editMode){
			choose += " (only items which have properties):";
		}else{
			choose += ":";
		}
		
		int position = mainMenu.getSimpleChoise(choose, map);
        
        if (position == -1) {
            return null;
        }
        
        return (ManagerData)managers.get(ComponentsLib.getMapKey(map, position));
    }   
    
    /**
     * Adds the custom-level placeholder names to the component's map before printing, so
     * properties set only at template or instance level are listed too.
     */
    private void printManagerInfo(ConsoleMenuEvent event, int type) throws IOException{
		ManagerData manager = getManager(event, type);
		
		if(manager == null){
			return;
		}
		
		String managerName = manager.getName();
		PropertiesMap properties = manager.getProperties();
		
		addCustomProps(managerName, properties, tmpCustom, type);        	
    	addCustomProps(managerName, properties, getCurrentInstance(), type);
		
		System.out.println();
		System.out.println(managerName);
				
		ComponentsLib.printComponentInfo(systemOut, mainMenu, tmpDefault, tmpCustom, getCurrentInstance(), 
				properties, managerName, type);
	}
    
    /**
     * Shared memory and VM environment edit the default template maps with no component name, and
     * the event is read only in the default branch, so callers may pass null for those two types.
     * The changed properties become tasks marked as template-level when no instance is selected.
     */
    private void editManagerInfo(ConsoleMenuEvent event, int type) throws IOException{
    	PropertiesMap result = null;
    	
    	switch(type){
    		case SHARED_MEMORY : result = editProperties(tmpDefault.getSharedMemoryProperties(), null, type); 
    					break;
    		
    		case VM_ENVIRONMENT : result = editProperties(tmpDefault.getJVMEnvironment(), null, type); 
					break;		    			
    			
    		default: 
		    	ManagerData manager = getManager(event, type);
				
				if(manager == null){
					return;
				}
				
				result = editProperties(manager.getProperties(), manager.getName(), type);	
    			
    	}
    	
    	if(result != null){	    	   
		    TreeSet<String> forDelete = ComponentsLib.createSetForDelete(result);
		    
		    ComponentsLib.tasksProperties(tasksManager, result, forDelete, type, currentInstanceName == null);		   
    	}
    }
    
    /**
     * Prompts for name, value and description and stores the new property at the current level.
     * The result always holds exactly one entry, keyed "prop." plus the entered name.
     */
    public PropertiesMap addProperty(String managerName, int type) throws IOException{
		PropertiesMap result = new PropertiesMap();
		
		String propName = mainMenu.getUserResponce("Enter Parameter Name: ");
		String value = mainMenu.getUserResponce("Enter Value: ");
		String description = mainMenu.getUserResponce("Enter Description: ");
		
		Property property = new Property();
		property.setValue(value);
		property.setShortDescription(description);
		
		InstanceData instance = getCurrentInstance();
		
		if(instance != null){
			addProperty(property, instance, managerName, propName, type);
		}else{
			addProperty(property, tmpCustom, managerName, propName, type);
		}
		
		result.addProperty("prop."+propName, property);
		
		return result;    	
    }
    
    /**
     * Builds the task path the same way editProperties does, from the component map's path after
     * its first "/", prefixed with the current custom path.
     */
    public void addManagerParameters(ConsoleMenuEvent event, int type) throws IOException{
		ManagerData manager = getManager(event, type);
		
		if(manager == null){
			return;
		}
		
		PropertiesMap result = addProperty(manager.getName(), type);
		
		if(result !=null && result.getProperties().size() > 0){
			String path = manager.getProperties().getPath();
	    	path = path.substring(path.indexOf("/"));
	    	
	    	result.setPath(getCurrentCustom().getPath()+path);
	    	
	    	TreeSet<String> forDelete = ComponentsLib.createSetForDelete(result);
	    	
	    	ComponentsLib.tasksProperties(tasksManager, result, forDelete, type, currentInstanceName == null);
		}		
	}
    
    /**
     * Reads the instance from the grandparent menu item before printing, so the instance values
     * are shown when one is selected.
     */
    private void printServerNodesInfo(ConsoleMenuEvent event) throws IOException{
		ConsoleMenuItem menu = event.getCurrentMenu().getParent().getParent();		
		getCurrentInstanceName(menu);
				
		ComponentsLib.printServerNodesInfo(systemOut, tmpDefault, tmpCustom, getCurrentInstance(), util);
	}
    
    /**
     * Updates the in-memory count first so later printing reflects it, then queues the change. A
     * reset passes a null value with reset set to true.
     */
    private void changeServerNodes(String newValue, boolean reset){
    	getCurrentCustom().setServerNodes(newValue);
    	
        ChangeNumberOfNodesTask task = new ChangeNumberOfNodesTask();
        task.setPath(getCurrentCustom().getPath());
        task.setReset(reset);
        task.setTemplate(currentInstanceName == null);
        task.setValue(newValue);
        task.setDebugNodes(null);        
        task.setServerNodesChange(true);
        tasksManager.addTask(task);
    }
    
    /**
     * Only edit and default answers act; any other answer leaves nodes and queue unchanged.
     */
    private void editServerNodesInfo(ConsoleMenuEvent event) throws IOException{
		ConsoleMenuItem menu = event.getCurrentMenu().getParent().getParent();		
		getCurrentInstanceName(menu);
		
		printServerNodesInfo(event);        
        
        String userChoise = mainMenu.getUserResponce("Your choise ((E)dit custom | reset to (D)efault):"); 
        
        if(userChoise.equalsIgnoreCase("e") || userChoise.equalsIgnoreCase("edit")){
       		 String newValue = mainMenu.getUserResponce("  New value: ");
       		 changeServerNodes(newValue, false);
       	}
       	 
       	if(userChoise.equalsIgnoreCase("d") || userChoise.equalsIgnoreCase("default")){
       		System.out.println("Reset to default");
       		changeServerNodes(null, true);
       	}
	}
    
    private void printDebugNodesInfo(ConsoleMenuEvent event) throws IOException{
		ConsoleMenuItem menu = event.getCurrentMenu().getParent().getParent();		
		getCurrentInstanceName(menu);
				
		ComponentsLib.printDebugNodesInfo(systemOut, getCurrentInstance());
	}
    
    /**
     * Stores "1" or "0" both in memory and in the queued task. The node count value is null and
     * reset is false, so the task carries only the debug change.
     */
    private void setDebugNode(boolean enable){
    	ChangeNumberOfNodesTask task = new ChangeNumberOfNodesTask();
        task.setPath(getCurrentCustom().getPath());
        
        if(enable){
        	getCurrentCustom().setDebugNodes("1");
        	task.setDebugNodes("1");        	
        }else{
        	getCurrentCustom().setDebugNodes("0");
        	task.setDebugNodes("0");        	
        }
        task.setTemplate(currentInstanceName == null);
        task.setValue(null);
        task.setReset(false);         
        task.setDebugNodesChange(true);
        tasksManager.addTask(task);
    }
    
    /**
     * Only yes or no answers act; anything else changes nothing.
     */
    private void editDebugNodesInfo(ConsoleMenuEvent event) throws IOException{
		ConsoleMenuItem menu = event.getCurrentMenu().getParent().getParent();		
		getCurrentInstanceName(menu);
		
		printDebugNodesInfo(event);        
        
        String userChoise = mainMenu.getUserResponce("Enable Debug Node((Y)es | (N)o):"); 
       
        if(userChoise.equalsIgnoreCase("y") || userChoise.equalsIgnoreCase("yes")){
       		 setDebugNode(true);
       	}
	       	 
       	if(userChoise.equalsIgnoreCase("n") || userChoise.equalsIgnoreCase("no")){
       		setDebugNode(false);
       	} 
	}
    
    public void printSharedMemoryInfo(ConsoleMenuEvent event) throws IOException{
		ConsoleMenuItem menu = event.getCurrentMenu().getParent().getParent();		
		getCurrentInstanceName(menu);		
		
		ComponentsLib.printComponentInfo(systemOut, mainMenu, tmpDefault, tmpCustom, getCurrentInstance(),
				tmpDefault.getSharedMemoryProperties(), null, SHARED_MEMORY);
	}
    
    /**
     * Sets the instance first because editManagerInfo works on the current level; the null event
     * is allowed for this type.
     */
    private void editSharedMemoryInfo(ConsoleMenuEvent event) throws IOException{
		ConsoleMenuItem menu = event.getCurrentMenu().getParent().getParent();		
		getCurrentInstanceName(menu);		
		
		editManagerInfo(null, SHARED_MEMORY);
	}
    
    public void printVMEnvironmentInfo(ConsoleMenuEvent event) throws IOException{
		ConsoleMenuItem menu = event.getCurrentMenu().getParent().getParent();		
		getCurrentInstanceName(menu);		
		
		ComponentsLib.printComponentInfo(systemOut, mainMenu, tmpDefault, tmpCustom, getCurrentInstance(),
				tmpDefault.getJVMEnvironment(), null, VM_ENVIRONMENT);
	}
    
    private void editVMEnvironmentInfo(ConsoleMenuEvent event) throws IOException{
		ConsoleMenuItem menu = event.getCurrentMenu().getParent().getParent();		
		getCurrentInstanceName(menu);		
		
		editManagerInfo(null, VM_ENVIRONMENT);	
	}
    
    // 0 - memory, 1 - system, 2 - additional parameters
    private int typeOfVMParameter(ConsoleMenuEvent event){
    	String name = event.getCurrentMenu().getName();
    	
    	if(name.contains("Memory")){
    		return 0;
    	}
    	
    	if(name.contains("System")){
    		return 1;
    	}
    	
    	if(name.contains("Additional")){
    		return 2;
    	}
    	
    	return  -1;
    }
    
    /**
     * Order matters: the parameter kind and the instance must be known before the path, vendor and
     * platform are chosen.
     */
    public boolean vmDataInit(ConsoleMenuEvent event) throws IOException{
    	vmParameter = typeOfVMParameter(event);
    	
    	ConsoleMenuItem menu = event.getCurrentMenu().getParent().getParent();		
		getCurrentInstanceName(menu);
		
    	return vmDataInit();    	
    }
    
    /**
     * Returns false when no vendor or platform was chosen, so callers stop without printing or
     * queueing.
     */
    public boolean vmDataInit() throws IOException{
    	vmInitPath();
		
		if(vmInitVendorAndPlatform()){
			return vmInitResult();
		}
		
		return false;
    }
    
    /**
     * The path is chosen from the current instance, so currentInstanceName must already be set.
     */
    public void vmInitPath(){
	    vmInstance = getCurrentInstance();
		
		if(vmInstance == null){
			vmPath = tmpCustom.getPath();
		}else{
			vmPath = vmInstance.getPath();
		}
    }
    
    /**
     * With defaults enabled, vendor and platform come from the instance, or are "GLOBAL" at
     * template level. Otherwise the user picks both from the default template's lists, and
     * cancelling either returns false.
     */
    public boolean vmInitVendorAndPlatform() throws IOException {
	    if(VMParameters.useVendorByDefault()){  			
			if(vmInstance != null){
				vmVendor = VMParameters.getVendorByDefault(vmInstance);
				vmPlatform = VMParameters.getPlatformByDefault(vmInstance);
			}else{
				vmVendor = "GLOBAL";
				vmPlatform = "GLOBAL";
			}
		}else{
			vmVendor = VMParameters.getVendorFromList(tmpDefault);
			
			if(vmVendor == null){
				return false;				
			}
			
			vmPlatform = VMParameters.getPlatformFromList(tmpDefault, vmVendor);
			
			if(vmPlatform == null){
				return false;				
			}
		}
		
	    return true;
    }
    
    /**
     * Errors go to System.out, while the explanation header goes to systemOut, the caller's stream
     * in getInfo.
     */
    public boolean vmInitResult(){
    	if(vmVendor == null){
    		System.out.println();
    		System.out.println("ERROR: Missing vendor parameter.");
    		System.out.println();
    		return false;
    	}
    	
    	if(vmPlatform == null){
    		System.out.println();
    		System.out.println("ERROR: Missing platform parameter.");
    		System.out.println();
    		return false;
    	}
    	
    	systemOut.println();
		systemOut.println("The VM parameters are displayed according to the 'vendor - platform'");
		systemOut.println("combination you have chosen.");
		systemOut.println("The 'Actual State' shows all merged parameters from combinations");
		systemOut.println("'vendor - platform', 'vendor - GLOBAL' and 'GLOBAL - GLOBAL'");
		systemOut.println("in this set of priority.");
		systemOut.println("(More information: Config Tool documentation)");
		systemOut.println();
		systemOut.println("Vendor: " + vmVendor);
		systemOut.println("Platform: "+ vmPlatform);
		systemOut.println();
    	
    	return true;
    }
    
    /**
     * Pauses the menu after printing; returns without printing if setup was cancelled.
     */
    public void printVMParameters(ConsoleMenuEvent event) throws IOException{
		if(!vmDataInit(event)){
			return;
		}
		
		printVMParameters();
		
		mainMenu.pause();
	}
    
    /**
     * At template level it prints the default and custom sets. At instance level it prints the
     * inherited and instance sets, then an actual state. vmMerge collapses each level's vendor and
     * platform combinations, mergeMaps joins custom with default and then the instance with that
     * result, and actualState computes the final view from the merged properties.
     */
    public void printVMParameters(){
    	if(vmInstance == null){
			TreeMap<String, JavaParameter> mapDefault = VMParameters.vmProperties(tmpDefault, vmVendor, vmPlatform, vmParameter);	
			String[] defaultValues = VMParameters.vmParametersPrint(mapDefault, "  Default properties:");
			boolean resultDefault = ComponentsLib.printProperties(systemOut, defaultValues);
			
			TreeMap<String, JavaParameter> mapCustom = VMParameters.vmProperties(tmpCustom, vmVendor, vmPlatform, vmParameter);	
			String[] customValues = VMParameters.vmParametersPrint(mapCustom, "  Custom properties:");
			boolean resultCustom = ComponentsLib.printProperties(systemOut, customValues);
			
			ComponentsLib.printNoSettings(systemOut, resultDefault, resultCustom);			
		}else{
			TreeMap<String, JavaParameter> mapInhereted = VMParameters.vmInhereted(tmpDefault, tmpCustom, vmVendor, vmPlatform, vmParameter);
			String[] defaultValues = VMParameters.vmParametersPrint(mapInhereted, "  Inherited properties:");			
			boolean resultDefault = ComponentsLib.printProperties(systemOut, defaultValues);
			
			TreeMap<String, JavaParameter> mapInstance = VMParameters.vmProperties(vmInstance, vmVendor, vmPlatform, vmParameter);	
			String[] customValues = VMParameters.vmParametersPrint(mapInstance, "  Custom properties:");
			boolean resultCustom = ComponentsLib.printProperties(systemOut, customValues);
			
			ComponentsLib.printNoSettings(systemOut, resultDefault, resultCustom);
			
			TreeMap<String, JavaParameter> mapMergeDefault = VMParameters.vmMerge(tmpDefault, vmVendor, vmPlatform, vmParameter);
			TreeMap<String, JavaParameter> mapMergeCustom = VMParameters.vmMerge(tmpCustom, vmVendor, vmPlatform, vmParameter);
			TreeMap<String, JavaParameter> mapMergeInstance = VMParameters.vmMerge(vmInstance, vmVendor, vmPlatform, vmParameter);
			TreeMap<String, JavaParameter> mapMergeInhereted = VMParameters.mergeMaps(mapMergeCustom, mapMergeDefault);
			TreeMap<String, JavaParameter> mapMergeState = VMParameters.mergeMaps(mapMergeInstance, mapMergeInhereted);
			Properties actualProperties = VMParameters.vmActualProperties(mapMergeState, true);
			TreeMap<String, JavaParameter> mapActualState = VMParameters.actualState(getCurrentInstance(), 
					actualProperties, mapMergeState, vmParameter);
			
			String[] actualState = VMParameters.vmParametersPrint(mapActualState, "  Properties - Actual state:");			
			boolean resultCalculated = ComponentsLib.printProperties(systemOut, actualState);
			
			if(!resultCalculated){
				ComponentsLib.printNoSettings(systemOut, "  Can not calculate the Actual State");
			}
		}
    }
    
    /**
     * Needs vmDataInit to have set path, vendor, platform, kind and instance. The task is marked
     * template-level exactly when no instance is selected.
     */
    public void vmParametersTask(TreeMap<String, JavaParameter> result, TreeSet<String> forDelete){
    	ChangeVMParametersTask task = new ChangeVMParametersTask();
		     
		task.setForDelete(forDelete);
		task.setOs(vmPlatform);
		task.setParams(result);
		task.setPath(vmPath);
		
		if(vmInstance == null){
			task.setTemplate(true);
		}else{
			task.setTemplate(false);
		}
		
		task.setType(vmParameter);
		task.setVendor(vmVendor);
		
		tasksManager.addVMParametersTask(task);
    }
    
    /**
     * At template level the custom set is edited against the defaults; at instance level the
     * instance set is edited against the inherited values. Keys whose edited value is null are
     * collected for deletion. For example, {Xmx: "512m", Xms: null} gives forDelete {Xms}.
     * removeNull is then called repeatedly until it returns false, before the task is queued. A
     * null result means nothing was edited.
     */
    public void editVMParameters(ConsoleMenuEvent event) throws IOException{
    	if(!vmDataInit(event)){
			return;
		}
    	
    	TreeMap<String, JavaParameter> result = null;
    	TreeMap<String, JavaParameter> prmDefault = VMParameters.vmProperties(tmpDefault, vmVendor, vmPlatform, vmParameter);
		TreeMap<String, JavaParameter> prmCustom = VMParameters.vmProperties(tmpCustom, vmVendor, vmPlatform, vmParameter);
		TreeMap<String, JavaParameter> prmInhereted = VMParameters.vmInhereted(tmpDefault, tmpCustom, vmVendor, vmPlatform, vmParameter);
		
		if(vmInstance == null){
			result = VMParameters.editJavaParameters(prmDefault, prmCustom, false);			
		}else{			
			TreeMap<String, JavaParameter> prmInstance = VMParameters.vmProperties(vmInstance, vmVendor, vmPlatform, vmParameter);
			
			result = VMParameters.editJavaParameters(prmInhereted, prmInstance, true);
		}
		
		if(result == null){
			return;
		}
		
		TreeSet<String> forDelete = new TreeSet<String>();
		Iterator<String> keys = result.keySet().iterator();
		
		while(keys.hasNext()){				
			String key = keys.next();
			
			if(result.get(key).getValue() == null){
				forDelete.add(key);
				if(!keys.hasNext()){
					break;
				}
			}
		}
		
		while(ComponentsLib.removeNull(result));
		
		vmParametersTask(result, forDelete);		
    }
    
    /**
     * Adds to the instance set, or to the custom set at template level. Nothing is marked for
     * deletion, and no task is queued when the helper returns null.
     */
    public void addVMParameters(ConsoleMenuEvent event) throws IOException{
    	if(!vmDataInit(event)){
			return;
		}
    	
    	TreeMap<String, JavaParameter> result = null;
    	
		if(vmInstance == null){			
			TreeMap<String, JavaParameter> prmCustom = VMParameters.vmProperties(tmpCustom, vmVendor, vmPlatform, vmParameter);
			result = VMParameters.addJavaParameters(prmCustom, vmPath);		
		}else{						
			TreeMap<String, JavaParameter> prmInstance = VMParameters.vmProperties(vmInstance, vmVendor, vmPlatform, vmParameter);
			result = VMParameters.addJavaParameters(prmInstance, vmPath);
		}
		
		if(result != null){			
			vmParametersTask(result, new TreeSet<String>());			
		}
    }

	/**
	 * The logger reaches this only while apply has set this object as listener, which is when logs
	 * exists.
	 */
	public void logPerformed(String message) {
		logs.add(message);		
	}
	
	/**
	 * Maps menu commands to actions. Commands 24 to 26, 27 to 29 and 30 to 31 share one method per
	 * group, because vmDataInit picks the memory, system or additional set from the menu name.
	 * Unlisted commands do nothing, and I/O failures are printed instead of propagating.
	 */
	public void actionPerformed(ConsoleMenuEvent event) {
		try{
			// action commands of the console menu items
			switch (event.getActionCommand()) {				
				case -3: exit();
										break;
				case 1: safeMode();
										break;
				case 2 : apply();
										break;
				case 3 : export();
										break;
				case 8 : printManagerInfo(event, APPLICATION);
										break;
				case 9 : printManagerInfo(event, MANAGER);
										break;
				case 10 : printManagerInfo(event, SERVICE);
										break;
				case 11 : editManagerInfo(event, APPLICATION);
										break;
				case 12 : editManagerInfo(event, MANAGER);
										break;
				case 13 : editManagerInfo(event, SERVICE);
										break;
				case 17 : printServerNodesInfo(event);
										break;
				case 18 : printVMEnvironmentInfo(event);
										break;
				case 19 : printSharedMemoryInfo(event);
										break;
				case 20 : editServerNodesInfo(event);
										break;
				case 21 : editVMEnvironmentInfo(event);
										break;
				case 22 : editSharedMemoryInfo(event);
										break;
				case 24 : printVMParameters(event);
										break;
				case 25 : printVMParameters(event);
										break;
				case 26 : printVMParameters(event);
										break;	
				case 27 : editVMParameters(event);
										break;
				case 28 : editVMParameters(event);
										break;
				case 29 : editVMParameters(event);
										break;
				case 30 : addVMParameters(event);
										break;
				case 31 : addVMParameters(event);
										break;
												
				case 33: 
													printDebugNodesInfo(event);
													break;
				case 34: editDebugNodesInfo(event);
										break;
				case 36 : addManagerParameters(event, MANAGER);
										break;
				case 37 : addManagerParameters(event, SERVICE);
										break;
				case 38 : addManagerParameters(event, APPLICATION);
										break;																			
			}
		}catch(IOException e){
			System.out.println("I/O Error occured:");
            e.printStackTrace();
		}
	}

	/**
	 * Visibility is checked per menu command; only apply and export depend on state.
	 */
	public boolean checkVisible(ConsoleMenuEvent event) {
		// apply and export are shown only when there are pending tasks
		switch(event.getActionCommand()){
			case 2:
			case 3:
				return tasksManager.getTasks().size() > 0;
		}
		
		return true;
	}
	
    /**
     * Connects using config.properties, loads templates and instances, then starts the menu.
     * Loading must come before showMenu, which passes tmpDefault and instances to the menu
     * builder.
     */
    public static void  main(String[] args) {
        ConsoleConfigTool consoleTool = new ConsoleConfigTool();        
        consoleTool.loadTemplatesAndInstances();
        consoleTool.showMenu();
    }

}
