package com.brareno.core.model;

/**
 * API 서버의 에러 코드
 * 
 *
 */
public enum ErrorCode {
	/**
	 * Codes are compared as exact strings, so leading zeros matter: "0" does not match API_OK's
	 * "000".
	 */
	API_OK ("000"),							// no-error
	API_ERR_AUTH_APP ("100"),				// 앱 인증 실패
	API_ERR_AUTH_MEMBER ("110"),			// 회원 인증 실패
	API_ERR_AUTH_ADULT ("111"),				// 성인용 API에 대한 접근 권한이 없음.
	API_ERR_AUTH_NEED_PASSWORD ("112"),		// 비밀번호 입력 필요
	API_ERR_AUTH_NOT_ADULT ("113"),			// 성인 인증되지 않은 회원
	API_ERR_AUTH_REGISTER_REQUIRE ("114"),	// 회원가입 필요
	API_ERR_AUTH_EXCEED_SSN_LIMIT ("115"),	// 계정에 등록된 SSN 수 초과
	API_ERR_AUTH_SSN_PROVIDER_FAULT ("118"),// 본인 인증 서버 장애
	API_ERR_AUTH_SSN_PREVENTION ("119"),
	API_ERR_AUTH_ACCOUNT_MERGE_REQUIRE ("116"), // 계정 병합 필요
	API_ERR_AUTH_ACCESS_TOKEN ("120"),	// 접근 토큰 오류
	API_ERR_REQUEST_VALIDATION ("121"), // 요청 유효성 검증 오류
	API_ERR_REQUEST_LOGIN ("122"), // the request needs a logged-in member
	API_ERR_GAME_MERGE_SUSPEND ("123"),
	API_ERR_REGISTER_DUP_ACCOUNT ("140"), // 회원 가입 시 계정 정보 중복
	API_ERR_REGISTER_DUP_EMAIL ("141"), // 이메일 중복

	API_ERR_REQ_CASH_ACCOUNT_ALEADY_EXISTS ("151"),//	게임의 유저 지갑 정보가 중복되어 등록될 경우 발생하는 에러.
	API_ERR_REQ_CASH_NOT_EXISTS ("152"),//	게임의 유저 지갑 정보가 없을 경우 발생하는 에러.
	API_ERR_REQ_CASH_ONLY_CASH_AVAILABLE ("153"),
	API_ERR_EXEC_CASH_CHARGE_FAILED ("154"), // 게임 현금 충전 실패일 경우 발생하는 에러
	API_ERR_REQ_CASH_NOT_ONLY_CASH_AVAILABLE ("155"),
	API_ERR_EXEC_CASH_CANCEL_FAILED ("156"), // 게임 현금 취소 실패일 경우 발생하는 에러
	API_ERR_REQ_CASH_SHORTAGE ("157"), // 캐시 부족
	API_ERR_REQ_CASH_NOT_EXIST_ACHIEVEMENT ("159"), // 업적 정보가 존재하지 않을 경우 발생하는 에러.
	API_ERR_REQ_CASH_ACCOUNT_NOT_EXIST ("160"), // 게임 현금 계정이 존재하지 않을 경우 발생하는 에러.
	API_ERR_REQ_CASH_ALEADY_GIVEN_FOR_ACHIEVEMENT ("161"), // 업적 별로 이미 보상받은 경우 발생하는 에러.
	API_ERR_REQ_CASH_NOT_EXIST_ACHIEVEMENT_GIFT ("162"), // 업적별 선물이 없는 경우 발생하는 에러.
	API_ERR_EXEC_CASH_ACHIEVEMENT_FAILED ("163"), // 게임 현금 증가 중 업적에 문제가 있을때 발생하는 에러
	API_ERR_REQ_CASH_PRICE_LESS_THAN_ZERO ("164"), // price가 0보다 작은 경우
	API_ERR_EXEC_CASH_QUEST_FAILED ("165"), // 게임 현금 증가 중 퀘스트에 문제가 있을때 발생하는 에러

	API_ERR_REQ_DUP_QUEST ("181"),	// 이미 처리된 퀘스트
	API_ERR_REQ_DISABLED_QUEST ("182"),	// 사용 불가능한 퀘스트
	API_ERR_REQ_DISABLED_TYPE_QUEST ("183"),	// 사용 불가능한 퀘스트 타입.
	API_ERR_REQ_NOT_EXIST_QUEST ("184"), // 해당 퀘스트 정보가 존재하지 않을 경우 발생하는 에러.

