package com.brabelia.api.mtk;

import com.brabelia.api.mtk.exception.MetaBaseException;
import com.brabelia.apiimpl.mtk.MetadataSessionModelEntityResolver;
import com.brabelia.apiimpl.mtk.ModelContext;
import com.brabelia.apiimpl.mtk.ModelEntityResolver;
import com.brabelia.apiimpl.mtk.ObjectIDUtil;
import com.brabelia.common.id.ObjectID;
import com.brabelia.common.tree.TreeNode;
import com.brabelia.common.tree.directory.DirectoryEntry;
import com.brabelia.metadata.server.api.CriteriaBuilder;
import com.brabelia.metadata.server.api.HistoryCriteria;
import com.brabelia.metadata.server.api.VersionIdentifier;
import com.brabelia.metadata.server.api.VersionLabel;
import com.brabelia.metadata.server.api.VersionName;
import com.brabelia.metadata.toolkit.api.LocalDirectoryView;
import com.brabelia.metadata.toolkit.api.MetadataServerSession;
import com.brabelia.metadata.toolkit.api.MetadataServerTreeView;
import com.brabelia.metadata.toolkit.api.MetadataSession;
import com.brabelia.metadata.toolkit.api.MetadataToolkit;
import com.brabelia.metadata.toolkit.api.exception.ToolkitException;
import com.brabelia.metadata.toolkit.api.server.RepositoryObjectEditor;
import com.brabelia.metadata.toolkit.directory.LocalDirectoryEntryImpl;
import com.brabelia.metadata.toolkit.model.AbstractModelEntity;
import com.brabelia.metadata.toolkit.resource.Resource;
import com.brabelia.metadata.toolkit.resource.ResourceObject;
import com.brabelia.metadata.toolkit.server.MetadataServerResourceDescriptor;
import com.brabelia.metadata.toolkit.server.MetadataServerResourceType;
import com.brabelia.metadata.toolkit.util.ToolkitLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * The entry point and initializer for the MetaBase Toolkit API. This class provides the ability
 * to initialize and shutdown the API facade and also provides the methods to lookup or
 * load new metamodels.
 */
public final class MetaBaseToolkit {
    /** Constants that define the valid version types. */
    public static class VersionType {
        /**
         * These are the only accepted version types. Any other value, given with a non-empty
         * version, raises IllegalArgumentException when the model is downloaded.
         */
        public static final int NAME = 1;
        public static final int LABEL = 2;
        private VersionType( ) {};
    } 

    /**
     * Name of key corresponding to Metadata Toolkit root directory location; this
     * location should contain the sub-folders for SWIXML, OCL, tool kind name folders
     * containing metatemplates, etc. If not specified, defaults
     * to the current working directory (i.e. "."). Aliased to brabelia.metadata.toolkit.resourceFolder
     * (or to brabelia.metadata.toolkit.toolkitDirectoryRoot for version 2.0).
     */
    public static final String TOOLKIT_DIRECTORY_ROOT_PROPERTY = "metabase.toolkit.toolkitDirectoryRoot";

    /**
     * Name of key corresponding to the keywords resource folder location (relative
     * to the SWIXML folder location); this resource folder contains the folders for the OCL
     * spec files (keywords.xml, operators.xml, built-in-types.xml). If not specified,
     * defaults to <resource folder>/lib.
     * Aliased to brabelia.metadata.toolkit.keywordResource
     */
    public static final String KEYWORD_RESOURCE_PROPERTY = "metabase.toolkit.keywordResource";

    /**
     * Name of key corresponding to file name containing the <metamodel> XML elements
     * defined as the extensions to the built-in metamodels.  This <metamodel> extension
     * file is relative to <resource folder>/<lib folder>; for example, if you wanted
     * this file to be in <resource folder>/<lib folder>/res then this property's value
     * would be set to "res/<metamodel filename>".
     * If this property is not specified, then no OCL overrides/extensions are expected.
     * Aliased to brabelia.metadata.toolkit.metamodelExtensions
     */
    public static final String METAMODEL_EXTENSIONS_FILENAME_PROPERTY = "metabase.toolkit.metamodelExtensions";

    /**
     * Name of key corresponding to Metadata Toolkit directory root; this is where a list
     * of the models in the working folder is maintained as well as model-containing sub-folders.
     * If not specified, defaults to "./modeling".
     */
    public static final String LOCAL_DIRECTORY_ROOT_PROPERTY = "metabase.toolkit.localDirectoryRoot";

    /**
     * Name of key corresponding to Metadata Toolkit working folder name. This folder
     * is where metamodels are downloaded to from the server. If not specified, defaults
     * to "working".
     */
    public static final String LOCAL_DIRECTORY_WORKING_FOLDER_NAME_PROPERTY = "metabase.toolkit.localDirectoryWorkingFolder";

    /**
     * Name of key corresponding to Metadata Toolkit prefix of session id for metadata
     * sessions.
     */
    public static final String METADATA_SESSION_PREFIX_PROPERTY = "metabase.toolkit.metadataSessionPrefix";

    /**
     * Name of key corresponding to Metadata Toolkit prefix of session id for live/local
     * import sessions. If not specified, defaults to "Local Import {0}". Note that this
     * property is for localized values therefore two parameters will be passed to the
     * format string; use {0} and {1} as placeholders for the session UID and session
     * expiration timestamp.
     */
    public static final String IMPORT_SESSION_PREFIX_PROPERTY = "metabase.toolkit.metamodelSessionPrefix";

    /**
     * Name of key corresponding to Metadata Toolkit prefix of session id for server
     * import/export sessions. If not specified, defaults to "Server {0}". Note that this
     * property is for localized values therefore two parameters will be passed to the
     * format string; use {0} and {1} as placeholders for the session UID and session
     * expiration timestamp.
     */
    public static final String SERVER_SESSION_PREFIX_PROPERTY = "metabase.toolkit.metadataServerSessionPrefix";

    /** Name of key corresponding to flag used to turn on tracing. */
    public static final String TOOKIT_DEBUG_PROPERTY = "metabase.toolkit.debug";

    /** Name of key corresponding to version of the MetaBase with which the facade should communicate. */
    public static final String VERSION_PROPERTY = "metabase.version";

    /** Name of key corresponding to indicator that models should be opened as either readonly ("true") or writable ("false"). */
    public static final String OPEN_MODELS_AS_READONLY_PROPERTY = "metabase.openModelsAsReadOnly";
    
    /** Connects us with the MetaBase core. */
    private MetadataToolkit toolkit;

    /** A model-based context that keeps track of the open models. */
    private ModelContext context;

    /** The default session for the MetaBase core with which this API facade is bound. */
    private MetadataSession session;

