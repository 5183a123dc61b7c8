/*
 * Describes one uploaded file by name, two size counts and URL in public fields, and renders
 * itself as JSON through Gson.
 */
package com.calromex.BestCarService.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class BlobUploadModel {

    public String FileName;
    public int FileSizeInKb;
    public int FileSizeInBytes;
    public String FileUrl;

    @Override
    public String toString() {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // serializeNulls keeps an unset FileName or FileUrl in the output as null instead of
        // dropping the key.
        gsonBuilder.serializeNulls();
        final Gson gson = gsonBuilder.create();

        String json = gson.toJson(this);

        return json;
    }
}
