package com.sap.engine.jlinee.lib.impl;

import com.sap.tc.jtools.jlint.TestDescriptionSet;
import com.sap.tc.jtools.jtci.exceptions.BadTreeException;
import com.sap.tc.jtools.jtci.exceptions.ExecutionException;
import com.sap.tc.jtools.jtci.test.TestSet;
import com.sap.tc.jtools.util.io.URLStreamTool;
import com.sap.tc.jtools.util.structures.StructureTree;
import com.sap.tc.jtools.util.xml.XMLParseException;
import com.sap.tc.jtools.util.xml.XMLTool;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.FactoryConfigurationError;

/**<p>
 * Class TestLibraryInfo wraps the information about a test library, e.g. 
 *  - the library container type
 *  - the test descriptor file location
 *  - the set of configured tests
 * to be used by the JLinEE extension.
 * </p>
 * 
 */
public class TestLibraryInfo {

    private TestDescriptionSet tests = null;
    private TestSet testConfig;
    private URL descriptorURL;
    private String containerType;
    

    /**
     * Construct a TestLibraryInfo object for the test descriptor whose URL is testDescriptorURL.
     * 
     * @param testDescriptorURL the URL of the xml descriptor
     * @throws ExecutionException if the descriptor or its test config file cannot be read or parsed
     */
    public TestLibraryInfo(URL testDescriptorURL) throws ExecutionException {
        this.descriptorURL = testDescriptorURL;
        loadTestDescriptor();
    }
    
    /**
     * Get the TestDescriptionSet object defined by the XML descriptor.
     * @return the TestDescriptionSet object defined by the XML descriptor
     */
    public TestDescriptionSet getTests() {
        return tests;
    }
    
    /**
     * Get the TestSet object defined by the test config file.
     * @return the TestSet object defined by the test config file, or null
     * if the latter is undefined
     */
    public TestSet getTestConfig() {
        return testConfig;
    }

    public String getContainerType(){
        return containerType;
    }
    
    /**
     * Load the test descriptor indicated by descriptorURL to the member data tests .
     */
    private void loadTestDescriptor() throws ExecutionException {
        InputStream is = null;
        try {
            
            is = URLStreamTool.openStream(descriptorURL);
            // The null check covers URLStreamTool reporting an unreadable URL by returning null
            // instead of throwing.
            if (is == null) {
                throw new ExecutionException("could not read test descriptor URL " 
                                         + descriptorURL.toExternalForm() );
            }
            StructureTree tree = XMLTool.parseStream(is);
            // CONTAINER_TYPE may be null if it is absent. ContainerTestsInfo then throws
            // NullPointerException when it compares container types.
            containerType = tree.getParameter("CONTAINER_TYPE");
            
            tests = new TestDescriptionSet(tree);
            
            String testConfigFile = tree.getParameter("TESTCONFIG_FILE");
            // Without a TESTCONFIG_FILE parameter, testConfig stays null.
            if (testConfigFile != null)
                initTestConfig(testConfigFile);
            
        } catch ( IOException e ) {
            Tracer.LOCATION.catching(Tracer.CATEGORY, e);
            throw new ExecutionException(e);
        } catch ( BadTreeException e ) {
            Tracer.LOCATION.catching(Tracer.CATEGORY, e);
            throw new ExecutionException(e);
        } catch ( FactoryConfigurationError e ) {
            Tracer.LOCATION.catching(Tracer.CATEGORY, e);
            throw new ExecutionException(e);
        } catch ( XMLParseException e ) {
            Tracer.LOCATION.catching(Tracer.CATEGORY, e);
            throw new ExecutionException(e);
        } finally {
            // Close failures are also rethrown. An exception thrown from this finally block
            // replaces any exception already propagating from the try block.
            if (is != null) try {
                is.close();
            } catch (IOException ioe) {
                Tracer.LOCATION.catching(Tracer.CATEGORY, ioe);
                throw new ExecutionException(ioe);
            }
        }
    }
    
    /**
     * Initialize the testConfigFile from a name of type a/b/c.config. The file should be located
     * in class path relative to root.
     * @param testConfigFile the name of the testConfig
     * @throws ExecutionException if the testConfigFile is not in the classpath
     */
    private void initTestConfig(String testConfigFile) throws ExecutionException {
        InputStream inStream = null;
        try {
            // The name is resolved by this class's own class loader from the classpath root, for
            // example a/b/c.config, not relative to the descriptor URL.
            inStream = getClass().getClassLoader().getResourceAsStream(testConfigFile);
            if (inStream == null)
                throw new ExecutionException("testconfig file " + testConfigFile + " not found.");
            testConfig = new TestSet(XMLTool.parseStream(inStream));
        } catch ( BadTreeException e) {
            throw new ExecutionException(e);
        } catch ( IOException e ) {
            throw new ExecutionException(e);
        } catch ( XMLParseException e ) {
            throw new ExecutionException(e);
        } finally {
            // A failure while closing replaces any exception thrown earlier in the try block.
            if (inStream != null) try {
                inStream.close();
            } catch (IOException e) {
                throw new ExecutionException(e);
            }
        }
    }

    
    public URL getDescriptorURL() { // used in ContainerTestsInfo
        return descriptorURL;
    }

    
}
