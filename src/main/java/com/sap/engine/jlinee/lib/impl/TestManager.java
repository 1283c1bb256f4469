/*
 * Runs validation tests over an application, first on the EAR itself as a pseudo component and
 * then on each application component. Each component is routed to the test set registered for its
 * container type. For each component it builds a validation environment and a lookup environment,
 * seeds the lookup with descriptors cached on the component, and runs the tests that are not
 * excluded through a test processor. It then appends localized errors and warnings to lists shared
 * across components and writes parsed descriptors and the spec version back. The application class
 * loader is closed afterwards, even on failure.
 */
package com.sap.engine.jlinee.lib.impl;

import com.sap.engine.jlinee.lib.ApplicationComponentInfo;
import com.sap.engine.jlinee.lib.ApplicationInfo;
import com.sap.engine.jlinee.lib.ResultsDescriptor;
import com.sap.engine.jlinee.lib.containers.ValidationEnvFactory;
import com.sap.engine.jlinee.lib.containers.ValidationEnvironment;
import com.sap.engine.lib.converter.ISubstVarResolver;
import com.sap.tc.jtools.jlinee.lib.framework.J2EETestObject;
import com.sap.tc.jtools.jlinee.lib.framework.JLinEETestProcessor;
import com.sap.tc.jtools.jlinee.lib.framework.lookup.LookupEnvironment;
import com.sap.tc.jtools.jlinee.lib.loader.FileClassLoader;
import com.sap.tc.jtools.jtci.exceptions.ExecutionException;
import com.sap.tc.jtools.jtci.parameters.ParameterInterface;
import com.sap.tc.jtools.jtci.parameters.ParameterTool;
import com.sap.tc.jtools.jtci.processor.TestComponentInterface;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

public class TestManager {

    private ApplicationInfo appInfo;

    /**
     * Keys are container type strings, and values are cast to ContainerTestsInfo on lookup. A
     * component whose type has no entry is skipped.
     */
    private Map containerType2ContainerInfo;

    private ISubstVarResolver resolver;

    /**
     * Names of tests to skip; a listed test still runs when its MANDATORY parameter is true.
     */
    private Set<String> excludedTestSet = new HashSet<String>();

    /**
     * Parsing milliseconds summed over all components, added to only while debug tracing is on, so
     * it stays zero otherwise.
     */
    private long elapsedTime;

    public TestManager(ApplicationInfo applicationInfo, ISubstVarResolver resolver, Map containerInfoMap, String[] excludedTests) {
        this.appInfo = applicationInfo;
        this.containerType2ContainerInfo = containerInfoMap;
        this.resolver = resolver;
        // A null array means nothing is excluded.
        if(excludedTests != null)
            excludedTestSet.addAll(Arrays.asList(excludedTests));
    }

    /**
     * The EAR's messages come first, then each component's in array order. An ExecutionException
     * from any component stops the remaining ones, and no descriptor is returned.
     */
    public ResultsDescriptor executeTests() throws ExecutionException {
        long start = 0, overallTime = 0;
        // Timing is measured only under debug tracing; start stays 0 otherwise.
        if (Tracer.LOCATION.beDebug()) {
            start = System.currentTimeMillis();
        }

        List errorList = new ArrayList();
        List warningList = new ArrayList();

        try {
        // Process EAR
        File earFile = appInfo.getEARFile();
        if (earFile != null && earFile.exists()) {
            // The EAR is checked as container type "application" so the container map can supply
            // application-level tests; fillCache stores this pseudo component's version on the
            // application.
            ApplicationComponentInfo pseudoCompForApp = new ApplicationComponentInfo("application",
                    new File[] { earFile }, "APPLICATION_ID");
            executeTestsForAppComponent(pseudoCompForApp, appInfo, errorList, warningList);
        }

        // Process other Files
        ApplicationComponentInfo[] appComponents = appInfo.getApplicationComponents();
        for (int i = 0; i < appComponents.length; i++) {
            executeTestsForAppComponent(appComponents[i], appInfo, errorList, warningList);
        }

        if (Tracer.LOCATION.beDebug()) {
            overallTime = System.currentTimeMillis() - start;
            // Share of the overall time spent parsing: 250 ms parsing out of 1000 ms overall gives
            // 250/(1000/100.0) = 25%. A zero overall time reports 0 instead of dividing.
            int percentile = (int)(overallTime != 0 ? elapsedTime/(overallTime/100.0): 0.0);
            Tracer.LOCATION.debugT("Overall validation for application " + appInfo.getApplicationName() + " took " + overallTime + " milliseconds");
            Tracer.LOCATION.debugT("Parsing/XML Validating for application " + appInfo.getApplicationName() + " took " + elapsedTime + " milliseconds (" + percentile + "%)");
        }
        } finally {
        // Closing in finally releases the loader even when a component throws.
        ClassLoader appClassLoader = appInfo.getApplicationClassLoader();
        if (appClassLoader instanceof FileClassLoader) {
            ((FileClassLoader) appClassLoader).close();
        }
        }

        return new ResultsDescriptorImpl(errorList, warningList, appInfo);
    }

