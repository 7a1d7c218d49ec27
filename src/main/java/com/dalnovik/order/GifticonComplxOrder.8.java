package com.dalnovik.order;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountOrderResult;
import com.brimevia.order.IAccountOrderResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.brimevia.order.dto.OrdSttlObj;
import com.dalnovik.discntcpn.dto.DcInpParam;
import com.dalnovik.order.dao.ComplxOrderDao;
import com.dalnovik.order.dto.OrderInfo;
import com.dalnovik.order.dto.RcvrInfo;
import com.dalnovik.order.dto.ReseverSendParam;
import com.dalnovik.util.DiscntcpnUtil;
import com.dalnovik.util.GifticonComplxOrderUtil;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Each public method builds its own ComplxOrderDao per call and reports the outcome as a code and
 * description, mostly read through ConfigReader.
 */
public class GifticonComplxOrder
{
	private static final Logger logger = Logger.getLogger(GifticonComplxOrder.class);
	private String configPath = null;

	/**
	 * <pre>
	 * 일괄번호 유효성 체크
	 * 입력: 일괄번호, 좌수번호, 광고사
	 * 출력: 결과, 할인코드
	 * </pre>

	 * @param bulkNo 일괄번호
	 * @param prodId 좌수번호
	 * @param pocId  광고사
	 * @param pocSqlClient 광고사sqlClient객체
	 * @param bkoSqlClient bko sqlClient 객체
	 * @return AccountOrderResult[code, description, discntCpnId]
	 *         code
	 *         description
	 *         discntCpnId
	 * @throws SQLException    SQLException
	 */
	public AccountOrderResult getDiscntCpnId(String bulkNo, String prodId, String pocId, SqlMapClient pocSqlClient, SqlMapClient bkoSqlClient) throws SQLException
	{
		AccountOrderResult returnResult = new AccountOrderResult();
		
		ComplxOrderDao dao = new ComplxOrderDao();
		DiscntcpnUtil util = new DiscntcpnUtil();

		String resultCode = "";
		String resultBulkUniqNo = "";

		// Each check sets a code and breaks out, so the first failing check decides the result.
		// Only a run that passes every check reaches the success branch.
		do
		{
			// 널체크
			if ( bulkNo == null )
			{
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.discntCpnInfoError"));
				break;
			}
			
			// 입력값체크
			if ( bulkNo != null && bulkNo.trim().length() == 0 )
			{
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.discntCpnInfoError"));
				break;				
			}
			
			// 일괄번호 디코딩해서 일괄고유번호 알아오기 
			Map result = util.decodeBulkNum(bulkNo);
			resultCode = (String)result.get("result");
			resultBulkUniqNo = (String)result.get("bulk_issu_id_cd");
			
			// 일괄번호가 복호화에 실패한경우
			if ( "fail".equals(resultCode) )
			{
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.noValidBulkNumber"));
				break;				
			}
			
			// 일괄번호가 널인경우
			if ( resultBulkUniqNo == null )
			{
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.noValidBulkNumber"));
				break;			
			}
			
			// 일괄번호가 빈값인경우
			if ( resultBulkUniqNo != null && resultBulkUniqNo.trim().length() == 0 )
			{
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.noValidBulkNumber"));
				break;				
			}
			
			logger.error("Discount Coupon= result ["+resultCode+"] bulk_issu_id_cd["+resultBulkUniqNo+"]");

			// 디코딩 결과에 광고사, 좌수번호 추가
			result.put("prodId", prodId);
			result.put("pocId", pocId);
			

			// The bulk number is looked up upper-cased. Any existing row means it has already been
			// used, and this check runs before the coupon lookup.
			int chkBulk = dao.getBulkDiscntCpnCnt(bkoSqlClient, bulkNo.toUpperCase());
			if ( chkBulk != 0 )
			{
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.UsedBulkNumber"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.UsedBulkNumber"));
				break;				
			}
			