    /** The optional server session which is only initialized if interaction with the MetaBase Server is initiated. */
    private MetadataServerSession serverSession;

    /** The callback handler used to obtain user credentials. */
    private SafeCallbackHandler handler;

    /** The logical version of the MetaBase server this facade communicates with. */
    private String version;

    /** The MetaBase username property key. */
    public static final String METABASE_SERVER_USERNAME_PROPERTY = "metabase.server.username";
    
    /** The MetaBase password property key. */
    public static final String METABASE_SERVER_PASSWORD_PROPERTY = "metabase.server.password";
    
    /** The MetaBase server url property key. */
    public static final String METABASE_SERVER_URL_PROPERTY = "metabase.server.url";
    
    /** The MetaBase server application property key. */
    public static final String METABASE_SERVER_APPSERVER_PROPERTY = "metabase.server.appServer";
    
    /** The path delimiter. */
    private static final String FULL_PATH_DELIMITER = "/";
    
    /**
     * The boolean flag determining if models should be opened in read-only mode. The
     * default value is <code>true</code>.
     */
    private boolean readOnlyModels;

    /**
     * This value is assigned to readOnlyModels, so false here means models are opened writable.
     */
    private static final boolean MAKE_WRITABLE = false;

    /** The number of initialized instances of this class. */
    private static int NUMBER_OF_INITIALIZED_TOOLKIT_INSTANCES = 0;
    
    /**
     * Constructs a <code>MetaBaseToolkit</code> instance. 
     */
    public MetaBaseToolkit() {
        super();   
    }

    /**
     * Initialize the underlying MetaBase core with the environment properties and sets
     * the version. It is invalid to call this method with a <code>null</code>, therefore
     * such an occurrence will result in the standardized set of internal properties to be
     * used. This method must be called in order to perform any metadata operations. This
     * method can be called multiple times however subsequent calls will be ignored.
     * @param env  The environment properties, typically customized with the properties
     * listed below.
     * @see MetaBaseToolkit.TOOLKIT_DIRECTORY_ROOT_PROPERTY
     * @see MetaBaseToolkit.KEYWORD_RESOURCE_PROPERTY
     * @see MetaBaseToolkit.METAMODEL_EXTENSIONS_FILENAME_PROPERTY
     * @see MetaBaseToolkit.LOCAL_DIRECTORY_ROOT_PROPERTY
     * @see MetaBaseToolkit.LOCAL_DIRECTORY_WORKING_FOLDER_NAME_PROPERTY
     * @see MetaBaseToolkit.METADATA_SESSION_PREFIX_PROPERTY
     * @see MetaBaseToolkit.IMPORT_SESSION_PREFIX_PROPERTY
     * @see MetaBaseToolkit.SERVER_SESSION_PREFIX_PROPERTY
     * @see MetaBaseToolkit.TOOKIT_DEBUG_PROPERTY
     * @see MetaBaseToolkit.VERSION_PROPERTY
     * @see MetaBaseToolkit.OPEN_MODELS_AS_READONLY_PROPERTY
     * @see com.brabelia.api.mtk.MetaBaseToolkit.VersionType
     * @see com.brabelia.api.mtk.MetaBaseToolkit.Versions
     */
    public synchronized void initialize(final Properties env) throws MetaBaseException {
        // Avoid re-initializing the MetaBase core if we've already been done this.
        if (this.toolkit == null) {
            // The caller's Properties object is used directly, so copyPropertyValueIfFound adds
            // the core alias keys to it. A null env is replaced by an empty set, and every default
            // then applies.
            Properties p = env;
            if (p == null) {
                p = new Properties();
            }

            // Parse the version and get the logical name that is is
            // translated to the internal fully-qualified version.
            this.version = p.getProperty(VERSION_PROPERTY);        
            // Reassigning the matching constant, rather than keeping the caller's string, lets
            // later checks compare versions by identity (==). For example, "2.0" becomes
            // VERSION_0200, while "1.5" or an absent key becomes DEFAULT_VERSION, which is the
            // same object as VERSION_0201.
            if (Versions.VERSION_0200.equals(this.version)) {
                this.version = Versions.VERSION_0200;
            } else if (Versions.VERSION_0201.equals(this.version)) {
                this.version = Versions.VERSION_0201;
            } else {
                this.version = Versions.DEFAULT_VERSION;
            }        
        
            // Copy the properties to their MetaBase core aliases.
            copyPropertyValueIfFound(p, KEYWORD_RESOURCE_PROPERTY, MetadataToolkitProperties.KEYWORD_RESOURCE_PROPERTY);
            copyPropertyValueIfFound(p, METAMODEL_EXTENSIONS_FILENAME_PROPERTY, MetadataToolkitProperties.METAMODEL_EXTENSIONS_FILENAME_PROPERTY);
            copyPropertyValueIfFound(p, LOCAL_DIRECTORY_ROOT_PROPERTY, MetadataToolkitProperties.LOCAL_DIRECTORY_ROOT_PROPERTY);
            copyPropertyValueIfFound(p, LOCAL_DIRECTORY_WORKING_FOLDER_NAME_PROPERTY, MetadataToolkitProperties.LOCAL_DIRECTORY_WORKING_FOLDER_NAME_PROPERTY);
            copyPropertyValueIfFound(p, IMPORT_SESSION_PREFIX_PROPERTY, MetadataToolkitProperties.IMPORT_SESSION_PREFIX_PROPERTY);
            copyPropertyValueIfFound(p, SERVER_SESSION_PREFIX_PROPERTY, MetadataToolkitProperties.SERVER_SESSION_PREFIX_PROPERTY);
            copyPropertyValueIfFound(p, METADATA_SESSION_PREFIX_PROPERTY, MetadataToolkitProperties.METADATA_SESSION_PREFIX_PROPERTY);
            copyPropertyValueIfFound(p, TOOKIT_DEBUG_PROPERTY, MetadataToolkitProperties.TOOKIT_DEBUG_PROPERTY);

            // Set the fully-qualified version of this property.
            if (this.version == Versions.VERSION_0200) {
                // Map the toolkit directory root property to the metatemplates location.
                copyPropertyValueIfFound(p, TOOLKIT_DIRECTORY_ROOT_PROPERTY, MetadataToolkitProperties.TOOLKIT_DIRECTORY_ROOT_PROPERTY); 
            } else {
                // Map the toolkit directory root property to the latest set of resources location.
                copyPropertyValueIfFound(p, TOOLKIT_DIRECTORY_ROOT_PROPERTY, MetadataToolkitProperties.TOOLKIT_RESOURCE_DIRECTORY_ROOT_PROPERTY);
            }

            // Examine the flag that determine if models are opened read-only.
            String openAsReadOnly = p.getProperty(OPEN_MODELS_AS_READONLY_PROPERTY);
            // Only the value "false", in any letter case, makes models writable. A missing key or
            // any other value keeps them read-only.
            if (openAsReadOnly != null && "false".equalsIgnoreCase(openAsReadOnly)) {
                this.readOnlyModels = MAKE_WRITABLE;
            } else {
                // Default is to return a read-only instance.
                this.readOnlyModels = true;
            }
            
            // Obtain the user credentials.
            String username = p.getProperty(METABASE_SERVER_USERNAME_PROPERTY);
            String serverURL = p.getProperty(METABASE_SERVER_URL_PROPERTY);
            String appServer = p.getProperty(METABASE_SERVER_APPSERVER_PROPERTY);
            String passwdStr = p.getProperty(METABASE_SERVER_PASSWORD_PROPERTY);
                   
            // this.toolkit is assigned before toolkit.initialize(p) runs. A failure from that
            // point on clears the field again, so a later call retries the initialization.
            try {
                // Create an instance of the MetaBase Tookit that is needed to be able
                // to interact with the MetaBase Core.
                this.toolkit = new MetadataToolkit();

                // Initialize the MetaBase core with these properties.
                this.toolkit.initialize(p);

                // Create the callback handler with the user credentials.
                this.handler = new SafeCallbackHandler(username, passwdStr, serverURL, appServer);

                // Be sure the hierarchy representation of the Local Directory (a.k.a., Modeling)
                // is set with the most recent state.
                this.toolkit.getLocalDirectoryView().refresh();

                // Create and open the default metadata session.
                this.session = toolkit.createMetadataSession(this.handler);
                // The session is opened before the ModelContext is built on top of it.
                this.session.open();

                // Use the MetadataSession as the Resolver for the user
                // of this API makes requests during navigation or extent manipulation.
                ModelEntityResolver resolver = new MetadataSessionModelEntityResolver(this.session);
                this.context = new ModelContext(resolver);    
                // The static counter goes up only after every step above has succeeded. It is
                // shared by all instances and tells shutdown whether this is the last one.
                synchronized (MetaBaseToolkit.class) {
                    ++NUMBER_OF_INITIALIZED_TOOLKIT_INSTANCES;
                }
                // The handler keeps its own copy of the password for later server descriptors;
                // only this local reference is dropped.
                passwdStr = null;
            } catch (final Exception e) {
                // The stack trace is printed to standard error before the exception is wrapped.
                e.printStackTrace(System.err);
                this.toolkit = null;
                this.session = null;
                this.context = null;
                throw new MetaBaseException(e, "Unable to initialize the MetaBaseToolkit instance");
            } finally {
                // Drop the reference to the password.
                passwdStr = null;
            }

            // Add the server resource and open the connection now so it is
            // available for later lookups.
            final MetadataServerSession serverSession = getServerSession();
            final Resource serverResource = getServerResource(serverSession);
            ensureConnectionIsOpen(serverSession, serverResource);
        }
    }

