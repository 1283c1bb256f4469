package com.sap.s2x.validation;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Validates Strings against a standard specification.
 */
public class SourceValidator {

    /**
     * Messages always come from the English bundle, whatever the default locale.
     */
    static ResourceBundle res = ResourceBundle.getBundle(
        "com.sap.s2x.validation.SourceValidatorRes", Locale.ENGLISH);

    /**
     * Shared by getInstance. isValid keeps its results in instance fields, so each call on the
     * shared instance replaces the previous call's warnings.
     */
    private static SourceValidator _instance;
    private MessageFormat _mf;
    private Object[] obj;

    private String _source;

    private ArrayList _warnings;
    private ArrayList _htmlEntities;
    private ArrayList _htmlTags;
    private ArrayList _allowedEntities;
    private ArrayList _allowedHTMLTags;

    /**
     * Punctuation, symbols, the blank and the digits. After adjust has run, a string made only of
     * these counts as having no real text.
     */
    private final String _specialCharacters =
        "^\u00b0!\"\u00b2\u00a7\u00b3$%&/{([)]=}?\\\u00b4`+ ~#',;.:-_<>|@1234567890";

    private boolean _performEntityCheck;
    private boolean _performCRCheck;
    private boolean _performLeadingTrailingBlankCheck;
    private boolean _performSpecialCharacterCheck;
    private boolean _performHTMLTagCheck;

    /**
     * Constructor which initializes all fields and checks, and loads the HTML
     * Entity and HTML Tag exception lists.
     *
     * @throws ValidationException If the exception lists could not be loaded.
     */
    public SourceValidator() throws ValidationException {
        // Every check is on by default; the perform* methods switch them per instance.
        _warnings = new ArrayList();
        _performCRCheck = true;
        _performEntityCheck = true;
        _performHTMLTagCheck = true;
        _performLeadingTrailingBlankCheck = true;
        _performSpecialCharacterCheck = true;

        // Loads the three exception lists. A read or close failure leaves the constructor as
        // ValidationException.
        init();
    }

    /**
     * Get a singleton instance of this class.
     *
     * @return The instance of this class.
     * @throws ValidationException If an error occurs while initializing the
     *         class.
     */
    public static synchronized SourceValidator getInstance()
        throws ValidationException {
        if (_instance == null) {
            _instance = new SourceValidator();
        }

        return _instance;
    }

