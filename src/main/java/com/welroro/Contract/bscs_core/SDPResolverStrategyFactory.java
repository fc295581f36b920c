package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * This class is a factory for com.welroro.Contract.bscs_core.SDPIdResolverStrategy.
 * Depending on whether or not AF is enabled, the SDP ID is taken from a different source. 
 * This logic has been encapsulated in this class. To be accessed via getStrategy()
 * 
 * 
 */
@Component
public class SDPResolverStrategyFactory implements Singleton, TransientObject
{

    /**
     * The id and version of the file.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/SDPResolverStrategyFactory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Static fields filled through the instance setters when the container injects them. The
     * static getStrategy returns null until that has happened.
     */
    private static SDPIdResolverStrategy _afSDPIdStrategy;
    private static SDPIdResolverStrategy _bscsSDPIdStrategy;

    /**
     * Set the SDP ID resolver strategy for AF
     * 
     * @param pStrategy
     *            SDPIdResolverStrategy
     */
    @Resource
    @Mandatory
    public void setAfSdpIdResolverStrategy(SDPIdResolverStrategy pStrategy)
    {
        // Setting this on any instance replaces the strategy for all callers.
        _afSDPIdStrategy = pStrategy;
    }

    /**
     * Set the SDP ID resolver strategy for BSCS
     * 
     * @param pStrategy
     *            SDPIdResolverStrategy
     */
    @Resource
    @Mandatory
    public void setBscsSdpIdResolverStrategy(SDPIdResolverStrategy pStrategy)
    {
        _bscsSDPIdStrategy = pStrategy;
    }

    /**
     * Get the SDP ID resolver strategy depending on whether or not AF is enabled
     * 
     * @return SDPIdResolverStrategy
     */
    public static SDPIdResolverStrategy getStrategy()
    {
        // The AF setting is checked on every call, not cached here.
        if (SystemConfiguration.isAFEnabled())
        {

            return _bscsSDPIdStrategy;
        }
        else
        {
            return _afSDPIdStrategy;
        }

    }
}
