package com.welroro.CommonDomain.bscs_core;

import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is AWT free :)...
 */
public class ICom extends Thread
{
	/**
	 * what-id of this class
	 */
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/ICom.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Reserved space for the message form the PCS server.
	 */
	private static final int MSG_FROM_BUF_LEN = 88;

	/**
	 * Milliseconds a socket read may block before it fails with an IOException.
	 */
	private static final int SOCKET_READ_TIMEOUT = 15000;

	/**
	 * Milliseconds to pause after writing a request before reading the answer.
	 */
	private static final int WAIT_FOR_ANSWER_TIMEOUT = 500;

	/**
	 * Milliseconds to pause after each request, so at most about one request is sent per 1.5
	 * seconds.
	 */
	private static final int TIME_TILL_NEXT_PROCESS_START = 1000;

	/**
	 * The host of the PCserver
	 */
	private String _host;

	/**
	 * The port of the PCserver
	 */
	private int _port = 0;

	/**
	 * communication socket to the PCserver
	 */
	private Socket _socket;

	/**
	 * Inputstream from the PCserver
	 */
	private InputStream _readStream;

	/**
	 * Outputstream to the PCserver
	 */
	private OutputStream _writeStream;

	/**
	 * Shutdown clue
	 */
	public boolean _stop;

	/**
	 * The execution queue to register ICom requests
	 */
	private BlockingQueue<UnixProcessStartRequest> _executionQueue = new LinkedBlockingQueue<UnixProcessStartRequest>();

	/**
	 * Set to <code>true</code> if connection to IPC cannot be established.
	 */
	private boolean _initFailed;

	/**
	 * If ICom fails initially we dump the reason of failure here
	 */
	private Throwable _reasonOfFailure;

	/**
	 * Constructor
	 */
	public ICom(String pHost, int pPort)
	{
		// The connection is opened here, so bad settings or an unreachable server throw before the
		// thread is started.
		if (pHost != null && pPort > 0)
		{
			_host = pHost;
			_port = pPort;
			connectToPCServer();
		}
		else
		{
			Logger.getLogger("SystemLog").warning("Invalid value for host (" + pHost + ")or port (" + pPort + ") to start the IPC. Please check the values.");
			throw new SystemException("CMS.CommonDomain.IPCConnectionProblem", new Object[] { "Invalid configuration" });
		}
	}

	/**
	 * adds a request
	 * 
	 * @param pStartRequest
	 */
	public void add(UnixProcessStartRequest pStartRequest)
	{
		_executionQueue.add(pStartRequest);
	}

	/**
	 * Establishes a socket connection to the PCserver
	 */
	private void connectToPCServer()
	{
		Logger lLogger = Logger.getLogger("SystemLog");
		try
		{
			// Connects only once, and a later call keeps the existing socket.
			if (_socket == null)
			{
				boolean lIsLogged = lLogger.isLoggable(Level.INFO);

				if (lIsLogged) lLogger.info(ServerTime.getCurrentTime() + " :: Thread: \"" + Thread.currentThread().getName() + "\" :: Initializing ICom.");
				_socket = new Socket(_host, _port);
				_socket.setSoTimeout(SOCKET_READ_TIMEOUT);
				_readStream = _socket.getInputStream();
				_writeStream = _socket.getOutputStream();
				if (lIsLogged) lLogger.info(ServerTime.getCurrentTime() + " :: Thread: \"" + Thread.currentThread().getName() + "\" :: ICom: connected to PCServer -> " + _socket.getInetAddress() + ':' + _socket.getPort());
			}
		}
		catch (IOException e)
		{
			// The failure is recorded before throwing so that isInitFailed and getReasonOfFailure
			// report it.
			_initFailed = true;
			_reasonOfFailure = e;
			lLogger.warning("Error connecting to IPC using host " + _host + " and port " + _port + ". Please check whether IPC is available under this configuration.");
			throw new SystemException("CMS.CommonDomain.IPCConnectionProblem", e, new Object[] { "Error in connecting to PCServer" });
		}
	}

	/**
	 * Checks whether the ICom initialization failed.
	 * 
	 * @return <code>true</code> if the ICom initialization failed.
	 */
	public boolean isInitFailed()
	{
		return _initFailed;
	}

	/**
	 * @return the reason why the ICom initialization failed. Returns <code>null</code> if the initialization is successful.
	 */
	public Throwable getReasonOfFailure()
	{
		return _reasonOfFailure;
	}

	/**
	 * disconnects the socket
	 */
	private void disconnectFromPCServer()
	{
		try
		{
			if (_socket != null)
				_socket.close();
			if (Logger.getLogger("SystemLog").isLoggable(Level.INFO)) Logger.getLogger("SystemLog").info(ServerTime.getCurrentTime() + " :: Thread: \"" + Thread.currentThread().getName() + "\" :: ICom: disconnected from PCserver...");
		}
		catch (IOException e)
		{
			// A failed close also marks the instance as failed, and later requests are rejected.
			_initFailed = true;
			_reasonOfFailure = e;
			throw new SystemException("CMS.CommonDomain.IPCConnectionProblem", e, new Object[] {});
		}
	}

	/**
	 * Finalize method
	 */
	protected void finalize() throws Throwable
	{
		try
		{
			disconnectFromPCServer();
		}
		catch (Exception e)
		{
			Logger.getLogger("SystemLog").warning("An error occured in in the ICom client :" + e);
		}
		finally
		{
			super.finalize();
		}
	}

