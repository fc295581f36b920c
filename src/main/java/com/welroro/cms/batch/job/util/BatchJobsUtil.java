/*
 * Builds service-layer order structures and reads numbered values out of job parameters.
 * createSVLObjectForOrder is the core: it wraps parallel name and value arrays into a named part
 * whose attribute list stores each value in a field chosen by its Java type. createOrderPart and
 * addServiceParameterToSVLObjectList prepare those arrays for it. buildValuesList and
 * buildMultipleParameterMap find parameters by building numbered key names. The instance methods
 * are reached through the lazily created singleton from getInstance.
 */
package com.welroro.cms.batch.job.util;

import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.batch.core.JobParameter;

public class BatchJobsUtil implements Singleton {
	
	//*****************************************************************
	// Parameters names
	//-----------------------------------------------------------------
	
	public static final String JOB_ID = "JOB_ID";
	
	public static final String WF_PART_NAME = "WF_PART_NAME";
	
	public static final String ATTRIBUTES_LIST = "ATTRIBUTES_LIST";
	
	public static final String PARTS_LIST = "PARTS_LIST";
	
	public static final String WF_ATTRIBUTE_ID_PUB = "WF_ATTRIBUTE_ID_PUB";
	
	public static final String WF_VALUE_VARCHAR = "WF_VALUE_VARCHAR";
	
	public static final String WF_VALUE_NUMBER = "WF_VALUE_NUMBER";
	
	public static final String WF_VALUE_DATE = "WF_VALUE_DATE";
	
	public static final String ORDER_TYPE_SHORT_DES = "SHORT_DES";
	
	
	public static final String PROFILE_ID = "PROFILE_ID";

	/**
	 * Created on the first getInstance call and then reused.
	 */
	private static BatchJobsUtil _instance;

	/**
	 * The null check here runs without a lock, and newInstance checks again under its lock before
	 * creating anything.
	 */
	public static BatchJobsUtil getInstance() {
		if (_instance == null)
			_instance = newInstance();

		return _instance;
	}

	/**
	 * Prefers the instance from AbstractFactory and constructs one directly only if the factory
	 * returns null.
	 */
	private static synchronized BatchJobsUtil newInstance() throws ComponentException {
		BatchJobsUtil lInstance;
		if (_instance == null) {
			_instance = (BatchJobsUtil) AbstractFactory.createSingleton(BatchJobsUtil.class.getName(), BatchJobsUtil.class);
			if (_instance == null) {
				lInstance = new BatchJobsUtil();
				_instance = lInstance;
			}
		}

		return _instance;
	}
		
	/**
	 * Names and values are matched by index, so pAttributeValues must be at least as long as
	 * pAttributeNames. A null value drops its attribute entirely. A value of any type not listed
	 * below still adds an attribute, but one with only its name.
	 */
	public static SVLObject createSVLObjectForOrder(ExchangeFormatFactory xFactory, String pPartName, String[] pAttributeNames, Object[] pAttributeValues) {
		SVLObject svlPart = xFactory.createSVLObject();
		svlPart.setValue(WF_PART_NAME, pPartName);
		
		SVLObjectList svlAttrList = xFactory.createSVLObjectList();
		for (int i = 0; i < pAttributeNames.length; i++) {
			Object attributeValue = pAttributeValues[i];
			if (attributeValue != null) {
				SVLObject svlAttr = xFactory.createSVLObject();
				svlAttr.setValue(WF_ATTRIBUTE_ID_PUB, pAttributeNames[i]);
				
				if (attributeValue instanceof String || attributeValue instanceof Character) { // VARCHAR
					svlAttr.setValue(WF_VALUE_VARCHAR, attributeValue.toString());
				} else if (attributeValue instanceof Integer || attributeValue instanceof Double || attributeValue instanceof Float || attributeValue instanceof Long) { // NUMBER
					// Integer, Double, Float and Long all become Doubles via their text, so a Long
					// 42 is stored as 42.0.
					svlAttr.setValue(WF_VALUE_NUMBER, Double.valueOf(attributeValue.toString()));						
				} else if (attributeValue instanceof Integer) { 
					svlAttr.setValue(WF_VALUE_NUMBER, Integer.valueOf(attributeValue.toString()));
				} else if (attributeValue instanceof Long) { 
					svlAttr.setValue(WF_VALUE_NUMBER, Long.valueOf(attributeValue.toString()));
				} else if (attributeValue instanceof Date) { // DATE
					SVLDateTime currDate = xFactory.createSVLDateTime(((Date) attributeValue));
					svlAttr.setValue(WF_VALUE_DATE, currDate);
				}
				
				svlAttrList.add(svlAttr);
			}
		}
		svlPart.setValue(ATTRIBUTES_LIST, svlAttrList);
		
		return svlPart;
	}
	
