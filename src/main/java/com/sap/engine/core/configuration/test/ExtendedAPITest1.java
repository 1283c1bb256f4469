package com.sap.engine.core.configuration.test;

/**
 * Extended test case; registers the root configurations
 * "MyRoot1" and "MyRoot2" for cleanup.
 */
public class ExtendedAPITest1 extends GeneralConfigTest {

    /**
     * This private method hides nothing; GeneralConfigTest.start() calls its own private
     * testSequence().
     */
    private void testSequence() {
    }

    protected void registerUsedRootConfigsForClean() {
        // The superclass registrations are kept, and these two roots are added to them.
        super.registerUsedRootConfigsForClean();
        registeredRootConfigurations.add("MyRoot1");
        registeredRootConfigurations.add("MyRoot2");
    }

}
