/*
 * Read-only reference data entity that pairs a usage type with a contract type through value
 * holders, plus a bit mask telling which documents it is the default for. Both references start at
 * the shared INIT_REF_DATA_VALUE_HOLDER and are resolved through FWValueHolder.
 */
package com.welroro.UsageData.bscs_core;

import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.UsageData.bscs_core.persistence.PUsageTypeConfiguration;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Read-only reference data object linking a UsageType with a ContractType.
 */
public class UsageTypeConfiguration extends AbstractDomainObject
                                    implements ReadOnlyObject,ReferenceDataObject
{
   public ValueHolderInterface _usageType=UsageTypeConfiguration.INIT_REF_DATA_VALUE_HOLDER;
   public ValueHolderInterface _contractType=UsageTypeConfiguration.INIT_REF_DATA_VALUE_HOLDER;
   // bit flags: 0x1 invoice, 0x2 reconciliation, 0x4 credit memo
   public int _default=0;
   public long _id=Long.MIN_VALUE;


   public UsageType getUsageType()
   {
      return (UsageType)FWValueHolder.getValue(_usageType);
   }


   public ContractType getContractType()
   {
      return (ContractType)FWValueHolder.getValue(_contractType);
   }


   public int getDefault()
   {
      return _default;
   }


   public boolean isDefaultForInvoice()
   {
      // Each of these tests checks one bit of _default. For example, _default 5 (0x1 | 0x4) makes
      // invoice and credit memo true and reconciliation false.
      return (_default & 0x1) != 0;
   }


   public boolean isDefaultForReconciliation()
   {
      return (_default & 0x2) != 0;
   }


   public boolean isDefaultForCreditMemo()
   {
      return (_default & 0x4) != 0;
   }


   /**
    * @throws ComponentException
    */
   public static RelationalDescriptor descriptor() throws ComponentException
   {
      // Returns the persistence mapping registered for PUsageTypeConfiguration.
      return lookupDescriptor(PUsageTypeConfiguration.class);
   }


   @Override
   public long getIDI()
   {
      return _id;
   }

}
