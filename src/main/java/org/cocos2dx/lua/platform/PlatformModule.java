/*
 * Forwards account, role, payment, community and sharing requests to the "platform" module through
 * MelleRel.invoke, and uses invokeBool for yes/no capability queries. Role events read the current
 * role and server fields from the GameData held by GameDataProxy, so that data has to be filled in
 * before enterGame, createRole or levelUp run. Each method logs a tag and passes either no data or
 * a map built fresh for that call; apart from the eager singleton the class keeps no state.
 */
package org.cocos2dx.lua.platform;

import android.util.Log;

import com.mellerel.framework.data.GameData;
import com.mellerel.openapi.MelleRel;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that forwards game account events to the "platform" module of MelleRel.
 */
public class PlatformModule {
	/**
	 * Created when the class loads; the private constructor makes getInstance the only way to
	 * obtain it.
	 */
	private static final PlatformModule mInstance = new PlatformModule();
	private PlatformModule () {}

	public static PlatformModule getInstance() {
		return mInstance;
	}

	public void login() {
		Log.d("MasterSDK","login");
		MelleRel.invoke("platform", "login", null);
	}

	/**
	 * Logs the module's answer and then returns it unchanged.
	 */
	public boolean hasLogout() {
		boolean success = MelleRel.invokeBool("platform", "hasLogout", null);
		Log.d("MasterSDK","hasLogout="+ success);
		return success;
	}

	public void logout() {
		Log.d("MasterSDK","logout");
		MelleRel.invoke("platform", "logout", null);
	}

	public void openLoginPage() {
		Log.d("MasterSDK","openLoginPage");
		MelleRel.invoke("platform", "openLoginPage", null);
	}

	public void enterGame() {
		// Sends role_id, role_name, level, server_id, server_name and opSid from the shared game
		// data; vip_grade is always sent empty.
		GameData gameData = GameDataProxy.getInstance().getGameData();
		Map<String , String> data = new HashMap<String, String>();
		data.put("role_id", gameData.getRoleId());
		data.put("role_name", gameData.getRoleName());
		data.put("level",  gameData.getRoleLevel());
		data.put("vip_grade",  "");
		data.put("server_id", gameData.getServerId());
		data.put("server_name", gameData.getServerName());
		data.put("opSid", gameData.getOsdkUserId());
		data.put("roleCreateTime", "roleCreateTime");

		Log.d("MasterSDK","enterGame");
		MelleRel.invoke("platform", "enterGame", data);
	}

	public void createRole() {
		// Sends the same role and server fields as enterGame, without the roleCreateTime entry.
		GameData gameData = GameDataProxy.getInstance().getGameData();
		Map<String , String> data = new HashMap<String, String>();
		data.put("role_id", gameData.getRoleId());
		data.put("role_name", gameData.getRoleName());
		data.put("level", gameData.getRoleLevel());
		data.put("vip_grade", "");
		data.put("server_id", gameData.getServerId());
		data.put("server_name", gameData.getServerName());
		data.put("opSid", gameData.getOsdkUserId());

		Log.d("MasterSDK","createRole");
		MelleRel.invoke("platform", "createRole", data);
	}

	public void levelUp() {
		// The level sent is whatever the game data holds when this runs, so the data must be
		// updated before the call.
		GameData gameData = GameDataProxy.getInstance().getGameData();
		Map<String , String> data = new HashMap<String, String>();
		data.put("role_id", gameData.getRoleId());
		data.put("role_name", gameData.getRoleName());
		data.put("level",  gameData.getRoleLevel());
		data.put("vip_grade", "");
		data.put("server_id", gameData.getServerId());
		data.put("server_name", gameData.getServerName());
		data.put("opSid", gameData.getOsdkUserId());

		Log.d("MasterSDK","levelUp");
		MelleRel.invoke("platform", "levelUp", data);
	}

	public void openHomePage() {
		Log.d("MasterSDK","openHomePage");
		MelleRel.invoke("platform", "openHomePage", null);
	}

	public void pay(String price,String productId
			,String productName,String productDesc
			,int pointRate,String pointName,String orderTitle,String customData){
		// Each argument goes in under its own key; pointRate is turned into text, so 10 is sent as
		// "10", and price stays the string it was given.
		Map<String , String> data = new HashMap<String, String>();
		data.put("price", price);
		data.put("productId", productId);
		data.put("productName", productName);
		data.put("productDesc", productDesc);
		data.put("pointRate", "" + pointRate);
		data.put("pointName", pointName);
		data.put("orderTitle", orderTitle);

		Log.d("MasterSDK","pay");
		MelleRel.invoke("platform", "pay", data);
	}

	public void exit() {
		Log.d("MasterSDK","exit");
		MelleRel.invoke("platform", "exit", null);
	}

	public boolean hasForum() {
		Log.d("MasterSDK","hasForum");
		return MelleRel.invokeBool("platform", "hasForum", null);
	}

	public void openForum() {
		Log.d("MasterSDK","openForum");
		MelleRel.invoke("platform", "openForum", null);
	}

	public boolean hasCustomerService(){
		Log.d("MasterSDK","hasCustomerService");
		return	MelleRel.invokeBool("platform", "hasCustomerService", null);
	}

	public void openCustomerService(String extrasParams) {
		Log.d("MasterSDK","openCustomerService");
		// Passes no data to the module.
		MelleRel.invoke("platform", "openCustomerService", null);
	}

	public boolean hasUserCenter() {
		Log.d("MasterSDK","hasUserCenter");
		return MelleRel.invokeBool("platform", "hasUserCenter", null);
	}

	public void openUserCenter() {
		Log.d("MasterSDK","openUserCenter");
		MelleRel.invoke("platform", "openUserCenter", null);
	}

	public void share(String platform,String content,String title,String text,String image,String url) {
		Log.d("MasterSDK","Share platform="+platform);
		Log.d("MasterSDK","Share imageurl="+image);
		Log.d("MasterSDK","Share url="+url);
		// The map holds Object values so that localImageUrl can be null; the image argument is
		// sent as contentUrl and the platform as thridPlatfromType, under the method name
		// "gamaShare".
		Map<String , Object> data = new HashMap<String , Object>();
		data.put("localImageUrl", null);
		data.put("contentUrl", image);
		data.put("thridPlatfromType", platform);
		MelleRel.invoke("platform", "gamaShare", data);
	}
}
