package com.igaworks.storage;

/**
 * The per-activity CPE counters in the table ActivityCounter; ActivityCounterRemover deletes one.
 */
public class CounterDAOForCPEActivity extends BaseDao {

    String getWhereClause(String groupName, String activityName) {
        return "group_name = ? AND activity_name = ?";
    }
}
