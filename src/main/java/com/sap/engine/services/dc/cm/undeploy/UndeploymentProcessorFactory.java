package com.sap.engine.services.dc.cm.undeploy;

/**
 * Gives the undeployment processor for an undeployment's strategy. The implementation is loaded
 * by name on first use, as the other Deploy Controller factories are.
 */
public abstract class UndeploymentProcessorFactory {

    private static final String FACTORY_IMPL = "com.sap.engine.services.dc.cm.undeploy.impl.UndeploymentProcessorFactoryImpl";
    private static final String EOL = System.getProperty("line.separator");

    private static UndeploymentProcessorFactory INSTANCE;

    protected UndeploymentProcessorFactory() {
    }

    public static synchronized UndeploymentProcessorFactory getInstance() {
        if (INSTANCE == null) {
            try {
                INSTANCE = (UndeploymentProcessorFactory) Class.forName(FACTORY_IMPL).newInstance();
            } catch (Exception e) {
                throw new RuntimeException("An error occurred while creating an instance of class "
                        + "UndeploymentProcessorFactory! " + EOL + e.getMessage());
            }
        }
        return INSTANCE;
    }

    public abstract UndeploymentProcessor createUndeploymentProcessor(UndeploymentData undeploymentData)
        throws UndeploymentException;
}
