/*
 * Declares the Retrofit service for the app's backend, where each method maps to one endpoint path
 * resolved against the Retrofit instance's base URL. Calling a method sends nothing by itself: it
 * returns a Call that must be executed or enqueued, and the response body is converted into the
 * model type named in the Call. Most endpoints, including ones that change server data, are GET
 * requests whose arguments become URL query parameters. A few send POST bodies, either
 * form-encoded fields or multipart parts. All parameters are non-null Kotlin Strings, so callers
 * must pass an empty or placeholder string rather than null.
 */
package yes.meditation.tracker.android.utils

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import yes.meditation.tracker.android.utils.Models.AwsDetailsModel
import yes.meditation.tracker.android.utils.Models.ChallengeDetailModel
import yes.meditation.tracker.android.utils.Models.CommonModel
import yes.meditation.tracker.android.utils.Models.CreateSessionModel
import yes.meditation.tracker.android.utils.Models.ExplorerNewModel
import yes.meditation.tracker.android.utils.Models.FBCheck
import yes.meditation.tracker.android.utils.Models.FeedList
import yes.meditation.tracker.android.utils.Models.GoogleSignInModel
import yes.meditation.tracker.android.utils.Models.LoginModel
import yes.meditation.tracker.android.utils.Models.MonthlyStatsModel
import yes.meditation.tracker.android.utils.Models.MusicDetailsModel
import yes.meditation.tracker.android.utils.Models.ProfileDetails
import yes.meditation.tracker.android.utils.Models.QuickStartMusicModel
import yes.meditation.tracker.android.utils.Models.SearchMusicModel

interface API {

    /**
     * Both the user id and the push token travel as query parameters, so the backend can tell
     * which device token belongs to the session being ended.
     */
    @GET("user/logout")
    fun LogoutAPI(@Query("UserId") userId: String,
                  @Query("PushToken") pushToken: String): Call<CommonModel>

    //METHOD POST==========================
    @POST("user/googlesignin")
    fun ChkGoogleSignIn(@QueryMap map: Map<String, String>): Call<GoogleSignInModel>

    /**
     * All twelve values are strings, so coordinates, heart rate and start time must already be
     * formatted by the caller; Retrofit URL-encodes each one and appends them in declaration
     * order.
     */
    @GET("session/createsession")
    fun CreateSessionNewAPI(@Query("UserToken") UserToken: String,
                            @Query("UserId") UserId: String,
                            @Query("Latitude") Latitude: String,
                            @Query("Longitude") Longitude: String,
                            @Query("Location") Location: String,
                            @Query("MusicId") MusicId: String,
                            @Query("ChallengeId") ChallengeId: String,
                            @Query("MusicType") MusicType: String,
                            @Query("MusicCategory") MusicCategory: String,
                            @Query("StartHeartRate") StartHeartRate: String,
                            @Query("BeforeEmoji") BeforeEmoji: String,
                            @Query("StartTime") StartTime: String): Call<CreateSessionModel>

    @GET("user/editprofile")
    fun EditProfileAPI(@Query("UserId") UserId: String,
                       @Query("Name") Name: String, @Query("MeditateSince") MeditateSince: String): Call<CommonModel>

    @GET("music/getmusicdetails")
    fun GetMusicDetailsAPI(@Query("MusicId") MusicId: String,
                           @Query("UserId") UserId: String): Call<MusicDetailsModel>

    /**
     * ValuesJson is a JSON text sent as a single URL-encoded query value, so its length adds
     * directly to the request URL.
     */
    @GET("dashboard/removewidgetvalues")
    fun RemoveWidgetValuesAPI(@Query("ValuesJson") ValuesJson: String,
                              @Query("WidgetType") WidgetType: String,
                              @Query("UserId") UserId: String,
                              @Query("PlaylistId") PlaylistId: String): Call<CommonModel>

    @GET("dashboard/addwidgetvaluessingle")
    fun AddSingleWidgetValuesAPI(@Query("ValuesJson") ValuesJson: String,
                                 @Query("WidgetType") WidgetType: String,
                                 @Query("UserId") UserId: String): Call<CommonModel>

    /**
     * Page and Limit select one slice of the feed; PageDateCreated is passed alongside them so the
     * server can anchor that slice.
     */
    @GET("stats/getfeeddetails")
    fun FeedlistApi(@Query("UserToken") userToken: String, @Query("UserId") UserId: String
                    , @Query("Page") Page: String
                    , @Query("Limit") Limit: String
                    , @Query("PageDateCreated") PageDateCreated: String): Call<FeedList>

