package com.sap.engine.lib.orpersistence.jpqlparser;

import com.sap.engine.lib.orpersistence.jpqlparser.tree.InputParameters;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Query;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.TypeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One parse of one JPQL query: the query text, the type manager resolving its entities and
 * fields, and what the parser leaves: the parse tree, the input parameters and the errors.
 */
public class JPQLParsingContext {

	private final TypeManager typeManager;
	private final InputParameters inputParameters = new InputParameters();
	private final List<String> errors = new ArrayList<String>();
	private String queryString;
	private Query parseTree;

	public JPQLParsingContext(TypeManager aTypeManager) {
		this.typeManager = aTypeManager;
	}

	public TypeManager getTypeManager() {
		return typeManager;
	}

	public void setQueryString(String aQueryString) {
		this.queryString = aQueryString;
	}

	public String getQueryString() {
		return queryString;
	}

	/** The parse tree, null before parsing or if the query has errors. */
	public Query getParseTree() {
		return parseTree;
	}

	void setParseTree(Query aParseTree) {
		this.parseTree = aParseTree;
	}

	public InputParameters getInputParameters() {
		return inputParameters;
	}

	void addError(String message) {
		errors.add(message);
	}

	public int getNofErrors() {
		return errors.size();
	}

	/** The error messages, one a line. */
	public String getErrorMessages() {
		StringBuilder text = new StringBuilder();
		for (String error : errors) {
			if (text.length() > 0) {
				text.append('\n');
			}
			text.append(error);
		}
		return text.toString();
	}
}
