package com.sap.lib.javalang.tool;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class provides some restrictions on a search offered by
 * com.sap.lib.javalang.tool.ClassInfoReader implementations. Filters can be
 * assigned to the matching ReaderFactory through its setFiltersMap method.
 */
public class Filter
{
    public enum FilterType
    {
        POSITIVE, NEGATIVE
    }

    /**
     * Filtering mode applied to the annotation types; positive by default.
     */
    private FilterType annFilteringType = FilterType.POSITIVE;

    /**
     * Filtering mode applied to the folder names; negative by default.
     */
    private FilterType foldersFilteringType = FilterType.NEGATIVE;

    /**
     * Keeps list of folder / file names used for folder filtering.
     */
    private Set<String> folders = new HashSet<String>();

    /**
     * Contains fully-qualified names of the annotations used for filtering.
     */
    private Set<String> annotations = new HashSet<String>();

    /**
     * Returns the live set, so changes made through it alter this filter.
     */
    public Set<String> getAnnotationTypes()
    {
        return annotations;
    }

    /**
     * Adds to the names already held instead of replacing them; duplicates collapse because the
     * target is a set.
     */
    public void setAnnotationTypes(String[] anns)
    {
        for (String a : anns)
            annotations.add(a);
    }

    /**
     * Same as the array overload: appends, never clears, and a null list throws.
     */
    public void setAnnotationTypes(List<String> anns)
    {
        for (String a : anns)
            annotations.add(a);
    }

    /**
     * Returns the live set of folder names; callers can change it.
     */
    public Set<String> getFolders()
    {
        return folders;
    }

    /**
     * Appends folder names to the existing set; calling twice keeps both sets of names.
     */
    public void setFolders(List<String> folders)
    {
        for (String f : folders)
            this.folders.add(f);
    }

    /**
     * Array overload with the same appending behaviour as the list version.
     */
    public void setFolders(String[] folders)
    {
        for (String f : folders)
            this.folders.add(f);
    }

    /**
     * @return the annFilteringType
     */
    public FilterType getAnnFilteringType()
    {
        return annFilteringType;
    }

    /**
     * @param annFilteringType
     *          the annFilteringType to set
     */
    public void setAnnFilteringType(FilterType annFilteringType)
    {
        this.annFilteringType = annFilteringType;
    }

    /**
     * @return the foldersFilteringType
     */
    public FilterType getFoldersFilteringType()
    {
        return foldersFilteringType;
    }

    /**
     * @param foldersFilteringType
     *          the foldersFilteringType to set
     */
    public void setFoldersFilteringType(FilterType foldersFilteringType)
    {
        this.foldersFilteringType = foldersFilteringType;
    }
}
