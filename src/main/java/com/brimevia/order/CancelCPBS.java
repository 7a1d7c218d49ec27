/*
 * Runs two kinds of settlement cancel against a database handle passed in by the caller. cancelOCB
 * reads an order's failed OCB cancel rows, looks up each row's settlement and asks a cancel-order
 * object to cancel the OCB save points for the settled amount, continuing past a row that fails.
 * cancelMobileCpbs loads the approval cancel record, sends a CPBS account cancel, then writes the
 * result code, message, cancel user and date back in one transaction. The constructor must run
 * first: it loads the configuration from the given path and keeps that path for the cancel-order
 * object built in cancelOCB.
 */
package com.brimevia.order;

import com.brimevia.SqlMapClientManager;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.cpbs.CPBS;
import com.brimevia.order.dao.BKOAprovalCancelData;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dto.OcbAcmlLObj;
import com.brimevia.order.dto.OrdSttlObj;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

// OCB 적립 취소 및 CPBS 결제 취소 처리
public class CancelCPBS {
	private static final Logger logger = Logger.getLogger(CancelCPBS.class);

	private String configPath = null;
	/**
	 * Written as the update ID on each approval cancel record saved by cancelMobileCpbs.
	 */
	private final String cancelUser = "cancelOperation"; //NOSONAR
 	
	/**
	 * Any failure while loading the config is logged and rethrown as an OrderException with code
	 * "900".
	 */
	public CancelCPBS(String strConfigPath) throws OrderException {
		super();
		try {
			ConfigReader.getInstance(strConfigPath);
			configPath = strConfigPath; // 다른 클래스에서 같은 컨피그를 사용하도록 유도 
			logger.debug(ConfigReader.getResource("Create.GifticonOrder"));
		} catch (Exception ex) {
			logger.error(ex.getMessage(),ex);
			throw new OrderException("900",ex.getMessage(),ex);
		}
	}
	
	public void cancelOCB(String orderNo,SqlMapClient sql) throws OrderException {
		try {
			OrderDAO dao = new OrderDAO();
			List<OcbAcmlLObj> failList = dao.getCancelOCBFail(orderNo, sql);
			// A null list ends the method quietly; an empty list simply skips the loop.
			if( failList == null){
				System.out.println("No More List");
				return ;
			}
			
			OcbAcmlLObj item = null;
			OrdSttlObj sttl = null;
			// One cancel-order object, built from the same config path, serves every row.
			GifticonCancelOrder order = new GifticonCancelOrder(configPath);
			for(int i = 0; i < failList.size(); i++){
				item = failList.get(i);
				sttl = new OrdSttlObj();
				sttl.setOrd_no(item.getOrd_no());
				sttl.setPoc_id(item.getPoc_id());
				// The lookup result replaces sttl, so the amounts printed and parsed below come
				// from the database row.
				sttl = dao.getOrdSttl(sttl, sql);
				System.out.println("Order Amount="+sttl.getOrd_amt());
				// Per-row errors are printed and swallowed so one bad row does not stop the rest;
				// a non-numeric settlement amount, for example, makes parseInt throw and only that
				// row is skipped.
				try{
					CancelAccountParam cancelData = new CancelAccountParam(item.getOrd_no(), item.getPoc_id());
					cancelData.setCancelPartYN("0");
					cancelData.setOrderCancel(true);
					// The whole settlement amount becomes the OCB cancel amount; "5000" becomes
					// 5000.
					cancelData.setOCBCancelAmount(Integer.parseInt(sttl.getS_sttl_amt()));
					IInqueryResult result = order.cancelOCBSavePoint(cancelData, SqlMapClientManager.getSqlMap());
					System.out.println("Cancel Save 결과 Code:"+result.getCode());
					System.out.println("Cancel Save 결과 Desciption:"+result.getDesciption());
				}catch( Exception ex ){
					System.out.println("Cancel Savel Error :"+ex.getMessage());
				}
			}
		} catch( OrderException oex){
			// Only OrderException reaches this catch; it is logged and rethrown unchanged.
			logger.error(oex.getMessage(),oex);
			throw oex;
		}
	}
	
	public ProcessResult cancelMobileCpbs(String pocID,String orderNo,String mobile,String amount,SqlMapClient sql) throws OrderException {
		ProcessResult  returnValue  = null;
		try {
			OrderDAO dao = new OrderDAO();
			BKOAprovalCancelData cancelInfo = new BKOAprovalCancelData();
			cancelInfo.setPOCID(pocID);
			cancelInfo.setOrderNumber(orderNo);
			// A non-numeric amount makes parseInt throw NumberFormatException, which the generic
			// catch below turns into the server-error OrderException.
			cancelInfo.setCancelAmount(Integer.parseInt(amount));
			// The DAO result replaces cancelInfo, and that returned object is the one updated
			// further down.
			cancelInfo = dao.getAprovalCancelData(cancelInfo, sql);
			logger.debug("cancelMobileCpbs=["+cancelInfo+"]");
			
			// Only order number, POC ID, mobile number and amount are filled; every other field
			// keeps its default, such as CANCL_PART_YN "0".
			CancelAccountParam cancelParam = new CancelAccountParam(orderNo);
			cancelParam.setPOCID(pocID);
			cancelParam.setOrdr_mobl(mobile);
			cancelParam.setAccountAmount(amount);
			
			CPBS cpbs = new CPBS();
			returnValue = cpbs.cancelAccount(cancelParam);
			
			if ( returnValue != null){
				logger.debug("CancelCPBS=["+returnValue.getErrorCode()+"]["+returnValue.getErrorMessage()+"]");	
			}
			
			logger.debug("CancelMobileCpbs="+"["+returnValue.getErrorCode()+"]["+returnValue.getErrorMessage()+"]["+pocID+"]["+orderNo+"]["+mobile+"]["+amount+"]");
			// DB에 취소결과를 기록한다.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			cancelInfo.setErrorCode(returnValue.getErrorCode());
			cancelInfo.setErrorMessage(returnValue.getErrorMessage());
			cancelInfo.setUpdateID(cancelUser);
			// Today's date in eight-digit yyyyMMdd form.
			cancelInfo.setCancelDate(sdf.format(new Date()));
			// The update runs between startTransaction and commitTransaction; if it fails, the
			// finally block ends the transaction without the commit.
			sql.startTransaction();
			dao.updateAprovalCancelData(cancelInfo, sql);
			sql.commitTransaction();
		} catch( OrderException oex ){
			logger.error(oex.getMessage(),oex);
			throw oex;
		} catch( Exception ex){
			logger.error(ex.getMessage(),ex);
			// Any other exception becomes an OrderException whose code and description are read
			// from the config keys for server errors.
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),ConfigReader.getResource("AccountResult.Description.ServerError"),ex);
		}finally {
			try{
				sql.endTransaction();
			}catch(SQLException ex){
				logger.error(ex.getMessage(),ex);
			}
		}
		return returnValue;
	}
}
