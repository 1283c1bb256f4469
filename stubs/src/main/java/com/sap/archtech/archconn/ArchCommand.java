/*
 * Stand-in for the client library of the XML Data Archiving Service (an archive server, a host
 * that is not part of this tree). No archive server runs here: ArchSessionFactory opens no
 * session, so the messaging archiving jobs report that no archive store is reachable.
 */
package com.sap.archtech.archconn;

import java.io.IOException;
import java.io.InputStream;

import com.sap.archtech.archconn.exceptions.SessionHandlingException;
import com.sap.archtech.archconn.exceptions.MethodNotApplicableException;
import com.sap.archtech.archconn.util.URI;
import com.sap.archtech.archconn.values.IndexPropDescription;
import com.sap.archtech.archconn.values.IndexPropValues;
import com.sap.archtech.archconn.values.SelectClause;
import com.sap.archtech.archconn.values.TechResKey;

/** A command of an archive session: parameters are added, then it is executed and answers. */
public interface ArchCommand {

	String AC_DELETE = "DELETE";
	String AC_DESTROY = "DESTROY";
	String AC_GET = "GET";
	String AC_GETSTREAM = "GETSTREAM";
	String AC_HEAD = "HEAD";
	String AC_INDEXDESCRIBE = "INDEXDESCRIBE";
	String AC_INDEXDROP = "INDEXDROP";
	String AC_INDEXGET = "INDEXGET";
	String AC_INDEXINSERT = "INDEXINSERT";
	String AC_PICK = "PICK";
	String AC_PUT = "PUT";
	String AC_SELECT = "SELECT";
	String AC_SELECTWITHPROPERTIES = "SELECTWITHPROPERTIES";

	void addParam(String param) throws MethodNotApplicableException;

	void addParam(String name, String value);

	void addParam(URI uri) throws MethodNotApplicableException;

	void addParam(IndexPropValues values) throws MethodNotApplicableException;

	void addParam(IndexPropDescription description) throws MethodNotApplicableException;

	void addParam(SelectClause clause) throws MethodNotApplicableException;

	void addParam(TechResKey key) throws MethodNotApplicableException;

	void addParam(InputStream data) throws MethodNotApplicableException;

	void execute() throws IOException, SessionHandlingException;

	ArchResponse getResponse();
}