    /**
     * Whereever an original property value is found, map it to the new name and set the value.
     * @param p The properties reference; must not be <code>null</code>.
     * @param origName The original name.
     * @param newName The new name.
     */
    private static void copyPropertyValueIfFound(final Properties p, final String origName, final String newName) {
        // Only non-null values are copied, so an absent public key leaves any alias already set in
        // p unchanged. For example, metabase.toolkit.debug=true also sets
        // brabelia.metadata.toolkit.debug=true in the same Properties.
        final String value = p.getProperty(origName);
        if (value != null) {
            p.setProperty(newName, value);
        }
    }

    /**
     * Shutdown the underlying MetaBase core connection and the server connection.
     * This method may be called multiple times however subsequent calls will be
     * ignored.
     */
    public synchronized void shutdown() throws MetaBaseException {
        // Only shut down if the MetaBase core has been initialized.
        if (this.toolkit != null) {
            // The order is the metadata session, then the server session, then the core toolkit.
            // If any step throws, the later steps and the counter decrement are skipped, and
            // this.toolkit stays set.
            try {
                // Close and terminate the metadata session.
                if (this.session != null) {
                    // Close and release any resources including connections that have
                    // been allocated using this session instance; additional extent
                    // communication using this instance is not allowed.
                    this.session.close();

                    // Terminate the metadata session: disconnects from the underlying
                    // metadata source repository.
                    this.session.terminate();
                    // Clearing the field lets loadModelByUUID create a new session if one is
                    // needed again.
                    this.session = null;
                }

                // Close and terminate the metadata server session if it was actually
                // used to create a connection.
                if (serverSession != null) {
                    // Close and release any resources including connections that have been allocated using
                    // this session instance.  further extent communication using this instance is not allowed.
                    serverSession.close();

                    // Terminate the metadata server session
                    serverSession.terminate();
                    serverSession = null;
                }

                // ALWAYS shutdown the MetaBase Tookit that is needed to be able
                // to interact with the MetaBase Core.
                boolean shutdownAllResources = Boolean.FALSE.booleanValue();
                // This is a pre-decrement, so the flag is true only for the last initialized
                // instance. For example, with two instances the first shutdown takes the count
                // from 2 to 1 and passes false, and the second takes it from 1 to 0 and passes
                // true.
                synchronized (MetaBaseToolkit.class) {
                    if (--NUMBER_OF_INITIALIZED_TOOLKIT_INSTANCES < 1) {
                        shutdownAllResources = Boolean.TRUE.booleanValue();
                    }
                }
                // true is passed only when no other initialized instance remains.
                this.toolkit.shutdown(shutdownAllResources);
                this.toolkit = null;
                this.context = null;
            } catch (final Exception e) {
                throw new MetaBaseException(e, "Unable to shutdown the MetaBaseToolkit instance");
            }
        }
    }

    /**
     * Find a model by its path in the model folder hierarchy. This method
     * searches the model repository.
     * @return The model in read-only mode.
     * @throws MetaBaseException if the model cannot be found or loaded.
     */
    public Model loadModelByPath(final String path) throws MetaBaseException {
        // This overload skips the local directory and searches only the repository.
        final boolean checkLocalDir = Boolean.FALSE.booleanValue();
        final boolean checkRepository = Boolean.TRUE.booleanValue();
        ToolkitLog.logTrace("MTK", new Object[] {"[loadModelByPath] path=\"",
                            path, "\", version=null, checkLocalDir = true, checkRepository = true"});
        return loadModelByPath(path, null, VersionType.NAME, checkLocalDir, checkRepository);
    }

