/*
 * Each public method builds one result string and then dispatches it. Login, logout and invitation
 * results go to a fixed CallbackManager slot, while profile, request and export-contacts results
 * go to a callback passed in. The remaining methods go only to the delegate, or only write to the
 * debug log. Within the build, value makes the inner object from key/value pairs, fail picks the
 * response code and error fields from a Throwable, and result wraps them. The delegate is looked
 * up on every call.
 */
package com.brareno.ui.internal;

import com.brareno.core.PPCallback;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.exception.MarketFailException;
import com.brareno.core.exception.RequestFailException;
import com.brareno.core.exception.TimeoutException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.Member;
import com.brareno.ui.PP;
import com.brareno.ui.PPDelegate;
import com.brareno.ui.PPImpl;
import com.brareno.ui.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Turns the SDK's results into the JSON strings that the host gets, {"responseCode":n,"value":{..}},
 * and hands them to the callback waiting in its CallbackManager slot or given along, and to the
 * main delegate. responseCode is one of PP's PP_RESPONSE_CODE_*; a failure's value holds
 * resultCode, resultMsg and errorParams.
 */
public class JSONManager {

	/**
	 * Returns null when PPImpl has no valid instance; every invoke method then skips the delegate
	 * but still serves its callback.
	 */
	private static PPDelegate delegate() {
		PP pp = PPImpl.getInstanceIfValid();
		return pp == null ? null : ((PPImpl) pp).getDelegate();
	}

	/**
	 * A JSONException is only logged, so the string built so far is still returned. A null value
	 * becomes an empty object, e.g. result(0, null) gives {"responseCode":0,"value":{}}.
	 */
	private static String result(int responseCode, JSONObject value) {
		JSONObject json = new JSONObject();
		try {
			json.put("responseCode", responseCode);
			json.put("value", value == null ? new JSONObject() : value);
		} catch (JSONException e) {
			PPLog.e("JSONManager", "result", e);
		}
		return json.toString();
	}

	/**
	 * Reads keyValues as key, value pairs, so keys must be Strings and the count even, or a cast
	 * or index exception escapes. org.json drops a key whose value is null, so value("a", null,
	 * "b", 1) gives {"b":1}. On a JSONException the later pairs are lost and the partial object is
	 * returned.
	 */
	private static JSONObject value(Object... keyValues) {
		JSONObject value = new JSONObject();
		try {
			for (int i = 0; i < keyValues.length; i += 2) {
				value.put((String) keyValues[i], keyValues[i + 1]);
			}
		} catch (JSONException e) {
			PPLog.e("JSONManager", "value", e);
		}
		return value;
	}

	/**
	 * The first matching test wins, so if one of these exception types extends another, the
	 * earlier line decides its code. A null or any other Throwable gives UNKNOWN.
	 */
	private static int responseCode(Throwable t) {
		if (t instanceof TimeoutException) return PP.PP_RESPONSE_CODE_TIMEOUT;
		if (t instanceof RequestFailException) return PP.PP_RESPONSE_CODE_HTTP_STATUS_FAIL;
		if (t instanceof MarketFailException) return PP.PP_RESPONSE_CODE_MARKET_FAIL;
		if (t instanceof ApiFailException) return PP.PP_RESPONSE_CODE_LOGIC_FAIL;
		return PP.PP_RESPONSE_CODE_UNKNOWN;
	}

	/**
	 * Extra pairs go in first, so a resultCode or resultMsg among them is overwritten by the
	 * Throwable's own. A null message leaves resultMsg out, and a null t adds nothing beyond the
	 * extras.
	 */
	private static JSONObject failValue(Throwable t, Object... extra) {
		JSONObject value = value(extra);
		try {
			if (t instanceof ApiFailException) {
				ApiFailException e = (ApiFailException) t;
				value.put("resultCode", e.resultCode);
				value.put("resultMsg", e.resultMsg);
				if (e.errorParams != null) {
					value.put("errorParams", new JSONObject(e.errorParams));
				}
			} else if (t instanceof MarketFailException) {
				value.put("resultCode", ((MarketFailException) t).errorCode.code);
				value.put("resultMsg", t.getMessage());
			} else if (t != null) {
				value.put("resultMsg", t.getMessage());
			}
		} catch (JSONException e) {
			PPLog.e("JSONManager", "failValue", e);
		}
		return value;
	}

	private static String fail(Throwable t, Object... extra) {
		return result(responseCode(t), failValue(t, extra));
	}

	/**
	 * A cancel carries no Throwable; its value holds only resultMsg "cancel" under the USER_CANCEL
	 * code.
	 */
	private static String cancel() {
		return result(PP.PP_RESPONSE_CODE_USER_CANCEL, value("resultMsg", "cancel"));
	}

