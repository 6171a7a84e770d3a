package com.telrivia.statussaveroffline.Others;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The caption server's two calls: the categories, and the captions of one category.
 */
public interface GLOBA_API_CALL {
    @GET("categories")
    Observable<CaptionModel> getMainModel();

    @GET("captions")
    Observable<List<CaptionModel>> getCaptions(@Query("cat_id") String catId);
}
