/*
 * Carries six String values of a notification between Android components by flattening them into a
 * Parcel. writeToParcel writes the fields in a fixed sequence, and the Parcel constructor reads
 * them back in that same sequence through readFromParcel. The CREATOR field is the entry point the
 * platform uses to rebuild single instances and arrays.
 */
package game.spa.dev.parcelable_objects.Notifications;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationParcelable implements Parcelable {
	/**
	 * Every field starts as an empty string, so an instance built with the no-argument constructor
	 * returns empty strings rather than null until a setter runs.
	 */
	private String ID = "";
	private String DataMessage = "";
	private String DataChapu = "";
	private String NotificacionType = "";
	private String ImageLink = "";
	private String EntryDate = "";	

	public NotificationParcelable() {
		
	}
	
	public NotificationParcelable(Parcel in) {
		readFromParcel(in);
	}
	
	public String getDataChapu() {
		return DataChapu;
	}

	public void setDataChapu(String dataChapu) {
		DataChapu = dataChapu;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getDataMessage() {
		return DataMessage;
	}

	public void setDataMessage(String dataMessage) {
		DataMessage = dataMessage;
	}

	public String getNotificacionType() {
		return NotificacionType;
	}

	public void setNotificacionType(String notificacionType) {
		NotificacionType = notificacionType;
	}

	public String getImageLink() {
		return ImageLink;
	}

	public void setImageLink(String imageLink) {
		ImageLink = imageLink;
	}

	public String getEntryDate() {
		return EntryDate;
	}

	public void setEntryDate(String entryDate) {
		EntryDate = entryDate;
	}

	public static Parcelable.Creator getCreator() {
		return CREATOR;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in readFromParcel. Swapping two lines
		// would put each of those values into the other field, with no error.
		dest.writeString(ID);
		dest.writeString(DataMessage);
		dest.writeString(DataChapu);
		dest.writeString(NotificacionType);
		dest.writeString(ImageLink);
		dest.writeString(EntryDate);
	}
	
	private void readFromParcel(Parcel in) {
		ID = in.readString();
		DataMessage = in.readString();
		DataChapu = in.readString();
		NotificacionType = in.readString();
		ImageLink = in.readString();
		EntryDate = in.readString();
    }
	
	public static final Parcelable.Creator CREATOR
    = new Parcelable.Creator() {
		public NotificationParcelable createFromParcel(Parcel in) {
			return new NotificationParcelable(in);
		    }
			public NotificationParcelable[] newArray(int size) {
			return new NotificationParcelable[size];
		    }
    };

}