    /**
     * Returns without running anything when the component's container type has no registered
     * tests.
     */
    private void executeTestsForAppComponent(ApplicationComponentInfo componentInfo, ApplicationInfo appInfo,
            List errorList, List warningList) throws ExecutionException {
        long timeStart = 0;
        if (Tracer.LOCATION.beDebug()) {
            timeStart = System.currentTimeMillis();
        }

        String containerType = componentInfo.getContainerType();
        ContainerTestsInfo containerTestInfo = (ContainerTestsInfo)containerType2ContainerInfo.get(containerType);
        if(containerTestInfo == null){
            // The file list is built at warning level but written only when debug is also enabled.
            if (Tracer.LOCATION.beWarning()) {
                File[] filesToBeDeployed = componentInfo.getFilesToBeDeployed();
                StringBuffer buf = new StringBuffer();
                for(int i = 0; i < filesToBeDeployed.length; i++){
                    if (i > 0)
                        buf.append(", ");
                    buf.append(filesToBeDeployed[i].getAbsolutePath());
                }
                if (Tracer.LOCATION.beDebug()) {
                    Tracer.LOCATION.debugT("module with unknown container type: \"" + containerType + "\" will be skipped. Module files: " + buf.toString());
                }
            }
            return;
        }

        ValidationEnvironment validationEnv = null;
        LookupEnvironment lookupEnv = null;
        try {
            // validationFinished runs in the finally block, so the environment is released even if
            // lookup setup or the tests throw.
            validationEnv = ValidationEnvFactory.getValidationEnv(componentInfo, appInfo);

            ClassLoader loader = validationEnv.getLoader();
            lookupEnv = createLookupEnv(loader, componentInfo, appInfo, validationEnv);
            // Descriptors already cached on the component are loaded into the lookup before any
            // test runs.
            readCache(lookupEnv,componentInfo);

            // The test object carries the container's builder, and the processor gets the lookup
            // environment as its only prerequisite.
            J2EETestObject j2eeObject = new J2EETestObject(null, null);
            j2eeObject.setBuilder(containerTestInfo.getBuilder());
            JLinEETestProcessor processor = new JLinEETestProcessor(j2eeObject);

            processor.setLoader(loader);
            processor.setPrerequisites(new Object[] { lookupEnv });

            // Add all tests to processor
            addAllLibTests(processor, containerTestInfo, j2eeObject, componentInfo);
            processor.execute();

            // Get the results for a single application component and proccess
            // them to have all of the messages for the whole EAR.
            errorList.addAll(Arrays.asList(containerTestInfo.localizeTestResults((processor.getErrorMessages()))));
            warningList.addAll(Arrays.asList(containerTestInfo.localizeTestResults(processor.getWarningMessages())));
            // Reached only when the tests completed, so a failing component leaves its cache and
            // version untouched.
            fillCache(lookupEnv,componentInfo, appInfo);

            if (Tracer.LOCATION.beDebug()) {
                elapsedTime += lookupEnv.getElapsedTime();
                timeStart = System.currentTimeMillis() - timeStart;
                // Same percentage formula as the overall figure, applied to this component's
                // parsing time.
                int percentile =  (int)(timeStart != 0 ? lookupEnv.getElapsedTime()/(timeStart/100.0): 0.0);
                Tracer.LOCATION.debugT("Elapsed time for application component " + componentInfo.getId() + " [OVERALL]: " + timeStart + " [PARSING]:" + lookupEnv.getElapsedTime() + "(" + percentile + "%)");
            }
        } finally {
            if (validationEnv != null) {
                validationEnv.validationFinished();
            }
        }
    }

