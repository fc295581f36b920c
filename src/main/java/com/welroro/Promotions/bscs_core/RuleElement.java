/*
 * Read-only reference data for one rule element. Plain columns live in public fields that the
 * getters return unchanged. The element's versions, rule entries and mechanism elements sit behind
 * value holders and are fetched through FWValueHolder.getValue on every call. The persistence
 * mapping comes from the PRuleElement descriptor, and RuleEntry links each element back to the
 * RuleModel objects that use it.
 */
package com.welroro.Promotions.bscs_core;

import com.welroro.Promotions.bscs_core.external.RuleElementI;
import com.welroro.Promotions.bscs_core.external.RuleElementVersionI;
import com.welroro.Promotions.bscs_core.external.RuleEntryI;
import com.welroro.Promotions.bscs_core.external.RuleMechanismElementI;
import com.welroro.Promotions.bscs_core.persistence.PRuleElement;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class RuleElement
	extends AbstractDomainObject
	implements RuleElementI, ReadOnlyObject, ReferenceDataObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/RuleElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Long.MIN_VALUE marks the id and the two numeric references as not loaded; the getters pass
	 * it through unchanged, so callers see that value on an unfilled object.
	 */
	public long _id = Long.MIN_VALUE;
	public long _templateId = Long.MIN_VALUE;
	public long _purposeApplicationId = Long.MIN_VALUE;
	public String _detailedDescription = "";
	public String _shortDescription = "";
	/**
	 * All three relation holders start from the inherited INIT_REF_DATA_VALUE_HOLDER rather than a
	 * fresh ValueHolder per object, unlike RuleEntry.
	 */
	public ValueHolderInterface _mechanismElement = INIT_REF_DATA_VALUE_HOLDER;
	public ValueHolderInterface _elementVersion = INIT_REF_DATA_VALUE_HOLDER;
	public ValueHolderInterface _ruleEntry = INIT_REF_DATA_VALUE_HOLDER;
	
  /**
   * @return the persistence descriptor for this
   * @throws ComponentException
   */
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return AbstractDomainObject.lookupDescriptor(PRuleElement.class);
  }
  
  public String getDetailedDescriptionI() {
    return _detailedDescription;
  }
  
  public long getIdI() {
    return _id;
  }
  
  public Vector<RuleElementVersionI> getRuleElementVersionsI() {
    // The generic cast is unchecked, so a holder with other element types is not caught here; it
    // fails with ClassCastException only when an element is read as RuleElementVersionI.
    return ((Vector<RuleElementVersionI>)FWValueHolder.getValue(_elementVersion));
  }
  
	@Override
	public Vector<RuleEntryI> getRuleEntriesI()
	{
		return ((Vector<RuleEntryI>) FWValueHolder.getValue(_ruleEntry));
	}
  
	@Override
	public Vector<RuleMechanismElementI> getRuleMechanismElementsI()
	{
    return ((Vector<RuleMechanismElementI>)FWValueHolder.getValue(_mechanismElement));
  }
  
  /**
   * Returns the raw purpose-application id, not an object; getRuleTemplateI likewise returns only
   * the template id.
   */
  public long getRulePurposeI() {
    return _purposeApplicationId;
  }
  
  public long getRuleTemplateI() {
    return _templateId;
  }
  
  public String getShortDescriptionI() {
    return _shortDescription;
  }
}
