/*
 * Builds the OkHttp requests the app sends to its single backend endpoint, and holds the static
 * input filters that the screens also use for validation. Each request is a multipart form POST
 * with a no-cache cache-control header and an "action" field naming the operation. Callers send
 * the returned Request themselves through an OkHttpClient. User-typed values pass through a filter
 * that deletes unwanted characters before being added, while passwords are added as given.
 */
package com.ralrabex.northcountrybailbonds;

import java.io.File;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * mAppURL is read once per instance from the appUrl system property, and falls back to the
 * built-in address when that property is unset.
 */
class getHttp {

    // Server endpoint
    private String mAppURL = System.getProperty("appUrl", "https://app-backend.example/app/api.php");

    // Requests
    Request tryLogin(String username, String password){
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("action", "login")
                .addFormDataPart("username", sanitizeString(username))
                .addFormDataPart("password", password)
                .build();
        return new Request.Builder()
                .cacheControl(new CacheControl.Builder().noCache().build())
                .url(mAppURL)
                .post(requestBody)
                .build();
    }
    Request getDefendantData(String username, String password){
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("action", "getDefendentData")
                .addFormDataPart("username", sanitizeString(username))
                .addFormDataPart("password", password)
                .build();
        return new Request.Builder()
                .cacheControl(new CacheControl.Builder().noCache().build())
                .url(mAppURL)
                .post(requestBody)
                .build();
    }
    /**
     * Uses the same action value as sendCheckIn; the two differ only in the extra fields they add.
     */
    Request setCourtDate(String username, String password, String newCourtDate) {
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("action", "setDefendentData")
                .addFormDataPart("username", sanitizeString(username))
                .addFormDataPart("password", password)
                .addFormDataPart("courtdate", sanitizeDate(newCourtDate))
                .build();
        return new Request.Builder()
                .cacheControl(new CacheControl.Builder().noCache().build())
                .url(mAppURL)
                .post(requestBody)
                .build();
    }
    Request sendBailRequest(String name,
                            String lastName,
                            String phoneNumber,
                            String court,
                            String township,
                            String contactName,
                            String contactPhone){
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("action", "sendBailRequest")
                .addFormDataPart("firstname", sanitizeString(name))
                .addFormDataPart("lastname", sanitizeString(lastName))
                .addFormDataPart("phonenumber", sanitizeString(phoneNumber))
                .addFormDataPart("court", sanitizeString(court))
                .addFormDataPart("township", sanitizeString(township))
                .addFormDataPart("contactname", sanitizeString(contactName))
                .addFormDataPart("contactphone", sanitizeString(contactPhone))
                .build();
        return new Request.Builder()
                .cacheControl(new CacheControl.Builder().noCache().build())
                .url(mAppURL)
                .post(requestBody)
                .build();
    }
    Request sendCheckIn(String username,
                        String password,
                        String datetime,
                        String lat,
                        String lng,
                        File image,
                        String phoneNumber){
        MediaType MEDIA_TYPE = MediaType.parse("image/*");
        // The file part is named after the unfiltered username plus ".jpg". RequestBody.create
        // with a File reads that file when the request body is written, so the file must still
        // exist when the call is sent.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("action", "setDefendentData")
                .addFormDataPart("username", sanitizeString(username))
                .addFormDataPart("password", password)
                .addFormDataPart("datetime", sanitizeDate(datetime))
                .addFormDataPart("latitude", sanitizeLocation(lat))
                .addFormDataPart("longitude", sanitizeLocation(lng))
                .addFormDataPart("image", username + ".jpg",
                        RequestBody.create(MEDIA_TYPE, image))
                .addFormDataPart("phonenumber", sanitizeString(phoneNumber))
                .build();
        return new Request.Builder()
                .cacheControl(new CacheControl.Builder().noCache().build())
                .url(mAppURL)
                .post(requestBody)
                .build();
    }

    // Input sanitizing helpers
    static String sanitizeString(String str) {
        // Trimming runs before the filter, so spaces next to removed symbols can survive. For
        // example, " O'Neil! " trims to "O'Neil!" and filters to "O'Neil", but "Ann !" becomes
        // "Ann " with a trailing space. A null argument throws NullPointerException.
        str = str.trim();
        return str.replaceAll("[^a-zA-Z0-9-' ]+","");
    }
    static boolean checkLength(String str, int len) {
        // Counts only the characters left after filtering, so dropped separators and symbols do
        // not count toward len.
        return sanitizeString(str).length() == len;
    }
    private String sanitizeLocation(String str) {
        // Drops anything outside digits and the other listed characters, so "42.5N" becomes
        // "42.5".
        return str.replaceAll("[^0-9-.]+", "");
    }
    private String sanitizeDate(String str) {
        // Removes letters, so a "T" between the date and the time disappears, while spaces and
        // colons are kept.
        return str.replaceAll("[^0-9-: ]+", "");
    }
}
