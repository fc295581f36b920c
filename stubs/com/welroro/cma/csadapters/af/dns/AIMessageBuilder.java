/* Stand-in for the charging system's Account Finder adapter: builds the DNS UPDATE messages that write additional identifiers (IMSI, NAI, SIP URI, private identity). */
package com.welroro.cma.csadapters.af.dns;

import com.welroro.cma.csadapters.af.common.AccountFinderProvisioningItem;

/**
 * Builds one DNS UPDATE message for one kind of additional identifier; each identifier is
 * entered with the SDP of its subscriber. The zone is "&lt;kind&gt;.af.".
 */
public class AIMessageBuilder extends WriteMessageBuilder {

   /**
    * Kinds of additional identifiers.
    */
   public enum IdentifierType {
      /** IMSI. */
      IMSI,
      /** Network access identifier. */
      NAI,
      /** SIP URI. */
      SIPURI,
      /** Private identity. */
      PRIVATE
   }

   /** The kind of identifier. */
   private final IdentifierType _identifierType;

   /**
    * Creates the builder.
    *
    * @param pMessageType what the message does
    * @param pZone100 whether the entries are spread over 100 zones
    * @param pIdentifierType the kind of identifier
    */
   public AIMessageBuilder(final MessageType pMessageType, final boolean pZone100, final IdentifierType pIdentifierType) {
      super(pMessageType, pZone100, pIdentifierType.name().toLowerCase());
      _identifierType = pIdentifierType;
   }

   /**
    * Adds the item's identifier of this builder's kind.
    *
    * @param pItem the item
    * @return false if the message is full (the entry is not added)
    */
   public boolean add(final AccountFinderProvisioningItem pItem) {
      return addEntry(identifierOf(pItem), pItem.getSdp());
   }

   /**
    * @param pItem an item
    * @return its identifier of this builder's kind
    */
   private String identifierOf(final AccountFinderProvisioningItem pItem) {
      switch (_identifierType) {
         case IMSI:
            return pItem.getIMSI();
         case NAI:
            return pItem.getNai();
         case SIPURI:
            return pItem.getSipuri();
         default:
            return pItem.getPrivate();
      }
   }
}
