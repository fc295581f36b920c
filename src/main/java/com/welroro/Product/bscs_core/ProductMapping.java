package com.welroro.Product.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

/**
 * This class serves as caching for external mapping info
 *
 */
public class ProductMapping extends AbstractDomainObject implements Singleton
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ProductMapping.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    // Singleton
    protected static volatile ProductMapping _instance;
    
    /**
     * Mapping: externalProductId => long[] {internalRPCode, internalSPCode}<br>
     * A table entry consist of the following entries:<br>
     * 
		_______________________________________________
		|EXT_PRODUCT_ID|TMCODE|SPCODE| ....
		|______________|______|______|____________________
		|	 300458	   |   1  |	   6 |
		|______________|______|______|____________________
	 *
	 */
    private final transient HashMap<Long, long[]> _externalProductToInternalRPAndSP = new HashMap<>();
    
    /**
     * Mapping: extProductPublicIdentifier => extProductInternalPrimaryKey <br>
     * A table entry consist of the following entries:<br>
     * 
		_______________________
		|EXT_PRODUCT_ID|NAME  |  
		|______________|______|			
		|	 200458	   |Comp1 |
		|______________|______|
		|___________________|
	 *
	 */
    private final transient HashMap<String, Long> _publicToInternalKeyExtProduct = new HashMap<>();
    
    /**
     * Mapping: extProductInternalPrimaryKey=>extProductPublicIdentifier<br>
     * 
     * see initialize() for the DB table
	 *
	 */
    private final transient HashMap<Long, String> _internalToPublicKeyExtProduct = new HashMap<>();
    
    /**
     * Mapping: externalServiceId=>ArrayList(sncodes)
     * Limitation: There is no Functionality for time dependent mapping
     * external Services are mapped to internal Services.
     */
    private final transient HashMap<Long, ArrayList<Long>> _externalServiceToInternalServices = new HashMap<>();
    
    /**
     * Mapping: pricingInformationKey=>double[] (ADVCHARGE_FACTOR, ACCESSCHARGE_FACTOR, SUBSCRIPTCHARGE_FACTOR)
     * Limitation: There is no Functionality for time dependent mapping
     * pricingInformationKey=>ExternalServiceId:InternalServiceId
     */
    private final transient HashMap<String, double[]> _pricingInformation = new HashMap<>();
    
    /**
     * Mapping: extServicePublicKey=>extServiceInternalCkey<br>
     */
    private final transient HashMap<String, Long> _publicToInternalKeyExtService = new HashMap<>();
    
    /**
     * Mapping: extServiceInternalCkey=>extServicePublicKey<br>
     * 
     */
    private final transient HashMap<Long, String> _internalToPublicKeyExtService = new HashMap<>();
    /**
     * Mapping: externalServiceId, externalResourcetTypeId=>long[] {internalServiceId, internalResourceTypeId}
     * Limitation: There is no Functionality for time dependent mapping
     * external resourcetype key is mapped to a array
     */
    private final transient HashMap<Long, HashMap<Long, long[]>> _externalToInternalResourceType = new HashMap<>();
    
    /**
     * Mapping: externalServiceId, externalParameterId=>long[] {internalServiceId, internalParameterId}
     * Limitation: There is no Functionality for time dependent mapping
     * external parameter key is mapped to a array
     */
    private final transient HashMap<Long, HashMap<Long, long[]>> _externalToInternalParameter = new HashMap<>();
    
    /**
     * Mapping: externalProductId=>ArrayList(externalServiceIds)
     * Limitation: There is no Functionality for time dependent mapping
     */
    private final transient HashMap<Long, ArrayList<Long>> _externalProductToService = new HashMap<>();
    
    private final transient HashMap<Long, String> _internalToPublicKeyExtResource = new HashMap<>();

    /**
     * Empty Constructor, called by getInstance()
     */
    public ProductMapping()
    {
        // Construction reads every mapping table at once, so a current TransactionContext with a
        // unit of work must exist when the instance is first built.
        initialize();
    }

    /**
     * Singleton access method
     * 
     * @return instance of ProductMapping
     */
    public static ProductMapping getInstance( ) throws ComponentException
    {
        // The null check runs outside any lock; only newInstance is synchronized.
        if (_instance == null)
            newInstance();
        return _instance;
    }

    /**
     * Initialize one instance, called by getInstance().
     * 
     */
    private synchronized static void newInstance( ) throws ComponentException
    {
        // A call returns at once when another caller already built _instance; otherwise the factory
        // may supply a configured subclass; when it returns null, a plain ProductMapping is built,
        // whose constructor loads all tables.
        if (_instance != null)
            return;
        _instance = (ProductMapping) AbstractFactory.createSingleton(ProductMapping.class.getName(),
                ProductMapping.class);
        if (_instance == null)
            _instance = new ProductMapping();
    }

    /**
     * Fill all HashMaps with mapping information stored in:
     * EXT_PRODUCT_MAPPING
     * EXT_PRODUCT
     * EXT_RESOURCE_TYPE
     * EXT_SERVICE
     * EXT_SERVICE_MAPPING
     * EXT_RES_TYPE_SERVICE_MAPPING
     * EXT_SERV_PARAMETER_MAPPING
     * EXT_PRODUCT_SERVICE
	 *
	 */
    public void initialize( )
    {
    	String sqlString = "select ext_product_id, tmcode, spcode from ext_product_mapping";
		DataReadQuery query = new DataReadQuery(sqlString);
		// A mapping row for an id already seen replaces the earlier {tmcode, spcode} pair, so the
		// last row returned wins.
		Vector<DatabaseRecord> result = (Vector)TransactionContext.getCurrent().getUnitOfWork().executeQuery(query);

		int lSize = result.size();
		for (int i = 0; i < lSize; i++)
        {
			DatabaseRecord vRow = result.get(i);
            
			// A null EXT_PRODUCT_ID, TMCODE or SPCODE aborts the whole load with a
			// NullPointerException on unboxing.
			long extProductId = ((Number)vRow.get("EXT_PRODUCT_ID")).longValue();
			long rp = ((Number)vRow.get("TMCODE")).longValue();
			long sp = ((Number)vRow.get("SPCODE")).longValue();
			// Example: row 300458, 1, 6 is stored as 300458 -> {1, 6}.
			long[] rpAndSP = new long[] {rp,sp};
            _externalProductToInternalRPAndSP.put(extProductId, rpAndSP);
        }
		sqlString = "select ext_product_id, name from ext_product";
		query = new DataReadQuery(sqlString);
		result = (Vector)TransactionContext.getCurrent().getUnitOfWork().executeQuery(query);
		lSize = result.size();
		for (int i = 0; i < lSize; i++)
        {
            DatabaseRecord vRow = result.get(i);
            Long extProductId = ((Number)vRow.get("EXT_PRODUCT_ID")).longValue();
            String name = (String)vRow.get("NAME");
            // Both directions are filled from the same row. If two products share a name, the name
            // lookup keeps the last id, while each id still maps to its own name.
            _internalToPublicKeyExtProduct.put(extProductId, name);
   			_publicToInternalKeyExtProduct.put(name, extProductId);
        }
		
		//cache ResourceType-Description-Names
		sqlString = "select ext_resource_Type_id, name from ext_resource_type";
		query = new DataReadQuery(sqlString);
		result = (Vector)TransactionContext.getCurrent().getUnitOfWork().executeQuery(query);
		lSize = result.size();
		for (int i = 0; i < lSize; i++)
        {
            DatabaseRecord vRow = result.get(i);
            Long extResourceTypeId = ((Number)vRow.get("EXT_RESOURCE_TYPE_ID")).longValue();
            String name = (String)vRow.get("NAME");
            // Only the id-to-name direction is kept for resource types.
            _internalToPublicKeyExtResource.put(extResourceTypeId, name);
        }
		sqlString = "select EXT_SERVICE_ID, NAME from EXT_SERVICE";
		query = new DataReadQuery(sqlString);
		result = (Vector)TransactionContext.getCurrent().getUnitOfWork().executeQuery(query);
		lSize = result.size();
		for (int i = 0; i < lSize; i++)
        {
	        DatabaseRecord vRow = result.get(i);
	        Long extServiceId = ((Number)vRow.get("EXT_SERVICE_ID")).longValue();
            String name = (String)vRow.get("NAME");
            _internalToPublicKeyExtService.put(extServiceId, name);
            _publicToInternalKeyExtService.put(name, extServiceId);
        }
		sqlString = "select EXT_SERVICE_ID, SNCODE, ADVCHARGE_FACTOR, ACCESSCHARGE_FACTOR, SUBSCRIPTCHARGE_FACTOR from EXT_SERVICE_MAPPING";
		query = new DataReadQuery(sqlString);
		result = (Vector)TransactionContext.getCurrent().getUnitOfWork().executeQuery(query);
		lSize = result.size();
		for (int i = 0; i < lSize; i++)
        {
            DatabaseRecord vRow = result.get(i);

            long extServiceId = ((Number)vRow.get("EXT_SERVICE_ID")).longValue();
            long sncode = ((Number)vRow.get("SNCODE")).longValue();
            Long lExtServiceId = extServiceId;

            // One external service may map to several sncodes. Each row appends, so a repeated
            // (service, sncode) row adds the sncode twice.
            if (_externalServiceToInternalServices.containsKey(lExtServiceId))
            {
                ArrayList<Long> list = _externalServiceToInternalServices.get(lExtServiceId);
                list.add(sncode);
                _externalServiceToInternalServices.put(lExtServiceId, list);
            }
            else
            {
                ArrayList<Long> internalServices = new ArrayList<>(5);
                internalServices.add(sncode);
                _externalServiceToInternalServices.put(lExtServiceId, internalServices);
            }

            //PRICING INFORMATION
            double[] pricingInfo = new double[3];
            
            // Slots are 0 advance, 1 access and 2 subscription factor. A null column is stored as
            // -Float.MAX_VALUE, so callers can tell an unset factor from a real 0.
            Object advChargeObject = vRow.get("ADVCHARGE_FACTOR");
            if (advChargeObject != null)
                pricingInfo[0] = ((Number)advChargeObject).doubleValue();
            else
                pricingInfo[0] = -Float.MAX_VALUE;
            
            Object accChargeObject = vRow.get("ACCESSCHARGE_FACTOR");
            if (accChargeObject != null)
                pricingInfo[1] = ((Number)accChargeObject).doubleValue();
            else
                pricingInfo[1] = -Float.MAX_VALUE;
            
            Object subChargeObject = vRow.get("SUBSCRIPTCHARGE_FACTOR");
            if (subChargeObject != null)
                pricingInfo[2] = ((Number)subChargeObject).doubleValue();
            else
                pricingInfo[2] = -Float.MAX_VALUE;
            
            // The key joins both ids with a colon, e.g. service 300 and sncode 12 give "300:12".
            // getPricingInformation builds the same form, so both must stay in step. A repeated
            // pair overwrites the factors.
            String key = extServiceId+":"+sncode;
            _pricingInformation.put(key, pricingInfo);
        }
		
		// Inner join: a mapping row whose resource type is missing from ext_resource_type is
		// dropped, and RESOURCE_TYPE_CODE comes from that table.
		sqlString = "select m.ext_resource_type_id , m.ext_service_id, m.sncode, e.resource_type_code from ext_res_type_service_mapping m, ext_resource_type e where m.ext_resource_type_id = e.ext_resource_type_id";
		query = new DataReadQuery(sqlString);
		result = (Vector)TransactionContext.getCurrent().getUnitOfWork().executeQuery(query);
		
		lSize = result.size();
		for (int i = 0; i < lSize; i++)
        {
        	DatabaseRecord vRow = result.get(i);
        	
        	Long extResourceTypeId = ((Number)vRow.get("EXT_RESOURCE_TYPE_ID")).longValue();
        	Long extServiceId = ((Number)vRow.get("EXT_SERVICE_ID")).longValue();
            long sncode = ((Number)vRow.get("SNCODE")).longValue();
            long typeCode = ((Number)vRow.get("RESOURCE_TYPE_CODE")).longValue();
            
            // Per service there is one entry per external resource type; a second row for the same
            // pair replaces the {sncode, typeCode} array.
            HashMap<Long,long[]> innerMap = new HashMap<>();
            if (_externalToInternalResourceType.containsKey(extServiceId))
            	innerMap = _externalToInternalResourceType.get(extServiceId);
            innerMap.put(extResourceTypeId, new long[] {sncode, typeCode});

            _externalToInternalResourceType.put(extServiceId, innerMap);
        }
		
		// Same layout as the resource type map: service -> (external parameter id -> {sncode,
		// parameterId}); a repeated pair keeps the last row.
		sqlString = "select EXT_PARAMETER_ID, EXT_SERVICE_ID, SNCODE, PARAMETER_ID  from EXT_SERV_PARAMETER_MAPPING";
		query = new DataReadQuery(sqlString);
		result = (Vector)TransactionContext.getCurrent().getUnitOfWork().executeQuery(query);
		lSize = result.size();
		for (int i = 0; i < lSize; i++)
        {
        	DatabaseRecord vRow = result.get(i);
        	
        	Long extParameterId = ((Number)vRow.get("EXT_PARAMETER_ID")).longValue();
        	Long extServiceId = ((Number)vRow.get("EXT_SERVICE_ID")).longValue();
            long sncode = ((Number)vRow.get("SNCODE")).longValue();
            long parameterId = ((Number)vRow.get("PARAMETER_ID")).longValue();
            
            HashMap<Long,long[]> innerMap = new HashMap<>();
            if (_externalToInternalParameter.containsKey(extServiceId))
            	innerMap = _externalToInternalParameter.get(extServiceId);
            innerMap.put(extParameterId, new long[] {sncode, parameterId});

            _externalToInternalParameter.put(extServiceId, innerMap);
        }
		
		sqlString = "select EXT_PRODUCT_ID, EXT_SERVICE_ID from EXT_PRODUCT_SERVICE";
		query = new DataReadQuery(sqlString);
		result = (Vector)TransactionContext.getCurrent().getUnitOfWork().executeQuery(query);
		lSize = result.size();
		for (int i = 0; i < lSize; i++)
        {
        	DatabaseRecord vRow = result.get(i);
        	
        	Long extProductId = ((Number)vRow.get("EXT_PRODUCT_ID")).longValue();
        	Long extServiceId = ((Number)vRow.get("EXT_SERVICE_ID")).longValue();
           
            // The list collects external service ids, one per row; a repeated row adds the id
            // again.
            ArrayList<Long> internalServices = new ArrayList<>();
            if (_externalProductToService.containsKey(extProductId))
            	internalServices = _externalProductToService.get(extProductId);
            internalServices.add(extServiceId);

            _externalProductToService.put(extProductId, internalServices);
        }
    }

       
    // EXTERNAL PRODUCT PART
    
    /**
     * Returns the external service codes for the given external product code.
     * 
     * @param pExtProductId
     * @return list of external service-codes for the given pExtProductId
     */
    public ArrayList<Long> getExternalServicesForProduct( long pExtProductId ) throws ComponentException
    {
        // parameter checking
    	ArrayList<Long> externalServices = _externalProductToService.get(pExtProductId);
    	// A product with no EXT_PRODUCT_SERVICE rows is an error rather than an empty list. The
    	// cached list itself is returned, so changes by the caller alter the cache.
    	if (externalServices == null)
    		throw new ComponentException("CMS.RC8006", new Object[] { pExtProductId });
        return externalServices;
    }
    
    /**
     * Returns internal RP and SP codes for a given external product key.<br>
     * Throws an Exception if there is no EXT_PRODUCT_MAPPING entry.<br>
     * Returns long[] {RPCode, SPCode} 
     * 
     * @param pExternalProductId ExtProductId
     */
    public long[] getInternalRPAndSP( long pExternalProductId ) throws ComponentException
    {

    	// The cached array is returned as is; writing into it changes later results.
    	long[] internalRPAndSP = _externalProductToInternalRPAndSP.get(pExternalProductId);

    	if (internalRPAndSP == null)
    		throw new ComponentException("CMS.RC8000", new Object[] { pExternalProductId });
    	
        return internalRPAndSP;
    }
    
    
    // EXTERNAL SERVICE PART
    /**
     * Returns ArrayList[sncodes] for a given external service key.<br>
     * Throws an Exception if there is no EXT_SERVICE_MAPPING entry.<br>
     * Returns ArrayList[sncodes] 
     * 
     * @param pExternalServiceId ExtServiceId
     */
    public ArrayList<Long> getInternalServices( long pExternalServiceId ) throws ComponentException
    {
		// parameter checking ExtServiceId
       ArrayList<Long> internalServices = getValueListFromMap (_externalServiceToInternalServices, pExternalServiceId);
      	    
    	if (internalServices == null)
    	{
    		throw new ComponentException("CMS.RC8000-001",
                    new Object[] { pExternalServiceId });
    	}
    
        return internalServices;
    }
    
    /**
     * Returns ArrayList[sncodes] for a given external service key.<br>
     * 
     * @param pExternalServiceId ExtServiceId
     */
    public ArrayList<Long> getInternalServices( Long pExternalServiceId ) throws ComponentException
    {
        // Unboxes the argument, so a null id throws NullPointerException before any lookup.
        return getInternalServices(pExternalServiceId.longValue());
    }
    
    /**
     * Returns ArrayList[externalServiceIds] for all ExtService.
     * Returns ArrayList[externalServiceIds] 
     */
    public ArrayList<Long> getExternalServices( )
    {
    	// Order follows HashMap iteration, not table order.
    	return getKeyListFromMap (_externalServiceToInternalServices);
    }

        
    /**
     * Returns the keys of the given map as a list
     * 
     * @param pMap Map with Long keys
     * @return list of the keys of pMap
     */
    public ArrayList<Long> getKeyListFromMap( Map<Long, ?> pMap )
    {
	    Set<Long> keySet = pMap.keySet();
	    Iterator<Long> iter = keySet.iterator();
	    ArrayList<Long> keyList = new ArrayList<>();
	    Long key;
	    while (iter.hasNext())
	    {
	        key = iter.next();
	        // Map keys are already unique, so this check never drops a key.
	        if (!keyList.contains(key))
	            keyList.add(key);
	    }   
     
        return keyList;
    }
    
    /**
     * Returns the list mapped to the given key, or null
     * 
     * @param pMap Map of Long (source)=>ArrayList (target)
     * @param pKey a source to which target is mapped
     * @return a map[pKey]
     */
    public ArrayList<Long> getValueListFromMap( Map<Long, ArrayList<Long>> pMap, long pKey)
    {
        // Returns null for an unknown key; the long is boxed to Long for the lookup.
        return pMap.get(pKey);
    }
    
    // EXTERNAL SERVICE RESOURCETYPE PART
    /**
     * Returns long[] for a given external service and external ResourceType- key.<br>
     * 
     * @param pExternalServiceId ExtServiceId
     * @param pExternalResourceTypeId ExtResourceTypeId
     */
    public long[] getInternalResourceType( long pExternalServiceId, Long pExternalResourceTypeId ) throws ComponentException
    {
    	long[] internalResourceType = null;
    	// Either an unknown service or an unknown resource type for that service ends in
    	// CMS.RC8000-003.
    	HashMap<Long, long[]> map = _externalToInternalResourceType.get(pExternalServiceId);
    	if (map != null && map.containsKey(pExternalResourceTypeId))
    		internalResourceType = map.get(pExternalResourceTypeId);
    	
    	if (internalResourceType == null)
    		throw new ComponentException("CMS.RC8000-003",
                    new Object[] { pExternalServiceId, pExternalResourceTypeId });
    
        return internalResourceType;
    }
    
    
    /**
     * Returns long[] for a given external service and external Parameter key.<br>
     * 
     * @param pExternalServiceId ExtServiceId
     * @param pExternalParameterId ExtParameterId
     */
    public long[] getInternalParameter( long pExternalServiceId, long pExternalParameterId ) throws ComponentException
    {
    	long[] internalParameter = null;
    	HashMap<Long, long[]> map = _externalToInternalParameter.get(pExternalServiceId);
    	// Boxed once so containsKey and get use the same Long key.
    	Long lExtParamId = pExternalParameterId;
    	
    	if (map != null && map.containsKey(lExtParamId))
    		internalParameter = map.get(lExtParamId);
    	
    	if (internalParameter == null)
    		throw new ComponentException("CMS.RC8000-002",
                    new Object[] { pExternalServiceId, pExternalParameterId });
    
        return internalParameter;
    }
    
    /**
     * Returns list of ResourceTypeKeys for a given external service key.<br>
     *
     * @param pExternalServiceId ExtServiceId
     */
    public ArrayList<Long> getExternalResourceTypes( long pExternalServiceId )
    {
	    // Linear scan over all services. At most one key can match, so the result is that
	    // service's resource type ids or an empty list, never an exception.
	    Set<Long> keySet = _externalToInternalResourceType.keySet();
	    Iterator<Long> iter = keySet.iterator();
	    ArrayList<Long> externalResourceTypeIds = new ArrayList<>();

        Long serviceId;
	    while (iter.hasNext())
	    {
	        serviceId = iter.next();
	        if (serviceId.longValue() == pExternalServiceId)
	        {
       		    HashMap<Long,long[]> innerMap = _externalToInternalResourceType.get(serviceId);
       		    externalResourceTypeIds = getKeyListFromMap(innerMap);
	        }
	    }
        return externalResourceTypeIds;
    }
    
    /**
     * Returns list of ParameterKeys for a given external service key.<br>
     *
     * @param pExternalServiceId ExtServiceId
     */
    public ArrayList<Long> getExternalParameters( long pExternalServiceId )
    {
	    // As in getExternalResourceTypes: an unknown service gives an empty list.
	    Set<Long> keySet = _externalToInternalParameter.keySet();
	    Iterator<Long> iter = keySet.iterator();
	    ArrayList<Long> externalParametersIds = new ArrayList<>();
        
        Long serviceId;
	    while (iter.hasNext())
	    {
	        serviceId = iter.next();
	        if (serviceId.longValue() == pExternalServiceId)
	        {
       		    HashMap<Long,long[]> innerMap = _externalToInternalParameter.get(serviceId);
       		    externalParametersIds = getKeyListFromMap(innerMap);
	        }
	    }
        return externalParametersIds;
    }
    
    /**
     * Get a ExtProductInternalCkey for a given ExtProductPublicKey.<br>
     * 
     * @param pPub ExtProductPublicKey
     */
    public long getPublicToInternalKeyExtProduct(String pPub) throws ComponentException
    {
    	// An unknown name throws CMS.RC8000, the same code used for a missing RP/SP mapping.
    	Object object = _publicToInternalKeyExtProduct.get(pPub);
    	
    	if (object == null)
        	throw new ComponentException("CMS.RC8000", new Object[] { pPub });
              
    	return((Long)object).longValue();
    }
    
    
    /**
     * Get a ExtServiceInternalCkey for a given ExtServicePublicKey.<br>
     * 
     * @param pPub ExtServicePublicKey
     */
    public long getPublicToInternalKeyExtService(String pPub) throws ComponentException
    {
    	Object object = _publicToInternalKeyExtService.get(pPub);
    	
    	if (object == null)
    		throw new ComponentException("CMS.RC8000-001", new Object[] { pPub });
    	  
    	return((Long)object).longValue();
    }
    
    /**
     * Get a ExtServicePublicKey for a given ExtServiceInternalCkey.<br>
     * 
     * @param pExternalServiceId ExtServiceInternalCkey
     */
    public String getInternalToPublicKeyExtService(Long pExternalServiceId)
    {
        // Returns null for an unknown id; these reverse lookups never throw.
        return _internalToPublicKeyExtService.get(pExternalServiceId);
    }
    
    /**
     * Get a ExtProductPublicKey for a given ExtProductInternalCkey.<br>
     * 
     * @param pExternalProductId ExtProductInternalCkey
     */
   public String getInternalToPublicKeyExtProduct(long pExternalProductId)
   {
       return _internalToPublicKeyExtProduct.get(pExternalProductId);
   }
    
   /**
    * Get a ResourceTypeName for a given ResourceTypeId.<br>
    * 
    * @param pExternalResourceTypeId ExtResourceTypeId
    */
   public String getInternalToPublicKeyExtResourceType(Long pExternalResourceTypeId)
   {
       return _internalToPublicKeyExtResource.get(pExternalResourceTypeId);
   }
    

    
    /**
     * For an external service, finds the internal services together with
     * their resource types and the names of the external resource types.
     * 
     * @param pExternalServiceId ExtServiceId
     * @return  HashMap sncode -> (resourceType1, name1, resourceType2, name2, ...)
     */
   public HashMap<Long,ArrayList<Serializable>> getInternalServicesWithResourceTypesMap(long pExternalServiceId)
                                              throws ComponentException 
   {
      HashMap<Long,ArrayList<Serializable>> internalServiceWithResourceTypes = new HashMap<>();
      ArrayList<Serializable> internalResourceTypes;

      //search ext. resource type keys mapped for the external service
      ArrayList<Long> externalResourceTypes = getExternalResourceTypes(pExternalServiceId);
      // A service without resource types is an error here, unlike in getExternalResourceTypes.
      if (externalResourceTypes.isEmpty())
          throw new ComponentException(
              "CMS.RC8006-001", new Object[] { pExternalServiceId});

      for (int i = 0; i < externalResourceTypes.size(); i++)
      {
    	  Long externalResourceTypeId = externalResourceTypes.get(i);
    	  
    	  //get name of externalResourceType
    	  String lExternalResTypeCode = getInternalToPublicKeyExtResourceType(externalResourceTypeId);
    			  
          //find service/resourceType assignment in internal DB related to the ext. resourceType
    	  long[] internalServiceAndResourceType = getInternalResourceType(pExternalServiceId, externalResourceTypeId);
    	  
          long sncode = internalServiceAndResourceType[0];
          long resourceTypeId = internalServiceAndResourceType[1];
          
          // fill map (sncode -> rtype1, name1, rtype2, name2, ...)
          internalResourceTypes = internalServiceWithResourceTypes.get(sncode);
          if (internalResourceTypes != null)
          {
        	  internalResourceTypes.add(resourceTypeId);
        	  internalResourceTypes.add(lExternalResTypeCode);
        	  
        	  internalServiceWithResourceTypes.put(sncode, internalResourceTypes);
          }
          else
          {
              // create array list with new value
              internalResourceTypes = new ArrayList<>(5);
              internalResourceTypes.add(resourceTypeId);
              internalResourceTypes.add(lExternalResTypeCode);
              
              internalServiceWithResourceTypes.put(sncode , internalResourceTypes);
          }
      }

      return internalServiceWithResourceTypes;
   }  
   
   
   /**
    * Returns pricing information for a given external service and internal service key.<br>
    * 
    */
   public double[] getPricingInformation( long pExternalServiceId, long pInternalServiceId )
   {
       // Returns null when no EXT_SERVICE_MAPPING row links the pair; a factor of -Float.MAX_VALUE
       // means the column was null.
       String key = pExternalServiceId+":"+pInternalServiceId;
       return _pricingInformation.get(key);
   }

   public void refresh( )
   {
       // Only drops the static reference. The next getInstance reloads every table, while
       // instances already held by callers keep their old data.
       _instance = null;
   }

}
