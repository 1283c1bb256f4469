package com.sap.tc.jtools.jlinee.lib.model.impl;

import com.sap.tc.jtools.jlinee.lib.AbstractJ2EETest;
import com.sap.tc.jtools.jlinee.lib.JEESpecVersion;
import com.sap.tc.jtools.jlinee.lib.framework.lookup.LookupEnvironment;
import com.sap.tc.jtools.jlinee.lib.model.IModelBuilder;
import com.sap.tc.jtools.jlinee.lib.model.ModelBuilderContext;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Base test class for tests of implementations of {@link IModelBuilder}.
 */
public abstract class AbstractModelBuilderTest extends AbstractJ2EETest {
	
	/**
	 * JEE versions supported by the model builder tests
	 */
	private final static Set<JEESpecVersion>	VERSIONS												= Collections.unmodifiableSet(new HashSet<JEESpecVersion>(Arrays.asList(JEESpecVersion.J2EE_1_4_OR_LESS,
																																																													JEESpecVersion.JEE_5_0)));
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void execute() {
		try {
			ModelBuilderContext ctx = createBuilderContext();
			// The builder reports problems through this test, which acts as its validation
			// handler.
			getModelBuilder().build(ctx, this);
			// copy the model objects built by the model builder to the environment
			LookupEnvironment env = processor.getLookupEnvironment();
			// Results are copied only after a successful build; on an exception, nothing from the
			// partial model reaches the environment.
			env.getDescriptorObjects().putAll(ctx.getModelObjectsMap());
			// May set a null version if the builder never determined one.
			env.setVersion(ctx.getJeeVersion());
		} catch (Exception e) {
			// a model could not be built due to unexpected exception is an error
			addError(e);
		}
	}
	
	private void addError(Exception e) {
		LOCATION.traceThrowableT(500, "Model could not be built due to unexpected exception", e);
		StringBuffer message = new StringBuffer("Model could not be built due to exception: ");
		message.append(e.toString());
		StackTraceElement[] traceElements = e.getStackTrace();
		if (traceElements != null && traceElements.length > 0) {
			message.append(" at " + traceElements[0].toString());
		}
		message.append(". See the trace files for details.");
		// "." stands for the whole module, since no file is known for the exception.
		error(".", 0, 0, message.toString(), null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Set<JEESpecVersion> supportedVersions() {
		return VERSIONS;
	}
	
	/**
	 * Creates the {@link ModelBuilderContext} from the lookup environment of the processor.
	 * @return	instance of the {@link ModelBuilderContext}
	 */
	private ModelBuilderContext createBuilderContext() {
		ModelBuilderContext ctx = new ModelBuilderContext();
		ctx.setAnnotations(getAnnotations());
		LookupEnvironment env = processor.getLookupEnvironment();
		ctx.setModuleFiles(env.getModuleFiles());
		ctx.setApplicationScopeLoader(env.getApplicationScopeLoader());
		ctx.setUriInEar(env.getUriInEar());
		ctx.setEarContentMap(env.getEarContentMap());
		ctx.setSubstVarResolver(env.getSubstVarResolver());
		ctx.setAltDD(env.getAltDD());
		// Throws NullPointerException if the application name is null; that exception is caught by
		// execute and reported as a build error.
		if (env.getAppName().startsWith("sap.com/")){
			ctx.setSapCompliance(true);
		}
		else{
			ctx.setSapCompliance(false);
		}
		return ctx;
	}
	
	/**
	 * @return	instance of a class implementing the {@link IModelBuilder} to test
	 */
	public abstract IModelBuilder getModelBuilder();
	

}
