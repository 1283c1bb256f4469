package com.sap.engine.services.orpersistence.core;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.util.FastStack;

import java.io.PrintStream;

/**
 * Writes a nested XML-like trace with one line per element. The stack holds the names of open
 * elements, and its size sets the indentation.
 */
class XMLTrace implements ActivityTrace {
    /**
     * This constant is not used. The indentation is computed as stack size shifted left by 2, i.e.
     * four spaces per level.
     */
    private static final int INDENT_DEPTH = 2;

    final StringBuffer buffer = new StringBuffer();
    final FastStack<String> stack = new FastStack<String>();
    final PrintStream ps;

    XMLTrace(final PrintStream stream) {
        ps = stream;
    }

    /**
     * keysAndValues holds key/value pairs, so its length must be even; an odd length is rejected.
     * Returns the stack depth after the push, which the matching end call must pass back.
     */
    public int begin0(final String qName, final String... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalStateException("begin method must take odd number of arguments");
        }
        render(qName, keysAndValues);
        buffer.append(">");
        ps.println(buffer);
        stack.push(qName);
        return stack.size();
    }
    
    /**
     * expectedEndSize must equal the value returned by the matching begin. Any other value means
     * elements were closed out of order, and it throws before anything is popped or printed.
     */
    public void end(final int expectedEndSize) {
        if (stack.size() != expectedEndSize) {
            throw new IllegalStateException("unexpected stack size");
        }
        final String qName = stack.pop();
        // Indentation is taken after the pop, so the closing tag lines up with its opening tag.
        // For example, depth 1 after the pop gives 4 spaces.
        final int indent = stack.size() << 2;
        buffer.setLength(0);
        for (int i = 0; i < indent; i++) {
            buffer.append(" ");
        }
        buffer.append("</");
        buffer.append(qName);
        buffer.append(">");
        ps.println(buffer);
    }
    public boolean isOn() {
        return true;
    }

    private void tag0(final String qName, final String... keysAndValues) {
        render(qName, keysAndValues);
        buffer.append("/>");
        ps.println(buffer);
    }

    /**
     * Clears the shared buffer and writes the indented opening of the tag without closing it.
     * Callers then append ">" or "/>". Only values are escaped, not keys or the tag name.
     */
    private void render(final String qName, final String... keysAndValues) {
        buffer.setLength(0);
        final int indent = stack.size() << 2;
        for (int i = 0; i < indent; i++) {
            buffer.append(" ");
        }
        buffer.append("<");
        buffer.append(qName);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            buffer.append(" ");
            buffer.append(keysAndValues[i]);
            buffer.append("=\"");
            escape(keysAndValues[i + 1], buffer);
            buffer.append("\"");
        }
    }

    /**
     * Escapes the five XML special characters. A null txt throws NullPointerException.
     */
    private void escape(final String txt, final StringBuffer buffer) {
        for (final char c : txt.toCharArray()) {
            switch (c) {
                case '<': buffer.append("&lt;"); break;
                case '>': buffer.append("&gt;"); break;
                case '&': buffer.append("&amp;"); break;
                case '\'': buffer.append("&apos;"); break;
                case '"': buffer.append("&quot;"); break;
                default: buffer.append(c);
            }
        }
    }

    public void log(final PersistentClass persistentClass) {
        tag("entity", "name", persistentClass.getName());
    }

    public void log(final SideOfRelationship relationship) {
        // Passes three key/value pairs, so the call goes to tag0 directly instead of through the
        // two-argument overloads.
        tag0("relation", "entity", relationship.getDeclaringJavaClassName(), "name", relationship.getFieldName(), "target", relationship.getTargetClass().getName());
    }

    public void log(final PrimaryKey key) {
        final StringBuilder builder = new StringBuilder();
        PrimaryKey.appendIdAsText(builder, key);
        tag0("pk", "entity", key.getPersistentRootClass().getName(), "value", builder.toString());
    }

    public void tag(final String qName) {
        tag0(qName);
    }

    public int begin(final String qName) {
        return begin0(qName);
    }

    public void tag(final String qName, final String k1, final String v1) {
        tag0(qName, k1, v1);
    }

    public int begin(final String qName, final String k1, final String v1) {
        return begin0(qName, k1, v1);
    }
}
