/*
 * Holds the settings of one JSP property group: an optional id, ordered lists of descriptions,
 * display names, icons, URL patterns, prelude and coda paths, and single-valued flags and page
 * encoding. Each list setter replaces its whole list with the non-null entries of the given array.
 * Each list getter hands back a fresh array, so callers never reach the internal lists directly.
 * Equality and hashing are built from the same fields: equals compares them one by one, and
 * hashCode adds up their hashes. A separate identity-based string comes from get__ID.
 */
package com.sap.engine.lib.descriptors.web;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.lib.descriptors.j2ee.DisplayNameType;
import com.sap.engine.lib.descriptors.j2ee.IconType;
import com.sap.engine.lib.descriptors.j2ee.PathType;
import com.sap.engine.lib.descriptors.j2ee.TrueFalseType;
import com.sap.engine.lib.descriptors.j2ee.UrlPatternType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java content class for jsp-property-groupType complex type.
 */
public class JspPropertyGroupType implements Serializable, Cloneable, IdenticObject {


    //-------------------------
    // id - attribute
    //-------------------------

    private String id;


    /**
     * The id is stored as given, including null. In equals a null id matches only another null id,
     * and in hashCode it adds nothing.
     */
    public void setId(String id){
        this.id = id;
    }


    public String getId(){
        return id;
    }

    //-------------------------
    // description - element
    //-------------------------

    private ArrayList descriptions = new ArrayList();


    /**
     * Replaces the whole list rather than appending to it, keeping the array's order and skipping
     * null slots. For example, [a, null, b] leaves the list as [a, b], so getDescription then
     * returns length 2. A null array simply empties the list. The list keeps references to the
     * same element objects, but not to the array itself.
     */
    public void setDescription(DescriptionType[] description){
        descriptions.clear();
        if (description != null) {
            for (int i = 0; i < description.length; i++){
                if (description[i] != null) {
                    descriptions.add(description[i]);
                }
            }
        }
    }


    /**
     * A new array sized to the list is filled on every call. Writing into the returned array
     * leaves this object unchanged, but the elements are shared with it. An empty list gives a
     * zero-length array, not null.
     */
    public DescriptionType[] getDescription(){
        DescriptionType[] result = new DescriptionType[descriptions.size()];
        descriptions.toArray(result);
        return result;
    }


    //-------------------------
    // display-name - element
    //-------------------------

    private ArrayList displayNames = new ArrayList();


    /**
     * Follows the same replace-and-filter rules as setDescription. Later changes to the caller's
     * array do not reach this object, because only its elements were copied into the list.
     */
    public void setDisplayName(DisplayNameType[] displayName){
        displayNames.clear();
        if (displayName != null) {
            for (int i = 0; i < displayName.length; i++){
                if (displayName[i] != null) {
                    displayNames.add(displayName[i]);
                }
            }
        }
    }


    public DisplayNameType[] getDisplayName(){
        DisplayNameType[] result = new DisplayNameType[displayNames.size()];
        displayNames.toArray(result);
        return result;
    }


    //-------------------------
    // icon - element
    //-------------------------

    private ArrayList icons = new ArrayList();


    /**
     * Clears the icon list first, so calling this with an empty or null array removes every icon
     * set before.
     */
    public void setIcon(IconType[] icon){
        icons.clear();
        if (icon != null) {
            for (int i = 0; i < icon.length; i++){
                if (icon[i] != null) {
                    icons.add(icon[i]);
                }
            }
        }
    }


    /**
     * Returns a snapshot of the icons. An icon added later through setIcon does not appear in an
     * array obtained earlier.
     */
    public IconType[] getIcon(){
        IconType[] result = new IconType[icons.size()];
        icons.toArray(result);
        return result;
    }


    /**
     * After construction every list is empty and every single-valued field is null, so all the
     * getters return zero-length arrays or null until a setter is called.
     */
    public JspPropertyGroupType(){}


    //-------------------------
    // url-pattern - element
    //-------------------------

    private ArrayList urlPatterns = new ArrayList();


    /**
     * The order of the given patterns is kept. Since equals compares URL patterns index by index,
     * the same patterns given in a different order make the objects unequal.
     */
    public void setUrlPattern(UrlPatternType[] urlPattern){
        urlPatterns.clear();
        if (urlPattern != null) {
            for (int i = 0; i < urlPattern.length; i++){
                if (urlPattern[i] != null) {
                    urlPatterns.add(urlPattern[i]);
                }
            }
        }
    }


