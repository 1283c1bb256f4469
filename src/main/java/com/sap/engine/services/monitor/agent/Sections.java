/*
 * Keeps an ordered list of named sections of key/value pairs and reads and writes them as text.
 * Each section is written as a name line, indented key=value lines and a closing dot line. Every
 * load overload ends in load(BufferedReader), which merges into existing sections by name.
 * getSection creates a section when none matches, while hasSection, getPropertyValue and
 * removeSection look without creating one. print blanks password values; printAll and toByteArray
 * write them in full.
 */
package com.sap.engine.services.monitor.agent;

import com.sap.engine.services.monitor.agent.client.Password;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class Sections {
    private List sections = new Vector();
    /**
     * While true, print writes an empty value for every key ending in PASSWORD. printAll switches
     * it off only for its own call.
     */
    private boolean skipPasswordValues = true;

    public Sections() {
        // empty constructor
    }

    /**
     * Adds the sections held by each given Sections object into the list.
     */
    public Sections(Sections[] sections) {
        // The Section objects are added by reference, not copied, so the new list shares them with
        // the sources.
        for (int i = 0; i < sections.length; i++) {
            for (Iterator it = sections[i].iterator(); it.hasNext();) {
                this.sections.add(it.next());
            }
        }
    }

    public Iterator iterator() {
        return sections.iterator();
    }

    /**
     * Matches by exact name. When nothing matches, a new empty section is appended and returned,
     * so this never returns null and may grow the list.
     */
    public Section getSection(String name) {
        Section s;
        for (Iterator i = iterator(); i.hasNext();) {
            s = (Section) i.next();
            if (s.getName().equals(name))
                return s;
        }
        s = new Section(name);
        sections.add(s);
        return s;
    }

    public boolean hasSection(String sectionName) {
        Section s;
        for (Iterator i = iterator(); i.hasNext();) {
            s = (Section) i.next();
            if (s.getName().equals(sectionName))
                return true;
        }
        return false;
    }

    public void addSection(Section section) {
        sections.add(section);
    }

    public String[] getSectionNames() {
        int noOfSections = sections == null ? 0 : sections.size();
        String[] sectionNames = new String[noOfSections];
        for (int index = 0; index < noOfSections; index++) {
            sectionNames[index] = ((Section) sections.get(index)).getName();
        }

        return sectionNames;
    }

    public void removeSection(String sectionName) {
        if (hasSection(sectionName)) {
            // hasSection is checked first because getSection would otherwise add a section just to
            // remove it.
            Section section = getSection(sectionName);
            sections.remove(section);
        }
    }

    public void clearProperties() {
        Section section;
        for (Iterator i = iterator(); i.hasNext();) {
            section = (Section) i.next();
            section.getProperties().clear();
        }
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(out);
        printAll(ps);
        return out.toByteArray();
    }

    public String getPropertyValue(String sectionName, String propertyKey) {
        if (sectionName == null || propertyKey == null)
            return null;

        // This guard makes a read of an absent section return null without creating it.
        if (!hasSection(sectionName))
            return null;

        Section section = getSection(sectionName);
        if (section == null)
            return null;

        Properties properties = section.getProperties();
        if (properties == null)
            return null;

        return properties.getPropertyString(propertyKey);
    }

    public void setProperty(String sectionName, String propertyKey,
            String propertyValue) {
        if (sectionName == null || propertyKey == null)
            return;

        // Unlike getPropertyValue, this creates the section when it does not exist.
        Section section = getSection(sectionName);
        if (section == null)
            return;

        Properties properties = section.getProperties();
        if (properties == null)
            return;

        properties.setProperty(propertyKey, propertyValue);
    }

    /**
     * Writes the name line, one indented key=value line per key without quotes, then a lone dot
     * and a blank line; load reads the dot as the end of a section. A null value is written as
     * empty.
     */
    protected void printProperties(PrintStream out, Properties props,
            String propName) {
        String[] keys = props.keys();
        String[] values = props.values();

        out.println(propName);
        for (int i = 0; i < keys.length; i++) {
            // Do not print double quotes around value.
            out
                    .println("  "
                            + keys[i]
                            + "="
                            + ((this.skipPasswordValues && keys[i]
                                    .endsWith("PASSWORD")) || values[i] == null ? ""
                                    : values[i]));
        }
        out.println(".");
        out.println();
    }

    public void printAll(PrintStream out) {
        // Clears the masking flag so passwords are written in full, then restores the previous
        // setting; toByteArray relies on this.
        boolean oldSkip = this.skipPasswordValues;
        this.skipPasswordValues = false;

        print(out);

        this.skipPasswordValues = oldSkip;

    }

    public void print(PrintStream out) {
        if (sections != null) {
            Iterator i = sections.iterator();
            while (i.hasNext()) {
                Section s = (Section) i.next();
                printProperties(out, s.getProperties(), s.getName());
            }
        }
    }

    /**
     * Removes only space characters, not tabs. For example "  KEY " and " v " become KEY and v.
     */
    protected static String stripBlanks(String in) {
        int start = 0;
        int end = in.length();

        while (start < end && in.charAt(start) == ' ')
            start++;
        while (start < end && in.charAt(end - 1) == ' ')
            end--;
        return in.substring(start, end);
    }

    public void load(String configFile) throws IOException {
        load(new File(configFile));
    }

    public void load(File configFile) throws IOException {
        FileInputStream inputStream = null;
        // The stream is closed even if loading throws.
        try {
            load(inputStream = new FileInputStream(configFile));
        } finally {
            if (inputStream != null)
                inputStream.close();
        }
    }

    public void load(FileInputStream r) throws IOException {
        load(new InputStreamReader(r));
    }

    public void load(InputStreamReader r) throws IOException {
        load(new BufferedReader(r));
    }

    /**
     * Reads line by line. A # line is a comment. A line without = either closes the current
     * section (a lone dot) or opens a section by that name. A key=value line goes into the open
     * section, and key lines outside any section are ignored. Opening a name that already exists
     * merges into it, because getSection returns the existing section.
     */
    public void load(BufferedReader r) throws IOException {
        Section section = null;
        Properties props = null;
        String line = r.readLine();
        while (line != null) {
            if (line.startsWith("#")) {
                // comment line
            } else {
                int i = line.indexOf("=");
                if (i >= 0) {
                    if (props != null) {
                        String name = line.substring(0, i);
                        String value = line.substring(i + 1);
                        // A name ending in PASSWORD, tested before blanks are stripped, gets its
                        // value wrapped in a Password object.
                        if (name.endsWith("PASSWORD")) {
                            props.setProperty(stripBlanks(name), new Password(
                                    stripBlanks(value)));
                        } else {
                            props.setProperty(stripBlanks(name),
                                    stripBlanks(value));
                        }
                    }
                } else {
                    // empty line or section
                    String name = stripBlanks(line);
                    if (name.equals(".")) {
                        props = null;
                    } else if (!name.equals("")) {
                        section = getSection(name);
                        props = section.getProperties();
                    }
                }
            }
            line = r.readLine();
        }
    }
}
