/*
 * Starts a Java EE application client from the command line. It reads the application name, an
 * optional client name and JNDI settings from system properties and arguments, builds a naming
 * environment and looks up the appclient runtime to get the descriptor data of the client. main
 * drives the steps in order: parseParameters, building the environment, static setup of
 * javaURLContextFactory, runtime lookup, choosing a client, then processAppClient.
 * processAppClient injects into the main class and calls its main method, behind a remote login
 * when the descriptor names a callback handler. Parsed values live in the instance fields of one
 * Launcher, and for each JNDI value a system property wins over an argument.
 */
package com.sap.engine.services.appclient.client;

import com.sap.engine.interfaces.cross.CrossObjectBroker;
import com.sap.engine.interfaces.cross.Destination;
import com.sap.engine.interfaces.cross.RemoteBroker;
import com.sap.engine.lib.descriptors5.appclient.ApplicationClientType;
import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.services.appclient.AppclientRuntimeInterface;
import com.sap.engine.services.appclient.TinyClientData;
import com.sap.engine.services.appclient.client.naming.java.javaURLContextFactory;
import com.sap.engine.services.security.remote.login.RemoteLoginContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;

/**
 * This is only bootstrap class.
 */
public class Launcher
{

    /**
     * Name looked up in the initial context to reach the appclient runtime interface.
     */
    private static final String APPCLIENT_RUNTIME_INTERFACE = "appclient";
    /**
     * System property that overrides the realm used for the remote login in executeSecure.
     */
    private static final String SECURITY_AUTHEN_REALM = "appclient.security.auth.realmname";
    /**
     * Option tokens. -name and -clientname take their value from the next argument, while -H, -F,
     * -U and -P carry it in the same token, as in -Hmyhost.
     */
    private static final String NAME_ARG = "-name";
    private static final String CLIENT_NAME_ARG = "-clientname";
    private static final String USAGE_ARG = "-usage";
    private static final String HELP_ARG = "-help";
    private static final String PASSWORD_ARG = "-P";
    private static final String USERNAME_ARG = "-U";
    private static final String JNDI_FACTORY_ARG = "-F";
    private static final String PROVIDER_URL_ARG = "-H";

    /**
     * Shared by all Launcher code, including the static main, so it is static and is not tied to
     * one parsed instance.
     */
    public static final AppClientLogger LOGGER = AppClientLogger.getInstance();

    // the name of the application to be started
    private String appNameParam = null;

    // the name of the JNDI initial context factory
    private String initialContextFactoryParam = null;

    // the JNDI provider URL
    private String providerUrlParam = null;

    // the username used for JNDI purposes
    private String usernameParam = null;

    // the password used for JNDI purposes
    private String passwordParam = null;
    
    // Start the client with specified name
    private String appclientNameParam = null;

    // JNDI-related system properties
    private Map<String, String> systemProps = new HashMap<String, String>();

    // JNDI-related command line arguments
    private Map<String, String> cmdLineArgs = new HashMap<String, String>();

