/*
 * Pulls processing-instruction data out of an XML file by acting as the callback handler of its
 * own parser. The single-target extract stops at the first instruction and returns its data only
 * if the target matches. The array form parses the whole file and fills the caller's dataArray.
 * Both set a mode field that onPI reads, so one instance serves one call at a time.
 */
package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.xml.parser.XMLParser;
import com.sap.engine.lib.xml.parser.handlers.EmptyDocHandler;
import com.sap.engine.lib.xml.parser.helpers.CharArray;

final class PIExtractor extends EmptyDocHandler {

	private XMLParser parser;
	private Exception signal = new Exception();
	private String target;
	private String data;
	private String[] targetArray;
	private String[] dataArray;
	private int mode;

	private static final int MODE_SINGLE	= 1;
	private static final int MODE_MULTIPLE	= 2;

	protected PIExtractor() throws Exception {
		parser = new XMLParser();
	}

	protected String extract(String filename, String target) throws Exception {
		mode = MODE_SINGLE;
		this.target = target;
		data = null;
		try {
			parser.parse(filename, this);
		} catch (Exception e) {
			// Only the sentinel means a processing instruction was reached. In that case data
			// holds the match, or null if the target differs.
			if (e == signal) return data;
		}
		// Any other parse failure is also caught and ends here with null.
		return null;		
	}

	protected void extract(String filename, String[] targetArray, String[] dataArray) throws Exception {
		mode = MODE_MULTIPLE;
		this.targetArray = targetArray;
		this.dataArray = dataArray;
		parser.parse(filename, this);
	}

	public void onPI(CharArray piTarget, CharArray piData) throws Exception{
		if (mode == MODE_SINGLE) {
			if (piTarget.equals(target)) data = piData.getString();
			// stops parsing at the first processing instruction
			throw signal;			
		}
		else {
			// Each matching slot is set, a later instruction with the same target overwrites an
			// earlier one, and dataArray must be at least as long as targetArray.
			for (int i = 0; i < targetArray.length; i++) {
				if (piTarget.equals(targetArray[i])) dataArray[i] = piData.getString();
			}
		}
	}

}
