/*
 * Serves the PREPAID_PROFILES.READ command, returning prepaid profiles filtered by profile ID, by
 * rate plan, or by both, together with their period settings and their compatible rate plans. The
 * execute method first resolves a rate plan ID from RPCODE, else from the service class's rate
 * plan, else from TM_CODE. It then builds an EclipseLink expression and chooses to read all
 * profiles, several matching profiles, or one profile. Each profile that has a current
 * enabled-or-disabled version becomes an entry through getSvlObject, which calls setSvlObject to
 * attach the compatible rate plan list. Construction registers the instance for CMD_1_0, CMD_2_0
 * and CMD_3_0 of the same command.
 */
package com.welroro.inservices.ReferenceData.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.product.domain.ServiceClass;
import com.welroro.inservices.ReferenceData.PrepaidProfile;
import com.welroro.inservices.ReferenceData.PrepaidProfileVersion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class PrepaidProfilesRead extends DomainService implements DomainServiceAdapter {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/ReferenceData/services/PrepaidProfilesRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    protected static volatile PrepaidProfilesRead _instance;

    //
    // constant defintiions for the command the object provides
    //
    protected static final String COMMAND_NAME = "PREPAID_PROFILES.READ";
    
    //
    // constant defintiions for the input parameters
    //
    protected static final String CDF_PREPAID_PROFILE_ID = "PREPAID_PROFILE_ID";

    /** service class ID */
    protected static final String CDF_SERVICE_CLASS_ID = "SERVICE_CLASS_ID";

    /**
     * TM_CODE serves two roles: it is read from the input as the last-resort rate plan ID, and it
     * is written into each compatible rate plan entry with the same value as RPCODE.
     */
    protected static final String CDF_TM_CODE = "TM_CODE";
    
    /** rate plan ID */
    protected static final String CDF_RPCODE = "RPCODE";
    
    //
    // constant defintiions for the output parameters
    //
    protected static final String CDF_RPCODE_PUB = "RPCODE_PUB";
    protected static final String CDF_PREPAID_PROFILES = "PREPAID_PROFILES";
    protected static final String CDF_PREPAID_PROFILE_DESC = "PREPAID_PROFILE_DESC";
    protected static final String CDF_INITIAL_ACTIVE_PERIOD = "INITIAL_ACTIVE_PERIOD";
    protected static final String CDF_INITIAL_ACTIVE_PERIOD_TYPE = "INITIAL_ACTIVE_PERIOD_TYPE";
	protected static final String CDF_INITIAL_PASSIVE_PERIOD = "INITIAL_PASSIVE_PERIOD";
	protected static final String CDF_INITIAL_PASSIVE_PERIOD_TYPE = "INITIAL_PASSIVE_PERIOD_TYPE";
	protected static final String CDF_REFILL_ACTIVE_PERIOD = "REFILL_ACTIVE_PERIOD";
	protected static final String CDF_REFILL_ACTIVE_PERIOD_TYPE = "REFILL_ACTIVE_PERIOD_TYPE";
	protected static final String CDF_REFILL_PASSIVE_PERIOD = "REFILL_PASSIVE_PERIOD";
	protected static final String CDF_REFILL_PASSIVE_PERIOD_TYPE = "REFILL_PASSIVE_PERIOD_TYPE";
	protected static final String CDF_BALANCE_CLEARANCE_PERIOD = "BALANCE_CLEARANCE_PERIOD";
	protected static final String CDF_BALANCE_CLEARANCE_PERIOD_TYPE = "BALANCE_CLEARANCE_PERIOD_TYPE";
	protected static final String CDF_SERVICE_REMOVAL_PERIOD = "SERVICE_REMOVAL_PERIOD";
	protected static final String CDF_SERVICE_REMOVAL_PERIOD_TYPE = "SERVICE_REMOVAL_PERIOD_TYPE";
        /**
         * Key for the nested rate plan list that setSvlObject builds inside each profile entry.
         */
        protected static final String CDF_COMPATIBLE_RATEPLANS = "COMPATIBLE_RATEPLANS";
        /**
         * The DELETE_IND value comes from getCurrentVersion(true), a separate lookup from the
         * version that supplies the period fields.
         */
        protected static final String CDF_PROFILEDELETED_IND = "DELETE_IND";
    protected static final String CDF_WRNG_BEFORE_ACTIVE_EXP_PERIOD = "WRNG_BEFORE_ACTIVE_EXP_PERIOD";
    protected static final String CDF_WRNG_BEFORE_ACTIVE_EXP_PERIOD_TYPE = "WRNG_BEFORE_ACTIVE_EXP_PERIOD_TYPE";
    protected static final String CDF_WRNG_BEFORE_PASSIVE_EXP_PERIOD = "WRNG_BEFORE_PASSIVE_EXP_PERIOD";
    protected static final String CDF_WRNG_BEFORE_PASSIVE_EXP_PERIOD_TYPE = "WRNG_BEFORE_PASSIVE_EXP_PERIOD_TYPE";

    /**
     * Default constructor.
     * 
     * initialize the command inplementations
     */
    public PrepaidProfilesRead() {
        // Construction registers all three command versions, so any instance handles each of them
        // once it has been created.
        initialize();
    }

    /** implementiere DomainServiceAdapter */

    /**
     * initialize the command implementations
     */
    public void initialize() {

        // Register the commands with all versions
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
        // All three versions share this one implementation, and execute never reads
        // pServiceLayerVersion, so every version produces the same output.
        registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
    }

    /**
     *    Implementation of the singleton pattern.
     *    Return the object instance or create a new one.
     */
    public static PrepaidProfilesRead getInstance() {

        // The instance is created on the first call and reused afterwards; the volatile field
        // makes the assignment visible across threads.
        if (_instance == null) {
            _instance = new PrepaidProfilesRead();
        }
        return _instance;
    }

    /**
     *    Execute service request.
     */
    @Override
    public void execute (ServiceContext pContext,
                         String pCommandName,
                         String pServiceLayerVersion,
                         SVLObject pInput,
                         SVLObject pOutput)
        throws ComponentException {

        // The profile ID may be absent; NullConversion.isNull on this long value decides whether
        // it filters the query below.
        long lPrepaidProfileId = pInput.getLongValue(CDF_PREPAID_PROFILE_ID);

        // try to get by rate plan
        long lRatePlanId = pInput.getLongValue(CDF_RPCODE);
        
        // Rate plan resolution order: RPCODE wins, SERVICE_CLASS_ID is tried next, and TM_CODE is
        // used only when both are absent. For example, an input with SERVICE_CLASS_ID 5 and
        // TM_CODE 7 but no RPCODE filters by service class 5's rate plan, and TM_CODE 7 is
        // ignored.
        if (NullConversion.isNull(lRatePlanId)) {
            long lServiceClassId = pInput.getLongValue(CDF_SERVICE_CLASS_ID);
            if ( NullConversion.isNull(lServiceClassId) ) {
            	lRatePlanId = pInput.getLongValue(CDF_TM_CODE);
            }
    		else {
                // The lookup is given the CMS.ServiceClassNotFound key for the case where the ID
                // matches no service class.
                ServiceClass serviceClass =
                    getAbstractDomainObjectIByID(
                    		ServiceClass.class, lServiceClassId, "CMS.ServiceClassNotFound");
                // A service class without a rate plan leaves lRatePlanId absent, so no rate plan
                // filter is applied and TM_CODE is not consulted.
                if(serviceClass.getRateplan() != null){
                	lRatePlanId = serviceClass.getRateplan().getIDI();
                }
            } 
        }
        
        // Stays null when neither a profile ID nor a rate plan ID is present, which selects the
        // unfiltered read of all profiles below.
        Expression lExpression = null;
        
        ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
        
        if (!NullConversion.isNull(lPrepaidProfileId)) {
            lExpression = lExpressionBuilder.get("_prepaidProfileId").equal(lPrepaidProfileId);
            
            if (!NullConversion.isNull(lRatePlanId)) {
                // anyOf matches a profile when any one of its compatible rate plan handles has
                // this ID; combined with the profile ID, this narrows the search to that one
                // profile.
                lExpression = lExpression.and(lExpressionBuilder.anyOf("_compositeProductHandle").get("_id").equal(lRatePlanId));
            }
        }
        else if (!NullConversion.isNull(lRatePlanId)) {
            lExpression = lExpressionBuilder.anyOf("_compositeProductHandle").get("_id").equal(lRatePlanId);
        }
        
        List<PrepaidProfile> lList;
        
        if (lExpression == null) {
            lList = AbstractFactory.readAllObjects(PrepaidProfile.class);
        }
        else {
            // With a profile ID the result is at most one profile, so a single-object read is used
            // and wrapped in a list. Otherwise every profile matching the rate plan is read.
            if (NullConversion.isNull(lPrepaidProfileId)) {
                lList = AbstractFactory.readQueryObjects(PrepaidProfile.class, lExpression);
            }
            else {
                lList = new ArrayList<PrepaidProfile>(1);
                
                // A profile ID that matches nothing, or matches a profile lacking the requested
                // rate plan, leaves the list empty, so nothing is written to the output.
                PrepaidProfile lPrepaidProfile = (PrepaidProfile)AbstractFactory.readQueryObject(PrepaidProfile.class, lExpression);
                if (lPrepaidProfile != null) {
                    lList.add(lPrepaidProfile);
                }
            }
        }
        
        if (!lList.isEmpty()) {
            // The output list is created lazily, so PREPAID_PROFILES is set only when at least one
            // profile has a usable version.
            SVLObjectList lPrepaidProfileListOut = null;
            
            Iterator<PrepaidProfile> lIteratorI = lList.iterator();
            while (lIteratorI.hasNext()) {
                PrepaidProfile lPrepaidProfile = lIteratorI.next();
                
                PrepaidProfileVersion lVersion = lPrepaidProfile.getCurrentVersionEnabledOrDisabled();
                // Profiles without a current enabled-or-disabled version produce no entry.
                if (lVersion != null) {
                    if (lPrepaidProfileListOut == null) {
                        lPrepaidProfileListOut = xfactory.createSVLObjectList();
                        pOutput.setValue(CDF_PREPAID_PROFILES, lPrepaidProfileListOut);
                    }
                    
                    SVLObject lPrepaidProfileListOutEntry = getSvlObject(lPrepaidProfile, lVersion);
                    
                    lPrepaidProfileListOut.add(lPrepaidProfileListOutEntry);
                }
            }
        }
    }

    /**
     * Maps the profile's ID and description, plus the given version's periods. Each period value
     * is widened from int to long for the output, while its period type is passed through
     * unchanged.
     */
    protected SVLObject getSvlObject(PrepaidProfile lPrepaidProfile, PrepaidProfileVersion lVersion) {
        SVLObject lPrepaidProfileListOutEntry =  xfactory.createSVLObject();
        
        lPrepaidProfileListOutEntry.setValue(CDF_PREPAID_PROFILE_ID, lPrepaidProfile.getPrepaidProfileId());
        lPrepaidProfileListOutEntry.setValue(CDF_PREPAID_PROFILE_DESC, lPrepaidProfile.getDescription());
        lPrepaidProfileListOutEntry.setValue(CDF_INITIAL_ACTIVE_PERIOD, (long) lVersion.getInitActivePeriod());
        lPrepaidProfileListOutEntry.setValue(CDF_INITIAL_ACTIVE_PERIOD_TYPE, lVersion.getInitActivePeriodType());
        lPrepaidProfileListOutEntry.setValue(CDF_INITIAL_PASSIVE_PERIOD, (long) lVersion.getInitPassivePeriod());
        lPrepaidProfileListOutEntry.setValue(CDF_INITIAL_PASSIVE_PERIOD_TYPE, lVersion.getInitPassivePeriodType());
        lPrepaidProfileListOutEntry.setValue(CDF_REFILL_ACTIVE_PERIOD, (long) lVersion.getRefillActivePeriod());
        lPrepaidProfileListOutEntry.setValue(CDF_REFILL_ACTIVE_PERIOD_TYPE, lVersion.getRefillActivePeriodType());
        lPrepaidProfileListOutEntry.setValue(CDF_REFILL_PASSIVE_PERIOD, (long) lVersion.getRefillPassivePeriod());
        lPrepaidProfileListOutEntry.setValue(CDF_REFILL_PASSIVE_PERIOD_TYPE, lVersion.getRefillPassivePeriodType());
        lPrepaidProfileListOutEntry.setValue(CDF_BALANCE_CLEARANCE_PERIOD, (long) lVersion.getBalClearPeriod());
        lPrepaidProfileListOutEntry.setValue(CDF_BALANCE_CLEARANCE_PERIOD_TYPE, lVersion.getBalClearPeriodType());
        lPrepaidProfileListOutEntry.setValue(CDF_SERVICE_REMOVAL_PERIOD, (long) lVersion.getServRemovalPeriod());
        lPrepaidProfileListOutEntry.setValue(CDF_SERVICE_REMOVAL_PERIOD_TYPE, lVersion.getServRemovalPeriodType());
        
        int lWarningPeriod = lVersion.getWarningBeforeActiveExpiration();
        // Each warning period is written only when NullConversion does not treat it as null, but
        // its matching type field is written in every case.
        if (!NullConversion.isNull(lWarningPeriod)) {
            lPrepaidProfileListOutEntry.setValue(CDF_WRNG_BEFORE_ACTIVE_EXP_PERIOD, (long) lWarningPeriod);
        }
        
        lPrepaidProfileListOutEntry.setValue(CDF_WRNG_BEFORE_ACTIVE_EXP_PERIOD_TYPE, lVersion.getWarningBeforeActiveExpirationType());
        
        lWarningPeriod = lVersion.getWarningBeforePassiveExpiration();
        if (!NullConversion.isNull(lWarningPeriod)) {
            lPrepaidProfileListOutEntry.setValue(CDF_WRNG_BEFORE_PASSIVE_EXP_PERIOD, (long) lWarningPeriod);
        }
        
        lPrepaidProfileListOutEntry.setValue(CDF_WRNG_BEFORE_PASSIVE_EXP_PERIOD_TYPE, lVersion.getWarningBeforePassiveExpirationType());
        
        // The deleted flag comes from this second version lookup, not from lVersion, so the two
        // may refer to different versions.
        PrepaidProfileVersion lCurrentVersion = lPrepaidProfile.getCurrentVersion(true);
        
        lPrepaidProfileListOutEntry.setValue(CDF_PROFILEDELETED_IND, lCurrentVersion.isDeletedInd());

        // Compatible rate plans are attached to the same entry after all scalar fields have been
        // set.
        setSvlObject(lPrepaidProfile, lPrepaidProfileListOutEntry);
        
        return lPrepaidProfileListOutEntry;
    }

    /**
     * Builds the COMPATIBLE_RATEPLANS list from the profile's composite product handles; when
     * there are no handles, the key is left unset.
     */
    protected void setSvlObject(PrepaidProfile lPrepaidProfile, SVLObject lPrepaidProfileListOutEntry) {
        
        Vector<CompositeProductHandleI> lCompatibleRatePlanHandles = lPrepaidProfile.getCompositeProductHandle();
        
        if (!lCompatibleRatePlanHandles.isEmpty()) {
            SVLObjectList lRatePlanListOut = xfactory.createSVLObjectList();
            lPrepaidProfileListOutEntry.setValue(CDF_COMPATIBLE_RATEPLANS, lRatePlanListOut);
            
            Iterator<CompositeProductHandleI> lIterator = lCompatibleRatePlanHandles.iterator();
            while (lIterator.hasNext()) {
                CompositeProductHandleI lRatePlanHandle = lIterator.next();
                
                CompositeProductI lRatePlanI = lRatePlanHandle.getCurrentReleasedI();
                // Handles with no current released product are skipped, so the list can be set yet
                // remain empty.
                if (lRatePlanI != null) {
                    SVLObject lRatePlanListOutEntry = xfactory.createSVLObject();
                    
                    Long lRateplanId = lRatePlanI.getIDI();
                    
                    // The same ID is written under both TM_CODE and RPCODE, so ID 42 gives TM_CODE
                    // 42 and RPCODE 42, with the product's short name added as RPCODE_PUB.
                    lRatePlanListOutEntry.setValue(CDF_TM_CODE, lRateplanId);
                    lRatePlanListOutEntry.setValue(CDF_RPCODE, lRateplanId);
                    
                    lRatePlanListOutEntry.setValue(CDF_RPCODE_PUB, lRatePlanI.getShortNameI());
                    
                    lRatePlanListOut.add(lRatePlanListOutEntry);
                }
            }
        }
    }
}
