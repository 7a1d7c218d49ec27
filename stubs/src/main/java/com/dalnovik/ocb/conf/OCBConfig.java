// Stand-in for the OCB point client's connection settings (com.dalnovik.ocb.conf.OCBConfig):
// holds what the callers set; the in-memory point server in OCBPointProcessWithNetty needs none of it.
package com.dalnovik.ocb.conf;

public class OCBConfig {
	private String mchntbizNo;
	private String mchntNo;
	private String orgCode;
	private String partnerCode;
	private String serverIp;
	private String serverPort;

	public void setMchntbizNo(String mchntbizNo) {
		this.mchntbizNo = mchntbizNo;
	}

	public void setMchntNo(String mchntNo) {
		this.mchntNo = mchntNo;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public void setServerPort(String serverPort) {
		this.serverPort = serverPort;
	}
}
