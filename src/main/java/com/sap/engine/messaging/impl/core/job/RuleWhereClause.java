package com.sap.engine.messaging.impl.core.job;

import com.sap.engine.messaging.impl.util.Trace;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.StringTokenizer;

/** Transforms string rules into an SQL Where Clause. The constructore expects
 * the rules to be "joined" with spaces (e.g. "EQUALS test").
 */
public class RuleWhereClause implements Serializable
{
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/RuleWhereClause.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/** If class has incompatible changes, this needs to be updated to
	 * handle upgrade */
	private static final long serialVersionUID = 42L;
	
	/** Different operators. */
	private static int NO_OP = 0;
	private static int OP_EQUALS = 1;
	private static int OP_CONTAINS = 2;
	private static int OP_NOT_EQUALS = 3;
	
	// SQL condition with ? placeholders for the params.
	private String sql;
	// SQL statement that prints the params directly to the query.
	private String sqlPlainText;
	private LinkedList<String> params;

	public RuleWhereClause(String ruleDef)
	{
		String SIGNATURE = "RuleWhereClause(String)";
		TRACE.entering(SIGNATURE, ruleDef);
		
		sql = "";
		sqlPlainText = "";
		params = new LinkedList<String>();
		
		int opType = NO_OP;
		StringTokenizer tokenizer = new StringTokenizer(ruleDef, " ");
		
		while (tokenizer.hasMoreTokens())
		{
			String token = tokenizer.nextToken();
			int curOpType = -1;
			
			if (token.equalsIgnoreCase("EQUALS"))
			{
				curOpType = OP_EQUALS;
				sql += " = ?";
				sqlPlainText += " = ";
			}
			else if (token.equalsIgnoreCase("CONTAINS"))
			{
				curOpType = OP_CONTAINS;
				sql += " LIKE ?";
				sqlPlainText += " LIKE ";
			}
			else if (token.equalsIgnoreCase("NOT_EQUALS"))
			{
				curOpType = OP_NOT_EQUALS;
				sql += " <> ?";
				sqlPlainText += " <> ";
			}
			else
			{
				curOpType = NO_OP;
					
				if (opType == OP_EQUALS || opType == OP_NOT_EQUALS)
				{
					params.add(token);
					sqlPlainText += "'" + quoteLiteral(token) + "'";
				}
				else if (opType == OP_CONTAINS)
				{
					params.add("%"+token+"%");
					sqlPlainText += "'%" + quoteLiteral(token) + "%'";
				}
				else
				{
					sql += " " + token;
					sqlPlainText += " " + token;
				}
			}
			
			opType = curOpType;
		}

		TRACE.exiting(SIGNATURE);
	}

	private static String quoteLiteral(String value)
	{
		return value.replace("'", "''");
	}

	public LinkedList<String> getParams() {
		return params;
	}

	public String getSQL() {
		return sql;
	}

	public String getSQLplainText() {
		return sqlPlainText;
	}
	
	public String getParamsAsString()
	{
		String paramsStr = "";
		
		int i = 0;
		for (String param : params)
		{
			if (i++ > 0)
				paramsStr += ", ";
			
			paramsStr += param;
		}
			
		return paramsStr;
	}
}
