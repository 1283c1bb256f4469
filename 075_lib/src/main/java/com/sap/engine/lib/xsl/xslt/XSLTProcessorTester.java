/*
 * Runs one XSLT transformation as a standalone program and prints how long it took. A chain of
 * reassignments leaves only the last XML and stylesheet pair in effect. main loads that pair into
 * a single XSLStylesheet through initSheet. It then times the process calls, which write to an
 * output name derived from the input.
 */
package com.sap.engine.lib.xsl.xslt;

import com.sap.engine.lib.xml.parser.XMLParser;
import com.sap.engine.lib.xml.util.analyze.XMLAnalyzer;

public class XSLTProcessorTester {
	public final static String STDOUT="<stdout>";
	public static XMLParser xp=null;
	/**
	 * Prepares the sheet for a run: init loads the stylesheet from xsl, passing null and 0 for its
	 * other arguments, and only then is the input document attached with setInputXML, so a later
	 * process call has both.
	 */
	public static  void initSheet(XSLStylesheet st, String xml, String xsl, Object xmlout) throws Exception {
    st.init(xsl, null, 0);
	  st.setInputXML(xml);
	}
	public static void main(String args[]) {
		try {
			XMLAnalyzer   xanal = new XMLAnalyzer();
			XMLParser    parser = new XMLParser();
			
			String sref = "";
			// The same XSLStylesheet instance is initialised once and then reused by every process
			// call in the timing loop below.
			XSLStylesheet st = new XSLStylesheet();
			//1
			String xml = "d:/develop/xml2000/bugs/2001_06_12a/input.xml";
			// Each numbered group below overwrites xml and xsl, and sometimes out, so earlier
			// groups have no effect on the run; to switch cases, the chosen pair must be the last
			// one assigned before the output name is derived.
			String xsl = "d:/develop/xml2000/bugs/2001_06_12a/zalmefen6.xsl";
			// Kept as Object so the same value can be handed to initSheet and process unchanged.
			Object out = "d:/develop/xml2000/bugs/2001_06_12a/zalmefen6.out";
			//2
			xml = "d:/develop/xml2000/bugs/2001.08.07a/cust.xml";
			xsl = "d:/develop/xml2000/bugs/2001.08.07a/scust_respb.xsl";
			//3
			xml = "c:/develop/xml2000/bugs/ifr/ordercode.xml";
			xsl = "c:/develop/xml2000/bugs/ifr/ordercode.xsl";
			//4.1+3
			xml = "c:/develop/xml2000/bugs/ifr/1/ifraccess2.xml";
			xsl = "c:/develop/xml2000/bugs/ifr/1/ifraccess.xsl";
			//4.1+2
			xml = "c:/develop/xml2000/bugs/ifr/1/ifraccess.xml";
			xsl = "c:/develop/xml2000/bugs/ifr/1/xml2htmlObjifZALMEFEN.xsl";
			//4.2
			xml = "c:/develop/xml2000/bugs/ifr/2/datatype.xml";
			xsl = "c:/develop/xml2000/bugs/ifr/2/xml2htmlTypedef.xsl";
			//5
			xml = "c:/box/newbug/test3.xml";
			xsl = "c:/box/newbug/test3.xsl";
			//6
			xml = "c:/develop/xml2000/bugs/2001.05.04c/input.xml";
			xsl = "c:/develop/xml2000/bugs/2001.05.04c/zalmefen1.xsl";
			//7
			xml = "c:/box/newbug/ifr/flightexp.xml";
			xsl = "c:/box/newbug/ifr/xml2wsdlObjif.xsl";
			//8
			xml = "C:/develop/xml2000/bugs/bgsag/xa-a-51-42-02-00a-010a-a.xml";
			xsl = "C:/develop/xml2000/bugs/bgsag/dmodule.xsl";
			//9
			xml = "c:/box/newbug/ifr/source.xml";
			xsl = "c:/box/newbug/ifr/wsdltest.xsl";
			//10
			xml = "C:/develop/xml2000/bugs/2001.08.22/source01.xml";
			xsl = "C:/develop/xml2000/bugs/2001.08.22/transformation01.xsl";
		  //11
			xsl = "C:/develop/xmls/normspace.xsl";
			xml = "C:/develop/xmls/normspace.xsl";
			//12
			xml = "d:/develop/xml2000/bugs/box/newbug/ifr/flightexp.xml";
			xsl = "d:/develop/xml2000/bugs/box/xml2wsdlObjif.orig.xsl";
			//13
			xml = "d:/develop/xml2000/tests/xsltmark2/testcases/queens.xml";
			xsl = "d:/develop/xml2000/tests/xsltmark2/testcases/queens.xsl";
			out = "d:/develop/xml2000/tests/xsltmark2/testcases/queens.out.html";
			sref = "d:/develop/xml2000/tests/xsltmark2/testcases/queens.ref";
			//14
			xml = "d:/develop/xml2000/tests/xsltmark2/testcases/tower.xml";
			xsl = "d:/develop/xml2000/tests/xsltmark2/testcases/tower.xsl";
			out = "d:/develop/xml2000/tests/xsltmark2/testcases/attsets.out";
			sref = "d:/develop/xml2000/tests/xsltmark2/testcases/attsets.ref";
			//15
			xml = "d:/develop/xml2000/bugs/2001.09.04/source1.xml";
			xsl = "d:/develop/xml2000/bugs/2001.09.04/transform1.xml";
			//16
			xml = "d:/develop/xml2000/tests/xsltmark2/testcases/db100.xml";
			xsl = "d:/develop/xml2000/tests/xsltmark2/testcases/encrypt.xsl";
			out = "d:/develop/xml2000/tests/xsltmark2/testcases/queens.out.html";
			sref = "d:/develop/xml2000/tests/xsltmark2/testcases/queens.ref";
			//17
			xml = "d:/develop/xml2000/tests/xsltmark2/testcases/chart.xml";
			xsl = "d:/develop/xml2000/tests/xsltmark2/testcases/attsets.xsl";
			out = "d:/develop/xml2000/tests/xsltmark2/testcases/attsets.out";
			sref = "d:/develop/xml2000/tests/xsltmark2/testcases/attsets.ref";
			//18 - AVT 
			xml = "d:/develop/xml2000/tests/xsltmark2/testcases/db100.xml";
			xsl = "d:/develop/xml2000/tests/xsltmark2/testcases/avts.xsl";
			
			// Replaces every earlier out value with a name derived from the input, e.g. an input
			// db100.xml gives db100.xml.out.xml in the same directory.
			out = xml+".out.xml";
			System.out.println("Processing to : "+out);
			initSheet(st, xml, xsl, out);
			// Timing starts after initSheet, so loading the stylesheet and input is excluded and
			// only process is measured.
			long dd1 = System.currentTimeMillis();
			// Runs once; raising the bound repeats the transformation on the same initialised
			// sheet, and TIME is then the total for all runs, not an average.
			for (int i=0; i<1; i++) {
				st.process(out);
			}
		  long dd2 = System.currentTimeMillis();
			System.out.println("TIME = "+(dd2-dd1));

		} catch (Exception x) { x.printStackTrace(); }
	}
}
