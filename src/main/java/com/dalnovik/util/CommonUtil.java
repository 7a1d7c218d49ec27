/*
 * Opens and at once ends a transaction on each non-null SqlMapClient, ignoring every failure; the
 * two clients are handled independently, so an error on sql1 does not skip sql2.
 */
package com.dalnovik.util;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.SQLException;

public class CommonUtil {
    public static void initTransactions(SqlMapClient sql1, SqlMapClient sql2) {
        if (sql1 != null) {
            try {
                sql1.startTransaction();
            } catch (Exception ignore) {
            } finally {
                try {
                    // Runs in finally so the transaction is ended even when startTransaction
                    // threw.
                    sql1.endTransaction();
                } catch (SQLException ignore) {
                }
            }
        }
        if (sql2 != null) {
            try {
                sql2.startTransaction();
            } catch (Exception ignore) {
            } finally {
                try {
                    sql2.endTransaction();
                } catch (SQLException ignore) {
                }
            }
        }
    }    
}
