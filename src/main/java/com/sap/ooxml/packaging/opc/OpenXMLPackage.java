package com.sap.ooxml.packaging.opc;

/**
 * An Open Packaging Conventions package (the zip of parts behind an Office Open XML document), as
 * IOoxmlDocument.createOpenXMLPackage hands it out; its callers use none of its members here.
 */
public class OpenXMLPackage {
}
