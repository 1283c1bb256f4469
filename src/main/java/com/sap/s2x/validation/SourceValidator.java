/*
 * Checks one text string against a set of formatting rules and collects a readable warning for
 * each rule it breaks. Construction loads lists of known HTML entities, known HTML tags and
 * permitted tags from classpath text files. isValid then runs the enabled checks in a fixed order:
 * blanks and control characters at the ends, then, on the trimmed text, entities, embedded control
 * characters, whether any real content remains once markup is stripped, and tags. All checks
 * append to one warning list, which isValid clears first and getWarnings returns, and the perform
 * setters switch single checks on or off for later calls.
 */
package com.sap.s2x.validation;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

public class SourceValidator {
    
    /**
     * Messages always come from the English bundle, whatever the default locale; the entity, tag
     * and control-character messages are MessageFormat patterns filled with one argument.
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.sap.s2x.validation.SourceValidatorRes",Locale.ENGLISH);
    
    /**
     * Created lazily by getInstance; its warning list and check switches are shared by every
     * caller that goes through getInstance.
     */
    private static SourceValidator _instance;
    /**
     * Scratch formatter and argument array for the entity and tag checks; each warning replaces
     * them, so they carry nothing from one warning to the next.
     */
    private MessageFormat _mf;
    private Object[] obj;
    /**
     * Holds the latest isValid input, replaced by its trimmed form before the entity check.
     */
    private String _source;
    /**
     * Returned as the same object by getWarnings, so a caller holding it sees only the warnings of
     * the most recent isValid run.
     */
    private ArrayList _warnings; // The list of warnings that should be returned
    /**
     * The lists are matched with exact, case-sensitive equality: entity lines must include the
     * ampersand and semicolon, while tag lines must hold the bare tag name without angle brackets
     * or attributes.
     */
    private ArrayList _htmlEntities;
    private ArrayList _htmlTags;
    private ArrayList _allowedEntities;
    private ArrayList _allowedHTMLTags;
    /**
     * Characters that do not count as real content, such as digits, the space and punctuation;
     * text made only of these fails checkForSpecialCharacters.
     */
    private final String _specialCharacters = "^Â°!\"Â²Â§Â³$%&/{([)]=}?\\Â´`+ +~#',;.:-_<>|@1234567890";
    
    /**
     * Each switch is set to true by the constructor and read only by isValid.
     */
    private boolean _performEntityCheck;
    private boolean _performCRCheck;
    private boolean _performLeadingTrailingBlankCheck;
    private boolean _performSpecialCharacterCheck;
    private boolean _performHTMLTagCheck;

    /** Creates a new instance of SourceValidator */
    public SourceValidator() throws ValidationException {
        this._warnings = new ArrayList();
        this._performCRCheck = true;
        this._performEntityCheck = true;
        this._performHTMLTagCheck = true;
        this._performLeadingTrailingBlankCheck = true;
        this._performSpecialCharacterCheck = true;
        // Runs after the switches are set; if a list resource cannot be read it throws
        // ValidationException, and no instance is produced.
        init();
    }
    
    /**
     * Synchronized so that concurrent first calls create only one instance; a failed construction
     * leaves _instance null, so a later call tries again.
     */
    public static synchronized SourceValidator getInstance() throws ValidationException {
        if (_instance == null) {
            _instance = new SourceValidator();
        }
        return _instance;
    }
    
