/*
 * Plain holder for a status code and a version string with getters and setters. It does not
 * implement Parcelable and has no parcel methods.
 */
package game.spa.dev.parcelable_objects;

public class SecCodeParcelable {
    private String  StatusCode = "";
    private String  Version = "";

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }
}
