/*
 * Applies each successful response record: the MSISDN is registered on the target SDP through the
 * A&F adapter, then the subscriber's contract row gets the internal id of that SDP. Each item runs
 * in its own ServiceContext and TransactionContext. The transaction is committed and the item
 * marked COMPLETED on success, or rolled back, marked FAILED and rethrown on any exception. The
 * finally chain closes the statement and connection, then destroys the transaction context and
 * unsets the service context, even when one close fails. The SDP config DAO, A&F facade and
 * DataSource must all be injected first.
 */
package com.welroro.Batch.job.sdpLoadBalancing.item;

import com.welroro.Batch.job.sdpLoadBalancing.dao.SDPConfigDao;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.cma.csadapters.af.service.AfAdapterFacade;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.item.ItemProcessor;

public class SDPLoadBalancingResponseItemProcessor
		implements ItemProcessor<SDPLoadBalancingResponseItem, SDPLoadBalancingResponseItem> {

	private static final Logger _logger = Logger.getLogger("SystemLog");

	/**
	 * The inner select finds the contract whose service capability has no deactivation date, whose
	 * directory number equals the MSISDN and whose CH_STATUS is 'a' or 's'. DISTINCT folds
	 * repeated service rows, but two distinct contracts make the scalar subquery fail, and none
	 * updates zero rows.
	 */
	protected static final String SDP_UPDATE_SQP = "update CONTRACT_ALL set SDP_ID = ? where CO_ID = (select distinct ca.CO_ID from CONTRACT_ALL ca, CONTR_SERVICES_CAP csc, DIRECTORY_NUMBER dn where ca.CO_ID = csc.CO_ID and dn.DN_ID = csc.DN_ID and (CH_STATUS ='a' or CH_STATUS ='s') and dn.DN_NUM = ? and csc.CS_DEACTIV_DATE is null)";

	protected AfAdapterFacade _afAdapterFacade;

	protected DataSource _dataSource;

	protected SDPConfigDao _sdpConfigDao;

	protected static final String RESULT_CODE_SUCCESS = "00";

	@Override
	public SDPLoadBalancingResponseItem process(SDPLoadBalancingResponseItem pItem) throws Exception {

		// Returning null from an ItemProcessor drops the item, so it never reaches the writer.
		if (!RESULT_CODE_SUCCESS.equals(pItem.getResultCode())) {
			_logger.fine(new StringBuilder().append("Result code for item (").append(pItem)
					.append(") is not equal to ").append(RESULT_CODE_SUCCESS)
					.append(". Item will be skipped.").toString());
			return null;
		}

		// The level check skips building the thread-info string unless FINEST logging is on.
		if (_logger.isLoggable(Level.FINEST)) {
			_logger.finest("processing item (" + pItem + ") in Thread " + Thread.currentThread().getId() + "/"
					+ Thread.currentThread().getName());
		}

		ServiceContext sc = ServiceContext.createNew();
		ServiceContext.setCurrent(sc);
		// The transaction context is fetched after the new ServiceContext becomes current, and the
		// same reference is used for commit or rollback.
		Connection con = null;
		TransactionContext tx = TransactionContext.getCurrent();
		PreparedStatement stmt = null;
		try {

			String afSdpId = pItem.getTargetSDPExtKey();

			// Throwing here sends a record without a target key through the catch block, which
			// marks it FAILED and rolls back.
			if (afSdpId == null)
				throw new ComponentException("Invalid SDP for item : " + pItem);

			// Register the MSISDN on the target SDP in A&F
			_afAdapterFacade.createSingleEntry(pItem.getMsisdn(), afSdpId);

			// The connection is opened only after the A&F call returns, so a failed A&F
			// registration never opens one.
			con = _dataSource.getConnection();

			stmt = con.prepareStatement(SDP_UPDATE_SQP);

			// A null id from the DAO makes the unboxing in Long.toString throw
			// NullPointerException, which fails the item in the catch block.
			Long sdpIntId = _sdpConfigDao.getSDPIdForExtKey(afSdpId);

			stmt.setString(1, Long.toString(sdpIntId));

			stmt.setString(2, pItem.getMsisdn());

			int affectedRows = stmt.executeUpdate();

			// Zero updated rows is only logged, so the transaction is still committed and the item
			// still counts as COMPLETED.
			if (affectedRows < 1)
				_logger.log(Level.WARNING, "unable to update SDP ID in DB for item: " + pItem
						+ ". No matching contract found. Please check that the numbers given in the input match the configured numbering plan.");

			tx.commit();

			pItem.setExitStatus(ExitStatus.COMPLETED);

			return pItem;

		} catch (Exception e) {
			pItem.setExitStatus(ExitStatus.FAILED);
			pItem.setException(e);
			_logger.log(Level.SEVERE, "unable to update SDP ID in AF and DB", e);
			tx.rollback();
			// Rethrowing hands the failure back to the step after the exit status and exception
			// have been stored on the item.
			throw e;
		} finally {
			// The nested finally blocks keep a failing statement close from skipping the
			// connection close or the context cleanup.
			try {
				if (stmt != null)
					try {
						stmt.close();
					} catch (SQLException e) {
						_logger.log(Level.WARNING,
								"Failure closing the statement "
										+ "update CONTRACT_ALL set SDP_ID = ? where CO_ID = (select distinct ca.CO_ID from CONTRACT_ALL ca, CONTR_SERVICES_CAP csc, DIRECTORY_NUMBER dn where ca.CO_ID = csc.CO_ID and dn.DN_ID = csc.DN_ID and (CH_STATUS ='a' or CH_STATUS ='s') and dn.DN_NUM = ? and csc.CS_DEACTIV_DATE is null)",
								e);
					}
			} finally {
				try {
					if (con != null)
						try {
							con.close();
						} catch (SQLException e) {
							_logger.log(Level.SEVERE, "Unable to close the connection", e);
						}
				} finally {
					// The context is read again before destroy, then unset, so the thread never
					// keeps this item's contexts.
					tx = TransactionContext.getCurrent();
					tx.destroy();
					ServiceContext.unsetCurrent();
				}
			}
		}
	}

	@Resource
	public void setSdpConfigDao(SDPConfigDao pSdpConfigDao) {
		_sdpConfigDao = pSdpConfigDao;
	}

	@Resource
	public void setAfAdapterFacade(AfAdapterFacade pAfAdapterFacade) {
		_afAdapterFacade = pAfAdapterFacade;
	}

	@Resource
	public void setDataSource(DataSource pDataSource) {
		_dataSource = pDataSource;
	}
}
