/*
 * Builds a ScheduledJob whose command list is an SVL structure serialized to an XML string,
 * leaving job type name, execution date, command name and command input to subclasses. scheduleJob
 * sets type, optional contract and business unit, active status, execution date and process. It
 * then builds a COMMAND_LIST holding one entry with COMMAND_NAME and COMMAND_INPUT and turns it
 * into text through a single static XML writer shared by all builders. The job type is looked up
 * once by its public key name and cached per instance.
 */
package com.welroro.cms.scheduler;

import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.xml.XMLCommandTraceWriter;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.commondomain.bscs_core.ScheduledJob;
import com.welroro.cms.commondomain.bscs_core.ScheduledJobType;

import java.io.StringWriter;
import java.sql.Timestamp;

import javax.xml.transform.stream.StreamResult;

/**
 * Base Class to generate different Scheduled Jobs
 *
 */
public abstract class ScheduledJobBuilder {

	/**
	 * One writer serves every builder instance and thread, which is why buildCommandListAsString
	 * locks on it.
	 */
	private static final XMLCommandTraceWriter XML_WRITER;
	static {
		// Output goes to an in-memory StringWriter rather than to a file or stream.
		XML_WRITER = new XMLCommandTraceWriter(new StreamResult(new StringWriter()), "yyyy.MM.dd HH:mm:ss z");
		XML_WRITER.setOutputFormat(XMLCommandTraceWriter.getDefaultOutputFormat());
	}

	/* COMMAND_LIST */
	public static final String CDF_COMMAND_LIST = "COMMAND_LIST";
	public static final String CDF_COMMAND_NAME = "COMMAND_NAME";
	public static final String CDF_COMMAND_INPUT = "COMMAND_INPUT";

	private static final String SCS_PROCESS = "SCS";

	/**
	 * Shared factory for the SVL objects and lists that each job's command input is built from.
	 */
	protected static final ExchangeFormatFactory xfactory = ExchangeFormatFactory.instance();

	protected ScheduledJobType _scheduledJobType;

	/**
	 * creates an active scheduled job for the given contract and business unit
	 * @param pContractId
	 * @param pBusinessUnitId
	 * */
	protected ScheduledJob scheduleJob(Long pContractId, Long pBusinessUnitId) {
		ScheduledJob job = (ScheduledJob) AbstractFactory.createObject(ScheduledJob.class);
		job.setJobType(getScheduledJobType());
		// Contract and business unit are optional; a null id leaves that field unset on the job.
		if (!NullConversion.isNull(pContractId)) {
			job.setContractId(pContractId);
		}
		if (!NullConversion.isNull(pBusinessUnitId)) {
			job.setBusinessUnitId(pBusinessUnitId);
		}
		job.setStatus(ScheduledJob.STATE_ACTIVE);
		job.setExecutionDate(getExecutionDate());
		String process = "";
		// When the current service context has a parent, the process comes from the factory
		// context's PROCESS entry, otherwise it is SCS; if that entry is missing, process is null
		// and the job gets no process.
		if (null != ServiceContext.getCurrent().getParent()) {
			process = (String) ServiceContext.getFactoryContext().getMap().get("PROCESS");
		}else {
			process = SCS_PROCESS;
		}
		if (!NullConversion.isNull(process)) {
			job.setProcess(process.toString());
		}
		// The contract id is passed on to buildCommandInput; the business unit is not part of the
		// command list.
		String commandListAsString = buildCommandListAsString(buildJobInput(pContractId));
		job.setCommandListAsString(commandListAsString);
		return job;
	}

	protected abstract String getScheduledJobTypeName();

	protected abstract Timestamp getExecutionDate();

	/**	translates SVL Object to XML-String 	*/
	protected final String buildCommandListAsString(SVLObject pSvlObject) {
		// Locks on the shared writer so two threads never write through it at once.
		synchronized (XML_WRITER) {
			return XML_WRITER.writeSVLObjectToString(pSvlObject);
		}
	}

	/**
	 * Top-level object whose only value is COMMAND_LIST.
	 */
	protected SVLObject buildJobInput(Long pContractId) {
		SVLObject jobInput = xfactory.createSVLObject();
		jobInput.setValue(CDF_COMMAND_LIST, buildCommandList(pContractId));
		return jobInput;
	}

	/**
	 * The list always holds exactly one command.
	 */
	protected SVLObjectList buildCommandList(Long pContractId) {
		SVLObject command = xfactory.createSVLObject();
		command.setValue(CDF_COMMAND_NAME, getCommandName());
		command.setValue(CDF_COMMAND_INPUT, buildCommandInput(pContractId));

		SVLObjectList commandList = xfactory.createSVLObjectList();
		commandList.add(command);
		return commandList;
	}

	/**
	 * Hook for subclasses; the base gives a null input.
	 */
	protected SVLObject buildCommandInput(Long pContractId) {
		return null;
	}

	/**	name of the command executed by the job, provided by subclasses	*/
	public String getCommandName() {
		// Base value is null; subclasses supply the real command name.
		return null;
	}

	public ScheduledJobType getScheduledJobType() {
		// Resolved on first use from getScheduledJobTypeName and kept for this builder's lifetime,
		// so the name is read only once.
		if (_scheduledJobType == null) {
			_scheduledJobType = (ScheduledJobType) AbstractFactory
					.getObjectFromPublicKey(ScheduledJobType.class, getScheduledJobTypeName());
		}
		return _scheduledJobType;
	}
}
