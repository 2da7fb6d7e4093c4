/*
 * Holds one lazily built list of server hosts per process and turns it into full request URLs.
 * Each public list getter first calls init. While the list is still empty, init reads the
 * "sp_url_type" and host-mode settings from ConfigHandler, Base64-decodes one row of hosts into
 * mURLS and sets the shared BCoreHttp timeout. The list getters then prefix each host with the
 * HTTPS scheme and append an API path. Separately, setLastUrl records the base of a URL that
 * served an order-id request, and the single-URL getters build on that stored base, returning null
 * until it is set.
 */
package com.elvano.bcore.base;

import android.text.TextUtils;

import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.EncryptUtils;

import java.util.Random;

public class BCoreUrls {


	/**
	 * Path suffixes are appended directly after the host, so each begins with a slash; NOTIFY also
	 * ends with one.
	 */
	public final String STRING_HTTP = "http://";
	public final String STRING_HTTPS = "https://";
	public final String CLIENT_VERIFY = "/Api/ClientVerify";
	public final String GET_ORDER_ID = "/Api/GetOrderId";
	public final String OTHER = "/Api/Other";
	public final String ORDER = "/Api/Order";
	public final String NOTIFY = "/Api/Notify/";

	/**
	 * Values are compared against the "sp_url_type" setting; any value other than "2" or "3",
	 * including the default "1", takes the last branch of init.
	 */
	private static final String URL_TYPE_DEBUG = "0";
	private static final String URL_TYPE_CHINA = "1";
	private static final String URL_TYPE_FOREIGN = "2";

	// 台湾
	private static final String URL_TYPE_FOREIGN_TW = "3";

	private static final int URL_TIMEOUT_DEFAULT = 5000;
	private static final int URL_TIMEOUT_FOREIGN = 10000;
	private boolean isForeign = false;

	/**
	 * Scheme plus host of the last order-id URL, set only by setLastUrl; null until then.
	 */
	private String mURL;
	/**
	 * Decoded hosts; null until the first init, after which init leaves them as they are.
	 */
	private String[] mURLS;
	/**
	 * Each row lists Base64-encoded hosts, and the order within a row decides which host comes
	 * first in the URL arrays.
	 */
	private static final String[][] URLS_CHINA = {
			// 国内域名
			{ "c3VwZXJzZGsuc3VwZXJzZGsuY24=", "c3VwZXJzZGstZHUuc3VwZXJzZGsuY24=" },
			{ "c3VwZXJzZGstZHUuc3VwZXJzZGsuY24=", "c3VwZXJzZGsuc3VwZXJzZGsuY24=" } };
	private static final String[][] URLS_FOREIGN = {
			// 国外域名
			{ "c3VwZXJzZGstdXMuZ3RhcmNhZGUuY29t", "c3VwZXJzZGstdHcuZ3RhcmNhZGUuY29t" },
			{ "c3VwZXJzZGstdHcuZ3RhcmNhZGUuY29t", "c3VwZXJzZGstdXMuZ3RhcmNhZGUuY29t" } };
	private static final String[][] URLS_DEBUG = {
			// 测试域名
			{ "cWFzdXBlcnNkay5zdXBlcnNkay5jbg==", "cWFzdXBlcnNkay0yLnN1cGVyc2RrLmNu" },
			{ "cWFzdXBlcnNkay0yLnN1cGVyc2RrLmNu", "cWFzdXBlcnNkay5zdXBlcnNkay5jbg==" } };

	/**
	 * Row picked from the debug table when a single host is used; nothing here changes it from 0.
	 */
	private int onlyType = 0;


	private static final String GAME_TYPE_ONLINE = "1";

	private static final String[][] GTA_URLS_FOREIGN = {
			// 国外域名
			{ "bWFzdGVyc2RrLmd0YXJjYWRlLmNvbQ==", "bWFzdGVyc2RrLmd0YXJjYWRlLmNvbQ==" }, { "bWFzdGVyc2RrLmd0YXJjYWRlLmNvbQ==", "bWFzdGVyc2RrLmd0YXJjYWRlLmNvbQ==" } };
	private static final String[][] GTA_URLS_DEBUG = {
			// 测试域名
			{ "cWFvbmVzZGsuZ3RhcmNhZGUuY29t", "cWFvbmVzZGsuZ3RhcmNhZGUuY29t" }, { "cWFvbmVzZGsuZ3RhcmNhZGUuY29t", "cWFvbmVzZGsuZ3RhcmNhZGUuY29t" } };

	private BCoreUrls() {
	}

	/**
	 * Holder class: the instance is created by JVM class initialisation on the first call to
	 * getInstance.
	 */
	private static class InstanceImpl {
		private static final BCoreUrls mInstance = new BCoreUrls();
	}

	public static synchronized BCoreUrls getInstance() {
		return InstanceImpl.mInstance;
	}

