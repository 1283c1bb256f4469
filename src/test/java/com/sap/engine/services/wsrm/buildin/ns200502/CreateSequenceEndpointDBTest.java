package com.sap.engine.services.wsrm.buildin.ns200502;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.interfaces.webservices.esp.ApplicationWebServiceContextExt;
import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.services.webservices.espbase.mappings.InterfaceMapping;
import com.sap.engine.services.webservices.espbase.mappings.MappingFactory;
import com.sap.engine.services.webservices.espbase.mappings.OperationMapping;
import com.sap.engine.services.webservices.espbase.messaging.impl.SOAPMessageImpl;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.impl.ProviderAddressingProtocolImpl;
import com.sap.engine.services.webservices.espbase.server.runtime.ProviderContextHelperImpl;
import com.sap.engine.services.wsrm.generated.ns200502.types.CreateSequenceResponseType;
import com.sap.engine.services.wsrm.generated.ns200502.types.CreateSequenceType;
import com.sap.engine.services.wsrm.generated.ns200502.types.Expires;
import com.sap.engine.services.wsrm.generated.ns200502.types.Identifier;
import com.sap.engine.services.wsrm.generated.ns200502.types.OfferType;
import com.sap.engine.services.wsrm.generated.ns200502.types.TerminateSequenceType;
import com.sap.engine.services.wsrm.generated.ns200502.types.p1.AttributedURI;
import com.sap.engine.services.wsrm.generated.ns200502.types.p1.EndpointReferenceType;
import com.sap.engine.services.wsrm.main.RMU;
import com.sap.engine.services.wsrm.main.db.PersistentSequenceData;
import com.sap.engine.services.wsrm.main.db.ReliableMessagingHandler;
import com.sap.engine.services.wsrm.main.db.SequenceStoreDBTest;
import com.sap.engine.services.wsrm.protocols.ServerReliableProtocol;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.rmi.RemoteException;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The server side's built-in WS-RM 2005/02 endpoint: a CreateSequence message that reaches it, as
 * the web services runtime calls it (the operation of its action found in the endpoint's mapping
 * descriptor, mappings.xml, the one ServerReliableProtocol registers; the call's provider context
 * in the runtime's application context), opens an inbound sequence: its row in the WS-RM tables
 * (PostgreSQL at CONFIG_DB_URL, wsrm-schema.sql in the schema wsrm_test, data source
 * /jdbc/SAP/WSRM), its data in the RM data holder and the CreateSequenceResponse's
 * WS-Addressing headers; TerminateSequence deletes the row.
 */
public class CreateSequenceEndpointDBTest {

	private static final String RM = "http://schemas.xmlsoap.org/ws/2005/02/rm";

	private ProviderContextHelperImpl call;
	private SOAPMessageImpl response;

	@BeforeClass
	public static void database() throws Exception {
		SequenceStoreDBTest.schema();
	}

	@AfterClass
	public static void restoreNaming() {
		SequenceStoreDBTest.restoreNaming();
	}

	/** The call's context as the runtime fills it before the endpoint runs. */
	@Before
	public void call() {
		call = new ProviderContextHelperImpl();
		response = new SOAPMessageImpl();
		response.initWriteMode("http://schemas.xmlsoap.org/soap/envelope/");
		call.setMessage(response);
		call.setProcessingEnvironment(() -> Collections.<String, Object>singletonMap("AddressingProtocol",
			ProviderAddressingProtocolImpl.SINGLETON));
		RMU.WS_APPLICATION_CTX = new ApplicationWebServiceContextExt() {
			public ConfigurationContext getConfigurationContext() {
				return call;
			}
		};
	}

	/** The runtime's dispatch: the operation of the action in the built-in endpoint's mapping. */
	private Object invoke(String action, Object request) throws Throwable {
		InterfaceMapping mapping;
		// as ServerReliableProtocol loads it
		try (InputStream in = ServerReliableProtocol.class.getClassLoader().getResourceAsStream(
				"com/sap/engine/services/wsrm/buildin/ns200502/mappings.xml")) {
			mapping = MappingFactory.load(in).getInterface()[0];
		}
		OperationMapping operation = null;
		for (OperationMapping o : mapping.getOperation()) {
			if (action.equals(o.getProperty(OperationMapping.SOAP_ACTION))) {
				operation = o;
			}
		}
		assertNotNull(action, operation);
		call.setOperation(operation);
		Method method = ReliableBuildinEndpoint200502.class.getMethod(operation.getJavaMethodName(), request.getClass());
		try {
			return method.invoke(RMU.BUILDIN_200502, request);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	private static CreateSequenceType createSequence(String acksTo) {
		CreateSequenceType cs = new CreateSequenceType();
		cs.setAcksTo(new EndpointReferenceType());
		cs.getAcksTo().setAddress(new AttributedURI());
		cs.getAcksTo().getAddress().set_value(URI.create(acksTo));
		return cs;
	}

	@Test
	public void createSequenceOpensAnInboundSequenceAndTerminateSequenceEndsIt() throws Throwable {
		CreateSequenceResponseType csr = (CreateSequenceResponseType) invoke(RM + "/CreateSequence",
			createSequence("http://client.example:50000/acks"));

		String seq = csr.getIdentifier().get_value().toString();
		assertTrue(seq, seq.startsWith("http://sap.com/guid/"));
		// no Expires asked: three days
		assertEquals("P0Y0M3DT0H0M0.000S", csr.getExpires().get_value());
		assertNull(csr.getAccept());

		PersistentSequenceData row = ReliableMessagingHandler.selectSequenceData(seq, "Inbound");
		assertEquals(259200000L, row.expireTime);
		assertEquals("http://client.example:50000/acks", row.acksTo);
		assertEquals(RMU.RMDH.seqStart.get(seq).longValue(), row.startTime);
		assertEquals("http://client.example:50000/acks", RMU.RMDH.seqAcksTo.get(seq).getAddress());
		assertTrue(RMU.RMDH.dbSequenceSync.contains(seq));

		assertEquals(RM + "/CreateSequenceResponse", ProviderAddressingProtocolImpl.SINGLETON.getResponseAction(call));
		String messageId = ProviderAddressingProtocolImpl.SINGLETON.getResponseMessageID(call);
		assertTrue(messageId, messageId.startsWith("urn:uuid:"));
		assertNotNull(response.getSOAPHeaders().getHeader(new javax.xml.namespace.QName(
			"http://schemas.xmlsoap.org/ws/2004/08/addressing", "Action")));

		TerminateSequenceType ts = new TerminateSequenceType();
		ts.setIdentifier(new Identifier());
		ts.getIdentifier().set_value(URI.create(seq));
		invoke(RM + "/TerminateSequence", ts);
		assertNull(ReliableMessagingHandler.selectSequenceData(seq, "Inbound"));
		assertTrue(RMU.RMDH.msSequencesPendingTermination.contains(seq));
	}

	/** An Expires beyond fifteen days is cut to fifteen; an offered id already paired is refused. */
	@Test
	public void expiresCappedAndAnOfferInUseRefused() throws Throwable {
		CreateSequenceType cs = createSequence("http://client.example:50000/acks");
		cs.setExpires(new Expires());
		cs.getExpires().set_value("P20D");
		CreateSequenceResponseType csr = (CreateSequenceResponseType) invoke(RM + "/CreateSequence", cs);
		assertEquals("P0Y0M15DT0H0M0.000S", csr.getExpires().get_value());
		assertEquals(1296000000L, ReliableMessagingHandler.selectSequenceData(
			csr.getIdentifier().get_value().toString(), "Inbound").expireTime);

		String offered = "urn:offered:" + System.nanoTime();
		RMU.RMDM.setInboundOutboundSequenceId("urn:other-inbound", offered);
		cs = createSequence("http://client.example:50000/acks");
		cs.setOffer(new OfferType());
		cs.getOffer().setIdentifier(new Identifier());
		cs.getOffer().getIdentifier().set_value(URI.create(offered));
		try {
			invoke(RM + "/CreateSequence", cs);
			fail("an offered sequence already in use was accepted");
		} catch (RemoteException expected) {
			assertEquals("wsrm:CreateSequenceRefused", RMU.getContext(call).getProperty("FaultCode"));
		}
		assertEquals("urn:other-inbound", RMU.RMDM.getInboundSequenceId(offered));
	}
}
