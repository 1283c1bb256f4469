/*
 * Merges the test descriptors of several test libraries of one container type into one test tree,
 * one list of configured tests and one result localizer, then builds a dependency graph from each
 * test's DEPENDENCY parameters. The constructor does all of this once, in that order.
 * instantiateTests then looks up each configured test by name in the map that makeDependencyGraph
 * filled, loads its TEST_CLASS through this class's loader, and gives it its name, parameters and
 * messages. localizeTestResults turns raw results into EngineResult wrappers, and getBuilder hands
 * out a clone of the graph builder.
 */
package com.sap.engine.jlinee.lib.impl;

import com.sap.engine.jlinee.lib.JLinEEResult;
import com.sap.tc.jtools.jtci.exceptions.ExecutionException;
import com.sap.tc.jtools.jtci.parameters.ParameterInterface;
import com.sap.tc.jtools.jtci.processor.TestComponentInterface;
import com.sap.tc.jtools.jtci.response.ResultInterface;
import com.sap.tc.jtools.jtci.test.Test;
import com.sap.tc.jtools.jtci.test.TestDescriptionInterface;
import com.sap.tc.jtools.jtci.testobject.TestObject;
import com.sap.tc.jtools.jlint.TestDescriptionSet;
import com.sap.tc.jtools.jlint.TestTree;
import com.sap.tc.jtools.jlint.i18n.ResultLocalizer;
import com.sap.tc.jtools.jlinee.lib.framework.dependency.GraphBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class ContainerTestsInfo wraps an array of tests information objects describing tests belonging to the
 * same container type.
 *
 */
public class ContainerTestsInfo {

    /**
     * Taken from the first library; every other library must report the same value or the
     * constructor throws.
     */
    private String containerType;
    /**
     * Besides the constructor, it is read only to list the descriptor URLs in the error thrown
     * when a test has no TEST_CLASS.
     */
    private TestLibraryInfo[] testLibs; // to be used only by instantiateTests!
    /**
     * Holds the merged tree of all libraries; both the localizer and the dependency graph are
     * built from it.
     */
    private TestDescriptionSet mergedTests;
    private ClassLoader loader;
    private ResultLocalizer localizer;
    private GraphBuilder builder = null;
    /**
     * Maps a test name to its description, but only for leaves whose object type is "J2EE test
     * object", so a configured test of any other type is reported as unknown by instantiateTests.
     */
    private Map testLabel2TestDescrMap = null; ;
    /**
     * Keeps the first occurrence of each active test name, in library order; this is fixed before
     * instantiateTests reads it.
     */
    private Test[] configuredTests = new Test[0];
    /**
     * Maps a test name to the descriptor URL of the library that first contributed it; it is read
     * only by the debug trace for duplicates.
     */
    private Map    test2libraryMap = new HashMap();