			DcInpParam discntParam = dao.getBulkDiscntCpnId(bkoSqlClient, result);
			// 할인쿠폰 해당을 찾을수 없는경우
			if ( discntParam == null )
			{
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DontUseProdBulk"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DontUseProdBulk"));
				break;				
			}
			
			// discnt_cpn_id must be non-null here. An empty id means the product cannot use this
			// bulk number.
			if ( discntParam != null && discntParam.getDiscnt_cpn_id().length() == 0 )
			{
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DontUseProdBulk"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DontUseProdBulk"));
				break;
			}
			
			// 기간검증 
			// 1. 기간구분이 BAE01인경우, 쿠폰과 좌수의 유효성을 연동일(upd_dt)과 유효기간 종료일을 기준으로 검증한다
			if ( discntParam.getValid_period_typ().equals("BAE01") 
					&& discntParam.getUpd_dt() != null 
					&& discntParam.getValid_period_to() != null )
			{
				// Both values are parsed as longs, so they must be numeric strings in the same
				// format, or a NumberFormatException leaves the method. For example, an upd_dt of
				// 1500 against a valid_period_to of 1000 is rejected, while equal values pass.
				if ( Long.parseLong(discntParam.getUpd_dt()) > Long.parseLong(discntParam.getValid_period_to()) )
				{
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.OverTimeUsedCoupon"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.OverTimeUsedCoupon"));
					break;
				}
			}
				
			returnResult.setDiscntCpnId(discntParam.getDiscnt_cpn_id());
			// The success code is the literal 100, while every failure code is read from config.
			returnResult.setCode(100);
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
						
		} while(false);
		
		return returnResult;
	}

	

	/**
	 * <pre>
	 * 수신자회원 처리
	 * 입력: 수신자 정보
	 * 출력: 수신자 정보
	 * </pre>

	 * @param  rcvrInfo 수신자 정보
	 * @param  pocSqlClient 광고사sqlClient객체
	 * @param  bkoSqlClient bko  sqlClient객체
	 * @return RcvrInfo 수신자 정보
	 *                 
	 * @throws SQLException    SQLException
	 */
	public RcvrInfo setRcvrMbrInfo(RcvrInfo rcvrInfo , SqlMapClient pocSqlClient, SqlMapClient bkoSqlClient) throws SQLException
	{
		ComplxOrderDao cmDao = new ComplxOrderDao();
		// The caller receives whatever RcvrInfo instance the DAO returns, not necessarily the one
		// passed in.
		rcvrInfo = cmDao.setRcvrMbrInfo(rcvrInfo,  pocSqlClient,  bkoSqlClient);
		return rcvrInfo;
	}


	/**
	 * <pre>
	 * 예약발송 취소
	 * 입력: ReseverSendParam[rsvNo:예약번호(필수), sendDate:발송예정일자(필수), rsvType:예약타입, rsvSendStsFlag:예약발송상태, cashUseStsFlag:출금상태, cnclErrCaus:취소에러원인]
	 * 출력: AccountOrderResult[code, description]
	 *       code
	 *       description
	 * </pre>
	
	 * @param RSV_SEND_PARAM  예약발송취소 파라미터 구조체
	 * @param pocSqlClient 광고사sqlClient객체
	 * @param bkoSqlClient bkosqlClient 객체
	 * @return AccountOrderResult[code, description]
	 * @throws SQLException    SQLException
	 *                 
	 */
	 public AccountOrderResult cnclRsvSend( ReseverSendParam RSV_SEND_PARAM,
	                                       SqlMapClient pocSqlClient, SqlMapClient bkoSqlClient ) throws SQLException     
	 {
       AccountOrderResult returnResult = new AccountOrderResult();       
       
	   List RSV_SEND_PARAM_LIST = null;
	   String cashUseStsFlag = "BFB09";
	   String rsvSendStsFlag = "IBB04";
	   String rsvNo  = RSV_SEND_PARAM.getRsvNo();
	   String sendDate = RSV_SEND_PARAM.getSendDate();
	   String rsvType = RSV_SEND_PARAM.getRsvType();
	   ComplxOrderDao cmDao = new ComplxOrderDao();
	  
	   try{
		  logger.debug("@@@@@@@@@@@@@@@@@@@ Ordder Transaction Start Check");
		  bkoSqlClient.startTransaction();
	  	}catch(Exception e){
		  logger.debug("@@@@@@@@@@@@@@@@@@@ Ordder Transaction Start Exception!!");
		}finally{
		  logger.debug("@@@@@@@@@@@@@@@@@@@ Ordder Transaction End");
		  bkoSqlClient.endTransaction(); 
  		}
	   	
	
	   do{
		  	
		   if( rsvNo == null || rsvNo.trim().length() == 0){
		   			   
			   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [rsvNo is null]" );
		       break;
		   
		   }
	  
	       // sendDate must be non-null and exactly 12 characters after trimming. Any other length
	       // is a parameter error.
	       if( sendDate.trim().length() != 12 ){
		   	 
			   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [sendDate length is not 12]" );
		       break;
		    
		   }

	       // rsvType must be non-null. Only IBA01 and IBA02 are accepted.
	       if( !rsvType.equals("IBA01") &&
	           !rsvType.equals("IBA02") ) { 

			   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [rsvType is no match]" );
		       break;				    	   
	       }

	       try{
					   
		   RSV_SEND_PARAM_LIST = cmDao.getCashUse(  RSV_SEND_PARAM, bkoSqlClient );
	   
		   // A null list and an empty list both mean there is nothing to cancel, and both are
		   // reported as cnclRsvSendError.
		   if( RSV_SEND_PARAM_LIST == null ){
		   
			   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.cnclRsvSendError"));
			   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.cnclRsvSendError")+ " 인자값[" + RSV_SEND_PARAM.toString()+ "]" );
               break;			
		   	
		   }
		   
		   if( RSV_SEND_PARAM_LIST != null  &&
			   RSV_SEND_PARAM_LIST.size() == 0 
			   ){
		   
			   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.cnclRsvSendError"));
			   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.cnclRsvSendError")+ " 인자값[" + RSV_SEND_PARAM.toString()+ "]" );
               break;										
			
		   }
		   
		   bkoSqlClient.startTransaction();
		   
		   Iterator iterator = RSV_SEND_PARAM_LIST.iterator();

		   while(iterator.hasNext())
		   { 

			  ReseverSendParam RSV_SEND_PARAM_ITEM = (ReseverSendParam)iterator.next();

			  // The request's values and the fixed status codes overwrite whatever the lookup
			  // returned for each item.
			  RSV_SEND_PARAM_ITEM.setRsvNo( rsvNo );                                                  
			  // The stored send date keeps only the first 8 characters of the 12-character request
			  // value.
			  RSV_SEND_PARAM_ITEM.setSendDate( sendDate.substring(0, 8) );                                                  
			  RSV_SEND_PARAM_ITEM.setRsvType( rsvType );                 
			  RSV_SEND_PARAM_ITEM.setRsvSendStsFlag( rsvSendStsFlag );                         
			  RSV_SEND_PARAM_ITEM.setCashUseStsFlag( cashUseStsFlag );                                                  
			  RSV_SEND_PARAM_ITEM.setCnclErrCaus( "예약발송 취소" );
			   
			  // The first item that batOrderCancel rejects ends the method at once, so later items
			  // are not processed and the commit below is never reached.
			  if( cmDao.batOrderCancel(  RSV_SEND_PARAM_ITEM, bkoSqlClient ) ==  false ){

				   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.cnclRsvSendError"));
				   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.cnclRsvSendError")+ " 인자값[" + RSV_SEND_PARAM_ITEM.toString()+ "]" );
	               return returnResult;				  			  
			    		   
			   }
			   			   
		   }

		   // The commit runs only after every item in the list has been cancelled without a false
		   // result.
		   bkoSqlClient.getCurrentConnection().commit();

		   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
		   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.Success")+ " 인자값[" + RSV_SEND_PARAM.toString()+ "]" );
		   
		   break;
		   
	       }catch(Exception e){

				// Any exception inside the loop or the lookup rolls back this connection. It is
				// reported with the same code as a rejected item, and the exception itself is not
				// kept.
				bkoSqlClient.getCurrentConnection().rollback();
			    returnResult.setCode(ConfigReader.getResource("AccountResult.Code.cnclRsvSendError"));
			    returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.cnclRsvSendError")+ " 인자값[" + RSV_SEND_PARAM.toString()+ "]" );
			    break;			
		   }	   
		   
		 }while(false);	

		 return returnResult;	   	      
	  }

 
	    /**
		 * <pre>
		 *  승인취소( PG사 )
		 *  입력: OrdSttlObj[pocId:광고사ID(필수), pgAprvno:PG승인번호, pgAprvDy:PG승인일자(필수), sttlTypCd:결재유형코드(필수), ordAmt:주문금액]
		 *  출력: AccountOrderResult[code, description]
		 * </pre>
		
		 * @param ORD_STTL_OBJ 결재 Object
		 * @param bkoSqlClient bkoSqlClient 객체
		 * @param pocSqlClient 광고사sqlClient객체
		 * @return AccountOrderResult[code, description]
		 *
		 * @throws OrderException 
		 * @throws SQLException    SQLException
		 */	  

  public IAccountOrderResult cnclPgAprv( OrdSttlObj ORD_STTL_OBJ, 
                                      SqlMapClient bkoSqlClient, SqlMapClient pocSqlClient )  throws OrderException, SQLException

   {
		AccountOrderResult returnResult = new AccountOrderResult();
		GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configPath);

	    do{
				   
		   if( ORD_STTL_OBJ.getPoc_id() == null ||  ORD_STTL_OBJ.getPoc_id().trim().length() == 0 ){
		    
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			    returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [POC_ID is Null]" );
			    break;				
					       	
		   }
	   
		   if( ORD_STTL_OBJ.getPg_aprvno() == null ||  ORD_STTL_OBJ.getPg_aprvno().trim().length() == 0 ){
		   			   
			   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [PG_APRVNO is Null]" );
			   break;			
			   	
		   }
	     
		   if( ORD_STTL_OBJ.getPg_aprv_dy() == null ||  ORD_STTL_OBJ.getPg_aprv_dy().trim().length() == 0 ){
				  
			   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [PG_APRV_DY is Null]" );
			   break;
			   	
		   }
            
		   // sttl_typ_cd must be exactly 5 characters untrimmed, so a padded code fails even when
		   // its trimmed form has 5.
		   if( ORD_STTL_OBJ.getSttl_typ_cd() == null ||  ORD_STTL_OBJ.getSttl_typ_cd().trim().length() == 0 || ORD_STTL_OBJ.getSttl_typ_cd().length() != 5){
					  
			   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [STTL_TYP_CD is Null]" );
			   break;
			   	
		   }


		   // Only an amount of exactly zero is rejected.
		   if( ORD_STTL_OBJ.getOrd_amt() == 0 ){
			  
			   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [ORD_AMT is Null]" );
			   break;		   	
		   }


		   // The amount is passed on as its decimal string, for example 15000 becomes "15000".
		   ORD_STTL_OBJ.setS_sttl_amt( ORD_STTL_OBJ.getOrd_amt() +"" );
		   // "NONE" is set as the order number because this cancellation is driven by the PG
		   // approval number, not by an order.
		   ORD_STTL_OBJ.setOrd_no( "NONE" );
		   		   
		   ProcessResult pgResult = complxOrderUtil.cancelPGAprv( ORD_STTL_OBJ , bkoSqlClient );
			
		   // The PG cancellation's error code and message are passed back unchanged, whether it
		   // succeeded or not.
		   returnResult.setCode(pgResult.getErrorCode());
		   returnResult.setDescription( pgResult.getErrorMessage() );
			    		
		   break;	
			
	    }while(false);
							
		return returnResult;	   
   }
	 
	/**
	 * <pre>
	 * 초이스콘 취소
	 * 입력: ReseverSendParam[rsvNo:예약번호(필수), sendDate:발송예정일자(필수), rsvType:예약타입, rsvSendStsFlag:예약발송상태, cashUseStsFlag:출금상태, cnclErrCaus:취소에러원인]
	 * 출력: AccountOrderResult[code, description]
	 *       code
	 *       description
	 * </pre>

	 * @param RSV_SEND_PARAM  예약발송취소 파라미터 구조체
	 * @param pocSqlClient 광고사sqlClient객체
	 * @param bkoSqlClient bkosqlClient 객체
	 * @return AccountOrderResult[code, description]
	 * @throws SQLException    SQLException
	 *
	 */
	 public AccountOrderResult cnclChoiseCon( ReseverSendParam RSV_SEND_PARAM,
			                                  SqlMapClient pocSqlClient, SqlMapClient bkoSqlClient ) throws SQLException   
	 {
		 AccountOrderResult returnResult = new AccountOrderResult();
	       
	     List<ReseverSendParam> RSV_SEND_PARAM_LIST = null;
		 String cashUseStsFlag = "BFB09";
		 String rsvSendStsFlag = "IBB04";
		 String rsvNo  = RSV_SEND_PARAM.getRsvNo();
		 String sendDate = RSV_SEND_PARAM.getSendDate();
		 String rsvType = RSV_SEND_PARAM.getRsvType();
		 ComplxOrderDao cmDao = new ComplxOrderDao();
	        
	
	     // This method starts no transaction and does no commit or rollback itself. Each item
	     // stands as batOrderCancel leaves it.
	     do{
			   
		     if( rsvNo == null || rsvNo.trim().length() == 0){
			   		    		   
			   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [rsvNo is null]" );
			   break;
			   	
		     }
		  
	         if( sendDate.trim().length() != 12 ){		   	 
			   
	        	 returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			     returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [sendDate length is not 12]" );
			     break;				    
			   
		     }
	
		     if( !rsvType.equals("IBA01") &&
		         !rsvType.equals("IBA02") ) { 
		    	 
                 returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				 returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [rsvType is no match]" );
		    	 break;		    	 
		   
		     }
	
		     try{
				   
		    	 RSV_SEND_PARAM_LIST = cmDao.getCashUse( RSV_SEND_PARAM, bkoSqlClient );
		   
		    	 if( RSV_SEND_PARAM_LIST == null ){
		    		 
                      returnResult.setCode(ConfigReader.getResource("AccountResult.Code.cnclRsvSendError"));
     				  returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.cnclRsvSendError")+ " 인자값[" + RSV_SEND_PARAM.toString()+ "]" );
    		          break;			
				  
		    	 }
			   	
		    	 if( RSV_SEND_PARAM_LIST != null  &&
					 RSV_SEND_PARAM_LIST.size() == 0 
					 ){
				   
                     returnResult.setCode(ConfigReader.getResource("AccountResult.Code.cnclRsvSendError"));
    				 returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.cnclRsvSendError")+ " 인자값[" + RSV_SEND_PARAM.toString()+ "]" );
   		             break;											
					
				 }
			   
				 Iterator iterator = RSV_SEND_PARAM_LIST.iterator();
		
				 while(iterator.hasNext())
				 { 
		
					 ReseverSendParam RSV_SEND_PARAM_ITEM = (ReseverSendParam)iterator.next();
		
					 RSV_SEND_PARAM_ITEM.setRsvNo( rsvNo );                                                  
					 RSV_SEND_PARAM_ITEM.setSendDate( sendDate.substring(0, 8) );                                                  
					 RSV_SEND_PARAM_ITEM.setRsvType( rsvType );                 
					 RSV_SEND_PARAM_ITEM.setRsvSendStsFlag( rsvSendStsFlag );                         
					 RSV_SEND_PARAM_ITEM.setCashUseStsFlag( cashUseStsFlag );                                                  
					 // The cancellation cause text is the only per-item value that differs from
					 // cnclRsvSend.
					 RSV_SEND_PARAM_ITEM.setCnclErrCaus( "초이스콘 취소" );
					   
					 if( cmDao.batOrderCancel(  RSV_SEND_PARAM_ITEM, bkoSqlClient ) ==  false ){
		    		   
	                     returnResult.setCode(ConfigReader.getResource("AccountResult.Code.cnclRsvSendError"));
	    				 returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.cnclRsvSendError")+ " 인자값[" + RSV_SEND_PARAM_ITEM.toString()+ "]" );
	    		         // The first rejected item ends the method, and items after it are not
	    		         // attempted.
	    		         return returnResult;			   
					    		   
					 }		
					   			   
				 }
		
				  returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
  				  returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.Success")+ " 인자값[" + RSV_SEND_PARAM.toString()+ "]" );
			      break;
				   
			}catch(Exception e){

			        returnResult.setCode(ConfigReader.getResource("AccountResult.Code.cnclRsvSendError"));
				    returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.cnclRsvSendError")+ " 인자값[" + RSV_SEND_PARAM.toString()+ "]" );
				    break;			
			}	   
		     		   
	     }while(false);	
		
		 return returnResult;	   	      
	  }   

	 
	    /**
		 * <pre>
		 * No PG 승인번호 조회
		 * </pre>

		 * @return String
		 * @throws SQLException    SQLException 
		 */
    public String getNoPgAprvno( SqlMapClient bkoSql, SqlMapClient pocSql ) throws SQLException
	 {	 
	   ComplxOrderDao cmDao = new ComplxOrderDao();
	   return cmDao.getNoPgAprvno(  pocSql );
	 }

  /**
   * <pre>
   * 주문자 정보 변경 
   * 입력: OrderInfo
   * 출력: AccountOrderResult[code, description]
   * </pre>
   * @param orderMemberInfo OrderInfo 객체
   * @param bkoSqlClient bkoSqlClient 객체
   * @param pocSqlClient poSqlClient 객체
   * @return AccountOrderResult[code, description]
   * @throws SQLException    SQLException
   */	
	 public IAccountOrderResult updateOrderMemberInfo( OrderInfo orderMemberInfo, SqlMapClient bkoSqlClient, SqlMapClient pocSqlClient  ) throws SQLException
	 {
		 AccountOrderResult returnResult = new AccountOrderResult();
		 		
      	 ComplxOrderDao cmDao = new ComplxOrderDao();			 		
		 // The DAO takes the poc client before the bko client, which is the reverse of this
		 // method's parameter order.
		 boolean result = cmDao.updateOrderMemberInfo( orderMemberInfo, pocSqlClient, bkoSqlClient );
		 
		 if(result)
		 {
			 returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
			 returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.Success") );
		 }
		 else
		 {
			 returnResult.setCode(ConfigReader.getResource("AccountResult.Code.UpdateOrderMemberInfo"));
			 returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.UpdateOrderMemberInfo") );			  
		 }

 		 return returnResult;
	 }


}
