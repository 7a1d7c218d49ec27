/*
 * Runs the DiscntCpnApi SQL statements through iBATIS SqlMapClient instances. The two getters
 * build a new client from a classpath config file on each call, store it in the shared sqlMap
 * field and return it. Callers then pass clients into the data methods, which take a parameter DTO
 * plus two clients but run every statement on the last client argument only. All but the last two
 * data methods wrap SQLException in OrderException; those two declare it instead.
 */
package com.dalnovik.discntcpn.dao;

import com.brimevia.order.OrderException;
import com.dalnovik.discntcpn.dto.DcInfoParam;
import com.dalnovik.discntcpn.dto.DcInpParam;
import com.dalnovik.discntcpn.dto.DcIssuParam;
import com.dalnovik.discntcpn.dto.DcMstParam;
import com.dalnovik.discntcpn.dto.DcStsUpdParam;
import com.dalnovik.discntcpn.dto.DcUseParam;
import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

import java.io.IOException;
import java.io.Reader;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/*
	    dao 계층,
	    sql map 을 이용해서 데이터 베이스에 접근,	
	     sqlMap.queryForList() 형태로 sql  맵에 선언된 query문장 수행

*/
public class DcDao {
	private static final Logger logger = Logger.getLogger(DcDao.class);


	/**
	 * Both getters write this field, so a later getter call overwrites the client an earlier one
	 * stored, though the reference already returned to a caller stays usable.
	 */
	private SqlMapClient sqlMap = null ;
	public DcDao() {
		// No client is built here, so sqlMap stays null until a getter runs.
		System.out.println("########## DC DAO BEGIN ##########");
	}

// POC DB 설정
	public SqlMapClient getPocSqlClientDao() {
		String resource = "./com/dalnovik/discntcpn/config/PocSqlMapConfig.xml";
		try (Reader reader = Resources.getResourceAsReader(resource)) {
			// A new client is built on every call, and try-with-resources closes the reader once
			// the builder has read the config.
			sqlMap = SqlMapClientBuilder.buildSqlMapClient(reader);
        } catch (IOException e) {
            // On a read failure the method returns the previous sqlMap value: null on a first
            // call, or a client an earlier getter built, possibly from the other config file.
            e.printStackTrace();
        }	
        return  sqlMap ;   	
	}
		
// BKO DB 설정
	public SqlMapClient getBkoSqlClientDao() {
		String resource = "./com/dalnovik/discntcpn/config/BkoSqlMapConfig.xml";

		try (Reader reader = Resources.getResourceAsReader(resource)) {
			sqlMap = SqlMapClientBuilder.buildSqlMapClient(reader);
        } catch (IOException e) {
            e.printStackTrace();
        }	
        return  sqlMap ;   	
	}

	/**
	 * pocSql is not read. Concatenation turns the result into text, so a result of 3 becomes "3",
	 * and a missing row, for which queryForObject returns null, becomes the text "null", not a
	 * Java null.
	 */
	public String getDcInfoUsePoss(DcInfoParam dcInfoParam, SqlMapClient pocSql, SqlMapClient bkoSql) throws OrderException   {
		String resVal = null;		
		
        try {
        	resVal = "" + bkoSql.queryForObject("DiscntCpnApi.getDcInfoUsePoss", dcInfoParam );
        } catch ( SQLException e ) {
            // Only the driver's error code and message are carried into OrderException.
            throw new OrderException(e.getErrorCode(), e.getMessage());	            
        }				
	    
        return resVal;
	}

	public String getDcInfoExprInWeek(DcInfoParam dcInfoParam, SqlMapClient pocSql, SqlMapClient bkoSql) throws OrderException   {
		String resVal = null;		
		
        try {
        	resVal = "" + bkoSql.queryForObject("DiscntCpnApi.getDcInfoExprInWeek", dcInfoParam );
    	} catch ( SQLException e ) {
            throw new OrderException(e.getErrorCode(), e.getMessage());	            
        }				
	    
        return resVal;
	}

	
	public List getDcIssuValyPeriodLst(DcIssuParam dcIssuParam, SqlMapClient pocSql, SqlMapClient bkoSql) throws OrderException {
		List resultLst = null;
		try {
			resultLst = bkoSql.queryForList("DiscntCpnApi.getDcIssuValyPeriodLst", dcIssuParam);
		} catch ( SQLException e ) {
            throw new OrderException(e.getErrorCode(), e.getMessage());	            
        }	
	    return resultLst;
	}

	
	/**
	 * insert returns the key iBATIS yields for the statement, or null when the map selects none;
	 * concatenation turns that null into the text "null".
	 */
	public String setDcIssuDetIns(DcIssuParam dcIssuParam, SqlMapClient pocSql, SqlMapClient bkoSql) throws OrderException {
		String resVal = null;		
		
        try {
        	resVal = "" + bkoSql.insert("DiscntCpnApi.setDcIssuDetIns", dcIssuParam);
    	} catch ( SQLException e ) {
            throw new OrderException(e.getErrorCode(), e.getMessage());	            
        }				
	    
        return resVal;
	}

	
	public String setDcIssuDetHistIns(DcIssuParam dcIssuParam, SqlMapClient pocSql, SqlMapClient bkoSql) throws OrderException {
		String resVal = null;		
		
        try {
        	resVal = "" + bkoSql.insert("DiscntCpnApi.setDcIssuDetHistIns", dcIssuParam);
    	} catch ( SQLException e ) {
            throw new OrderException(e.getErrorCode(), e.getMessage());
        }				
	    
        return resVal;
	}

	
	/**
	 * Returns the affected-row count, so 0 means no row matched and nothing changed; this is not
	 * treated as an error.
	 */
	public int setDcAcumIssuCntUpd(DcIssuParam dcIssuParam, SqlMapClient pocSql, SqlMapClient bkoSql) throws OrderException {
		int resVal = 0;		
		
        try {
        	resVal = bkoSql.update("DiscntCpnApi.setDcAcumIssuCntUpd", dcIssuParam);
    	} catch ( SQLException e ) {
            throw new OrderException(e.getErrorCode(), e.getMessage());	            
        }				
	    
        return resVal;
	}

	
	public int setDcUseDetUpd(DcUseParam dcUseParam, SqlMapClient pocSql, SqlMapClient bkoSql) throws OrderException {
		int resVal = 0;		
		
        try {
        	resVal = bkoSql.update("DiscntCpnApi.setDcUseDetUpd", dcUseParam);
    	} catch ( SQLException e ) {
            throw new OrderException(e.getErrorCode(), e.getMessage());	            
        }				
	    
        return resVal;
	}