    /**
     * The returned array matches the list in length and order: the non-null patterns from the last
     * setUrlPattern call.
     */
    public UrlPatternType[] getUrlPattern(){
        UrlPatternType[] result = new UrlPatternType[urlPatterns.size()];
        urlPatterns.toArray(result);
        return result;
    }


    //-------------------------
    // el-ignored - element
    //-------------------------

    private TrueFalseType elIgnored;


    /**
     * Stored by reference with no copy. Null stands for an unset value and is compared and hashed
     * as absent.
     */
    public void setElIgnored(TrueFalseType elIgnored){
        this.elIgnored = elIgnored;
    }


    public TrueFalseType getElIgnored(){
        return elIgnored;
    }


    //-------------------------
    // page-encoding - element
    //-------------------------

    private com.sap.engine.lib.descriptors.j2ee.String pageEncoding;


    /**
     * The fully qualified name is required because this type is called String, and the unqualified
     * String in this class means java.lang.String, which the id uses.
     */
    public void setPageEncoding(com.sap.engine.lib.descriptors.j2ee.String pageEncoding){
        this.pageEncoding = pageEncoding;
    }


    public com.sap.engine.lib.descriptors.j2ee.String getPageEncoding(){
        return pageEncoding;
    }


    //-------------------------
    // scripting-invalid - element
    //-------------------------

    private TrueFalseType scriptingInvalid;


    /**
     * Held the same way as elIgnored: a direct reference, with null meaning unset.
     */
    public void setScriptingInvalid(TrueFalseType scriptingInvalid){
        this.scriptingInvalid = scriptingInvalid;
    }


    public TrueFalseType getScriptingInvalid(){
        return scriptingInvalid;
    }


    //-------------------------
    // is-xml - element
    //-------------------------

    private TrueFalseType isXml;


    /**
     * Held like the other flags. Changing the TrueFalseType object after setting it also changes
     * what equals and hashCode see here.
     */
    public void setIsXml(TrueFalseType isXml){
        this.isXml = isXml;
    }


    public TrueFalseType getIsXml(){
        return isXml;
    }



    //-------------------------
    // include-prelude - element
    //-------------------------

    private ArrayList includePreludes = new ArrayList();


    /**
     * Preludes and codas use the same element type but separate lists, so setting one never
     * touches the other.
     */
    public void setIncludePrelude(PathType[] includePrelude){
        includePreludes.clear();
        if (includePrelude != null) {
            for (int i = 0; i < includePrelude.length; i++){
                if (includePrelude[i] != null) {
                    includePreludes.add(includePrelude[i]);
                }
            }
        }
    }


    /**
     * Returns the prelude paths in the order they were set. That order matters to equals.
     */
    public PathType[] getIncludePrelude(){
        PathType[] result = new PathType[includePreludes.size()];
        includePreludes.toArray(result);
        return result;
    }


    //-------------------------
    // include-coda - element
    //-------------------------

    private ArrayList includeCodas = new ArrayList();


    /**
     * Same replace-and-filter rules as setIncludePrelude, applied to the coda list only.
     */
    public void setIncludeCoda(PathType[] includeCoda){
        includeCodas.clear();
        if (includeCoda != null) {
            for (int i = 0; i < includeCoda.length; i++){
                if (includeCoda[i] != null) {
                    includeCodas.add(includeCoda[i]);
                }
            }
        }
    }


    /**
     * Each call allocates a new array, so equals and hashCode, which call this, allocate one too.
     */
    public PathType[] getIncludeCoda(){
        PathType[] result = new PathType[includeCodas.size()];
        includeCodas.toArray(result);
        return result;
    }


    /**
     * Compares every field in a fixed order and returns false at the first mismatch. Lists must
     * match in length and element by element at the same index, using each element's own equals.
     */
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        // The instanceof test makes the cast below safe. An instance of a subclass also passes it.
        if (!(object instanceof JspPropertyGroupType)) {
            return false;
        }
        JspPropertyGroupType typed = (JspPropertyGroupType) object;

        // Null-safe comparison: both null counts as equal, exactly one null as unequal, and
        // otherwise String.equals decides.
        if (this.id != null) {
            if (typed.id == null) {
                return false;
            }
            if (!this.id.equals(typed.id)) {
                return false;
            }
        } else if (typed.id != null) {
            return false;
        }

