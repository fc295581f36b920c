/*
 * Keeps a row in ra_process in step with a batch job, using the job parameter RA_PROCESS_ID.
 * beforeJob marks the process "w" with in_work set to "X". afterJob leaves it "w" while storage
 * mediums in status v, f or b remain, sets it "c" otherwise, and clears in_work in both cases. A
 * missing parameter parses as -1, and then nothing is updated.
 */
package com.welroro.Batch.job.subscriberInstallation;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobExecutionListener;
import org.springframework.batch.core.JobParameters;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementSetter;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class RAProcessUpdatingJobExecutionListener extends JdbcDaoSupport implements JobExecutionListener {

	private JobParameters _jobParameters;

	@Override
	public void beforeJob(JobExecution pJobExecution) {
		// The parameters are stored for afterJob, which reads them from this field and so depends
		// on beforeJob having run on this instance.
		_jobParameters = pJobExecution.getJobParameters();
		// A non-numeric RA_PROCESS_ID throws NumberFormatException before any update happens.
		final long raProcessId = Long.parseLong(_jobParameters.getString("RA_PROCESS_ID", "-1"));
		if (raProcessId != -1) {
			updateRAProcess(raProcessId, "w", true);
		}
	}

	@Override
	public void afterJob(JobExecution pJobExecution) {

		long raProcessId = Long.parseLong(_jobParameters.getString("RA_PROCESS_ID", "-1"));
		if (raProcessId != -1) {
			JdbcTemplate jdbcTemplate = getJdbcTemplate();
			long availableStorageMediums = jdbcTemplate.queryForObject(
					"select count(*) from storage_medium sm where sm.ra_process_id = ? and sm.sm_status in ('v', 'f', 'b')",
					new Object[] { raProcessId }, Long.class);
			// For example, 2 remaining mediums keep the process at "w", while 0 closes it as "c".
			final String targetState = availableStorageMediums > 0 ? "w" : "c";
			updateRAProcess(raProcessId, targetState, false);
		}

	}

	private void updateRAProcess(final long pRaProcessId, final String pTargetState, final boolean pInWork) {
		getJdbcTemplate().update("update ra_process set process_status = ?, in_work = ? where RA_PROCESS_ID = ?",
				new PreparedStatementSetter() {
					@Override
					public void setValues(PreparedStatement pPs) throws SQLException {
						pPs.setString(1, pTargetState);
						// in_work is "X" while the job runs and null afterwards.
						pPs.setString(2, pInWork ? "X" : null);
						pPs.setLong(3, pRaProcessId);
					}
				});
	}

}