    /**
     * It runs the specified client.
     *
     * @param		args	String parameters
     */
	public static void main(String[] args)
	{
        // Only NamingException and RemoteException are caught and wrapped; an AppClientException
        // thrown inside passes straight out of main.
        try
        {
            // Holds the parsed values for the whole run; main reads them only through the getters.
            Launcher launcher = new Launcher();

            // Must run first, because every later step reads the values it stores, and it throws
            // when no -name argument is given.
            launcher.parseParameters(args);

            // makes the appclient java URL context factory the one in use
            System.setProperty("java.naming.factory.url.pkgs", "com.sap.engine.services.appclient.client.naming");

            Context tmpCtx = null;

            // Filled by exactly one of the two branches below, then handed both to
            // javaURLContextFactory and to the InitialContext that does the lookup.
            Hashtable<Object, Object> env = new Hashtable<Object, Object>();

            // default initial context
            if (launcher.getInitialContextFactoryParam() == null && launcher.getProviderUrlParam() == null
                && launcher.getUsernameParam() == null && launcher.getPasswordParam() == null)
            {
                // The default environment is used only when none of the four JNDI values came from
                // system properties or arguments. If any one of them is given, those given are put
                // into the environment below.
                LOGGER.log("Launcher.main(String[]): Creating naming environment with JNDI internal mechanism...", new Object[]{}, (byte) 0);
                // A no-argument InitialContext builds its environment from JNDI system properties
                // and resource files, so copying it keeps those settings without hardcoding any
                // keys.
                tmpCtx = new InitialContext();
                env.putAll(tmpCtx.getEnvironment());
                // Only the environment was needed, so this context is closed at once.
                tmpCtx.close();
            } else {

                LOGGER.log("Launcher.main(String[]): Creating naming environment with passed parameters...", new Object[]{}, (byte) 0);

                // a Hashtable takes no null value: a value not given stays out
                String[] keys = {Context.INITIAL_CONTEXT_FACTORY, Context.PROVIDER_URL, Context.SECURITY_PRINCIPAL, Context.SECURITY_CREDENTIALS};
                // Kept in the same order as keys, so index i pairs a key with its parsed value;
                // for example a run with only -Hmyhost puts just the provider URL key into env.
                String[] values = {launcher.getInitialContextFactoryParam(), launcher.getProviderUrlParam(), launcher.getUsernameParam(), launcher.getPasswordParam()};
                for (int i = 0; i < keys.length; i++) {
                    if (values[i] != null) {
                        env.put(keys[i], values[i]);
                    }
                }
            }

            // things should be set before creating new application context
            javaURLContextFactory.setNamingEnvironment(env);
            javaURLContextFactory.setApplicationName(launcher.getAppNameParam());

            // Created after the static setup above, so it resolves names with the environment and
            // application name already in place.
            tmpCtx = new InitialContext(env);

            // get runtime interface
            AppclientRuntimeInterface runtimeInterface = (AppclientRuntimeInterface) tmpCtx.lookup(
                APPCLIENT_RUNTIME_INTERFACE);

            // A null lookup result is treated as the container being stopped rather than as a
            // naming error.
            if (runtimeInterface == null)
            {
                throw new AppClientException("It seems that the Application client container is stopped. Please start it.");
            }

            // Closed once the runtime reference is held; the later runtime calls do not go through
            // this context.
            tmpCtx.close();

            // Ends up holding either the one client asked for by -clientname or every client of
            // the application.
            List<TinyClientData> clientDataList = new LinkedList<TinyClientData>();
            String appClientName = launcher.getAppclientNameParam();
            if(appClientName != null) {
                TinyClientData clData = runtimeInterface.getClientModelForSingleClient(launcher.getAppNameParam(), appClientName);
                clientDataList.add(clData);
            } else {
                List<TinyClientData> clDataList = runtimeInterface.getClientModel(launcher.getAppNameParam());
                clientDataList.addAll(clDataList);
            }
            
            // An empty list means the runtime knows no client for the application name, which is
            // reported in the else branch.
            if (clientDataList != null && clientDataList.size() > 0)
            {
            	// Without -clientname only the first client in list order runs, so with three
            	// clients the count 3 is logged and the other two are skipped.
            	if(appClientName == null && clientDataList.size() > 1) {
            		LOGGER.log("Launcher.main(String[]): There are more than one client jars [actually {0}], but there is no '{1}' parameter passed!", new Object[] {clientDataList.size(), CLIENT_NAME_ARG}, (byte) 3);
            	}
            	else if(appClientName != null) {
            			LOGGER.log("Launcher.main(String[]): Going to run appclient with name: {0}", new Object[] {appClientName}, (byte) 1);
            	}
            	
            	boolean isClientProcessed = false;
            	// Ends after the first client that passes the name check, so at most one client
            	// runs per launch.
            	for(TinyClientData clientData : clientDataList) {
	                String mainClassName = clientData.getMainClassName();
	                ApplicationClientType model = clientData.getStdDescr();
	                String clientName = clientData.getClientName();
	                
	                // Only reached with -clientname set, when the runtime returned a client whose
	                // name differs from the one asked for.
	                if(appClientName != null && !appClientName.equals(clientName)) {
	                	LOGGER.log("Launcher.main(String[]): Ignore client with name: {0} because it doesn't match the passed '{1}' parameter", new Object[] {clientName, CLIENT_NAME_ARG}, (byte) 1);
	                	continue;
	                }
	                
	                LOGGER.log("Launcher.main(String[]): Going to use client with name: " + clientName, new Object[] {}, (byte) 2);
	                LOGGER.log("Launcher.main(String[]): Main class name: " + mainClassName, new Object[] {}, (byte) 2);
	
	                // Set before processAppClient so that naming lookups made during injection and
	                // inside the main method of the client see this client's name.
	                javaURLContextFactory.setClientName(clientName);
	
	                // The whole args array, including the launcher's own options such as -name, is
	                // passed on to the client main method.
	                launcher.processAppClient(mainClassName, model, args);
	                
	                isClientProcessed = true;
	                break;
                }
            	
            	// Can only stay false when -clientname was given and no returned client carried
            	// that name.
            	if(!isClientProcessed) {
            		throw new AppClientException("There is no application client with name '" + appClientName + "' in the application");
            	}
            }
            else
            {
                throw new AppClientException("Could not get runtime model for application with name: " +
                    launcher.getAppNameParam());
            }
        } catch (NamingException nx)
        {
            // Covers the creation of the temporary context, the lookup and closing the contexts.
            throw new AppClientException("Could not create InitialContext: " + nx.getMessage(), nx);
        } catch (RemoteException rx)
        {
            throw new AppClientException("Could not get runtime interface: " + rx.getMessage(), rx);
        }
	}

