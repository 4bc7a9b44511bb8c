/*
 * Ties PmObject to BmoUserTimeClock for clock-in and clock-out records. getLastPunch finds a
 * user's latest punch, either overall or only today. The two custom actions return that punch to
 * the client. prepareSave uses it to choose the type of a new punch, then stamps the server time
 * and the client IP.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmConn;
import com.calsatix.server.PmObject;
import com.calsatix.server.SFServerUtil;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoUserTimeClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class PmUserTimeClock extends PmObject {

	public PmUserTimeClock(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoUserTimeClock());
	}

	/** El ultimo registro del usuario (solo de hoy con today), o uno vacio. */
	public BmoUserTimeClock getLastPunch(int userId, boolean today) throws SFException {
		BmoUserTimeClock bmoUserTimeClock = (BmoUserTimeClock)getBmObject();
		ArrayList<BmFilter> filters = new ArrayList<BmFilter>();
		BmFilter userFilter = new BmFilter();
		// Limits the rows to the given user's punches.
		userFilter.setValueFilter(bmoUserTimeClock.getKind(), bmoUserTimeClock.getUserId(), userId);
		filters.add(userFilter);
		if (today) {
			// Today is worked out in the session's time zone, so near midnight it can differ from
			// the server's own date.
			String date = SFServerUtil.format(getSFParams(), new Date(), "yyyy-MM-dd", getSFParams().getTimeZone());
			BmFilter todayFilter = new BmFilter();
			// Using the same date as both ends of the range keeps only that one day's punches.
			todayFilter.setRangeFilter(bmoUserTimeClock.getKind(), bmoUserTimeClock.getDateTime().getName(), bmoUserTimeClock.getDateTime().getLabel(), date, date);
			filters.add(todayFilter);
		}
		// Newest time first. Two punches with the same timestamp fall back to the higher id.
		ArrayList<BmOrder> orders = new ArrayList<BmOrder>(Arrays.asList(
				new BmOrder(bmoUserTimeClock.getKind(), bmoUserTimeClock.getDateTime(), "DESC"),
				new BmOrder(bmoUserTimeClock.getKind(), bmoUserTimeClock.getIdField(), "DESC")));
		// Only the first element of this ordered list is used as the latest punch.
		ArrayList<BmObject> list = list(filters, null, "", orders, 0, 1);
		// When nothing matches, a new blank record is returned instead of null, so callers can
		// read its fields without a check.
		return list.isEmpty() ? new BmoUserTimeClock() : (BmoUserTimeClock)list.get(0);
	}

	/** CURRENTTYPE: el ultimo registro del usuario; PUNCHCARD: su ultimo registro de hoy. */
	@Override
	public BmUpdateResult action(BmObject bmObject, String actionCode, String argumentValue, BmUpdateResult bmUpdateResult) throws SFException {
		// argumentValue must be a user id in decimal form. Integer.parseInt throws
		// NumberFormatException for anything else.
		if (actionCode.equals(BmoUserTimeClock.ACTION_CURRENTTYPE))
			bmUpdateResult.setBmObject(getLastPunch(Integer.parseInt(argumentValue), false));
		else if (actionCode.equals(BmoUserTimeClock.ACTION_PUNCHCARD))
			bmUpdateResult.setBmObject(getLastPunch(Integer.parseInt(argumentValue), true));
		else
			return super.action(bmObject, actionCode, argumentValue, bmUpdateResult);
		return bmUpdateResult;
	}

	/**
	 * Un registro nuevo lleva el tipo que eligio el usuario o, sin el, el contrario al ultimo; con la
	 * fecha y hora actual y la IP del cliente.
	 */
	@Override
	protected void prepareSave(PmConn pmConn, BmObject bmObject, BmUpdateResult bmUpdateResult) throws SFException {
		BmoUserTimeClock bmoUserTimeClock = (BmoUserTimeClock)bmObject;
		// Only new records are prepared. Records with an id are saved as sent.
		if (bmoUserTimeClock.getId() > 0) return;
		// The latest punch is looked up across all days, so a punch left open yesterday still
		// decides today's type.
		BmoUserTimeClock last = getLastPunch(bmoUserTimeClock.getUserId().toInteger(), false);
		// A blank type is filled with the opposite of the last punch. If the last was TYPE_IN, the
		// new one is TYPE_OUT; any other last type gives TYPE_IN.
		if (bmoUserTimeClock.getType().toString().equals(""))
			bmoUserTimeClock.getType().setValue(last.getType().toChar() == BmoUserTimeClock.TYPE_IN ? BmoUserTimeClock.TYPE_OUT : BmoUserTimeClock.TYPE_IN);
		// The time and IP always come from the server, replacing whatever the client sent.
		bmoUserTimeClock.getDateTime().setValue(SFServerUtil.now(getSFParams()));
		bmoUserTimeClock.getRemoteIp().setValue(getSFParams().getClientRemoteIp());
	}
}
