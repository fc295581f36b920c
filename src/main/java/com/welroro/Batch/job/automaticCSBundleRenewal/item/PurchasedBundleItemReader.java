/*
 * Wraps a delegate reader and runs a configured reservation statement, committed on its own,
 * before each pass over the delegate. open reserves, opens the delegate and keeps the
 * ExecutionContext. read returns delegate items until the delegate gives null, then reserves
 * again, reopens the delegate with the saved context and reads once more. The step therefore ends
 * only when a fresh pass right after a reservation yields nothing. update and close simply forward
 * to the delegate.
 */
package com.welroro.Batch.job.automaticCSBundleRenewal.item;

import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;

import org.eclipse.persistence.queries.DataModifyQuery;
import org.springframework.batch.item.ExecutionContext;
import org.springframework.batch.item.ItemStreamException;
import org.springframework.batch.item.ItemStreamReader;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class PurchasedBundleItemReader extends JdbcDaoSupport implements ItemStreamReader<PurchasedBundleItem> {
	private ItemStreamReader<PurchasedBundleItem> delegate;
	private String reserveSqlStatement;
	/**
	 * Saved by open and reused by read to reopen the delegate, so read depends on open having been
	 * called first.
	 */
	private ExecutionContext _ExecutionContext;

	public ItemStreamReader<PurchasedBundleItem> getDelegate() {
		return delegate;
	}

	public void setDelegate(ItemStreamReader<PurchasedBundleItem> pDelegate) {
		this.delegate = pDelegate;
	}

	public String getReserveSqlStatement() {
		return reserveSqlStatement;
	}

	public void setReserveSqlStatement(String pReserveSqlStatement) {
		this.reserveSqlStatement = pReserveSqlStatement;
	}

	/**
	 * @see org.springframework.batch.item.ItemStream#open(org.springframework.batch.item.ExecutionContext)
	 */
	public void open(ExecutionContext pExecutionContext) throws ItemStreamException {
		// Reserving before the delegate opens is the same order read follows when it refills.
		doReservation();
		delegate.open(pExecutionContext);
		_ExecutionContext = pExecutionContext;
	}

	/**
	 * @see org.springframework.batch.item.ItemStream#update(org.springframework.batch.item.ExecutionContext)
	 */
	public void update(ExecutionContext pExecutionContext) throws ItemStreamException {
		delegate.update(pExecutionContext);
	}

	/**
	 * @see org.springframework.batch.item.ItemStream#close()
	 */
	public void close() throws ItemStreamException {
		delegate.close();
	}

	

	/**
	 * @see org.springframework.batch.item.ItemReader#read()
	 */
	@SuppressWarnings("unchecked")
	public PurchasedBundleItem read() throws Exception {
		PurchasedBundleItem next = delegate.read();
		if (null != next) {
			return next;
		}
		// no more items: reserve the next entries and reopen the delegate
		doReservation();
		delegate.close();
		delegate.open(_ExecutionContext);
		// If this pass is also empty, null ends the step; each exhausted pass costs one extra
		// reservation statement.
		next = delegate.read();
		return next;
	}

	/**
	 * Reserve the contract for processing.
	 */
	private void doReservation() {
		try {
			DataModifyQuery modifyQuery = new DataModifyQuery();
			// Executed with no arguments, so the configured statement must be complete SQL.
			modifyQuery.setSQLString(reserveSqlStatement);
			ServiceContext.setCurrent(ServiceContext.createNew());
			TransactionContext.getCurrent().getUnitOfWork().executeQuery(modifyQuery);
			TransactionContext.getCurrent().commit();
		} finally {
			// Destroys the transaction context even when the statement or the commit fails.
			if (TransactionContext.getCurrent() != null) {
				TransactionContext.getCurrent().destroy();
			}
		}
	}
}
