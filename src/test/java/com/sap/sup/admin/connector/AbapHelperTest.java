package com.sap.sup.admin.connector;

import static org.junit.Assert.assertEquals;

import com.sap.mw.jco.JCO;

import java.util.Arrays;

import org.junit.Test;

/**
 * The ABAP connector's table transfer (AbapHelper), as its download and self check beans call it on
 * the table parameters of an ABAP call's function: the filter XML arrives as the lines of the table IMP_CONFIGSTORE and is
 * joined into one text; the result XML leaves as lines of TABLE_BUFF_SIZE characters in EXP_XML_FILE.
 */
public class AbapHelperTest {

	private static JCO.ParameterList downloadTables() {
		JCO.MetaData line = new JCO.MetaData("LINE1024");
		line.addInfo(IConstants.TABLE_FIELD_NAME, JCO.TYPE_CHAR, IConstants.TABLE_BUFF_SIZE, -1, -1, 0, null, null, 0, null, null);
		JCO.MetaData tables = new JCO.MetaData("TABLES");
		tables.addInfo(IConstants.IMPORT_CONFIG_STORE, JCO.TYPE_TABLE, 0, -1, -1, 0, null, null, 0, line, null);
		tables.addInfo(IConstants.EXPORT_TABLE, JCO.TYPE_TABLE, 0, -1, -1, 0, null, null, 0, line, null);
		return JCO.createParameterList(tables);
	}

	private static String text(char c, int n) {
		char[] a = new char[n];
		Arrays.fill(a, c);
		return new String(a);
	}

	private static String lines(JCO.Table t) {
		StringBuilder s = new StringBuilder();
		for (int r = 0; r < t.getNumRows(); r++) {
			t.setRow(r);
			s.append(t.getString(IConstants.TABLE_FIELD_NAME)).append('|');
		}
		return s.toString();
	}

	@Test
	public void filterJoinedFromLinesAndResultSplitIntoLines() {
		JCO.ParameterList f = downloadTables();
		JCO.Table in = f.getTable(IConstants.IMPORT_CONFIG_STORE);
		// a line of 1022 characters was cut before a blank, which its CHAR field does not keep
		String start = "<MainInstance Name=\"J2E\"><Component Name=\"server\">";
		String first = start + text('x', 1022 - start.length());
		String[] sent = { first, "<ConfigStore Name=\"*.properties\"/>", "</Component></MainInstance>" };
		for (String s : sent) {
			in.appendRow();
			in.setValue(s, IConstants.TABLE_FIELD_NAME);
		}
		in.firstRow();
		assertEquals(first + " " + sent[1] + sent[2], AbapHelper.getFilterTable(in, IConstants.TABLE_BUFF_SIZE).toString());

		JCO.Table out = f.getTable(IConstants.EXPORT_TABLE);
		String xml = "<Configuration>" + text('a', 1024 - 15) + text('b', 1024) + text('c', 452 - 16) + "</Configuration>";
		AbapHelper.fillResultTable(out, new StringBuffer(xml), IConstants.TABLE_BUFF_SIZE);
		assertEquals(3, out.getNumRows());
		assertEquals(xml.substring(0, 1024) + "|" + text('b', 1024) + "|" + xml.substring(2048) + "|", lines(out));
	}

	@Test
	public void emptyAndWholeLineBoundaries() {
		JCO.ParameterList f = downloadTables();
		JCO.Table in = f.getTable(IConstants.IMPORT_CONFIG_STORE);
		assertEquals("", AbapHelper.getFilterTable(in, IConstants.TABLE_BUFF_SIZE).toString());

		JCO.Table out = f.getTable(IConstants.EXPORT_TABLE);
		AbapHelper.fillResultTable(out, new StringBuffer(), IConstants.TABLE_BUFF_SIZE);
		assertEquals("|", lines(out));

		out.clear();
		AbapHelper.fillResultTable(out, new StringBuffer(text('d', 2048)), IConstants.TABLE_BUFF_SIZE);
		assertEquals(text('d', 1024) + "|" + text('d', 1024) + "|", lines(out));
	}
}
