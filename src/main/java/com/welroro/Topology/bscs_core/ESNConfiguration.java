/*
 * Holds one read-only ESN configuration row: the number format, length limits, manufacturer code,
 * serial-number boundaries and a lazily loaded link to a conversion-target configuration. After
 * the row is built, postBuild derives a normalized manufacturer code. For hex-format rows it
 * rewrites the decimal stored code as zero-padded uppercase hex; otherwise it copies the code
 * unchanged. getFormatI reads the text format column, and isHexFormat passes that decision to
 * postBuild.
 */
package com.welroro.Topology.bscs_core;

import com.welroro.Topology.bscs_core.external.ESNConfigurationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Locale;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ESNConfiguration extends AbstractDomainObject implements ESNConfigurationI, ReadOnlyObject, ReferenceDataObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/ESNConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public long _id;

	public String _formatESN = "";

	public int _maxLength = Integer.MIN_VALUE;

	public int _manufacturerCodeLength = Integer.MIN_VALUE;

	public int _serialNumberLength = Integer.MIN_VALUE;

	public String _manufacturerCode = "";

	/**
	 * Transient, so Java serialization skips it. It is not read directly but filled by postBuild
	 * from _manufacturerCode.
	 */
	public transient String _normalizedManufacturerCode = "";

	public int _serialNumberLeftBoundary = Integer.MIN_VALUE;

	public int _serialNumberRightBoundary = Integer.MIN_VALUE;

	public String _esnConfigurationType = "";

	public String _esnManufacturerName = "";

	public ValueHolderInterface _conversionTarget = new ValueHolder();

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return lookupDescriptor(com.welroro.Topology.bscs_core.persistence.PESNConfiguration.class);
	}

	/**
	 * Reads both _formatESN and _manufacturerCode, so it is only meaningful once they are set.
	 * Until then the normalized code stays at its empty initial value.
	 */
	public void postBuild()
	{
		if (isHexFormat())
		{
			try
			{
				// Example: code "255" with a configured length of 4 parses to 255, becomes "FF"
				// and is padded to "00FF". A hex value already longer than the length is not
				// shortened.
				int lManuCode = Integer.parseInt(_manufacturerCode);
				_normalizedManufacturerCode = Integer.toHexString(lManuCode).toUpperCase(Locale.ENGLISH);
				// left-pad with zeros up to the configured manufacturer code length
				for (int j = _normalizedManufacturerCode.length(); j < getManufacturerCodeLengthI(); j++)
				{
					_normalizedManufacturerCode = "0" + _normalizedManufacturerCode;
				}
			}
			catch (NumberFormatException e)
			{
				// On a non-decimal code the normalized value keeps what it held before, normally
				// the empty string, and the problem is only logged. No exception leaves postBuild.
				_log.warning("Inconsistent entry found in table ESN_CONFIG for ESN_ID=" + getIDI());
				_log.warning("Manufactory code '" + _manufacturerCode + "' is not decimal");
			}
		}
		else
		{
			_normalizedManufacturerCode = _manufacturerCode;
		}
	}

	public ESNConfigurationI getConversionESNConfigurationI()
	{
		// Resolves the conversion-target holder through FWValueHolder and casts the result to
		// ESNConfigurationI.
		return (ESNConfigurationI)FWValueHolder.getValue(_conversionTarget);
	}

	public String getESNConfigurationTypeI()
	{
		return _esnConfigurationType;
	}

	// 1 = hexadecimal, 2 = decimal (default)
	public int getFormatI()
	{
		// A value the null check accepts falls back to decimal. So does any text other than
		// exactly "HEX", for example "hex".
		if (NullConversion.isNull(_formatESN))
		{
			return ESNConfigurationI.Decimal;
		}
		if ("HEX".equals(_formatESN))
		{
			return ESNConfigurationI.Hexadecimal;
		}
		if ("DEC".equals(_formatESN))
		{
			return ESNConfigurationI.Decimal;
		}
		return ESNConfigurationI.Decimal;
	}

	public long getIDI()
	{
		return _id;
	}

	public String getManufacturerCodeI()
	{
		return _manufacturerCode;
	}

	public int getManufacturerCodeLengthI()
	{
		return _manufacturerCodeLength;
	}

	public String getManufacturerNameI()
	{
		return _esnManufacturerName;
	}

	public int getMaxLengthI()
	{
		return _maxLength;
	}

	public int getSNLeftBoundaryI()
	{
		return _serialNumberLeftBoundary;
	}

	public int getSNLengthI()
	{
		return _serialNumberLength;
	}

	public int getSNRightBoundaryI()
	{
		return _serialNumberRightBoundary;
	}

	public boolean isHexFormat()
	{
		// postBuild uses this to choose between hex conversion and a plain copy of the
		// manufacturer code.
		return getFormatI() == ESNConfigurationI.Hexadecimal;
	}

	public String getNormalizedManufacturerCode()
	{
		return _normalizedManufacturerCode;
	}
}
