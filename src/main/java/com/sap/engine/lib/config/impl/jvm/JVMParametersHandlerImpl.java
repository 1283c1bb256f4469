/*
 * Builds three parameter views (memory, system and additional) that share one configuration
 * handler and one temporary configuration, then releases those resources according to the
 * read-only and transactional modes. applyChanges and discardChanges act on the shared handler:
 * they commit or roll back all three views together, close every configuration, drop the handler
 * and mark each view as committed. Once the handler is null, both calls do nothing.
 * validateVMStart works only when an instance identifier is set. It builds a java command from the
 * instance's system profile and resolved class path, adds the given parameters and runs it with
 * -version to test whether a JVM starts with them.
 */
package com.sap.engine.lib.config.impl.jvm;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.jvm.ExtendedParameters;
import com.sap.engine.lib.config.api.jvm.JVMParametersHandler;
import com.sap.engine.lib.config.api.jvm.MemoryParameters;
import com.sap.engine.lib.config.impl.ConfigurationAccessor;
import com.sap.engine.lib.config.impl.ProcessEnvironmentImpl;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogConstants;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;
import com.sap.engine.lib.config.impl.util.JVMParametersValidation;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Properties;

/**
 * Class providing JVM handler to the application.
 * 
 */
public class JVMParametersHandlerImpl implements JVMParametersHandler {

    /**
     * Configuration handler of the application
     */
    private ConfigurationHandler cfgHandler;

    /**
     * Configuration application specific path
     */
    private String cfgPath;

    /**
     * Memory parameters
     */
    private MemoryParametersImpl memoryParameters;

    /**
     * Additional parameters
     */
    private AdditionalParametersImpl additionalParameters;

    /**
     * System parameters
     */
    private SystemParametersImpl systemParameters;

    /**
     * Is it read only view of cluster configuration
     */
    private boolean readOnly;

    /**
     * Logger instance
     */
    private ConfigLibLogger logger;

    /**
     * Configuration accessor instance
     */
    private ConfigurationAccessor cfgAccessor;

    /**
     * The instance identifier
     */
    private String identifier;

