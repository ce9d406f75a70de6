/*
 * Fetches the customer's notifications, decodes the encrypted reply into a NotificationResponse
 * and, when the status code is 0, post-processes each notification before posting the response on
 * the default EventBus. Post-processing parses each item's dataMessage, a nested JSON string, into
 * a content object chosen by notification type. It also rewrites the entry date into another
 * pattern and drops items whose content will not parse. Transport failures post a response that
 * holds only status code "-3".
 */
package game.spa.dev.ui.home.interactor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;

import game.spa.dev.base.BaseInteractor;
import game.spa.dev.network.Apis;
import game.spa.dev.network.Callback;
import game.spa.dev.network.GenericResponse;
import game.spa.dev.network.StatusNode;
import game.spa.dev.ui.home.model.NotificationContent;
import game.spa.dev.ui.home.model.NotificationContentURL;
import game.spa.dev.ui.home.model.NotificationItem;
import game.spa.dev.ui.home.responses.NotificationResponse;
import game.spa.dev.util.Preferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PostNotificationInteractor extends BaseInteractor {

	// Constructor
	public PostNotificationInteractor(Context context) {
		super(context);
	}

	// ===========================================================================
	// Other Methods
	// ===========================================================================

	// Request Props
	@Override
	protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {
		Preferences p = Preferences.getInstance(context);
		// The customer number from Preferences is sent under the key CustomerID.
		jsonObject.addProperty("CustomerID", p.getCustomerNumber());
		return jsonObject;
	}

	// Request Method
	@Override
	protected void callApisMethod(Apis apiService, JsonObject requestFields) {
		this.executeAsynchronously(apiService.getNotifications(requestFields), new Callback<GenericResponse>() {

			@Override
			public void success(GenericResponse result) {
				String decryptedRespnse = androidCryptographyWrapper.decrypt(result.getD());
				
				JsonParser parser = new JsonParser();
				JsonObject json = (JsonObject) parser.parse(decryptedRespnse);
				// A single Gson instance decodes the response and is then reused by createTextData
				// for every nested message.
				Gson gson = new Gson();
				NotificationResponse response = gson.fromJson(json, NotificationResponse.class);
				
				int statusCode = 0;
				// The code arrives as text, so parseInt throws NumberFormatException on
				// non-numeric input; getStatusNode must also be non-null.
				statusCode = Integer.parseInt(response.getStatusNode().getCode());
				
				// Only status 0 triggers post-processing; other codes are posted with the
				// notifications exactly as Gson produced them.
				if(statusCode == 0){	
					// So, the Response is correct so we must edit some Properties to display right to the user!.
					createTextData(gson, response);
				}
				
				// Fire the event inorder to notify the listener with the message we receied!.
				EventBus.getDefault().post(response);
			}

			@Override
			public void failure(Throwable error) {
				// A failed call yields a response with no notifications and status code "-3".
				NotificationResponse response = new NotificationResponse();
				response.setStatusNode(new StatusNode(-3+"", ""));
				EventBus.getDefault().post(response);
			}
		});
	}

	/**
	 * Replaces the response's notifications with the items that parsed. Example: with three items
	 * where the second has malformed dataMessage, the result holds the first and third, in their
	 * original order.
	 */
	private void createTextData(Gson gson,
			NotificationResponse response) {
		// Surviving items are collected in a list, because the final count is not known until
		// every item has been tried.
		List<NotificationItem> temp = new ArrayList<NotificationItem>();

		// The loop reads the original array on each pass, and that array must be non-null.
		for(int i=0; i<response.getNotifications().length ; i++){
			// Only JsonSyntaxException is caught, so a non-numeric notification type throws
			// NumberFormatException out of the loop.
			try{
				NotificationItem nItem = response.getNotifications()[i];
				
				String dataMessage  = nItem.getDataMessage();
				
				// Type 1 decodes as NotificationContent; any other number, such as 0 or 2, decodes
				// as NotificationContentURL.
				if(Integer.parseInt(response.getNotifications()[i].getNotificationType()) == 1){
					
					// So, this Type cointains a message.
					NotificationContent notificationConteent = gson.fromJson(dataMessage, NotificationContent.class);
					// The parsed content is attached to the same item object that the array holds.
					nItem.setNotificationContent(notificationConteent);
					
				}else{
					// These type cotian an URL
					NotificationContentURL notificationConteent = gson.fromJson(dataMessage, NotificationContentURL.class);
					
					// Both content classes are stored through the same setter.
					nItem.setNotificationContent(notificationConteent);
				}
				// Reformatting runs only after the content has parsed, so skipped items are never
				// touched.
				formatDate(nItem);
				temp.add(nItem);
			}catch(JsonSyntaxException jse){
				
				// Items with malformed content are skipped
			}
		}
		
		// toArray fills the presized array and returns it, and that array replaces the original on
		// the response.
		response.setNotifications((NotificationItem[])temp.toArray(new NotificationItem[temp.size()]));
	}

	
	/**
	 * Changes entryDate from year/month/day to day/month/year and keeps hours and minutes. Both
	 * formatters use the default time zone, so the clock time does not change.
	 */
	private void formatDate(NotificationItem nItem) {
		try {
			// A fresh formatter is made on each call, so no SimpleDateFormat instance is shared
			// between calls.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			Date date = formatter.parse(nItem.getEntryDate());
			formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			nItem.setEntryDate(formatter.format(date));
		} catch (ParseException e) {
			// An unparseable date keeps its original text, and only a stack trace is printed.
			e.printStackTrace();
		}
	}
}