	API_ERR_REQ_WRONG ("200"),				// 잘못된 형식의 요청.
	API_ERR_REQ_DUP_EMAIL ("201"),
	API_ERR_REQ_DUP_NICKNAME ("202"),
	API_ERR_REQ_SNS_REGISTER ("203"),
	API_ERR_REQ_SNS_MAPPING_FRIENDS ("204"),
	API_ERR_REQ_ALREADY_FRIEND ("205"),
	API_ERR_REQ_INVALID_NICKNAME ("206"),
	API_ERR_REQ_SNS_DUP_POST ("208"),
	API_ERR_REQ_DUP_ACHIEVEMENT ("211"),
	API_ERR_REQ_DISABLED_ACHIEVEMENT ("212"),
	API_ERR_REQ_NON_LOCK_ACHIEVEMENT ("213"),
	API_ERR_PARTNER ("250"),
	API_ERR_PARTNER_AUTHORITY ("251"),
	API_ERR_INVALID_RECEIPT ("260"), // Invalid receipt.
	API_ERR_DUP_RECEIPT ("261"), // Duplicated receipt
	API_ERR_APPLE_SERVER ("262"), // Apple Server Error
	API_ERR_APPLE_SOCKET ("263"), // Apple Server socket error
	API_ERR_ZERO_REMAINED ("264"), // 구매 가능 갯수 초과

	API_ERR_MOBILE_SERVER ("2000"),

	API_ERR_NOT_EXIST_PRODUCT ("2001"),		// 존재하지 않는 상품
	API_ERR_ALREADY_HAVE_PRODUCT ("2002"),	// 이미 구매한 상품
	API_ERR_MOBILE_GAMEAUTH ("2003"), // 게임 인증 오류
	API_ERR_MOBILE_PAY ("2004"), // 결제 오류
	API_ERR_MOBILE_BUY ("2005"), // 구매 오류
	API_ERR_TRANSACTION_NOT_EXIST ("2006"), // 해당 트랜잭션 존재하지 않음
	API_ERR_TRANSACTION_EXPIRED ("2007"), // 해당 트랜잭션 유효시간 초과

	API_ERR_NOT_EXIST_MEMBER_PAY_INFO ("3000"),
	API_ERR_EXCEED_PAY_AMOUNT_APP ("3001"),
	API_ERR_EXCEED_PAY_AMOUNT_PG ("3002"),
	API_ERR_EXCEED_PAY_AMOUNT_MEMBER ("3003"),

	/**
	 * These follow the 2000 and 3000 series, so declaration order is not numeric; lookup matches
	 * by string and does not depend on it.
	 */
	API_ERR_EXEC ("300"),					// 처리 실패(일반적인 에러)
	API_ERR_REQ_PATH ("400"),				// 컨텍스트 경로 에러
	API_ERR_DOWN_SVC ("500"),				// 서비스 일시 중지
	
	API_ERR_SLEEP_ACCOUNT ("11124"),					// 휴면계정 상태
	API_ERR_UNREGISTER_ACCOUNT("11125"),				// 탈퇴한 계정
	API_ERR_SUSPENDED_ACCOUNT ("11126"),				// 서비스 이용제한 상태
	API_ERR_EXTRA_PASSWORD_ACCOUNT("11127"),
	API_ERR_FRAUD_CHILD_ACCOUNT("11132"),				// 잘못된 아동 상태
	API_ERR_FRAUD_ACCOUNT("11133"),						// 기타 사유로 잘못된 유저 상태
	API_ERR_BLOCK_GAME_ACCOUNT("11136"),				// 게임 이용이 차단된 계정
 
	API_ERR_REQ_RESTRICTED_EMAIL ("12102"),				// 제한된 이메일
	
	API_ERR_REQ_ILLEGAL_EMAIL("10100"),					// 이메일 유효성 검증 실패
	API_ERR_REQ_ILLEGAL_EMAIL_MIN("10101"),				// 이메일 최소 길이 오류
	API_ERR_REQ_ILLEGAL_EMAIL_MAX("10102"),				// 이메일 최대 길이 오류

	API_ERR_WRONG_PASSWORD_COUNT_EXCEEDED ("11114"),	// 비밀번호 오류횟수 초과
	API_ERR_RESTRICTED_ABUSE_ACCOUNT ("11116"),			// 어뷰징으로 제한된 계정

