/*
 * Runs an end-to-end check of the configuration API on a tree rooted at "myroot", printing each
 * phase and each expected exception to standard error. go builds the factory and handler into
 * static fields shared by all helpers. It also loads the same connection file into connProps for
 * the property sheet test and registers this object as change listener on myroot, myroot/sub1 and
 * myroot/sub2. It then runs an optional clean, a general write/read/delete phase, an exception
 * phase and a rollback phase, each ending with commit and closeAllConfigurations in a finally
 * block, and shuts the factory down at the end.
 */
package com.sap.engine.core.configuration.test;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.InvalidPersistentDataStreamException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.exception.BaseException;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class TestConfigAPI implements ConfigurationChangedListener {

    /**
     * Set once in go and used by every static helper, so the helpers may only run after go has
     * assigned it.
     */
    private static ConfigurationHandler m_handler;

    private static ConfigurationHandlerFactory m_factory;
    
    private static String connPropertyFileName;
    
    private static boolean clean;

    /**
     * Joined with TEST_FILE_NAME1, this gives c:\temp\test.file, the file that doWrite attaches.
     * TEST_FILE_NAME2 names the local file that doExceptionTesting copies the stored file into.
     */
    private static String TEST_FILE_PATH = "c:\\temp\\";
    private static String TEST_FILE_NAME1 = "test.file";
    private static String TEST_FILE_NAME2 = "testread.zip";
    private static String TEST_FILE_NAME3 = "testreadfromstream.zip";

    /**
     * Set by doWrite and read by doExceptionTesting, so it is null until doWrite has run.
     */
    private static String fileName;

    /**
     * Filled from the connection property file in go; doWrite turns its keys into property entries
     * of myroot/sub3.
     */
    private static Properties connProps = new Properties();


    public static void main(String args[]) {
		if(args.length==0) {
			System.err.println("please provide name of connection property file (e.g. \\com\\sap\\engine\\core\\configuration\\test\\connProps_SAPDB_DirectDriver)");
		} else {
			connPropertyFileName = args[0];
			// "clean" if the test configuration should be deleted before the tests run
			if(args.length>1 && args[1].equals("clean"))
				clean = true;
			else
				clean = false;
			new TestConfigAPI().go();
		}

    }

    /**
     * Called for changes under the three paths registered in go; it only prints the action and the
     * path.
     */
    public void configurationChanged(ChangeEvent e) {
        System.err.println(new StringBuffer("ChangeEvent receivced! Action:").append(e.getAction()).append(", Path:").append(e.getPath()).toString());
    }

    public void go() {
		try {
                    // Create a bootstrap factory from the connection property file.
                    m_factory = new ConfigurationManagerBootstrapImpl(connPropertyFileName);

                    // Get a ConfigurationHandler instance.
                    m_handler = m_factory.getConfigurationHandler();
                    // The connection file is read a second time, after the factory has used it, to
                    // get the keys for the property sheet test. The stream is closed even if
                    // loading fails.
                    FileInputStream connIn = new FileInputStream(connPropertyFileName);
                    try {
                        connProps.load(connIn);
                    } finally {
                        connIn.close();
                    }

                    if (clean) {
                            // Delete the test configuration tree to test the recreation
                            try {
								System.err.println("\n\nclean config ...\n");
                                doClean();
                                m_handler.commit();
                                m_handler.closeAllConfigurations();
                            } catch (Exception e) {
                            	System.err.println("Unexpected Exception: ");
								e.printStackTrace();
								Environment.getInstance().getLogging().logThrowable("Unexpected Exception: ", e, (byte) 5);

                            } finally {
                                // The commit and close repeat those in the try, so whether or not
                                // doClean threw, no configuration stays open before the general
                                // phase writes myroot again.
                                m_handler.commit();
                                m_handler.closeAllConfigurations();
                            }
                    }

                    // Test the full api without any exceptions.
                    try {
                        // Listeners are added before the first write so that later changes on
                        // these paths can reach configurationChanged.
                        m_handler.addConfigurationChangedListener(this, "myroot");
                        m_handler.addConfigurationChangedListener(this, "myroot/sub1");
                        m_handler.addConfigurationChangedListener(this, "myroot/sub2");

                        System.err.println("\n\nGeneral test...\n");

                        System.err.println("Write");
                        doWrite();
                        m_handler.commit();
                        m_handler.closeAllConfigurations();

                        System.err.println("Read");
                        doRead();

                        System.err.println("Delete");
                        doDelete();
                        m_handler.commit();
                        m_handler.closeAllConfigurations();

                        // reopen config for ensuring, that file entries
                        // have been removed.
                        ConfigurationHandler handler2 = m_factory.getConfigurationHandler();
                        try {
                            // The second handler checks that myroot is gone after the committed
                            // delete. This open is expected to fail, and the failure is only
                            // printed and logged.
                            handler2.openConfiguration("myroot", 0);
                        } catch (Exception e) {
                            System.err.println("Expected: NameNotFoundException ...");
							e.printStackTrace();
							Environment.getInstance().getLogging().logThrowable("Expected: NameNotFoundException ", e, (byte) 2);

                        } finally {
                            handler2.closeAllConfigurations();
                        }
                    } catch (Exception e) {
                    	System.err.println("Unexpected Exception: ");
						e.printStackTrace();
						Environment.getInstance().getLogging().logThrowable("Unexpected Exception ", e, (byte) 5);

                    } finally {
                        // Runs after both success and failure, so the exception phase starts with
                        // no open configuration.
                        m_handler.commit();
                        m_handler.closeAllConfigurations();
                    }

                    // Test the excpetion test on some points.
                    try {
                        System.err.println("\n\nException test...\n");

                        System.err.println("Write");
                        // Each later phase starts with doWrite, so it depends on the phase before
                        // it having deleted myroot.
                        doWrite();
                        m_handler.commit();
                        m_handler.closeAllConfigurations();

                        System.err.println("Exceptions");
                        // doExceptionTesting catches only the exception types each of its sections
                        // expects. Any other exception leaves it early, skips the delete below and
                        // lands in the catch of this phase.
                        doExceptionTesting();

                        System.err.println("Delete");
                        doDelete();
                        m_handler.commit();
                        m_handler.closeAllConfigurations();
                    } catch (Exception e) {

                    	System.err.println("Unexpected Exception: ");
						e.printStackTrace();
						Environment.getInstance().getLogging().logThrowable("Unexpected Exception: ", e, (byte) 5);

                    } finally {
                        m_handler.commit();
                        m_handler.closeAllConfigurations();
                    }

                    // Test the rollback on some points.
                    try {
                        System.err.println("\n\nRollback test...\n");

                        System.err.println("Write");
                        doWrite();
                        m_handler.commit();
                        m_handler.closeAllConfigurations();

                        System.err.println("Rollback");
                        // The rollback phase ends without deleting myroot, so the tree stays
                        // stored after the run. Passing clean to main removes it before the next
                        // run's writes.
                        doRollbackTesting();
                        m_handler.commit();
                        m_handler.closeAllConfigurations();
                    } catch (Exception e) {

                    	System.err.println("Unexpected Exception: ");
						e.printStackTrace();
						Environment.getInstance().getLogging().logThrowable("Unexpected Exception: ", e, (byte) 5);

                    } finally {
                        m_handler.commit();
                        m_handler.closeAllConfigurations();
                    }
        } catch (Exception e) {
			// Reached when building the factory, getting the handler or reading the connection
			// file fails; none of the phases after that point run.
			e.printStackTrace();
			Environment.getInstance().getLogging().logThrowable(e, (byte) 5);

		} finally {
                    if (m_factory != null)
                        ((ConfigurationManagerBootstrapImpl)m_factory).shutdown();
                }

    }

    /**
     * Opens myroot in write mode (1) and deletes it; nothing is committed here, because go commits
     * afterwards.
     */
    private static void doClean() throws Exception {

        Configuration c;

        c = m_handler.openConfiguration("myroot", 1);
        c.deleteConfiguration();
    }

    private static void doWrite() throws Exception {

        // Builds myroot with three children. sub1 gets three typed entries; sub2 gets sub2_1,
        // which holds the test file twice, once as a file entry and once as stream "streamtest";
        // sub3 gets a property sheet. Nothing is committed here.
        Configuration c;
        c = m_handler.createRootConfiguration("myroot");

        String[] subNames = {"sub1", "sub2"};
        Map subs = c.createSubConfigurations(subNames);
        Configuration sub1 = (Configuration)subs.get("sub1");
        Configuration sub2 = (Configuration)subs.get("sub2");
        HashMap values = new HashMap();
        values.put("number", new Integer(2157));
        values.put("string", "this is a test");
        values.put("bytes", new byte[1600]);
        sub1.addConfigEntries(values);
        Configuration sub2_1 = sub2.createSubConfiguration("sub2_1");

        File testFile = new File(new StringBuffer(TEST_FILE_PATH).append(TEST_FILE_NAME1).toString());
        // getName drops the directory and leaves test.file, the name doExceptionTesting later
        // passes to getFile.
        fileName = testFile.getName();
        sub2_1.addFileEntry(testFile);
        sub2_1.addFileAsStream("streamtest", new FileInputStream(new StringBuffer(TEST_FILE_PATH).append(TEST_FILE_NAME1).toString()));

        // Create some PropertySheets
        Configuration sub3 = c.createSubConfiguration("sub3", 1);
        PropertySheet props = sub3.getPropertySheetInterface();
        // One property entry is created per key of the connection file, so the entries looked up
        // below are expected among that file's keys.
        props.createPropertyEntries(connProps);

        // url is set to "bla", and its current value, its default and its value after
        // restoreDefault are printed in turn. rdbms.user only gets a Long default of 4.
        PropertyEntry url = props.getPropertyEntry("rdbms.url");
        url.setValue("bla");
        props.getPropertyEntry("rdbms.user").setDefault(new Long(4));
        System.err.println(new StringBuffer("Current: ").append(url.getValue()).toString());
        System.err.println(new StringBuffer("Default: ").append(url.getDefault()).toString());
        url.restoreDefault();
        System.err.println(new StringBuffer("Restored: ").append(url.getValue()).toString());
        url.setDescription("This is the url.");

        props.deletePropertyEntry("rdbms.password");
    }


    private static void doRead() throws Exception {

        // The casts assume the entries that doWrite stored. A missing number entry or a changed
        // value type ends doRead with an exception that the general phase catches.
        Configuration c = m_handler.openConfiguration("myroot/sub1", 0);
        Map entries = c.getAllConfigEntries();
        int number = ((Integer)entries.get("number")).intValue();
        String string = (String)entries.get("string");
        byte[] bytes = (byte[])entries.get("bytes");
        // Read the property sheet configuration
        Configuration sub = m_handler.openConfiguration("myroot/sub3", 0);
        // sub3 is opened in mode 0 only to load its entries. Unlike c, it is not closed here, so
        // it stays open until go closes all configurations after doDelete.
        sub.getAllConfigEntries();

        m_handler.closeConfiguration(c);
    }

    private static void doDelete() throws Exception {
        // Deletes myroot opened in write mode. go commits the deletion and then checks it by
        // reopening myroot with a second handler.
        Configuration c = m_handler.openConfiguration("myroot", 1);
        c.deleteConfiguration();
    }

    private static void doExceptionTesting() throws Exception {
        // testing intersecting configurations
        Configuration test;
        // Every section closes all configurations in its finally block, so the next section starts
        // with nothing open on m_handler.
        try {
            m_handler.openConfiguration("myroot", 1);
            // Expected to fail because myroot/sub1 lies inside myroot, which is already open for
            // writing on the same handler.
            m_handler.openConfiguration("myroot/sub1", 1);
        } catch(ConfigurationException e) {
            System.err.println("Expected: ConfigurationException (intersecting configs) ...");
			e.printStackTrace();
			Environment.getInstance().getLogging().logThrowable("Expected: ConfigurationException (intersecting configs) ", e, (byte) 2);

        } finally {
            m_handler.closeAllConfigurations();
        }

        // InconsitentReadException
        ConfigurationHandler handler2 = null;
        try {
            // test reads sub1 through m_handler, and handler2 then writes and commits a new entry
            // to the same configuration. The second read through test is expected to throw because
            // its view is no longer current.
            handler2 = m_factory.getConfigurationHandler();
            test = m_handler.openConfiguration("myroot/sub1", 0);
            Map entries = test.getAllConfigEntries();
            Configuration c = handler2.openConfiguration("myroot/sub1", 1);
            c.addConfigEntry("test", "more test");
            handler2.commit();
            entries = test.getAllConfigEntries();
        } catch(ConfigurationException e) {
            System.err.println("Expected: InconsistentReadException ...");
			e.printStackTrace();
			Environment.getInstance().getLogging().logThrowable("Expected: InconsistentReadException ", e, (byte) 2);

        } finally {
            m_handler.closeAllConfigurations();
            handler2.closeAllConfigurations();
        }

        // InvalidPersistentDataStreamException
        FileOutputStream fileout = null;
        InputStream in = null;
        try {
            // The stream for the stored file is taken before deleteAllFiles, so the exception is
            // expected while the loop reads it, after the data behind it has been removed.
            Configuration c = m_handler.openConfiguration("myroot/sub2/sub2_1", 1);
            fileout = new FileOutputStream(new File(new StringBuffer(TEST_FILE_PATH).append(TEST_FILE_NAME2).toString()));
            in = c.getFile(fileName);
            c.deleteAllFiles();
            byte[] buf= new byte[1024];
            int received = 0;
            while ((received = in.read(buf))!=-1) {
                fileout.write(buf, 0, received);
            }
            fileout.close();
        } catch (InvalidPersistentDataStreamException e) {
            System.err.println("Expected: InvalidPersistentDataStreamException ...");
			e.printStackTrace();
			Environment.getInstance().getLogging().logThrowable("Expected: InvalidPersistentDataStreamException ", e, (byte) 2);

        } finally {
            // closeQuietly skips null, so streams that were never opened because an earlier step
            // threw raise no second exception here.
            closeQuietly(in);
            closeQuietly(fileout);
            m_handler.closeAllConfigurations();
        }

        // InvalidValueException
        try {
            Configuration c = m_handler.openConfiguration("myroot", 1);
            // A Configuration object is used as an entry value, which this section expects to be
            // rejected.
            c.addConfigEntry("object", c);
        } catch (ConfigurationException e) {
            System.err.println("Expected: InvalidValueException ...");
			e.printStackTrace();
			Environment.getInstance().getLogging().logThrowable("Expected: InvalidValueException ", e, (byte) 2);

        } finally {
            m_handler.closeAllConfigurations();
        }

        // NameAlreadyExistsException
        try {
            Configuration c = m_handler.openConfiguration("myroot", 1);
            // sub1 already exists from doWrite, so creating it again is expected to fail.
            c.createSubConfiguration("sub1");
        } catch (ConfigurationException e) {
            System.err.println("Expected: NameAlreadyExistsException ...");
			e.printStackTrace();
			Environment.getInstance().getLogging().logThrowable("Unexpected Exception ", e, (byte) 2);

        } finally {
            m_handler.closeAllConfigurations();
        }

        // NameNotFoundException
        try {
            Configuration c = m_handler.openConfiguration("myroot", 0);
            // blub was never created, so this lookup is expected to fail.
            c.getSubConfiguration("blub");
        } catch (ConfigurationException e) {
            System.err.println("Expected: NameNotFoundException  ...");
			e.printStackTrace();
			Environment.getInstance().getLogging().logThrowable("Expected: NameNotFoundException ", e, (byte) 2);

        } finally {
            m_handler.closeAllConfigurations();
        }

        // NoWriteAccessException
        try {
            Configuration c = m_handler.openConfiguration("myroot", 0);
            // myroot is open in mode 0 here, so adding an entry is expected to be refused.
            c.addConfigEntry("test", "even more test");
        } catch (ConfigurationException e) {
            System.err.println("Expected: NoWriteAccessException ...");
			e.printStackTrace();
			Environment.getInstance().getLogging().logThrowable("Expected: NoWriteAccessException ", e, (byte) 2);

        } finally {
            m_handler.closeAllConfigurations();
        }

		// corrupted property data
		try {
			// Reopens sub3 in mode 0 and asks for its property sheet. Only a
			// ConfigurationException is caught, so any other failure leaves doExceptionTesting.
			Configuration c = m_handler.openConfiguration("myroot/sub3", 0);
			PropertySheet props = c.getPropertySheetInterface();
		} catch (ConfigurationException e) {
			System.err.println("Expected: ConfigurationException (Configuration does not contain correct property data.)");
			((BaseException)e).printStackTrace();
			Environment.getInstance().getLogging().logThrowable("Expected: ConfigurationException (Configuration does not contain correct property data.) ", e, (byte) 2);
		} finally {
			m_handler.closeAllConfigurations();
		}


    }

    /**
     * Ignores null, and prints rather than throws an IOException, so cleanup in a finally block
     * cannot replace the exception that ended the section.
     */
    private static void closeQuietly(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void doRollbackTesting() throws Exception {
        // sub1 is deleted but not committed, so reading from c afterwards is expected to fail. The
        // rollback should then undo the delete, so that the same c returns "this is a test".
        Configuration c = m_handler.openConfiguration("myroot/sub1", 1);
        c.deleteConfiguration();
        try {
            String test = (String)c.getConfigEntry("string");
        } catch (Exception e) {
        	System.err.println("Value cannot be read before rollback ...");
			e.printStackTrace();
			Environment.getInstance().getLogging().logThrowable("Value cannot be read before rollback ", e, (byte) 2);

        }
        m_handler.rollback();
        // Read through the same Configuration object; if the rollback did not restore it, the
        // exception goes to the rollback phase's catch in go.
        String test = (String)c.getConfigEntry("string");
        System.err.println(new StringBuffer("Read value after rollback: ").append(test).toString());
    }

}