	/**
	 * Does nothing when slot is null or CallbackManager returns no callback for it; the callback
	 * is fetched through getAndRemove.
	 */
	private static void success(Integer slot, String json) {
		PPCallback callback = slot == null ? null : CallbackManager.getAndRemove(slot);
		if (callback != null) callback.onSuccess(json);
	}

	private static void error(Integer slot, String json) {
		PPCallback callback = slot == null ? null : CallbackManager.getAndRemove(slot);
		if (callback != null) callback.onError(json);
	}

	public static void invokeOnLogin() {
		PPCore core = PPCore.getInstance();
		Member member = core.getLoginMember();
		// With no login member the member fields come out null and so are left out of value.
		// isAdultAuthYn is "N" when the core reports that adult auth is required, and "Y"
		// otherwise.
		String json = result(PP.PP_RESPONSE_CODE_SUCCESS, value(
				"accessToken", core.getAccessToken(),
				"memberId", member == null ? null : String.valueOf(member.getMemberId()),
				"nickname", member == null ? null : member.getNickname(),
				"email", member == null ? null : member.getEmail(),
				"isAdultAuthYn", core.isRequireAdultAuth() ? "N" : "Y"));
		// The waiting LOGIN callback hears first, then the delegate gets the same string.
		success(CallbackManager.LOGIN, json);
		PPDelegate d = delegate();
		if (d != null) d.onLogin(json);
	}

	/**
	 * Builds the same failure string as invokeOnLoginFail without dispatching it.
	 */
	public static String getLoginFailString(Throwable t) {
		return fail(t);
	}

	public static void invokeOnLoginFail(Throwable t) {
		invokeOnLoginFail(fail(t));
	}

	/**
	 * Both the Throwable and the cancel forms end here, so the LOGIN slot callback and the
	 * delegate see one shape.
	 */
	public static void invokeOnLoginFail(String json) {
		error(CallbackManager.LOGIN, json);
		PPDelegate d = delegate();
		if (d != null) d.onLoginFail(json);
	}

	public static void invokeOnLoginFailByCancel() {
		invokeOnLoginFail(cancel());
	}

	public static void invokeOnLogout() {
		String json = result(PP.PP_RESPONSE_CODE_SUCCESS, null);
		success(CallbackManager.LOGOUT, json);
		PPDelegate d = delegate();
		if (d != null) d.onLogout(json);
	}

	public static void invokeOnLogoutFail(Throwable t) {
		String json = fail(t);
		error(CallbackManager.LOGOUT, json);
		PPDelegate d = delegate();
		if (d != null) d.onLogoutFail(json);
	}

	public static void invokeOnViewClose(int viewKind) {
		PPDelegate d = delegate();
		// A normal close reports SUCCESS with the view kind; the String overload reports
		// LOGIC_FAIL with resultCode instead.
		if (d != null) d.onViewClose(result(PP.PP_RESPONSE_CODE_SUCCESS, value("viewKind", viewKind)));
	}

	/** A view that closed on an error: code is the ErrorCode's code. */
	public static void invokeOnViewClose(String code) {
		PPDelegate d = delegate();
		if (d != null) d.onViewClose(result(PP.PP_RESPONSE_CODE_LOGIC_FAIL, value("resultCode", code)));
	}

	/**
	 * Profile results use the callback passed in rather than a CallbackManager slot.
	 */
	public static void invokeOnProfile(String key, String data, PPCallback callback) {
		String json = result(PP.PP_RESPONSE_CODE_SUCCESS, value("key", key, "data", data));
		if (callback != null) callback.onSuccess(json);
		PPDelegate d = delegate();
		if (d != null) d.onProfile(json);
	}

	public static void invokeOnProfileFail(String key, boolean cancelled, Throwable t, PPCallback callback) {
		// A cancel ignores t and reports USER_CANCEL with only the key; otherwise the key rides
		// along as an extra of fail.
		String json = cancelled ? result(PP.PP_RESPONSE_CODE_USER_CANCEL, value("key", key)) : fail(t, "key", key);
		if (callback != null) callback.onError(json);
		PPDelegate d = delegate();
		if (d != null) d.onProfileFail(json);
	}

	public static void invokeOnProfileAll(String data, PPCallback callback) {
		String json = result(PP.PP_RESPONSE_CODE_SUCCESS, value("data", data));
		if (callback != null) callback.onSuccess(json);
		PPDelegate d = delegate();
		if (d != null) d.onProfileAll(json);
	}

