/*
 * Answers DIRECTORY_NUMBER_TYPES.READ by reading every directory number type with a non-negative
 * id, sorted by network id in descending order. Consecutive types of the same network are grouped
 * into one output entry. Each entry carries the network's PLCODE and a list of per-type records.
 * getSvlObject builds each record with the code, numbering-plan code, description, default and
 * assignable flags, and resource structure code. The grouping runs in a single pass and relies on
 * the query's ordering to keep all types of one network together.
 */
package com.welroro.Resource.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.DirectoryNumberType;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ReadAllQuery;

/**
 * Domain service that reads all directory number types, grouped by network.
 * 
 */
public class DirectoryNumberTypesRead extends DomainService implements DomainServiceAdapter
{

    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/DirectoryNumberTypesRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

    protected static volatile DirectoryNumberTypesRead _instance;

    protected static final String COMMAND_NAME = "DIRECTORY_NUMBER_TYPES.READ";

    /**
     * Output key for the list of network groups. Each group holds PLCODE and its types under
     * CDF_DIRECTORY_NUMBER_TYPES.
     */
    protected static final String CDF_DN_TYPES_FOR_NETWORK = "DN Types for Network";

    // OUTPUT FROM THE DOMAIN SERVICE
    protected static final String CDF_DIRECTORY_NUMBER_TYPES = "Directory Number Types";

    protected static final String CDF_DN_CODE = "DN_CODE";
    protected static final String CDF_DN_DES = "DN_DES";
    protected static final String CDF_PLCODE = "PLCODE";
    protected static final String CDF_IS_CA_ASSIGNABLE = "IS_CA_ASSIGNABLE";
    protected static final String CDF_IS_CA_DEFAULT = "IS_CA_DEFAULT";
    protected static final String CDF_NP_CODE = "NPCODE";
    protected static final String CDF_RSCODE = "RSCODE";

    public DirectoryNumberTypesRead()
    {
        super();
        initialize();
    }

    /**
     * @param pContext the context in which the service is executed
     * @param pCommandName
     * @param pCommandVersion
     * @param pInput the input svl
     * @param pOutput the output svl which will contain the directory number types per network
     * @throws ComponentException the method call was not executed successfully
     */
    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput,
        SVLObject pOutput) throws ComponentException
    {
        ExpressionBuilder eb = new ExpressionBuilder();
        // The only filter is a non-negative id, so rows with a negative id are left out.
        Expression expression = eb.get("_id").greaterThanEqual(0);
        ReadAllQuery fwQuery = new ReadAllQuery();
        // Sorting by _networkID puts all types of one network next to each other, and the
        // single-pass grouping below relies on this. Without the sort, one network could show up
        // in several groups.
        fwQuery.addDescendingOrdering("_networkID");
        fwQuery.setReferenceClass(DirectoryNumberType.class);
        fwQuery.setSelectionCriteria(expression);
        Vector<DirectoryNumberType> dnTypesList = AbstractFactory.readQueryObjects(fwQuery);
        Iterator<DirectoryNumberType> dnTypesIterator = null;

        // For an empty result no output value is set at all. Callers then find no DN Types for
        // Network key, rather than an empty list.
        if (dnTypesList.isEmpty() == false)
        {
            DirectoryNumberType dnTypeImpl = null;
            SVLObjectList returnedList = xfactory.createSVLObjectList();

            pOutput.setValue(CDF_DN_TYPES_FOR_NETWORK, returnedList);

            // select svl dnTypes
            SVLObject sVLNetwork = null;
            SVLObject dnTypeSvl = null;
            SVLObjectList dnTypes = null;
            // Holds the network id of the group being filled; a different id on the next type
            // closes that group.
            long vNetworkId = 0;

            // fill out the list
            dnTypesIterator = dnTypesList.iterator();
            while (dnTypesIterator.hasNext())
            {
                dnTypeImpl = dnTypesIterator.next();
                dnTypeSvl = getSvlObject(dnTypeImpl);
                // Trace with network ids 7, 7, 2. The first type opens group 7. The second is
                // appended to group 7. The third stores group 7 in returnedList and opens group 2.
                if (vNetworkId != dnTypeImpl.getNetworkID())
                {
                    // When the first group opens there is no earlier group to store yet.
                    if (sVLNetwork != null)
                    {
                        returnedList.add(sVLNetwork);
                    }
                    vNetworkId = dnTypeImpl.getNetworkID();
                    sVLNetwork = xfactory.createSVLObject();

                    sVLNetwork.setValue(CDF_PLCODE, vNetworkId);

                    dnTypes = xfactory.createSVLObjectList();
                    sVLNetwork.setValue(CDF_DIRECTORY_NUMBER_TYPES, dnTypes);
                    dnTypes.add(dnTypeSvl);
                }
                else
                {
                    dnTypes.add(dnTypeSvl);
                }
            }
            // The last group is never stored inside the loop, so it is added here. Since the list
            // is non-empty, sVLNetwork has been set by this point.
            returnedList.add(sVLNetwork);
        }
    }

    /**
     * For svl construction auxiliary method
     * 
     * @param pDNTypeImpl
     * @return dn type SVL
     * @throws ComponentException
     */
    protected SVLObject getSvlObject(DirectoryNumberType pDNTypeImpl) throws ComponentException
    {
        SVLObject svlObject = xfactory.createSVLObject();

        svlObject.setValue(CDF_DN_CODE, pDNTypeImpl.getIDI());
        // The resource regulation and the resource structure are both dereferenced directly, so
        // every type read must have both.
        svlObject.setValue(CDF_NP_CODE, pDNTypeImpl.getResourceRegulationI().getIDI());
        svlObject.setValue(CDF_DN_DES, pDNTypeImpl.getDescriptionI());
        svlObject.setValue(CDF_IS_CA_DEFAULT, pDNTypeImpl.isDefaultI());
        svlObject.setValue(CDF_IS_CA_ASSIGNABLE, pDNTypeImpl.isAssignableI());
        svlObject.setValue(CDF_RSCODE, pDNTypeImpl.getResourceStructure().getIDI());

        return svlObject;

    }

    public void initialize()
    {
        // The constructor calls this, so each new instance registers itself as the CMD_2_0
        // implementation of DIRECTORY_NUMBER_TYPES.READ.
        registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
    }

    /**
     * Get an instance of the component
     */
    public static DirectoryNumberTypesRead getInstance()
    {
        // Creates the instance on the first call and returns the cached one afterwards.
        if (_instance == null)
        {
            _instance = new DirectoryNumberTypesRead();
        }
        return _instance;
    }
}