    /**
     * Construct a ContainerTestsInfo object from the given array of test information bundles. One may create
     * different ContainerTestsInfo objects with different subsets of TestLibraryInfo elements of 
     * the same <code>testlibs</code> array.
     * 
     * @param testLibs array of TestLibraryInfo's whose container type is obtained from the descriptors
     * 
     * @throws ExecutionException if the test libraries have differing container types
     * @throws IllegalArgumentException if <code>testLibs</code> is null or empty
     */
    public ContainerTestsInfo(TestLibraryInfo[] testLibs) throws ExecutionException {
       
        // Needs at least one library, because the container type and the base tree come from index
        // 0.
        if (testLibs == null || testLibs.length == 0)
            throw new IllegalArgumentException("testlibs must not be null or zero-length"); 
        
        this.testLibs = testLibs;
        // The same loader serves the localizer and the reflective loading of test classes.
        this.loader = this.getClass().getClassLoader(); // regardless of testLibs.length this is perfect!
        this.containerType = testLibs[0].getContainerType();
        // The first library's tree is the base that every later library's tree is added to.
        TestTree clonedFirstTestTree = testLibs[0].getTests().getTestTree().deepClone();  

        // tests contained in several test libs to be merged into one test tree
        List configuredTestsList = new ArrayList();
        // One pass per library checks its container type, merges its tree and collects its active
        // tests.
        for(int i=0; i<testLibs.length; i++){
            // 0)
            if(!containerType.equals(testLibs[i].getContainerType())){
                // For example, libraries typed "EJB" then "WEB" fail at index 1 with the message
                // that "WEB" must be "EJB".
                throw new ExecutionException( "container type :\"" + 
                                              testLibs[i].getContainerType() + "\" must be \"" 
                                              + containerType + "\" instead." );
            }
            // 1) tree
            if(i>0){
                // Index 0 is already the base tree, so only later trees are added.
                clonedFirstTestTree.addTree(testLibs[i].getTests().getTestTree().deepClone());
            }
            
            // 2) tests config  s.t. all tests from all testlibs are in 
            //    the config
        
            String library = testLibs[i].getDescriptorURL().toExternalForm();
            
            Test[] currentLibraryTests = testLibs[i].getTestConfig().getActiveTests();
            // if  !=null then all tests to be used as in configFile, else
            // tests will not be used at all!
           
            // if tests are not named in  config then the given test is not performed at all. 
            
            // currentLibraryTests may be null if config file contain no tests at all 
            if(currentLibraryTests!=null){
                boolean missing = true;
                String tmpConfiguredTestName = null;
                String currentTestName = null;
                
                // Checks each active test name against all names collected so far from earlier
                // libraries and earlier entries of this one.
                for(int j=0; j<currentLibraryTests.length; j++){
                    missing = true;
                    tmpConfiguredTestName = null;
                    currentTestName = currentLibraryTests[j].getName();

                    // Only a non-null name can match, so entries without a name never count as
                    // duplicates.
                    for(int k=0; k<configuredTestsList.size(); k++){
                        tmpConfiguredTestName = ((Test)configuredTestsList.get(k)).getName();
                        if(tmpConfiguredTestName!=null && tmpConfiguredTestName.equals(currentTestName)){
                            missing = false;
                            break;
                        }
                    }
                    // Example: library A activates X and Y, library B activates X and Z; the list
                    // becomes X(A), Y(A), Z(B), and B's X only produces a trace.
                    if(missing){
                        configuredTestsList.add(currentLibraryTests[j]);
                        test2libraryMap.put(currentTestName, library);
                    } else {
                        if(Tracer.LOCATION.beDebug()){
                            Tracer.LOCATION.debugT("Test \"" + currentTestName + "\" from test library:\n \"" + library 
                                                  + "\"\n already defined in test library: \n \""
                                                  + test2libraryMap.get(currentTestName) + "\".\n");
                        }
                    }
                }
            }
        }
        
        configuredTests = (Test[])configuredTestsList.toArray(new Test[configuredTestsList.size()]);
        // The set is named after the container type and wraps the merged tree.
        this.mergedTests = new TestDescriptionSet("Tests for container type " + containerType, 
                                                  1, 
                                                  clonedFirstTestTree);
        
        // 3) Build ResultLocalizer object.
        this.localizer = new ResultLocalizer(mergedTests, loader);
        
        // 4) Build dependency graph
        makeDependencyGraph();
    }
    
    public String getContainerType(){
        return containerType;
    }

    
    /**
     * The wrapper array has exactly as many entries as the localizer returned, in the same order.
     */
    public JLinEEResult[] localizeTestResults(ResultInterface[] results){
        ResultInterface[] localizedResults = localizer.localize(results);
        JLinEEResult[] wrappedResults = new JLinEEResult[localizedResults.length];
        for(int i=0; i<wrappedResults.length; i++){
            wrappedResults[i] = new EngineResult(localizedResults[i]);
        }
        return wrappedResults;
    }

    private void makeDependencyGraph(){
        // Both the builder and the name map are recreated, so anything registered earlier is
        // dropped.
        builder = new GraphBuilder();
        testLabel2TestDescrMap = new HashMap();

        
        TestDescriptionInterface[] testDescriptions = mergedTests.getTestTree().getAllLeaves();
        ParameterInterface[] params = null;
        String testName = null, paramName = null;
        String[] preconditions = null;
        List preCondsList = null;
     
        if(testDescriptions != null) {

            for(int i=0; i<testDescriptions.length; i++){

                // The object-type check ignores case; leaves of other types join neither the map
                // nor the graph.
                if("J2EE test object".equalsIgnoreCase(testDescriptions[i].getObjectType())){
                    testName = testDescriptions[i].getName();
                    testLabel2TestDescrMap.put(testName, testDescriptions[i]);      
                    params = testDescriptions[i].getInternalParameters();
                    preCondsList = new ArrayList();
                    preconditions = null;
                
                    // Each parameter named DEPENDENCY, in any case, adds its value as a
                    // precondition; two such parameters with values A and B give {"A", "B"}.
                    for(int j=0; j<params.length; j++){
                        paramName = params[j].getName();
                        if("DEPENDENCY".equalsIgnoreCase(paramName)){
                            preCondsList.add(params[j].getValue());
                        }
                    }

                    // A test without dependencies is registered with null rather than an empty
                    // array.
                    if(!preCondsList.isEmpty()){
                        preconditions = (String[])preCondsList.toArray(new String[0]);
                    }
                    builder.addChainNode(testName, preconditions);
                }
            }
        }
        
        // Chains are built only after every node is added, and consistency is checked last.
        this.builder.buildDependencyChains();
        this.builder.checkConsistency();
    }
                   
