package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.AlternateCompositeProductRelationshipI;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.persistence.PAlternateCompositeProductRelationship;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 ** AlternateCompositeProductRelationship: a business object which represents 
 ** a simple version of alternate product data.
 **/


public class AlternateCompositeProductRelationship extends AbstractDomainObject implements AlternateCompositeProductRelationshipI, ReadOnlyObject, ReferenceDataObject {

    /** SCCS ID for this source file */
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/AlternateCompositeProductRelationship.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /* persistent Attributes */
    protected long _tmCode = Long.MIN_VALUE;            // alternative product code
    /**
     * Long.MIN_VALUE is the default for the codes until they are set. The timestamps start as
     * NullConversion.TIMESTAMP_NULL_VALUE rather than null.
     */
    protected long _arpCode = Long.MIN_VALUE;           // main product code
    protected long _seqNo = Long.MIN_VALUE;
    /**
     * Both product holders start as INIT_REF_DATA_VALUE_HOLDER and are read through FWValueHolder
     * only when a getter asks for the product.
     */
    protected ValueHolderInterface _compositeProduct = INIT_REF_DATA_VALUE_HOLDER;       // main Product
    protected ValueHolderInterface _alternateCompositeProduct = INIT_REF_DATA_VALUE_HOLDER;       // alternate Product
    protected String _printOnBill = "";                 // Flag for printing on the bill.
    protected Timestamp _startDate = NullConversion.TIMESTAMP_NULL_VALUE;                 // valid from
    protected Timestamp _endDate = NullConversion.TIMESTAMP_NULL_VALUE;             // valid to
    protected Timestamp _startDateOfCompain = NullConversion.TIMESTAMP_NULL_VALUE;         // campain valid from
    protected Timestamp _endDateOfCompain = NullConversion.TIMESTAMP_NULL_VALUE;           // campain valid to
    protected boolean _isAssignedToContract = false;    // the replacement has to be assigned to contract to be actual(yes/no).
    protected boolean _isPreferred  = false;            // if it is preferred tariff to replace the  across campain period(yes/no).
    /**
     * Like the two flags above, this defaults to false and is returned unchanged by its getter.
     */
    protected boolean _isProductOverwritesContract = false;    

    /**
     *
     ** Constructor for AlternateCompositeProductRelationship Business Object<br>
     * 
     */
    public AlternateCompositeProductRelationship() {
        super();
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     ** Returns the descriptor for the persistence<br>
     * 
     * @return The descriptor for the persistence
     * @exception ComponentException
     *                the exception from EJB container
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        
        // Persistence mapping comes from PAlternateCompositeProductRelationship.
        return lookupDescriptor(PAlternateCompositeProductRelationship.class);
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     *
     * @see com.welroro.Product.bscs_core.external.AlternateCompositeProductRelationshipI#getAlternateCompositeProductI()
     */
    public CompositeProductI getAlternateCompositeProductI() throws ComponentException, ValidationException {
        // The alternate product resolves to its currently released version, whatever this
        // relationship's dates are.
        CompositeProductHandleI cph = (CompositeProductHandleI)FWValueHolder.getValue(_alternateCompositeProduct);
        return cph.getCurrentReleasedI();
    }

    /**
     *
     * @see com.welroro.Product.bscs_core.external.AlternateCompositeProductRelationshipI#getCompositeProductI()
     */
    public CompositeProductI getCompositeProductI() throws ComponentException, ValidationException {
        // The main product resolves to the version released at this relationship's start date. The
        // two product getters can therefore return versions from different points in time.
        CompositeProductHandleI cph = (CompositeProductHandleI)FWValueHolder.getValue(_compositeProduct);
        return cph.getReleasedByDateI(getStartDateI());
    }

    /**
     *
     * @see com.welroro.Product.bscs_core.external.AlternateCompositeProductRelationshipI#getEndDateI()
     */
    public int getEndDateI() {
        // All four date getters convert the stored Timestamp to the int CAAS date form on every
        // call. Nothing is cached.
        return CAASDateConverter.toCAASDate( _endDate );
    }

    /**
     *
     * @see com.welroro.Product.bscs_core.external.AlternateCompositeProductRelationshipI#getEndDateOfCampainI()
     */
    public int getEndDateOfCampainI() {
        return CAASDateConverter.toCAASDate( _endDateOfCompain );
    }

    /**
     *
     * @see com.welroro.Product.bscs_core.external.AlternateCompositeProductRelationshipI#getPrintFlagI()
     */
    public String getPrintFlagI() {
        // Returns the stored flag string as is. The default is the empty string.
        return _printOnBill;
    }

    /**
     *
     * @see com.welroro.Product.bscs_core.external.AlternateCompositeProductRelationshipI#getStartDateI()
     */
    public int getStartDateI() {
        return  CAASDateConverter.toCAASDate( _startDate );
    }

    /**
     *
     * @see com.welroro.Product.bscs_core.external.AlternateCompositeProductRelationshipI#getStartDateOfCampainI()
     */
    public int getStartDateOfCampainI() {
        return CAASDateConverter.toCAASDate( _startDateOfCompain );
    }

    /**
     *
     * @see com.welroro.Product.bscs_core.external.AlternateCompositeProductRelationshipI#isAlternateAssignedToContractI()
     */
    public boolean isAlternateAssignedToContractI() {
        return _isAssignedToContract;
    }

    /**
     *
     * @see com.welroro.Product.bscs_core.external.AlternateCompositeProductRelationshipI#isPreferredI()
     */
    public boolean isPreferredI() {
        return _isPreferred;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.AlternateCompositeProductRelationshipI#isProductOverwritesContractI()
     */
    @Override
    public boolean isProductOverwritesContractI() {
        return _isProductOverwritesContract;
    }
}
