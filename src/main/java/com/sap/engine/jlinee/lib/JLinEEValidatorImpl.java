package com.sap.engine.jlinee.lib;

import com.sap.engine.jlinee.lib.impl.ContainerTestsInfo;
import com.sap.engine.jlinee.lib.impl.TestLibraryInfo;
import com.sap.engine.jlinee.lib.impl.TestManager;
import com.sap.engine.jlinee.lib.impl.Tracer;
import com.sap.engine.lib.converter.ISubstVarResolver;
import com.sap.tc.jtools.jtci.exceptions.ExecutionException;
import com.sap.tc.jtools.jtci.test.TestDescriptionInterface;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A facade that must be used to test applications (ear files), i.e. to cary out
 * linguistic checks on the components (modules) and the application as a whole.
 */
class JLinEEValidatorImpl implements JLinEEValidator {
	private static final String DEFAULT_DESCRIPTOR_PATH = "data/tests.xml";
	/**
	 * Filled once in the static initializer and only read afterwards; every validator instance
	 * shares it.
	 */
	private static Map containerName2ContainerInfoMap;

	static {
		containerName2ContainerInfoMap = new HashMap();
		initTestLibs();
	}

	/**
	 * Every data/tests.xml visible to this class's loader is one test library. Libraries are
	 * grouped by container type into one ContainerTestsInfo each.
	 */
	private static void initTestLibs() {
		try {
			Enumeration descriptorURLEnum = null;

			descriptorURLEnum = JLinEEValidatorImpl.class.getClassLoader()
					.getResources(DEFAULT_DESCRIPTOR_PATH);

			// With no descriptors found, the map stays empty and validation runs with no
			// registered test libraries.
			if (!descriptorURLEnum.hasMoreElements()) {
				if (Tracer.LOCATION.beDebug()) {
					Tracer.LOCATION
							.debugT("no test libraries found for JLinEE");
				}
				return;
			}

			Map container2TestLibListMap = new HashMap();

			// create a TestLibraryInfo for each registered library
			while (descriptorURLEnum.hasMoreElements()) {
				URL descriptorURL = (URL) descriptorURLEnum.nextElement();
				TestLibraryInfo testLib = new TestLibraryInfo(descriptorURL);

				String containerType = testLib.getContainerType();
				// A library without a container type is skipped before any list is created for it.
				if (containerType == null) {
					if (Tracer.LOCATION.beDebug()) {
						Tracer.LOCATION
								.debugT("Test descriptor URL "
										+ descriptorURL
										+ " "
										+ "is missing the attribute CONTAINER_TYPE and will be ignored");
					}
					continue;
				}

				List testLibList = (List) container2TestLibListMap.get(testLib
						.getContainerType());

				// The list is created before the test-config check, so a container type whose only
				// library lacks a config still gets an entry, holding an empty ContainerTestsInfo.
				if (testLibList == null) {
					testLibList = new ArrayList();
					container2TestLibListMap.put(containerType, testLibList);
				}

				if (testLib.getTestConfig() != null) {
					testLibList.add(testLib);
				} else {
					Tracer.LOCATION
							.errorT("Test descriptor URL "
									+ descriptorURL
									+ " "
									+ "is missing the attribute TESTCONFIG_FILE and will be ignored");
				}

				// Tracing runs even for a library that was just rejected for a missing config.
				if (Tracer.LOCATION.beInfo()) {
					traceRegisteredTests(testLib);
				}
			}

			// Only leave registered test resources for access by JLinEE
			// by container type.
			Set entries = container2TestLibListMap.entrySet();

			Iterator iter = entries.iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				containerName2ContainerInfoMap.put(entry.getKey(),
						new ContainerTestsInfo(
								(TestLibraryInfo[]) ((List) entry.getValue())
										.toArray(new TestLibraryInfo[] {})));
			}
		} catch (IOException ioException) {
			// 500: error severity
			Tracer.CATEGORY.logThrowableT(500, Tracer.LOCATION,
					"IOException initializing JLinEE test libs",
					new Object[] {}, ioException);
			// Rethrown unchecked from the static initializer, which makes class initialization
			// fail; later uses of this class then get NoClassDefFoundError.
			throw new RuntimeException(ioException);
		} catch (ExecutionException exception) {
			Tracer.CATEGORY.logThrowableT(500, Tracer.LOCATION,
					"ExecutionException initializing JLinEE test libs",
					new Object[] {}, exception);
			throw new RuntimeException(exception);
		}

	}

	private static void traceRegisteredTests(TestLibraryInfo testLib) {
		StringBuffer testNameBuf = new StringBuffer();
		TestDescriptionInterface tests[] = testLib.getTests().getTestTree()
				.getAllLeaves();
		for (int i = 0; i < tests.length; i++) {
			if (i > 0) {
				testNameBuf.append(", ");
			}
			testNameBuf.append('"' + tests[i].getName() + '"');
		}
		Tracer.LOCATION
				.infoT(
						Tracer.CATEGORY,
						"Registered test library \"{0}\" for container type \"{1}\". "
								+ "Test library contains the following tests: {2}",
						new Object[] { testLib.getDescriptorURL()
								.toExternalForm(), testLib.getContainerType(),
								testNameBuf.toString() });
	}

	/**
	 * Validates an application (*.ear file)
	 * 
	 * @param applicationInfo
	 *            ApplicationInfo instance
	 * @param resolver
	 *            a ISubstVarResolver instance to be used to transform
	 *            non-substituted value fields cached in ApplicationComponents
	 *            or their subdescriptors (substitution variables are used)
	 * @throws ExecutionException
	 *             if an error occurs during execution
	 * @return the test results
	 */
	public ResultsDescriptor validateApplication(
			ApplicationInfo applicationInfo, ISubstVarResolver resolver)
			throws ExecutionException {
		return validateApplication(applicationInfo, resolver, null);
	}

	/**
	 * Validates an application (*.ear file)
	 * 
	 * @param applicationInfo
	 *            ApplicationInfo instance
	 * @param resolver
	 *            a ISubstVarResolver instance to be used to transform
	 *            non-substituted value fields cached in ApplicationComponents
	 *            or their subdescriptors (substitution variables are used)
	 * @param excludedTests
	 *            list of test names - tests listed here will be excluded from
	 *            test execution
	 * @throws ExecutionException
	 *             if an error occurs during execution
	 * @return the test results
	 */
	public ResultsDescriptor validateApplication(
			ApplicationInfo applicationInfo, ISubstVarResolver resolver,
			String[] excludedTests) throws ExecutionException {
		// A new TestManager is built per call, while the shared container map is only read.
		// excludedTests may be null.
		TestManager testManager = new TestManager(applicationInfo, resolver,
				containerName2ContainerInfoMap, excludedTests);

		if (Tracer.LOCATION.beDebug()) {
			Tracer.LOCATION.debugT(applicationInfo.toString());
		}
		return testManager.executeTests();
	}
}
