/*
 * Formats text as HTML fragments written to a PrintStream, one line per call, each wrapped in a
 * nobr element and ended by a br tag. All printing goes through printLine or printBoldLine. Both
 * use append, which turns leading whitespace into non-breaking spaces so the indentation shows in
 * the browser. printException, printDecoratedLine and printArgumentList first build their text and
 * then hand it to those two methods.
 */
package com.sap.engine.services.monitor.agent;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class HTMLHelper {
    /**
     * Initial capacity of the in-memory stack trace buffer; the buffer grows past it when a trace
     * is longer.
     */
    private static int LOG_BUFFER_SIZE = 8192;

    public static void printLine(PrintStream ps, String line) {
        printLine(ps, line, null);
    }

    /**
     * Example: line " x" with color red gives <nobr><font color=red>&nbsp;x</font></nobr><br>. The
     * color is inserted without quotes.
     */
    public static void printLine(PrintStream ps, String line, String color) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<nobr>");
        if (color != null)
            buffer.append("<font color=").append(color).append(">");

        append(buffer, line);

        if (color != null)
            buffer.append("</font>");
        buffer.append("</nobr>");
        buffer.append("<br>");
        ps.print(buffer.toString());
    }

    public static void printBoldLine(PrintStream ps, String line) {
        printBoldLine(ps, line, null);
    }

    public static void printBoldLine(PrintStream ps, String line, String color) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<nobr><b>");
        if (color != null)
            buffer.append("<font color=").append(color).append(">");

        append(buffer, line);

        if (color != null)
            buffer.append("</font>");
        buffer.append("</b></nobr>");
        buffer.append("<br>");
        ps.print(buffer.toString());
    }

    /**
     * Renders the whole stack trace into memory, then reads it back line by line so that each line
     * is printed separately with two extra leading spaces. A trace line starting with a tab
     * therefore gets three &nbsp;. An exception while reading ends the output without a message.
     */
    public static void printException(PrintStream ps, Exception e) {
        if (e == null)
            return;

        ByteArrayOutputStream exceptionBuffer = new ByteArrayOutputStream(LOG_BUFFER_SIZE);
        PrintStream exceptionStream = new PrintStream(exceptionBuffer);
        e.printStackTrace(exceptionStream);

        BufferedReader r = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(exceptionBuffer.toByteArray())));
        @SuppressWarnings("unused")
        ByteArrayOutputStream b = new ByteArrayOutputStream(LOG_BUFFER_SIZE);
        String line = null;
        try {
            line = r.readLine();
            while (line != null) {
                printLine(ps, "  " + line);
                line = r.readLine();
            }
        } catch (Exception ex) {
        }
    }
    
    /**
     * The prefix test uses the trimmed text, so indented ERROR or WARNING lines are still colored.
     * The printed text keeps its own indentation plus two spaces.
     */
    public static void printDecoratedLine(PrintStream ps, String line) {
        if (line == null)
            return;
            
        String trimmedLine = line.trim();
        line = "  " + line;
        
        if (trimmedLine.startsWith("ERROR"))
            printLine(ps, line, "red");
        else if (trimmedLine.startsWith("WARNING"))
            printLine(ps, line, "#d08030");
        else
            printLine(ps, line);
    }
    
    /**
     * Example: prefix "Call " with {"f", "a", null} prints Call f(a,<NULL>) in bold. A null list
     * prints <NULL> alone. A non-null list must hold at least one element, because element 0 is
     * read before any length check.
     */
    public static void printArgumentList(PrintStream ps, String prefix, String[] argumentList, String color) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(prefix).append((argumentList != null) && (argumentList[0] != null) ? argumentList[0] : "<NULL>");
        if (argumentList != null && argumentList.length > 1) {
            buffer.append('(');
            for (int index = 1; index < argumentList.length; index++) {
                if (index > 1)
                    buffer.append(',');
                buffer.append(argumentList[index] == null ? "<NULL>" : argumentList[index]);
            }
            buffer.append(')');
        }
        
        printBoldLine(ps, buffer.toString(), color);
    }

    /**
     * Each leading whitespace character, tabs included, becomes one &nbsp;, and the rest of the
     * line is appended unchanged. A null line adds nothing, leaving only the surrounding tags.
     */
    private static void append(StringBuffer buffer, String line) {
        // prevent null
        if (line == null)
            return;

        int index = 0;
        while ((index < line.length()) && Character.isWhitespace(line.charAt(index))) {
            buffer.append("&nbsp;");
            index++;
        }

        buffer.append((index > 0) ? line.substring(index) : line);
    }
}
