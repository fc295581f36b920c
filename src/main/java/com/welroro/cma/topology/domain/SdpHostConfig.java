/*
 * Domain object for one SDP host row, holding its numeric id, external key and BSCS relevance
 * flag, all filled through the mapping in PSdpHostConfig. SDPServiceImpl finds a row by external
 * key and returns its getIDI value as the SDP id.
 */
package com.welroro.cma.topology.domain;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.cma.common.domain.BusinessUnitAwareMultiDefault;
import com.welroro.cma.topology.dao.toplink.PSdpHostConfig;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
  * @component CMA
  * A class to store the SDP Hosts configuration.
  */
public class SdpHostConfig
       extends BusinessUnitAwareMultiDefault
{
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/topology/domain/SdpHostConfig.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   public static final String CLASS_NAME = "com.welroro.cma.topology.domain.SdpHostConfig";

   /**
    * Holds the CS_SDP_ID primary key; getIDI exposes it.
    */
   protected long _csSdpId;
   protected String _externalKey;
   /**
    * Starts as false and is filled from BSCS_FLAG through the boolean converter when the row is
    * read.
    */
   protected boolean _isBSCSRelevant = false;

   /**
    * Delegates to lookupDescriptor with the persistence class, so mapping changes belong in
    * PSdpHostConfig.descriptor().
    */
   public static RelationalDescriptor descriptor()
                     throws ComponentException
   {
      return lookupDescriptor(PSdpHostConfig.class);
   }

   public String getExternalKey()
   {
      return _externalKey;
   }

   @Override
   public long getIDI()
   {
      return _csSdpId;
   }

   /**
    * Returns the fixed CLASS_NAME constant, which matches this class's fully qualified name.
    */
   @Override
   public String getEntityName()
   {
      return CLASS_NAME;
   }
   
   public boolean isBSCSRelevant()
   {
      return _isBSCSRelevant;
   }
}
