package com.sap.engine.services.appclient.exceptions;

/**
 * The <code>ExceptionConstants</code> holds the keys of the localized
 * messages of the application client service.
 *
 */
public interface ExceptionConstants {
	//fatal

  /** Unable to Find File in Archive */
  public static final String Unable_to_find_file_in_archive = "appclient_0101";

  /** Unable to Open Application Archive File {0} */
  public static final String Unable_to_open_archive_file = "appclient_0102";

  /** Error Closing Archive File {0} */
  public static final String Error_closing_archive_file = "appclient_0106";

  /** Incorrect XML File {0} */
  public static final String Incorrect_XML_file = "appclient_0114";

  /** Stub Serialization Problem {0} */
  public static final String STUB_SERIALIZATION_PROBLEM = "appclient_0117";

  /** Stub Deserialization Problem {0} */
  public static final String STUB_DESERIALIZATION_PROBLEM = "appclient_0118";

  /** Error Using Process Exit Code to Determine the Application/Component Result - Assuming Failure */
  public static final String ERROR_GETTING_PROCESS_EXIT_CODE = "appclient_0119";

  /** Error Processing Output from the Application - The Application Exit Code Will Be Returned */
  public static final String ERROR_PROCESSING_OUTPUT_FROM_APPLICATION = "appclient_0120";
  
  /**
   * Cannot Load Resource
   */
  public static final String Cannot_Load_Resource = "appclient_0121";
  
  /**
   * Cannot save runtime model
   */
  public static final String Error_saving_runtime_model = "appclient_0122";
  
  /**
   * Cannot load web service
   */
  public static final String Could_not_load_web_service = "appclient_0123";

  
	//deployment
	/** Can not Parse Standard Deployment Descriptor */
	public	static final	String	Cannot_Parse_Std_Descr = "appclient_0201";


	//deployment
	/** Property {0} Does Not Exist */
	public	static final	String	Property_classpathToken_x_Does_Not_Exist = "appclient_0205";
  /**
   * Property {0} Does Not Exist classpathToken properties specified in the
   * deployment descriptor because classpathToken properties file is not found
   */
  public	static final	String	Property_classpathToken_x_Does_Not_Exist_Additional_Props_File = "appclient_0206";
	/** Could Not Parse Number of classpathToken Entries */
	public	static final	String	Could_Not_Parse_Number_of_classpathToken_Entries = "appclient_0207";

	/** Can not Parse Alternative Deployment Descriptor */
	public	static final	String	Cannot_Parse_Alt_Descr = "appclient_0208";

	/** Can not Parse Additional Deployment Descriptor */
	public	static final	String	Cannot_Parse_Add_Descr = "appclient_0209";
                           
  
  //initialisation  / stopping


  /** Initialisation Error {0} */
  public static final String Initialization_error = "appclient_0300";
  
  /** Some EJB references could not be resolved!.  */
  public static final String Some_EJB_References_Could_Not_Be_Resolved = "appclient_0302";
          
  
  
  //start - stop of application clients
  
  
	/** Error while Running Application Client... */
	public	static final	String	Error_while_running = "appclient_0400";

	/** Error getting workdir */
	public	static final	String	Error_getting_work_dir = "appclient_0401";

	/** Client(s) ( {0} ) Not Found! */
	public	static final	String	No_Clients_Error = "appclient_0402";

	/** No Such Client {0} */
	public	static final	String	No_Such_Client_Error = "appclient_0403";

	/**
	 * Each value is a key that the exception classes pass with the service's resource accessor to
	 * LocalizableTextFormatter. The message text lives under the same key, so a value must match
	 * an existing resource entry and must be unique; two constants sharing one value would show
	 * the same text. Keys are grouped by area through their hundreds digit. Some callers use the
	 * literal key rather than the constant, for example "appclient_0118" in the handle delegate,
	 * so changing a value here does not change those uses.
	 */
	public	static final	String	No_Such_Application_Started = "appclient_0404";
	/**
	 * Key used when the working directory cannot be created; the value must stay unique within
	 * this interface.
	 */
	public	static final	String	Could_Not_Create_Working_Dir = "appclient_0405";
	/**
	 * Key used when the policy file cannot be created; the value must stay unique within this
	 * interface.
	 */
	public	static final	String	Failed_Creation_of_Policy_File = "appclient_0406";
	/** Error starting deployed clients */
	public	static final	String	Error_Starting_Deployed_Application_Clients = "appclient_0407";
	
	  /**
	   * No Application client name is specified.
	   */
	  public	static final	String	No_appClient_name_specified = "appclient_0500";

