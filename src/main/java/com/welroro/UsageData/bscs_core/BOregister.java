package com.welroro.UsageData.bscs_core;

import java.util.Vector;

/**
 * Lists the business object classes of this package by class name.
 */
public abstract class BOregister
{
   /**
    * This WHAT-ID contains the so called version string of this source file.
    * It's a combination of an identifier of the version control system and
    * the application or branch name.
    */
   public static final String WHAT_ID =
   "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021" ;

   /**
    * Adds the class names of the business objects of this package.
    *
    * @param pClassNames the list receiving the class names
    */
   public static void registerBOs(Vector<String> pClassNames)
   {
      // Names are appended in this fixed order. Calling this twice on the same vector adds every
      // name twice, since Vector keeps duplicates. A class missing from this list is not added by
      // this package.
      pClassNames.add(TAPRecordType.class.getName());
      pClassNames.add(UDSMember.class.getName());
      pClassNames.add(UDSMemberType.class.getName());
      pClassNames.add(CIBERRAgmntRule.class.getName());
      pClassNames.add(DataExchangeFormat.class.getName());
      pClassNames.add(DataExchangeFormatRelease.class.getName());
      pClassNames.add(DataExchangeFormatVersion.class.getName());
      pClassNames.add(UnitOfMeasure.class.getName());
      pClassNames.add(TariffTimes.class.getName());
      pClassNames.add(TariffZone.class.getName());
      pClassNames.add(UnitOfMeasureConversion.class.getName());
      pClassNames.add(LogicalQuantity.class.getName());
      pClassNames.add(UsageType.class.getName());
      pClassNames.add(UDSElement.class.getName());
      pClassNames.add(UsageTypeConfiguration.class.getName());
      pClassNames.add(BusinessScenario.class.getName());
      pClassNames.add(ICPExportRequest.class.getName());
      pClassNames.add(ICPExportRequestDetails.class.getName());
   }
}