    /**
     * The four allowed escapes are fixed here. Each of the three lists is read one entry per line,
     * as US-ASCII, from resources resolved relative to this class's package. Any read or close
     * failure is rethrown as ValidationException with a bundle message.
     */
    private void init() throws ValidationException {
        BufferedReader br = null;
        this._allowedEntities = new ArrayList();
        this._allowedEntities.add("&amp;");
        this._allowedEntities.add("&gt;");
        this._allowedEntities.add("&quot;");
        this._allowedEntities.add("&lt;");
        this._htmlEntities = new ArrayList();
        String line;
        try {
            // br is reused for each file and closed in the finally block of each step, so a close
            // failure also aborts init.
            br = new BufferedReader(new InputStreamReader (this.getClass().getResourceAsStream("exceptions/HTMLEntities.txt"),"US-ASCII"));
            while ((line = br.readLine()) != null) this._htmlEntities.add(line);
        } catch (FileNotFoundException fnfe) {
            throw new ValidationException(res.getString("ymsg_fileEntNotExist"));
        } catch (IOException ioe) {
            throw new ValidationException(res.getString("ymsg_readHTMLEntities"));
        } finally {
            if (br!=null)
                try {
                    br.close();
                } catch (IOException t) {
                    throw new ValidationException(res.getString("ymsg_closeInputstream"));
                }
        }
        this._htmlTags = new ArrayList();
        try {
            br = new BufferedReader(new InputStreamReader (this.getClass().getResourceAsStream("exceptions/HTMLTags.txt"),"US-ASCII"));
            while ((line = br.readLine()) != null) this._htmlTags.add(line);
        } catch (FileNotFoundException fnfe) {
            throw new ValidationException(res.getString("ymsg_fileTagNotExist"));
        } catch (IOException ioe) {
            throw new ValidationException(res.getString("ymsg_readHTMLTags"));
        } finally {
            if (br!=null)
                try {
                    br.close();
                } catch (IOException t) {
                    throw new ValidationException(res.getString("ymsg_closeInputstream"));
                }
        }
        // Read failures here reuse the tag-file messages, so the message alone does not tell which
        // of the two tag files failed.
        this._allowedHTMLTags = new ArrayList();
        try {
            br = new BufferedReader(new InputStreamReader (this.getClass().getResourceAsStream("exceptions/allowedHTMLTags.txt"),"US-ASCII"));
            while ((line = br.readLine()) != null) this._allowedHTMLTags.add(line);
        } catch (FileNotFoundException fnfe) {
            throw new ValidationException(res.getString("ymsg_fileTagNotExist"));
        } catch (IOException ioe) {
            throw new ValidationException(res.getString("ymsg_readHTMLTags"));
        } finally {
            if (br!=null)
                try {
                    br.close();
                } catch (IOException t) {
                    throw new ValidationException(res.getString("ymsg_closeInputstream"));
                }
        }        
    }
    
    /**
     * All enabled checks run even after one fails, so their warnings accumulate; the result is
     * false if any check failed.
     */
    public boolean isValid (String source) {
        boolean ret = true;
        this._warnings.clear();
        this._source = source;
        // Null and empty input each produce exactly one warning and skip every check, whatever the
        // switches say.
        if (this._source == null) {
            this._warnings.add(res.getString("ymsg_null"));
            return false;
        }
        if (this._source.equals("")) {
            this._warnings.add(res.getString("ymsg_empty"));
            return false;
        }
        
        // Must run before the trim below, which strips spaces and control characters at both ends;
        // for "  a\t" this check warns about the leading blank and the trailing tab, and the later
        // checks see only "a".
        if (this._performLeadingTrailingBlankCheck) {
            if (!checkForLeadingTrailingBlanks(this._source))
                ret = false;
        }

        // Blank-only input such as "   " becomes "" here, and the special-character check then
        // adds the empty-input warning.
        this._source = this._source.trim();
        
        if (this._performEntityCheck) {
            if (!checkForEntities(this._source))
                ret = false;
        }
        
        if (this._performCRCheck) {
            if (!checkForCR(this._source))
                ret = false;
        }
        
        if (this._performSpecialCharacterCheck) {
            if (!checkForSpecialCharacters(this._source, true))
                ret = false;
        }
        
        if (this._performHTMLTagCheck) {
            if (!checkForTags(this._source))
                ret = false;
        }
        return ret;
    }
    
  
    
