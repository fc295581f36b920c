/*
 * Declares the remote command that executes cumulative rules, taking an input DTO and returning an
 * output DTO, together with single-character codes for activation, deactivation and a subtype.
 */
package com.welroro.cms.cumulativerule.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRuleExecuteOutputDTO;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteInputDTO;

/**
 * Service for cumulative rules
 */
@SOICommandAdapter
public interface CumulativeRuleService {
    /**
     * Shared char codes; this interface itself never reads them.
     */
    public final static char ACTIVATION_VALUE = 'A';
    public final static char DEACTIVATION_VALUE = 'D';
    public final static char COFU_SUBTYPE = 'C';

    @SOICommand(name = "CUMULATIVE_RULES.EXECUTE", version = "CMD_1_0")
    CumulativeRuleExecuteOutputDTO executeCumulativeRules(CumulativeRulesExecuteInputDTO pInput);
}
