/*
 * Compares two MDX strings after normalizing the whitespace outside square brackets. Layout
 * differences outside brackets do not matter, and bracketed names must match exactly.
 */
package com.sap.ip.bi.sdk.util.impl;

public class BICompareMdx
{
    private BICompareMdx()
    {
    }

    public static boolean compare(String mdx0, String mdx1)
    {
        mdx0 = transform(mdx0);
        mdx1 = transform(mdx1);

        if (mdx0.equals(mdx1)) return true;
        else return false;
    }

    /**
     * Outside brackets, tabs and newlines become spaces, runs of spaces shrink to one, and the
     * result is trimmed. Example: "a\t\n b" becomes "a b". Carriage returns are left as they are,
     * and a null mdx throws from the StringBuffer constructor.
     */
    public static String transform(String mdx)
    {
        StringBuffer buf = new StringBuffer(mdx);
        boolean modify = true;
        char c;
        char old = 'A';
        for (int i=0;i<buf.length();i++)
        {
            c = buf.charAt(i);
            if (modify && (c=='\t'||c=='\n')) {
                buf.setCharAt(i,' ');  // modify
                c = ' ';
            }
            else if (c=='[') {         // ignore '[..]'
                modify=false;
            }
            else if (c==']') {
                modify=true;
            }
            if (modify && old==' ' && c==' ') {
                // After a deletion the index steps back, so the character shifted into position i
                // is examined next.
                buf.deleteCharAt(i--);
            }
            old = c;
        }
        return buf.toString().trim();
    }
}