    /**
     * Loads HTML Entity and HTML Tag exception lists.
     *
     * @throws ValidationException If the exception files could not be loaded.
     */
    private void init() throws ValidationException {
        BufferedReader br = null;

        // adjust never strips these, and they raise no unknown-entity warning. If HTMLEntities.txt
        // also lists one, checkForEntities still reports it as an HTML entity.
        _allowedEntities = new ArrayList();
        _allowedEntities.add("&amp;");
        _allowedEntities.add("&gt;");
        _allowedEntities.add("&quot;");
        _allowedEntities.add("&lt;");

        _htmlEntities = new ArrayList();

        String line;
        try {
            // Lines are stored verbatim. Each entity entry must therefore match exactly, including
            // the leading & and trailing ;.
            br =
                    new BufferedReader(new InputStreamReader(getClass()
                            .getResourceAsStream(
                        "exceptions/HTMLEntities.txt"), "US-ASCII"));

            while ((line = br.readLine()) != null) {
                _htmlEntities.add(line);
            }
        } catch (FileNotFoundException fnfe) {
            throw new ValidationException(res.getString("xmsg_fileEntNotExist"));
        } catch (IOException ioe) {
            throw new ValidationException(res.getString("xmsg_readHTMLEntities"));
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException t) {
                    throw new ValidationException(
                        res.getString("xmsg_closeInputstream"));
                }
            }
        }

        // Entries are bare tag names without angle brackets, matched against the text after < up
        // to the first blank or >.
        _htmlTags = new ArrayList();

        try {
            br =
                    new BufferedReader(new InputStreamReader(getClass()
                            .getResourceAsStream(
                        "exceptions/HTMLTags.txt"), "US-ASCII"));

            while ((line = br.readLine()) != null) {
                _htmlTags.add(line);
            }
        } catch (FileNotFoundException fnfe) {
            throw new ValidationException(res.getString("xmsg_fileTagNotExist"));
        } catch (IOException ioe) {
            throw new ValidationException(res.getString("xmsg_readHTMLTags"));
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException t) {
                    throw new ValidationException(
                        res.getString("xmsg_closeInputstream"));
                }
            }
        }

        // Names here raise no unknown-tag warning. A name that is also in HTMLTags.txt is still
        // reported, because that list is checked first.
        _allowedHTMLTags = new ArrayList();

        try {
            br =
                    new BufferedReader(new InputStreamReader(getClass()
                            .getResourceAsStream(
                        "exceptions/allowedHTMLTags.txt"), "US-ASCII"));

            while ((line = br.readLine()) != null) {
                _allowedHTMLTags.add(line);
            }
        } catch (FileNotFoundException fnfe) {
            throw new ValidationException(res.getString("xmsg_fileTagNotExist"));
        } catch (IOException ioe) {
            throw new ValidationException(res.getString("xmsg_readHTMLTags"));
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException t) {
                    throw new ValidationException(
                        res.getString("xmsg_closeInputstream"));
                }
            }
        }
    }

    /**
     * Compares a string with a standard. The results are stored in the warnings
     * list.
     *
     * @param source The string to compare.
     * @return True if the string conforms with the standards, otherwise false.
     * @see {@link SourceValidator#getWarnings()}
     */
    public boolean isValid(String source) {
        boolean ret = true;

        // Warnings from the previous call are cleared here. getWarnings hands out this same list,
        // so its contents last only until the next call.
        _warnings.clear();
        _source = source;

        // Null or empty input returns at once with a single warning, and no other check runs.
        if (_source == null) {
            _warnings.add(res.getString("xmsg_null"));

            return false;
        }

        if (_source.equals("")) {
            _warnings.add(res.getString("xmsg_empty"));

            return false;
        }

        // Special case: leading and trailing blanks
        if (_performLeadingTrailingBlankCheck &&
                !checkForLeadingTrailingBlanks(_source)) {
            ret = false;
        }

        // Trim must come after the blank check, which reports exactly what trim removes. Trim also
        // strips control characters at both ends, so checkForCR only sees interior ones.
        _source = _source.trim();

        // Every enabled check runs even after a failure, so all warnings are collected; ret only
        // ever changes from true to false.
        if (_performEntityCheck && !checkForEntities(_source)) {
            ret = false;
        }

        if (_performCRCheck && !checkForCR(_source)) {
            ret = false;
        }

        if (_performSpecialCharacterCheck &&
                !checkForSpecialCharacters(_source, true)) {
            // true adds warnings. checkForEntities calls the same method with false to test an
            // entity body.
            ret = false;
        }

        if (_performHTMLTagCheck && !checkForTags(_source)) {
            ret = false;
        }

        return ret;
    }

    /**
     * Gets the list of warnings.
     *
     * @return The list of warnings.
     */
    public ArrayList getWarnings() {
        return _warnings;
    }

    // true - no invalid entity found
    private boolean checkForEntities(String pSource) {
        // Looks at each & and the first ; after it. Candidates with no ; or with another & in
        // between are ignored, and "&;" is accepted. An entity from HTMLEntities.txt always warns.
        // Other candidates warn only if they contain no blank, are not allowed, and their body has
        // a non-special character. So "R&D;" warns, but "&12;" does not.
        boolean ret = true;
        int pos_amp = 0, pos_sem = 0;

        // search for entities
        while ((pos_amp = pSource.indexOf("&", pos_amp)) >= 0) {
            pos_sem = pSource.indexOf(";", pos_amp); // find first semicolon

            // if the substring between &... ; contains "&" -> no entity
            if ((pos_sem > 0) &&
                    pSource.substring(pos_amp + 1, pos_sem)
                               .indexOf("&") == -1) {
                // if there's no character between & and ;
                if (pos_amp + 1 == pos_sem) {
                    ; // everything ok
                } else {
                    String entity = pSource.substring(pos_amp, pos_sem + 1);

                    // if substring contains an HTML entity -> exception,
                    // otherwise show warning
                    if (_htmlEntities.contains(entity)) {
                        _mf =
                            new MessageFormat(res.getString(
                                    "xmsg_containHTMLEnt"));
                        obj = new Object[1];
                        obj[0] = entity;
                        _warnings.add(_mf.format(obj));
                        ret = false;
                    } else if ((entity.indexOf(" ") < 0) &&
                            !_allowedEntities.contains(entity) &&
                            checkForSpecialCharacters(entity.substring(1,
                                    entity.length() - 1), false)) {
                        _mf = new MessageFormat(res.getString("xmsg_containEnt"));
                        obj = new Object[1];
                        obj[0] = entity;
                        _warnings.add(_mf.format(obj));
                        ret = false;
                    }
                }
            }

            // Advancing one past the & lets overlapping text such as "&a&b;" be handled. The first
            // candidate is dropped, and "&b;" is then checked.
            pos_amp++;
        }

        return ret;
    }

    // checks whether the source string contains carriage returns
    // true - no Carriage Returns found
    private boolean checkForCR(String pSource) {
        // Each control character warns once, however often it occurs. The message shows it escaped
        // (\n, \r, \t, \f) so it stays readable.
        boolean ret = true;
        MessageFormat mf = new MessageFormat(res.getString("xmsg_CR"));

        if (pSource.indexOf("\n") >= 0) {
            _warnings.add(mf.format(new Object[] { "\\n" }));
            ret = false;
        }

        if (pSource.indexOf("\r") >= 0) {
            _warnings.add(mf.format(new Object[] { "\\r" }));
            ret = false;
        }

        if (pSource.indexOf("\t") >= 0) {
            _warnings.add(mf.format(new Object[] { "\\t" }));
            ret = false;
        }

        if (pSource.indexOf("\f") >= 0) {
            _warnings.add(mf.format(new Object[] { "\\f" }));
            ret = false;
        }

        return ret;
    }

    // checks if source string begins and ends without blanks & other characters
    // true - no leading and no following characters found
    private boolean checkForLeadingTrailingBlanks(String pSource) {
        // Each end is tested separately, so " x " yields two warnings. Only the blank and \n, \r,
        // \t, \f are reported here, though trim later removes any character up to the blank.
        boolean ret = true;

        if (pSource.startsWith(" ")) {
            _warnings.add(res.getString("xmsg_leadblanks"));
            ret = false;
        }

        if (pSource.endsWith(" ")) {
            _warnings.add(res.getString("xmsg_trailblanks"));
            ret = false;
        }

        if (pSource.startsWith("\n")) {
            MessageFormat mf = new MessageFormat(res.getString("xmsg_lead"));
            _warnings.add(mf.format(new Object[] { "\\n" }));
            ret = false;
        }

        if (pSource.endsWith("\n")) {
            MessageFormat mf = new MessageFormat(res.getString("xmsg_trail"));
            _warnings.add(mf.format(new Object[] { "\\n" }));
            ret = false;
        }

        if (pSource.startsWith("\r")) {
            MessageFormat mf = new MessageFormat(res.getString("xmsg_lead"));
            _warnings.add(mf.format(new Object[] { "\\r" }));
            ret = false;
        }

        if (pSource.endsWith("\r")) {
            MessageFormat mf = new MessageFormat(res.getString("xmsg_trail"));
            _warnings.add(mf.format(new Object[] { "\\r" }));
            ret = false;
        }

        if (pSource.startsWith("\t")) {
            MessageFormat mf = new MessageFormat(res.getString("xmsg_lead"));
            _warnings.add(mf.format(new Object[] { "\\t" }));
            ret = false;
        }

        if (pSource.endsWith("\t")) {
            MessageFormat mf = new MessageFormat(res.getString("xmsg_trail"));
            _warnings.add(mf.format(new Object[] { "\\t" }));
            ret = false;
        }

        if (pSource.startsWith("\f")) {
            MessageFormat mf = new MessageFormat(res.getString("xmsg_lead"));
            _warnings.add(mf.format(new Object[] { "\\f" }));
            ret = false;
        }

        if (pSource.endsWith("\f")) {
            MessageFormat mf = new MessageFormat(res.getString("xmsg_trail"));
            _warnings.add(mf.format(new Object[] { "\\f" }));
            ret = false;
        }

        return ret;
    }

    // false - string contains ONLY special characters or is empty
    // true - an alphabetic character is found
    private boolean checkForSpecialCharacters(String pSource,
        boolean pAddWarnings) {
        boolean ret = false;
        int pos = 0;
        // Tags, entities and literal backslash-n sequences are removed first. For example,
        // "<b>12</b>" becomes "12", which fails with the special-characters warning.
        String adjustedSource = adjust(pSource);

        int length = adjustedSource.length();

        // An empty remainder warns only when warnings are wanted. Without warnings the loop never
        // runs and the result is false anyway.
        if ((length == 0) && pAddWarnings) {
            _warnings.add(res.getString("xmsg_empty"));

            return false;
        }

        while (pos < length) {
            // if a character is not in the list of special characters -> OK
            String c = adjustedSource.substring(pos, pos + 1);

            // The first character not in the special set proves real text; the rest is not
            // scanned.
            if (_specialCharacters.indexOf(c) < 0) {
                ret = true;

                break;
            }

            pos++;
        }

        if (!ret && pAddWarnings) {
            _warnings.add(res.getString("xmsg_specialChars"));
        }

        return ret;
    }

    // true - no invalid tags found
    private boolean checkForTags(String pSource) {
        // Checks each opening tag. A candidate is skipped if it has no >, has another < before the
        // >, or starts with a blank (as in "a < b"). Listed HTML tags warn with the bare name;
        // names in neither list warn as "<name>".
        boolean ret = true;
        int pos_start = 0, pos_end = 0, pos_start_next = 0;

        // A < as the last character is never examined and ends the loop.
        while (((pos_start = pSource.indexOf("<", pos_start)) >= 0) &&
                (pos_start < (pSource.length() - 1))) {
            // Closing tags are skipped and never checked against either list.
            if (pSource.substring(pos_start + 1, pos_start + 2).equals("/")) {
                pos_start++;

                continue;
            }

            pos_start_next = pSource.indexOf("<", pos_start + 1);

            // find next ">" occurence
            pos_end = pSource.indexOf(">", pos_start);

            // if there's no >, consider no tag is contained
            if (pos_end <= 0) {
                pos_start++;

                continue;
            }

            // is the tag really a tag and not a comparison? if there's
            // another < between <...> -> not a tag
            if ((pos_start_next > 0) && (pos_end > pos_start_next)) {
                pos_start++;

                continue;
            }

            String tag = pSource.substring(pos_start + 1, pos_end);

            // it's a "< ...>" string, not a tag => no error
            if (tag.indexOf(" ") == 0) {
                pos_start++;

                continue;
            }

            // tag can contain either "<tag..>" or "<tag .. = ..>"
            if (tag.indexOf(" ") > 0) {
                // Only the text before the first blank is the name, e.g. "font color=red" gives
                // "font".
                tag = tag.substring(0, tag.indexOf(" "));
            }

            // substring contains tag, in error message shown as <tag..>
            if (_htmlTags.contains(tag)) {
                _mf = new MessageFormat(res.getString("xmsg_containHTMLTag"));
                obj = new Object[1];
                obj[0] = tag;
                _warnings.add(_mf.format(obj));
                ret = false;
            } else if (!_allowedHTMLTags.contains(tag)) {
                _mf =
                    new MessageFormat(res.getString("xmsg_containsUnknownTag"));
                obj = new Object[1];
                tag = "<" + tag + ">";
                obj[0] = tag;
                _warnings.add(_mf.format(obj));
                ret = false;
            }

            // Moving one past the < makes the next search find the following <.
            pos_start++;
        }

        return ret;
    }

    // called by check-methods
    private String adjust(String pSource) {
        // Returns a copy holding only text. Tags, entities not in the allowed list, and every
        // literal backslash-n pair are removed.
        String adjustedSource = new String(pSource);

        int pos_start = 0;
        int pos_end = 0;

        // check for tags
        while ((adjustedSource.length() > pos_start) &&
                ((pos_start = adjustedSource.indexOf("<", pos_start)) >= 0)) {
            // find next ">" occurence
            pos_end = adjustedSource.indexOf(">", pos_start);

            // consider no tag is contained if there's no ">"
            if (pos_end <= 0) {
                pos_start++;

                continue;
            }

            // get to the last "<" before the ">" occurence - tag correction
            while ((adjustedSource.indexOf("<", pos_start + 1) >= 0) &&
                    (adjustedSource.indexOf("<", pos_start + 1) < pos_end)) {
                // Moves to the last < before the >, so in "a<b<c>" only "<c>" is treated as a tag.
                pos_start++;
            }

            // possible tag
            String tag = adjustedSource.substring(pos_start, pos_end + 1);

            // it's a "< ...>" string, not a tag => no error, go further
            int pos_blank;

            // The candidate here still includes its < and >. With a blank after the name, it is
            // removed only when the blank sits just before > ("<icon >") or an = follows the blank
            // ("<a href=x>"). A blank directly after < leaves it as text.
            if ((pos_blank = tag.indexOf(" ")) > 1) {
                // tag can either contain "<tag..>" or "<tag .. = ..>"
                // "< ..>" contain tags before the blank
                if (pos_blank == (tag.length() - 2)) {
                    // "normal" tags (<icon >, <picture >) -> overwrite
                    adjustedSource =
                        adjustedSource.substring(0, pos_start) +
                        adjustedSource.substring(pos_end + 1,
                            adjustedSource.length());

                    // pos_start is not advanced after a removal, so the next search starts at the
                    // same place and catches adjacent tags such as "<b><i>".
                    continue;
                } else if (tag.indexOf("=", pos_blank) > 0) {
                    // tag contains an equal character, it is a HTML tag,
                    // overwrite
                    adjustedSource =
                        adjustedSource.substring(0, pos_start) +
                        adjustedSource.substring(pos_end + 1,
                            adjustedSource.length());

                    continue;
                } else {
                    pos_start++;
                }

                continue;
            } else if (pos_blank == -1) { // tag without blank ("<tag>")
                // else, overwrite
                adjustedSource =
                    adjustedSource.substring(0, pos_start) +
                    adjustedSource.substring(pos_end + 1,
                        adjustedSource.length());

                continue;
            }

            pos_start++;
        }

        // check for entities
        int pos_amp = 0, pos_sem = 0;

        // The length test comes first because removals shorten the string below pos_amp.
        while ((adjustedSource.length() > pos_amp) &&
                ((pos_amp = adjustedSource.indexOf("&", pos_amp)) >= 0)) {
            pos_sem = adjustedSource.indexOf(";", pos_amp);

            // if the substring between &... ; contains "&" - no entity
            if ((pos_sem > 0) &&
                    (adjustedSource.substring(pos_amp + 1, pos_sem)
                                .indexOf("&") == -1)) {
                // if there's no character between & and ;
                if (pos_amp + 1 == pos_sem) {
                    pos_amp++;

                    continue;
                } else {
                    String entity = adjustedSource.substring(pos_amp, pos_sem + 1);

                    // An entity is removed if it is not allowed and either is listed or contains
                    // no blank. Allowed entities stay, and so do unlisted ones with a blank.
                    if (_htmlEntities.contains(entity)) {
                        if (!_allowedEntities.contains(entity)) {
                            adjustedSource =
                                adjustedSource.substring(0, pos_amp) +
                                adjustedSource.substring(pos_sem + 1,
                                    adjustedSource.length());

                            continue; // nothing left to do
                        }
                    } else if ((entity.indexOf(" ") < 0) &&
                            !_allowedEntities.contains(entity)) {
                        adjustedSource =
                            adjustedSource.substring(0, pos_amp) +
                            adjustedSource.substring(pos_sem + 1,
                                adjustedSource.length());

                        continue;
                    }

                    // else (entity.indexOf(" ") >= 0), nothing left to do
                }
            }

            pos_amp++;
        }

        // adjust '\\n' 
        int pos = 0;

        // Removes the two-character sequence backslash followed by n, not a real line break;
        // "a\\nb" becomes "ab". The search restarts from the beginning after each removal.
        while ((pos = adjustedSource.indexOf("\\n")) >= 0) {
            adjustedSource =
                adjustedSource.substring(0, pos) +
                adjustedSource.substring(pos + 2, adjustedSource.length());
        }

        return adjustedSource;
    }

    /**
     * Determines if the source string will be checked for an invalid entity.
     * Default is true.
     *
     * @param pBool True if check shall be performed, otherwise false.
     */
    public void performEntityCheck(boolean pBool) {
        // The setting lasts for all later isValid calls on this instance, including the shared one
        // from getInstance.
        _performEntityCheck = pBool;
    }

    /**
     * Determines if the source string will be checked for invalid characters.
     * Default is true.
     *
     * @param pBool True if check shall be performed, otherwise false.
     */
    public void performCRCheck(boolean pBool) {
        _performCRCheck = pBool;
    }

    /**
     * Determines if the source string will be checked for leading or trailing
     * blanks. Default is true.
     *
     * @param pBool True if check shall be performed, otherwise false.
     */
    public void performLeadingTrailingBlankCheck(boolean pBool) {
        _performLeadingTrailingBlankCheck = pBool;
    }

    /**
     * Determines if the source string will be checked for occurrences of
     * special characters. Default is true.
     *
     * @param pBool True if check shall be performed, otherwise false.
     */
    public void performSpecialCharacterCheck(boolean pBool) {
        _performSpecialCharacterCheck = pBool;
    }

    /**
     * Determines if the source string will be checked for invalid HTML tags.
     * Default is true.
     *
     * @param pBool True if check shall be performed, otherwise false.
     */
    public void performHTMLTagCheck(boolean pBool) {
        _performHTMLTagCheck = pBool;
    }
}