	API_ERR_REQ_ILLEGAL_PASSWORD("10120"),				// 비밀번호 유효성 검증 실패
	API_ERR_REQ_ILLEGAL_PASSWORD_MIN("10121"),			// 비밀번호 최소 길이 오류
	API_ERR_REQ_ILLEGAL_PASSWORD_MAX("10122"),			// 비밀번호 최대 길이 오류

	API_ERR_REQ_ILLEGAL_PASSWORD_NSEQUENCE("10123"),	// 연속된 숫자, 문자 등
	API_ERR_REQ_ILLEGAL_PASSWORD_NREPEAT("10124"),		// 반복되는 숫자, 문자 등

	API_ERR_REQ_ILLEGAL_NICKNAME("10140"),				// 닉네임 유효성 검증 실패
	API_ERR_REQ_ILLEGAL_NICKNAME_MIN("10141"),			// 닉네임 최소 길이 오류
	API_ERR_REQ_ILLEGAL_NICKNAME_MAX("10142"),			// 닉네임 최대 길이 오류
	API_ERR_REQ_ILLEGAL_NICKNAME_NNUM("10143"),			// 닉네임 숫자 수 오류
	API_ERR_REQ_ILLEGAL_NICKNAME_NNUMREPEAT("10144"),	// 닉네임 숫자 반복 오류
	API_ERR_REQ_ILLEGAL_NICKNAME_NCONSONANT_VOWEL("10145"),// 닉네임 자음+모음 갯수 오류

	API_ERR_NICKNAME_CHANGE_EXCEEDED("12106"),			// 닉네임 변경 제한 오류

	// 결제 관련 에러
	API_ERR_PAY_USER_CANCEL("20000"), // 결제 중간에 사용자가 취소/선택취소/팝업종료
	API_ERR_PAY_GOOGLE_ITEM_UNAVAILABLE ("20001"),		// 구글플레이 아이템 사용 불가
	API_ERR_PAY_GOOGLE_NOT_SUPPORTED ("20010"),			// 구글플레이에서 충전이 불가능한 기기
	API_ERR_PAY_GOOGLE_DEVELOPER ("20011"),
	API_ERR_PAY_GOOGLE_ITEM_NOT_OWNED("20012"), 		// 미구매 아이템
	/**
	 * This shares "20012" with API_ERR_PAY_GOOGLE_ITEM_NOT_OWNED. getErrorCode returns the first
	 * declared match, so lookup never produces this constant.
	 */
	API_ERR_PAY_GOOGLE_ERROR("20012"),
	API_ERR_PAY_VERIFY("20013"), // 영수증검증에러
	API_ERR_PAY_PPSVR_INTERNAL_ERROR("20014"), // PPSVR 내부 오류
	API_ERR_PAY_LIMIT_EXCEED("20015"), // 결제가능 금액 초과

	API_ERR_PAY_GOOGLEITEM_ALREADY_OWNED ("20020"),		// 이미 구매한 아이템
	API_ERR_PAY_GOOGLE_UNKNOWN ("20021"),				
	API_ERR_PAY_NEED_VERIFY("20022"),					// 결제 검증 여부를 판단할 수 없음
	API_ERR_PAY_NOT_FIRST("20023"),						// 첫구매 아님
	API_ERR_PAY_TSTORE_ERROR("20030"),					// 티스토어 에러

	API_ERR_CAMPAIGN("21000"), // 캠페인 에러
	API_ERR_CONDITION("21001"), // 조건에러
	
	/**
	 * This is not the fallback for unrecognised codes; getErrorCode falls back to API_ERR_EXEC
	 * instead.
	 */
	API_ERR_UNKNOWN ("999");				// 알 수 없는 에러
	
	
	public String code;
	
	/**
	 * The code string is the only key getErrorCode matches on. Declaration order matters only
	 * where two constants share a code.
	 */
	ErrorCode(String code) {
		this.code = code;
	}
	
	/**
	 * A linear scan over all constants in declaration order. A null or unmatched code yields
	 * API_ERR_EXEC ("300"), never null, because equals(null) is false.
	 */
	public static ErrorCode getErrorCode(String code) {
		ErrorCode ret = API_ERR_EXEC;	// 일치하는 코드가 없을 때의 기본값
		ErrorCode[] yns = values();
		for (ErrorCode e : yns) {
			if (e.code.equals(code)) {
				ret = e;
				break;
			}
		}
		return ret;
	}
}
