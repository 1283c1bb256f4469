package com.sap.engine.services.orpersistence.monitor;

/**
 * Creates the monitor by loading the implementation class reflectively by name, so this class has
 * no compile-time dependency on it.
 */
public class ORPersistenceMonitorFactory {

    /**
     * This method creates an instance of the default ORPersistenceMonitor implementation: com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitorImpl.
     *
     * @return default implementation of ORPersistenceMonitor
     * @throws java.lang.RuntimeException if the implementation class cannot be found, accessed or instantiated
     *
     */
    public static ORPersistenceMonitor createORPersistenceMonitor() {
        String className = "com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitorImpl";
        try {
            // Needs a public no-argument constructor on the implementation class; any failure to
            // load or instantiate it is rethrown as an unchecked RuntimeException.
            return (ORPersistenceMonitor) Class.forName(className).newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Could not instantiate the implementation class for JPQLParserFacade.", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Could not access the implementation class for JPQLParserFacade.", e);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Could not find the implementation class for JPQLParserFacade.", e);
        }
    }
}
