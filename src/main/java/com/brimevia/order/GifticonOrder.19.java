package com.brimevia.order;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCOCBSaveInfo;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.ocb.AccountOCBP;
import com.brimevia.order.ocb.SavePointParam;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;

import org.apache.log4j.Logger;

/**
 * Places OCB point saves for gifticon orders and records each attempt as a save row. Every OCB
 * call gets a fresh trace number and the current server time.
 */
public class GifticonOrder {
	
	private static final Logger logger = Logger.getLogger(GifticonOrder.class);
	/**
	 * Core save used with an optional transaction. With isCommit false, this method never starts,
	 * commits or ends a transaction, so the caller owns the insert's transaction. Card number,
	 * amount, order date, account type and order number must all be non-null, or a ParameterError
	 * is thrown before any OCB call.
	 */
	private IInqueryResult saveOCBPoint(AccountParam saveData, boolean isCommit, SqlMapClient sql) throws OrderException {
		if (saveData == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
        logger.debug("saveData.getAccountAmount() : "+saveData.getAccountAmount());
        logger.debug("saveData.getOrderDate() : "+saveData.getOrderDate());
        logger.debug("saveData.getAccountTypeCode() : "+saveData.getAccountTypeCode());
        logger.debug("saveData.getOrderNumber() : "+saveData.getOrderNumber());
        
		if (saveData.getOCBCardNumber() != null && 
			saveData.getAccountAmount() != null &&
			saveData.getOrderDate() != null &&
			saveData.getAccountTypeCode() != null &&
			saveData.getOrderNumber() != null) {
		SavePointParam spp = new SavePointParam(true);
		// Formatter is created per call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat strTime = new SimpleDateFormat("HHmmss");
        spp.setTraceNumber(this.makeTraceNumber());
        spp.setCardNumber(saveData.getOCBCardNumber());
        spp.setTradeAmount(String.valueOf(saveData.getOCBSavePoint()));
        spp.setTradeDate(saveData.getOrderDate());
        // The trade date is the order date but the trade time is the current time, so the two can
        // fall on different days.
        spp.setTradeTime(strTime.format(new Date()));
        spp.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));
        // Every branch sets contract code 02, so the account type does not currently change the
        // contract code.
        if (saveData.getAccountTypeCode().equals("BAA04")
        	|| saveData.getAccountTypeCode().equals("BAA03") 
        	|| saveData.getAccountTypeCode().equals("BAA17")) {
        	spp.setContractCode("02");
        } else if (saveData.getAccountTypeCode().equals("BAA06")) {
        	spp.setContractCode("02");
        } else {
        	spp.setContractCode("02");
        }
        AccountOCBP ocb = new AccountOCBP();
        ProcessResult result = null;
        InqueryResult returnValue = null;
		try {
       		// A save point of zero or less skips the OCB call. It builds a failed result with
       		// error code 999, which is still recorded below as an unsuccessful row.
       		if (saveData.getOCBSavePoint() > 0) {
       			result = ocb.savePoint(spp);
       		} else {
       			result = new ProcessResult(false);
       			result.setErrorMessage("\uc801\ub9bd \uae08\uc561\uc774 0\uc6d0");
       			result.setErrorCode(999);
       		}
       		// The result object exists only once the try is entered, so every path that returns it
       		// goes through the branches below.
       		returnValue = new InqueryResult();
       		if (result != null) {
       			if (result.isSuccess()) {
       				logger.debug("OCB Save Point Result=["+result.isSuccess()+"][" + result.getDealOccurPoint() + "]");
                	returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.Success")));
                	returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
                	returnValue.setAvailablePoint(result.getAvailablePoint());
                	returnValue.setAccumulationPoint(result.getAccumulationPoint());
            	} else {
            		logger.debug("OCB Save Point Result ErrorCode=["+result.getErrorCode()+"][" + result.getErrorMessage() + "]");
            		returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Order.OCBError")));
                	returnValue.setDescription(result.getErrorMessage());
            	}
       		} else {
       			logger.debug("OCB Save Point Result=[null]");
       			returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.ServerError")));
            	returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
       		}
       		OrderDAO dao = new OrderDAO();
       		// The sequence is read before the transaction starts, and the new row is stored under
       		// seq+1.
       		int seq = dao.getOCBSaveSeq(saveData.getOrderNumber(), sql);
			if (isCommit) {
       			sql.startTransaction();
       		}
       		POCOCBSaveInfo saveDBData = new POCOCBSaveInfo();
       		saveDBData.setPOCID(saveData.getPOCID());
       		saveDBData.setOrderNo(saveData.getOrderNumber());
       		saveDBData.setSaveSeq(seq+1);
       		saveDBData.setCardNo(saveData.getOCBCardNumber());
       		saveDBData.setCancelYN(0);
       		saveDBData.setOrignalApprovalNo(null);	
       		saveDBData.setServiceCode("IGA01");
       		saveDBData.setDealDate(saveData.getOrderDate());
       		saveDBData.setDealTime(spp.getTradeTime());
       		saveDBData.setTransactionDate(spp.getTransactionDate());
       		saveDBData.setTransactionTime(spp.getTransactionTime());
       		saveDBData.setSaveAmount(saveData.getOCBSavePoint());
       		saveDBData.setOCBRequestType("IGB02");
       		// The literal 100 must equal the configured success code. The non-zero check also
       		// keeps the 999 path out of this branch.
       		if (returnValue.getCode() == 100 && saveData.getOCBSavePoint() != 0) { 
       			saveDBData.setSaveSuccessYN(1);
       			// A non-numeric deal point throws here, so the row is not inserted and the caller
       			// gets a ServerError.
       			saveDBData.setS_Point(Integer.parseInt(result.getDealOccurPoint()));
       			saveDBData.setApprovalNo(result.getAppovalNumber());
       			saveDBData.setS_ApprovalDate(result.getAppovalDate());
       			saveDBData.setApprovalTime(result.getAppovalTime());
       		} else {
       			saveDBData.setSaveSuccessYN(0);
       		}
       		dao.inserPOCOCB(saveDBData, sql);
       		logger.debug("OCB Save Point Result DB \uae30\ub85d : SEQ[" + (seq+1) + "]");
       		if (isCommit) {
       			sql.commitTransaction();
       		}
		} catch (OrderException oe) {
			logger.error(oe.getMessage(), oe);
			// OrderException is rethrown unchanged to keep its own code. Any other exception is
			// wrapped as a ServerError.
			throw oe;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), ex);
		} finally {
			// In iBATIS, endTransaction after commit just releases the transaction. Without a
			// commit it rolls back the insert.
			if (isCommit) {
				try {
					sql.endTransaction();
				} catch (SQLException se) {
					logger.error(se.getMessage(), se);
				}
			}
		}
		return returnValue;
		} else {
			logger.debug("saveOCBPoint=[OCBCard , Account Amount, Order Date, Account Type or Order No is Null]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
	}

	/**
	 * Same OCB save, but no save row is written. The card number comes from the stored OCB row,
	 * not from saveData, and the order date is replaced by the stored order date.
	 */
	public IInqueryResult saveOCBPointNoRecord(AccountParam saveData, int savePoint,SqlMapClient sql) throws OrderException {
		if (saveData == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		if (saveData.getPOCID() == null) {
			logger.debug("SaveOCBPoint=[POC ID is null]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		if (saveData.getOrderNumber() == null) { 			
			logger.debug("saveOCBPoint=[OCBCard , Account Amount, Order Date, Account Type or Order No is Null]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		logger.debug("saveData.getPOCID : "+saveData.getPOCID());
        logger.debug("saveData.getAccountAmount() : "+saveData.getAccountAmount());
        logger.debug("saveData.getOrderDate() : "+saveData.getOrderDate());
        logger.debug("saveData.getAccountTypeCode() : "+saveData.getAccountTypeCode());
        logger.debug("saveData.getOrderNumber() : "+saveData.getOrderNumber());
        InqueryResult returnValue = null;
		OrderDAO dao = new OrderDAO();
		// An unknown order for this order number and POC ID returns NotExist instead of throwing.
		POCOrderInfo orderInfo = dao.getBKOOrderInfo(saveData.getOrderNumber(), saveData.getPOCID(), sql);
		if (orderInfo == null) {
			logger.debug("SaveOCBPoint=[" + saveData.getOrderNumber() +"] \uc8fc\ubb38 \uc815\ubcf4 \uc5c6\uc74c");
			returnValue = new InqueryResult();
			returnValue.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
			returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
			return returnValue;
		} else {
	        logger.debug("saveData.getAccountAmount() : "+saveData.getAccountAmount());
	        logger.debug("saveData.getOrderDate() : "+saveData.getOrderDate());
	        logger.debug("saveData.getAccountTypeCode() : "+saveData.getAccountTypeCode());
	        logger.debug("saveData.getOrderNumber() : "+saveData.getOrderNumber());
	        SimpleDateFormat strDate = new SimpleDateFormat("yyyyMMdd");
	        // This overwrites the caller's order date with the stored one in yyyyMMdd form. For
	        // example, a stored order placed on day 5 of month 7 of a year becomes yyyy0705.
	        saveData.setOrderDate(strDate.format(orderInfo.getOrderDate()));
	        SavePointParam spp = new SavePointParam(true);
	        SimpleDateFormat strTime = new SimpleDateFormat("HHmmss");
			POCOCBSaveInfo ocbInfo = dao.getBKOOCB(orderInfo, sql);
			// Trimmed because the stored card number may carry padding.
			logger.debug("DB OCB Card No : "+ocbInfo.getCardNo().trim());
	        spp.setTraceNumber(this.makeTraceNumber());
	        spp.setCardNumber(ocbInfo.getCardNo().trim());
	        spp.setTradeAmount(String.valueOf(saveData.getOCBSavePoint()));
	        spp.setTradeDate(saveData.getOrderDate());
	        spp.setTradeTime(strTime.format(new Date()));
	        spp.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));
	        if (saveData.getAccountTypeCode().equals("BAA04")
	        	|| saveData.getAccountTypeCode().equals("BAA03") 
	        	|| saveData.getAccountTypeCode().equals("BAA17")) {
	        	spp.setContractCode("02");
	        } else if (saveData.getAccountTypeCode().equals("BAA06")) {
	        	spp.setContractCode("02");
	        } else {
	        	spp.setContractCode("02");
	        }
	        AccountOCBP ocb = new AccountOCBP();
	        ProcessResult result = null;
	        try {
	        	
	        	// Unlike the private overload, there is no zero-amount guard. The OCB call is made
	        	// for any amount.
	        	result = ocb.savePoint(spp);
    			returnValue = new InqueryResult();
	        	if (result != null) {
	        		logger.debug("OCB Save Point Result :" + result.getErrorCode() + ":" + result.getErrorMessage());
	        		if (result.isSuccess()) {
	                	returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.Success")));
	                	returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
	                	returnValue.setAvailablePoint(result.getAvailablePoint());
	                	returnValue.setAccumulationPoint(result.getAccumulationPoint());
	            	} else {
	                	// OCB failures map to SaveFail here, with the OCB message in brackets
	                	// after the configured description. The private overload uses OCBError
	                	// instead.
	                	returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.SaveFail")));
	                	returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.SaveFail") + "[" + result.getErrorMessage() + "]");
	            	}
	        	} else {
	        		logger.debug("OCB Save Point Result : null");
	        		returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.ServerError")));
	            	returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
	        	}
	        	return returnValue;
			} catch (OrderException oe) {
				logger.error(oe.getMessage(), oe);
				throw oe;
			} catch (Exception ex) {
				logger.error(ex.getMessage(), ex);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), ex);
			}
		}
	}
	
	/**
	 * Public save that checks POC limits, calls OCB, then records the attempt in its own
	 * transaction. The account amount, not the OCB save point, is sent as the trade amount.
	 */
	public IInqueryResult saveOCBPoint(AccountParam saveData, SqlMapClient sql) throws OrderException {
		if (saveData == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		if (saveData.getPOCID() == null) {
			logger.debug("SaveOCBPoint=[POC ID is null]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		logger.debug("saveData.getPOCID : "+saveData.getPOCID());
        logger.debug("saveData.getAccountAmount() : "+saveData.getAccountAmount());
        logger.debug("saveData.getOrderDate() : "+saveData.getOrderDate());
        logger.debug("saveData.getAccountTypeCode() : "+saveData.getAccountTypeCode());
        logger.debug("saveData.getOrderNumber() : "+saveData.getOrderNumber());
        if (saveData.getAccountAmount() == null) {
        	logger.debug("SaveOCBPoint=[\uacb0\uc81c \uae08\uc561 \uc5c6\uc74c]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }
		if (saveData.getOCBCardNumber() != null && 
			saveData.getAccountTypeCode() != null &&
			saveData.getOrderNumber() != null) {
			InqueryResult returnValue = null;
			LimitResult pocResult = null;
			// A null check result is a ServerError. Any error code other than 1000 is returned as
			// a limit error without contacting OCB or writing a row.
			pocResult = this.checkPOCCheck(saveData,sql);
			if (pocResult == null) {
	        	logger.debug("SaveOCBPoint=[POC \uc815\ubcf4 \uc5c6\uc74c]");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), 
							ConfigReader.getResource("AccountResult.Description.ServerError"));
			} else if (pocResult.getErrorCode() != 1000) {
        		returnValue = new InqueryResult();
				this.getLimitErrorResult(returnValue, pocResult.getErrorCode());
				return returnValue;
			}
			OrderDAO dao = new OrderDAO();
			POCOrderInfo orderInfo = dao.getBKOOrderInfo(saveData.getOrderNumber(), saveData.getPOCID(), sql);
			if (orderInfo == null) {
				logger.debug("SaveOCBPoint=[" + saveData.getOrderNumber() +"] \uc8fc\ubb38 \uc815\ubcf4 \uc5c6\uc74c");
				returnValue = new InqueryResult();
				returnValue.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
				returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
				return returnValue;
			} else {
		        SimpleDateFormat strDate = new SimpleDateFormat("yyyyMMdd");
		        saveData.setOrderDate(strDate.format(orderInfo.getOrderDate()));
				POCOCBSaveInfo ocbInfo = dao.getBKOOCB(orderInfo, sql);
				SavePointParam spp = null;
				// The stored request type decides the SavePointParam flag: IGB01 uses false and
				// every other type uses true. The same type is copied into the new row.
				if (ocbInfo.getOCBRequestType().equals("IGB01")) {
					spp = new SavePointParam(false);
					logger.debug("SaveOCBPoint=[]");
				} else {
					spp = new SavePointParam(true);
				}
		        SimpleDateFormat strTime = new SimpleDateFormat("HHmmss");
		        spp.setTraceNumber(this.makeTraceNumber());
		        spp.setCardNumber(saveData.getOCBCardNumber());
		        spp.setTradeAmount(saveData.getAccountAmount());
		        spp.setTradeDate(saveData.getOrderDate());
		        spp.setTradeTime(strTime.format(new Date()));
		        spp.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));
		        if (saveData.getAccountTypeCode().equals("BAA04")
		        	|| saveData.getAccountTypeCode().equals("BAA03") 
		        	|| saveData.getAccountTypeCode().equals("BAA17")) {
		        	spp.setContractCode("02");
		        } else if (saveData.getAccountTypeCode().equals("BAA06")) {
		        	spp.setContractCode("02");
		        } else {
		        	spp.setContractCode("02");
		        }
		        AccountOCBP ocb = new AccountOCBP();
		        ProcessResult result = null;
		        try {
		        	result = ocb.savePoint(spp);
        			returnValue = new InqueryResult();
		        	if (result != null) {
		        		logger.debug("OCB Save Point Result :" + result.getErrorCode() + ":" + result.getErrorMessage());
		        		if (result.isSuccess()) {
		                	returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.Success")));
		                	returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
		                	returnValue.setAvailablePoint(result.getAvailablePoint());
		                	returnValue.setAccumulationPoint(result.getAccumulationPoint());
		            	} else {
		                	returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.SaveFail")));
		                	returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.SaveFail") + "[" + result.getErrorMessage() + "]");
		            	}
		        	} else {
		        		logger.debug("OCB Save Point Result : null");
		        		returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.ServerError")));
		            	returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
		        	}
	        		// Here the sequence is scoped by both order number and POC ID.
	        		int seq = dao.getOCBSaveSeq(saveData.getOrderNumber(), saveData.getPOCID(), sql);
	        		POCOCBSaveInfo saveDBData = new POCOCBSaveInfo();
	        		saveDBData.setPOCID(saveData.getPOCID());
	        		saveDBData.setOrderNo(saveData.getOrderNumber());
	        		saveDBData.setSaveSeq(seq+1);
	        		saveDBData.setCardNo(saveData.getOCBCardNumber());
	        		saveDBData.setCancelYN(0);
	        		saveDBData.setOrignalApprovalNo(null);	
	        		saveDBData.setServiceCode("IGA01");
	        		saveDBData.setDealDate(saveData.getOrderDate());
	        		saveDBData.setDealTime(spp.getTradeTime());
	        		saveDBData.setTransactionDate(spp.getTransactionDate());
	        		saveDBData.setTransactionTime(spp.getTransactionTime());
	        		// The amount string must parse as an int. Otherwise the OCB save has already
	        		// been made but no row is written, and a ServerError is thrown.
	        		saveDBData.setSaveAmount(Integer.parseInt(saveData.getAccountAmount()));
	        		saveDBData.setOCBRequestType(ocbInfo.getOCBRequestType());
	        		// The success flag and approval fields are set only when the result code is
	        		// 100.
	        		if (returnValue.getCode() == 100) { 
	        			saveDBData.setSaveSuccessYN(1);
	        			saveDBData.setS_Point(Integer.parseInt(result.getDealOccurPoint()));
	        			saveDBData.setApprovalNo(result.getAppovalNumber());
	        			saveDBData.setS_ApprovalDate(result.getAppovalDate());
	        			saveDBData.setApprovalTime(result.getAppovalTime());
	        		} else {
	        			saveDBData.setSaveSuccessYN(0);
	        		}
	        		// The transaction covers only the insert, because the OCB call above cannot be
	        		// rolled back.
	        		sql.startTransaction();
	        		dao.insertBKOOCB(saveDBData, sql);
	        		logger.debug("OCB Save Point Result DB \uae30\ub85d : SEQ[" + (seq+1) + "]");
		        	sql.commitTransaction();
		        } catch (OrderException oe) {
					logger.error(oe.getMessage(), oe);
					throw oe;
				} catch (Exception ex) {
					logger.error(ex.getMessage(), ex);
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), ex);
				} finally {
					// endTransaction runs on every path, including when an exception came before
					// startTransaction. Its own SQLException is logged, not thrown.
					try {
						sql.endTransaction();
					} catch (SQLException se) {
						logger.error(se.getMessage(), se);
					}
				}
				return returnValue;
			}
		} else {
			logger.debug("SaveOCBPoint=[OCB Card Number or AccountType or OrderNumber is null]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
	}
	/**
	 * Builds an order number as "O" plus two-digit month, two-digit year and the sequence. For
	 * example, month MM, year YY and sequence 000000123 give O, MM, YY, 000000123: 14 characters
	 * in all.
	 */
	private String makeOrderNumber(SqlMapClient sql) throws OrderException {
		OrderDAO dao = new OrderDAO();
		String seq = dao.getOrderNumber(sql);
		seq = this.fillString(seq, '0', 9, true);
		Formatter format = new Formatter();
		// %3$9s pads with spaces on the left only if fillString left the sequence shorter than 9
		// characters. A longer sequence is not cut.
		format = format.format("%1$1s%2$tm%2$ty%3$9s", "O", new Date(), seq);
		logger.info("POC OrderNumber : " + format.toString());
		return format.toString();
	}
}
