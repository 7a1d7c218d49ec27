package com.dalnovik.refun.dao;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.OrderException;
import com.dalnovik.refun.dto.RefunCashParam;
import com.dalnovik.refun.dto.RefunOrdInfo;
import com.dalnovik.refun.dto.RefunProdInfo;
import com.dalnovik.refun.dto.RefunReqParam;
import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

import java.io.IOException;
import java.io.Reader;
import java.sql.SQLException;
import java.util.List;

/**
 * Every operation takes its SqlMapClient from the caller, so which database is hit depends only on
 * the client passed in.
 */
public class RefunDao {
	
	/**
	 * Builds a new client from the config on every call and caches nothing. A missing or
	 * unreadable config surfaces as an OrderException with the database error code.
	 */
	public SqlMapClient getBoSqlClientDao() throws OrderException {
		String resource = "./com/dalnovik/order/config/BkoSqlMapConfig.xml";
		SqlMapClient sqlMap = null;
		try (Reader reader = Resources.getResourceAsReader(resource)) {
			sqlMap = SqlMapClientBuilder.buildSqlMapClient(reader);
		} catch (IOException e) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), e.getMessage(), e);
		}
		return sqlMap;
	}
	
	
	public SqlMapClient getPocSqlClientDao() throws OrderException {
		String resource = "./com/dalnovik/order/config/PocSqlMapConfig.xml";
		SqlMapClient sqlMap = null;
		try (Reader reader = Resources.getResourceAsReader(resource)) {
			sqlMap = SqlMapClientBuilder.buildSqlMapClient(reader);
		} catch (IOException e) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), e.getMessage(), e);
		}
		return sqlMap;
	}
	
	/**
	 * The key from the first insert is stored on reqData before the second insert, which receives
	 * the same object. Moving the setter after that call would give the history row whatever
	 * REFUN_SEQ held before.
	 */
	public String inputRefunL(SqlMapClient sqlMapClient, RefunReqParam reqData) throws SQLException{
		
		String refunSeq = "";
		
		// insert returns the key the statement generates, and the cast throws ClassCastException
		// if that key is not a String.
		refunSeq = (String)sqlMapClient.insert("ordrRefun.insertRefunL", reqData);
		reqData.setREFUN_SEQ(refunSeq+"");
		sqlMapClient.insert("ordrRefun.insertOrdrRefunLH", reqData);
		
		return refunSeq+"";
		
	}
	
	public String inputOrdLRefunRel(SqlMapClient sqlMapClient, RefunProdInfo rinfo) throws SQLException{
		
		String key = "";
		key = (String)sqlMapClient.insert("ordrRefun.insertOrdLRefunRel", rinfo);

		return key;
		
	}
	
	
	/**
	 * Runs in its own transaction on the given client and returns only the order-level row
	 * count.
	 */
	public int updateOrdr_STS(SqlMapClient sqlMapClient, RefunReqParam rrp) throws OrderException{
		
		int ordSts  = 0;
		int ordlSts = 0;
		
		try{
			sqlMapClient.startTransaction();
			

			// A null ALL_REFUN_YN throws NullPointerException here, which reaches the caller as an
			// OrderException. Any value other than "1" or "0" updates nothing, still commits, and
			// returns 0.
			if(rrp.getALL_REFUN_YN().equals("1")){
				ordSts = sqlMapClient.update("ordrRefun.updateOrdSts", rrp);
				ordlSts = sqlMapClient.update("ordrRefun.updateOrd_LSts_part", rrp);
			}else if(rrp.getALL_REFUN_YN().equals("0")){
				ordSts = sqlMapClient.update("ordrRefun.updateOrdSts_part", rrp);
				// For a partial refund, line statuses change only when the order row update
				// matched at least one row.
				if(ordSts>0){
					ordlSts = sqlMapClient.update("ordrRefun.updateOrd_LSts_part", rrp);
				}
			}

			sqlMapClient.getCurrentConnection().commit();
					
		}catch (NoClassDefFoundError e) {
			e.printStackTrace();
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), e.getMessage(), e);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), e.getMessage(), e);
		}catch (Exception e) {
			e.printStackTrace();
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), e.getMessage(), e);
		}finally{
			try { sqlMapClient.endTransaction(); } catch(SQLException se){ se.printStackTrace(); }
		}
		
		return ordSts;
	}
	
	public int updateDiscnt_STS(SqlMapClient sqlMapClient, RefunReqParam rrp) throws OrderException{
		
		int DisSts  = 0;
		
		System.out.println(rrp.getORD_NO());
				
		try{ 
			sqlMapClient.startTransaction();
				 
			DisSts = sqlMapClient.update("ordrRefun.updateDisSts", rrp);
								
			sqlMapClient.getCurrentConnection().commit();			
				
		}catch (NoClassDefFoundError e) {
			e.printStackTrace();
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), e.getMessage(), e);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), e.getMessage(), e);
		}catch (Exception e) {
			e.printStackTrace();
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), e.getMessage(), e);
		}finally{
			try { sqlMapClient.endTransaction(); } catch(SQLException se){ se.printStackTrace(); }
		}
				
		return DisSts;
	}
	
	/**
	 * The update count is ignored. The caller gets back the object it passed, carrying whatever
	 * the statement wrote into it.
	 */
	public RefunCashParam fillupCash_Refun(SqlMapClient sqlMapClient, RefunCashParam rcp) throws SQLException{
		 sqlMapClient.update("ordrRefun.fillupCash_Refun", rcp);
		
		return rcp;
	}
	
	
	/**
	 * Returns nothing. Any failure, including the null checks below, reaches the caller as an
	 * OrderException.
	 */
	public void useCash_Refun(SqlMapClient sqlMapClient, RefunCashParam rcp) throws OrderException{
		try{
			
			sqlMapClient.update("ordrRefun.useCash_Refun", rcp);
			
			// fails with an OrderException when the error fields were left unset
			rcp.getERR_MSG().toString();
			rcp.getERRM().toString();

		}catch (NoClassDefFoundError e) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), e.getMessage(), e);
		} catch (SQLException e) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), e.getMessage(), e);
		}catch (Exception e) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), e.getMessage(), e);
		}
		 
	}
	
	/**
	 * No transaction is started here. A caller that needs the status update and the history row to
	 * stand or fall together must begin one on the client first. The count returned is from the
	 * update alone.
	 */
	public int updateRefunSts(SqlMapClient sqlMapClient, RefunProdInfo reiData) throws OrderException{
		int RefunSts = 0;
		try{
			RefunSts = sqlMapClient.update("ordrRefun.updateRefunSts", reiData);

			sqlMapClient.insert("ordrRefun.insertOrdrRefunLH", reiData);
			
		} catch (NoClassDefFoundError e) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), e.getMessage(), e);
		} catch (SQLException e) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), e.getMessage(), e);
		}catch (Exception e) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), e.getMessage(), e);
		}
		
		return RefunSts;
	}
	
	/**
	 * The query result is discarded; only values the statement writes into cashParam reach the
	 * caller.
	 */
	public RefunCashParam getCashBarence(RefunCashParam cashParam, SqlMapClient bkoSql) throws SQLException{
		bkoSql.queryForObject("ordrRefun.getCashBalance", cashParam);
		return cashParam;
	}
	
	public RefunCashParam setCashAllRefun(RefunCashParam cashParam, SqlMapClient bkoSql) throws SQLException{
		bkoSql.queryForObject("ordrRefun.setCashAllRefun", cashParam);
		return cashParam;
	}
	
	
	/**
	 * 환불 처리를 위한 주문 정보 얻어오기.
	 * @param rrp
	 * @param bkoSql
	 * @param pocSql
	 * @return List<RefunOrdInfo>
	 * @throws SQLException
	 */
	public List<RefunOrdInfo> getRefunOrdInfo(RefunReqParam rrp,SqlMapClient bkoSql, SqlMapClient pocSql) throws SQLException{
		return (List<RefunOrdInfo>)bkoSql.queryForList("ordrRefun.getRefunOrdInfo", rrp);
	}
	
	
	/**
	 * 환불요청시 사용 금액 확인하기위함(캐쉬 / 할인권)
	 * @param rrp
	 * @param bkoSql
	 * @param pocSql
	 * @return List<RefunOrdInfo>
	 * @throws SQLException
	 */
	public List<RefunOrdInfo> getSttlTypInfo(RefunReqParam rrp,SqlMapClient bkoSql, SqlMapClient pocSql) throws SQLException{
		return (List<RefunOrdInfo>)bkoSql.queryForList("ordrRefun.getSttlTypInfo", rrp);
	}
	
	
	/**
	 * 환불 처리되는 주문정보 상태 변경.
	 * 1. 환불처리되었으므로, 해당되는 주문의 환불 가능 여부 = N
	 * 
	 * @param pOrdSts
	 * @param bkoSql
	 * @param pocSql
	 * @return
	 * @throws SQLException
	 */
	public int updateRefunOrdSts(RefunOrdInfo pOrdSts, SqlMapClient bkoSql, SqlMapClient pocSql) throws SQLException{
		return (int)bkoSql.update("ordrRefun.updateRefunOrdSts", pOrdSts);
	}

	
	/**
	 * 환불 처리되는 주문 정보 변경.
	 * 1. 환불된 상태로 변경 = 환불 상태에 해당되는 코드 값으로
	 * 
	 * @param pOrdSts
	 * @param bkoSql
	 * @param pocSql
	 * @return
	 * @throws SQLException
	 */
	public int updateOrdLSts(RefunOrdInfo pOrdSts, SqlMapClient bkoSql, SqlMapClient pocSql) throws SQLException{
		return (int)bkoSql.update("ordrRefun.updateOrdLSts", pOrdSts);
	}

	
	/**
	 * 환불 처리 되는 주문의 쿠폰 정보 변경.
	 * 
	 * 1. IAD01(바코드 쿠폰 발급중) or IAD02(바코드 쿠폰 발급 완료) 에 해당되는 쿠폰 정보에 대해서만 쿠폰 상태 변경.
	 * 2. 쿠폰 상태에 IAD08(바코드 쿠폰 환불 정상 처리)으로변경
	 * 3. 유효기간에 해당되는 일자 한달로 변경.
	 * 
	 * @param pOrdSts
	 * @param bkoSql
	 * @param pocSql
	 * @return
	 * @throws SQLException
	 */
	public int updateOrdDetSts(RefunOrdInfo pOrdSts, SqlMapClient bkoSql, SqlMapClient pocSql) throws SQLException{
		return (int)bkoSql.update("ordrRefun.updateOrdDetSts", pOrdSts);
	}
	
	/**
	 * 환불 처리 되는 주문 할인권 정보 변경
	 * 1. 유효기간에 해당되는 일자 한달로 변경.
	 * @param ordNo
	 * @param bkoSql
	 * @return
	 * @throws SQLException
	 */
	public int setChangDiscntCpnSts(String ordNo, SqlMapClient bkoSql) throws SQLException{
		 return bkoSql.update("ordrRefun.setChangDiscntCpnSts",ordNo);
	}
	/**
	 * 환불 처리 되는 주문 캐쉬 상태 변경
	 * 1. 유효기간에 해당되는 일자 한달로 변경.
	 * @param ordNo
	 * @param bkoSql
	 * @return
	 * @throws SQLException
	 */
	public int setChangCashSts(String ordNo, SqlMapClient bkoSql) throws SQLException{
		return bkoSql.update("ordrRefun.setChangCashSts",ordNo);
	}
	
	
	/**
	 * 환불 처리 되는 주문 할인권 정보 변경
	 * 
	 * 1. IAD60 상태인 할인권만 환불 가능할 수 있도록 처리.
	 * 2. 할인권 사용가능 여부(used_yn) = 'N' 로 처리.
	 * 3. 유효기간에 해당되는 일자 한달로 변경.
	 * @param pOrdSts
	 * @param bkoSql
	 * @param pocSql
	 * @return
	 * @throws SQLException
	 */
	public int updateChangDiscntCpnSts(RefunOrdInfo pOrdSts, SqlMapClient bkoSql, SqlMapClient pocSql) throws SQLException{
		return (int)bkoSql.update("ordrRefun.updateChangDiscntCpnSts", pOrdSts);
	}





	/**
	 * 환불 처리를 위한 주문 내에 상품 정보 리스트.
	 * 환불요청처리 내에 상품별로 수량을 환불하기 위함으로  주문상세 SEQ 와, 총 수량을 가지고 있음.
	 * 
	 * @param rrp
	 * @param bkoSql
	 * @param pocSql
	 * @return List<RefunProdInfo>
	 * @throws SQLException
	 */
	public List<RefunProdInfo> getRefunProdInfo(RefunReqParam rrp,SqlMapClient bkoSql, SqlMapClient pocSql) throws SQLException{
		return (List<RefunProdInfo>)bkoSql.queryForList("ordrRefun.getRefunProdInfo", rrp);
	}

	/**
	 * 환불 상태 변경에 따른 회원 구매 예상 금액 변경을 위한 회원의 구매횟수, 금액 가져오기.
	 * 
	 * @param rrp
	 * @param bkoSql
	 * @param pocSql
	 * @return List<RefunOrdInfo>
	 * @throws SQLException
	 */
	public List<RefunOrdInfo> getPocMember(RefunReqParam rrp,SqlMapClient bkoSql, SqlMapClient pocSql) throws SQLException{
		return (List<RefunOrdInfo>)bkoSql.queryForList("ordrRefun.getPocMember", rrp);
	}

	
	/**
	 * 반품 쿠폰 처리시 반품 요청 쿠폰 정보 가져오기.
	 * @param rrp
	 * @param bkoSql
	 * @param pocSql
	 * @return
	 * @throws SQLException
	 */
	public List getOrderRefun(RefunReqParam rrp,SqlMapClient bkoSql, SqlMapClient pocSql) throws SQLException{
		return (List<RefunReqParam>)bkoSql.queryForList("ordrRefun.getOrderRefun", rrp);
	}

	/**
	 * 반품신청시 사용자 정보 가져오기.
	 * @param rrp
	 * @param bkoSql
	 * @param pocSql
	 * @return
	 * @throws SQLException
	 */
	public List getReqrRefun(RefunReqParam rrp,SqlMapClient bkoSql, SqlMapClient pocSql) throws SQLException{
		System.out.println("3");
		return (List<RefunReqParam>)bkoSql.queryForList("ordrRefun.getReqrRefun", rrp);
	}
	
	/**
	 * 반품시 금액 정산을 위한 할인권 금액
	 * @param rrp
	 * @param bkoSql
	 * @param pocSql
	 * @return
	 * @throws SQLException
	 */
	public List getOrderDiscnt(RefunReqParam rrp,SqlMapClient bkoSql, SqlMapClient pocSql) throws SQLException{
		return (List<RefunReqParam>)bkoSql.queryForList("ordrRefun.getOrderDiscnt", rrp);
	}
	
}
