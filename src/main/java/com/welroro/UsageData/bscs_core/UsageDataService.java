/*
 * Singleton service that turns usage detail data and reference data into SVLObject lists for
 * callers. readDispItem lists the display item definitions from CDRAdministrator.
 * readDispItemDetails pairs each value column of the detail records for a service call and UDR
 * with those definitions, and can sort the result by one display item through sortSVLObjectList
 * and its compare helpers. readUnitOfMeasurements converts each persisted UnitOfMeasure through
 * getSvlObject. Each read method appends to the caller-supplied p_out and does not use p_version.
 */
package com.welroro.UsageData.bscs_core;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.UsageData.bscs_core.external.UnitOfMeasureI;
import com.welroro.ccb.common.soi.InvalidParameterTypeException;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.Singleton;

import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.sessions.DatabaseRecord;

public class UsageDataService extends DomainService implements Singleton
{
      public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/UsageDataService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
      
      //Singleton instance
	  private static volatile UsageDataService _instance;
      
	  //UDR handle expired exception
	  protected static final String UDRLIB_HANDLE_EXPIRED = "RC9011";
	  
      /**
	   *  Returns the singleton instance
	   */
	  public static UsageDataService
	  getInstance()
	  {
		  // The instance is created on the first call that finds none; later calls return the
		  // stored object.
		  if ( _instance == null )
		  {
			  _instance = new UsageDataService();
		  }
		  return _instance;
	  }
	  
