package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax;

/**
 * A scripting element (scriptlet, declaration): its body is Java code.
 */
public abstract class JspScriptElement extends JspTag {
}
