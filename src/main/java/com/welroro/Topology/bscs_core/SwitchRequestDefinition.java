package com.welroro.Topology.bscs_core;

import com.welroro.Topology.bscs_core.external.SwitchRequestDefinitionI;
import com.welroro.Topology.bscs_core.persistence.PSwitchRequestDefinition;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

 /**
  * This entity contains the description of switch commands and their
  * aggregations.
  */
 public class SwitchRequestDefinition extends
     AbstractDomainObject
     implements SwitchRequestDefinitionI, ReferenceDataObject {


   /**
    * This attribute contains the version identification string:
		* <pre>
		*                    @(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/SwitchRequestDefinition.java,
		*                    ,4.31.37,4.31.37,@@4.31.37,17-Jun-2021
		* </pre>
    */
   static public final String WHAT_ID =
       "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/" +
       "SwitchRequestDefinition.java, , " +
       "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
    * This attribute holds the internal identifier of the switch request
    * definition.
    */
   protected long _switchReqDefId = java.lang.Long.MIN_VALUE;

   /**
    * This attribute holds the technical key of the switch request command.
    */
   protected long _switchReqCmdKey = java.lang.Long.MIN_VALUE;

   /**
    * This attribute holds the textual representation of the switch command.
    */
   protected String _switchReqCmd = "";

   /**
    * This attribute holds an indication whether the value of the flag 1 of
    * this switch command has to be replaced. If no flag replace is intended
    * the attribute is blank.
    */
   protected String _replFlag1Type = "";

   /**
    * This attribute holds an indication whether the value of the flag 2 of
    * this switch command has to be replaced. If no flag replace is intended
    * the attribute is blank.
    */
   protected String _replFlag2Type = "";

   /**
    * This attribute holds a short description of the command.
    */
   protected String _switchCmdDes = "";

   /**
    * This attribute holds the batch usage indicator.
    */
   protected String _batchUsageInd = "";

   /**
    * This attribute holds the command syntax.
    */
   protected String _switchReqCmdFormat = "";

   /**
    * Flag type marking a replacement with the port number.
    */
   protected static final String REPLACE_WITH_PORT = "P";

   /**
    * Flag type marking a replacement with the directory number.
    */
   protected static final String REPLACE_WITH_DIRNUM = "D";

   /**
    * Creates an instance of SwitchRequestDefinition without specifying any
    * parameters.
    */
   public SwitchRequestDefinition() {
   }

   /**
    * This descriptor allows that the class and it's mapping can be resolved
    * in a generic way. The descriptor <b>should never be modified</b>.
    * @return       The mapping descriptor for SwitchRequestDefinition.
    * @exception    ComponentException   The descriptor cannot be resolved.
    */
   public static RelationalDescriptor descriptor() throws ComponentException {
     // The mapping is resolved through the persistence class PSwitchRequestDefinition, not through
     // this domain class.
     return lookupDescriptor(PSwitchRequestDefinition.class);
   } // descriptor


   /**
    * Returns the internal identification of the switch request definition.
    * @return       The switch request definition identifier
    */
   @Override
   public long getSwitchReqDefIdI() {
     // Long.MIN_VALUE means the identifier was never set, because that is the field's initial
     // value.
     return this._switchReqDefId;
   }

   /**
    * Returns the technical identifier of the switch request command.
    * @return       The switch request command key
    */
   @Override
   public long getSwitchReqCmdKeyI() {
     return this._switchReqCmdKey;
   }

   /**
    * Returns the switch request command in text form.
    * @return       The switch request command
    */
   @Override
   public String getSwitchReqCmdI() {
     return this._switchReqCmd;
   }

   /**
    * Returns the type of a value replacement of the first Flag1 parameter.
    * If no replacement must be done an empty String will be returned.
    * @return       Replace Flag 1 Type
    */
   @Override
   public String getReplFlag1TypeI() {
     // The raw flag type is returned as stored. Only "P" and "D" are recognised by the
     // isFlag1Replace methods; any other non-blank value means neither replacement.
     return this._replFlag1Type;
   }

   /**
    * Returns the type of a value replacement of the first Flag2 parameter.
    * If no replacement must be done an empty String will be returned.
    * @return       Replacement Flag 2 Type
    */
   @Override
   public String getReplFlag2TypeI() {
     // Same rule as flag 1: blank means no replacement, and only "P" or "D" are acted upon.
     return this._replFlag2Type;
   }

   /**
    * Returns a short description of the command. This String can be used for
    * a correct identification of the switch request definition within a
    * business function.
    * @return       Switch Command Description
    */
   @Override
   public String getSwitchCmdDescriptionI() {
     return this._switchCmdDes;
   }

   /**
    * Returns whether this switch command definition could be used to report
    * back a execution ready to be initiated dynamically from within a batch.
    * @return       Batch Usage Indicator
    */
   @Override
   public boolean isBatchUsageI() {
     // The comparison ignores case, so both "x" and "X" enable batch usage. Blank, null or any
     // other value yields false, because equalsIgnoreCase on the literal never throws.
     return "x".equalsIgnoreCase(this._batchUsageInd);
   }

   /**
    * Returns the format of this switch command.
    * @return       Switch Request Command Format
    */
   @Override
   public String getSwitchReqCmdFormatI() {
     return this._switchReqCmdFormat;
   }

   /**
    * Returns an indication whether the value of the flag1 has to be replaced
    * with the standard directory number.
    * @return       <code>true</code> - if the replacement is required
    *                  otherwise <code>false</code>
    */
   @Override
   public boolean isFlag1ReplaceWithDNI() {
     // This is an exact, case-sensitive match, so "d" does not count. Flag 1 can match at most one
     // of "D" and "P", so this and the port check never both return true.
     return REPLACE_WITH_DIRNUM.equals(this._replFlag1Type);
   }

   /**
    * Returns an indication whether the value of the flag1 has to be replaced
    * with the physical port number.
    * @return       <code>true</code> - if the replacement is required
    *                  otherwise <code>false</code>
    */
   @Override
   public boolean isFlag1ReplaceWithPortI() {
     // Case-sensitive match on "P". Blank or any other value means no port replacement.
     return REPLACE_WITH_PORT.equals(this._replFlag1Type);
   }

   /**
    * Returns an indication whether the value of the flag2 has to be replaced
    * with the standard directory number.
    * @return       <code>true</code> - if the replacement is required
    *                  otherwise <code>false</code>
    */
   @Override
   public boolean isFlag2ReplaceWithDNI() {
     // Same rule as for flag 1, applied to the flag 2 type.
     return REPLACE_WITH_DIRNUM.equals(this._replFlag2Type);
   }

   /**
    * Returns an indication whether the value of the flag2 has to be replaced
    * with the physical port number.
    * @return       <code>true</code> - if the replacement is required
    *                  otherwise <code>false</code>
    */
   @Override
   public boolean isFlag2ReplaceWithPortI() {
     // Case-sensitive match on "P" for flag 2, exclusive with the directory number check.
     return REPLACE_WITH_PORT.equals(this._replFlag2Type);
   }

 }
