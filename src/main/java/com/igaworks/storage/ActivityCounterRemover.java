/*
 * Deletes one row from the ActivityCounter table of a CounterDAOForCPEActivity's database, matched
 * by group and activity name, after logging the removal. It reads the DAO's context and database
 * fields directly, so the DAO must have opened its database before this runs; otherwise the
 * failure is caught and printed.
 */
package com.igaworks.storage;

import android.util.Log;

import com.igaworks.session.Logger;

class ActivityCounterRemover implements Runnable {

    final CounterDAOForCPEActivity dao;
    private final String groupName;
    private final String activityName;

    ActivityCounterRemover(CounterDAOForCPEActivity dao, String groupName, String activityName)
    {
        this.dao = dao;
        this.groupName = groupName;
        this.activityName = activityName;
    }

	@Override
	public void run() {
        try
        {
            Logger.log(dao.context, "CounterDAOForCPEActivity", String.format("Remove counter : group = %s, activity = %s", groupName, activityName), Log.VERBOSE);
            // the group and activity fill the placeholders of getWhereClause; failures are only
            // printed, leaving the counter in place.
            dao.database.delete("ActivityCounter",
            		dao.getWhereClause(groupName, activityName),
                    new String[] {groupName, activityName});
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
	}

}