	private void init() {
		// This check means the body runs once; later calls keep the first list even if the config
		// changes afterwards.
		if (mURLS == null || mURLS.length <= 0) {

			BCoreLog.d("init url start");

			String urlType = ConfigHandler.getInstance().getConfigInfo("sp_url_type", URL_TYPE_CHINA);
			if (URL_TYPE_FOREIGN.equals(urlType)) {
				// Single-host mode keeps only the first entry of the row, so callers get a
				// one-element array.
				if(isOnlyURL()){
					mURLS = decodeUrls(new String[]{GTA_URLS_FOREIGN[0][0]});
				}else{
					mURLS = decodeUrls(GTA_URLS_FOREIGN[0]);
				}

				BCoreHttp.mTimeout = URL_TIMEOUT_FOREIGN;
				isForeign = true;
			} else if (URL_TYPE_FOREIGN_TW.equals(urlType)) {
				if(isOnlyURL()){
					mURLS = decodeUrls(new String[]{GTA_URLS_FOREIGN[0][1]});
				}else{
					mURLS = decodeUrls(GTA_URLS_FOREIGN[1]);
				}
				BCoreHttp.mTimeout = URL_TIMEOUT_FOREIGN;
				isForeign = true;
			}else {
				if(isOnlyURL()){
					mURLS = decodeUrls(new String[]{GTA_URLS_DEBUG[onlyType][0]});
				}else{
					// A random index of 0 or 1 picks the row, so which host comes first can vary
					// between runs.
					int index = new Random().nextInt(2);
					mURLS = decodeUrls(GTA_URLS_DEBUG[index]);
				}

				BCoreHttp.mTimeout = URL_TIMEOUT_DEFAULT;
				isForeign = false;
			}

			BCoreLog.v(isForeign + ": " + mURLS);

			BCoreLog.d("init url end");
		}
	}



	/**
	 * Returns true when "game_type" differs from "1", or when it equals "1" and "pay_mode" equals
	 * "2"; with both settings absent the defaults give false.
	 */
	public boolean isOnlyURL(){
		boolean isOnlyUrl = false;
		String type = ConfigHandler.getInstance().getConfigInfo("game_type", GAME_TYPE_ONLINE);
		if(!GAME_TYPE_ONLINE.equals(type)){
			BCoreLog.v("单域名");
			isOnlyUrl = true;
		}else{
			String mode = ConfigHandler.getInstance().getConfigInfo("pay_mode",URL_TYPE_CHINA);
			if(URL_TYPE_FOREIGN.equals(mode)){
				BCoreLog.v("单域名");
				isOnlyUrl = true;
			}
		}
		return isOnlyUrl;
	}

	public boolean isForeign() {
		init();
		return isForeign;
	}

	public String[] getUrls() {
		init();
		return mURLS;
	}

	public String[] getLoginVerifyUrls() {
		init();
		return spliceUrls(mURLS, STRING_HTTPS, CLIENT_VERIFY);
	}

	public String[] getOrderIDUrls() {
		init();
		return spliceUrls(mURLS, STRING_HTTPS, GET_ORDER_ID);
	}

	public String[] getOtherUrls() {
		init();
		return spliceUrls(mURLS, STRING_HTTPS, OTHER);
	}

	public String[] getOrderUrls() {
		init();
		return spliceUrls(mURLS, STRING_HTTPS, ORDER);
	}

	public String[] getHttpUrls() {
		init();
		return spliceUrls(mURLS, STRING_HTTPS, null);
	}

	public String[] getHttpsUrls() {
		init();
		return spliceUrls(mURLS, STRING_HTTPS, null);
	}

	/**
	 * Does not call init; it reads only what setLastUrl stored.
	 */
	public String getlastUrl() {
		return mURL;
	}

	public void setLastUrl(String url) {
		if (url != null && url.contains("/Api/GetOrderId")) {
			int index = url.indexOf("/Api/GetOrderId");
			if (index > -1) {
				mURL = url.substring(0, index);
			}
		}
	}

	public String getOtherUrl() {
		// Returns null until setLastUrl has stored a base.
		return TextUtils.isEmpty(mURL) ? null : mURL + OTHER;
	}

	public String getOrderUrl() {
		return TextUtils.isEmpty(mURL) ? null : mURL + ORDER;
	}

	public String getNotifyUrl() {
		return TextUtils.isEmpty(mURL) ? null : mURL + NOTIFY;
	}

	/**
	 * A null begin or end is treated as empty, so a null end yields bare scheme-plus-host URLs;
	 * urls itself must be non-null.
	 */
	private String[] spliceUrls(String[] urls, String begin, String end) {
		if (begin == null) {
			begin = "";
		}
		if (end == null) {
			end = "";
		}
		String[] results = new String[urls.length];
		for (int i = 0, length = results.length; i < length; i++) {
			results[i] = begin + urls[i] + end;
		}
		return results;
	}

	/**
	 * Returns null for null input; otherwise returns an array of the same length with each entry
	 * Base64-decoded by EncryptUtils.
	 */
	private String[] decodeUrls(String[] urls) {
		String[] results = null;
		if (urls != null) {
			results = new String[urls.length];
			for (int i = 0, length = results.length; i < length; i++) {
				results[i] = EncryptUtils.deBase64fromString(urls[i]);
			}
		}
		return results;
	}

}