	public static SVLObject createOrderPart(ExchangeFormatFactory xFactory, Map<String, JobParameter> parameters, Long pJobExecutionId){
		// The fourth slot is a placeholder for JOB_ID. The last slot is null in both arrays, so
		// createSVLObjectForOrder skips it, and it skips slot four too when no job id is set.
		String[] attrOrderAttrName =  {"ORDER_ORIGINATOR", "MASS_SET_ID", "ORDER_BUSINESS_UNIT", "ORDER_TYPE_DES", null};
		// Requires "user" and "BU_ID" parameters. "user" must hold a String, and the BU_ID value
		// is converted through its text, so a long 7 becomes Long 7.
		Object[] attrOrderParamAttrValue = {(String)parameters.get("user").getValue(), pJobExecutionId, Long.valueOf(parameters.get("BU_ID").getValue().toString()), null, null};
		
		// The JOB_ID parameter must hold a Long when present; any other type makes this cast
		// throw.
		Long jobId = parameters.containsKey(JOB_ID) ? (Long)parameters.get(JOB_ID).getValue() : null;
		
		if (!NullConversion.isNull(jobId)){
			attrOrderAttrName[3] = JOB_ID;
			attrOrderParamAttrValue[3] = jobId;
		}
		
		return createSVLObjectForOrder(xFactory, "ORDER", attrOrderAttrName, attrOrderParamAttrValue);
	}
	
	public List<String> buildValuesList(String pPreffix, Map<String, JobParameter> pJobParameter){
		return  buildValuesList(pPreffix, pJobParameter, null);
	}
	
	/**
	 * Keys are prefix + "_VALUE" + separator + index, so prefix "SP" with the default gives
	 * "SP_VALUE_1", and separator "_DES_" gives "SP_VALUE_DES_1". Indexes run from 1 up to the
	 * total number of parameters, so gaps are skipped, but an index above that count is never
	 * read.
	 */
	public List<String> buildValuesList(String pPreffix, Map<String, JobParameter> pJobParameter, String pDesPreffix){
		String desPrefix = pDesPreffix != null ?  pDesPreffix : "_";
		
		List<String> values = new ArrayList<String>();
		for (int indexValue = 1; indexValue <= pJobParameter.size(); indexValue++){
			String key = pPreffix + "_VALUE"+desPrefix+indexValue;
			if (pJobParameter.containsKey(key)){
				values.add((String)pJobParameter.get(key).getValue());
			}
			
		}
		
		return values;
	}

	/**
	 * Each "PREFIX_n_ID" parameter gives a key whose list comes from the "PREFIX_n_VALUE_m"
	 * parameters. For example, SP_2_ID = "X" maps "X" to the values of SP_2_VALUE_1 onward. If two
	 * indexes share an id, the later one replaces the earlier.
	 */
	public Map<String, List<String>> buildMultipleParameterMap(String pPreffix, Map<String, JobParameter> pJobParameter){
		Map<String, List<String>> values = new HashMap<String, List<String>>();
		
		for (int indexValue = 1; indexValue <= pJobParameter.size(); indexValue++){
			String key = pPreffix + "_"+ indexValue + "_ID";

			if (pJobParameter.containsKey(key)){
				String parameterId = (String)pJobParameter.get(key).getValue();
			
				values.put(parameterId, buildValuesList(pPreffix + "_"+ indexValue, pJobParameter));
			}
			
		}
		
		return values;
	}

	/**
	 * Builds placeholders for a JDBC IN list: 3 gives "? , ? , ?", and 0 or a negative size gives
	 * an empty string.
	 */
	public String appendArgumentsToINClause(int pArgumentSize) {
		StringBuilder sb = new StringBuilder();
		
		for (int i = 0; i < pArgumentSize; i++){
			if (i > 0) sb.append(" , ");
			sb.append("?");
		}
		
		return sb.toString();
	}

	/**
	 * Adds one SERVICE_PARAM part per entry of pValues, all with the same name array. pValuesDes
	 * must be at least as long as pValues. pComplexNo and pPrmNo are sent only when pSiblingNo is
	 * non-null, and a null among them drops just that attribute.
	 */
	public void addServiceParameterToSVLObjectList(ExchangeFormatFactory xFactory, SVLObjectList svlPartList, Long pSncode,
			List<String> pValues, List<String> pValuesDes, String pCosAction, Long pSiblingNo, Long pComplexNo, Long pPrmNo, Long pPrmId) {
		int valuesSize = pValues.size();

		List<String> attributeNames = new ArrayList<String>();
		attributeNames.add("SNCODE");
		attributeNames.add("VALUE");
		
		if (pValuesDes != null) attributeNames.add("VALUE_DES");
		if (pCosAction != null) attributeNames.add("COS_ACTION");
		if (pSiblingNo != null){
			attributeNames.add("SIBLING_NO");
			attributeNames.add("COMPLEX_NO");
			attributeNames.add("PRM_NO");
		}
		if (pPrmId != null) attributeNames.add("PRM_ID");
		
		String[] attributeNamesArray = attributeNames.toArray(new String[0]);

		// Values are appended in the same order as the names above, so each value keeps the
		// position of its name.
		for (int i = 0; i < valuesSize; i++){
			List<Object> attributeValues = new ArrayList<Object>();
			attributeValues.add(pSncode);
			attributeValues.add(pValues.get(i));
			if (pValuesDes != null)	attributeValues.add(pValuesDes.get(i));
			if (pCosAction != null)	attributeValues.add(pCosAction);
			if (pSiblingNo != null){
				attributeValues.add(pSiblingNo);
				attributeValues.add(pComplexNo);
				attributeValues.add(pPrmNo);
			}
			if (pPrmId != null) attributeValues.add(pPrmId);
			
			Object[] attrServiceParamAttrValue = attributeValues.toArray(new Object[0]);
		
			SVLObject svlServiceParamPart = createSVLObjectForOrder(xFactory, "SERVICE_PARAM", attributeNamesArray, attrServiceParamAttrValue);
			svlPartList.add(svlServiceParamPart);
		}
		
	}
	
}
