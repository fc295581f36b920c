/* Stand-in for the charging system's Account Finder adapter: sends DNS messages to the Account Finder through a resolver. */
package com.welroro.cma.csadapters.af.dns;

import com.welroro.cma.csadapters.af.service.dto.common.CommonAfErrorCode;
import com.welroro.cma.csadapters.common.exception.CsAdapterException;

import java.io.IOException;

import org.springframework.stereotype.Component;
import org.xbill.DNS.Message;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Resolver;

/**
 * Sends a DNS message through a resolver and returns the answer.
 */
@Component("dnsMessageSender")
public class DNSMessageSender {

   /**
    * @param pResolver the resolver
    * @param pMessage the message; null (nothing to send) answers NOERROR at once
    * @return the answer
    * @throws CsAdapterException AF.ServerFailure if the resolver cannot be reached
    */
   public Message send(final Resolver pResolver, final Message pMessage) {
      if (pMessage == null) {
         Message answer = new Message();
         answer.getHeader().setRcode(Rcode.NOERROR);
         return answer;
      }
      try {
         return pResolver.send(pMessage);
      } catch (IOException e) {
         throw new CsAdapterException(CommonAfErrorCode.getErrorKey(CommonAfErrorCode.ServerFailure),
               new Object[] {e.getMessage()});
      }
   }
}
