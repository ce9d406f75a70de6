package game.spa.dev.webservice.Requester;

/**
 * Holder for the RequesterItem node sent with every web service request: the app's Code, Type and
 * Token, and the signed-in member's UserName and CustomerNumber (empty before login).
 */
public class JSON_Requester {

	String Code = "";
	String Type = "";
	String Token = "";
	String UserName = "";
	String CustomerNumber = "";

	public JSON_Requester(String Code,
			String Type,
			String Token,
			String UserName,
			String CustomerNumber){
		this.Code=Code;
		this.Type=Type;
		this.Token=Token;
		this.UserName=UserName;
		this.CustomerNumber=CustomerNumber;
	}

	public String getCode() {
		return Code;
	}

	public String getType() {
		return Type;
	}

	public String getToken() {
		return Token;
	}

	public String getUserName() {
		return UserName;
	}

	public String getCustomerNumber() {
		return CustomerNumber;
	}

}
