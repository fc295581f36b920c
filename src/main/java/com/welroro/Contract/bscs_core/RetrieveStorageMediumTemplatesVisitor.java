package com.welroro.Contract.bscs_core;

import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Resource.bscs_core.external.StorageMediumTemplateI;
import com.welroro.Topology.bscs_core.external.ClassFunctionalityParameterI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This Class is used to retrieve all StorageMediumTemplates of the Contract
 * associated with this Visitor.
 * 
 * 
 */
public class RetrieveStorageMediumTemplatesVisitor extends
        AbstractContractVisitor
{

    /**
     * The id and version of the file.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/RetrieveStorageMediumTemplatesVisitor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * List of needed StorageMediumTemplates.
     */
    protected List<StorageMediumTemplateI> _storageMediumTemplates;

    /**
     * One entry per visited service, holding that service's allowed templates. Only non-empty
     * lists are ever added.
     */
    private final List<List<StorageMediumTemplateI>> _allValidSMTFromAllServices = new ArrayList<List<StorageMediumTemplateI>>();

    /**
     * Set once any visited service has class functionality parameters, and never reset.
     * getStorageMediumTemplates uses it to choose between an empty list and null.
     */
    private boolean _isServiceNeedClassFunctionality;

    /**
     * This Method compares two List of StorageMediumTemplates of
     * ClassFunctionalityParameter/NetworkService or of NetworkService/Contract
     * and returns the templates contained in both lists.
     * 
     * @param pList1
     *            . List<StorageMediumTemplateI>
     * @param pList2
     *            . List<StorageMediumTemplateI>
     * 
     * @return List<StorageMediumTemplateI> The list of allowed
     *         StorageMediumTemplates.
     * 
     * @exception ComponentException
     *                Will be thrown in case of problems during calling
     *                StorageMediumTemplate#getIDI.
     * 
     */
    private List<StorageMediumTemplateI> compareStorageMediumTemplates(
            List<StorageMediumTemplateI> pList1, List<StorageMediumTemplateI> pList2)
            throws ComponentException
    {
        // Keeps the entries of pList1, in pList1's order, whose ID also appears in pList2.
        // Example: IDs [1, 2, 3] and [3, 1] give [1, 3].
        List<StorageMediumTemplateI> validSMTList;

        // A null or empty pList2 gives an empty result, not pList1.
        if (pList2 != null && !pList2.isEmpty())
        {
            validSMTList = new ArrayList<StorageMediumTemplateI>();
            for (Iterator<StorageMediumTemplateI> iterator1 = pList1.iterator(); iterator1
                    .hasNext();)
            {
                StorageMediumTemplateI SMT1 = iterator1.next();
                for (Iterator<StorageMediumTemplateI> iterator2 = pList2.iterator(); iterator2
                        .hasNext();)
                {
                    StorageMediumTemplateI SMT2 = iterator2.next();
                    if (SMT1.getIDI() == SMT2.getIDI())
                    {
                        validSMTList.add(SMT1);
                        // Stops at the first match, so a pList1 entry is added once even if its ID
                        // occurs several times in pList2.
                        break;
                    }
                }
            }
        }
        else
        {
            validSMTList = new ArrayList<StorageMediumTemplateI>(0);
        }

        return validSMTList;

    }

    /**
     * This method compares every non-empty List of StorageMediumTemplates with
     * the result of the previous comparisons. The resulted list of the final
     * comparison is the list of valid StorageMediumTemplates.
     * 
     * @param pAllSMT
     *            . List<List<StorageMediumTemplateI>>
     * 
     * @return List<StorageMediumTemplateI> The last list of StorageMediumTemplates which has resulted from
     *         all comparisons.
     * 
     * @exception ComponentException
     *                Will be thrown in case of problems during calling
     *                StorageMediumTemplate#getIDI.
     * 
     */
    private List<StorageMediumTemplateI> findOutAListValidSMTFromAVector(
            List<List<StorageMediumTemplateI>> pAllSMT)
            throws ComponentException
    {
        // Stays null if pAllSMT is empty or holds only empty lists.
        List<StorageMediumTemplateI> listTemp = null;
        int listSize = pAllSMT.size();
        if (listSize > 0)
        {
            for (int i = 0; i < listSize; i++)
            {
                List<StorageMediumTemplateI> smtList = pAllSMT.get(i);
                if (!smtList.isEmpty())
                {
                    // Both callers store only non-empty lists, so index 0 seeds the intersection.
                    // Each later list narrows it. Once it is empty it stays empty.
                    if (i > 0)
                    {
                        listTemp = compareStorageMediumTemplates(listTemp,
                                smtList);
                    } // end if
                    else
                    {
                        // The first list is used as is, not copied.
                        listTemp = smtList;
                    } // end else
                } // end if
            } // end for
        } // end if

        return listTemp;
    }

    /**
     * For every Service of a Sncode we find out a list of valid
     * StorageMediumanTemplates. The gathering of the lists of valid
     * StorageMediumanTemplates happens in this Method. After that we call the
     * method to comparing the Lists and at last return a list of valid
     * StorageMediumTemplates.
     * 
     * @return List<StorageMediumTemplateI> The final list of valid
     *         StorageMediumTemplates for the Contract.
     * 
     * @exception ComponentException
     *                Will be thrown in case of problems during calling
     *                StorageMediumTemplate#getIDI.
     * 
     */
    public List<StorageMediumTemplateI> getStorageMediumTemplates()
            throws ComponentException
    {
        // Recomputed from all visited services on every call.
        _storageMediumTemplates = findOutAListValidSMTFromAVector(_allValidSMTFromAllServices);
        if (_isServiceNeedClassFunctionality)
        {
            // If a service had class functionality parameters but nothing was valid, the result is
            // an empty list rather than null.
            if (_storageMediumTemplates == null)
            {
                return new Vector<StorageMediumTemplateI>(0);
            } // end if
            else
            {
                return _storageMediumTemplates;
            } // end else
        } // end if
        else
        {
            // Can be null when no visited service had class functionality parameters.
            return _storageMediumTemplates;
        } // end else
    } // getStorageMediumTemplates

    /**
     * The method estimates Which ContractedProductElement of the Contract has
     * called the Visitor. Every ContractedProductElement has a List of Services
     * with some ClassFunctionality Parameters. Every ClassFunctionality
     * Parameter has a List of valid StorageMediumTemplates. For every Service
     * of a Sncode this method collects all valid StorageMediumTemplates for
     * each of its ClassFunctionality Parameter and find out a list of valid
     * StorageMediumTemplates for this Service and put it to a List. In this way
     * we set up a List of valid StorageMediumTemplates for every service of the
     * Sncode and put that to another List. Only non-empty list will be included
     * in the list.
     * 
     * @param pConProductElement
     *            ContractedProductElement
     * 
     * @exception ValidationException
     */
    @Override
    public void visitContractedProductElement(
            ContractedProductElement pConProductElement)
            throws ComponentException, ValidationException
    {
        NetworkServiceI networkService = pConProductElement.getNetworkService();
        if (networkService != null)
        {
            Vector<ClassFunctionalityParameterI> serviceFunctionalitiesList = networkService
                    .getFunctionalitiesI();
            if (!serviceFunctionalitiesList.isEmpty())
            {
                List<List<StorageMediumTemplateI>> allSMTFromAService = new ArrayList<List<StorageMediumTemplateI>>();
                // Set even when every parameter has no templates, so the getter then returns an
                // empty list instead of null.
                _isServiceNeedClassFunctionality = true;
                for (Iterator<ClassFunctionalityParameterI> iterator = serviceFunctionalitiesList
                        .iterator(); iterator.hasNext();)
                {
                    ClassFunctionalityParameterI cFP = iterator.next();
                    Vector<StorageMediumTemplateI> smtFromAFunctionalityParameter = cFP
                            .getAllValidStorageMediumTemplatesI();
                    if (!smtFromAFunctionalityParameter.isEmpty())
                    {
                        allSMTFromAService.add(smtFromAFunctionalityParameter);
                    } // end if
                } // end for

                // Intersects the template lists of all parameters of this one service.
                List<StorageMediumTemplateI> allValidSMTFromAService = findOutAListValidSMTFromAVector(allSMTFromAService);
                // A service whose intersection is empty is dropped. It therefore does not narrow
                // the contract-wide result.
                if (allValidSMTFromAService != null
                        && !allValidSMTFromAService.isEmpty())
                {
                    _allValidSMTFromAllServices.add(allValidSMTFromAService);
                } // end if
            } // end if
        } // end if
    } // end visitContractedProductElement

} // class
