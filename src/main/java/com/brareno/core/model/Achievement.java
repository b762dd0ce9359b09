/*
 * Serializable model of one achievement, holding its ids, reward values, Y/N flags and timestamps.
 * Only getters are exposed, so the three-argument constructor is the only shown way to set fields.
 * That constructor turns a Status into the doneYn/lockYn pair through setStatus, and getStatus
 * reverses the mapping with doneYn taking priority over lockYn.
 */
package com.brareno.core.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 업적 목록 정보를 나타내는 모델
 *
 */
public class Achievement implements Serializable {
	//#####################################################################################################################
	//# Private Fields
	//#####################################################################################################################
	private long achievementId;
	private int point;
	private String desc;
	private String title;
	/**
	 * Written together with doneYn by setStatus; the pair encodes the Status.
	 */
	private YN lockYn;
	private long appId;
	private YN doneYn;
	private int listOrder;
	/**
	 * Separate from lockYn and never read by getStatus.
	 */
	private YN unlockYn;
	private Date unlockDt;
	private Date doneDt;
	private String imgUrl;
	private String userData;
	private long appCashId;
	private String accountCash;
	private String accountPoint;
	private String accountMileage;
	
	private Date crtDt;
	private Date updDt;
	private YN disableYn;
	
	//#####################################################################################################################
	//# Constructor
	//#####################################################################################################################
	public Achievement() {
		
	}
	
	public Achievement(long achievementId, long appId, Status status) {
		this.achievementId = achievementId;
		this.appId = appId;
		setStatus(status);
	}
	
	
	/**
	 * Maps each Status to a doneYn/lockYn pair: DONE gives Y/N, LOCK gives N/Y, UNLOCK gives N/N;
	 * unlockYn is untouched, and a null status throws NullPointerException at the switch.
	 */
	private void setStatus(Status status) {
		switch (status) {
		case DONE:
			this.doneYn = YN.Y;
			this.lockYn = YN.N;
			break;
		case LOCK:
			this.doneYn = YN.N;
			this.lockYn = YN.Y;
			break;
		case UNLOCK:
			this.doneYn = YN.N;
			this.lockYn = YN.N;
			break;
		}
	}

	//#####################################################################################################################
	//# Getter / Setter
	//#####################################################################################################################
	public String getAccountCash() { return accountCash; }
	public String getAccountMileage() { return accountMileage; }
	public String getAccountPoint() { return accountPoint; }
	public long getAchievementId() { return achievementId; }
	public long getAppCashId() { return appCashId; }
	public long getAppId() { return appId; }
	public Date getCrtDt() { return crtDt; }
	public String getDesc() { return desc; }
	public YN getDisableYn() { return disableYn; }
	public Date getDoneDt() { return doneDt; }
	public YN getDoneYn() { return doneYn; }
	
	public String getImgUrl() { return imgUrl; }
	public int getListOrder() { return listOrder; }
	public YN getLockYn() { return lockYn; }
	public int getPoint() { return point; }
	
	/**
	 * Starts from UNLOCK and checks doneYn before lockYn, so doneYn=Y yields DONE even if lockYn
	 * is Y; doneYn=N with lockYn=Y yields LOCK, and null flags, as after the no-argument
	 * constructor, read as UNLOCK.
	 */
	public Status getStatus() {
		Status ret = Status.UNLOCK;
		if (YN.Y == doneYn) {
			ret = Status.DONE; 
		} else if (YN.Y == lockYn) {
			ret = Status.LOCK;
		}
		return ret;
	}
	public String getTitle() { return title; }
	
	public Date getUnlockDt() { return unlockDt; }
	public YN getUnlockYn() { return unlockYn; }
	public Date getUpdDt() { return updDt; }
	
	public String getUserData() { return userData; }
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Leaves out crtDt, updDt and disableYn.
		return "Achievement [achievementId=" + achievementId +
				", point=" + point + ", desc=" + desc +
				", title=" + title + ", lockYn=" + lockYn + ", appId=" + appId +
				", doneYn=" + doneYn + ", listOrder=" + listOrder +
				", unlockYn=" + unlockYn + ", unlockDt=" + unlockDt +
				", doneDt=" + doneDt + ", imgUrl=" + imgUrl + ", userData=" +
				userData + ", appCashId=" + appCashId + ", accountCash=" +
				accountCash + ", accountPoint=" + accountPoint +
				", accountMileage=" + accountMileage + "]";
	}

	//#####################################################################################################################
	//# Public Types
	//#####################################################################################################################

	
	/**
	 * 업적 완료 상태
	 *
	 */
	public enum Status { 
		/**
		 * 잠긴 상태
		 */
		LOCK,	
		/**
		 * 잠금이 해제된 상태
		 */
		UNLOCK, 
		/**
		 * 업적을 완료한 상태 
		 */
		DONE 
	}
	/**
	 * Changing this value makes previously serialized Achievement objects fail to deserialize.
	 */
	private static final long serialVersionUID = -8193917908637853043L;
}