	public static void invokeOnProfileAllFail(Throwable t, PPCallback callback) {
		String json = fail(t);
		if (callback != null) callback.onError(json);
		PPDelegate d = delegate();
		if (d != null) d.onProfileAllFail(json);
	}

	/**
	 * Null fields are dropped from value, so a call with only imageChanged true sends
	 * {"imageChanged":true}.
	 */
	public static void invokeOnProfileChange(String nickname, String feeling, boolean imageChanged) {
		PPDelegate d = delegate();
		if (d != null) d.onProfileChange(result(PP.PP_RESPONSE_CODE_SUCCESS,
				value("nickname", nickname, "feeling", feeling, "imageChanged", imageChanged)));
	}

	/**
	 * Reports through onProfileChange too, but with imagePath in place of the change flags.
	 */
	public static void invokeOnProfileImageChanged(String path) {
		PPDelegate d = delegate();
		if (d != null) d.onProfileChange(result(PP.PP_RESPONSE_CODE_SUCCESS, value("imagePath", path)));
	}

	public static void invokeOnPurchase(String productId, String orderId, String payload, String token, long time, boolean retried) {
		PPDelegate d = delegate();
		// time goes in as a number and retried as a boolean, not as strings.
		if (d != null) d.onPurchase(result(PP.PP_RESPONSE_CODE_SUCCESS, value("productId", productId, "orderId", orderId,
				"developerPayload", payload, "purchaseToken", token, "purchaseTime", time, "retried", retried)));
	}

	public static void invokeOnPurchaseFail(String productId, long time, Throwable t) {
		PPDelegate d = delegate();
		// Only the delegate hears of purchase failures; productId and purchaseTime come first,
		// then the failure fields.
		if (d != null) d.onPurchaseFail(fail(t, "productId", productId, "purchaseTime", time));
	}

	public static void invokeOnPurchaseFailPayLimit(String productId, long time, long limit, long remaining, Throwable t) {
		PPDelegate d = delegate();
		// Adds the pay limit and the remaining amount to the same failure shape.
		if (d != null) d.onPurchaseFail(fail(t, "productId", productId, "purchaseTime", time,
				"payLimitAmount", limit, "remainingAmount", remaining));
	}

	public static void invokeOnSendInvitation() {
		String json = result(PP.PP_RESPONSE_CODE_SUCCESS, null);
		// Invitation sends use the SEND_INVITATION slot; shares below use SHARE_INVITATION.
		success(CallbackManager.SEND_INVITATION, json);
		PPDelegate d = delegate();
		if (d != null) d.onSendInvitation(json);
	}

	public static void invokeOnSendInvitationFail(Throwable t) {
		String json = fail(t);
		error(CallbackManager.SEND_INVITATION, json);
		PPDelegate d = delegate();
		if (d != null) d.onSendInvitationFail(json);
	}

	public static void invokeOnShareInvitation() {
		String json = result(PP.PP_RESPONSE_CODE_SUCCESS, null);
		success(CallbackManager.SHARE_INVITATION, json);
		PPDelegate d = delegate();
		if (d != null) d.onShareInvitation(json);
	}

	public static void invokeOnShareInvitationFail(Throwable t) {
		String json = fail(t);
		error(CallbackManager.SHARE_INVITATION, json);
		PPDelegate d = delegate();
		if (d != null) d.onShareInvitationFail(json);
	}

	/**
	 * The reply of a passthrough request: its result object's fields (or "result" when it is not an
	 * object) and the other entries of the reply map, except the envelope's code, message and
	 * error_params, all with camelCase keys as the host's models read them.
	 */
	public static void invokeOnRequest(Map<String, Object> reply, PPCallback callback) {
		JSONObject value = new JSONObject();
		try {
			for (Map.Entry<String, Object> e : reply.entrySet()) {
				String key = e.getKey();
				if (key.equals(Constants.API_CODE) || key.equals(Constants.API_MESSAGE) || key.equals("error_params")) {
					continue;
				}
				Object v = camelCase(e.getValue());
				// An object result is merged into the top level with its keys already in
				// camelCase; a later entry with the same key overwrites an earlier one. Example: a
				// result of {"notice_title":"x"} and an entry total_count of 3 give
				// {"noticeTitle":"x","totalCount":3}.
				if (key.equals(Constants.API_RESULT) && v instanceof JSONObject) {
					JSONObject result = (JSONObject) v;
					for (Iterator<String> it = result.keys(); it.hasNext();) {
						String k = it.next();
						value.put(k, result.get(k));
					}
				} else {
					value.put(camelCaseKey(key), v);
				}
			}
		} catch (JSONException e) {
			// On a JSONException the fields gathered so far are still sent as a success.
			PPLog.e("JSONManager", "invokeOnRequest", e);
		}
		String json = result(PP.PP_RESPONSE_CODE_SUCCESS, value);
		if (callback != null) callback.onSuccess(json);
		PPDelegate d = delegate();
		if (d != null) d.onRequest(json);
	}

