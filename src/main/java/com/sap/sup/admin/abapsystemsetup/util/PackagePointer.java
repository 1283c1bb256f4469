package com.sap.sup.admin.abapsystemsetup.util;

/**
 * Holds no members. It exists only so that code can refer to this package by a class.
 */
public class PackagePointer {
    // PackagePointer class, for specifying the name of our package 

}
