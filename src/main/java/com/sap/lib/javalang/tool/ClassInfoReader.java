package com.sap.lib.javalang.tool;

import com.sap.lib.javalang.tool.exception.ReadingException;

import java.io.File;

/**
 * Defines contract by which the whole functionality is initiated. An instance of
 * this interface can be obtained from ReaderFactory class. Currently only File[]
 * input type is supported
 */
public interface ClassInfoReader
{
    /**
     * Input kinds that serve as keys of the filters map held by ReaderFactory.
     */
    public enum InputType
    {
        WAR, JAR, CLASS, FOLDER
    };

    /**
     * Problems found while parsing are collected in the returned result rather than thrown.
     */
    public ReadResult read(File[] files) throws ReadingException;
}
