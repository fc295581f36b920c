/*
 * Builds one native SQL query over exchange format versions, their releases and their market and
 * contract type configurations, adding a condition and a bound argument for each filter present in
 * the input, then groups the ordered rows into a nested output. execute keeps the select, from and
 * where parts in separate builders so that an optional join can add both a table and its
 * condition. setSvlObject then walks the rows once, relying on the order by clause to notice group
 * changes, and the two getSvlObject overloads build the version and configuration entries. Both
 * registered command versions run the same code.
 */
package com.welroro.UsageData.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.Record;

public class DataExchangeFormatsRead extends DomainService implements DomainServiceAdapter {
    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/services/DataExchangeFormatsRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

    /**
     * Holds the instance created lazily by getInstance; creating it registers this object as the
     * command handler through the constructor.
     */
    protected static volatile DataExchangeFormatsRead _instance; // singleton

    // Common data format fields
    protected static final String COMMAND_NAME =
        "DATA_EXCHANGE_FORMATS.READ";
                
    protected static final String CDF_DATA_EXCHANGE_FORMAT_TYPE = "DATA_EXCHANGE_FORMAT_TYPE";
    protected static final String CDF_CONTRACT_TYPE_ID = "CONTRACT_TYPE_ID";
    protected static final String CDF_CONTRACT_TYPE_ID_PUB = "CONTRACT_TYPE_ID_PUB";
    protected static final String CDF_VERSION_ID = "VERSION_ID";
    protected static final String CDF_VERSION = "VERSION";
    protected static final String CDF_RELEASE_ID = "RELEASE_ID";
    protected static final String CDF_SCCODE = "SCCODE";
    protected static final String CDF_SCCODE_PUB = "SCCODE_PUB";
    protected static final String CDF_DESCRIPTION = "DESCRIPTION";
    protected static final String CDF_CODE = "CODE";
    protected static final String CDF_DATA_EXCHANGE_FORMAT_CONFIGURATIONS = "DATA_EXCHANGE_FORMAT_CONFIGURATIONS";
    protected static final String CDF_DATA_EXCHANGE_FORMAT_VERSIONS = "DATA_EXCHANGE_FORMAT_VERSIONS";
    protected static final String CDF_DATA_EXCHANGE_FORMAT_RELEASES = "DATA_EXCHANGE_FORMAT_RELEASES";
    protected static final String CDF_ICX_CODE = "ICX_CODE";


    // Constructors

    public DataExchangeFormatsRead()
        {
        initialize();
        }

