/*
 * Serves the ALTERNATE_RATEPLANS.READ command, which lists the alternate rate plan relationships
 * of a given rate plan as output records. execute validates the code and checks that the plan is
 * assigned to the current business unit. It then queries AlternateCompositeProductRelationship and
 * keeps only entries whose alternate plan is also assigned to that unit. getSvlObject turns each
 * kept relationship into one record. Construction registers the instance as the command
 * implementation, and getInstance hands out a single shared instance, created lazily.
 */
package com.welroro.Product.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Product.bscs_core.AlternateCompositeProductRelationship;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.ProductService;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**************************************************************************

 Class AlternateRateplansRead

 DESCRIPTION

 This class implements the service for reading alternate rateplans

 **************************************************************************/
public class AlternateRateplansRead extends DomainService implements DomainServiceAdapter {

	/* ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ */
	/* CVS id: */
	/* ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ */

	public static final String WHAT_ID =
		"@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/services/AlternateRateplansRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

	/**
	 * Shared instance, created on the first call to getInstance.
	 */
	protected static volatile AlternateRateplansRead _instance;

	/* ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ */
	/* Class constants */
	/* ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ */

	protected static final String COMMAND_NAME = "ALTERNATE_RATEPLANS.READ";

	/* ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ */
	/* Constructor */
	/* ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ */

	public AlternateRateplansRead() {

		super();
		// Registration happens in the constructor, so every new instance registers itself for the
		// command.
		initialize();

	}

