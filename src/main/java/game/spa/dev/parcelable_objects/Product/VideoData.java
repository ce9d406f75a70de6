/*
 * A plain holder for eight string fields that describe a product video and its images, which
 * Android can pass between components as a Parcel. writeToParcel and readFromParcel move the
 * fields in one fixed order. CREATOR rebuilds an instance through the Parcel constructor, so those
 * two methods must stay in step.
 */
package game.spa.dev.parcelable_objects.Product;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoData implements Parcelable {

    /**
     * Each field starts as an empty string, so a default-constructed instance never returns null
     * from a getter; a null passed to a setter is not replaced and comes back as null after a trip
     * through a Parcel.
     */
    private String Id = "";
    private String SKU = "";
    private String UrlVideo = "";
    private String UrlImageCover = "";
    private String UrlImageRender = "";
    private String UrlImageVideo = "";
    private String Size = "";
    private String IsYoutube = "";

    public VideoData() { }

    public VideoData(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Raw Creator the platform uses to rebuild instances; newArray only allocates the array and
     * leaves every slot null.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public VideoData createFromParcel(Parcel in) {
            return new VideoData(in);
        }

        public VideoData[] newArray(int size) {
            return new VideoData[size];
        }
    };

    public String getSKU() {
        return SKU;
    }

    public void setSKU(String SKU) {
        this.SKU = SKU;
    }

    public String getUrlVideo() {
        return UrlVideo;
    }

    public void setUrlVideo(String urlVideo) {
        UrlVideo = urlVideo;
    }

    public String getUrlImageCover() {
        return UrlImageCover;
    }

    public void setUrlImageCover(String urlImageCover) {
        UrlImageCover = urlImageCover;
    }

    public String getUrlImageRender() {
        return UrlImageRender;
    }

    public void setUrlImageRender(String urlImageRender) {
        UrlImageRender = urlImageRender;
    }

    public String getUrlImageVideo() {
        return UrlImageVideo;
    }

    public void setUrlImageVideo(String urlImageVideo) {
        UrlImageVideo = urlImageVideo;
    }

    public static Creator getCreator() {
        return CREATOR;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getIsYoutube() {
        return IsYoutube;
    }

    public void setIsYoutube(String isYoutube) {
        IsYoutube = isYoutube;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This write order must match the read order in readFromParcel; adding, removing or
        // reordering a field in only one of them shifts every later value into the wrong field.
        dest.writeString(Id);
        dest.writeString(SKU);
        dest.writeString(UrlVideo);
        dest.writeString(UrlImageCover);
        dest.writeString(UrlImageRender);
        dest.writeString(UrlImageVideo);
        dest.writeString(Size);
        dest.writeString(IsYoutube);
    }

    private void readFromParcel(Parcel in) {
        Id = in.readString();
        SKU = in.readString();
        UrlVideo = in.readString();
        UrlImageCover = in.readString();
        UrlImageRender = in.readString();
        UrlImageVideo = in.readString();
        Size = in.readString();
        IsYoutube = in.readString();
    };

}
