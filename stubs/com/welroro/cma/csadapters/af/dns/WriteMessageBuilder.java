/* Stand-in for the charging system's Account Finder adapter: builds the DNS UPDATE messages that write number-to-SDP entries. */
package com.welroro.cma.csadapters.af.dns;

import com.welroro.cma.csadapters.af.common.MsisdnSdpPair;

import java.util.ArrayList;
import java.util.List;

import org.xbill.DNS.DClass;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Opcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.TXTRecord;
import org.xbill.DNS.TextParseException;
import org.xbill.DNS.Type;

/**
 * Builds one DNS UPDATE message for the Account Finder. Its zone names the identifier type
 * ("msisdn.af." for subscriber numbers); each entry is a TXT record "&lt;identifier&gt;.&lt;zone&gt;"
 * holding the SDP id (CREATE), or a delete of that name's TXT records (DELETE). With 100 zones
 * the records are spread under the label of the identifier's last two digits. A message holds
 * entries until it would exceed the size of a DNS message over TCP.
 */
public class WriteMessageBuilder {

   /** Largest message, in bytes. */
   private static final int MAX_MESSAGE_SIZE = 65535;

   /** Time to live of written records. */
   private static final long TTL = 86400;

   /** Domain of the Account Finder zones. */
   public static final String AF_DOMAIN = "af.";

   /**
    * What a message does.
    */
   public enum MessageType {
      /** Writes entries. */
      CREATE,
      /** Removes entries. */
      DELETE
   }

   /** What the message does. */
   private final MessageType _messageType;

   /** Whether the entries are spread over 100 zones. */
   private final boolean _zone100;

   /** The zone. */
   private final Name _zone;

   /** The message. */
   private final Message _message;

   /** Records in the order added. */
   private final List<Record> _records = new ArrayList<Record>();

   /**
    * Creates a builder of subscriber number entries.
    *
    * @param pMessageType what the message does
    * @param pZone100 whether the entries are spread over 100 zones
    */
   public WriteMessageBuilder(final MessageType pMessageType, final boolean pZone100) {
      this(pMessageType, pZone100, "msisdn");
   }

   /**
    * Creates a builder.
    *
    * @param pMessageType what the message does
    * @param pZone100 whether the entries are spread over 100 zones
    * @param pZoneLabel label of the identifier type's zone
    */
   protected WriteMessageBuilder(final MessageType pMessageType, final boolean pZone100, final String pZoneLabel) {
      _messageType = pMessageType;
      _zone100 = pZone100;
      _zone = name(pZoneLabel + "." + AF_DOMAIN);
      _message = new Message();
      _message.getHeader().setOpcode(Opcode.UPDATE);
      _message.addRecord(Record.newRecord(_zone, Type.SOA, DClass.IN), Section.ZONE);
   }

   /**
    * @return what the message does
    */
   public MessageType getMessageType() {
      return _messageType;
   }

   /**
    * @return the message, or null while it holds no entry
    */
   public Message getMessage() {
      return _records.isEmpty() ? null : _message;
   }

   /**
    * Adds a subscriber number entry.
    *
    * @param pPair the number and its SDP
    * @return false if the message is full (the entry is not added)
    */
   public boolean add(final MsisdnSdpPair pPair) {
      return addEntry(pPair.getMsisdn(), pPair.getSdp());
   }

   /**
    * Removes the entry added last.
    */
   public void removeLastRecord() {
      if (!_records.isEmpty()) {
         _message.removeRecord(_records.remove(_records.size() - 1), Section.UPDATE);
      }
   }

   /**
    * Adds an entry.
    *
    * @param pIdentifier the identifier
    * @param pSdpId the SDP serving it
    * @return false if the message is full (the entry is not added)
    */
   protected boolean addEntry(final String pIdentifier, final String pSdpId) {
      Name owner = ownerName(pIdentifier);
      Record record = _messageType == MessageType.CREATE
            ? new TXTRecord(owner, DClass.IN, TTL, pSdpId)
            : Record.newRecord(owner, Type.TXT, DClass.ANY, 0);
      _message.addRecord(record, Section.UPDATE);
      if (_message.numBytes() > MAX_MESSAGE_SIZE) {
         _message.removeRecord(record, Section.UPDATE);
         return false;
      }
      _records.add(record);
      return true;
   }

   /**
    * @param pIdentifier an identifier
    * @return the record name of its entry
    */
   private Name ownerName(final String pIdentifier) {
      StringBuilder name = new StringBuilder(escape(pIdentifier)).append('.');
      if (_zone100) {
         String digits = pIdentifier.replaceAll("\\D", "");
         name.append(digits.length() >= 2 ? digits.substring(digits.length() - 2) : "00").append('.');
      }
      return name(name.append(_zone.toString()).toString());
   }

   /**
    * The identifier of an entry's record: its first label with the DNS escapes (e.g. "\." or
    * "\046") resolved.
    *
    * @param pOwner the record name
    * @return the identifier
    */
   public static String identifier(final Name pOwner) {
      String label = pOwner.getLabelString(0);
      StringBuilder result = new StringBuilder();
      for (int i = 0; i < label.length(); i++) {
         char c = label.charAt(i);
         if (c == '\\' && i + 3 < label.length() && Character.isDigit(label.charAt(i + 1))) {
            result.append((char) Integer.parseInt(label.substring(i + 1, i + 4)));
            i += 3;
         } else if (c == '\\' && i + 1 < label.length()) {
            result.append(label.charAt(++i));
         } else {
            result.append(c);
         }
      }
      return result.toString();
   }

   /**
    * @param pIdentifier an identifier
    * @return it as one DNS label (dots and backslashes escaped)
    */
   private static String escape(final String pIdentifier) {
      return pIdentifier.replace("\\", "\\\\").replace(".", "\\.");
   }

   /**
    * @param pName a domain name
    * @return it parsed
    */
   private static Name name(final String pName) {
      try {
         return Name.fromString(pName);
      } catch (TextParseException e) {
         throw new IllegalArgumentException(pName, e);
      }
   }
}