    /**
     * Find a model by its fully-qualified path in the folder hierarchy.  This method will attempt
     * to search the local Modeling directory first, and if not found, then the model repository.
     * The version arguments are currently not used.
     * @param path The fully-qualified path to the model.
     * @param version The version identifier.
     * @param versionType The type of version; see {@link MetaBaseToolkit.VersionType}
     * @return The model.
     * @throws MetaBaseException if the model cannot be found or loaded.
     */
    public Model loadModelByPath(final String path, final String version, final int versionType) throws MetaBaseException {
        // CURRENT STATUS: check local directory first then the repository.  
        final boolean checkLocalDir = Boolean.TRUE.booleanValue();
        // The version and versionType arguments are not forwarded; the lookup always uses null and
        // VersionType.NAME.
        final boolean checkRepository = Boolean.TRUE.booleanValue();
        return loadModelByPath(path, null, VersionType.NAME, checkLocalDir, checkRepository);
    }

    private synchronized Model loadModelByPath(final String path, final String version, final int versionType, final boolean checkLocalDirectory, final boolean checkRepository) throws MetaBaseException {
        ToolkitLog.logTrace("MTK", new Object[] {"[loadModelByPath] path=\"", path, "\", version=\"", version, "\""});
        
        // Ensure we are properly initialized.
        validate();

        // LOOKUP the modelID of the model by the path.
        final String modelUUID = lookupModelByPath(path, checkLocalDirectory, checkRepository);
        ToolkitLog.logTrace("MTK", new Object[] {"[loadModelByPath] modelUUID=\"", modelUUID, "\""});
        
        // Create the model with the context and add it as a model to the session.
        return loadModel(modelUUID);
    }

    /**
     * Find the UUID of a model by its path in the model folder hierarchy. This method will
     * attempt to search the local Modeling directory first, and if not found, then
     * the model repository.
     * @return The UUID.
     * @throws MetaBaseException if the model cannot be found.
     */
    public String lookupModel(final String path) throws MetaBaseException {
        // Checks the local directory and then the repository. Synchronization comes from the
        // private method it calls.
        final boolean checkLocalDir = Boolean.TRUE.booleanValue();
        final boolean checkRepository = Boolean.TRUE.booleanValue();
        return lookupModelByPath(path, checkLocalDir, checkRepository);
    }

    /**
     * Resolves a path to a model UUID, trying the local directory first and then the repository.
     * It throws if neither source yields a UUID. The local branch validates the path, so a path
     * that does not start with "/" throws before the repository is tried.
     */
    private synchronized String lookupModelByPath(final String path, final boolean checkLocalDirectory, final boolean checkRepository) throws MetaBaseException {
        ToolkitLog.logTrace("MTK", new Object[] {"[lookupModelByPath] path=\"", path, "\""});
        // CURRENT STATUS: check local directory first then the repository.  
        String modelUUID = null;        
        if (checkLocalDirectory) {
            // Perform a lookup on the LocalDirectoryView by the fully-qualified path name.
            ToolkitLog.logTrace("MTK", new Object[] {"[lookupModelByPath] checking local directory"});
            final LocalDirectoryView localDir = this.toolkit.getLocalDirectoryView();
            final DirectoryEntry entry = lookup(localDir, path);
            ToolkitLog.logTrace("MTK", new Object[] {"[lookupModelByPath] lookup result \"", entry, "\""});
            if (entry != null && entry instanceof LocalDirectoryEntryImpl) {
                ToolkitLog.logTrace("MTK", new Object[] {"[lookupModelByPath] path of lookup result \"", entry.getFullName(), "\""});
                // Obtain the UUID of this model, if possible.
                final LocalDirectoryEntryImpl ldEntry = (LocalDirectoryEntryImpl)entry;
                if (ldEntry.exists()) {
                    final ObjectID uuid = ldEntry.getModelUUID();
                    if (uuid != null) {
                        modelUUID = uuid.toString();
                    }
                } else {
                    // This is a ghost entry. Refresh the local directory which will purge these off.
                    localDir.refresh();
                }
                ToolkitLog.logTrace("MTK", new Object[] {"[lookupModelByPath] UUID of lookup result \"", modelUUID, "\""});
            }
        }

        // If not found, check the metadata server.
        if (modelUUID == null && checkRepository) {
            ToolkitLog.logTrace("MTK", new Object[] {"[lookupModelByPath] UUID not found - checking respository"});
            // Walk the repository tree one path segment at a time.
            MetadataServerSession serverSession = getServerSession();
            final Resource serverResource = getServerResource(serverSession);
            ensureConnectionIsOpen(serverSession, serverResource);
            final MetadataServerTreeView tree = serverSession.getNavigationView();
            // StringTokenizer skips empty tokens, so the leading "/" and doubled slashes produce
            // no empty segment. For example, "/Folder//Model" yields "Folder" and then "Model".
            final StringTokenizer tokenizer = new StringTokenizer(path, FULL_PATH_DELIMITER);
            // The walk starts at the server root, so path segments are relative to the MetaData
            // Server rather than prefixed with its name.
            AbstractModelEntity match = (AbstractModelEntity)serverResource.getRoot();
            while (tokenizer.hasMoreTokens()) {
                final String name = tokenizer.nextToken();
                ToolkitLog.logTrace("MTK", new Object[] {"[lookupModelByPath] navigating repository, token to match is \"", name, "\""});
                final Iterator childIter = tree.getChildren(match).iterator();
                match = null;
                while (childIter.hasNext()) {
                    final AbstractModelEntity ame = (AbstractModelEntity)childIter.next();
                    ToolkitLog.logTrace("MTK", new Object[] {"[lookupModelByPath] navigating repository, entry is \"", ame.getFullName(), "\" with UUID ", ame.getGlobalUID()});
                    // Segment names match without regard to case, and the first matching child
                    // wins.
                    if (ame != null && ame.getName().equalsIgnoreCase(name)) {
                        match = ame;
                        ToolkitLog.logTrace("MTK", new Object[] {"[lookupModelByPath] name was matched"});
                        break;
                    }
                    
                    match = null;
                }
                if (match == null) {
                    // Bail on the while loop.
                    break;
                }
            }

            if (match == null) {
                throw new MetaBaseException(new StringBuffer("Unable to find a model with path \"").append(path).append("\"").toString());
            }
            ToolkitLog.logTrace("MTK", new Object[] {"[lookupModelByPath] matched repository entry path \"", match.getFullName(), "\""});
            final ObjectID uuid = match.getGlobalUID();
            if (uuid != null) {
                modelUUID = uuid.toString();
            }
            ToolkitLog.logTrace("MTK", new Object[] {"[lookupModelByPath] matched repository entry UUID \"", modelUUID, "\""});
        }

        // Throw an error if still no UUID.
        if (modelUUID == null) {
            throw new MetaBaseException(new StringBuffer("Unable to find model with path \"").append(path).append("\"").toString());
        }

        return modelUUID;
    }

