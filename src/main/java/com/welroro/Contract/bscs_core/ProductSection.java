package com.welroro.Contract.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrderLimit;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedProductI;
import com.welroro.Contract.bscs_core.external.ProductSectionI;
import com.welroro.Contract.bscs_core.persistence.PProductSection;
import com.welroro.Product.bscs_core.BOPPackageVersion;
import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.external.CompositeProductAvailabilityPeriodI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.queries.ValueReadQuery;

/**
 * Subsection of contract, containing the contracted
 * composite product and everything around.
 */
public class ProductSection extends ContractSection implements ProductSectionI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ProductSection.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	//constants
	public static final String NAME = "Product Section"; // name of section

	/**
	 * Subsection names passed to checkSubsectionUsed and isSubsectionUsed; each setter checks its
	 * subsection before changing anything.
	 */
	public static final String CONTRACTED_COMPOSITE_PRODUCT = "Contracted composite product";
	public static final String ALTERNATE_TARIFF = "Alternate tariff";
	public static final String ORDER_LIMITS = "Order limits";
	public static final String CONNECTION_TYPE = "Connection type";
	public static final String TECHNOLOGY = "Technology";
	public static final String FOREIGN_NETWORK = "Foreign network";
	public static final String CARRIER = "Carrier";
	public static final String CARRY_OVER="Carry-over";

	public final static String PREPAID_PARAMETER_ORYX="Prepaid parameter for ORYX";
	public final static String TEST_PERIOD="Test period";
	public final static String CS_DATA="CS Data";

	// attributes
	protected ValueHolderInterface	_orderLimits = // uni-directional
			new ValueHolder(new Vector(2));
	// aggregated contracted product objects
	protected ContractedCompositeProduct _contractedProducts;
	protected ValueHolderInterface _contractedRatingOptionVersions =
			new ValueHolder(new Vector());

	// temporary
	// the aggregation parent of this object
	protected transient CompositeContractSection _aggregateOwner;

/**
 * Instances come from the persistence layer; the aggregated contracted product is created in
 * createAggregatedObjects and the owner is set through setAggregatingParent.
 */
public ProductSection() {
	super();
}
/**
 * Return persistence information.
 */
