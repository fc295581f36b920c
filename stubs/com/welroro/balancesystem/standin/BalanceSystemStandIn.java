/* Stand-in for the balance system that answers balance interaction requests (BIRs): it takes each request the server sends to the queue cms.udr.out, applies it to the charging system stand-in's state and answers on the queue cms.udr.in, which the BIR listeners read. */
package com.welroro.balancesystem.standin;

import com.welroro.cma.csadapters.common.state.ChargingSystem;
import com.welroro.cma.csadapters.common.state.ChargingSystem.Subscriber;
import com.welroro.udr.UDR;
import com.welroro.udr.parts.generated.BiBalancePart;
import com.welroro.udr.parts.generated.BiRecordPart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;
import javax.jms.ConnectionFactory;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.stereotype.Component;

/**
 * The balance system. The server sends a balance interaction request as a UDR whose root part is a
 * {@link BiRecordPart} to the queue cms.udr.out, beside other UDRs that are not for the balance
 * system; the stand-in looks at that queue every {@value #POLL_MILLIS} ms and takes the requests
 * off it, one by one. A request credits the main account of the contract's subscriber in the
 * {@link ChargingSystem} (the subscriber under the contract's main directory number) with the
 * requested amount, in cents of its currency. The answer is a BI record with the request's
 * external request id, completion status 'F' (done) or 'E' (no subscriber, another currency or an
 * action other than a credit), the effective amount and the remaining credit of the main account.
 * It is sent twice to cms.udr.in: without the requesting application, which the BIR processing
 * listener takes to finish the request (its history), then with it, which hands it to the thread
 * waiting for the answer. The Spring context starts it ({@link #start()}).
 */
@Component("balanceSystemStandIn")
public class BalanceSystemStandIn {

   /** The queue the requests come from. */
   public static final String REQUESTS = "cms.udr.out";

   /** The queue the answers go to. */
   public static final String ANSWERS = "cms.udr.in";

   /** Wait between two looks at the request queue. */
   private static final long POLL_MILLIS = 100;

   /** Longest wait for a request seen on the queue to be received. */
   private static final long RECEIVE_MILLIS = 1000;

   /** Completion status of a request done. */
   private static final char DONE = 'F';

   /** Completion status of a request refused. */
   private static final char REFUSED = 'E';

   /** Detailed action of a credit. */
   private static final Character CREDIT = Character.valueOf('C');

   /** The main directory number of a contract. */
   private static final String MAIN_NUMBER = "SELECT D.DN_NUM FROM CONTR_SERVICES_CAP C, DIRECTORY_NUMBER_VIEW D"
         + " WHERE D.DN_ID = C.DN_ID AND C.CO_ID = ? AND C.MAIN_DIRNUM = 'X' AND C.CS_DEACTIV_DATE IS NULL";

   /** The logger. */
   private static final Logger _logger = Logger.getLogger("SystemLog");

   /** Reads and sends on the server's broker. */
   private JmsTemplate _jms;

   /** Reads the program's database. */
   private JdbcTemplate _jdbc;

   /** The thread taking the requests, or null. */
   private Thread _thread;

   /**
    * @param pConnectionFactory the server's broker
    */
   @Resource(name = "connectionFactory")
   public void setConnectionFactory(final ConnectionFactory pConnectionFactory) {
      _jms = new JmsTemplate(pConnectionFactory);
      _jms.setReceiveTimeout(RECEIVE_MILLIS);
   }

   /**
    * @param pDataSource the program's database
    */
   @Resource(name = "dataSource")
   public void setDataSource(final DataSource pDataSource) {
      _jdbc = new JdbcTemplate(pDataSource);
   }

   /**
    * Starts taking the requests.
    */
   @PostConstruct
   public void start() {
      _thread = new Thread(this::run, "balance-system-stand-in");
      _thread.setDaemon(true);
      _thread.start();
   }

   /**
    * Stops taking the requests.
    */
   @PreDestroy
   public void stop() {
      _thread.interrupt();
   }

