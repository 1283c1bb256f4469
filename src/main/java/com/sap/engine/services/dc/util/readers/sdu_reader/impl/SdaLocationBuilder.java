/*
 * Builds the repository location for one SDA file, either standalone or as a member of an SCA. An
 * ErroneousSdaFile placeholder from SCA extraction either aborts with a dc_500 SduReaderException
 * under ON_ERROR_STOP, or becomes a placeholder Sda whose name is the failure message. Any other
 * SdaFile is mapped by SduFileMapper and paired with its absolute path.
 */
package com.sap.engine.services.dc.util.readers.sdu_reader.impl;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.ScaId;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduLocation;
import com.sap.engine.services.dc.util.readers.sdu_reader.SduReaderException;
import com.sap.sl.util.sduread.api.SdaFile;
import com.sap.sl.util.sduread.api.SduFile;

import java.io.File;

final class SdaLocationBuilder implements SduLocationBuilder {

	/**
	 * Set by getInstance; the build parameter of the same name shadows it.
	 */
	private static ErrorStrategy errorStrategy;
	
	private static final SdaLocationBuilder INSTANCE = new SdaLocationBuilder();

	/**
	 * Filler for the placeholder Sda's vendor, location, component XML and software type fields.
	 */
	private final String FAKE_STRING = "~_~_~_~_~";

	/**
	 * Gets the SdaLocationBuilder instance to use for read operations
	 * 
	 * @return the SdaLocationBuilder instance to use for read operations
	 */
	static SdaLocationBuilder getInstance(final ErrorStrategy errStrategy) {
		SdaLocationBuilder.errorStrategy = errStrategy;
		return SdaLocationBuilder.INSTANCE;
	}

	/**
	 * Instances of this class should be accessed only via
	 * {@link SdaLocationBuilder#getInstance(ErrorStrategy)} method.
	 */
	private SdaLocationBuilder() {
		// do nothing
	}

	/**
	 * Standalone SDA with no parent sdu.
	 */
	public SduLocation build(final SduFile sduFile,
			final ErrorStrategy errorStrategy, final File tempExtractingDir)
			throws SduReaderException {
		return build(sduFile, errorStrategy, tempExtractingDir, null);
	}

	public SduLocation build(final SduFile sduFile,
			final ErrorStrategy errorStrategy, final File tempExtractingDir,
			final Sdu parentSdu) throws SduReaderException {

		if (sduFile == null) {
			throw new NullPointerException(
					"ASJ.dpl_dc.003379 The specified sdu file is null!");
		}
		if (!(sduFile instanceof SdaFile)) {
			throw new IllegalArgumentException(
					"ASJ.dpl_dc.003380 The specified sdu file is not of SdaFile type! The specified sdu file type is: "
							+ sduFile.getClass().getName());
		}

		SduLocation sduLocation;
		String absoluteSduFilePath = new File(sduFile.getPathName())
				.getAbsolutePath();

		// Handled before mapping: the placeholder returns null for its component version and
		// archive type, so SduFileMapper would dereference a null version.
		if (sduFile instanceof ScaFileExtractor.ErroneousSdaFile) {
			Exception exception = ((ScaFileExtractor.ErroneousSdaFile) sduFile).getException();

			// Only an exact ON_ERROR_STOP aborts; any other strategy, null included, takes the
			// placeholder path.
			if (ErrorStrategy.ON_ERROR_STOP.equals(errorStrategy)) {
				throw new SduReaderException("dc_500",
						new Object[] { exception.getLocalizedMessage() },
						exception);
			} else {
				// used in case of exception and continueOnError
				Sda sda = RepositoryComponentsFactory.getInstance().createSda(
						exception.getLocalizedMessage(), // name
						FAKE_STRING, // vendor
						FAKE_STRING, // location
						RepositoryComponentsFactory.getInstance().createVersion(
								"1"), // version
						FAKE_STRING, // compElemXML
						FAKE_STRING, // softwareType
						FAKE_STRING, // softwareSubType
						null, // CSN component
						null, // dependencies
						(ScaId) (parentSdu != null ? parentSdu.getId() : null));

				// The placeholder keeps the extracted file's path, so the failing entry can still
				// be located.
				sduLocation = RepositoryComponentsFactory.getInstance()
						.createSdaLocation(sda, absoluteSduFilePath);

				return sduLocation;
			}
		}

		// Plain SdaFiles go through the shared visitor; the parent supplies the ScaId when
		// present.
		Sdu sdu = SduFileMapper.map(sduFile, parentSdu);

		if (!(sdu instanceof Sda)) {
			throw new IllegalStateException(
					"ASJ.dpl_dc.003382 The mapped sdu is not of SDA type! The mapped sdu type is: "
							+ sdu.getClass().getName());
		}

		sduLocation = RepositoryComponentsFactory.getInstance()
				.createSdaLocation((Sda) sdu, absoluteSduFilePath);

		return sduLocation;
	}
}
