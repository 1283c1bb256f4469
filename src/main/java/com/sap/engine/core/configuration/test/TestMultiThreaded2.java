/*
 * Runs concurrent reads and writes against one root, myroot, which holds 500 Boolean entries that
 * all start false. The constructor commits the root, then starts 500 readers, each with its own
 * handler, each polling only its own entry. It then opens the root once through its own handler
 * and shares that object among 500 writers. Each writer sleeps and then sets its entry to true.
 * Writers remove themselves from the shared m_writers Vector when they end. The constructor polls
 * until the Vector is empty, then commits and closes. A reader stops once its entry reads true or
 * an unexpected exception occurs; it reopens the root after an InconsistentReadException.
 */
package com.sap.engine.core.configuration.test;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.InconsistentReadException;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Vector;

/**
 * This test is intended to test concurrent reads and writes.
 */
public class TestMultiThreaded2 {

    /**
     * Setup handler: it creates the root, provides the configuration shared by writers and makes
     * the final commit.
     */
    ConfigurationHandler m_handler = null;
    /**
     * Writers still running; Vector methods are synchronized, which the concurrent remove calls
     * and the isEmpty polling rely on.
     */
    Vector               m_writers = new Vector();

    /**
     * Count of readers, writers and entries alike; entry i belongs to reader i and writer i.
     */
    private static int NR_THREADS = 500;
    /**
     * Milliseconds between successive writer wake-ups.
     */
    private static int SLEEP_TIME = 50;
    private static String ROOT = "myroot";

    private static String connPropertyFileName;
    
    public static void main(String[] args) {
        
        if (args.length == 0) {
            System.err.println("please provide name of connection property file (e.g. " +
                  "\\com\\sap\\engine\\core\\configuration\\test\\connProps_SAPDB_DirectDriver)");
            return;
        }
        connPropertyFileName = args[0];
        
        // All work happens in the constructor; the instance is not kept.
        new TestMultiThreaded2(connPropertyFileName);        
    }


    public TestMultiThreaded2(String connPropertyFileName) {
        
        try {
            ConfigurationHandlerFactory factory = new ConfigurationManagerBootstrapImpl(connPropertyFileName);
            m_handler = factory.getConfigurationHandler();
            
            // The root and its 500 false entries are committed before any reader starts.
            createInitialConfig();
            
            // create as many threads as entries
            for (int i=0; i<NR_THREADS; i++) {
                ReaderThread rt = new ReaderThread(this, factory, i);
                rt.start();
            }
    
            // Give root config to all writer threads.
            Configuration c = m_handler.openConfiguration(ROOT, 1);
            
            // Start the WriterThreads, that modify the values one by one.
            for (int i=0; i<NR_THREADS; i++) {
                // Writer i sleeps (NR_THREADS - i) * SLEEP_TIME ms. Writer 0 waits 25000 ms and
                // writer 499 waits 50 ms, so entries turn true from the highest index down, about
                // 50 ms apart.
                WriterThread wt = new WriterThread(this, c, i, m_writers, NR_THREADS*SLEEP_TIME-i*SLEEP_TIME);
                // Added before start, so the writer's own remove in its finally always finds it.
                m_writers.add(wt);
                wt.start();
            }
            
            // Blocks until every writer has ended, so the commit below follows all modifications.
            waitForWriters();
            
            m_handler.commit();
            m_handler.closeAllConfigurations();
            
        
        } catch (Exception e) {
            e.printStackTrace();
            Environment.getInstance().getLogging().logThrowable(e);
        }
    }
    
    
    /**
     * Holds this object's lock while sleeping; nothing else here synchronizes on it. An
     * interrupted sleep is logged and polling goes on.
     */
    private synchronized void waitForWriters() {
        // Polls once a second until every writer has removed itself, which each writer does when
        // it ends.
        while (!m_writers.isEmpty()) {
           try {
              Thread.sleep(1000);
           } catch (Exception e) {
              e.printStackTrace();
              Environment.getInstance().getLogging().logThrowable(e);
           }
        }
    }
    
    
    private void createInitialConfig() throws ConfigurationException {

        Configuration c = m_handler.createRootConfiguration(ROOT);

        HashMap values = new HashMap();
        for (int i=0; i<NR_THREADS; i++) {
            // Every entry starts false; reader i keeps polling until writer i sets value i to
            // true.
            values.put("value"+i, new Boolean(false));
        }
        c.addConfigEntries(values);
        
        m_handler.commit();
        
        m_handler.closeConfiguration(c);
    }
    
    


