package com.garratia.hbmobile.app.bean;

/**
 * One row of the coin income or spending log. type names the source or use (SINGIN, VIDEO,
 * EXCHANGE, SHARE, ...). For spending, key tells the state of a group red packet: 1 still open (can
 * be sent again, not deletable), 2 expired, 3 all taken; flowShareVO describes that packet.
 */
public class BeanFluxcornInfo {

	private String id;// 记录ID
	private int key;// 红包状态
	private String type;// 类型
	private String date;// 时间
	private int flowValue;// 流量币数
	private String realFlow;// 兑换到的流量 (M)
	private BeanFlowShareVOInfo flowShareVO;// 红包信息

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getFlowValue() {
		return flowValue;
	}

	public void setFlowValue(int flowValue) {
		this.flowValue = flowValue;
	}

	public String getRealFlow() {
		return realFlow;
	}

	public void setRealFlow(String realFlow) {
		this.realFlow = realFlow;
	}

	public BeanFlowShareVOInfo getFlowShareVO() {
		return flowShareVO;
	}

	public void setFlowShareVO(BeanFlowShareVOInfo flowShareVO) {
		this.flowShareVO = flowShareVO;
	}
}