    @GET("user/getprofiledetails")
    fun getProfileDetails(@Query("UserToken") UserToken: String,
                          @Query("UserId") UserId: String): Call<ProfileDetails>

    @GET("user/updateprivacysettings")
    fun updateNotificaton(@Query("UserId") UserId: String,
                          @Query("UserToken") UserToken: String,
                          @Query("Notification") Notification: String): Call<CommonModel>


    @GET("music/getbackgroundmusic")
    fun getQuickStartSongs(@Query("UserId") UserId: String): Call<QuickStartMusicModel>

    /**
     * Paged like the feed call: Page and Limit are sent as strings, so the caller converts its
     * page counters.
     */
    @GET("stats/getmonthlystats")
    fun MonthlyStatsAPI(@Query("UserId") UserId: String,
                        @Query("UserToken") UserToken: String,
                        @Query("Page") Page: String,
                        @Query("Limit") Limit: String): Call<MonthlyStatsModel>

    /**
     * The default value is filled in by Kotlin at the call site, so callers that pass three
     * arguments still send UpdatedVersionFlag=Y.
     */
    @GET("music/getmeditation")
    fun getFeaturedExploreNew(@Query("Page") Page: String,
                              @Query("Limit") Limit: String,
                              @Query("UserId") UserId: String,
                              @Query("UpdatedVersionFlag") UpdatedVersionFlag: String = "Y"): Call<ExplorerNewModel>

    @GET("user/addpushtoken")
    fun AddPushTokenAPI(@Query("UserId") UserId: String,
                        @Query("PushToken") PushToken: String): Call<CommonModel>

    @GET("user/forgotpassword")
    fun ForgotPassword(@Query("Email") Email: String,
                       @Query("UserId") userId: String): Call<CommonModel>

    /**
     * The three RequestBody parts are named by their annotations, but the file part has no name,
     * so Retrofit requires a MultipartBody.Part that already carries its own form name and file
     * name.
     */
    @Multipart
    @POST("user/editprofile")
    fun  EditProfileImageWithDeatils(@Part("UserId") userId: RequestBody,
                                     @Part("Name") name: RequestBody,
                                     @Part("MeditateSince") meditateSince: RequestBody,
                                     @Part file: MultipartBody.Part): Call<CommonModel>

    @GET("music/getsearchallmusic")
    fun SearchMusic(@Query("UserToken") UserToken: String,
                    @Query("UserId") UserId: String,
                    @Query("Keyword") Keyword: String,
                    @Query("Category") Category: String): Call<SearchMusicModel>

    /**
     * FormUrlEncoded puts the email and password into the POST body as form fields rather than
     * into the URL.
     */
    @FormUrlEncoded
    @POST("user/userlogin")
    fun UserLogin(@Field("Email") Email: String,
                  @Field("Password") Password: String): Call<LoginModel>

    @GET("user/AddStorePurchases")
    fun addStorePurchaseAPI(@Query("UserId") UserId: String,
                            @Query("PurchaseId") PurchaseId: String,
                            @Query("ProductType") ProductType: String): Call<CommonModel>

    /**
     * Takes no arguments; the returned model is filled entirely from the server response.
     */
    @GET("user/getbucketkeys")
    fun getBucketDetails(): Call<AwsDetailsModel>

    /**
     * Sent as form fields in the body, like the login call.
     */
    @FormUrlEncoded
    @POST("user/changepassword")
    fun changePasswordAPI(@Field("UserId") UserId: String,
                          @Field("OldPassword") OldPassword: String,
                          @Field("NewPassword") NewPassword: String): Call<CommonModel>

    /**
     * Sends the social-network id, its access token and the email as query parameters; the FBCheck
     * result tells the caller how the server matched them.
     */
    @GET("user/fbsignin")
    fun checkFB(@Query("SNId") SNId: String,
                @Query("SNAccessToken") SNAccessToken: String,
                @Query("Email") Email: String): Call<FBCheck>

    /**
     * Fetches the details of one journey for the given user; the journey id is passed through
     * unchanged.
     */
    @GET("journey/journeyDetails")
    fun detailChallengeAPI(@Query("UserId") UserId: String,
                   @Query("JourneyId") JourneyId: String  ):  Call<ChallengeDetailModel>
}