      /**
       * Obtain the list of display items
       * 
       * @throws ComponentException
       */
      public void
      readDispItem( final String p_version,
    		  		final SVLObject  p_in,
                    final SVLObjectList p_out )
    		  		throws ComponentException
      {
    	  CDRAdministrator vCDRAdmin = CDRAdministrator.getInstance();
    	  Vector<DatabaseRecord> vItemsList = vCDRAdmin.readDisplayItemsI();
    	  
		  DatabaseRecord vEntry;
		  SVLObject vSVLItem;
    	  
		  for (int i=0,lSize = vItemsList.size(); i<lSize; i++)
		  {
			  vSVLItem = xfactory.createSVLObject();
			  vEntry = vItemsList.get(i);			  
			  // Each display item definition becomes one SVLObject. The numeric columns may come
			  // back as any Number subtype, so they are read through Number.intValue rather than
			  // cast to Integer.
			  vSVLItem.setValue("UDS_MEMBER_CODE", ((Number)vEntry.get("UDS_MEMBER_CODE")).intValue());			  
			  vSVLItem.setValue("UDS_ELEMENT_CODE", ((Number)vEntry.get("UDS_ELEMENT_CODE")).intValue());
			  vSVLItem.setValue("ITEM_SIZE", ((Number)vEntry.get("ITEM_SIZE")).intValue());
			  vSVLItem.setValue("ITEM_POSITION", ((Number)vEntry.get("ITEM_POSITION")).intValue());
			  vSVLItem.setValue("ITEM_LABEL",(String)vEntry.get("ITEM_LABEL"));
			  vSVLItem.setValue("ITEM_TEXT",(String)vEntry.get("ITEM_TEXT"));
			  p_out.add(vSVLItem);
		  }
    	    	  
      }	
         
    
	   /**
	    * Obtain the values of the display items for a service call and UDR
	    * 
	    * @throws ComponentException
	    */
      public void
      readDispItemDetails( final String p_version,
			  			   final SVLObject p_in,
			  			   final SVLObjectList p_out )
					   throws ComponentException
      {
	        // The four required inputs are checked before any database access. The first missing
	        // one raises CMS.RC2000 with that attribute's name.
	        if (p_in.isAttributeSet("SERVICE_CALL_ID") == false)
	        {
	            throw new ComponentException("CMS.RC2000", new Object[]
	            { "SERVICE_CALL_ID" } );
	        }
	        if (p_in.isAttributeSet("UDR_ID") == false)
	        {
	            throw new ComponentException("CMS.RC2000", new Object[]
	            { "UDR_ID" } );
	        }
	        if (p_in.isAttributeSet("SEARCH_LIMIT") == false)
	        {
	            throw new ComponentException("CMS.RC2000", new Object[]
	            { "SEARCH_LIMIT" } );
	        }
	        if (p_in.isAttributeSet("NAV_POINT") == false)
	        {
	            throw new ComponentException("CMS.RC2000", new Object[]
	            { "NAV_POINT" } );
	        }
	        String vFieldToOrder = null;
	        if(p_in.isAttributeSet("ORDER_FIELD_ID") && p_in.isAttributeSet("ORDER_ATTRIBUTE"))
	        {
	        	// Builds the key in the same member_element form as the X_Y values below, so it
	        	// can be matched against a display item. For example, ORDER_FIELD_ID 12 and
	        	// ORDER_ATTRIBUTE 3 give "12_3".
	        	vFieldToOrder = "" + getIntValue("ORDER_FIELD_ID",p_in) + "_" + getIntValue("ORDER_ATTRIBUTE",p_in); 
	        }
	        // Any direction other than 'D' sorts ascending in sortSVLObjectList.
	        char vOrderDirection ='A';
	        if(p_in.isAttributeSet("ORDER_DIRECTION"))
	        {
	        	vOrderDirection = getCharValue("ORDER_DIRECTION",p_in);
	        }
	        
	        SVLObjectList p_asorted_list = xfactory.createSVLObjectList();
	    	CDRAdministrator vCDRAdmin = CDRAdministrator.getInstance();
	    	Vector<DatabaseRecord> vItemValues = vCDRAdmin.getDisplayItemsDetails(
	    			p_in.getIntValue("SERVICE_CALL_ID"),
	    			p_in.getIntValue("UDR_ID"),
	    			p_in.getIntValue("NAV_POINT"));
	    	Vector<DatabaseRecord> vItems = vCDRAdmin.readDisplayItemsI();
	    	DatabaseRecord vItemEntry;
	    	// Both arrays follow the order of readDisplayItemsI, and the loops below rely on that
	    	// order matching the order of the value columns in each detail record.
	    	String[] vItemNames = new String[vItems.size()];
	    	String[] vItemXY = new String[vItems.size()];
	    	int vInd = 0;
	    	for(int i=0,lSize = vItems.size(); i<lSize; i++)
	    	{
	    		vItemEntry = vItems.get(i);
	    		vItemXY[vInd] = vItemEntry.get("UDS_MEMBER_CODE")+"_"+vItemEntry.get("UDS_ELEMENT_CODE");
	    		vItemNames[vInd] = (String)vItemEntry.get("ITEM_LABEL");	    		
	    		vInd++;
	    	}
	    	if(vItemValues != null) 
	    	{   
	    		DatabaseRecord vItemValueEntry;
	    		Vector lCurrentValues;
	    		SVLObject vSVLItem;	    	  
	    		for (int i=0,lSize = vItemValues.size(); i<lSize; i++)
	    		{	    		    
	    			vItemValueEntry = vItemValues.get(i);
	    			lCurrentValues = vItemValueEntry.getValues();
	    			// value of the ordering display item in this record, copied onto each of its items
	    			String vOrderValue = null;
	    			// Scans the value columns for the one whose display item key equals
	    			// vFieldToOrder. If none matches, this record's items carry no ordering value.
	    			for(vInd=2; vFieldToOrder != null && vInd<vItemValueEntry.size(); vInd++)
	    			{
	    				if(vFieldToOrder.equals(vItemXY[vInd-2]))
	    				{
	    					vOrderValue = String.valueOf(lCurrentValues.get(vInd));
	    				}
	    			}
	    			// the first two columns of a detail record are not display items
	    			for(vInd=2; vInd<vItemValueEntry.size(); vInd++)	    			    
	    			{
	    				vSVLItem = xfactory.createSVLObject();
	    				// Column i maps to display item i-2, so column 2 is the first item
	    				// returned by readDisplayItemsI.
	    				vSVLItem.setValue("X_Y", vItemXY[vInd-2]);
						vSVLItem.setValue("ITEM_DES",vItemNames[vInd-2]);
						vSVLItem.setValue("ITEM_VALUE", String.valueOf(lCurrentValues.get(vInd)));
						if(vOrderValue != null)
						{
							vSVLItem.setValue(vFieldToOrder, vOrderValue);
						}
						p_asorted_list.add(vSVLItem);				    		    
	    			}	    		   
	    		}
	    	}
	    	SVLObjectList outputList = null;
			if(vFieldToOrder != null)
			{
			  	outputList = sortSVLObjectList(p_asorted_list,new String[]{vFieldToOrder},vOrderDirection);
			}
			else
			{
			  	outputList = p_asorted_list;
			}
			
			for(int i=0;i<outputList.size();i++)
			{
				// the ordering value was copied onto the items only for the sort
				outputList.get(i).remove(vFieldToOrder);
				p_out.add(outputList.get(i));
			}
      }
	      