    public ArrayList getWarnings() {
        return this._warnings;
    }
    
    
    private boolean checkForEntities(String pSource) {
      
		boolean ret = true;
        int pos_amp = 0;
        int pos_sem = 0;
        // Each '&' is examined once; the candidate runs to the next ';' and is skipped if another
        // '&' lies between or the ';' follows at once. In "&&x;" the first '&' is skipped because
        // "&x" holds an '&', and the second yields "&x;".
        while ((pos_amp = pSource.indexOf("&", pos_amp)) >= 0) {
      
            if (((pos_sem = pSource.indexOf(";", pos_amp)) > 0) && (pSource.substring(pos_amp+1, pos_sem).indexOf("&") == -1) && (pos_amp+1 != pos_sem)) {
                String entity = pSource.substring(pos_amp,pos_sem+1);
                // A listed entity warns even if it is also one of the four allowed escapes.
                if (this._htmlEntities.contains(entity)) {
                    this._mf = new MessageFormat(res.getString("ymsg_containHTMLEnt"));
                    this.obj = new Object[1];
                    this.obj[0] = entity;
                    this._warnings.add(this._mf.format(this.obj));
                    ret = false;
                } else if ((entity.indexOf(" ") < 0) && !this._allowedEntities.contains(entity)) {
                    // An unlisted entity warns only if it has no space, is not an allowed escape
                    // and its body holds real content: "&12;" passes because "12" is all special
                    // characters, while "&foo;" warns unless it is listed.
                    if (checkForSpecialCharacters(entity.substring(1,entity.length()-1), false)) {
                        this._mf = new MessageFormat(res.getString("ymsg_containEnt"));
                        this.obj = new Object[1];
                        this.obj[0] = entity;
                        this._warnings.add(this._mf.format(this.obj));
                        ret = false;
                    }
                }
            }
            // Moving on by one position lets candidates that overlap an earlier one still be
            // checked.
            pos_amp++;
        }
        return ret;
    }
    
    
    /**
     * Runs on trimmed text, so only inner occurrences remain; each of the four characters found
     * gives one warning naming it in escaped form, so "a\tb\tc" gives a single tab warning.
     */
    private boolean checkForCR(String pSource) {
        boolean ret = true;
        MessageFormat mf = new MessageFormat(res.getString("ymsg_CR"));
        if (pSource.indexOf("\n") >= 0) {
            this._warnings.add(mf.format(new Object[]{"\\n"} ));
            ret = false;
        }
        if (pSource.indexOf("\r") >= 0) {
            this._warnings.add(mf.format(new Object[]{"\\r"} ));
            ret = false;
        }
        
        if (pSource.indexOf("\t") >= 0) {
            this._warnings.add(mf.format(new Object[]{"\\t"} ));
            ret = false;
        }
        
        if (pSource.indexOf("\f") >= 0) {
            this._warnings.add(mf.format(new Object[]{"\\f"} ));
            ret = false;
        }        
        return ret;
    }
    
    
    /**
     * Sees the untrimmed input; a one-space string " " yields both the leading and the trailing
     * blank warning.
     */
    private boolean checkForLeadingTrailingBlanks(String pSource) {
        boolean ret = true;
        if (pSource.startsWith(" ")) {
            this._warnings.add(res.getString("ymsg_leadblanks"));
            ret = false;
        }
        if (pSource.endsWith(" ")) {
            this._warnings.add(res.getString("ymsg_trailblanks"));
            ret = false;
        }
        
        /* check for leading or trailing CR, tabulator, formfeed */
        if (pSource.startsWith("\n")) {
            // Each control character gets its own lead or trail warning, so "\n\t" warns for a
            // leading newline and a trailing tab.
            MessageFormat mf = new MessageFormat(res.getString("ymsg_lead"));
            this._warnings.add(mf.format(new Object[]{"\\n"} ));
            ret = false;
        }
        if (pSource.endsWith("\n")) {
            MessageFormat mf = new MessageFormat(res.getString("ymsg_trail"));
            this._warnings.add(mf.format(new Object[]{"\\n"} ));
            ret = false;
        }
        if (pSource.startsWith("\r")) {
            MessageFormat mf = new MessageFormat(res.getString("ymsg_lead"));
            this._warnings.add(mf.format(new Object[]{"\\r"} ));
            ret = false;
        }
        if (pSource.endsWith("\r")) {
            MessageFormat mf = new MessageFormat(res.getString("ymsg_trail"));
            this._warnings.add(mf.format(new Object[]{"\\r"} ));
            ret = false;
        }
        if (pSource.startsWith("\t")) {
            MessageFormat mf = new MessageFormat(res.getString("ymsg_lead"));
            this._warnings.add(mf.format(new Object[]{"\\t"} ));
            ret = false;
        }
        if (pSource.endsWith("\t")) {
            MessageFormat mf = new MessageFormat(res.getString("ymsg_trail"));
            this._warnings.add(mf.format(new Object[]{"\\t"} ));
            ret = false;
        }
        if (pSource.startsWith("\f")) {
            MessageFormat mf = new MessageFormat(res.getString("ymsg_lead"));
            this._warnings.add(mf.format(new Object[]{"\\f"} ));
            ret = false;
        }
        if (pSource.endsWith("\f")) {
            MessageFormat mf = new MessageFormat(res.getString("ymsg_trail"));
            this._warnings.add(mf.format(new Object[]{"\\f"} ));
            ret = false;
        }
        return ret;
    }
    
