/*
 * Holds the integer result codes reported for SDK operations. Success is 1, and failures are
 * negative values offset from -10000, grouped by operation in blocks of a hundred.
 */
package com.elvano.su.platform.utils;

/**
 * 返回会调码
 */

public class ResultCode {

	/**
	 * 成功码
	 */
	public static final int SUCCESS = 1;

	/**
	 * 基础码
	 */
	private static final int BASE_CODE = -10000;

	/**
	 * 初始化未知异常
	 */
	public static final int INIT_UNKNOWN = BASE_CODE - 11;
	/**
	 * Same value as INIT_UNKNOWN, -10011, so either name matches the same code.
	 */
	public static final int INIT_UNKNOM = BASE_CODE - 11;
	/**
	 * 初始化Json错误
	 */
	public static final int INIT_EXCEPTION = BASE_CODE - 12;

	/**
	 * 初始化失败
	 */
	public static final int INIT_FAILURE = BASE_CODE - 14;

	/**
	 * 登陆未知异常
	 */
	public static final int LOGIN_UNKNOWN = BASE_CODE - 101;
	/**
	 * Equals LOGIN_UNKNOWN, -10101; the login codes span -10101 to -10107.
	 */
	public static final int LOGIN_UNKNOM = BASE_CODE - 101;

	/**
	 * 登陆Json错误
	 */
	public static final int LOGIN_EXCEPTION = BASE_CODE - 102;


	/**
	 * 登陆失败
	 */
	public static final int LOGIN_FAILURE = BASE_CODE - 104;
	
	/**
	 * Same value, -10001, as CHECK_VERSION_FAILURE below, so comparisons cannot tell the two
	 * apart.
	 */
	public static final int CHECK_VERISON_FAILURE = BASE_CODE - 1;
	/**
	 * 检查版本失败
	 */
	public static final int CHECK_VERSION_FAILURE = BASE_CODE - 1;

	/**
	 * 登陆用户取消了登陆
	 */
	public static final int LOGIN_CANCEL = BASE_CODE - 105;

	/**
	 * 登陆Json结果为空
	 */
	public static final int LOGIN_VERIFY_JSON_EMPTY = BASE_CODE - 106;

	/**
	 * 登陆token为空
	 */
	public static final int LOGIN_VERIFY_TOKEN_EMPTY = BASE_CODE - 107;

	/**
	 * 支付未知异常
	 */
	public static final int PAY_UNKNOWN = BASE_CODE - 201;
	/**
	 * Alias of PAY_UNKNOWN, -10201.
	 */
	public static final int PAY_UNKNOM = BASE_CODE - 201;
	
	/**
	 * 支付Json错误
	 */
	public static final int PAY_EXCEPTION = BASE_CODE - 202;

	/**
	 * 支付失败
	 */
	public static final int PAY_FAILURE = BASE_CODE - 204;
	
	/**
	 * -10205, between PAY_FAILURE (-10204) and PAY_CANCEL (-10206).
	 */
	public static final int PAY_JSON_ERROR = BASE_CODE - 205;

	/**
	 * 支付用户取消了支付
	 */
	public static final int PAY_CANCEL = BASE_CODE - 206;

	/**
	 * -10207, the last code in the payment block.
	 */
	public static final int PAY_RESULT_UNKNOW = BASE_CODE - 207;
	/**
	 * 登出未知异常
	 */
	public static final int LOGOUT_UNKNOWN = BASE_CODE - 301;
	/**
	 * Alias of LOGOUT_UNKNOWN, -10301.
	 */
	public static final int LOGOUT_UNKNOM = BASE_CODE - 301;

	/**
	 * 登出Json错误
	 */
	public static final int LOGOUT_EXCEPTION = BASE_CODE - 302;

	/**
	 * 登出失败
	 */
	public static final int LOGOUT_FAILURE = BASE_CODE - 304;

	/**
	 * 登出用户取消了登出
	 */
	public static final int LOGOUT_CANCEL = BASE_CODE - 305;

	/**
	 * 退出未知异常
	 */
	public static final int EXIT_UNKNOWN = BASE_CODE - 401;
	/**
	 * Alias of EXIT_UNKNOWN, -10401.
	 */
	public static final int EXIT_UNKNOM = BASE_CODE - 401;

	/**
	 * 退出Json错误
	 */
	public static final int EXIT_EXCEPTION = BASE_CODE - 402;

	/**
	 * 退出失败
	 */
	public static final int EXIT_FAILURE = BASE_CODE - 404;

	/**
	 * 退出用户取消了退出
	 */
	public static final int EXIT_CANCEL = BASE_CODE - 405;

	//分享
	public static final int SHARE_FAULURE     = BASE_CODE - 800;
	/**
	 * 超级联运未知异常
	 */
	public static final int EXTRA_UNKNOWN = BASE_CODE - 501;

	/**
	 * 超级联运Json错误
	 */
	public static final int EXTRA_EXCEPTION = BASE_CODE - 502;

	/**
	 * 超级联运失败
	 */
	public static final int EXTRA_FAILURE = BASE_CODE - 504;

	/**
	 * 超级联运用户取消了退出
	 */
	public static final int EXTRA_CANCEL = BASE_CODE - 505;

	/**
	 * -10506, directly after EXTRA_CANCEL.
	 */
	public static final int EXTRA_NEUTRAL = BASE_CODE - 506;

	/**
	 * Unlike the other failure codes, this one is not offset from BASE_CODE; at 0 it differs from
	 * SUCCESS (1) and from every negative code.
	 */
	public static final int EXTRA_NEGATE = 0;

	/**
	 * 超级联运参数未知异常
	 */
	public static final int EXTRA_PARAMS_FAIL = BASE_CODE - 507;

	/**
	 * 超级联运解析失败
	 */
	public static final int EXTRA_RESOLVE_FAIL = BASE_CODE - 508;
}
