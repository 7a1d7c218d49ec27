/*
 * Wraps a gift-certificate balance update in an AccountResult and checks a 20-character bulk
 * number. setDcMstUpd maps both a thrown exception and a non-null error field from DcDao to the
 * same configured failure code, and anything else to the success code. decodeBulkNum splits out
 * the issuer code and checks a check digit against the hex serial, returning both in a map.
 */
package com.dalnovik.util;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountResult;
import com.dalnovik.discntcpn.dao.DcDao;
import com.dalnovik.discntcpn.dto.DcMstParam;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class DiscntcpnUtil {
    private static final Logger logger = Logger.getLogger(DiscntcpnUtil.class);
    
    /**
     * 가족상품권 잔액 변경
     * @param dcMstParam
     * @param pocSql
     * @param bkoSql
     * @return AccountResult
     */
    public AccountResult setDcMstUpd(DcMstParam dcMstParam, SqlMapClient pocSql, SqlMapClient bkoSql) {
        DcDao dao = new DcDao();
        AccountResult returnResult = new AccountResult();
        try {
            dcMstParam = dao.setDcMstUpd(dcMstParam, pocSql, bkoSql);
            // DcDao reports a refused update through the err field rather than by throwing.
            if (dcMstParam.getErr() != null) {
                returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DcMstUpd"));
                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DcMstUpd"));
                return returnResult;
            }
        } catch (Exception e) {
            returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DcMstUpd"));
            returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DcMstUpd"));
            return returnResult;            
        }
                            
        returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
        returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
        return returnResult;
    }

    /**
     * 상품권 벌크번호 확인(20자리: 5~12번째 발행사코드 8자리, 13번째 체크디지트, 15~20번째 16진수 일련번호)
     * 일련번호를 10진수로 변환한 자릿수와 체크디지트로 검증
     * @param bulkNum
     * @return hashmap
     */
    public HashMap decodeBulkNum(String bulkNum) {
        
        String result = "";
        HashMap map = new HashMap();
        // Null or wrong-length input skips every check and yields an empty issuer code with result
        // fail.
        if (bulkNum == null || bulkNum.length() != 20) {
            result = "fail";
            map.put("bulk_issu_id_cd", "");
        } else {
            String bulkIssuIdCd = bulkNum.substring(4, 12);     // 8자리 발행사 코드 (앞 4자리를 뺀 발행사 코드)
            // Reads the last six characters from index 14; the character at index 13 is never
            // read.
            String bulk = bulkNum.substring(14, bulkNum.length());  // 뒤 6자리 일련번호
            String chkDigit = bulkNum.substring(12, 13);
            int checkDigit = 0;
            // A non-digit check character leaves checkDigit at 0 and marks fail; the guard on
            // success below keeps it failed.
            if(java.lang.Character.isDigit(chkDigit.charAt(0))) {
                checkDigit = Integer.parseInt(bulkNum.substring(12, 13));           // 12-13 체크디지트(0~9)
            }else{
            
                result = "fail";
            }
            int r = 0;
            try{
                // A parse error leaves r at 0, and a leading minus sign gives a negative value
                // that is reset to 0, so the loop then sums the single digit 0.
                r = Integer.parseInt(bulk, 16);
                if (r < 0) {
                    result = "fail";
                    r = 0;
                }
            }catch(Exception e){
            
                result = "fail";
            }
            String codeVal1 = String.valueOf(r);    // 10진수  
            int[] val = new int[codeVal1.length()];         // codeVal 길이에 맞게 array 생성
            int sum = 0; int temp = 0; int total = 0;       // checkDigit 확인용
            // Example: serial 00000C parses to 12; digit 1 at odd position 1 adds 1, digit 2 at
            // even position 2 doubles to 4, so sum is 5 and check digit 5 makes total 10, a pass.
            // An even-position 7 doubles to 14 and adds 1+4=5.
            for (int i = 0; i < codeVal1.length(); i++) {           // 10진수로 풀어낸 code
                val[i] = Integer.parseInt(codeVal1.substring(i,i+1));
                if ((i + 1) % 2 != 0) {         // 홀수번째 자리 검사  
                    temp = val[i] * 1;
                } else {        // 짝수번째 자리 검사
                    temp = val[i] * 2;
                }
                // 두 자리 수는 각 자릿수를 더함
                if (Integer.toString(temp).length() == 2) {
                    sum += Integer.parseInt(Integer.toString(temp).substring(0,1));
                    sum += Integer.parseInt(Integer.toString(temp).substring(1,2));
                } else {
                    sum += temp;
                }
            }           
            total = sum + checkDigit;
            // When total is 0 neither branch runs and result keeps its initial value.
            if (total > 0) {
                if (total % 10 != 0) {
                    result = "fail";
                } else if (!"fail".equals(result)) {
                    result = "success";
                }
            }
            
            // The issuer code is stored even when the checks failed.
            map.put("bulk_issu_id_cd", bulkIssuIdCd);
        }
        
        map.put("result", result);
        
        return map;
    }


}