	/**
	 * Runs through update despite the statement id, so the text is a row count such as "1" and is
	 * never "null".
	 */
	public String setDcUseDetHistIns(DcUseParam dcUseParam, SqlMapClient pocSql, SqlMapClient bkoSql) throws OrderException {
		String resVal = null;		
		
        try {
        	resVal = "" + bkoSql.update("DiscntCpnApi.setDcUseDetHistIns", dcUseParam);
    	} catch ( SQLException e ) {
            throw new OrderException(e.getErrorCode(), e.getMessage());	            
        }	
	    
        return resVal;
	}

	/**
	 * The parameter reference is replaced by the object the statement returns, so the caller gets
	 * that object, or null when no row matches. The trace is printed before wrapping.
	 */
	public DcInpParam getDcInpSrcId(DcInpParam dcInpParam, SqlMapClient msgSqlDao, SqlMapClient bkoSqlClientDao) throws OrderException {
		try {
			dcInpParam = (DcInpParam)bkoSqlClientDao.queryForObject("DiscntCpnApi.getDcInpSrcId", dcInpParam);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new OrderException(e.getErrorCode(),e.getMessage()) ;
		}																		        	
		return dcInpParam;
	}		

	public List<DcInpParam> getDcInpSrcUsedBulk(DcInpParam dcInpParam, SqlMapClient msgSqlDao, SqlMapClient bkoSqlClientDao) throws OrderException {
		List resultLst = null;
		try {
			resultLst = bkoSqlClientDao.queryForList("DiscntCpnApi.getDcInpSrcUsedBulk", dcInpParam);
		} catch ( SQLException e ) {
            throw new OrderException(e.getErrorCode(), e.getMessage());	            
        }	
	    return resultLst;
	}
	
	public int getDcInpSrcProdID(DcInpParam dcInpParam, SqlMapClient msgSqlDao, SqlMapClient bkoSqlClientDao) throws OrderException {
		int resVal = 0;
        try {
        	// The Integer result is unboxed into int. A null result throws NullPointerException
        	// there, which the SQLException handler does not catch.
        	resVal = (Integer)bkoSqlClientDao.queryForObject("DiscntCpnApi.getDcInpSrcProdID", dcInpParam);
		} catch (SQLException e) {
			throw new OrderException(e.getErrorCode(),e.getMessage()) ;
		}																		        	
		return resVal;		
	}
	

	public int setDcStsUpdDetUpd(DcStsUpdParam dcStsUpdParam, SqlMapClient pocSql, SqlMapClient bkoSql) throws OrderException {
		int resVal = 0;		
        try {
        	resVal = bkoSql.update("DiscntCpnApi.setDcStsUpdDetUpd", dcStsUpdParam);
    	} catch ( SQLException e ) {
            throw new OrderException(e.getErrorCode(), e.getMessage());	            
        }	
	    
        return resVal;
	}
	
	
	public String setDcStsUpdDetHistIns(DcStsUpdParam dcStsUpdParam, SqlMapClient pocSql, SqlMapClient bkoSql) throws OrderException {
		String resVal = null;		
		
        try {
        	resVal = "" + bkoSql.insert("DiscntCpnApi.setDcStsUpdDetHistIns", dcStsUpdParam);
    	} catch ( SQLException e ) {
            throw new OrderException(e.getErrorCode(), e.getMessage());	            
        }				
	    
        return resVal;
	}
	
	public DcMstParam setDcMstUpd(DcMstParam dcMstParam, SqlMapClient pocSqlClientDao , SqlMapClient bkoSqlClientDao ) throws OrderException {
		try {
			// The statement runs via queryForList and the returned list is discarded; the same
			// dcMstParam reference is returned.
			bkoSqlClientDao.queryForList("DiscntCpnApi.setDcMstUpd", dcMstParam);
    	} catch ( SQLException e ) {
            throw new OrderException(e.getErrorCode(), e.getMessage());	            
        }				
        
        return dcMstParam;
	}

	//발행 횟수 목록 조회
	public List<DcIssuParam> getDcIssuCntLst(DcIssuParam dcIssuParam, SqlMapClient pocSql, SqlMapClient bkoSql) throws SQLException{
		// SQLException propagates unwrapped, and the raw list is returned as List<DcIssuParam>
		// without checking its elements.
		List resultLst = null;
		resultLst = bkoSql.queryForList("DiscntCpnApi.getDcIssuCntLst", dcIssuParam);
		return resultLst;
	}

	//할인쿠폰 정보 점검 목록 조회
	public List<DcUseParam> getChkDcInfoLst(DcUseParam tmpParam,  SqlMapClient pocSql, SqlMapClient bkoSql) throws SQLException{
		// Same as getDcIssuCntLst, with the list returned as List<DcUseParam>.
		List resultLst = null;
		resultLst = bkoSql.queryForList("DiscntCpnApi.getChkDcInfoLst", tmpParam);
		return resultLst;
	}

}
