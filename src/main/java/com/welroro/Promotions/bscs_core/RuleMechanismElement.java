/*
 * Read-only reference data for one mechanism slot in a rule element's template. It stores the
 * template position, a mechanism type string and a mechanism id, and resolves the full
 * PromotionMechanismI through a value holder. RuleElement reaches these objects through its
 * mechanism-element vector.
 */
package com.welroro.Promotions.bscs_core;

import com.welroro.Promotions.bscs_core.external.PromotionMechanismI;
import com.welroro.Promotions.bscs_core.external.RuleMechanismElementI;
import com.welroro.Promotions.bscs_core.persistence.PRuleMechanismElement;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class RuleMechanismElement
	extends AbstractDomainObject
	implements RuleMechanismElementI, ReadOnlyObject, ReferenceDataObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/RuleMechanismElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public long _id = Long.MIN_VALUE;
	public long _templatePosition = Long.MIN_VALUE;
	public String _mechanismType = "";
	/**
	 * The raw mechanism id is kept alongside the holder; getRuleMechanismI returns this number
	 * without touching the holder, so it loads no related object.
	 */
	public long _mechanismId = Long.MIN_VALUE;
	public ValueHolderInterface _promotionMechanism = new ValueHolder();
	
  /**
   * @return the persistence descriptor for this
   * @throws ComponentException
   */
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return AbstractDomainObject.lookupDescriptor(PRuleMechanismElement.class);
  }
  
  public long getIdI() {
    return _id;
  }
  
  public String getMechanismTypeI() {
    return _mechanismType;
  }
  
  public PromotionMechanismI getPromotionMechanismI() throws ComponentException {
    // The cast to PromotionMechanismI is checked at this line, so a holder yielding another type
    // throws ClassCastException here, while a null value passes through.
    return ((PromotionMechanismI)FWValueHolder.getValue(_promotionMechanism));
  }
  
  public long getRuleMechanismI() {
    return _mechanismId;
  }
  
  public long getTemplatePositionI() {
    return _templatePosition;
  }
}