    /**
     * Instantiate the configured tests defined by the testLibs array.
     * 
     * @param testObject the test object to be passed to the tests
     * @return the instantiated test components
     */
    public TestComponentInterface[] instantiateTests(TestObject testObject) throws ExecutionException {  
        List instantiatedTestList = new ArrayList(configuredTests.length);
        
        for(int i=0; i<configuredTests.length; i++){
            // A null lookup means no "J2EE test object" leaf in the merged tree carries this name.
            TestDescriptionInterface testDescr 
                = (TestDescriptionInterface)testLabel2TestDescrMap.get(configuredTests[i].getName());
            
            if(testDescr == null){
                throw new ExecutionException( "Test \"" + configuredTests[i].getName() + "\" is unknown." );
            }
            
            ParameterInterface classParam  = testDescr.getInternalParameter("TEST_CLASS");
            String className = null;
            if(classParam!=null){
                className = (String) classParam.getValue();
            }
             
            // Without a TEST_CLASS parameter the error lists all descriptor URLs, separated by ",
            // ".
            if(className==null){
                StringBuffer descriptorNames = new StringBuffer();
                for(int j=0; j<testLibs.length; j++){
                    if(j>0){
                        descriptorNames.append(", ");
                    }
                    descriptorNames.append(testLibs[j].getDescriptorURL().toExternalForm());
                }
                throw new ExecutionException( "There is no such test \"" 
                                             + configuredTests[i].getName()
                                             + "\" defined in test descriptors \"" + descriptorNames.toString() + "\"." );
            }
            
            // 1) instantiate
            TestComponentInterface instantiatedTest = null;
            // Every listed loading or instantiation failure is rethrown as ExecutionException;
            // ClassCastException arises when the class does not implement TestComponentInterface.
            try {
                // the ClassLoader is used explicitly
                instantiatedTest = (TestComponentInterface)loader.loadClass( className ).newInstance();
            } catch ( ClassNotFoundException e ) {
                throw new ExecutionException(e);
            }  catch ( NoClassDefFoundError err ) {
                throw new ExecutionException(err);
            }  catch ( SecurityException e ) {
                throw new ExecutionException(e);
            }  catch ( IllegalArgumentException e ) {
                throw new ExecutionException(e);
            }  catch ( InstantiationException e ) {
                throw new ExecutionException(e);
            } catch ( IllegalAccessException e ) {
                throw new ExecutionException(e);
            } catch ( ClassCastException e ) {
                throw new ExecutionException(e);
            }
            
            // 2) give parametrization of the test
            instantiatedTest.setName(configuredTests[i].getName());
            // The test object reaches the test only here, together with the description's internal
            // parameters.
            instantiatedTest.setParameters(testDescr.getInternalParameters(), testObject);
            
            // 3) give parametrization of the test messages
            instantiatedTest.setMessages(configuredTests[i].getMessages());
            
            // 4)
            if(Tracer.LOCATION.beInfo()){
                Tracer.LOCATION.infoT(Tracer.CATEGORY, "instantiated ProcessorUnitInterface object for test \""
                                                     + configuredTests[i].getName() + ": " 
                                                     + instantiatedTest);
            }
            instantiatedTestList.add(instantiatedTest);
        }
        // Yields one component per configured test, in configuredTests order; the first failure
        // aborts the whole call.
        return (TestComponentInterface[])instantiatedTestList.toArray(new TestComponentInterface[instantiatedTestList.size()]);
    }

    /**
     * Returns the result of clone() rather than the field itself, or null when cloning is refused.
     */
    public GraphBuilder getBuilder() {
        try {
            return (GraphBuilder)this.builder.clone();
        } catch(CloneNotSupportedException e){
            return null;
        }
    }
}