    /**
     * A null resource and a false result from openConnection are both reported as failures.
     * ToolkitException is wrapped in MetaBaseException.
     */
    private void ensureConnectionIsOpen(final MetadataServerSession serverSession, final Resource serverResource) throws MetaBaseException {
        try {
            if (serverResource == null) {
                throw new MetaBaseException("Unable to open a connection to the MetaData Server");
            }
            if (!serverSession.openConnection(serverResource.getRoot())) {
                throw new MetaBaseException("Unable to create a connection to the MetaData Server");
            }
        } catch (final ToolkitException e) {
            throw new MetaBaseException(e, "Unable to open a connection to the MetaData Server");
        }
    } 

    /**
     * Find a model by its UUID.
     * This method will attempt to search the local Modeling directory first, and if
     * not found, then the model repository.
     * @return The model.
     * @throws MetaBaseException if the model cannot be found or loaded.
     */
    public Model loadModel(final String modelUUID) throws MetaBaseException {
        final boolean checkLocalDir = Boolean.TRUE.booleanValue();
        final boolean checkRepository = Boolean.TRUE.booleanValue();
        ToolkitLog.logTrace("MTK", new Object[] {"[loadModel] modelUUID=\"", modelUUID, "\", checkLocalDir=true, checkRepository=true"});
        return loadModelByUUID(modelUUID, null, VersionType.NAME, checkLocalDir, checkRepository);
    }

    /**
     * Find a model by its UUID in the model repository.
     * The version arguments are currently not used.
     * @param modelUUID The UUID of the model to load; must not be <code>null</code>.
     * @param version The version identifier.
     * @param versionType The type of version; see {@link MetaBaseToolkit.VersionType}
     * @return The model.
     * @throws MetaBaseException if the model cannot be found or loaded.
     */
    public Model loadModel(final String modelUUID, final String version, final int versionType) throws MetaBaseException {
        // CURRENT STATUS: check the repository only.
        final boolean checkLocalDir = Boolean.FALSE.booleanValue();
        // This overload searches only the repository and, like the path form, ignores the version
        // arguments.
        final boolean checkRepository = Boolean.TRUE.booleanValue();
        return loadModelByUUID(modelUUID, null, VersionType.NAME, checkLocalDir, checkRepository);
    }

    /**
     * Returns a model already managed by the context if there is one. Otherwise it finds a
     * directory entry, locally or by download, and adds it to the metadata session. It may return
     * null when the context has no Model for the added resource object.
     */
    private synchronized Model loadModelByUUID(final String modelUUID, final String version, final int versionType, final boolean checkLocalDirectory, final boolean checkRepository) throws MetaBaseException {
        ToolkitLog.logTrace("MTK", new Object[] {"[loadModelByUUID] modelUUID=\"", modelUUID, "\", version=\"", version, "\""});
        // Ensure we are properly initialized.
        validate();

        // Convert the UUID string to an object ID.
        final ObjectID modelID = ObjectIDUtil.getObjectID(modelUUID);
        ToolkitLog.logTrace("MTK", new Object[] {"[loadModelByUUID] modelID=\"", modelID, "\""});
        
        // First check to see if we are already managing the model.
        Model result = context.getModel(modelID);
        ToolkitLog.logTrace("MTK", new Object[] {"[loadModelByUUID] context.getModel(modelID)=\"", result, "\""});
        if (result == null) {
            // Look in the local directory.
            Collection entries = null;
            if (checkLocalDirectory) {
                ToolkitLog.logTrace("MTK", new Object[] {"[loadModelByUUID] model not found, looking in local directory"});
                final LocalDirectoryView localDir = this.toolkit.getLocalDirectoryView();
                entries = lookup(localDir, modelID);
                ToolkitLog.logTrace("MTK", new Object[] {"[loadModelByUUID] number of entries returned from lookup \"", new Integer(entries == null ? 0 : entries.size()), "\""});
            }

            DirectoryEntry entry = null;
            if (entries == null || entries.size() == 0 && checkRepository) {
                // If the model is not the local view, then search the metadata server for
                // the model for the requested version. If found there, then a local copy is
                // made and the local view will be managing the download.
                ToolkitLog.logTrace("MTK", new Object[] {"[loadModelByUUID] model not found, looking in repository"});
                entry = downloadModelVersion(modelID, version, versionType);
            }

            // Make sure to obtain the model entry if looked up locally and was found.
            if (entries != null && entries.size() != 0) {
                // Just obtain the first one.
                ToolkitLog.logTrace("MTK", new Object[] {"[loadModelByUUID] number of entries returned from downloadModelVersion \"", new Integer(entries.size()), "\""});
                // Only the first local entry is used, in whatever order the lookup collection
                // yields. A local hit is preferred over a download.
                final Iterator iter = entries.iterator();
                if (iter.hasNext()) {
                    entry = (DirectoryEntry)iter.next();
                }  
            }

            // Throw an error if still no entry.
            if (entry == null) {
                throw new MetaBaseException(new StringBuffer("Unable to find model with UUID \"").append(modelUUID).append("\"").toString());
            }

            // Now add a new model to the session.
            try {
                // Ensure we have a metadata session.  Normally this will be non-null.
                if (this.session == null) {
                    // The session is recreated with the same credentials handler if it has been
                    // cleared.
                    this.session = toolkit.createMetadataSession(this.handler);
                    this.session.open();
                }

                // Load the model resource object by its directory entry.
                ResourceObject modelObj = null;
                // readOnlyModels is fixed at initialize and applies to every model loaded by this
                // instance.
                if (readOnlyModels) {
                    modelObj = (ResourceObject)this.session.addModelAsReadOnly(entry);
                } else {
                    modelObj = (ResourceObject)this.session.addModel(entry);
                }

                // Now look up the Model API instance that corresponds to this resource object.
                result = context.getModel(modelObj);
            } catch (final ToolkitException e) {
                throw new MetaBaseException(e, new StringBuffer("Unable to load model with UUID \"").append(modelUUID).append("\"").toString());
            }
        }

        // Result may still be null.
        return result;
    }

