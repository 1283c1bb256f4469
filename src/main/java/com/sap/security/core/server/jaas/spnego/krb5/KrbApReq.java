/*
 * Parses a Kerberos AP-REQ message from an ASN.1 stream into its ticket and authenticator, then
 * lets a caller decrypt and check it. The calls must come in order: construct, then decrypt(key)
 * with the service key, then validate(). decrypt opens the ticket first, takes the session key
 * from its plaintext, and uses that key on the authenticator only if the key types match. validate
 * compares client realm and name between ticket and authenticator, checks all times against a
 * five-minute tolerance, and records the authenticator in the replay cache.
 */
package com.sap.security.core.server.jaas.spnego.krb5;

import com.sap.security.core.server.jaas.spnego.asn1.AsnInputStream;
import com.sap.security.core.server.jaas.spnego.krb5.cache.ConsumedTokens;
import com.sap.security.core.server.jaas.spnego.krb5.cache.SPNEGOCacheException;
import com.sap.tc.logging.Location;

import java.io.IOException;

public class KrbApReq {

    public static final String OID_KERBEROS_V5 = "1.2.840.113554.1.2.2";
    private static final Location LOCATION = Location.getLocation(KrbApReq.class);
    private static final String AUTHENTICATOR_DECRYPTION_FAILED =
            "Decryption failed! Authenticator etype does not match session key etype.";
    private static final String CLIENT_REALMS_DO_NOT_MATCH = "Client realms in ticket and authenticator do not match";
    private static final String CLIENT_NAMES_DO_NOT_MATCH = "Client names in ticket and authenticator do not match";
    private static final String INVALID_TICKET_STARTTIME = "Invalid ticket starttime: ";
    private static final String INVALID_TICKET_AUTHTIME = "Invalid ticket authtime: ";
    private static final String INVALID_TICKET_ENDTIME = "Invalid ticket endtime: ";
    private static final String CLOCK_SKEW_TOO_GREAT = "Clock skew too great. Client time: ";
    private static final String CACHE_ERROR = "Store of token in replay cache failed. ";

    private int pvno;
    private int msgType;
    private String apOptions;
    private KrbTicket ticket;
    private KrbAuthenticator authenticator;
    /**
     * Set only after both ticket and authenticator are decrypted; while false, validate() performs
     * no checks at all.
     */
    private boolean decryptedAndParsed = false;

    /**
     * Fields are read in fixed AP-REQ order; each readContextSpecific consumes the next tagged
     * element, so reordering these calls would misparse the message. Malformed input surfaces as
     * IOException.
     */
    public KrbApReq(AsnInputStream ais) throws IOException {
        ais = ais.readConstructed(); // AP-REQ (APPL 14)
        ais = ais.readSequence(); // AP-REQ (SEQUENCE)

        pvno = ais.readContextSpecific().readInteger().intValue(); // pvno [0] (INTEGER)

        msgType = ais.readContextSpecific().readInteger().intValue(); // msg-type [1] (INTEGER)

        apOptions = ais.readContextSpecific().readBitString(); // ap-options [2] (BIT STRING)

        this.ticket = new KrbTicket(ais.readContextSpecific()); // ticket [3] (Ticket)

        authenticator = new KrbAuthenticator(ais.readContextSpecific()); // authenticator [4] (EncryptedData)
    }

    public KrbTicket getTicket() {
        return ticket;
    }

    public KrbAuthenticator getAuthenticator() {
        return authenticator;
    }

    public String getRealm() {
        return ticket.getRealm();
    }

    public int getTicketEncType() {
        return ticket.getTicketEncryptedData().getEncType();
    }