	/* ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ */
	/* Instance methods */
	/* ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ */

	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput)
		throws ComponentException {

		// prepare output
		SVLObjectList svlAcprList = xfactory.createSVLObjectList();
		// The empty list is placed on the output before the query runs. A plan with no alternates
		// therefore still yields an altRateplanList, just with no entries.
		pOutput.setValue("altRateplanList", svlAcprList);

		long tmcode = getMandatoryLongValue("RPCODE", pInput);
		// Zero and negative codes are rejected here.
		if (tmcode <= 0) {
			throw new ComponentException("CMS.RC2002-001", new Object[]{Long.valueOf(tmcode), ">0"});
		}

		// The plan is loaded before the access check because the check reads its template. A plan
		// outside the current business unit fails with WrongAccess, naming the rpcode and the
		// current business unit.
		CompositeProduct compositeProduct = (CompositeProduct) ProductService.getInstance()
			.getCompositeProduct(tmcode, Long.MIN_VALUE);
		// Check if the tariffmodel is assigned to the businessunit
		if (compositeProduct.getCompositeProductTemplate().isAssignedToBusinessUnit() == false) {

			throw new ComponentException(
				"CMS.CommonDomain.WrongAccess",
				new Object[]{
					"Rate plan",
					"rpcode",
					Long.valueOf(tmcode),
					Long.valueOf(CMSUser.getCMSUser().checkCurrentBusinessUnit())});
		}

		// When true, every relationship of the plan is returned regardless of its dates and
		// contract flag. Otherwise only relationships that are currently valid and marked as
		// assigned to a contract are returned.
		boolean contractibleAndNotContractible =
			pInput.getBooleanValue("CONTRACTIBLEANDNOTCONTRACTIBLE");

		ExpressionBuilder ebI = new ExpressionBuilder();
		Expression expression = ebI.get("_tmCode").equal(tmcode);
		if (!contractibleAndNotContractible) {

			// All date conditions compare against this one server timestamp, taken once. A
			// relationship passes when its start date is set and not after now, its end date is
			// absent or after now, and any campaign window contains now. For example, a campaign
			// ending exactly now is excluded, because the end must be strictly greater than now.
			Timestamp lCurrentTimestamp = ServerTime.getCurrentDate();
			Expression listExpr2 = ebI.get("_startDate").isNull().not();
			Expression listExpr3 = ebI.get("_startDate").lessThanEqual(lCurrentTimestamp);
			Expression listExpr4 = ebI.get("_startDateOfCompain").lessThanEqual(lCurrentTimestamp)
				.or(ebI.get("_startDateOfCompain").isNull());
			Expression listExpr5 = ebI.get("_endDateOfCompain").greaterThan(lCurrentTimestamp)
				.or(ebI.get("_endDateOfCompain").isNull());
			Expression listExpr6 = ebI.get("_endDate").isNull().or(ebI.get("_endDate").greaterThan(lCurrentTimestamp));
			Expression listExpr7 = ebI.get("_isAssignedToContract").equal(true);
			expression =
				expression
					.and(listExpr2)
					.and(listExpr3)
					.and(listExpr4)
					.and(listExpr5)
					.and(listExpr6)
					.and(listExpr7);
		}

		Vector<AlternateCompositeProductRelationship> acprListI =
			AbstractFactory.readQueryObjects(AlternateCompositeProductRelationship.class, expression);

		// The business unit filter runs in Java after the query. Relationships whose alternate
		// plan is outside the current unit are dropped without raising an error.
		Iterator<AlternateCompositeProductRelationship> iterI = acprListI.iterator();
		while (iterI.hasNext()) {

			AlternateCompositeProductRelationship acprI = iterI.next();
			CompositeProductTemplate compProductTemp =
				(CompositeProductTemplate) acprI.getAlternateCompositeProductI().getCompositeProductTemplateI();
			if (compProductTemp.isAssignedToBusinessUnit()) {
				svlAcprList.add(getSvlObject(tmcode, acprI));
			}
		}
	}

	protected SVLObject getSvlObject(long tmcode, AlternateCompositeProductRelationship acprI) {

		SVLObject svlAcpr = xfactory.createSVLObject();

		svlAcpr.setValue(
			"ALT_RPCODE",
			acprI.getAlternateCompositeProductI().getIDI());
		svlAcpr.setValue("RPCODE", tmcode);

		String sFlag = acprI.getPrintFlagI();
		svlAcpr.setValue("PRINT_FLAG", sFlag);

		// Each stored date arrives as an int and is converted through CAASDateConverter before
		// being wrapped as an SVLDate. The validity dates and campaign dates use the same
		// conversion.
		int date = acprI.getStartDateI();
		SVLDate svlDate = xfactory.createSVLDate(CAASDateConverter.toDate(date));

		svlAcpr.setValue("VALID_DATE_START", svlDate);

		date = acprI.getEndDateI();
		svlDate = xfactory.createSVLDate(CAASDateConverter.toDate(date));

		svlAcpr.setValue("VALID_DATE_END", svlDate);

		// --------------CAMPAIGN_DATE_START-------------
		date = acprI.getStartDateOfCampainI();
		svlDate = xfactory.createSVLDate(CAASDateConverter.toDate(date));

		svlAcpr.setValue("CAMPAIGN_DATE_START", svlDate);

		// --------------CAMPAIGN_DATE_END-------------

		date = acprI.getEndDateOfCampainI();
		svlDate = xfactory.createSVLDate(CAASDateConverter.toDate(date));

		svlAcpr.setValue("CAMPAIGN_DATE_END", svlDate);

		svlAcpr.setValue("PREF_ALT_RATEPLAN_FLAG", acprI.isPreferredI());

		svlAcpr.setValue(
			"ALT_RATEPLAN_CONTRACT_FLAG",
			acprI.isAlternateAssignedToContractI());

		boolean bFlag = acprI.isProductOverwritesContractI();
		svlAcpr.setValue("ALT_RATEPLAN_OVERWRITE_FLAG", bFlag);

		return svlAcpr;
	}

	/**
	 * Binds COMMAND_NAME at version CMD_1_0 to this instance.
	 */
	public void initialize() {
		this.registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}

	public static synchronized AlternateRateplansRead getInstance() {
		if (_instance == null) {
			_instance = new AlternateRateplansRead();
		}
		return _instance;
	}
}