	/**
	 * returns the next request
	 * 
	 * @return next request
	 * @throws InterruptedException
	 */
	private UnixProcessStartRequest getNext() throws InterruptedException
	{
		// Blocks until a request is queued. An interrupt here ends the run loop.
		return _executionQueue.take();
	}

	private void logError(UnixProcessStartRequest pStartRequest)
	{
		Logger.getLogger("SystemLog").warning("ICom: an error occured in PCServer when executing a start request : " + "Initiation time    : " + CAASTimeConverter.toTimestamp(pStartRequest.getInitiationTime()) + " " + "Responsible user   : " + pStartRequest.getResponsibleUser() + " " + "Resultcode from PCS: " + pStartRequest.getResult() + " " + "Error text from PCS: " + pStartRequest.getErrTxt());
	}

	/**
	 * Handles queued requests one at a time until _stop is set or the thread is interrupted. A
	 * SystemException from a request also ends the loop, and the finally block closes the
	 * connection in every case.
	 */
	public void run()
	{
		try
		{
			// _stop is checked only between requests. A thread blocked in take() notices it only
			// after the next request or an interrupt.
			while (!_stop)
			{
				try
				{
					UnixProcessStartRequest startRequestToBeExecuted = getNext();
					UnixProcessStartRequest executedStartRequest = startServerProcess(startRequestToBeExecuted);
					String lResult = executedStartRequest.getResult();
					// A null result means nothing was sent, and it is not logged here. Only a
					// result other than "0" counts as a server error.
					if (lResult != null && !"0".equals(lResult))
					{
						logError(executedStartRequest);
					}

					// Sleep TIME_TILL_NEXT_PROCESS_START millis before processing the next ICom message
					sleep(TIME_TILL_NEXT_PROCESS_START);
				}
				catch (InterruptedException e)
				{
					_stop = true;
					Logger.getLogger("SystemLog").log(Level.WARNING, "ICom processor has been interrupted and will be terminated.", e);
				}
			}
		}
		finally
		{
			disconnectFromPCServer();
		}
	}

	/**
	 * sends the next start parameter to PCServer
	 * 
	 * @param pStartRequest
	 */
	private UnixProcessStartRequest startServerProcess(UnixProcessStartRequest pStartRequest) throws InterruptedException
	{
		UnixProcessStartRequest lStartRequest = pStartRequest;
		try
		{
			// Once connecting or disconnecting has failed, every further request is rejected.
			if (isInitFailed())
				throw new SystemException("CMS.CommonDomain.IPCConnectionProblem", getReasonOfFailure(), new Object[] { getReasonOfFailure() });

			// If any stream is missing, the request is returned without a result, and the finally
			// block logs it as a send error.
			if (_socket != null && _readStream != null && _writeStream != null)
			{
				// transform the entries to the message structure
				MessageToPCSHolder msgToPcs = new MessageToPCSHolder();
				MessageFromPCSHolder msgFromPcs = new MessageFromPCSHolder();
				msgToPcs.setProgName(lStartRequest.getProgName());
				msgToPcs.setParameters(lStartRequest.getParameters());
				msgToPcs.setStartupTime(lStartRequest.getStartupTime());
				msgToPcs.setTimeMode(lStartRequest.getTimeMode());
				msgToPcs.setIntervalType(lStartRequest.getIntervalType());
				msgToPcs.setInterval(lStartRequest.getInterval());
				msgToPcs.setCallingProgName(lStartRequest.getCallingProgName());
				msgToPcs.setRequestId(lStartRequest.getRequestId());
				msgToPcs.setSet(lStartRequest.getSet());
				msgToPcs.setNumberInstances(lStartRequest.getNumberOfInstances());
				msgToPcs.setInstanceId(lStartRequest.getInstanceId());
				byte[] msgToPcsBuf = msgToPcs.getToPcsStream();
				byte[] msgFromPcsBuf = new byte[MSG_FROM_BUF_LEN];

				long sysTime = System.currentTimeMillis();
				// Stamped just before sending, and shown by logError.
				lStartRequest.setInitiationTime(sysTime);

				// sending the request
				_writeStream.write(msgToPcsBuf);
				// Gives the server time to answer before reading. Each read still blocks
				// for up to SOCKET_READ_TIMEOUT.
				sleep(WAIT_FOR_ANSWER_TIMEOUT);
				// read the response
				int lResponse = 0;
				int lRead;
				while (lResponse < msgFromPcsBuf.length && (lRead = _readStream.read(msgFromPcsBuf, lResponse, msgFromPcsBuf.length - lResponse)) > 0)
					lResponse += lRead;
				// Reads until all 88 bytes have arrived. An answer cut short by a closed
				// connection is not parsed.
				if (lResponse < msgFromPcsBuf.length)
				{
					Logger.getLogger("SystemLog").warning("No response available from ICom request " + lStartRequest);
					throw new EOFException("Incomplete response from PCServer: " + lResponse + " bytes");
				}

				msgFromPcs.setFromPcsStream(msgFromPcsBuf);
				lStartRequest.setResult(msgFromPcs.getResultCode());
				lStartRequest.setErrTxt(msgFromPcs.getResultString());
				// Clearing the reference tells the finally block the send succeeded. A missing
				// stream or an IOException leaves it set, and a send error is logged.
				lStartRequest = null;
			}
		}
		catch (IOException e)
		{
			// A read timeout arrives here too, and the resulting SystemException ends run.
			throw new SystemException("CMS.CommonDomain.IPCConnectionProblem", e, new Object[] {});
		}
		finally
		{
			if (lStartRequest != null)
				Logger.getLogger("SystemLog").warning("Error during sending ICom request " + lStartRequest);
		}
		return pStartRequest;
	}
}
