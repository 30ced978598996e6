/*
 * Declares the server endpoints as Retrofit form-POST calls that return RxJava Observables, with
 * Gson turning JSON replies into model objects or raw bodies. Factory.create builds the client: an
 * OkHttp interceptor rewrites every outgoing body to append the platform field, signs the result,
 * and sends it as a form POST. Retrofit encodes each @Field value, unlike the hand-built strings
 * in LorlebexApi. Callers obtain an instance from Factory.create and subscribe to the returned
 * Observables to run the calls.
 */
package com.lorlebex.app.network;

import android.text.TextUtils;

import com.lorlebex.app.model.MessagesModel;
import com.lorlebex.app.model.RegisterModel;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The LorlebexService interface describes the calls
 * to the Lorlebex server.
 */
public interface LorlebexService {

    String BASE_URL = "https://lorlebex-api.example";

    String CONTENT_TYPE = "application/x-www-form-urlencoded";

    /**
     * Carries its own trailing '&' and is appended after any existing fields, so every signed body
     * ends with '&'.
     */
    String PLATFORM = "platform=android:release&";

    /**
     * Two overloads share this path: this one sends only the token, and the next one also sends
     * the existing id.
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<RegisterModel> registerUser(@Field("token") String fcmToken);

    @FormUrlEncoded
    @POST("user/register")
    Observable<RegisterModel> registerUser(@Field("token") String fcmToken, @Field("id") String lorlebexId);

    @FormUrlEncoded
    @POST("contact/add")
    Observable<ResponseBody> addContact(@Field("user_id") String myLorlebexId,
                                        @Field("contact_user_id") String contactLorlebexId,
                                        @Field("name") String contactName);

    /**
     * An extended form of the contact/add call that also posts from_url and the caller's own name.
     */
    @FormUrlEncoded
    @POST("contact/add")
    Observable<ResponseBody> addContact(@Field("user_id") String myLorlebexId,
                                        @Field("contact_user_id") String contactLorlebexId,
                                        @Field("name") String contactName,
                                        @Field("from_url") boolean fromUrl,
                                        @Field("user_name") String myName);

    @FormUrlEncoded
    @POST("contact/update")
    Observable<ResponseBody> updateContact(@Field("user_id") String myLorlebexId,
                                           @Field("contact_user_id") String contactLorlebexId,
                                           @Field("name") String contactName);

    /**
     * to_user_ids is a single string, so callers must join the recipient ids themselves.
     */
    @FormUrlEncoded
    @POST("message/send")
    Observable<ResponseBody> sendMessage(@Field("from_user_id") String myLorlebexId,
                                         @Field("from_user_name") String myName,
                                         @Field("to_user_ids") String toUserLorlebexIds,
                                         @Field("drawing") String drawing,
                                         @Field("app_version") String appVersion);

    @FormUrlEncoded
    @POST("message/get")
    Observable<MessagesModel> getMessages(@Field("user_id") String myLorlebexId);

    @FormUrlEncoded
    @POST("message/remove")
    Observable<ResponseBody> removeMessages(@Field("user_id") String myLorlebexId,
                                            @Field("ids") String messageIds);

    class Factory {
        public static LorlebexService create() {

            // The body is rebuilt before signing so that the signature covers exactly the bytes
            // that are sent, platform field included.
            Interceptor interceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    String oldBody = LorlebexRequestUtils.bodyToString(original);
                    String newBody;
                    // An empty body becomes just the platform field. Otherwise it is joined with
                    // '&', so "user_id=42" becomes "user_id=42&platform=android:release&".
                    if (TextUtils.isEmpty(oldBody)) {
                        newBody = PLATFORM;
                    } else {
                        newBody = oldBody + "&" + PLATFORM;
                    }
                    String signature = LorlebexRequestUtils.getSignature(newBody);
                    // Always re-posts with the form content type, so every request through this
                    // client goes out as a POST regardless of its original method.
                    Request request = original.newBuilder()
                            .addHeader("AUTH", signature)
                            .post(RequestBody.create(MediaType.parse(CONTENT_TYPE), newBody))
                            .build();
                    return chain.proceed(request);
                }
            };

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            // Interceptors run in the order added, so the logger sees each request before the next
            // interceptor adds the platform field and AUTH header, and it logs full bodies.
            httpClient.addInterceptor(logging);

            httpClient.addInterceptor(interceptor);

            Retrofit retrofit = new Retrofit.Builder()
                    .client(httpClient.build())
                    .baseUrl(BASE_URL)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            return retrofit.create(LorlebexService.class);
        }
    }
}