        // Arrays are compared as returned by the getters, so fresh copies of both lists are taken.
        // For example, [a, b] against [b, a] passes the length check but fails at index 0.
        DescriptionType[] descriptions_1 = getDescription();
        DescriptionType[] descriptions_2 = typed.getDescription();
        if (descriptions_1 != null) {
            if (descriptions_2 == null) {
                return false;
            }
            // Checking the length first keeps the index loop from reading past the end of the
            // shorter array.
            if (descriptions_1.length != descriptions_2.length) {
                return false;
            }
            for (int i = 0; i < descriptions_1.length; i++){
                if (descriptions_1[i] != null) {
                    if (descriptions_2[i] == null) {
                        return false;
                    }
                    if (!descriptions_1[i].equals(descriptions_2[i])) {
                        return false;
                    }
                } else if (descriptions_2[i] != null) {
                    return false;
                }
            }
        } else if (descriptions_2 != null) {
            return false;
        }

        DisplayNameType[] displayNames_1 = getDisplayName();
        DisplayNameType[] displayNames_2 = typed.getDisplayName();
        if (displayNames_1 != null) {
            if (displayNames_2 == null) {
                return false;
            }
            if (displayNames_1.length != displayNames_2.length) {
                return false;
            }
            for (int i = 0; i < displayNames_1.length; i++){
                if (displayNames_1[i] != null) {
                    if (displayNames_2[i] == null) {
                        return false;
                    }
                    if (!displayNames_1[i].equals(displayNames_2[i])) {
                        return false;
                    }
                } else if (displayNames_2[i] != null) {
                    return false;
                }
            }
        } else if (displayNames_2 != null) {
            return false;
        }

        IconType[] icons_1 = getIcon();
        IconType[] icons_2 = typed.getIcon();
        if (icons_1 != null) {
            if (icons_2 == null) {
                return false;
            }
            if (icons_1.length != icons_2.length) {
                return false;
            }
            for (int i = 0; i < icons_1.length; i++){
                if (icons_1[i] != null) {
                    if (icons_2[i] == null) {
                        return false;
                    }
                    if (!icons_1[i].equals(icons_2[i])) {
                        return false;
                    }
                } else if (icons_2[i] != null) {
                    return false;
                }
            }
        } else if (icons_2 != null) {
            return false;
        }

        UrlPatternType[] urlPatterns_1 = getUrlPattern();
        UrlPatternType[] urlPatterns_2 = typed.getUrlPattern();
        if (urlPatterns_1 != null) {
            if (urlPatterns_2 == null) {
                return false;
            }
            if (urlPatterns_1.length != urlPatterns_2.length) {
                return false;
            }
            for (int i = 0; i < urlPatterns_1.length; i++){
                if (urlPatterns_1[i] != null) {
                    if (urlPatterns_2[i] == null) {
                        return false;
                    }
                    if (!urlPatterns_1[i].equals(urlPatterns_2[i])) {
                        return false;
                    }
                } else if (urlPatterns_2[i] != null) {
                    return false;
                }
            }
        } else if (urlPatterns_2 != null) {
            return false;
        }

        // Single-valued fields are read directly and compared with the same null-safe pattern used
        // for id, delegating to the field type's equals.
        if (this.elIgnored != null) {
            if (typed.elIgnored == null) {
                return false;
            }
            if (!this.elIgnored.equals(typed.elIgnored)) {
                return false;
            }
        } else if (typed.elIgnored != null) {
            return false;
        }

        if (this.pageEncoding != null) {
            if (typed.pageEncoding == null) {
                return false;
            }
            if (!this.pageEncoding.equals(typed.pageEncoding)) {
                return false;
            }
        } else if (typed.pageEncoding != null) {
            return false;
        }

        if (this.scriptingInvalid != null) {
            if (typed.scriptingInvalid == null) {
                return false;
            }
            if (!this.scriptingInvalid.equals(typed.scriptingInvalid)) {
                return false;
            }
        } else if (typed.scriptingInvalid != null) {
            return false;
        }

        if (this.isXml != null) {
            if (typed.isXml == null) {
                return false;
            }
            if (!this.isXml.equals(typed.isXml)) {
                return false;
            }
        } else if (typed.isXml != null) {
            return false;
        }