public static RelationalDescriptor descriptor() throws ComponentException{
	return lookupDescriptor(PProductSection.class);
}
  /**
   * Returns the parent GeneralContract
   *
   * @return  the parent GeneralContract
   * @exception ComponentException
   * @see      Contract
   */
  protected Contract getContract() throws ComponentException {
    // _aggregateOwner is transient and only set by setAggregatingParent, so every method that
    // reaches the contract needs the parent to be set first.
    return _aggregateOwner.getContract();
  }
  /**
   * Return the contracted network.
   *
   * @return the foreign network of the contract
   */
  public Network getForeignNetwork() throws ComponentException {
  	return getContract().getForeignNetwork();
  }
  /**
   * Set the contracted network.
   *
   * @param pNetwork the foreign network
   */
  public void setForeignNetwork(Network pNetwork) throws ComponentException {
  	// The foreign network is kept on the contract, not on this section; the subsection check runs
  	// first so nothing changes when it is not used.
  	checkSubsectionUsed(NAME,FOREIGN_NETWORK);
  	getContract().setForeignNetwork(pNetwork);
  }

  /**
   * Return the ordering limits as a vector/list
   */
  public Vector<OrderLimit> getOrderLimits(){
  	return (Vector) FWValueHolder.getValue(_orderLimits);
  }

  /**
   * Order limits are matched by network ID: an old limit whose network no longer appears in the
   * new list is deleted, then the new list replaces the held one. An empty list deletes every old
   * limit.
   */
  public void setOrderLimits(Vector<OrderLimit> pOrderLimits) throws ComponentException {

  	checkSubsectionUsed(NAME, ORDER_LIMITS);

  	List<OrderLimit> oldOrderLimitList = getOrderLimits();
  	Iterator<OrderLimit> oldOrderLimitIter = oldOrderLimitList.iterator();
  	ArrayList<OrderLimit> toDeleteList = new ArrayList<OrderLimit> ();

  	while (oldOrderLimitIter.hasNext()) {
  		OrderLimit oldOrderLimit = oldOrderLimitIter.next();

  		Iterator<OrderLimit> newOrderLimitIter = pOrderLimits.iterator();
  		boolean found = false;

  		while (!found && newOrderLimitIter.hasNext()) {
  			OrderLimit newOrderLimit = newOrderLimitIter.next();
  			// Compares primitive long IDs, so equal IDs match even when the Network objects
  			// differ; the first match ends the inner scan.
  			found = oldOrderLimit.getNetwork().getIDI() == newOrderLimit.getNetwork().getIDI();
  		}

  		// the old order limit isn't in the new list any more
  		if (!found) {
  			toDeleteList.add(oldOrderLimit);
  		}
  	}

    // delete all old order limits which aren't in the new list any more
  	Iterator<OrderLimit> toDeleteIter = toDeleteList.iterator();
  	// Deletions run only after the scan, since deleteOrderLimit removes entries from the list
  	// returned by getOrderLimits, which the scan iterates.
  	while (toDeleteIter.hasNext()) {
  		OrderLimit toDelete = toDeleteIter.next();
  		deleteOrderLimit(toDelete);
  	}

  	// set new value
  	FWValueHolder.setValue(_orderLimits, pOrderLimits, this);
  }

  /**
   * @return true if the order limit was found and deleted, false otherwise
   */
  public boolean deleteOrderLimit(OrderLimit pOrderLimit)throws ComponentException
  {
       // Only the first limit equal to pOrderLimit is deleted and removed; further equal entries
       // stay.
       checkSubsectionUsed(NAME, ORDER_LIMITS);

       // determine the index of this Limit (using equals)
       Vector<OrderLimit> vOrderLimit = getOrderLimits();
       int lSize = vOrderLimit.size();
       int i = 0;
       for (i=0; i<lSize; i++) {
           OrderLimit vCurrentOrderLimit = vOrderLimit.get(i);
           if (vCurrentOrderLimit.equals(pOrderLimit)) {
               vCurrentOrderLimit.delete();
               vOrderLimit.remove(vCurrentOrderLimit);
               return true;
           }
       }
       return false;
  }

	public List<ContractedRatingOptionVersion> getContractedRatingOptionVersions() {
		return (List) FWValueHolder.getValue(_contractedRatingOptionVersions);
	}

	/**
	 * Versions already present (by equals) are ignored, and the value holder is only written when
	 * something was added.
	 */
	public void addContractedRatingOptionVersion
        ( ContractedRatingOptionVersion pVersion ) throws ComponentException {
		List<ContractedRatingOptionVersion> versions = getContractedRatingOptionVersions();

		if ( ! versions.contains(pVersion) ) {
			versions.add( pVersion);
			FWValueHolder.setValue(_contractedRatingOptionVersions,versions, this);
		}
			}
			
  /** To add a CompositeProduct to the current contracted composite product
   * @param pCompositeProduct
   * @return the contractedProduct
   * @throws ComponentException, ValidationException
   */
  public ContractedProductI addCompositeProductI(CompositeProductI pCompositeProduct)
	    throws ComponentException,ValidationException {
	  // Same subsection name as CONTRACTED_COMPOSITE_PRODUCT; the availability check is always on
	  // from this entry point.
	  checkSubsectionUsed(NAME,"Contracted composite product");
	  return addCompositeProduct(pCompositeProduct,true);
  }
  
  /**
   * Checks run in this order: subsection, business unit, availability period, contract holder,
   * customer group. Only when all pass is the product set on the single contracted product,
   * replacing any earlier one.
   */
  public ContractedProductI addCompositeProduct(CompositeProductI pCompositeProduct, boolean pCheckCompositeProductAvailability)
	    throws ComponentException,ValidationException {
    checkSubsectionUsed(ProductSection.NAME,ProductSection.CONTRACTED_COMPOSITE_PRODUCT);
	    
    // The business unit ID is only used in the error message below.
    long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();

    if(!((CompositeProductTemplate)pCompositeProduct.getCompositeProductTemplateI()).isAssignedToBusinessUnit())
    {
        throw new ValidationException("CMS.Contract.WrongBuUnit",new Object[] { "CompositeProduct (RP_CODE)", new Long(pCompositeProduct.getIDI()),new Long(lBusinessUnitId) });
    }

    ContractAdministrator administrator = ContractAdministrator.getInstance();
    if(pCheckCompositeProductAvailability)
	{
	    // No current period, or a null available-to date, means no availability limit applies.
	    CompositeProductAvailabilityPeriodI period = administrator.getProductAdministrator().getCurrentCompositeProductAvailabilityPeriodI(pCompositeProduct);
    
		if((period != null))
	    {
		     int lAvailableToI = period.getAvailableToI();    
             // Both dates are int dates; a product whose available-to date is today is still
             // accepted, only a date before today is rejected.
             if ((!NullConversion.isNull(lAvailableToI)) && (lAvailableToI < ServerTime.getCurrentDateAsInt())) {
    	            throw new ValidationException("Contract.CompositeProductCannotBeAssignedDueToAvailabilityDate");
             }
         }
	}

    // Then check, if the customer group is valid for the product
    CustomerOrgNodeI vOrgNode = (CustomerOrgNodeI)getContract().getContractHolderI();
    if (vOrgNode==null) {
		throw new ValidationException("Contract.ConsistencyCheckFailed.MissingContractHolder");
	}
	// isValidForI takes a list, here holding only the contract holder's customer group.
	ArrayList <AbstractDomainObjectI> list = new ArrayList<> (1);
	list.add(vOrgNode.getCustomerGroupI());
	if (!pCompositeProduct.isValidForI(list)) {
		throw new ValidationException("Contract.CompositeProductCannotBeAdded");
    }    
    _contractedProducts.setProductI(pCompositeProduct);
    _contractedProducts.setContract(this.getContract());    
    return _contractedProducts;
  }
  
  /** To get the contracted product
   * @return the contracted product
   */
  public ContractedProductI getContractedProductI()
  {
  	return getContractedCompositeProduct();
  }
  /**
   * Called in create/update after attributes are set.
   */
  protected void initialize() throws ComponentException, ValidationException {
  	// Re-links the contracted product to the contract on every create and update.
  	_contractedProducts.setContract(this.getContract());
  }
  
  public long getExternalProductId() {
    return _contractedProducts.getExternalProductId();
  }
  
  public void setExternalProductId(long pExternalProduct) throws ValidationException,ComponentException {
    checkSubsectionUsed(NAME,CONTRACTED_COMPOSITE_PRODUCT);
    _contractedProducts.setExternalProductId(pExternalProduct);
  }

  /**
   * Return the contracted composite product.
   * @return the contracted composite product
   */
  public ContractedCompositeProduct getContractedCompositeProduct(){
  	return _contractedProducts;
  }
  /** To get the current aggregated contracted products
   * @return the current contracted products
   */
  public Vector<ContractedProductI> getContractedProductsI()
  throws ComponentException,ValidationException
  {
  	Vector<ContractedProductI> list = new Vector<ContractedProductI>(1);
  	// Holds at most one element and is empty until a composite product has been set.
  	if(_contractedProducts != null && _contractedProducts.getCompositeProductI() != null)
  		list.add(_contractedProducts);
  	return list;
  }
  
 
  public BOPPackageVersion getCurrentBOPPackageVersion()
      throws ComponentException,ValidationException {
    return getContract().getCurrentBOPPackageVersion();
  }
  /**
   * Setter method for alternate rate plan
   */
  public void setAlternateRateplan(CompositeProductI pAlternateRateplan)
      throws ComponentException,ValidationException {
    checkSubsectionUsed(NAME,ALTERNATE_TARIFF);
    getContractedCompositeProduct().setAlternateRateplan(pAlternateRateplan);
  }

  public void setTechnologyI(TechnologyI pTechnology)
	     throws ComponentException,ValidationException
 {
	  checkSubsectionUsed(NAME,TECHNOLOGY);
	  // Technology, technology flavour and network setters are all gated by the TECHNOLOGY
	  // subsection; the getters are not.
	  getContractedProductI().setTechnologyI(pTechnology);
  }
  public TechnologyI getTechnologyI()
  throws ComponentException,ValidationException
  {
	  return getContractedProductI().getTechnologyI();
  }
  
  public TechnologyFlavourI getTechnologyFlavourI() 
      throws ComponentException,ValidationException
  {    
	  return getContractedProductI().getTechnologyFlavourI();
  }
  
  public void setTechnologyFlavourI(TechnologyFlavourI pTechnologyFlavour) 
      throws ComponentException,ValidationException
  {
	  checkSubsectionUsed(NAME,TECHNOLOGY);
	  getContractedProductI().setTechnologyFlavourI(pTechnologyFlavour);
  }
  
  
  public NetworkI getNetworkI() 
      throws ComponentException,ValidationException
  {
	  return getContractedProductI().getNetworkI();
  }
  
  
  public void setNetworkI(NetworkI pNetwork)
      throws ComponentException,ValidationException
 {
      checkSubsectionUsed(NAME,TECHNOLOGY);
      getContractedProductI().setNetworkI(pNetwork);
  }
  
  /**
   * The three attributes are required only when the contract type uses the TECHNOLOGY subsection;
   * checks stop at the first missing one, in the order market, submarket, network.
   */
  public void validateSubsections() throws ComponentException, ValidationException {
	  ContractType contractType = getContract().getContractType();
	  ContractSectionType contractSectionType = contractType.getContractSectionTypeByName(NAME);
	  
	  if (contractSectionType.isSubsectionUsed(contractType, TECHNOLOGY)) {
	    if (getContractedCompositeProduct().getTechnologyI() == null)
	      throw new ValidationException("Contract.Section.Subsection.Attribute.Missing", 
	          new Object[] {NAME, TECHNOLOGY,"Market", getContract().getPublicKey()});
	  
	    if (getContractedCompositeProduct().getTechnologyFlavourI() == null)
	      throw new ValidationException("Contract.Section.Subsection.Attribute.Missing", 
	          new Object[] {NAME, TECHNOLOGY,"Submarket", getContract().getPublicKey()});
	    
	    if (getContractedCompositeProduct().getNetworkI() == null)
	      throw new ValidationException("Contract.Section.Subsection.Attribute.Missing", 
	          new Object[] {NAME, TECHNOLOGY, "Network", getContract().getPublicKey()});
	  }
  }
  
  /**
   * Returns <code>true</code> for roaming contract types.
   * @param contractType contract type
   * @return
   */
  public boolean isRoamingContract(ContractType contractType) {
    boolean res = false;
    
    String contractTypeName = contractType.getShortName();
    // Exact, case-sensitive match on the short name; a null short name gives false.
    if ("NORPICIBER".equals(contractTypeName) ||
       "NORPOCIBER".equals(contractTypeName) ||
       "NORPITAP".equals(contractTypeName) ||
       "NORPOTAP".equals(contractTypeName) ||
       "NOCP".equals(contractTypeName)) {
      res = true;
    }
    
    return res;
  }

  public void validateUniqueness() throws ValidationException, ComponentException {
    ContractType contractType = getContract().getContractType();
    String contractTypeName = contractType.getShortName();
    
    // Roaming types need a home network and, except for NOCP, a visitor network; then no other
    // contract of the same type may have the same home and visitor network pair.
    if (isRoamingContract(contractType)) {
      // for roaming contracts validate if those technologies are unique
      // get home network
      NetworkI network = getNetworkI();
      if (network == null) {
        // no home network specified
        throw new ValidationException("CMS.Contract.Section.Subsection.Attribute.Missing", 
            new Object[] {NAME, TECHNOLOGY, "Home network", getContract().getPublicKey()});
      }
      // get visitor network
      NetworkI foreignNetwork = getForeignNetwork();
      if (foreignNetwork == null) {
        // For NOCP a missing visitor network is accepted only when every data exchange history
        // entry has type ASCII; an empty history also passes. The remaining uniqueness query is
        // skipped in this case.
        if ("NOCP".equals(contractTypeName)) {
          // CP-NDC contract doesn't always have a visitor network but 
          // for NDC visitor technology is required
          // need to find out whether this contract is CP-NDC or CP-DC
          List<ContractSectionHistory> history = getContract().getCompositeContractSection().getDataExchangeSection().getHistory();
          Iterator<ContractSectionHistory> historyIter = history.iterator();
          
          // if a non-ASCII exchange format history item exists, the
          // missing visitor network is an error
          while (historyIter.hasNext()) {
            DataExchangeSectionHistory dataExchangeSectionHist = (DataExchangeSectionHistory) historyIter.next();
            if (!"ASCII".equals(dataExchangeSectionHist.getExchangeFormatVersion().getType())) {
              throw new ValidationException("CMS.Contract.Section.Subsection.Attribute.Missing", 
                  new Object[] {NAME, FOREIGN_NETWORK, "Visitor network", getContract().getPublicKey()});
            }
          }
          
          return;
        } else {
          throw new ValidationException("CMS.Contract.Section.Subsection.Attribute.Missing", 
              new Object[] {NAME, FOREIGN_NETWORK, "Visitor network", getContract().getPublicKey()});
        }      
      }
      
      // search existing contracts for same home network plcode and visitor network plcode
      long remotePlcode = foreignNetwork.getIDI();
      long plcode = network.getIDI();
      
      ArrayList<Long> arguments = new ArrayList<Long>(3);
      // Looks for another contract of the same type with the same home and remote plcode,
      // excluding this contract and filtering on ch_status and pending history.
      String sql = "select CO_ID from contract_all where plcode=#PLCODE and remote_plcode=#REMOTE_PLCODE and co_id<>#CO_ID and contract_type_id=#TYPE and ( ch_status not in ('o', 'd') or (ch_status='o' and exists (select ch3.* from contract_history ch3 where contract_all.co_id=ch3.co_id and ch3.ch_pending='X' and ch3.ch_status='a')))";
      ValueReadQuery query = new ValueReadQuery(sql);
      
      // plcode argument
      query.addArgument("PLCODE");
      // Values are bound in the order the arguments are added, so this list must follow the
      // addArgument order PLCODE, CO_ID, REMOTE_PLCODE, TYPE.
      arguments.add(plcode);
      // co_id argument
      query.addArgument("CO_ID");
      arguments.add(getContract().getIDI());
      // remote_plcode argument
      query.addArgument("REMOTE_PLCODE");
      arguments.add(remotePlcode);
      // contract_type_id argument
      query.addArgument("TYPE");
      arguments.add(getContract().getContractType().getIDI());
      
      // A ValueReadQuery returns the first column of the first row, or null when no row matches,
      // so at most one conflicting contract is reported.
      Number result = (Number) TransactionContext.getCurrent().getSessionForQuery().executeQuery(query, arguments);
      
      if (result != null) {
        // existing contract found having the same home and visitor network
        Contract otherContract = (Contract) AbstractFactory.getObjectFromID(Contract.class, new Serializable[]{result});
        // exception
        throw new ValidationException("CMS.Contract.ProductSection.UniqueRoaming", 
            new Object[] {getContract().getPublicKey(), otherContract.getPublicKey(), new Long(plcode), ((Network)network).getPlNetID(),
                          new Long(remotePlcode), ((Network)foreignNetwork).getPlNetID()});
      }
    } else if ("NOSP".equals(contractTypeName)) {
      // validate if there exists another service provider contract for the same customer
      OrgNodeI secondContractHolder = getContract().getContractHolderI();
      long customerId = secondContractHolder.getIDI();
      
      // check if home network is specified
      NetworkI network = getNetworkI();
      if (network == null) {
        // no home network specified
        throw new ValidationException("CMS.Contract.Section.Subsection.Attribute.Missing", 
            new Object[] {NAME, TECHNOLOGY, "Home network", getContract().getPublicKey()});
      }
      long plcode = network.getIDI();
      
      // get all contracts related to contract holder
      List<ContractI> contractList = secondContractHolder.getContractsI();
      long contractId = getContract().getIDI();
      
      // check if there exists another service provider contract for the same 
      // customer and the technologies are the same
      Iterator<ContractI> contractIter = contractList.iterator();
      while (contractIter.hasNext()) {
        Contract otherContract = (Contract) contractIter.next();
        
        // && binds tighter than ||: a contract counts when its state is neither 1 nor 4, or when
        // it is in state 1 with a pending state of 2. It must also be of type NOSP, differ from
        // this contract and use the same home network.
        if (otherContract.getIDI() != contractId && 
            "NOSP".equals(otherContract.getContractType().getShortName()) &&
            // contract is not in state Terminated, Rejected
            (otherContract.getCurrentStatusI().getStateI() != ContractStatusI.Onhold && otherContract.getCurrentStatusI().getStateI() != ContractStatusI.Deactive || 
             // contract is in state Planned and will be rejected
             otherContract.getCurrentStatusI().getStateI() == ContractStatusI.Onhold && otherContract.getPendingStatusI() != null && otherContract.getPendingStatusI().getStateI() == ContractStatusI.Active) &&
            ((ProductSection)otherContract.getProductSectionI()).getNetworkI().getIDI() == plcode) {
          // exception
          throw new ValidationException("CMS.Contract.ProductSection.UniqueServiceProvider", 
              new Object[] {getContract().getPublicKey(), otherContract.getPublicKey(), new Long(plcode), ((Network)network).getPlNetID(),
                            new Long(customerId), secondContractHolder.getPublicKeyI() });
        }
      }
    } else if ("NOD".equals(contractTypeName)) {
      // for NOD validate uniqueness by contract holder
      // validate if there exists another dealer contract for the same customer
      OrgNodeI secondContractHolder = getContract().getContractHolderI();
      long customerId = secondContractHolder.getIDI();
      
      // get all contracts related to contract holder
      List<ContractI> contractList = secondContractHolder.getContractsI();
      long contractId = getContract().getIDI();
      
      // check if there exists another dealer contract for the same customer
      Iterator<ContractI> contractIter = contractList.iterator();
      while (contractIter.hasNext()) {
        Contract otherContract = (Contract) contractIter.next();
        // Any other NOD contract of the same holder conflicts unless its current state is 4; the
        // network plays no part here.
        if (otherContract.getIDI() != contractId && 
            "NOD".equals(otherContract.getContractType().getShortName()) &&
            // only rejected contracts are not taken into account
            otherContract.getCurrentStatusI().getStateI() != ContractStatusI.Deactive) {
          // exception
          throw new ValidationException("CMS.Contract.ProductSection.UniqueDealer", 
              new Object[] {getContract().getPublicKey(), otherContract.getPublicKey(), new Long(customerId), 
                            secondContractHolder.getPublicKeyI()});
        }
      }
    }
  }

  /* 
   * Get the last added/updated FUCarryOverHistory
   */
  public FUCarryOverHistory getCurrentFUCarryOver() throws ComponentException{
  	// The last history entry is taken as current; an empty history gives null.
  	Vector<FUCarryOverHistory> vList = this.getFUCarryOverHistory();    
  	if (!vList.isEmpty())
  	{
  		return vList.lastElement();
  	}
	return null;
  }
 
	   /**
	    * Setter method for "allow the carry over of free units" flag.
	    *
 * @throws ValidationException
	    */

	public void setAllowFUCarryOverI(boolean pIsAllowed)
			throws ComponentException, ValidationException {
		checkSubsectionUsed(ProductSection.NAME, ProductSection.CARRY_OVER);
		((ContractedCompositeProduct) this.getContract()
				.getContractedCompositeProductI()).setAllowFUCarryOverI(
				pIsAllowed);
	}

	    /**
	    * Checks if the current contract enables the carry over of free units or not.
	    * @return boolean true if the current contract enables the carry over of free units, false otherwise
 * @throws ValidationException
 * @throws ComponentException
	    */
	public boolean isAllowFUCarryOverI() throws ValidationException ,ComponentException{

			return this.getContract().getContractedCompositeProductI().isAllowedFUCarryOverI();

	}


		/**
	    * Returns the history of FUCarryOverHistory.
	    * @return the FUCarryOverHistory entries
 * @throws ComponentException
	    */
	    public Vector<FUCarryOverHistory> getFUCarryOverHistory() throws ComponentException {
	    	return ((ContractedCompositeProduct) this.getContract().getContractedCompositeProductI()).getFUCarryOverHistory();
	    }

	    /**
	     * Gets all aggregated objects.
	     */
	    public Vector<AbstractDomainObject> getAggregatedObjects() {
	    	//First add Elements of superclass;
	    	Vector<AbstractDomainObject> vector = super.getAggregatedObjects();

	    	if(this._contractedProducts != null)
	        {
	        	 // The superclass may return null, so a vector is created to hold the contracted
	        	 // product.
	        	 if(vector == null)
	        		 vector = new Vector<AbstractDomainObject>(1);

	        	 vector.add(_contractedProducts);
	        }

	        return vector;
	    }

	    /**
	     * Called by "create" initially to create aggregated objects.
	     */
	    public void createAggregatedObjects() throws ComponentException,
	    		ValidationException {
	    	// Superclass aggregates are created first; this section always aggregates exactly one
	    	// contracted composite product.
	    	super.createAggregatedObjects();
	        this._contractedProducts = (ContractedCompositeProduct)
	                AbstractFactory.createAggregatedObject(this,
	                	ContractedCompositeProduct.class);
	    }

  /**
   * Accepts this object to visitor, this simply calls
   * the visitor method with the corresponding event.
   */
  public void accept(ContractVisitor pVisitor)
      throws ComponentException,ValidationException {
    pVisitor.visitContractSection(this);
  }
    protected void delete(KeyValueI[] pProperties)
    throws ComponentException, ValidationException
    {
	    // Order limits are deleted only when the contract type uses that subsection; otherwise
	    // they are left as they are.
	    ContractType contractType = getContract().getContractType();

	    // Delete Order Limits if subsection is used
		if (contractType.isSectionSubsectionUsed (NAME, ProductSection.ORDER_LIMITS) ) {
			List<OrderLimit> orderLimitList = getOrderLimits();
			Iterator<OrderLimit> orderLimitIterator = orderLimitList.iterator();
			while (orderLimitIterator.hasNext()) {
				OrderLimit orderLimit = orderLimitIterator.next();
				orderLimit.delete();
			}
		}
    }
    /**
     * Returns the trial period start date
     * using the start date from the contract
   * @throws ComponentException
     */
    public int getTrialPeriodStartDate() throws ComponentException
    {
       return getContract().getTrialPeriodStartDate();
    }
    /**
     * Set trial period start date to Contract
     * must be not null if the field is in the subsection otherwise
     * exception , delete the date in contract too
   * @throws ComponentException
     */
    public void setTrialPeriodStartDate(int pTrialStartDate) throws ComponentException
    {
        Contract contract = getContract();
        // Clearing the date (null value) skips the subsection check, so it always reaches the
        // contract; only a real date needs the TEST_PERIOD subsection.
        if (!NullConversion.isNull(pTrialStartDate))
        {
          ContractType contractType = contract.getContractType();
          contractType.checkSectionSubsectionUsed(NAME,TEST_PERIOD);
        }
        contract.setTrialPeriodStartDate(pTrialStartDate);
    }
    /** Returns the trial period end date
     * using the end date from the contract
   * @throws ComponentException
     */
    public int getTrialPeriodEndDate() throws ComponentException
    {
        return getContract().getTrialPeriodEndDate();
    }
    /**
     * Set trial period end date to Contract
     * must be not null if the field is in the subsection otherwise
     * exception , delete the date in contract too
   * @throws ComponentException
     */
    public void setTrialPeriodEndDate(int pTrialEndDate) throws ComponentException
    {
        Contract contract = getContract();
        // Same rule as for the start date: a null value is always passed on, a real date needs the
        // TEST_PERIOD subsection.
        if (!NullConversion.isNull(pTrialEndDate))
        {
          ContractType contractType = contract.getContractType();
          contractType.checkSectionSubsectionUsed(NAME,TEST_PERIOD);
        }
        contract.setTrialPeriodEndDate(pTrialEndDate);
    }
    /**
     * Method Name: validateTrialPeriod
     *
     * <B>Description:</B> A validation is done regarding the Trial start date and Trial end date,
     * If the trial end date is smaller than trial start date the validation exception is thrown.
     *
     * <P>
     *
   * @return boolean
     * @throws ValidationException
     * @throws ComponentException
     */
    public boolean validateTrialPeriod() throws ValidationException, ComponentException
    {
        int startDate = getTrialPeriodStartDate();
        int endDate = getTrialPeriodEndDate();
        // Checked only when both dates are set; equal dates pass. The method either throws or
        // returns true.
        if (!NullConversion.isNull(startDate) && !NullConversion.isNull(endDate))
        {
            if(startDate > endDate)
            {
                // Converted to Date objects for the error message parameters only.
                java.util.Date startDateObj = CAASDateConverter.toDate(startDate);
                java.util.Date endDateObj = CAASDateConverter.toDate(endDate);

    			throw new ValidationException("CMS.Contract.GeneralContractSection.WrongStartEndDate", new Object[] { getContract().getPublicKey(), startDateObj, endDateObj });
            }
        }
        return true;
    }	    
    
    /**
     * Sets aggregating parent of this object. Only to be called by objects.
     */
    public void setAggregatingParent(AbstractDomainObject pAggregatingParent) {
      // The cast requires the parent to be a CompositeContractSection.
      _aggregateOwner = (CompositeContractSection) pAggregatingParent;
  }

}
