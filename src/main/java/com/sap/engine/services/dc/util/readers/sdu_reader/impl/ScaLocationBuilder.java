/*
 * Builds the repository location for an SCA archive. The ScaFile is mapped to a Sca, and its
 * entries are extracted into a fresh directory. Each extracted file is built into an SDA location
 * by SdaLocationBuilder with the Sca as parent, and every member's SDA id is recorded on the Sca.
 * A SduReaderException from extraction or from a member build is held back until the SCA location
 * has been created from the members gathered so far; that location is then attached to the
 * exception before it is rethrown.
 */
package com.sap.engine.services.dc.util.readers.sdu_reader.impl;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.SdaId;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduLocation;
import com.sap.engine.services.dc.util.FileUtils;
import com.sap.engine.services.dc.util.readers.sdu_reader.SduReaderException;
import com.sap.sl.util.sduread.api.ScaFile;
import com.sap.sl.util.sduread.api.SduFile;
import com.sap.sl.util.sduread.api.SduReaderFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

final class ScaLocationBuilder implements SduLocationBuilder {

	/**
	 * Overwritten by every getInstance call; inside build the parameter of the same name shadows
	 * it, so build works with the caller's argument.
	 */
	private static ErrorStrategy errorStrategy;
		
	private static final ScaLocationBuilder INSTANCE = new ScaLocationBuilder();	

	/**
	 * Gets ScaLocationBuilder instance to use for read operations
	 * 
	 * @return ScaLocationBuilder instance to use for read operations
	 */
	static ScaLocationBuilder getInstance(ErrorStrategy errStrategy) {
		ScaLocationBuilder.errorStrategy = errStrategy;
		return INSTANCE;
	}

	/**
	 * Instances of this class should be accessed only via
	 * {@link ScaLocationBuilder#getInstance(ErrorStrategy)} method.
	 */
	private ScaLocationBuilder() {
		// do nothing
	}
	
	/**
	 * Standalone SCA with no parent sdu.
	 */
	public SduLocation build(final SduFile sduFile,
			final ErrorStrategy errorStrategy, final File tempExtractingDir)
			throws SduReaderException {
		return build(sduFile, errorStrategy, tempExtractingDir, null);
	}

	public SduLocation build(final SduFile sduFile,
			final ErrorStrategy errorStrategy, final File tempExtractingDir,
			final Sdu parentSdu) throws SduReaderException {
		// Preconditions: a null file gives NullPointerException and a non-ScaFile gives
		// IllegalArgumentException, both before anything is extracted.
		if (sduFile == null) {
			throw new NullPointerException(
					"ASJ.dpl_dc.003375 The specified sdu file is null!");
		}
		if (!(sduFile instanceof ScaFile)) {
			throw new IllegalArgumentException(
					"ASJ.dpl_dc.003376 The specified sdu file is not of ScaFile type! The specified sdu file type is: "
							+ sduFile.getClass().getName());
		}

		// The visitor in SduFileMapper turns a ScaFile into a Sca, so this check only fails if
		// that mapping changes.
		Sdu sdu = SduFileMapper.map(sduFile, parentSdu);

		if (!(sdu instanceof Sca)) {
			throw new IllegalStateException(
					"ASJ.dpl_dc.003377 The mapped sdu is not of SCA type! The mapped sdu type is: "
							+ sdu.getClass().getName());
		}
		
		Sca sca = (Sca)sdu;
		
		ScaFile scaFile = (ScaFile)sduFile;
		
		// Member locations in extraction order; on failure it holds only the members built before
		// it.
		Collection groupedLocations = new ArrayList();
		SduReaderException srException = null;
		
		// Computed once, so every entry lands in the same directory, which is also passed to each
		// member build.
		File scaExtractDir = getScaExtractDir(scaFile, tempExtractingDir);
		ScaFileExtractor scaFileExtractor = new ScaFileExtractor(
				scaFile,
				SduReaderFactory.getInstance().createSduReader(),
				scaExtractDir);				
		
		try {

			// Unreadable entries come back as ErroneousSdaFile placeholders rather than
			// exceptions; they only turn into a SduReaderException inside SdaLocationBuilder under
			// ON_ERROR_STOP.
			SduFile[] sduFiles = scaFileExtractor.extract();
			for (int i = 0; i < sduFiles.length; i++) {
				// Passing the Sca as parent makes each member Sda carry this Sca's id as its
				// ScaId.
				SduLocation groupedLocation = SdaLocationBuilder.getInstance(errorStrategy).build(sduFiles[i], errorStrategy, scaExtractDir, sca);
				Sdu memberSdu = groupedLocation.getSdu();
				if (!(memberSdu instanceof Sda)) {
					throw new IllegalStateException(
							"ASJ.dpl_dc.003378 The mapped sdu is not of SDA type! The mapped sdu type is: "
									+ sdu.getClass().getName());
				}

				// The same id goes into both the current and the original member lists of the Sca.
				SdaId sdaId = (SdaId) ((Sda)memberSdu).getId();
				sca.addSdaId(sdaId);
				sca.addOrigSdaId(sdaId);
				groupedLocations.add(groupedLocation);
			}
		} catch (SduReaderException sre) {
			// Kept rather than rethrown so the SCA location below can still be created.
			srException = sre;				
		} 
		
		String absoluteSduFilePath = new File(sduFile.getPathName()).getAbsolutePath();
		// Created in both the success and failure paths.
		SduLocation sduLocation = RepositoryComponentsFactory.getInstance().createScaLocation(sca, absoluteSduFilePath, groupedLocations);

		if (srException != null) {
			// The catcher can read the partly filled location through getUserObject.
			srException.setUserObject(sduLocation);
			throw srException;
		} else {
			return sduLocation;
		}		
	}
	
	/**
	 * Example: with no temp dir and the path /x/y/app.sca, the name becomes app_sca and the parent
	 * /x/y. The result is FileUtils.concatDirs of those two, followed directly by the current
	 * millisecond count.
	 */
	private File getScaExtractDir(final ScaFile scaFile,
			final File tempExtractingDir) {

		File scaPhysicalFile = new File(scaFile.getPathName());
		
		String scaPhysicalFileName = scaPhysicalFile.getName().replace('.', '_');
		File scaPhysicalParentFile = scaPhysicalFile.getParentFile();
		// A temp dir set by the caller wins; otherwise the archive's own directory is used.
		String scaParentDirPath = tempExtractingDir != null ? tempExtractingDir
				.getAbsolutePath() 
				: (scaPhysicalParentFile != null ? scaPhysicalParentFile
				.getAbsolutePath() : null);

		if (scaParentDirPath != null) {
			/*
			 * append current time to the sda extracting folder to make them
			 * unique
			 */
			return new File(FileUtils.concatDirs(scaParentDirPath, scaPhysicalFileName) + System.currentTimeMillis());
		} else {
			// With no parent, the directory name is relative to the working directory.
			return new File(scaPhysicalFileName + System.currentTimeMillis());
		}
	}	
	
}
