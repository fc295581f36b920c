/* Stand-in for the charging system's Account Finder adapter: the DNS resolver that is the Account Finder, applying DNS UPDATE messages to the charging system (its database tables). */
package com.welroro.cma.csadapters.af.dns;

import com.welroro.cma.csadapters.af.service.dto.common.CommonAfErrorCode;
import com.welroro.cma.csadapters.common.state.ChargingSystem;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;

import org.springframework.stereotype.Component;
import org.xbill.DNS.DClass;
import org.xbill.DNS.EDNSOption;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.Resolver;
import org.xbill.DNS.Section;
import org.xbill.DNS.TSIG;
import org.xbill.DNS.TXTRecord;

/**
 * Provides the resolvers through which the Account Finder is written. The Account Finder of the
 * stand-in is the {@link ChargingSystem}: the resolver applies each DNS UPDATE entry of
 * a message to it (the zone's first label is the identifier type) and answers NOERROR, or NXDOMAIN
 * when a deleted entry did not exist.
 */
@Component("afResolverProvider")
public class AfResolverProvider {

   /**
    * @param pMethodName the request kind (see {@link com.welroro.cma.csadapters.af.service.AfMethodName})
    * @return the resolver for writes
    */
   public Resolver getWriteResolver(final String pMethodName) {
      return new AccountFinderResolver();
   }

   /**
    * A resolver that applies DNS UPDATE messages to the Account Finder.
    */
   static final class AccountFinderResolver implements Resolver {

      /** Timeout (kept for the interface; nothing waits). */
      private Duration _timeout = Duration.ofSeconds(10);

      @Override
      public Message send(final Message pQuery) {
         Message answer = new Message(pQuery.getHeader().getID());
         answer.getHeader().setOpcode(pQuery.getHeader().getOpcode());
         answer.getHeader().setFlag(Flags.QR);
         List<Record> zone = pQuery.getSection(Section.ZONE);
         if (zone.isEmpty()) {
            answer.getHeader().setRcode(CommonAfErrorCode.FormatError.getRcode());
            return answer;
         }
         String type = zone.get(0).getName().getLabelString(0).toUpperCase();
         int rcode = Rcode.NOERROR;
         ChargingSystem cs = ChargingSystem.getInstance();
         try (ChargingSystem.Request request = cs.request()) {
            for (Record record : pQuery.getSection(Section.UPDATE)) {
               Name owner = record.getName();
               String identifier = WriteMessageBuilder.identifier(owner);
               if (record.getDClass() == DClass.ANY) {
                  if (!cs.putAfEntry(type, identifier, null)) {
                     rcode = Rcode.NXDOMAIN;
                  }
               } else if (record instanceof TXTRecord) {
                  cs.putAfEntry(type, identifier, String.join("", ((TXTRecord) record).getStrings()));
               }
            }
         }
         answer.getHeader().setRcode(rcode);
         return answer;
      }

      @Override
      public CompletionStage<Message> sendAsync(final Message pQuery, final Executor pExecutor) {
         return CompletableFuture.completedFuture(send(pQuery));
      }

      @Override
      public CompletionStage<Message> sendAsync(final Message pQuery) {
         return CompletableFuture.completedFuture(send(pQuery));
      }

      @Override
      public void setPort(final int pPort) {
         // in memory: no port
      }

      @Override
      public void setTCP(final boolean pTcp) {
         // in memory: no transport
      }

      @Override
      public void setIgnoreTruncation(final boolean pIgnore) {
         // in memory: answers are never truncated
      }

      @Override
      public void setEDNS(final int pVersion, final int pPayloadSize, final int pFlags, final List<EDNSOption> pOptions) {
         // in memory: no EDNS
      }

      @Override
      public void setTSIGKey(final TSIG pKey) {
         // in memory: messages are not signed
      }

      @Override
      public void setTimeout(final Duration pTimeout) {
         _timeout = pTimeout;
      }

      @Override
      public Duration getTimeout() {
         return _timeout;
      }
   }
}
