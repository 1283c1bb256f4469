/*
 * Starts 50 threads that each take their own handler from one shared factory. Each thread writes a
 * small tree under its own root root_i, commits, closes everything, and reads the tree back. Every
 * thread logs to its own file c:\temp\threadtest\root_i.txt. The write step gives sub1 three
 * entries and gives sub2/sub2_1 a file entry from c:\temp\test.zip. The read step fetches those
 * entries and copies the stored file to a per-thread zip. main returns once the threads are
 * started; it does not join them.
 */
package com.sap.engine.core.configuration.test;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

public class TestMultiThreaded {

    /**
     * Thread count; the roots are named root_0 to root_49.
     */
    static final int NR_THREADS = 50;

    static String connPropertyFileName;
    
    public static void main(String[] args) {
        if (args.length == 0) {
            System.err.println("please provide name of connection property file (e.g. " +
                  "\\com\\sap\\engine\\core\\configuration\\test\\connProps_SAPDB_DirectDriver)");
            return;
        }
        connPropertyFileName = args[0];
        
        try {
            // One factory serves all threads; each thread's handler is obtained in its
            // constructor.
            ConfigurationHandlerFactory factory = new ConfigurationManagerBootstrapImpl(connPropertyFileName);
            TestMultiThreaded multi = new TestMultiThreaded();
            
            for (int i=0; i<NR_THREADS; i++) {
                // The constructor runs on the main thread. If it throws, the catch below ends the
                // loop, and threads already started keep running.
                TestThread tt = new TestThread(multi, factory, "root_"+i);
                tt.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Environment.getInstance().getLogging().logThrowable(e);
        }
    }

    
    /**
     * One thread's sequence: write, commit, close all, read, then close all again in finally and
     * report termination on stdout.
     */
    static class TestThread extends Thread {

        ConfigurationHandler m_handler1;
        ConfigurationHandler m_handler2;
        String m_name;
        /**
         * Per-thread log, closed in the finally block of run.
         */
        PrintStream m_printer;
        private final TestMultiThreaded m_owner;

        public TestThread(TestMultiThreaded owner,
                          ConfigurationHandlerFactory factory,
                          String              name) throws Exception{
            m_owner = owner;
            // The handler used for every step of run.
            m_handler1 = factory.getConfigurationHandler();
            m_name = name;
            // FileOutputStream throws FileNotFoundException if c:\temp\threadtest does not exist,
            // so the thread is never created.
            m_printer = new PrintStream(new FileOutputStream("c:\\temp\\threadtest\\"+name+".txt"));
        }
            
        public void run() {
            
            try {
                m_printer.println("\n\nGeneral test Thread "+m_name+"...\n");
                
                m_printer.println("Write");
                doWrite(m_handler1);
                
                // The write is committed and all configurations closed before reading, so doRead
                // reopens the tree by path rather than reusing the objects from doWrite.
                m_handler1.commit();
                m_handler1.closeAllConfigurations();
                
                
                m_printer.println("Read");
                doRead(m_handler1);
                
            } catch (Exception e) {
                m_printer.println("Unexpected Exception: ");
                e.printStackTrace(m_printer);
                Environment.getInstance().getLogging().logThrowable("Unexpected Exception: ", e, (byte) 5);
            } finally {
                try {
                    // Runs on both success and failure. An exception here is logged to the
                    // thread's file, and the stream is still closed afterwards.
                    m_handler1.closeAllConfigurations();
                    System.out.println("Thread "+m_name+" terminated.");
                } catch (Exception e) {
                    e.printStackTrace(m_printer);
                    Environment.getInstance().getLogging().logThrowable(e);
                }
                m_printer.close();
            }
        }
        
        
        private void doWrite(ConfigurationHandler handler) throws Exception {

            // The root name is the thread name, so no two threads create the same root.
            Configuration c = handler.createRootConfiguration(m_name);

            String[] subNames = { "sub1", "sub2" };
            
            // Creates both children in one call; the returned map is keyed by child name.
            Map subs = c.createSubConfigurations(subNames);
            Configuration sub1 = (Configuration) subs.get("sub1");
            Configuration sub2 = (Configuration) subs.get("sub2");

            HashMap values = new HashMap();
            values.put("number", new Integer(2157));
            values.put("string", "this is a test");
            // A zero-filled 1600-byte array stored as a binary entry.
            values.put("bytes", new byte[1600]);
            sub1.addConfigEntries(values);
            
            Configuration sub2_1 = sub2.createSubConfiguration("sub2_1");
            // Needs c:\temp\test.zip to exist; doRead later fetches the file by its name,
            // test.zip.
            sub2_1.addFileEntry(new File("c:\\temp\\test.zip"));
            
        }
        
        
        private void doRead(ConfigurationHandler handler) throws Exception {

            // Casts match the types written by doWrite: Integer, String and byte[]. The values
            // read are not checked.
            Configuration c = handler.openConfiguration(m_name+"/sub1", 0);
            Map values = c.getAllConfigEntries();
            int number = ((Integer) values.get("number")).intValue();
            String string = (String) values.get("string");
            byte[] bytes = (byte[]) values.get("bytes");

            c = handler.openConfiguration(m_name+"/sub2", 0);            
            Map subConfigs = c.getAllSubConfigurations();
            Configuration sub = (Configuration) subConfigs.get("sub2_1");            
                      
            FileOutputStream fileout = new FileOutputStream(new File("c:\\temp\\testread"+m_name+".zip"));
            InputStream in = sub.getFile("test.zip");
            byte[] buf = new byte[1024];
            int received = 0;
            // Copies in 1 KB chunks; read returns -1 at end of stream, and received limits each
            // write to the bytes actually read.
            while ((received = in.read(buf)) != -1) {
                fileout.write(buf, 0, received);
            }
            fileout.close();
            in.close();
            
            // c now refers to sub2, so only that one is closed here; closeAllConfigurations in
            // run's finally closes the rest.
            handler.closeConfiguration(c);
        }
        
        
        /**
         * Works down from the root opened by name: it clears sub1's entries, deletes the file from
         * sub2_1, then deletes sub2_1, the remaining children and finally the root.
         */
        private void doDelete(ConfigurationHandler handler) throws Exception {

            Configuration c = handler.openConfiguration(m_name, 1);       
            
            Configuration sub1 = c.getSubConfiguration("sub1");
            sub1.deleteAllConfigEntries();

            Configuration sub2_1 = c.getSubConfiguration("sub2/sub2_1");
            
            String[] files = { "test.zip" };
            sub2_1.deleteFiles(files);

            Configuration sub2 = c.getSubConfiguration("sub2");
            sub2.deleteConfiguration("sub2_1");
            
            c.deleteAllSubConfigurations();
            c.deleteConfiguration();
        }
    }
}
