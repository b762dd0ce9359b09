package com.brareno.core.internal.model;

import com.brareno.core.model.YN;

/**
 * 결제 허용 한도 정보
 */
public class PayLimitResult {
	/**
	 * 본인 인증
	 */
	YN requireCert;
	/**
	 * 가능 여부
	 */
	YN isPossiblePay;
	/**
	 * 남은 잔액
	 */
	long remainingLimit;
	/**
	 * 결제 한도
	 */
	long payLimit;
	/**
	 * 첫 결제 여부
	 */
	YN isFirstPay;
	/**
	 * 상품 타입
	 */
	String productType;

	/**
	 * 결제 한도를 반환
	 */
	public long getPayLimitAmount() {
		// Zero when the response omits payLimit. Fields have no setters and arrive only by
		// deserialization.
		return payLimit;
	}

	/**
	 * 상품 유형을 반환
	 */
	public String getProductType() {
		return this.productType;
	}

	/**
	 * 남은 잔액을 반환
	 */
	public long getRemainingAmount() {
		return this.remainingLimit;
	}

	/**
	 * 첫 결제 여부를 반환
	 */
	public YN isFirstPay() {
		// These is-getters return YN, not boolean. They may be null when the response leaves the
		// field out, so compare against YN.Y.
		return isFirstPay;
	}

	/**
	 * 결제 가능 여부를 반환
	 */
	public YN isPossiblePay() {
		return isPossiblePay;
	}

	/**
	 * 본인 인증 여부를 반환
	 */
	public YN isRequireCert() {
		return requireCert;
	}

	@Override
	public String toString() {
		return "PayLimitResult [requireCert=" + requireCert + ", isPossiblePay=" + isPossiblePay + ", remainingLimit="
				+ remainingLimit + ", payLimit=" + payLimit + ", isFirstPay=" + isFirstPay + ", productType="
				+ productType + "]";
	}

}
