/*
 * Holds a read-only contract subsection record: its id, the id of its owning section, and its
 * name. The record is mapped through the PContractSubsectionType descriptor.
 * ContractSectionType.initialize() matches getIDI against configuration rows and adds the
 * subsection only when getContractSectionId equals the current section.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.persistence.PContractSubsectionType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class ContractSubsectionType extends AbstractDomainObject
implements ReadOnlyObject, ReferenceDataObject
{
	public static final String WHAT_ID =
			"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractSubsectionType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Each id stays Long.MIN_VALUE until loaded; getIDI and getContractSubSectionId both return
	 * this one.
	 */
	protected long _coSubSectionId = Long.MIN_VALUE;
	protected long _coSectionId = Long.MIN_VALUE;
	protected String _name = "";

	public ContractSubsectionType()
	{
	}

	@SuppressWarnings("unchecked")
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return lookupDescriptor(PContractSubsectionType.class);
	}

	public String getName()
	{
		return _name;
	}

	public long getContractSubSectionId()
	{
		return _coSubSectionId;
	}

	@Override
	public long getIDI() throws ComponentException
	{
		return _coSubSectionId;
	}

	public long getContractSectionId()
	{
		return _coSectionId;
	}
}
