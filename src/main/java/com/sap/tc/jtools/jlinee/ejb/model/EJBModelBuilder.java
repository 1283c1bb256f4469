/*
 * Builds the EJB part of an application model for one module and stores it in the shared builder
 * context. build first opens a class loader over the module files, then reads the version
 * attribute of the EJB deployment descriptor (standard or alternative) to choose the EJB version,
 * checking it against the application version. It then hands the module files to the composite
 * module builder. It reports warnings and errors through the validation handler and places the
 * result in the context's model map. The module loader is closed at the end of every build,
 * including early exits.
 */
package com.sap.tc.jtools.jlinee.ejb.model;

import com.sap.engine.lib.converter.ConversionException;
import com.sap.engine.lib.descriptors.ejb.EjbJarType;
import com.sap.engine.lib.descriptors.ejbj2eeengine.EjbJ2EeEngine;
import com.sap.engine.lib.descriptors.persistent.PersistentEjbMap;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.builders.CompositeModuleBuilder;
import com.sap.engine.services.ejb3.model.builders.ExtractedModuleResourceProvider;
import com.sap.engine.services.ejb3.model.builders.JarModuleResourceProvider;
import com.sap.engine.services.ejb3.model.builders.ModuleResourceProvider;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.tc.jtools.jlinee.lib.JEESpecVersion;
import com.sap.tc.jtools.jlinee.lib.loader.FileClassLoader;
import com.sap.tc.jtools.jlinee.lib.model.IValidationHandler;
import com.sap.tc.jtools.jlinee.lib.model.ModelBuilderContext;
import com.sap.tc.jtools.jlinee.lib.model.impl.AbstractModelBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Builds EJB model
 */
public class EJBModelBuilder extends AbstractModelBuilder {

	/** Class loader over the module files */
	private FileClassLoader moduleLoader;

	/**
	 * Standard EJB descriptor model; fillContext publishes it only when not null.
	 */
	private EjbJarType ejbJar;

	/** SAP EJB deployment descriptor model object */
	private EjbJ2EeEngine ejbJ2ee;

	private PersistentEjbMap persistentEjbMap;

	/**
	 * Passed to the resource provider and composite builder as the module's application name.
	 */
	private String appName;

	/** Application version */
	private final JEESpecVersion appVersion;

	/**
	 * Created once per builder instance and reused by every buildJEE5 call.
	 */
	private CompositeModuleBuilder compositeBuilder;

	/**
	 * Constructor
	 * 
	 * @param appName
	 *            Application name
	 * @param appVersion
	 *            Application version
	 */

	public EJBModelBuilder(String appName, JEESpecVersion appVersion) {
		this.appName = appName;
		this.appVersion = appVersion;
		compositeBuilder = new CompositeModuleBuilder();
	}

	/**
	 * @see com.sap.tc.jtools.jlinee.lib.model.IModelBuilder#build(com.sap.tc.jtools.jlinee.lib.model.ModelBuilderContext,
	 *      com.sap.tc.jtools.jlinee.lib.model.IValidationHandler)
	 */
	public void build(ModelBuilderContext builderCtx, IValidationHandler callback) {
		// The builder context and handler passed in here are the ones that the later steps read
		// through builderCtx and validationHandler.
		super.build(builderCtx, callback);
		try {
			// A failed loader setup has already been reported, so the build just stops.
			if (!initialize()) {
				return;
			}

			// Null means an error has already been reported, so nothing is built or published.
			JEESpecVersion ejbVersion = getEjbVersion();
			if (ejbVersion == null) {
				return;
			}
			builderCtx.setJeeVersion(ejbVersion);
			// Both known versions go through the same builder. Any other value ends the build
			// without filling the context.
			switch (ejbVersion) {
			case J2EE_1_4_OR_LESS:
				buildJEE5();
				break;
			case JEE_5_0:
				buildJEE5();
				break;
			default:
				return;
			}

			fillContext();
		} finally {
			// Runs on every exit path, so the loader opened by initialize is released even after
			// an early return.
			if (moduleLoader != null) {
				moduleLoader.close();
			}
		}
	}

