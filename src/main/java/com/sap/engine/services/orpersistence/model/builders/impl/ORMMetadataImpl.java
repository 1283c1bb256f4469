/*
 * Presents a javalang ReadResult as ORMMetadata, forwarding each query unchanged to the wrapped
 * result, so class lookups and annotation maps reflect whatever that result holds at call time.
 */
package com.sap.engine.services.orpersistence.model.builders.impl;

import com.sap.engine.services.orpersistence.model.builders.ORMMetadata;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.file.FileInfo;
import com.sap.lib.javalang.tool.Filter;
import com.sap.lib.javalang.tool.ReadResult;

import java.util.List;
import java.util.Map;

public class ORMMetadataImpl implements ORMMetadata {

	/**
	 * Never reassigned after construction; every method reads from it.
	 */
	private ReadResult readResult;
	
	public ORMMetadataImpl(ReadResult readResult) {
		this.readResult = readResult;
	}

	/**
	 * classWithinApplicationScope in both providers treats a null from here as out of scope.
	 */
	public ClassInfo getClass(String className) {
		return readResult.getClass(className);
	}

	public Map<String, List<AnnotationRecord>> getClassLevelAnnotations() {
		return readResult.getClassLevelAnnotations();
	}

	public Map<String, List<AnnotationRecord>> getClassLevelAnnotations(Filter filter) {
		return readResult.getClassLevelAnnotations(filter);
	}

	public Map<String, ClassInfo> getClasses() {
		return readResult.getClasses();
	}

	public FileInfo[] getProcessedFiles() {
		return readResult.getProcessedFiles();
	}

	public String[] getProcessingProblems() {
		return readResult.getProcessingProblems();
	}
	
}