    /**
     * Returns true as soon as the adjusted text holds one character outside _specialCharacters.
     * checkForEntities passes false so that entity bodies are tested without adding warnings.
     */
    private boolean checkForSpecialCharacters(String pSource, boolean pAddWarnings) {
        boolean ret = false;
        int pos = 0;
        String adjustedSource = adjust(pSource);
        int length = adjustedSource.length();
        // Without warnings, empty adjusted text skips the loop and returns false; "<b></b>"
        // adjusts to "" and gets the empty-input warning.
        if ((length == 0) && pAddWarnings) {
            this._warnings.add(res.getString("ymsg_empty"));
            return false;
        }
        while (pos < length) {
            String c = adjustedSource.substring(pos,pos+1);
            if (this._specialCharacters.indexOf(c) < 0) {
                ret = true;
                break;
            }
            pos++;
        }
        // For "<b>12</b>" the adjusted text is "12", every character is special, and this warning
        // is added.
        if (!ret && pAddWarnings) this._warnings.add(res.getString("ymsg_specialChars"));
        return ret;
    }
    
    private boolean checkForTags(String pSource) {
        boolean ret = true;
        int pos_start = 0;
        int pos_end = 0;
        int pos_start_next;
        // A '<' in the last position ends the scan, which keeps the one-character lookahead below
        // in range.
        while (((pos_start = pSource.indexOf("<", pos_start)) >= 0) && (pos_start < pSource.length()-1)) {
            // Closing tags such as "</b>" are skipped, so only opening tags are checked.
            if (pSource.substring(pos_start+1,pos_start+2).equals("/")) {
                pos_start++;
                continue;
            }
            pos_start_next = pSource.indexOf("<", pos_start+1);
            // The next '<' is searched after pos_start, so it is either -1 or larger; a '>' counts
            // only before the next '<', so in "x<y<z>" the "<y" is passed over and "z" is checked.
            if (((pos_end = pSource.indexOf(">",pos_start)) > 0) && ((pos_start_next <= 0) || (pos_end < pos_start_next))) {
                
                String tag = pSource.substring(pos_start+1,pos_end);
                // Text such as "a < b > c" gives " b ", which starts with a space and is treated
                // as plain text.
                if (tag.indexOf(" ") == 0) {
                    pos_start++;
                    continue;
                }
                
                // Attributes are cut off, so "<b class=x>" is checked as "b".
                if (tag.indexOf(" ") > 0) tag = tag.substring(0, tag.indexOf(" "));
                // Listed HTML tags warn with the bare name, and a tag on neither list warns as
                // unknown with its name wrapped in angle brackets.
                if (this._htmlTags.contains(tag)) {
                    this._mf = new MessageFormat(res.getString("ymsg_containHTMLTag"));
                    this.obj = new Object[1];
                    this.obj[0] = tag;
                    this._warnings.add(this._mf.format(this.obj));
                    ret = false;
                } else if (!this._allowedHTMLTags.contains(tag)) {
                    this._mf = new MessageFormat(res.getString("ymsg_containsUnknownTag"));
                    this.obj = new Object[1];
                    tag = new StringBuffer().append("<").append(tag).append(">").toString();
                    this.obj[0] = tag;
                    this._warnings.add(this._mf.format(this.obj));
                    ret = false;
                }
            }
            pos_start++;
        }
        return ret;
    }
    
