/*
 * Declares Retrofit requests for exercise video and React Native bundle asset descriptions, each
 * taking a map whose entries become URL query parameters. Both bundle methods request the same
 * path: one returns a Call and the other an AF.
 */
package com.dradatro.android.network.assets;

import com.dradatro.android.network.assets.data.bundles.BundlesStructure;
import com.dradatro.android.network.assets.data.videos.VideoStructure;

import java.util.Map;

import o.AF;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

public interface AssetsEndpoint {

    @GET(value = "/assets/v3/results_exercise_videos.json")
    @Headers("Content-type: application/json")
    Call<VideoStructure> getResultsExerciseVideosV3(@QueryMap Map<String, String> query);

    @GET(value = "/assets/v4/bundles/react_native_bundle.json")
    Call<BundlesStructure> getBundlesV4(@QueryMap Map<String, String> query);

    @GET(value = "/assets/v4/bundles/react_native_bundle.json")
    AF<BundlesStructure> getBundlesObservableV4(@QueryMap Map<String, String> query);
}
