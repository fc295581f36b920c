/*
 * Runs the NUMBERING_PLANS.SEARCH command: it reads optional filter values and a row limit from
 * the input, asks the persistence layer for matching ResourceRegulation rows, and writes each
 * plan, with its label entries, into the output. execute drives a fixed chain: getMaxCount, then
 * getInputValues fills parallel name and value arrays, getSearchCriteria turns them into an
 * EclipseLink expression, getNumberingPlans runs the query, and setOutput copies the results. The
 * label entries for each plan come from one of three builders, chosen by whether the plan is
 * directory-number related, port related, or neither. The constructor registers the instance with
 * the service layer, and getInstance keeps one lazily created shared instance.
 */
package com.welroro.Resource.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.DestinationTemplate;
import com.welroro.Resource.bscs_core.DirectoryNumberTemplate;
import com.welroro.Resource.bscs_core.OriginTemplate;
import com.welroro.Resource.bscs_core.PortTemplate;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.ResourceTemplate;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.common.soi.InvalidParameterTypeException;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * NumberingPlansSearch is responsible for carrying out
 * functionality corresponding to following command..
 * Numbering_plans.search.
 * 
 * 
 */
public class NumberingPlansSearch extends DomainService
    implements DomainServiceAdapter
{
  /**
   * Version identification string; it is not read by any logic in this class.
   */
  public static final String  WHAT_ID  = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/NumberingPlansSearch.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

    /**
     * Command id for which this service is responsible.
     */
    protected static final String   COMMAND_NAME = "NUMBERING_PLANS.SEARCH";

    /**
     * Input attribute names used as filters, paired by getSearchCriteria with the mapped fields
     * _resourceRegulationSubtype, _resourceRegulationClass, _shortDescription and
     * _resourceRegulationType.
     */
    protected static final String   CDF_NP_SUBTYPE             = "NP_SUBTYPE";
    /**
     * Optional input that overrides DEFAULT_MAX_SEARCH_COUNT.
     */
    protected static final String   CDF_SRCH_COUNT             = "SRCH_COUNT";

    protected static final String   CDF_NP_CLASS               = "NP_CLASS";
    protected static final String   CDF_NP_SHDES               = "NP_SHDES";
    protected static final String   CDF_NP_TYPE                = "NP_TYPE";
    protected static final String   CDF_NumberingPlans         = "NumberingPlans";

    /**
     * Output attribute names for the per-plan label entries written by the three label builders.
     */
    protected static final String   CDF_resource_labels        = "resource_labels";
    protected static final String   CDF_LABEL                  = "LABEL";
    protected static final String   CDF_ORIGIN                 = "ORIGIN";
    protected static final String   CDF_DESTINATION            = "DESTINATION";
    protected static final String   CDF_SCCODE                 = "SCCODE";
    protected static final String   CDF_SHARED_RES             = "SHARED_RES";
    protected static final String   CDF_ORIGIN_DEFAULT         = "ORIGIN_DEFAULT";
    protected static final String   CDF_DESTINATION_DEFAULT    = "DESTINATION_DEFAULT";
    protected static final String   CDF_NPCODE                 = "NPCODE";
    protected static final String   CDF_RSCODE                 = "RSCODE";
    protected static final String   CDF_RSCODE_PUB             = "RSCODE_PUB";
    protected static final String   CDF_NP_DES                 = "NP_DES";

    protected static final String   CDF_DEFAULT_FOR_MARKET_AND_NUMBERING_PLAN    = "DEFAULT_FOR_MARKET_AND_NUMBERING_PLAN";


    /* The default of the maximum number of records that this command fetches. */
    protected static final int      DEFAULT_MAX_SEARCH_COUNT     = 200;

    /**
     * The one and only object of this class
     */
    protected volatile  static NumberingPlansSearch   _instance;
    /**
     * Default Constructor.
     */
    public  NumberingPlansSearch()
    {
        super();
        // Registration happens in the constructor, so every instance created registers itself for
        // the command.
        initialize();
    }
    /*
    *Executes the business logic.
    *@param pContext ServiceContext.
    *@param pCommandName Command Name.
    *@param pServiceLayerVersion Version of the command.
    *@param pInput Command input structure.
    *@param pOutput Command Output.
    */
    @Override
    public void execute(ServiceContext pContext, String pCommandName,
                       String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
    throws ComponentException
    {
        // The arrays are sized by the total number of input attributes, which also counts
        // SRCH_COUNT and any unused ones, so trailing slots can stay null; getSearchCriteria skips
        // them. For example, input with NP_CLASS and SRCH_COUNT gives length 2, with NP_CLASS in
        // slot 0 and null in slot 1.
        String[] attributeNames = new String[pInput.size()];
        Object[] attributeValues = new Object[attributeNames.length];
        
        int maxCount = getMaxCount(pInput);
        
        // The returned next free index is not needed here because unused slots are tolerated
        // downstream.
        getInputValues(pInput, attributeNames, attributeValues, 0);
        
        List<ResourceRegulation> plans = getNumberingPlans(attributeNames, attributeValues, maxCount);
        
        setOutput(pServiceLayerVersion, pOutput,
                plans, maxCount);
    } 

    /**
     * Writes each set filter attribute into the next free slot, starting at pStartIndex, in the
     * fixed order NP_TYPE, NP_SUBTYPE, NP_CLASS, NP_SHDES. It returns the index after the last
     * filled slot, so a caller can fill further slots after these. The arrays must have room for
     * up to four entries from pStartIndex on.
     */
    protected int getInputValues(SVLObject pInput, String pAttributeNames[], Object pAttributeValues[], int pStartIndex) throws ComponentException {
        assert pStartIndex >= 0;
        int i = pStartIndex;
        if (pInput.isAttributeSet(CDF_NP_TYPE)) {
            pAttributeNames[i] = CDF_NP_TYPE;
            pAttributeValues[i] = pInput.getStringValue(CDF_NP_TYPE);
            i++;
        }
        
        if (pInput.isAttributeSet(CDF_NP_SUBTYPE)) {
            pAttributeNames[i] = CDF_NP_SUBTYPE;
            pAttributeValues[i] = pInput.getStringValue(CDF_NP_SUBTYPE);
            i++;
        }
        
        if (pInput.isAttributeSet(CDF_NP_CLASS)) {
            pAttributeNames[i] = CDF_NP_CLASS;
            pAttributeValues[i] = pInput.getStringValue(CDF_NP_CLASS);
            i++;
        }
        
        if (pInput.isAttributeSet(CDF_NP_SHDES)) {
            pAttributeNames[i] = CDF_NP_SHDES;
            pAttributeValues[i] = pInput.getStringValue(CDF_NP_SHDES);
            i++;
        }
        
        return i;
    }
    
    /**
     * Returns 200 unless SRCH_COUNT is given. A value of zero or less adds no row cap to the
     * query, and setOutput then emits no plan entries.
     */
    protected int getMaxCount(SVLObject pInput) throws InvalidParameterTypeException {
        int maxCount = DEFAULT_MAX_SEARCH_COUNT;
        if (pInput.isAttributeSet(CDF_SRCH_COUNT)) {
            maxCount = pInput.getIntValue(CDF_SRCH_COUNT);
        }
        return maxCount;
    }
    
    /**
     * ANDs one equality test per recognised name, in array order. A null or unknown name hits the
     * continue branch, because the constant's equals returns false for it. For example, NP_TYPE
     * "X" and NP_SHDES "Y" give _resourceRegulationType = X AND _shortDescription = Y. With no
     * recognised names the result is null.
     */
    protected Expression getSearchCriteria(ExpressionBuilder builder, String[] pAttributeNames, Object[] pAttributeValues) {        
        Expression criteria = null;        
        for (int i = 0; i < pAttributeNames.length; i++) {
            Expression tmp;
            if ( CDF_NP_TYPE.equals(pAttributeNames[i]) ) {
                tmp = builder.get("_resourceRegulationType").equal(pAttributeValues[i]);
            } else if ( CDF_NP_SUBTYPE.equals(pAttributeNames[i]) ) {
                tmp = builder.get("_resourceRegulationSubtype").equal(pAttributeValues[i]);
            } else if ( CDF_NP_CLASS.equals(pAttributeNames[i]) ) {
                tmp = builder.get("_resourceRegulationClass").equal(pAttributeValues[i]);
            } else if ( CDF_NP_SHDES.equals(pAttributeNames[i]) ) {
                tmp = builder.get("_shortDescription").equal(pAttributeValues[i]);
            } else {
                continue;
            }
            criteria = criteria == null ? tmp : criteria.and(tmp);         
        }
        return criteria;
    }

    @SuppressWarnings("unchecked")
    protected List<ResourceRegulation> getNumberingPlans(String[] pAttributeNames,
            Object[] pAttributeValues, int pMaxCount) throws ComponentException {
        ExpressionBuilder builder = new ExpressionBuilder();
        Expression criteria = getSearchCriteria(builder, pAttributeNames, pAttributeValues);
        // The row cap is attached only when there is also a filter, so an unfiltered search reads
        // every row regardless of the limit.
        if ( pMaxCount > 0 && criteria != null) {
            // Limits the number of fetched rows to one more than requested
            Expression tmp = builder.getFunction(-1).lessThanEqual(pMaxCount + 1);
            // With the default of 200 the query can return up to 201 rows. The extra row is what
            // lets setOutput report an incomplete search.
            criteria = criteria.and(tmp);
        }
        Vector<ResourceRegulation> numPlans;
        if (criteria == null) {
             // No filter given: all numbering plans are read.
             numPlans = (Vector<ResourceRegulation>) AbstractFactory.readAllObjects(ResourceRegulation.class);
        } else {
             numPlans = (Vector<ResourceRegulation>) AbstractFactory.readQueryObjects(ResourceRegulation.class, criteria);
        }
        return numPlans;
    }

    @SuppressWarnings("unchecked")
    protected void setOutput(String pCmdVersion, SVLObject pOutput,
            List<ResourceRegulation> pNumberingPlans, int pMaxCount) throws ComponentException {
        // An empty result leaves NumberingPlans unset and reports the search as complete.
        boolean lIsSearchComplete = true;
        if (!pNumberingPlans.isEmpty()) {
            SVLObjectList outNumberingPlansList = xfactory.createSVLObjectList();
            pOutput.setValue(CDF_NumberingPlans, outNumberingPlansList);
            Iterator<ResourceRegulation> npIterator = pNumberingPlans.iterator();
            // Emits at most pMaxCount entries. For example, 201 rows with a limit of 200 produce
            // 200 entries, and the leftover row makes SEARCH_IS_COMPLETE false.
            for (int i = 0; npIterator.hasNext() && i < pMaxCount; i++) {
                SVLObject newResourceRegulation = xfactory.createSVLObject();
                outNumberingPlansList.add(newResourceRegulation);
                setSVLObject(pCmdVersion, newResourceRegulation, npIterator.next());
            }
            lIsSearchComplete = !npIterator.hasNext();
            while (npIterator.hasNext()) {
                npIterator.next();
            }
        }
        pOutput.setValue("SEARCH_IS_COMPLETE", lIsSearchComplete);
    }
    /**
     * Populates the output values of one numbering plan, including its
     * resource_labels collection.
     * @param pCmdVersion the command version.
     * @param svlObject the output entry for the numbering plan.
     * @param rRegulation an instance of the object resource_regulation.
     * @throws ComponentException
     */
    protected void  setSVLObject(String pCmdVersion, SVLObject svlObject, ResourceRegulation rRegulation)
    throws ComponentException{
        // The resource structure is dereferenced without a null check, so every plan read must
        // have one.
        svlObject.setValue(CDF_NPCODE,                 rRegulation.getIDI());
        svlObject.setValue(CDF_NP_TYPE,                rRegulation.getResourceRegulationTypeI());        
        svlObject.setValue(CDF_NP_SUBTYPE,             rRegulation.getResourceRegulationSubtypeI());
        svlObject.setValue(CDF_NP_CLASS,               rRegulation.getResourceRegulationClassI());
        svlObject.setValue(CDF_NP_SHDES,               rRegulation.getShortDescriptionI());
        svlObject.setValue(CDF_NP_DES,                 rRegulation.getDescriptionI());
        svlObject.setValue(CDF_RSCODE,                 rRegulation.getResourceStructureI().getIDI());
        svlObject.setValue(CDF_RSCODE_PUB,             rRegulation.getResourceStructureI().getShortDescription());
        SVLObjectList sccodeList = xfactory.createSVLObjectList();
        svlObject.setValue(CDF_resource_labels, sccodeList);
        addLabels(sccodeList, rRegulation);
    }
    
    protected void  addLabels(SVLObjectList sccodeList, ResourceRegulation rRegulation)
    throws ComponentException{
        // Directory-number relation is tested first, so a plan reporting both kinds gets
        // directory-number labels.
        if (rRegulation.isDirectoryNumberRelatedI()) {
            addDirectoryNumberLabels(sccodeList, rRegulation);
        } else if (rRegulation.isPortRelatedI()) {
            addPortLabels(sccodeList, rRegulation);
        } else {
            addResourceLabels(sccodeList, rRegulation);
        }
    }
    /**
     * Adds one label entry for each directory_number_template
     * directly associated with the numbering plan.
     * The set of query results for CDF_NumberingPlans collection and
     * CDF_resource_labels collection is different for the DN related numbering plans.
     * @param sccodeList the resource_labels collection.
     * @param pResourceRegulation the resource_regulation.
     * @throws ComponentException
     */
    protected void  addDirectoryNumberLabels(SVLObjectList sccodeList, ResourceRegulation pResourceRegulation)
    throws ComponentException{
        List<DirectoryNumberTemplate> sccodelistQueryResult = pResourceRegulation.getDirectoryNumberTemplates();
        for (Iterator<DirectoryNumberTemplate> sccodeIterator = sccodelistQueryResult.iterator();sccodeIterator.hasNext();)
        {
            SVLObject newSccode = xfactory.createSVLObject();
            sccodeList.add(newSccode);
            // Each label entry is added to the list before it is filled, so a missing technology
            // raises CMS.RC2017 out of the whole command after an empty entry has been appended.
            setSVLObject(newSccode, pResourceRegulation, sccodeIterator.next());
        }//end of collection iteration for resource_labels
    }

    /**
     * Fills one label entry from a directory number template. The destination and origin flags
     * come from the plan's templates for the same technology. When no such template exists the
     * flags are left unset rather than written as false.
     */
    protected void  setSVLObject(SVLObject newSccode, ResourceRegulation rRegulation, DirectoryNumberTemplate dnTemplate)
    throws ComponentException{
        TechnologyI technology = dnTemplate.getTechnologyI();
        if (technology == null) {
            throw new ComponentException("CMS.RC2017");
        }
        newSccode.setValue(CDF_SCCODE,             technology.getIDI());
        newSccode.setValue(CDF_LABEL,              dnTemplate.getLabelI());
        newSccode.setValue(CDF_SHARED_RES,         dnTemplate.isReusableI());
        newSccode.setValue(CDF_RSCODE,             dnTemplate.getResourceStructureI().getIDI());

        newSccode.setValue(CDF_DEFAULT_FOR_MARKET_AND_NUMBERING_PLAN,     dnTemplate.isDefaultForMarketAndNumberingPlan());

        // The destination is matched by technology, not taken from the directory number template
        // itself.
        ResourceTemplate lTemplate = rRegulation.getDestinationTemplate(technology);
        if (lTemplate != null) {
            newSccode.setValue(CDF_DESTINATION,          true);
            newSccode.setValue(CDF_DESTINATION_DEFAULT,  lTemplate.isDefaultI());
        }

        lTemplate = rRegulation.getOriginTemplate(dnTemplate.getTechnologyI());
        if (lTemplate != null) {
            newSccode.setValue(CDF_ORIGIN,             true);
            newSccode.setValue(CDF_ORIGIN_DEFAULT,     lTemplate.isDefaultI());
        }
    }
    /**
     * Adds one label entry for each port_template directly associated
     * with the numbering plan.
     * The set of query results for CDF_NumberingPlans collection and
     * CDF_resource_labels collection is different for the port related numbering plans.
     * @param sccodeList the resource_labels collection.
     * @param pResourceRegulation the resource_regulation.
     * @throws ComponentException
     */
    protected void  addPortLabels(SVLObjectList sccodeList, ResourceRegulation pResourceRegulation)
    throws ComponentException{
        List<PortTemplate> sccodelistQueryResult = pResourceRegulation.getPortTemplates();
        for (Iterator<PortTemplate> sccodeIterator = sccodelistQueryResult.iterator();sccodeIterator.hasNext();)
        {
            SVLObject newSccode = xfactory.createSVLObject();
            sccodeList.add(newSccode);
            setSVLObject(newSccode, sccodeIterator.next());
        }//end of collection iteration for resource_labels
    }

    /**
     * Port labels carry only the technology, the label and the sharing flag; port plans never get
     * destination or origin values.
     */
    protected void  setSVLObject(SVLObject newSccode, PortTemplate portTemplate)
    throws ComponentException{
        //Check if Resource technology is null
        TechnologyI technology = portTemplate.getTechnologyI();
        if (technology == null) {
            throw new ComponentException("CMS.RC2017");
        }
        newSccode.setValue(CDF_SCCODE,             technology.getIDI());
        newSccode.setValue(CDF_LABEL,              portTemplate.getLabelI());
        newSccode.setValue(CDF_SHARED_RES,         portTemplate.isSharingAllowedI());
    }
    /**
     * Populates the outputs values for the resource_template(s) directly associated
     * with this object.
     * The set of query results for CDF_NumberingPlans collection and
     * CDF_resource_labels collection is same for the resource related numbering plans.
     * @param sccodeList
     * @param rRegulation the resource_regulation.
     * @throws ComponentException
     */
    @SuppressWarnings("unchecked")
    protected void  addResourceLabels(SVLObjectList sccodeList, ResourceRegulation rRegulation)
    throws ComponentException{                
        Vector<DestinationTemplate> lDestinations = rRegulation.getDestinationTemplates();
        // A clone is used so that removing matched origins below does not change the regulation's
        // own vector.
        Vector<OriginTemplate> lOrigins = (Vector<OriginTemplate>) rRegulation.getOriginTemplates().clone();
        
        int lSize = lDestinations.size();
        
        // Each destination with a technology gives one entry; a destination without a technology
        // is skipped without error.
        for (int i = 0; i < lSize; i++) {
            ResourceTemplate lTemplate = lDestinations.get(i);
            TechnologyI lTechnology = lTemplate.getTechnologyI();
            
            if (lTechnology != null) {
                SVLObject newSccode = xfactory.createSVLObject();
                sccodeList.add(newSccode);
                
                newSccode.setValue(CDF_SCCODE,         lTechnology.getIDI());
                newSccode.setValue(CDF_DESTINATION,        true);
                newSccode.setValue(CDF_DESTINATION_DEFAULT,    lTemplate.isDefaultI());
                
                // The same variable now holds the origin template for this technology, so its
                // default flag, not the destination's, is written next.
                lTemplate = rRegulation.getOriginTemplate(lTechnology);
             
                if (lTemplate != null) {
                    newSccode.setValue(CDF_ORIGIN,            true);
                    newSccode.setValue(CDF_ORIGIN_DEFAULT,     lTemplate.isDefaultI());
                    // Removing the matched origin leaves only origins without a destination for
                    // the second loop. For example, destinations {A, B} and origins {B, C} yield
                    // entries A (destination), B (destination and origin) and C (origin only).
                    lOrigins.remove(lTemplate);                 
                }
            }
        }
        
        //There might be origins that do not have a corresponding destination.
        
        lSize = lOrigins.size();
        
        // The size is re-read after the removals. Unlike destinations, a leftover origin without a
        // technology aborts with CMS.RC2017.
        for (int i = 0; i < lSize; i++)  {
            OriginTemplate lTemplate = lOrigins.get(i);
            TechnologyI lTechnology = lTemplate.getTechnologyI();
            
            if (lTechnology == null) {
                throw new ComponentException("CMS.RC2017");
            }
            
            SVLObject newSccode = xfactory.createSVLObject();
            sccodeList.add(newSccode);
            
            newSccode.setValue(CDF_SCCODE,         lTechnology.getIDI());
            newSccode.setValue(CDF_ORIGIN,         true);
            newSccode.setValue(CDF_ORIGIN_DEFAULT, lTemplate.isDefaultI());
        }
    }
    /**
     * Registers current object with the Service Layer.
     */
    public  void  initialize()
    {
        // Register the command, this service is responsible for
        registerCommandImplementation( COMMAND_NAME, "CMD_2_0", this );

    }
    /**
     * @return The  one and only object of this class.
     */
    public  static  NumberingPlansSearch getInstance()
    {
        // Lazily creates the shared instance on first call; the constructor registers it as the
        // command handler.
        if( _instance  == null ) {
            _instance = new NumberingPlansSearch();
        }

        return  _instance;
    }
}
