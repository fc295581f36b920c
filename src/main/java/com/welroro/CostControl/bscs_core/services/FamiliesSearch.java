/*
 * Handles the FAMILIES.SEARCH command. It turns the optional input fields into two parallel lists,
 * criterion names and their values, and passes them to FamilySearcher.findDistinct. Each result
 * row is then copied into an SVL list through a fixed attribute mapping. The mapping list is built
 * once per instance in the constructor, before the command versions are registered, and every
 * execute call reads it. The output also reports whether the searcher returned the complete
 * result.
 */
package com.welroro.CostControl.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.PartyType;
import com.welroro.CommonDomain.bscs_core.AttributeListMapping;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CostControl.bscs_core.FamilySearcher;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.SVLType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AttributeList;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.List;

public class FamiliesSearch extends DomainService implements DomainServiceAdapter {

    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/FamiliesSearch.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
    protected static volatile FamiliesSearch _instance = null;

    protected static final String COMMAND_NAME = "FAMILIES.SEARCH";

    protected static final String CDF_FAMILY_ID = "FAMILY_ID";

    protected static final String CDF_SRCH_COUNT = "SRCH_COUNT";

    protected static final String CDF_NAME = "NAME";

    protected static final String CDF_DESCRIPTION = "DESCRIPTION";

    /**
     * Holds the same key as CDF_DELETED; fillSearchCriteria reads the deleted flag through
     * CDF_DELETED.
     */
    protected static final String CDF_INCLUDE_DELETED = "DELETED";

    protected static final String CDF_DELETED = "DELETED";

    protected static final String CDF_PARTY_TYPE = "PARTY_TYPE";

    protected static final String CDF_FAMILY_GROUP_ID = "FAMILY_GROUP_ID";

    protected static final String CDF_CS_CODE = "CS_CODE";

    protected static final String CDF_CS_ID_PUB = "CS_ID_PUB";

    protected static final String CDF_PRGCODE = "PRG_CODE";

    protected static final String CDF_ADR_LNAME = "ADR_LNAME";

    protected static final String CDF_ADR_NAME = "ADR_NAME";

    protected static final String CDF_ADR_FNAME = "ADR_FNAME";

    protected static final String CDF_ADR_ZIP = "ADR_ZIP";

    protected static final String CDF_ADR_CITY = "ADR_CITY";

    protected static final String CDF_ADR_STREET = "ADR_STREET";

    protected static final String CDF_ADR_STREETNO = "ADR_STREETNO";

    protected static final String CDF_LOCKED = "LOCKED";

    protected static final String CDF_LIST_OF_FAMILIES = "LIST_OF_FAMILIES";

    /**
     * Maps result attribute names to output field names and SVL types. initializeAttributes fills
     * it, and execute only reads it afterwards.
     */
    ArrayList<AttributeListMapping> _attListMappingList;

    /**
     * Constructor for FamiliesSearch. This constructor is intended to create one instance of
     * FamiliesSearch.
     * 
     */
    public FamiliesSearch() {
        super();
        // Builds the attribute mappings and registers this instance as the command handler, so the
        // instance can be used as soon as it is constructed.
        initialize();
    }

