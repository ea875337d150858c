/*
 * Keeps the login session and world-service connection settings in the libGDX preferences store
 * SessionStorage, which is opened once when the class loads. Getters read keys with fixed
 * defaults. Save methods put only their non-null values and then flush. clearLogin uses the stored
 * login method to decide which credentials to delete.
 */
package app.preferences;

import com.badlogic.gdx.Gdx;


public final class SessionStore {

	private static final com.badlogic.gdx.Preferences storage;

	static {
		// Runs at class load, so Gdx.app must be set before this class is first used.
		storage = Gdx.app.getPreferences("SessionStorage");
	}
	
	public static boolean active = true;

	public static String getEmail() {
		return storage.getString("email", "");
	}

	public static String getFirebaseToken() {
		return storage.getString("firebaseToken", "");
	}

	// 0: Undefined; 1: Email; 2: Firebase
	public static int getLoginMethod() {
		return storage.getInteger("loginMethod", 0);
	}

	public static String getPassword() {
		return storage.getString("password", "");
	}

	public static String getToken() {
		return storage.getString("token", "");
	}

	public static String getWorldServiceIp() {
		// No default is passed, so an absent key yields the libGDX default of an empty string; the
		// integer getters below without a default yield 0 the same way.
		return storage.getString("worldServiceIp");
	}

	public static int getWorldServiceHttpPort() {
		return storage.getInteger("worldServiceHttpPort");
	}

	public static String getWorldServiceData() {
		return storage.getString("worldServiceData");
	}

	public static int getWorldServiceMinClientVersion() {
		return storage.getInteger("worldServiceMinClientVersion");
	}

	public static String getWorldServicePingEndpoint() {
		return storage.getString("worldServicePingEndpoint", "https://google.com");
	}

	public static int getWorldServicePort() {
		return storage.getInteger("worldServicePort");
	}

	public static void clearLogin() {
		// The method is read before loginMethod is removed, because afterwards it would read as 0
		// and email and password would stay; firebaseToken and token are not removed by either
		// clear method.
		if(getLoginMethod() == 1){
			storage.remove("email");
			storage.remove("password");
		}
		storage.remove("loginMethod");
		storage.flush();
	}

	public static void clearLoginMethod(){
		storage.remove("loginMethod");
		storage.flush();
	}

	/* Save functions */
	public static void saveEmailLogin(String email, String password) {
		storage.putInteger("loginMethod", 1);

		if (email != null) storage.putString("email", email);
		if (password != null) storage.putString("password", password);

		storage.flush();
	}

	public static void saveFirebaseLogin(String firebaseToken) {
		storage.putInteger("loginMethod", 2);

		if (firebaseToken != null) storage.putString("firebaseToken", firebaseToken);

		storage.flush();
	}

	public static void saveToken(String token) {
		if (token != null) storage.putString("token", token);

		storage.flush();
	}

	public static void saveWorldService(String ip, Integer httpPort, Integer port, Integer minClientVersion, String data) {
		if (ip != null) {
			storage.putString("worldServiceIp", ip);
			// httpPort is unboxed here, so it must be non-null whenever ip is non-null.
			storage.putInteger("worldServiceHttpPort", httpPort);
			// Reads back the values just put, before the flush; ip h with httpPort 8080 gives
			// scheme http, host h, port 8080 and path /ping.
			storage.putString("worldServicePingEndpoint", "http://" + getWorldServiceIp() + ":" + getWorldServiceHttpPort() + "/ping");
		}

		if (port != null) {
			storage.putInteger("worldServicePort", port);
		}

		if (minClientVersion != null) {
			storage.putInteger("worldServiceMinClientVersion", minClientVersion);
		}

		if (data != null) {
			storage.putString("worldServiceData", data);
		}

		storage.flush();
	}

}