	  /**
	   * Error while starting an application client.
	   */
	  public	static final	String	Error_while_starting_client = "appclient_0501";
	  /**
	   * Error while creating a named subconfiguration. 
	   */
	  public	static final	String	Error_creating_named_subconfiguration = "appclient_0502";

	  /**
	   * Internal error. Mapping of files to application archives is empty. 
	   * Please deploy the application again.
	   */
	  public	static final	String	Deployment_Error_File_Mapping_for_archive_is_empty = "appclient_0503";
	  
	  /**
	   * Error while updating the database.
	   */
	  public static final String Unable_to_update_database = "appclient_0504";
	  
	  /**
	   * Can not find J2EE module for archive.
	   */
	  public static final String Unable_to_find_J2EE_module_for_archive = "appclient_0505";
	  
	  /**
	   * Unspecified main class error.
	   */
	  public static final String Unspecified_main_class_error = "appclient_0506";
	  
	  /**
	   * Missing main class error.
	   */
	  public static final String Missing_main_class_error = "appclient_0507";
	  
	  /**
	   * Error while getting subconfiguration.
	   */
	  public static final String Error_getting_subconfiguration = "appclient_0508";
	  
	  /**
	   * Error getting initial context.
	   */
	  public static final String Error_getting_Initial_Context = "appclient_0509";
	  
	  /**
	   * Error creating environment entries into naming.
	   */
	  public static final String Error_creating_application_environment_into_naming = "appclient_0510";
	  
	  /**
	   * Error creating application environment context.
	   */
	  public static final String Error_creating_application_environment_context = "appclient_0511";
	  
	  /**
	   * Error binding of object.
	   */
	  public static final String Error_binding_of_object_object = "appclient_0512";
	  
	  /**
	   * Error creating destination file. 
	   */
	  public static final String Error_creating_destination_file = "appclient_0513";
	  
	  /**
	   * Error unbinding client context.
	   */
	  public static final String Error_unbinding_client_context = "appclient_0514";
	  
	  /**
	   * Unsupported file type.
	   */
	  public static final String Unsupported_file_type = "appclient_0515";
	  
	  /**
	   * Requested operation is not supported.
	   */
	  public static final String Unsupported_operation = "appclient_0516";
	  
	  /**
	   * Error reading from a subconfiguration. 
	   */
	  public static final String Error_reading_from_subconfiguration = "appclient_0517";
	  
	  /**
	   * Can not unbind objects from the context.
	   */
	  public static final String Can_not_Unbind_All_Objects_from_the_Context = "appclient_0519";
	  
	  /**
	   * More or less files found for alternative descriptor. 
	   */
	  public static final String More_Or_Less_Files_Found_For_Alt_Descr = "appclient_0520";
	  
	  /**
	   * Error during converting and merging of files.
	   */
	  public static final String Error_During_Convert = "appclient_0522";
	  
	  /**
	   * Error while obtaining configuration handler. 
	   */
	  public static final String Error_Getting_Configuration_Handler = "appclient_0523";
	  
	  /**
	   * Error while getting saved runtime model.
	   */
	  public static final String Error_getting_saved_runtime_model = "appclient_0524";
	  
	  /**
	   * Error while closing a configuration.
	   */
	  public static final String Error_closing_configuration = "appclient_0525";
	  
	  /**
	   * Error while reading the manifest file from archive.
	   */
	  public static final String Error_reading_manifest = "appclient_0526";
	  
	  /**
	   * Runtime model for archive is missing.  
	   */
	  public static final String Runtime_model_is_missing = "appclient_0527";
	  
	  /**
	   * Message-destination-link "link" refers to MessageDestination "destination", but no message-destination with the name "destination" exist in the application.
	   */
	  public static final String Could_not_find_message_destination_for_link = "appclient_0528";
	  
	  /**
	   * Failed to resolve relative jar path.
	   */
	  public static final String Problem_while_resolving_a_relative_jar = "appclient_0529";
	  
	  /**
	   * Ejb-cache for jar is missing.
	   */
	  public static final String Missing_ejb_cache_for_jar = "appclient_0530";
	  
	  /**
	   * EJB model for jar is missing.
	   */
	  public static final String EJB_model_for_jar_is_missing = "appclient_0531";
	  
	  /**
	   * Logical message destination not found in jar.
	   */
	  public static final String Logical_message_destination_not_found_in_jar = "appclient_0532";
	  
	  /**
	   * Logical message destination not found in all jars.
	   */
	  public static final String Logical_message_destination_not_found_in_all_jars = "appclient_0533";
	  
    /** Application Has Been Successfully Deployed */
    public static final String Application_Has_Been_Successfully_Deployed = "appclient_0601";
}