    /**
     * Without a version it fetches the latest copy, which requires the model to be found on the
     * server. With a version it requires exactly one matching history entry. Both callers shown
     * here pass a null version, so only the latest branch runs from them.
     */
    private DirectoryEntry downloadModelVersion(final ObjectID modelUUID, final String version, final int versionType) throws MetaBaseException {
        ToolkitLog.logTrace("MTK", new Object[] {"[downloadModelVersion] modelUUID= \"", modelUUID, "\", version= \"", version, "\""});
        // Get the server session and determine if connected. If not then open a connection
        // to the logical MetaBase Server.
        final MetadataServerSession serverSession = getServerSession();
        final Resource serverResource = getServerResource(serverSession);
        ensureConnectionIsOpen(serverSession, serverResource);

        DirectoryEntry result = null;        
        try {
            // Look up an view of the object in the MetaBase server repository.
            final MetadataServerTreeView tree = serverSession.getNavigationView();
            ToolkitLog.logTrace("MTK", new Object[] {"[downloadModelVersion] looking up model \"", modelUUID, "\" in server \"", serverResource.getRoot(), "\""});
            final TreeNode repositoryModel = tree.lookup(serverResource.getRoot(), modelUUID);
            ToolkitLog.logTrace("MTK", new Object[] {"[downloadModelVersion] result of lookup is \"", repositoryModel, "\""});
            if (repositoryModel != null) {
                ToolkitLog.logTrace("MTK", new Object[] {"[downloadModelVersion] result of lookup is \"", repositoryModel.getFullName(), "\""});
            }
            
            final RepositoryObjectEditor editor = serverSession.createRepositoryObjectEditor();

            // Depending on the state of the version ID, will get one of the following:
            //     version is specified: either get the matching version (i.e. EQUALS) or fail;
            //     version is blank: get the latest checked-in version;
            //     version is blank and source model does not have a version: get
            //          the model itself.            
            List entries = null;
            if (version != null && version.length() != 0) {
                // Create the appropriate identifier.
                VersionIdentifier versionID = null;
                if (versionType == VersionType.LABEL) {
                    versionID = new VersionLabel(version);
                } else if (versionType == VersionType.NAME) {
                    versionID = new VersionName(version);
                } else {
                    // This exception is unchecked and is not caught by the ToolkitException
                    // handler below, so it reaches the caller as is.
                    throw new IllegalArgumentException("Unexpected version type; must be either MetaBaseToolkit.VersionType.NAME or MetaBaseToolkit.VersionType.LABEL");
                }
                ToolkitLog.logTrace("MTK", new Object[] {"[downloadModelVersion] modelUUID= \"", modelUUID, "\", versionID= \"", versionID, "\""});
                // The history range runs from the requested version to the same version, so the
                // result should hold exactly that one version.
                final HistoryCriteria criteria = CriteriaBuilder.getHistoryFromVersionToVersion(modelUUID.toString(), versionID, versionID);
                final List history = editor.getVersionHistory(repositoryModel, criteria);
                // Zero matches and several matches are both errors; only a single history entry is
                // accepted.
                if (history == null || history.size() == 0) {
                    throw new MetaBaseException(new StringBuffer("A version with the identifier \"").append(version).append("\" could not be found on the model with UUID \"").append(modelUUID).append("\"").toString());
                } else if (history.size() > 1) {
                    throw new MetaBaseException("Unexpected result: multiple versions with the same identifier");
                }
                final TreeNode modelVersion = (TreeNode)history.get(0);
                ToolkitLog.logTrace("MTK", new Object[] {"[downloadModelVersion] getting local copy of modelVersion= \"", modelVersion, "\""});
                entries = editor.getLocalCopy(modelVersion, Boolean.FALSE.booleanValue());
            } else {
                // Without a version, the model must exist on the server to fetch its latest copy.
                if (repositoryModel == null) {
                    throw new MetaBaseException(new StringBuffer("Unable to connect to server to download model \"").append(modelUUID).append("\"").toString());
                }
                // Grab the latest version of the model.
                final boolean recursive = Boolean.FALSE.booleanValue();
                ToolkitLog.logTrace("MTK", new Object[] {"[downloadModelVersion] getting latest for= \"", repositoryModel, "\""});
                if (repositoryModel != null) {
                    ToolkitLog.logTrace("MTK", new Object[] {"[downloadModelVersion] getting latest for= \"", repositoryModel.getFullName(), "\""});
                }
                entries = editor.getLatest(repositoryModel, recursive);
            }
            
            // Look for the first entry.
            if (entries == null || entries.size() == 0) {
                throw new MetaBaseException(new StringBuffer("Unable to find and download the model with UUID \"").append(modelUUID).append("\" and version identifier \"").append(version).append("\"").toString());
            }
            
            // Return the first DirectoryEntry
            result = (DirectoryEntry)entries.get(0);
        } catch (final ToolkitException e) {
            // Every ToolkitException from the lookup, history, or download steps is reported with
            // this same connection message.
            throw new MetaBaseException(e, "Unable to open a connection to the MetaData Server");
        }

        return result;
    }

    /**
     * The server session is created and opened once, then reused until shutdown clears it.
     */
    private MetadataServerSession getServerSession() throws MetaBaseException {
        if (serverSession == null) {
            // Create and open a server session from the toolkit.
            try {
                serverSession = toolkit.createMetadataServerSession(this.handler);
                serverSession.open();
            } catch (final ToolkitException e) {
                throw new MetaBaseException(e, "Unable to create server session");
            }
        }
        return serverSession;
    }

    /**
     * The loop keeps the resource of the last server object, so with several registered servers
     * the last one wins. When none is registered, a server is added using the toolkit's names and
     * the handler's credentials.
     */
    private Resource getServerResource(final MetadataServerSession serverSession) throws MetaBaseException {
        Resource serverResource = null;
        MetadataServerResourceDescriptor serverDescriptor = null;
        final List serverObjs = serverSession.getMetadataServerObjects();
        final Iterator iter = serverObjs.iterator();
        while (iter.hasNext()) {
            final ResourceObject serverResourceObj = (ResourceObject)iter.next();
            serverResource = serverResourceObj.getResource();
        }           

        // If not found then add the MetadataServerReference to the session
        // using the information from the handler.
        try {
            if (serverResource == null) {
                final String appServerName = this.toolkit.getAppServerName();
                // The application server name, the application name, and the server product name
                // must each be non-empty before a descriptor is built.
                if (appServerName == null || appServerName.length() == 0) {
                    throw new MetaBaseException("Unable to determine the application server type");
                }
                final String appName = this.toolkit.getApplicationName();
                if (appName == null || appName.length() == 0) {
                    throw new MetaBaseException("Unable to determine the application name");
                }
                final String serverProductName = this.toolkit.getServerProductName();
                if (serverProductName == null || serverProductName.length() == 0) {
                    throw new MetaBaseException("Unable to determine the server product");
                }

                final MetadataServerResourceType resourceType = new MetadataServerResourceType(appServerName, serverProductName,  appName);
                serverDescriptor = (MetadataServerResourceDescriptor)resourceType.createResourceDescriptor();
                // The descriptor takes its password, URL, and username from the handler, so these
                // credentials must have been supplied at initialize.
                serverDescriptor.setValue(MetadataServerResourceDescriptor.PASSWORD_PROPERTY_DEFN, this.handler.getPassword());
                serverDescriptor.setValue(MetadataServerResourceDescriptor.URL_PROPERTY_DEFN, this.handler.getServerURL());
                serverDescriptor.setValue(MetadataServerResourceDescriptor.USERNAME_PROPERTY_DEFN, this.handler.getUsername());
                serverResource = this.serverSession.addMetadataServer(serverDescriptor);
            }
        } catch (final ToolkitException e) {
            throw new MetaBaseException(e, "Unable to add the MetaData Server to the toolkit's list");
        }

        return serverResource;
    }
    
