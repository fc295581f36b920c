/*
 * Reference data for a rule model, which groups rule entries and links to promotion packages. The
 * id and descriptions are plain field reads, while the package and entry lists sit behind value
 * holders resolved through FWValueHolder.getValue on each call. Unlike the other rule classes, it
 * does not implement ReadOnlyObject and keeps its fields protected.
 */
package com.welroro.Promotions.bscs_core;

import com.welroro.Promotions.bscs_core.external.PromotionPackageI;
import com.welroro.Promotions.bscs_core.external.RuleEntryI;
import com.welroro.Promotions.bscs_core.external.RuleModelI;
import com.welroro.Promotions.bscs_core.persistence.PRuleModel;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class RuleModel
	extends AbstractDomainObject
	implements RuleModelI, ReferenceDataObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/RuleModel.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Exposed through getRuleModelIdI rather than a getIdI accessor; Long.MIN_VALUE means no id
	 * was loaded.
	 */
	protected long _id = Long.MIN_VALUE;
	protected String _detailedDescription = "";
	protected ValueHolderInterface _promotionPackage = INIT_REF_DATA_VALUE_HOLDER;
	protected ValueHolderInterface _ruleEntry = INIT_REF_DATA_VALUE_HOLDER;
	protected String _shortDescription = "";
	
  /**
   * @return the persistence descriptor for this
   * @throws ComponentException
   */
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return AbstractDomainObject.lookupDescriptor(PRuleModel.class);
  }
  
  public String getDetailedDescriptionI() {
    return _detailedDescription;
  }
  
	@Override
	public Vector<PromotionPackageI> getPromotionPackagesI() throws ComponentException
	{
		// The generic cast is unchecked, so wrong element types show up only when callers read
		// elements from the returned vector.
		return (Vector<PromotionPackageI>) FWValueHolder.getValue(_promotionPackage);
	}
  
	@Override
	public Vector<RuleEntryI> getRuleEntriesI() throws ComponentException
	{
		return (Vector<RuleEntryI>) FWValueHolder.getValue(_ruleEntry);
  }
  
  public long getRuleModelIdI() {
    return _id;
  }
  
  public String getShortDescriptionI() {
    return _shortDescription;
  }
}