	/**
	 * Runs the client main method directly with no login; chosen when the descriptor declares no
	 * callback handler.
	 */
	private void executeNonSecure(Class mainClass, String[] args)
    {
        try {
        	// if there is no callback handler in the descriptor
            
        	// getting the main method
            Method mainMethod = mainClass.getDeclaredMethod("main", new Class[]{String[].class});
            
            // executing the main method
            LOGGER.log("Launcher.execute(Class, String[], Class): There is no security callback handler. Calling main method...", new Object[]{}, (byte) 1);
            // main is static, so the receiver passed to invoke is ignored and mainClass only fills
            // that slot.
            mainMethod.invoke(mainClass, new Object[]{args});
        } catch (NoSuchMethodException nsmx)
        {
            throw new AppClientException("Could not invoke main method: " + nsmx.getMessage(), nsmx);
        } catch (IllegalArgumentException iax)
        {
            throw new AppClientException("Could not invoke main method: " + iax.getMessage(), iax);
        } catch (IllegalAccessException iax)
        {
            throw new AppClientException("Could not invoke main method: " + iax.getMessage(), iax);
        } catch (InvocationTargetException itx)
        {
            throw new AppClientException("Could not invoke main method: " + itx.getMessage(), itx);
        }
    }

    /**
     * Logs in through a remote login context built from the declared callback handler, runs the
     * client main method, then logs out.
     */
    private void executeSecure(Class mainClass, String[] args, Class callbackHandlerClass)
    {
        try {
            // there is callback handler in the descriptor

            // getting the main method
            Method mainMethod = mainClass.getDeclaredMethod("main", new Class[]{String[].class});

            // getting security realm to be used
            String realm = "";
            // The system property wins whenever it is set, even to an empty string.
            if(System.getProperty(SECURITY_AUTHEN_REALM) != null)
            {
                realm = System.getProperty(SECURITY_AUTHEN_REALM);
                LOGGER.log("Launcher.execute(Class, String[], Class):Going to use " +
                    "security realm with name {0} gotten from system properties",
                    new Object[]{realm}, (byte) 0);
            }
            else
            {
                // Fixed fallback realm name used when the system property is absent.
                realm = "zalmefenDefault";
                LOGGER.log("Launcher.execute(Class, String[], Class):Going to use default security realm with " + "name {0}", new Object[]{realm}, (byte) 0);
            }

            // getting the remote login context
            RemoteLoginContext authLoginContext = null;
            try {
                // The handler class needs a public no-argument constructor; a failure there
                // surfaces as InstantiationException or through the generic Exception catch below.
                CallbackHandler callbackHandler = (CallbackHandler) callbackHandlerClass.newInstance();

                String destinationURL = new StringBuilder(23).append("p4://").append(getProviderUrlParam()).toString();
                // Looks up a destination for the built URL through the cross broker; the login
                // context uses its remote broker.
                Destination destination = CrossObjectBroker.getDestination(destinationURL, null);
                RemoteBroker broker = destination.getRemoteBroker();

                // The login runs against the chosen realm through the remote broker, and the
                // callback handler supplies the credentials.
                authLoginContext = new RemoteLoginContext(callbackHandler, realm, broker);
                try {
                    // Must succeed before main runs, so the client code runs only after
                    // authentication.
                    authLoginContext.login();
                } catch (LoginException lx) {
                    authLoginContext = null;
                    throw new AppClientException("Could not login: " + lx.getMessage(), lx);
                }
            } catch (InstantiationException ix) {
                throw new AppClientException("Could not instantiate callback handler: " + ix.getMessage(), ix);
            } catch (LoginException lx) {
                throw new AppClientException("Could not create login context with realm: " + realm + " and callback handler: " + callbackHandlerClass.getName() + ". Message: " + lx.getMessage(), lx);
            } catch (Exception x)
            {
                throw new AppClientException("Could not create login context", x);
            }

            // executing the main method in security authenticated thread
            LOGGER.log("Launcher.execute(Class, String[], Class): Calling main method " +
            		"in security authenticated thread ...", new Object[]{}, (byte) 1);
            // Runs only after a successful login; like the unsecured path, the static main is
            // called with args as its single argument.
            mainMethod.invoke(mainClass, new Object[]{args});

            // Logout happens only when main returns normally; an exception from main skips it and
            // goes to the catches below.
            if (authLoginContext != null)
            {
                try {
                    authLoginContext.logout();
                } catch (LoginException lx) {
                    throw new AppClientException("Problem with logout: " + lx.getMessage(), lx);
                }
            }
        } catch (SecurityException sx)
        {
            throw new AppClientException("Could not invoke main method: " + sx.getMessage(), sx);
        } catch (IllegalArgumentException iax)
        {
            throw new AppClientException("Could not invoke main method: " + iax.getMessage(), iax);
        } catch (IllegalAccessException iax)
        {
            throw new AppClientException("Could not invoke main method: " + iax.getMessage(), iax);
        } catch (InvocationTargetException itx)
        {
            throw new AppClientException("Could not invoke main method: " + itx.getMessage(), itx);
        } catch (NoSuchMethodException nsmx)
        {
            throw new AppClientException("Could not invoke main method: " + nsmx.getMessage(), nsmx);
        }
    }