      /**
       * Compares the fields in order as strings and returns the first non-zero result. A field
       * missing from either object counts as equal. Because the comparison is lexicographic, "10"
       * sorts before "9".
       */
      public int compareSVLObjects(SVLObject pSVLObj1, SVLObject pSVLObj2, String[] pFields) throws InvalidParameterTypeException
      {
    	  int vReturn = 0;
    	  for(int vIndex = 0; vIndex < pFields.length; vIndex++)
    	  {
    		  if(pSVLObj1.isAttributeSet(pFields[vIndex]) && pSVLObj2.isAttributeSet(pFields[vIndex]))
    		  {
    			  vReturn = pSVLObj1.getStringValue(pFields[vIndex]).compareTo(pSVLObj2.getStringValue(pFields[vIndex]));
    		  }
    		  if(vReturn != 0)
    		  {
    			  break;
    		  }
    	  }
    	  
    	  return vReturn;
      }

      /**
       * Returns the index of the greatest element under compareSVLObjects. An element replaces the
       * current candidate only if it is strictly greater, so among equal maxima the earliest wins.
       * An empty or single-element list gives 0.
       */
      public int firstSVLObject(SVLObjectList pList, String... pFields) throws InvalidParameterTypeException
      {
    	  int pReturn = 0;
    	  if(pList.size() > 1)
    	  {
    		  for(int vIndex = 1; vIndex < pList.size(); vIndex++)
    		  {
    			  if(compareSVLObjects(pList.get(pReturn),pList.get(vIndex), pFields) < 0)
    			  {
    				  pReturn = vIndex;
    			  }  			  
    		  }
    	  }  
    	  return pReturn;
      }
      /**
       * Mirror of firstSVLObject: returns the index of the earliest smallest element, and 0 for
       * lists of size zero or one.
       */
      public int lastSVLObject(SVLObjectList pList, String... pFields) throws InvalidParameterTypeException
      {
    	  int pReturn = 0;
    	  if(pList.size() > 1)
    	  {
    		  for(int vIndex = 1; vIndex < pList.size(); vIndex++)
    		  {
    			  if(compareSVLObjects(pList.get(pReturn),pList.get(vIndex), pFields) > 0)
    			  {
    				  pReturn = vIndex;
    			  }
    		  }  	  
    	  }
		  return pReturn;
      }
      /**
       * Selection sort: each pass takes the earliest largest element ('D') or the earliest
       * smallest element (otherwise). Ties therefore keep their input order, and the cost grows
       * with the square of the list size.
       */
      public SVLObjectList sortSVLObjectList(SVLObjectList pList, String[] pFields, char pDirection) throws InvalidParameterTypeException
      {
    	  int pFirst;
    	  SVLObjectList vList = xfactory.createSVLObjectList();
    	  // moves the elements of pList into a new list, emptying pList
    	  while(pList.size() > 0)
    	  {
    		  if(pDirection == 'D')
    		  {
    			  pFirst = firstSVLObject(pList,pFields);
    		  }
    		  else
    		  {
    			  pFirst = lastSVLObject(pList, pFields);
    		  }	  
    		  
    		  vList.add(pList.get(pFirst));
    		  pList.remove(pFirst);
    	  }
    	  
    	  return vList;
      }      
      
      public void readUnitOfMeasurements(final String p_version, final SVLObject p_in, final SVLObjectList p_out)
    		  													throws ComponentException
      {
    	  // Every persisted UnitOfMeasure is read and appended in the order the factory returns
    	  // them.
    	  List<UnitOfMeasure> vMeasurements = AbstractFactory.readAllObjects(UnitOfMeasure.class);
    	  
    	  for(UnitOfMeasure lUnitOfMeasure: vMeasurements)
    	  {    		  
    		  p_out.add(getSvlObject(lUnitOfMeasure));    		  
    	  }    	  
      }      
      
      /**
       * The argument must be a UnitOfMeasure, because the logical quantity code is read through a
       * cast. UMCODE_PUB and SHDES both carry the short description.
       */
      protected SVLObject getSvlObject(UnitOfMeasureI vMeasurement)
      {
    	  SVLObject vOutMeasurement = xfactory.createSVLObject();    	
    	  
    	  vOutMeasurement.setValue("UMCODE",vMeasurement.getIDI());
    	  vOutMeasurement.setValue("UMCODE_PUB",vMeasurement.getShortDescriptionI());
    	  vOutMeasurement.setValue("DES",vMeasurement.getDescriptionI());
    	  vOutMeasurement.setValue("SHDES", vMeasurement.getShortDescriptionI());
    	  vOutMeasurement.setValue("LOGICAL_QUANTITY_CODE",((UnitOfMeasure)vMeasurement).getLogicalQuantityCode());
    	    	  
    	  return vOutMeasurement;
      }      
      
}
