/*
 * Read-only reference data entity for a usage type, whose mapping descriptor is the one registered
 * for PUsageType. The fallback and prepaid usage types and the list of UsageTypeConfiguration
 * entries sit behind EclipseLink value holders. Those holders are read through FWValueHolder or
 * getValue when a getter is called. getConfiguration scans that list for a contract type.
 */
package com.welroro.UsageData.bscs_core;

import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.UsageData.bscs_core.persistence.PUsageType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Read-only reference data object representing a usage type.
 */
public class UsageType extends AbstractDomainObject
                        implements ReferenceDataObject, ReadOnlyObject
{
   /**
    * Long.MIN_VALUE here and Character.MAX_VALUE below are the initial values until the fields are
    * set.
    */
   public long    _id = Long.MIN_VALUE;
   public String  _description = "";
   public String  _shortName = "";
   public boolean _isRatingSkipped;
   public ValueHolderInterface _fallbackUsageType=new ValueHolder();
   public ValueHolderInterface _prepaidUsageType=new ValueHolder();
   public char    _defaultCashflowDirection = Character.MAX_VALUE;
   /**
    * Starts as an empty Vector, so getConfigurations returns an empty list rather than null until
    * it is set.
    */
   public ValueHolderInterface    _configurations = new ValueHolder(new Vector());


   public long getIDI()
   {
      return _id;
   }


   public String getDescription()
   {
      return _description;
   }


   public String getShortName()
   {
      return _shortName;
   }


   public UsageType getFallbackUsageType()
   {
      return (UsageType)FWValueHolder.getValue(_fallbackUsageType);
   }


   public UsageType getPrepaidUsageType()
   {
      return (UsageType)FWValueHolder.getValue(_prepaidUsageType);
   }


   public char getDefaultCashflowDirection()
   {
      return _defaultCashflowDirection;
   }


   public boolean getIsRatingSkipped()
   {
      return _isRatingSkipped;
   }


   @SuppressWarnings("unchecked")
   public List<UsageTypeConfiguration> getConfigurations()
   {
      return (List<UsageTypeConfiguration>)_configurations.getValue();
   }


   /**
    * @throws ComponentException
    */
   public static RelationalDescriptor descriptor() throws ComponentException
   {
	   return lookupDescriptor(PUsageType.class);
   }


   /**
    * Returns the configuration for the given contract type; if none matches,
    * the last configuration (or null if there are none) is returned.
    */
   public UsageTypeConfiguration getConfiguration(ContractType pCoType)
   {
      // The match uses equals on each configuration's contract type. The first match ends the
      // loop, so if there are duplicates the earliest one wins.
      Iterator<UsageTypeConfiguration> iter=getConfigurations().iterator();
      UsageTypeConfiguration result = null;
      while (iter.hasNext())
      {
         result=iter.next();
         if (result.getContractType().equals(pCoType)) {break;}
      }
      return result;
   }
}
