package com.welroro.cma.air.service;

import com.welroro.cma.air.service.dto.common.SDPSubscriber;
import com.welroro.cma.csadapters.air.exception.AirException;

/**
 * Create, delete and update declare AirException; read and link declare no checked exception, so
 * their failures must surface unchecked.
 */
public interface SDPSubscriberService {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/air/service/SDPSubscriberService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * (A)llows the sdp subscriber to be created
	 */
	void createSubscriber(final SDPSubscriber subscriber) throws AirException;

	/**
	 * (A)llows the sdp subscriber to be deleted
	 */
	void deleteSubscriber(final SDPSubscriber subscriber) throws AirException;

	/**
	 * (A)llows an sdp subscriber to be updated
	 */
	void updateSubscriber(final SDPSubscriber oldSubscriber, final SDPSubscriber newSubscriber) throws AirException;

	SDPSubscriber readSubscriber(final String phoneNumber);

	void linkSubordinateSubscriber(final SDPSubscriber subscriber);
}