    /**
     * Loads the main class, injects into it, calls its post construct method and
     * invokes its main method, after a login when a callback handler is declared.
     * @param mainClassName the class which contains main method
     * @param model the application client descriptor
     * @param args the arguments passed to the main method
     */
    private void processAppClient(String mainClassName, ApplicationClientType model, String[] args)
	{
        // Loaded with Class.forName, which uses the class loader that defined Launcher, so the
        // client classes must be visible to it.
        Class mainClass;
        try
        {
            // Throws for an unknown name; nothing has been injected or run at that point.
            mainClass = Class.forName(mainClassName);
        } catch (ClassNotFoundException cnfx)
        {
            throw new AppClientException("Could not load main class: " + cnfx.getMessage(), cnfx);
        }
        
        // injects instances to the main class if such are needed
        ReflectionHelper.inject(model, mainClass);
        // call the post construct method if such exists
        ReflectionHelper.callPostContructMethod(model, mainClass);
        
        // Null when the descriptor declares no handler, which chooses the unsecured path below.
        Class callbackHandlerClass = getCallbackHandler(model);
        
        // Injection and the post construct call above have already run by now, so both paths start
        // main on a prepared class.
        if (callbackHandlerClass != null)
        {
            // the runtime model is not null and there is security callback handler
            executeSecure(mainClass, args, callbackHandlerClass);
        } else
        {
            executeNonSecure(mainClass, args);
        }
	}

	/**
	 * Loads the security callback handler class declared in the descriptor.
	 *
	 * @param model the application client descriptor
	 * @return the callback handler class, or null if none is declared
	 */
	private Class getCallbackHandler(ApplicationClientType model)
	{
        Class callbackHandler = null;

        // The descriptor element may be absent, and a present element may hold a null value; both
        // cases return null.
        FullyQualifiedClassType fqct = model.getCallbackHandler();

        if (fqct != null && fqct.get_value() != null)
        {
            try
            {
                String callbackHandlerName = fqct.get_value();
                LOGGER.log("Launcher.getCallbackHandler(ApplicationClientType: " +
                    "Going to load security callback handler with class name: {0}", new Object[]{callbackHandlerName}, (byte) 0);
                // Loaded at once, so a wrong class name fails here, before the main method of the
                // client runs.
                callbackHandler = Class.forName(callbackHandlerName);
            } catch (ClassNotFoundException cnfx)
            {
                throw new AppClientException("Could not load callback handler class: " + cnfx.getMessage(), cnfx);
            }
        }

        // Only the class is returned; executeSecure creates the instance later.
        return callbackHandler;
    }