    /*
     * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext,
     * java.lang.String, java.lang.String, com.welroro.ccb.common.soi.SVLObject,
     * com.welroro.ccb.common.soi.SVLObject)
     */
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion,
            SVLObject pInput, SVLObject pOutput)
                    throws ComponentException {

        // The two lists are parallel: index i of criteriaVec names the criterion whose value sits
        // at index i of valuesVec. Every step in fillSearchCriteria that adds to one list adds
        // exactly one entry to the other.
        ArrayList<String> criteriaVec = new ArrayList<>(4);
        ArrayList<Object> valuesVec = new ArrayList<>(4);

        fillSearchCriteria(pInput, criteriaVec, valuesVec);

        FamilySearcher familySearcher = FamilySearcher.getInstance();
        AttributeList result = familySearcher.findDistinct(criteriaVec, valuesVec);

        // Rows are converted with the mapping list built in the constructor. pCommandVersion is
        // never consulted, so both registered versions produce the same output shape.
        SVLObjectList resList = convertSearchResultToSVLObjectList(result, _attListMappingList);
        pOutput.setValue(CDF_LIST_OF_FAMILIES, resList);
        pOutput.setValue("SEARCH_IS_COMPLETE", result.isResultComplete());
    }

    protected void fillSearchCriteria(SVLObject pInput, List<String> pCriterias,
            List<Object> pValues) {
        addStringCriteriaValue(pInput, CDF_NAME, "FamilyName", pCriterias, pValues);
        addStringCriteriaValue(pInput, CDF_DESCRIPTION, "Description", pCriterias, pValues);
        // The deleted filter is sent only when the caller sets the field. False is passed as a
        // null value and true as "X", so DELETED=true yields the pair Deleted/"X".
        if (pInput.isAttributeSet(CDF_DELETED)) {
            boolean lIncludeDeleted = pInput.getBooleanValue(CDF_DELETED);
            pCriterias.add("Deleted");
            if (!lIncludeDeleted) {
                pValues.add(null);
            } else {
                pValues.add("X");
            }
        }

        // Only the indicators C, B and O are accepted, and any other non-null value throws before
        // FamilySearcher is called. With no party type, IgnoreOperator is added with the id for
        // indicator O, so either PartyType or IgnoreOperator is always part of the criteria.
        String partyType = getStringValue(CDF_PARTY_TYPE, pInput);
        if (!NullConversion.isNull(partyType)) {
            if (!"C".equals(partyType) && !"B".equals(partyType) && !"O".equals(partyType)) {
                throw new ComponentException("CMS.CostControl.InvalidPartyTypeIndicator");
            }
            pCriterias.add("PartyType");
            pValues.add(Long.valueOf(PartyType.getIdForIndicator(partyType)));
        } else {
            pCriterias.add("IgnoreOperator");
            pValues.add(Long.valueOf(PartyType.getIdForIndicator("O")));
        }

        // Unlike the other fields, LOCKED is read without an isAttributeSet check, and whenever
        // the read yields false, Unlocked is added with a null value. Example: NAME="Smith",
        // DELETED=false, no PARTY_TYPE and LOCKED=false give the criteria FamilyName, Deleted,
        // IgnoreOperator and Unlocked. Their values are "Smith", null, the id for O and null.
        boolean lLockedFlag = pInput.getBooleanValue(CDF_LOCKED);
        if (!lLockedFlag) {
            pCriterias.add("Unlocked");
            pValues.add(null);
        }

        addStringCriteriaValue(pInput, CDF_CS_CODE, "CustomerCode", pCriterias, pValues);
        addStringCriteriaValue(pInput, CDF_CS_ID_PUB, "CS_ID_PUB", pCriterias, pValues);
        addStringCriteriaValue(pInput, CDF_ADR_NAME, "Name", pCriterias, pValues);
        addStringCriteriaValue(pInput, CDF_ADR_FNAME, "Firstname", pCriterias, pValues);
        addStringCriteriaValue(pInput, CDF_ADR_LNAME, "Lastname", pCriterias, pValues);
        addStringCriteriaValue(pInput, CDF_ADR_CITY, "City", pCriterias, pValues);
        addStringCriteriaValue(pInput, CDF_ADR_ZIP, "Zipcode", pCriterias, pValues);
        addStringCriteriaValue(pInput, CDF_ADR_STREET, "Street", pCriterias, pValues);
        addStringCriteriaValue(pInput, CDF_ADR_STREETNO, "StreetNo", pCriterias, pValues);
        addStringCriteriaValue(pInput, CDF_PRGCODE, "CustomerGroup", pCriterias, pValues);

        // The result size limit is passed on as the raw input value, without type conversion.
        if (pInput.isAttributeSet(CDF_SRCH_COUNT)) {
            pCriterias.add("ResultSize");
            pValues.add(pInput.getValue(CDF_SRCH_COUNT));
        }
    } // fillSearchCriteria

    /**
     * Adds one criterion/value pair only when the input field is set, which keeps the two lists
     * aligned. The value goes in exactly as getStringValue returns it, with no trimming or empty
     * check.
     */
    protected void addStringCriteriaValue(SVLObject pInput, String pInputParameter,
            String pSearchCriteria, List<String> pCriterias, List<Object> pValues) {
        if (pInput.isAttributeSet(pInputParameter)) {
            String lValue = pInput.getStringValue(pInputParameter);
            pCriterias.add(pSearchCriteria);
            pValues.add(lValue);
        }
    } // addStringCriteriaValue


    /**
     * -- Call this method in the constructor of the command implementation class. It registers the
     * command with its name and its version number
     */
    public void initialize() {
        // The mappings are built first, so they exist by the time the instance is registered. The
        // same instance serves both CMD_2_0 and CMD_3_0.
        initializeAttributes();
        registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
    }

    protected void initializeAttributes() {
        // Six mappings follow, one per output column. The output field names reuse the input
        // constants, so for example NAME and DESCRIPTION are the same keys in the request and in
        // each result row.
        _attListMappingList = new ArrayList<AttributeListMapping>(6);

        AttributeListMapping attMapp = new AttributeListMapping("FamilyId", CDF_FAMILY_ID,
                SVLType.SVL_LONG);
        _attListMappingList.add(attMapp);
        attMapp = new AttributeListMapping("FamilyName", CDF_NAME, SVLType.SVL_STRING);
        _attListMappingList.add(attMapp);

        attMapp = new AttributeListMapping("Description", CDF_DESCRIPTION, SVLType.SVL_STRING);
        _attListMappingList.add(attMapp);

        attMapp = new AttributeListMapping("Deleted", CDF_DELETED, SVLType.SVL_BOOLEAN);
        _attListMappingList.add(attMapp);

        attMapp = new AttributeListMapping("PartyType", CDF_PARTY_TYPE, SVLType.SVL_STRING);
        _attListMappingList.add(attMapp);

        attMapp = new AttributeListMapping("FamilyGroupId", CDF_FAMILY_GROUP_ID, SVLType.SVL_LONG);
        _attListMappingList.add(attMapp);

    } // initializeAttributes


    /**
     * accessor method
     * @return the instance of FamiliesSearch
     * 
     */
    public static FamiliesSearch getInstance() {
        // Lazily creates the shared instance on the first call. Because the constructor registers
        // the commands, that first call also performs the registration.
        if (_instance == null) {
            _instance = new FamiliesSearch();

        }
        return _instance;
    }

}
