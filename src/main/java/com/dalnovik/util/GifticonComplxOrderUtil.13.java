package com.dalnovik.util;

import com.skplanet.combination.coupon.IDInfo;
import java.util.ArrayList;
import java.util.HashMap;

// Builds lists of IDInfo entries for the receivers of an order and for the orderer,
// from their member data maps.
public class GifticonComplxOrderUtil {
	
	/**
	 * Returns one entry per non-empty ID field of every receiver row whose ORD_SEQ matches
	 * ord_seq. Several matching rows all contribute, and duplicates are kept. If no row matches,
	 * the list is empty.
	 */
	private ArrayList<IDInfo> getRcvrIdInfoList(ArrayList<HashMap> rcvrinfo, String ord_seq) {
		
		ArrayList<IDInfo> idInfoList = new ArrayList<IDInfo>();
		IDInfo idInfoTmp = null;
	
		for (HashMap tmpInfo : rcvrinfo) {
			
			// ORD_SEQ is compared by its toString(), so numeric values also match. A null ord_seq
			// matches no row.
			if (tmpInfo.get("ORD_SEQ") == null || !tmpInfo.get("ORD_SEQ").toString().equals(ord_seq)) {
				continue;
			} 

			// Entries are appended in field order with type codes 01, 09, 03, 06, 04. A field that
			// is null or exactly "" is skipped, but whitespace is not.
			if (tmpInfo.get("RCVR_MBR_ID") != null && !tmpInfo.get("RCVR_MBR_ID").toString().equals("")) {
				idInfoTmp = new IDInfo();
				idInfoTmp.setIDType("01");
				idInfoTmp.setIDValue(tmpInfo.get("RCVR_MBR_ID").toString());
				idInfoList.add(idInfoTmp);
			}
				
			if (tmpInfo.get("RCVR_MBR_NO") != null && !tmpInfo.get("RCVR_MBR_NO").toString().equals("")) {
				idInfoTmp = new IDInfo();
				idInfoTmp.setIDType("09");
				idInfoTmp.setIDValue(tmpInfo.get("RCVR_MBR_NO").toString());
				idInfoList.add(idInfoTmp);
			}
			
			if (tmpInfo.get("RCVR_NXMBR_ID") != null && !tmpInfo.get("RCVR_NXMBR_ID").toString().equals("")) {
				idInfoTmp = new IDInfo();
				idInfoTmp.setIDType("03");
				idInfoTmp.setIDValue(tmpInfo.get("RCVR_NXMBR_ID").toString());
				idInfoList.add(idInfoTmp);
			}
					
			if (tmpInfo.get("RCVR_EMAIL") != null && !tmpInfo.get("RCVR_EMAIL").toString().equals("")) {
				idInfoTmp = new IDInfo();
				idInfoTmp.setIDType("06");
				idInfoTmp.setIDValue(tmpInfo.get("RCVR_EMAIL").toString());
				idInfoList.add(idInfoTmp);
			}
					
			if (tmpInfo.get("RCVR_MOBL") != null && !tmpInfo.get("RCVR_MOBL").toString().equals("")) {
				idInfoTmp = new IDInfo();
				idInfoTmp.setIDType("04");
				idInfoTmp.setIDValue(tmpInfo.get("RCVR_MOBL").toString());
				idInfoList.add(idInfoTmp);
			}	
		}
		
		return idInfoList;
	}
	

	/**
	 * Uses the same field order and type codes as the receiver list. Returns an empty list if
	 * every field is blank, and a null map throws.
	 */
	private ArrayList<IDInfo> getOrdrIdInfoList(HashMap ordrIdMap) {
		
		ArrayList<IDInfo> idInfoList = new ArrayList<IDInfo>();
		IDInfo idInfoTmp = null;
	
		if (ordrIdMap.get("ORDR_MBR_ID") != null && !ordrIdMap.get("ORDR_MBR_ID").toString().equals("")) {
			idInfoTmp = new IDInfo();
			idInfoTmp.setIDType("01");
			idInfoTmp.setIDValue(ordrIdMap.get("ORDR_MBR_ID").toString());
			idInfoList.add(idInfoTmp);
		}
			
		if (ordrIdMap.get("ORDR_MBR_NO") != null && !ordrIdMap.get("ORDR_MBR_NO").toString().equals("")) {
			idInfoTmp = new IDInfo();
			idInfoTmp.setIDType("09");
			idInfoTmp.setIDValue(ordrIdMap.get("ORDR_MBR_NO").toString());
			idInfoList.add(idInfoTmp);
		}
		
		if (ordrIdMap.get("ORDR_NXMBR_ID") != null && !ordrIdMap.get("ORDR_NXMBR_ID").toString().equals("")) {
			idInfoTmp = new IDInfo();
			idInfoTmp.setIDType("03");
			idInfoTmp.setIDValue(ordrIdMap.get("ORDR_NXMBR_ID").toString());
			idInfoList.add(idInfoTmp);
		}
				
		if (ordrIdMap.get("ORDR_EMAIL") != null && !ordrIdMap.get("ORDR_EMAIL").toString().equals("")) {
			idInfoTmp = new IDInfo();
			idInfoTmp.setIDType("06");
			idInfoTmp.setIDValue(ordrIdMap.get("ORDR_EMAIL").toString());
			idInfoList.add(idInfoTmp);
		}
				
		if (ordrIdMap.get("ORDR_MOBL") != null && !ordrIdMap.get("ORDR_MOBL").toString().equals("")) {
			idInfoTmp = new IDInfo();
			idInfoTmp.setIDType("04");
			idInfoTmp.setIDValue(ordrIdMap.get("ORDR_MOBL").toString());
			idInfoList.add(idInfoTmp);
		}	
		
		return idInfoList;
	}
	
}
