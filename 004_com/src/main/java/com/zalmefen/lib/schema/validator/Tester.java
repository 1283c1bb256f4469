/*
 * Runs a batch of schema validation tests found in the ./files directory and writes an HTML report
 * of the outcomes. For each .xml file, PIExtractor fills the shared array sa with the values named
 * schema, expected and comment. The file is then validated against that schema, and the boolean
 * result is compared with the expected one. Each outcome becomes one coloured table row through
 * addResult, which reads the static fields set for the current file, so those must be set before
 * it is called. initResult opens the report; finalizeResult writes the success percentage and a
 * legend, closes the file and opens it in the Windows shell.
 */
package com.zalmefen.lib.schema.validator;

import com.zalmefen.lib.schema.components.impl0.LoaderImpl;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

public final class Tester {
    private static final boolean USE_XSV = true;
    /**
     * Made absolute once; test inputs, schemas and the report all live here.
     */
    private static final File dir = new File("./files").getAbsoluteFile();
    /**
     * Opened by initResult, closed by finalizeResult and again in the finally block of main.
     */
    private static FileWriter out;
    private static final String BG = "black";
    private static final String TEXT = "white";
    /**
     * Per-file state set in the loop of main and read by addResult.
     */
    private static String filenameXSD;
    private static boolean expectedResult;
    private static PIExtractor piExtractor;
    private static String comment;

    /**
     * Legend colours; only C_NO_ASSOC is used for result rows, which otherwise use red or black.
     */
    private static final String C_NO_ASSOC = "#666666";
    private static final String C_CONSTRUCTION = "#995555";
    private static final String C_LOADING = "magenta";
    private static final String C_NOT_OK = "red";

    /**
     * PIExtractor writes the value for TARGETS[i] into sa[i], so sa[0] is the schema, sa[1] the
     * expected result and sa[2] the comment.
     */
    private static final String[] TARGETS = new String[]{ "schema", "expected", "comment" };
    private static String[] sa = new String[TARGETS.length];

    public static void main(String[] args) throws Exception{

        // Set the JAXP properties
        System.setProperty(
            javax.xml.parsers.DocumentBuilderFactory.class.getName(),
            com.zalmefen.lib.jaxp.DocumentBuilderFactoryImpl.class.getName()
        );

        System.setProperty(
            javax.xml.transform.TransformerFactory.class.getName(),
            com.zalmefen.lib.jaxp.TransformerFactoryImpl.class.getName()
        );

        piExtractor = new PIExtractor();

        // The report has to be open before the loop, since every row is written straight to it.
        initResult();
        try {
        SchemaValidator validator = new SchemaValidator();
        LoaderImpl loader = new LoaderImpl();

        javax.xml.parsers.DocumentBuilderFactory bf = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        bf.setNamespaceAware(true);
        bf.newDocumentBuilder();

        File[] f = dir.listFiles();
        int successful = 0;
        int total = 0;
        for (int i = 0; i < f.length; i++) {
            System.out.println("Processing " + f[i]);
            String filename = f[i].getAbsolutePath();
            // Only names whose last dot starts ".xml" count as tests; the match is case-sensitive,
            // so ".XML" is skipped.
            if (getExtension(filename).equals(".xml")) {
                total++;
                // Clearing sa first keeps values of the previous file from leaking in when a
                // target is missing.
                Arrays.fill(sa, null);
                piExtractor.extract(filename, TARGETS, sa);
                filenameXSD = (sa[0] == null) ? null : new File(dir, sa[0]).toString();
                // Anything other than exactly "1", including a missing value, means the instance
                // is expected to be invalid.
                expectedResult = "1".equals(sa[1]);
                comment = (sa[2] == null) ? "" : sa[2];
                // Files lacking a schema or an expected result are reported in grey and not
                // validated, yet they still count in total.
                if ((sa[0] == null) || (sa[1] == null)) {
                    // no schema associated, or no result associated
                    addResult(filename, "There is no associated schema, or no associated result", C_NO_ASSOC);
                    continue;
                }

                boolean result;
                try {
                    result = validator.validate(filename, new File(dir, sa[0]).toString());
                } catch (Exception e) {
                    addResult(filename, "Exception while validating: " + e, "red");
                    e.printStackTrace();
                    continue;
                }
                System.out.println(f[i]);

                if (expectedResult == result) {
                    addResult(filename, "OK", "black");
                    successful++;
                } else addResult(filename, "Wrong: should be " + (expectedResult ? "yes" : "no"), "red");
            }
        }
        finalizeResult(successful, total);
        } finally {
            out.close();
        }
    }