    // Other operations
    //
    /** Reads the data exchange format versions with their releases and configurations,
     * optionally filtered by format type, contract type, version, release and market.
     */
    @Override
    public void execute(ServiceContext pContext,String pCommandName,String pCommandVersion,
                        SVLObject pInput,SVLObject pOutput)
                                                    throws ComponentException
        {
        DataReadQuery query = new DataReadQuery();
        // argNames and argVals are parallel lists: each condition adds its placeholder name and
        // its value at the same index, and the query pairs them by position, so the two adds must
        // always stay together.
        ArrayList<String> argNames = new ArrayList<String>();
        ArrayList<Object> argVals = new ArrayList<Object>();
        StringBuilder selectClause = new StringBuilder(
                                                "select V.EXCHANGE_FORMAT_ID, R.RELEASE_ID, R.RELEASE_CODE, C.SCCODE, V.EXCHANGE_FORMAT_TYPE, V.DESCRIPTION, V.EXCHANGE_FORMAT_ID, V.VERSION, C.DES, C.SCCODE, M.SCSLPREFIX, C.CONTRACT_TYPE_ID ");
        StringBuilder fromClause = new StringBuilder(
                                                "FROM EXCHANGE_FORMAT V, EXCHANGE_FORMAT_RELEASE R, MPDTVTAB C, MPDSCTAB M ");
        StringBuilder whereClause = new StringBuilder(
                                                "where V.EXCHANGE_FORMAT_ID=R.EXCHANGE_FORMAT_ID and C.TVCODE=V.EXCHANGE_FORMAT_ID and C.SCCODE=M.SCCODE ");

        if (pInput.hasValue(CDF_DATA_EXCHANGE_FORMAT_TYPE) )    { 
            // Each #NAME token is a placeholder that the DataReadQuery fills from the arguments
            // set below, rather than a value pasted into the SQL text.
            whereClause.append("and V.EXCHANGE_FORMAT_TYPE=#EXCHANGE_FORMAT_TYPE ");
            argNames.add( "EXCHANGE_FORMAT_TYPE");
            argVals.add(pInput.getValue(CDF_DATA_EXCHANGE_FORMAT_TYPE));
            // For TRAC/CIBER formats, restrict to entries linked to the given foreign PLCODE
            if (("TRAC".equals(pInput.getStringValue(CDF_DATA_EXCHANGE_FORMAT_TYPE))
                            || "CIBER".equals(pInput.getStringValue(CDF_DATA_EXCHANGE_FORMAT_TYPE)))
                                                                                    && pInput.isAttributeSet("FOREIGN_PLCODE")
                                                                                    && pInput.isAttributeSet(CDF_CONTRACT_TYPE_ID))
                {
                // The contract type's short name decides whether the partner filter applies.
                // Example: format type TRAC with FOREIGN_PLCODE set and a contract type whose
                // short name is NORPITAP adds the partner join; any other short name leaves the
                // query without a partner condition.
                ContractType contractType = getAbstractDomainObjectIByID(ContractType.class,pInput.getLongValue(CDF_CONTRACT_TYPE_ID),"CMS.Contract.ContractTypeNotFound");

                // check also for TAP specific contract type
                if ("NORPITAP".equals(contractType.getShortName())
                    || "NORPOTAP".equals(contractType.getShortName())
                    || "NORPICIBER".equals(contractType.getShortName())
                    || "NORPOCIBER".equals(contractType.getShortName())
                    || "NORPICIBERCH".equals(contractType.getShortName())
                    || "NORPOCIBERCH".equals(contractType.getShortName()))
                    {                    
                    // The extra table is joined on TVCODE to keep only formats linked to the
                    // partner code given in FOREIGN_PLCODE; the contract type condition added
                    // below still applies as well.
                    fromClause.append(", MPULKVXT K ");
                    whereClause.append("and C.TVCODE=K.TVCODE and K.PLCODE=#PLCODE ");
                    argNames.add("PLCODE");
                    argVals.add(pInput.getValue("FOREIGN_PLCODE"));
                }
        }

        }
        // This filter applies whatever the format type is, so in the TRAC/CIBER case the same id
        // both enables the partner join and restricts the rows.
        if ( pInput.isAttributeSet(CDF_CONTRACT_TYPE_ID) )      {   
            whereClause.append("and C.CONTRACT_TYPE_ID=#CONTRACT_TYPE_ID ");
            argNames.add( CDF_CONTRACT_TYPE_ID);
            argVals.add(pInput.getValue(CDF_CONTRACT_TYPE_ID));
            // check validity of input param
            getAbstractDomainObjectIByID(ContractType.class,pInput.getLongValue(CDF_CONTRACT_TYPE_ID),"CMS.Contract.ContractTypeNotFound");
        }

        // The input VERSION_ID is matched against EXCHANGE_FORMAT_ID, the same column that is
        // returned as VERSION_ID in the output.
        if ( pInput.hasValue(CDF_VERSION_ID) )  { 
            whereClause.append("and V.EXCHANGE_FORMAT_ID=#EXCHANGE_FORMAT_ID ");
            argNames.add( "EXCHANGE_FORMAT_ID");
            argVals.add(pInput.getValue(CDF_VERSION_ID));
        }

        if (pInput.hasValue(CDF_RELEASE_ID))    { 
            whereClause.append("and R.RELEASE_ID=#RELEASE_ID ");
            argNames.add("RELEASE_ID");
            argVals.add(pInput.getValue(CDF_RELEASE_ID));
        }
        if ( pInput.hasValue(CDF_SCCODE) )      { 
            whereClause.append("and C.SCCODE=#SCCODE ");
            argNames.add("SCCODE");
            argVals.add(pInput.getValue(CDF_SCCODE));
        }
        // SCCODE_PUB filters on the market's public prefix from the joined market table, while
        // SCCODE filters on the numeric market code; both can be given together.
        if ( pInput.hasValue(CDF_SCCODE_PUB) )  { 
            whereClause.append("and M.SCSLPREFIX=#SCSLPREFIX ");
            argNames.add("SCSLPREFIX");
            argVals.add(pInput.getValue(CDF_SCCODE_PUB));
        }

        // setSvlObject needs this order, because it only notices a new version, release, market or
        // contract type by comparing each row with the one before it; unordered rows would produce
        // repeated entries.
        String sql= selectClause.append(fromClause).append(whereClause).append("order by V.EXCHANGE_FORMAT_ID, R.RELEASE_ID, C.SCCODE,C.CONTRACT_TYPE_ID ").toString();
        query.setSQLString(sql);
        query.setArguments(argNames);

        // Runs in the session of the current transaction; setSvlObject reads each Record back by
        // the qualified column names used in the select list.
        @SuppressWarnings("unchecked")
        List<Record> resultList = (List<Record>) TransactionContext.getCurrent().getSessionForQuery().executeQuery(query,argVals);

        setSvlObject(pOutput,resultList);
        }

