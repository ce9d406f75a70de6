/*
 * Holds one record that Gson decodes from JSON, with each field filled from the key named in its
 * @SerializedName annotation and exposed through plain getters and setters. Every scalar value is
 * kept as a String, including each companion field whose key adds the suffix Editable to a value's
 * key. Any conversion to numbers, dates or booleans is therefore left to callers. Two fields hold
 * nested types, a single FavStore and an array of DeliveryModel, which Gson fills by the same
 * rules. Keys missing from the JSON leave their fields null.
 */
package game.spa.dev.ui.profile.model;

import com.google.gson.annotations.SerializedName;

public class DataModel {

    /**
     * Each value key from Nickname to Email has a partner key ending in Editable, and both arrive
     * as raw text, so readers compare the string itself rather than a boolean.
     */
    @SerializedName("Nickname")
    private String nickname;
    @SerializedName("NicknameEditable")
    private String nicknameEditable;
    @SerializedName("BirthDate")
    private String birthDate;
    @SerializedName("BirthDateEditable")
    private String birthDateEditable;
    /**
     * The JSON key is upper-case DNI while the field is dni; renaming the field is harmless, but
     * changing the annotation text breaks the mapping.
     */
    @SerializedName("DNI")
    private String dni;
    @SerializedName("DNIEditable")
    private String dniEditable;
    @SerializedName("Telephone")
    private String telephone;
    @SerializedName("TelephoneEditable")
    private String telephoneEditable;
    @SerializedName("Name")
    private String name;
    @SerializedName("NameEditable")
    private String nameEditable;
    @SerializedName("Surname")
    private String surname;
    @SerializedName("SurnameEditable")
    private String surnameEditable;
    /**
     * Genre and Nationality are declared before their Editable partners, unlike the other pairs;
     * Gson matches by key name, so declaration order does not affect parsing.
     */
    @SerializedName("Genre")
    private String genre;
    @SerializedName("Nationality")
    private String nationality;
    @SerializedName("GenreEditable")
    private String genreEditable;
    @SerializedName("NationalityEditable")
    private String nationalityEditable;
    @SerializedName("DocumentType")
    private String documentType;
    @SerializedName("DocumentTypeEditable")
    private String documentTypeEditable;
    @SerializedName("NationalityDocument")
    private String nationalityDocument;
    @SerializedName("NationalityDocumentEditable")
    private String nationalityDocumentEditable;
    @SerializedName("Email")
    private String email;
    @SerializedName("EmailEditable")
    private String emailEditable;
    /**
     * FavoriteStore is decoded as one nested object; if the key is absent or null in the JSON, the
     * field stays null and callers must check before reading it.
     */
    @SerializedName("FavoriteStore")
    private FavStore favoriteStore;
    /**
     * Delivery maps a JSON array onto a Java array. An absent or null key gives null, while an
     * empty JSON array gives a zero-length array, so code that loops over it has to handle both.
     */
    @SerializedName("Delivery")
    private DeliveryModel[] deliveryModels;

    /**
     * Getters return fields exactly as stored, null included, with no trimming or validation.
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * Setters accept any value, null included, and never touch the matching Editable field, so a
     * value and its partner can be changed independently.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNicknameEditable() {
        return nicknameEditable;
    }

    public void setNicknameEditable(String nicknameEditable) {
        this.nicknameEditable = nicknameEditable;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getBirthDateEditable() {
        return birthDateEditable;
    }

    public void setBirthDateEditable(String birthDateEditable) {
        this.birthDateEditable = birthDateEditable;
    }

    public String getDni() {
        return dni;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public String getDniEditable() {
        return dniEditable;
    }

    public void setDniEditable(String dniEditable) {
        this.dniEditable = dniEditable;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTelephoneEditable() {
        return telephoneEditable;
    }

    public void setTelephoneEditable(String telephoneEditable) {
        this.telephoneEditable = telephoneEditable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEditable() {
        return nameEditable;
    }

    public void setNameEditable(String nameEditable) {
        this.nameEditable = nameEditable;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getSurnameEditable() {
        return surnameEditable;
    }

    public void setSurnameEditable(String surnameEditable) {
        this.surnameEditable = surnameEditable;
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

    public String getGenreEditable() {
        return genreEditable;
    }

    public void setGenreEditable(String genreEditable) {
        this.genreEditable = genreEditable;
    }

    public String getNationalityEditable() {
        return nationalityEditable;
    }

    public void setNationalityEditable(String nationalityEditable) {
        this.nationalityEditable = nationalityEditable;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getDocumentTypeEditable() {
        return documentTypeEditable;
    }

    public void setDocumentTypeEditable(String documentTypeEditable) {
        this.documentTypeEditable = documentTypeEditable;
    }

    public String getNationalityDocument() {
        return nationalityDocument;
    }

    public void setNationalityDocument(String nationalityDocument) {
        this.nationalityDocument = nationalityDocument;
    }

    public String getNationalityDocumentEditable() {
        return nationalityDocumentEditable;
    }

    public void setNationalityDocumentEditable(String nationalityDocumentEditable) {
        this.nationalityDocumentEditable = nationalityDocumentEditable;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailEditable() {
        return emailEditable;
    }

    public void setEmailEditable(String emailEditable) {
        this.emailEditable = emailEditable;
    }

    /**
     * Returns the same FavStore instance that is held here, so changes made through it show up in
     * this model.
     */
    public FavStore getFavoriteStore() {
        return favoriteStore;
    }

    public void setFavoriteStore(FavStore favoriteStore) {
        this.favoriteStore = favoriteStore;
    }

    /**
     * Returns the stored array itself rather than a copy, so replacing an element changes this
     * model.
     */
    public DeliveryModel[] getDeliveryModels() {
        return deliveryModels;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array are seen through
     * getDeliveryModels.
     */
    public void setDeliveryModels(DeliveryModel[] deliveryModels) {
        this.deliveryModels = deliveryModels;
    }
}
