package com.sap.lib.javalang.tool;

import com.sap.lib.javalang.tool.impl.ClassInfoReaderImpl;

import java.util.Map;

/**
 * This class provides some settings that are needed to be able to create and use
 * a class info reader.
 */
public class ReaderFactory
{
    /**
     * Used to specify different filtering rules depending on type of input files
     */
    private Map<ClassInfoReader.InputType, Filter> filtersMap = null;

    /**
     * Used to load annotation classes
     */
    private ClassLoader annLoader = null;

    /**
     * Used to find classes that were not read from the input files
     */
    private ClassFinder classFinder = null;

    /**
     * Default constructor
     */
    public ReaderFactory()
    {
    }

    /**
     * @param predefinedAnnotationsLoader
     *          class loader used to load annotation classes
     * @param fMap
     *          filters to be used during the search process
     * @param cf
     *          class finder used for classes not read from the input files
     */
    public ReaderFactory(ClassLoader predefinedAnnotationsLoader, Map<ClassInfoReader.InputType, Filter> fMap, ClassFinder cf)
    {
        filtersMap = fMap;
        annLoader = predefinedAnnotationsLoader;
        classFinder = cf;
    }

    /**
     * @return the filtersMap
     */
    public Map<ClassInfoReader.InputType, Filter> getFiltersMap()
    {
        return filtersMap;
    }

    /**
     * A null map is stored as given, and it is also the default.
     */
    public void setFiltersMap(Map<ClassInfoReader.InputType, Filter> filters)
    {
        this.filtersMap = filters;
    }

    /**
     * @return the predefinedAnnotationsLoader
     */
    public ClassLoader getAnnotationsLoader()
    {
        return annLoader;
    }

    /**
     * @param predefinedAnnotationsLoader
     *          the predefinedAnnotationsLoader to set
     */
    public void setAnnotationsLoader(ClassLoader predefinedAnnotationsLoader)
    {
        this.annLoader = predefinedAnnotationsLoader;
    }

    /**
     * @return the classFinder
     */
    public ClassFinder getClassFinder()
    {
        return classFinder;
    }

    /**
     * @param classFinder
     *          the classFinder to set
     */
    public void setClassFinder(ClassFinder classFinder)
    {
        this.classFinder = classFinder;
    }

    /**
     * Each call builds a new reader that keeps a reference to this factory, so later setter calls
     * can affect readers already handed out.
     */
    public ClassInfoReader getReader()
    {
        return new ClassInfoReaderImpl(this);
    }
}