   /**
    * Takes and answers the requests until interrupted.
    */
   private void run() {
      while (!Thread.currentThread().isInterrupted()) {
         try {
            for (String id : requests()) {
               Message message = _jms.receiveSelected(REQUESTS, "JMSMessageID = '" + id + "'");
               if (message != null) {
                  answer((BiRecordPart) ((UDR) ((ObjectMessage) message).getObject()).getRootPart());
               }
            }
            Thread.sleep(POLL_MILLIS);
         } catch (InterruptedException e) {
            return;
         } catch (Exception e) {
            _logger.log(Level.WARNING, "Balance system stand-in: a request failed", e);
         }
      }
   }

   /**
    * @return the message ids of the requests waiting on the request queue
    */
   private List<String> requests() {
      return _jms.browse(REQUESTS, (session, browser) -> {
         List<String> ids = new ArrayList<String>();
         for (Object message : Collections.list(browser.getEnumeration())) {
            if (message instanceof ObjectMessage && ((ObjectMessage) message).getObject() instanceof UDR
                  && ((UDR) ((ObjectMessage) message).getObject()).getRootPart() instanceof BiRecordPart) {
               ids.add(((Message) message).getJMSMessageID());
            }
         }
         return ids;
      });
   }

   /**
    * Applies a request to the charging system and sends its answers.
    *
    * @param pRequest the request
    */
   private void answer(final BiRecordPart pRequest) {
      BiBalancePart action = pRequest.getBiBalancePartList().get(0);
      char status = REFUSED;
      BigDecimal remaining = null;
      List<String> numbers = _jdbc.queryForList(MAIN_NUMBER, String.class, pRequest.getBiExternalRequestContractId());
      ChargingSystem cs = ChargingSystem.getInstance();
      try (ChargingSystem.Request request = cs.request()) {
         Subscriber subscriber = numbers.isEmpty() ? null : cs.getSubscriber(numbers.get(0));
         Subscriber account = subscriber == null ? null : cs.getAccount(subscriber);
         if (account != null && pRequest.getBiReqAmountCurrencyPkey().equals(account.currency)
               && CREDIT.equals(action.getBiDetailedActionDetailedAction())) {
            int digits = Currency.getInstance(account.currency).getDefaultFractionDigits();
            account.mainBalance = account.mainBalance.add(BigDecimal.valueOf(pRequest.getBiReqAmountAmount().doubleValue()).movePointRight(digits));
            status = DONE;
            remaining = account.mainBalance.movePointLeft(digits);
         }
      }
      _jms.convertAndSend(ANSWERS, new UDR(answer(pRequest, status, remaining, null)));
      _jms.convertAndSend(ANSWERS, new UDR(answer(pRequest, status, remaining, pRequest.getBiRoutingInfoReqApplId())));
   }

   /**
    * @param pRequest a request
    * @param pStatus its completion status
    * @param pRemaining the remaining credit of the main account, null if refused
    * @param pApplicationId the requesting application, null for none
    * @return the answer
    */
   private static BiRecordPart answer(final BiRecordPart pRequest, final char pStatus, final BigDecimal pRemaining,
         final Short pApplicationId) {
      BiRecordPart answer = new BiRecordPart();
      if (pApplicationId != null) {
         answer.setBiRoutingInfoReqApplId(pApplicationId.shortValue());
      }
      answer.setBiExternalRequestExternalReqId(pRequest.getBiExternalRequestExternalReqId().longValue());
      answer.setBiReqAmountAmount(pRequest.getBiReqAmountAmount().doubleValue());
      answer.setBiReqAmountCurrency(pRequest.getBiReqAmountCurrency().shortValue());
      answer.setBiRequestStatusCompletionStatus(pStatus);
      if (pRemaining != null) {
         BiBalancePart balance = new BiBalancePart();
         balance.setBiRemainingCreditChargeAmount(pRemaining.doubleValue());
         balance.setBiRemainingCreditChargeCurrency(pRequest.getBiReqAmountCurrency().shortValue());
         balance.setParent(answer);
         answer.addBiBalancePart(balance);
      }
      return answer;
   }
}