	/**
	 * Places the parsed EJB deployment descriptors into the model context.
	 */
	private void fillContext() {

		// A descriptor that is null gets no key at all, rather than a null value.
		Map<String, Object> modelMap = builderCtx.getModelObjectsMap();
		if (ejbJar != null) {
			modelMap.put("META-INF/ejb-jar.xml", ejbJar);
		}
		if (ejbJ2ee != null) {
			modelMap.put("META-INF/ejb-j2ee-engine.xml", ejbJ2ee);
		}
		if (persistentEjbMap != null) {
			modelMap.put("META-INF/persistent.xml", persistentEjbMap);
		}
	}

	/**
	 * Resolves the EJB version or returns null after reporting why. With no descriptor and no
	 * alternative one, an application version of J2EE_1_4_OR_LESS is an error, and any other
	 * application version defaults to JEE_5_0. A named but missing alternative descriptor is
	 * always an error.
	 */
	private JEESpecVersion getEjbVersion() {
		InputStream stream = getEjbJarStream();
		if (stream == null) {
			if (builderCtx.getAltDD() == null) {
				if (appVersion.equals(JEESpecVersion.J2EE_1_4_OR_LESS)) {
					validationHandler.error("META-INF/ejb-jar.xml", 0, 0,
							"\"META-INF/ejb-jar.xml\" not found. For applications prior Java EE 5 this file is mandatory in EJB modules.", null);
					return null;
				} else {
					return JEESpecVersion.JEE_5_0;
				}
			} else {
				validationHandler.error(getEjbJarFileName(), 0, 0,
						"alternative EJB deployment descriptor \"" + getEjbJarFileName() + "\" not found.", null);
				return null;
			}
		}
		// Stays null if the descriptor has no version attribute, which the check below maps to
		// J2EE_1_4_OR_LESS.
		String version = null;
		try {
			version = versionReader.getVersionAttribute(stream);
		} catch (SAXParseException e) {
			validationHandler.error(getEjbJarFileName(), e.getLineNumber(), e.getColumnNumber(), e.getLocalizedMessage(), null);
			return null;

		} catch (SAXException e) {
			error(e, getEjbJarFileName());
			return null;
		} catch (IOException e) {
			error(e, getEjbJarFileName());
			return null;
		} finally {
			if (stream != null) {
				try {
					// If closing fails, the method returns null from here even though reading
					// succeeded.
					stream.close();
				} catch (IOException e) {
					error(e, getEjbJarFileName());
					return null;
				}
			}
		}

		JEESpecVersion ejbVersion;
		// Only the exact string "3.0" counts as JEE_5_0. For example, "2.1", "3.1" or a missing
		// attribute all yield J2EE_1_4_OR_LESS.
		if ("3.0".equals(version)) {
			ejbVersion = JEESpecVersion.JEE_5_0;
		} else {
			ejbVersion = JEESpecVersion.J2EE_1_4_OR_LESS;
		}

		// Rejects an EJB 3.0 descriptor inside an application declared J2EE_1_4_OR_LESS. Any other
		// pairing passes.
		if (JEESpecVersion.J2EE_1_4_OR_LESS == appVersion && JEESpecVersion.JEE_5_0 == ejbVersion) {
			validationHandler.error(getEjbJarFileName(), 0, 0, "incompatible verion: EJB version defined in \"" + getEjbJarFileName()
					+ "\" is bigger than the application version.", null);
			return null;
		}

		return ejbVersion;
	}

	/**
	 * Get the file name of the EJB deployment descriptor
	 * 
	 * @return the name of the file
	 */
	private String getEjbJarFileName() {
		// Used as the location in error messages, so problems point at the alternative descriptor
		// when one is configured.
		return builderCtx.getAltDD() == null ? "META-INF/ejb-jar.xml" : builderCtx.getAltDD();
	}

