package com.sap.sup.admin.logmanager;

// Marker class for this package.
public class PackagePointer { }
