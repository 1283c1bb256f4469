package com.sap.engine.lib.orpersistence.jpqlparser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parses a comma separated list of dotted names ("Employee.department, Project.leader") into
 * one list of names per entry.
 */
public class CSVParser {

	public List<List<String>> parse(String text) throws CSVParserException {
		List<List<String>> entries = new ArrayList<List<String>>();
		for (String entry : text.split(",", -1)) {
			String[] names = entry.trim().split("\\.", -1);
			for (String name : names) {
				if (name.length() == 0 || !Character.isJavaIdentifierStart(name.charAt(0))) {
					throw new CSVParserException("The entry >>" + entry.trim() + "<< of >>" + text + "<< is not a dotted name.");
				}
				for (int i = 1; i < name.length(); i++) {
					if (!Character.isJavaIdentifierPart(name.charAt(i))) {
						throw new CSVParserException("The entry >>" + entry.trim() + "<< of >>" + text + "<< is not a dotted name.");
					}
				}
			}
			entries.add(Arrays.asList(names));
		}
		return entries;
	}
}