    /**
     * Polls its own entry through its own handler until it reads true, logging to
     * c:\temp\threadtest\reader<i>.txt.
     */
    static class ReaderThread extends Thread {

        int               m_nr = 0;
        ConfigurationHandler m_handler = null;
        PrintStream       m_printer = null;
        private final TestMultiThreaded2 m_owner;

        public ReaderThread(TestMultiThreaded2 owner, ConfigurationHandlerFactory factory, int nr) throws Exception{
            m_owner = owner;
            m_handler = factory.getConfigurationHandler();
            m_nr = nr;
            m_printer = new PrintStream(new FileOutputStream("c:\\temp\\threadtest\\reader"+nr+".txt"));
        }


        public void run() {
            try {
                Configuration c = m_handler.openConfiguration(ROOT, 0);

                boolean done = false;
                boolean error = false;
                
                // A read of false loops again at once, without pausing.
                while (!done && !error) {
                    try {
                      done = ((Boolean) c.getConfigEntry("value"+m_nr)).booleanValue();
                    } catch (InconsistentReadException e) {
                        m_printer.println("Expected:");
                        e.printStackTrace(m_printer);
                        Environment.getInstance().getLogging().logThrowable("Expected InconsistentReadException ", e, (byte) 2);
                        // This exception is logged as expected, at a lower level than unexpected
                        // ones. The root is closed and reopened, and the same entry is read again.
                        m_handler.closeConfiguration(c);
                        c = m_handler.openConfiguration(ROOT, 0);
                    } catch (Exception e) {
                        // test failed
                        m_printer.println("Unexpected:");
                        e.printStackTrace(m_printer);
                        Environment.getInstance().getLogging().logThrowable("Unexpected Exception ", e, (byte) 5);
                        error = true;
                    }
                }
                
                m_handler.closeConfiguration(c);
                
                if (!error) {
                    m_printer.println("Thread successfully terminated.");
                    System.out.println("Thread successfully terminated: "+m_nr);
                } else {
                    m_printer.println("Thread terminated with error.");
                    System.out.println("Thread terminated with error: "+m_nr);
                }
            } catch (Exception e) {
                m_printer.println("Unexpected Exception: ");
                e.printStackTrace(m_printer);
                Environment.getInstance().getLogging().logThrowable("Unexpected Exception: ", e, (byte) 5);
            } finally {
                m_printer.close();
            }
        }
    }


    /**
     * Sleeps, sets its own entry on the root shared by all writers, and always removes itself from
     * the writer list.
     */
    static class WriterThread extends Thread {
        
        int               m_nr     = 0;
        /**
         * Milliseconds to sleep before writing, passed in by the constructor.
         */
        int               m_sleep  = 0;
        Configuration     m_config = null;
        PrintStream       m_printer = null;
        Vector            m_writers = null;
        private final TestMultiThreaded2 m_owner;
        
        
        public WriterThread(TestMultiThreaded2 owner, Configuration c, int nr, Vector writers, int sleeptime) throws Exception{
            m_owner = owner;
            m_config = c;
            m_nr = nr;
            m_sleep = sleeptime;
            m_printer = new PrintStream(new FileOutputStream("c:\\temp\\threadtest\\writer"+nr+".txt"));
            m_writers = writers;
        }
        
        
        public void run() {
            try {
                Thread.sleep(m_sleep);
                // No commit here; the constructor commits once after all writers have ended.
                m_config.modifyConfigEntry("value"+m_nr, new Boolean(true));
                m_printer.println("Wrote value" + m_nr + ".");
            } catch (Exception e) {
                m_printer.println("Unexpected Exception: ");
                e.printStackTrace(m_printer);
                Environment.getInstance().getLogging().logThrowable("Unexpected Exception: ", e, (byte) 5);
            } finally {
                // In finally, so the writer leaves the list even when sleep or modify throws;
                // otherwise waitForWriters would never see an empty list.
                m_writers.remove(this);
                m_printer.close();
            }
        }
    }
}
