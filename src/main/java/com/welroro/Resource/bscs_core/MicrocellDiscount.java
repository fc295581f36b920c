package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.ClosureTypeI;
import com.welroro.Resource.bscs_core.external.MicrocellDiscountI;
import com.welroro.Resource.bscs_core.external.MicrocellI;
import com.welroro.Resource.bscs_core.persistence.PMicrocellDiscount;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.math.BigDecimal;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class MicrocellDiscount extends AbstractDomainObject implements MicrocellDiscountI {

	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/MicrocellDiscount.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Closure code: "W" means weak, "U" ultraweak and "S" strong. The initial "" makes
	 * getClosureI() return null until a closure is set.
	 */
	public String _closure = "";	
	/**
	 * The default air factor comes from the configured global microcell default scale factor. It
	 * is not checked by validateScaleFactor().
	 */
	public double _airfactor = ResourceSettings.lookupGlobalMicrocellDefaultScaleFactor();
	/**
	 * Starts at the negative of Double.MAX_VALUE until setICFactorI() is called. setICFactorI()
	 * applies no range check.
	 */
	public double _icfactor = -Double.MAX_VALUE;
	public ValueHolderInterface _microcell = new ValueHolder();	
	public BigDecimal _recVersion = INIT_REC_VERSION;	


	/**
	 * This static method has to be provided by all implementations of the
	 * class <code>MicrocellDiscount</code>.
	 *
	 * @return The descriptor of the <code>MicrocellDiscount</code> class
	 * @throws ComponentException
	 *             Thrown if the component has a problem processing the request.
	 * @roseuid 384483230159
	 */
	static public RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PMicrocellDiscount.class);
	}


	/**
	 * Returns the air factor of the discount.
	 *
	 * @return Returns air factor value.
	 * @roseuid 41561B360095
	 */
	@Override
	public double getAirFactorI() {
		return _airfactor;
	}


	/**
	 * Gets the closure of the microcell discount object.
	 *
	 * @return A class <code>ClosureTypeI</code> value.
	 * @roseuid 41561B410128
	 */
	@Override
	public ClosureTypeI getClosureI() {
		ClosureTypeI closure = null;
		if ("W".equals(_closure)) {
			closure = ClosureTypeI.ct_weak;
		}
		else if ("U".equals(_closure)) {
			closure = ClosureTypeI.ct_ultraweak;
		}
		else if ("S".equals(_closure)) {
			closure = ClosureTypeI.ct_strong;
		}
		return closure;
	}

	/*
	 * (non-Javadoc)
	 * @see com.welroro.Resource.bscs_core.external.MicrocellDiscountI#getICFactorI()
	 */
	@Override
	public double getICFactorI() {
		return _icfactor;
	}	

	/**
	 * Returns the id of the parent microcell.
	 *
	 * @return Returns object id
	 * @roseuid 41561B180038
	 */
	@Override
	public long getIDI() {
		// Returns the parent microcell's id. It requires the parent to be set.
		return getMicrocellI().getIDI();
	}


	/**
	 * Returns a linked class <code>MicrocellI</code>.
	 *
	 * @return A class <code>MicrocellI</code>.
	 * @throws ComponentException
	 *             Thrown if the component has a problem processing the request.
	 * @roseuid 41561B0700F7
	 */
	@Override
	public MicrocellI getMicrocellI() throws ComponentException {
		return (MicrocellI) FWValueHolder.getValue(_microcell);
	}


	/**
	 * This method sets the air factor of the MicrocellDiscount.
	 * @param pAirfactor Indicates the air factor.
	 * @throws ComponentException Thrown if the component has a problem processing the request.
	 * @throws ValidationException Thrown if the air factor is out of the allowed range.
	 * @roseuid 41561B2203C2
	 */
	@Override
	public void setAirFactorI(double pAirfactor) throws ValidationException, ComponentException {
		
		// A rejected value leaves the current air factor unchanged. The error message reads the
		// parent's id and short description, so the parent must be set before a value out of range
		// is passed.
		boolean isValid = validateScaleFactor(pAirfactor);
		if(isValid) {
			_airfactor = pAirfactor; 
		}
		else {	
			throw new ValidationException("CMS.Resource.GlobalMicroCell.ScaleFactorOutOfRange", 
				new Object[]{Long.valueOf(getMicrocellI().getIDI()), getMicrocellI().getShortDescriptionI(), 
				"0.0 - " + ResourceSettings.lookupGlobalMicrocellMaxAllowedScaleFactor()});			
		}

	}

    /**
     *  If no maximum allowed scale factor is configured (value not greater than 0),
     *  it performs the default validation: 0.0 <= scalef <= 1.0
     */
    public boolean validateScaleFactor(double pScaleFactor) {
   		// The range is [0, max] when the configured maximum is above 0, and [0, 1.0] otherwise.
   		// Example: with max 2.5, 1.8 passes and 3.0 fails; with max 0, 1.8 fails. Both bounds are
   		// inclusive.
   		if(ResourceSettings.lookupGlobalMicrocellMaxAllowedScaleFactor() > 0) {  		
	   		if((pScaleFactor < 0) || (pScaleFactor > ResourceSettings.lookupGlobalMicrocellMaxAllowedScaleFactor())) {
	   			return false;
	   		}
   		}
   		else {
    	   		if((pScaleFactor < 0) || (pScaleFactor > 1.0)) {
		   			return false;
		   		}   			
   		}
    	
    	return true;
    }
	
	/**
	 * This method sets the closure the MicrocellDiscount.
	 *
	 * @param pClosure Indicates the closure of microcell.
	 * @roseuid 41561B2B00BB
	 */
	@Override
	public void setClosureI(ClosureTypeI pClosure) {
		// pClosure must not be null, since equals() is called on it. Values other than weak,
		// ultraweak and strong leave the stored code unchanged.
		if (pClosure.equals(ClosureTypeI.ct_weak)) {
			_closure = "W";
		}
		else if (pClosure.equals(ClosureTypeI.ct_ultraweak)) {
			_closure = "U";
		}
		else if (pClosure.equals(ClosureTypeI.ct_strong)) {
			_closure = "S";
		}
	}


	/*
	 * (non-Javadoc)
	 * @see com.welroro.Resource.bscs_core.external.MicrocellDiscountI#setICFactorI(double)
	 */
	@Override
	public void setICFactorI(double pICFactor) {
		_icfactor = pICFactor;
	}	
	/**
	 * Sets a <code>MicrocellI</code> instance as the parent microcell of the
	 * class <code>MicrocellDiscount</code>.
	 *
	 * @param pMicrocell
	 *            The parent microcell <code>MicrocellI</code>.
	 * @throws ComponentException
	 *             Thrown if the component has a problem processing the request.
	 * @roseuid 41561B10033C
	 */
	@Override
	public void setMicrocellI(MicrocellI pMicrocell)
			throws ComponentException {
		FWValueHolder.setValue(_microcell, pMicrocell, this);
	}


}