    /**
     * Builds a copy with tags, entities and literal backslash-n pairs removed, so that only the
     * visible content reaches the special-character test.
     */
    private String adjust(String pSource) {
        String tag;
        String adjustedSource = new String(pSource);
        
        
        /* remove tags */
        int pos_start = 0;
        int pos_end = 0;
        while ((pos_start < adjustedSource.length()) && ((pos_start = adjustedSource.indexOf("<", pos_start)) >= 0)) {
            if ((pos_end = adjustedSource.indexOf(">", pos_start)) > 0) {
                while ((adjustedSource.indexOf("<", pos_start+1) >= 0) && (adjustedSource.indexOf("<", pos_start+1) < pos_end)) pos_start++;
                // The inner loop has already moved pos_start to the last '<' before the '>', so in
                // "<<b>" only "<b>" is taken as the tag.
                tag = adjustedSource.substring(pos_start,pos_end+1);
                int pos_blank;
                // A space after at least one name character is removed when it sits just before
                // the '>', as in "<br >", or when an '=' follows it, as in "<a href=x>"; "<a b>"
                // is kept and the scan moves on by one.
                if ((pos_blank = tag.indexOf(" ")) > 1) {
                    if (pos_blank == tag.length()-2) {
                        adjustedSource = new StringBuffer().append(adjustedSource.substring(0,pos_start)).append(adjustedSource.substring(pos_end+1,adjustedSource.length())).toString();
                    } else if (tag.indexOf("=",pos_blank) > 0) {
                        adjustedSource = new StringBuffer().append(adjustedSource.substring(0,pos_start)).append(adjustedSource.substring(pos_end+1,adjustedSource.length())).toString();
                    } else {
                        pos_start++;
                    }
                    
                } else if (pos_blank == -1) {
                    
                    // A tag without spaces, such as "<b>" or "</b>", is cut out; pos_start is not
                    // advanced, so the scan resumes at the same index in the shorter text, and "Hi
                    // <b>x</b>" becomes "Hi x".
                    adjustedSource = new StringBuffer().append(adjustedSource.substring(0,pos_start)).append(adjustedSource.substring(pos_end+1,adjustedSource.length())).toString();
                } else {
                    // A space right after the '<', as in "< b>", marks plain text and is kept.
                    pos_start++;
                }
                
            } else
                pos_start++;
        }
        
        
        int pos_amp = 0;
        int pos_sem = 0;
        // Uses the same candidate rules as checkForEntities: listed entities that are not allowed,
        // and unlisted entities without spaces, are removed, while the four allowed escapes stay
        // and their letters count as content.
        while ((pos_amp < adjustedSource.length()) && ((pos_amp = adjustedSource.indexOf("&", pos_amp)) >= 0)) {
            if (((pos_sem = adjustedSource.indexOf(";", pos_amp)) > 0) && (adjustedSource.substring(pos_amp+1, pos_sem).indexOf("&") == -1) && (pos_amp+1 != pos_sem)) {
                String entity = adjustedSource.substring(pos_amp,pos_sem+1);
                if (this._htmlEntities.contains(entity)) {
                    /* check for allowed entities */
                    if (!this._allowedEntities.contains(entity)) {
                        adjustedSource = new StringBuffer().append(adjustedSource.substring(0,pos_amp)).append(adjustedSource.substring(pos_sem+1,adjustedSource.length())).toString();
                    } else
                        
                        pos_amp++;
                    
                } else if ((entity.indexOf(" ") < 0) && !this._allowedEntities.contains(entity))
                    adjustedSource = new StringBuffer().append(adjustedSource.substring(0,pos_amp)).append(adjustedSource.substring(pos_sem+1,adjustedSource.length())).toString();
                else
                    
                    pos_amp++;
            } else
                pos_amp++;
        }
        
        /* remove escaped \n sequences */
        int pos = 0;
        // Removes the two-character text backslash plus n, not newline characters, searching again
        // from the start on each pass, so the literal text a\nb becomes "ab".
        while ((pos = adjustedSource.indexOf("\\n")) >= 0) {
            adjustedSource = new StringBuffer().append(adjustedSource.substring(0,pos)).append(adjustedSource.substring(pos+2,adjustedSource.length())).toString();
        }
        
        return adjustedSource;
    }
    
    
    /**
     * Each setter takes effect from the next isValid call; on the getInstance object it changes
     * the behavior for every caller.
     */
    public void performEntityCheck (boolean pBool)                       {   this._performEntityCheck = pBool;                   }
    
    public void performCRCheck (boolean pBool)                           {   this._performCRCheck = pBool;                       }
    
    public void performLeadingTrailingBlankCheck (boolean pBool)         {   this._performLeadingTrailingBlankCheck = pBool;     }
    
    public void performSpecialCharacterCheck (boolean pBool)             {   this. _performSpecialCharacterCheck = pBool;        }
    
    public void performHTMLTagCheck( boolean pBool)                      {   this._performHTMLTagCheck = pBool;                  }   
}