    public void decrypt(byte[] key) throws Exception {
        // Must come first, because the key for the authenticator exists only inside the decrypted
        // ticket part.
        ticket.getTicketEncryptedData().decrypt(key);

        // an etype is given in the authenticator. so decrypt it with the session key
        KrbEncryptionKey sessionKey = ticket.getTicketEncryptedData().getKey();
        // The authenticator's etype must equal the session key's type, otherwise the key would be
        // fed to the wrong cipher, so this fails instead.
        if (sessionKey.getKeyType() == authenticator.getEncType()) {
            authenticator.decrypt(sessionKey.getKeyValue());
            decryptedAndParsed = true;
        } else {
            LOCATION.errorT(AUTHENTICATOR_DECRYPTION_FAILED);
            throw new Exception(AUTHENTICATOR_DECRYPTION_FAILED);
        }
    }

    public void validate() throws Exception {
        // Returns silently without error if decrypt was never called or did not complete.
        if (decryptedAndParsed) {
            String realm = authenticator.getClientRealm();
            String principal = authenticator.getClientName().getName();
            long authTime = authenticator.getClientTimeInMillis();
            int microSeconds = authenticator.getClientTimeMicroseconds();

            KrbTicketEncryptedData ticketEncData = ticket.getTicketEncryptedData();
            if (!ticketEncData.getClientRealm().equals(realm)) {
                throwValidationException(CLIENT_REALMS_DO_NOT_MATCH);
            }
            // KrbPrincipalName.equals compares only the joined name string, so differing name
            // types still match here.
            if (!ticketEncData.getClientName().equals(authenticator.getClientName())) {
                throwValidationException(CLIENT_NAMES_DO_NOT_MATCH);
            }

            // Every window below uses 1000 * 60 * 5 = 300000 ms, i.e. five minutes.
            long now = System.currentTimeMillis();
            // Start time is optional; when absent, authtime stands in. Example: a start of 12:10
            // with now at 12:04 fails, since 12:10 minus five minutes is 12:05, which is after
            // 12:04.
            if (ticketEncData.getStartTime() != null) {
                if (ticketEncData.getStartTimeInMillis() - 1000 * 60 * 5 > now) {
                    throwValidationException(INVALID_TICKET_STARTTIME + ticketEncData.getStartTime());
                }
            } else {
                if (ticketEncData.getAuthTimeInMillis() - 1000 * 60 * 5 > now) {
                    throwValidationException(INVALID_TICKET_AUTHTIME + ticketEncData.getAuthTime());
                }
            }
            // A ticket is still accepted up to five minutes after its end time.
            if (ticketEncData.getEndTimeInMillis() + 1000 * 60 * 5 < now) {
                throwValidationException(INVALID_TICKET_ENDTIME + ticketEncData.getEndTime());
            }

            // Here authTime is the authenticator's client time, which must lie within five minutes
            // either side of the server clock.
            if (authTime - 1000 * 60 * 5 > now || authTime + 1000 * 60 * 5 < now) {
                throwValidationException(CLOCK_SKEW_TOO_GREAT + authTime);
            }

            // Stored only after every check passes, so rejected requests never enter the replay
            // cache; a cache failure becomes the same generic validation exception.
            try {
                ConsumedTokens.store(principal, realm, authTime, microSeconds);
            } catch (SPNEGOCacheException e) {
                throwValidationException(CACHE_ERROR + e.getMessage());
            }
        }
    }

    /**
     * Always throws after logging, so callers never continue past a failed check.
     */
    private void throwValidationException(String errorMesage) throws Exception {
        LOCATION.errorT(errorMesage);
        throw new Exception(errorMesage);
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("AP-REQ (Kerberos) [").append('\n');
        buf.append("    pvno: ").append(pvno).append('\n');
        buf.append("    msg-type: ").append(msgType).append('\n');
        buf.append("    ap-options: ").append(apOptions).append('\n');
        // Nested multi-line output is indented by turning each newline into a newline plus four
        // spaces.
        buf.append("    ticket: ").append(ticket.toString().replace("\n", "\n    ")).append("\n");
        buf.append("    authenticator: ").append(authenticator.toString().replace("\n", "\n    ")).append("\n");
        buf.append("]");
        return buf.toString();
    }
}