    /**
     * Find the <code>MetaObject</code> with the given UUID. The current invocation must be part of the
     * closure of at least one exported model for the search to be successful.
     * @param uuid The UUID of the <code>MetaObject</code> to find.
     * @return The <code>MetaObject</code> instance or <code>null</code> if not found.
     */
    public MetaObject find(final String uuid) throws MetaBaseException {
        // Delegates to the model context and returns null when no MetaObject has the given UUID.
        return context.find(uuid);
    }

    /**
     * Filled on first use by lookup and reused afterwards.
     */
    private static Class objectIDClass;
    
    private static Class directoryEntryClass;
    
    /**
     * Looks up the local directory entries for the model with the given ID.
     */
    private Collection lookup(final LocalDirectoryView view, final ObjectID modelID) throws MetaBaseException {
        // Choose the lookup signature according to the MetaBase version.
        Collection results = null;
        // The LocalDirectoryView lookup is called by reflection because its signature differs by
        // version. Non-2.0 versions call lookup(DirectoryEntry, ObjectID), which returns a
        // collection. Version 2.0 calls lookup(ObjectID), which returns a single entry. getMethod
        // resolves at run time, so only the signature present on the view's class has to exist.
        if (this.version != Versions.VERSION_0200) {
            // Call Method that returns a collection of entries.
            try {
                DirectoryEntry startingFolder = null;
                
                // Obtain the classes of the arguments.
                Class[] parameterTypes = new Class[] { 
                    (directoryEntryClass == null ) ? (directoryEntryClass = classForName("com.brabelia.common.tree.directory.DirectoryEntry")) : directoryEntryClass, 
                    (objectIDClass == null ) ? (objectIDClass = classForName("com.brabelia.common.id.ObjectID")) : objectIDClass, 
                };

                // Create the arguments array.
                Object[] args = new Object[] { startingFolder, modelID};

                // Find the lookup method reflectively.
                final Method lookupMethod = view.getClass().getMethod("lookup", parameterTypes);

                // Get the collection of results
                results = (Collection)lookupMethod.invoke(view, args);

                // Remove ghost entries that no longer exist.
                boolean foundGhosts = false;
                // The returned collection's iterator must support remove(), because entries whose
                // exists() is false are dropped here. The view is refreshed once, only if at least
                // one entry was dropped.
                final Iterator iter = results.iterator();
                DirectoryEntry entry = null;
                while (iter.hasNext()) {
                    entry = (DirectoryEntry)iter.next();
                    if (entry != null && entry.exists() == false) {
                        // Found a ghost so remove it from the collection and flag at least one was found.
                        iter.remove();
                        foundGhosts = true;
                    }
                }

                if (foundGhosts) {
                    // Refresh this view if one or more ghost directory entries could be found.
                    view.refresh();
                }
            } catch (final NoSuchMethodException e) {
                throw new MetaBaseException(e, new StringBuffer().append("Unable to find the lookup method on LocalDirectoryView; check ").append("the value of the MetaBaseToolkit property \"").append(TOOKIT_DEBUG_PROPERTY).append("\" (current value is \"").append(this.version).append("\")").toString());
            } catch (final IllegalAccessException e) {
                throw new MetaBaseException(e, new StringBuffer().append("Unable to access the lookup method on LocalDirectoryView; check ").append("the value of the MetaBaseToolkit property \"").append(TOOKIT_DEBUG_PROPERTY).append("\" (current value is \"").append(this.version).append("\")").toString());
            } catch (final InvocationTargetException e) {
                throw new MetaBaseException(e, new StringBuffer().append("Unable to invoke the lookup method on LocalDirectoryView; check ").append("the value of the MetaBaseToolkit property \"").append(TOOKIT_DEBUG_PROPERTY).append("\" (current value is \"").append(this.version).append("\")").toString());
            } catch (final IllegalArgumentException e) {
                throw new MetaBaseException(e, new StringBuffer().append("Illegal arguments when attempting to invoke the lookup method on LocalDirectoryView; check ").append("the value of the MetaBaseToolkit property \"").append(TOOKIT_DEBUG_PROPERTY).append("\" (current value is \"").append(this.version).append("\")").toString());
            }
        } else {
            // Call method that returns one entry and add it to the collection.
            DirectoryEntry entry = null;

            try {
                // Obtain the class of the argument.
                Class[] parameterTypes = new Class[] { 
                    (objectIDClass == null ) ? (objectIDClass = classForName("com.brabelia.common.id.ObjectID")) : objectIDClass, 
                };
                Object[] args = new Object[] { modelID};
                final Method lookupMethod = view.getClass().getMethod("lookup", parameterTypes);                
                entry = (DirectoryEntry)lookupMethod.invoke(view, args);
            } catch (final NoSuchMethodException e) {
                throw new MetaBaseException(e, new StringBuffer().append("Unable to find the lookup method on LocalDirectoryView; check ").append("the value of the MetaBaseToolkit property \"").append(TOOKIT_DEBUG_PROPERTY).append("\" (current value is \"").append(this.version).append("\")").toString());
            } catch (final IllegalAccessException e) {
                throw new MetaBaseException(e, new StringBuffer().append("Unable to access the lookup method on LocalDirectoryView; check ").append("the value of the MetaBaseToolkit property \"").append(TOOKIT_DEBUG_PROPERTY).append("\" (current value is \"").append(this.version).append("\")").toString());
            } catch (final InvocationTargetException e) {
                throw new MetaBaseException(e, new StringBuffer().append("Unable to invoke the lookup method on LocalDirectoryView; check ").append("the value of the MetaBaseToolkit property \"").append(TOOKIT_DEBUG_PROPERTY).append("\" (current value is \"").append(this.version).append("\")").toString());
            } catch (final IllegalArgumentException e) {
                throw new MetaBaseException(e, new StringBuffer().append("Illegal arguments when attempting to invoke the lookup method on LocalDirectoryView; check ").append("the value of the MetaBaseToolkit property \"").append(TOOKIT_DEBUG_PROPERTY).append("\" (current value is \"").append(this.version).append("\")").toString());
            }

            if (entry != null) {
                // This is a fixed-size list, so callers may read it but must not add or remove
                // entries. When no entry is found, results stays null rather than becoming an
                // empty collection.
                results = Arrays.asList(new DirectoryEntry[] { entry });
            }
        }

        return results;
    }

