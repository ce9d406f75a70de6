/*
 * Holds the app version, OS name, OS version and device ID as four strings, set through the
 * constructor and read or replaced through plain getters and setters.
 */
package game.spa.dev.webservice.Requester;

public class JSON_Requester_Info {

	
	String AppVersion = "";
	String SO = " ";
	String SoVersion = "";
	String DeviceID = "";
	
	/**
	 * Assigns all four values exactly as given, with no null or format checks, replacing the field
	 * defaults.
	 */
	public JSON_Requester_Info(	String AppVersion,
			String SO,
			String SoVersion,
			String DeviceID){
		this.AppVersion=AppVersion;
		this.SO=SO;
		this.SoVersion=SoVersion;
		this.DeviceID=DeviceID;
		
	}

	public String getAppVersion() {
		return AppVersion;
	}

	public void setAppVersion(String appVersion) {
		AppVersion = appVersion;
	}

	public String getSO() {
		return SO;
	}

	public void setSO(String sO) {
		SO = sO;
	}

	public String getSoVersion() {
		return SoVersion;
	}

	public void setSoVersion(String soVersion) {
		SoVersion = soVersion;
	}

	public String getDeviceID() {
		return DeviceID;
	}

	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}
	
	
	
}
