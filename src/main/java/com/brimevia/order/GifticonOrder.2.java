package com.brimevia.order;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCCheckSaleItem;
import com.brimevia.order.dao.POCInfo;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.util.HashMap;
import java.util.Vector;

import org.apache.log4j.Logger;

public class GifticonOrder {
    private static final Logger logger = Logger.getLogger(GifticonOrder.class);

    public ReceiveLimitResult checkReceiver(Vector<ReceiveLimitParam> receiverData, SqlMapClient bkoSql) throws OrderException {
        ReceiveLimitResult returnValue = null;
        HashMap<String, ReceiveLimitParam> sumData = new HashMap<String, ReceiveLimitParam>();
        ReceiveLimitParam item = null;
        ReceiveLimitParam hashItem = null;
        String hashKey = null;        
        
    	// A null or empty receiver list is rejected as a parameter error before any limit lookup.
    	if(receiverData == null || receiverData.size() == 0) {
    		throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
            						 ConfigReader.getResource("AccountResult.Description.ParameterError"));
    	}
    	
    	// Sum quantities per receiver and product before checking limits
       	for(int i = 0; i < receiverData.size(); i++) {
    		item = (ReceiveLimitParam)receiverData.elementAt(i);
    		// Quantities are summed per receiver and product pair, so the limit check sees the
    		// combined quantity rather than each line separately.
    		hashKey = item.getReceiveMDN() + item.getProductID();
    		
    		hashItem = sumData.get(hashKey);
    		if(hashItem == null) {
    			sumData.put(hashKey, item);
    		} else {
    			// The stored entry is the first matching input element itself, so its QTY grows in
    			// place.
    			hashItem.setQTY(hashItem.getQTY() + item.getQTY());
    			
    			sumData.remove(hashKey);
    			sumData.put(hashKey, hashItem);	
    		}
    	}
    	
    	Vector<ReceiveLimitParam> list = new Vector<ReceiveLimitParam>(sumData.values());
        // Starts as one space, so a length above 1 means at least one receiver failed. One failure
        // "A" gives " A ,", and the trailing comma is cut to "[ A ]".
        String errorMessage = " ";
        ReceiveLimitResult result = null;
        returnValue = new ReceiveLimitResult(true);
    	for(int i = 0; i < list.size(); i++) {
    		item = (ReceiveLimitParam)list.elementAt(i);
    		result = checkReceiver(item, bkoSql);
    		if(!result.isCanReceive()) {
    			returnValue.setCanReceive(false);
    			errorMessage += result.getReceiveMDN() + " ," ;
    		}
    	}
    	
    	if (errorMessage.length() > 1) {
    		returnValue.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ReceiverExceedLimit") + "[" + errorMessage.substring(0, errorMessage.length()-1) + "]");
    		returnValue.setCanReceive(false);
    	}
        return returnValue;
    }
    
    private POCInfo getPOCInfo(String pocInfo, SqlMapClient sql) throws OrderException {
        POCInfo result = null;
        OrderDAO dao = new OrderDAO();
        
        result = dao.getPOCInfo(pocInfo, sql);
        
    	return result;
    }

    /**
     * Rejects the order unless the declared amount matches both the submitted prices and the
     * stored sale prices.
     */
    private ProcessResult calculateOrderItem(AccountParam orderData, Vector<POCCheckSaleItem> items) throws OrderException {
    	ProcessResult returnValue = null;
    	int amount = orderData.getOrderAmount();
    	Vector<AccountOrderInfo> orderLists = orderData.getOrderList();
    	AccountOrderInfo orderItem = null;
    	int salePrice = 0;
    	for(int i = 0; i < orderLists.size(); i++) {
    		orderItem = (AccountOrderInfo)orderLists.elementAt(i);
    		// Example: 2 x 1500 + 1 x 3000 = 6000 must equal the order amount.
    		salePrice += (orderItem.getRealPrice() * orderItem.getQty());
    	}
    	logger.debug("calculateOrderItem Order=" + "Amount[" + amount + "], SalePrice[" + salePrice + "]");
    	if(amount != salePrice) {
    		returnValue = new ProcessResult(false);
    		returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.NotMatchedAmount"));
    		returnValue.setErrorMessage(ConfigReader.getResource("AccountResult.Description.NotMatchedAmount"));
    		return returnValue;
    	}
    	
    	int realSalePrice = 0;
    	POCCheckSaleItem item = null;
    	for(int i = 0; i < items.size(); i++) {
    		item = (POCCheckSaleItem)items.elementAt(i);
    		// Sale items are matched to order lines by position, so items must follow the same
    		// order as the order list.
    		orderItem = (AccountOrderInfo)orderLists.elementAt(i);
    		realSalePrice += (item.getSaleProductPrice() * orderItem.getQty());
    	}
    	logger.debug("calculateOrderItem DB=" + "Amount[" + amount + "], RealSalePrice[" + realSalePrice + "]");
    	if(amount != realSalePrice) {
    		returnValue = new ProcessResult(false);
    		returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.NotMatchedAmount"));
    		returnValue.setErrorMessage(ConfigReader.getResource("AccountResult.Description.NotMatchedAmount"));
    		return returnValue;
    	}
    	
    	returnValue = new ProcessResult(true);
    	return returnValue;
    }
}