    /**
     * Looks up the local directory entry at the given path, prefixed with the
     * name of the MetaData Server.
     */
    private DirectoryEntry lookup(final LocalDirectoryView view, final String path) throws MetaBaseException {
        validateLookupPath(path);

        // Get the server session so we can obtain the name of the MetaData Server.
        final MetadataServerSession serverSession = getServerSession();
        final Resource serverResource = getServerResource(serverSession);
        final String serverName = serverResource.getRoot().getName(); 

        final String fullpath = new StringBuffer().append(serverName).append(path).toString();
        ToolkitLog.logTrace("MTK", new Object[] {"[lookup] fullpath= \"", fullpath, "\", delimiter= \"", FULL_PATH_DELIMITER, "\""});
        
        // Perform the lookup.
        return view.lookup(fullpath, FULL_PATH_DELIMITER);
    }

    /**
     * Throws both before initialize and after shutdown, since shutdown clears the toolkit.
     */
    private void validate() throws MetaBaseException {
        if (this.toolkit == null) {
            ToolkitLog.logError("MTK", new Object[] {"[validate] toolkit == null"});
            throw new MetaBaseException("The MetaBaseToolkit has not been initialized");
        }

        ToolkitLog.logTrace("MTK", new Object[] {"[validate] toolkit != null"});
    }

    private void validateLookupPath(final String path) throws MetaBaseException {
        // Null, empty, and relative paths are rejected. For example, "Models/A" fails while
        // "/Models/A" passes.
        if (path == null || path.length() == 0 ||
            path.startsWith(FULL_PATH_DELIMITER) == false) {
            ToolkitLog.logError("MTK", new Object[] {"[validateLookupPath] path \"", path, "\" is invalid"});
            throw new MetaBaseException(new StringBuffer().append("The path \"").append(path).append("\" must start with \"").append(FULL_PATH_DELIMITER).append("\"").toString());
        }
        
            ToolkitLog.logTrace("MTK", new Object[] {"[validateLookupPath] path is valid"});
    }

    /**
     * Loads the class with the given name, rethrowing a missing class as a
     * <code>NoClassDefFoundError</code>.
     * @param className the name of the class.
     * @return the <code>Class</code> instance.
     */
    static Class classForName(final String className) {
        // A missing class becomes an unchecked error. The reflective catch blocks in lookup do not
        // catch it.
        try {
            return Class.forName(className);
        } catch (final ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * These are the core toolkit's names for the public properties; initialize copies each public
     * key to its alias here.
     */
    private static class MetadataToolkitProperties {
        /**
         * Name of key corresponding to the keywords resource folder location (relative
         * to the toolkit resource folder location); this resource folder contains the
         * folders for the OCL spec files (keywords.xml, operators.xml, built-in-types.xml).
         * If not specified, defaults to <resource folder>/lib.
         */
        public static final String KEYWORD_RESOURCE_PROPERTY = "brabelia.metadata.toolkit.keywordResource";

        /**
         * Name of key corresponding to file name containing the <metamodel> XML elements
         * defined as the extensions to the built-in metamodels.  This <metamodel> extension
         * file is relative to <resource folder>/<lib folder>; for example, if you wanted
         * this file to be in <resource folder>/<lib folder>/res then this property's value
         * would be set to "res/<metamodel filename>".
         * If this property is not specified, then no OCL overrides/extensions are expected.
         */
        public static final String METAMODEL_EXTENSIONS_FILENAME_PROPERTY = "brabelia.metadata.toolkit.metamodelExtensions";

        /**
         * Name of key corresponding to Metadata Toolkit directory root; this is where a list
         * of the models in the working folder is maintained as well as model-containing sub-folders.
         * If not specified, defaults to "./modeling".
         */
        public static final String LOCAL_DIRECTORY_ROOT_PROPERTY = "brabelia.metadata.toolkit.localDirectoryRoot";

        /**
         * Name of key corresponding to Metadata Toolkit root directory location for version 2.0.
         */
        public static final String TOOLKIT_DIRECTORY_ROOT_PROPERTY = "brabelia.metadata.toolkit.toolkitDirectoryRoot";

        /**
         * Name of key corresponding to Metadata Toolkit resource directory root.
         * If not specified, defaults to "./resources".
         */
        public static final String TOOLKIT_RESOURCE_DIRECTORY_ROOT_PROPERTY = "brabelia.metadata.toolkit.resourceFolder";

        /**
         * Name of key corresponding to Metadata Toolkit working folder name. This folder
         * is where metamodels are downloaded to from the server. If not specified, defaults
         * to "working".
         */
        public static final String LOCAL_DIRECTORY_WORKING_FOLDER_NAME_PROPERTY = "brabelia.metadata.toolkit.localDirectoryWorkingFolder";

        /**
         * Name of key corresponding to Metadata Toolkit prefix of session id for live/local metamodel
         * import sessions. If not specified, defaults to "Local Import {0}". Note that this
         * property is for localized values therefore two parameters will be passed to the
         * format string; use {0} and {1} as placeholders for the session UID and session
         * expiration timestamp.
         */
        public static final String IMPORT_SESSION_PREFIX_PROPERTY = "brabelia.metadata.toolkit.metamodelImportSessionPrefix";

        /**
         * Name of key corresponding to Metadata Toolkit prefix of session id for server import/export
         * sessions. If not specified, defaults to "Server {0}". Note that this
         * property is for localized values therefore two parameters will be passed to the
         * format string; use {0} and {1} as placeholders for the session UID and session
         * expiration timestamp.
         */
        public static final String SERVER_SESSION_PREFIX_PROPERTY = "brabelia.metadata.toolkit.metadataServerSessionPrefix";

        /**
         * Name of key corresponding to Metadata Toolkit prefix of session id for metadata
         * sessions.
         */
        public static final String METADATA_SESSION_PREFIX_PROPERTY = "brabelia.metadata.toolkit.metadataSessionPrefix";

        /**
         * Name of key corresponding to flag used to turn on tracing.
         */
        public static final String TOOKIT_DEBUG_PROPERTY = "brabelia.metadata.toolkit.debug";
    }

    /**
     * Logical MetaBase versions. DEFAULT_VERSION is the very same String object as VERSION_0201,
     * so identity checks treat any unrecognised version as 2.1.
     */
    private class Versions {
        // The current supported versions.
        private static final String VERSION_0200 = "2.0";
        private static final String VERSION_0201 = "2.1";
        // Default version
        private static final String DEFAULT_VERSION = VERSION_0201;        
    }
}
