package com.welroro.UsageData.bscs_core;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;

/**
 * Transient holder for one CDR column: member and element codes with their descriptions, a type
 * code, a column name and a node code. The fields have no initial values of their own, so the
 * codes start at 0 and the strings at null until the setters run.
 */
public class CDRItem extends AbstractDomainObject implements TransientObject
{
   /**
    * This WHAT-ID contains the so called version string of this source file.
    * It's a combination of an identifier of the version control system and
    * the application or branch name.
    */
   public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/CDRItem.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021" ;

   /** The member code. */
   public long _memberCode;
   /** The element code. */
   public long _elementCode;
   /** The member description. */
   public String _memberDescription;
   /** The element description. */
   public String _elementDescription;
   /** The type code. */
   public long _typeCode;
   /** The column name. */
   public String _columnName;
   /** The node code. */
   public long _nodeCode;

   /**
    * Returns null until setColumnName has been called.
    */
   public String getColumnNameI()
   {
      return _columnName;
   }

   public long getElementCodeI()
   {
      return _elementCode;
   }

   public String getElementDescriptionI()
   {
      return _elementDescription;
   }

   public long getMemberCodeI()
   {
      return _memberCode;
   }

   public String getMemberDescriptionI()
   {
      return _memberDescription;
   }

   public long getNodeCodeI()
   {
      return _nodeCode;
   }

   public long getTypeCodeI()
   {
      return _typeCode;
   }

   public void setColumnName(String pColumnName)
   {
      _columnName = pColumnName;
   }

   public void setElementCode(long pElementCode)
   {
      _elementCode = pElementCode;
   }

   public void setElementDescription(String pElementDescription)
   {
      _elementDescription = pElementDescription;
   }

   public void setMemberCode(long pMemberCode)
   {
      _memberCode = pMemberCode;
   }

   public void setMemberDescription(String pMemberDescription)
   {
      _memberDescription = pMemberDescription;
   }

   public void setNodeCode(long pNodeCode)
   {
      _nodeCode = pNodeCode;
   }

   public void setTypeCode(long pTypeCode)
   {
      _typeCode = pTypeCode;
   }
}
