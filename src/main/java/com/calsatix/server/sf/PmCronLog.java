/*
 * Pm for cron log records: the constructor binds a new BmoCronLog, using the session's SFParams.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoCronLog;

public class PmCronLog extends PmObject {

	public PmCronLog(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoCronLog());
	}
}