    private void readCache(LookupEnvironment lookupEnv, ApplicationComponentInfo componentInfo) {
        // Copies every entry of the component's cached data for (byte) 1 into the lookup; keys
        // must be Strings or the cast fails.
        Map cache = componentInfo.getAllCachedData((byte) 1);
        Set entries = cache.entrySet();
        for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry)iterator.next();
            lookupEnv.addDescriptorToCache((String) entry.getKey(),entry.getValue());
        }
    }


    /**
     * Stores each descriptor under its path in the component's cache; a null map adds nothing.
     */
    private void fillAppCompInfo(ApplicationComponentInfo componentInfo, Map descriptors){
        if (descriptors != null) {
            Iterator keys = descriptors.keySet().iterator();
            String path = null;
            while (keys.hasNext()) {
                path = (String) keys.next();
                componentInfo.addToCache(path, descriptors.get(path));
            }
        }
    }

    private void fillCache(LookupEnvironment env, ApplicationComponentInfo componentInfo, ApplicationInfo appInfo){
        fillAppCompInfo(componentInfo, env.getDescriptorObjects());
        // Only the EAR pseudo component has type "application", so its version goes on the
        // application and any other goes on its component.
        if ("application".equals(componentInfo.getContainerType())){
            appInfo.setSpecVersion(env.getVersion());
        } else  {
            componentInfo.setSpecVersion(env.getVersion());
        }

    }

    private LookupEnvironment createLookupEnv(ClassLoader loader, ApplicationComponentInfo component,
            ApplicationInfo appInfo, ValidationEnvironment valEnv) throws ExecutionException {
        // Class path and base dirs are both passed as empty STRING[] parameters.
        ParameterInterface classPath = ParameterTool.createParameter("CLASS_PATH",
                "STRING[]", new String[] {});

        ParameterInterface baseDirs = ParameterTool.createParameter("BASE_DIRS",
                "STRING[]", new String[] {});

        LookupEnvironment lookupEnv = null;
        try {
            // I/O and parser setup failures from the constructor are wrapped in
            // ExecutionException.
            lookupEnv = new LookupEnvironment(classPath, baseDirs, true);
        } catch (IOException e) {
            throw new ExecutionException(e);
        } catch (ParserConfigurationException e) {
            throw new ExecutionException(e);
        }
        lookupEnv.setAnnotations(appInfo.getAnnotations());

        lookupEnv.setModuleFiles(component.getFilesToBeDeployed());
        lookupEnv.setFileNamePrefix(valEnv.getFileNamePrefix());
        lookupEnv.setAltDD(component.getAltDD());

        File earFile = appInfo.getEARFile();
        // The EAR name is set only when an EAR exists, while setEARFile receives the file even
        // when it is null.
        if (earFile != null) {
            lookupEnv.setEARName(earFile.getName());
        }

        lookupEnv.setEARFile(earFile);

        lookupEnv.setClassLoader(loader);
        lookupEnv.setUriInEar(component.getURIInEar());
        // The EAR content map is set only when the application has a file locator.
        if (appInfo.getFileLocator() != null) {
            lookupEnv.setEarContentMap(appInfo.getFileLocator().getEARContentMap());
        }

        lookupEnv.setSubstVarResolver(resolver);

        lookupEnv.setApplicationScopeLoader(appInfo.getApplicationClassLoader());
        lookupEnv.setAppName(appInfo.getApplicationName());

        return lookupEnv;
    }

    private JLinEETestProcessor addAllLibTests(JLinEETestProcessor processor, ContainerTestsInfo info,
            J2EETestObject testObject, ApplicationComponentInfo component) throws ExecutionException {
        // Every test built for the container is added under "Appchecker role" unless it is
        // excluded and not mandatory. With excluded {"X"}, test X runs if MANDATORY is "true" and
        // is skipped if it is "false" or absent.
        TestComponentInterface[] tests = info.instantiateTests(testObject);
        for(int i = 0; i < tests.length; i ++){
            if(excludedTestSet.contains(tests[i].getName()) && !isMandatory(tests[i])){
                if (Tracer.LOCATION.beDebug()) {
                    Tracer.LOCATION.debugT("Test \"" + tests[i].getName() + "\" has been excluded from being executed.");
                }
            }
            else
                processor.addProcessorUnit(tests[i],"Appchecker role");
        }
        return processor;
    }

    /**
     * The first parameter named MANDATORY in any case decides. Its value is cast to String and
     * parsed, so only "true" in any case counts; a null or empty parameter array gives false.
     */
    private boolean isMandatory(TestComponentInterface test) {
        ParameterInterface[] parameters = test.getParameters();
        for (int i = 0; parameters != null && i < parameters.length; i++) {
            if ("MANDATORY".equalsIgnoreCase(parameters[i].getName())){
                return Boolean.parseBoolean((String)parameters[i].getValue());
            }
        }
        return false;
    }

}