    /**
     * Fills the instance fields from systemProps and cmdLineArgs. The application name is
     * mandatory, the client name is optional, and each JNDI value comes first from a system
     * property and only then from an argument.
     */
    private void parseParameters(String[] args)
    {
        // getting relevant system properties
        getRelevantSystemProperties();

        // parsing command line arguments
        parseCommandLineArguments(args);

        // Key written by parseCommandLineArguments for the argument after -name; it is missing
        // when -name was not passed.
        if (cmdLineArgs.containsKey("sap_application_name"))
        {
            setAppNameParam(cmdLineArgs.get("sap_application_name"));
            LOGGER.log("Application name param value is: {0}", new Object[]{getAppNameParam()}, (byte) 0);
            
            // When absent, appclientNameParam stays null and main looks at every client of the
            // application.
            if (cmdLineArgs.containsKey("sap_appclient_name"))
            {
                setAppclientNameParam(cmdLineArgs.get("sap_appclient_name"));
                LOGGER.log("Appclient name param value is: {0}", new Object[]{getAppclientNameParam()}, (byte) 0);
            } else
            {
                LOGGER.log("There is no passed argument '-name'", new Object[]{}, (byte) 0);
            }

            // Precedence example: with the system property for the initial context factory set and
            // -Fother passed, the system property value is used and -F is ignored.
            if (systemProps.containsKey(Context.INITIAL_CONTEXT_FACTORY))
            {
                setInitialContextFactoryParam(systemProps.get(Context.INITIAL_CONTEXT_FACTORY));
                LOGGER.log("Initial context factory is passed as a system property with value: {0}", new Object[]{getInitialContextFactoryParam()}, (byte) 0);
            } else if (cmdLineArgs.containsKey(Context.INITIAL_CONTEXT_FACTORY))
            {
                setInitialContextFactoryParam(cmdLineArgs.get(Context.INITIAL_CONTEXT_FACTORY));
                LOGGER.log("Initial context factory is passed as a command line argument with value: {0}", new Object[]{getInitialContextFactoryParam()}, (byte) 0);
            } else
            {
                LOGGER.log("Initial context factory is not passed neither as a command line parameter nor as a system property", new Object[]{}, (byte) 0);
            }

            if (systemProps.containsKey(Context.PROVIDER_URL))
            {
                setProviderUrlParam(systemProps.get(Context.PROVIDER_URL));
                LOGGER.log("Provider URL is passed as a system property with value: {0}", new Object[]{getProviderUrlParam()}, (byte) 0);
            } else if (cmdLineArgs.containsKey(Context.PROVIDER_URL))
            {
                setProviderUrlParam(cmdLineArgs.get(Context.PROVIDER_URL));
                LOGGER.log("Provider URL is passed as a command line argument with value: {0}", new Object[]{getProviderUrlParam()}, (byte) 0);
            } else
            {
                LOGGER.log("Provider URL is not passed neither as a command line parameter nor as a system property", new Object[]{}, (byte) 0);
            }

            if (systemProps.containsKey(Context.SECURITY_PRINCIPAL))
            {
                setUsernameParam(systemProps.get(Context.SECURITY_PRINCIPAL));
                LOGGER.log("Security principal is passed as a system property with value: {0}", new Object[]{getUsernameParam()}, (byte) 0);
            } else if (cmdLineArgs.containsKey(Context.SECURITY_PRINCIPAL))
            {
                setUsernameParam(cmdLineArgs.get(Context.SECURITY_PRINCIPAL));
                LOGGER.log("Security principal is passed as a command line argument with value: {0}", new Object[]{getUsernameParam()}, (byte) 0);
            } else
            {
                LOGGER.log("Security principal is not passed neither as a command line parameter nor as a system property", new Object[]{}, (byte) 0);
            }

            // The password itself is never logged, only where it came from.
            if (systemProps.containsKey(Context.SECURITY_CREDENTIALS))
            {
                setPasswordParam(systemProps.get(Context.SECURITY_CREDENTIALS));
                LOGGER.log("Security credentials are passed as a system property", new Object[]{}, (byte) 0);
            } else if (cmdLineArgs.containsKey(Context.SECURITY_CREDENTIALS))
            {
                setPasswordParam(cmdLineArgs.get(Context.SECURITY_CREDENTIALS));
                LOGGER.log("Security credentials are passed as a command line argument", new Object[]{}, (byte) 0);
            } else
            {
                LOGGER.log("Security credentials are not passed as a command line parameter nor as a system property", new Object[]{}, (byte) 0);
            }
        } else
        {
            // the application name is mandatory
            throw new AppClientException("Application name parameter is mandatory. See usage (Launcher -usage)");
        }
    }