        // The lists are compared in the same order as the getters are declared, ending with the
        // coda list.
        PathType[] includePreludes_1 = getIncludePrelude();
        PathType[] includePreludes_2 = typed.getIncludePrelude();
        if (includePreludes_1 != null) {
            if (includePreludes_2 == null) {
                return false;
            }
            if (includePreludes_1.length != includePreludes_2.length) {
                return false;
            }
            for (int i = 0; i < includePreludes_1.length; i++){
                if (includePreludes_1[i] != null) {
                    if (includePreludes_2[i] == null) {
                        return false;
                    }
                    if (!includePreludes_1[i].equals(includePreludes_2[i])) {
                        return false;
                    }
                } else if (includePreludes_2[i] != null) {
                    return false;
                }
            }
        } else if (includePreludes_2 != null) {
            return false;
        }

        PathType[] includeCodas_1 = getIncludeCoda();
        PathType[] includeCodas_2 = typed.getIncludeCoda();
        if (includeCodas_1 != null) {
            if (includeCodas_2 == null) {
                return false;
            }
            if (includeCodas_1.length != includeCodas_2.length) {
                return false;
            }
            for (int i = 0; i < includeCodas_1.length; i++){
                if (includeCodas_1[i] != null) {
                    if (includeCodas_2[i] == null) {
                        return false;
                    }
                    if (!includeCodas_1[i].equals(includeCodas_2[i])) {
                        return false;
                    }
                } else if (includeCodas_2[i] != null) {
                    return false;
                }
            }
        } else if (includeCodas_2 != null) {
            return false;
        }


        // Reached only when every field and every list matched.
        return true;
    }


    /**
     * Adds the hash of every non-null field and list element, using the same fields as equals.
     * Equal objects therefore get equal hashes, as long as the component types' own equals and
     * hashCode agree. Addition ignores order, so [a, b] and [b, a] hash the same even though they
     * are not equal. For example, an id hashing to 5 plus one URL pattern hashing to 7 gives 12.
     * Overflow wraps around silently, as int arithmetic does.
     */
    public int hashCode() {
        int result = 0;
        if (this.id != null) {
            result += this.id.hashCode();
        }
        DescriptionType[] descriptions_1 = getDescription();
        if (descriptions_1 != null) {
            for (int i = 0; i < descriptions_1.length; i++){
                if (descriptions_1[i] != null) {
                    result += descriptions_1[i].hashCode();
                }
            }
        }
        DisplayNameType[] displayNames_1 = getDisplayName();
        if (displayNames_1 != null) {
            for (int i = 0; i < displayNames_1.length; i++){
                if (displayNames_1[i] != null) {
                    result += displayNames_1[i].hashCode();
                }
            }
        }
        IconType[] icons_1 = getIcon();
        if (icons_1 != null) {
            for (int i = 0; i < icons_1.length; i++){
                if (icons_1[i] != null) {
                    result += icons_1[i].hashCode();
                }
            }
        }
        UrlPatternType[] urlPatterns_1 = getUrlPattern();
        if (urlPatterns_1 != null) {
            for (int i = 0; i < urlPatterns_1.length; i++){
                if (urlPatterns_1[i] != null) {
                    result += urlPatterns_1[i].hashCode();
                }
            }
        }
        if (this.elIgnored != null) {
            result += this.elIgnored.hashCode();
        }
        if (this.pageEncoding != null) {
            result += this.pageEncoding.hashCode();
        }
        if (this.scriptingInvalid != null) {
            result += this.scriptingInvalid.hashCode();
        }
        if (this.isXml != null) {
            result += this.isXml.hashCode();
        }
        PathType[] includePreludes_1 = getIncludePrelude();
        if (includePreludes_1 != null) {
            for (int i = 0; i < includePreludes_1.length; i++){
                if (includePreludes_1[i] != null) {
                    result += includePreludes_1[i].hashCode();
                }
            }
        }
        // The coda paths are added last. Because the hash is a plain sum, this order has no effect
        // on the result.
        PathType[] includeCodas_1 = getIncludeCoda();
        if (includeCodas_1 != null) {
            for (int i = 0; i < includeCodas_1.length; i++){
                if (includeCodas_1[i] != null) {
                    result += includeCodas_1[i].hashCode();
                }
            }
        }

        return result;
    }


    /**
     * super.hashCode() calls Object's identity hash, not this class's content-based hashCode, and
     * gives it as a decimal string. Two equal objects usually give different values, and the value
     * stays the same while the object lives, whatever the setters change.
     */
    public String get__ID() {
        return  String.valueOf(super.hashCode());
    }

}
