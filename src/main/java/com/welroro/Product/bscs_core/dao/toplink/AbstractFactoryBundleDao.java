/*
 * Implements the bundle lookups as the Spring repository "bundleDao". Composite product lookups go
 * through the injected handle DAO and return a handle's current released version. Balance item
 * definitions are read with EclipseLink expression queries run by the injected abstract factory.
 * Bundle history runs a named query through the static AbstractFactory call. Both setters must be
 * called by injection before the composite product or balance item methods are used, because those
 * methods dereference the injected fields.
 */
package com.welroro.Product.bscs_core.dao.toplink;

import com.welroro.Contract.bscs_core.BundleInstanceHistory;
import com.welroro.Product.bscs_core.BalanceItemDefinition;
import com.welroro.Product.bscs_core.dao.BundleDao;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.IAbstractFactory;
import com.welroro.cma.product.dao.CompositeProductHandleDao;

import java.util.List;
import java.util.Vector;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.springframework.stereotype.Repository;

@Repository(value = "bundleDao")
public class AbstractFactoryBundleDao implements BundleDao {

	IAbstractFactory _abstractFactory;

	private CompositeProductHandleDao _compositeProductHandleDao;

	@Resource
	@Mandatory
	public void setAbstractFactory(final IAbstractFactory pAbstractFactory) {
		_abstractFactory = pAbstractFactory;
	}

	@Resource
	@Mandatory
	protected void setCompositeProductHandleDao(final CompositeProductHandleDao pCompositeProductHandleDao) {
		_compositeProductHandleDao = pCompositeProductHandleDao;
	}

	@Override
	public CompositeProductI getCompositeProduct(final Long pId) {
		// Only the handle's current released version is returned; other versions held by the
		// handle are ignored.
		return _compositeProductHandleDao.getCompositeProductHandle(pId).getCurrentReleasedI();
	}

	@Override
	public Vector<BalanceItemDefinition> getBalanceItemDefinitionsForDedicatedAccounts(
			final Long pContentProductId, final Long pContentProductVersion) {
		final ReadAllQuery readQuery = new ReadAllQuery(BalanceItemDefinition.class, new ExpressionBuilder());
		// Build expressions
		final ExpressionBuilder eb = readQuery.getExpressionBuilder();
		// The filter keeps definitions of this content product id and version that have a network
		// service but no cost control package of their own, and whose network service's cost
		// control package has account type 'D'.
		Expression expr = eb.get("_contentProductVersion").get("_id").equal(pContentProductId);
		expr = expr.and(eb.get("_contentProductVersion").get("_version").equal(pContentProductVersion));
		expr = expr.and(eb.get("_networkService").isNull().not());
		expr = expr.and(eb.get("_costControlPackage").isNull());
		expr = expr.and(eb.get("_networkService").get("_costControlPackage").get("_accountType").get(
				"_accountType").equal('D'));
		// Add expressions to the query
		readQuery.setSelectionCriteria(expr);
		readQuery.setReferenceClass(BalanceItemDefinition.class);
		return _abstractFactory.readQueryObjects(readQuery);
	}

	@Override
	public Vector<BalanceItemDefinition> getBalanceItemDefinitionsForUsageCounters(
			final Long pContentProductId, final Long pContentProductVersion) {
		final ReadAllQuery readQuery = new ReadAllQuery(BalanceItemDefinition.class, new ExpressionBuilder());
		// Build expressions
		final ExpressionBuilder eb = readQuery.getExpressionBuilder();
		// The filter matches the dedicated account query except for two changes: the account type
		// must be 'U', and a usage counter identifier must be present.
		Expression expr = eb.get("_contentProductVersion").get("_id").equal(pContentProductId);
		expr = expr.and(eb.get("_contentProductVersion").get("_version").equal(pContentProductVersion));
		expr = expr.and(eb.get("_networkService").isNull().not());
		expr = expr.and(eb.get("_costControlPackage").isNull());
		expr = expr.and(eb.get("_networkService").get("_costControlPackage").get("_accountType").get(
				"_accountType").equal('U'));
		expr = expr.and(eb.get("_usageCounterIdentifier").notNull());
		// Add expressions to the query
		readQuery.setSelectionCriteria(expr);
		readQuery.setReferenceClass(BalanceItemDefinition.class);
		return _abstractFactory.readQueryObjects(readQuery);
	}

	@Override
	public List<BundleInstanceHistory> getBundleInstanceHistory(final Long pContractID, final Long pProfileID, final Long pSnCode,
			final Long pSeqNo) {
		// Arguments bind by position to "readContrBundlesHist", so the order contract, profile,
		// service code, sequence number must match the named query's arguments. The capacity of 4
		// fits those four values.
		final Vector<Long> lBalanceInstanceHistParams = new Vector<Long>(4);
		lBalanceInstanceHistParams.add(pContractID);
		lBalanceInstanceHistParams.add(pProfileID);
		lBalanceInstanceHistParams.add(pSnCode);
		lBalanceInstanceHistParams.add(pSeqNo);
		// This uses the static AbstractFactory method, not the injected _abstractFactory field.
		return AbstractFactory.readObjectsByQueryI(BundleInstanceHistory.class,"readContrBundlesHist", lBalanceInstanceHistParams);
	}

	/**
	 * The public key that getCCPRatePlan resolves through getCompositeProductByPublicKey.
	 */
	private static final String CCP_RATE_PLAN = "CCPRP";

	@Override
	public CompositeProductI getCompositeProductByPublicKey(final String pPublicKey) {
		// The handle is found by public key, and its current released version is returned.
		return _compositeProductHandleDao.findCompositeProductHandleByPublicKey(pPublicKey).getCurrentReleasedI();
	}

	@Override
	public CompositeProductI getCCPRatePlan() {
		return getCompositeProductByPublicKey(CCP_RATE_PLAN);
	}

}