    /**
     * Creates a version entry when the format id changes, a release entry when the release id
     * changes, and configuration entries from the first release's rows. Example: version 5 with
     * releases 10 and 11, each with rows (market 1, type 3), (market 1, type 4), (market 2, type
     * 3), gives one version holding releases 10 and 11 and three configurations; the rows of
     * release 11 only add release 11.
     */
    protected void setSvlObject(SVLObject pOutput,List<Record> resultList)
        {
        // With no rows the output gets no versions attribute at all, rather than an empty list.
        if (!resultList.isEmpty())
            {
            // Long.MIN_VALUE marks that there is no previous row, so the first row opens a new
            // version, release and configuration.
            long versionId = Long.MIN_VALUE;
            long releaseId = Long.MIN_VALUE;
            long lMarketId = Long.MIN_VALUE;
            long lContractTypeId = Long.MIN_VALUE;
            long firstReleaseId = Long.MIN_VALUE;

            SVLObjectList versionObjList = xfactory.createSVLObjectList();
            pOutput.setValue(CDF_DATA_EXCHANGE_FORMAT_VERSIONS,versionObjList);

            SVLObjectList releaseObjList = null;
            SVLObjectList configObjList = null;
            Iterator<Record> resultIter = resultList.iterator();
            while (resultIter.hasNext())
                {
                Record result = resultIter.next();

                // Each column is cast to Number so whatever numeric type the driver returns can be
                // read; a null in one of these columns would throw a NullPointerException.
                long currVersionId = ((Number)result.get("V.EXCHANGE_FORMAT_ID")).longValue();
                long currReleaseId = ((Number)result.get("R.RELEASE_ID")).longValue();
                long currMarketId = ((Number)result.get("C.SCCODE")).longValue();
                long currContractTypeId = ((Number)result.get("C.CONTRACT_TYPE_ID")).longValue();

                if (currVersionId != versionId)
                    {
                    releaseObjList = xfactory.createSVLObjectList();
                    // Resetting the release id makes the first release of each version get an
                    // entry even when its id equals the last release id of the previous version.
                    releaseId = Long.MIN_VALUE;
                    
                    versionId = currVersionId;
                    firstReleaseId = currReleaseId;
                    configObjList = xfactory.createSVLObjectList();
                    // The version entry holds the release and configuration lists by reference, so
                    // entries that later rows add to them still appear under this version.
                    SVLObject versionObj = getSvlObject(releaseObjList,configObjList,result);
                    versionObjList.add(versionObj);
                    // Resetting these makes the first configuration row of the new version always
                    // produce an entry.
                    lMarketId = Long.MIN_VALUE;
                    lContractTypeId = Long.MIN_VALUE;
                    }

                if (currReleaseId != releaseId)
                    {
                    releaseId = currReleaseId;
                    SVLObject releaseObj = xfactory.createSVLObject();
                    releaseObjList.add(releaseObj);
                    releaseObj.setValue(CDF_CODE,((String)result.get("R.RELEASE_CODE")) );
                    releaseObj.setValue(CDF_RELEASE_ID,currReleaseId);
                    }

                // The configurations of a version repeat for each of its releases, so they are
                // taken from the rows of the first release only.
                if (currReleaseId != firstReleaseId)
                    {
                    continue;
                    }

                // A new market starts a new configuration and records its contract type, so the
                // test below only compares contract types within one market.
                if (currMarketId != lMarketId)
                    {
                    SVLObject configObj = getSvlObject(result);
                    configObjList.add(configObj);
                    lMarketId = currMarketId;
                    lContractTypeId = currContractTypeId;
                    continue;
                    }
                // The same market with another contract type gets its own entry; a repeated market
                // and contract type pair adds nothing.
                if (currContractTypeId != lContractTypeId)
                    {
                    SVLObject configObj = getSvlObject(result);
                    configObjList.add(configObj);
                    lContractTypeId = currContractTypeId;
                }
                }
            }
        }

