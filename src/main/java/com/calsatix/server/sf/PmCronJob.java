/*
 * Pm for cron job records: the constructor binds a new BmoCronJob, using the session's SFParams.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoCronJob;

public class PmCronJob extends PmObject {

	public PmCronJob(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoCronJob());
	}
}
