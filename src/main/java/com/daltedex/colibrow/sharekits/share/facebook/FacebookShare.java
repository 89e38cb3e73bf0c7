/*
 * Shares a picture to Facebook by uploading it to a regional campaign server, then opening the
 * Facebook share dialog on a link the server returns. setup, run from the BaseShare constructor,
 * fixes the region and a fallback link; shareImage checks connectivity and calls uploadImage,
 * whose OkHttp callback picks the link and hands it to showShareDialog. Every upload path ends in
 * showShareDialog, which reports a status code to ShareManager and shows the dialog on the UI
 * thread. The hashtag field is shared state: a server response may replace it before
 * buildLinkContent reads it.
 */
package com.daltedex.colibrow.sharekits.share.facebook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.daltedex.colibrow.sharekits.MediaTypes;
import com.daltedex.colibrow.sharekits.ShareManager;
import com.daltedex.colibrow.sharekits.ShareResources;
import com.daltedex.colibrow.sharekits.daltedex.RegionUtils;
import com.daltedex.colibrow.sharekits.share.BaseShare;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookShare extends BaseShare {


    private String defaultImageUrl;

    /**
     * Set once in setup to the fallback link and afterwards only read by a log line in onResponse.
     */
    private String lastUrl;

    /**
     * Region code from RegionUtils.detectRegion, fixed at construction and used for every campaign
     * URL.
     */
    private int region;

    /**
     * Upload URL with the default image URL string appended; used whenever no usable link comes
     * back.
     */
    private String fallbackUrl;

    private OkHttpClient httpClient;

    private ShareDialog shareDialog;

    /**
     * Written on the OkHttp callback thread and read on the UI thread when link content is built;
     * null or empty means #7FIT.
     */
    private String hashtag;

    private String appLinkUrl;

    private String appInvitePreviewUrl;

    /**
     * Reset for each parsed response; the server's url is used only when this equals the string 0.
     */
    private String errorCode;

    private LoginManager manager;

    public FacebookShare(Activity activity){
        super(activity);
    }


    // Called from the upload's callback thread too, so the dialog is shown on the UI thread.
    private void showShareDialog(final Activity activity, String url, final int status){
        // The incoming url must already carry a query string, since only an ampersand is added;
        // for example, title Hi there turns u?id=5 into u?id=5&title=Hi%20there&description=
        // followed by the encoded description.
        final String shareUrl = url + "&" + "title=" + Uri.encode(title) + "&description=" + Uri.encode(this.description);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Status 100 means the image could not be decoded, 101 that the request failed and
                // 102 that a response arrived; it is reported before the dialog opens.
                ShareManager.getInstance(activity).notifyResult(status);

                // Creates and caches a ShareDialog instance on first use; the dialog actually
                // shown comes from the static ShareDialog.show call below.
                getShareDialog(activity);

                ShareDialog.show(activity, buildLinkContent(shareUrl));
            }
        });
    }

    /**
     * The stamp is the current time in milliseconds, so two uploads within the same millisecond
     * get the same name.
     */
    private String buildFileName(){
        return String.format("7_Fit_%d.png", System.currentTimeMillis());
    }

    private String parseRawUrl(String rawUrl){
        return rawUrl;
    }

    /**
     * When the campaign URL is empty, the result is just the path.
     */
    private String buildUploadUrl(){
        String result = getCampaignUrl() + "/campaign/7fit/share";
        Log.e("FacebookShare", "upload request url is " + result);
        return result;
    }

    /**
     * Built once with 10-second timeouts; uploadImage derives a per-upload client from it rather
     * than changing it.
     */
    private OkHttpClient getHttpClient(){
        if(httpClient == null){
            httpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).writeTimeout(10,
                    TimeUnit.SECONDS).readTimeout(10,TimeUnit.SECONDS).build();
        }

        return httpClient;
    }


    private ShareLinkContent buildLinkContent(String url){
        Log.e("FacebookShare", "share Link content url is " + url);

        // A hashtag received from the server stays for later shares on this instance, since
        // nothing resets it.
        if(TextUtils.isEmpty(hashtag)){
            hashtag = "#7FIT";
        }
        return new ShareLinkContent.Builder().setShareHashtag(new ShareHashtag.Builder().setHashtag(hashtag).build()).setContentUrl(Uri.parse(url)).build();
    }

    private String getCampaignUrl() {
        String campaignUrl = RegionUtils.getCampaignUrl(activity, region);
        Log.e("FacebookShare", "campaign address is" + campaignUrl);
        return campaignUrl;
    }


    public ShareDialog getShareDialog(Activity activity) {
        if(shareDialog == null){
            shareDialog = new ShareDialog(activity);
        }
        return shareDialog;
    }

    /**
     * Runs from the BaseShare constructor, so region detection happens here; the fallback is plain
     * concatenation of the upload URL and the default image URL string.
     */
    @Override
    public void setup() {
        this.defaultImageUrl = activity.getString(ShareResources.StringIds.campaign_default_share_img_url);
        this.region = RegionUtils.detectRegion(activity);
        this.fallbackUrl = buildUploadUrl() + defaultImageUrl;
        this.lastUrl = fallbackUrl;
    }


    /**
     * inSampleSize 2 halves both dimensions, so a 1080x1920 photo decodes to 540x960, and RGB_565
     * stores 2 bytes per pixel; a missing or undecodable file skips the upload and shows the
     * dialog with the fallback link.
     */
    public void uploadImage(final Activity activity, String requestUrl, String imagePath, String authToken) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        final Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

        if(bitmap == null) {
            showShareDialog(activity, fallbackUrl, 100);
            return;
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; the bitmap is recycled as soon as
        // its bytes are in the stream and must not be touched afterwards.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        bitmap.recycle();

        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", buildFileName(), RequestBody.create(MediaTypes.IMAGE,
                                        stream.toByteArray())).build();

        // The token travels as an auth_token cookie; String.format turns a null token into the
        // text null.
        Request request  = new Request.Builder().url(requestUrl).addHeader("Cookie", String.format("auth_token=%s",
                authToken)).post(requestBody).build();

        // newBuilder copies the shared client's settings and raises only the write timeout to 50
        // seconds for the image body; connect and read stay at 10.
        OkHttpClient.Builder builder = getHttpClient().newBuilder().writeTimeout(50, TimeUnit.SECONDS);

        OkHttpClient newClient = builder.build();
        Call call = newClient.newCall(request);


        // enqueue returns at once and both callbacks run on an OkHttp worker thread, which is why
        // showShareDialog posts its work to the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showShareDialog(activity, fallbackUrl, 101);
                Log.e("FacebookShare", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The fallback is kept unless a successful JSON body carries error_code 0. Keys
                // are read in order, so a missing error_code leaves errorCode null and forces the
                // fallback, while a missing hashtag after a valid url and code keeps the url. For
                // example, a body with url u and error_code 0 but no hashtag shares u with the
                // previous hashtag.
                String shareUrl = fallbackUrl;

                if (response.isSuccessful()){

                    String text = response.body().string();
                    Log.e("FacebookShare", "on response " + text);
                    JSONObject responseJson = null;
                    try{
                        responseJson = new JSONObject(text);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(responseJson != null){
                        errorCode = null;
                        try{
                            String rawUrl = responseJson.getString("url");
                            shareUrl = rawUrl;

                            errorCode = responseJson.getString("error_code");

                            String hashTag = responseJson.getString("hashtag");

                            FacebookShare.this.hashtag = "#" + hashTag;
                        } catch (JSONException e){
                            e.printStackTrace();
                        }

                        //if successfully get the url, the error code is 0
                        if(errorCode == null || !errorCode.equals("0")){
                            shareUrl = fallbackUrl;
                        }
                    } else {
                        // A successful body that is not JSON is used directly as the link.
                        shareUrl = parseRawUrl(text);
                    }
                } else {
                    // string() above consumes and closes the body on the success path, so only
                    // this branch closes the response explicitly.
                    response.close();
                }
                Log.e("FacebookShare", "response url" + lastUrl);
                showShareDialog(activity, shareUrl, 102);}

        });
    }

    /**
     * Uses the imagePath and authToken set earlier; without a network it shows a toast and reports
     * nothing to ShareManager.
     */
    public void shareImage(){
        if(!RegionUtils.isNetworkAvailable(activity)){
            Toast.makeText(activity, activity.getString(ShareResources.StringIds.no_network), Toast.LENGTH_LONG).show();
        } else {
            uploadImage(activity, buildUploadUrl(), imagePath, authToken);
        }
    }

    /**
     * Same as shareImage, but the connectivity check, toast and dialog use the given activity,
     * while buildUploadUrl still resolves through the constructor's activity.
     */
    public void shareImageFrom(Activity activity) {
        if(!RegionUtils.isNetworkAvailable(activity)){
            Toast.makeText(activity, activity.getString(ShareResources.StringIds.no_network), Toast.LENGTH_LONG).show();
        } else {
            uploadImage(activity, buildUploadUrl(), imagePath, authToken);
        }
    }

    /**
     * Reports 200 on success, 201 on cancel and 202 on error to ShareManager; when the invite
     * dialog cannot show, only a toast appears and no result is reported. appLinkUrl and
     * appInvitePreviewUrl should be set before calling.
     */
    public void inviteFriends() {
        if(AppInviteDialog.canShow()){
            AppInviteContent content = new AppInviteContent.Builder().setApplinkUrl(appLinkUrl).setPreviewImageUrl(appInvitePreviewUrl).build();

            AppInviteDialog inviteDialog =  new AppInviteDialog(activity);
            inviteDialog.registerCallback(ShareManager.getInstance(activity).getShareDialog(), new FacebookCallback<AppInviteDialog.Result>() {
                @Override
                public void onCancel() {
                    ShareManager.getInstance(activity).notifyResult(201);
                    Log.e("facebookShare", " onCancel");
                }

                @Override
                public void onError(FacebookException e) {
                    ShareManager.getInstance(activity).notifyResult(202);
                    Log.e("facebookShare", " onError");
                    e.printStackTrace();
                }

                @Override
                public void onSuccess(AppInviteDialog.Result result) {
                    Log.e("facebookShare", " onSuccess" + result);
                    ShareManager.getInstance(activity).notifyResult(200);
                }
            });
            inviteDialog.show(content);

        } else {
            Toast.makeText(activity, activity.getString(ShareResources.StringIds.facebook_is_not_available), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the SDK's LoginManager singleton once and keeps it; this method starts the login and
     * does not read its result.
     */
    public void logIn(){
       if (manager == null) {
           manager = LoginManager.getInstance();
       }
       manager.logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends"));
    }

    public void setAppLinkUrl(String appLinkUrl) {
        this.appLinkUrl = appLinkUrl;
    }

    public void setAppInvitePreviewUrl(String appInvitePreviewUrl) {
        this.appInvitePreviewUrl = appInvitePreviewUrl;
    }
}