    /**
     * Maps option tokens to JNDI keys or internal name keys in cmdLineArgs. Unknown tokens are
     * ignored, and a later duplicate of an option replaces the earlier value.
     */
    private void parseCommandLineArguments(String[] args)
    {
        for (int i = 0; i < args.length; i++)
        {
            // A token that is exactly one backslash is skipped, including for logging.
            if (!"\\".equals(args[i]))
            {
                // the password value is masked
                String loggedArg = args[i].startsWith(PASSWORD_ARG) ? PASSWORD_ARG + "****" : args[i];
                LOGGER.log("Launcher.parseCommandLineArguments(String[]): params: arg[" + i + "]: " + loggedArg, new Object[]{}, (byte) 0);

                // The prefix checks are case sensitive, so -help and -usage do not match -H or -U
                // and fall through to the exact comparisons below.
                if (args[i].startsWith(PROVIDER_URL_ARG))
                {
                    cmdLineArgs.put(Context.PROVIDER_URL, args[i].substring(PROVIDER_URL_ARG.length()));
                } else if (args[i].startsWith(JNDI_FACTORY_ARG))
                {
                    cmdLineArgs.put(Context.INITIAL_CONTEXT_FACTORY, args[i].substring(JNDI_FACTORY_ARG.length()));
                } else if (args[i].startsWith(USERNAME_ARG))
                {
                    cmdLineArgs.put(Context.SECURITY_PRINCIPAL, args[i].substring(USERNAME_ARG.length()));
                } else if (args[i].startsWith(PASSWORD_ARG))
                {
                    cmdLineArgs.put(Context.SECURITY_CREDENTIALS, args[i].substring(PASSWORD_ARG.length()));
                } else if (NAME_ARG.equals(args[i]))
                {
                    // The value is the next token; the check throws when -name is the last
                    // argument.
                    final int argumentValueIdx = i + 1;
                    this.checkForArgumentValueExistance(argumentValueIdx, args.length, NAME_ARG);
                    // The pre-increment consumes the value, so the loop goes on after it; args
                    // {"-name","app","-Hmyhost"} store app as the name and myhost as the provider
                    // URL.
                    cmdLineArgs.put("sap_application_name", args[++i]);
                }
                else if (CLIENT_NAME_ARG.equals(args[i]))
                {
                    this.checkForArgumentValueExistance(i + 1, args.length, CLIENT_NAME_ARG);
                	cmdLineArgs.put("sap_appclient_name", args[++i]);
                } else if (USAGE_ARG.equals(args[i]) || HELP_ARG.equals(args[i]))
                {
                    // Exits the JVM, so nothing after -usage or -help is parsed and nothing is
                    // launched.
                    usage();
                }
            }
        }
    }

    /**
     * Throws when an option that needs a following value is last: for args {"-name"}, the index 1
     * is not below the length 1.
     */
    private void checkForArgumentValueExistance(final int argumentValueIdx, final int argsLength,
                                                final String argumentName)
    {
        if (argumentValueIdx >= argsLength)
        {
            throw new AppClientException("Value for parameter '" + argumentName + "' is missing.");
        }
    }

