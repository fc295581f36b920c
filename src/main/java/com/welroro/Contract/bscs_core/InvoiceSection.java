/*
 * Models the rating and invoicing section of a contract: a flag for high CDR volume, bill
 * representative data, a list of anonymous numbers, an FOH aggregation flag, and carrier choices
 * that are delegated to the contracted composite product. Every mutator except the bill
 * representative setters first calls checkSubsectionUsed with NAME and the matching subsection
 * name. Adding, reassigning or deleting an anonymous number writes the list back through
 * FWValueHolder and registers a provisioning action on the contract. Most operations reach the
 * contract through _aggregateOwner, so setAggregatingParent must have been called first.
 * Aggregation packages live on the current InvoiceSectionHistory entry.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.BookingRequest;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.AnonymousNumberI;
import com.welroro.Contract.bscs_core.external.CarrierRoleI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.InvoiceSectionI;
import com.welroro.Contract.bscs_core.persistence.PInvoiceSection;
import com.welroro.Product.bscs_core.external.AnonymizationPackageHandleI;
import com.welroro.Resource.bscs_core.external.ResourceAdministratorI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class InvoiceSection
        extends ContractSection
        implements InvoiceSectionI {
    
   
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/InvoiceSection.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Section name passed to checkSubsectionUsed, and reused by InvoiceSectionHistory as its NAME.
     */
    public static final String NAME = "Rating and Invoicing Section";

    /**
     * Subsection name passed to checkSubsectionUsed by each anonymous number mutator.
     */
    public static final String ANONYMOUS_NUMBERS = "Anonymous numbers";

    /**
     * Subsection name checked by setHighVolumeOfCDRExpectedI.
     */
    public static final String ITEMIZED_BILL_HIGH_VOLUME =
        "Itemized bill high volume";

    /**
     * Subsection name checked by setCarrier and setRequestedCarrier.
     */
    public static final String LEC_AND_LDC = "Local exchange carrier and " +
        "Long distance carrier";

    /**
     * Subsection name checked by setFohAggregation.
     */
    public static final String FOH_AGGREGATION = "FOH aggregation";

    /**
     * Holds "X" when high volume is expected and "" otherwise; isHighVolumeOfCDRExpectedI treats
     * any value but "X" as false.
     */
    protected String _highVolumeOfCDRExpected = "";

    protected String _nameOfBillRepresentative = "";
    protected String _idOfBillRepresentative = "";
    /**
     * Starts as an empty Vector; 3 is only the initial capacity, and the real limit is
     * ContractSettings.MAXANONYMOUSNUMBERS.
     */
    protected ValueHolderInterface _anonymousNumbers =
            new ValueHolder(new Vector(3));
    protected boolean _fohAggregationflag;
    /**
     * Transient, so it is not serialized; it is set only through setAggregatingParent, and
     * getContract fails with a NullPointerException while it is null.
     */
    protected transient CompositeContractSection _aggregateOwner;


    public static RelationalDescriptor descriptor()
            throws ComponentException {
        return lookupDescriptor(PInvoiceSection.class);
    }


    /**
     * Resolves the contract through the owning composite section instead of a field of its own.
     */
    protected Contract getContract() {
        return _aggregateOwner.getContract();
    }


    public boolean isHighVolumeOfCDRExpectedI() {
        return "X".equals(_highVolumeOfCDRExpected);
    }


    public void setHighVolumeOfCDRExpectedI(boolean pValue) throws ComponentException,
                                                                     ValidationException {
        checkSubsectionUsed(NAME, ITEMIZED_BILL_HIGH_VOLUME);
        if (pValue) {
            _highVolumeOfCDRExpected = "X";
        } else {
            _highVolumeOfCDRExpected = "";
        }
    }


    /**
     * Returns the existing entry, with its package replaced, when the digits and regulation
     * already match; otherwise appends a new entry with the next sequence id.
     */
    public AnonymousNumberI addAnonymousNumberI(String pDigits,
                                               ResourceRegulationI pResourceRegulation,
                                               AnonymizationPackageHandleI pAnonymizationPackageHandle) throws ComponentException,
                                                                                                    ValidationException {
        checkSubsectionUsed(NAME, ANONYMOUS_NUMBERS);

        // The error names only ResourceRegulation, even when it is the digits that are null.
        if (pResourceRegulation == null || NullConversion.isNull(pDigits)) {
            throw new ValidationException("CommonDomain.Parameter.Invalid",
                                          new Object[] {"ResourceRegulation"});
        }

        Vector<AnonymousNumber> anonymousNumbers = getAnonymousNumbers();

        ResourceAdministratorI vResAdmin = ContractAdministrator.getInstance().getResourceAdministrator();
        // The return value is not used here.
        vResAdmin.isValidOriginOrDestinationI(pResourceRegulation, pDigits);

        long maxSeqId = 0L;
        int lSize = anonymousNumbers.size();
        for (int i = 0; i < lSize; i++) {
            AnonymousNumber number = anonymousNumbers.get(i);
            // An existing entry with no regulation matches any regulation given for the same
            // digits.
            if (number.getNumberI().equals(pDigits) &&
                (number.getResourceRegulationI() == null || number.getResourceRegulationI().equals(pResourceRegulation))) {
                // Giving the same digits, regulation and package a second time is rejected as a
                // duplicate.
                if (number.getAnonymizationPackageI().equals(pAnonymizationPackageHandle)) {
                    throw new ValidationException("Contract.AnonymousNumbersAlreadyAssigned");
                }
                number.setAnonymizationPackageI(pAnonymizationPackageHandle);
                // Writing the changed vector back through FWValueHolder ties the change to this
                // object.
                FWValueHolder.setDirectValue(_anonymousNumbers, anonymousNumbers,
                                             this);
                registerAnonymizationNumberChangeRequest();
                return number;
            } else {
                // Only entries that do not match reach this branch, but a match returns at once,
                // so maxSeqId is the highest sequence id in the list whenever the code gets past
                // the loop.
                if (number.getSeqId() > maxSeqId) {
                    maxSeqId = number.getSeqId();
                }
            }
        }

        int maxNumbers = ContractSettings.MAXANONYMOUSNUMBERS;
        // A limit of 0 rejects every new number; a reassignment in the loop above still succeeds.
        if (anonymousNumbers.size() < maxNumbers && maxNumbers != 0) {
            // Also takes the highest sequence id of the original object, so an id held there is
            // not handed out again. For example, current ids 1 and 3 with an original maximum of 4
            // give the new entry id 5.
            long lMaxAnonymousSequenceNumber = ((InvoiceSection)getOriginalObject()).getMaxAnonymousSequenceNumber();
            if (lMaxAnonymousSequenceNumber > maxSeqId) {
                maxSeqId = lMaxAnonymousSequenceNumber;
            }
            AnonymousNumber number = (AnonymousNumber)AbstractFactory.createObject(AnonymousNumber.class);
            number.setResourceRegulationI(pResourceRegulation);
            number.setAnonymizationPackageI(pAnonymizationPackageHandle);
            number.setNumberI(pDigits);
            number.setSeqId(maxSeqId + 1);
            number.setContract(getContract());

            anonymousNumbers.add(number);
            FWValueHolder.setDirectValue(_anonymousNumbers, anonymousNumbers,
                                         this);
            registerAnonymizationNumberChangeRequest();
            return number;
        } else {
            // Thrown when the list already holds maxNumbers entries, or when maxNumbers is 0.
            throw new ComponentException("CommonDomain.Parameter.OutOfRange",
                                         new Object[] {"At most " + maxNumbers +
                                         " anonymous numbers are supported"});
        }
    }

    /**
     * Each anonymous number change queues an INVISIBLE_NUMBER_CHANGE action for the whole
     * contract.
     */
    protected void registerAnonymizationNumberChangeRequest() {
        Contract contract = getContract();
        ContractTaskHandler vContractTaskHandler = contract.getContractTaskHandler();
        //Register action
        long vTime = ServerTime.getCurrentTimeAsLong();
        // The priority is the user priority configured for the ChangeMobileSubscription action,
        // and the time stamp is the current server time.
        short vPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ChangeMobileSubscription);
        vContractTaskHandler.registerAction(ContractSettings.INVISIBLE_NUMBER_CHANGE, new AbstractDomainObjectI[]{contract},
                                            vTime, vPriority, TaskTypeI.Provisioning, "N", "Y");
    }


    /**
     * Returns 0 for an empty list.
     */
    protected long getMaxAnonymousSequenceNumber() {
        Vector<AnonymousNumber> lAnonymousNumbers = getAnonymousNumbers();
        int lSize = lAnonymousNumbers.size();
        long lMax = 0;
        for (int i = 0; i < lSize; i++) {
            AnonymousNumber lAnonymousNumber = lAnonymousNumbers.get(i);
            if (lAnonymousNumber.getSeqId() > lMax) {
                lMax = lAnonymousNumber.getSeqId();
            }
        }
        return lMax;
    }


    /**
     * Deletes anonymous numbers first, then every booking request with this contract's id, and
     * then the history entries.
     */
    protected void delete(KeyValueI[] pProperties) throws ComponentException,
                                                           ValidationException {
        TransactionContext lCurrentTx = TransactionContext.getCurrent();

        // delete anonymous numbers
        lCurrentTx.deleteObjects(getAnonymousNumbers());

        // delete all booking requests
        ExpressionBuilder lBuilder = new ExpressionBuilder();
        Expression lExpression =
                lBuilder.get("ContractId").equal(this.getContract()
                                                     .getIDI());
        List<BookingRequest> lList =
                AbstractFactory.readQueryObjects(BookingRequest.class,
                                                 lExpression);
        // The booking requests are read by query and then obtained for update before they are
        // deleted within the current transaction.
        lCurrentTx.deleteObjects(lCurrentTx.getInstanceForUpdate(lList));

        // delete history
        lCurrentTx.deleteObjects(getHistory()).clear();
    }

    public void deleteAnonymousNumberI( AnonymousNumberI pNumber) 
        throws ComponentException, ValidationException {
        checkSubsectionUsed(NAME, ANONYMOUS_NUMBERS);
        Vector<AnonymousNumber> anonymousNumbers = getAnonymousNumbers();
        // delete is still called on pNumber even when it was not in the list.
        anonymousNumbers.remove( pNumber);
        pNumber.delete();
        FWValueHolder.setDirectValue(_anonymousNumbers, anonymousNumbers,  this);
        registerAnonymizationNumberChangeRequest();
    }

    /**
     * Reads through FWValueHolder, whereas getAnonymousNumbers reads the value holder directly.
     */
    public Vector<AnonymousNumberI> getAnonymousNumbersI() {
        return (Vector<AnonymousNumberI>) FWValueHolder.getValue(_anonymousNumbers);
    }
   
    public Vector<AnonymousNumber> getAnonymousNumbers() {
        return (Vector) _anonymousNumbers.getValue();
    }


    public String getIdOfBillRepresentativeI() {
        return _idOfBillRepresentative;
    }


    /**
     * "m" multiplies the length by 30, "n" multiplies it by 15, and any other type returns the
     * length unchanged, ignoring case. For example, ("M", 2) gives 60 and ("d", 2) gives 2. A
     * large length overflows int silently.
     */
    public int getIntervalinDays(String pType, int pLen) {
        if ("m".equalsIgnoreCase(pType))
            return (pLen * 30);
        else if ("n".equalsIgnoreCase(pType)) {
            return (pLen * 15);
        } else
            return pLen;
    }


    public String getNameOfBillRepresentativeI() {
        return _nameOfBillRepresentative;
    }


    public void setIdOfBillRepresentativeI(String pIdOfBillRepresentative) {
        _idOfBillRepresentative = pIdOfBillRepresentative;
    }


    public void setNameOfBillRepresentativeI(String pNameOfBillRepresentative) {
        _nameOfBillRepresentative = pNameOfBillRepresentative;
    }


    /**
     * Returns null when the contract has no product section or no contracted composite product.
     */
    public ContractI getCarrier(CarrierRoleI pRole) {
        ContractedCompositeProduct coCompProd = getContractedProducts();
        if (coCompProd != null) {
            return coCompProd.getCarrierI(pRole);
        }
        return null;
    }


    public void setCarrier(ContractI pCarrier, CarrierRoleI pRole) throws ComponentException,
                                                                  ValidationException {
        checkSubsectionUsed(NAME, LEC_AND_LDC);
        ContractedCompositeProduct coCompProd = getContractedProducts();
        // Without a contracted composite product the call does nothing after the subsection check.
        if (coCompProd != null)
            coCompProd.setCarrierI(pCarrier, pRole);
    }


    /**
     * Goes from the contract to its composite section, then to the product section and its
     * composite product, and returns null if the product section is missing.
     */
    public ContractedCompositeProduct getContractedProducts() {
        ProductSection productSection =
                getContract().getCompositeContractSection().getProductSection();
        ContractedCompositeProduct coCompProd = null;
        if (productSection != null)
            coCompProd = productSection.getContractedCompositeProduct();

        return coCompProd;
    }



    public ContractI getRequestedCarrier(CarrierRoleI pRole) {

        ContractedCompositeProduct conCompProd = getContractedProducts();
        if (conCompProd != null) {
            return conCompProd.getRequestedCarrierI(pRole);
        }
        return null;
    }


    /**
     * Unlike setCarrier, this declares only ComponentException.
     */
    public void setRequestedCarrier(ContractI pCarrier, CarrierRoleI pRole) throws ComponentException {
        checkSubsectionUsed(NAME, LEC_AND_LDC);
        ContractedCompositeProduct conCompProd = getContractedProducts();

        if (conCompProd != null)
            conCompProd.setRequestedCarrier(pCarrier, pRole);
    }


    /**
     * Get flag for FOH aggregation
     * @return the FOH aggregation flag
     */     
    public boolean isFohAggregation() {
        return _fohAggregationflag;
    }


    /**
     * Set flag for FOH aggregation
     * @param pFohAggregation the new FOH aggregation flag
     */
    public void setFohAggregation(boolean pFohAggregation)  throws ValidationException,
                                                                  ComponentException {
        checkSubsectionUsed(NAME, FOH_AGGREGATION);
        _fohAggregationflag = pFohAggregation;
    }

    /**
     * Get the aggregation package currently valid for this section.
     * @return The aggregation package of the current history entry, or null if there is none
     */
    public AggregationPackage getCurrentAggregationPackage() {
        if (this.getCurrent() != null) {
            return ((InvoiceSectionHistory)this.getCurrent()).getAggregationPackage();
        }
        return null;
    }

    /**
     * Set the aggregation package on the current history entry, if there is one
     * @param pAggregationPackage The aggregation package
     */
    public void setAggregationPackage(AggregationPackage pAggregationPackage) {
        // Without a current history entry the package is dropped silently; when there is one, the
        // history entry applies its subsection and purpose checks.
        if (this.getCurrent() != null) {
            ((InvoiceSectionHistory)this.getCurrent()).setAggregationPackage(pAggregationPackage);
        }
    }


    /**
     * Double dispatch: the visitor receives this section through visitContractSection.
     */
    public void accept(ContractVisitor pVisitor)
               throws ComponentException, ValidationException {
        pVisitor.visitContractSection(this);
    }


    /**
     * Declares InvoiceSectionHistory as the history type of this section.
     */
    protected Class<InvoiceSectionHistory> getHistoryClass() {
        return InvoiceSectionHistory.class;
    }


    /**
     * Removes only the first entry whose valid-from date equals pValidFrom exactly, down to the
     * millisecond.
     */
    public void deleteHistoryEntry(Date pValidFrom) {
        List<ContractSectionHistory> history = getHistory();

        int lSize = history.size();
        for (int i = 0; i < lSize; i++) {
            ContractSectionHistory version = history.get(i);
            if (version.getValidFrom().equals(pValidFrom)) {
                history.remove(i);
                version.delete();
                FWValueHolder.setDirectValue(_history, history, this);
                // Clears the cached current entry, because it may have been the entry just
                // deleted.
                this.setCurrent(null);
                return;
            }
        }

        // Reached only when no entry matches; the error carries the contract id, its public key
        // and the date that was asked for.
        throw new ComponentException("CMS.Contract.InvoiceSection.VersionNotFound",
                                     new Object[] {
                                     this.getContract().getIDI(),
                                     this.getContract().getPublicKeyI(),
                                     pValidFrom});
    }


    /**
     * The parent must be a CompositeContractSection; anything else fails with a
     * ClassCastException.
     */
    public void setAggregatingParent(AbstractDomainObject pAggregatingParent) {
        _aggregateOwner = (CompositeContractSection)pAggregatingParent;
    }

}
