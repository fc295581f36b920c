/* Stand-in for the charging system's AIR server: a small XML-RPC endpoint on this machine that answers the AIR methods from the charging system (its database tables). */
package com.welroro.cma.csadapters.air.xmlrpc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.func.xmlrpc.XmlRpcBeanConverter;
import com.welroro.cma.csadapters.air.exception.AirException;
import com.welroro.cma.csadapters.air.service.AirAdapterFacade;
import com.welroro.cma.csadapters.air.service.dto.output.CommonAIROutput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;
import javax.xml.parsers.SAXParserFactory;

import org.apache.ws.commons.serialize.XMLWriterImpl;
import org.apache.xmlrpc.XmlRpcConfig;
import org.apache.xmlrpc.common.TypeFactoryImpl;
import org.apache.xmlrpc.common.XmlRpcController;
import org.apache.xmlrpc.common.XmlRpcHttpRequestConfigImpl;
import org.apache.xmlrpc.common.XmlRpcWorkerFactory;
import org.apache.xmlrpc.parser.XmlRpcRequestParser;
import org.apache.xmlrpc.serializer.XmlRpcWriter;
import org.springframework.stereotype.Component;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The AIR XML-RPC endpoint of the stand-in. It listens on the host, port and path of the URL in
 * the settings entry {@value #URL_ENTRY} (the entry the AIR XML-RPC data source connects to; the
 * host must be on this machine) and answers the AIR methods the project's XML-RPC services call:
 * the request struct is converted into the AIR adapter input, the {@link AirAdapterFacade} answers
 * from the charging system (its database tables), and the answer bean is sent back as a struct. A failed AIR
 * request answers a struct with just its responseCode (e.g. 102), as AIR does; any other error
 * answers an XML-RPC fault. One endpoint runs per process: {@link #start()} starts it once (the
 * Spring context calls it), {@link #stop()} ends it.
 */
@Component("airXmlRpcServer")
public class AirXmlRpcServer {

   /** Settings entry with the endpoint URL. */
   public static final String URL_ENTRY = "/CMS Settings/AIR Settings/URL";

   /** URL used when the entry is missing. */
   public static final String DEFAULT_URL = "http://127.0.0.1:10010/Air";

   /** XML-RPC method name to the AIR adapter method answering it. */
   private static final Map<String, String> METHODS = new HashMap<String, String>();

   static {
      METHODS.put("InstallSubscriber", "installSubscriber");
      METHODS.put("DeleteSubscriber", "deleteSubscription");
      METHODS.put("GetAccountDetails", "readSubscription");
      METHODS.put("UpdateAccountDetails", "writeAccountDetails");
      METHODS.put("UpdateServiceClass", "writeServiceClass");
      METHODS.put("UpdateSubscriberSegmentation", "writeSegmentation");
      METHODS.put("UpdateCommunityList", "writeCommunities");
      METHODS.put("LinkSubordinateSubscriber", "createSubAccount");
   }

   /** Fault code of an unknown method. */
   private static final int FAULT_UNKNOWN_METHOD = 1;

   /** Fault code of a request that could not be processed. */
   private static final int FAULT_FAILED = 2;

   /** The logger. */
   private static final Logger _logger = Logger.getLogger("SystemLog");

   /** The running server of this process, or null. */
   private static HttpServer _server;

   /** Its request threads. */
   private static ExecutorService _executor;

   /** The AIR adapter answering the requests. */
   private AirAdapterFacade _airAdapterFacade;

   /** Converts between beans and XML-RPC values. */
   private final XmlRpcBeanConverter _converter = new XmlRpcBeanConverter();

   /**
    * @param pAirAdapterFacade the AIR adapter answering the requests
    */
   @Resource(name = "airAdapterFacade")
   public void setAirAdapterFacade(final AirAdapterFacade pAirAdapterFacade) {
      _airAdapterFacade = pAirAdapterFacade;
   }

   /**
    * Starts the endpoint if it does not run yet in this process.
    *
    * @throws IllegalStateException if the URL is not on this machine or the port cannot be bound
    */
   @PostConstruct
   public void start() {
      synchronized (AirXmlRpcServer.class) {
         if (_server != null) {
            return;
         }
         if (_airAdapterFacade == null) {
            _airAdapterFacade = new AirAdapterFacade();
         }
         try {
            URL url = new URL(configuredUrl());
            String host = url.getHost();
            if (!"localhost".equals(host) && !host.startsWith("127.")) {
               throw new IllegalStateException("AIR stand-in must listen on this machine, not " + host);
            }
            HttpServer server = HttpServer.create(new InetSocketAddress(host, url.getPort()), 0);
            server.createContext(url.getPath().isEmpty() ? "/" : url.getPath(), this::handle);
            _executor = Executors.newFixedThreadPool(4, runnable -> {
               Thread thread = new Thread(runnable, "air-xmlrpc-stand-in");
               thread.setDaemon(true);
               return thread;
            });
            server.setExecutor(_executor);
            server.start();
            _server = server;
            _logger.info("AIR XML-RPC stand-in listening on " + url);
         } catch (IOException e) {
            throw new IllegalStateException("Cannot start the AIR XML-RPC stand-in", e);
         }
      }
   }

   /**
    * Stops the endpoint.
    */
   @PreDestroy
   public void stop() {
      synchronized (AirXmlRpcServer.class) {
         if (_server != null) {
            _server.stop(0);
            _executor.shutdown();
            _server = null;
         }
      }
   }

   /**
    * @return the endpoint URL from the settings
    */
   private static String configuredUrl() {
      try {
         RegistryEntry entry = Registry.getInstance().getEntry(URL_ENTRY);
         return entry == null ? DEFAULT_URL : entry.getValue().trim();
      } catch (Exception e) {
         return DEFAULT_URL;
      }
   }

   /**
    * Answers one HTTP request carrying an XML-RPC call.
    *
    * @param pExchange the exchange
    * @throws IOException if the answer cannot be sent
    */
   private void handle(final HttpExchange pExchange) throws IOException {
      XmlRpcHttpRequestConfigImpl config = new XmlRpcHttpRequestConfigImpl();
      TypeFactoryImpl types = new TypeFactoryImpl(new XmlRpcController() {
         @Override
         protected XmlRpcWorkerFactory getDefaultXmlRpcWorkerFactory() {
            return null;
         }

         @Override
         public XmlRpcConfig getConfig() {
            return config;
         }
      });
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      try {
         XmlRpcRequestParser parser = new XmlRpcRequestParser(config, types);
         SAXParserFactory factory = SAXParserFactory.newInstance();
         factory.setNamespaceAware(true);
         XMLReader reader = factory.newSAXParser().getXMLReader();
         reader.setContentHandler(parser);
         reader.parse(new InputSource(pExchange.getRequestBody()));
         XmlRpcWriter writer = new XmlRpcWriter(config, xmlWriter(body), types);
         String methodName = METHODS.get(parser.getMethodName());
         if (methodName == null) {
            writer.write(config, FAULT_UNKNOWN_METHOD, "Unknown method " + parser.getMethodName());
         } else {
            writer.write(config, call(methodName, parser.getParams()));
         }
      } catch (Exception e) {
         _logger.log(Level.WARNING, "AIR XML-RPC stand-in request failed", e);
         body.reset();
         try {
            new XmlRpcWriter(config, xmlWriter(body), types).write(config, FAULT_FAILED, String.valueOf(e));
         } catch (org.xml.sax.SAXException e2) {
            throw new IOException(e2);
         }
      }
      byte[] bytes = body.toByteArray();
      pExchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
      pExchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
      try (OutputStream out = pExchange.getResponseBody()) {
         out.write(bytes);
      }
   }

   /**
    * Calls the AIR adapter.
    *
    * @param pMethodName the adapter method
    * @param pParams the XML-RPC parameters (one struct)
    * @return the answer as XML-RPC value
    * @throws ReflectiveOperationException if the method cannot be called
    */
   private Object call(final String pMethodName, final List<?> pParams) throws ReflectiveOperationException {
      Method method = null;
      for (Method candidate : AirAdapterFacade.class.getMethods()) {
         if (candidate.getName().equals(pMethodName) && candidate.getParameterCount() == 1) {
            method = candidate;
         }
      }
      Object input = _converter.fromXmlRpc(pParams.isEmpty() ? new HashMap<String, Object>() : pParams.get(0),
            method.getParameterTypes()[0]);
      try {
         return _converter.toXmlRpc(method.invoke(_airAdapterFacade, input));
      } catch (InvocationTargetException e) {
         if (e.getTargetException() instanceof AirException) {
            CommonAIROutput failure = new CommonAIROutput();
            failure.setResponseCode(Integer.valueOf(((AirException) e.getTargetException()).getResponseCode()));
            return _converter.toXmlRpc(failure);
         }
         throw e;
      }
   }

   /**
    * @param pOut where to write
    * @return a SAX handler writing XML to it
    */
   private static XMLWriterImpl xmlWriter(final OutputStream pOut) {
      XMLWriterImpl writer = new XMLWriterImpl();
      writer.setEncoding("UTF-8");
      writer.setDeclarating(true);
      writer.setIndenting(false);
      writer.setWriter(new OutputStreamWriter(pOut, StandardCharsets.UTF_8));
      writer.setFlushing(true);
      return writer;
   }
}