    /**
     * UTF-8 character set used for reading the output of a process
     */
    private static final Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Constructs {@link JVMParametersHandlerImpl} object.
     * 
     * @param cfgPath
     *            path in configuration where are placed
     *            the values which are provided to clients.
     * @param vmVendor
     *            name of the JVM which we read parameters for.
     * @param identifier
     *            Instance Identifier of instance which parameters we edit.
     *            "" - Cluster template is edited.
     * @param readOnlyAccess
     *            view is opened in read only.
     * @throws ClusterConfigurationException
     *             exceptions from the configuration.
     */
    public JVMParametersHandlerImpl(String cfgPath, String vmVendor, String platform, String identifier, int configuredNodes,
            boolean readOnlyAccess, ConfigurationAccessor cfgAccessorInstance, ConfigLibLogger loggerInstance)
            throws ConfigurationException, ClusterConfigurationException {
        this.cfgPath = cfgPath;
        this.readOnly = readOnlyAccess;
        this.cfgAccessor = cfgAccessorInstance;
        this.logger = loggerInstance;
        this.cfgHandler = cfgAccessorInstance.getHandler();
        // The temporary configuration comes from the same handler and is handed to all three
        // views. It is closed in the finally block below, so the views can only use it while they
        // are being constructed.
        Configuration tempCfg = cfgAccessorInstance.getTempCfg(cfgHandler);
        this.identifier = identifier;
        try {
            // All three views get the same handler, temporary configuration and identifier, with
            // altMode false. If one of them throws, the finally block still releases resources and
            // the exception propagates.
            this.memoryParameters = new MemoryParametersImpl(cfgPath, cfgHandler, vmVendor, platform, identifier,
                    configuredNodes, readOnlyAccess, cfgAccessorInstance, loggerInstance, tempCfg, false);
            this.systemParameters = new SystemParametersImpl(cfgPath, cfgHandler, vmVendor, platform, identifier,
                    configuredNodes, readOnlyAccess, cfgAccessorInstance, loggerInstance, tempCfg, false);
            this.additionalParameters = new AdditionalParametersImpl(cfgPath, cfgHandler, vmVendor, platform, identifier,
                    configuredNodes, readOnlyAccess, cfgAccessorInstance, loggerInstance, tempCfg, false);
        } finally {
            // Close resources...
            if (readOnlyAccess && !cfgAccessorInstance.isTransactionalMode()) {
                // In read-only mode outside transactional mode, every configuration of the handler
                // is closed, the temporary one included. Otherwise only the temporary
                // configuration is closed, and the handler stays open so applyChanges or
                // discardChanges can commit or roll back later.
                try {
                    this.cfgHandler.closeAllConfigurations();
                } catch (ConfigurationException ce) {
                    // A close failure is only traced, so it cannot replace an exception thrown by
                    // one of the view constructors.
                    loggerInstance.getLogger().traceThrowable(ce);
                }
            } else {
                try {
                    // The isValid check skips closing a temporary configuration that is absent or
                    // no longer valid.
                    if (tempCfg != null && tempCfg.isValid()) {
                        tempCfg.close();
                        tempCfg = null;
                    }
                } catch (ConfigurationException ce) {
                    loggerInstance.getLogger().traceThrowable(ce);
                }
            }
            // Enable GC
            if (readOnlyAccess) {
                // Because the handler is null for every read-only view, applyChanges and
                // discardChanges on such a view skip all work except the transactional-mode check.
                this.cfgHandler = null;
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.engine.lib.config.api.jvm.JVMParametersHandler#getMemoryParametersHandler()
     */
    public MemoryParameters getMemoryParametersHandler() throws ClusterConfigurationException {
        // Returns the same view object on every call; the view was built in the constructor with
        // altMode false.
        return this.memoryParameters;
    }

    /**
     * Returns exactly the same object as getMemoryParametersHandler.
     */
    public MemoryParameters getMemoryParametersHandlerAlt() throws ClusterConfigurationException {
        return this.memoryParameters;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.engine.lib.config.api.jvm.JVMParametersHandler#getSystemParametersHandler
     * ()
     */
    public ExtendedParameters getSystemParametersHandler() throws ClusterConfigurationException {
        return this.systemParameters;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.engine.lib.config.api.jvm.JVMParametersHandler#getAdditionalParametersHandler
     * ()
     */
    public ExtendedParameters getAdditionalParametersHandler() throws ClusterConfigurationException {
        return this.additionalParameters;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.engine.lib.config.api.jvm.JVMParametersHandler#applyChanges()
     */
    public void applyChanges() throws ClusterConfigurationException {
        // This check comes before the null-handler test, so in transactional mode the call throws
        // even after the handler has been released.
        if (this.cfgAccessor.isTransactionalMode()) {
            throw new UnsupportedOperationException("The method applyChanges() is not supported in transactional usage of cluster configuration library.");
        }
        // The handler is null for read-only views and after an earlier apply or discard, which
        // makes repeated calls no-ops.
        if (this.cfgHandler != null) {
            try {
                if (!this.readOnly) {
                    if (this.logger.getLogger().toTracePath()) {
                        this.logger.getLogger().tracePathT("Applying changes");
                    }
                    // One commit writes the pending changes of all three views, because they share
                    // this handler.
                    this.cfgHandler.commit();
                }
            } catch (ConfigurationException ce) {
                // The finally block still closes all configurations before this exception leaves
                // the method. The lines after the try are then skipped, so the handler stays set
                // and the views are not marked as committed.
                throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_APPLY_CHANGES, ce,
                        this.logger.getResourceAccessor());
            } finally {
                if (this.cfgHandler != null) {
                    try {
                        // A close failure is only traced, so it neither hides a commit failure nor
                        // stops the views from being marked.
                        this.cfgHandler.closeAllConfigurations();
                    } catch (ConfigurationException ce) {
                        this.logger.getLogger().traceThrowable(ce);
                    }
                }
            }
            // Enable GC
            cfgHandler = null;
            // These lines run only after a successful commit or a read-only pass, and they tell
            // each view that its session has ended.
            this.memoryParameters.setAlreadyCommited();
            this.systemParameters.setAlreadyCommited();
            this.additionalParameters.setAlreadyCommited();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sap.engine.lib.config.api.jvm.JVMParametersHandler#discardChanges()
     */
    public void discardChanges() throws ClusterConfigurationException {
        if (this.cfgAccessor.isTransactionalMode()) {
            throw new UnsupportedOperationException("The method descardChanges() is not supported in transactional usage of cluster configuration library.");
        }
        // Mirrors applyChanges, but rolls back instead of committing. A handler that is already
        // null, from read-only access or an earlier apply or discard, makes this a no-op.
        if (this.cfgHandler != null) {
            try {
                if (!this.readOnly) {
                    if (this.logger.getLogger().toTracePath()) {
                        this.logger.getLogger().tracePathT("Discarding changes");
                    }
                    this.cfgHandler.rollback();
                }
            } catch (ConfigurationException ce) {
                // As in applyChanges, on failure the configurations are still closed, but the
                // handler stays set and the views stay unmarked.
                throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_DISCARD_CHANGES, ce,
                        this.logger.getResourceAccessor());
            } finally {
                if (this.cfgHandler != null) {
                    try {
                        this.cfgHandler.closeAllConfigurations();
                    } catch (ConfigurationException ce) {
                        this.logger.getLogger().traceThrowable(ce);
                    }
                }
            }
            // Enable GC
            this.cfgHandler = null;
            // Reached only after a successful rollback or a read-only pass; from then on the views
            // treat the session as finished.
            this.memoryParameters.setAlreadyCommited();
            this.systemParameters.setAlreadyCommited();
            this.additionalParameters.setAlreadyCommited();
        }
    }

    /**
     * The process launch blocks the calling thread until the test JVM exits. Failures surface in
     * three ways: UnsupportedOperationException for missing environment data,
     * ClusterConfigurationException for a failed launch or a non-zero exit code, and
     * JVMParametersValidation for rejected options.
     */
    public void validateVMStart(Properties vmSystemParameters, Properties vmAdditionalParameters)
            throws ClusterConfigurationException {
        // Validate VM start
        String javaExecPath = null;
        String javaClassPath = null;
        String instanceFolder = null;
        // Only a null identifier takes the template branch at the end of this method.
        if (this.identifier != null) {
            // We are on instance level and the user wants to validate VM arguments
            try {
                // Compute path of the VM from the System profile
                ConfigurationValueUtility configurationValueUtility = this.cfgAccessor.getConfigurationValueUtility();
                // JAVA_HOME gives the JVM root and INSTANCE_DIR gives the base of the working
                // directory. A NullPointerException here, for example from a missing profile, is
                // turned into an UnsupportedOperationException below.
                Properties systemProfile = configurationValueUtility.getSystemProfile(this.identifier);
                javaExecPath = systemProfile.getProperty("JAVA_HOME");
                instanceFolder = systemProfile.getProperty("INSTANCE_DIR");
            } catch (NullPointerException npe) {
                // Probably systemProfile was not properly provided
                javaExecPath = null;
                instanceFolder = null;
                this.logger.getLogger().traceErrorT("Cannot obtain path to vm and instance folder");
                this.logger.getLogger().traceThrowable(npe);
                // An unchecked exception is thrown here, not a ClusterConfigurationException, so
                // callers catching only the checked type will not see it.
                throw new UnsupportedOperationException("Cannot obtain path to vm and instance folder");
            } catch (ConfigurationException ce) {
                throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_GET_SYSTEM_PROFILE, ce,
                        this.logger.getResourceAccessor());
            }
            try {
                // Compute class path from the ClassPath parameter of the process environment
                ProcessEnvironmentImpl processEnv = new ProcessEnvironmentImpl(this.cfgPath, true, this.cfgAccessor,
                        this.logger);
                processEnv.setInstanceIdentifier(this.identifier);
                // The raw ClassPath value is resolved against this instance before use, so the
                // class path passed to -cp is the resolved text, not the stored value.
                String tempClassPath = (String) processEnv.getValue("ClassPath");
                javaClassPath = processEnv.resolveValue(this.identifier, tempClassPath, 2);
            } catch (ConfigurationException e) {
                javaClassPath = null;
                this.logger.getLogger().traceErrorT("Cannot obtain java class path");
                this.logger.getLogger().traceThrowable(e);
                throw new UnsupportedOperationException("Cannot obtain java class path");
            }
            // For example, a JAVA_HOME of /opt/jvm gives /opt/jvm/bin, and the line below then
            // makes the executable /opt/jvm/bin/java.
            javaExecPath = javaExecPath + File.separator + "bin";
            LinkedList<String> command = new LinkedList<String>();
            command.add(javaExecPath + File.separator + "java");
            command.add("-cp");
            command.add(javaClassPath);
            ArrayList<String> finalSystemParams = new ArrayList<String>();
            if (vmSystemParameters != null) {
                for (Object paramName : vmSystemParameters.keySet()) {
                    // Each system property becomes one -D argument; key a with value b gives
                    // "-Da=b". Properties iteration order is hash order, so argument order is not
                    // fixed.
                    finalSystemParams.add("-D" + (String) paramName + '=' + vmSystemParameters.get(paramName));
                }
            }
            String[] vmSystemParametersArr = new String[finalSystemParams.size()];
            finalSystemParams.toArray(vmSystemParametersArr);
            ArrayList<String> finalAdditionalParams = new ArrayList<String>();
            if (vmAdditionalParameters != null) {
                for (Object paramName : vmAdditionalParameters.keySet()) {
                    // An empty value produces the bare key: key "opt" with value "" gives "opt",
                    // while key "k" with value "v" gives "k=v".
                    finalAdditionalParams.add(((String) paramName)
                            + (vmAdditionalParameters.get(paramName).equals("") ? "" : "="
                                    + vmAdditionalParameters.get(paramName)));
                }
            }
            String[] vmAdditionalParametersArr = new String[finalAdditionalParams.size()];
            finalAdditionalParams.toArray(vmAdditionalParametersArr);
            // Only the additional parameters are checked here, before any process is started. The
            // system parameters go to the JVM unchecked.
            JVMParametersValidation.checkParams(vmAdditionalParametersArr, this.logger);
            StringBuilder builder = null;
            builder = new StringBuilder();
            // The final command order is: java, -cp, class path, every system parameter, every
            // additional parameter, then -version.
            for (String systemParam : vmSystemParametersArr) {
                builder.append(systemParam);
                builder.append(" ");
                command.add(systemParam);
            }
            // These lines are written at error level, so they appear in the trace whatever the
            // trace level is set to.
            this.logger.getLogger().traceError("Validating the following VM arguments:");
            this.logger.getLogger().traceError("System parameters: " + builder.toString());
            builder = new StringBuilder();
            for (String additionalParam : vmAdditionalParametersArr) {
                builder.append(additionalParam);
                builder.append(" ");
                command.add(additionalParam);
            }
            this.logger.getLogger().traceError("Additional parameters (VM options): " + builder.toString());
            // With -version the JVM prints its version and exits, so the run only tests whether
            // the JVM accepts the class path and options.
            command.add("-version");
            StringBuilder processOutput = new StringBuilder();
            // Validate VM arguments
            ProcessBuilder processBuilder = new ProcessBuilder(command);
            // The working directory is changed only when INSTANCE_DIR is set and its
            // j2ee/cluster/server0 folder exists. Otherwise the child process inherits the current
            // working directory.
            if (instanceFolder != null) {
                // Run the validation VM in the server0 folder of the instance, if it exists
                StringBuilder workingDir = new StringBuilder();
                workingDir.append(instanceFolder);
                workingDir.append(File.separator);
                workingDir.append("j2ee");
                workingDir.append(File.separator);
                workingDir.append("cluster");
                workingDir.append(File.separator);
                workingDir.append("server0");
                File work = new File(workingDir.toString());
                if (work.exists()) {
                    processBuilder.directory(work);
                }
            }

            // Merging stderr into stdout lets the single reader below drain both streams, so the
            // child cannot block on a full error pipe, and its error text is kept for the failure
            // message.
            processBuilder.redirectErrorStream(true);
            Process javaProcess = null;
            try {
                javaProcess = processBuilder.start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(javaProcess.getInputStream(), CHARSET));
                String line;
                // Lines are appended without separators, so the output kept for the message is one
                // joined string.
                while ((line = reader.readLine()) != null) {
                    processOutput.append(line);
                }
                // waitFor runs only after the output has been read to its end, so exitValue below
                // cannot throw for a running process.
                javaProcess.waitFor();
                if (javaProcess.exitValue() != 0) {
                    // throw exception and inform user what is the problem
                    // + exit code & process output
                    this.logger.getLogger().traceErrorT(
                            "Java cannot be started; Exit code: " + javaProcess.exitValue() + "; output of the process: "
                                    + processOutput.toString());
                    // This exception does not match the IOException or InterruptedException
                    // handlers, so it propagates unchanged after the finally block destroys the
                    // process.
                    throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_VALIDATE_JVM_PARMATERS,
                            new Object[]{javaProcess.exitValue(), processOutput.toString()}, this.logger.getResourceAccessor());
                }
            } catch (IOException e) {
                this.logger.getLogger().traceErrorT("Java cannot be started");
                this.logger.getLogger().traceThrowable(e);
                throw new ClusterConfigurationException(ConfigLibLogConstants.CANNOT_START_JVM, e,
                        this.logger.getResourceAccessor());
            } catch (InterruptedException e) {
                // An interruption is logged at info level with the output read so far, then
                // wrapped as a validation failure.
                this.logger.getLogger().traceInfoT(
                        "Interrupted while waiting for the Java process to exit: " + e.getMessage() + "; output of the process: "
                                + processOutput.toString());
                this.logger.getLogger().traceThrowable(e);
                throw new ClusterConfigurationException(ConfigLibLogConstants.JVM_PARAMETERS_VALIDATION_FAILED, e,
                        this.logger.getResourceAccessor());
            } finally {
                if (javaProcess != null) {
                    // destroy runs on every path once the process has started, including after a
                    // normal exit.
                    javaProcess.destroy();
                }
            }
        } else {
            // We are on template level and we should throw exception so that the user knows what's the problem
            this.logger.getLogger()
                    .traceErrorT(
                            "Validation VM process cannot be started; path to the vm cannot be obtained, because we are not on instance level, but on template level");
            // The template level has no system profile to supply a JVM path, so validation cannot
            // run and an unchecked exception is thrown.
            throw new UnsupportedOperationException(
                    "Validation VM process cannot be started; path to the vm cannot be obtained, because we are not on instance level, but on template level");
        }
    }
}
