package com.sap.ip.bi.sdk.util.impl;

import com.sap.ip.bi.sdk.exception.BIException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * This class is a compiler based system and only returns <code>String</code>
 * data types from tags. It is a simple template system and string compiler.
 */
public final class BIStringTemplate {

    /**
     * Stores the defined tags as well as their tag identifiers
     */
    private HashMap variables = null;

    /**
     * String containing the format which should be used for compiling the the
     * variables passed on this class
     */
    private final String template;

    /**
     * String containing the prefix for each variable name.
     * 
     */
    private String variablePrefix = null;

    /**
     * String containing the suffix for each variable name.
     * 
     */
    private String variableSuffix = null;

    /**
     * Constructor for the class to init everything
     * 
     * @param strFormat
     */
    private BIStringTemplate(String strFormat, String strVariablePrefix, String strVariableSuffix) {
        // The template and the affixes are fixed at construction; only the variable map changes
        // afterwards.
        this.variables = new HashMap(20);
        this.template = strFormat;
        this.variablePrefix = strVariablePrefix;
        this.variableSuffix = strVariableSuffix;
    }

    /**
     * Returns an instance of this class which formatted by the given template.
     * 
     * @param strTemplate
     *            containing the replacement directive. Each variable which gets
     *            defined on this class' instance should be seen in this
     *            strTemplate. If the tags don't match an
     *            {@link com.sap.ip.bi.sdk.exception.BIException} may thrown by
     *            the <code>getReplacedString( ) </code> method.<br>
     *            If the variable should be defined more than once, the tag
     *            identifier has to be part of the variable name
     * 
     * @return a new instance of this class
     * 
     * @see #createInstance( String, String, String )
     */
    public static BIStringTemplate createInstance(String strTemplate) {
        BIStringTemplate ret = new BIStringTemplate(strTemplate, null, null);

        return ret;
    }

    /**
     * Returns an instance of this class which formatted by the given template
     * using the given variable prefix and suffix
     * 
     * @param strTemplate
     *            containing the replacement directive. Each variable which gets
     *            defined on this class' instance should be seen in this
     *            strTemplate. If the tags don't match an
     *            {@link com.sap.ip.bi.sdk.exception.BIException} may thrown by
     *            the <code>getReplacedString( ) </code> method.<br>
     *            It is assumed that the tag identifier ends with the given
     *            variableSuffix. If the variable should be defined more than
     *            once, the identifier has to take into account that it should
     *            not occur within any other identifier of this template.
     * @param strVariablePrefix the prefix, each variable starts with or
     *                          <code>null</code> if there is no prefix
     * @param strVariableSuffix the suffix, each variable ends with or
     *                          <code>null</code> if there is no suffix
     *                          before this suffix. Default is <code>null</code>
     * 
     * @return a new instance of this class.
     */
    public static BIStringTemplate createInstance(String strTemplate, String strVariablePrefix, String strVariableSuffix) {
        BIStringTemplate ret = new BIStringTemplate(strTemplate, strVariablePrefix, strVariableSuffix);

        return ret;
    }

    /**
     * Sets a tag
     * 
     * @param variableName
     *            a unique identifier of the tag. It has to exist once at least
     *            within the given strTemplate (variable name may occur more
     *            often as long as prefixes and suffixes are used efficiently)
     * @param variableValue
     *            the replacement string for the tag
     * 
     * @throws BIException
     *             if the identifier is empty or is not part of the
     *             defined strTemplate
     */
    public void setVariable(String variableName, String variableValue) throws BIException {
        // security check
        if (variableName == null || variableName.length() == 0) {
            // An empty or null name would match anywhere in the template, so it is rejected.
            throw new BIException(Locale.getDefault(), "sdk.util_1004", new Object[] { variableName });
        }

        // check if identifier does'nt exists within the given strTemplate
        if (this.template.indexOf(variableName) < 0) {
            // Only names that occur literally in the template can be stored, so
            // getReplacedString() always has at least one hit for each stored name.
            throw new BIException(Locale.getDefault(), "sdk.util_1003", new Object[] { variableName });
        }

        this.variables.put(variableName, variableValue);
    }

    /**
     * Returns the value of the previously defined tag
     * 
     * @param variableName variableName
     * 
     * @return a string with the value for the tag.
     * 
     * @throws BIException
     *             if the variable name doesn't exists
     */
    public String getVariable(String variableName) throws BIException {
        // check if identifier does'nt exists within the given strTemplate
        if (this.template.indexOf(variableName) < 0) {
            // Throws sdk.util_1003 for a name that does not occur in the template, and
            // sdk.util_1002 for one that is in the template but has never been set.
            throw new BIException(Locale.getDefault(), "sdk.util_1003", new Object[] { variableName });
        }

        // Check if the variable is used withing the string
        if (!this.variables.containsKey(variableName)) {
            throw new BIException(Locale.getDefault(), "sdk.util_1002", new Object[] { variableName });
        }

        return (String)this.variables.get(variableName);
    }

