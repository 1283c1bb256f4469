package com.sap.engine.services.runtimeinfo;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.RuntimeProperties;

import java.util.Properties;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The runtime info service, deployed as its descriptor (src/main/resources/services/runtimeinfo),
 * starts with the node: a service started after it finds its provider as the service's interface,
 * and RuntimeProperties answers from it (the core version of the node's kernel; no session of a
 * user on a system thread).
 */
public class RuntimeInfoNodeTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The frame of the probe service: prints what the runtime info service offers. */
	public static class Probe implements ApplicationServiceFrame {

		public void start(ApplicationServiceContext context) {
			Object provider = context.getContainerContext().getObjectRegistry().getServiceInterface("runtimeinfo");
			System.out.println("PROBE interface=" + (provider == null ? null : provider.getClass().getName())
				+ " version=" + RuntimeProperties.get(10) + " session=" + RuntimeProperties.get(1) + " PROBE DONE");
		}

		public void stop() {
		}
	}

	@Test
	public void runtimeInfoServiceAnswersRuntimeProperties() throws Exception {
		Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
			getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
		NodeStartTest node = new NodeStartTest();
		node.folder = folder;
		String out = node.runNodeWithServices("PROBE DONE", new String[0],
			"runtimeinfo", "/services/runtimeinfo/server/provider.xml", new Properties(),
			"runtimeinfoprobe", "/com/sap/engine/services/runtimeinfo/probe-provider.xml", new Properties());
		assertTrue(out, out.contains("PROBE interface=" + RuntimeInfoProvider.class.getName()
			+ " version=1.0.0"));
		assertTrue(out, out.matches("(?s).*version=1\\.0\\.0[0-9.]* session=null PROBE DONE.*"));
	}
}
