package com.sap.aii.proxy.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.*;
import com.sap.mw.jco.JCO;
import org.junit.Test;

/**
 * The SAP query connector's RFC types as SapqQueryExecution and SapqMDRConnection fill and read them:
 * the request JcoProxy.send makes of a query generation and call (JcoMarshaler.marshalRequest), the
 * query's list description and data lines read back from the response (JcoMarshaler.unmarshalRecord);
 * an ABAP exception of the call keeps its key in the root cause the connector looks for.
 */
public class SapqProxyTypesTest {

	private static final String NS = "urn:sap-com:document:sap:rfc:functions";

	@Test
	public void queryGenerationAndCallGoToTheRfcRequestAndTheListComesBack() throws Exception {
		Rsaq_Remote_Query_Generation_Input gen = new Rsaq_Remote_Query_Generation_Input();
		gen.setWorkspace("X");
		gen.setFuncarea("ZFA_FLIGHTS");
		RsaqfnameTypeList fields = new RsaqfnameTypeList();
		RsaqfnameType name = new RsaqfnameType();
		name.setName("SFLIGHT-CARRID");
		fields.add(name);
		gen.setFields(fields);
		RsaqfsnameTypeList sort = new RsaqfsnameTypeList();
		RsaqfsnameType sortField = new RsaqfsnameType();
		sortField.setName("SFLIGHT-CARRID");
		sortField.setDescending("X");
		sort.add(sortField);
		gen.setSort_Fields(sort);
		JCO.Request request = JcoMarshaler.marshalRequest("RSAQ_REMOTE_QUERY_GENERATION", gen, new Rsaq_Remote_Query_Generation_Output(), null, 1);
		assertEquals("ZFA_FLIGHTS", request.getString("FUNCAREA"));
		assertEquals("X", request.getString("WORKSPACE"));
		assertEquals("SFLIGHT-CARRID", request.getTable("FIELDS").getString("NAME"));
		assertEquals("X", request.getTable("SORT_FIELDS").getString("DESCENDING"));

		JCO.Response genResponse = new JCO.Response(((JcoBaseTypeDescriptor) new Rsaq_Remote_Query_Generation_Output().descriptor()).getJcoMetaData(1));
		genResponse.setValue("AQZZ0001", "QUERY");
		genResponse.setValue("ZGROUP", "USERGROUP");
		Rsaq_Remote_Query_Generation_Output generated = (Rsaq_Remote_Query_Generation_Output) JcoMarshaler.unmarshalRecord(new Rsaq_Remote_Query_Generation_Output(), genResponse);
		assertEquals("AQZZ0001", generated.getQuery());
		assertEquals("ZGROUP", generated.getUsergroup());

		Rsaq_Remote_Query_Call_Input call = new Rsaq_Remote_Query_Call_Input();
		call.setQuery(generated.getQuery());
		call.setUsergroup(generated.getUsergroup());
		call.setExternal_Presentation("Z");
		RsparamsTypeList selection = new RsparamsTypeList();
		RsparamsType option = new RsparamsType();
		option.setSelname("SP$00001");
		option.setKind("S");
		option.setSign("I");
		option.setOption("BT");
		option.setLow("AA");
		option.setHigh("LH");
		selection.add(option);
		call.setSelection_Table(selection);
		JCO.Request callRequest = JcoMarshaler.marshalRequest("RSAQ_REMOTE_QUERY_CALL", call, new Rsaq_Remote_Query_Call_Output(), null, 1);
		JCO.Table sent = callRequest.getTable("SELECTION_TABLE");
		assertEquals("SP$00001", sent.getString("SELNAME"));
		assertEquals("BT", sent.getString("OPTION"));
		assertEquals("LH", sent.getString("HIGH"));
		assertEquals("AQZZ0001", callRequest.getString("QUERY"));

		JCO.Response response = new JCO.Response(((JcoBaseTypeDescriptor) new Rsaq_Remote_Query_Call_Output().descriptor()).getJcoMetaData(1));
		JCO.Table desc = response.getTable("LISTDESC");
		desc.appendRow();
		desc.setValue("SFLIGHT-CARRID", "FNAMEINT");
		desc.setValue("C", "FTYP");
		desc.setValue("000003", "FOLEN");
		JCO.Table data = response.getTable("LDATA");
		data.appendRow();
		data.setValue("003;LH ;", "LINE");
		Rsaq_Remote_Query_Call_Output output = (Rsaq_Remote_Query_Call_Output) JcoMarshaler.unmarshalRecord(new Rsaq_Remote_Query_Call_Output(), response);
		RsaqldescType column = (RsaqldescType) output.getListdesc().get(0);
		assertEquals("SFLIGHT-CARRID", column.getFnameint());
		assertEquals("C", column.getFtyp());
		assertEquals(3, Integer.parseInt(column.getFolen()));
		assertEquals("003;LH ;", ((RsaqldataType) output.getLdata().get(0)).getLine());
	}

	@Test
	public void noDataSelectedKeepsItsKeyInTheRootCause() throws Exception {
		JcoBaseProxyDescriptor proxy = (JcoBaseProxyDescriptor) BaseProxyDescriptorFactory.createNewBaseProxyDescriptor(NS + ":SAPQ.PortType", new String[][][] {{
				{"RSAQ_REMOTE_QUERY_CALL", "rsaq_Remote_Query_Call", "RSAQ_REMOTE_QUERY_CALL"},
				{NS + ":RSAQ_REMOTE_QUERY_CALL.Input", Rsaq_Remote_Query_Call_Input.class.getName()},
				{NS + ":RSAQ_REMOTE_QUERY_CALL.Output", Rsaq_Remote_Query_Call_Output.class.getName()},
				{NS + ":RSAQ_REMOTE_QUERY_CALL.Exception", Rsaq_Remote_Query_Call_FaultException.class.getName(), Rsaq_Remote_Query_Call_Fault.class.getName()}}}, 1);
		BaseTypeDescriptor fault = proxy.getFaultMessageDescriptor("RSAQ_REMOTE_QUERY_CALL");
		JCO.AbapException noData = new JCO.AbapException("NO_DATA_SELECTED", "No data selected");
		try {
			JcoMarshaler.unmarshalException(noData, proxy, fault);
			fail();
		} catch (Exception e) {
			Throwable root = ((com.sap.aii.util.misc.api.BaseException) e).getRootCause();
			assertEquals("NO_DATA_SELECTED", ((JCO.AbapException) root).getKey());
		}
	}
}
