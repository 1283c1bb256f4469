/*
 * Static helpers for scanning MIME text line by line: one skips input up to a part boundary, and
 * one trims trailing blanks so that padded boundary lines still match.
 */
package iaik.security.smime;

import iaik.utils.LineInputStream;

import java.io.IOException;

/*package*/ class SmimeUtils {

    private static boolean initialized;

    public static void skipToNextBoundary(LineInputStream in, String boundaryString) throws IOException {
        String boundary = "--"+removeTrailingSpaces(boundaryString);
        String line;

        // Consumes lines up to and including the first one whose trimmed text equals "--" plus the
        // trimmed boundary.
        do {
            line = in.readLine();
            if (line == null) throw new IOException("Unexpected end of input before boundary " + boundary);
            line = removeTrailingSpaces(line);
        }
        while (!line.equals(boundary));

    }


    static synchronized void reset() {
    }


    public static String removeTrailingSpaces(String line) {
        if (line == null) return null;
        int length;
        // Example: "--abc \t" becomes "--abc"; only trailing spaces and tabs are removed, and an
        // all-blank line becomes empty.
        while ((length = line.length()) != 0) {
            char c = line.charAt(length-1);
            if ((c == ' ') || (c == '\t')) {
                line = line.substring(0,length-1);
            }
            else break;
        }
        return line;
    }

}
