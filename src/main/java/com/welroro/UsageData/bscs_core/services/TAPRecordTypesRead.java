package com.welroro.UsageData.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.UsageData.bscs_core.DataExchangeFormatRelease;
import com.welroro.UsageData.bscs_core.DataExchangeFormatVersion;
import com.welroro.UsageData.bscs_core.TAPRecordType;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serves TAP_RECORD_TYPES.READ. It reads one record type by id or name, or all of them, optionally
 * narrowed by exchange format and release.
 */
public class TAPRecordTypesRead extends DomainService implements DomainServiceAdapter 
	{
    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/services/TAPRecordTypesRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
	
	protected static volatile TAPRecordTypesRead _instance; // singleton 	

	// Common data format fields
        //
    protected static final String COMMAND_NAME = "TAP_RECORD_TYPES.READ";
	protected static final String CDF_NAME = "NAME";
	protected static final String CDF_TAP_RECORD_TYPE_ID = "TAP_RECORD_TYPE_ID";
	protected static final String CDF_TYPES = "TYPES";
	protected static final String CDF_DATA_EXCHANGE_FORMAT_RELEASES = "DATA_EXCHANGE_FORMAT_RELEASES";
	protected static final String CDF_EXCHANGE_FORMAT_ID = "EXCHANGE_FORMAT_ID";
	protected static final String CDF_RELEASE_ID = "RELEASE_ID";

	protected static final String RC_TAP_RECORD_TYPE_NOT_FOUND = "CMS.UsageData.TAPRecordTypeNotFound";

	// Constructors
	public TAPRecordTypesRead() 
		{
		initialize();
		}

	// Other operations
	//
	@Override
	public void execute(ServiceContext pContext,String pCommandName,String pCommandVersion,
						SVLObject pInput,SVLObject pOutput)
		throws CommandVersionNotSupportedException,ComponentException 
		{
		// Long.MIN_VALUE is left when the input omits the attribute. getFilteredTAPRecordTypes
		// tests these values with NullConversion.isNull.
		long exchangeFormatId = Long.MIN_VALUE;
		long releaseId = Long.MIN_VALUE;
		TAPRecordType tapRecordType = null;

		// The id takes precedence, so the name is ignored when both are set. An unknown id and an
		// unknown name fail with the same error code.
		if ( pInput.isAttributeSet(CDF_TAP_RECORD_TYPE_ID) )  
			{
			long id = pInput.getLongValue(CDF_TAP_RECORD_TYPE_ID);

			tapRecordType = getAbstractDomainObjectIByID(TAPRecordType.class,id,RC_TAP_RECORD_TYPE_NOT_FOUND);
			}
		else if ( pInput.isAttributeSet(CDF_NAME) )
			{
			String name = pInput.getStringValue(CDF_NAME);

			tapRecordType = (TAPRecordType)AbstractFactory.getObjectFromPublicKey(TAPRecordType.class, name);

			if (tapRecordType == null)
				throw new ComponentException(RC_TAP_RECORD_TYPE_NOT_FOUND);
  			}

                 
		if ( pInput.isAttributeSet(CDF_EXCHANGE_FORMAT_ID) )      
			{
			exchangeFormatId = pInput.getLongValue(CDF_EXCHANGE_FORMAT_ID);
			}
		if ( pInput.isAttributeSet(CDF_RELEASE_ID) )      
			{
			releaseId = pInput.getLongValue(CDF_RELEASE_ID);
			}

		List<TAPRecordType> tapRecordTypes;

		// With neither id nor name given, every record type is read.
		if (tapRecordType == null)
			tapRecordTypes = AbstractFactory.readAllObjects(TAPRecordType.class);
		else 
			{
			tapRecordTypes = new ArrayList<TAPRecordType>(1);
			tapRecordTypes.add(tapRecordType);
			}

		// Filter on the requested exchange format/release combination if the input parameters were set
		tapRecordTypes = getFilteredTAPRecordTypes(tapRecordTypes, exchangeFormatId, releaseId);

		// If nothing remains after filtering, TYPES is left unset rather than set to an empty
		// list.
		if (!tapRecordTypes.isEmpty()) 
			{
			Iterator<TAPRecordType> iter = tapRecordTypes.iterator();
            
			SVLObjectList svlObjectList = xfactory.createSVLObjectList();
			pOutput.setValue(CDF_TYPES,svlObjectList);

			while (iter.hasNext()) 
				{
				TAPRecordType recordType = iter.next();
				SVLObject svlObject = getSvlObject(recordType);
				svlObjectList.add(svlObject);
				}
			}
		}
	
	protected SVLObject getSvlObject(TAPRecordType pRecordType) 
		{
		SVLObject svlObject = xfactory.createSVLObject();
		svlObject.setValue(CDF_TAP_RECORD_TYPE_ID,pRecordType.getIDI());
		svlObject.setValue(CDF_NAME,pRecordType.getName());

		List<DataExchangeFormatRelease> releases;

		releases = pRecordType.getExchangeFormatReleases();

		SVLObjectList svlList = xfactory.createSVLObjectList();
		svlObject.setValue(CDF_DATA_EXCHANGE_FORMAT_RELEASES,svlList);
 
		// Each type lists all of its releases, not only the releases that matched the filter.
		int lSize = releases.size();
		for (int i = 0; i< lSize; i++) 
			{
			DataExchangeFormatRelease release = releases.get(i);

			SVLObject releaseObject = getSvlObject(release);
			svlList.add(releaseObject);
			}

		return svlObject;
		}
	
	protected SVLObject getSvlObject(DataExchangeFormatRelease pRelease) 
		{
		SVLObject releaseObject = xfactory.createSVLObject();
		releaseObject.setValue(CDF_RELEASE_ID,pRelease.getId());

		DataExchangeFormatVersion formatVersion = pRelease.getDataExchangeFormatVersion();
		releaseObject.setValue(CDF_EXCHANGE_FORMAT_ID,formatVersion.getIDI());

		return releaseObject;
		}

	public void initialize()
		{
		registerCommandImplementation(COMMAND_NAME,
						  "CMD_1_0",this);
		}

	public static TAPRecordTypesRead getInstance() 
		{
		if (_instance == null)
			_instance = new TAPRecordTypesRead();
		return _instance;
		}

	/**
	 * Filter the TAP record types by exchange format and release.
	 * 
	 * @param tapRecordTypes the full list of TAP record types
	 * @param pExchangeFormatId the exchange format id to filter on
	 * @param pReleaseId the specific release to filter on
	 * @return the remaining list of TAP record types.
	 */
	public List<TAPRecordType> getFilteredTAPRecordTypes(List<TAPRecordType> tapRecordTypes, long pExchangeFormatId, long pReleaseId)
		{
		// With only a release id set, a type is kept if any of its releases has that id. With only
		// a format id set, a type is kept if any release belongs to that format. With both set,
		// a type is kept if one release has that id and also belongs to that format.
		List<TAPRecordType> filteredRecordTypes;

		// Don't do anything if exchange format and release are 'null'
		if (NullConversion.isNull(pExchangeFormatId) && NullConversion.isNull(pReleaseId))
			return tapRecordTypes;
		
		filteredRecordTypes = new ArrayList<TAPRecordType>();
		int lSize = tapRecordTypes.size();
		for (int i=0; i< lSize; i++)
			{
			TAPRecordType recordType = tapRecordTypes.get(i);

			List<DataExchangeFormatRelease> releases = recordType.getExchangeFormatReleases();

			boolean foundRelease = false;
			boolean foundFormat = false;
			for (int j=0; j<releases.size(); j++)
				{
				DataExchangeFormatRelease release = releases.get(j);
				if (!NullConversion.isNull(pReleaseId) && release.getId()==pReleaseId)
					{
					// The requested releaseId is found
					foundRelease = true;
					}
				if (!NullConversion.isNull(pExchangeFormatId))
					{
					// Get the exchange format the release links to
					DataExchangeFormatVersion formatVersion = release.getDataExchangeFormatVersion();
					if (formatVersion.getIDI()==pExchangeFormatId)
						{
						// If the release check is in effect then check that the release matched too
						if (!NullConversion.isNull(pReleaseId))
							{
							if (release.getId()==pReleaseId)
								foundFormat = true;
							}
						else
							foundFormat = true;
						}
					}
				}
			// This branch handles the release-only case. The else branch covers every call where a
			// format id is set.
			if (!NullConversion.isNull(pReleaseId) && foundRelease && NullConversion.isNull(pExchangeFormatId))
				{
				filteredRecordTypes.add(recordType);
				}
			else if (!NullConversion.isNull(pExchangeFormatId) && foundFormat)
				{
				filteredRecordTypes.add(recordType);
				}
			}

		return filteredRecordTypes;
		}
	}