	public static void invokeOnRequestFail(Throwable t, PPCallback callback) {
		String json = fail(t);
		if (callback != null) callback.onError(json);
		PPDelegate d = delegate();
		if (d != null) d.onRequestFail(json);
	}

	/** "notice_title" gives "noticeTitle". */
	private static String camelCaseKey(String key) {
		StringBuilder sb = new StringBuilder();
		boolean upper = false;
		for (char c : key.toCharArray()) {
			// An underscore only marks the next character for upper case. A leading one has no
			// effect because sb is still empty, repeated ones act as one, and a trailing one
			// vanishes, so "_a__b_" gives "aB".
			if (c == '_') {
				upper = sb.length() > 0;
			} else {
				// Other characters keep their case, so keys already in camelCase come out
				// unchanged.
				sb.append(upper ? Character.toUpperCase(c) : c);
				upper = false;
			}
		}
		return sb.toString();
	}

	/** A copy of a JSON object or array with camelCase keys at every level; other values as they are. */
	private static Object camelCase(Object v) throws JSONException {
		// Recurses into nested objects and arrays; strings, numbers, booleans and JSONObject.NULL
		// come back as they are.
		if (v instanceof JSONObject) {
			JSONObject src = (JSONObject) v;
			JSONObject out = new JSONObject();
			for (Iterator<String> it = src.keys(); it.hasNext();) {
				String k = it.next();
				out.put(camelCaseKey(k), camelCase(src.get(k)));
			}
			return out;
		}
		if (v instanceof JSONArray) {
			JSONArray src = (JSONArray) v;
			JSONArray out = new JSONArray();
			for (int i = 0; i < src.length(); i++) {
				out.put(camelCase(src.get(i)));
			}
			return out;
		}
		return v;
	}

	public static void invokeOnCheckDeviceContacts(String value, boolean agreed) {
		PPDelegate d = delegate();
		if (d != null) d.onCheckDeviceContacts(result(PP.PP_RESPONSE_CODE_SUCCESS, value("value", value, "agreed", agreed)));
	}

	/** The contacts the platform took in: value.count. */
	public static void invokeOnExportContacts(Object count, PPCallback callback) {
		// count is put as given, so its JSON type follows whatever the caller passes.
		String json = result(PP.PP_RESPONSE_CODE_SUCCESS, value("count", count));
		if (callback != null) callback.onSuccess(json);
		PPDelegate d = delegate();
		if (d != null) d.onExportContacts(json);
	}

	public static void invokeOnExportContactsFail(Throwable t, PPCallback callback) {
		String json = fail(t);
		if (callback != null) callback.onError(json);
		PPDelegate d = delegate();
		if (d != null) d.onExportContactsFail(json);
	}

	/** PPDelegate has no progress method: progress is logged. */
	public static void invokeOnProgress(String api, int progress) {
		// Only the debug log sees progress; no callback or delegate is called.
		PPLog.d("JSONManager", api + " progress " + progress);
	}

	/** PPDelegate has no method for it: the end of setProperties is logged. */
	public static void invokeOnSetPropertyFinished(Map<String, Object> error) {
		// A null error map logs an empty tail; otherwise the map is written as a JSON object.
		PPLog.d("JSONManager", "setProperties finished " + (error == null ? "" : new JSONObject(error).toString()));
	}

	/** PPDelegate has no method for it: the end of setPushAllow is logged. */
	public static void invokeOnSetPushAllowFinished(Map<String, Object> error) {
		PPLog.d("JSONManager", "setPushAllow finished " + (error == null ? "" : new JSONObject(error).toString()));
	}

	public static void invokeonMemberApproved(boolean approved) {
		PPDelegate d = delegate();
		// Approval, like view close and purchase, reports only to the delegate.
		if (d != null) d.onMemberApproved(result(PP.PP_RESPONSE_CODE_SUCCESS, value("approved", approved)));
	}

	public static void invokeonMemberApprovedFail(Throwable t) {
		invokeonMemberApprovedFail(fail(t));
	}

	/**
	 * Both the failure and the cancel reach the delegate through this one method.
	 */
	public static void invokeonMemberApprovedFail(String json) {
		PPDelegate d = delegate();
		if (d != null) d.onMemberApprovedFail(json);
	}

	public static void invokeonMemberApproveCanceled() {
		invokeonMemberApprovedFail(cancel());
	}
}