	/**
	 * Gets the EJB deployment descriptor stream.
	 * 
	 * @return EJB deployment descriptor stream.
	 */
	private InputStream getEjbJarStream() {
		// An alternative descriptor is resolved through the application-scope loader, not the
		// module loader.
		if (builderCtx.getAltDD() != null) {
			return builderCtx.getApplicationScopeLoader().getResourceAsStream(builderCtx.getAltDD());
		}
		InputStream stream = moduleLoader.getResourceAsStream("META-INF/ejb-jar.xml");
		if (null == stream) {
			// Second lookup with the name lowercased, "meta-inf/ejb-jar.xml", for modules that
			// store it that way.
			return moduleLoader.getResourceAsStream("META-INF/ejb-jar.xml".toLowerCase(Locale.ENGLISH));
		} else {
			return stream;
		}
	}

	/**
	 * Expects at least one module file, since index 0 is read for provider naming and messages.
	 */
	private void buildJEE5() {
		List<String> warnings = new ArrayList<String>();
		try {
			ModuleResourceProvider resourceProvider = null;
			File[] moduleFiles = builderCtx.getModuleFiles();
			// A single file that opens as a zip is read as a jar. Several files, or one that is
			// not a zip, are treated as extracted content named after the first file.
			if (moduleFiles.length == 1 && isJarFile(moduleFiles[0])) {
				resourceProvider = new JarModuleResourceProvider(appName, moduleFiles[0], builderCtx.getAnnotations(),
						"META-INF/ejb-jar.xml", getAlternativeDescriptor());
			} else {
				resourceProvider = new ExtractedModuleResourceProvider(appName, builderCtx.getModuleFiles()[0].getName(), moduleFiles,
						builderCtx.getAnnotations(), "META-INF/ejb-jar.xml", getAlternativeDescriptor());
			}
			Module module = compositeBuilder.buildModule(appName, resourceProvider, warnings);

			if (warnings.size() != 0) {
				// Warnings from the composite builder carry no position, so each is reported
				// against the first module file at 0, 0.
				String fileName = builderCtx.getModuleFiles()[0].getName();
				for (String anWaning : warnings) {
					validationHandler.warning(fileName, 0, 0, anWaning, null);
				}
			}

			Map<String, Object> modelMap = builderCtx.getModelObjectsMap();
			modelMap.put("EJB module", module);
		} catch (ModelException me) {
			// Conversion failures get their own handling. Any other model error is reported with
			// the first module file's name.
			if (me.getCause() instanceof ConversionException) {
				handleConversionException((ConversionException) me.getCause());
			} else {
				error(me, "Error building EJB module " + builderCtx.getModuleFiles()[0].getName());
			}
		}

	}

	private InputStream getAlternativeDescriptor() {
		// Opens a fresh stream on each call, or gives null when no alternative descriptor is set.
		return builderCtx.getAltDD() == null ? null : builderCtx.getApplicationScopeLoader().getResourceAsStream(builderCtx.getAltDD());
	}

	/**
	 * Check whether a given file is a Zip file.
	 * 
	 * @param moduleFile
	 *            the file to check.
	 * @return <code>true</code> - if file is a Zip file, <code>false</code> otherwise.
	 */
	private boolean isJarFile(File moduleFile) {
		ZipFile zipFile = null;
		try {
			// The probe opens the file as a zip archive; any I/O failure, including a directory or
			// a non-zip file, gives false.
			zipFile = new ZipFile(moduleFile);
		} catch (ZipException e) {
			return false;
		} catch (IOException e) {
			return false;
		} finally {
			if (zipFile != null) {
				try {
					// A close failure is ignored because the file already opened successfully,
					// which is all the probe needs.
					zipFile.close();
				} catch (IOException e) {
				}
			}
		}

		return true;
	}

	/**
	 * Executes class initialization.
	 * 
	 * @return <code>true</code> if the initialization has completed successfully, <code>false</code> otherwise.
	 */
	private boolean initialize() {
		try {
			// Makes one loader over all module files, which getEjbJarStream uses to find the
			// standard descriptor.
			moduleLoader = new FileClassLoader(builderCtx.getModuleFiles(), this.getClass().getName());

		} catch (IOException e) {
			// The failure is not tied to a single file, so the location is left empty.
			error(e, "");
			return false;
		}

		return true;
	}

}