    /**
     * Returns the template with all tags replaced by their value. In case a tag
     * occurs more than once, the value of this tag will be used for all
     * occurrences.
     * 
     * @return the replaced tags formated by the given strTemplate
     * 
     * @throws BIException
     *             if a prefix or suffix is still present after the replacement
     */
    public String getReplacedString() throws BIException {
        // create a stringbuffer which store the whole string based on the
        // format
        StringBuffer workString = new StringBuffer(this.template);

        // Get all keys and check if these keys are in the template string.
        Iterator keys = variables.keySet().iterator();

        // create an array list but initially already approximate the amount of
        // hits
        // what could happen
        ArrayList indexesList = new ArrayList(this.template.length() * 2);

        // holds the start index of the object along with some other information
        // is stored here, so afterwards we can accscess all information fast by
        // only
        // getting one sorted list
        class IndexesListStructure implements Comparable {

            /**
             * One hit of a variable: the range [startIndex, endIndex) in the original template,
             * and correction as the length change its replacement causes.
             */
            public int startIndex = 0;

            public int endIndex = 0;

            public int correction = 0;

            public String variableValue = null;

            /**
             * Constructor for the class to init everything
             * 
             * @param startIndex
             * @param endIndex
             * @param correction
             * @param variableValue
             */
            IndexesListStructure(int startIndex, int endIndex, int correction, String variableValue) {

                // init class values
                this.startIndex = startIndex;
                this.endIndex = endIndex;
                this.correction = correction;
                this.variableValue = variableValue;
            }

            /**
             * compare to for an object
             * 
             * @param object
             *            to be compared to
             * 
             * @return integer value to be used to determine the ordering of
             *         this object.
             * 
             * @throws ClassCastException
             */
            public int compareTo(Object object) throws ClassCastException {

                IndexesListStructure compareObject = null;

                try {
                    compareObject = (IndexesListStructure) object;
                } catch (ClassCastException e) {
                    throw e;
                }

                // Orders hits by position in the template; two hits at the same index compare as
                // equal.
                return startIndex - compareObject.startIndex;
            }
        }

        // continue till all keys are iterated
        while (keys.hasNext()) {

            // get next key to be searched within the template string
            String variableName = (String) keys.next();

            int i = 0;

            // break on loop if no objects are found anymore
            while (true) {

                // All non-overlapping occurrences of each name are collected; names that overlap
                // each other in the template would produce conflicting ranges.
                i = this.template.indexOf(variableName, i);

                if (i >= 0) {

                    // get the replaced string for the given key
                    String variableValue = (String) variables.get(variableName);

                    // store the index of the found string within the list
                    indexesList.add(new IndexesListStructure(i, i + variableName.length(), variableValue.length() - variableName.length(),
                        variableValue));

                    // increate i by the size of the object without a prefix or
                    // suffix
                    i += variableName.length();
                }

                // terminate if no further strings in the template are found
                // anymore with the given key
                if (i < 0 || i >= this.template.length()) {
                    break;
                }
            }
        }

        // sort the indexesList based on their start position within the
        // template
        // string
        Collections.sort(indexesList);

        Iterator indexesListKeys = indexesList.iterator();

        // corretion factor for keys which are smaller than the prefix and
        // suffix
        // but are replaced by a bigger stringbuffer
        int correction = 0;

        // continue till all keys are iterated
        while (indexesListKeys.hasNext()) {

            IndexesListStructure structure = (IndexesListStructure) indexesListKeys.next();

            // replace the matching objects within the stringbuffer
            workString.replace(structure.startIndex + correction, structure.endIndex + correction, structure.variableValue);

            // update the correction factor for the string buffer, so the sign
            // ('-' or '+')
            // decides on adding or substracting the size of the object
            correction += structure.correction;
        }

        // check if some parameters weren't found within the template string
        if (this.variablePrefix != null && this.variableSuffix != null) {

            // Both prefix and suffix must be set for this check; any leftover of either, including
            // one brought in by a replacement value, counts as an unset variable and raises
            // sdk.util_1001.
            if (workString.toString().indexOf(this.variablePrefix) >= 0 || workString.toString().indexOf(this.variableSuffix) >= 0) {

                throw new BIException(Locale.getDefault(), "sdk.util_1001");
            }
        }

        return workString.toString();
    }

}
