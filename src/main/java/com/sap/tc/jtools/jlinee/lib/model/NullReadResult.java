/*
 * Supplies an empty ReadResult that ModelBuilderContext.getAnnotations hands out when no
 * annotations were set, so model builders never need a null check: every class lookup misses,
 * every annotation map is empty, and the file and problem arrays have length zero.
 */
package com.sap.tc.jtools.jlinee.lib.model;

import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.file.FileInfo;
import com.sap.lib.javalang.tool.Filter;
import com.sap.lib.javalang.tool.ReadResult;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NullReadResult implements ReadResult {

	@Override
	public ClassInfo getClass(String className) {
		// Null for any name, including names of existing classes.
		return null;
	}

	@Override
	public Map<String, List<AnnotationRecord>> getClassLevelAnnotations() {
		return Collections.emptyMap();
	}

	@Override
	public Map<String, List<AnnotationRecord>> getClassLevelAnnotations(Filter filter) {
		return Collections.emptyMap();
	}

	@Override
	public Map<String, ClassInfo> getClasses() {
		return Collections.emptyMap();
	}

	@Override
	public FileInfo[] getProcessedFiles() {
		// A fresh zero-length array each call, so loops over it simply do nothing.
		return new FileInfo[0];
	}

	@Override
	public String[] getProcessingProblems() {
		return new String[0];
	}

}
