/*
 * Implements the empty CsNodeVersionComparator interface as a service that holds a
 * CsNodeVersionResolver, supplied through setCsNodeResolver.
 */
package com.welroro.cma.common.service.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.cma.common.service.CsNodeVersionComparator;
import com.welroro.cma.csadapters.common.configuration.versioning.CsNodeVersionResolver;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CsNodeVersionComparatorImpl implements CsNodeVersionComparator
{
    private CsNodeVersionResolver _csNodeVersionResolver;

    @Mandatory
    @Resource
    public void setCsNodeResolver(CsNodeVersionResolver pCsNodeVersionResolver)
    {
        _csNodeVersionResolver = pCsNodeVersionResolver;
    }
}