    /**
     * Copies only the four JNDI properties that are set, so a containsKey check in parseParameters
     * always means a non-null value is present.
     */
    private void getRelevantSystemProperties()
    {
        if (System.getProperty(Context.INITIAL_CONTEXT_FACTORY) != null)
        {
            systemProps.put(Context.INITIAL_CONTEXT_FACTORY,
                System.getProperty(Context.INITIAL_CONTEXT_FACTORY));
        }

        if (System.getProperty(Context.PROVIDER_URL) != null)
        {
            systemProps.put(Context.PROVIDER_URL,
                System.getProperty(Context.PROVIDER_URL));
        }

        if (System.getProperty(Context.SECURITY_PRINCIPAL) != null)
        {
            systemProps.put(Context.SECURITY_PRINCIPAL,
                System.getProperty(Context.SECURITY_PRINCIPAL));
        }

        if (System.getProperty(Context.SECURITY_CREDENTIALS) != null)
        {
            systemProps.put(Context.SECURITY_CREDENTIALS,
                System.getProperty(Context.SECURITY_CREDENTIALS));
        }
    }

    /**
     * Prints the option summary and ends the process; it never returns to the parser.
     */
    private void usage()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Usage:").append(AppClientConstants.CRLF).append(this.getClass().getName()).
            append(" [options] -name appName").append(AppClientConstants.CRLF).
            append(AppClientConstants.CRLF).append("\t\twhere the options are:").
            append(AppClientConstants.CRLF).append(
                "\t\t\t -HproviderURL\t\t- the provider URL used for JNDI purposes").
            append(AppClientConstants.CRLF).append(
                "\t\t\t -FinitialFactory\t\t- the JNDI initial factory").
            append(AppClientConstants.CRLF).append(
                "\t\t\t -Uusername\t\t- the username used for JNDI purposes").
            append(AppClientConstants.CRLF).append(
                "\t\t\t -Ppassword\t\t- the password used for JNDI purposes").
            append(AppClientConstants.CRLF).append(
                "\t\t\t -usage or -help\t- this help").
            append(AppClientConstants.CRLF).append(
                "\t\t\t -name appName\t\t- the name of the application which will be started").
            append(AppClientConstants.CRLF).append(
             "\t\t\t -clientname clientName\t\t- the name of the application client which will be started when there are more than one clients in the application");
        // Written to standard error, apart from the application logger.
        System.err.println(sb.toString());
        // Ends the whole JVM, not just the parsing.
        System.exit(9);
    }

    /**
     * @return Returns the appNameParam.
     */
    public String getAppNameParam()
    {
        return appNameParam;
    }

    /**
     * @param appNameParam The appNameParam to set.
     */
    public void setAppNameParam(String appNameParam)
    {
        this.appNameParam = appNameParam;
    }

  /**
   * Null unless -clientname was passed; main uses null to mean that all clients of the application
   * are looked at.
   */
  public String getAppclientNameParam() {
      return appclientNameParam;
  }

  public void setAppclientNameParam(String appclientNameParam) {
      this.appclientNameParam = appclientNameParam;
  }

  /**
     * @return Returns the initialContextFactoryParam.
     */
    public String getInitialContextFactoryParam()
    {
        return initialContextFactoryParam;
    }

    /**
     * @param initialContextFactoryParam The initialContextFactoryParam to set.
     */
    public void setInitialContextFactoryParam(String initialContextFactoryParam)
    {
        this.initialContextFactoryParam = initialContextFactoryParam;
    }

    /**
     * @return Returns the passwordParam.
     */
    public String getPasswordParam()
    {
        return passwordParam;
    }

    /**
     * @param passwordParam The passwordParam to set.
     */
    public void setPasswordParam(String passwordParam)
    {
        this.passwordParam = passwordParam;
    }

    /**
     * @return Returns the providerUrlParam.
     */
    public String getProviderUrlParam()
    {
        // Read both for the JNDI environment and for the p4 destination address in executeSecure.
        return providerUrlParam;
    }

    /**
     * @param providerUrlParam The providerUrlParam to set.
     */
    public void setProviderUrlParam(String providerUrlParam)
    {
        this.providerUrlParam = providerUrlParam;
    }

    /**
     * @return Returns the usernameParam.
     */
    public String getUsernameParam()
    {
        return usernameParam;
    }

    /**
     * @param usernameParam The usernameParam to set.
     */
    public void setUsernameParam(String usernameParam)
    {
        this.usernameParam = usernameParam;
    }

}