	/**
	 * Writes one row: the XML name linked to its file in dir, the schema path, the comment, the
	 * expected answer and the message, each cell on the given background.
	 */
	private static void addResult(String filename, String message, String colour) throws IOException{
		// Reduced to the bare name so that the link can be rebuilt under dir.
		filename = onlyName(filename);
		String fxsd = filenameXSD == null ? "???" : onlyName(filenameXSD);
		out.write("<tr>");
		out.write("<td bgcolor='" + colour + "'><font color='" + TEXT + "'>");
		out.write("<a href='file:" + new File(dir, filename) + "'>");
		out.write(filename);
		out.write("</a>");
		out.write("</td>");
		out.write("<td bgcolor='" + colour  + "'><font color='" + TEXT + "'>");
		out.write("<a href='file:" + (filenameXSD == null ? "" : filenameXSD) + "'>");
		out.write (filenameXSD == null  ? "[unknown]" : filenameXSD);
		out.write("</a>");
		out.write("</td>");
		out.write("<td bgcolor='" + colour  + "'><font color='" + TEXT + "'>");
		out.write(comment == null ? "" : comment);
		out.write("</td>");
		out.write("<td bgcolor='" + colour + "'><font color='" + TEXT + "'>");
		out.write(expectedResult ? "yes" : "no");
		out.write("</td>");
		out.write("<td bgcolor='" + colour + "'><font color='" + TEXT + "'>");
		out.write(message);
		out.write("</td>");
		out.write("</tr>");
	}
	private static void addXSVResult(String message, String colour) {
	}

	/**
	 * Cuts at whichever of '/' or '\' comes last, e.g. "C:\t/x\a.xml" gives "a.xml"; a name with
	 * neither is returned unchanged.
	 */
	private static String onlyName(String filename) {
		int p = filename.lastIndexOf('/');
		int p1 = filename.lastIndexOf('\\');
		if (p1 > p) p = p1;
		if (p != -1)
			return filename.substring(p + 1);
		return filename;
	}


	/**
	 * Replaces any earlier results.html in dir, then writes the page head and the column headings.
	 */
	private static void initResult() throws IOException{
		out = new FileWriter(new File(dir, "results.html"));
		out.write("<html>");
		out.write("<head>");
		out.write("<title>Schema test results</title>");
		out.write("</head>");
		out.write("<body bgcolor=black link='#6666FF' vlink='#6666FF' alink='#6666FF' >");
		out.write("<h1 align='center'><font color='" + TEXT + "'> Schema test results </font></h1>");
		out.write("<table bordercolor='#444444' border='1' bgcolor='#444444' align='center'>");
		out.write("<tr><th bgcolor='" + BG + "'><font color='" + TEXT + "'>XML file</font></th><th bgcolor='" + BG + "'><font color='" + TEXT + "'>Schema file</font></th><th bgcolor='" + BG + "'><font color='" + TEXT + "'>Comment</font></th><th bgcolor='" + BG + "'><font color='" + TEXT + "'>Expected</font></th><th bgcolor='" + BG + "'><font color='" + TEXT + "'>ZalmeFen</font></th><th bgcolor='" + BG + "'><font color='" + TEXT + "'>XSV</font></th></tr>");
	}
	private static void finalizeResult(int successful, int total) throws IOException{
		out.write("</table>");
		// Integer arithmetic truncates the percentage: 7 successes out of 9 gives 700 / 9 = 77%.
		out.write("<h1 align=center><font color='" + TEXT + "'>Test success: " + 100 * successful / total + "%</font></h1><br><br>");

		out.write("<h3 align='center'><font color='" + TEXT + "'>Legend</font></h3>");
		out.write("<table align='center'><font color='" + TEXT + "'>");
		out.write("<tr><td bgcolor='" + C_NO_ASSOC + "' width='20'>"); out.write("<td><font color=" + TEXT + ">There is no schema associated, or no result associated to the xml file"); out.write("</tr>");
		out.write("<tr><td bgcolor='" + C_CONSTRUCTION + "' width='20'>"); out.write("<td><font color=" + TEXT + ">A DOM tree could not be constructed from the xml or xsd file"); out.write("</tr>");
		out.write("<tr><td bgcolor='" + C_LOADING + "' width='20'>"); out.write("<td><font color=" + TEXT + ">The schema file cound not be loaded (probably a schema representation constraint has been violated)"); out.write("</tr>");
		out.write("<tr><td bgcolor='" + C_NOT_OK + "' width='20'>"); out.write("<td><font color=" + TEXT + ">Test failed (it did not produce the result expected: yes or no)"); out.write("</tr>");
		out.write("</font></table>");

		out.write("<h4 align='right'><font color='" + TEXT + "'>Jane Doe</font></h3>");
		out.write("</body>");
		out.write("</html>");
		// Closed before the shell command runs, so the page is complete when cmd and explorer open
		// it; this command works only on Windows.
		out.close();
		Runtime.getRuntime().exec("cmd /c explorer " + new File(dir, "results.html") );
	}

    /**
     * Returns the text from the last dot on, e.g. ".xml" for "a.b.xml", or "" when there is no
     * dot; a dot in a directory name counts too, so "/x.d/file" gives ".d/file".
     */
    private static String getExtension(String s) {
        int p = s.lastIndexOf('.');
        if (p == -1)
            return "";
        return s.substring(p);
    }
}
