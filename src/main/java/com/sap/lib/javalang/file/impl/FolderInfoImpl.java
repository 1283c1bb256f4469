package com.sap.lib.javalang.file.impl;

import com.sap.lib.javalang.file.FolderInfo;

/**
 * This class provides implementation of com.sap.lib.javalang.file.FolderInfo
 * interface
 */
public class FolderInfoImpl extends WARFileImpl implements FolderInfo
{

}
