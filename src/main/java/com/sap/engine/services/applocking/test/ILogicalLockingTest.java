/*
 * Contract for logical-locking tests: start receives the locking context, thread system, security
 * context, locking factory and properties it needs, runs the test and returns its TestResult.
 */
package com.sap.engine.services.applocking.test;

import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.services.applocking.LogicalLockingFactory;
import com.sap.engine.services.locking.test.ITest;
import com.sap.engine.services.locking.test.TestResult;

import java.util.Properties;

public interface ILogicalLockingTest extends ITest {
	
	/**
	 * Starts a test with the provided props.
	 */
	public TestResult start(LockingContext lockingContext, ThreadSystem threadSystem, SecurityContext securityContext, LogicalLockingFactory lockingFactory, Properties props);

}
