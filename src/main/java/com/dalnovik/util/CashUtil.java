/*
 * Forwards cash-reserve calls to a new CashDao per call, passing the parameter object and
 * SqlMapClient handles through unchanged. Only setCashMstUpd catches failures: any exception
 * becomes an error code and message read from ConfigReader and set on the caller's parameter
 * object, while the other three methods let SQLException reach the caller.
 */
package com.dalnovik.util;

import com.brimevia.config.ConfigReader;
import com.dalnovik.cash.dao.CashDao;
import com.dalnovik.cash.dto.CashInfoParam;
import com.dalnovik.cash.dto.CashParam;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

public class CashUtil {

    private static final Logger logger = Logger.getLogger(CashUtil.class);
    /**
     * 가족적립금 상태 변경
     * @param cashInfoParam
     * @param pocSql
     * @param bkoSql
     * @return CashInfoParam
     */
    public CashInfoParam setCashMstUpd(CashInfoParam cashInfoParam, SqlMapClient pocSql, SqlMapClient bkoSql) {
        CashDao dao = new CashDao();
        try {
            // If the DAO throws, the assignment never happens, so the error fields below are set
            // on the object the caller passed in, and that same object is returned.
            cashInfoParam = dao.setCashMstUpd(cashInfoParam, pocSql, bkoSql);
        } catch (Exception e) {
            cashInfoParam.setErr(ConfigReader.getResource("AccountResult.Code.CashMstUpd"));
            cashInfoParam.setErrm(ConfigReader.getResource("AccountResult.Description.CashMstUpd"));
        }

        return cashInfoParam;
    }
    
    /**
     * 적립금 정보조회
     * @param pCash
     * @param bkoSql
     * @return List<CashParam>
     */
    public List<CashParam> getCashInfo(CashParam pCash, SqlMapClient bkoSql) throws SQLException {
        CashDao dao = new CashDao();
        return dao.getCashInfo(pCash, bkoSql);
    }
    
    /**
     * 적립금 상태코드 변경
     * @param iCash
     * @param bkoSql
     * @return CashParam
     */
    public CashParam setCashSts(CashParam iCash, SqlMapClient bkoSql) throws SQLException {
        CashDao dao = new CashDao();
        return dao.setCashStsChange(iCash, bkoSql);
    }
    
    public int setCashOrdNo(CashParam iCash, SqlMapClient bkoSql) throws SQLException {
        CashDao dao = new CashDao();
        return dao.setCashUseOrdNoChg(iCash, bkoSql);
    }

}
