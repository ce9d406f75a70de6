/*
 * Mutable holder of the profile form's values, all kept as Strings. Each field stays null until
 * its setter runs, and each getter returns exactly the last value set, with no check, trimming or
 * conversion. The screen fills it field by field before the save call, so a field it never sets
 * goes out as null.
 */
package game.spa.dev.ui.profile.model;

/**
 * Personal data as the edit screen sends it to SaveUserProfile (codes, not labels, for gender,
 * nationalities and document type).
 */
public class EditProfileModel {

    private String customerId;
    private String firstName;
    private String surname;
    private String nickname;
    /**
     * Kept as text, not a date type, so its format is whatever the caller puts in; nothing here
     * parses or checks it.
     */
    private String birthDate;
    private String dni;
    private String telephone;
    /**
     * Spelled "genre" in the field, getter and setter; any code reading or writing it must use
     * that name.
     */
    private String genre;
    private String nationality;
    private String documentType;
    private String nationalityDocument;

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Setters accept null or empty values as given, so the screen must do any required-field
     * checks before the model is sent.
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getDni() {
        return dni;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getNationalityDocument() {
        return nationalityDocument;
    }

    public void setNationalityDocument(String nationalityDocument) {
        this.nationalityDocument = nationalityDocument;
    }
}