    /**
     * The version fields come from the first row seen for the version; later rows of that version
     * are not read for them.
     */
    protected SVLObject getSvlObject(SVLObjectList releaseObjList,SVLObjectList configObjList,Record result)
        {
        SVLObject versionObj = xfactory.createSVLObject();

        versionObj.setValue(CDF_DATA_EXCHANGE_FORMAT_RELEASES,releaseObjList);
        versionObj.setValue(CDF_DATA_EXCHANGE_FORMAT_CONFIGURATIONS,configObjList);
        versionObj.setValue(CDF_DATA_EXCHANGE_FORMAT_TYPE,((String)result.get("V.EXCHANGE_FORMAT_TYPE")) );
        versionObj.setValue(CDF_DESCRIPTION,((String)result.get("V.DESCRIPTION")) );
        versionObj.setValue(CDF_VERSION_ID,((Number)result.get("V.EXCHANGE_FORMAT_ID")).longValue() );
        versionObj.setValue(CDF_VERSION,((Number)result.get("V.VERSION")).longValue() );

        return versionObj;
        }

    /**
     * Does one contract type lookup per configuration entry to put the type's short name next to
     * its numeric id.
     */
    protected SVLObject getSvlObject(Record pResult)
        {
        long contractTypeId = ((Number)pResult.get("C.CONTRACT_TYPE_ID")).longValue();
        SVLObject configObj = xfactory.createSVLObject();
        configObj.setValue(CDF_CONTRACT_TYPE_ID,contractTypeId);
        // convert contract type id to public form
        ContractType contractType = getAbstractDomainObjectIByID(ContractType.class,contractTypeId,"RC2017");
        configObj.setValue(CDF_CONTRACT_TYPE_ID_PUB,contractType.getShortName());
        configObj.setValue(CDF_DESCRIPTION,((String)pResult.get("C.DES")) );
        configObj.setValue(CDF_SCCODE,((Number)pResult.get("C.SCCODE")).longValue() );
        configObj.setValue(CDF_SCCODE_PUB,((String)pResult.get("M.SCSLPREFIX")) );

        return configObj;
        }

    // Command and services initialization
    //
    public void initialize()
        {
        // Both versions map to this object, and execute never reads the version argument, so they
        // return identical results.
        registerCommandImplementation(COMMAND_NAME,"CMD_1_0",this);
        registerCommandImplementation(COMMAND_NAME,"CMD_2_0",this);
        }

    /**
     * Get singleton instance
     */
    public static DataExchangeFormatsRead getInstance()
        {
        if (_instance == null)
            _instance = new DataExchangeFormatsRead();
        return _instance;
        }
    }
